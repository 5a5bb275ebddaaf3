/*
 * Draws each entry of the account pane's list as its text plus an icon picked per entry: the add
 * icon for the shared placeholder object, the logged-in icon for the app's current account while
 * connected, and the plain account icon for every other case.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Renders the accounts of the account pane's combo: the placeholder, the connected and the other accounts. */
class AccountListRenderer extends DefaultListCellRenderer {
	static final long serialVersionUID = 1L;

	final OptionsView_Main.AccountPane pane;
	final OptionsView_Main main;

	AccountListRenderer(OptionsView_Main.AccountPane pane, OptionsView_Main main) {
		this.pane = pane;
		this.main = main;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// A null value is drawn as empty text. The superclass call must come first, because it
		// resets the label's icon when the value is not an Icon, and the setIcon calls below must
		// replace that.
		super.getListCellRendererComponent(list, value != null ? value.toString() : "", index, isSelected,
				cellHasFocus);
		MPDApplication app = MPDApplication.getApp();
		// This is an identity comparison, so only the placeholder object itself gets the add icon,
		// not an account equal to it.
		if (value == OptionsView_Main.placeholderAccount) {
			setIcon(main.icoAccountAdd);
		} else {
			// The current account shows as logged in only while the app is connected. The current
			// account while offline, and any other account, get the plain icon.
			setIcon(value == app.getCurrentAccount() && app.isConnected() ? main.icoAccountLoggedIn : main.icoAccount);
		}
		return this;
	}
}
