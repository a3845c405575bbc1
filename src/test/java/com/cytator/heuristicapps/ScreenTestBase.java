/*
 * Base for the screen tests that need the agent service. Before each test it starts an
 * AgentService on a new server, loaded from the agents file, and points JSONParser at it; after
 * each test it stops the server. Its static helpers for typing, clicking, idling and reading the
 * started screen are also used on their own by tests that do not extend it.
 */
package com.cytator.heuristicapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.AgentService;

/** Starts the web service stand-in, points the app at it and runs each AsyncTask at once. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
	protected AgentService service;
	protected HttpServer server;

	@Before
	public void startService() throws Exception {
		service = new AgentService(Path.of("stubs", "agents.csv"));
		// Port 0 is passed to serve, and the port actually bound is read back from the server to
		// build the base address.
		server = service.serve(0);
		System.setProperty(JSONParser.SERVICE_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
		// With AsyncTasks run on the calling thread, a click's network call finishes inside
		// performClick. Anything the task posts to the main looper then waits for idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopService() {
		server.stop(0);
		// Clearing the property makes later requests go to their URLs as written.
		System.clearProperty(JSONParser.SERVICE_PROPERTY);
	}

	/** Signs in on the login screen; gives the intent of the screen it opened, or null. */
	protected Intent login(String user, String password) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		type(main, R.id.login_username, user);
		type(main, R.id.login_password, password);
		click(main, R.id.login_signin);
		// Returns null when the login screen started nothing, as after a rejected field, a refused
		// login or no network.
		return shadowOf(main).getNextStartedActivity();
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling after each click runs whatever the click posted to the main looper, such as
		// toasts and starts, so callers can assert at once.
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the first view in the screen's layout: its title. */
	protected static String title(Activity activity) {
		// Assumes the layout's root is a ViewGroup whose first child is a TextView; otherwise the
		// casts throw ClassCastException.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) layout.getChildAt(0)).getText().toString();
	}

	protected static String started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so consecutive calls see
		// successive starts, then null once none is left.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
