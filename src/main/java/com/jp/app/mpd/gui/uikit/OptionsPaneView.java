/*
 * Base for option pages. It puts Cancel and Apply in a trailing row below the page and sends their
 * clicks to apply and cancel, which do nothing here and are overridden by subclasses. Each
 * activation queues DefaultButtonUpdater.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.MPDView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import dev.kit.hud.TransparentPane;

/** The base of the option pages that edit something: Apply (the default button) and Cancel below the page. */
public class OptionsPaneView extends MPDView {
	static final long serialVersionUID = 1L;

	/**
	 * Both labels come from the look and feel's option pane texts, so Apply shows the OK text.
	 */
	protected JButton btnApply = new JButton(UIManager.getString("OptionPane.okButtonText"));
	protected JButton btnCancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
	protected TransparentPane pnlButtons = new TransparentPane(new FlowLayout(FlowLayout.TRAILING));

	public OptionsPaneView(String name) {
		super(name);
		setLayout(new BorderLayout());
		// Cancel is added first, so with trailing flow in a left-to-right layout Apply ends up
		// rightmost.
		pnlButtons.add(btnCancel);
		pnlButtons.add(btnApply);
		add(pnlButtons, BorderLayout.SOUTH);
		btnApply.addActionListener(e -> apply());
		btnCancel.addActionListener(e -> cancel());
	}

	@Override
	public void activate() {
		super.activate();
		// Queued, so it runs after the events already pending, once activation is done.
		SwingUtilities.invokeLater(new DefaultButtonUpdater(this));
	}

	protected void apply() {
	}

	protected void cancel() {
	}
}
