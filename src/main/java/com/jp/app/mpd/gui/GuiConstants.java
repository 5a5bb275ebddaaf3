package com.jp.app.mpd.gui;

public interface GuiConstants {
	/** name of the phone dialog's view */
	String PHONE_VIEW = "phone";
}
