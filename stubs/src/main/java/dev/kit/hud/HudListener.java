// Stand-in for the toolkit library's HudListener: dragging a component moves its window.
package dev.kit.hud;

import java.awt.Component;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class HudListener extends MouseAdapter {
	private final Component component;
	private Point last;

	public HudListener(Component c) {
		component = c;
		c.addMouseListener(this);
		c.addMouseMotionListener(this);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		last = e.getLocationOnScreen();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		Window w = component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
		if (w == null || last == null) {
			return;
		}
		Point p = e.getLocationOnScreen();
		w.setLocation(w.getX() + p.x - last.x, w.getY() + p.y - last.y);
		last = p;
	}
}
