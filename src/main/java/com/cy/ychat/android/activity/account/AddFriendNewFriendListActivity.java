/*
 * Lists the user's friend requests and lets them answer the ones they received. On create the
 * layout is bound, an adapter is attached over mDataList, and setNewFriendListView asks
 * DataManager for the requests, replacing the list contents in place and notifying the adapter.
 * Each row shows the other user's avatar, name, optional message and a status label or
 * reject/accept buttons. Rejecting posts to the server and reloads the list on success. Accepting
 * or opening a contact starts another screen with request code 1, and a RESULT_OK result from it
 * triggers another reload.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestMakeFriend;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultNewFriend;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddFriendNewFriendListActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_add_friend)
    TextView tvAddFriend;
    @BindView(R.id.lv_data)
    ListView lvData;

    /**
     * The adapter holds this same list object, so updates must change it in place (clear then
     * addAll) and then call notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<ResultNewFriend.NewFriendItem> mDataList = new ArrayList<ResultNewFriend.NewFriendItem>();
    private NewFriendAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend_new_friend_list);
        ButterKnife.bind(this);

        init();
    }

    private void init() {

        // The adapter has to exist before setNewFriendListView runs, because its callback calls
        // mAdapter.notifyDataSetChanged.
        lvData.setAdapter(mAdapter = new NewFriendAdapter(this, mDataList));

        setNewFriendListView();
    }

    /**
     * Also called by the adapter after a successful reject and by onActivityResult, so it is the
     * single reload path for the list.
     */
    public void setNewFriendListView() {
        // On success the old rows are dropped and the whole result copied in, so an empty result
        // empties the list; onError does nothing, leaving the previous rows on screen.
        DataManager.getInstance().getNewFriendList(this, true, new DataManager.OnGetInfoCallBack<List<ResultNewFriend.NewFriendItem>>() {

            @Override
            public void onResponse(List<ResultNewFriend.NewFriendItem> result) {
                mDataList.clear();
                mDataList.addAll(result);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Builds a row for each friend request in the activity's list. It also owns one
     * "Processing..." loading dialog, created once in the constructor and reused for every reject
     * request.
     */
    public static class NewFriendAdapter extends BaseAdapter {

        private AddFriendNewFriendListActivity mActivity;
        private List<ResultNewFriend.NewFriendItem> mDataList;

        private MaterialDialog mDlgSubmit;

        public NewFriendAdapter(AddFriendNewFriendListActivity activity, List<ResultNewFriend.NewFriendItem> list) {
            mActivity = activity;
            mDataList = list;

            mDlgSubmit = CustomDialog.loading(activity, "处理中...");
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * A row view is inflated only when convertView is null; its ViewHolder is stored as the
         * tag so recycled views skip the lookups. Because a recycled view keeps the previous row's
         * state, every visibility, text and listener below is set again on each call.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_new_friend, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ResultNewFriend.NewFriendItem item = mDataList.get(i);

            BitmapUtils.displayAvatar(mActivity, item.getFriendInfo().getHeadPortrait(), holder.rivAvatar);

            String showName;
            // A non-empty note name is shown; a null or empty one falls back to the nickname, e.g.
            // note name "" with nickname "Sam" shows "Sam".
            if (TextUtils.isEmpty(item.getFriendInfo().getNoteName())) {
                showName = item.getFriendInfo().getNickName();
            } else {
                showName = item.getFriendInfo().getNoteName();
            }
            holder.tvName.setText(showName);

            // GONE rather than INVISIBLE, so a request without a message takes no space for the
            // message line.
            if (TextUtils.isEmpty(item.getMessage())) {
                holder.tvMsg.setVisibility(View.GONE);
            } else {
                holder.tvMsg.setVisibility(View.VISIBLE);
                holder.tvMsg.setText(item.getMessage());
            }

            // The status labels read 0 pending, 1 added, 2 rejected, 3 expired, 4 deleted and 5
            // blocked. A value outside 0 to 5 changes none of the three views.
            switch (item.getMakingStatus()) {
                case 0:
                    // getIsSender() == 0 marks a request the other user sent (case 2 then reads
                    // "you rejected"). Only those pending requests get reject and accept buttons;
                    // requests this user sent show "awaiting verification".
                    if (item.getIsSender() == 0) {
                        holder.tvReject.setVisibility(View.VISIBLE);
                        holder.tvAccept.setVisibility(View.VISIBLE);
                        holder.tvAlert.setVisibility(View.INVISIBLE);
                    } else {
                        // INVISIBLE keeps the buttons' space, so the row does not shift width
                        // between states.
                        holder.tvReject.setVisibility(View.INVISIBLE);
                        holder.tvAccept.setVisibility(View.INVISIBLE);
                        holder.tvAlert.setVisibility(View.VISIBLE);
                        holder.tvAlert.setText("等待验证");
                    }
                    break;
                case 1:
                    holder.tvReject.setVisibility(View.INVISIBLE);
                    holder.tvAccept.setVisibility(View.INVISIBLE);
                    holder.tvAlert.setVisibility(View.VISIBLE);
                    holder.tvAlert.setText("已添加");
                    break;
                case 2:
                    holder.tvReject.setVisibility(View.INVISIBLE);
                    holder.tvAccept.setVisibility(View.INVISIBLE);
                    holder.tvAlert.setVisibility(View.VISIBLE);
                    if (item.getIsSender() == 0) {
                        holder.tvAlert.setText("你已拒绝");
                    } else {
                        holder.tvAlert.setText("对方已拒绝");
                    }
                    break;
                case 3:
                    holder.tvReject.setVisibility(View.INVISIBLE);
                    holder.tvAccept.setVisibility(View.INVISIBLE);
                    holder.tvAlert.setVisibility(View.VISIBLE);
                    holder.tvAlert.setText("已过期");
                    break;
                case 4:
                    holder.tvReject.setVisibility(View.INVISIBLE);
                    holder.tvAccept.setVisibility(View.INVISIBLE);
                    holder.tvAlert.setVisibility(View.VISIBLE);
                    holder.tvAlert.setText("已删除");
                    break;
                case 5:
                    holder.tvReject.setVisibility(View.INVISIBLE);
                    holder.tvAccept.setVisibility(View.INVISIBLE);
                    holder.tvAlert.setVisibility(View.VISIBLE);
                    if (item.getIsSender() == 0) {
                        holder.tvAlert.setText("已拉黑");
                    } else {
                        holder.tvAlert.setText("已被拉黑");
                    }
                    break;
            }

            // Set on every bind even when the buttons are hidden; item is final, so each click
            // acts on the request of the position last bound to this view.
            holder.tvReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rejectFriend(mActivity, item.getMsgId());
                }
            });

            // The accept screen receives the request's msg_id. Request code 1 means its RESULT_OK
            // comes back to onActivityResult, which reloads the list.
            holder.tvAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, AddFriendAccceptActivity.class);
                    intent.putExtra("msg_id", item.getMsgId());
                    mActivity.startActivityForResult(intent, 1);
                }
            });

            // Tapping the row builds a brief user record for the contact screen, using the same
            // note-name-or-nickname rule as the name label.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ContactInfoActivity.class);

                    UserInfoBrief userInfoBrief = new UserInfoBrief();
                    userInfoBrief.setUserId(item.getFriendInfo().getUserId());
                    userInfoBrief.setShowName(TextUtils.isEmpty(item.getFriendInfo().getNoteName()) ? item.getFriendInfo().getNickName() : item.getFriendInfo().getNoteName());
                    userInfoBrief.setHeadPortrait(item.getFriendInfo().getHeadPortrait());
                    intent.putExtra("user_info_brief", userInfoBrief);

                    // Case 0 has no break, so a pending request also opens the contact screen;
                    // msg_id is added first only when the other user sent it. Statuses 1, 2, 3 and
                    // 5 open the screen without msg_id, while status 4 or any other value opens
                    // nothing.
                    switch (item.getMakingStatus()) {
                        case 0:
                            if (item.getIsSender() == 0) {
                                intent.putExtra("msg_id", item.getMsgId());
                            }
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            mActivity.startActivityForResult(intent, 1);
                            break;
                    }
                }
            });

            return convertView;
        }

        /**
         * Holds a row's subviews, bound once when the row view is inflated.
         */
        static class ViewHolder {
            @BindView(R.id.riv_avatar)
            RoundedImageView rivAvatar;
            @BindView(R.id.tv_letter)
            TextView tvLetter;
            @BindView(R.id.tv_name)
            TextView tvName;
            @BindView(R.id.tv_msg)
            TextView tvMsg;
            @BindView(R.id.tv_alert)
            TextView tvAlert;
            @BindView(R.id.tv_reject)
            TextView tvReject;
            @BindView(R.id.tv_accept)
            TextView tvAccept;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Shows the loading dialog, then posts the request's msgId as the invite id to the refuse
         * path. On success the list is reloaded through the passed activity; otherwise the
         * server's error is handed to ResultBase.handleError.
         */
        private void rejectFriend(final AddFriendNewFriendListActivity activity, String msgId) {
            mDlgSubmit.show();
            RequestMakeFriend requestMakeFriend = new RequestMakeFriend(mActivity);
            requestMakeFriend.setInviteId(msgId);

            HttpUtils.postJson(Consts.REFUSE_FRIEND_PATH, requestMakeFriend, new HttpUtils.ResultCallback<ResultBase>() {
                @Override
                public void onError(Call call, Exception e) {
                    // Shows "the server is having trouble" when the request itself fails.
                    ToastUtils.showShort(mActivity, "服务器开小差了");
                }

                @Override
                public void onResponse(Call call, ResultBase result) {
                    if (result.isSuccessful()) {
                        activity.setNewFriendListView();
                    } else {
                        ResultBase.handleError(mActivity, result);
                    }
                }

                @Override
                public void onFinish() {
                    // Dismissing in onFinish rather than in the response branches closes the
                    // dialog through one path for both outcomes.
                    mDlgSubmit.dismiss();
                }
            });
        }

    }

    /**
     * Back closes this screen; add-friend starts AddFriendMainActivity without asking for a
     * result, so returning from it does not reload the list.
     */
    @OnClick({R.id.llyt_back, R.id.tv_add_friend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_add_friend:

                startActivity(new Intent(this, AddFriendMainActivity.class));

                break;
        }
    }


    /**
     * The request code is not checked, so RESULT_OK from either the accept screen or the contact
     * screen (both started with code 1) reloads the list; any other result leaves it as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setNewFriendListView();
        }
    }
}
