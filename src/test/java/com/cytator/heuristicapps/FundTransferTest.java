/*
 * Checks agent-to-agent fund transfers against the local service, where agent 101 starts at
 * 5000.00 and agent 102 at 1200.00.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FundTransferTest extends ScreenTestBase {

	/**
	 * Logs in as agent1, then fills target agent, amount and a free-text note and presses send.
	 */
	private void transfer(String agentId, String amount) {
		login("agent1", "pass1");
		Funtransfer screen = Robolectric.buildActivity(Funtransfer.class).setup().get();
		type(screen, R.id.funtransfer_id, agentId);
		type(screen, R.id.funtransfer_mrp, amount);
		type(screen, R.id.funtransfer_serviceprovider, "float for the week");
		click(screen, R.id.prepaid_recharge);
	}

	@Test
	public void transferMovesAmountToTheOtherAgent() {
		// 200 moves from 101 to 102: 5000.00 becomes 4800.00 and 1200.00 becomes 1400.00.
		transfer("102", "200");
		assertEquals("SUCCESS", ShadowToast.getTextOfLatestToast());
		assertEquals("4800.00", service.balance("101"));
		assertEquals("1400.00", service.balance("102"));
	}

	@Test
	public void transferOverBalanceIsRefused() {
		// 5000.50 is 0.50 over agent 101's balance, so the transfer is refused and neither balance
		// changes.
		transfer("102", "5000.50");
		assertEquals("FAILURE", ShadowToast.getTextOfLatestToast());
		assertEquals("5000.00", service.balance("101"));
		assertEquals("1200.00", service.balance("102"));
	}
}
