// Stand-in for the Facebook SDK, which no registry serves under these names: makes callback
// managers.
package com.facebook;

public class i {
	public static h a() {
		return new h();
	}
}
