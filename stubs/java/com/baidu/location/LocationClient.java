// Stand-in for the Baidu location SDK: the location client. There is no GPS: it reports the location a run or test sets,
// through LocationClient.setStubLocation(...) or the system properties stub.location.lat / .lng (and optional .address,
// .country, .province, .city, .district, .street, .name). With none set it reports a failed fix (loc type 62).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationClient {
    /** A GPS fix. */
    static final int TYPE_GPS_LOCATION = 61;
    /** No means of locating (no location set). */
    static final int TYPE_CRITERIA_EXCEPTION = 62;

    private static volatile BDLocation stubLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    /** Listeners already given this round's fix (main thread only). */
    private final Set<Object> served = new HashSet<>();
    private final Runnable nextRound = () -> {
        served.clear();
        deliver();
    };
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
    }

    /** The location every client reports from now on; null goes back to the system properties. */
    public static void setStubLocation(BDLocation location) {
        stubLocation = location == null ? null : new BDLocation(location);
    }

    /** The location set by setStubLocation, else the one in the stub.location.* system properties, else null. */
    public static BDLocation getStubLocation() {
        BDLocation set = stubLocation;
        if (set != null) {
            return new BDLocation(set);
        }
        String lat = System.getProperty("stub.location.lat");
        String lng = System.getProperty("stub.location.lng");
        if (lat == null || lng == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(lat.trim()));
        location.setLongitude(Double.parseDouble(lng.trim()));
        location.setAddr(new Address(System.getProperty("stub.location.country"),
                System.getProperty("stub.location.province"), System.getProperty("stub.location.city"),
                System.getProperty("stub.location.district"), System.getProperty("stub.location.street"),
                System.getProperty("stub.location.address")));
        String name = System.getProperty("stub.location.name");
        if (name != null) {
            location.setPoiList(Collections.singletonList(new Poi("0", name)));
            location.setLocationDescribe("在" + name + "附近");
        }
        return location;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    /** A listener added while the client runs gets the current fix too. */
    public void registerLocationListener(BDLocationListener listener) {
        addListener(listener);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        addListener(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    private void addListener(Object listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (started) {
            handler.post(this::deliver);
        }
    }

    /** Sends a fix to the listeners on the main thread; again every scan span when that is 1000 ms or more. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(() -> {
            served.clear();
            deliver();
        });
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation fix = fix();
        for (Object listener : listeners) {
            if (served.add(listener)) {
                if (listener instanceof BDLocationListener) {
                    ((BDLocationListener) listener).onReceiveLocation(new BDLocation(fix));
                } else {
                    ((BDAbstractLocationListener) listener).onReceiveLocation(new BDLocation(fix));
                }
            }
        }
        if (started && option.getScanSpan() >= 1000) {
            handler.removeCallbacks(nextRound);
            handler.postDelayed(nextRound, option.getScanSpan());
        }
    }

    /** The set location, cut down to what the options ask for, or a failed fix. */
    private BDLocation fix() {
        BDLocation here = getStubLocation();
        if (here == null) {
            BDLocation failed = new BDLocation();
            failed.setLocType(TYPE_CRITERIA_EXCEPTION);
            return failed;
        }
        here.setLocType(TYPE_GPS_LOCATION);
        here.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        if (!option.isNeedAddress) {
            here.setAddr(null);
        }
        if (!option.isNeedLocationDescribe) {
            here.setLocationDescribe(null);
        }
        if (!option.isNeedLocationPoiList) {
            here.setPoiList(null);
        }
        return here;
    }
}
