/*
 * Keeps the map type in memory: put replaces it, evictAll sets it to null, isCached is true while
 * it is non-null, and isExpired is always false.
 */
package com.jz.bpm.component.function.map.data.cache;

import android.content.Context;

public class MapCacheImpl implements MapCache{
    String mapTyep;
    public MapCacheImpl(Context context){

    }

    @Override
    public String getMapType() {
        return mapTyep;
    }

    @Override
    public void put(String mapTpye) {
        mapTyep=mapTpye;
    }

    @Override
    public boolean isCached() {
        return mapTyep != null;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void evictAll() {
        mapTyep=null;
    }
}
