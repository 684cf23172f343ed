/*
 * Walks EditNameActivity through each TYPE it serves, and then EditSignatureActivity, checking
 * that every save lands in the right server.db field. The nickname and platform number are reached
 * from UserInfoActivity. The group name (TYPE 3) and group nickname (TYPE 4) screens are started
 * directly with the group's id. Each save is awaited until the editor finishes before the Db
 * objects are read.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cy.ychat.android.R;
import com.cy.ychat.android.manager.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ychat.server.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Editing a name (nickname, platform number, group name, group nickname) and the signature. */
public class EditProfileTest extends AccountHelp {

    @Test
    public void eachKindOfNameIsSavedWhereItBelongs() {
        Db.User me = newUser("我");
        // Another user already holding "taken" makes the first platform-number attempt fail with
        // the already-used toast.
        newUser("别人").platformCode = "taken";
        Db.Group group = new Db.Group();
        synchronized (server.db) {
            group.groupId = server.db.nextId();
            group.groupName = "老群名";
            group.memberIds.add(me.userId);
            server.db.groups.put(group.groupId, group);
        }
        loginAs(me);
        UserInfoActivity profile = start(UserInfoActivity.class);
        answered();
        click(profile, R.id.flyt_nickname);
        EditNameActivity edit = next(profile, EditNameActivity.class);
        assertEquals("设置昵称", text(edit, R.id.tv_title));
        // Clearing the nickname hides the complete button, so an empty nickname cannot be saved.
        click(edit, R.id.iv_clear);
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.tv_complete).getVisibility());
        // Spaces are trimmed before saving, and the trimmed name is also returned in the result
        // under NAME.
        type(edit, R.id.edt_nickname, " 新名 ");
        click(edit, R.id.tv_complete);
        waitFor("the nickname", edit::isFinishing);
        assertEquals("新名", me.nickName);
        assertEquals("新名", shadowOf(edit).getResultIntent().getStringExtra(EditNameActivity.NAME));

        click(profile, R.id.flyt_platform_number);
        edit = next(profile, EditNameActivity.class);
        assertEquals("设置平台号", text(edit, R.id.tv_title));
        type(edit, R.id.edt_nickname, "taken");
        click(edit, R.id.tv_complete);
        waitToast("该平台号已被使用");
        type(edit, R.id.edt_nickname, "yc001");
        click(edit, R.id.tv_complete);
        waitFor("the platform number", edit::isFinishing);
        assertEquals("yc001", me.platformCode);

        // TYPE 3 with a group id renames that group.
        edit = start(EditNameActivity.class, new Intent().putExtra(EditNameActivity.TYPE, 3)
                .putExtra(EditNameActivity.ID, group.groupId).putExtra(EditNameActivity.NAME, group.groupName));
        assertEquals("设置群名称", text(edit, R.id.tv_title));
        type(edit, R.id.edt_nickname, "新群名");
        click(edit, R.id.tv_complete);
        waitFor("the group name", edit::isFinishing);
        assertEquals("新群名", group.groupName);

        // TYPE 4 sets the user's nickname in the group, kept in nickNames under the user's id, and
        // shows the extra message line.
        edit = start(EditNameActivity.class, new Intent().putExtra(EditNameActivity.TYPE, 4)
                .putExtra(EditNameActivity.ID, group.groupId));
        assertEquals("我在本群的昵称", text(edit, R.id.tv_title));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_msg).getVisibility());
        type(edit, R.id.edt_nickname, "群主大人");
        click(edit, R.id.tv_complete);
        waitFor("the group nickname", edit::isFinishing);
        assertEquals("群主大人", group.nickNames.get(me.userId));
    }

    @Test
    public void theSignatureIsSavedOnlyWhenChanged() {
        Db.User me = newUser("我");
        me.signature = "旧签名";
        loginAs(me);
        UserInfoActivity profile = start(UserInfoActivity.class);
        click(profile, R.id.flyt_signature);
        EditSignatureActivity edit = next(profile, EditSignatureActivity.class);
        assertEquals("旧签名", text(edit, R.id.edt_signature));
        // The counter shows characters left: 27 for the three-character signature and 26 for the
        // four-character one, which fits a limit of 30.
        assertEquals("27", text(edit, R.id.tv_num_left));
        // Complete stays hidden until the text differs from the saved signature.
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.tv_complete).getVisibility());
        type(edit, R.id.edt_signature, "天天开心");
        assertEquals("26", text(edit, R.id.tv_num_left));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_complete).getVisibility());
        click(edit, R.id.tv_complete);
        waitFor("the signature", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("天天开心", me.signature);
        // The new signature also reaches DataManager's user info, and the profile screen stays
        // open.
        assertEquals("天天开心", DataManager.getInstance().getUserInfo(RuntimeEnvironment.getApplication(), false, null).getSignature());
        assertFalse(profile.isFinishing());
    }
}
