// Stand-in for the app's backend: friends, friend requests, note names and the blacklist.
package ychat.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static ychat.server.StubServer.Fail;

class FriendApi {

    static void register(StubServer s) {
        Db db = s.db;
        s.route("/friend/getFriendList", req -> {
            Db.User me = req.user();
            List<Object> list = new ArrayList<>();
            for (String id : db.friendsOf(me).keySet()) list.add(db.view(db.user(id), me, null));
            return list;
        });
        // Requests sent and received, newest first (fields of ResultNewFriend.NewFriendItem).
        s.route("/friend/getNewFriendList", req -> {
            Db.User me = req.user();
            List<Object> list = new ArrayList<>();
            for (int i = db.friendRequests.size() - 1; i >= 0; i--) {
                Db.FriendRequest r = db.friendRequests.get(i);
                boolean sender = r.fromId.equals(me.userId);
                if (!sender && !r.toId.equals(me.userId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("msgId", r.msgId);
                m.put("friendInfo", db.view(db.user(sender ? r.toId : r.fromId), me, null));
                m.put("message", r.message);
                m.put("makingStatus", db.statusOf(r));
                m.put("isSender", sender ? 1 : 0);
                list.add(m);
            }
            return list;
        });
        // Phone numbers from the address book: one answer per number, in the same order.
        s.route("/friend/checkFriend", req -> {
            Db.User me = req.user();
            List<Object> friends = new ArrayList<>();
            for (String phone : list(req, "mobilePhones")) {
                Db.User user = db.byPhone.get(phone);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("hasRegistered", user == null ? 0 : 1);
                m.put("isMyFriend", user != null && db.isFriend(me, user) ? 1 : 0);
                if (user != null) m.put("friendInfo", db.view(user, me, null));
                friends.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("friends", friends);
            return data;
        });
        s.route("/friend/checkFriendByMobile", req -> search(db, req.user(), db.byPhone.get(req.need("mobilePhoneToCheck"))));
        s.route("/friend/checkFriendByQr", req -> search(db, req.user(), db.users.get(req.need("userId"))));
        // A target that needs no verification becomes a friend at once; otherwise the request waits.
        s.route("/friend/makeFriend", req -> {
            Db.User me = req.user();
            Db.User target = db.user(req.need("friendUserId"));
            if (target == me) throw new Fail("不能添加自己为好友");
            if (db.isFriend(me, target)) throw new Fail("对方已经是你的好友");
            db.friendRequests.removeIf(old -> old.status == 0 && old.fromId.equals(me.userId) && old.toId.equals(target.userId));
            Db.FriendRequest r = new Db.FriendRequest();
            r.msgId = db.nextId();
            r.fromId = me.userId;
            r.toId = target.userId;
            r.message = req.str("message");
            r.noteName = req.str("noteName");
            r.time = System.currentTimeMillis();
            if (db.isBlack(target, me)) {
                r.status = 5;
            } else if (target.needVerifyWhenAddMe == 0) {
                r.status = 1;
                db.makeFriends(me, target, r.noteName, null);
            }
            db.friendRequests.add(r);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("friendInfo", db.view(target, me, null));
            data.put("isNeedVerify", r.status == 1 ? 0 : 1);
            return data;
        });
        // Accepts a request sent to me; noteName is my note name for the sender.
        s.route("/friend/addFriend", req -> {
            Db.User me = req.user();
            Db.FriendRequest r = requestTo(db, me, req.need("msgId"));
            Db.User from = db.user(r.fromId);
            r.status = 1;
            db.makeFriends(me, from, req.str("noteName"), r.noteName);
            return null;
        });
        s.route("/friend/refuseFriend", req -> {
            requestTo(db, req.user(), req.need("inviteId")).status = 2;
            return null;
        });
        // Both sides lose each other; the request that made them friends shows as deleted.
        s.route("/friend/deleteFriend", req -> {
            Db.User me = req.user();
            Db.User friend = db.user(req.need("friendUserId"));
            if (!db.isFriend(me, friend)) throw new Fail("对方不是你的好友");
            db.friendsOf(me).remove(friend.userId);
            db.friendsOf(friend).remove(me.userId);
            for (Db.FriendRequest r : db.friendRequests) {
                boolean between = r.fromId.equals(me.userId) && r.toId.equals(friend.userId)
                        || r.fromId.equals(friend.userId) && r.toId.equals(me.userId);
                if (between && r.status == 1) r.status = 4;
            }
            return null;
        });
        s.route("/friend/modifyNoteName", req -> {
            Db.User me = req.user();
            Db.User friend = db.user(req.need("toUserId"));
            if (!db.isFriend(me, friend)) throw new Fail("对方不是你的好友");
            String note = req.str("noteName");
            db.friendsOf(me).put(friend.userId, note == null ? "" : note.trim());
            return null;
        });
        s.route("/friend/getBlackList", req -> {
            Db.User me = req.user();
            List<Object> users = new ArrayList<>();
            for (String id : db.blacklists.getOrDefault(me.userId, new LinkedHashSet<>())) users.add(db.view(db.user(id), me, null));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("blackUsers", users);
            return data;
        });
        // Pending requests from a blacklisted user show as blacklisted.
        s.route("/friend/addToBlack", req -> {
            Db.User me = req.user();
            Db.User user = db.user(req.need("toUserId"));
            db.blacklists.computeIfAbsent(me.userId, k -> new LinkedHashSet<>()).add(user.userId);
            for (Db.FriendRequest r : db.friendRequests) {
                if (r.status == 0 && r.fromId.equals(user.userId) && r.toId.equals(me.userId)) r.status = 5;
            }
            return null;
        });
        s.route("/friend/removeBlack", req -> {
            Db.User me = req.user();
            Db.User user = db.user(req.need("toUserId"));
            if (db.blacklists.containsKey(me.userId)) db.blacklists.get(me.userId).remove(user.userId);
            return null;
        });
    }

    /** A found user (fields of ResultSearch's data). */
    static Map<String, Object> search(Db db, Db.User me, Db.User user) {
        if (user == null) throw new Fail("该用户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("friendInfo", db.view(user, me, null));
        data.put("isNeedVerify", user.needVerifyWhenAddMe);
        return data;
    }

    /** A pending request sent to me. */
    static Db.FriendRequest requestTo(Db db, Db.User me, String msgId) {
        for (Db.FriendRequest r : db.friendRequests) {
            if (r.msgId.equals(msgId) && r.toId.equals(me.userId)) {
                int status = db.statusOf(r);
                if (status == 3) throw new Fail("该申请已过期");
                if (status != 0) throw new Fail("该申请已处理");
                return r;
            }
        }
        throw new Fail("好友申请不存在");
    }

    /** A list of strings from the JSON body (empty when absent). */
    static List<String> list(StubServer.Req req, String name) {
        List<String> list = new ArrayList<>();
        if (req.body.has(name) && req.body.get(name).isJsonArray()) {
            JsonArray array = req.body.getAsJsonArray(name);
            for (JsonElement e : array) list.add(e.getAsString());
        }
        return list;
    }
}
