// Stand-in for the app's backend: authorizing outside apps with a user's account (codes, access tokens).
package ychat.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static ychat.server.StubServer.Fail;

/**
 * /auth/* answers {"returnValue":1,"data":...} or {"returnValue":0,"errorMsg":"..."} (the app's
 * pojo.auth.AuthResult). One outside app is registered: {@link #CLIENT_ID} / {@link #CLIENT_SECRET},
 * named {@link #CLIENT_NAME}, with the scopes "userinfo" and "mobile"; its icon is the OSS object
 * {@link #CLIENT_ICON}.
 */
public class AuthApi {

    public static final String CLIENT_ID = "demo_client";
    public static final String CLIENT_SECRET = "demo_secret";
    public static final String CLIENT_NAME = "示例应用";
    public static final String CLIENT_ICON = "/oss/ychat/auth_client_icon.png";

    /** An /auth/ route; base is this server's address as the caller reached it. */
    interface AuthRoute {
        Object handle(StubServer.Req req, String base) throws Exception;
    }

    static void register(StubServer s) throws IOException {
        Db db = s.db;
        Db.AuthClient client = new Db.AuthClient();
        client.clientId = CLIENT_ID;
        client.clientSecret = CLIENT_SECRET;
        client.clientName = CLIENT_NAME;
        client.clientIcon = CLIENT_ICON;
        client.scopes.put("userinfo", "获得你的公开信息（昵称、头像、性别及地区）");
        client.scopes.put("mobile", "获得你的手机号");
        db.authClients.put(client.clientId, client);
        Db.OssObject icon = new Db.OssObject();
        icon.contentType = "image/png";
        icon.bytes = icon();
        db.ossObjects.put(CLIENT_ICON.substring("/oss/".length()), icon);

        Map<String, AuthRoute> routes = new HashMap<>();
        // checkResult 0: the token is no longer valid (another login replaced it).
        routes.put("/auth/checkToken", (req, base) -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("checkResult", db.userByToken(req.str("token")) == null ? 0 : 1);
            return data;
        });
        // scope: comma-separated; none means all the client's scopes.
        routes.put("/auth/getClientInfo", (req, base) -> {
            Db.AuthClient c = client(db, req.need("clientId"));
            List<String> scopeList = new ArrayList<>();
            String scope = req.str("scope");
            if (scope == null || scope.isEmpty()) {
                scopeList.addAll(c.scopes.values());
            } else {
                for (String one : scope.split(",")) {
                    if (c.scopes.containsKey(one.trim())) scopeList.add(c.scopes.get(one.trim()));
                }
            }
            Map<String, Object> data = app(c, base);
            data.put("scopeList", scopeList);
            return data;
        });
        routes.put("/auth/getAppInfo", (req, base) -> app(client(db, req.need("clientId")), base));
        // loginType 1: phone and MD5 password (a new login); 2: the user's login token.
        routes.put("/auth/getCode", (req, base) -> {
            Db.AuthClient c = client(db, req.need("clientId"));
            Db.User user;
            if (req.num("loginType") == 1) {
                user = db.byPhone.get(req.need("mobilePhone"));
                if (user == null || !user.password.equals(req.need("password"))) throw new Fail("手机号或密码错误");
                db.newSession(user);
            } else if (req.num("loginType") == 2) {
                user = db.userByToken(req.str("userToken"));
                if (user == null) throw new Fail("登录已失效，请重新登录");
            } else {
                throw new Fail("登录方式错误");
            }
            Db.AuthGrant grant = new Db.AuthGrant();
            grant.clientId = c.clientId;
            grant.userId = user.userId;
            grant.state = req.str("state");
            String code = UUID.randomUUID().toString();
            db.authCodes.put(code, grant);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", code);
            data.put("state", grant.state);
            return data;
        });
        // A code is good once.
        routes.put("/auth/getAccessToken", (req, base) -> {
            Db.AuthClient c = client(db, req.need("clientId"));
            if (!c.clientSecret.equals(req.str("clientSecret"))) throw new Fail("clientSecret 错误");
            Db.AuthGrant grant = db.authCodes.remove(req.need("code"));
            if (grant == null || !grant.clientId.equals(c.clientId)) throw new Fail("授权码无效");
            String accessToken = UUID.randomUUID().toString();
            db.accessTokens.put(accessToken, grant);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accessToken", accessToken);
            data.put("openId", openId(db, grant));
            return data;
        });
        // Fields of the app's pojo.auth.AuthUserInfo.
        routes.put("/auth/getUserInfo", (req, base) -> {
            Db.AuthGrant grant = db.accessTokens.get(req.need("accessToken"));
            if (grant == null) throw new Fail("accessToken 无效");
            if (!openId(db, grant).equals(req.str("openId"))) throw new Fail("openId 错误");
            Db.User user = db.user(grant.userId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("openId", openId(db, grant));
            data.put("mobilePhone", user.mobilePhone);
            data.put("gender", user.gender);
            data.put("province", user.province);
            data.put("city", user.city);
            data.put("signature", user.signature);
            data.put("nickName", user.nickName);
            data.put("headPortrait", user.headPortrait);
            data.put("imToken", user.imToken);
            data.put("token", user.token);
            data.put("userUrl", "http://203.0.113.2:9000/u/" + user.userId);
            data.put("status", 1);
            return data;
        });

        s.rawRoute("/auth/", (req, exchange) -> {
            AuthRoute route = routes.get(req.path);
            if (route == null) {
                StubServer.send(exchange, 404, "text/plain", ("no route " + req.path).getBytes("UTF-8"));
                return;
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (db) {
                    data = route.handle(req, base);
                }
                answer.put("returnValue", 1);
                if (data != null) answer.put("data", data);
            } catch (Fail fail) {
                answer.put("returnValue", 0);
                answer.put("errorMsg", fail.getMessage());
            }
            StubServer.sendJson(exchange, answer);
        });
    }

    static Db.AuthClient client(Db db, String clientId) {
        Db.AuthClient c = db.authClients.get(clientId);
        if (c == null) throw new Fail("应用不存在");
        return c;
    }

    /** The client's name and icon (fields of the app's pojo.auth.AuthClientInfo). */
    static Map<String, Object> app(Db.AuthClient c, String base) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("clientId", c.clientId);
        data.put("clientName", c.clientName);
        data.put("clientIcon", base + c.clientIcon);
        return data;
    }

    /** The user's id as this client knows it (the same every time). */
    static String openId(Db db, Db.AuthGrant grant) {
        return db.openIds.computeIfAbsent(grant.clientId + "/" + grant.userId, k -> UUID.randomUUID().toString().replace("-", ""));
    }

    /** A plain 96x96 PNG: the demo client's icon. */
    static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3F, 0x9A, 0xF0));
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillOval(24, 24, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
