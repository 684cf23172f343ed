// Stand-in for the app's backend: red packets (send, cover, grab, details, expiry after 24 h).
package ychat.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static ychat.server.StubServer.Fail;
import static ychat.server.Wallet.map;

/**
 * redEnvelopeType 1 to one user, 10 normal group packet (equal shares), 11 lucky group packet
 * (random shares, each at least 1 cent). "money" is always the total in cents.
 * Cover status: 0 open, 1 all grabbed, 2 expired (the rest went back to the sender).
 */
class RedPacketApi {

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Db db = s.db;
        Wallet w = Wallet.of(s);

        s.route("/redpacket/sendSingle", req -> {
            Db.User user = req.user();
            w.sweep();
            Db.User to = db.user(req.need("toUserId"));
            long money = req.num("money");
            Wallet.RedPacket rp = newPacket(db, user, 1, money, 1, req.str("remark"));
            rp.toUserId = to.userId;
            rp.shares.add(money);
            return send(w, user, rp, req);
        });

        s.route("/redpacket/sendGroup", req -> {
            Db.User user = req.user();
            w.sweep();
            Db.Group group = db.groups.get(req.need("toGroupId"));
            if (group == null) throw new Fail("群组不存在");
            if (!group.memberIds.contains(user.userId)) throw new Fail("你不在该群组中");
            int type = (int) req.num("redEnvelopeType");
            int count = (int) req.num("count");
            long money = req.num("money");
            if (count <= 0) throw new Fail("红包个数不正确");
            if (money < count) throw new Fail("单个红包金额不可低于0.01元");
            Wallet.RedPacket rp = newPacket(db, user, type, money, count, req.str("remark"));
            rp.toGroupId = group.groupId;
            if (type == 10) {
                for (int i = 0; i < count; i++) rp.shares.add(money / count + (i < money % count ? 1 : 0));
            } else if (type == 11) {
                rp.shares.addAll(luckySplit(money, count));
            } else {
                throw new Fail("红包类型不正确");
            }
            return send(w, user, rp, req);
        });

        s.route("/redpacket/getCover", req -> {
            Db.User user = req.user();
            w.sweep();
            return cover(db, packet(w, req), user);
        });

        s.route("/redpacket/grabSingle", req -> {
            Db.User user = req.user();
            w.sweep();
            Wallet.RedPacket rp = packet(w, req);
            if (rp.type != 1 || !user.userId.equals(rp.toUserId)) throw new Fail("这个红包不是发给你的");
            return grab(w, rp, user);
        });

        s.route("/redpacket/grabGroup", req -> {
            Db.User user = req.user();
            w.sweep();
            Wallet.RedPacket rp = packet(w, req);
            Db.Group group = rp.toGroupId == null ? null : db.groups.get(rp.toGroupId);
            if (group == null || !group.memberIds.contains(user.userId)) throw new Fail("你不在该群组中");
            return grab(w, rp, user);
        });

        s.route("/redpacket/getInfo", req -> {
            Db.User user = req.user();
            w.sweep();
            Wallet.RedPacket rp = packet(w, req);
            List<Map<String, Object>> grabbers = new ArrayList<>();
            for (Wallet.Grab g : rp.grabs) {
                grabbers.add(map("grabbedMoney", g.money, "grabbedTime", g.time,
                        "grabberInfo", db.info(db.user(g.userId), user)));
            }
            int finishTime = 0;
            if (rp.status == 1) {
                long ms = rp.grabs.get(rp.grabs.size() - 1).time - rp.paidTime;
                finishTime = (int) ((ms + 999) / 1000);
            }
            return map("senderInfo", db.info(db.user(rp.senderId), user),
                    "remark", rp.remark,
                    "redEnvelopeType", rp.type,
                    "grabbers", grabbers,
                    "grabbedQuantity", rp.grabs.size(),
                    "totalQuantity", rp.totalQuantity,
                    "totalMoney", rp.totalMoney,
                    "grabHasFinishTime", finishTime);
        });
    }

    static Wallet.RedPacket newPacket(Db db, Db.User sender, int type, long money, int count, String remark) {
        Wallet.RedPacket rp = new Wallet.RedPacket();
        rp.id = db.nextId();
        rp.senderId = sender.userId;
        rp.type = type;
        rp.totalMoney = money;
        rp.totalQuantity = count;
        rp.remark = remark;
        return rp;
    }

    /** payType 0 pays from the balance at once; 1/2 answer a charge and the packet opens on /pay/notify. */
    static Object send(Wallet w, Db.User user, Wallet.RedPacket rp, StubServer.Req req) {
        String charge = w.pay(user, (int) req.num("payType"), rp.totalMoney, req.str("payPassword"), "发红包",
                () -> rp.paidTime = w.now());
        w.redPackets.put(rp.id, rp);
        return map("redEnvelopeId", rp.id, "charge", charge);
    }

    static Wallet.RedPacket packet(Wallet w, StubServer.Req req) {
        Wallet.RedPacket rp = w.redPackets.get(req.need("redEnvelopeId"));
        if (rp == null) throw new Fail("红包不存在");
        return rp;
    }

    static boolean grabbed(Wallet.RedPacket rp, Db.User user) {
        for (Wallet.Grab g : rp.grabs) {
            if (g.userId.equals(user.userId)) return true;
        }
        return false;
    }

    /** The packet as the viewer sees it: its state and the sender's name and avatar; receiveStatus 0 once none is left. */
    static Map<String, Object> cover(Db db, Wallet.RedPacket rp, Db.User viewer) {
        Db.User sender = db.user(rp.senderId);
        return map("status", rp.status,
                "isGrab", grabbed(rp, viewer) ? 1 : 0,
                "redEnvelopeType", rp.type,
                "userId", sender.userId,
                "nickName", sender.nickName,
                "noteName", db.noteName(viewer, sender),
                "headPortrait", sender.headPortrait,
                "receiveStatus", rp.status == 1 ? 0 : 1);
    }

    /** The next share goes to this user; receiveStatus 0 in the answer means that grab took the last one. */
    static Object grab(Wallet w, Wallet.RedPacket rp, Db.User user) {
        if (rp.paidTime == 0) throw new Fail("红包未支付");
        if (grabbed(rp, user)) throw new Fail("你已领取过该红包");
        if (rp.status == 2) throw new Fail("红包已过期，已退回");
        if (rp.status == 1) throw new Fail("红包已被领完");
        Wallet.Grab g = new Wallet.Grab();
        g.userId = user.userId;
        g.money = rp.shares.get(rp.grabs.size());
        g.time = w.now();
        rp.grabs.add(g);
        w.credit(user, g.money, "领取红包", g.time);
        if (rp.grabs.size() == rp.totalQuantity) rp.status = 1;
        Map<String, Object> m = cover(w.db, rp, user);
        m.put("grabbedMoney", g.money);
        return m;
    }

    /** Random shares of money (count of them), each at least 1 cent, summing to money. */
    static List<Long> luckySplit(long money, int count) {
        List<Long> shares = new ArrayList<>();
        long left = money;
        for (int n = count; n > 1; n--) {
            // at most twice the average of what is left, and enough left for 1 cent each after this one
            long max = Math.min(left / n * 2, left - (n - 1));
            long share = max <= 1 ? 1 : 1 + (long) (RANDOM.nextDouble() * max);
            if (share > max) share = max;
            shares.add(share);
            left -= share;
        }
        shares.add(left);
        return shares;
    }
}
