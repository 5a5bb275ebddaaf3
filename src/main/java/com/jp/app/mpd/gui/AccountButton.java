package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.UIButton;

/** The title bar's button that shows the current account and opens the account popup. */
class AccountButton extends UIButton {
	static final long serialVersionUID = 1L;

	final MPDFrameTilePane pane;

	AccountButton(MPDFrameTilePane pane) {
		this.pane = pane;
	}
}
