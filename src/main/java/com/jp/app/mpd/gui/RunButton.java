package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.UIButton;

/** The title bar's button that sends the clipboard to the phone. */
class RunButton extends UIButton {
	static final long serialVersionUID = 1L;

	final MPDFrameTilePane pane;

	RunButton(MPDFrameTilePane pane) {
		this.pane = pane;
	}
}
