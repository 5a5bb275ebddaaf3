package com.jp.app.mpd.gui;

import dev.kit.hud.TransparentPane;

/** A view of the main window, shown below the title bar. */
public class MPDView extends TransparentPane {
	static final long serialVersionUID = 1L;

	public MPDView(String name) {
		setName(name);
	}

	/** Refreshes what the view shows from the application's state. */
	public void update() {
	}

	/** Called when the view becomes the current one. */
	public void activate() {
	}
}
