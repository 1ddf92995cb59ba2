// Stand-in for Baidu map: something laid over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
