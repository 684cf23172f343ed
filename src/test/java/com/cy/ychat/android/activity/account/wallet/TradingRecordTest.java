/*
 * Checks the trading-record screen against the test server. A new user's top-ups and a withdrawal
 * are made over HTTP, with the wallet clock shifted so some land in an earlier month or year, and
 * then the list is read row by row. Rows come newest first, and the first row of each month
 * carries a header with that month's expense and income totals. Choosing a month in the date
 * dialog narrows the list to that month, and WithdrawTest reuses the row and waitRows helpers.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cy.ychat.android.R;
import com.cy.ychat.android.util.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import ychat.server.Db;
import ychat.server.Wallet;

import static org.junit.Assert.assertEquals;

/** The trading records, month by month. */
public class TradingRecordTest extends WalletBase {

    /**
     * Money is in cents, so topUp(user, 5000) shows as +50.00; posting the charge id to
     * /pay/notify, the route WalletTest points the WeChat Pay stub at, marks it paid.
     */
    private static void topUp(Db.User user, long money) throws IOException {
        String charge = call(user, "/wallet/recharge", "payType", 2, "money", money).get("charge").getAsString();
        call(user, "/pay/notify", "charge", charge);
    }

    /** Row i of the list as "header | remark | money" (header empty when the row has none). */
    static String row(TradingRecordActivity records, int i) {
        ListView list = records.findViewById(R.id.lv_data);
        View row = list.getAdapter().getView(i, null, list);
        // The title block is visible only on the first row of each month, so every later row of
        // that month starts with " | ".
        String header = row.findViewById(R.id.flyt_title).getVisibility() == View.VISIBLE
                ? ((TextView) row.findViewById(R.id.tv_year_month)).getText() + " " + ((TextView) row.findViewById(R.id.tv_money_total)).getText() : "";
        return header + " | " + ((TextView) row.findViewById(R.id.tv_remark)).getText() + " | " + ((TextView) row.findViewById(R.id.tv_money)).getText();
    }

    static void waitRows(TradingRecordActivity records, int count) {
        // Polls until the adapter holds exactly count rows, so it also waits for rows to
        // disappear.
        waitFor(count + " rows", () -> ((ListView) records.findViewById(R.id.lv_data)).getAdapter().getCount() == count);
    }

    /**
     * month runs from 1 to 12; the pickers are found by their view tags in the latest dialog, and
     * submit applies both.
     */
    private static void pickMonth(TradingRecordActivity records, int year, int month) {
        click(records, R.id.tv_select_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("year")).setValue(year);
        ((NumberPicker) picker.getWindow().getDecorView().findViewWithTag("month")).setValue(month);
        picker.getWindow().getDecorView().findViewWithTag("submit").performClick();
    }

    @Test
    public void recordsAreGroupedByMonthAndCanBeFilteredByMonth() throws IOException {
        Db.User user = newUser("账单");
        loginAs(user);
        Wallet wallet = Wallet.of(server);
        // Forty days back always lands in an earlier calendar month, since no month is longer than
        // 31 days; before keeps that moment for the header check.
        wallet.moveClock(-40 * Wallet.DAY);
        topUp(user, 5000);
        Calendar before = Calendar.getInstance();
        before.setTimeInMillis(wallet.now());
        wallet.moveClock(40 * Wallet.DAY);
        topUp(user, 2000);
        bindWeChat(user);
        // Withdrawing needs the bound WeChat account and the MD5 of the pay password; ¥10.00 goes
        // out with a ¥0.10 fee.
        call(user, "/wallet/withdrawCash", "cashType", 2, "money", 1000, "payPassword", FileUtils.MD5("123456"));
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");

        MyWalletActivity walletScreen = start(MyWalletActivity.class);
        click(walletScreen, R.id.flyt_trading_record);
        TradingRecordActivity records = next(walletScreen, TradingRecordActivity.class);
        waitRows(records, 4);
        // This month's expense is 10.00 + 0.10 = 10.10 and its income 20.00; the older ¥50.00
        // top-up heads its own group in row 3.
        assertEquals(month.format(Calendar.getInstance().getTime()) + " 支出 ¥10.10  收入 ¥20.00 | 提现到微信 | -10.00", row(records, 0));
        assertEquals(" | 提现手续费 | -0.10", row(records, 1));
        assertEquals(" | 零钱充值 | +20.00", row(records, 2));
        assertEquals(month.format(before.getTime()) + " 支出 ¥0.00  收入 ¥50.00 | 零钱充值 | +50.00", row(records, 3));

        // Calendar.MONTH counts from 0, the picker from 1.
        pickMonth(records, before.get(Calendar.YEAR), before.get(Calendar.MONTH) + 1);
        waitRows(records, 1);
        assertEquals(month.format(before.getTime()) + " 支出 ¥0.00  收入 ¥50.00 | 零钱充值 | +50.00", row(records, 0));
    }

    @Test
    public void theSameMonthOfAnotherYearIsAGroupOfItsOwnAndAnEmptyMonthEmptiesTheList() throws IOException {
        Db.User user = newUser("隔年");
        loginAs(user);
        Wallet wallet = Wallet.of(server);
        Calendar lastYear = Calendar.getInstance();
        lastYear.setTimeInMillis(wallet.now());
        lastYear.add(Calendar.YEAR, -1);
        // back is the negative offset to the same moment a year earlier, taken from Calendar so
        // leap years come out right; moving by -back restores the clock.
        long back = lastYear.getTimeInMillis() - wallet.now();
        wallet.moveClock(back);
        topUp(user, 200);
        wallet.moveClock(-back);
        topUp(user, 100);
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月");

        TradingRecordActivity records = start(TradingRecordActivity.class);
        waitRows(records, 2);
        assertEquals(month.format(Calendar.getInstance().getTime()) + " 支出 ¥0.00  收入 ¥1.00 | 零钱充值 | +1.00", row(records, 0));
        assertEquals(month.format(lastYear.getTime()) + " 支出 ¥0.00  收入 ¥2.00 | 零钱充值 | +2.00", row(records, 1));
        pickMonth(records, 2017, 1);
        waitToast("暂无记录");
        // A month without records clears the list rather than keeping the earlier rows.
        waitRows(records, 0);
    }
}
