package com.jp.app.mpd.gui;

import java.awt.GridBagLayout;

/** The title bar's layout: its window buttons and account button over the centred title. */
class TileLayout extends GridBagLayout {
	static final long serialVersionUID = 1L;

	final MPDFrameTilePane pane;

	TileLayout(MPDFrameTilePane pane) {
		this.pane = pane;
	}
}
