// Stand-in for the application framework's ActionGroup: a named, ordered list of actions and sub-groups.
package org.jdesktop.application;

import java.util.ArrayList;
import java.util.List;

public class ActionGroup {
	private final String name;
	private final List<Object> items = new ArrayList<>();

	public ActionGroup() {
		this(null);
	}

	public ActionGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void add(javax.swing.Action a) {
		items.add(a);
	}

	public void add(ActionGroup g) {
		items.add(g);
	}

	/** The actions and groups in the order they were added. */
	public List<Object> getItems() {
		return items;
	}
}
