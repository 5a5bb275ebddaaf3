package com.jp.app.mpd.gui;

import com.jp.app.mpd.gui.uikit.BusyInputBlocker;
import com.jp.app.mpd.gui.uikit.HudTaskInputBlocker;

import org.jdesktop.application.ApplicationAction;
import org.jdesktop.application.Task;
import org.jdesktop.application.Task.BlockingScope;
import org.jdesktop.application.Task.InputBlocker;

/** Blocks the window with the HUD for WINDOW and APPLICATION scope, else shows the task as busy. */
public class AppInputBlockerFactory implements ApplicationAction.InputBlockerFactory {
	public InputBlocker createInputBlocker(Task task, BlockingScope scope, Object target, ApplicationAction action) {
		if (scope == BlockingScope.WINDOW || scope == BlockingScope.APPLICATION) {
			return new HudTaskInputBlocker(task);
		}
		return new BusyInputBlocker(task, scope, target, action);
	}
}
