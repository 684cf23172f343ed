/*
 * Shows one red packet's details. On create it fetches them from the server by the id passed in
 * the launching intent, then fills the sender header, the amount block, a summary line and one
 * inflated row per grabber. The current chat user id decides what shows: the sender sees the
 * total, other users see only their own share, and the best-luck badge marks the top amount in a
 * fully claimed type 11 packet. A loading dialog covers the request, and a failed request or
 * unsuccessful response closes the screen.
 */
package com.cy.ychat.android.activity.conversion.redpacket;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultRedPacketDetail;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.DateUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import io.rong.imkit.RongIM;

import okhttp3.Call;

public class RedPacketDetailActivity extends BaseActivity {

    /**
     * Intent extra key for the packet id; callers put the id under this key, and its value is sent
     * as the redEnvelopeId request parameter.
     */
    public static final String RP_ID = "rp_id";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.riv_avatar)
    RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.llyt_money)
    LinearLayout llytMoney;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.llyt_items)
    LinearLayout llytItems;

    private MaterialDialog mDlgLoading;
    /**
     * Set only from a successful response; setView reads it and assumes it is non-null.
     */
    private ResultRedPacketDetail.Data mRedPacketDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_detail);
        // bind must follow setContentView, since it looks the views up in the inflated layout, and
        // must precede init, whose request later fills those views.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The dialog is created before the request because getRedPacketDetail shows it at once and
        // the callback dismisses it.
        mDlgLoading = CustomDialog.loading(this);
        getRedPacketDetail();
    }

    /**
     * 获取红包信息的详细信息
     */
    private void getRedPacketDetail() {
        mDlgLoading.show();
        HttpUtils.RequestParams params = new HttpUtils.RequestParams(
                "redEnvelopeId",
                getIntent().getStringExtra(RP_ID)
        );
        HttpUtils.get(mActivity, Consts.GET_RP_INFO_PATH, params, new HttpUtils.ResultCallback<ResultRedPacketDetail>() {

            @Override
            public void onError(Call call, Exception e) {
                // A failed request closes the screen after a toast rather than leaving it with
                // empty views.
                ToastUtils.showShort(mActivity, "服务器开小差了");
                finish();
            }

            @Override
            public void onResponse(Call call, ResultRedPacketDetail result) {
                if(result.isSuccessful()){
                    mRedPacketDetail = result.getData();
                    setView();
                }else{
                    // A response the server marks unsuccessful also closes the screen;
                    // ResultBase.handleError then reports it through mActivity.
                    finish();
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish() {
                mDlgLoading.dismiss();
            }
        });
    }

    /**
     * 设置显示
     */
    private void setView() {
        // 设置发送人的头像和昵称
        BitmapUtils.displayAvatar(this, mRedPacketDetail.getSenderInfo().getHeadPortrait(), rivAvatar);
        String showName;
        // A non-empty note name wins over the sender's nickname; the grabber rows below use the
        // same rule.
        if (TextUtils.isEmpty(mRedPacketDetail.getSenderInfo().getNoteName())) {
            showName = mRedPacketDetail.getSenderInfo().getNickName();
        } else {
            showName = mRedPacketDetail.getSenderInfo().getNoteName();
        }
        tvNickname.setText(showName);
        // 设置备注
        tvRemark.setText(mRedPacketDetail.getRemark());

        // 拿取领取的最高的额（拼手气才有此项）
        long maxNum = -1;
        long myGrabbedMoney = 0;
        // Compared with the sender and grabber user ids to choose between the sender's and the
        // receiver's view of the packet.
        String userId = RongIM.getInstance().getCurrentUserId();
        // Group packets (10, 11) scan grabbers here, when there are any. maxNum starts at -1, so
        // any grabbed amount, zero included, replaces it; only type 11 uses it. For type 1
        // myGrabbedMoney stays 0.
        if (mRedPacketDetail.getRedEnvelopeType() != 1 && mRedPacketDetail.getGrabbers() != null) {
            for (ResultRedPacketDetail.GrabberInfo grabberInfo : mRedPacketDetail.getGrabbers()) {
                if(grabberInfo.getGrabbedMoney() > maxNum) {
                    maxNum = grabberInfo.getGrabbedMoney();
                }

                // myGrabbedMoney ends as the current user's grabbed amount, or 0 if the user is not
                // among the grabbers.
                if (grabberInfo.getGrabberInfo().getUserId().equals(userId)) {
                    myGrabbedMoney = grabberInfo.getGrabbedMoney();
                }
            }
        }
        switch (mRedPacketDetail.getRedEnvelopeType()) {
            // 点对点
            case 1:
                llytMoney.setVisibility(View.GONE);
                // When the current user sent a one-to-one packet that nobody has opened yet, the
                // method returns early, so no grabber rows are built.
                if (mRedPacketDetail.getSenderInfo().getUserId().equals(userId)
                        && mRedPacketDetail.getGrabbedQuantity() == 0) {
                    tvAlert.setText("1个红包共"
                            + FormatString.formatMoney(mRedPacketDetail.getTotalMoney()) + "元，等待对方领取");
                    return;
                } else {
                    tvAlert.setText("1个红包共"
                            + FormatString.formatMoney(mRedPacketDetail.getTotalMoney()) + "元");
                }
                break;
            // 平均或者拼手气红包
            case 10:
            case 11:
                String alert;
                // 抢完
                if (mRedPacketDetail.getGrabbedQuantity() == mRedPacketDetail.getTotalQuantity()) {
                    alert = mRedPacketDetail.getTotalQuantity() + "个红包共"
                            + FormatString.formatMoney(mRedPacketDetail.getTotalMoney())
                            + "元，" + getTiemFormat(mRedPacketDetail.getGrabHasFinishTime()) + "被领完";
                } else {
                    alert = "已领取" + mRedPacketDetail.getGrabbedQuantity()
                            + "/" + mRedPacketDetail.getTotalQuantity() + "个";
                }
                // 如果是自己发的红包
                if (mRedPacketDetail.getSenderInfo().getUserId().equals(userId)) {
                    // In this branch the sender sees the packet total, not a share.
                    tvMoney.setText(FormatString.formatMoney(mRedPacketDetail.getTotalMoney()));
                    tvMsg.setVisibility(View.VISIBLE);
                    tvAlert.setText(alert);
                } else {
                    // A non-sender sees the amount block, with their own share, only when
                    // myGrabbedMoney is non-zero; otherwise it is hidden.
                    if (myGrabbedMoney != 0) {
                        tvMoney.setText(FormatString.formatMoney(myGrabbedMoney));
                        tvMsg.setVisibility(View.VISIBLE);
                    } else {
                        llytMoney.setVisibility(View.GONE);
                    }
                    tvAlert.setText(alert);
                    // Non-senders get the summary text set but the line hidden.
                    tvAlert.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        // Rows are appended to llytItems without clearing it, so running setView a second time
        // would add a second set of rows.
        if (mRedPacketDetail.getGrabbers() != null) {
            // 设置领取的人的信息
            for (ResultRedPacketDetail.GrabberInfo grabberInfo : mRedPacketDetail.getGrabbers()) {
                // Inflated with llytItems as parent for layout params but not attached; addView at
                // the end of the loop body attaches it.
                View view = getLayoutInflater().inflate(R.layout.item_red_packet, llytItems, false);
                ViewHolder viewHolder = new ViewHolder(view);
                // 设置头像
                BitmapUtils.displayAvatar(this, grabberInfo.getGrabberInfo().getHeadPortrait(), viewHolder.rivAvatar);
                // 设置名字
                String name;
                if (TextUtils.isEmpty(grabberInfo.getGrabberInfo().getNoteName())) {
                    name = grabberInfo.getGrabberInfo().getNickName();
                } else {
                    name = grabberInfo.getGrabberInfo().getNoteName();
                }
                viewHolder.tvName.setText(name);
                // 设置时间
                viewHolder.tvTime.setText(DateUtils.getStrTime(grabberInfo.getGrabbedTime(), "HH:mm"));
                // 设置金钱
                viewHolder.tvMoney.setText(FormatString.formatMoney(grabberInfo.getGrabbedMoney()) + "元");
                // 获取领取最高的
                if (mRedPacketDetail.getRedEnvelopeType() == 11) {
                    // Best luck needs a fully claimed type 11 packet; every grabber whose amount
                    // equals maxNum gets the badge, so a tie marks several rows.
                    if (grabberInfo.getGrabbedMoney() == maxNum && mRedPacketDetail.getGrabbedQuantity() == mRedPacketDetail.getTotalQuantity()) {
                        viewHolder.llytBestLuck.setVisibility(View.VISIBLE);
                    }
                }
                llytItems.addView(view);
            }
        }
    }

    /**
     * 通过秒来得到合适的时间格式
     * @param time 秒
     * @return 合适的时间格式
     */
    public String getTiemFormat(int time) {
        // Splits seconds into hours, minutes and seconds and skips zero parts: 3725 gives 1小时2分5秒,
        // 3600 gives 1小时, and 0 gives an empty string.
        int h = time / 3600;
        int m = time % 3600 / 60;
        int s = time % 3600 % 60;
        String speed = "";
        if (h != 0) {
            speed += h + "小时";
        }
        if (m != 0) {
            speed += m + "分";
        }
        if (s != 0) {
            speed += s + "秒";
        }
        return speed;
    }

    @OnClick(R.id.llyt_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Holds one grabber row's views; it binds against the row view, so ids such as riv_avatar and
     * tv_money resolve inside the row, not in the activity layout.
     */
    static class ViewHolder {

        @BindView(R.id.riv_avatar)
        RoundedImageView rivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.llyt_best_luck)
        LinearLayout llytBestLuck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
