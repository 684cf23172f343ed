/*
 * Chooses the input-bar buttons for each conversation type.
 */
package com.cy.ychat.android.rc.plugin;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

/**
 * 各类会话的功能按钮：单聊有转账，系统会话没有按钮
 */
public class ChatExtensionModule implements IExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        // System conversations get an empty list, so no buttons appear.
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            return plugins;
        }
        // Other types get red packet, then transfer only for one-to-one chats, then gather and
        // collection, in that order. A group chat therefore gets three buttons and a private chat
        // four.
        plugins.add(new ChatPlugin(ChatPlugin.Type.RED_PACKET));
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            plugins.add(new ChatPlugin(ChatPlugin.Type.TRANSFER));
        }
        plugins.add(new ChatPlugin(ChatPlugin.Type.GATHER));
        plugins.add(new ChatPlugin(ChatPlugin.Type.COLLECTION));
        return plugins;
    }
}
