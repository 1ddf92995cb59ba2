// Stand-in for NiftyNotification: how long a message stays.
package com.gitonway.lee.niftynotification.lib;

public class Configuration {

	final long mDisplayMillis;

	public Configuration(long displayMillis) {
		mDisplayMillis = displayMillis;
	}
}
