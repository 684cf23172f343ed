// Stand-in for the app's backend: its in-memory state.
package ychat.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the stub server knows. Routes run one at a time (StubServer locks this object).
 */
public class Db {

    public static class User {
        public String userId;
        public String mobilePhone;
        public String password;          // MD5, as the app sends it
        public String nickName;
        public String headPortrait;
        public String signature;
        public int gender = 1;
        public String province;
        public String city;
        public String platformCode;
        public int needVerifyWhenAddMe = 1;
        public String payPassword;       // MD5; null until set
        public String[] questions;       // security questions and answers; null until set
        public String[] answers;
        public String token;
        public String imToken;
        public long balance;             // cents
    }

    public static class Group {
        public String groupId;
        public String groupName;
        public String ownerId;
        public final List<String> memberIds = new ArrayList<>();
        public String groupNotice;
        public long groupNoticeTime;     // ms; 0 until a notice is sent
        public int needInvite;           // 1: members' invitations wait for the owner
        /** Nicknames members gave themselves in this group: user id -> nickname. */
        public final Map<String, String> nickNames = new HashMap<>();
        /** Users invited while needInvite is on, waiting for the owner. */
        public final List<String> pendingIds = new ArrayList<>();
    }

    /** A friend request. status: 0 pending, 1 added, 2 refused, 3 expired, 4 deleted, 5 blacklisted. */
    public static class FriendRequest {
        public String msgId;
        public String fromId;
        public String toId;
        public String message;
        public String noteName;          // the sender's note name for the receiver
        public int status;
        public long time;
    }

    /** A collected image. */
    public static class Collected {
        public String msgId;
        public String ownerId;
        public String fromUserId;
        public String image;
        public long createTime;
    }

    /** A suggestion or complaint. */
    public static class Feedback {
        public String kind;              // "suggest" or "complain"
        public String userId;            // who sent it
        public int type;
        public String content;
        public List<String> pictures;
        public String targetUserId;
        public String targetGroupId;
        public long time;
    }

    /** The latest app version (fields of the app's ResultUpdate.UpdateInfo). */
    public static class AppUpdate {
        public int versionCode = 1;
        public String appDescribe = "当前已是最新版本";
        public String createTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        public String appSize = "0";
        public String appUrl;
        public int enableMinVersionCode = 1;
    }

    /** A stored object of the OSS stand-in. */
    public static class OssObject {
        public String contentType;
        public byte[] bytes;
    }

    /** An outside app registered for authorization. */
    public static class AuthClient {
        public String clientId;
        public String clientSecret;
        public String clientName;
        public String clientIcon;        // path on this server
        /** Scopes it may ask for: scope -> the text the user sees. */
        public final Map<String, String> scopes = new LinkedHashMap<>();
    }

    /** What an authorization code or access token stands for. */
    public static class AuthGrant {
        public String clientId;
        public String userId;
        public String state;
    }

    private final AtomicLong ids = new AtomicLong(10000);
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> byPhone = new HashMap<>();
    public final Map<String, User> byToken = new HashMap<>();
    public final Map<String, User> byImToken = new HashMap<>();
    /** Friends of each user: owner id -> friend id -> the owner's note name for them ("" when none). */
    public final Map<String, Map<String, String>> friends = new HashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    /** SMS codes by phone and purpose ("0" register, "1" login, ...). */
    public final Map<String, String> smsCodes = new HashMap<>();

    /** A pending friend request older than this shows as expired. */
    public static final long REQUEST_EXPIRE_MS = 7L * 24 * 3600 * 1000;
    public final List<FriendRequest> friendRequests = new ArrayList<>();
    /** Blacklists: owner id -> blocked user ids. */
    public final Map<String, Set<String>> blacklists = new HashMap<>();
    public final List<Collected> collections = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    public final AppUpdate appUpdate = new AppUpdate();
    /** OSS objects by "bucket/key". */
    public final Map<String, OssObject> ossObjects = new HashMap<>();
    /** Security tokens of the temporary upload credentials handed to signed-in users -> expiry, seconds since 1970. */
    public final Map<String, Long> ossTokens = new HashMap<>();
    /** One-time GUIDs (after a password check): guid -> user id. */
    public final Map<String, String> disposableGuids = new HashMap<>();
    public final Map<String, AuthClient> authClients = new LinkedHashMap<>();
    public final Map<String, AuthGrant> authCodes = new HashMap<>();
    public final Map<String, AuthGrant> accessTokens = new HashMap<>();
    /** Open ids: client id + "/" + user id -> open id. */
    public final Map<String, String> openIds = new HashMap<>();

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public User userByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    public User user(String userId) {
        User user = userId == null ? null : users.get(userId);
        if (user == null) throw new StubServer.Fail("用户不存在");
        return user;
    }

    public User addUser(String phone, String password) {
        User user = new User();
        user.userId = nextId();
        user.mobilePhone = phone;
        user.password = password;
        user.nickName = "用户" + phone.substring(phone.length() - 4);
        users.put(user.userId, user);
        byPhone.put(phone, user);
        return user;
    }

    /** A new session: a fresh login token and IM token. */
    public void newSession(User user) {
        if (user.token != null) byToken.remove(user.token);
        if (user.imToken != null) byImToken.remove(user.imToken);
        user.token = UUID.randomUUID().toString();
        user.imToken = UUID.randomUUID().toString();
        byToken.put(user.token, user);
        byImToken.put(user.imToken, user);
    }

    /** The viewer's note name for this user, or null. */
    public String noteName(User viewer, User user) {
        Map<String, String> mine = friends.get(viewer.userId);
        String note = mine == null ? null : mine.get(user.userId);
        return note == null || note.isEmpty() ? null : note;
    }

    /** The user as another user sees them (fields of the app's pojo.UserInfo). */
    public Map<String, Object> info(User user, User viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", user.userId);
        m.put("nickName", user.nickName);
        m.put("noteName", noteName(viewer, user));
        m.put("headPortrait", user.headPortrait);
        m.put("mobilePhone", user.mobilePhone);
        m.put("signature", user.signature);
        m.put("gender", user.gender);
        m.put("province", user.province);
        m.put("city", user.city);
        m.put("platformCode", user.platformCode);
        m.put("isSetPlatformCode", user.platformCode == null ? 0 : 1);
        return m;
    }

    /** The user as they see themselves, with their session. */
    public Map<String, Object> self(User user) {
        Map<String, Object> m = info(user, user);
        m.put("needVerifyWhenAddMe", user.needVerifyWhenAddMe);
        m.put("isSetPayPassword", user.payPassword == null ? 0 : 1);
        m.put("isSetSecurityQuestion", user.questions == null ? 0 : 1);
        m.put("token", user.token);
        m.put("imToken", user.imToken);
        return m;
    }

    public Map<String, String> friendsOf(User user) {
        return friends.computeIfAbsent(user.userId, k -> new LinkedHashMap<>());
    }

    public boolean isFriend(User owner, User other) {
        return friendsOf(owner).containsKey(other.userId);
    }

    /** Whether the owner has put the other user on their blacklist. */
    public boolean isBlack(User owner, User other) {
        Set<String> black = blacklists.get(owner.userId);
        return black != null && black.contains(other.userId);
    }

    /** Both become friends; each side's note name for the other ("" or null for none). */
    public void makeFriends(User a, User b, String aNote, String bNote) {
        friendsOf(a).put(b.userId, aNote == null ? "" : aNote.trim());
        friendsOf(b).put(a.userId, bNote == null ? "" : bNote.trim());
    }

    /** The request's status as shown now (a pending one turns expired after REQUEST_EXPIRE_MS). */
    public int statusOf(FriendRequest request) {
        if (request.status == 0 && System.currentTimeMillis() - request.time > REQUEST_EXPIRE_MS) return 3;
        return request.status;
    }

    /** The user as the viewer sees them, with isAddBlackUser and, in a group, the user's nickname there. */
    public Map<String, Object> view(User user, User viewer, Group group) {
        Map<String, Object> m = info(user, viewer);
        m.put("isAddBlackUser", isBlack(viewer, user) ? 1 : 0);
        if (group != null) m.put("nickNameInGroup", group.nickNames.get(user.userId));
        return m;
    }

    public Group group(String groupId) {
        Group group = groupId == null ? null : groups.get(groupId);
        if (group == null) throw new StubServer.Fail("该群不存在");
        return group;
    }

    /** A one-time GUID for the user, handed out by checkSafeQuestion (setNewLoginPwd takes it). */
    public String newDisposableGuid(User user) {
        String guid = UUID.randomUUID().toString();
        disposableGuids.put(guid, user.userId);
        return guid;
    }

    /** The user a one-time GUID was given to, or null; the GUID is used up. */
    public User takeDisposableGuid(String guid) {
        String userId = guid == null ? null : disposableGuids.remove(guid);
        return userId == null ? null : users.get(userId);
    }

    /** Collects an image for the owner (nothing in the app creates collections: tests call this). */
    public Collected addCollection(User owner, User from, String image) {
        Collected item = new Collected();
        item.msgId = nextId();
        item.ownerId = owner.userId;
        item.fromUserId = from.userId;
        item.image = image;
        item.createTime = System.currentTimeMillis();
        collections.add(item);
        return item;
    }

    /** Publishes a new app version (versionCode 1 = the installed one, so no update). */
    public void setLatestVersion(int versionCode, String appDescribe, String appSize, String appUrl, int enableMinVersionCode) {
        appUpdate.versionCode = versionCode;
        appUpdate.appDescribe = appDescribe;
        appUpdate.createTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        appUpdate.appSize = appSize;
        appUpdate.appUrl = appUrl;
        appUpdate.enableMinVersionCode = enableMinVersionCode;
    }
}
