package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.uikit.OptionsPaneView;

public class OptionsView_SystemOptions extends OptionsPaneView {
	public OptionsView_SystemOptions(OptionsView view) {
		super("system");
	}
}
