/*
 * Checks the phone-contacts screen, which matches address-book numbers against accounts.
 * `PhoneBook` is a minimal ContentProvider registered under the contacts authority before each
 * test: `contact()` inserts rows through the resolver, and `query` returns every row with the
 * requested columns. The main test seeds a friend, an addable account, an unregistered mobile and
 * a landline. It then checks the row labels, the invite SMS, opening a friend, adding an account
 * and search. The other test shows that an address book with no mobile numbers closes the screen.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.pojo.UserInfoBrief;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Matching the phone's address book against the accounts. */
public class PhoneContactsTest extends AccountHelp {

    /** The phone's contacts provider: phone rows as inserted. */
    public static class PhoneBook extends ContentProvider {
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are kept as given whatever the URI, and the same URI is returned.
            rows.add(values);
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : rows) {
                Object[] values = new Object[projection.length];
                // Columns follow the projection; a column a row never got comes back null from
                // `ContentValues.get`.
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phoneBook() {
        // Registering under `ContactsContract.AUTHORITY` makes resolver calls on
        // `Phone.CONTENT_URI` reach `PhoneBook`.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    private static void contact(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    @Test
    public void contactsShowAsAddedAddOrInviteAndCanBeAddedAndFiltered() {
        Db.User me = newUser("我");
        Db.User zhang = newUser("老张");
        Db.User li = newUser("小李");
        li.needVerifyWhenAddMe = 0;
        befriend(me, zhang);
        String p = li.mobilePhone;
        contact("张三", zhang.mobilePhone);
        // Li's number is split with a space and a dash, so 13800000000 becomes "138 0000-0000";
        // the screen must still match it to the account.
        contact("李四", p.substring(0, 3) + " " + p.substring(3, 7) + "-" + p.substring(7));
        contact("王五", "13700000001");
        // A landline, which the screen must leave out (asserted below).
        contact("座机", "010-12345678");
        loginAs(me);
        AddFreindPhoneContactsActivity contacts = start(AddFreindPhoneContactsActivity.class);
        ListView list = contacts.findViewById(R.id.lv_data);
        inRow(list, "张三", "已添加");
        inRow(list, "张三", "荐聊：老张");
        // An unregistered mobile is offered an invite, and tapping it opens an SMS to that number.
        inRow(list, "王五", "邀请").performClick();
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals("smsto:13700000001", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("畅快荐聊"));
        assertNull(withText(list, "座机"));

        row(list, "张三").performClick();
        // Tapping a friend's row opens their info screen, carrying a `UserInfoBrief` with that
        // friend's id.
        assertEquals(zhang.userId, ((UserInfoBrief) next(contacts, ContactInfoActivity.class).getIntent()
                .getSerializableExtra("user_info_brief")).getUserId());
        View add = inRow(list, "李四", "添加"), row = row(list, "李四");
        int[] at = new int[2], rowAt = new int[2];
        add.getLocationOnScreen(at);
        row.getLocationOnScreen(rowAt);
        int bar = contacts.findViewById(R.id.cub_index).getWidth(); // drawn over the rows' right end
        // The button's right edge must end before the bar starts: with a row at x 0, width 720 and
        // a 40-wide bar, the button has to end by x 680.
        assertTrue("the index bar covers 添加", bar > 0 && at[0] + add.getWidth() <= rowAt[0] + row.getWidth() - bar);
        add.performClick();
        AddFriendSendRequestActivity send = next(contacts, AddFriendSendRequestActivity.class);
        // The add screen is given Li's account id, not the address-book entry.
        assertEquals(li.userId, send.getIntent().getStringExtra(AddFriendSendRequestActivity.USER_ID));
        click(send, R.id.tv_complete);
        waitToast("添加成功");
        back(contacts, send);
        // After the request succeeds and the user comes back, Li's row shows as added.
        inRow(list, "李四", "已添加");

        click(contacts, R.id.flyt_search);
        // Typing "zhang" finds 张三, so search also matches the romanised form of names.
        type(contacts, R.id.edt_search, "zhang");
        row(list, "张三");
        assertEquals(2, list.getAdapter().getCount()); // the search header and 张三
    }

    @Test
    public void anAddressBookWithoutMobileNumbersClosesTheScreen() {
        // The only contact is a landline, so nothing in the address book counts.
        contact("座机", "010-12345678");
        loginAs(newUser("我"));
        Activity contacts = start(AddFreindPhoneContactsActivity.class);
        // Read with `toast()` straight after the start, with no waiting.
        assertEquals("手机通讯录为空", toast());
        assertTrue(contacts.isFinishing());
    }
}
