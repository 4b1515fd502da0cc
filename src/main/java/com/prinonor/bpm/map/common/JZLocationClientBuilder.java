/*
 * Fluent settings for a location client. Instances come only from build(), as the constructor is
 * package-private, and the public fields are read directly. By default the client locates
 * repeatedly every 2000, uses mode 1 and requests device direction.
 */
package com.prinonor.bpm.map.common;

public class JZLocationClientBuilder {
    public int locationMode = 1;
    public boolean isOnceLocation = false;
    public int span = DEFAULT_SPAN;
    public boolean needDeviceDirect = true;
    /**
     * span can use this constant although it is declared later, because a static final int
     * initialised with a literal is a compile-time constant.
     */
    private static final int DEFAULT_SPAN = 2000;

    JZLocationClientBuilder() {
    }

    public static JZLocationClientBuilder build() {
        return new JZLocationClientBuilder();
    }

    public JZLocationClientBuilder setLocationMode(int locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public JZLocationClientBuilder setOnceLocation(boolean onceLocation) {
        isOnceLocation = onceLocation;
        return this;
    }

    public JZLocationClientBuilder setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
        return this;
    }

    public JZLocationClientBuilder setSpan(int span) {
        this.span = span;
        return this;
    }
}
