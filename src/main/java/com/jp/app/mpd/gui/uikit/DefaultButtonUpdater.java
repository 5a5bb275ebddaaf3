/*
 * Makes the view's apply button the default button of whichever root pane holds the view, and does
 * nothing while the view is not yet in one.
 */
package com.jp.app.mpd.gui.uikit;

import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

class DefaultButtonUpdater implements Runnable {
	final OptionsPaneView view;

	DefaultButtonUpdater(OptionsPaneView view) {
		this.view = view;
	}

	@Override
	public void run() {
		JRootPane p = SwingUtilities.getRootPane(view);
		if (p != null) {
			p.setDefaultButton(view.btnApply);
		}
	}
}
