/*
 * Reads contacts by running AppleScript inside the Contacts application through a script engine
 * that init obtains and release drops. Every query builds a list named out, and run joins it with
 * line feeds and splits the returned text back into lines. Groups become folders. Each phone
 * number of a person becomes one favorite of name, label and value, and the results are sorted
 * with FavoriteComparator.
 */
package com.jp.app.mpd.gui.phone;

import com.jp.app.mpd.gui.options.FolderChooserDialog;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.swing.SwingUtilities;

/** The macOS address book, read through the AppleScript engine; its groups are the folders. Empty without it. */
public class MacPhoneSource implements PhoneSource {
	protected ScriptEngine engine;

	public String getName() {
		return SpecialPhoneSource.name;
	}

	public SourceType getType() {
		return SourceType.ADDRESS_BOOK;
	}

	public void init() throws Exception {
		// getEngineByName returns null when no AppleScript engine is registered, and run then
		// gives an empty list instead of failing.
		engine = new ScriptEngineManager().getEngineByName("AppleScript");
	}

	public void release() {
		engine = null;
	}

	public List getFolders() {
		List<PhoneFolder> folders = new ArrayList<PhoneFolder>();
		for (String name : run("set out to name of every group")) {
			folders.add(new PhoneFolder(name));
		}
		return folders;
	}

	public List getFavorites() {
		return favorites("people");
	}

	public List getFavorites(PhoneFolder folder) {
		// Double quotes in the group name are escaped so the name stays a single AppleScript
		// string.
		return favorites("people of group \"" + folder.getName().replace("\"", "\\\"") + "\"");
	}

	public List<PhoneFolder> chooseFolders(Component parent, List<PhoneFolder> folders) {
		return FolderChooserDialog.chooseFolders(SwingUtilities.getWindowAncestor(parent), folders);
	}

	protected List<Favorite> favorites(String people) {
		List<Favorite> result = new ArrayList<Favorite>();
		// Name, label and value are joined with tabs, one line per phone number, so a person with
		// two numbers yields two favorites.
		for (String line : run("set out to {}\nrepeat with p in " + people + "\nrepeat with n in phones of p\n"
				+ "set end of out to (name of p as text) & tab & (label of n as text) & tab & (value of n as text)\n"
				+ "end repeat\nend repeat")) {
			String[] v = line.split("\t");
			// Lines that do not split into exactly three parts are skipped. For example, an empty
			// number leaves a trailing empty part that split drops, giving two parts.
			if (v.length == 3) {
				Favorite f = new Favorite();
				f.setNameAndType(v[0], v[1]);
				f.setPhone(v[2]);
				f.setSourceType(getType());
				result.add(f);
			}
		}
		Collections.sort(result, new FavoriteComparator());
		return result;
	}

	/** The lines of the list named "out" that the script makes in the address book. */
	protected List<String> run(String script) {
		try {
			Object out = engine == null ? null : engine.eval("tell application \"Contacts\"\n" + script
					+ "\nset AppleScript's text item delimiters to linefeed\nreturn out as text\nend tell");
			// Null or empty output gives an empty list; any other output gives one entry per line.
			return out == null || out.toString().isEmpty() ? Collections.<String>emptyList() : List.of(out.toString().split("\n"));
		} catch (Exception e) {
			// Script errors are rethrown unchecked, so getFolders and the favorites queries fail
			// with them.
			throw new IllegalStateException(e);
		}
	}
}
