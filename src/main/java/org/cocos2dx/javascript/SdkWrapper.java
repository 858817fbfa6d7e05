/*
 * Connects the QuickSDK channel SDK to the Cocos JavaScript runtime: activity lifecycle events are
 * forwarded to Sdk, requests from PlatformHelper become SDK calls, and SDK results return as
 * script strings run on the GL thread through RunJs. setCallback registers every notifier and must
 * run before Sdk.init, since the init notifier drives a deferred login. State lives in static
 * fields shared by the singleton: isInit records init success, and isEnterLoginScene remembers a
 * login asked for too early so the init notifier can start it later.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkWrapper {

	private static SdkWrapper mInstance = null;

	/**
	 * Set to true only by the init success notifier and never cleared.
	 */
	private static boolean isInit = false;
	/**
	 * Set when loginBySdk runs before init has succeeded; the init success notifier reads it to
	 * start the login then, and it is never cleared.
	 */
	private static boolean isEnterLoginScene = false;

	/**
	 * Passed as the first argument of every PlatformHelper.login script.
	 */
	private static String checkWay = "quickbkqxgjd";
	private static String productCode;
	private static String productKey;
	
	static {
		// Used both by init and by the one-second retry in the init failure notifier.
		productCode = "YOUR_PRODUCT_CODE";
		productKey = "YOUR_PRODUCT_KEY";
	}

	/**
	 * Created on first use; the object has no fields of its own, so all state is in the static
	 * fields above.
	 */
	public static SdkWrapper getInstance() {
		if (mInstance == null) {
			mInstance = new SdkWrapper();
		}

		return mInstance;
	}

	/**
	 * evalString runs the script in the JavaScript engine, which lives on the GL thread, so
	 * callers on the UI thread or in SDK callbacks queue it through runOnGLThread.
	 */
	public void RunJs(final String js) {
		Cocos2dxActivity app = (Cocos2dxActivity) AppActivity.getContext();
		app.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// the script may carry the login token, so its text is not logged
				Log.e("SdkWrapper", "RunJs");
				Cocos2dxJavascriptJavaBridge.evalString(js);
			}
		});
	}

	/**
	 * Registers the notifiers before starting init so the init result cannot arrive before its
	 * notifier is set; the SDK gets the activity from AppActivity.getContext rather than the
	 * context argument.
	 */
	public void init(Context context) {
		Log.e("SdkWrapper", "init");
		setCallback();

		Sdk.getInstance().init(AppActivity.getContext(), productCode,
				productKey);
	}

	/**
	 * The methods from here to onStart pass the matching activity events to Sdk with the current
	 * activity, except onNewIntent, which passes only the intent, and onBackPressed, which only
	 * logs.
	 */
	public void onCreate() {
		Sdk.getInstance().onCreate(AppActivity.getContext());
	}

	public void onResume() {
		Sdk.getInstance().onResume(AppActivity.getContext());
	}

	public void onPause() {
		Sdk.getInstance().onPause(AppActivity.getContext());
	}

	public void onDestroy() {
		Sdk.getInstance().onDestroy(AppActivity.getContext());
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Sdk.getInstance().onActivityResult(AppActivity.getContext(),
				requestCode, resultCode, intent);
	}

	public void onNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}

	public void onRestart() {
		Sdk.getInstance().onRestart(AppActivity.getContext());
	}

	public void onStop() {
		Sdk.getInstance().onStop(AppActivity.getContext());
	}

	public void onBackPressed() {
		Log.e("SdkWrapper", "onBackPressed");
	}

	public void onStart() {
		Sdk.getInstance().onStart(AppActivity.getContext());
	}

	/**
	 * Configuration changes and saved or restored instance state are not passed to the SDK.
	 */
	public void onConfigurationChanged(Configuration newConfig) {

	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	public void onSaveInstanceState(Bundle outState) {

	}

	/**
	 * Before init succeeds, the request is only recorded, and the init success notifier starts the
	 * login later; either way the result arrives through the login notifier from setCallback.
	 */
	public void loginBySdk() {
		Log.e("SdkWrapper", "loginBySdk");
		
		if (isInit) {
			Log.e("SdkWrapper", "login begin");

			User.getInstance().login(AppActivity.getContext());
		} else {
			isEnterLoginScene = true;
		}

		Log.e("SdkWrapper", "login end");
	}

	/**
	 * Any missing key in either JSON, or a non-numeric amount, throws; the catch logs it and no
	 * payment starts. For example, an amount of 6 becomes 6.0 for setAmount.
	 */
	public void showPayView(String roleStr, String orderStr) {
		Log.e("SdkWrapper", "showPayView");
		Log.e("SdkWrapper", "roleStr:" + roleStr);
		Log.e("SdkWrapper", "orderStr:" + orderStr);
		try {
			JSONObject roleObject = new JSONObject(roleStr);
			GameRoleInfo gameRole = new GameRoleInfo();
			
			gameRole.setServerID(roleObject.getString("serverId"));
			gameRole.setServerName(roleObject.getString("serverName")); // 服务器名称
			gameRole.setGameRoleName(roleObject.getString("roleName")); // 角色名称
			gameRole.setGameRoleID(roleObject.getString("roleId")); // 角色ID
			gameRole.setRoleCreateTime(roleObject.getString("createTime")); // 角色创建时间
			gameRole.setGameBalance("0"); // 游戏币余额
			gameRole.setVipLevel(roleObject.getString("vip")); // vip等级
			gameRole.setGameUserLevel(roleObject.getString("level")); // 角色等级
			gameRole.setPartyName(roleObject.getString("factionName")); // 仙盟
			
			JSONObject goodsObject = new JSONObject(orderStr);
			OrderInfo orderInfo = new OrderInfo();

			orderInfo.setCpOrderID(goodsObject.getString("cpOrderId"));
			// Count is fixed at 1, and the goods description and role balance are constants; all
			// other fields come from the two JSON texts.
			orderInfo.setCount(1);
			orderInfo.setAmount(goodsObject.getDouble("amount"));
			orderInfo.setGoodsID(goodsObject.getString("goodsId"));
			orderInfo.setGoodsName(goodsObject.getString("goodsName"));
			orderInfo.setGoodsDesc("我的老天");
			orderInfo.setExtrasParams(goodsObject.getString("extrasParams"));
			// The outcome arrives at the pay notifier, which only logs, so the script side is not
			// told the result here.
			Payment.getInstance().pay(AppActivity.getContext(), orderInfo,
					gameRole);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SdkWrapper", e.toString());
		}
	}

	/**
	 * Needs every listed key plus isCreate; org.json's getBoolean accepts true/false or the
	 * strings "true"/"false", and any other value or a missing key throws, so role info is not
	 * sent.
	 */
	public void submitRoleInfo(String roleJson) {
		Log.e("SdkWrapper", "setGameRoleInfo");
		try {
			JSONObject roleObject = new JSONObject(roleJson);
			GameRoleInfo gameRole = new GameRoleInfo();

			gameRole.setServerID(roleObject.getString("serverId"));
			gameRole.setServerName(roleObject.getString("serverName")); // 服务器名称
			gameRole.setGameRoleName(roleObject.getString("roleName")); // 角色名称
			gameRole.setGameRoleID(roleObject.getString("roleId")); // 角色ID
			gameRole.setGameBalance("0"); // 游戏币余额
			gameRole.setVipLevel(roleObject.getString("vip")); // vip等级
			gameRole.setGameUserLevel(roleObject.getString("level")); // 角色等级
			gameRole.setPartyId(roleObject.getString("factionId")); // 仙盟id
			gameRole.setPartyName(roleObject.getString("factionName")); // 仙盟
			gameRole.setPartyRoleId(roleObject.getString("factionRoleId")); // 当前用户在帮派中的ID
			gameRole.setPartyRoleName(roleObject.getString("factionRoleName")); // 当前用户的总称
			gameRole.setRoleCreateTime(roleObject.getString("createTime")); // 角色创建时间
			gameRole.setGameRoleGender(roleObject.getString("sex")); // 角色性别
			gameRole.setGameRolePower(roleObject.getString("battlePower")); // 角色战力
			// Profession fields and the friend list are constants, not read from the JSON.
			gameRole.setProfessionId("0"); // 角色职业ID
			gameRole.setProfession("0"); // 角色职业
			gameRole.setFriendlist("无"); // 游戏好友关系列表

			User.getInstance().setGameRoleInfo(AppActivity.getContext(),
					gameRole, roleObject.getBoolean("isCreate"));
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SdkWrapper", e.toString());
		}
	}

	/**
	 * A successful logout reaches the logout notifier, which restarts the script game.
	 */
	public void sdkChangeAccount() {
		User.getInstance().logout(AppActivity.getContext());
	}

	/**
	 * When the channel supplies its own exit dialog, exit is called at once; otherwise exit runs
	 * only from the confirm button, and cancel's null listener just closes the dialog. Exit
	 * success then ends the process through the exit notifier.
	 */
	public void sdkExit() {
		Log.e("SdkWrapper", "sdkExit");
		if (QuickSDK.getInstance().isShowExitDialog()) {
			Sdk.getInstance().exit(AppActivity.getContext());
		} else {
			new AlertDialog.Builder(AppActivity.getContext())
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										final int which) {
									Sdk.getInstance()
											.exit(AppActivity.getContext());
								}
							})
					.setNegativeButton("取消", null)
					.show();
		}
	}

	/**
	 * Always returns null after logging.
	 */
	public String getDeviceId() {
		Log.e("SdkWrapper", "getDeviceId");
		
		return null;
	}

	/**
	 * Not called anywhere; login success posts the script directly instead.
	 */
	private void verifyRealName(final UserInfo userInfo) {
		// Runs on the UI thread. With extension 105, a failed check shows a toast and ends the
		// process, and a result whose resumeGame is false stops without login; other outcomes send
		// the login script with the channel suffix. Without the extension, the UID is sent with no
		// suffix.
		AppActivity.getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e("verifyRealName", "==========begin");
				// 105: real-name verification extension function
				if (Extend.getInstance().isFunctionSupported(105)) {
					Log.e("verifyRealName", "==========begin2");
					
					Extend.getInstance().callFunctionWithParamsCallBack(
							AppActivity.getContext(),
							105,
							new BaseCallBack() {

								@Override
								public void onFailed(Object... args) {
									Log.e("verifyRealName", "==========onFailed");
									Toast.makeText(AppActivity.getContext(),
											"实名认证失败，请重试！", Toast.LENGTH_SHORT)
											.show();
									System.exit(0);
								}

								@Override
								public void onSuccess(Object... args) {
									Log.e("verifyRealName", "==========onSuccess");
									// A missing or mistyped key throws before resumeGame is
									// checked; the catch only logs, so control falls through to
									// the login below.
									if (args != null && args.length > 0) {
										JSONObject jsonObject = (JSONObject) args[0];
										Log.e("json",
												"==========" + jsonObject.toString());
										try {
											String uid = jsonObject
													.getString("uid");
											int age = jsonObject.getInt("age");
											boolean realName = jsonObject
													.getBoolean("realName");
											boolean resumeGame = jsonObject
													.getBoolean("resumeGame");
											String other = jsonObject
													.getString("other");

											if (!resumeGame) {
												Log.e("verifyRealName", "实名认证失败");
												Toast.makeText(
													AppActivity.getContext(),
													"实名认证失败，请重试！", Toast.LENGTH_SHORT)
													.show();
												
												return;
											}
										} catch (JSONException e) {
											Log.e("verifyRealName", "error:" + e.toString());
										}
									}
									
									if (userInfo != null) {
										Log.e("verifyRealName", "实名认证成功。。进入游戏");
										// With UID 123, channel type 8 and token abc, the script's
										// second argument is '123_8' and its array is
										// ['123','abc'], with checkWay first.
										String loginScript = String.format("PlatformHelper.login('%s', '%s_%s', ['%s','%s'])",
												checkWay, userInfo.getUID(), Extend.getInstance().getChannelType(), userInfo.getUID(), userInfo.getToken());
										RunJs(loginScript);
									} else {
										Log.e("verifyRealName", "获取角色信息失败");
									}
								}
							});
				} else {
					if (userInfo != null) {
						Log.e("verifyRealName", "没有实名信息，直接进入");
						
						String loginScript = String.format("PlatformHelper.login('%s', '%s', ['%s','%s'])",
								checkWay, userInfo.getUID(), userInfo.getUID(), userInfo.getToken());
						RunJs(loginScript);
						
						return;
					} else {
						Log.e("verifyRealName", "没有实名信息,也没有角色信息");
					}
				}
			}
		});
	}

	public void setCallback() {
		// Success marks init done and starts a login that was requested while init was pending.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				isInit = true;
				Log.e("SdkWrapper", "InitNotifier onSuccess");
				if (isEnterLoginScene) {
					Log.e("SdkWrapper", "InitNotifier login");
					User.getInstance().login(AppActivity.getContext());
				}
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.e("SdkWrapper", "InitNotifier onFailed");

				// retry initialization a second later, without blocking the callback thread
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						// The retry calls Sdk.init directly, so the notifiers already set stay in
						// place and setCallback is not run again.
						Sdk.getInstance().init(AppActivity.getContext(), productCode, productKey);
					}
				}, 1000);
			}
		});

		// Only a non-null userInfo reaches the script side; failure and cancel just log, so the
		// script gets no call for them.
		QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				Log.e("SdkWrapper", "login onSuccess");
				if (userInfo != null) {
					// Same script as the supported-extension path of verifyRealName: UID suffixed
					// with the channel type, then UID and token.
					String loginScript = String.format("PlatformHelper.login('%s', '%s_%s', ['%s','%s'])",
							checkWay, userInfo.getUID(), Extend.getInstance().getChannelType(), userInfo.getUID(), userInfo.getToken());
					RunJs(loginScript);
				}
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.e("SdkWrapper", "login onFailed:" + message);
			}

			@Override
			public void onCancel() {
				Log.e("SdkWrapper", "login onCancel");
			}
		});

		// 账号登出时回调
		QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				Log.e("SdkWrapper", "LogoutNotifier onSuccess");
				RunJs("cc.game.restart();");
			}

			@Override
			public void onFailed(String message, String trace) {
				Log.e("SdkWrapper", "LogoutNotifier onFailed");
			}
		});

		// A successful account switch ignores its userInfo and restarts the script game, just as
		// logout does.
		QuickSDK.getInstance().setSwitchAccountNotifier(
				new SwitchAccountNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						Log.e("SdkWrapper", "SwitchAccountNotifier onSuccess");
						RunJs("cc.game.restart();");
					}

					@Override
					public void onFailed(String message, String trace) {
						Log.e("SdkWrapper", "SwitchAccountNotifier onFailed");
					}

					@Override
					public void onCancel() {
						Log.e("SdkWrapper", "SwitchAccountNotifier onCancel");
					}

				});

		// Every pay outcome is only logged; nothing is passed back to the script side.
		QuickSDK.getInstance().setPayNotifier(new PayNotifier() {

			@Override
			public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
				Log.e("SdkWrapper", "PayNotifier onSuccess");
			}

			@Override
			public void onFailed(String cpOrderID, String message, String trace) {
				Log.e("SdkWrapper", "PayNotifier onFailed");
			}

			@Override
			public void onCancel(String cpOrderID) {
				Log.e("SdkWrapper", "PayNotifier onCancel");
			}

		});

		QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				Log.e("SdkWrapper", "退出成功");

				// Exit success ends the process directly with status 0.
				System.exit(0);
			}

			// 游戏退出失败时回调
			@Override
			public void onFailed(String message, String trace) {
				Log.e("SdkWrapper", "退出成功失败：" + message);
			}
		});
	}
}
