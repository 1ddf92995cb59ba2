// Stand-in for Baidu map: a change to the map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

	final MapStatus mStatus;

	MapStatusUpdate(MapStatus status) {
		mStatus = status;
	}
}
