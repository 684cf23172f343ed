/*
 * Shows the friend list and a new-friend row whose label counts pending incoming requests. On view
 * creation it builds an adapter over mDataList, subscribes to the event bus and calls both event
 * handlers once to load data. Later UpdateFriendsList or UpdateNewFriendsList events reload from
 * the server through DataManager. The adapter and the refresh callback share mDataList, so the
 * list is refilled in place. Tapping the row opens the new-friend screen.
 */
package com.cy.ychat.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.AddFriendNewFriendListActivity;
import com.cy.ychat.android.activity.account.BlackListActivity;
import com.cy.ychat.android.common.EventType;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.ResultNewFriend;
import com.cy.ychat.android.pojo.UserInfo;

import java.util.ArrayList;
import java.util.List;

import io.rong.eventbus.EventBus;

/**
 * 通讯录：新的朋友（待验证的申请数）与好友列表
 */
public class ContactsFragment extends BaseFragment {

    @BindView(R.id.tv_new_friend)
    TextView tvNewFriend;
    @BindView(R.id.lv_data)
    ListView lvData;

    /**
     * The adapter holds this same instance, so updates clear and refill it and never swap the
     * reference.
     */
    private final List<UserInfo> mDataList = new ArrayList<>();
    private BlackListActivity.BlackAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new BlackListActivity.BlackAdapter(mActivity, mDataList);
        lvData.setAdapter(mAdapter);
        // Registration lasts from onViewCreated to onDestroyView, the same span in which the bound
        // views these handlers touch exist.
        EventBus.getDefault().register(this);
        // These direct calls trigger the first load. Each handler passes true, which forces a
        // server fetch instead of using the cache.
        onEventMainThread(new EventType.UpdateFriendsList());
        onEventMainThread(new EventType.UpdateNewFriendsList());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventType.UpdateFriendsList event) {
        DataManager.getInstance().getFriendList(mActivity, true, new DataManager.OnGetInfoCallBack<List<UserInfo>>() {
            @Override
            public void onResponse(List<UserInfo> result) {
                mDataList.clear();
                mDataList.addAll(result);
                // Needed because the list was changed in place and the adapter is not told
                // otherwise.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    public void onEventMainThread(EventType.UpdateNewFriendsList event) {
        DataManager.getInstance().getNewFriendList(mActivity, true, new DataManager.OnGetInfoCallBack<List<ResultNewFriend.NewFriendItem>>() {
            @Override
            public void onResponse(List<ResultNewFriend.NewFriendItem> result) {
                // Only received requests still pending are counted: makingStatus 0 and isSender 0.
                // For example, items (0,0), (0,1) and (1,0) give count 1 and the label 新的朋友（1）.
                int count = 0;
                for (ResultNewFriend.NewFriendItem item : result) {
                    if (item.getMakingStatus() == 0 && item.getIsSender() == 0) count++;
                }
                tvNewFriend.setText(count == 0 ? "新的朋友" : "新的朋友（" + count + "）");
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    @OnClick(R.id.tv_new_friend)
    public void onViewClicked() {
        startActivity(new Intent(mActivity, AddFriendNewFriendListActivity.class));
    }
}
