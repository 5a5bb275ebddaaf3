package com.jp.app.mpd.gui.options;

import javax.swing.SwingUtilities;

/** A call an options page makes later on the event thread (DeferredCall runs it): the target and its argument. */
class ActionHolder {
	interface Target {
		void perform(Object argument);
	}

	final Target target;
	final Object argument;

	ActionHolder(Target target, Object argument) {
		this.target = target;
		this.argument = argument;
	}

	void later() {
		SwingUtilities.invokeLater(new DeferredCall(this));
	}
}
