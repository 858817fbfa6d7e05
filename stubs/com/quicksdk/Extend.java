// Stand-in for QuickSDK's Extend: one fixed channel that supports no extension function.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

public class Extend {
	private static final int CHANNEL_TYPE = 1;
	private static final Extend instance = new Extend();

	public static Extend getInstance() {
		return instance;
	}

	public int getChannelType() {
		return CHANNEL_TYPE;
	}

	public boolean isFunctionSupported(int functionType) {
		return false;
	}

	public void callFunctionWithParamsCallBack(Activity activity, int functionType, BaseCallBack callBack) {
		Log.i("Extend", "callFunctionWithParamsCallBack " + functionType);
		callBack.onFailed("unsupported");
	}
}
