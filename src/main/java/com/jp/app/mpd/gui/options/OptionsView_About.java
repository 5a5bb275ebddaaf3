package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.uikit.OptionsPaneView;

public class OptionsView_About extends OptionsPaneView {
	public OptionsView_About(OptionsView view) {
		super("about");
	}

	public void showAbout() {
	}

	public void showAboutServer() {
	}

	public void showUpdates() {
	}
}
