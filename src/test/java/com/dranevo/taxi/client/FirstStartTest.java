package com.dranevo.taxi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.dranevo.taxi.client.Activity.Guide.GuideActivity;
import com.dranevo.taxi.client.Activity.Main.MainActivity;
import com.dranevo.taxi.client.xinjiang.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launcher → config fetched from the server → guide on the first start, main afterwards. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

	@Test
	public void firstStartShowsGuideThenLaterStartsGoToMain() throws Exception {
		Host.server();
		Activity welcome = Host.launch();
		Host.idle(4000);
		assertTrue(Host.server().served().contains("/api/svconfig/getcfg"));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		Activity guide = Host.start(next);
		((Button) guide.findViewById(R.id.guide_start)).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// Same app and stored data as the first launch, so the welcome screen now skips the guide.
		Activity again = Host.launch();
		Host.idle(4000);
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
