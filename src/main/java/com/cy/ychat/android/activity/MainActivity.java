/*
 * Home screen with three tabs (conversations, contacts, me) sharing one content frame, plus search
 * and an add menu. onCreate clears the first-start state, warms the friend and group caches, shows
 * the first tab and checks for updates. showTab creates each tab's fragment on first use and swaps
 * it into the frame. The add menu either starts group creation from the cached friend list or
 * opens the add-friend screen.
 */
package com.cy.ychat.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.account.AddFriendMainActivity;
import com.cy.ychat.android.activity.account.SelectFriendActivity;
import com.cy.ychat.android.activity.conversion.SearchAllActivity;
import com.cy.ychat.android.fragment.ContactsFragment;
import com.cy.ychat.android.fragment.MeFragment;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.BottomPopupDialog;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 主页：消息、通讯录、我
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tab_chat)
    TextView tvTabChat;
    @BindView(R.id.tv_tab_contacts)
    TextView tvTabContacts;
    @BindView(R.id.tv_tab_me)
    TextView tvTabMe;

    /**
     * One slot per tab: 0 conversations, 1 contacts, 2 me. Each slot is filled on first show and
     * reused, so a tab keeps its fragment instance across switches.
     */
    private final Fragment[] mFragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Records that the app has now been started; WelcomeActivity reads isFirstStartApp to
        // decide whether to show FirstActivity.
        AppManager.getInstance().setFirstStartApp(this, false);
        // 其他页面读好友、群组的缓存，这里先取一次
        DataManager.getInstance().getFriendList(this, true, null);
        DataManager.getInstance().getGroupList(this, true, null);
        showTab(0);
        AppManager.getInstance().checkUpdate(this, false);
    }

    private void showTab(int index) {
        if (mFragments[index] == null) {
            // Any index other than 0 or 1 builds MeFragment, but an index of 3 or more already
            // fails on the array access above, so callers pass only 0 to 2.
            mFragments[index] = index == 0 ? new ConversationListFragment()
                    : index == 1 ? new ContactsFragment() : new MeFragment();
        }
        // replace removes whatever fragment is in flyt_content, so only one tab's fragment is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.flyt_content, mFragments[index]).commit();
        // The tab views follow the same order as mFragments. For example, showTab(1) selects
        // tvTabContacts, deselects the other two and copies the contacts tab's text into the
        // title.
        TextView[] tabs = {tvTabChat, tvTabContacts, tvTabMe};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        tvTitle.setText(tabs[index].getText());
    }

    @OnClick({R.id.tv_tab_chat, R.id.tv_tab_contacts, R.id.tv_tab_me, R.id.tv_search, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_chat:
                showTab(0);
                break;
            case R.id.tv_tab_contacts:
                showTab(1);
                break;
            case R.id.tv_tab_me:
                showTab(2);
                break;
            case R.id.tv_search:
                startActivity(new Intent(mActivity, SearchAllActivity.class));
                break;
            case R.id.tv_add:
                // Option 0 starts a group chat and any other option opens add-friend; the dialog
                // is dismissed before either action.
                new BottomPopupDialog(mActivity, new String[]{"发起群聊", "添加朋友"}, new BottomPopupDialog.OnOptionClickListener() {
                    @Override
                    public void onOptionClick(BottomPopupDialog dialog, int which) {
                        dialog.dismiss();
                        if (which == 0) {
                            createGroup();
                        } else {
                            startActivity(new Intent(mActivity, AddFriendMainActivity.class));
                        }
                    }
                }).show();
                break;
        }
    }

    /**
     * 从好友中选人建群
     */
    private void createGroup() {
        List<UserInfo> friendList = DataManager.getInstance().getFriendList(mActivity, false, null, true);
        // A null or empty friend list stops here with a toast, so SelectFriendActivity is never
        // opened with no one to pick.
        if (friendList == null || friendList.size() == 0) {
            ToastUtils.showShort(mActivity, "没有添加联系人");
            return;
        }
        // Each friend is wrapped in SortSelectFriend, the element type passed in the FRIENDS_LIST
        // extra, and the whole list travels in the intent.
        ArrayList<SortSelectFriend> sortList = new ArrayList<>();
        for (UserInfo info : friendList) {
            SortSelectFriend item = new SortSelectFriend();
            item.setUserInfo(info);
            sortList.add(item);
        }
        Intent intent = new Intent(mActivity, SelectFriendActivity.class);
        intent.putExtra(SelectFriendActivity.TYPE, 0);
        intent.putExtra(SelectFriendActivity.FRIENDS_LIST, sortList);
        startActivity(intent);
    }
}
