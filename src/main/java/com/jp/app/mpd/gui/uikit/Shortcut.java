/*
 * A named shortcut: its key strokes and the listeners they call.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.event.ActionListener;

import javax.swing.KeyStroke;

public interface Shortcut {
	String getName();

	KeyStroke[] getStrokes();

	ActionListener[] getListeners();
}
