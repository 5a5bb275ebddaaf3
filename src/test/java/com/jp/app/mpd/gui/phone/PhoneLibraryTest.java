/*
 * Unit tests of PhoneLibrary without the application. Saving and loading must keep entries, order,
 * selection and source type, and a folder passed to load or save is skipped. find must match
 * selected entries by name or by digits. The library helper adds three favorites and then
 * deselects index 0, which get shows to be Ann Lee.
 */
package com.jp.app.mpd.gui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PhoneLibraryTest {
	static Favorite favorite(String name, String type, String phone) {
		Favorite f = new Favorite();
		f.setNameAndType(name, type);
		f.setPhone(phone);
		f.setSourceType(SourceType.FILE_CSV);
		return f;
	}

	static PhoneLibrary library() {
		PhoneLibrary library = new PhoneLibrary();
		library.addAll(Arrays.asList(favorite("Young, Zoe", "Home", "+1 (555) 010-1"), favorite("Ann\tLee", "", "5550401"),
				favorite("Bob", "Mobile", "555-0201")));
		// Deselecting index 0, Ann Lee, keeps her out of find results and is saved as unselected.
		library.setSelected(0, false);
		return library;
	}

	@Test
	public void savedLibraryLoadsTheSameAndAFolderIsSkipped() throws Exception {
		File file = File.createTempFile("favorites", ".txt");
		file.deleteOnExit();
		library().save(file);
		PhoneLibrary loaded = new PhoneLibrary();
		loaded.load(file);
		// Loading or saving a folder is skipped, so the size stays 3.
		loaded.load(file.getParentFile());
		loaded.save(file.getParentFile());
		assertEquals(3, loaded.size());
		// The tab in the name is saved as a space, and the empty type leaves a wider gap.
		assertEquals("Ann Lee    5550401", loaded.get(0).toString());
		assertEquals("Bob  Mobile  555-0201", loaded.get(1).toString());
		assertEquals(SourceType.FILE_CSV, loaded.get(2).sourceType);
		assertFalse(loaded.isSelected(0));
		assertTrue(loaded.isSelected(1));
	}

	@Test
	public void findMatchesSelectedNamesAndDigits() {
		PhoneLibrary library = library();
		assertEquals(Arrays.asList(library.get(2)), library.find(" zoE"));
		// Digits match regardless of punctuation: 5550-10 gives 555010, which lies within Zoe's
		// 15550101.
		assertEquals(Arrays.asList(library.get(2)), library.find("5550-10"));
		assertEquals(Arrays.asList(library.get(1), library.get(2)), library.find("0"));
		// Lee belongs only to the deselected Ann, so nothing matches, and a blank query matches
		// nothing either.
		assertEquals(List.of(), library.find("Lee"));
		assertEquals(List.of(), library.find(" "));
		// A favorite differing only in letter case counts as a duplicate, so addAll returns 0.
		assertEquals(0, library.addAll(Arrays.asList(favorite("bob", "mobile", "555-0201"))));
	}
}
