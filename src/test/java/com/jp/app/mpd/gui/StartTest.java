/*
 * Starts the application and checks, on the event thread, the first frame it shows. That frame
 * must be a visible, undecorated HudFrame with a HUDGlassPane and an MPDFrameTilePane, with the
 * options view current and on its main page.
 */
package com.jp.app.mpd.gui;

import static com.jp.app.mpd.gui.AppTestSupport.find;
import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.options.OptionsView;
import com.jp.app.mpd.gui.options.OptionsView_Main;

import dev.kit.hud.HUDGlassPane;
import dev.kit.hud.HudFrame;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheOptionsPageInTheHudFrame() throws Exception {
		MPDApplication app = AppTestSupport.start();
		onEdt(() -> {
			HudFrame frame = (HudFrame) app.getMainFrame();
			assertTrue(frame.isVisible());
			assertTrue(frame.isUndecorated());
			assertTrue(frame.getGlassPane() instanceof HUDGlassPane);
			assertNotNull(find(frame.getContentPane(), MPDFrameTilePane.class));
			MainView view = (MainView) app.getMainView();
			assertSame(view.getOptionsView(), view.getCurrentView());
			assertTrue(((OptionsView) view.getCurrentView()).getCurrentView() instanceof OptionsView_Main);
			// isShowing also requires every ancestor to be showing, so this confirms that the
			// options view is on screen and not merely selected.
			assertTrue(view.getOptionsView().isShowing());
			return null;
		});
	}
}
