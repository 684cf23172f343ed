/*
 * Collects an amount and an optional remark for a receipt code and returns them to the caller. An
 * input filter limits what can be typed into the amount field. A text watcher converts each valid
 * positive text into mMoney in hundredths and enables confirm only for such text. Starting values
 * come from the MONEY and REMARK extras, and the remark is edited in an input dialog. Confirm
 * returns both values with RESULT_OK; cancel finishes without setting a result.
 */
package com.cy.ychat.android.activity.conversion.gather;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.FormatString;
import com.cy.ychat.android.view.CustomDialog;

/**
 * 设置收钱金额
 */
public class SetMoneyActivity extends BaseActivity {

    /**
     * Amount extra in hundredths, read at start and written on confirm; GatherActivity reads the
     * result under the same literal key.
     */
    public static final String MONEY = "money";
    public static final String REMARK = "remark";

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.edt_money)
    EditText edtMoney;

    @BindView(R.id.tv_remark)
    TextView tvRemark;

    @BindView(R.id.tv_add_remark)
    TextView tvAddRemark;

    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Null when no remark was passed in; after the dialog it holds the trimmed input, which may be
     * empty.
     */
    private String mStrRemark;

    private long mMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_money);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Input rules: "." into an empty field becomes "0."; a second "." is rejected. Once two
        // digits follow the point, input after the point is rejected ("12.34"); digits before it
        // are still taken. Text plus input worth 10,000,000 or more is rejected ("9999999" then
        // "9"), as is any text already longer than 10 characters. The value test appends the
        // input at the end whatever the cursor position, and skips a lone ".".
        edtMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning "" drops the typed text, and the final null accepts it unchanged; the
                // checks run in order, and the first match decides.
                if (source.equals(".") && dest.toString().contains(".")) {
                    return "";
                }
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // substring(index) includes the point, so a length of 3 means two decimals are
                    // already present; dstart > index limits the block to insertions after the
                    // point.
                    if (dest.toString().substring(index).length() == 3 && dstart > index) {
                        return "";
                    }
                }
                if (dest.toString().length() > 0 && !dest.toString().equals(".")) {
                    if (Double.valueOf(dest.toString() + source) >= 10000000) {
                        return "";
                    }
                }
                if (dest.toString().length() > 10) {
                    return "";
                }
                return null;
            }
        }});

        edtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "12.34" gives 1234; the rounding keeps a product such as 1233.999... from
                // truncating. Empty, lone "." or zero text disables confirm but leaves mMoney at
                // its last positive value.
                if (s.length() > 0 && !s.toString().equals(".") && (Double.valueOf(s.toString()) > 0)) {
                    mMoney = Math.round(Double.valueOf(s.toString()) * 100);
                    tvSure.setEnabled(true);
                } else {
                    tvSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setText also passes through the filter and fires the watcher, which recomputes mMoney
        // from the formatted text and enables confirm for a positive value.
        mMoney = getIntent().getLongExtra(MONEY, 0);
        // An amount of 0 leaves the field empty rather than showing a zero.
        if (mMoney != 0) {
            edtMoney.setText(FormatString.formatMoney(mMoney));
        }
        mStrRemark = getIntent().getStringExtra(REMARK);
        if (TextUtils.isEmpty(mStrRemark)) {
            tvRemark.setText(null);
            tvAddRemark.setText("添加收钱备注");
        } else {
            tvRemark.setText(mStrRemark + " ");
            tvAddRemark.setText("修改");
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_add_remark, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_add_remark:
                // Opens an input dialog prefilled with the current remark; its callback replaces
                // mStrRemark and updates both labels the same way init does.
                CustomDialog.inputDialog(mActivity, "收钱备注", "付款方可见，最多10个字",
                        mStrRemark, 0, 10, new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Because of trim, whitespace-only input clears the remark and
                                // restores the add-remark label.
                                mStrRemark = dialog.getInputEditText().getText().toString().trim();
                                if (mStrRemark.isEmpty()) {
                                    tvRemark.setText(null);
                                    tvAddRemark.setText("添加收钱备注");
                                } else {
                                    tvRemark.setText(mStrRemark + " ");
                                    tvAddRemark.setText("修改");
                                }
                            }
                        }).show();
                break;
            case R.id.tv_sure:
                // The watcher enables confirm only for positive text, so the amount sent is the
                // last positive value parsed. An empty remark is sent as it is; GatherActivity's
                // display treats it as no remark.
                Intent intent = new Intent();
                intent.putExtra(MONEY, mMoney);
                intent.putExtra(REMARK, mStrRemark);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
