// Stand-in for the app's backend: balance, pay password, pay accounts, top-up, withdrawal, records, payment notices.
package ychat.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static ychat.server.StubServer.Fail;
import static ychat.server.Wallet.map;

class WalletApi {

    static void register(StubServer s) {
        Db db = s.db;
        Wallet w = Wallet.of(s);

        s.route("/wallet/getSmallChange", req -> {
            Db.User user = req.user();
            w.sweep();
            return map("smallChange", user.balance);
        });

        // 支付密码（MD5）
        s.route("/wallet/setPayPwd", req -> {
            Db.User user = req.user();
            if (user.payPassword != null) throw new Fail("支付密码已设置");
            user.payPassword = req.need("payPassword");
            return null;
        });
        // A right password answers a one-time guid for the step that follows (binding a pay account).
        s.route("/wallet/checkPayPwd", req -> {
            Db.User user = req.user();
            w.checkPayPwd(user, req.need("payPassword"));
            String guid = UUID.randomUUID().toString();
            w.guids.put(guid, user.userId);
            return map("disposableGuid", guid);
        });
        s.route("/wallet/modifyPayPwd", req -> {
            Db.User user = req.user();
            w.checkPayPwd(user, req.need("oldPassword"));
            user.payPassword = req.need("newPassword");
            return null;
        });
        // Forgotten: the login password and the SMS code (type "2") first, then both again with the new one.
        s.route("/wallet/setNewPayPwdBefore", req -> {
            Db.User user = req.user();
            checkLoginPwd(user, req.need("loginPassword"));
            String code = req.need("verificationCode");
            AccountApi.checkCode(db, user.mobilePhone, "2", code);
            w.resetCodes.put(user.userId, code);
            return null;
        });
        s.route("/wallet/setNewPayPwd", req -> {
            Db.User user = req.user();
            checkLoginPwd(user, req.need("loginPassword"));
            String code = w.resetCodes.get(user.userId);
            if (code == null || !code.equals(req.need("verificationCode"))) throw new Fail("验证码错误");
            w.resetCodes.remove(user.userId);
            user.payPassword = req.need("payPassword");
            return null;
        });

        // 提现账号
        s.route("/wallet/getPayAccount", req -> {
            Wallet.Accounts a = w.accounts(req.user());
            return map("alipayAccount", a.alipayAccount, "alipayName", a.alipayName,
                    "weixinAccount", a.weixinAccount, "weixinName", a.weixinName);
        });
        s.route("/wallet/setAlipayAccount", req -> {
            Db.User user = req.user();
            useGuid(w, user, req.str("disposableGuid"));
            Wallet.Accounts a = w.accounts(user);
            a.alipayAccount = req.need("alipayAccount");
            a.alipayName = req.need("alipayName");
            return null;
        });
        s.route("/wallet/setWxAccount", req -> {
            Db.User user = req.user();
            useGuid(w, user, req.str("disposableGuid"));
            Wallet.Accounts a = w.accounts(user);
            a.weixinAccount = req.need("weixinAccount");
            a.weixinName = req.need("weixinName");
            a.weixinOpenId = req.str("weixinOpenId");
            return null;
        });

        // 充值：只有 /pay/notify 说已付款后余额才增加
        s.route("/wallet/recharge", req -> {
            Db.User user = req.user();
            long money = req.num("money");
            if (money <= 0) throw new Fail("金额不正确");
            String charge = w.charge(user, (int) req.num("payType"), money, null,
                    () -> w.credit(user, money, "零钱充值", w.now()));
            return map("charge", charge);
        });

        s.route("/wallet/getWithdrawCashFeeRate", req -> {
            Db.User user = req.user();
            w.sweep();
            return map("wallet", user.balance, "withdrawCashCashRate", w.withdrawRate);
        });
        // cashType 1 支付宝 2 微信; the fee is rate% of the amount, at least 0.10, and comes on top.
        s.route("/wallet/withdrawCash", req -> {
            Db.User user = req.user();
            w.sweep();
            int cashType = (int) req.num("cashType");
            long money = req.num("money");
            Wallet.Accounts a = w.accounts(user);
            String account = cashType == 1 ? a.alipayAccount : cashType == 2 ? a.weixinAccount : null;
            if (account == null || account.isEmpty()) throw new Fail("请先绑定支付账号");
            w.checkPayPwd(user, req.need("payPassword"));
            if (money <= 0) throw new Fail("金额不正确");
            long fee = 0;
            if (w.withdrawRate > 0) fee = Math.max(10, (long) (money * w.withdrawRate / 100));
            if (user.balance < money + fee) throw new Fail("零钱余额不足");
            long now = w.now();
            w.debit(user, money, cashType == 1 ? "提现到支付宝" : "提现到微信", now);
            if (fee > 0) w.debit(user, fee, "提现手续费", now);
            return map("tradingId", db.nextId(), "money", money);
        });

        // year/month (month 1-12) filter only when both are given; newest first.
        s.route("/wallet/getTradingList", req -> {
            Db.User user = req.user();
            w.sweep();
            long year = req.num("year");
            long month = req.num("month");
            List<Wallet.Record> list = new ArrayList<>();
            Calendar cal = Calendar.getInstance();
            for (Wallet.Record r : w.records.getOrDefault(user.userId, new ArrayList<>())) {
                cal.setTimeInMillis(r.tradingTime);
                if (year != 0 && month != 0
                        && (cal.get(Calendar.YEAR) != year || cal.get(Calendar.MONTH) + 1 != month)) continue;
                list.add(r);
            }
            list.sort((a, b) -> Long.compare(b.tradingTime, a.tradingTime));
            return map("tradingList", list);
        });

        // The payment stand-in tells that the outside payment named by "charge" was paid.
        s.route("/pay/notify", req -> {
            w.paid(req.need("charge"));
            return null;
        });
    }

    static void checkLoginPwd(Db.User user, String loginPassword) {
        if (!loginPassword.equals(user.password)) throw new Fail("登录密码错误");
    }

    /** A guid from /wallet/checkPayPwd is good once, for its own user. */
    static void useGuid(Wallet w, Db.User user, String guid) {
        if (guid == null || !user.userId.equals(w.guids.remove(guid))) throw new Fail("请先核对支付密码");
    }
}
