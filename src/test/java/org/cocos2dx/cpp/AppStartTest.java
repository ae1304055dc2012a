/*
 * Robolectric test that the app starts through its manifest application and launcher activity. It
 * checks that onCreate leaves the static context set and billing initialized. The bridge tests
 * reuse launch() as their setup.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.hh.lianliankan.CmgameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does: the manifest's application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	/**
	 * setup() drives create, start and resume, so onCreate has already run when the activity is
	 * returned.
	 */
	static AppActivity launch() {
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void startLaunchesAppActivityAndInitializesBilling() {
		// isinit is static and outlives earlier tests, so it is reset first; without this, the
		// check below could pass without this launch.
		CmgameGamePayInterface.isinit = false;
		AppActivity activity = launch();
		Log.i("AppStartTest", "launched " + activity.getClass().getName());

		assertTrue(RuntimeEnvironment.getApplication() instanceof CmgameApplication);
		assertSame(activity, AppActivity.context);
		assertTrue(CmgameGamePayInterface.isinit);
		assertEquals("initializeApp", ShadowLog.getLogsForTag("GameInterface").get(0).msg);
	}
}
