/*
 * Tests ShortcutManager inside a started application. The first test checks three things: each
 * setActiveShortcut call moves the key stroke registration in a fresh ShortcutRegistrar from the
 * old item to the new one, and dispose clears both the registration and the active item. The
 * second test puts text on the system clipboard and sends a menu-shortcut+C key release to the
 * main frame. With no server connection, this should leave a TransferRunnable pending. Both tests
 * swap the registrar on the EDT so that the strokes checked are only those this test sets.
 */
package com.jp.app.mpd.gui.uikit;

import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.AppTestSupport;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.TransferRunnable;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.KeyStroke;

import org.junit.Test;

public class ShortcutTest {
	@Test
	public void activeShortcutSwapRegistersAndUnregistersItsStrokes() throws Exception {
		MPDApplication app = AppTestSupport.start();
		onEdt(() -> {
			ShortcutManager manager = app.getDesktopIntegration().fShortcutManager;
			// Assigned before any shortcut is set, so this registrar sees every registration and
			// removal made below.
			ShortcutRegistrar registrar = manager.shortcutRegistrar = new ShortcutRegistrar();
			KeyStroke f9 = KeyStroke.getKeyStroke("F9"), f10 = KeyStroke.getKeyStroke("F10");
			ShortcutItem first = new ShortcutItem(manager, "f9", "F9", f9);
			manager.setActiveShortcut(first);
			assertEquals(Set.of(f9), registrar.listeners.keySet());
			manager.setActiveShortcut(new ShortcutItem(manager, "f10", "F10", f10));
			// Only F10 remains, because activating a new item drops the stroke of the previous
			// one.
			assertEquals(Set.of(f10), registrar.listeners.keySet());
			manager.dispose();
			// dispose both unregisters the active stroke and leaves the manager with no active
			// shortcut, as the next assertion checks.
			assertTrue(registrar.listeners.isEmpty());
			assertNull(manager.getActiveShortcut());
		});
	}

	@Test
	public void shortcutStrokeBringsTheClipboardToHandleTransfer() throws Exception {
		MPDApplication app = AppTestSupport.start();
		// Filled before the key event is sent, so the text is there when the shortcut's action
		// reads the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("hello"), null);
		onEdt(() -> {
			ShortcutManager manager = app.getDesktopIntegration().fShortcutManager;
			// Cleared while the application's own registrar is still set, so the old stroke is
			// released there before the new registrar takes over.
			manager.setActiveShortcut(null);
			manager.shortcutRegistrar = new ShortcutRegistrar();
			manager.setActiveShortcut(manager.getShortcuts()[0]);
			JFrame frame = app.getMainFrame();
			// The event is dispatched straight to the frame rather than typed, with the platform's
			// menu-shortcut modifier and the C key.
			frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
					Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx(), KeyEvent.VK_C, 'c'));
		});
		// not connected: the transfer waits for the login
		waitFor(() -> app.getPendingRunnable() instanceof TransferRunnable);
	}
}
