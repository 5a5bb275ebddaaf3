package com.jp.app.mpd.gui;

/** Where a transfer to the phone comes from. */
public enum ActionSource {
	DRAG_DROP, TRAY, TRAY_MENU, SHORTCUT, RUN, RUN_ALT
}
