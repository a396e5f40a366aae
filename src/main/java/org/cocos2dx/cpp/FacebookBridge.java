/*
 * Connects the game's native login calls to the Facebook SDK. setup initializes the SDK, creates
 * the CallbackManager and registers the shared login callback. The host activity forwards
 * onActivityResult, onPause and onResume. loginJNI stores the native callback id and starts a
 * login on the UI thread, and the result reports "success", "cancel" or "failed" to that id.
 * Unlike the image picker, the id is not cleared after a report; only logoutJNI zeroes it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;

import com.bgate.integration.JavaCpp;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FacebookBridge {
	static CallbackManager _callbackManager;
	static Activity _activity;
	static long _login_callback = 0;
	static long _getdeeplink_callback = 0;
	
	static {	
		// Built once at class load, so it already exists when setup registers it; each outcome is
		// reported only while a login id is set.
		_login_result = new FacebookCallback<LoginResult>() {
		    @Override
		    public void onSuccess(LoginResult loginResult) {
		    	if (_login_callback!=0){
		    		JavaCpp.voidCallback(_login_callback, "success");
		    	}
		    }

		    @Override
		    public void onCancel() {
		    	if (_login_callback!=0){
		    		JavaCpp.voidCallback(_login_callback, "cancel");
		    	}
		    }

		    @Override
		    public void onError(FacebookException exception) {
		    	if (_login_callback!=0){
		    		JavaCpp.voidCallback(_login_callback, "failed");
		    	}
		    }
		};
	}
	static FacebookCallback<LoginResult> _login_result;
	
	static public void setup(Activity activity) {
		_activity = activity;
		
		FacebookSdk.sdkInitialize(_activity.getApplicationContext());
		
		_callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(_callbackManager, _login_result);
	}
	
	static public void onPause() {
		AppEventsLogger.deactivateApp(_activity);
	}
	
	static public void onResume() {
		AppEventsLogger.activateApp(_activity);
	}
	
	static public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results forwarded before setup are ignored.
		if(_callbackManager != null)
			_callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public static void loginJNI(long login_callback) {
		_login_callback = login_callback;
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Requests the public_profile and user_friends read permissions.
				LoginManager.getInstance().logInWithReadPermissions(_activity, Arrays.asList("public_profile", "user_friends"));
			}
		});
	}

	public static void logoutJNI() {
		// Zeroing the id first means a late login result is not reported.
		_login_callback = 0;
		LoginManager.getInstance().logOut();
	}
}
