// Stand-in for the Facebook SDK, which no registry serves under these names: the callback that
// receives the outcome of a sign-in.
package com.facebook;

public interface k {
	void onSuccess(Object result);

	void onCancel();

	void onError(FacebookException error);
}
