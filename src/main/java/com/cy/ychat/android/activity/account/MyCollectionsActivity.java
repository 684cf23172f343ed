/*
 * Shows the user's collected images, fetched from the server, and lets each one be deleted by
 * swipe or opened in CollectionDetailActivity. onCreate binds the views, reads the launch extras
 * and connects the adapter. loadData then fills mDataList, which the activity and
 * CollectionListAdapter share as one list object. A row's delete button calls back through
 * onSwipeListener to deleteCollectionImage, which removes the row once the server agrees. When the
 * screen was opened from a chat, a detail screen that returns RESULT_OK for request 999 also
 * closes this list.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.cy.ychat.android.pojo.RequestDelCollectImage;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultCollectionList;
import com.cy.ychat.android.pojo.ResultDelCollection;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MyCollectionsActivity extends BaseActivity {

    @BindView(R.id.llyt_back)
    LinearLayout llyt_back;
    @BindView(R.id.lv_my_collections)
    ListView lv_my_collections;

    private CollectionListAdapter mAdapter;
    /**
     * The adapter holds this same list object, so the list is only changed in place and never
     * reassigned.
     */
    private List<CollectionItem> mDataList = new ArrayList<>();

    /**
     * targetId and conversationType are read only when isFromChat is true and otherwise stay null;
     * they are passed on to the detail screen.
     */
    private boolean isFromChat = false; //true 表示从聊天界面进入该页面
    private String targetId; //聊天界面进入该页面发消息给指定好友，targetId为对方id
    private Conversation.ConversationType conversationType; //会话类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collections);
        ButterKnife.bind(MyCollectionsActivity.this);
        init();
        loadData();
    }

    private void init() {
        // Defaults to false, so a launch without extras gives the plain browsing mode.
        isFromChat = getIntent().getBooleanExtra("isFromChat", false);
        if (isFromChat){
            conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
            targetId = getIntent().getStringExtra("targetId");
        }

        mAdapter = new CollectionListAdapter(mActivity, mDataList);
        // The adapter reports only a row position; deleteCollectionImage turns it into an item
        // straight away.
        mAdapter.setOnDelListener(new onSwipeListener() {
            @Override
            public void onDel(int pos) {
                deleteCollectionImage(pos);
            }
        });
        lv_my_collections.setAdapter(mAdapter);
    }

    /**
     * Deletes on the server by msgId. The local row of that item is removed only after a
     * successful response, at its index then (an earlier deletion may have moved it).
     */
    private void deleteCollectionImage(final int position) {
        RequestDelCollectImage requestDelCollectImage = new RequestDelCollectImage(this);
        final CollectionItem item = mDataList.get(position);
        requestDelCollectImage.setMsgId(item.getMsgId());
        HttpUtils.postJson(Consts.DELETE_COLLECTION_IMAGE, requestDelCollectImage, new HttpUtils.ResultCallback<ResultDelCollection>() {
            @Override
            public void onError(Call call, Exception e) {
                // A network failure leaves the row in place and only shows a toast.
                ToastUtils.showShort(MyCollectionsActivity.this, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultDelCollection result) {
                if (result.isSuccessful()) {
                    mAdapter.notifyItemRemoved(mDataList.indexOf(item));
                    ToastUtils.showShort(MyCollectionsActivity.this, "删除收藏成功");
                } else {
                    // A refusal from the server goes to ResultBase.handleError and also leaves the
                    // row in place.
                    ResultBase.handleError(MyCollectionsActivity.this, result);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadData() {
        // The list is replaced only on success. Any failure shows a message and closes the screen
        // rather than leaving an empty list open.
        HttpUtils.get(mActivity, Consts.GET_MY_COLLECTION_PATH, new HttpUtils.ResultCallback<ResultCollectionList>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                MyCollectionsActivity.this.finish();
            }

            @Override
            public void onResponse(Call call, ResultCollectionList result) {
                if (result.isSuccessful()) {
                    // clear plus addAll keeps the list object that the adapter holds.
                    mDataList.clear();
                    mDataList.addAll(result.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ResultBase.handleError(mActivity, result);
                    MyCollectionsActivity.this.finish();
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
                this.finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 999 is the request code the adapter uses when the screen was opened from a chat;
        // RESULT_OK from the detail screen then closes this list as well.
        if (requestCode == 999){
            if (resultCode == RESULT_OK){

                MyCollectionsActivity.this.finish();
            }
        }
    }

    /**
     * Callback from a row's delete button to the activity, carrying the position the row had when
     * it was drawn.
     */
    public interface onSwipeListener {
        void onDel(int pos);
    }

    /**
     * An inner, non-static class, so rows can read the activity's isFromChat, targetId and
     * conversationType when opening details.
     */
    public class CollectionListAdapter extends BaseAdapter {

        private Activity mActivity;
        private List<CollectionItem> mDataList;

        private onSwipeListener mOnSwipeListener;

        public CollectionListAdapter(Activity activity, List<CollectionItem> dataList) {
            this.mActivity = activity;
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

        /**
         * Removes the element at the given index from the shared list, then redraws the list.
         */
        public void notifyItemRemoved(int position) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a newly inflated view gets a ViewHolder stored in its tag, and a
            // reused view gets its holder back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_collection, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every listener is set again on each call, so a recycled row acts on the position it
            // now shows.
            final CollectionItem item = mDataList.get(position);
            final ViewHolder finalHolder = holder;
            holder.tv_nickname.setText(item.getFromUserNickName());
            // createTime goes through Long.valueOf, so it must be a decimal number string; a
            // non-numeric value throws here.
            holder.tv_timestamp.setText(DateUtils.getTimeShowString(Long.valueOf(item.getCreateTime()),false));
            Glide.with(mActivity)
                    .load(item.getFromUserHeadPortrait())
                    .into(holder.riv_avatar);
            Glide.with(mActivity)
                    .load(item.getImage())
                    .into(holder.iv_collection);
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the button does nothing and the menu stays open.
                    // Otherwise the swipe menu is closed before the delete request starts.
                    if (mOnSwipeListener != null) {
                        finalHolder.itemview.quickClose();
                        mOnSwipeListener.onDel(position);
                    }
                }
            });
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //单击事件，显示详情
                    if (isFromChat){
                        // From a chat, the detail screen also receives the chat target and is
                        // started for result 999, which onActivityResult uses to close this list.
                        mActivity.startActivityForResult(new Intent(mActivity, CollectionDetailActivity.class)
                                .putExtra("imgUrl", item.getImage())
                                .putExtra("isFromChat", isFromChat)
                                .putExtra("targetId", targetId)
                                .putExtra("conversationType", conversationType), 999);
                    }else {
                        mActivity.startActivity(new Intent(mActivity, CollectionDetailActivity.class)
                                .putExtra("imgUrl", item.getImage())
                                .putExtra("isFromChat", isFromChat));
                    }
                }
            });
            return convertView;
        }

        public onSwipeListener getOnDelListener() {
            return mOnSwipeListener;
        }

        public void setOnDelListener(onSwipeListener onDelListener) {
            this.mOnSwipeListener = onDelListener;
        }

        /**
         * Holds a row's views, bound by ButterKnife once for each inflated row.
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

            @BindView(R.id.btnDelete)
            Button btnDelete;
            @BindView(R.id.itemview)
            SwipeMenuLayout itemview;

            @BindView(R.id.ll_item)
            LinearLayout ll_item;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
