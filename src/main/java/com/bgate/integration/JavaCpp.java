/*
 * Declares the single native callback that carries string results back to the game.
 */
package com.bgate.integration;

/**
 * The answer to the game's native code: the id is the one the native call handed in, and the
 * result goes to the native callback registered under it.
 */
public class JavaCpp {
	public static native void voidCallback(long callId, String result);
}
