/*
 * Keeps a four-column table in step with the app's phone library. reload rebuilds the rows from
 * the library. Import pulls favorites from a phone source into the library, saves if any were
 * added, and reloads. apply writes the check boxes back as the library's selection, saves, and
 * returns to the main page. Row i stands for library entry i only as of the last reload.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.phone.CsvPhoneSource;
import com.jp.app.mpd.gui.phone.CsvSourceProvider;
import com.jp.app.mpd.gui.phone.Favorite;
import com.jp.app.mpd.gui.phone.PhoneFolder;
import com.jp.app.mpd.gui.phone.PhoneLibrary;
import com.jp.app.mpd.gui.phone.PhoneSource;
import com.jp.app.mpd.gui.phone.PhoneSourceProvider;
import com.jp.app.mpd.gui.phone.SpecialPhoneSource;
import com.jp.app.mpd.gui.uikit.OptionsPaneView;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/** The favorites: checked ones are offered by the phone dialog; Import adds those of a phone source. */
public class OptionsView_Favorites extends OptionsPaneView {
	static final long serialVersionUID = 1L;

	protected final OptionsView fOptionsView;
	/**
	 * Order matters: importContacts takes entry 0 as the CSV provider, and importFrom casts its
	 * source to CsvPhoneSource whenever a file is given.
	 */
	protected final PhoneSourceProvider[] fProviders = { new CsvSourceProvider(), new SpecialPhoneSource() };
	/** a row per favorite: checked, name, type, number */
	protected final DefaultTableModel fModel = new DefaultTableModel(0, 4) {
		@Override
		public Class<?> getColumnClass(int column) {
			// Declaring column 0 as Boolean makes the table draw and edit it as a check box, and
			// it is the only editable column.
			return column == 0 ? Boolean.class : String.class;
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return column == 0;
		}
	};
	protected JTable tblFavorites = new JTable(fModel);
	protected JButton btnImport = new JButton("Import");

	public OptionsView_Favorites(OptionsView view) {
		super("favorites");
		fOptionsView = view;
		tblFavorites.setTableHeader(null);
		add(new JScrollPane(tblFavorites), BorderLayout.CENTER);
		pnlButtons.add(btnImport, 0);
		btnImport.addActionListener(e -> chooseSource());
	}

	/** Imports from the one source the platform supports, or offers those it supports. */
	protected void chooseSource() {
		JPopupMenu menu = new JPopupMenu();
		for (PhoneSourceProvider provider : fProviders) {
			if (provider.isSupported()) {
				// Each menu item runs its import through ActionHolder, so the import happens on a
				// later event, after the menu click has finished.
				ActionHolder holder = new ActionHolder(p -> importFrom((PhoneSourceProvider) p, null), provider);
				menu.add(provider.getName()).addActionListener(e -> holder.later());
			}
		}
		// With exactly one supported source, its item is clicked at once and no popup appears.
		// With none or several, the popup is shown below the button.
		if (menu.getComponentCount() == 1) {
			((JMenuItem) menu.getComponent(0)).doClick();
		} else {
			menu.show(btnImport, 0, btnImport.getHeight());
		}
	}

	public void importContacts(File file) {
		importFrom(fProviders[0], file);
	}

	/** Adds the favorites of the source (of the CSV file when given, of the folders the user chooses if any). */
	protected void importFrom(PhoneSourceProvider provider, File file) {
		MPDApplication app = MPDApplication.getApp();
		PhoneSource source = provider.createSource();
		try {
			// Only a CSV source takes a file. A file given together with any other provider fails
			// this cast, and the error goes to handleError.
			if (file != null) {
				((CsvPhoneSource) source).setFile(file);
			}
			source.init();
			List<Object> found = new ArrayList<Object>();
			List<PhoneFolder> folders = source.getFolders();
			// A source without folders gives all its favorites. When it has folders the user picks
			// among them, and cancelling (null) imports nothing.
			if (folders.isEmpty()) {
				found.addAll(source.getFavorites());
			} else if ((folders = source.chooseFolders(this, folders)) != null) {
				for (PhoneFolder folder : folders) {
					found.addAll(source.getFavorites(folder));
				}
			}
			// The library is saved only when addAll reports at least one favorite added.
			if (app.getPhoneLibrary().addAll(found) > 0) {
				app.savePhoneLibrary();
			}
		} catch (Exception ex) {
			// A failure is reported through the app. release still runs and the table is still
			// reloaded afterwards.
			app.handleError(ex, true);
		} finally {
			source.release();
		}
		reload();
	}

	public void reload() {
		PhoneLibrary library = MPDApplication.getApp().getPhoneLibrary();
		fModel.setRowCount(0);
		for (int i = 0; i < library.size(); i++) {
			Favorite f = library.get(i);
			fModel.addRow(new Object[] { library.isSelected(i), f.getName(), f.getType(), f.getPhone() });
		}
	}

	@Override
	protected void apply() {
		PhoneLibrary library = MPDApplication.getApp().getPhoneLibrary();
		// The loop stops at whichever is shorter, the table or the library, so a library that
		// shrank since reload is not indexed past its end.
		for (int i = 0; i < fModel.getRowCount() && i < library.size(); i++) {
			library.setSelected(i, (Boolean) fModel.getValueAt(i, 0));
		}
		// This saves even when no check box changed.
		MPDApplication.getApp().savePhoneLibrary();
		fOptionsView.showMain();
	}

	@Override
	protected void cancel() {
		fOptionsView.showMain();
	}
}
