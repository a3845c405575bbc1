/*
 * Checks that the splash shows the app name and starts nothing at once, then later opens the login
 * screen and finishes itself.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashOpensLoginAfterFiveSeconds() throws Exception {
		Splace splash = Robolectric.buildActivity(Splace.class).setup().get();
		assertEquals(splash.getString(R.string.app_name), ScreenTestBase.title(splash));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());

		Intent next = null;
		// The wait uses real time: the test thread sleeps in 100 ms steps for up to 8000 ms
		// without idling the main looper. If nothing starts, next stays null and the check below
		// throws.
		for (int waited = 0; next == null && waited < 8000; waited += 100) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
