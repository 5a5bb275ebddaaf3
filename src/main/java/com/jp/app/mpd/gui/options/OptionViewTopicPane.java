/*
 * Lays out one options topic on a transparent grid bag. The icon sits at the left across the rows,
 * the bold title is beside it with the open button at the right end, and a read-only, see-through
 * HTML description sits below them. Setters change each part. Listeners are added to the open
 * button, which callers may also hide or take directly.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.uikit.ColorResources;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.UIManager;

import dev.kit.hud.TransparentPane;

/** A topic of the options page: icon, title, description and a button that opens it. */
public class OptionViewTopicPane extends TransparentPane {
	static final long serialVersionUID = 1L;

	protected JLabel lblIcon = new JLabel();
	protected JLabel lblTitle = new JLabel();
	/**
	 * The pane's content type is HTML, so text given to setDescription is read as markup.
	 */
	protected JEditorPane lblDescription = new JEditorPane("text/html", "");
	/**
	 * The button's only content is the look and feel's collapsed-tree arrow.
	 */
	protected JButton btnOpen = new JButton(UIManager.getIcon("Tree.collapsedIcon"));

	public OptionViewTopicPane() {
		super(new GridBagLayout());
		lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
		lblDescription.setEditable(false);
		lblDescription.setOpaque(false);
		// The icon spans rows 0 to 2 and is anchored to the top. Nothing is placed in row 1, so
		// the description in row 2 sits directly under the title.
		add(lblIcon, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 5), 0, 0));
		add(lblTitle, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		add(btnOpen, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));
		// The description spans the title's column and the button's column, so its text can run
		// under the button.
		add(lblDescription, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
	}

	public void setTitle(String title) {
		lblTitle.setText(title);
	}

	public void setDescription(String description) {
		lblDescription.setText(description);
	}

	public void setDescriptionColor(Color color) {
		lblDescription.setForeground(color);
	}

	public void setIconKey(String key) {
		lblIcon.setIcon(ColorResources.getIcon(key));
	}

	public void setButtonVisible(boolean visible) {
		btnOpen.setVisible(visible);
	}

	public void addActionListener(ActionListener listener) {
		btnOpen.addActionListener(listener);
	}

	public JButton getButton() {
		return btnOpen;
	}

	/** Reloads what the topic shows. */
	public void refresh() {
	}
}
