// Stand-in for the Alibaba OSS Android SDK: only the members this app calls.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Uploads an object with a plain HTTP PUT of its bytes to {@code <endpoint>/<bucket>/<key>}, with the
 * security token of the provider's temporary credentials in the x-oss-security-token header.
 * The asynchronous form runs the PUT on a background thread and calls the callback there.
 */
public class OSSClient implements OSS {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "oss-upload-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        String e = endpoint == null ? "" : endpoint.trim();
        if (!e.startsWith("http://") && !e.startsWith("https://")) {
            e = "http://" + e;
        }
        while (e.endsWith("/")) {
            e = e.substring(0, e.length() - 1);
        }
        this.endpoint = e;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<PutObjectResult>();
        task.setFuture(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                PutObjectResult result = null;
                ClientException clientException = null;
                ServiceException serviceException = null;
                try {
                    result = putObject(request);
                } catch (ClientException e) {
                    clientException = e;
                } catch (ServiceException e) {
                    serviceException = e;
                } catch (RuntimeException e) {
                    clientException = new ClientException(String.valueOf(e.getMessage()), e);
                }
                if (task.isCanceled()) {
                    clientException = new ClientException("Task is cancelled");
                    result = null;
                }
                task.complete(result, clientException, serviceException);
                if (callback != null) {
                    if (result != null) {
                        callback.onSuccess(request, result);
                    } else {
                        callback.onFailure(request, clientException, serviceException);
                    }
                }
            }
        }));
        return task;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        if (request == null || request.getBucketName() == null || request.getObjectKey() == null) {
            throw new ClientException("Bucket name and object key are required");
        }
        byte[] body = readBody(request);
        String url;
        try {
            url = endpoint + "/" + encodeSegment(request.getBucketName()) + "/" + encodeKey(request.getObjectKey());
        } catch (IOException e) {
            throw new ClientException("Bad object name", e);
        }
        ObjectMetadata metadata = request.getMetadata();
        String contentType = metadata != null && metadata.getContentType() != null
                ? metadata.getContentType() : "application/octet-stream";

        // The PUT is tried once, and any failure ends the request. The real SDK retries failed
        // requests, twice by default.
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("PUT");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(body.length);
            conn.setRequestProperty("Content-Type", contentType);
            // Only the security token is sent and nothing is signed. The real SDK signs each
            // request with the temporary key and secret in an Authorization header, as well as
            // sending this token.
            if (credentialProvider instanceof OSSFederationCredentialProvider) {
                conn.setRequestProperty("x-oss-security-token",
                        ((OSSFederationCredentialProvider) credentialProvider).getFederationToken().getSecurityToken());
            }
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new ServiceException(code, readAll(conn.getErrorStream()));
            }
            readAll(conn.getInputStream());
            return new PutObjectResult(code, conn.getHeaderField("ETag"));
        } catch (IOException e) {
            throw new ClientException("Upload to " + url + " failed: " + e.getMessage(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readBody(PutObjectRequest request) throws ClientException {
        if (request.getUploadData() != null) {
            return request.getUploadData();
        }
        String path = request.getUploadFilePath();
        if (path == null) {
            throw new ClientException("Nothing to upload: no file path and no data");
        }
        File file = new File(path);
        if (!file.isFile()) {
            throw new ClientException("File does not exist: " + path);
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream((int) Math.max(16, file.length()));
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                return buf.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new ClientException("Cannot read " + path, e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    private static String encodeKey(String key) throws IOException {
        StringBuilder sb = new StringBuilder();
        String[] parts = key.split("/", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(encodeSegment(parts[i]));
        }
        return sb.toString();
    }

    private static String encodeSegment(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }
}
