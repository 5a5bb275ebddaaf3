/*
 * Reloads the options view's favorites pane each time it is run.
 */
package com.jp.app.mpd.gui.options;

class FavoritesRefresher implements Runnable {

	final OptionsView view;
	
	FavoritesRefresher(OptionsView optionsView) {
		view = optionsView;
	}

	public void run() {
		view.pnlFavorites.reload();
	}
}
