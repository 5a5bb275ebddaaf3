package com.jp.app.mpd.gui.uikit;

import java.awt.FlowLayout;

import org.jdesktop.application.ActionGroup;

import dev.kit.hud.TransparentPane;

/** A row of action buttons, one for each action of its group. */
public class ActionsPane extends TransparentPane {
	static final long serialVersionUID = 1L;

	protected final ActionsPaneHost host;

	public ActionsPane(ActionGroup group) {
		super(new FlowLayout(FlowLayout.CENTER, 4, 4));
		host = new ActionsPaneHost(this, this, group);
	}
}
