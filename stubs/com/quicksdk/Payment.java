// Stand-in for QuickSDK's billing: no payment can be made, so every order answers unpaid.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Log.i("Payment", "pay " + orderInfo + " " + roleInfo);
		QuickSDK.getInstance().payNotifier.onFailed(null, "unpaid", null);
	}
}
