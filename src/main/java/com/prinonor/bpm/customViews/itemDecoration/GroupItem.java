package com.prinonor.bpm.customViews.itemDecoration;

import java.util.HashMap;
import java.util.Map;

/**
 * A group heading for GroupItemDecoration: the adapter position where the group starts, plus any
 * values the heading view shows (for example "name").
 */
public class GroupItem {

    private final int startPosition;
    private final Map<String, Object> data = new HashMap<>();

    public GroupItem(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    /**
     * Returns null for a key that was never set.
     */
    public Object getData(String key) {
        return data.get(key);
    }
}
