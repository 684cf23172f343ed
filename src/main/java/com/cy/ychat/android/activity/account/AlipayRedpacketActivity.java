/*
 * Lists the current user's collected items, each with the sender's avatar, nickname, time and
 * image, and opens CollectionDetailActivity with that item's image URL when a row is tapped.
 * onCreate binds views, reads the launch extras in init and then calls loadData, which fetches the
 * list once. The activity and its adapter share one list, so replacing the list's contents and
 * notifying the adapter refreshes the screen. When launched with isFromChat set, the conversation
 * type and target id are also read and forwarded on every row tap.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.CollectionItem;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultCollectionList;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AlipayRedpacketActivity extends BaseActivity {

    @BindView(R.id.llyt_back)
    LinearLayout llyt_back;
    @BindView(R.id.lv_my_collections)
    ListView lv_my_collections;

    /**
     * The same instance is handed to the adapter, so loadData changes it in place rather than
     * replacing it.
     */
    private List<CollectionItem> mDataList = new ArrayList<>();
    private CollectionListAdapter mAdapter;

    /**
     * 是否来自聊天页面
     */
    private boolean isFromChat = false;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_redpacket);
        ButterKnife.bind(this);
        init();
        loadData();
    }

    private void init() {
        // conversationType and targetId are read only when this flag is true. Otherwise they stay
        // null and are never forwarded.
        isFromChat = getIntent().getBooleanExtra("isFromChat", false);
        if (isFromChat) {
            conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
            targetId = getIntent().getStringExtra("targetId");
        }
        lv_my_collections.setAdapter(mAdapter = new CollectionListAdapter(mActivity, mDataList));
    }

    private void loadData() {
        // A network error or an unsuccessful result both close the activity after telling the
        // user.
        HttpUtils.get(mActivity, Consts.GET_MY_COLLECTION_PATH, new HttpUtils.ResultCallback<ResultCollectionList>
                () {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                finish();
            }

            @Override
            public void onResponse(Call call, ResultCollectionList result) {
                if (result.isSuccessful()) {
                    // Clearing before addAll replaces the rows instead of appending: two loads of
                    // 3 items leave 3 rows, not 6.
                    mDataList.clear();
                    mDataList.addAll(result.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ResultBase.handleError(mActivity, result);
                    finish();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @OnClick(R.id.llyt_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
        }
    }

    /**
     * A non-static inner class, so row click listeners can read the outer activity's isFromChat,
     * targetId and conversationType.
     */
    public class CollectionListAdapter extends BaseAdapter {

        private Activity mActivity;
        private List<CollectionItem> mDataList;

        public CollectionListAdapter(Activity activity, List<CollectionItem> list) {
            mActivity = activity;
            mDataList = list;
        }

        @Override
        public int getCount() {
            // Row count comes from the shared list, so it follows loadData's changes after
            // notifyDataSetChanged.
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
            // A row is inflated only when no recycled view is offered. Its ViewHolder is stored in
            // the view's tag and reused afterwards.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_collection, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is set again on each call, because a recycled row still shows the
            // previous item's data.
            final CollectionItem item = mDataList.get(position);
            holder.tv_nickname.setText(item.getFromUserNickName());
            holder.tv_timestamp.setText(DateUtils.getTimeShowString(item.getCreateTime(), false));
            Glide.with(mActivity).load(item.getFromUserHeadPortrait()).into(holder.riv_avatar);
            Glide.with(mActivity).load(item.getImage()).into(holder.iv_collection);

            // A fresh listener captures this position's item, so a recycled row opens the item now
            // shown, not the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two intents differ only in the targetId and conversationType extras,
                    // which are added only when the screen came from a chat.
                    if(isFromChat) {
                        mActivity.startActivity(new Intent(mActivity, CollectionDetailActivity.class)
                                .putExtra("imgUrl", item.getImage())
                                .putExtra("isFromChat", isFromChat)
                                .putExtra("targetId", targetId)
                                .putExtra("conversationType", conversationType));
                    } else {
                        mActivity.startActivity(new Intent(mActivity, CollectionDetailActivity.class).
                                putExtra("imgUrl", item.getImage()).putExtra("isFromChat", isFromChat));
                    }
                }
            });
            return convertView;
        }

        /**
         * Looks up a row's four subviews once, when the row is inflated, so getView does not
         * search for them on every call.
         */
        class ViewHolder {

            @BindView(R.id.riv_avatar)
            RoundedImageView riv_avatar;
            @BindView(R.id.tv_nickname)
            TextView tv_nickname;
            @BindView(R.id.tv_timestamp)
            TextView tv_timestamp;
            @BindView(R.id.iv_collection)
            ImageView iv_collection;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
