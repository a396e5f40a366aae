// Stand-in for the Facebook SDK, which no registry serves under these names: the callback
// manager, which hands an activity result to what is registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class h {
	private final Map<Integer, BiConsumer<Integer, Intent>> callbacks = new HashMap<>();

	public void a(int requestCode, BiConsumer<Integer, Intent> callback) {
		callbacks.put(requestCode, callback);
	}

	/** Says whether a callback took the result. */
	public boolean a(int requestCode, int resultCode, Intent data) {
		BiConsumer<Integer, Intent> callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		callback.accept(resultCode, data);
		return true;
	}
}
