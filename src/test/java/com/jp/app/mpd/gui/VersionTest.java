/*
 * Checks the version comparison and how the application remembers the newest version it has seen.
 * Also checks the version text on the about page. The start helper points the update URL at port 1
 * on localhost, where the check at start cannot connect, so no fetched version affects the
 * results.
 */
package com.jp.app.mpd.gui;

import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.options.OptionsView;
import com.jp.app.mpd.gui.uikit.ShadowLabel;

import org.junit.Test;

public class VersionTest {
	@Test
	public void comparesVersionsPartByPartAndNumbersByValue() {
		assertTrue(MPDApplication.isNewerVersion("1.0.1", "1.0.0"));
		assertFalse(MPDApplication.isNewerVersion("1.0.0", "1.0.0"));
		// Parts compare as numbers: 10 beats 9, where comparing the text would not.
		assertTrue(MPDApplication.isNewerVersion("1.10.0", "1.9.0"));
		// A null candidate is never newer.
		assertFalse(MPDApplication.isNewerVersion(null, "1.0.0"));
	}

	@Test
	public void remembersOnlyANewerVersion() throws Exception {
		MPDApplication app = start();
		onEdt(() -> {
			assertFalse(app.isNewVersionAvailable());
			// Only the first report of 8.0 returns true; the same or a lower version leaves the
			// remembered value at 8.0.
			assertTrue(app.checkLatestVersion("8.0"));
			assertFalse(app.checkLatestVersion("8.0"));
			assertFalse(app.checkLatestVersion("7.0"));
			assertEquals("8.0", app.getLatestVersion());
			assertTrue(app.isNewVersionAvailable());
		});
	}

	@Test
	public void theAboutActionShowsTheBuildsVersion() throws Exception {
		MPDApplication app = start();
		onEdt(() -> {
			app.about();
			OptionsView options = ((MainView) app.getMainView()).getOptionsView();
			String title = AppTestSupport.find(options.getCurrentView(), ShadowLabel.class).getText();
			// The label may carry a prefix before a three-part numeric version; the title itself
			// is the failure message.
			assertTrue(title, title.matches("(.* )?\\d+\\.\\d+\\.\\d+"));
		});
	}

	/** The program, its update URL unreachable. */
	static MPDApplication start() throws Exception {
		System.setProperty("mpd.updateUrl", "http://localhost:1/version");
		return AppTestSupport.start();
	}
}
