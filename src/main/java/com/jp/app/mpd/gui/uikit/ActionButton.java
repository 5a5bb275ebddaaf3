package com.jp.app.mpd.gui.uikit;

import javax.swing.Action;

/** A button of an ActionsPane, made by its ActionButtonFactory for an action. */
public class ActionButton extends UIButton {
	static final long serialVersionUID = 1L;

	final ActionButtonFactory factory;

	ActionButton(ActionButtonFactory factory, Action action) {
		this.factory = factory;
		setAction(action);
		setFocusable(false);
	}
}
