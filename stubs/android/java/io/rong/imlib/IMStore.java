// Stand-in for the RongCloud IM SDK: the IM server cannot be had, so this one store, shared by every
// account used in this process, plays the server and each account's local database. A private
// message is copied into the sender's and the receiver's conversation; a group message into the
// sender's and each member's, the members being those the stub server names when it is sent.
// Every message handed out is a copy.
package io.rong.imlib;

import org.json.JSONArray;

import java.net.URLEncoder;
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
    }

    private static class Account {
        final Map<String, Conv> convs = new LinkedHashMap<>();
        String quietStart = "";
        int quietSpan;
    }

    private static final IMStore sInstance = new IMStore();

    private final Map<String, Account> mAccounts = new HashMap<>();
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

    private Conv conv(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        Account account = account(userId);
        String key = type.getName() + "/" + targetId;
        Conv conv = account.convs.get(key);
        if (conv == null && create) {
            conv = new Conv();
            conv.type = type;
            conv.targetId = targetId;
            account.convs.put(key, conv);
        }
        return conv;
    }

    /** The group's members, as the stub server names them (none when it cannot be asked). */
    private static List<String> members(String groupId) {
        List<String> ids = new ArrayList<>();
        try {
            JSONArray data = RongIMClient.ask("/im/getGroupMembers?groupId=" + URLEncoder.encode(groupId, "UTF-8")).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                ids.add(data.getString(i));
            }
        } catch (Exception e) {
            // the stub server cannot be reached: the message stays with its sender
        }
        return ids;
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
        boolean group = message.getConversationType() == Conversation.ConversationType.GROUP;
        Conv mine = conv(senderUserId, message.getConversationType(), targetId, true);
        sent.setMessageId(mNextId++);
        mine.messages.add(sent);
        changed(senderUserId);

        // a private message goes to its target, a group message at once to each other member
        for (String userId : group ? members(targetId) : Collections.singletonList(targetId)) {
            if (group && userId.equals(senderUserId)) {
                continue;
            }
            Conv theirs = conv(userId, message.getConversationType(), group ? targetId : senderUserId, true);
            Message in = sent.copy();
            in.setMessageId(mNextId++);
            in.setTargetId(theirs.targetId);
            in.setMessageDirection(Message.MessageDirection.RECEIVE);
            in.setReceivedStatus(new Message.ReceivedStatus(0));
            in.setReceivedTime(now);
            theirs.messages.add(in);
            received(userId, Collections.singletonList(in));
            changed(userId);
        }
        return sent.copy();
    }

    /** Puts a message into one account's conversation only. */
    public synchronized Message insert(String userId, Conversation.ConversationType type, String targetId, String senderUserId,
                                       Message.MessageDirection direction, Message.ReceivedStatus receivedStatus,
                                       Message.SentStatus sentStatus, MessageContent content) {
        Conv conv = conv(userId, type, targetId, true);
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
        Conv conv = conv(userId, type, targetId, false);
        List<Message> result = new ArrayList<>();
        if (conv != null) {
            for (Message message : conv.messages) {
                result.add(message.copy());
            }
        }
        return result;
    }

    public synchronized List<Message> search(String userId, Conversation.ConversationType type, String targetId,
                                             String keyword, int count, long beginTime) {
        List<Message> result = new ArrayList<>();
        Conv conv = conv(userId, type, targetId, false);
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
        Conv conv = conv(userId, type, targetId, false);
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
        conv(userId, type, targetId, true).top = top;
        changed(userId);
    }

    public synchronized void setNotificationStatus(String userId, Conversation.ConversationType type, String targetId,
                                                   Conversation.ConversationNotificationStatus status) {
        conv(userId, type, targetId, true).status = status;
        changed(userId);
    }

    public synchronized Conversation.ConversationNotificationStatus getNotificationStatus(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false);
        return conv == null ? Conversation.ConversationNotificationStatus.NOTIFY : conv.status;
    }

    public synchronized void clearMessages(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false);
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
        Conv conv = conv(userId, type, targetId, false);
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
