package com.jp.app.mpd.gui.options;

class ActionHolder {
	interface Target {
		void perform(Object argument);
	}

	Target target;
	Object argument;
}
