// Stand-in for the Baidu map SDK: keyword searches answered from StubPlaces; results reach the listener on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StubPlaces;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    /** A listener may be set from another thread just after the search call; the answer waits this long for it. */
    private static final int LISTENER_WAIT_TRIES = 20;
    private static final long LISTENER_WAIT_MS = 50;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places in the city whose name, address or city holds the keyword, in the order they were added. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : StubPlaces.all()) {
            if (StubPlaces.inCity(info, option.city) && StubPlaces.matches(info, option.keyword)) {
                found.add(info);
            }
        }
        deliver(page(found, option.pageNum, option.pageCapacity), 0);
        return true;
    }

    /** Places within the radius whose name, address or city holds the keyword; nearest first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : StubPlaces.near(option.location, option.radius)) {
            if (StubPlaces.matches(info, option.keyword)) {
                found.add(info);
            }
        }
        deliver(page(found, option.pageNum, option.pageCapacity), 0);
        return true;
    }

    private static PoiResult page(List<PoiInfo> found, int pageNum, int pageCapacity) {
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        int from = Math.max(0, pageNum) * capacity;
        if (from >= found.size()) {
            PoiResult empty = new PoiResult();
            empty.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return empty;
        }
        List<PoiInfo> pageItems = new ArrayList<>(found.subList(from, Math.min(found.size(), from + capacity)));
        return new PoiResult(pageItems);
    }

    private void deliver(final PoiResult result, final int tries) {
        handler.postDelayed(() -> {
            OnGetPoiSearchResultListener current = listener;
            if (current != null) {
                current.onGetPoiResult(result);
            } else if (tries < LISTENER_WAIT_TRIES) {
                deliver(result, tries + 1);
            }
        }, tries == 0 ? 0 : LISTENER_WAIT_MS);
    }

    /** Drops the listener; answers still on their way are not delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
