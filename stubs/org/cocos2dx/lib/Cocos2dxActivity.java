// Stand-in for the Cocos2d-x engine's activity (a whole engine, not rebuilt): no GL view, no GL thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
	private static Activity sContext = null;

	public static Activity getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	/** Runs the runnable at once: the stand-in has no GL thread. */
	public void runOnGLThread(Runnable runnable) {
		Log.d("Cocos2dxActivity", "runOnGLThread");
		runnable.run();
	}
}
