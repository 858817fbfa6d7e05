// Stand-in for QuickSDK's User: login answers with the account signed in here by signIn, which only
// the start example and the tests call; the role report logs; logout answers the logout notifier.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {
	private static final String TAG = "User";
	private static final User instance = new User();

	private UserInfo account;

	public static User getInstance() {
		return instance;
	}

	/** Stand-in only: the account that the next login answers with. */
	public void signIn(String uid, String token) {
		account = new UserInfo(uid, token);
	}

	public void login(Activity activity) {
		Log.i(TAG, "login");
		if (account == null) {
			QuickSDK.getInstance().loginNotifier.onCancel();
		} else {
			QuickSDK.getInstance().loginNotifier.onSuccess(account);
		}
	}

	public void logout(Activity activity) {
		Log.i(TAG, "logout");
		account = null;
		QuickSDK.getInstance().logoutNotifier.onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
		Log.i(TAG, "setGameRoleInfo " + roleInfo + " isCreate=" + isCreate);
	}
}
