// Stand-in for the RongCloud IM SDK's client. The IM server cannot be had: conversations and
// messages live in IMStore, one store for every account of this process. connect asks the stub
// server which user an IM token belongs to, and IMStore asks it a group's members. Store calls
// answer at once on the calling thread; connect answers on the main looper.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class RongIMClient {

    /**
     * Only four codes are defined here, each with the SDK's value. The SDK's enum has many more,
     * so code that names any other code will not compile against this class.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "未知错误"),
        IPC_DISCONNECT(-2, "未连接"),
        RC_NET_UNAVAILABLE(30002, "网络不可用"),
        PARAMETER_ERROR(33003, "参数错误");

        private final int mValue;
        private final String mMessage;

        ErrorCode(int value, String message) {
            mValue = value;
            mMessage = message;
        }

        public int getValue() {
            return mValue;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    public interface ConnectionStatusListener {
        /**
         * Only five states exist here. The SDK also reports states such as being logged out by
         * another client, which this class never produces.
         */
        enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            NETWORK_UNAVAILABLE,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** @param left messages still to come in this batch */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class GetNotificationQuietHoursCallback {
        public abstract void onSuccess(String startTime, int spanMinutes);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    private static String sNaviServer;
    private static String sFileServer;
    private static RongIMClient sInstance;
    private static OnReceiveMessageListener sReceiveMessageListener;
    private static ConnectionStatusListener sConnectionStatusListener;

    private Handler mHandler;
    private volatile String mCurrentUserId;
    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private final List<Runnable> mChangedListeners = new CopyOnWriteArrayList<>();

    private RongIMClient() {
        IMStore.getInstance().setListener(new IMStore.Listener() {
            @Override
            public void onReceived(String userId, final Message message) {
                if (userId.equals(mCurrentUserId) && sReceiveMessageListener != null) {
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // left is always 0, because the store hands over each message as it is
                            // sent. The SDK can pass a positive count while a batch of stored
                            // messages arrives.
                            sReceiveMessageListener.onReceived(message, 0);
                        }
                    });
                }
            }

            @Override
            public void onChanged(String userId) {
                if (userId.equals(mCurrentUserId)) {
                    notifyChanged();
                }
            }
        });
    }

    public static synchronized RongIMClient getInstance() {
        if (sInstance == null) {
            sInstance = new RongIMClient();
        }
        return sInstance;
    }

    /** Where connect asks for the token's user, and where files would go. */
    public static void setServerInfo(String naviServer, String fileServer) {
        sNaviServer = naviServer;
        // fileServer is only kept: nothing here reads sFileServer, whereas the SDK sends media
        // files to that server.
        sFileServer = fileServer;
    }

    /** A new start of the app: not connected, no listeners. The store keeps its data. */
    public static void init(Context context) {
        // The context is ignored here.
        RongIMClient client = getInstance();
        client.mCurrentUserId = null;
        client.mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        client.mChangedListeners.clear();
        sReceiveMessageListener = null;
        sConnectionStatusListener = null;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            mHandler.post(runnable);
        }
    }

    /** Stand-in hook: the kit's views refresh through these when the connected user's data change. */
    public void addOnChangedListener(Runnable listener) {
        mChangedListeners.add(listener);
    }

    public void removeOnChangedListener(Runnable listener) {
        mChangedListeners.remove(listener);
    }

    public void notifyChanged() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : mChangedListeners) {
                    listener.run();
                }
            }
        });
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus status) {
        mStatus = status;
        if (sConnectionStatusListener != null) {
            sConnectionStatusListener.onChanged(status);
        }
    }

    /**
     * GET naviServer/im/getUserByToken?imToken=... on a background thread; the answer comes on the
     * main looper.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final RongIMClient client = getInstance();
        client.mCurrentUserId = null;
        client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = null;
                boolean reached = false;
                try {
                    // The token is only checked against the stub server with one HTTP GET. No IM
                    // connection is opened or held, so the status stays CONNECTED until disconnect
                    // or the next connect, with no reconnects or kicks as in the SDK.
                    JSONObject json = ask("/im/getUserByToken?imToken=" + URLEncoder.encode(token, "UTF-8"));
                    reached = true;
                    if (json.optInt("isSuccessful") == 1) {
                        userId = json.getJSONObject("data").getString("userId");
                    }
                } catch (Exception e) {
                    // network failure, answered below
                }
                final boolean finalReached = reached;
                final String finalUserId = userId;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!finalReached) {
                            client.setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                            if (callback != null) {
                                callback.onError(ErrorCode.RC_NET_UNAVAILABLE);
                            }
                        } else if (finalUserId == null) {
                            client.setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                            if (callback != null) {
                                callback.onTokenIncorrect();
                            }
                        } else {
                            client.mCurrentUserId = finalUserId;
                            client.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                            if (callback != null) {
                                callback.onSuccess(finalUserId);
                            }
                            client.notifyChanged();
                        }
                    }
                });
            }
        }).start();
        return client;
    }

    /** GET naviServer + path, on the calling thread: the stub server's answer. */
    static JSONObject ask(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(sNaviServer + path).openConnection();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8"));
    }

    public void logout() {
        // This is the same as disconnect here. In the SDK, logout also stops push notifications
        // for the account, and this class never sets any up.
        disconnect();
    }

    public void disconnect() {
        mCurrentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyChanged();
    }

    /** null when not connected */
    public String getCurrentUserId() {
        return mCurrentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    private static <T> void success(ResultCallback<T> callback, T t) {
        if (callback != null) {
            callback.onSuccess(t);
        }
    }

    /** The connected user, or null after telling the callback it is not connected. */
    private String user(ResultCallback<?> callback) {
        String userId = mCurrentUserId;
        if (userId == null && callback != null) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
        }
        return userId;
    }

    /**
     * pushContent and pushData are ignored, because no push notification is sent. Unlike the SDK,
     * every callback runs before this method returns, on the calling thread.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String userId = mCurrentUserId;
        if (userId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onAttached(message);
                callback.onError(message, ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        Message sent = IMStore.getInstance().send(userId, withRemoteUri(message));
        if (callback != null) {
            callback.onAttached(sent);
            // A media callback gets a single progress of 100 and never onCanceled, because nothing
            // is uploaded. The SDK reports upload progress as it goes.
            if (callback instanceof IRongCallback.ISendMediaMessageCallback) {
                ((IRongCallback.ISendMediaMessageCallback) callback).onProgress(sent, 100);
            }
            callback.onSuccess(sent);
        }
    }

    public void sendImageMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                 String pushContent, String pushData, SendImageMessageCallback callback) {
        Message message = Message.obtain(targetId, type, content);
        String userId = mCurrentUserId;
        if (userId == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onAttached(message);
                callback.onError(message, ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        Message sent = IMStore.getInstance().send(userId, withRemoteUri(message));
        if (callback != null) {
            callback.onAttached(sent);
            // One progress of 100 comes before success, since no upload happens here. The SDK
            // uploads the image and reports partial progress along the way.
            callback.onProgress(sent, 100);
            callback.onSuccess(sent);
        }
    }

    /** Every account of this process reads the same files: the local file serves as the remote one. */
    private static Message withRemoteUri(Message message) {
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            if (image.getRemoteUri() == null) {
                image.setRemoteUri(image.getLocalUri());
            }
        }
        return message;
    }

    public void insertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                      Message.ReceivedStatus receivedStatus, MessageContent content, ResultCallback<Message> callback) {
        String userId = user(callback);
        if (userId != null) {
            success(callback, IMStore.getInstance().insert(userId, type, targetId, senderUserId,
                    Message.MessageDirection.RECEIVE, receivedStatus, Message.SentStatus.RECEIVED, content));
        }
    }

    public void insertOutgoingMessage(Conversation.ConversationType type, String targetId, Message.SentStatus sentStatus,
                                      MessageContent content, ResultCallback<Message> callback) {
        String userId = user(callback);
        if (userId != null) {
            success(callback, IMStore.getInstance().insert(userId, type, targetId, userId,
                    Message.MessageDirection.SEND, new Message.ReceivedStatus(1), sentStatus, content));
        }
    }

    /**
     * Up to count messages older than oldestMessageId (-1: from the latest), newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        String userId = user(callback);
        if (userId == null) {
            return;
        }
        List<Message> all = IMStore.getInstance().getMessages(userId, type, targetId);
        Collections.reverse(all);
        List<Message> result = new ArrayList<>();
        boolean older = oldestMessageId == -1;
        for (Message message : all) {
            if (older && result.size() < count) {
                result.add(message);
            }
            older |= message.getMessageId() == oldestMessageId;
        }
        success(callback, result);
    }

    /** Newest first; beginTime 0 searches from the latest, else messages sent before it. An empty keyword is an error. */
    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count, long beginTime,
                               ResultCallback<List<Message>> callback) {
        String userId = user(callback);
        if (userId != null && TextUtils.isEmpty(keyword)) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
        } else if (userId != null) {
            success(callback, IMStore.getInstance().search(userId, type, targetId, keyword, count, beginTime));
        }
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        String userId = user(callback);
        if (userId != null) {
            success(callback, IMStore.getInstance().getConversations(userId, types));
        }
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        String userId = user(callback);
        if (userId != null) {
            success(callback, IMStore.getInstance().getConversation(userId, type, targetId));
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ResultCallback<Boolean> callback) {
        String userId = user(callback);
        if (userId != null) {
            IMStore.getInstance().setTop(userId, type, targetId, isTop);
            success(callback, true);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String userId = user(callback);
        if (userId != null) {
            success(callback, IMStore.getInstance().getNotificationStatus(userId, type, targetId));
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String userId = user(callback);
        if (userId != null) {
            IMStore.getInstance().setNotificationStatus(userId, type, targetId, status);
            success(callback, status);
        }
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String userId = user(callback);
        if (userId != null) {
            IMStore.getInstance().clearMessages(userId, type, targetId);
            success(callback, true);
        }
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        String userId = user(callback);
        if (userId != null) {
            IMStore.getInstance().deleteMessages(userId, messageIds);
            success(callback, true);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        String userId = user(callback);
        if (userId != null) {
            IMStore.getInstance().clearUnread(userId, type, targetId);
            success(callback, true);
        }
    }

    /** Replaces the stored body of one message (the app's own changes to a message it shows). */
    public void setMessageContent(int messageId, MessageContent content, ResultCallback<Boolean> callback) {
        String userId = user(callback);
        if (userId != null) {
            success(callback, IMStore.getInstance().setMessageContent(userId, messageId, content));
        }
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        String userId = user(callback);
        if (userId != null) {
            success(callback, IMStore.getInstance().getUnreadCount(userId, types));
        }
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        getUnreadCount(callback);
    }

    public void setNotificationQuietHours(String startTime, int spanMinutes, OperationCallback callback) {
        String userId = mCurrentUserId;
        if (userId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        if (startTime == null || spanMinutes <= 0 || spanMinutes >= 1440) {
            if (callback != null) {
                callback.onError(ErrorCode.PARAMETER_ERROR);
            }
            return;
        }
        IMStore.getInstance().setQuietHours(userId, startTime, spanMinutes);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void removeNotificationQuietHours(OperationCallback callback) {
        String userId = mCurrentUserId;
        if (userId == null) {
            if (callback != null) {
                callback.onError(ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        IMStore.getInstance().setQuietHours(userId, "", 0);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** A span of 0 means no quiet hours. */
    public void getNotificationQuietHours(GetNotificationQuietHoursCallback callback) {
        String userId = mCurrentUserId;
        if (userId == null) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
            return;
        }
        callback.onSuccess(IMStore.getInstance().getQuietStart(userId), IMStore.getInstance().getQuietSpan(userId));
    }
}
