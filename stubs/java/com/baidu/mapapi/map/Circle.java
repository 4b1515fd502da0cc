// Stand-in for the Baidu map SDK: a circle on the map, made from CircleOptions.
package com.baidu.mapapi.map;

public final class Circle extends Overlay {
}
