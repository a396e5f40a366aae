/*
 * Keeps the analytics entry points callable from native code, but setup and both send methods do
 * nothing.
 */
package org.cocos2dx.cpp;

import com.fun69.tlmn.taixiu.doithuong.MainActivity;

public class GoogleAnalyticsBridge {
	static public void setup(MainActivity activity) {}
	
	public static void sendEventJNI(String category, String action, String label, long value) {
	}

	public static void sendScreenNameJNI(final String name) {
	}
}
