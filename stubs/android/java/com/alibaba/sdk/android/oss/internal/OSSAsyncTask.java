// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss.internal;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

/** Handle on a running asynchronous request (the app ignores it). */
public class OSSAsyncTask<T> {

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Future<?> future;
    private volatile boolean canceled;
    private volatile T result;
    private volatile ClientException clientException;
    private volatile ServiceException serviceException;

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void complete(T result, ClientException clientException, ServiceException serviceException) {
        this.result = result;
        this.clientException = clientException;
        this.serviceException = serviceException;
        done.countDown();
    }

    /** Asks the task to stop; a cancelled task reports failure. */
    public void cancel() {
        canceled = true;
        Future<?> f = future;
        if (f != null && f.cancel(false)) {
            // It had not started: nothing else will finish it.
            complete(null, new ClientException("Task is cancelled"), null);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Blocks until the request has finished. */
    public void waitUntilFinished() {
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
