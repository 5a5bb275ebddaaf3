/*
 * A tray menu item that shows the main frame and then applies a null account.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The tray's entry that opens the account management. */
public class ManageAccountsMenuItem extends MenuItem implements ActionListener {
	static final long serialVersionUID = 1L;

	protected final DesktopIntegration integration;

	public ManageAccountsMenuItem(DesktopIntegration integration) {
		this.integration = integration;
		addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		integration.setFrameVisible(true);
		// Null is the account the title bar popup uses to open the account management.
		integration.fApplication.applyServer(null);
	}
}
