// Stand-in for the app's backend: collections, feedback, the update record, web pages and OSS objects.
package ychat.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static ychat.server.StubServer.Fail;

class MiscApi {

    /** The web pages the app opens, by file name. */
    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("agreement.html", page("用户协议",
                "<p>欢迎使用本应用。注册即表示你同意遵守本协议。</p>"
                        + "<p>1. 你应妥善保管账号与密码，因保管不善造成的损失由你自行承担。</p>"
                        + "<p>2. 你不得利用本应用发布违法、侵权或骚扰他人的内容。</p>"
                        + "<p>3. 我们会依法保护你的个人信息，仅在提供服务所必需的范围内使用。</p>"));
        PAGES.put("help.html", page("帮助",
                "<p><b>如何添加好友？</b> 在通讯录点击右上角，可通过手机号搜索、扫一扫或手机联系人添加。</p>"
                        + "<p><b>如何发起群聊？</b> 选择多位好友即可创建群聊。</p>"
                        + "<p><b>忘记支付密码？</b> 在“我的钱包 - 支付密码管理”中通过短信验证重置。</p>"));
        PAGES.put("withdraw.html", page("提现协议",
                "<p>1. 提现将转入你绑定的支付宝或微信账户。</p>"
                        + "<p>2. 提现按页面所示费率收取手续费。</p>"
                        + "<p>3. 提现一般在1至3个工作日内到账。</p>"));
    }

    static void register(StubServer s) {
        Db db = s.db;
        // Collections: nothing in the app creates one; Db.addCollection does.
        s.route("/collection/getMyCollection", req -> {
            Db.User me = req.user();
            List<Object> list = new ArrayList<>();
            for (int i = db.collections.size() - 1; i >= 0; i--) {
                Db.Collected c = db.collections.get(i);
                if (!c.ownerId.equals(me.userId)) continue;
                Db.User from = db.user(c.fromUserId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("msgId", c.msgId);
                m.put("fromUserNickName", from.nickName);
                m.put("fromUserHeadPortrait", from.headPortrait);
                m.put("image", c.image);
                m.put("createTime", c.createTime);
                list.add(m);
            }
            return list;
        });
        s.route("/collection/deleteCollectionImage", req -> {
            Db.User me = req.user();
            String msgId = req.need("msgId");
            if (!db.collections.removeIf(c -> c.msgId.equals(msgId) && c.ownerId.equals(me.userId))) {
                throw new Fail("收藏不存在");
            }
            return null;
        });
        s.route("/feedback/suggest", req -> feedback(db, req, "suggest"));
        s.route("/feedback/complain", req -> feedback(db, req, "complain"));
        s.route("/app/update", req -> db.appUpdate);
        // Temporary upload credentials for a signed-in user, good for an hour: the app keeps no lasting key.
        s.route("/app/getOssToken", req -> {
            req.user();
            String token = UUID.randomUUID().toString();
            long expiration = System.currentTimeMillis() / 1000 + 3600;
            db.ossTokens.put(token, expiration);
            return Wallet.map("accessKeyId", "STS." + UUID.randomUUID(), "accessKeySecret", UUID.randomUUID().toString(),
                    "securityToken", token, "expiration", expiration);
        });

        s.rawRoute("/web/", (req, exchange) -> {
            String html = PAGES.get(req.path.substring("/web/".length()));
            if (html == null) StubServer.send(exchange, 404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8));
            else StubServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
        // OSS stand-in: PUT /oss/<bucket>/<key> with a live security token stores the bytes, GET serves them back.
        s.rawRoute("/oss/", (req, exchange) -> {
            String name = req.path.substring("/oss/".length());
            Db.OssObject object;
            synchronized (db) {
                if ("PUT".equals(req.method)) {
                    // This stub accepts a PUT on the x-oss-security-token header alone, as long as
                    // that token is one issued by /app/getOssToken and its expiry second has not
                    // passed. It never reads the Authorization header or checks a request
                    // signature. Aliyun OSS, by contrast, also needs each STS request signed with
                    // the matching access key secret and rejects a bad signature.
                    Long expiration = db.ossTokens.get(exchange.getRequestHeaders().getFirst("x-oss-security-token"));
                    if (expiration == null || expiration < System.currentTimeMillis() / 1000) {
                        StubServer.send(exchange, 403, "text/plain", "InvalidSecurityToken".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    object = new Db.OssObject();
                    String type = exchange.getRequestHeaders().getFirst("Content-Type");
                    object.contentType = type == null ? "application/octet-stream" : type;
                    object.bytes = req.bytes;
                    db.ossObjects.put(name, object);
                    StubServer.send(exchange, 200, "text/plain", new byte[0]);
                    return;
                }
                object = db.ossObjects.get(name);
            }
            if (object == null) StubServer.send(exchange, 404, "text/plain", ("no object " + name).getBytes(StandardCharsets.UTF_8));
            else StubServer.send(exchange, 200, object.contentType, object.bytes);
        });
    }

    /** Keeps a suggestion or complaint (fields of the app's RequestFeedBack). */
    static Object feedback(Db db, StubServer.Req req, String kind) {
        Db.Feedback f = new Db.Feedback();
        f.kind = kind;
        f.userId = req.user().userId;
        f.type = (int) req.num("type");
        f.content = req.str("content");
        f.pictures = FriendApi.list(req, "pictures");
        f.targetUserId = req.str("userId");
        f.targetGroupId = req.str("groupId");
        f.time = System.currentTimeMillis();
        db.feedbacks.add(f);
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}
