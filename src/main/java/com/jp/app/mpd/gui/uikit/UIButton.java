package com.jp.app.mpd.gui.uikit;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JPopupMenu;

/** A button of the HUD: flat or not, of a set size, with an optional popup menu shown below it. */
public class UIButton extends JButton {
	static final long serialVersionUID = 1L;

	protected int shadowMode;
	protected JPopupMenu popupMenu;

	public void setShadowMode(int shadowMode) {
		this.shadowMode = shadowMode;
	}

	public void setFlat(boolean flat) {
		setContentAreaFilled(!flat);
		setBorderPainted(!flat);
	}

	public void setWidth(int width) {
		setPreferredSize(new Dimension(width, getPreferredSize().height));
	}

	public void setHeight(int height) {
		setPreferredSize(new Dimension(getPreferredSize().width, height));
	}

	/** Sets the popup menu and shows it below the button. */
	public void setPopupMenu(JPopupMenu popupMenu) {
		this.popupMenu = popupMenu;
		if (popupMenu != null && isShowing()) {
			popupMenu.show(this, 0, getHeight());
		}
	}
}
