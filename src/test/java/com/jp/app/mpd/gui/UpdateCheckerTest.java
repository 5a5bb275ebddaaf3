/*
 * Checks the update check at start against a local server that reports version 9.9.9 at /version,
 * reached through the mpd.updateUrl system property. The newer version must raise a frame message
 * and be kept as the latest version. It must also paint a red mark in the options toolbar icon
 * and, on the updates page, enable the button and turn the text red. A second check that finds the
 * same version must raise no message.
 */
package com.jp.app.mpd.gui;

import static com.jp.app.mpd.gui.AppTestSupport.find;
import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.options.OptionsView;

import dev.kit.hud.HudFrame;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.Test;

import standin.PhoneServer;

public class UpdateCheckerTest {
	@Test
	public void aNewerVersionIsShownOnceOnTheUpdatesPageAndMarksTheOptionsButton() throws Exception {
		PhoneServer server = new PhoneServer(0, "Pixel", "OK", "9.9.9", null);
		try {
			// The property is set before AppTestSupport.start so that the check run at start uses
			// this server.
			System.setProperty("mpd.updateUrl", "http://localhost:" + server.getPort() + "/version");
			MPDApplication app = AppTestSupport.start();
			HudFrame frame = (HudFrame) app.getMainFrame();
			waitFor(() -> frame.getMessageText() != null);
			OptionsView options = ((MainView) app.getMainView()).getOptionsView();
			onEdt(() -> {
				assertEquals("9.9.9", app.getLatestVersion());
				Icon icon = options.getToolBarIcon();
				BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(),
						BufferedImage.TYPE_INT_ARGB);
				icon.paintIcon(null, image.getGraphics(), 0, 0);
				// The pixel three in from the top-right corner lies inside the red mark painted on
				// the icon.
				assertEquals(Color.RED.getRGB(), image.getRGB(icon.getIconWidth() - 3, 3));
				options.showUpdates();
				assertTrue(find(options.getCurrentView(), JButton.class).isEnabled());
				assertEquals(Color.RED, find(options.getCurrentView(), JTextArea.class).getForeground());
			});
			// the same version again: nothing more is shown
			waitFor(() -> frame.getMessageText() == null);
			onEdt(app::checkUpdates);
			// A fixed wait gives the repeated check time to finish, since no event marks a check
			// that shows nothing.
			Thread.sleep(1500);
			assertNull(onEdt(frame::getMessageText));
		} finally {
			server.stop();
		}
	}
}
