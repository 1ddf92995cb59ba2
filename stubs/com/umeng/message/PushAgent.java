// Stand-in for Umeng push: registers nowhere and receives no messages.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private PushAgent() {}

	public static PushAgent getInstance(Context context) {
		return new PushAgent();
	}

	public void onAppStart() {}

	public void enable() {}
}
