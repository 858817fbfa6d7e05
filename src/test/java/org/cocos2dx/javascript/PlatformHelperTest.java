/*
 * Each test gets a freshly set-up AppActivity from start() and then calls PlatformHelper as the JS
 * layer would. Results are checked in one of two ways: through the activity's Robolectric shadow,
 * or by reading back what the stubs and SdkWrapper logged under their tags through log().
 * initSdk() stands for the player denying the permission request, which the activity still treats
 * as the signal to init. Tests that need a given account or init state set it themselves first,
 * through signIn or the isInit field.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.notifier.InitNotifier;

import java.lang.reflect.Field;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The calls that the JS layer makes through PlatformHelper, on the running AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlatformHelperTest {
	/**
	 * A role in the shape the JS layer sends. The test roleReportNeedsIsCreate removes only
	 * isCreate from a copy of it, to show that this key gates the report.
	 */
	private static final String ROLE = "{'serverId':'1','serverName':'S1','roleName':'Hero','roleId':'r1',"
			+ "'createTime':'100','vip':'2','level':'30','factionId':'f1','factionName':'Clan',"
			+ "'factionRoleId':'fr1','factionRoleName':'Chief','sex':'m','battlePower':'900','isCreate':true}";
	/**
	 * An order with all five keys; a bare {'cpOrderId':'o1'} is the incomplete case in
	 * payReachesSdkUnlessKeyMissing.
	 */
	private static final String ORDER = "{'cpOrderId':'o1','amount':6,'goodsId':'g1','goodsName':'Gems','extrasParams':'x'}";

	/**
	 * The controller is kept so a test can drive further lifecycle steps, such as pause(), on the
	 * same activity.
	 */
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Needs PlatformHelper.initSdk to have asked for the permission. When the permission is
	 * already granted no request is recorded, request is null and the next line throws. The answer
	 * is always a denial, which still leads to init.
	 */
	private void initSdk() {
		PlatformHelper.initSdk();
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED });
	}

	/**
	 * Joins every message logged under tag, each followed by a newline; for example, messages a
	 * and b give "a\nb\n". An empty string therefore means the tag logged nothing.
	 */
	private static String log(String tag) {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	@Test
	public void startForwardsLifecycleToSdk() {
		// getContext is the static that the base activity sets in onCreate, so after setup() it is
		// this test's activity.
		assertEquals(activity, AppActivity.getContext());
		assertTrue(log("Sdk").contains("onResume"));
		controller.pause();
		assertTrue(log("Sdk").contains("onPause"));
		// onBackPressed skips super, so the activity must not start finishing.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void initFollowsPermissionAnswer() {
		PlatformHelper.initSdk();
		assertEquals(Manifest.permission.READ_PHONE_STATE,
				shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		// The request is only pending at this point, so no init success may be logged yet.
		assertFalse(log("SdkWrapper").contains("InitNotifier onSuccess"));
		initSdk();
		assertTrue(log("SdkWrapper").contains("InitNotifier onSuccess"));
	}

	@Test
	public void failedInitRetriesLaterWithoutBlocking() throws Exception {
		initSdk();
		ShadowLog.clear();
		// Reads the package-private notifier that SdkWrapper registered and fakes a failed init,
		// which the stub Sdk.init never produces.
		Field notifier = QuickSDK.class.getDeclaredField("initNotifier");
		notifier.setAccessible(true);
		((InitNotifier) notifier.get(QuickSDK.getInstance())).onFailed("-1", "no network");
		// No success right after the failure shows the retry is not run inline.
		assertFalse(log("SdkWrapper").contains("InitNotifier onSuccess"));
		// After one second of main-looper time a success is logged, so the retry was posted with a
		// delay of at most one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(log("SdkWrapper").contains("InitNotifier onSuccess"));
	}

	@Test
	public void initRunsAtOnceWhenGranted() {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		PlatformHelper.initSdk();
		assertTrue(log("SdkWrapper").contains("InitNotifier onSuccess"));
	}

	@Test
	public void loginAskedBeforeInitRunsOnInit() throws Exception {
		// Forces the not-yet-initialised state, whatever earlier tests left in this static flag.
		Field isInit = SdkWrapper.class.getDeclaredField("isInit");
		isInit.setAccessible(true);
		isInit.setBoolean(null, false);
		User.getInstance().signIn("42", "tok");
		PlatformHelper.loginBySdk();
		// Before init, login sends nothing to the bridge; the call is expected to wait and run
		// once init succeeds.
		assertEquals("", log("Cocos2dxJavascriptJavaBridge"));
		initSdk();
		// The uid and token given to signIn end the script, and the final newline comes from
		// log().
		assertEquals("PlatformHelper.login('quickbkqxgjd', '42_1', ['42','tok'])\n", log("Cocos2dxJavascriptJavaBridge"));
	}

	@Test
	public void payReachesSdkUnlessKeyMissing() {
		initSdk();
		// With four of the five order keys missing, nothing may reach Payment.
		PlatformHelper.showPayView(ROLE, "{'cpOrderId':'o1'}");
		assertEquals("", log("Payment"));
		PlatformHelper.showPayView(ROLE, ORDER);
		String pay = log("Payment");
		// amount 6 from the JSON is logged as 6.0 because the stub OrderInfo stores a double;
		// count=1 is expected although the order JSON has no count.
		assertTrue(pay, pay.contains("cpOrderID=o1, count=1, amount=6.0, goodsID=g1, goodsName=Gems"));
		assertTrue(pay, pay.contains("serverName=S1, gameRoleName=Hero"));
		// The stub Payment always answers onFailed, and that failure is expected in SdkWrapper's
		// log.
		assertTrue(log("SdkWrapper").contains("PayNotifier onFailed"));
	}

	@Test
	public void roleReportNeedsIsCreate() throws Exception {
		JSONObject role = new JSONObject(ROLE);
		role.remove("isCreate");
		PlatformHelper.submitRoleInfo(role.toString());
		// Without isCreate, User.setGameRoleInfo is never called, so the User tag stays empty.
		assertEquals("", log("User"));
		PlatformHelper.submitRoleInfo(ROLE);
		String report = log("User");
		assertTrue(report, report.contains("gameRoleName=Hero"));
		assertTrue(report, report.contains("partyRoleName=Chief"));
		// isCreate travels as its own argument, which the stub User logs last on its line.
		assertTrue(report, report.endsWith("isCreate=true\n"));
	}

	@Test
	public void exitAsksFirstAndCancelKeepsGame() {
		initSdk();
		PlatformHelper.sdkExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the dismissal queued by the button click so that isShowing turns false.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Sdk.exit logs "exit", so its absence shows the cancel never reached the SDK.
		assertFalse(log("Sdk").contains("exit"));
	}

	@Test
	public void changeAccountRestartsGame() {
		User.getInstance().signIn("42", "tok");
		initSdk();
		PlatformHelper.loginBySdk();
		PlatformHelper.sdkChangeAccount();
		// Switching account is expected to add cc.game.restart() right after the login script,
		// with no script in between.
		assertTrue(log("Cocos2dxJavascriptJavaBridge").endsWith("['42','tok'])\ncc.game.restart();\n"));
	}

	@Test
	public void phoneInfoCarriesChannelAndManifestUrls() throws Exception {
		JSONObject info = new JSONObject(PlatformHelper.getPhoneInfo());
		// 1 is the fixed channel that the stub Extend reports.
		assertEquals(1, info.getInt("platformId"));
		assertEquals("https://example.com/user.html", info.getString("userUrl"));
		assertEquals("https://example.com/private.html", info.getString("privateUrl"));
	}

	@Test
	public void restartLaunchesAppActivityOnTop() {
		PlatformHelper.restartApp();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		// With CLEAR_TOP, any activities above an existing AppActivity in the task are closed
		// instead of a second copy being stacked on top.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
