/*
 * Starts the application, enables growl notifications and hides the main frame, then checks that
 * MPDApplication.showMessage makes a visible JWindow appear through the installed
 * NotificationSource.
 */
package com.jp.app.mpd.gui.uikit;

import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.AppTestSupport;
import com.jp.app.mpd.gui.MPDApplication;

import dev.kit.hud.Notifier;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JWindow;

import org.junit.Test;

public class NotificationSourceTest {
	/**
	 * Any showing JWindow in the process counts, so the test asserts that none is showing before
	 * it sends the message.
	 */
	static boolean notificationShowing() {
		return Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JWindow && w.isShowing());
	}

	@Test
	public void messageWhileTheMainFrameIsHiddenReachesTheNotifier() throws Exception {
		MPDApplication app = AppTestSupport.start();
		onEdt(() -> {
			app.setGrowlEnabled(true);
			assertTrue(Notifier.getInstance() instanceof NotificationSource);
			MPDApplication.setMainFrameVisible(false);
			assertFalse(notificationShowing());
			MPDApplication.showMessage(null, "hello");
		});
		// no tray icon here: the notification window shows it
		waitFor(NotificationSourceTest::notificationShowing);
	}
}
