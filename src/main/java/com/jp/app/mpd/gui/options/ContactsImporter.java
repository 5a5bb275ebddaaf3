/*
 * Imports contacts from the view's pending file into its favorites pane when the view allows an
 * import, then clears that pending file so the same file is not imported twice.
 */
package com.jp.app.mpd.gui.options;

class ContactsImporter implements Runnable {

	final OptionsView view;
	
	ContactsImporter(OptionsView optionsView) {
		view = optionsView;
	}

	public void run() {
		if (view.canImportContacts()) {
			view.pnlFavorites.importContacts(view.fImportContactsFile);
			view.fImportContactsFile = null;
		}
	}
}
