/*
 * Checks the CSV contact import into the phone library. Each test writes a file in a chosen
 * charset and hands it to the options view. The mapping dialog that opens is answered by filling
 * the field column of its table and setting its option pane's value. Each test then waits for
 * canImportContacts to turn false before checking the library. The cases are a two-file import, a
 * cancelled mapping and a header-only file.
 */
package com.jp.app.mpd.gui.options;

import static com.jp.app.mpd.gui.AppTestSupport.find;
import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jp.app.mpd.gui.AppTestSupport;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MainView;
import com.jp.app.mpd.gui.phone.ContactField;
import com.jp.app.mpd.gui.phone.PhoneLibrary;

import dev.kit.hud.HudFrame;

import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FavoritesImportTest {
	/**
	 * Four columns, which answerMapping maps to fields row by row in this order.
	 */
	static final String HEADER = "First,Last,Home,Mobile\n";

	@Test
	public void droppedCsvIsImportedThroughTheMappingInOrderWithoutTheNamelessRow() throws Exception {
		MPDApplication app = AppTestSupport.start();
		OptionsView view = ((MainView) app.getMainView()).getOptionsView();
		PhoneLibrary library = app.getPhoneLibrary();
		// The library may already hold entries, so counts are compared relative to this size.
		int before = onEdt(library::size);
		// Zoë has two numbers and gives two entries, Bob only Mobile, the nameless third row is
		// dropped, Ann has only Home, and Cy's row is one column short but keeps Home.
		File utf16 = csv(StandardCharsets.UTF_16, HEADER + "Zoë,Young,555-0101,555-0102\nBob,Adams,,555-0201\n"
				+ ",,555-0301,555-0302\nAnn,,555-0401,\nCy,Bell,555-0501\n");
		// Letters outside ASCII in both files check that each charset is read correctly.
		File windows = csv(Charset.forName("windows-1252"), HEADER + "Åsa,Öberg,555-0101,\nJosé,Müller,555-0102,\n");
		for (File file : new File[] { utf16, windows }) {
			onEdt(() -> view.importContactsLater(file));
			// Both number columns map to PHONE, and the header names Home and Mobile become the
			// entry types shown.
			answerMapping(JOptionPane.OK_OPTION, ContactField.FIRST_NAME, ContactField.LAST_NAME, ContactField.PHONE,
					ContactField.PHONE);
			waitFor(() -> !view.canImportContacts());
		}
		onEdt(() -> {
			// Five entries come from the first file and two from the second, so 7 in all; empty
			// cells give no entry.
			assertEquals(before + 7, library.size());
			// Entries read as last name, first name, and Ann with no last name sorts by first
			// name; Öberg comes after Young, so the order follows character values.
			assertEquals("Adams, Bob  Mobile  555-0201", library.get(0).toString());
			assertEquals("Ann  Home  555-0401", library.get(1).toString());
			assertEquals("Bell, Cy  Home  555-0501", library.get(2).toString());
			assertEquals("Müller, José  Home  555-0102", library.get(3).toString());
			assertEquals("Young, Zoë  Home  555-0101", library.get(4).toString());
			assertEquals("Young, Zoë  Mobile  555-0102", library.get(5).toString());
			assertEquals("Öberg, Åsa  Home  555-0101", library.get(6).toString());
			assertEquals(library.size(), view.pnlFavorites.tblFavorites.getRowCount());
		});
	}

	@Test
	public void cancelInTheMappingAddsNothing() throws Exception {
		MPDApplication app = AppTestSupport.start();
		OptionsView view = ((MainView) app.getMainView()).getOptionsView();
		int before = onEdt(app.getPhoneLibrary()::size);
		File file = csv(StandardCharsets.UTF_8, HEADER + "Zoe,Young,555-0101,555-0102\n");
		onEdt(() -> view.importContactsLater(file));
		// Cancel is answered even though a mapping was set, so nothing may be added.
		answerMapping(JOptionPane.CANCEL_OPTION, ContactField.FIRST_NAME, null, ContactField.PHONE);
		waitFor(() -> !view.canImportContacts());
		assertEquals(before, (int) onEdt(app.getPhoneLibrary()::size));
	}

	@Test
	public void headerOnlyFileShowsTheErrorAndAddsNothing() throws Exception {
		MPDApplication app = AppTestSupport.start();
		OptionsView view = ((MainView) app.getMainView()).getOptionsView();
		int before = onEdt(app.getPhoneLibrary()::size);
		File file = csv(StandardCharsets.UTF_8, HEADER);
		// Any earlier frame message must clear first, so that the check below sees only the
		// import's error.
		waitFor(() -> ((HudFrame) app.getMainFrame()).getMessageText() == null);
		// With no data rows, no mapping dialog may open; only the error message is expected.
		onEdt(() -> view.pnlFavorites.importContacts(file));
		onEdt(() -> {
			assertNull(mappingTable());
			assertNotNull(((HudFrame) app.getMainFrame()).getMessageText());
			assertEquals(before, app.getPhoneLibrary().size());
		});
	}

	static File csv(Charset charset, String text) throws Exception {
		File file = File.createTempFile("contacts", ".csv");
		file.deleteOnExit();
		Files.write(file.toPath(), text.getBytes(charset));
		return file;
	}

	/** Waits for the mapping, gives the columns the fields and answers it. */
	static void answerMapping(int answer, ContactField... fields) throws Exception {
		waitFor(() -> mappingTable() != null);
		onEdt(() -> {
			JTable table = mappingTable();
			for (int row = 0; row < fields.length; row++) {
				// Column 2 of each row holds the field for the file column in that row.
				table.setValueAt(fields[row], row, 2);
			}
			// Setting the value on the JOptionPane closes its dialog as if a button had been
			// pressed.
			find(SwingUtilities.getWindowAncestor(table), JOptionPane.class).setValue(answer);
		});
	}

	static JTable mappingTable() {
		for (Window w : Window.getWindows()) {
			// Only showing dialogs count, so a hidden earlier dialog is not mistaken for a new
			// mapping.
			JTable table = w.isShowing() && w instanceof JDialog ? find(w, JTable.class) : null;
			if (table != null) {
				return table;
			}
		}
		return null;
	}
}
