/*
 * Runs the detail screen of a group chat: member grid, group name, notice, own nickname in the
 * group, mute and pin switches, and actions to search or clear history, report, manage and leave
 * the group. onCreate binds the views and init loads the group info through DataManager and the
 * pin and mute state through RongIM. The member adapter shares one list with the activity, and
 * that list is refilled in place on each load. Rows that edit something start a screen with
 * request code 1, and any RESULT_OK return reloads the group info. Leaving sends a message first
 * when the user is the group master, then calls the server, clears the local conversation, posts
 * an update event and returns to MainActivity.
 */
package com.cy.ychat.android.activity.conversion;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.account.EditNameActivity;
import com.cy.ychat.android.activity.account.FeedBackActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.GroupInfo;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.rc.CommonOperation;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.cy.ychat.android.view.GridViewForScrollView;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 维护群
 */

public class GroupDetailActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.gv_members)
    GridViewForScrollView gvMembers;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.flyt_group_name)
    FrameLayout flytGroupName;
    @BindView(R.id.flyt_group_code)
    FrameLayout flytGroupCode;
    @BindView(R.id.tv_group_notice)
    TextView tvGroupNotice;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.flyt_group_notice)
    FrameLayout flytGroupNotice;
    @BindView(R.id.flyt_group_manage)
    FrameLayout flytGroupManage;
    @BindView(R.id.tv_my_group_nick_name)
    TextView tvMyGroupNickName;
    @BindView(R.id.flyt_my_group_nick_name)
    FrameLayout flytMyGroupNickName;
    @BindView(R.id.sw_notif)
    SwitchCompat swNotif;
    @BindView(R.id.flyt_notif)
    FrameLayout flytNotif;
    @BindView(R.id.sw_top)
    SwitchCompat swTop;
    @BindView(R.id.flyt_top)
    FrameLayout flytTop;
    @BindView(R.id.flyt_search_chat_record)
    FrameLayout flytSearchChatRecord;
    @BindView(R.id.flyt_clear_chat_record)
    FrameLayout flytClearChatRecord;
    @BindView(R.id.flyt_complain)
    FrameLayout flytComplain;
    @BindView(R.id.tv_quite)
    TextView tvQuite;

    /**
     * Intent extra key for the group id, read once in init. Every request and RongIM call on this
     * screen uses that id.
     */
    public static final String GROUP_ID = "group_id";
    /**
     * Loading dialog shown while the leave request runs and dismissed in its onFinish, whether the
     * request succeeded or failed.
     */
    private MaterialDialog mDlgSubmit;
    /**
     * The same list object is handed to the adapter. It is cleared and refilled in place, never
     * reassigned, so the adapter always sees the current members.
     */
    private List<UserInfo> mDataList = new ArrayList<>();
    private String mGroupId;
    /**
     * Null until the first successful group-info callback. The rows that read it do nothing
     * until then.
     */
    private GroupInfo mGroupInfo;
    private GroupMembersAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the views up
        // in it; init then uses the bound fields.
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgSubmit = CustomDialog.loading(this, "处理中...");
        mGroupId = getIntent().getStringExtra(GROUP_ID);
        // The adapter receives mDataList itself, which is still empty here, so the grid shows only
        // its add tile until the first load fills the list.
        gvMembers.setAdapter(mAdapter = new GroupMembersAdapter(mActivity, mGroupId, mDataList));
        setGroupInfoView(true);
        // The pin state is read asynchronously. A null conversation or an error leaves the switch
        // in its layout state.
        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP,
                mGroupId,new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if(conversation!=null){
                            swTop.setChecked(conversation.isTop());
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        // CompoundButton.setChecked calls this listener whenever the checked value changes. If the
        // query above returns after this line, setting a pinned conversation's switch to checked
        // also calls setConversationTop with the value the conversation already has.
        swTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CommonOperation.setConversationTop(mActivity,Conversation.ConversationType.GROUP,mGroupId,isChecked);
            }
        });
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP,
                mGroupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        // Only DO_NOT_DISTURB checks the switch, so the switch means "muted";
                        // every other status shows it unchecked.
                        if(conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB){
                            swNotif.setChecked(true);
                        }else{
                            swNotif.setChecked(false);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
        swNotif.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new switch state goes straight to CommonOperation with no confirmation, and
                // the same mute-status caveat applies as for the pin switch above.
                CommonOperation.setConverstionNotif(mActivity,Conversation.ConversationType.GROUP,mGroupId,isChecked);
            }
        });
    }

    /**
     * Loads group info through DataManager, passing syn through unchanged. It fills the title, the
     * member grid and the text rows. An error shows a toast, and the previous values stay on
     * screen.
     */
    private void setGroupInfoView(boolean syn) {
        DataManager.getInstance().getGroupInfo(mActivity, mGroupId, syn,
                new DataManager.OnGetInfoCallBack<GroupInfo>() {
                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showShort(mActivity, "服务器开小差了");
                    }

                    @Override
                    public void onResponse(GroupInfo result) {
                        // The result is stored before any view is touched; the click handler's
                        // null checks depend on this field becoming non-null only here.
                        mGroupInfo = result;
                        // The title shows the count in parentheses, so a group with 12 members
                        // gets "(12)" after the fixed prefix.
                        tvTitle.setText("聊天信息(" + mGroupInfo.getMemberQuantity() + ")");
                        mDataList.clear();
                        mDataList.addAll(mGroupInfo.getMembers());
                        // The master flag must be set before notifyDataSetChanged, because
                        // getCount and getView read it to decide how many tiles to show.
                        mAdapter.setIsMaster(mGroupInfo.getAmIMaster() == 1);
                        mAdapter.notifyDataSetChanged();
                        // Only the master branch changes visibility. For other users these views
                        // keep whatever visibility they already have.
                        if (mGroupInfo.getAmIMaster() == 1) {
                            ivNotice.setVisibility(View.VISIBLE);
                            tvGroupNotice.setVisibility(View.VISIBLE);
                            flytGroupManage.setVisibility(View.VISIBLE);
                            // An empty or null notice shows the fixed placeholder text instead of
                            // a blank row.
                            if(!TextUtils.isEmpty(mGroupInfo.getGroupNotice())){
                                tvGroupNotice.setText(mGroupInfo.getGroupNotice());
                            }else{
                                tvGroupNotice.setText("未设置");
                            }
                        }
                        tvGroupName.setText(mGroupInfo.getGroupName());
                        tvMyGroupNickName.setText(mGroupInfo.getMyNickNameInGroup());
                    }
                });
    }

    /**
     * Receives clicks from the binder's debounced listeners and dispatches on the view id.
     */
    @OnClick({R.id.llyt_back, R.id.flyt_group_name, R.id.flyt_group_code,
            R.id.flyt_group_notice, R.id.flyt_group_manage, R.id.flyt_my_group_nick_name,
            R.id.flyt_search_chat_record, R.id.flyt_clear_chat_record, R.id.flyt_complain, R.id.tv_quite})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_group_name:
                // Clicks that arrive before the first successful load are ignored.
                if (mGroupInfo == null) return;
                intent = new Intent(mActivity, EditNameActivity.class);
                intent.putExtra("name",mGroupInfo.getGroupName());
                // EditNameActivity gets the current name, a type and the group id. This row passes
                // type 3, and the nickname row below passes type 4.
                intent.putExtra("type",3);
                intent.putExtra("id",mGroupInfo.getGroupId());
                // Every editing screen uses request code 1. onActivityResult does not check the
                // code, so any RESULT_OK return reloads the group info.
                startActivityForResult(intent,1);
                break;
            case R.id.flyt_group_code:
                if (mGroupInfo == null) return;
                intent = new Intent(mActivity, GroupQRCardActivity.class);
                intent.putExtra("group_info",mGroupInfo);
                startActivity(intent);
                break;
            case R.id.flyt_group_notice:
                if (mGroupInfo == null) return;
                // Non-masters see an alert instead of the editor, even though the row is clickable
                // for them.
                if(mGroupInfo.getAmIMaster() == 1){
                    intent = new Intent(mActivity,GroupNoticeActivity.class);
                    intent.putExtra("group_info",mGroupInfo);
                    startActivityForResult(intent,1);
                }else{
                    CustomDialog.alert(mActivity,"只有群主可以编辑公告","知道了",null).show();;
                }
                break;
            // setGroupInfoView makes this row visible only after group info has loaded and the
            // user is master.
            case R.id.flyt_group_manage:
                intent = new Intent(mActivity, GroupManageActivity.class);
                intent.putExtra("group_info", mGroupInfo);
                startActivityForResult(intent, 1);
                break;
            case R.id.flyt_my_group_nick_name:
                if (mGroupInfo == null) return;
                intent = new Intent(mActivity, EditNameActivity.class);
                intent.putExtra("name",mGroupInfo.getMyNickNameInGroup());
                intent.putExtra("type",4);
                intent.putExtra("id",mGroupInfo.getGroupId());
                startActivityForResult(intent,1);
                break;
            // Search and report use mGroupId directly, so they work before the group info has
            // loaded.
            case R.id.flyt_search_chat_record:
                intent = new Intent(mActivity,SearchChatRecordActivity.class);
                intent.putExtra("id",mGroupId);
                intent.putExtra("type",2);
                startActivity(intent);
                break;
            case R.id.flyt_clear_chat_record:
                // The success toast is shown before clearConversion runs and does not depend on
                // its outcome.
                CustomDialog.alert(mActivity, "确定要清空聊天记录?", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        ToastUtils.showShort(mActivity,"清空成功");
                        CommonOperation.clearConversion(Conversation.ConversationType.GROUP,mGroupId);
                    }
                }).show();
                break;
            case R.id.flyt_complain:
                intent = new Intent(mActivity, FeedBackActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", mGroupId);
                startActivity(intent);
                break;
            case R.id.tv_quite:
                if (mGroupInfo == null) return;
                // The confirm callback reads mGroupInfo, which the null check above guarantees has
                // loaded.
                CustomDialog.alert(mActivity, "退群后不再接受此群聊消息", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // A master first sends a text message to the group and leaves only when
                        // the send succeeds. onError is empty, so a failed send leaves the user in
                        // the group with no message.
                        if(mGroupInfo.getAmIMaster() == 1){
                            TextMessage textMessage = TextMessage.obtain("我是群主，我要退出群了");
                            io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(mGroupId,
                                    Conversation.ConversationType.GROUP, textMessage);
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                                @Override
                                public void onProgress(io.rong.imlib.model.Message message, int progress) {
                                }

                                @Override
                                public void onCanceled(io.rong.imlib.model.Message message) {
                                }

                                @Override
                                public void onAttached(io.rong.imlib.model.Message message) {

                                }

                                @Override
                                public void onSuccess(io.rong.imlib.model.Message message) {
                                    leaveGroup();
                                }

                                @Override
                                public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }else{
                            leaveGroup();
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * Sends a GET to the leave endpoint with the group id as its only parameter and keeps the
     * loading dialog up until onFinish.
     */
    private void leaveGroup() {
        mDlgSubmit.show();
        HttpUtils.get(mActivity, Consts.LEAVE_GROUP_PATH, new HttpUtils.RequestParams("groupId",
                mGroupId), new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                // On success the local conversation is cleared first, then other screens are
                // notified through EventBus, and only then does this screen open MainActivity and
                // finish.
                if (result.isSuccessful()) {
                    CommonOperation.clearConversion(Conversation.ConversationType.GROUP,mGroupId);
                    EventBus.getDefault().post(new EventType.UpdateGroupInfo(true, false, false));
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A server-side failure is passed to ResultBase's shared handler, and the user
                    // stays on this screen.
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgSubmit.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // The request code is ignored, so results from the adapter's screens also trigger a reload.
       // The adapter starts them through the activity it was given.
       if(resultCode == RESULT_OK){
           setGroupInfoView(true);
       }
    }

    /**
     * 群成员适配器
     */
    public static class GroupMembersAdapter extends BaseAdapter {
        /**
         * Used to inflate the cells and to start screens for a result, so results come back to
         * that activity.
         */
        private BaseActivity mContext;
        /**
         * The activity's list itself; the adapter never copies it.
         */
        private List<UserInfo> mDataList;
        /**
         * When true, the grid shows a remove tile after the add tile.
         */
        private boolean mIsMaster = false;
        private String mGroupId;

        public void setIsMaster(boolean isMaster) {
            this.mIsMaster = isMaster;
        }

        //定义构造函数
        public GroupMembersAdapter(BaseActivity mContext, String groupId,List<UserInfo> mDataList) {
            this.mContext = mContext;
            this.mDataList = mDataList;
            this.mGroupId = groupId;
        }

        static class ViewHolder {
            @BindView(R.id.riv_avatar)
            RoundedImageView rivAvatar;
            @BindView(R.id.tv_nickname)
            TextView tvNickname;
            @BindView(R.id.llyt_member)
            LinearLayout llytMember;
            @BindView(R.id.iv_option)
            ImageView ivOption;
            @BindView(R.id.flyt_add_delete)
            FrameLayout flytAddDelete;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        @Override
        public int getCount() {
            // Members plus one add tile, plus a remove tile for the master. With 5 members a
            // master gets 7 cells: positions 0–4 are members, 5 adds and 6 removes. A non-master
            // gets 6, with 5 adding.
            return mIsMaster ? mDataList.size() + 2 : mDataList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position. getView and the click handler read mDataList by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup viewGroup) {
            final ViewHolder viewHolder;
            // A new cell is inflated only when there is no view to reuse. The holder is stored in
            // the tag so a reused view skips the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.itemgird_group_member, viewGroup, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The last one or two positions become tile cells: the member block is hidden and the
            // add or remove icon is set. Every branch sets both visibilities, because a reused
            // view may carry the other kind of cell's state.
            if (mIsMaster) {
                if (pos == getCount() - 1) {
                    viewHolder.llytMember.setVisibility(View.GONE);
                    viewHolder.flytAddDelete.setVisibility(View.VISIBLE);
                    viewHolder.ivOption.setImageResource(R.mipmap.del_img);
                } else if (pos == getCount() - 2) {
                    viewHolder.llytMember.setVisibility(View.GONE);
                    viewHolder.flytAddDelete.setVisibility(View.VISIBLE);
                    viewHolder.ivOption.setImageResource(R.mipmap.add_img);
                } else {
                    viewHolder.llytMember.setVisibility(View.VISIBLE);
                    viewHolder.flytAddDelete.setVisibility(View.GONE);
                }
            } else {
                if (pos == getCount() - 1) {
                    viewHolder.llytMember.setVisibility(View.GONE);
                    viewHolder.flytAddDelete.setVisibility(View.VISIBLE);
                    viewHolder.ivOption.setImageResource(R.mipmap.add_img);
                } else {
                    viewHolder.llytMember.setVisibility(View.VISIBLE);
                    viewHolder.flytAddDelete.setVisibility(View.GONE);
                }
            }

            // Avatar and name are filled only at member positions. Tile cells keep stale values,
            // hidden under the member block they set to GONE.
            if ((mIsMaster && pos < getCount() - 2) || (!mIsMaster && pos < getCount() - 1)) {
                UserInfo item = mDataList.get(pos);
                BitmapUtils.displayGroupAvatar(mContext, item.getHeadPortrait(), viewHolder.rivAvatar);
                String nickName;
                // Display name precedence is note name, then nickname in the group, then plain
                // nickname. For example, an empty note name with group nickname "A" shows "A".
                if (!TextUtils.isEmpty(item.getNoteName())) {
                    nickName = item.getNoteName();
                } else if (!TextUtils.isEmpty(item.getNickNameInGroup())) {
                    nickName = item.getNickNameInGroup();
                } else {
                    nickName = item.getNickName();
                }
                viewHolder.tvNickname.setText(nickName);
            }

            // A new listener is set on every getView call because it captures pos, and a reused
            // view must act for its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Remove tile: every member is offered. The current user's entry is marked
                    // unselectable and unselected, so the master cannot pick themselves.
                    // SelectFriendActivity gets type 2.
                    if (mIsMaster && pos == getCount() - 1) {
                        //删除人员
                        ArrayList<SortSelectFriend> sortList = new ArrayList<>();
                        String currentUserId = DataManager.getInstance().getUserId(mContext);
                        for (UserInfo userInfo : mDataList) {
                            SortSelectFriend item = new SortSelectFriend();
                            if (currentUserId.equals(userInfo.getUserId())) {
                                item.setCanSelect(false);
                                item.setSelected(false);
                            }
                            item.setUserInfo(userInfo);
                            sortList.add(item);
                        }
                        Intent intent = new Intent(mContext, SelectFriendActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("id", mGroupId);
                        intent.putExtra("friends_list", sortList);
                        mContext.startActivityForResult(intent, 1);
                    } else if ((mIsMaster && pos == getCount() - 2) || (!mIsMaster && pos == getCount() - 1)) {
                        //添加人员
                        List<UserInfo> friendList = DataManager.getInstance().getFriendList(mContext,
                                false, null, true);
                        ArrayList<SortSelectFriend> sortList = new ArrayList<>();
                        for (UserInfo userInfo : friendList) {
                            SortSelectFriend item = new SortSelectFriend();
                            for (UserInfo userInfoMember : mDataList) {
                                if (userInfo.getUserId().equals(userInfoMember.getUserId())) {
                                    item.setCanSelect(false);
                                    item.setSelected(true);
                                    break;
                                }
                            }
                            item.setUserInfo(userInfo);
                            sortList.add(item);
                        }
                        Intent intent = new Intent(mContext, SelectFriendActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("id", mGroupId);
                        intent.putExtra("friends_list", sortList);
                        mContext.startActivityForResult(intent, 1);
                    } else if ((mIsMaster && pos < getCount() - 2) || (!mIsMaster && pos < getCount() - 1)) {
                        //进入详情
                        Intent intent = new Intent(mContext, ContactInfoActivity.class);
                        UserInfoBrief brief = new UserInfoBrief();
                        UserInfo userInfo = mDataList.get(pos);
                        brief.setUserId(userInfo.getUserId());
                        String nickName;
                        if (!TextUtils.isEmpty(userInfo.getNoteName())) {
                            nickName = userInfo.getNoteName();
                        } else if (!TextUtils.isEmpty(userInfo.getNickNameInGroup())) {
                            nickName = userInfo.getNickNameInGroup();
                        } else {
                            nickName = userInfo.getNickName();
                        }
                        brief.setShowName(nickName);
                        brief.setGroupId(mGroupId);
                        brief.setHeadPortrait(userInfo.getHeadPortrait());
                        intent.putExtra("user_info_brief", brief);
                        mContext.startActivityForResult(intent,1);
                    }
                }
            });
            return convertView;
        }
    }
}
