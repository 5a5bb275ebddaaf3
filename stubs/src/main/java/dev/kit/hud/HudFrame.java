// Stand-in for the toolkit library's HudFrame: a frame that shows short HUD messages over its content.
package dev.kit.hud;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class HudFrame extends JFrame {
	private final Deque<Object[]> queue = new ArrayDeque<>();
	private final Timer timer = new Timer(0, e -> hideMessage());
	private TransparentPane message;
	private String messageText;

	public HudFrame() {
		timer.setRepeats(false);
		setGlassPane(new HUDGlassPane());
	}

	/** Returns true when shown in the frame, false when posted to the Notifier. */
	public boolean showInfo(String title, String text) {
		return show(null, title, text, false, 4000);
	}

	public void showMessage(String title, String text, boolean ignoreOthers) {
		show(null, title, text, ignoreOthers, 4000);
	}

	public void showIconMessage(Icon icon, String title, String text, boolean ignoreOthers) {
		show(icon, title, text, ignoreOthers, 4000);
	}

	public void showError(String title, String text) {
		show(null, title, text, false, 8000);
	}

	/** The title and text of the message showing now, joined by "\n"; null when none. */
	public String getMessageText() {
		return messageText;
	}

	private boolean show(Icon icon, String title, String text, boolean ignoreOthers, int delay) {
		if (!isShowing()) {
			Notifier.post(icon, title, text);
			return false;
		}
		JLayeredPane lp = getLayeredPane();
		if (message != null) {
			if (!ignoreOthers) {
				queue.add(new Object[] { icon, title, text, delay });
				return true;
			}
			lp.remove(message);
		}
		message = createMessagePane(icon, title, text);
		message.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				hideMessage();
			}
		});
		Dimension d = message.getPreferredSize();
		int w = Math.min(d.width, lp.getWidth());
		message.setBounds((lp.getWidth() - w) / 2, Math.max(lp.getHeight() - d.height - 20, 0), w, d.height);
		lp.add(message, JLayeredPane.POPUP_LAYER);
		lp.repaint();
		messageText = (title == null ? "" : title) + "\n" + (text == null ? "" : text);
		timer.setInitialDelay(delay);
		timer.restart();
		return true;
	}

	private void hideMessage() {
		timer.stop();
		if (message == null) {
			return;
		}
		getLayeredPane().remove(message);
		getLayeredPane().repaint();
		message = null;
		messageText = null;
		Object[] next = queue.poll();
		if (next != null) {
			show((Icon) next[0], (String) next[1], (String) next[2], true, (Integer) next[3]);
		}
	}

	/** A rounded translucent dark panel with the icon, the bold title and the lines of the text. */
	static TransparentPane createMessagePane(Icon icon, String title, String text) {
		TransparentPane p = new TransparentPane(new BorderLayout(10, 0));
		p.setBackground(new Color(0, 0, 0, 190));
		p.setCornerRadius(12);
		p.setRounded(true);
		p.setFillBackground(true);
		p.setBorder(new EmptyBorder(10, 14, 10, 14));
		if (icon != null) {
			p.add(new JLabel(icon), BorderLayout.WEST);
		}
		Box lines = Box.createVerticalBox();
		JLabel head = new JLabel(title);
		head.setFont(head.getFont().deriveFont(Font.BOLD));
		lines.add(head);
		if (text != null) {
			for (String line : text.split("\n")) {
				lines.add(new JLabel(line));
			}
		}
		for (int i = 0; i < lines.getComponentCount(); i++) {
			lines.getComponent(i).setForeground(Color.WHITE);
		}
		p.add(lines);
		return p;
	}
}
