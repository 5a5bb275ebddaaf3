package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.GuiConstants;
import com.jp.app.mpd.gui.MPDActionView;

public class PhoneView extends MPDActionView {
	PhonePopup pnlMain = new PhonePopup();

	public PhoneView() {
		super(GuiConstants.PHONE_VIEW);
	}

	public void setMessageEnabled(String key, boolean enabled) {
	}
}
