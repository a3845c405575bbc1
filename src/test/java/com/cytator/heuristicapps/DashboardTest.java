/*
 * Checks that each dashboard button starts its own screen, and that logout ends the session and
 * returns to the login screen.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DashboardTest extends ScreenTestBase {

	@Test
	public void eachButtonOpensItsScreenAndLogoutEndsSession() {
		// Logs in first so the dashboard is created with a session.
		login("agent1", "pass1");
		DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
		int[] buttons = { R.id.dashboard_prepaid, R.id.dashboard_pospaid, R.id.dashboard_datacard, R.id.dashboard_dth,
				R.id.dashboard_electricity, R.id.dashboard_gas, R.id.dashboard_insurance, R.id.dashboard_airline,
				R.id.dashboard_hotel, R.id.dashboard_bus, R.id.dashboard_landline, R.id.dashboard_myaccount,
				R.id.dasboard_viewreport };
		Class<?>[] screens = { PrePaidRechargeActivity.class, PostPaidRechargeActivity.class, DataCardActivity.class,
				DTHActivity.class, ElectricityActivity.class, GasBillActivity.class, InsuranceActivity.class,
				AirLine.class, HotelBooking.class, BusBooking.class, LandLineActivity.class, MyAccountActivity.class,
				ViewReportActivity.class };
		// buttons and screens are matched by index, so both arrays must keep the same order and
		// length. started pops each intent, so every assertion sees only the start caused by its
		// own click.
		for (int i = 0; i < buttons.length; i++) {
			click(dashboard, buttons[i]);
			assertEquals(screens[i].getName(), started(dashboard));
		}

		click(dashboard, R.id.dashboard_logout1);
		// checkLogin returns true when nobody is logged in.
		assertTrue(new Sessonmgmt(RuntimeEnvironment.getApplication()).checkLogin());
		assertEquals(MainActivity.class.getName(), started(dashboard));
	}
}
