// Stand-in for the application framework's ActionComponentSupport: fills a host component with components
// for the actions of an ActionGroup, made by an ActionComponentFactory.
package org.jdesktop.application;

import java.util.Stack;

import javax.swing.JComponent;

public class ActionComponentSupport<H extends JComponent, C extends JComponent> {
	private final H host;
	private ActionGroup group;
	private ActionComponentFactory<C> factory;

	public ActionComponentSupport(H host) {
		this.host = host;
	}

	public H getHost() {
		return host;
	}

	public void setActionGroup(ActionGroup g) {
		group = g;
		fill();
	}

	public void setActionComponentFactory(ActionComponentFactory<C> f) {
		factory = f;
		fill();
	}

	protected boolean isFlatActionComponentHost() {
		return false;
	}

	protected boolean isActionGroupComponent(JComponent c) {
		return false;
	}

	protected boolean isPopup(ActionGroup group, ActionGroup parent) {
		return true;
	}

	private void fill() {
		if (group == null || factory == null) {
			return;
		}
		host.removeAll();
		Stack<ActionGroup> stack = new Stack<>();
		addItems(group, stack);
		host.revalidate();
		host.repaint();
	}

	// Pushes the group, adds a component per action and walks or pops up its sub-groups.
	private void addItems(ActionGroup parent, Stack<ActionGroup> stack) {
		stack.push(parent);
		boolean groupAdded = false;
		for (Object item : parent.getItems()) {
			if (item instanceof ActionGroup) {
				ActionGroup sub = (ActionGroup) item;
				if (isPopup(sub, parent)) {
					C c = factory.createComponent(sub, stack);
					if (c != null) {
						host.add(c);
					}
				} else if (isFlatActionComponentHost() && !sub.getItems().isEmpty()) {
					if (groupAdded) {
						host.add(factory.createSeparator());
					}
					groupAdded = true;
					addItems(sub, stack);
				}
			} else {
				host.add(factory.createComponent((javax.swing.Action) item, stack));
			}
		}
		stack.pop();
	}
}
