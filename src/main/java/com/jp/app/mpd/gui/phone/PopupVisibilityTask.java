/*
 * Runnable that shows or hides the popup according to the flag fixed at construction.
 */
package com.jp.app.mpd.gui.phone;

class PopupVisibilityTask implements Runnable
{
	final PhonePopup popup;
	final boolean visible;
	PopupVisibilityTask(PhonePopup popup, boolean visible) { this.popup = popup; this.visible = visible; }
	public void run() { popup.setPopupVisible(visible); }
}
