/*
 * Singleton with several concerns. It checks for app updates and shows an optional or a forced
 * update dialog, which hands the download to the browser. It stores first-start and do-not-disturb
 * settings through SPHelper keys. It builds an OSS client whose credentials come from the server.
 * It dispatches scanned QR strings to person, group or payment flows. Apart from the singleton
 * instance it holds no state; each QR flow does a server lookup, and on success it starts an
 * activity with extras built from the reply.
 */
package com.cy.ychat.android.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.cy.ychat.android.activity.account.ContactInfoActivity;
import com.cy.ychat.android.activity.conversion.JoinGroupByQrActivity;
import com.cy.ychat.android.activity.conversion.transfer.TransferActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.ResultGroupInfo;
import com.cy.ychat.android.pojo.ResultOssToken;
import com.cy.ychat.android.pojo.ResultPay;
import com.cy.ychat.android.pojo.ResultSearch;
import com.cy.ychat.android.pojo.ResultUpdate;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.pojo.UserInfoBrief;
import com.cy.ychat.android.storage.SPHelper;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.LogUtils;
import com.cy.ychat.android.util.NetUtils;
import com.cy.ychat.android.util.SystemUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AppManager {

    /**
     * volatile makes double-checked locking work, because no thread can see a partly constructed
     * instance through this field.
     */
    private static volatile AppManager mManager;

    /**
     * Check, lock, then check again, so only the first callers pay for synchronization and at most
     * one instance is created.
     */
    public static AppManager getInstance() {
        if (mManager == null) {
            synchronized (AppManager.class) {
                if (mManager == null) {
                    mManager = new AppManager();
                }
            }
        }
        return mManager;
    }

    private AppManager() {
    }

    /**
     * alertLatest=true means the user asked for the check: show a loading dialog and report
     * "already latest" or errors. With false the check is silent unless a newer version exists.
     */
    public void checkUpdate(final Activity context, final boolean alertLatest) {

        // 检查中对话框
        final MaterialDialog dlgLoading = CustomDialog.loading(context, "检查中...");
        // The dialog is built on every call but shown only for user-triggered checks; onFinish
        // dismisses it in both cases.
        if (alertLatest) {
            dlgLoading.show();
        }

        HttpUtils.get(context, Consts.UPDATE_APP, new HttpUtils.ResultCallback<ResultUpdate>() {
            @Override
            public void onError(Call call, Exception e) {
                if (alertLatest) ToastUtils.showShort(context, "版本更新信息获取失败");
            }

            @Override
            public void onResponse(Call call, ResultUpdate result) {
                if (result.isSuccessful()) {
                    final ResultUpdate.UpdateInfo info = result.getData();
                    // The check stops unless the server's code is greater than the installed one;
                    // for example, server 12 with installed 12 stops, and server 13 continues.
                    if (info.getVersionCode() <= SystemUtils.getAppVersionCode(context)) {
                        if (alertLatest) ToastUtils.showShort(context, "已是最新版本");
                        return;
                    }

                    String msg = info.getAppDescribe() + "\n\n"
                            + "更新时间：" + info.getCreateTime() + "\n"
                            + "文件大小：" + info.getAppSize() + "MB";
                    final String download_url = info.getAppUrl();
                    // If the installed code is at least enableMinVersionCode, the update is
                    // optional (update or later); otherwise it is forced. For example, installed
                    // 10, minimum 11 and server 13 gives the forced dialog.
                    if (SystemUtils.getAppVersionCode(context)
                            >= info.getEnableMinVersionCode()) {
                        CustomDialog.alert(context, "新版本更新", msg,
                                "更新", "下次再说",
                                new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        download(dialog, context, download_url);
                                    }
                                }).show();
                    } else {
                        // The forced dialog cannot be cancelled, and autoDismiss(false) keeps it
                        // open after "更新" so download can rewrite its content in place.
                        CustomDialog.defaultSet(new MaterialDialog.Builder(context)
                                .title("新版本更新")
                                .content(msg)
                                .autoDismiss(false)
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .positiveText("更新")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        download(dialog, context, download_url);
                                    }
                                }))
                                .show();
                    }
                } else {
                    // Server error details are shown only on user-triggered checks; background
                    // checks stay quiet.
                    if (alertLatest) ResultBase.handleError(context, result);
                }
            }

            @Override
            public void onFinish() {
                // Dismisses the loading dialog whether or not it was shown.
                dlgLoading.dismiss();
            }
        });
    }

    /**
     * Turns the update dialog into a progress note, removes its buttons so update cannot be
     * pressed twice, and opens the URL in a browser. Off Wi-Fi it first asks for confirmation.
     * With no buttons left, the non-cancelable forced dialog stays on screen.
     */
    private void download(final MaterialDialog updateDialog, final Context context, final String download_url) {
        if (NetUtils.isWifi(context)) {
            updateDialog.setContent("App更新中...可前往“通知栏”或第三方应用查看下载进度");
            updateDialog.setActionButton(DialogAction.POSITIVE, null);
            updateDialog.setActionButton(DialogAction.NEGATIVE, null);
            SystemUtils.openBrowser(context, download_url);
        } else {
            // Only the confirming callback changes the update dialog, so if the user declines, the
            // update dialog is left as it was.
            CustomDialog.alert(context, "非Wifi环境下更新将消耗额外流量\n确定要更新？",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            updateDialog.setContent("App更新中...可前往“通知栏”或第三方应用查看下载进度");
                            updateDialog.setActionButton(DialogAction.POSITIVE, null);
                            updateDialog.setActionButton(DialogAction.NEGATIVE, null);
                            SystemUtils.openBrowser(context, download_url);
                        }
                    }).show();
        }
    }


    // 首次开启App
    public boolean isFirstStartApp(Context context) {
        // Defaults to true when the key is absent, so a fresh install reads as a first start until
        // setFirstStartApp(false) is stored. Renaming the key would make every install a first
        // start again.
        return SPHelper.getBoolean(context, "first_start_app_v1.0.0", true);
    }


    public void setFirstStartApp(Context context, boolean firstStartApp) {
        SPHelper.putBoolean(context, "first_start_app_v1.0.0",
                firstStartApp);
    }

    // 设置勿扰时间
    public void setMuteTime(Context context, String startTime, String endTime) {
        // Both times are stored as given with no format check; getMuteStartTime and getMuteEndTime
        // read them back by the same keys.
        SPHelper.putString(context, "mute_start_time", startTime);
        SPHelper.putString(context, "mute_end_time", endTime);
    }

    // 获取免打扰的开始时间
    public String getMuteStartTime(Context context) {
        return SPHelper.getString(context, "mute_start_time");
    }

    // 获取免打扰的结束时间
    public String getMuteEndTime(Context context) {
        return SPHelper.getString(context, "mute_end_time");
    }


    /**
     * 阿里对象存储服务的OSSClient实例，凭证为服务器按登录 token 发放的临时凭证
     */
    public OSS getOssObject(final Context context) {
        // Each call builds a new client. The OSS SDK calls the provider when it needs credentials,
        // and the provider fetches them with the stored login token.
        return new OSSClient(context, Consts.OSS_END_POINT, new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() throws ClientException {
                String url = HttpUtils.makeGetUrl(Consts.GET_OSS_TOKEN_PATH,
                        new HttpUtils.RequestParams("token", DataManager.getInstance().readToken(context)));
                // execute() blocks, so this provider must not run on the main thread.
                // Try-with-resources closes the response even when parsing throws.
                try (Response response = HttpUtils.getInstance().mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResultOssToken result = new Gson().fromJson(response.body().string(), ResultOssToken.class);
                    // A server-side failure becomes a ClientException carrying the server's
                    // message, so the SDK reports it like other credential errors.
                    if (!result.isSuccessful()) throw new ClientException(result.getErrorMsg());
                    ResultOssToken.Data data = result.getData();
                    return new OSSFederationToken(data.getAccessKeyId(), data.getAccessKeySecret(),
                            data.getSecurityToken(), data.getExpiration());
                } catch (IOException e) {
                    // Network errors are wrapped with their cause kept, because the provider may
                    // only throw ClientException.
                    throw new ClientException(e.getMessage(), e);
                }
            }
        });
    }

    /**
     * The prefixes are tested in order: person card, group card, then payment. A string matching
     * none of them is ignored without feedback.
     */
    public void handlerQRResult(Context context, String result) {
        if (result.startsWith("http://203.0.113.2:9000/u/")) {
            // The user id is the text after the last slash; for example, a person-card URL ending
            // in "/u/42" yields "42".
            String id = result.substring(result.lastIndexOf("/") + 1);
            personQRCard(context, id);
        } else if (result.startsWith("http://203.0.113.2:9000/g/?")) {
            // The group URL's query parameters are logged as key_value pairs; a missing groupId
            // key passes null to groupQRCard.
            Map<String, String> params = HttpUtils.getURLParams(result);
            for (Map.Entry<String, String> param : params.entrySet()) {
                LogUtils.d(param.getKey() + "_" + param.getValue());
            }
            // The full scanned URL is also passed so that the join screen receives the original
            // link.
            groupQRCard(context, params.get("groupId"), result);
        } else if (result.startsWith("http://203.0.113.2:9000/p/")) {
            payQR(context, result);
        }
    }

    /**
     * Looks up the scanned user and, on success, opens the contact screen with a UserInfoBrief
     * holding id, display name and avatar.
     */
    private void personQRCard(final Context context, String userId) {
        HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        params.add("userId", userId);
        HttpUtils.get(context, Consts.CHECK_FRIEND_BY_QR_PATH, params, new HttpUtils.ResultCallback<ResultSearch>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(context, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultSearch result) {
                if (result.isSuccessful()) {
                    UserInfo info = result.getData().getFriendInfo();
                    Intent intent = new Intent(context, ContactInfoActivity.class);
                    UserInfoBrief userInfoBrief = new UserInfoBrief();
                    userInfoBrief.setUserId(info.getUserId());
                    // The note name is used when it is not null; otherwise the nickname is shown.
                    userInfoBrief.setShowName(info.getNoteName() == null ?
                            info.getNickName() : info.getNoteName());
                    userInfoBrief.setHeadPortrait(info.getHeadPortrait());
                    intent.putExtra("user_info_brief", userInfoBrief);
                    context.startActivity(intent);
                } else {
                    ResultBase.handleError(context, result);
                }
            }

            // No loading UI is shown for QR lookups, so there is nothing to clean up here.
            @Override
            public void onFinish() {

            }
        });
    }

    private void groupQRCard(final Context context, String groupId, final String groupUrl) {
        HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        params.add("groupId", groupId);
        HttpUtils.get(context, Consts.GET_GROUP_DES_BY_QR_PATH, params, new HttpUtils.ResultCallback<ResultGroupInfo>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(context, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultGroupInfo result) {
                if (result.isSuccessful()) {
                    // The scanned URL is stored on the returned group info before it is handed to
                    // JoinGroupByQrActivity as "group_info".
                    result.getData().setGroupUrl(groupUrl);
                    Intent intent = new Intent(context, JoinGroupByQrActivity.class);
                    intent.putExtra("group_info", result.getData());
                    context.startActivity(intent);
                } else {
                    ResultBase.handleError(context, result);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The whole scanned URL is sent as receiptUrl, and the server's reply supplies the amount and
     * the payee.
     */
    private void payQR(final Context context, String url) {
        HttpUtils.RequestParams params = new HttpUtils.RequestParams();
        params.add("receiptUrl", url);// 请求URL
        HttpUtils.get(context, Consts.READ_RECEIPTE_RQ_PATH, params, new HttpUtils.ResultCallback<ResultPay>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(context, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultPay result) {
                if (result.isSuccessful()) {
                    Intent intent = new Intent(context, TransferActivity.class);
                    // These extra keys must match what TransferActivity reads; "is_qr_transfer"
                    // marks the transfer as coming from a scanned code.
                    intent.putExtra("is_qr_transfer", true);
                    intent.putExtra("tr_money", result.getData().getMoney());
                    intent.putExtra("to_user_id", result.getData().getUserId());
                    // An empty or null note name falls back to the nickname for the payee's
                    // display name.
                    intent.putExtra("to_user_show_name", TextUtils.isEmpty(result.getData().getNoteName()) ?
                            result.getData().getNickName() : result.getData().getNoteName());
                    intent.putExtra("to_user_avatar", result.getData().getHeadPortrait());
                    context.startActivity(intent);
                } else {
                    ResultBase.handleError(context, result);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }



}
