/*
 * Shows the wallet's trading records as a list grouped by calendar month, with a header row on
 * each group. init builds the year-month picker and the adapter, then loads once with no filter;
 * each pick from the picker stores a year and month and reloads. Each successful response passes
 * through fliterAndSetData, which marks each group's first record and stores that group's income
 * and outgoing sums on it. The adapter then reads the flags and sums from mDataList, which it
 * shares with the activity, to draw the headers.
 */
package com.cy.ychat.android.activity.account.wallet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultTradingRecord;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class TradingRecordActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate;
    @BindView(R.id.lv_data)
    ListView lvData;
    TimePickerView mPvTime;
    private List<ResultTradingRecord.TradingRecordEntity> mDataList = new ArrayList<>();
    private TradingRecordAdapter mAdapter;
    /**
     * mYear and mMonth stay 0 until the picker is used; 0 means the request carries no date
     * filter.
     */
    private int mYear;
    private int mMonth;

    private MaterialDialog mDlgLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_record);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The dialog must exist before getRecord runs, since getRecord shows it at once.
        mDlgLoading = CustomDialog.loading(this);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2017, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        //时间选择器
        mPvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Index 0 of the array is taken as the year and index 1 as the month; both are
                // sent as they are.
                int[] intDate = DateUtils.getIntDate(date.getTime());
                mYear = intDate[0];
                mMonth = intDate[1];
                getRecord();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setContentSize(20)
                .setCancelColor(getResources().getColor(R.color.grey4))
                .setSubmitColor(getResources().getColor(R.color.orange1))
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .build();
        // The adapter holds the same list object, so later clear and addAll calls on mDataList
        // show up after notifyDataSetChanged.
        lvData.setAdapter(mAdapter = new TradingRecordAdapter(this, mDataList));
        getRecord();
    }

    private void getRecord() {
        mDlgLoading.show();
        HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        // The filter is sent only when both values are nonzero; otherwise the server receives no
        // year or month.
        if (mYear != 0 && mMonth != 0) {
            params.add("year", mYear);
            params.add("month", mMonth);
        }
        HttpUtils.get(mActivity, Consts.GET_TRADING_LIST_PATH, params, new HttpUtils.ResultCallback<ResultTradingRecord>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity, "服务器开小差了");
                // A network error closes the screen instead of leaving an empty list.
                finish();
            }

            @Override
            public void onResponse(Call call, ResultTradingRecord result) {
                if (result.isSuccessful()) {
                    List<ResultTradingRecord.TradingRecordEntity> list = result.getData().getTradingList();
                    // On an empty result the old rows are cleared, so the previous month's records
                    // do not stay on screen.
                    if (list == null || list.size() == 0) {
                        ToastUtils.showShort(mActivity, "暂无记录");
                        mDataList.clear();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        fliterAndSetData(list);
                    }
                } else {
                    ResultBase.handleError(mActivity, result);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                // Only onFinish hides the loading dialog; the success and error branches leave it
                // alone.
                mDlgLoading.dismiss();
            }
        });
    }

    /**
     * 处理结果，添加头部
     */
    private void fliterAndSetData(List<ResultTradingRecord.TradingRecordEntity> list) {
        // Records are grouped by runs of the same month, so a month that shows up again after a
        // different one starts a new group with its own header.
        long outMonetTotal = 0;
        long inMoneyTotal = 0;
        ResultTradingRecord.TradingRecordEntity firstItemPer = null;
        for (int i = 0; i < list.size(); i++) {
            ResultTradingRecord.TradingRecordEntity item = list.get(i);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(item.getTradingTime()));
            // The key year*12+month is unique per month: year 5 month 11 gives 71 and year 6 month
            // 0 gives 72, so a year change is also a month change.
            int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
            //第一条
            if (i == 0) {
                item.setFirst(true);
                firstItemPer = item;
            }
            if (i > 0) {
                ResultTradingRecord.TradingRecordEntity itemPer = list.get(i - 1);
                Calendar calendarPer = Calendar.getInstance();
                calendarPer.setTime(new Date(itemPer.getTradingTime()));
                int monthPer = calendarPer.get(Calendar.YEAR) * 12 + calendarPer.get(Calendar.MONTH);
                // Year and month are compared. The finished group's totals must be written to
                // its header before the sums are reset.
                if (monthPer != month) {//与前一个不在同一个月份-设置为firstItem
                    firstItemPer.setOutMoneyTotal(outMonetTotal);
                    firstItemPer.setInMoneyTotal(inMoneyTotal);
                    outMonetTotal = 0;
                    inMoneyTotal = 0;
                    item.setFirst(true);
                    firstItemPer = item;
                }
            }
            // Type 0 counts as income; every other type is added to the outgoing sum.
            if (item.getType() == 0) {//收入
                inMoneyTotal += item.getMoney();
            } else {
                outMonetTotal += item.getMoney();
            }
            // The last group has no following month to close it, so its sums are written here. For
            // example, two records in one month, type 0 for 100 and type 1 for 30, give that
            // header income 100 and outgoing 30.
            if (i == list.size() - 1) {//最后一条记录
                firstItemPer.setOutMoneyTotal(outMonetTotal);
                firstItemPer.setInMoneyTotal(inMoneyTotal);
            }
        }
        // The list is replaced only after all headers carry their sums, so the adapter never draws
        // a header with partial totals.
        mDataList.clear();
        mDataList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.llyt_back, R.id.tv_select_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_select_date:
                mPvTime.show();
                break;
        }
    }

    public static class TradingRecordAdapter extends BaseAdapter {
        private Activity mActivity;
        private List<ResultTradingRecord.TradingRecordEntity> mDataList;

        public TradingRecordAdapter(Activity activity, List<ResultTradingRecord.TradingRecordEntity> dataList) {
            mActivity = activity;
            mDataList = dataList;
        }


        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so its views are not looked
            // up again.
            if (view == null) {
                view = LayoutInflater.from(mActivity).inflate(R.layout.itemlist_trading_record, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ResultTradingRecord.TradingRecordEntity item = mDataList.get(i);
            // The header is hidden on every other row, because a recycled row may still show the
            // header from its earlier position.
            if (item.isFirst()) {
                holder.flytTitle.setVisibility(View.VISIBLE);
                holder.tvYearMonth.setText(DateUtils.getStrTime(item.getTradingTime(), "yyyy年MM月"));
                holder.tvMoneyTotal.setText("支出 ¥" + FormatString.formatMoney(item.getOutMoneyTotal())
                        + "  收入 ¥" + FormatString.formatMoney(item.getInMoneyTotal()));
            } else {
                holder.flytTitle.setVisibility(View.GONE);
            }
            holder.tvRemark.setText(item.getRemark());
            holder.tvTime.setText(DateUtils.getStrTime(item.getTradingTime(), "MM月dd日 HH:mm"));
            // This matches fliterAndSetData: type 0 is shown in red with a plus sign, and any
            // other type in grey with a minus sign.
            if (item.getType() == 0) {
                holder.tvMoney.setTextColor(mActivity.getResources().getColor(R.color.red1));
                holder.tvMoney.setText("+" + FormatString.formatMoney(item.getMoney()));
            } else {
                holder.tvMoney.setTextColor(mActivity.getResources().getColor(R.color.grey7));
                holder.tvMoney.setText("-" + FormatString.formatMoney(item.getMoney()));
            }

            return view;
        }

        static class ViewHolder {
            @BindView(R.id.tv_year_month)
            TextView tvYearMonth;
            @BindView(R.id.tv_money_total)
            TextView tvMoneyTotal;
            @BindView(R.id.flyt_title)
            FrameLayout flytTitle;
            @BindView(R.id.tv_remark)
            TextView tvRemark;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_time)
            TextView tvTime;


            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
