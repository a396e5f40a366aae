// Stand-in for the Facebook SDK, which no registry serves under these names: starting the SDK.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class r {
	public static void a(Context context) {
		Log.i("FacebookSdk", "started for " + context.getPackageName());
	}
}
