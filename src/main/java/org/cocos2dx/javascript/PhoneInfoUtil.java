package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.quicksdk.Extend;

/**
 * Values of getPhoneInfo: the channel that the SDK reports, and the agreement addresses that the
 * manifest's application meta-data holds.
 */
public class PhoneInfoUtil {

	public static int getPlatformId() {
		return Extend.getInstance().getChannelType();
	}

	public static String getUserUrl() {
		return getMetaData("userUrl");
	}

	public static String getPrivateUrl() {
		return getMetaData("privateUrl");
	}

	private static String getMetaData(String name) {
		// Set only once an AppActivity has run onCreate, so call this after the activity exists.
		Activity context = AppActivity.getContext();
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// A key that the manifest does not declare gives null.
			return metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("PhoneInfoUtil", e.toString());
			return null;
		}
	}
}
