package com.jp.app.mpd.gui.uikit;

import java.awt.KeyboardFocusManager;
import java.awt.KeyEventDispatcher;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Calls a listener when its key stroke is pressed. No native key hook exists here, so the strokes are caught while
 * the program has the focus; the key events go on to their component.
 */
public class ShortcutRegistrar implements KeyEventDispatcher {
	final Map<KeyStroke, ActionListener> listeners = new HashMap<KeyStroke, ActionListener>();

	public ShortcutRegistrar() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
	}

	public void register(KeyStroke stroke, ActionListener listener) {
		listeners.put(stroke, listener);
	}

	public void unregister(KeyStroke stroke) {
		listeners.remove(stroke);
	}

	public void clear() {
		listeners.clear();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
	}

	public boolean dispatchKeyEvent(KeyEvent e) {
		ActionListener listener = listeners.get(KeyStroke.getKeyStrokeForEvent(e));
		if (listener != null) {
			listener.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, ""));
		}
		return false;
	}
}
