/*
 * Plays one whole session in the order a player would. It signs in a stub account, launches the
 * activity, answers the permission request, then logs in, reports the role, pays, reads phone
 * info, switches account and restarts. It ends by cancelling the exit dialog. Nothing is asserted,
 * so the run fails only if a call throws; the printed lines and the stubs' log show what happened.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches AppActivity in Robolectric and makes the JS layer's calls in order; the log
 * shows each result. Run by `mvn -q test -Dtest=GameStart -Drobolectric.logging=stdout`.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void play() {
		// Must come before loginBySdk, because the stub User answers login with this account, or
		// with onCancel when none is set.
		User.getInstance().signIn("10001", "demo-token");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		// The permission is not yet held here, so this should leave a pending permission request
		// rather than start init.
		PlatformHelper.initSdk();
		// the player grants the permission that the app asks for
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// Takes the request code from the last recorded request, so the answer matches whatever
		// was asked. The grant sent here goes down the same init path that a denial would.
		activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
				new String[] { Manifest.permission.READ_PHONE_STATE }, new int[] { PackageManager.PERMISSION_GRANTED });

		// org.json accepts these single-quoted strings; isCreate is the only JSON boolean, and the
		// other values are strings.
		String role = "{'serverId':'1','serverName':'S1','roleName':'Hero','roleId':'r1','createTime':'1700000000',"
				+ "'vip':'2','level':'30','factionId':'f1','factionName':'Clan','factionRoleId':'fr1',"
				+ "'factionRoleName':'Chief','sex':'m','battlePower':'900','isCreate':true}";
		PlatformHelper.loginBySdk();
		PlatformHelper.submitRoleInfo(role);
		PlatformHelper.showPayView(role,
				"{'cpOrderId':'o1','amount':6,'goodsId':'g1','goodsName':'Gems','extrasParams':'x'}");
		System.out.println("phone info: " + PlatformHelper.getPhoneInfo());
		PlatformHelper.sdkChangeAccount();
		PlatformHelper.restartApp();
		System.out.println("restarted: " + shadowOf(activity).getNextStartedActivity());

		PlatformHelper.sdkExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("exit dialog: " + shadowOf(dialog).getMessage() + " -> 取消");
		// The negative button is cancel, so the game keeps running and the stub Sdk.exit is never
		// reached.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
	}
}
