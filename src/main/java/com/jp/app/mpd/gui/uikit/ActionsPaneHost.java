/*
 * Connects an ActionsPane to the framework's action-component support by wrapping a component,
 * optionally binding an action group, and installing an ActionButtonFactory. It reports itself
 * flat, with no group components and no popups, so each action becomes a plain button.
 */
package com.jp.app.mpd.gui.uikit;

import javax.swing.JComponent;

import org.jdesktop.application.ActionComponentSupport;
import org.jdesktop.application.ActionGroup;

class ActionsPaneHost extends ActionComponentSupport<JComponent, UIButton> {
	final ActionsPane pane;

	public ActionsPaneHost(ActionsPane pane, JComponent comp) {
		// Passing a null group skips setActionGroup in the full constructor.
		this(pane, comp, null);
	}

	public ActionsPaneHost(ActionsPane pane, JComponent comp, ActionGroup group) {
		super(comp);
		this.pane = pane;
		if (group != null) {
			setActionGroup(group);
		}
		// This object is handed to the factory twice, as its host and as its component support.
		this.setActionComponentFactory(new ActionButtonFactory(this, this, pane));
	}

	@Override
	protected boolean isFlatActionComponentHost() {
		return true;
	}

	@Override
	protected boolean isActionGroupComponent(JComponent component) {
		return false;
	}

	@Override
	protected boolean isPopup(ActionGroup group, ActionGroup parent) {
		return false;
	}
}
