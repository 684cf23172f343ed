// Stand-in for the app's backend: accounts, SMS codes, log-in and the user's own profile.
package ychat.server;

import java.util.Random;

import static ychat.server.StubServer.Fail;

class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Db db = s.db;
        // The SMS gateway is a service: the code is printed where it would be sent.
        s.route("/account/sendVerCode", req -> {
            String phone = req.need("mobilePhone");
            String type = req.need("type");
            if ("0".equals(type) && db.byPhone.containsKey(phone)) throw new Fail("该手机号已注册");
            if (!"0".equals(type) && !db.byPhone.containsKey(phone)) throw new Fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.smsCodes.put(phone + "/" + type, code);
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });
        s.route("/account/register", req -> {
            String phone = req.need("mobilePhone");
            checkCode(db, phone, "0", req.need("verificationCode"));
            if (db.byPhone.containsKey(phone)) throw new Fail("该手机号已注册");
            Db.User user = db.addUser(phone, req.need("password"));
            db.newSession(user);
            return db.self(user);
        });
        s.route("/account/loginByPwd", req -> {
            Db.User user = db.byPhone.get(req.need("mobilePhone"));
            if (user == null || !user.password.equals(req.need("password"))) throw new Fail("手机号或密码错误");
            db.newSession(user);
            return db.self(user);
        });
        s.route("/account/loginByCode", req -> {
            String phone = req.need("mobilePhone");
            checkCode(db, phone, "1", req.need("verificationCode"));
            Db.User user = db.byPhone.get(phone);
            if (user == null) throw new Fail("该手机号未注册");
            db.newSession(user);
            return db.self(user);
        });
        s.route("/user/getUserInfo", req -> db.self(req.user()));
        // Which user an IM token belongs to (asked by the IM client stand-in on connect).
        s.route("/im/getUserByToken", req -> {
            Db.User user = db.byImToken.get(req.str("imToken"));
            if (user == null) throw new Fail("token incorrect");
            return db.info(user, user);
        });
    }

    /** An SMS code is good once. */
    static void checkCode(Db db, String phone, String type, String code) {
        String sent = db.smsCodes.get(phone + "/" + type);
        if (sent == null || !sent.equals(code)) throw new Fail("验证码错误");
        db.smsCodes.remove(phone + "/" + type);
    }
}
