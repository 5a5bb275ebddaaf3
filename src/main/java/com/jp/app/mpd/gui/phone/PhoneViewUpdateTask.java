/*
 * Runnable that activates the view's main panel when name equals PHONE_VIEW and deactivates it for
 * any other name.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.GuiConstants;

class PhoneViewUpdateTask implements Runnable
{
	final PhoneView view;
	final String name;
	PhoneViewUpdateTask(PhoneView view, String name) { this.view = view; this.name = name; }
	public void run() { view.pnlMain.setActive(GuiConstants.PHONE_VIEW.equals(name)); }
}
