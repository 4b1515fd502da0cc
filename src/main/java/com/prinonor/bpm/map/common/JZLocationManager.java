/*
 * Contract for a location client that takes a builder's settings, streams positions to a
 * subscriber, and can be stopped and destroyed.
 */
package com.prinonor.bpm.map.common;

import com.prinonor.bpm.map.common.model.LocationBean;

import rx.Subscriber;

public interface JZLocationManager {

    void setBuilder(JZLocationClientBuilder mBuilder);

    void startLocation(final Subscriber<LocationBean> locationInfoSubscriber);

    void stop();

    void destroy();
}
