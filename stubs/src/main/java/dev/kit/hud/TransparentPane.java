// Stand-in for the toolkit library's TransparentPane: a non-opaque panel that may fill a (rounded) background.
package dev.kit.hud;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

public class TransparentPane extends JPanel {
	private int cornerRadius;
	private boolean rounded;
	private boolean fillBackground;

	public TransparentPane() {
		setOpaque(false);
	}

	public TransparentPane(LayoutManager layout) {
		super(layout);
		setOpaque(false);
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		repaint();
	}

	public void setRounded(boolean rounded) {
		this.rounded = rounded;
		repaint();
	}

	public void setFillBackground(boolean fillBackground) {
		this.fillBackground = fillBackground;
		repaint();
	}

	/** Fills the background, leaving out the outer margin of a compound border. */
	@Override
	protected void paintComponent(Graphics g) {
		if (!fillBackground) {
			return;
		}
		Insets m = getBorder() instanceof CompoundBorder
				? ((CompoundBorder) getBorder()).getOutsideBorder().getBorderInsets(this) : new Insets(0, 0, 0, 0);
		int w = getWidth() - m.left - m.right;
		int h = getHeight() - m.top - m.bottom;
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		if (rounded) {
			g2.fillRoundRect(m.left, m.top, w, h, 2 * cornerRadius, 2 * cornerRadius);
		} else {
			g2.fillRect(m.left, m.top, w, h);
		}
		g2.dispose();
	}
}
