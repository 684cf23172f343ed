/*
 * Collects feedback text and up to nine local pictures. On submit, any pictures are compressed and
 * then uploaded one after another to OSS under timestamp keys, and the text and keys are posted as
 * JSON to a suggestion path or a complaint path. Without pictures the post goes out at once.
 * mDataList is the same list object the grid adapter reads and edits. The upload callbacks advance
 * mCurIndex and mKeyList, and a cancel or failure resets them. The grid's first cell opens the
 * image picker, whose selection comes back through onActivityResult.
 */
package com.cy.ychat.android.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cy.ychat.android.R;
import com.cy.ychat.android.activity.BaseActivity;
import com.cy.ychat.android.common.Consts;
import com.cy.ychat.android.manager.AppManager;
import com.cy.ychat.android.pojo.RequestFeedBack;
import com.cy.ychat.android.pojo.ResultBase;
import com.cy.ychat.android.util.BitmapUtils;
import com.cy.ychat.android.util.HttpUtils;
import com.cy.ychat.android.util.ToastUtils;
import com.cy.ychat.android.view.CustomDialog;
import com.imnjh.imagepicker.SImagePicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FeedBackActivity extends BaseActivity {
    /**
     * Intent extra holding the id that submit sends as both the user id and the group id.
     */
    public static final String ID = "id";
    /**
     * Intent extra selecting the feedback type: 3 means a suggestion, and any other value posts to
     * the complaint path. It defaults to 1 when absent.
     */
    public static final String TYPE = "type";

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.llyt_back)
    LinearLayout llytBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.gv_photo)
    GridView gvPhoto;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    private SelectImagesAdapter mAdapter;
    /**
     * The adapter holds this same list, so it must be changed in place and never reassigned, or
     * the grid would stop seeing the edits.
     */
    private ArrayList<String> mDataList=new ArrayList<>();
    private List<File>mImgFileList=new ArrayList<>();
    /**
     * OSS keys of the pictures uploaded so far, in upload order. submit sends them as the
     * pictures.
     */
    private List<String>mKeyList=new ArrayList<>();
    private int mType;
    /**
     * It also counts successful uploads, and reaching mImgFileList.size() triggers submit.
     */
    private int mCurIndex=0;   //当前的index,对应mImgFileList的pos
    private String mId;
    /**
     * Progress dialog for the upload run. While it is showing, upload results are still accepted.
     */
    private MaterialDialog mDlgUpLoading;
    /**
     * The content is captured at click time because submit may run much later, after the
     * asynchronous uploads finish.
     */
    private String mStrContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        gvPhoto.setAdapter(mAdapter=new SelectImagesAdapter(this,mDataList));
        mType=getIntent().getIntExtra(TYPE,1);
        mId=getIntent().getStringExtra(ID);
        // Only type 3 changes the title and hint. Every other type keeps the layout's defaults.
        if(mType==3){
            tvTitle.setText("意见反馈");
            edtContent.setHint("请输入您的宝贵意见");
        }

        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 200, for example "15/200" for fifteen
                // characters. It only reports the length and does not limit input.
                tvLeft.setText(s.length()+"/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is handled as a picker selection carrying a path list.
        if (resultCode ==RESULT_OK ) {
            ArrayList<String> pathList = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            boolean isFromCamera = data.getBooleanExtra("EXTRA_RESULT_IS_TAKE_PHOTO", false);
            // So a gallery pick replaces the whole list with the returned paths, while a camera
            // shot appends its path to the existing ones.
            if (!isFromCamera) {
                // 如果不是从相机捕获的则清除下
                mDataList.clear();
            }
            mDataList.addAll(pathList);
            mAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.llyt_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llyt_back:
                finish();
                break;
            case R.id.tv_submit:
                mStrContent = edtContent.getText().toString().trim();
               // The toast shows the field's hint, so its wording follows the type set in init.
               if(TextUtils.isEmpty(mStrContent)){
                   ToastUtils.showShort(this,edtContent.getHint());
                   return;
               }
               if(mDataList.size()>0) {
                   compressImgs();
               }else{
                   mKeyList.clear(); // keys of an earlier upload are not this submit's pictures
                   submit();
               }
                break;
        }
    }

    private void compressImgs() {
        // The loading dialog stays up until compression reports back in the callback below.
        final MaterialDialog dlg = CustomDialog.loading(this, "图片处理中...");
        dlg.show();
        BitmapUtils.compressImgFiles(this,mDataList,new BitmapUtils.OnCompressCompleteListener() {
            @Override
            public void onComple(List<File> imgFilesList) {
                // Each run starts fresh: new file list, index back to 0 and no keys from a
                // previous attempt.
                mImgFileList=imgFilesList;
                mCurIndex=0;
                mKeyList.clear();
                dlg.dismiss();
                // The dialog's maximum is the file count. Its button cancels by resetting the
                // state and dismissing, after which pending upload successes are ignored.
                mDlgUpLoading = CustomDialog.upload(mActivity, mImgFileList.size(), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mCurIndex = 0;
                        mKeyList.clear();
                        mDlgUpLoading.dismiss();
                    }
                });
                mDlgUpLoading.show();
                //图片以当前时间戳作为key上传
                ossUploadImg(mImgFileList.get(mCurIndex).getAbsolutePath());
            }
        });
    }

    private void ossUploadImg(String filePath) {
        // The key is the current time in milliseconds. Because uploads are serial, each key is
        // taken after the previous upload has finished.
        final String key = String.valueOf(System.currentTimeMillis());
        OSS oss = AppManager.getInstance().getOssObject(FeedBackActivity.this);
        PutObjectRequest put = new PutObjectRequest(Consts.OSS_BUCKET_NAME, key, filePath);
        //异步调用
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // After a cancel or failure the dialog is dismissed, so a late success is dropped
                // instead of advancing the already reset index.
                if (mDlgUpLoading.isShowing()) {
                    mCurIndex++;
                    mKeyList.add(key);
                    mDlgUpLoading.setProgress(mCurIndex);
                    // For example, with 3 files the third success raises mCurIndex to 3, which
                    // equals the size, so submit is scheduled instead of another upload.
                    if (mCurIndex == mImgFileList.size()) {
                        mDlgUpLoading.dismiss();
                        // Posting through tvSubmit runs submit on the UI thread 200 ms after the
                        // dialog is dismissed.
                        tvSubmit.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                submit();
                            }
                        }, 200);
                    } else {
                        //上传下一张
                        ossUploadImg(mImgFileList.get(mCurIndex).getAbsolutePath());
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure abandons the whole run. Clicking submit again recompresses and
                // re-uploads every picture.
                ToastUtils.showShort(mActivity, "图片上传失败");
                mCurIndex = 0;
                mKeyList.clear();
                mDlgUpLoading.dismiss();
            }
        });
    }

    /**
     * Sends the saved content and the collected keys. mKeyList is empty when no pictures were
     * chosen.
     */
    private void submit(){
        final MaterialDialog dlgSubmit=CustomDialog.loading(this,"提交中...");
        dlgSubmit.show();
        RequestFeedBack requestFeedBack=new RequestFeedBack(this);
        String path=mType==3?Consts.SUGGEST_PATH:Consts.COMPLAIN_PATH;
        requestFeedBack.setType(mType);
        requestFeedBack.setPictures(mKeyList);
        // The same id fills both the user and the group field, whatever the type.
        requestFeedBack.setUserId(mId);
        requestFeedBack.setGroupId(mId);
        requestFeedBack.setContent(mStrContent);
        HttpUtils.postJson(path, requestFeedBack, new HttpUtils.ResultCallback<ResultBase>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShort(mActivity,"服务器开小差了");
            }

            @Override
            public void onResponse(Call call, ResultBase result) {
                // Only a successful result closes the screen, reporting RESULT_OK to the caller.
                // Otherwise the shared error handler takes over.
                if(result.isSuccessful()){
                    ToastUtils.showShort(mActivity,"提交成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    ResultBase.handleError(mActivity,result);
                }
            }

            @Override
            public void onFinish() {
                // The submit dialog is closed only in this callback.
                dlgSubmit.dismiss();
            }
        });
    }


    /**
     * Grid adapter where cell 0 is the add button and cell n shows the picture at index n-1 of the
     * shared path list.
     */
    public static class SelectImagesAdapter extends BaseAdapter {

        private BaseActivity mContext;
        private ArrayList<String>mDataList;

        public SelectImagesAdapter(BaseActivity context,ArrayList<String>list){
            mContext=context;
            mDataList=list;
        }

        @Override
        public int getCount() {
            // One extra cell for the add button: 2 pictures give 3 cells, and an empty list still
            // shows the add cell.
            return mDataList.size()+1;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View view, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell reuses its holder from the tag, so visibility and listeners are
            // reset on every call below.
            if(view==null){
                view = LayoutInflater.from(mContext).inflate(R.layout.itemgird_select_photo, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder = (ViewHolder) view.getTag();
            }

            if(pos==0){
                holder.flytAdd.setVisibility(View.VISIBLE);
                holder.rlytPhoto.setVisibility(View.GONE);
                holder.flytAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A full list of 9 only shows a toast. The picker is also capped at 9 and
                        // given the current selection.
                        if(mDataList.size()==9){
                            ToastUtils.showShort(mContext,"最多添加9张图片！");
                        }else if(mContext.checkPermissionRW()){
                            SImagePicker
                                    .from(mContext)
                                    .maxCount(9)
                                    .rowCount(3)
                                    .setSelected(mDataList)
                                    .pickText(R.string.rc_confirm)
                                    .showCamera(true)
                                    .showOriginal(false)
                                    .forResult(Activity.RESULT_FIRST_USER);
                        }
                    }
                });
            }else {
                holder.flytAdd.setVisibility(View.GONE);
                holder.rlytPhoto.setVisibility(View.VISIBLE);
                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removing from the shared list also removes the picture from the
                        // activity's upload set, and the refresh shifts the following cells down
                        // by one.
                        mDataList.remove(pos-1);
                        notifyDataSetChanged();
                    }
                });
                BitmapUtils.displayLocalImg(mContext,mDataList.get(pos-1),holder.pvImage);
            }
            return view;
        }


        /**
         * Holds the cell's views, bound once per inflated cell and reused through the view's tag.
         */
        static class ViewHolder {
            @BindView(R.id.flyt_add)
            FrameLayout flytAdd;
            @BindView(R.id.iv_delete)
            ImageView ivDelete;
            @BindView(R.id.pv_image)
            ImageView pvImage;
            @BindView(R.id.rlyt_photo)
            RelativeLayout rlytPhoto;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
