// Stand-in for Baidu location: receives the position a request found (null when there is none).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
