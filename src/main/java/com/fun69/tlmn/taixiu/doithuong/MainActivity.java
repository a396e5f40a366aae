/*
 * Hosts the game on Android and connects three static bridges to it. onCreate hands each bridge
 * this activity, Facebook is told of every resume and pause, and every activity result goes first
 * to DeviceInfoBridge and then to FacebookBridge, whatever its request code.
 */
package com.fun69.tlmn.taixiu.doithuong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.cpp.DeviceInfoBridge;
import org.cocos2dx.cpp.FacebookBridge;
import org.cocos2dx.cpp.GoogleAnalyticsBridge;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceInfoBridge.setup(this);
		FacebookBridge.setup(this);
		GoogleAnalyticsBridge.setup(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FacebookBridge.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		FacebookBridge.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DeviceInfoBridge.onActivityResult(requestCode, resultCode, data);
		FacebookBridge.onActivityResult(requestCode, resultCode, data);
	}
}
