/*
 * Chainable location-client settings, created only through build() because the constructor is
 * package-private.
 */
package com.jz.mapcommon;

public class JZLocationClientBuilder {
    public int locationMode = 1;
    public boolean isOnceLocation = false;
    /**
     * Defaults to 2 * 1000 = 2000. Its unit and the meaning of locationMode 1 are left to each
     * JZLocationManager.
     */
    public int span = 2 * 1000;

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

    public JZLocationClientBuilder setSpan(int span) {
        this.span = span;
        return this;
    }
}
