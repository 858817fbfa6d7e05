/*
 * Each lifecycle override calls the superclass first and then the SdkWrapper method of the same
 * name, so the SDK sees an event only after the base activity has handled it. SDK start-up reaches
 * SdkWrapper.init(this) by one of two paths: straight from applyPermission when READ_PHONE_STATE
 * is already held, or later from onRequestPermissionsResult once the player has answered the
 * request. Back presses go only to SdkWrapper, so leaving the game is up to it.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Launcher activity: hands every lifecycle event on to SdkWrapper, and asks for the phone-state
 * permission before SDK init.
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * Matches the answer in onRequestPermissionsResult to the request sent by applyPermission;
	 * answers with any other code do not start init.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The same order holds in every override below: super first, then SdkWrapper, so the base
		// activity has already set itself up before the SDK hears of onCreate.
		super.onCreate(savedInstanceState);
		SdkWrapper.getInstance().onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SdkWrapper.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkWrapper.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkWrapper.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkWrapper.getInstance().onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkWrapper.getInstance().onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkWrapper.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkWrapper.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkWrapper.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SdkWrapper.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		SdkWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		// no super: the game is left only through sdkExit
		SdkWrapper.getInstance().onBackPressed();
	}

	/**
	 * API 23 and later: SDK init follows the answer to the permission request, whatever it is, or
	 * runs at once when the permission is already granted.
	 */
	public void applyPermission() {
		// With the permission already held, no dialog is shown and init runs synchronously inside
		// this call.
		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			SdkWrapper.getInstance().init(this);
		} else {
			// The answer arrives later in onRequestPermissionsResult with request code 1, so init
			// does not happen here.
			requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, PERMISSION_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// grantResults is never read, so a denial starts init just as a grant does. A cancelled
		// request with an empty array does too, as long as the code matches.
		if (requestCode == PERMISSION_REQUEST_CODE) {
			SdkWrapper.getInstance().init(this);
		}
	}
}
