// Stand-in for the RongCloud IM kit's conversation screen, a plain renderer built in code: the
// messages of the conversation (one text each, newest at the bottom), an input with a send button,
// and one button per plugin the app registered. Message and portrait clicks go to the listener set
// with RongIM.setConversationBehaviorListener.
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

/**
 * Reads the conversation type from the last path segment of the uri argument, upper-cased to match
 * the enum names, and the target id from its targetId query; it then gathers the plugins that each
 * registered extension module offers for that type. The view is a list stacked from the bottom, a
 * row of plugin buttons and a text input, and sending posts a TextMessage through RongIM and then
 * empties the input. Between start and stop it listens for change notices from RongIMClient and
 * reloads the whole history on each one, reversing it so the newest message comes last; it clears
 * the unread status on resume and on each change while resumed. Only the plugin that last called
 * startActivityForPluginResult is handed activity results.
 */
public class ConversationFragment extends Fragment {

    private static final String KEY_URI = "uri";

    protected Conversation.ConversationType mConversationType;
    protected String mTargetId;

    private final List<Message> mMessages = new ArrayList<>();
    private final List<IPluginModule> mPlugins = new ArrayList<>();
    private IPluginModule mResultPlugin;
    private ListView mListView;
    private EditText mEdtInput;
    private MessageAdapter mAdapter;

    private final Runnable mChangedListener = new Runnable() {
        @Override
        public void run() {
            refresh();
            if (isResumed()) {
                clearUnread();
            }
        }
    };

    /** rong://<package>/conversation/<type>?targetId=<id> */
    public void setUri(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_URI, uri);
        setArguments(args);
    }

    public Uri getUri() {
        return getArguments() == null ? null : (Uri) getArguments().getParcelable(KEY_URI);
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    /** Text shown for a message body: the text, a tag for kit types, toString for the app's own. */
    public static String getContentSummary(MessageContent content) {
        if (content == null) {
            return "";
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        return content.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getUri();
        mConversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        mTargetId = uri.getQueryParameter("targetId");
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(mConversationType);
            if (plugins != null) {
                mPlugins.addAll(plugins);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        mListView = new ListView(context);
        mListView.setStackFromBottom(true);
        mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mListView.setAdapter(mAdapter = new MessageAdapter());
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout plugins = new LinearLayout(context);
        for (final IPluginModule plugin : mPlugins) {
            Button button = new Button(context);
            button.setText(plugin.obtainTitle(context));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    plugin.onClick(ConversationFragment.this);
                }
            });
            plugins.addView(button);
        }
        root.addView(plugins);

        LinearLayout input = new LinearLayout(context);
        mEdtInput = new EditText(context);
        input.addView(mEdtInput, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEdtInput.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    RongIM.getInstance().sendMessage(Message.obtain(mTargetId, mConversationType, TextMessage.obtain(text)), null, null, null);
                    mEdtInput.setText("");
                }
            }
        });
        input.addView(send);
        root.addView(input);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
        // opened from a search result: show the message sent at that time
        long time = getActivity().getIntent().getLongExtra("indexMessageTime", 0);
        for (int i = 0; time > 0 && i < mMessages.size(); i++) {
            if (mMessages.get(i).getSentTime() == time) {
                mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
                mListView.setStackFromBottom(false);
                mListView.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addOnChangedListener(mChangedListener);
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        clearUnread();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeOnChangedListener(mChangedListener);
        super.onStop();
    }

    /** What is shown on screen counts as read. */
    private void clearUnread() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(mConversationType, mTargetId, null);
    }

    private void refresh() {
        if (mAdapter == null) {
            return;
        }
        RongIMClient.getInstance().getHistoryMessages(mConversationType, mTargetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        mMessages.clear();
                        mMessages.addAll(messages);
                        Collections.reverse(mMessages);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** For a plugin: its onActivityResult gets the result. */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        mResultPlugin = plugin;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mResultPlugin != null) {
            mResultPlugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Called when the app's listener left a message click to the kit. */
    protected void onMessageClick(Message message) {
    }

    /** Items of the long-press menu the kit shows when the app's listener leaves it to the kit. */
    protected List<String> getMessageMenu(Message message) {
        List<String> items = new ArrayList<>();
        if (message.getContent() instanceof TextMessage) {
            items.add("复制");
        }
        items.add("删除");
        return items;
    }

    protected void onMessageMenuClick(Message message, String item) {
        if ("复制".equals(item)) {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) message.getContent()).getContent()));
        } else if ("删除".equals(item)) {
            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        }
    }

    private UserInfo senderInfo(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info != null ? info : new UserInfo(userId, userId, Uri.EMPTY);
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            final Message message = mMessages.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setPadding(16, 8, 16, 8);
            TextView tvName = new TextView(context);
            TextView tvContent = new TextView(context);
            tvContent.setText(getContentSummary(message.getContent()));
            tvContent.setPadding(16, 0, 16, 0);

            if (message.getContent() instanceof InformationNotificationMessage) {
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                tvContent.setTextColor(Color.GRAY);
                row.addView(tvContent);
                return row;
            }

            final UserInfo userInfo = senderInfo(message.getSenderUserId());
            tvName.setText(userInfo.getName());
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(v.getContext(), mConversationType, userInfo);
                    }
                }
            });
            tvName.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    return listener != null && listener.onUserPortraitLongClick(v.getContext(), mConversationType, userInfo);
                }
            });
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener == null || !listener.onMessageClick(v.getContext(), v, message)) {
                        onMessageClick(message);
                    }
                }
            });
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener == null || !listener.onMessageLongClick(v.getContext(), v, message)) {
                        final List<String> items = getMessageMenu(message);
                        new AlertDialog.Builder(v.getContext())
                                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onMessageMenuClick(message, items.get(which));
                                    }
                                }).show();
                    }
                    return true;
                }
            });

            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                row.setGravity(Gravity.END);
                row.addView(tvContent);
                row.addView(tvName);
            } else {
                row.addView(tvName);
                row.addView(tvContent);
            }
            return row;
        }
    }
}
