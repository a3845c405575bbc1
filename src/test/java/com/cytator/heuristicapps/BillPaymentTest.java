/*
 * Drives the electricity, gas and insurance bill screens against the local AgentService that
 * ScreenTestBase starts. It checks what each payment sends and what it does to agent 101's
 * balance, which starts at 5000.00. Each test logs in as agent1, opens a screen and fills it
 * through pay. It then reads the first bill the service recorded, the latest toast and the
 * balance. Rejected input is expected to stop on the screen, before anything reaches the service.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class BillPaymentTest extends ScreenTestBase {
	// per screen: spinner, account, mobile, amount, pay button, recent button
	static final int[] ELECTRICITY = { R.id.electriccity_serviceprovider, R.id.electric_cardnumber,
			R.id.electric_accountnumber, R.id.electricityamountvinay, R.id.electriccity_recharge,
			R.id.electricityrecent };
	static final int[] GAS = { R.id.gasbill_serviceprovider, R.id.gasbill_cardnumber, R.id.gasbill_mobilenumber,
			R.id.gasbill_amountvinay, R.id.gasbill_recharge, R.id.gasbill_recent };
	static final int[] INSURANCE = { R.id.insurancebill_serviceprovider, R.id.insurancebill_cardnumber,
			R.id.insurancebill_mobilenumber, R.id.insurancebill_amountvinay, R.id.insurancebill_recharge,
			R.id.insurancebill_recent };

	/**
	 * Logs in first, so the screen finds a session when it is created; the activity is returned
	 * already past setup.
	 */
	private Activity open(Class<? extends Activity> screen) {
		login("agent1", "pass1");
		return Robolectric.buildActivity(screen).setup().get();
	}

	/**
	 * Fills one screen from its id array; ids[5], the recent button, is not used here and is
	 * clicked separately by the check test.
	 */
	private static void pay(Activity activity, int[] ids, int row, String account, String mobile, String amount) {
		((Spinner) activity.findViewById(ids[0])).setSelection(row);
		// Runs the spinner's queued selection callback before typing, so the chosen operator is in
		// effect when pay is pressed.
		idle();
		type(activity, ids[1], account);
		type(activity, ids[2], mobile);
		type(activity, ids[3], amount);
		click(activity, ids[4]);
	}

	/**
	 * Reads only the first bill the service recorded, so each calling test must make exactly one
	 * payment. The balance is expected as 5000.00 less the amount, e.g. 5000.00 - 640 = 4360.00
	 * for gas.
	 */
	private void assertPaid(String code, String type, String amount, String balance) {
		Map<String, String> sent = service.bills.get(0).sent();
		assertEquals("101", sent.get("agent_id"));
		assertEquals(code, sent.get("operator"));
		assertEquals(type, sent.get("bill_opr_type"));
		assertEquals("ACC-77", sent.get("account"));
		assertEquals("9876543210", sent.get("mobile"));
		assertEquals(amount, sent.get("amount"));
		assertEquals("billsubmit", sent.get("PageAction"));
		assertEquals(balance, service.balance("101"));
		assertEquals("Bill B1000 of " + amount + " for account ACC-77 paid, balance " + balance,
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void electricityBill() {
		pay(open(ElectricityActivity.class), ELECTRICITY, 26, "ACC-77", "9876543210", "1200");
		assertPaid("145", "Electric", "1200", "3800.00");
	}

	@Test
	public void gasBill() {
		pay(open(GasBillActivity.class), GAS, 1, "ACC-77", "9876543210", "640");
		assertPaid("139", "Gas", "640", "4360.00");
	}

	@Test
	public void insurancePremium() {
		pay(open(InsuranceActivity.class), INSURANCE, 4, "ACC-77", "9876543210", "2500");
		assertPaid("129", "Insurance", "2500", "2500.00");
	}

	@Test
	public void refusedInsurancePaymentShowsServiceMessage() {
		// 6000 is over the 5000.00 balance, so the service refuses it, the screen shows the
		// service's message and the balance is unchanged.
		pay(open(InsuranceActivity.class), INSURANCE, 0, "ACC-77", "9876543210", "6000");
		assertEquals("Failed", ShadowToast.getTextOfLatestToast());
		assertEquals("5000.00", service.balance("101"));
	}

	@Test
	public void billChecksStopTheFirstBadFieldAndRecentOpensReport() {
		Class<?>[] screens = { ElectricityActivity.class, GasBillActivity.class, InsuranceActivity.class };
		int[][] ids = { ELECTRICITY, GAS, INSURANCE };
		for (int i = 0; i < screens.length; i++) {
			Activity activity = open(screens[i].asSubclass(Activity.class));
			// Each call re-types all three fields, so each case has exactly one bad field: an
			// empty account, then a nine-digit mobile, then an empty amount.
			pay(activity, ids[i], 0, "", "9876543210", "100");
			assertEquals("Please Enter correct Account No:", ShadowToast.getTextOfLatestToast());
			pay(activity, ids[i], 0, "ACC-77", "987654321", "100");
			assertEquals("Please Enter correct Mobile no:", ShadowToast.getTextOfLatestToast());
			pay(activity, ids[i], 0, "ACC-77", "9876543210", "");
			assertEquals("Please Enter correct Amount:", ShadowToast.getTextOfLatestToast());
			// ids[i][5] is the recent button, which should start the bill payment report.
			click(activity, ids[i][5]);
			assertEquals(Billpaymenntreport.class.getName(), started(activity));
		}
		// None of the rejected attempts may have reached the service.
		assertTrue(service.bills.isEmpty());
		assertEquals("5000.00", service.balance("101"));
	}
}
