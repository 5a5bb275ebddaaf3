/*
 * Blocks the whole main frame while a Task runs by showing an in-place progress pane on the
 * frame's HUD glass pane. block subscribes to the task's property changes and shows the pane;
 * propertyChange copies two named properties into the pane's primary and secondary text; the
 * pane's action cancels the task. unblock unsubscribes, hides the pane and drops it. The frame
 * comes from the running SingleFrameApplication, whose glass pane must be a HUDGlassPane or the
 * cast fails.
 */
package com.jp.app.mpd.gui.uikit;

import dev.kit.hud.HUDGlassPane;
import dev.kit.hud.HUDOptionPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRootPane;

import org.jdesktop.application.Application;
import org.jdesktop.application.SingleFrameApplication;
import org.jdesktop.application.Task;
import org.jdesktop.application.Task.BlockingScope;
import org.jdesktop.application.Task.InputBlocker;

public class HudTaskInputBlocker extends InputBlocker implements ActionListener, PropertyChangeListener {
	/**
	 * Each instance creates its own pane with empty texts; the constructor registers this object
	 * as its action listener.
	 */
	protected HUDOptionPane progressPane = new HUDOptionPane.Inplace("", "", 2, 5);
	private static final String[] strings;
	static {
		strings = new String[] { decode(""), decode("") };
	}

	protected HUDGlassPane getGlassPane() {
		SingleFrameApplication app = (SingleFrameApplication) Application.getInstance();
		return (HUDGlassPane) app.getMainFrame().getGlassPane();
	}

	protected JRootPane getMainRootPane() {
		SingleFrameApplication app = (SingleFrameApplication) Application.getInstance();
		return app.getMainFrame().getRootPane();
	}

	@Override
	protected void block() {
		getTask().addPropertyChangeListener(this);
		getGlassPane().showOptionPane(progressPane);
	}

	@Override
	protected void unblock() {
		getTask().removePropertyChangeListener(this);
		getGlassPane().hideOptionPane();
		// The listener is removed before the pane reference is cleared, so propertyChange no
		// longer runs against the dropped pane.
		progressPane = null;
	}

	public HudTaskInputBlocker(Task task) {
		// WINDOW scope targets the main frame, so the application instance must already be running
		// when the blocker is created.
		super(task, BlockingScope.WINDOW, ((SingleFrameApplication) Application.getInstance()).getMainFrame());
		progressPane.addActionListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// cancel(true) also interrupts the task's worker thread if it is running.
		getTask().cancel(true);
	}

	@Override
	public void propertyChange(PropertyChangeEvent ev) {
		// Events from other sources are ignored; strings[0] is checked first and returns, and a
		// new value that is not a String fails the cast.
		if (ev.getSource() == getTask()) {
			if (strings[0].equals(ev.getPropertyName())) {
				progressPane.setPrimaryText((String) ev.getNewValue());
				return;
			}
			if (strings[1].equals(ev.getPropertyName())) {
				progressPane.setSecondaryText((String) ev.getNewValue());
			}
		}
	}

	// Decodes an obfuscated string literal with a repeating XOR key.
	private static String decode(String str) {
		char[] a = new char[] { 2, 60, 41, 73, 0xC };
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char b = chars[i];
			// Each char is XORed with a[i % 5], so the key repeats every five positions.
			int c = a[i % a.length];
			chars[i] = (char) (b ^ c);
		}
		return new String(chars).intern();
	}
}
