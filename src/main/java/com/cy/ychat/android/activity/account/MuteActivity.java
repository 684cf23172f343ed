/*
 * Lets the user turn RongIM notification quiet hours on or off and choose their start and end
 * times. The chosen times are kept in mStartTime and mEndTime as HH:mm:ss strings, shared by the
 * switch listener and both time pickers. Each of these turns the pair into a start time plus a
 * span in minutes and passes it to setConversationTime, which sends it to RongIM only when the
 * span is between 1 and 1439 minutes. The times are saved through AppManager only when a picker
 * produces such a span.
 */
package com.cy.ychat.android.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Calendar;
import java.util.Date;

public class MuteActivity extends BaseActivity {
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.flyt_start_time)
    FrameLayout flytStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.flyt_end_time)
    FrameLayout flytEndTime;
    @BindView(R.id.sw_mute)
    SwitchCompat swMute;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.llyt_time)
    LinearLayout llytTime;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Both pickers are built in init, so they exist before any click can call show.
     */
    private TimePickerView mPvStartTime;
    private TimePickerView mPvEndTime;
    private String mStartTime;
    private String mEndTime;
    /**
     * Used both to parse the stored times and to format picker selections, so the saved strings
     * and the labels follow one pattern.
     */
    private String mTimeFormat = "HH:mm:ss";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mute);
        // Binding must come before init, because init reads and writes the bound views.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mStartTime = AppManager.getInstance().getMuteStartTime(mActivity);
        mEndTime = AppManager.getInstance().getMuteEndTime(mActivity);
        // If either saved time is missing, both fall back to the defaults, so a single saved value
        // is never mixed with a default.
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            mStartTime = "00:00:00";
            mEndTime = "07:00:00";
        }
        tvStartTime.setText(mStartTime);
        tvEndTime.setText(mEndTime);
        // Attached before the quiet hours are queried below, so a switch change caused by that
        // query also runs this listener.
        swMute.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            llytTime.setVisibility(View.VISIBLE);

                            // Turning the switch on sends the current pair to RongIM again, as the
                            // start time plus the minute span returned by DateUtils.compareMin.
                            Date dataStart = DateUtils.stringToDate(mStartTime,mTimeFormat);
                            Date dataEnd = DateUtils.stringToDate(mEndTime,mTimeFormat);
                            long spansTime = DateUtils.compareMin(dataStart,dataEnd);

                            setConversationTime(mStartTime, (int) spansTime);
                        } else {
                            // INVISIBLE hides the time panel but keeps its space in the layout.
                            llytTime.setVisibility(View.INVISIBLE);

                            //清除免打扰
                            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {

                                }
                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // On failure only a toast appears; the switch keeps its new
                                    // state.
                                    ToastUtils.showShort(mActivity, "设置失败");
                                }
                            });
                        }
                    }
                });
        RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                // A non-zero span stored in RongIM means quiet hours are on. On error the switch
                // keeps its layout state.
                swMute.setChecked(spanMinutes != 0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });

        //时间选择器
        Calendar startCalendar = Calendar.getInstance();
        // Opens the start picker at the saved start time rather than at the current time.
        startCalendar.setTime(new Date(DateUtils.getLongTimeFromString(mStartTime, mTimeFormat)));

        // Only the last three of the six wheel flags are on, so the picker offers hours, minutes
        // and seconds to match mTimeFormat; the empty labels leave every wheel untitled.
        mPvStartTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // This runs whether or not the switch is on, so a selection also sets quiet hours
                // on RongIM. The pair is saved only when setConversationTime accepts the span.
                mStartTime = DateUtils.getStrTime(date.getTime(), mTimeFormat);
                tvStartTime.setText(mStartTime);

                Date dataStart = DateUtils.stringToDate(mStartTime,mTimeFormat);
                Date dataEnd = DateUtils.stringToDate(mEndTime,mTimeFormat);
                long spansTime  = DateUtils.compareMin(dataStart,dataEnd);

                setConversationTime(mStartTime, (int) spansTime);

                // Saving uses the same 1 to 1439 minute window that setConversationTime checks, so
                // a rejected span is shown on screen but not stored.
                if (spansTime > 0 && spansTime < 60 * 24) {
                    AppManager.getInstance().setMuteTime(mActivity, mStartTime, mEndTime);
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, true})
                .setLabel("","","","","","")
                .isCenterLabel(true)
                .setContentSize(20)
                .setCancelColor(getResources().getColor(R.color.grey4))
                .setSubmitColor(getResources().getColor(R.color.orange1))
                .setDate(startCalendar)
                .build();
        Calendar endCalendar = Calendar.getInstance();
        // Opens the end picker at the saved end time; the builder below uses the same settings as
        // the start picker.
        endCalendar.setTime(new Date(DateUtils.getLongTimeFromString(mEndTime, mTimeFormat)));
        mPvEndTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mEndTime = DateUtils.getStrTime(date.getTime(), mTimeFormat);
                tvEndTime.setText(mEndTime);

                Date dataStart = DateUtils.stringToDate(mStartTime,mTimeFormat);
                Date dataEnd = DateUtils.stringToDate(mEndTime,mTimeFormat);
                long spansTime  = DateUtils.compareMin(dataStart,dataEnd);

                // mStartTime is still passed here, because quiet hours are sent as a start plus a
                // span, so a new end time only changes the span.
                setConversationTime(mStartTime, (int) spansTime);

                if (spansTime > 0 && spansTime < 60 * 24) {
                    AppManager.getInstance().setMuteTime(mActivity, mStartTime, mEndTime);
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, true})
                .setLabel("","","","","","")
                .isCenterLabel(true)
                .setContentSize(20)
                .setCancelColor(getResources().getColor(R.color.grey4))
                .setSubmitColor(getResources().getColor(R.color.orange1))
                .setDate(endCalendar)
                .build();
    }

    @OnClick({R.id.llyt_back, R.id.flyt_start_time, R.id.flyt_end_time})
    public void onViewClicked(View view) {
        // One handler serves three views, told apart by id: back closes the screen, and the two
        // time rows open their pickers.
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_start_time:
                mPvStartTime.show();
                break;
            case R.id.flyt_end_time:
                mPvEndTime.show();
                break;
        }
    }

    /**
     * Does nothing when the start time is empty. Otherwise it posts the work to a Handler on the
     * calling thread's looper, so it runs after the current callback returns. For example, a span
     * of 420 passes the 0 < span < 1440 check and is sent, while 0, negative spans and spans of
     * 1440 or more only show a toast.
     */
    private void setConversationTime(final String startTime, final int spanMins) {
        if (!TextUtils.isEmpty(startTime)) {
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (spanMins > 0 && spanMins < 60 * 24) {
                        RongIM.getInstance().setNotificationQuietHours(startTime, spanMins, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                ToastUtils.showShort(mActivity, "设置失败");
                            }
                        });

                    } else {
                        // The out-of-range toast is posted once more, on the window's decor view,
                        // after the handler's own post has run.
                        getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(mActivity, "间隔时间必须>0");
                            }
                        });
                    }
                }
            });
        }
    }
}
