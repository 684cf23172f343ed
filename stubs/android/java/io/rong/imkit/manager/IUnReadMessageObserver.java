// Stand-in for the RongCloud IM kit: told the unread total of the conversation types it watches.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
