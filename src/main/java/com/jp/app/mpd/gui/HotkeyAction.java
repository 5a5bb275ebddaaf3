package com.jp.app.mpd.gui;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

/** A title bar hotkey: index 0-8 chooses that account, -1 opens the account management. */
class HotkeyAction extends AbstractAction {
	static final long serialVersionUID = 1L;

	/** the title bar reads the action-map key under its own hidden (empty) value key */
	static final String KEY = "";

	final MPDFrameTilePane pane;
	final int index;

	HotkeyAction(MPDFrameTilePane pane, int index) {
		this.pane = pane;
		this.index = index;
		putValue(KEY, "hotkey" + index);
	}

	public void actionPerformed(ActionEvent e) {
		MPDApplication app = MPDApplication.getApp();
		List<Account> accounts = app.getAccountStore().getAccounts();
		if (index < 0) {
			app.applyServer(null);
		} else if (index < accounts.size()) {
			app.applyServer(accounts.get(index));
		}
	}
}
