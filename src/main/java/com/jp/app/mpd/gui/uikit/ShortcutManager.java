/*
 * Owns the named keyboard-shortcut choices and a global open key hook. The constructor builds one
 * item per shortcut, each with a display text and key stroke (some only on Windows or macOS), and
 * indexes them by name. enableShortcuts creates a ShortcutRegistrar on supported platforms unless
 * a launch argument turns it off, then registers the configured open stroke, whose listener calls
 * integration.open. setActiveShortcut swaps which shortcut's strokes are registered, and dispose
 * unregisters both and clears the registrar; registering only happens while shortcutRegistrar is
 * non-null.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.ActionSource;
import com.jp.app.mpd.gui.AppSettings;
import com.jp.app.mpd.gui.MPDApplication;

import dev.kit.hud.HudVersion;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.KeyStroke;
import javax.swing.UIManager;

public class ShortcutManager {
	protected Shortcut[] shortcuts;
	protected Map<String, Shortcut> shortcutsByName;
	protected Shortcut activeShortcut;

	protected ShortcutRegistrar shortcutRegistrar;
	protected DesktopIntegration integration;
	/**
	 * The strokes are fixed at class load; copyStroke uses the platform menu mask (Command on
	 * macOS, Ctrl elsewhere), and the true argument makes both coded strokes fire on key release.
	 */
	static final KeyStroke copyStroke, ctrlInsertStroke, helpStroke, settingsStroke, exitStroke, findStroke;
	private static final String[] strings;
	static {
		// The text table is built once here and read everywhere by position, so entries must not
		// be reordered.
		strings = new String[] { decodeChars(toCharArrayXor("")), decodeChars(toCharArrayXor("")),
				decodeChars(toCharArrayXor("")), decodeChars(toCharArrayXor("")),
				decodeChars(toCharArrayXor("")), decodeChars(toCharArrayXor("")),
				decodeChars(toCharArrayXor("")), decodeChars(toCharArrayXor("")),
				decodeChars(toCharArrayXor("")), decodeChars(toCharArrayXor("")),
				decodeChars(toCharArrayXor("")), decodeChars(toCharArrayXor("")),
				decodeChars(toCharArrayXor("")) };
		copyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask(), true);
		ctrlInsertStroke = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.CTRL_MASK, true);
		// KeyStroke.getKeyStroke(String) returns null for text it cannot parse, so these four
		// strokes can be null.
		helpStroke = KeyStroke.getKeyStroke(decodeChars(toCharArrayXor("")));
		settingsStroke = KeyStroke.getKeyStroke(decodeChars(toCharArrayXor("")));
		exitStroke = KeyStroke.getKeyStroke(decodeChars(toCharArrayXor("")));
		findStroke = KeyStroke.getKeyStroke(decodeChars(toCharArrayXor("")));
	}

	protected void buildShortcuts() {
		// The UIManager value under strings[9] is placed between the modifier names and the key
		// text; when it is absent, the empty string makes the parts run together.
		String mode = UIManager.getString(strings[9]);
		if (mode == null) {
			mode = "";
		}
		String primary = KeyEvent.getKeyModifiersText(Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		String secondary = KeyEvent.getKeyModifiersText(KeyEvent.CTRL_MASK);
		String third = KeyEvent.getKeyModifiersText(KeyEvent.SHIFT_MASK);

		List<Shortcut> shortCuts = new ArrayList<Shortcut>();
		// Items are added in display order, so getShortcuts yields four items on most platforms
		// and five on Windows (Ctrl+Insert) or macOS (find).
		shortCuts.add(new ShortcutItem(this, strings[7], primary + mode + strings[3], copyStroke));
		if (isWindows()) {
			shortCuts.add(new ShortcutItem(this, strings[10], primary + mode + strings[4], ctrlInsertStroke));
		}
		shortCuts.add(new ShortcutItem(this, strings[5], secondary + strings[6], helpStroke));
		if (isMacOS()) {
			shortCuts.add(new ShortcutItem(this, strings[11], primary + mode + third + "" + third, findStroke));
		}
		shortCuts.add(new ShortcutItem(this, strings[8], secondary + mode + third + "" + third, exitStroke));
		shortCuts.add(new ShortcutItem(this, strings[12], third + strings[6], settingsStroke));

		this.shortcuts = shortCuts.toArray(new Shortcut[shortCuts.size()]);
		// Items are keyed by getName, so if two shared a name only the later one would be
		// reachable through activateByName.
		this.shortcutsByName = new HashMap<String, Shortcut>();
		for (Shortcut shortCut : this.shortcuts) {
			shortcutsByName.put(shortCut.getName(), shortCut);
		}
	}

	public boolean isWindows() {
		// Only WINDOWS returns true; every other platform type falls out of the switch to false.
		switch (MPDApplication.getApp().getApplicationPlatform().getType()) {
		case WINDOWS:
			return true;
		}
		return false;
	}

	public boolean isMacOS() {
		switch (MPDApplication.getApp().getApplicationPlatform().getType()) {
		case MACOSX:
			return true;
		}
		return false;
	}

	public ShortcutManager(DesktopIntegration integration) {
		this.integration = integration;
		// Shortcuts are built at once, which reads the platform type, so the MPDApplication must
		// already exist.
		buildShortcuts();
	}

	protected KeyStroke getShortcutStroke() {
		// The stored setting differs per platform; a missing or unparsable value yields null, and
		// callers then skip registering.
		String value = isMacOS() ? AppSettings.getMacShortcut()
				: AppSettings.getDefaultShortcut();
		return value != null ? KeyStroke.getKeyStroke(value) : null;
	}

	private void installKeyHook() {
		if (shortcutRegistrar != null) {
			KeyStroke s = getShortcutStroke();
			if (s != null) {
				this.shortcutRegistrar.register(s, new ShortcutOpenListener(this));
			}
		}
	}

	private void removeKeyHook() {
		if (shortcutRegistrar != null) {
			KeyStroke s = getShortcutStroke();
			if (s != null) {
				this.shortcutRegistrar.unregister(s);
			}
		}
	}

	public boolean hasKeyHook() {
		return shortcutRegistrar != null;
	}

	public void enableShortcuts() {
		MPDApplication app = MPDApplication.getApp();
		Set<String> checkset = new HashSet<String>(Arrays.asList(app.getLaunchArgs()));
		// Either launch argument returns before any registrar is created, so hasKeyHook stays
		// false and no stroke is registered.
		if (checkset.contains(strings[1]) || checkset.contains(strings[0])) {
			return;
		}
		try {
			switch (app.getApplicationPlatform().getType()) {
			case MACOSX:
				int v = HudVersion.getVersion();
				// On macOS a HudVersion below 6 leaves the registrar null, which turns every later
				// register call into a no-op.
				if (v < 6) {
					break;
				}
				shortcutRegistrar = new ShortcutRegistrar();
				break;
			case WINDOWS:
				shortcutRegistrar = new ShortcutRegistrar();
				break;
			}
		} catch (Throwable t) {
			System.err.println(strings[2]);
			t.printStackTrace();
		}
		installKeyHook();
	}

	public void dispose() {
		// The active shortcut is cleared while the registrar still exists, so its strokes are
		// unregistered before the registrar is cleared and dropped.
		setActiveShortcut(null);
		removeKeyHook();
		if (shortcutRegistrar != null) {
			shortcutRegistrar.clear();
		}
		shortcutRegistrar = null;
	}

	public Shortcut[] getShortcuts() {
		return shortcuts;
	}

	protected void openFromShortcut() {
		this.integration.open(ActionSource.SHORTCUT);
	}

	public Shortcut getActiveShortcut() {
		return activeShortcut;
	}

	public void activateByName(String actionName) {
		// An unknown name looks up null, which deactivates the current shortcut.
		this.setActiveShortcut(shortcutsByName.get(actionName));
	}

	public void setActiveShortcut(Shortcut shortcut) {
		// Setting the same shortcut again is a no-op; old strokes are unregistered before new ones
		// are registered, and without a registrar only the field changes.
		if (activeShortcut != shortcut) {
			if (activeShortcut != null && shortcutRegistrar != null) {
				KeyStroke[] strokes = activeShortcut.getStrokes();
				for (KeyStroke stroke : strokes) {
					shortcutRegistrar.unregister(stroke);
				}
			}
			activeShortcut = shortcut;
			if (activeShortcut != null && shortcutRegistrar != null) {
				int index = 0;
				for (KeyStroke stroke : activeShortcut.getStrokes()) {
					// Listeners are paired with strokes by index, so getListeners must have at
					// least as many entries as getStrokes.
					shortcutRegistrar.register(stroke, activeShortcut.getListeners()[index++]);
				}
			}
		}
	}

	// First decoding step: a single-character literal gets its only char masked.
	private static char[] toCharArrayXor(String inp) {
		// toCharArray returns a new array, so both decoding steps can change it in place.
		char[] src = inp.toCharArray();
		if (src.length == 1) {
			src[0] ^= 0x22;
		}
		return src;
	}

	// Second decoding step: repeating XOR key over all chars.
	private static String decodeChars(char[] dst) {
		char[] key = { 32, 39, 33, 51, 34 };
		// Each char is XORed with key[i % 5], so index 6 uses key[1], which is 39.
		for (int i = 0; i < dst.length; i++) {
			dst[i] ^= key[i % key.length];
		}
		return new String(dst).intern();
	}
}
