/*
 * Blocks input while a framework Task runs, for ACTION or COMPONENT scope. block records the prior
 * enabled state, cursor and focus owner in fields and then disables input; unblock restores from
 * those same fields, so both must run on one instance and in that order. The busy indicator goes
 * to the main view's busy host for a BusyTask, otherwise to the nearest BusyOverlayHost above the
 * affected component.
 */
package com.jp.app.mpd.gui.uikit;

import com.jp.app.mpd.gui.BusyTask;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MainView;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;

import javax.swing.SwingUtilities;

import org.jdesktop.application.ApplicationAction;
import org.jdesktop.application.Task;
import org.jdesktop.application.Task.BlockingScope;
import org.jdesktop.application.Task.InputBlocker;

public class BusyInputBlocker extends InputBlocker {
	protected boolean wasEnabled;
	protected Cursor savedCursor;
	protected Component focusedComponent;

	public BusyInputBlocker(Task task, BlockingScope scope, Object target, ApplicationAction action) {
		super(task, scope, target, action);
	}

	protected void block() {
		// Other scopes match no case and leave everything untouched.
		switch (getScope()) {
		case ACTION:
			wasEnabled = getAction().isEnabled();
			getAction().setEnabled(false);
			KeyboardFocusManager m = KeyboardFocusManager.getCurrentKeyboardFocusManager();
			// The focus owner is kept so that unblock clears the busy flag on the same component
			// even if focus moves meanwhile.
			focusedComponent = m.getPermanentFocusOwner();
			setBusy(focusedComponent, true);
			break;
		case COMPONENT:
			Component c = (Component) getTarget();
			wasEnabled = c.isEnabled();
			// The cursor is saved before it is replaced with the wait cursor, so unblock can put
			// back whatever was set.
			savedCursor = c.getCursor();
			c.setEnabled(false);
			c.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			setBusy(c, true);
			break;
		}
	}

	protected void unblock() {
		switch (getScope()) {
		case ACTION:
			// The recorded state is restored rather than enabling unconditionally, so an action
			// that was already disabled stays disabled.
			getAction().setEnabled(wasEnabled);
			setBusy(focusedComponent, false);
			break;
		case COMPONENT:
			Component c = (Component) getTarget();
			c.setCursor(savedCursor);
			c.setEnabled(wasEnabled);
			setBusy(c, false);
			break;
		}
	}

	protected void setBusy(Component c, boolean busy) {
		// A BusyTask always uses the application-wide busy host and ignores c, so a null focus
		// owner still shows the indicator.
		if (getTask() instanceof BusyTask) {
			MainView view = (MainView) MPDApplication.getApp().getMainView();
			view.getBusyHost().setBusy(busy);
			return;
		}
		// With no focus owner c is null and no indicator is shown; likewise when no
		// BusyOverlayHost encloses c.
		if (c != null) {
			BusyOverlayHost host = (BusyOverlayHost) SwingUtilities.getAncestorOfClass(BusyOverlayHost.class, c);
			if (host != null) {
				host.setBusy(busy);
			}
		}
	}
}
