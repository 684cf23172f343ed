/*
 * Shows the user's blacklist in a list. On creation it shows a loading dialog, fetches the list
 * over HTTP and refills a list that it shares with the adapter. Tapping a row opens that contact's
 * info screen for a result, and a RESULT_OK reply makes the screen fetch the list again. If a
 * fetch fails or the server reports no success, the screen shows a message and closes.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultBlackList;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 类描述：黑名单界面
 */
public class BlackListActivity extends BaseActivity {

    @BindView(R.id.tv_back) TextView tvBack;
    @BindView(R.id.llyt_back) LinearLayout llytBack;
    @BindView(R.id.lv_data) ListView lvData;

    private BlackAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so the list is changed in place with clear and
     * addAll and never reassigned; a new list would leave the adapter showing the old one.
     */
    private List<UserInfo> mDataList = new ArrayList<>();

    private MaterialDialog mDlgLoading;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        // The views must be bound before init, because init sets the adapter on lvData.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mDlgLoading = CustomDialog.loading(this);
        mAdapter = new BlackAdapter(this, mDataList);
        lvData.setAdapter(mAdapter);
        // Only the first load shows the loading dialog; a refresh started from onActivityResult
        // fetches without showing it.
        mDlgLoading.show();
        getBlackList();
    }

    private void getBlackList() {

        HttpUtils.get(mActivity, Consts.GET_BLACK_LIST_PATH, new HttpUtils.ResultCallback<ResultBlackList>() {

            @Override
            public void onError( Call call, Exception e ) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                finish();
            }

            @Override
            public void onResponse( Call call, ResultBlackList result ) {
                // On success the old rows are replaced rather than merged. A null blacklist leaves
                // the list empty, so a refresh from 3 entries to a null result shows 0 rows.
                if (result.isSuccessful()) {
                    mDataList.clear();
                    List<UserInfo> list = result.getData().getBlackUsers();
                    if (list != null) {
                        mDataList.addAll(list);
                    }
                    // Notifying after the change makes the ListView read getCount again and
                    // redraw.
                    mAdapter.notifyDataSetChanged();

                } else {
                    // Any error the server reports is shown through handleError, and the screen
                    // then closes rather than showing a stale or empty list.
                    ResultBase.handleError(mActivity, result);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the loading dialog from the callback's finish hook, so it is not left
                // open after an error or a response.
                mDlgLoading.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK triggers a reload, whatever the request code;
        // row taps start the child with RESULT_FIRST_USER.
        if (resultCode == RESULT_OK) {
            // 刷新黑名单
            getBlackList();
        }
    }

    @OnClick(R.id.llyt_back) public void onViewClicked() {
        finish();
    }

    /**
     * Reads rows straight from the list passed in, so it reflects any change once
     * notifyDataSetChanged is called.
     */
    public static class BlackAdapter extends BaseAdapter {

        private Activity mActivity;
        private List<UserInfo> mDataList;

        public BlackAdapter( Activity activity, List<UserInfo> dataList ) {
            this.mActivity = activity;
            this.mDataList = dataList;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem( int position ) {
            return null;
        }

        @Override
        public long getItemId( int position ) {
            return 0;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view exists; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_contacts, parent, false);
                holder = new ViewHolder(convertView);
                // The letter header from the shared contacts layout is hidden once at inflation,
                // and recycled rows come only from this adapter, so it stays hidden.
                holder.tvLetter.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserInfo item = mDataList.get(position);
            // The note name wins whenever it is not null, even if it is empty. With note "Boss"
            // and nickname "Li", the row shows "Boss"; with a null note it shows "Li".
            final String showName = item.getNoteName() == null ? item.getNickName() : item.getNoteName();
            holder.tvName.setText(showName);
            BitmapUtils.displayAvatar(mActivity, item.getHeadPortrait(), holder.rivAvatar);

            // The listener is set again on every bind, so a recycled row opens the user now at
            // this position and not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick( View v ) {
                    Intent intent = new Intent(mActivity, ContactInfoActivity.class);
                    UserInfoBrief userInfoBrief = new UserInfoBrief();
                    userInfoBrief.setUserId(item.getUserId());
                    userInfoBrief.setShowName(showName);
                    userInfoBrief.setHeadPortrait(item.getHeadPortrait());

                    intent.putExtra("user_info_brief", userInfoBrief);
                    // The child is started from the host activity, so its result reaches
                    // BlackListActivity.onActivityResult.
                    mActivity.startActivityForResult(intent, Activity.RESULT_FIRST_USER);
                }
            });

            return convertView;
        }

        static class ViewHolder {
            @BindView(R.id.tv_letter) TextView tvLetter;
            @BindView(R.id.riv_avatar) RoundedImageView rivAvatar;
            @BindView(R.id.tv_name) TextView tvName;

            ViewHolder( View view ) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
