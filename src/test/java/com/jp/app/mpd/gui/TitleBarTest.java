/*
 * Checks the account chooser in the title pane. The account button's popup and HotkeyAction switch
 * the current account, a hotkey index of -1 shows the options view, and the close button hides the
 * main frame. Everything runs in one event-thread block, so each assertion sees the state left by
 * the step before it.
 */
package com.jp.app.mpd.gui;

import static com.jp.app.mpd.gui.AppTestSupport.find;
import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenuItem;

import org.junit.Test;

public class TitleBarTest {
	@Test
	public void accountPopupAndHotkeysChooseAccounts() throws Exception {
		MPDApplication app = AppTestSupport.start();
		onEdt(() -> {
			Account a = new Account("a", "localhost"), b = new Account("b", "localhost");
			a.setUrl("http://localhost:1/session/a");
			b.setUrl("http://localhost:1/session/b");
			app.getAccountStore().getAccounts().add(a);
			app.getAccountStore().getAccounts().add(b);
			app.setCurrentAccount(a);
			MPDFrameTilePane title = find(app.getMainFrame().getContentPane(), MPDFrameTilePane.class);
			assertEquals("a", title.btnAccount.getText());
			title.btnAccount.doClick();
			assertTrue(title.pmnuChangeAccount.isVisible());
			((JMenuItem) title.pmnuChangeAccount.getComponent(1)).doClick();
			assertSame(b, app.getCurrentAccount());
			assertEquals("b", title.btnAccount.getText());
			// Hotkey index 0 selects the first account, a; index -1 selects no account and shows
			// the options view instead.
			new HotkeyAction(title, 0).actionPerformed(null);
			assertSame(a, app.getCurrentAccount());
			new HotkeyAction(title, -1).actionPerformed(null);
			MainView view = (MainView) app.getMainView();
			assertSame(view.getOptionsView(), view.getCurrentView());
			// the title bar's close button hides the main frame
			title.btnClose.doClick();
			assertFalse(app.getMainFrame().isVisible());
			return null;
		});
	}
}
