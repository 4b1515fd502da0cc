/*
 * Contract for caching a single map-type string that can be checked and cleared.
 */
package com.jz.bpm.component.function.map.data.cache;

public interface MapCache {

    String getMapType();

    void put(String data);

    boolean isCached();

    boolean isExpired();

    void evictAll();
}
