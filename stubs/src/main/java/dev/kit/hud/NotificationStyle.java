// Stand-in for the toolkit library's NotificationStyle: a small window in the screen's bottom-right corner.
package dev.kit.hud;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JWindow;
import javax.swing.Timer;

public class NotificationStyle extends Notifier {
	public static NotificationStyle create() {
		return new NotificationStyle();
	}

	/** Shows the message for 5 s or until clicked. */
	@Override
	public void show(Icon icon, String title, String text) {
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		JWindow w = new JWindow();
		TransparentPane p = HudFrame.createMessagePane(icon, title, text);
		p.setRounded(false);
		p.setBackground(new Color(40, 40, 40));
		w.setContentPane(p);
		w.setAlwaysOnTop(true);
		w.pack();
		Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		w.setLocation(r.x + r.width - w.getWidth() - 10, r.y + r.height - w.getHeight() - 10);
		Timer t = new Timer(5000, e -> w.dispose());
		t.setRepeats(false);
		p.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				t.stop();
				w.dispose();
			}
		});
		t.start();
		w.setVisible(true);
	}
}
