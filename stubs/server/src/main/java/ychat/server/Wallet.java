// Stand-in for the app's backend: the wallet's state and money movements (balances are Db.User.balance).
package ychat.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static ychat.server.StubServer.Fail;

/**
 * Pay accounts, one-time guids, pending outside payments (charges), trading records, red packets,
 * transfers and receipt codes of one server, and the clock they use. Routes run under the Db lock.
 * Test hooks: {@link #of(StubServer)}, {@link #now()}, {@link #moveClock(long)}, {@link #withdrawRate}.
 */
public class Wallet {

    public static final long DAY = 24L * 60 * 60 * 1000;
    /** AppManager.handlerQRResult knows pay codes by this prefix; it is only the text inside the QR. */
    public static final String RECEIPT_PREFIX = "http://203.0.113.2:9000/p/";

    private static final Map<StubServer, Wallet> WALLETS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The wallet of this server. */
    public static Wallet of(StubServer server) {
        return WALLETS.computeIfAbsent(server, s -> new Wallet(s.db));
    }

    static class Accounts {
        String alipayAccount;
        String alipayName;
        String weixinAccount;
        String weixinName;
        String weixinOpenId;
    }

    /** Fields of the app's ResultTradingRecord.TradingRecordEntity; type 0 income, 1 expense. */
    static class Record {
        long tradingTime;
        int type;
        long money;
        String remark;
    }

    /** A payment made outside (Alipay / WeChat) that /pay/notify completes. */
    static class Charge {
        String userId;
        long money;
        String remark;       // the expense record once paid; null for a recharge
        Runnable onPaid;
        boolean paid;
    }

    static class Grab {
        String userId;
        long money;
        long time;
    }

    static class RedPacket {
        String id;
        String senderId;
        String toUserId;     // type 1
        String toGroupId;    // types 10 and 11
        int type;
        String remark;
        long totalMoney;
        int totalQuantity;
        List<Long> shares = new ArrayList<>();   // what the next grabs get, in order
        List<Grab> grabs = new ArrayList<>();
        long paidTime;       // 0 until paid
        int status;          // 0 open, 1 all grabbed, 2 expired and the rest returned
    }

    static class Transfer {
        String id;
        String senderId;
        String toUserId;
        long money;
        String remark;
        boolean byQr;
        int status;          // 0 unpaid, 1 awaiting the receiver, 2 received, 99 returned
        long createTime;
        long sureTime;
    }

    static class Receipt {
        String userId;
        long money;
        String remark;
    }

    final Db db;
    private long offset;
    /** Withdrawal fee in percent (0 = none). */
    public double withdrawRate = 0.6;

    final Map<String, Accounts> accounts = new HashMap<>();
    final Map<String, String> guids = new HashMap<>();           // disposableGuid -> userId
    final Map<String, String> resetCodes = new HashMap<>();      // userId -> SMS code checked for a pay password reset
    final Map<String, Charge> charges = new HashMap<>();
    final Map<String, List<Record>> records = new HashMap<>();
    final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    final Map<String, Transfer> transfers = new LinkedHashMap<>();
    final Map<String, Receipt> receipts = new LinkedHashMap<>();

    Wallet(Db db) {
        this.db = db;
    }

    /** The server's time in ms: the real time moved by {@link #moveClock(long)}. */
    public long now() {
        synchronized (db) {
            return System.currentTimeMillis() + offset;
        }
    }

    /** Test hook: moves the server's clock forward (e.g. by {@link #DAY} to let packets and transfers expire). */
    public void moveClock(long millis) {
        synchronized (db) {
            offset += millis;
        }
    }

    Accounts accounts(Db.User user) {
        return accounts.computeIfAbsent(user.userId, k -> new Accounts());
    }

    void record(Db.User user, int type, long money, String remark, long time) {
        Record r = new Record();
        r.tradingTime = time;
        r.type = type;
        r.money = money;
        r.remark = remark;
        records.computeIfAbsent(user.userId, k -> new ArrayList<>()).add(r);
    }

    void credit(Db.User user, long money, String remark, long time) {
        user.balance += money;
        record(user, 0, money, remark, time);
    }

    void debit(Db.User user, long money, String remark, long time) {
        user.balance -= money;
        record(user, 1, money, remark, time);
    }

    void checkPayPwd(Db.User user, String payPassword) {
        if (user.payPassword == null) throw new Fail("请先设置支付密码");
        if (!user.payPassword.equals(payPassword)) throw new Fail("支付密码错误");
    }

    /**
     * Pays money for something. payType 0: from the balance, pay password checked, onPaid runs now
     * and null is returned. 1 Alipay / 2 WeChat: a pending charge is made and its string returned;
     * onPaid runs when /pay/notify names it.
     */
    String pay(Db.User user, int payType, long money, String payPassword, String remark, Runnable onPaid) {
        if (money <= 0) throw new Fail("金额不正确");
        if (payType == 0) {
            checkPayPwd(user, payPassword);
            if (user.balance < money) throw new Fail("零钱余额不足");
            debit(user, money, remark, now());
            onPaid.run();
            return null;
        }
        return charge(user, payType, money, remark + (payType == 1 ? "（支付宝）" : "（微信）"), onPaid);
    }

    String charge(Db.User user, int payType, long money, String remark, Runnable onPaid) {
        if (payType != 1 && payType != 2) throw new Fail("不支持的支付方式");
        Charge c = new Charge();
        c.userId = user.userId;
        c.money = money;
        c.remark = remark;
        c.onPaid = onPaid;
        // Alipay: the order info text; WeChat: the JSON BasePayActivity.onWeChat reads. Either is looked up whole.
        String id = db.nextId();
        String charge = payType == 1
                ? "out_trade_no=" + id + "&total_fee=" + money
                : StubServer.GSON.toJson(map("appid", "ychat", "partnerid", "ychat", "prepayid", id,
                        "package", "Sign=WXPay", "noncestr", id, "timestamp", String.valueOf(now() / 1000), "sign", "ychat"));
        charges.put(charge, c);
        return charge;
    }

    /** The outside payment named by this charge string was paid. */
    void paid(String charge) {
        Charge c = charges.get(charge);
        if (c == null) throw new Fail("订单不存在");
        if (c.paid) return;
        c.paid = true;
        if (c.remark != null) record(db.user(c.userId), 1, c.money, c.remark, now());
        c.onPaid.run();
    }

    /** Decides lazily what the clock has ended: packets and transfers left for 24 h go back to the sender. */
    void sweep() {
        long now = now();
        for (RedPacket rp : redPackets.values()) {
            if (rp.status == 0 && rp.paidTime > 0 && now >= rp.paidTime + DAY) {
                long rest = rp.totalMoney;
                for (Grab g : rp.grabs) rest -= g.money;
                rp.status = 2;
                credit(db.user(rp.senderId), rest, "红包退回", rp.paidTime + DAY);
            }
        }
        for (Transfer t : transfers.values()) {
            if (t.status == 1 && now >= t.createTime + DAY) {
                t.status = 99;
                credit(db.user(t.senderId), t.money, "转账退回", t.createTime + DAY);
            }
        }
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
        return m;
    }
}
