/*
 * Shows the settings screen, with one row per account option. Tapping a row opens the matching
 * screen or runs its action, and the update row is marked when the server reports a newer build.
 * onCreate sets the layout, binds the fields and listeners, and then runs init, which fills the
 * about label and starts the version query. Clicks from every bound row arrive in onViewClicked,
 * which picks the action by the view's id.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.WebViewActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.ResultUpdate;
import com.cy.ychat.android.rc.YChatAppContext;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.view.CustomDialog;

import okhttp3.Call;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it; each id must
     * exist in activity_setting or binding throws.
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.flyt_private)
    FrameLayout flytPrivate;
    @BindView(R.id.flyt_about)
    FrameLayout flytAbout;
    @BindView(R.id.flyt_help)
    FrameLayout flytHelp;
    @BindView(R.id.flyt_feedback)
    FrameLayout flytFeedback;
    @BindView(R.id.flyt_logout)
    FrameLayout flytLogout;
    @BindView(R.id.tv_about)
    TextView tvAbout;
    @BindView(R.id.flyt_update)
    FrameLayout flytUpdate;
    @BindView(R.id.flyt_change_pwd)
    FrameLayout flytChangePwd;
    @BindView(R.id.iv_contact_alert)
    ImageView ivContactAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding because bind looks up each field's view in it, and
        // init runs after bind because it writes to tvAbout and may show ivContactAlert.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The label joins the fixed prefix with the app name read by SystemUtils, so the row text
        // follows the installed app's name.
        tvAbout.setText("关于" + SystemUtils.getAppName(this));
        checkUpdate();
    }

    //访问后台，看系统是否有更新
    public void checkUpdate() {
        // The request is asynchronous, and its error and finish callbacks do nothing, so on any
        // failure the alert icon's visibility is left as it was.
        HttpUtils.get(mActivity, Consts.UPDATE_APP, new HttpUtils.ResultCallback<ResultUpdate>() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, ResultUpdate result) {
                if (result.isSuccessful()) {
                    //版本有更新
                    ResultUpdate.UpdateInfo info = result.getData();
                    // The icon is shown only when the server's code is strictly greater: server 12
                    // against installed 11 shows it, while 11 against 11 leaves it unchanged.
                    if (info.getVersionCode() > SystemUtils.getAppVersionCode(mActivity)) {
                        ivContactAlert.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * flyt_mute is listed here even though this class has no field for it; every listed row shares
     * this handler, and the switch chooses the action by id.
     */
    @OnClick({R.id.llyt_back, R.id.flyt_private, R.id.flyt_mute,
            R.id.flyt_about, R.id.flyt_help, R.id.flyt_feedback, R.id.flyt_update,
            R.id.flyt_change_pwd, R.id.flyt_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.flyt_private:
                startActivity(new Intent(mActivity, PrivateActivity.class));
                break;
            case R.id.flyt_mute:
                startActivity(new Intent(mActivity, MuteActivity.class));
                break;
            case R.id.flyt_about:
                startActivity(new Intent(mActivity, AboutActivity.class));
                break;
            case R.id.flyt_help:
                // The help page address and its heading are passed to WebViewActivity as the "url"
                // and "title" extras.
                Intent intentHelp = new Intent(mActivity, WebViewActivity.class);
                intentHelp.putExtra("url", Consts.HELP_URL);
                intentHelp.putExtra("title", "帮助");
                startActivity(intentHelp);
                break;
            case R.id.flyt_feedback:
                Intent intent = new Intent(mActivity, FeedBackActivity.class);
                // The feedback screen is opened with the fixed value 3 under the "type" extra.
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.flyt_update:
                // Unlike the quiet query in init, a tap on this row hands the check to AppManager,
                // passing true as the second argument.
                AppManager.getInstance().checkUpdate(mActivity, true);
                break;
            case R.id.flyt_change_pwd:
                startActivity(new Intent(mActivity, ChangeLoginPwdActivity.class));
                break;
            case R.id.flyt_logout:
                // Logout happens only after the user confirms: the callback given to
                // CustomDialog.alert calls quit(false) on the app context, and this screen does
                // nothing else itself.
                CustomDialog.alert(this, "确定要退出登录？", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        YChatAppContext.getInstance().quit(false);
                    }
                }).show();
                break;
            default:
                break;
        }
    }
}
