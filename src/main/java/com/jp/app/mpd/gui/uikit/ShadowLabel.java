/*
 * A label that paints its text twice: first a faint copy moved down by shadowMode pixels, then the
 * normal label on top.
 */
package com.jp.app.mpd.gui.uikit;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JLabel;

/** A label whose text casts a soft shadow; shadow mode -1 paints none. */
public class ShadowLabel extends JLabel {
	static final long serialVersionUID = 1L;

	protected int shadowMode = 1;

	public void setShadowMode(int shadowMode) {
		this.shadowMode = shadowMode;
		repaint();
	}

	public void setTextStyle(int style) {
		setFont(getFont().deriveFont(style));
	}

	@Override
	protected void paintComponent(Graphics g) {
		// A negative mode skips the shadow; zero puts the shadow straight under the text.
		if (shadowMode >= 0) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.translate(0, shadowMode);
			// At 30 percent opacity the copy reads as a shadow.
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			super.paintComponent(g2);
			g2.dispose();
		}
		super.paintComponent(g);
	}
}
