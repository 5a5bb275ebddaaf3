package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.MPDApplication;

import dev.kit.hud.NotificationStyle;
import dev.kit.hud.Notifier;

import java.awt.TrayIcon;

import javax.script.ScriptEngine;
import javax.swing.Icon;

/**
 * The program's own notifier, installed while Growl is enabled: a notification through AppleScript where the script
 * engine exists, otherwise the tray icon's message, otherwise the standard notification window.
 */
public class NotificationSource extends Notifier {
	public static NotificationSource create() {
		return new NotificationSource();
	}

	public void show(Icon icon, String title, String text) {
		DesktopIntegration integration = MPDApplication.getApp().getDesktopIntegration();
		ScriptEngine engine = integration.isMacOSX() ? (ScriptEngine) integration.getAppleScriptEngine() : null;
		try {
			if (engine != null) {
				engine.eval("display notification " + quote(text) + " with title " + quote(title));
				return;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (integration.fTrayIcon != null) {
			integration.fTrayIcon.displayMessage(title, text, TrayIcon.MessageType.INFO);
		} else {
			NotificationStyle.create().show(icon, title, text);
		}
	}

	static String quote(String s) {
		return '"' + (s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"")) + '"';
	}
}
