/*
 * Drives the login screen against the local service and checks where each login leads. Success
 * opens the recharge panel with the agent's name and balance. A failure starts nothing. The member
 * pin screen accepts only the logged-in password.
 */
package com.cytator.heuristicapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ScreenTestBase {

	@Test
	public void goodLoginOpensPanelWithAgentNameAndBalance() {
		Intent next = login("agent1", "pass1");

		assertEquals(RechargePanelActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Welcome Ravi Kumar", ShadowToast.getTextOfLatestToast());
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("101", app.getSharedPreferences("key", 0).getString("agentId", null));
		// The panel is built from the intent login returned, as the login screen opened it, so it
		// gets whatever that intent carries.
		RechargePanelActivity panel = Robolectric.buildActivity(RechargePanelActivity.class, next).setup().get();
		assertEquals("Ravi Kumar", ((TextView) panel.findViewById(R.id.name)).getText().toString());
		assertEquals("5000.00", ((TextView) panel.findViewById(R.id.balence)).getText().toString());
	}

	@Test
	public void badLoginShowsServiceMessageAndOpensNothing() {
		assertNull(login("agent1", "wrong"));
		assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
		// checkLogin returns true when no session exists, so a refused login must leave none
		// behind.
		assertTrue("nobody is logged in", new Sessonmgmt(RuntimeEnvironment.getApplication()).checkLogin());
	}

	@Test
	public void loginChecksFieldsAndNetworkBeforeSending() {
		// Each bad field gives its own message, and login returns null because no screen was
		// started.
		assertNull(login("a", "pass1"));
		assertEquals("Please Enter correct User name", ShadowToast.getTextOfLatestToast());
		assertNull(login("agent1", ""));
		assertEquals("Please Enter correct password", ShadowToast.getTextOfLatestToast());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network makes the screen stop with a message even though both fields
		// are valid.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertNull(login("agent1", "pass1"));
		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void memberPinIsTheLoggedInPassword() {
		// Logging in stores the password as pinpass in the "key" preferences, and that stored
		// value is what the pin screen compares against.
		login("agent1", "pass1");
		Memberpinactivity pin = Robolectric.buildActivity(Memberpinactivity.class).setup().get();

		type(pin, R.id.mempin_password, "pass1");
		click(pin, R.id.mempin_submit);
		assertEquals("Pin is correct", ShadowToast.getTextOfLatestToast());
		assertEquals(RechargePanelActivity.class.getName(), started(pin));

		type(pin, R.id.mempin_password, "pass2");
		click(pin, R.id.mempin_submit);
		assertEquals("Pin is Incorrect", ShadowToast.getTextOfLatestToast());
		// The first started call already took the panel intent, so null here means the wrong pin
		// started nothing new.
		assertNull(started(pin));
	}
}
