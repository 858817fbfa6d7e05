// Stand-in for QuickSDK's callback type of Extend's functions.
package com.quicksdk;

public interface BaseCallBack {
	void onSuccess(Object... args);

	void onFailed(Object... args);
}
