package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

public class ShortcutItem implements Shortcut {
	public ShortcutItem(ShortcutManager manager, String name, String text, KeyStroke stroke) {
	}

	public String getName() {
		return null;
	}

	public KeyStroke[] getStrokes() {
		return new KeyStroke[0];
	}

	public ActionListener[] getListeners() {
		return new ActionListener[0];
	}
}
