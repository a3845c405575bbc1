package com.cytator.heuristicapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric hosts the app as a phone would. It launches the launcher
 * activity, waits for the screen the splash opens and saves it as target/login-screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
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
