package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

/** A shortcut of the ShortcutManager: its key stroke (none when unknown) opens the clipboard's content. */
public class ShortcutItem implements Shortcut {
	protected final String name;
	protected final String text;
	protected final KeyStroke[] strokes;
	protected final ActionListener[] listeners;

	public ShortcutItem(ShortcutManager manager, String name, String text, KeyStroke stroke) {
		this.name = name;
		this.text = text;
		strokes = stroke != null ? new KeyStroke[] { stroke } : new KeyStroke[0];
		listeners = new ActionListener[strokes.length];
		for (int i = 0; i < listeners.length; i++) {
			listeners[i] = new ShortcutOpenListener(manager);
		}
	}

	public String getName() {
		return name;
	}

	public KeyStroke[] getStrokes() {
		return strokes;
	}

	public ActionListener[] getListeners() {
		return listeners;
	}

	/** the keys as the user presses them, shown in the options */
	@Override
	public String toString() {
		return text;
	}
}
