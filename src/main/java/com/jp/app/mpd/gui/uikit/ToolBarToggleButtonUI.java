/*
 * Toggle-button look that paints no focus ring and passes text drawing to TextPainter with the
 * button's textPaint and whether its parent is a JToolBar.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JToolBar;
import javax.swing.plaf.basic.BasicToggleButtonUI;

public class ToolBarToggleButtonUI extends BasicToggleButtonUI {
	@Override
	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect,
			Rectangle iconRect) {
		// NO FOCUS
	}

	@Override
	protected void paintText(Graphics g, AbstractButton button, Rectangle textRect, String text) {
		// The cast means this UI works only on ToolBarToggleButton; any other button fails with
		// ClassCastException at its first text paint.
		ToolBarToggleButton b = (ToolBarToggleButton) button;
		boolean isToolBar = b.getParent() instanceof JToolBar;
		TextPainter.drawText(g, button, textRect, text, b.textPaint, isToolBar);
	}
}
