// Stand-in for the Baidu map SDK: a dot on the map, made from DotOptions.
package com.baidu.mapapi.map;

public final class Dot extends Overlay {
}
