// Stand-in for the Baidu location SDK: a place next to a location fix.
package com.baidu.location;

public final class Poi {
    private final String id;
    private final String name;

    public Poi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
