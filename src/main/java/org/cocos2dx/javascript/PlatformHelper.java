/*
 * Static methods that route game requests to the shared SdkWrapper, posting each SDK call to the
 * activity's UI thread, while getPhoneInfo and restartApp run on the caller's thread. initSdk has
 * to run before the others, because init success is what lets SdkWrapper start a login.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Build;

public class PlatformHelper  {
	public static void initSdk() {
		AppActivity.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// VERSION_CODES.M is API 23, where runtime permissions begin; below it no
				// permission request is made and the SDK is initialized at once.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					((AppActivity)AppActivity.getContext()).applyPermission();
				} else {
					SdkWrapper.getInstance().init(AppActivity.getContext());
				}

			}
		});
	}
	
	public static void loginBySdk() {
		AppActivity.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkWrapper.getInstance().loginBySdk();
			}
		});
	}
	
	/**
	 * Both arguments are JSON texts passed on unchanged; SdkWrapper.showPayView parses them on the
	 * UI thread.
	 */
	public static void showPayView(final String roleStr, final String orderStr) {
		AppActivity.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkWrapper.getInstance().showPayView(roleStr, orderStr);
			}
		});
	}
	
	public static void submitRoleInfo(final String jsonStr) {
		AppActivity.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkWrapper.getInstance().submitRoleInfo(jsonStr);
			}
		});
	}
	
	public static void sdkExit() {
		AppActivity.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkWrapper.getInstance().sdkExit();
			}
		});
	}
	
	public static void sdkChangeAccount() {
		AppActivity.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SdkWrapper.getInstance().sdkChangeAccount();
			}
		});
	}
	
	/**
	 * Built by concatenation: deviceId is always the quoted text "null", platformId goes in
	 * unquoted, and both URLs are quoted, so platformId 3 yields
	 * {"deviceId":"null","platformId":3,"userUrl":"...","privateUrl":"..."}.
	 */
	public static String getPhoneInfo() {
		String jsonStr = "{";
		jsonStr += "\"deviceId\":\"" + "null" + "\",";
		jsonStr += "\"platformId\":" + PhoneInfoUtil.getPlatformId() + ",";
		jsonStr += "\"userUrl\":\"" + PhoneInfoUtil.getUserUrl() + "\",";
		jsonStr += "\"privateUrl\":\"" + PhoneInfoUtil.getPrivateUrl() + "\"";
		jsonStr += "}";
		
		return jsonStr;
	}
	
	public static void restartApp() {
		// The launch intent for this package with CLEAR_TOP finishes activities above the existing
		// launcher instance instead of stacking a new one.
		Intent i = AppActivity.getContext().getPackageManager().getLaunchIntentForPackage(AppActivity.getContext().getPackageName());  
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        AppActivity.getContext().startActivity(i);
	}
}
