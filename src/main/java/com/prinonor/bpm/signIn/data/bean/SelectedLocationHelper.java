/*
 * Stores an address map per combination of location id and three period strings, in one static map
 * shared by all callers in the process and saved through SPUtils. initDateFormSP loads the saved
 * map, or starts empty if nothing is saved or loading fails. selectedLocation adds an entry and
 * writes the whole map back. getAddressInfo only reads the in-memory map, so without an earlier
 * initDateFormSP it sees only entries added since the process started.
 */
package com.prinonor.bpm.signIn.data.bean;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class SelectedLocationHelper {

    private static final String SP_SELECT_LOCATION_KEY = "SP_SELECT_LOCATION_KEY";

    /**
     * Static and shared, and replaced wholesale by initDateFormSP, so entries added before that
     * call are dropped unless they were already saved.
     */
    private static Map<String, Map> map = new HashMap<>();

    public static void initDateFormSP(Context context) {
        try {
            // The raw cast accepts whatever object SPUtils returns; a non-Map value throws here
            // and lands in the catch, which resets the map to empty.
            map = (Map) SPUtils.getObjectParam(context, SP_SELECT_LOCATION_KEY);
            if (map == null) {
                map = new HashMap<>();
            }
        } catch (Exception e) {
            map = new HashMap<>();
            e.printStackTrace();
        }

    }

    /**
     * Returns without saving if any of the four key parts is null or empty, so a partial key is
     * never stored.
     */
    public static void selectedLocation(Context context, Map addrInfo, String locationId, String startYear, String endYear, String endMonth) {
        if (TextUtils.isEmpty(locationId)) {
            return;
        }
        if (TextUtils.isEmpty(startYear)) {
            return;
        }
        if (TextUtils.isEmpty(endYear)) {
            return;
        }
        if (TextUtils.isEmpty(endMonth)) {
            return;
        }
        // Builds the key by joining the parts with underscores, so locationId "7" with "a", "b"
        // and "c" gives "7_a_b_c". A repeated key overwrites the earlier addrInfo.
        String key = locationId + "_" + startYear + "_" + endYear + "_" + endMonth;
        map.put(key, addrInfo);
        // Writes the entire map on every call, so the saved copy always matches memory after a
        // selection.
        SPUtils.setObjectParam(context, SP_SELECT_LOCATION_KEY, map);
    }

    /**
     * Uses the same emptiness checks and key format as selectedLocation, so a lookup only matches
     * what was stored with identical parts.
     */
    public static Map getAddressInfo(String locationId, String startYear, String endYear, String endMonth) {
        if (TextUtils.isEmpty(locationId)) {
            return null;
        }
        if (TextUtils.isEmpty(startYear)) {
            return null;
        }
        if (TextUtils.isEmpty(endYear)) {
            return null;
        }
        if (TextUtils.isEmpty(endMonth)) {
            return null;
        }
        String key = locationId + "_" + startYear + "_" + endYear + "_" + endMonth;
        // A key stored with a null addrInfo also returns null, the same result as a key that was
        // never stored.
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return null;
    }


}
