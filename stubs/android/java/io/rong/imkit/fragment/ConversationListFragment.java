// Stand-in for the RongCloud IM kit's conversation list, a plain renderer built in code: the
// connected user's conversations (pinned first), each with its title from the app's user or group
// info provider, the last message and the unread count. A click opens the conversation through the
// rong:// intent unless the listener set with RongIM.setConversationListBehaviorListener takes it.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Lists the conversations RongIMClient returns for the types chosen by the uri argument: a type is
 * included when its type_<name> query parameter is present, whatever its value, and every type is
 * included when no uri was set. The list reloads on start and on each change notice from
 * RongIMClient until stop. Each row shows the title, followed by the unread count in parentheses
 * when it is above zero, and a single-line summary of the latest message; a pinned conversation
 * gets a grey background. A long click is handled only when the app's listener takes it.
 */
public class ConversationListFragment extends Fragment {

    private static final String KEY_URI = "uri";

    private final List<Conversation> mConversations = new ArrayList<>();
    private ConversationAdapter mAdapter;

    private final Runnable mChangedListener = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    /**
     * Optional: rong://<package>/conversationlist?type_private=false&type_group=false lists only the
     * types whose parameter is given; without a uri every type is listed.
     */
    public void setUri(Uri uri) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_URI, uri);
        setArguments(args);
    }

    private Conversation.ConversationType[] types() {
        Uri uri = getArguments() == null ? null : (Uri) getArguments().getParcelable(KEY_URI);
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri == null || uri.getQueryParameter("type_" + type.getName()) != null) {
                types.add(type);
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    /** Title of a conversation: the user's or group's name from the app's providers, else the id. */
    public static String getTitle(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(conversation.getTargetId());
            return group == null ? conversation.getTargetId() : group.getName();
        }
        UserInfo user = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        return user == null ? conversation.getTargetId() : user.getName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(mAdapter = new ConversationAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = mConversations.get(position);
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationClick(view.getContext(), view, conversation)) {
                    RongIM.getInstance().startConversation(view.getContext(), conversation.getConversationType(),
                            conversation.getTargetId(), getTitle(conversation));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationLongClick(view.getContext(), view, mConversations.get(position));
            }
        });
        return listView;
    }

    @Override
    public void onStart() {
        super.onStart();
        RongIMClient.getInstance().addOnChangedListener(mChangedListener);
        refresh();
    }

    @Override
    public void onStop() {
        RongIMClient.getInstance().removeOnChangedListener(mChangedListener);
        super.onStop();
    }

    private void refresh() {
        mConversations.clear();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mConversations.addAll(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, types());
        mAdapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mConversations.size();
        }

        @Override
        public Object getItem(int position) {
            return mConversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            Conversation conversation = mConversations.get(position);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(24, 16, 24, 16);
            if (conversation.isTop()) {
                row.setBackgroundColor(Color.rgb(0xF0, 0xF0, 0xF0));
            }
            TextView tvTitle = new TextView(context);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            int unread = conversation.getUnreadMessageCount();
            tvTitle.setText(getTitle(conversation) + (unread > 0 ? " (" + unread + ")" : ""));
            TextView tvLast = new TextView(context);
            tvLast.setSingleLine(true);
            tvLast.setText(ConversationFragment.getContentSummary(conversation.getLatestMessage()));
            row.addView(tvTitle);
            row.addView(tvLast);
            return row;
        }
    }
}
