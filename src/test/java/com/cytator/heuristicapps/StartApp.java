package com.cytator.heuristicapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubs.AgentService;

/**
 * The start, not a test: Robolectric hosts the app as a phone would. It starts the web service
 * stand-in and points the app at it, launches the launcher activity, waits for the screen the
 * splash opens and saves it as target/login-screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		int port = new AgentService(Path.of("stubs", "agents.csv")).serve(0).getAddress().getPort();
		System.setProperty(JSONParser.SERVICE_PROPERTY, "http://127.0.0.1:" + port);
		Splace splash = Robolectric.buildActivity(Splace.class).setup().get();
		Intent next = null;
		while (next == null) {
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		View screen = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get()
				.getWindow().getDecorView();
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/login-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("login screen saved as target/login-screen.png");
	}
}
