/*
 * Checks that the system options page writes only the settings whose controls changed. Flipping
 * the toolbar check box shows or hides the toolbar and returns to the main page, and choosing a
 * shortcut applies it. A value changed through the application's setter must survive applying an
 * unchanged page.
 */
package com.jp.app.mpd.gui.options;

import static com.jp.app.mpd.gui.AppTestSupport.find;
import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.jp.app.mpd.gui.AppTestSupport;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MainView;

import javax.swing.JToolBar;

import org.junit.Test;

public class SystemOptionsTest {
	@Test
	public void pageWritesWhatWasChangedThroughTheSettersAndTheToolbarFollows() throws Exception {
		MPDApplication app = AppTestSupport.start();
		onEdt(() -> {
			OptionsView options = ((MainView) app.getMainView()).getOptionsView();
			options.showSystemOptions();
			OptionsView_SystemOptions page = options.pnlSystemOptions;
			// Taking the opposite of the current value guarantees a real change, whatever the
			// stored preference is.
			boolean toolbar = !app.isShowToolbar();
			// Index 4 of chkSettings is the toolbar setting.
			page.chkSettings[4].setSelected(toolbar);
			page.apply();
			assertEquals(toolbar, app.isShowToolbar());
			assertEquals(toolbar, find(app.getMainFrame().getContentPane(), JToolBar.class).isVisible());
			assertSame(options.pnlMain, options.getCurrentView());

			// the preference keys are shared: one setting at a time
			options.showSystemOptions();
			assertEquals(toolbar, page.chkSettings[4].isSelected());
			page.cmbShortcut.setSelectedIndex(1);
			page.apply();
			// Combo index 1 must correspond to the first of getAvailableShortcuts.
			assertSame(app.getAvailableShortcuts()[0], app.getShortcut());

			// an unchanged page writes nothing
			options.showSystemOptions();
			assertSame(app.getShortcut(), page.cmbShortcut.getSelectedItem());
			// The setter changes the value after the page was filled; apply must not overwrite it
			// with the stale check box.
			app.setShowToolbar(!page.chkSettings[4].isSelected());
			page.apply();
			assertEquals(!page.chkSettings[4].isSelected(), app.isShowToolbar());
			return null;
		});
	}
}
