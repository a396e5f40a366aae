// Stand-in for the Facebook SDK, which no registry serves under these names: the app events
// logger, told when the app becomes active and when it stops being so.
package com.facebook.a;

import android.app.Activity;
import android.util.Log;

public class a_2 {
	public static void a(Activity activity) {
		Log.i("AppEvents", "activated " + activity.getLocalClassName());
	}

	public static void b(Activity activity) {
		Log.i("AppEvents", "deactivated " + activity.getLocalClassName());
	}
}
