/*
 * Lists the phone contacts whose numbers pass a mobile-number check and asks the server which of
 * them are registered and already friends. The contacts are shown sorted under letter sections,
 * with a search header and an index bar. init reads the contacts and sets up the header, scroll
 * and index listeners; checkContacts then reads them again, posts the numbers, merges the reply
 * into the contacts and refills the display list. filterData and getSortData both rebuild the
 * index bar from the list they produce. The adapter reads the same mDataList instance that the
 * activity mutates, and an OK result from a screen started for result reruns the whole check.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.CharacterParser;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.PinyinComparator;
import com.cy.ychat.android.pojo.RequestMakeFriend;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultCheckContacts;
import com.cy.ychat.android.pojo.ResultCheckContacts.CheckContactsItem;
import com.cy.ychat.android.pojo.SortModelCheckContacts;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.KeyBoardUtils;
import com.cy.ychat.android.util.RegexUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.cy.ychat.android.view.CustomIndexBar;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class AddFreindPhoneContactsActivity extends BaseActivity {

    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.lv_data)
    ListView lvData;
    @BindView(R.id.cub_index)
    CustomIndexBar cubIndex;
    @BindView(R.id.tv_dialog)
    TextView tvDialog;
    @BindView(R.id.test_time)
    TextView testTime;
    private ViewHolder mViewHolder;

    private CheckContactsAdapter mAdapter;
    /**
     * The display list is shared with the adapter. In this code it is only cleared and refilled,
     * never reassigned, so notifyDataSetChanged sees the changes.
     */
    private List<SortModelCheckContacts> mDataList = new ArrayList<>();
    /**
     * Holds the full sorted list from the last successful server reply and is the base that
     * filterData filters. It is null until the first such reply.
     */
    private List<SortModelCheckContacts> mSourceDataList;
    private MaterialDialog mDlgSubmit;
    /**
     * Shared start mark for every timing step; each measurement resets it before the work it
     * times.
     */
    private long mStartNanos;
    private double mElapsedNanos;
    /**
     * Collects timing lines: the contact count and read time are added here, then the request and
     * merge times are added in checkContacts.
     */
    private StringBuffer mStrTimeMsg = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_contacts);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // This loading dialog is shown before the first check and dismissed in onFinish, whatever
        // the outcome.
        mDlgSubmit = CustomDialog.loading(this, "匹配中...");
        // While a letter is being touched, the index bar shows it in tvDialog.
        cubIndex.setTextView(tvDialog);
        mStartNanos = System.nanoTime();
        // This read only counts and times the contacts; checkContacts reads them again for the
        // request.
        List<CheckContactsItem> dataList = getContactsPhoneList();
        // Elapsed time is in nanoseconds and divided by 1,000,000 for milliseconds. Because mElapsedNanos
        // is a double, 2,500,000 ns reads as 2.5.
        mElapsedNanos = System.nanoTime() - mStartNanos;

        mStrTimeMsg.append("本地联系人号码匹配条数：").append(dataList.size()).append("\n读取本地联系人信息消耗时间：").append(mElapsedNanos / 1000000);

        // With no usable mobile numbers there is nothing to send, so the screen closes at once.
        if (dataList.size() == 0) {
            ToastUtils.showShort(mActivity, "手机通讯录为空");
            finish();
        } else {
            // The adapter gets mDataList itself, which is still empty here; rows appear once a
            // server reply fills it.
            lvData.setAdapter(mAdapter = new CheckContactsAdapter(mActivity,mDataList));

            // The list is passed as parent only for layout params and the header is not attached
            // here. addHeaderView below puts it above the rows, which shifts every adapter
            // position by one in the ListView.
            View header = LayoutInflater.from(mActivity).inflate(R.layout.header_search, lvData, false);
            mViewHolder = new ViewHolder(header);

            // Tapping the search area swaps the placeholder for the edit field and opens the
            // keyboard.
            mViewHolder.flytSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mViewHolder.llytSearch.setVisibility(View.INVISIBLE);
                    mViewHolder.edtSearch.setVisibility(View.VISIBLE);
                    mViewHolder.edtSearch.requestFocus();
                    KeyBoardUtils.openKeybord(mViewHolder.edtSearch, mActivity);
                }
            });
            mViewHolder.edtSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the text brings back the placeholder. Filtering still runs, so an
                    // empty query restores the full list.
                    if (s.length() == 0) {
                        mViewHolder.llytSearch.setVisibility(View.VISIBLE);
                        mViewHolder.edtSearch.setVisibility(View.INVISIBLE);
                    }
                    filterData(s.toString().trim());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            lvData.addHeaderView(header);
            lvData.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    // Only a finger drag closes the keyboard. The placeholder returns only when
                    // nothing is typed, so an active query stays visible.
                    if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        KeyBoardUtils.closeKeybord(mViewHolder.edtSearch, mActivity);
                        if (mViewHolder.edtSearch.getText().length() == 0) {
                            mViewHolder.llytSearch.setVisibility(View.VISIBLE);
                            mViewHolder.edtSearch.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
            cubIndex.setOnTouchingLetterChangedListener(new CustomIndexBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(int position, String s) {
                    // Adapter positions exclude the header, so index + 1 is the ListView row. For
                    // example, if "B" first appears at adapter position 3, row 4 is selected.
                    int index = mAdapter.getPositionForSection(s.charAt(0));
                    if (index != -1) {
                        lvData.setSelection(index + 1);
                    }
                    // A touch on the bar's first entry scrolls to the very top, header included,
                    // and overrides any selection made above.
                    if (position == 0) {
                        lvData.setSelection(0);
                    }
                }
            });
            // The dialog is shown only here; a recheck from onActivityResult runs without it,
            // though onFinish still dismisses it.
            mDlgSubmit.show();
            checkContacts();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started for result that returns OK, such as the friend request screen opened
        // from a row, triggers a fresh server check so the row states update.
        if (resultCode == RESULT_OK) {
            checkContacts();
        }
    }

    static class ViewHolder {
        @BindView(R.id.llyt_search)
        LinearLayout llytSearch;
        @BindView(R.id.edt_search)
        EditText edtSearch;
        @BindView(R.id.flyt_search)
        FrameLayout flytSearch;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }

    }

    /**
     * 据关键字过滤List
     */
    private void filterData(String filterStr) {

        // The list is rebuilt from mSourceDataList each time, so successive queries do not narrow
        // each other.
        mDataList.clear();

        if (TextUtils.isEmpty(filterStr)) {
            mDataList.addAll(mSourceDataList);
        } else {
            // Each contact is tested against its note name, then nick name, then phone, and is
            // added on the first match only, so no contact appears twice. A field matches if it
            // contains the text or if its CharacterParser spelling starts with it; both tests are
            // case sensitive.
            for (SortModelCheckContacts sortModel : mSourceDataList) {

                String nickName = sortModel.getCheckContactsItem().getContactInfo().getNickName();
                String noteName = sortModel.getCheckContactsItem().getContactInfo().getNoteName();
                String phone = sortModel.getCheckContactsItem().getContactInfo().getMobilePhone();

                // 先按备注名进行比较
                if ((noteName != null) && (noteName.indexOf(filterStr) != -1
                        || CharacterParser.getInstance().getSelling(noteName).startsWith(filterStr))) {
                    mDataList.add(sortModel);
                } else if ((nickName != null) && (nickName.indexOf(filterStr) != -1
                        || CharacterParser.getInstance().getSelling(nickName).startsWith(filterStr))) {
                    mDataList.add(sortModel);
                } else if ((phone != null) && (phone.indexOf(filterStr) != -1
                        || CharacterParser.getInstance().getSelling(phone).startsWith(filterStr))) {
                    mDataList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(mDataList, new PinyinComparator());
        // The index bar is rebuilt so it shows only the letters present in the filtered result.
        cubIndex.setIndexList(getIndexListBySortModel(mDataList));
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Lists each distinct letter once, in the order first met. This relies on the list being
     * sorted so that equal letters sit together; for letters A, A, B, B, # the result is A, B, #.
     */
    public List<String> getIndexListBySortModel(List<SortModelCheckContacts> sortModelBaseList) {

        List<String> indexList = new ArrayList<>();
        String letter;
        for (int i = 0; i < sortModelBaseList.size(); i++) {

            letter = sortModelBaseList.get(i).getLetters();
            if (i == 0) {
                indexList.add(letter);
            } else if (!sortModelBaseList.get(i - 1).getLetters().equals(letter)) {
                indexList.add(letter);
            }
        }
        return indexList;
    }

    private void checkContacts() {
        mStartNanos = System.nanoTime();
        // The contacts are read again so a recheck reflects the current contacts. The callback
        // captures this list and updates its items in place.
        List<CheckContactsItem> phontContactsList = getContactsPhoneList();
        List<String> phoneList = new ArrayList<>();
        for (CheckContactsItem item : phontContactsList){
            phoneList.add(item.getContactInfo().getMobilePhone());
        }

        RequestMakeFriend requestMakeFriend = new RequestMakeFriend(this);
        requestMakeFriend.setMobilePhones(phoneList);

        // onError and an unsuccessful result both report the problem and close the screen;
        // onFinish dismisses the dialog in every case.
        HttpUtils.postJson(Consts.CHECK_FRIEND_PATH, requestMakeFriend, new HttpUtils.ResultCallback<ResultCheckContacts>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                finish();
            }

            @Override
            public void onResponse(Call call, ResultCheckContacts result) {
                if (result.isSuccessful()) {
                    mElapsedNanos = System.nanoTime() - mStartNanos;
                    mStrTimeMsg.append("\n接口请求返回消耗时间：").append(mElapsedNanos / 1000000);
                    mStartNanos = System.nanoTime();
                    List<CheckContactsItem> list = result.getData().getFriends();
                    // Reply entries are paired with local contacts by index, so the i-th reply
                    // entry updates the i-th contact. The reply must therefore follow the order of
                    // the phone list that was sent.
                    for (int i = 0; i < list.size(); i++){
                        phontContactsList.get(i).setHasRegistered(list.get(i).getHasRegistered());
                        phontContactsList.get(i).setIsMyFriend(list.get(i).getIsMyFriend());
                        // Friend info is copied only for registered numbers, and the adapter reads
                        // it only when hasRegistered is 1.
                        if (list.get(i).getHasRegistered() == 1){
                            phontContactsList.get(i).setFriendInfo(list.get(i).getFriendInfo());
                        }
                    }
                    // getSortData also refreshes the index bar for the full list.
                    mSourceDataList = getSortData(phontContactsList);
                    mDataList.clear();
                    // mDataList is refilled in place rather than reassigned because the adapter
                    // holds this same list instance. getSortData is called twice, so the source
                    // and display lists hold separate wrappers around the same contact items,
                    // unless a search still typed (on a recheck) filters the source again below.
                    mDataList.addAll(getSortData(phontContactsList));

                    mAdapter.notifyDataSetChanged();
                    // A query still typed during a recheck is applied again to the new data, so
                    // the visible rows stay filtered.
                    if (mViewHolder.edtSearch.length() > 0) {
                        filterData(mViewHolder.edtSearch.getText().toString().trim());
                    }
                    mElapsedNanos = System.nanoTime() - mStartNanos;
                    mStrTimeMsg.append("\n本地重新匹配赋值消耗时间：").append(mElapsedNanos / 1000000);
                } else {
                    ResultBase.handleError(mActivity, result);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    /**
     * Reads every phone row from the contacts provider, keeping the photo URI, number and display
     * name. A contact with several numbers yields one item per number that passes the mobile
     * check.
     */
    private List<CheckContactsItem> getContactsPhoneList(){
        List<CheckContactsItem> list = new ArrayList<>();
        ContentResolver resolver = getContentResolver();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.PHOTO_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER/*data1*/,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME/*display_name*/};
        Cursor contactsCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        if (contactsCursor != null) {
        while (contactsCursor.moveToNext()) {
            String avatar = contactsCursor.getString(0);
            String phoneNumber = contactsCursor.getString(1);

            String name = contactsCursor.getString(2);
            // Spaces, dashes and plus signs are stripped before the mobile check, and the stripped
            // number is what gets stored and sent; for example "+1 23-45" becomes "12345".
            phoneNumber = phoneNumber.replace(" ", "").replace("-", "").replace("+", "");
            if (RegexUtils.isMobilePhoneNumber(phoneNumber)) {
                CheckContactsItem item = new CheckContactsItem();
                UserInfo userInfo = new UserInfo();
                userInfo.setNickName(name);
                userInfo.setHeadPortrait(avatar);
                userInfo.setMobilePhone(phoneNumber);
                item.setContactInfo(userInfo);
                list.add(item);
            }
        }
            // The cursor is closed only when the query returned one; a null cursor gives an empty
            // list.
            contactsCursor.close();
        }
        return list;
    }

    /**
     * Wraps each contact with a section letter and sorts the result with PinyinComparator. As a
     * side effect it also updates the index bar.
     */
    private List<SortModelCheckContacts> getSortData(List<CheckContactsItem> dataList) {

        List<SortModelCheckContacts> list = new ArrayList<>();

        SortModelCheckContacts sortModelCheckContacts;
        String letters;
        for (CheckContactsItem info : dataList) {
            sortModelCheckContacts = new SortModelCheckContacts();
            sortModelCheckContacts.setCheckContactsItem(info);
            // 汉字转换成拼音
            letters = info.getContactInfo().getNoteName() == null ? info.getContactInfo().getNickName() : info.getContactInfo().getNoteName();
            letters = CharacterParser.getInstance().getSelling(letters).substring(0, 1);
            // Only a single ASCII letter passes and is uppercased: a spelling "li" gives "L",
            // while "7" or any other character gives "#".
            if (letters.matches("[A-Z]|[a-z]")) {
                sortModelCheckContacts.setLetters(letters.toUpperCase());
            } else {
                sortModelCheckContacts.setLetters("#");
            }
            list.add(sortModelCheckContacts);
        }

        Collections.sort(list, new PinyinComparator());
        cubIndex.setIndexList(getIndexListBySortModel(list));

        return list;
    }

    @OnClick(R.id.tv_close)
    public void onViewClicked() {

        finish();
    }

    /**
     * Adapter over the activity's own list. It keeps no copy, so changes show after
     * notifyDataSetChanged.
     */
    public static class CheckContactsAdapter extends BaseAdapter {

        private List<SortModelCheckContacts> mDataList;
        private Activity mActivity;

        public CheckContactsAdapter(Activity mActivity, List<SortModelCheckContacts> dataList){
            this.mActivity = mActivity;
            this.mDataList = dataList;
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
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_phone_contacts, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SortModelCheckContacts item = mDataList.get(position);

            // A section letter shows only on the first row that has it: for letters A, A, B, rows
            // 0 and 2 show it and row 1 hides it.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(item.getLetters());
            } else {
                holder.tvLetter.setVisibility(View.GONE);
            }
            final CheckContactsItem contactsItem = item.getCheckContactsItem();
            // Recycled rows may carry state from an earlier contact, so both labels are hidden
            // first and each branch turns on what it needs.
            holder.tvAccept.setVisibility(View.INVISIBLE);
            holder.tvAlert.setVisibility(View.INVISIBLE);
            holder.tvContactName.setText(contactsItem.getContactInfo().getNickName());
            // There are three row states. A registered non-friend shows an add button, a
            // registered friend shows a label, and an unregistered number shows an invite button.
            if (contactsItem.getHasRegistered() == 1) {

                if (contactsItem.getIsMyFriend() == 0) {
                    holder.tvAccept.setVisibility(View.VISIBLE);
                    holder.tvAccept.setText("添加");
                    holder.tvAccept.setBackgroundResource(R.drawable.selector_drawable_main_button);
                } else {
                    holder.tvAlert.setVisibility(View.VISIBLE);
                    holder.tvAlert.setText("已添加");
                }

                holder.tvNickname.setVisibility(View.VISIBLE);
                String showName = contactsItem.getFriendInfo().getNoteName() == null ? contactsItem.getFriendInfo().getNickName() :
                        contactsItem.getFriendInfo().getNoteName();
                holder.tvNickname.setText("荐聊：" + showName);
                BitmapUtils.displayAvatar(mActivity, contactsItem.getFriendInfo().getHeadPortrait(), holder.rivAvatar);
            } else {
                holder.tvAccept.setVisibility(View.VISIBLE);
                holder.tvAccept.setText("邀请");
                holder.tvAccept.setBackgroundResource(R.drawable.selector_drawable_invite_button);
                holder.tvNickname.setVisibility(View.GONE);
                BitmapUtils.displayAvatar(mActivity, contactsItem.getContactInfo().getHeadPortrait(), holder.rivAvatar);
            }

            // New listeners are set on every bind and capture this row's item, so a recycled view
            // acts on the contact it currently shows.
            holder.tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // For an unregistered number, this opens SMS to the contact's number with an
                   // invite text.
                   if (contactsItem.getHasRegistered() == 0){
                       SystemUtils.openSMS(mActivity, contactsItem.getContactInfo().getMobilePhone(),
                               "畅快荐聊，随时随地，想怎么聊就怎么聊，快来加入我们吧！https://download.app.example/invite.html");
                   }
                   // For a registered non-friend, this opens the friend request screen for result
                   // with request code 1. An OK result reaches the hosting activity's
                   // onActivityResult, which rechecks the contacts.
                   if (contactsItem.getHasRegistered() == 1 && contactsItem.getIsMyFriend() == 0){
                       Intent intent = new Intent(mActivity, AddFriendSendRequestActivity.class);
                       intent.putExtra("user_id",contactsItem.getFriendInfo().getUserId());
                       mActivity.startActivityForResult(intent, 1);
                   }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only friends open the contact info screen, with the note name preferred over
                    // the nick name as the shown name.
                    if (contactsItem.getIsMyFriend() == 1){
                        String showName = contactsItem.getFriendInfo().getNoteName() == null ? contactsItem.getFriendInfo().getNickName() :
                                contactsItem.getFriendInfo().getNoteName();
                        Intent intent = new Intent(mActivity, ContactInfoActivity.class);
                        UserInfoBrief userInfoBrief = new UserInfoBrief();
                        userInfoBrief.setUserId(contactsItem.getFriendInfo().getUserId());
                        userInfoBrief.setShowName(showName);
                        userInfoBrief.setHeadPortrait(contactsItem.getFriendInfo().getHeadPortrait());
                        intent.putExtra("user_info_brief", userInfoBrief);
                        mActivity.startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        /**
         * 根据ListView的当前位置获取分类的首字母的Char ascii值
         */
        private int getSectionForPosition(int position) {
            // Returns the char code of the row's section letter, e.g. 'A' gives 65, which is the
            // form getPositionForSection compares against.
            return mDataList.get(position).getLetters().charAt(0);
        }

        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        public int getPositionForSection(int section) {
            // A linear scan that returns the first row whose letter matches, or -1 when none does;
            // the index bar listener treats -1 as no such section.
            for (int i = 0; i < getCount(); i++) {
                char firstChar = mDataList.get(i).getLetters().charAt(0);
                if (section == firstChar) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Row holder kept in the view's tag so recycled rows skip the view lookups.
         */
        static class ViewHolder {
            @BindView(R.id.tv_letter)
            TextView tvLetter;
            @BindView(R.id.riv_avatar)
            RoundedImageView rivAvatar;
            @BindView(R.id.tv_contact_name)
            TextView tvContactName;
            @BindView(R.id.tv_nickname)
            TextView tvNickname;
            @BindView(R.id.tv_alert)
            TextView tvAlert;
            @BindView(R.id.tv_accept)
            TextView tvAccept;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
