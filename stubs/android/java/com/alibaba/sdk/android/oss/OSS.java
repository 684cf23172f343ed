// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/** An object storage client: uploads one object per request. */
public interface OSS {

    /** Uploads on a background thread; the callback runs on that thread. */
    OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback);

    /** Uploads on the calling thread and blocks until the server has answered. */
    PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException;
}
