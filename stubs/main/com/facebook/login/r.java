// Stand-in for the Facebook SDK, which no registry serves under these names: the login manager.
// The sign-in screen's result code decides the outcome: RESULT_OK is a success, RESULT_CANCELED
// a cancel, any other code an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookException;
import com.facebook.h;
import com.facebook.k;

import java.util.ArrayList;
import java.util.Collection;

public class r {
	private static final int REQUEST_CODE = 64206;
	private static final r instance = new r();

	public static r a() {
		return instance;
	}

	public void a(h callbackManager, final k callback) {
		callbackManager.a(REQUEST_CODE, (resultCode, data) -> {
			if (resultCode == Activity.RESULT_OK) {
				callback.onSuccess(data);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
			} else {
				callback.onError(new FacebookException("sign-in failed with result code " + resultCode));
			}
		});
	}

	public void a(Activity activity, Collection<String> permissions) {
		Intent intent = new Intent("com.facebook.LOGIN");
		intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void b() {
		Log.i("LoginManager", "signed out");
	}
}
