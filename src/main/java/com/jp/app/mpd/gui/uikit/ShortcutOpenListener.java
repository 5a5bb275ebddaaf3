/*
 * Listener registered for the global open stroke; each event asks its ShortcutManager to open the
 * integration with ActionSource.SHORTCUT.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShortcutOpenListener implements ActionListener {
	final ShortcutManager owner;

	ShortcutOpenListener(ShortcutManager owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		owner.openFromShortcut();
	}
}
