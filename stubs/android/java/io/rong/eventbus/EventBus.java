// Stand-in for the RongCloud IM SDK's event bus: hands every call on to greenrobot EventBus 2.4.
package io.rong.eventbus;

public class EventBus {

    private static final EventBus sDefault = new EventBus(de.greenrobot.event.EventBus.getDefault());

    private final de.greenrobot.event.EventBus mBus;

    private EventBus(de.greenrobot.event.EventBus bus) {
        mBus = bus;
    }

    public static EventBus getDefault() {
        return sDefault;
    }

    public void register(Object subscriber) {
        mBus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        mBus.unregister(subscriber);
    }

    public void post(Object event) {
        mBus.post(event);
    }
}
