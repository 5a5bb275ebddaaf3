package com.jp.app.mpd.gui.phone;

import dev.kit.hud.TransparentPane;

public class PhonePopup extends TransparentPane {
	public void setActive(boolean active) {
	}

	public void setPopupVisible(boolean visible) {
	}
}
