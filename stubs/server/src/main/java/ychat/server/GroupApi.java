// Stand-in for the app's backend: groups, members, notices and joining by QR code.
package ychat.server;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static ychat.server.StubServer.Fail;

class GroupApi {

    static void register(StubServer s) {
        Db db = s.db;
        s.route("/group/getGroupList", req -> {
            Db.User me = req.user();
            List<Object> list = new ArrayList<>();
            for (Db.Group group : db.groups.values()) {
                if (group.memberIds.contains(me.userId)) list.add(info(db, group, me, false));
            }
            return list;
        });
        s.route("/group/getGroupInfo", req -> {
            Db.User me = req.user();
            return info(db, member(db, req.need("groupId"), me), me, true);
        });
        s.route("/group/getGroupUserInfo", req -> {
            Db.User me = req.user();
            return members(db, member(db, req.need("groupId"), me), me);
        });
        // The creator and the chosen users; the creator owns it.
        s.route("/group/createGroup", req -> {
            Db.User me = req.user();
            Db.Group group = new Db.Group();
            group.groupId = db.nextId();
            group.ownerId = me.userId;
            group.memberIds.add(me.userId);
            List<String> names = new ArrayList<>();
            for (String id : FriendApi.list(req, "userIds")) {
                Db.User user = db.user(id);
                if (!group.memberIds.contains(id)) {
                    group.memberIds.add(id);
                    names.add(user.nickName);
                }
            }
            String name = req.str("groupName");
            group.groupName = name == null || name.isEmpty() ? String.join("、", names) : name;
            db.groups.put(group.groupId, group);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("groupId", group.groupId);
            data.put("groupName", group.groupName);
            return data;
        });
        // With needInvite on, a member's (not the owner's) invitations wait for the owner.
        s.route("/group/inviteUserJoinGroup", req -> {
            Db.User me = req.user();
            Db.Group group = member(db, req.need("groupId"), me);
            boolean wait = group.needInvite == 1 && !me.userId.equals(group.ownerId);
            for (String id : FriendApi.list(req, "userIds")) {
                db.user(id);
                List<String> to = wait ? group.pendingIds : group.memberIds;
                if (!group.memberIds.contains(id) && !to.contains(id)) to.add(id);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("isNeedGroupCreaterSure", wait ? 1 : 0);
            return data;
        });
        s.route("/group/deleteGroupMember", req -> {
            Db.User me = req.user();
            Db.Group group = owned(db, req.need("groupId"), me, "只有群主可以删除群成员");
            for (String id : FriendApi.list(req, "userIds")) {
                if (id.equals(group.ownerId)) continue;
                group.memberIds.remove(id);
                group.nickNames.remove(id);
            }
            return null;
        });
        // An owner who leaves hands the group to the next member; an empty group is gone.
        s.route("/group/leaveGroup", req -> {
            Db.User me = req.user();
            Db.Group group = member(db, req.need("groupId"), me);
            group.memberIds.remove(me.userId);
            group.nickNames.remove(me.userId);
            if (group.memberIds.isEmpty()) {
                db.groups.remove(group.groupId);
            } else if (me.userId.equals(group.ownerId)) {
                group.ownerId = group.memberIds.get(0);
            }
            return null;
        });
        s.route("/group/modifyGroupName", req -> {
            Db.User me = req.user();
            member(db, req.need("groupId"), me).groupName = req.need("groupName");
            return null;
        });
        s.route("/group/setMyNickNameInGroup", req -> {
            Db.User me = req.user();
            Db.Group group = member(db, req.need("groupId"), me);
            String nickName = req.str("nickName");
            if (nickName == null || nickName.isEmpty()) group.nickNames.remove(me.userId);
            else group.nickNames.put(me.userId, nickName);
            return null;
        });
        // An empty notice clears it.
        s.route("/group/sendGroupNotice", req -> {
            Db.User me = req.user();
            Db.Group group = owned(db, req.need("groupId"), me, "只有群主可以编辑公告");
            String notice = req.str("groupNotice");
            group.groupNotice = notice == null ? "" : notice;
            group.groupNoticeTime = System.currentTimeMillis();
            return null;
        });
        s.route("/group/setNeedInvite", req -> {
            Db.User me = req.user();
            owned(db, req.need("groupId"), me, "只有群主可以管理群").needInvite = Integer.parseInt(req.need("needInvite"));
            return null;
        });
        // What a scanned group QR code shows (without members).
        s.route("/group/getGroupDesByQr", req -> info(db, db.group(req.need("groupId")), req.user(), false));
        // groupUrl is the QR text: .../g/?groupId=<id>&userId=<who shared it>.
        s.route("/group/joinGroupByQr", req -> {
            Db.User me = req.user();
            Db.Group group = db.group(param(req.need("groupUrl"), "groupId"));
            if (group.memberIds.contains(me.userId)) return null;
            if (group.needInvite == 1) throw new Fail("该群已开启群聊邀请确认，只能由群成员邀请加入");
            group.memberIds.add(me.userId);
            return null;
        });
        // The members' ids (asked by the IM client stand-in when a message goes to the group).
        s.route("/im/getGroupMembers", req -> new ArrayList<>(db.group(req.need("groupId")).memberIds));
    }

    /** The group as this user sees it (fields of the app's pojo.GroupInfo). */
    static Map<String, Object> info(Db db, Db.Group group, Db.User me, boolean withMembers) {
        boolean isMember = group.memberIds.contains(me.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupId", group.groupId);
        m.put("groupName", group.groupName);
        m.put("memberQuantity", group.memberIds.size());
        if (withMembers) m.put("members", members(db, group, me));
        m.put("amIMaster", me.userId.equals(group.ownerId) ? 1 : 0);
        m.put("groupNotice", group.groupNotice);
        m.put("groupNoticeTime", group.groupNoticeTime == 0 ? null : String.valueOf(group.groupNoticeTime));
        if (isMember) m.put("myNickNameInGroup", group.nickNames.getOrDefault(me.userId, me.nickName));
        m.put("needInvite", group.needInvite);
        return m;
    }

    /** The members as this user sees them, with their nicknames in the group. */
    static List<Object> members(Db db, Db.Group group, Db.User me) {
        List<Object> list = new ArrayList<>();
        for (String id : group.memberIds) list.add(db.view(db.user(id), me, group));
        return list;
    }

    static Db.Group member(Db db, String groupId, Db.User me) {
        Db.Group group = db.group(groupId);
        if (!group.memberIds.contains(me.userId)) throw new Fail("你不在该群中");
        return group;
    }

    static Db.Group owned(Db db, String groupId, Db.User me, String msg) {
        Db.Group group = member(db, groupId, me);
        if (!me.userId.equals(group.ownerId)) throw new Fail(msg);
        return group;
    }

    /** A query parameter of a URL, or null. */
    static String param(String url, String name) throws Exception {
        int q = url.indexOf('?');
        if (q < 0) return null;
        for (String pair : url.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }
}
