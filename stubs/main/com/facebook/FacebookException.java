// Stand-in for the Facebook SDK, which no registry serves under these names: the error that a
// failed sign-in hands to k.onError.
package com.facebook;

public class FacebookException extends RuntimeException {
	public FacebookException(String message) {
		super(message);
	}
}
