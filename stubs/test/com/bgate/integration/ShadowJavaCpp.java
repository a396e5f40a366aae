// Stand-in for the game's native library, which is not loaded under Robolectric: each answer
// that would reach a native callback is logged with the tag "JavaCpp" as "<id> <result>".
package com.bgate.integration;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JavaCpp.class)
public class ShadowJavaCpp {
	@Implementation
	public static void voidCallback(long callId, String result) {
		Log.i("JavaCpp", callId + " " + result);
	}
}
