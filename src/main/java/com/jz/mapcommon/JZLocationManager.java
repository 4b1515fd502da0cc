/*
 * Provider-neutral positioning. Location updates are pushed to the Subscriber passed to
 * startLocation.
 */
package com.jz.mapcommon;

import com.jz.mapcommon.model.LocationBean;

import rx.Subscriber;

public interface JZLocationManager {

    void startLocation(Subscriber<LocationBean> subscriber);

    void stop();

    void setBuilder(JZLocationClientBuilder builder);

    public void destroy();
}
