package com.jp.app.mpd.gui.uikit;

import java.awt.Color;
import java.awt.Paint;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/** A toolbar button that selects a view; its text is painted with textPaint. */
public class ToolBarToggleButton extends JToggleButton {
	static final long serialVersionUID = 1L;

	Paint textPaint = Color.DARK_GRAY;

	public ToolBarToggleButton(String text, Icon icon) {
		super(text, icon);
		setUI(new ToolBarToggleButtonUI());
		setHorizontalTextPosition(CENTER);
		setVerticalTextPosition(BOTTOM);
		setFocusable(false);
	}

	@Override
	public void updateUI() {
		// keeps the ToolBarToggleButtonUI set in the constructor
	}
}
