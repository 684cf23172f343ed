/*
 * Covers `SelectFriendActivity` as its callers start it with different type numbers: a new group,
 * removing members, inviting, picking one, forwarding and sharing a link or an image, plus the
 * letter index bar. `select()` builds the intent from a type, an id, a prepared list and message
 * content; `list()` makes the `SortSelectFriend` items with the leading ones locked. `tap()` finds
 * a row by its shown name, and `complete()` reads the complete button's label. Group results are
 * checked in `server.db.groups`, and messages are read from `IMStore` under the receiving friend.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.SortSelectFriend;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.rc.message.ShareImageMessage;
import com.cy.ychat.android.rc.message.ShareUrlMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.IMStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import ychat.server.Db;

import static com.cy.ychat.android.activity.account.SelectFriendActivity.FRIENDS_LIST;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Choosing friends or members: for a new group, to remove, to invite, to pick one, to forward and to share to. */
public class SelectFriendTest extends AccountTest {

    private Db.User me, red, gang, li;

    /**
     * Three friends of `me`, who is then logged in.
     */
    private void friends() {
        me = newUser("我");
        red = newUser("Red");
        gang = newUser("Gang");
        li = newUser("Li");
        befriend(me, red);
        befriend(me, gang);
        befriend(me, li);
        loginAs(me);
    }

    /** The list a caller passes: these users as I see them, the first `locked` of them chosen and locked. */
    private ArrayList<SortSelectFriend> list(int locked, Db.User... users) {
        // Uses the list's current size as the item's index: with `list(1, red, gang, li)`, Red is
        // selected and cannot be changed, while Gang and Li start unselected and selectable.
        ArrayList<SortSelectFriend> list = new ArrayList<>();
        for (Db.User user : users) {
            SortSelectFriend item = new SortSelectFriend();
            item.setUserInfo(info(user, me));
            item.setCanSelect(list.size() >= locked);
            item.setSelected(list.size() < locked);
            list.add(item);
        }
        return list;
    }

    /** Started as its callers start it; `extras`: more names and values. */
    private static SelectFriendActivity select(int type, String id, ArrayList<SortSelectFriend> list, MessageContent content,
                                               String... extras) {
        Intent intent = new Intent().putExtra(SelectFriendActivity.TYPE, type).putExtra(SelectFriendActivity.ID, id)
                .putExtra(FRIENDS_LIST, list).putExtra(SelectFriendActivity.MESSAGE_CONTENT, content);
        // Extras go in name/value pairs; an odd count makes `extras[i + 1]` throw
        // `ArrayIndexOutOfBoundsException`.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(SelectFriendActivity.class, intent);
    }

    private static int rows(Activity select) {
        return ((ListView) select.findViewById(R.id.lv_data)).getAdapter().getCount();
    }

    private static void tap(Activity select, String name) {
        ListView list = select.findViewById(R.id.lv_data);
        for (int i = 0; i < rows(select); i++) {
            // `getView(i, null, list)` builds a fresh row for each position, so rows not laid out
            // on screen are found too; the name is read from `tv_msg`.
            if (name.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_msg)).getText().toString())) {
                tapRow(list, i);
                return;
            }
        }
        // No row showed that name.
        fail("no row " + name);
    }

    private static String complete(Activity select) {
        View complete = select.findViewById(R.id.tv_complete);
        // Null stands for a hidden button, which is how the tests see that not enough is chosen.
        return complete.getVisibility() == View.VISIBLE ? ((TextView) complete).getText().toString() : null;
    }

    /** Taps complete and waits for the screen to close. */
    private static void done(Activity select) {
        click(select, R.id.tv_complete);
        waitFor("the screen to close", select::isFinishing);
        // The screen must also report `RESULT_OK` to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }

    /** The group whose chat the screen opened after creating it. */
    private static Db.Group created(Activity select) {
        waitFor("the group chat", () -> shadowOf(select).peekNextStartedActivity() != null);
        // The first queued intent is the chat and the second must be main, so the order of the two
        // starts is checked here.
        Intent chat = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // The chat URI's `targetId` names the group and its `title` must equal the group's name.
        Db.Group group = server.db.groups.get(chat.getData().getQueryParameter("targetId"));
        assertEquals(group.groupName, chat.getData().getQueryParameter("title"));
        return group;
    }

    private Db.Group group(Db.User owner, Db.User... members) {
        Db.Group group = new Db.Group();
        group.groupId = server.db.nextId();
        group.ownerId = owner.userId;
        // Members are added in the order given; the owner is not added by itself, so callers pass
        // them again as a member.
        for (Db.User member : members) group.memberIds.add(member.userId);
        synchronized (server.db) {
            server.db.groups.put(group.groupId, group);
        }
        return group;
    }

    private List<Message> received(Db.User user) {
        // Messages in the private conversation with `me`, as stored for the receiving user.
        return IMStore.getInstance().getMessages(user.userId, Conversation.ConversationType.PRIVATE, me.userId);
    }

    @Test
    public void aGroupChatStartsWithTheTwoFriendsChosenFromMain() {
        friends();
        Context app = RuntimeEnvironment.getApplication();
        // The first call asks for the list to load; the test then polls the same getter until it
        // returns non-null.
        DataManager.getInstance().getFriendList(app, true, null);
        waitFor("the friend list", () -> DataManager.getInstance().getFriendList(app, false, null) != null);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.tv_add);
        clickText("发起群聊");
        SelectFriendActivity select = open(main, SelectFriendActivity.class);
        tap(select, "Red");
        // One choice is not enough for a new group from main: the button appears only with two.
        assertNull(complete(select));
        tap(select, "Gang");
        assertEquals("完成(2)", complete(select));
        click(select, R.id.tv_complete);
        Db.Group group = created(select);
        // Me comes first, then the chosen friends in name order (Gang before Red), not in the
        // order they were tapped.
        assertEquals(asList(me.userId, gang.userId, red.userId), group.memberIds);
        assertEquals("Gang、Red", group.groupName);
    }

    @Test
    public void aLockedFriendStaysInTheGroupWhileSearchAndChipsChangeTheChoice() {
        friends();
        SelectFriendActivity select = select(1, null, list(1, red, gang, li), null);
        // Red is locked, so tapping it changes nothing and the button stays hidden.
        tap(select, "Red");
        assertNull(complete(select));
        // Among Red, Gang and Li, only Li contains an L, leaving one row.
        type(select, R.id.edt_search, "L");
        assertEquals(1, rows(select));
        tap(select, "Li");
        // The count shows only the new choice; locked Red is not counted.
        assertEquals("完成(1)", complete(select));
        ViewGroup chips = select.findViewById(R.id.llyt_selectd_friends);
        // Tapping Li's chip removes the choice, so no chips remain and the button hides again.
        chips.getChildAt(0).performClick();
        assertEquals(0, chips.getChildCount());
        assertNull(complete(select));
        tap(select, "Li");
        click(select, R.id.tv_complete);
        // Locked Red ends up in the group next to the newly chosen Li.
        assertEquals(asList(me.userId, li.userId, red.userId), created(select).memberIds);
    }

    @Test
    public void theIndexBarJumpsToTheFirstFriendOfTheTouchedLetter() {
        me = newUser("我");
        List<Db.User> users = new ArrayList<>();
        // Two users per letter from A to K: 22 users in 11 letter groups.
        for (char c = 'A'; c <= 'K'; c++) users.addAll(asList(newUser(c + "a"), newUser(c + "b")));
        loginAs(me);
        SelectFriendActivity select = select(0, null, list(0, users.toArray(new Db.User[0])), null);
        waitFor("the list", () -> true);
        ListView list = select.findViewById(R.id.lv_data);
        touchIndex(select.findViewById(R.id.cub_index), 1, 11);
        assertEquals("B", text(select, R.id.tv_dialog));
        // With two friends per letter and no rows before A, a letter's first friend sits at twice
        // its place: B (place 1) gives 2 and F (place 5) gives 10.
        assertEquals(2, list.getFirstVisiblePosition());
        touchIndex(select.findViewById(R.id.cub_index), 5, 11);
        assertEquals(10, list.getFirstVisiblePosition());
    }

    @Test
    public void theOwnerRemovesTheChosenMembers() {
        friends();
        Db.Group group = group(me, me, red, gang);
        ArrayList<SortSelectFriend> members = list(0, me, red, gang);
        // Me stays unselected but cannot be chosen.
        members.get(0).setCanSelect(false); // as the group's detail screen locks me
        SelectFriendActivity select = select(2, group.groupId, members, null);
        // The tap on me is ignored, so only Red counts in the label below.
        tap(select, "我");
        tap(select, "Red");
        assertEquals("删除(1)", complete(select));
        done(select);
        // Red is gone; the owner and Gang remain in their original order.
        assertEquals(asList(me.userId, gang.userId), group.memberIds);
    }

    @Test
    public void invitedFriendsJoinAtOnceOrWaitForTheOwner() {
        friends();
        Db.Group mine = group(me, me, red);
        // Red is already a member, so it is passed locked.
        SelectFriendActivity select = select(3, mine.groupId, list(1, red, gang, li), null);
        tap(select, "Gang");
        assertEquals("完成(1)", complete(select));
        done(select);
        assertEquals(asList(me.userId, red.userId, gang.userId), mine.memberIds);
        // In a group without the owner-approval setting, Gang joins at once and no waiting toast
        // is shown.
        assertNotEquals("邀请成功，等待群主确认", toast());

        Db.Group reds = group(red, red, me);
        // With `needInvite` set to 1 in Red's group, Li is only put on the pending list.
        reds.needInvite = 1;
        SelectFriendActivity invite = select(3, reds.groupId, list(1, red, gang, li), null);
        tap(invite, "Li");
        done(invite);
        assertEquals("邀请成功，等待群主确认", toast());
        assertEquals(asList(li.userId), reds.pendingIds);
    }

    @Test
    public void oneMemberIsPickedWithATap() {
        friends();
        SelectFriendActivity select = select(4, null, list(0, red, gang), null);
        tap(select, "Gang");
        // Picking one finishes the screen on the tap itself, without the complete button.
        assertTrue(select.isFinishing());
        // The result carries the pick as a list under `FRIENDS_LIST`, holding exactly one user.
        List<UserInfo> picked = (List<UserInfo>) shadowOf(select).getResultIntent().getSerializableExtra(FRIENDS_LIST);
        assertEquals(gang.userId, picked.get(0).getUserId());
        assertEquals(1, picked.size());
    }

    @Test
    public void aForwardedMessageGoesToTheConfirmedFriend() {
        friends();
        // Making the friendship again with the note 红红 makes the row and the confirmation show
        // that name instead of Red.
        server.db.makeFriends(me, red, "红红", "");
        SelectFriendActivity select = select(5, null, list(0, red, gang), TextMessage.obtain("转给你"));
        tap(select, "红红");
        assertTrue(shown("发送消息给 红红"));
        clickText("发送");
        waitToast("发送成功");
        // The forwarded text is the first message Red receives.
        assertEquals("转给你", ((TextMessage) received(red).get(0).getContent()).getContent());
        assertTrue(select.isFinishing());
    }

    @Test
    public void aSharedLinkGoesWithTheNoteAndAnImageAlone() {
        friends();
        SelectFriendActivity select = select(6, null, list(0, red, gang),
                ShareUrlMessage.obtain("好文章", "", "http://example.com/a", null, null, "微博"), "shareTitle", "好文章", "shareAppName", "微博");
        tap(select, "Red");
        assertTrue(shown("[分享链接]好文章"));
        ((EditText) dialog().findViewById(R.id.editText)).setText("看看");
        clickText("发送");
        waitFor("the choice to stay", () -> shown("留在荳聊"));
        // The link arrives first and the typed note follows as a separate text message.
        assertTrue(received(red).get(0).getContent() instanceof ShareUrlMessage);
        assertEquals("看看", ((TextMessage) received(red).get(1).getContent()).getContent());
        clickText("留在荳聊");
        // Choosing to stay opens main and finishes the share screen.
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());

        SelectFriendActivity image = select(7, null, list(0, red, gang), ShareImageMessage.obtain("http://example.com/i.png", null, "微博"),
                "thumbUrl", "http://example.com/t.png", "shareAppName", "微博");
        tap(image, "Gang");
        clickText("发送");
        waitFor("the choice to go back", () -> shown("返回微博"));
        clickText("返回微博");
        // Going back to the sharing app starts nothing and only sets `RESULT_OK`.
        assertNull(shadowOf(image).getNextStartedActivity());
        assertEquals(Activity.RESULT_OK, shadowOf(image).getResultCode());
        // With no note typed, Gang receives just the image.
        assertEquals(1, received(gang).size());
    }
}
