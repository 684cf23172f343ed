// Stand-in for the RongCloud IM SDK: the IM server cannot be had, so this one store, shared by every
// account used in this process, plays the server and each account's local database. A private
// message is copied into the sender's and the receiver's conversation; a group message goes to the
// group's log, and each account takes the messages it has not seen yet when it reads that group.
// Every message handed out is a copy.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class IMStore {

    /** Told what happened to an account's data (RongIMClient passes it on for the connected user). */
    interface Listener {
        void onReceived(String userId, Message message);

        void onChanged(String userId);
    }

    private static class Conv {
        Conversation.ConversationType type;
        String targetId;
        final List<Message> messages = new ArrayList<>();
        boolean top;
        Conversation.ConversationNotificationStatus status = Conversation.ConversationNotificationStatus.NOTIFY;
        // how many messages of the group log this account has taken
        int groupSynced;
    }

    private static class Account {
        final Map<String, Conv> convs = new LinkedHashMap<>();
        String quietStart = "";
        int quietSpan;
    }

    private static final IMStore sInstance = new IMStore();

    private final Map<String, Account> mAccounts = new HashMap<>();
    private final Map<String, List<Message>> mGroupLogs = new HashMap<>();
    private int mNextId = 1;
    private Listener mListener;

    public static IMStore getInstance() {
        return sInstance;
    }

    synchronized void setListener(Listener listener) {
        mListener = listener;
    }

    private Account account(String userId) {
        Account account = mAccounts.get(userId);
        if (account == null) {
            account = new Account();
            mAccounts.put(userId, account);
        }
        return account;
    }

    private Conv conv(String userId, Conversation.ConversationType type, String targetId, boolean create, List<Message> received) {
        Account account = account(userId);
        String key = type.getName() + "/" + targetId;
        Conv conv = account.convs.get(key);
        if (conv == null && create) {
            conv = new Conv();
            conv.type = type;
            conv.targetId = targetId;
            account.convs.put(key, conv);
        }
        if (conv != null && type == Conversation.ConversationType.GROUP) {
            syncGroup(userId, conv, received);
        }
        return conv;
    }

    /** Takes the group messages this account has not seen yet. */
    private void syncGroup(String userId, Conv conv, List<Message> received) {
        List<Message> log = mGroupLogs.get(conv.targetId);
        if (log == null) {
            return;
        }
        while (conv.groupSynced < log.size()) {
            Message message = log.get(conv.groupSynced++).copy();
            message.setMessageId(mNextId++);
            if (userId.equals(message.getSenderUserId())) {
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setReceivedStatus(new Message.ReceivedStatus(1));
            } else {
                message.setMessageDirection(Message.MessageDirection.RECEIVE);
                message.setReceivedStatus(new Message.ReceivedStatus(0));
                message.setReceivedTime(System.currentTimeMillis());
                if (received != null) {
                    received.add(message);
                }
            }
            conv.messages.add(message);
        }
    }

    private void changed(String userId) {
        if (mListener != null) {
            mListener.onChanged(userId);
        }
    }

    private void received(String userId, List<Message> messages) {
        if (mListener != null) {
            for (Message message : messages) {
                mListener.onReceived(userId, message.copy());
            }
        }
    }

    /** What the server does when an account sends: returns the sender's copy. */
    public synchronized Message send(String senderUserId, Message message) {
        long now = System.currentTimeMillis();
        Message sent = message.copy();
        sent.setSenderUserId(senderUserId);
        sent.setSentTime(now);
        sent.setSentStatus(Message.SentStatus.SENT);
        sent.setMessageDirection(Message.MessageDirection.SEND);
        sent.setReceivedStatus(new Message.ReceivedStatus(1));

        String targetId = message.getTargetId();
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            Conv mine = conv(senderUserId, Conversation.ConversationType.GROUP, targetId, true, null);
            List<Message> log = mGroupLogs.get(targetId);
            if (log == null) {
                log = new ArrayList<>();
                mGroupLogs.put(targetId, log);
            }
            log.add(sent.copy());
            mine.groupSynced = log.size();
            sent.setMessageId(mNextId++);
            mine.messages.add(sent);

            // accounts that already have this group take it at once
            Map<String, List<Message>> delivered = new LinkedHashMap<>();
            for (Map.Entry<String, Account> entry : mAccounts.entrySet()) {
                Conv conv = entry.getValue().convs.get(Conversation.ConversationType.GROUP.getName() + "/" + targetId);
                if (conv != null && !entry.getKey().equals(senderUserId)) {
                    List<Message> received = new ArrayList<>();
                    syncGroup(entry.getKey(), conv, received);
                    delivered.put(entry.getKey(), received);
                }
            }
            changed(senderUserId);
            for (Map.Entry<String, List<Message>> entry : delivered.entrySet()) {
                received(entry.getKey(), entry.getValue());
                changed(entry.getKey());
            }
        } else {
            Conv mine = conv(senderUserId, message.getConversationType(), targetId, true, null);
            sent.setMessageId(mNextId++);
            mine.messages.add(sent);

            Conv theirs = conv(targetId, message.getConversationType(), senderUserId, true, null);
            Message in = sent.copy();
            in.setMessageId(mNextId++);
            in.setTargetId(senderUserId);
            in.setMessageDirection(Message.MessageDirection.RECEIVE);
            in.setReceivedStatus(new Message.ReceivedStatus(0));
            in.setReceivedTime(now);
            theirs.messages.add(in);

            changed(senderUserId);
            received(targetId, Collections.singletonList(in));
            changed(targetId);
        }
        return sent.copy();
    }

    /** Puts a message into one account's conversation only. */
    public synchronized Message insert(String userId, Conversation.ConversationType type, String targetId, String senderUserId,
                                       Message.MessageDirection direction, Message.ReceivedStatus receivedStatus,
                                       Message.SentStatus sentStatus, MessageContent content) {
        Conv conv = conv(userId, type, targetId, true, null);
        Message message = Message.obtain(targetId, type, Message.copyContent(content));
        message.setMessageId(mNextId++);
        message.setSenderUserId(senderUserId);
        message.setMessageDirection(direction);
        message.setReceivedStatus(new Message.ReceivedStatus(receivedStatus == null ? 0 : receivedStatus.getFlag()));
        message.setSentStatus(sentStatus);
        message.setSentTime(System.currentTimeMillis());
        message.setReceivedTime(message.getSentTime());
        conv.messages.add(message);
        changed(userId);
        return message.copy();
    }

    /** The messages of a conversation, oldest first. */
    public synchronized List<Message> getMessages(String userId, Conversation.ConversationType type, String targetId) {
        List<Message> received = new ArrayList<>();
        Conv conv = conv(userId, type, targetId, type == Conversation.ConversationType.GROUP, received);
        List<Message> result = new ArrayList<>();
        if (conv != null) {
            for (Message message : conv.messages) {
                result.add(message.copy());
            }
        }
        if (!received.isEmpty()) {
            changed(userId);
        }
        return result;
    }

    public synchronized List<Message> search(String userId, Conversation.ConversationType type, String targetId,
                                             String keyword, int count, long beginTime) {
        List<Message> result = new ArrayList<>();
        // a group takes its new messages from the log first, as in getMessages
        Conv conv = conv(userId, type, targetId, type == Conversation.ConversationType.GROUP, null);
        if (conv == null) {
            return result;
        }
        for (int i = conv.messages.size() - 1; i >= 0 && (count <= 0 || result.size() < count); i--) {
            Message message = conv.messages.get(i);
            if (beginTime > 0 && message.getSentTime() >= beginTime) {
                continue;
            }
            List<String> words = message.getContent() == null ? null : message.getContent().getSearchableWord();
            if (words != null) {
                for (String word : words) {
                    if (word != null && word.contains(keyword)) {
                        result.add(message.copy());
                        break;
                    }
                }
            }
        }
        return result;
    }

    private Conversation snapshot(Conv conv) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(conv.type);
        conversation.setTargetId(conv.targetId);
        conversation.setTop(conv.top);
        conversation.setNotificationStatus(conv.status);
        conversation.setUnreadMessageCount(unread(conv));
        if (!conv.messages.isEmpty()) {
            Message latest = conv.messages.get(conv.messages.size() - 1);
            conversation.setLatestMessage(Message.copyContent(latest.getContent()));
            conversation.setLatestMessageId(latest.getMessageId());
            conversation.setSenderUserId(latest.getSenderUserId());
            conversation.setSentTime(latest.getSentTime());
            conversation.setReceivedTime(latest.getReceivedTime());
        }
        return conversation;
    }

    private int unread(Conv conv) {
        int count = 0;
        for (Message message : conv.messages) {
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !message.getReceivedStatus().isRead()) {
                count++;
            }
        }
        return count;
    }

    /** null when the account has no such conversation. */
    public synchronized Conversation getConversation(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false, null);
        return conv == null ? null : snapshot(conv);
    }

    /** Conversations with messages (or pinned), pinned first, then the latest first. */
    public synchronized List<Conversation> getConversations(String userId, Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Conv conv : account(userId).convs.values()) {
            boolean wanted = types == null || types.length == 0;
            for (Conversation.ConversationType type : types == null ? new Conversation.ConversationType[0] : types) {
                wanted |= type == conv.type;
            }
            if (conv.type == Conversation.ConversationType.GROUP) {
                syncGroup(userId, conv, null);
            }
            if (wanted && (conv.top || !conv.messages.isEmpty())) {
                result.add(snapshot(conv));
            }
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return result;
    }

    public synchronized int getUnreadCount(String userId, Conversation.ConversationType... types) {
        int count = 0;
        for (Conversation conversation : getConversations(userId, types)) {
            count += conversation.getUnreadMessageCount();
        }
        return count;
    }

    public synchronized void setTop(String userId, Conversation.ConversationType type, String targetId, boolean top) {
        conv(userId, type, targetId, true, null).top = top;
        changed(userId);
    }

    public synchronized void setNotificationStatus(String userId, Conversation.ConversationType type, String targetId,
                                                   Conversation.ConversationNotificationStatus status) {
        conv(userId, type, targetId, true, null).status = status;
        changed(userId);
    }

    public synchronized Conversation.ConversationNotificationStatus getNotificationStatus(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false, null);
        return conv == null ? Conversation.ConversationNotificationStatus.NOTIFY : conv.status;
    }

    public synchronized void clearMessages(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false, null);
        if (conv != null) {
            conv.messages.clear();
            changed(userId);
        }
    }

    public synchronized void deleteMessages(String userId, int[] messageIds) {
        for (Conv conv : account(userId).convs.values()) {
            for (int i = conv.messages.size() - 1; i >= 0; i--) {
                for (int id : messageIds) {
                    if (conv.messages.get(i).getMessageId() == id) {
                        conv.messages.remove(i);
                        break;
                    }
                }
            }
        }
        changed(userId);
    }

    public synchronized void clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false, null);
        boolean cleared = false;
        if (conv != null) {
            for (Message message : conv.messages) {
                if (!message.getReceivedStatus().isRead()) {
                    message.getReceivedStatus().setRead();
                    cleared = true;
                }
            }
        }
        if (cleared) {
            changed(userId);
        }
    }

    /** Replaces the body of one of the account's messages. */
    public synchronized boolean setMessageContent(String userId, int messageId, MessageContent content) {
        for (Conv conv : account(userId).convs.values()) {
            for (Message message : conv.messages) {
                if (message.getMessageId() == messageId) {
                    message.setContent(Message.copyContent(content));
                    changed(userId);
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized void setQuietHours(String userId, String startTime, int spanMinutes) {
        Account account = account(userId);
        account.quietStart = startTime;
        account.quietSpan = spanMinutes;
    }

    public synchronized String getQuietStart(String userId) {
        return account(userId).quietStart;
    }

    public synchronized int getQuietSpan(String userId) {
        return account(userId).quietSpan;
    }
}
