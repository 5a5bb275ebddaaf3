package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.uikit.OptionsPaneView;

import java.io.File;

public class OptionsView_Favorites extends OptionsPaneView {
	public OptionsView_Favorites(OptionsView view) {
		super("favorites");
	}

	public void importContacts(File file) {
	}

	public void reload() {
	}
}
