package com.jp.app.mpd.gui;

import javax.swing.JButton;

/** A close or minimize button of the title bar; its clicks reach the title bar. */
class WindowButton extends JButton {
	static final long serialVersionUID = 1L;

	WindowButton(MPDFrameTilePane pane) {
		setContentAreaFilled(false);
		setFocusable(false);
		addActionListener(pane);
	}
}
