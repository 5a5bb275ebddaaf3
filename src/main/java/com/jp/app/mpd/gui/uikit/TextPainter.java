/*
 * Draws a button's text on a copy of the graphics, with antialiasing, from the top left of the
 * rectangle. The text is gray when the button is disabled.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;

/** Paints a button's text with a paint, embossed with a light shadow on a toolbar. */
public class TextPainter {
	public static void drawText(Graphics g, AbstractButton button, Rectangle rect, String text, Paint paint,
			boolean isToolBar) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontMetrics fm = g2.getFontMetrics(button.getFont());
		// drawString takes the baseline, so the ascent is added to put the top of the text at
		// rect.y.
		int y = rect.y + fm.getAscent();
		if (isToolBar) {
			// A translucent white copy drawn one pixel lower gives the embossed look.
			g2.setColor(new Color(255, 255, 255, 160));
			g2.drawString(text, rect.x, y + 1);
		}
		g2.setPaint(button.isEnabled() ? paint : Color.GRAY);
		g2.drawString(text, rect.x, y);
		// Disposing the copy leaves the caller's graphics unchanged.
		g2.dispose();
	}
}
