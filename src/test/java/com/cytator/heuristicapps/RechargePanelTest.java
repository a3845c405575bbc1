/*
 * Checks the recharge panel's navigation and the logout control on each screen that has one.
 * Logout clears the session, so the logout test logs in again before building each screen.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class RechargePanelTest extends ScreenTestBase {

	@Test
	public void eachRowOpensItsScreen() {
		// The panel is built from the intent login returned, as the login screen would open it.
		RechargePanelActivity panel = Robolectric.buildActivity(RechargePanelActivity.class, login("agent1", "pass1"))
				.setup().get();
		// rows and screens are matched by index and must keep the same length. started pops each
		// intent, so each assertion sees only the screen its own click opened.
		int[] rows = { R.id.text1, R.id.text2, R.id.text4, R.id.text5, R.id.text6, R.id.text7, R.id.text9,
				R.id.dashbordreport, R.id.text10, R.id.text11, R.id.text12 };
		Class<?>[] screens = { PrePaidRechargeActivity.class, DTHActivity.class, PostPaidRechargeActivity.class,
				DataCardActivity.class, ElectricityActivity.class, InsuranceActivity.class, GasBillActivity.class,
				Report.class, DashboardActivity.class, Funtransfer.class, Memberpinactivity.class };
		for (int i = 0; i < rows.length; i++) {
			click(panel, rows[i]);
			assertEquals(screens[i].getName(), started(panel));
		}
	}

	@Test
	public void logoutOnEveryScreenEndsSessionAndOpensLogin() {
		Class<?>[] screens = { RechargePanelActivity.class, PrePaidRechargeActivity.class,
				PostPaidRechargeActivity.class, DTHActivity.class, DataCardActivity.class, ElectricityActivity.class,
				GasBillActivity.class, InsuranceActivity.class, Report.class, Billpaymenntreport.class,
				Funtransfer.class };
		// The logout id differs by screen, so this list must stay in the same order as screens.
		int[] logouts = { R.id.rechargepanallogout, R.id.dashboard_logout_option, R.id.dashboard_logout_option,
				R.id.dashboard_logoutoption, R.id.dashboard_logout1, R.id.dashboard_logoutoption,
				R.id.dashboard_logoutoption, R.id.dashboard_logoutoption, R.id.dashboard_logout_option,
				R.id.dashboard_logout_option, R.id.fundtransfer_logout_option };
		for (int i = 0; i < screens.length; i++) {
			login("agent1", "pass1");
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			click(screen, logouts[i]);
			assertEquals(MainActivity.class.getName(), started(screen));
			assertTrue(new Sessonmgmt(RuntimeEnvironment.getApplication()).checkLogin());
		}
		// With no session left, a newly built prepaid screen is already finishing when setup
		// returns.
		assertTrue(Robolectric.buildActivity(PrePaidRechargeActivity.class).setup().get().isFinishing());
	}
}
