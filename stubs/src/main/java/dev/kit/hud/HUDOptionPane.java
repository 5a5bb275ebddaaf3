// Stand-in for the toolkit library's HUDOptionPane: a dark rounded panel shown on a HUDGlassPane.
package dev.kit.hud;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public abstract class HUDOptionPane extends TransparentPane {
	protected HUDOptionPane(LayoutManager layout) {
		super(layout);
		setBackground(new Color(0, 0, 0, 200));
		setForeground(Color.WHITE);
		setCornerRadius(12);
		setRounded(true);
		setFillBackground(true);
	}

	public abstract void addActionListener(ActionListener l);

	public abstract void setPrimaryText(String text);

	public abstract void setSecondaryText(String text);

	/** Progress of a running task: two labels, an indeterminate bar and a cancel button. */
	public static class Inplace extends HUDOptionPane {
		private final JLabel primary = new JLabel();
		private final JLabel secondary = new JLabel();
		private final JButton cancel = new JButton();

		public Inplace(String primaryText, String secondaryText, int borderWidth, int gap) {
			super(new GridBagLayout());
			setBorder(new CompoundBorder(new HudBorder(Color.GRAY, 12, borderWidth, true), new EmptyBorder(gap, gap, gap, gap)));
			primary.setFont(primary.getFont().deriveFont(Font.BOLD));
			primary.setForeground(Color.WHITE);
			secondary.setForeground(Color.WHITE);
			setPrimaryText(primaryText);
			setSecondaryText(secondaryText);
			JProgressBar bar = new JProgressBar();
			bar.setIndeterminate(true);
			bar.setPreferredSize(new Dimension(240, bar.getPreferredSize().height));
			cancel.setPreferredSize(new Dimension(22, 22));
			add(primary, 0, 0, 2, 0, gap);
			add(secondary, 0, 1, 2, 0, gap);
			add(bar, 0, 2, 1, 1, gap);
			add(cancel, 1, 2, 1, 0, gap);
		}

		private void add(JComponent c, int x, int y, int width, double weightX, int gap) {
			add(c, new GridBagConstraints(x, y, width, 1, weightX, 0, GridBagConstraints.WEST,
					GridBagConstraints.HORIZONTAL, new Insets(gap / 2, gap / 2, gap / 2, gap / 2), 0, 0));
		}

		public void addActionListener(ActionListener l) {
			cancel.addActionListener(l);
		}

		public void setPrimaryText(String text) {
			primary.setText(text);
		}

		public void setSecondaryText(String text) {
			secondary.setText(text);
		}

		public JButton getCancelButton() {
			return cancel;
		}
	}
}
