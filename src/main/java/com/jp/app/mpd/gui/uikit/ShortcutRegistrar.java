package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

public class ShortcutRegistrar {
	public void register(KeyStroke stroke, ActionListener listener) {
	}

	public void unregister(KeyStroke stroke) {
	}

	public void clear() {
	}
}
