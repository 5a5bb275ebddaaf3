// Stand-in for the application framework's ActionComponentFactory: makes the components that show actions.
package org.jdesktop.application;

import java.util.Stack;

import javax.swing.JComponent;

public abstract class ActionComponentFactory<C extends JComponent> {
	private final ActionComponentSupport support;

	public ActionComponentFactory(ActionComponentSupport support) {
		this.support = support;
	}

	public abstract JComponent createSeparator();

	public abstract C createComponent(ActionGroup group, Stack<ActionGroup> stack);

	public abstract C createComponent(javax.swing.Action action, Stack<ActionGroup> groupStack);
}
