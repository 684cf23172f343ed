/*
 * Searches the messages of one private or group chat for the typed keyword, shows a count summary
 * with the keyword in orange, and lists the matches. Tapping a row opens the conversation at that
 * message's sent time. Intent extras give the chat type, the id and an optional starting keyword.
 * Putting that keyword into the edit box runs the same text-watcher search as typing does. The
 * activity and ChatRecordAdapter share one message list, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.cy.ychat.android.activity.conversion;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.CharacterParser;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomListView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class SearchChatRecordActivity extends BaseActivity {


    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.flyt_search)
    FrameLayout flytSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Intent extra keys: FILTER is the starting keyword, TYPE the int chat type, ID the user or
     * group id.
     */
    public static final String FILTER = "filter";
    public static final String TYPE = "type";
    public static final String ID = "id";
    @BindView(R.id.tv_msg)
    TextView tvMsg;

    @BindView(R.id.lv_data)
    CustomListView lvData;

    private ChatRecordAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old one.
     */
    private List<Message> mDataList = new ArrayList<>();
    private String mStrFilter;
    private int mType;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat_record);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // type 1 is a private chat, anything else a group chat
        mType = getIntent().getIntExtra(TYPE, 1);
        mId = getIntent().getStringExtra(ID);
        mAdapter = new ChatRecordAdapter(this, mType, mId, mDataList);
        lvData.setAdapter(mAdapter);


        mStrFilter = getIntent().getStringExtra(FILTER);
        // The list is still empty here, so this only sets the highlight keyword ahead; the results
        // come later through the watcher.
        mAdapter.setFliter(mStrFilter);
        mAdapter.notifyDataSetChanged();


        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Trimmed, so a keyword of spaces only counts as empty.
                mStrFilter = s.toString().trim();

                // An empty keyword hides the summary and clears the rows without calling the
                // server.
                if (mStrFilter.length() > 0) {
                    tvMsg.setVisibility(View.VISIBLE);
                } else {
                    tvMsg.setVisibility(View.GONE);

                    mDataList.clear();
                    mAdapter.notifyDataSetChanged();
                    return;
                }

                // Only the search for the current keyword may fill the list; an earlier one that
                // answers late is dropped.
                final String filter = mStrFilter;
                // Asks for 50 matching messages in the current chat, newest first (begin time 0).
                RongIMClient.getInstance().searchMessages(mType == 1 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP, mId, mStrFilter, 50, 0, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // For example, typing "a" then "ab" starts two searches; if the one for
                        // "a" answers last, mStrFilter is "ab" and its results are ignored.
                        if (!filter.equals(mStrFilter)) {
                            return;
                        }
                        // With no match the summary stays visible and shows the not-found text,
                        // and earlier rows are cleared.
                        if (messages.size() == 0) {
                            tvMsg.setText("没有找到相关聊天记录");
                            mDataList.clear();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            // The summary is the count, then the keyword, then a fixed suffix; for
                            // 3 matches of "hi", the 3 goes in the first part and "hi" follows it.
                            ssb.append("共" + messages.size() + "条与");

                            SpannableStringBuilder ssfilter = new SpannableStringBuilder(mStrFilter);
                            // The span covers the whole keyword, from 0 to its length.
                            ssfilter.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange1)), 0, mStrFilter.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ssb.append(ssfilter);

                            ssb.append("相关的聊天记录");

                            tvMsg.setText(ssb);


                            mDataList.clear();
                            mDataList.addAll(messages);
                            // The keyword is passed again, so the rows highlight the same text
                            // that the summary names.
                            mAdapter.setFliter(mStrFilter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed search leaves no summary or rows of an earlier keyword.
                        if (filter.equals(mStrFilter)) {
                            tvMsg.setVisibility(View.GONE);
                            mDataList.clear();
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.showShort(mActivity, "服务器开小差了");
                        }
                    }
                });

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (!TextUtils.isEmpty(mStrFilter)) {
            // setText fires onTextChanged, so the starting keyword is searched just as if it had
            // been typed.
            edtSearch.setText(mStrFilter);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }


    /**
     * Builds one row per message in the shared list; the chat's name and group avatar are resolved
     * once, in the constructor.
     */
    public static class ChatRecordAdapter extends BaseAdapter {
        private Activity mActivity;
        private List<Message> mDataList;
        private int mType;
        private String mId;
        private String mName;
        private String mAvatarUrl;

        /**
         * Keyword to highlight in each row's content; it stays null until setFliter is called.
         */
        private String mFliter;

        public ChatRecordAdapter(Activity activity, int type, String id, List<Message> dataList) {
            mActivity = activity;
            mDataList = dataList;
            mType = type;
            mId = id;

            // Type 1 uses the user's note name, or the nickname when there is no note name. Other
            // types use the group's name and avatar. mName is later passed to the conversation
            // screen. Info that is not cached leaves them null.
            if (type == 1) {
                UserInfo userInfo = DataManager.getInstance().getUserInfoById(activity, id, false, null);
                if (userInfo != null) {
                    mName = (userInfo.getNoteName() == null ? userInfo.getNickName() : userInfo.getNoteName());
                }
            } else {
                GroupInfo groupInfo = DataManager.getInstance().getGroupInfo(activity, id, false, null);
                if (groupInfo != null) {
                    mAvatarUrl = groupInfo.getGroupHeadPortrait();
                    mName = groupInfo.getGroupName();
                }
            }
        }

        public void setFliter(String fliter) {
            this.mFliter = fliter;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        /**
         * getItem and getItemId return fixed values; getView reads mDataList directly instead.
         */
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
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_chat_record, parent, false);
                holder = new ViewHolder(convertView);
                // The group avatar is set only when a row is first inflated; getView below then
                // sets it again for every row, sender found or not.
                if (mType != 1) {
                    BitmapUtils.displayGroupAvatar(mActivity, mAvatarUrl, holder.rivAvatar);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Message message = mDataList.get(position);

            // Each row looks up its sender; the note name is used when present, otherwise the
            // nickname.
            UserInfo userInfo = DataManager.getInstance().getUserInfoById(mActivity, message.getSenderUserId(), false, null);
            if (userInfo != null) {
                String name = (userInfo.getNoteName() == null ? userInfo.getNickName() : userInfo.getNoteName());
                holder.tvName.setText(name);
                BitmapUtils.displayAvatar(mActivity, userInfo.getHeadPortrait(), holder.rivAvatar);
            } else {
                // Not found: no name and the chat's fallback avatar, not what a recycled row
                // showed for its earlier sender.
                holder.tvName.setText(null);
                if (mType != 1) {
                    BitmapUtils.displayGroupAvatar(mActivity, mAvatarUrl, holder.rivAvatar);
                } else {
                    BitmapUtils.displayAvatar(mActivity, null, holder.rivAvatar);
                }
            }
            // CharacterParser builds the content text from the keyword and the message content;
            // with a null keyword that is whatever it returns for null.
            holder.tvContent.setText(new CharacterParser().getColoredChattingRecord(mFliter, message.getContent()));
            // The sent time is formatted with the pattern year-month-day hour:minute.
            holder.tvTime.setText(DateUtils.getStrTime(message.getSentTime(), "yyyy-MM-dd HH:mm"));


            // The listener is replaced on every bind, so a recycled row opens the message it shows
            // now and not an earlier one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the whole chat, not a single message, positioned by this message's
                    // sent time; mName can be null when the info was not cached.
                    RongIM.getInstance().startConversation(mActivity, mType == 1 ? Conversation.ConversationType.PRIVATE : Conversation.ConversationType.GROUP, mId, mName, message.getSentTime());
                }
            });
            return convertView;
        }

        /**
         * Binds the four row views once for each inflated row; the holder is kept in the row's tag
         * for reuse.
         */
        static class ViewHolder {
            @BindView(R.id.riv_avatar)
            RoundedImageView rivAvatar;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_time)
            TextView tvTime;
            @BindView(R.id.tv_content)
            TextView tvContent;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
