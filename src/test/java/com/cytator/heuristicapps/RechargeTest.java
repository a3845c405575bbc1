/*
 * Checks the prepaid, postpaid, DTH and data card screens against the local service. It covers
 * what each recharge sends, agent 101's balance afterwards (it starts at 5000.00) and the toast.
 * It also checks the messages for a refused recharge and for no reply at all.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends ScreenTestBase {

	/** Logs in, picks the operator row, types number and amount, presses the button. */
	private void recharge(Class<? extends Activity> screen, int spinner, int row, int number,
			int amount, String value, int button) {
		login("agent1", "pass1");
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		((Spinner) activity.findViewById(spinner)).setSelection(row);
		// Runs the spinner's queued selection callback so the chosen operator is in place before
		// the fields are filled.
		idle();
		type(activity, number, "9876543210");
		type(activity, amount, value);
		click(activity, button);
	}

	/**
	 * Reads the first recharge the service recorded. The username and password are expected to be
	 * the logged-in agent's, although the test never types them on the recharge screen.
	 */
	private void assertDone(String code, String type, String balance) {
		Map<String, String> sent = service.recharges.get(0).sent();
		assertEquals(code, sent.get("service_provider_id"));
		assertEquals(type, sent.get("mobiletype"));
		assertEquals("All India", sent.get("circle"));
		assertEquals("9876543210", sent.get("mnumber"));
		assertEquals("agent1", sent.get("username"));
		assertEquals("pass1", sent.get("password"));
		assertEquals(balance, service.balance("101"));
		assertEquals("Recharge T1000 of " + sent.get("amount") + " to 9876543210 done, balance " + balance,
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void prepaidRecharge() {
		recharge(PrePaidRechargeActivity.class, R.id.prepaid_serviceprovider, 3, R.id.prepaid_mobileoperator,
				R.id.prepaid_mrp, "150", R.id.prepaid_recharge);
		// 150 from 5000.00 leaves 4850.00; the other tests follow the same sum, e.g. 499 leaves
		// 4501.00.
		assertDone("301", "prepaid", "4850.00");
	}

	@Test
	public void postpaidBill() {
		recharge(PostPaidRechargeActivity.class, R.id.post_serviceprovider, 2, R.id.post_mobileopno,
				R.id.post_mrp, "499", R.id.post_recharge);
		assertDone("36", "postpaid", "4501.00");
	}

	@Test
	public void dthRecharge() {
		recharge(DTHActivity.class, R.id.dth_serviceprovider, 5, R.id.dth_operatorno, R.id.dth_mrp, "300",
				R.id.dth_recharge);
		assertDone("23", "dth", "4700.00");
	}

	@Test
	public void dataCardRecharge() {
		recharge(DataCardActivity.class, R.id.datacard_serviceprovider, 3, R.id.datacard_dcno,
				R.id.datacard_mrp, "250", R.id.datacard_recharge);
		assertDone("9", "datacard", "4750.00");
	}

	@Test
	public void refusedRechargeShowsServiceMessage() {
		recharge(PrePaidRechargeActivity.class, R.id.prepaid_serviceprovider, 0, R.id.prepaid_mobileoperator,
				R.id.prepaid_mrp, "5000.01", R.id.prepaid_recharge);
		// 5000.01 is 0.01 over the balance, so the service refuses it and the balance stays
		// 5000.00.
		assertEquals("Insufficient balance", ShadowToast.getTextOfLatestToast());
		assertEquals("5000.00", service.balance("101"));
	}

	@Test
	public void rechargeWithNoServiceReplySaysSo() {
		login("agent1", "pass1");
		// Stopping the server after login makes the recharge request fail. JSONParser then returns
		// an empty object, which the screen reports as no valid response.
		server.stop(0);
		Activity dth = Robolectric.buildActivity(DTHActivity.class).setup().get();
		type(dth, R.id.dth_operatorno, "9876543210");
		type(dth, R.id.dth_mrp, "300");
		click(dth, R.id.dth_recharge);
		assertEquals("No valid response from server", ShadowToast.getTextOfLatestToast());
	}
}
