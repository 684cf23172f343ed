/*
 * Builds MaterialDialog instances with one shared colour scheme. Every factory starts from
 * defaultSet and then adds its own content, buttons and callbacks. The dialogs are built but not
 * shown, so callers show them themselves. The shorter alert overloads all chain down to the
 * six-argument version, each filling in defaults for the title, the button texts or the negative
 * button.
 */
package com.cy.ychat.android.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cy.ychat.android.util.SystemUtils;

/**
 * 通用对话框（MaterialDialog）
 */
public class CustomDialog {

    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_CONTENT = 0xFF666666;
    private static final int COLOR_POSITIVE = 0xFF1AAD19;
    private static final int COLOR_NEGATIVE = 0xFF999999;

    /**
     * 统一样式
     */
    public static MaterialDialog.Builder defaultSet(MaterialDialog.Builder builder) {
        // Changes and returns the same builder so calls can chain. widgetColor gives progress bars
        // and input fields the positive green.
        return builder.theme(Theme.LIGHT)
                .titleColor(COLOR_TITLE)
                .contentColor(COLOR_CONTENT)
                .positiveColor(COLOR_POSITIVE)
                .negativeColor(COLOR_NEGATIVE)
                .widgetColor(COLOR_POSITIVE);
    }

    public static MaterialDialog loading(Context context) {
        return loading(context, "加载中...");
    }

    /**
     * 加载中（不可取消）
     */
    public static MaterialDialog loading(Context context, String msg) {
        // progress(true, 0) gives an indeterminate spinner. Because the dialog is not cancelable,
        // neither the back key nor an outside touch closes it, so the caller has to dismiss it.
        return defaultSet(new MaterialDialog.Builder(context))
                .content(msg)
                .progress(true, 0)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * 上传进度（0..max），取消按钮回调 onCancel
     */
    public static MaterialDialog upload(Context context, int max, MaterialDialog.SingleButtonCallback onCancel) {
        // A determinate bar from 0 to max with the numbers shown. Since the dialog cannot be
        // cancelled, the user's only way out is the 取消 button, which calls onCancel.
        return defaultSet(new MaterialDialog.Builder(context))
                .content("上传中...")
                .progress(false, max, true)
                .negativeText("取消")
                .onNegative(onCancel)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * 输入框（长度 minLen..maxLen），确定时回调 onOk，回调中用 dialog.getInputEditText() 取输入
     */
    public static MaterialDialog inputDialog(Context context, String title, String hint, String prefill,
                                             int minLen, int maxLen, MaterialDialog.SingleButtonCallback onOk) {
        return defaultSet(new MaterialDialog.Builder(context))
                .title(title)
                .input(hint, prefill, minLen == 0, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                    }
                })
                .inputRange(minLen, maxLen)
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(onOk)
                .build();
    }

    /**
     * 确认框：确定 / 取消
     */
    public static MaterialDialog alert(Context context, String content, MaterialDialog.SingleButtonCallback onPositive) {
        return alert(context, content, "确定", "取消", onPositive);
    }

    /**
     * 提示框：没有回调时只有一个按钮，有回调时另加"取消"
     */
    public static MaterialDialog alert(Context context, String content, String positive,
                                       MaterialDialog.SingleButtonCallback onPositive) {
        // Example: alert(ctx, "Saved", "OK", null) gives a single OK button, while passing a
        // callback also adds 取消.
        return alert(context, null, content, positive, onPositive == null ? null : "取消", onPositive);
    }

    public static MaterialDialog alert(Context context, String content, String positive, String negative,
                                       MaterialDialog.SingleButtonCallback onPositive) {
        return alert(context, null, content, positive, negative, onPositive);
    }

    /**
     * title、negative 为 null 时不显示
     */
    public static MaterialDialog alert(Context context, String title, String content, String positive,
                                       String negative, MaterialDialog.SingleButtonCallback onPositive) {
        // The content and positive text are always set. With a null onPositive, the positive
        // button still appears but has no callback attached.
        MaterialDialog.Builder builder = defaultSet(new MaterialDialog.Builder(context))
                .content(content)
                .positiveText(positive);
        if (title != null) {
            builder.title(title);
        }
        if (negative != null) {
            builder.negativeText(negative);
        }
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        return builder.build();
    }

    /**
     * 分享完成：返回来源应用（onBack）或留在本应用（onStay）
     */
    public static MaterialDialog shareSuccess(Context context, String appName,
                                              MaterialDialog.SingleButtonCallback onBack,
                                              MaterialDialog.SingleButtonCallback onStay) {
        // A null appName leaves the label as just "返回". The positive label uses this app's own
        // name from SystemUtils. Because the dialog cannot be cancelled, the user has to pick one
        // of the two buttons.
        return defaultSet(new MaterialDialog.Builder(context))
                .content("已发送")
                .negativeText("返回" + (appName == null ? "" : appName))
                .positiveText("留在" + SystemUtils.getAppName(context))
                .onNegative(onBack)
                .onPositive(onStay)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
    }

    /**
     * 分享预览（customView），发送时回调 onPositive
     */
    public static MaterialDialog shareUrlAlert(Context context, View customView,
                                               MaterialDialog.SingleButtonCallback onPositive) {
        // The second customView argument wraps the view in a scroll container, so a tall preview
        // still fits.
        return defaultSet(new MaterialDialog.Builder(context))
                .customView(customView, true)
                .positiveText("发送")
                .negativeText("取消")
                .onPositive(onPositive)
                .build();
    }
}
