/*
 * Lets the user pick three different safety questions from a string-array resource, type an answer
 * for each and post them to the server. Each spinner's list is a fresh copy of the full array
 * minus the questions selected in the other two spinners. Every selection change rebuilds the
 * other two lists and restores their selections. A tap on tvCimplete runs inputCheck, which copies
 * the choices and trimmed answers into fields; setSafeQuestion then sends those fields, and on
 * success it marks the stored user as having questions set and opens MainActivity. Backing out
 * asks for confirmation, then clears the token and logs out of RongIM.
 */
package com.cy.ychat.android.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.activity.MainActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.DataManager;
import com.cy.ychat.android.pojo.RequestAccount;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.pojo.UserInfo;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * 设置安全问题
 */

public class SetSafeQuestionActivity extends BaseActivity
{

    // 问题Spinner
    @BindView(R.id.sp_question1)
    Spinner spQuestion1;
    @BindView(R.id.sp_question2)
    Spinner spQuestion2;
    @BindView(R.id.sp_question3)
    Spinner spQuestion3;

    // 问题答案
    @BindView(R.id.edt_question1)
    EditText edtQuestion1;
    @BindView(R.id.edt_question2)
    EditText edtQuestion2;
    @BindView(R.id.edt_question3)
    EditText edtQuestion3;

    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cimplete)
    TextView tvCimplete;

    /**
     * Loading dialog created once in init, shown when the request starts and dismissed in
     * onFinish.
     */
    private MaterialDialog mDlgSetting;

    // Spinner数据源
    private List<String> mList1;
    private List<String> mList2;
    private List<String> mList3;

    // 问题适配器
    private ArrayAdapter<String> mAdapter1;
    private ArrayAdapter<String> mAdapter2;
    private ArrayAdapter<String> mAdapter3;

    /**
     * Filled by inputCheck and read by setSafeQuestion, so inputCheck must pass before a request
     * is sent.
     */
    private String mStrQuestion1;
    private String mStrQuestion2;
    private String mStrQuestion3;

    /**
     * Trimmed answer text, stored by inputCheck together with the questions.
     */
    private String mStrAnswer1;
    private String mStrAnswer2;
    private String mStrAnswer3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_safe_question);
        // Binding must come before init, which sets adapters and listeners on the bound spinners.
        ButterKnife.bind(this);

        init();
    }

    private void init()
    {
        mDlgSetting = CustomDialog.loading(mActivity, "设置中...");

        // With an array A,B,C,D, removing index 1 twice drops B and then C, leaving [A,D]. Lists 2
        // and 3 below end as [B,D] and [C,D], so the three spinners start on different questions.
        // This needs at least three entries in the array.
        mList1 = getOriQuestionList();
        // 删除第二个第三个
        mList1.remove(1);
        mList1.remove(1);
        // The adapter keeps this very list object, so later code clears and refills mList1 instead
        // of assigning a new list.
        mAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mList1);

        spQuestion1.setAdapter(mAdapter1);
        // This listener reads mList2, mAdapter2, mList3 and mAdapter3, which are assigned further
        // down in init, so it must not run before init finishes.
        spQuestion1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Example: the spinners show A, B and C, and the user picks D here. list2 is
                // [A,B,C,D] without D and C, which is [A,B], and B sits at index 1. list3 is the
                // full list without D and B, which is [A,C], and C sits at index 1.
                List<String> list2 = getOriQuestionList();
                // 删除第一个和第三个
                list2.remove(String.valueOf(spQuestion1.getSelectedItem()));
                list2.remove(String.valueOf(spQuestion3.getSelectedItem()));
                // 找到原来的position
                int index2 = list2.indexOf(String.valueOf(spQuestion2.getSelectedItem()));

                // Refilled in place because mAdapter2 holds this list object; notifyDataSetChanged
                // then redraws the spinner.
                mList2.clear();
                mList2.addAll(list2);
                mAdapter2.notifyDataSetChanged();
                // If this fires spinner 2's own listener, that listener rebuilds lists 1 and 3
                // from the same three selections.
                spQuestion2.setSelection(index2);

                List<String> list3 = getOriQuestionList();
                // 删除第一个和第二个
                list3.remove(String.valueOf(spQuestion1.getSelectedItem()));
                list3.remove(String.valueOf(spQuestion2.getSelectedItem()));
                // 找到原来的position
                int index3 = list3.indexOf(String.valueOf(spQuestion3.getSelectedItem()));

                mList3.clear();
                mList3.addAll(list3);
                mAdapter3.notifyDataSetChanged();
                spQuestion3.setSelection(index3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        mList2 = getOriQuestionList();
        // The second remove works on the already shortened list, so original entries 0 and 2 are
        // dropped: [A,B,C,D] becomes [B,D].
        mList2.remove(0);
        mList2.remove(1);
        mAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mList2);
        spQuestion2.setAdapter(mAdapter2);
        // Same rebuild as spinner 1's listener, this time refreshing lists 1 and 3 around the new
        // spinner 2 choice.
        spQuestion2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                List<String> list1 = getOriQuestionList();
                // 删除第二个和第三个
                list1.remove(String.valueOf(spQuestion2.getSelectedItem()));
                list1.remove(String.valueOf(spQuestion3.getSelectedItem()));
                // 找到原来的position
                int index1 = list1.indexOf(String.valueOf(spQuestion1.getSelectedItem()));

                mList1.clear();
                mList1.addAll(list1);
                mAdapter1.notifyDataSetChanged();
                spQuestion1.setSelection(index1);

                List<String> list3 = getOriQuestionList();
                // 删除第一个和第二个
                list3.remove(String.valueOf(spQuestion1.getSelectedItem()));
                list3.remove(String.valueOf(spQuestion2.getSelectedItem()));
                // 找到原来的position
                int index3 = list3.indexOf(String.valueOf(spQuestion3.getSelectedItem()));

                mList3.clear();
                mList3.addAll(list3);
                mAdapter3.notifyDataSetChanged();
                spQuestion3.setSelection(index3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        mList3 = getOriQuestionList();
        // Two remove(0) calls drop original entries 0 and 1: [A,B,C,D] becomes [C,D].
        mList3.remove(0);
        mList3.remove(0);
        mAdapter3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mList3);
        spQuestion3.setAdapter(mAdapter3);
        // Refreshes lists 1 and 2 from the current three selections, mirroring the other two
        // listeners.
        spQuestion3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                List<String> list1 = getOriQuestionList();
                // 删除第二个和第三个
                list1.remove(String.valueOf(spQuestion2.getSelectedItem()));
                list1.remove(String.valueOf(spQuestion3.getSelectedItem()));
                // 找到原来的position
                int index1 = list1.indexOf(String.valueOf(spQuestion1.getSelectedItem()));

                mList1.clear();
                mList1.addAll(list1);
                mAdapter1.notifyDataSetChanged();
                spQuestion1.setSelection(index1);

                List<String> list2 = getOriQuestionList();
                // 删除第一个和第三个
                list2.remove(String.valueOf(spQuestion1.getSelectedItem()));
                list2.remove(String.valueOf(spQuestion3.getSelectedItem()));
                // 找到原来的position
                int index2 = list2.indexOf(String.valueOf(spQuestion2.getSelectedItem()));

                mList2.clear();
                mList2.addAll(list2);
                mAdapter2.notifyDataSetChanged();
                spQuestion2.setSelection(index2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Returns true only when the three questions differ and every trimmed answer is non-empty. It
     * stores all six values in fields even when it returns false. The checks run in order, so only
     * the first problem is shown: a repeated question, then the first empty answer, reported with
     * that field's hint text.
     */
    private boolean inputCheck()
    {
        boolean result = false;

        mStrQuestion1 = spQuestion1.getSelectedItem().toString();
        mStrQuestion2 = spQuestion2.getSelectedItem().toString();
        mStrQuestion3 = spQuestion3.getSelectedItem().toString();

        mStrAnswer1 = edtQuestion1.getText().toString().trim();
        mStrAnswer2 = edtQuestion2.getText().toString().trim();
        mStrAnswer3 = edtQuestion3.getText().toString().trim();

        // All three pairs are compared, so any repeat blocks the request.
        if (mStrQuestion1.equals(mStrQuestion2) || mStrQuestion1.equals(mStrQuestion3) || mStrQuestion2.equals(mStrQuestion3))
        {
            ToastUtils.showShort(mActivity, "安全问题请勿重复");
            return result;
        }
        else if (TextUtils.isEmpty(mStrAnswer1))
        {
            ToastUtils.showShort(mActivity, edtQuestion1.getHint().toString());
            return result;

        }
        else if (TextUtils.isEmpty(mStrAnswer2))
        {
            ToastUtils.showShort(mActivity, edtQuestion2.getHint().toString());
            return result;
        }
        else if (TextUtils.isEmpty(mStrAnswer3))
        {
            ToastUtils.showShort(mActivity, edtQuestion3.getHint().toString());
            return result;
        }
        else
        {
            result = true;
        }

        return result;
    }

    /**
     * 获得原始问题数据源
     */
    private List<String> getOriQuestionList()
    {
        // Returns a new, modifiable ArrayList copy of the resource array. Arrays.asList alone is
        // fixed-size and throws on remove, and each caller edits its own copy.
        List<String> list = new ArrayList<>();
        List<String> oriList = Arrays.asList(getResources().getStringArray(R.array.safe_question));
        list.addAll(oriList);

        return list;
    }

    /**
     * 设置安全问题
     */
    private void setSafeQuestion()
    {
        // Shown before the request and dismissed in onFinish.
        mDlgSetting.show();

        // The request is given the six values that inputCheck stored.
        RequestAccount account = new RequestAccount(mActivity);
        account.setQuestion1(mStrQuestion1);
        account.setQuestion2(mStrQuestion2);
        account.setQuestion3(mStrQuestion3);

        account.setAnswer1(mStrAnswer1);
        account.setAnswer2(mStrAnswer2);
        account.setAnswer3(mStrAnswer3);

        HttpUtils.postJson(Consts.SET_SAFE_QUESTION_PATH, account, new HttpUtils.ResultCallback<ResultBase>()
        {
            @Override
            public void onError(Call call, Exception e)
            {
                // Only a toast is shown here; onFinish closes the loading dialog.
                ToastUtils.showShort(mActivity, "服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result)
            {
                if (result.isSuccessful())
                {
                    // 修改是否已设置安全问题
                    UserInfo user = DataManager.getInstance().getUserInfo(mActivity, false, null);
                    user.setIsSetSecurityQuestion(1);
                    DataManager.getInstance().saveUserInfo(mActivity, user);

                    // MainActivity is opened and this screen finished, so back does not return
                    // here.
                    startActivity(new Intent(mActivity, MainActivity.class));
                    finish();
                }
                else
                {
                    // Non-success results go to ResultBase.handleError and the user stays on this
                    // screen.
                    ResultBase.handleError(mActivity, result);
                }
            }

            @Override
            public void onFinish()
            {
                // Closes the loading dialog opened in setSafeQuestion.
                mDlgSetting.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called, so back never closes the screen directly. Leaving
        // takes the confirm button of this dialog.
        CustomDialog.alert(this, "确定要放弃设置安全问题？", new MaterialDialog.SingleButtonCallback()
        {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
            {
                // Leaving without questions ends the session: the stored token is cleared, the
                // screen finishes and RongIM is logged out.
                DataManager.getInstance().clearToken(mActivity);
                finish();
                RongIM.getInstance().logout();
            }
        }).show();
    }

    @OnClick({R.id.llyt_back, R.id.tv_cimplete})
    public void onViewClicked(View view)
    {
        // The llytBack row reuses the back-key confirmation. tvCimplete sends the request only
        // when inputCheck passes.
        switch (view.getId())
        {
            case R.id.llyt_back:
                onBackPressed();
                break;
            case R.id.tv_cimplete:
                if (inputCheck())
                {
                    setSafeQuestion();
                }
                break;
        }
    }

}
