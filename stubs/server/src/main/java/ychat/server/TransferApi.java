// Stand-in for the app's backend: transfers (to a user, by a pay QR code) and receipt QR codes.
package ychat.server;

import java.util.Map;

import static ychat.server.StubServer.Fail;
import static ychat.server.Wallet.map;

/**
 * A transfer to a user waits for the receiver to confirm it (status 1) and goes back to the sender
 * when 24 h pass unconfirmed (99). A transfer by QR code is received at once (2): its payee is not
 * asked. Status 0 means an outside payment is still pending.
 */
class TransferApi {

    static void register(StubServer s) {
        Db db = s.db;
        Wallet w = Wallet.of(s);

        s.route("/transfer/toUser", req -> transfer(w, req, false));
        s.route("/transfer/toUserByQr", req -> transfer(w, req, true));

        s.route("/transfer/sure", req -> {
            Db.User user = req.user();
            w.sweep();
            Wallet.Transfer t = transfer(w, req.need("tradingId"));
            if (!user.userId.equals(t.toUserId)) throw new Fail("这笔转账不是转给你的");
            if (t.status == 0) throw new Fail("转账未付款");
            if (t.status == 2) throw new Fail("已收钱");
            if (t.status == 99) throw new Fail("转账已退回");
            t.status = 2;
            t.sureTime = w.now();
            w.credit(user, t.money, "收到转账", t.sureTime);
            return cover(db, t, user);
        });

        s.route("/transfer/getCover", req -> {
            Db.User user = req.user();
            w.sweep();
            return cover(db, transfer(w, req.need("tradingId")), user);
        });

        // 收钱码：the same user, amount and remark give the same code.
        s.route("/receipt/create", req -> {
            Db.User user = req.user();
            long money = req.num("money");
            String remark = req.str("remark");
            for (Map.Entry<String, Wallet.Receipt> e : w.receipts.entrySet()) {
                Wallet.Receipt r = e.getValue();
                if (r.userId.equals(user.userId) && r.money == money
                        && (r.remark == null ? remark == null : r.remark.equals(remark))) {
                    return map("receiptUrl", e.getKey());
                }
            }
            Wallet.Receipt r = new Wallet.Receipt();
            r.userId = user.userId;
            r.money = money;
            r.remark = remark;
            String url = Wallet.RECEIPT_PREFIX + db.nextId();
            w.receipts.put(url, r);
            return map("receiptUrl", url);
        });

        s.route("/receipt/read", req -> {
            Db.User user = req.user();
            Wallet.Receipt r = w.receipts.get(req.need("receiptUrl"));
            if (r == null) throw new Fail("无效的收款码");
            Db.User payee = db.user(r.userId);
            return map("userId", payee.userId,
                    "nickName", payee.nickName,
                    "noteName", db.noteName(user, payee),
                    "headPortrait", payee.headPortrait,
                    "money", r.money,
                    "remark", r.remark);
        });
    }

    /** payType 0 pays from the balance at once; 1/2 answer a charge and the transfer goes on at /pay/notify. */
    static Object transfer(Wallet w, StubServer.Req req, boolean byQr) {
        Db.User user = req.user();
        w.sweep();
        Db.User to = w.db.user(req.need("toUserId"));
        Wallet.Transfer t = new Wallet.Transfer();
        t.id = w.db.nextId();
        t.senderId = user.userId;
        t.toUserId = to.userId;
        t.money = req.num("money");
        t.remark = req.str("remark");
        t.byQr = byQr;
        t.createTime = w.now();
        String charge = w.pay(user, (int) req.num("payType"), t.money, req.str("payPassword"),
                byQr ? "扫码付款" : "转账", () -> {
                    t.createTime = w.now();
                    if (byQr) {
                        t.status = 2;
                        t.sureTime = t.createTime;
                        w.credit(to, t.money, "扫码收款", t.sureTime);
                    } else {
                        t.status = 1;
                    }
                });
        w.transfers.put(t.id, t);
        return map("tradingId", t.id, "charge", charge, "money", t.money);
    }

    static Wallet.Transfer transfer(Wallet w, String tradingId) {
        Wallet.Transfer t = w.transfers.get(tradingId);
        if (t == null) throw new Fail("转账不存在");
        return t;
    }

    /** Fields of the app's ResultTransferCover.Data; the receiver's names as the viewer sees them. */
    static Map<String, Object> cover(Db db, Wallet.Transfer t, Db.User viewer) {
        Db.User to = db.user(t.toUserId);
        return map("tradingId", t.id,
                "transferUserId", t.senderId,
                "transferToUserId", t.toUserId,
                "transferToNickName", to.nickName,
                "transferToNoteName", db.noteName(viewer, to),
                "status", t.status,
                "money", t.money,
                "remark", t.remark,
                "createTime", t.createTime,
                "sureTime", t.sureTime);
    }
}
