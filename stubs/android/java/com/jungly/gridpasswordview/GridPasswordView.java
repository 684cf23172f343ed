// Stand-in for GridPasswordView: only the members this app calls.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A six-digit password box: a LinearLayout holding one EditText limited to six digits and shown
 * as dots. Every change of the text calls {@link OnPasswordChangedListener#onTextChanged}; the
 * sixth digit also calls {@link OnPasswordChangedListener#onInputFinish}. {@link #clearPassword()}
 * empties the box without calling the listener. A click on the view (performClick/callOnClick)
 * focuses the input and shows the soft keyboard. Tests may type with {@link #setPassword(String)}
 * or into {@link #getEditText()}.
 */
public class GridPasswordView extends LinearLayout {

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    public static final int PASSWORD_LENGTH = 6;

    private EditText input;
    private OnPasswordChangedListener listener;
    private boolean silent;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setSingleLine(true);
        input.setGravity(Gravity.CENTER);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        input.setLetterSpacing(1.2f);
        input.setEms(PASSWORD_LENGTH + 2);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (silent || listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                if (psw.length() == PASSWORD_LENGTH && listener != null) {
                    listener.onInputFinish(psw);
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openInput();
            }
        });
    }

    private void openInput() {
        input.requestFocus();
        input.setSelection(input.length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    /** Replaces the text as if typed (digits only, at most six); the listener is called. */
    public void setPassword(String password) {
        input.setText(password == null ? "" : password.replaceAll("[^0-9]", ""));
        input.setSelection(input.length());
    }

    /** Empties the box; the listener is not called. */
    public void clearPassword() {
        silent = true;
        try {
            input.setText("");
        } finally {
            silent = false;
        }
    }

    /** The inner input field. */
    public EditText getEditText() {
        return input;
    }
}
