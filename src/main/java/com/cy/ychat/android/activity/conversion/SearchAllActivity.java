/*
 * Searches as the user types: clears both result sections, then for each friend runs an IM message
 * search and checks the friend's names. For each group it runs the same message search. Message
 * hits add a chat-record row, but only while the filter that started the search is still current.
 * Name matches add a contact row with the matched text highlighted. Tapping a row opens the record
 * search for that conversation or the contact page. The friend and group lists are read once, when
 * the screen opens.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.KeyBoardUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 功能：聊天记录搜索
 */
public class SearchAllActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.flyt_search)
    FrameLayout flytSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.llyt_contacts_items)
    LinearLayout llytContactsItems;
    @BindView(R.id.llyt_contacts)
    LinearLayout llytContacts;
    @BindView(R.id.llyt_chat_record_items)
    LinearLayout llytChatRecordItems;
    @BindView(R.id.llyt_chat_record)
    LinearLayout llytChatRecord;
    /**
     * Holds the current trimmed search text. Callbacks compare their own copy with it by reference
     * to detect a newer change.
     */
    private String mStrFilter;
    /**
     * Both lists are snapshots taken in init. A null friend list skips friend and contact search;
     * a null or empty group list skips group search.
     */
    private List<UserInfo> mFriendList;
    private List<GroupInfo> mGroupList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_all);
        // Binding must come before init, which uses edtSearch and the result layouts.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Loaded once per screen, so friends or groups that change while it is open are not
        // searched.
        mFriendList = DataManager.getInstance().getFriendList(this, false, null, true);
        mGroupList = DataManager.getInstance().getGroupList(this, false, null, true);

        // Posted on the field, so the keyboard opens about 100 ms after init rather than during
        // onCreate.
        edtSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybord(edtSearch, SearchAllActivity.this);
            }
        }, 100);

        // All search work happens in onTextChanged. The before and after hooks are empty.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mStrFilter = s.toString().trim();
                // Each change makes a new filter string, so a search answering after a later
                // change (even to the same text) finds mStrFilter is no longer its own and adds
                // no row.
                final String filter = mStrFilter;
                // Each change starts from empty, hidden sections. A header becomes visible again
                // only when a row is added under it.
                llytChatRecord.setVisibility(View.GONE);
                llytContacts.setVisibility(View.GONE);
                llytChatRecordItems.removeAllViews();
                llytContactsItems.removeAllViews();

                // Nothing is searched for an empty filter. Friends are searched when the friend
                // list is not null, groups below when the group list is not null or empty.
                if(!mStrFilter.isEmpty()) {
                    // 好友搜索
                    if(mFriendList != null) for(final UserInfo info : mFriendList) {
                        // Runs one message search per friend's private conversation, limited to 50
                        // results, newest first (begin time 0). Only the callback adds a row, and only for a
                        // conversation with hits.
                        RongIMClient.getInstance().searchMessages(
                                Conversation.ConversationType.PRIVATE, info.getUserId(),
                                mStrFilter, 50, 0, new RongIMClient.ResultCallback<List<Message>>() {
                                    @Override
                                    public void onSuccess(List<Message> messages) {
                                        // A hit count of zero adds nothing. The == test is by
                                        // identity, so equal text from a later change still fails
                                        // it.
                                        if(messages.size() != 0 && filter == mStrFilter) {
                                            llytChatRecord.setVisibility(View.VISIBLE);

                                            // For example, 3 matching messages put the number 3
                                            // into this label.
                                            String recordCountText = "共" + messages.size() + "条相关聊天记录";

                                            // The parent is passed for layout params only
                                            // (attachToRoot false); the row is added by hand once
                                            // it is filled in.
                                            View view = getLayoutInflater().inflate(
                                                    R.layout.itemlist_chat_record,
                                                    llytChatRecordItems, false);
                                            ViewHolder holder = new ViewHolder(view);
                                            // INVISIBLE keeps the time's space in the row while
                                            // showing nothing.
                                            holder.tvTime.setVisibility(View.INVISIBLE);
                                            BitmapUtils.displayAvatar(mActivity, info.getHeadPortrait(), holder.rivAvatar);
                                            // A non-empty note name is shown; otherwise the
                                            // nickname is.
                                            String showName = TextUtils.isEmpty(info.getNoteName()) ? info.getNickName() : info.getNoteName();
                                            holder.tvName.setText(showName);
                                            holder.tvContent.setText(recordCountText);

                                            view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(mActivity, SearchChatRecordActivity.class);
                                                    intent.putExtra("id", info.getUserId());
                                                    intent.putExtra("type", 1);
                                                    // Rows are cleared on every change, so at click time
                                                    // mStrFilter is still the filter this row was built
                                                    // for.
                                                    intent.putExtra("filter", mStrFilter);
                                                    startActivity(intent);
                                                }
                                            });

                                            llytChatRecordItems.addView(view);
                                        }
                                    }

                                    // A failed search adds no row and shows nothing.
                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                    }
                                });

                        // 联系人搜索
                        String contactsName = null;
                        // contains is case-sensitive, so "An" does not match "an".
                        if(info.getNickName() != null && info.getNickName().contains(mStrFilter)) {
                            contactsName = info.getNickName();
                        }
                        // The note name is checked second and wins when both names match. Nick
                        // "Joann", note "Diana", filter "an" shows "Diana".
                        if(info.getNoteName() != null && info.getNoteName().contains(mStrFilter)) {
                            contactsName = info.getNoteName();
                        }

                        if(contactsName != null) {
                            llytContacts.setVisibility(View.VISIBLE);

                            View view = getLayoutInflater().inflate(
                                    R.layout.itemlist_chat_record,
                                    llytContactsItems, false);
                            ViewHolder holder = new ViewHolder(view);
                            holder.tvTime.setVisibility(View.INVISIBLE);
                            // Contact rows show only avatar and name; GONE removes the content
                            // line's space too.
                            holder.tvContent.setVisibility(View.GONE);
                            BitmapUtils.displayAvatar(mActivity, info.getHeadPortrait(), holder.rivAvatar);
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            // The name is split at the first match: "Diana" with "an" gives "Di",
                            // the highlighted "an", then "a" from index 4.
                            spannableStringBuilder.append(contactsName.substring(0, contactsName.indexOf(mStrFilter)));
                            SpannableStringBuilder highlight = new SpannableStringBuilder(mStrFilter);
                            // The colour covers exactly the filter's length, from 0 to
                            // mStrFilter.length().
                            highlight.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange1)), 0, mStrFilter.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append(highlight);
                            spannableStringBuilder.append(contactsName.substring(contactsName.indexOf(mStrFilter) + mStrFilter.length()));
                            holder.tvName.setText(spannableStringBuilder);

                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mActivity, ContactInfoActivity.class);
                                    // The contact page gets a brief profile built from this
                                    // friend: id, shown name (note name first) and avatar.
                                    UserInfoBrief userInfoBrief = new UserInfoBrief();
                                    userInfoBrief.setUserId(info.getUserId());
                                    String showName = TextUtils.isEmpty(info.getNoteName()) ? info.getNickName() : info.getNoteName();
                                    userInfoBrief.setShowName(showName);
                                    userInfoBrief.setHeadPortrait(info.getHeadPortrait());
                                    intent.putExtra("user_info_brief", userInfoBrief);
                                    mActivity.startActivity(intent);
                                }
                            });

                            llytContactsItems.addView(view);
                        }
                    }

                    // Group search runs after every friend's searches have been started, and only
                    // for a non-empty list.
                    if(mGroupList != null && mGroupList.size() != 0) {
                        // 群组搜索
                        for(final GroupInfo groupInfo : mGroupList) {
                            // Same message search as for friends, but for the group conversation
                            // keyed by group id. Groups get no name matching.
                            RongIMClient.getInstance().searchMessages(
                                    Conversation.ConversationType.GROUP, groupInfo.getGroupId(),
                                    mStrFilter, 50, 0, new RongIMClient.ResultCallback<List<Message>>() {
                                        @Override
                                        public void onSuccess(List<Message> messages) {
                                            if(messages.size() != 0 && filter == mStrFilter) {
                                                llytChatRecord.setVisibility(View.VISIBLE);

                                                String recordCountText = "共" + messages.size() + "条相关聊天记录";

                                                View view = getLayoutInflater().inflate(
                                                        R.layout.itemlist_chat_record,
                                                        llytChatRecordItems, false);
                                                ViewHolder holder = new ViewHolder(view);
                                                holder.tvTime.setVisibility(View.INVISIBLE);
                                                // Group rows use the group avatar loader and the
                                                // group name, with no note-name choice.
                                                BitmapUtils.displayGroupAvatar(mActivity, groupInfo.getGroupHeadPortrait(), holder.rivAvatar);
                                                holder.tvName.setText(groupInfo.getGroupName());
                                                holder.tvContent.setText(recordCountText);

                                                view.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(mActivity, SearchChatRecordActivity.class);
                                                        intent.putExtra("id", groupInfo.getGroupId());
                                                        // Type 2 marks a group conversation for the record
                                                        // search; friend rows pass 1.
                                                        intent.putExtra("type", 2);
                                                        intent.putExtra("filter", mStrFilter);
                                                        startActivity(intent);
                                                    }
                                                });

                                                llytChatRecordItems.addView(view);
                                            }
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode errorCode) {

                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The binder wires tv_cancel to this, so cancel closes the search screen.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * A new holder is bound for each inflated row and is not stored on the view, so each row is
     * filled right after inflation.
     */
    static class ViewHolder {
        @BindView(R.id.riv_avatar)
        RoundedImageView rivAvatar;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
