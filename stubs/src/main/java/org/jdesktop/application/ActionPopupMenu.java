// Stand-in for the application framework's ActionPopupMenu: a popup menu built from an ActionGroup.
package org.jdesktop.application;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ActionPopupMenu extends JPopupMenu {
	public ActionPopupMenu() {
	}

	/** One item per action, walking sub-groups, with a separator between non-empty groups. */
	public void setActionGroup(ActionGroup group) {
		removeAll();
		addItems(group);
	}

	private void addItems(ActionGroup group) {
		for (Object item : group.getItems()) {
			if (item instanceof ActionGroup) {
				ActionGroup sub = (ActionGroup) item;
				if (getComponentCount() > 0 && !sub.getItems().isEmpty()) {
					addSeparator();
				}
				addItems(sub);
			} else {
				add(new JMenuItem((javax.swing.Action) item));
			}
		}
	}
}
