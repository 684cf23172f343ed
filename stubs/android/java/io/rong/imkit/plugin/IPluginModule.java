// Stand-in for the RongCloud IM kit: a button under the input of a conversation screen.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.fragment.ConversationFragment;

public interface IPluginModule {

    String obtainTitle(Context context);

    /** The button was pressed in this conversation. */
    void onClick(ConversationFragment fragment);

    /** Result of a screen started with ConversationFragment.startActivityForPluginResult. */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
