/*
 * Wraps another icon and paints it unchanged, then paints the view's decoration icon over its
 * top-right corner whenever the view reports a new version. Width and height always come from the
 * wrapped icon.
 */
package com.jp.app.mpd.gui.options;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class DecoratedIcon implements Icon {

	final OptionsView view;
	protected Icon baseIcon;
	
	protected DecoratedIcon(OptionsView optionsView, Icon icon) {
		view = optionsView;
		baseIcon = icon;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		baseIcon.paintIcon(c, g, x, y);
		// The decoration is right-aligned inside the base icon: a base width of 32 and a
		// decoration width of 10 place it at x + 22.
		if (view.fHasNewVersion)
			view.fDecoration.paintIcon(c, g, x + getIconWidth() - view.fDecoration.getIconWidth(), y);
	}

	public int getIconWidth() {
		return baseIcon.getIconWidth();
	}

	public int getIconHeight() {
		return baseIcon.getIconHeight();
	}
}
