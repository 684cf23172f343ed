/*
 * Lets the user pick contacts from a list passed in the intent. Depending on an integer mode, it
 * then creates a group, removes or invites group members, returns one chosen member, forwards a
 * message, or shares a link or image. init reads the mode and the friend list, builds two sorted
 * lists that hold the same entries, and hooks up the index bar, row clicks and search box. One
 * list is the full source list and the other is the filtered list the adapter draws. Selection
 * flags live on the shared entries, so a toggle made in a filtered view also shows in the source
 * list, which the chip strip, the complete button and the submit methods all read. Submits go
 * through HttpUtils or RongIM and finish with RESULT_OK on success.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.common.CharacterParser;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.common.PinyinComparator;
import com.cy.ychat.android.pojo.RequestGroup;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultCreateGroup;
import com.cy.ychat.android.pojo.ResultInviteFriend;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.cy.ychat.android.view.CustomHorizontalScrollView;
import com.cy.ychat.android.view.CustomIndexBar;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class SelectFriendActivity extends BaseActivity {

    /**
     * Intent extra keys. FRIENDS_LIST carries a serializable ArrayList of SortSelectFriend in, and
     * in mode 4 an ArrayList of UserInfo back out. ID is the group id, TYPE picks the mode, and
     * MESSAGE_CONTENT is the parcelable message to forward or share.
     */
    public static final String FRIENDS_LIST = "friends_list";
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String MESSAGE_CONTENT = "message_content";
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.llyt_selectd_friends)
    LinearLayout llytSelectdFriends;
    @BindView(R.id.hsv_selectd_friends)
    CustomHorizontalScrollView hsvSelectdFriends;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.lv_data)
    ListView lvData;
    @BindView(R.id.cub_index)
    CustomIndexBar cubIndex;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;
    private SelectFriendAdapter mAdapter;
    /**
     * Visible list, shared with the adapter by reference: filterData clears and refills this same
     * instance, so the adapter never needs a new list.
     */
    private List<SortSelectFriend> mDataList;
    /**
     * Full sorted list holding the same SortSelectFriend objects as mDataList. Every selection
     * count and every submit reads from here, so selections hidden by a filter still count.
     */
    private List<SortSelectFriend> mSourceDataList;
    /**
     * Loading dialog, created in modes 0 to 3 and 5 and shown only by the three submit methods,
     * which run in modes 0 to 3. Modes 4, 6 and 7 leave it null.
     */
    private MaterialDialog mDlgSubmit;
    private String mId;
    /**
     * Mode from the TYPE extra, defaulting to 1 when absent. Modes 0 and 1 create a group, 2
     * removes members, 3 invites, 4 returns one tapped member, 5 forwards, 6 shares a link and 7
     * shares an image.
     */
    private int mType;
    private String shareTitle;
    private String thumbUrl;
    private String shareName;
    /**
     * Hint for the share dialog's message box; it is set only in modes 6 and 7, the only modes
     * that open that dialog.
     */
    private SpannableString hint;
    private MessageContent mMessageContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        // Must run before init, which uses the bound views right away.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the extras, then sets up the mode's title and dialog, the two sorted lists and the
     * listeners. setCompleteView runs last so the button reflects any entries already selected in
     * the incoming list.
     */
    private void init() {
        mId = getIntent().getStringExtra(ID);
        mType = getIntent().getIntExtra(TYPE, 1);
        mMessageContent = getIntent().getParcelableExtra(MESSAGE_CONTENT);
        // shareTitle is read only in mode 6, thumbUrl only in mode 7 and shareName in both; every
        // other mode gets empty strings.
        shareTitle =  mType == 6 ? getIntent().getStringExtra("shareTitle") : "";
        thumbUrl =  mType == 7 ? getIntent().getStringExtra("thumbUrl") : "";
        shareName =  (mType == 6 || mType == 7) ? getIntent().getStringExtra("shareAppName") : "";

        switch (mType) {
            case 0:
            case 1:
                tvTitle.setText("发起群聊");
                mDlgSubmit = CustomDialog.loading(this, "发起中...");
                break;
            case 2:
                tvTitle.setText("删除群成员");
                mDlgSubmit = CustomDialog.loading(this, "处理中...");
                tvComplete.setTextColor(getResources().getColor(R.color.red1));
                break;
            case 3:
            case 5:
                tvTitle.setText("选择联系人");
                mDlgSubmit = CustomDialog.loading(this, "邀请中...");
                break;
            case 4:
                tvTitle.setText("选择群成员");
                break;
            case 6:
            case 7:
                tvTitle.setText("分享消息");
                hint = new SpannableString("给朋友留言");
                // AbsoluteSizeSpan(15, true) sizes the whole hint at 15dp; each share dialog
                // copies this span into its own box.
                hint.setSpan(new AbsoluteSizeSpan(15, true), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        cubIndex.setTextView(tvDialog);

        // Both lists come from the same input, so they are separate ArrayLists holding the same
        // element objects; getSortData also writes each entry's index letter in place.
        List<SortSelectFriend> list = (ArrayList<SortSelectFriend>) getIntent().getSerializableExtra(FRIENDS_LIST);
        mSourceDataList = getSortData(list);
        mDataList = getSortData(list);
        mAdapter = new SelectFriendAdapter(mActivity, mDataList, mType);
        lvData.setAdapter(mAdapter);
        cubIndex.setOnTouchingLetterChangedListener(new CustomIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(int index, String letter) {

                // The letter's first char is the section. The adapter returns the first visible
                // row whose letter starts with it, or -1 when the filtered list has none, and then
                // the list does not move.
                int position = mAdapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    lvData.setSelection(position);
                }

                // This runs after the letter jump, so touching the first index entry always
                // scrolls to the top.
                if (index == 0) {
                    lvData.setSelection(0);
                }
            }
        });
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered list, since that is the list the adapter shows.
                SortSelectFriend item = mDataList.get(position);

                // Mode 4 returns the single tapped user at once, wrapped in a one-item ArrayList
                // under FRIENDS_LIST.
                if (mType == 4) {

                    ArrayList<UserInfo> selectedList = new ArrayList<>();
                    selectedList.add(item.getUserInfo());
                    Intent intent = new Intent();
                    intent.putExtra(FRIENDS_LIST, selectedList);
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (mType == 5) {
                    // The note name is used when non-empty; otherwise the nickname appears in the
                    // confirm dialog.
                    String name = TextUtils.isEmpty(item.getUserInfo().getNoteName()) ? item.getUserInfo().getNickName() : item.getUserInfo().getNoteName();
                    repeatMessage(item.getUserInfo().getUserId(), Conversation.ConversationType.PRIVATE, name);

                } else if (mType == 6) {

                    shareMessage(item.getUserInfo().getUserId(),item.getUserInfo().getNickName(),item.getUserInfo().getHeadPortrait(), Conversation.ConversationType.PRIVATE);

                } else if (mType == 7) {

                    shareImageMessage(item.getUserInfo().getUserId(),item.getUserInfo().getNickName(),item.getUserInfo().getHeadPortrait(), Conversation.ConversationType.PRIVATE);

                } else if (item.isCanSelect()) {
                    item.setSelected(!item.isSelected());
                    mAdapter.notifyDataSetChanged();
                    setCompleteView();
                    setSelectedView();
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filtering runs on every keystroke with trimmed text, so whitespace-only input
                // counts as empty and restores the full list.
                filterData(s.toString().trim());
            }
        });
        setCompleteView();
    }

    /**
     * Shown after a share succeeds. Both callbacks set RESULT_OK and finish; the second also opens
     * MainActivity first.
     */
    private void showStayOrLeaveDialog() {

        CustomDialog.shareSuccess(this, shareName, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                setResult(RESULT_OK);
                finish();
            }
        }, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                startActivity(new Intent(SelectFriendActivity.this, MainActivity.class));
                setResult(RESULT_OK);
                finish();
            }
        }).show();
    }

    /**
     * Mode 6: previews the recipient and the shared link title in a dialog. On confirm it sends
     * mMessageContent, then sends any typed note as a separate text message. The follow-up dialog
     * appears once: after the share message when no note was typed, otherwise after the note
     * succeeds. The two sends go out back to back without waiting, and failures are only logged,
     * so the activity stays open.
     */
    private void shareMessage(final String targetId, String name, String avatar, final Conversation.ConversationType type){

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_url_view, null);

        ImageView avatarImg = (ImageView) view.findViewById(R.id.avatar);
        TextView nickName = (TextView) view.findViewById(R.id.name);
        TextView content = (TextView) view.findViewById(R.id.content);

        final EditText editText = (EditText) view.findViewById(R.id.editText);

        // Wrapped in a new SpannableString so each dialog gets its own copy of the sized hint.
        editText.setHint(new SpannableString(hint));

        Glide.with(this).load(avatar).into(avatarImg);

        nickName.setText(name);

        content.setText("[分享链接]" + shareTitle );

        CustomDialog.shareUrlAlert(this,view,new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, mMessageContent), null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The note box is checked at callback time; when a note exists, its own
                        // success callback shows the dialog instead, so it is not shown twice.
                        if (TextUtils.isEmpty(editText.getText())) {
                            showStayOrLeaveDialog();
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Log.e("share", "url-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                    }
                });

                // The note is read when the user confirms and is sent only when non-empty.
                if (!TextUtils.isEmpty(editText.getText())){
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(editText.getText().toString())), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            showStayOrLeaveDialog();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Log.e("share", "text-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                        }
                    });

                }

            }
        }).show();

    }

    /**
     * Mode 7 counterpart of shareMessage, with the same send-then-optional-note flow and the same
     * follow-up rule. The thumbnail from thumbUrl is shown instead of the link title.
     */
    private void shareImageMessage(final String targetId, String name, String avatar, final Conversation.ConversationType type){

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_image_view, null);

        ImageView avatarImg = (ImageView) view.findViewById(R.id.avatar);
        TextView nickName = (TextView) view.findViewById(R.id.name);
        ImageView image = (ImageView) view.findViewById(R.id.image);

        final EditText editText = (EditText) view.findViewById(R.id.editText);

        editText.setHint(new SpannableString(hint));

        Glide.with(this).load(avatar).into(avatarImg);
        Glide.with(this).load(thumbUrl).into(image);
        nickName.setText(name);

        CustomDialog.shareUrlAlert(this,view,new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, mMessageContent), null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        if (TextUtils.isEmpty(editText.getText())) {
                            showStayOrLeaveDialog();
                        }
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        Log.e("share", "image-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                    }
                });

                if (!TextUtils.isEmpty(editText.getText())){
                    RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(editText.getText().toString())), null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {

                        }

                        @Override
                        public void onSuccess(Message message) {
                            showStayOrLeaveDialog();
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Log.e("share", "text-失败---》" + errorCode.getValue() + "," + errorCode.getMessage());
                        }
                    });

                }


            }
        }).show();

    }

    /**
     * 转发消息
     */
    private void repeatMessage(final String targetId, final Conversation.ConversationType type, String name){

        // Sends only after the user confirms. On success it toasts, sets RESULT_OK and finishes.
        // On error it toasts and leaves the activity open so another contact can be tried;
        // progress and cancel callbacks are ignored.
        CustomDialog.alert(this, "发送消息给 " + name, "发送", "取消", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                Message message = Message.obtain(targetId, type, mMessageContent);
                RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onCanceled(Message message) {

                    }

                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUtils.showShort(mActivity, "发送成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort(mActivity, "发送失败");
                    }
                });
            }
        }).show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Delete on an empty search box removes the last chip by clicking it, which deselects that
        // friend through the chip's own listener. With no chips it returns at once.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_DEL) && (edtSearch.getText().toString().length() == 0)) {
            int selectedCount = llytSelectdFriends.getChildCount();
            if (selectedCount == 0) {
                return false;
            }
            llytSelectdFriends.getChildAt(selectedCount - 1).callOnClick();
        }
        // Back finishes directly. Every path returns false, so the key is reported as not
        // consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Rebuilds the chip strip from scratch, with one avatar for each selectable, selected entry of
     * the source list in source order. Tapping a chip deselects its friend and rebuilds the strip,
     * the list and the button.
     */
    private void setSelectedView() {
        llytSelectdFriends.removeAllViews();
        for (final SortSelectFriend sortSelectFriend : mSourceDataList) {
            if (sortSelectFriend.isCanSelect() && sortSelectFriend.isSelected()) {

                View view = getLayoutInflater().inflate(R.layout.item_select_friend, llytSelectdFriends, false);
                RoundedImageView avatar = (RoundedImageView) view.findViewById(R.id.riv_avatar);
                BitmapUtils.displayAvatar(this, sortSelectFriend.getUserInfo().getHeadPortrait(), avatar);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        llytSelectdFriends.removeView(v);
                        // The captured entry is selected, since only selected entries get chips,
                        // so toggling deselects it; because the object is shared, the list row's
                        // check clears too.
                        sortSelectFriend.setSelected(!sortSelectFriend.isSelected());
                        mAdapter.notifyDataSetChanged();
                        setSelectedView();
                        setCompleteView();
                    }
                });
                llytSelectdFriends.addView(view);
                // After 50 ms, giving the new chip a layout pass, it scrolls to a large x offset
                // so the strip ends at its right side, where the newest chip sits. One post is
                // queued per chip.
                tvComplete.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hsvSelectdFriends.smoothScrollTo(20000, 0);
                    }
                }, 50);
            }
        }
    }

    /**
     * Counts selectable, selected entries in the source list for modes 0 to 4. In modes 5 to 7 the
     * count stays 0, so the button stays hidden there.
     */
    private void setCompleteView() {
        int selected = 0;
        switch (mType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                for (SortSelectFriend item : mSourceDataList) {
                    if (item.isCanSelect() && item.isSelected()) {
                        selected++;
                    }
                }
                break;
        }
        // && binds tighter than ||, so this reads selected == 0 || (mType == 0 && selected == 1),
        // and mode 0 needs two picks. For example, mode 0 with one pick hides the button, while
        // mode 1 with one pick shows 完成(1).
        if (selected == 0 || mType == 0
                && selected == 1) {
            tvComplete.setVisibility(View.INVISIBLE);
            return;
        }
        tvComplete.setVisibility(View.VISIBLE);
        switch (mType) {
            case 0:
            case 1:
                tvComplete.setText("完成(" + selected + ")");
                break;
            case 2:
                tvComplete.setText("删除(" + selected + ")");
                break;
            case 3:
                tvComplete.setText("完成(" + selected + ")");
                break;
            case 4:
            case 5:
            case 7:
            case 6:
                tvComplete.setText("");
                break;
        }
    }

    /**
     * Refills the shared visible list in place from the source list, re-sorts it and recomputes
     * the index letters, so the bar offers only letters present in the filtered rows. The else-if
     * chain adds an entry at most once, for the first field that matches.
     */
    private void filterData(String filterStr) {
        mDataList.clear();
        if (TextUtils.isEmpty(filterStr)) {
            mDataList.addAll(mSourceDataList);
        } else {
            for (SortSelectFriend sortModel : mSourceDataList) {
                String noteName = sortModel.getUserInfo().getNoteName();
                String nickNameGroup = sortModel.getUserInfo().getNickNameInGroup();
                String nickName = sortModel.getUserInfo().getNickName();
                String phone = sortModel.getUserInfo().getMobilePhone();
                /**
                 * 依次按备注、群昵称、昵称、电话号码匹配：包含关键字或拼音以关键字开头
                 */
                if (noteName != null && (noteName.indexOf(filterStr) != -1 || CharacterParser.getInstance()
                        .getSelling(noteName).startsWith(filterStr))) {
                    mDataList.add(sortModel);
                } else if (nickNameGroup != null && (nickNameGroup.indexOf(filterStr) != -1 || CharacterParser.getInstance()
                        .getSelling(nickNameGroup).startsWith(filterStr))) {
                    mDataList.add(sortModel);
                } else if (nickName != null && (nickName.indexOf(filterStr) != -1 || CharacterParser.getInstance()
                        .getSelling(nickName).startsWith(filterStr))) {
                    mDataList.add(sortModel);
                } else if (phone != null && (phone.indexOf(filterStr) != -1 || CharacterParser.getInstance()
                        .getSelling(phone).startsWith(filterStr))) {
                    mDataList.add(sortModel);
                }
            }
        }
        Collections.sort(mDataList, new PinyinComparator());
        cubIndex.setIndexList(getIndexListBySortModel(mDataList));
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Gives each entry its index letter from the display name: note name, else group nickname,
     * else nickname, the same order the adapter shows. It then returns a new sorted list; the
     * input entries are modified, not copied. The first char of getSelling's result becomes the
     * letter, uppercased if it is A to Z or a to z, else '#'. For example, a result "li" gives "L"
     * and one starting with "3" gives "#".
     */
    private List<SortSelectFriend> getSortData(List<SortSelectFriend> slist) {
        List<SortSelectFriend> list = new ArrayList<>();
        for (SortSelectFriend item : slist) {
            UserInfo userInfo = item.getUserInfo();
            String name;
            if (userInfo.getNoteName() != null) {
                name = userInfo.getNoteName();
            } else if (userInfo.getNickNameInGroup() != null) {
                name = userInfo.getNickNameInGroup();
            } else {
                name = userInfo.getNickName();
            }
            String pinyin = CharacterParser.getInstance().getSelling(name);
            String letters = pinyin.substring(0, 1);
            if (letters.matches("[A-Z]|[a-z]")) {
                item.setLetters(letters.toUpperCase());
            } else {
                item.setLetters("#");
            }
            list.add(item);
        }
        Collections.sort(list, new PinyinComparator());
        // Side effect: the index bar is reset to this list's letters. init calls this twice on the
        // same input, so both calls set the same letters.
        cubIndex.setIndexList(getIndexListBySortModel(list));
        return list;
    }

    /**
     * Collapses runs of equal letters into one entry each and relies on the list being sorted, so
     * each letter forms a single run. For example, letters A, A, B, D, D give [A, B, D], and an
     * empty list gives an empty index.
     */
    public List<String> getIndexListBySortModel(List<SortSelectFriend> sortModelBaseList) {
        List<String> indexList = new ArrayList<>();
        String letters;
        for (int i = 0; i < sortModelBaseList.size(); i++) {
            letters = sortModelBaseList.get(i).getLetters();
            if (i == 0) {
                indexList.add(letters);
            } else {
                if (!sortModelBaseList.get(i - 1).getLetters().equals(letters)) {
                    indexList.add(letters);
                }
            }
        }
        return indexList;
    }

    /**
     * The generated binder calls this through its debouncing listener. Complete dispatches by
     * mode; mode 4 does nothing here because it returns on row tap, and modes 5 to 7 have no case.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_complete:
                switch (mType) {
                    case 0:
                    case 1:
                        cerateGroup();
                        break;
                    case 2:
                        deletMember();
                        break;
                    case 3:
                        inviteFriend();
                        break;
                    case 4:
                        break;
                }
                break;
        }
    }

    /**
     * Collects every entry except selectable-but-unselected ones, so rows with canSelect false are
     * always included alongside the picks. The group name joins their nicknames with 、 in source
     * order, so A, B and C give A、B、C. On success it opens MainActivity, then the new group's
     * chat.
     */
    private void cerateGroup() {
        mDlgSubmit.show();
        List<String> iDsList = new ArrayList<>();
        StringBuilder groupName = new StringBuilder();
        boolean isFirst = true;
        for (SortSelectFriend item : mSourceDataList) {
            if (item.isCanSelect() && !item.isSelected()) {
                continue;
            }
            iDsList.add(item.getUserInfo().getUserId());
            if (isFirst) {
                isFirst = false;
            } else {
                groupName.append("、");
            }
            groupName.append(item.getUserInfo().getNickName());
        }
        RequestGroup requestGroup = new RequestGroup(this);
        requestGroup.setUserIds(iDsList);
        requestGroup.setGroupName(groupName.toString());
        // Copied to a final local so the anonymous callback can capture it.
        final String finalGroupName = groupName.toString();
        HttpUtils.postJson(Consts.CREATE_GROUP_PATH, requestGroup, new HttpUtils.ResultCallback<ResultCreateGroup>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultCreateGroup result) {
                if (result.isSuccessful()) {
                    startActivity(new Intent(mActivity,MainActivity.class));
                    RongIM.getInstance().startGroupChat(mActivity, result.getData().getGroupId(), finalGroupName);
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                // Dismissal is left to onFinish rather than to the success or error callbacks.
                mDlgSubmit.dismiss();
            }
        });
    }

    /**
     * Sends only selectable, selected user ids together with the group id mId. On success it posts
     * an UpdateGroupInfo event, sets RESULT_OK and finishes; an error toasts or is handled by
     * ResultBase and leaves the activity open.
     */
    private void deletMember() {
        mDlgSubmit.show();
        List<String> iDsList = new ArrayList<>();
        for (SortSelectFriend item : mSourceDataList) {
            if (item.isCanSelect() && item.isSelected()) {
                iDsList.add(item.getUserInfo().getUserId());
            }
        }
        RequestGroup requestGroup = new RequestGroup(this);
        requestGroup.setUserIds(iDsList);
        requestGroup.setGroupId(mId);
        HttpUtils.postJson(Consts.DELETE_GROUP_MEMBER_PATH, requestGroup, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                if (result.isSuccessful()) {
                    EventBus.getDefault().post(new EventType.UpdateGroupInfo(false, true, true));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    /**
     * Builds the same request as deletMember and posts it to the invite path.
     */
    private void inviteFriend() {
        mDlgSubmit.show();
        List<String> iDsList = new ArrayList<>();
        for (SortSelectFriend item : mSourceDataList) {
            if (item.isCanSelect() && item.isSelected()) {
                iDsList.add(item.getUserInfo().getUserId());
            }
        }
        RequestGroup requestGroup = new RequestGroup(this);
        requestGroup.setUserIds(iDsList);
        requestGroup.setGroupId(mId);
        HttpUtils.postJson(Consts.INVITE_USER_JOIN_GROUP_PATH, requestGroup, new HttpUtils.ResultCallback<ResultInviteFriend>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultInviteFriend result) {
                if (result.isSuccessful()) {
                    // The pending-confirmation toast appears only when this flag is 1; the
                    // activity finishes the same way either way.
                    if (result.getData().getIsNeedGroupCreaterSure() == 1) {
                        ToastUtils.showShort(mActivity, "邀请成功，等待群主确认");
                    }
                    EventBus.getDefault().post(new EventType.UpdateGroupInfo(false, true, true));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    /**
     * Draws rows from the list passed in, which is the activity's visible list itself, so the
     * activity changes its contents and calls notifyDataSetChanged rather than swapping lists.
     * mType is fixed for the adapter's life.
     */
    public static class SelectFriendAdapter extends BaseAdapter {
        private Activity mActivity;
        private List<SortSelectFriend> mDataList;
        private int mType;

        public SelectFriendAdapter(Activity activity, List<SortSelectFriend> list, int type) {
            mActivity = activity;
            mDataList = list;
            mType = type;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled convertView already carries its ViewHolder as a tag, so only new rows
            // inflate and bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_select_friend, parent, false);
                holder = new ViewHolder(convertView);
                // The check icon is hidden only when a row is inflated; that is enough because
                // mType never changes, so recycled rows keep the same visibility.
                if (mType == 4 || mType == 5
                        || mType == 6 || mType == 7) {
                    holder.ivSelected.setVisibility(View.GONE);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SortSelectFriend item = mDataList.get(position);
            // Shows the letter header only on the first row of its letter: with letters A, A, B,
            // rows 0 and 2 show A and B and row 1 hides it. Each call scans from the top, so the
            // cost grows with the row's position.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(item.getLetters());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }

            // Four states: fixed and selected shows selected_icon1, fixed and unselected a
            // transparent image, and selectable rows selected_icon2 or selected_icon0.
            if (!item.isCanSelect()) {
                if (item.isSelected()) {
                    holder.ivSelected.setImageResource(R.mipmap.selected_icon1);
                } else {
                    holder.ivSelected.setImageResource(R.color.transparent);
                }
            } else if (item.isSelected()) {
                holder.ivSelected.setImageResource(R.mipmap.selected_icon2);
            } else {
                holder.ivSelected.setImageResource(R.mipmap.selected_icon0);
            }

            UserInfo userInfo = item.getUserInfo();
            String name;
            if (userInfo.getNoteName() != null) {
                name = userInfo.getNoteName();
            } else if (userInfo.getNickNameInGroup() != null) {
                name = userInfo.getNickNameInGroup();
            } else {
                name = userInfo.getNickName();
            }
            holder.tvMsg.setText(name);
            BitmapUtils.displayAvatar(mActivity, userInfo.getHeadPortrait(), holder.rivAvatar);
            return convertView;
        }

        /**
         * Returns the first row whose letter's first char equals section, a char code, or -1 when
         * none matches. The list must be sorted for that row to start its letter's run.
         */
        public int getPositionForSection(int section) {
            for (int i = 0; i < getCount(); i++) {
                char firstChar = mDataList.get(i).getLetters().charAt(0);
                if (section == firstChar) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * A row's section is the char code of its letter's first char; for example, 'B' gives 66.
         */
        private int getSectionForPosition(int position) {
            return mDataList.get(position).getLetters().charAt(0);
        }

        static class ViewHolder {
            @BindView(R.id.tv_letter)
            TextView tvLetter;
            @BindView(R.id.riv_avatar)
            RoundedImageView rivAvatar;
            @BindView(R.id.iv_selected)
            ImageView ivSelected;
            @BindView(R.id.tv_msg)
            TextView tvMsg;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
