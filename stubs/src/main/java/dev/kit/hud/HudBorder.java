// Stand-in for the toolkit library's HudBorder: a line border, optionally with rounded corners.
package dev.kit.hud;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

public class HudBorder extends AbstractBorder {
	private final Color color;
	private final int radius;
	private final int thickness;
	private final boolean rounded;

	public HudBorder(Color color, int radius, int thickness, boolean rounded) {
		this.color = color;
		this.radius = radius;
		this.thickness = thickness;
		this.rounded = rounded;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(color);
		g2.setStroke(new BasicStroke(thickness));
		float o = thickness / 2f;
		float w = width - thickness;
		float h = height - thickness;
		g2.draw(rounded ? new RoundRectangle2D.Float(x + o, y + o, w, h, 2 * radius, 2 * radius)
				: new Rectangle2D.Float(x + o, y + o, w, h));
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(thickness, thickness, thickness, thickness);
		return insets;
	}
}
