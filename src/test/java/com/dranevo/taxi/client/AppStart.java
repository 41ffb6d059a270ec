package com.dranevo.taxi.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the app as its users start it, from the launcher, on the Robolectric host,
 * against the stand-in server on this machine. Follows the screens the app opens, prints the texts
 * of each and saves its picture under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("[start] stand-in server at " + Host.server().baseUrl());
		Host.place(43.8256, 87.6168, "新疆维吾尔自治区", "乌鲁木齐市", "天山区");
		Activity screen = Host.launch();
		for (int hop = 1; screen != null && hop <= 3; hop++) {
			Host.idle(1000);
			System.out.println("[start] screen " + hop + ": " + screen.getClass().getName());
			for (String text : Host.texts(screen))
				System.out.println("[start]   " + text.replace('\n', ' '));
			save(screen, new File("target/start-" + hop + "-" + screen.getClass().getSimpleName() + ".png"));
			Host.idle(5000);
			screen = Host.next();
		}
	}

	private static void save(Activity screen, File png) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("[start]   picture: " + png.getAbsolutePath());
	}
}
