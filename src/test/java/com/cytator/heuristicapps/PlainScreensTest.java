/*
 * Builds each screen that only shows a layout, with no login or service. It checks the text of the
 * screen's first view against the expected title; screens and titles are matched by index.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlainScreensTest {

	@Test
	public void eachOpensItsLayout() {
		Class<?>[] screens = { BusBooking.class, AirLine.class, LandLineActivity.class, MyAccountActivity.class,
				ViewReportActivity.class };
		String[] titles = { "Bus booking", "Airline booking", "Landline", "My account", "View report" };
		for (int i = 0; i < screens.length; i++) {
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			assertEquals(titles[i], ScreenTestBase.title(screen));
		}
	}
}
