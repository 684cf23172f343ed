// Stand-in for the app's backend: login password, security questions and profiles.
package ychat.server;

import static ychat.server.StubServer.Fail;
import static ychat.server.Wallet.map;

class UserApi {

    static void register(StubServer s) {
        Db db = s.db;
        s.route("/account/modifyLoginPwd", req -> {
            Db.User user = req.user();
            if (!user.password.equals(req.need("oldPassword"))) throw new Fail("原密码错误");
            user.password = req.need("newPassword");
            return null;
        });
        // The GUID is a one-time pass from an earlier check (Db.newDisposableGuid).
        s.route("/account/setNewLoginPwd", req -> {
            Db.User user = db.takeDisposableGuid(req.need("disposableGuid"));
            if (user == null) throw new Fail("操作已失效，请重新验证");
            user.password = req.need("newPassword");
            return null;
        });
        // A forgotten login password: the questions of the account with this phone, then right answers give a GUID.
        s.route("/account/getSafeQuestion", req -> {
            String[] q = withQuestions(db, req.need("mobilePhone")).questions;
            return map("question1", q[0], "question2", q[1], "question3", q[2]);
        });
        s.route("/account/checkSafeQuestion", req -> {
            Db.User user = withQuestions(db, req.need("mobilePhone"));
            for (int i = 0; i < 3; i++) {
                if (!user.answers[i].equals(req.need("answer" + (i + 1)))) throw new Fail("安全问题答案错误");
            }
            return map("disposableGuid", db.newDisposableGuid(user));
        });
        s.route("/account/setSafeQuestion", req -> {
            Db.User user = req.user();
            user.questions = new String[]{req.need("question1"), req.need("question2"), req.need("question3")};
            user.answers = new String[]{req.need("answer1"), req.need("answer2"), req.need("answer3")};
            return null;
        });
        // Another user as the viewer sees them; groupId (optional) adds their nickname in that group.
        s.route("/user/getUserInfoById", req -> {
            Db.User me = req.user();
            Db.User user = db.user(req.need("userId"));
            String groupId = req.str("groupId");
            return db.view(user, me, groupId == null ? null : db.groups.get(groupId));
        });
        // Only the fields present change. The platform code can be set once.
        s.route("/user/modifyUserInfo", req -> {
            Db.User user = req.user();
            String platformCode = req.str("platformCode");
            if (platformCode != null) {
                if (user.platformCode != null) throw new Fail("平台号只能修改一次");
                for (Db.User other : db.users.values()) {
                    if (platformCode.equals(other.platformCode)) throw new Fail("该平台号已被使用");
                }
                user.platformCode = platformCode;
            }
            if (req.str("nickName") != null) user.nickName = req.str("nickName");
            if (req.str("headPortrait") != null) user.headPortrait = req.str("headPortrait");
            if (req.str("gender") != null) user.gender = Integer.parseInt(req.str("gender"));
            if (req.str("province") != null) user.province = req.str("province");
            if (req.str("city") != null) user.city = req.str("city");
            if (req.str("signature") != null) user.signature = req.str("signature");
            return null;
        });
        s.route("/user/setNeedVerify", req -> {
            req.user().needVerifyWhenAddMe = Integer.parseInt(req.need("needVerifyWhenAddMe"));
            return null;
        });
    }

    static Db.User withQuestions(Db db, String phone) {
        Db.User user = db.byPhone.get(phone);
        if (user == null) throw new Fail("该手机号未注册");
        if (user.questions == null) throw new Fail("该账号未设置安全问题");
        return user;
    }
}
