/*
 * Wraps greenrobot EventBus so callers may pass a specific bus or null, where null means the
 * process-wide default bus. Register and unregister first ask the bus whether the subscriber is
 * registered, so calling them twice in a row has no further effect.
 */
package com.jz.bpm.util;

import de.greenrobot.event.EventBus;

/**
 * 事件发送接受工具类
 *
 */
public class EventBusUtil {
    private static int eventBusTimes = 0;

    /**
     * The tag argument is accepted but not read; only the bus and subscriber decide what happens.
     */
    public static void register(EventBus eventBus, Object object, String tag) {
        if (eventBus == null) {
            if (!EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().register(object);
            }
        } else {
            if (!eventBus.isRegistered(object)) {
                eventBus.register(object);
            }
        }
    }

    public static void register(EventBus eventBus, Object object) {
        register(eventBus, object, null);
    }

    public static void register(Object object) {
        register(EventBus.getDefault(), object);
    }

    /**
     * A null bus sends the event to subscribers of EventBus.getDefault(), so those callers reach
     * only default-bus subscribers.
     */
    public static void post(EventBus eventBus, Object object) {
        if (eventBus == null) {
            EventBus.getDefault().post(object);
        } else {
            eventBus.post(object);
        }
    }

    public static void post(Object object) {
        post(EventBus.getDefault(), object);
    }

    /**
     * Unregistering an object that was never registered does nothing, because of the isRegistered
     * check.
     */
    public static void unregister(EventBus eventBus, Object object) {
        if (eventBus == null) {
            if (EventBus.getDefault().isRegistered(object)) {
                EventBus.getDefault().unregister(object);
            }
        } else {
            if (eventBus.isRegistered(object))
                eventBus.unregister(object);
        }
    }

    public static void unregister(Object object) {
        unregister(EventBus.getDefault(), object);
    }
}
