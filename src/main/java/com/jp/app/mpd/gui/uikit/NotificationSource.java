package com.jp.app.mpd.gui.uikit;

import javax.swing.Icon;

import dev.kit.hud.Notifier;

public class NotificationSource extends Notifier {
	public static NotificationSource create() {
		return new NotificationSource();
	}

	public void show(Icon icon, String title, String text) {
	}
}
