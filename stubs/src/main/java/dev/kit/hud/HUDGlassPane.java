// Stand-in for the toolkit library's HUDGlassPane: a frame's glass pane that shows a HUDOptionPane and blocks input.
package dev.kit.hud;

import java.awt.AWTEvent;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;

public class HUDGlassPane extends JPanel {
	private HUDOptionPane optionPane;

	public HUDGlassPane() {
		super(new GridBagLayout());
		setOpaque(false);
		setFocusable(true);
		setFocusTraversalKeysEnabled(false);
		// being a mouse target keeps the events from what is below
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_WHEEL_EVENT_MASK);
	}

	@Override
	protected void processKeyEvent(KeyEvent e) {
		e.consume();
	}

	/** Shows pane centred and blocks the input to the frame's content. */
	public void showOptionPane(HUDOptionPane pane) {
		if (optionPane != null) {
			remove(optionPane);
		}
		optionPane = pane;
		add(pane);
		setVisible(true);
		revalidate();
		repaint();
		requestFocusInWindow();
	}

	public void hideOptionPane() {
		if (optionPane != null) {
			remove(optionPane);
			optionPane = null;
		}
		setVisible(false);
	}

	public HUDOptionPane getOptionPane() {
		return optionPane;
	}
}
