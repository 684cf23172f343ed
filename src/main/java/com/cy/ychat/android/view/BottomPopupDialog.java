/*
 * Builds a bottom-sheet style dialog entirely in code: a vertical LinearLayout with one white text
 * row per option, followed by a separate cancel row. Option taps only report the row's index to
 * the listener. The cancel row and a touch outside close the dialog by themselves. The window is
 * stretched to full width and pinned to the bottom. Its background is transparent, so the grey
 * root shows through the gaps between rows.
 */
package com.cy.ychat.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部弹出的选项列表 + 取消；点选项只回调，由调用方决定是否 dismiss
 */
public class BottomPopupDialog extends Dialog {

    public interface OnOptionClickListener {
        void onOptionClick(BottomPopupDialog dialog, int which);
    }

    public BottomPopupDialog(Context context, String[] options, final OnOptionClickListener listener) {
        super(context);
        // This call has to come before setContentView, so it is made first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEEEEEE);

        for (int i = 0; i < options.length; i++) {
            // The loop index is copied into a final local so that each click listener reports its
            // own row.
            final int which = i;
            TextView tvOption = makeItem(context, options[i]);
            tvOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOptionClick(BottomPopupDialog.this, which);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 1-pixel top margin lets the grey background show as a thin divider between rows.
            // The first row has none.
            lp.topMargin = i == 0 ? 0 : 1;
            root.addView(tvOption, lp);
        }

        TextView tvCancel = makeItem(context, "取消");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The wider 8 dp gap sets the cancel row apart from the options.
        lp.topMargin = dp(context, 8);
        root.addView(tvCancel, lp);

        setContentView(root);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        // Replacing the default window background means only the list's own colours are drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private static TextView makeItem(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF333333);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setHeight(dp(context, 50));
        return tv;
    }

    /**
     * Converts dp to pixels for the current screen and truncates the result. For example, 50 dp at
     * density 2.0 is 100 px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
