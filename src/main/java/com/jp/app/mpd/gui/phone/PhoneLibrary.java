package com.jp.app.mpd.gui.phone;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The favorites, sorted, each selected or not to be offered by the phone dialog. The file holds one a line: name,
 * type, number, source type and selection, tab separated.
 */
public class PhoneLibrary {
	protected final List<FavoriteEntry> entries = new ArrayList<FavoriteEntry>();

	public int size() {
		return entries.size();
	}

	public Favorite get(int index) {
		return entries.get(index).favorite;
	}

	public boolean isSelected(int index) {
		return entries.get(index).selected;
	}

	public void setSelected(int index, boolean selected) {
		entries.get(index).selected = selected;
	}

	/** Adds, selected, the favorites that are not there yet; returns how many it added. */
	public int addAll(List<?> favorites) {
		FavoriteComparator order = new FavoriteComparator();
		int added = 0;
		for (Object o : favorites) {
			Favorite f = (Favorite) o;
			int i = 0;
			while (i < size() && order.compare(get(i), f) < 0) {
				i++;
			}
			if (i == size() || order.compare(get(i), f) != 0) {
				entries.add(i, new FavoriteEntry(f, true));
				added++;
			}
		}
		return added;
	}

	/** The selected favorites whose name holds the text, or whose number holds its digits. */
	List<Favorite> find(String text) {
		List<Favorite> found = new ArrayList<Favorite>();
		String t = text.trim().toLowerCase(), digits = t.replaceAll("\\D", "");
		for (FavoriteEntry e : entries) {
			if (e.selected && !t.isEmpty() && (e.favorite.name.toLowerCase().contains(t)
					|| !digits.isEmpty() && e.favorite.phone.replaceAll("\\D", "").contains(digits))) {
				found.add(e.favorite);
			}
		}
		return found;
	}

	public void load(File file) throws Exception {
		if (!file.isFile()) {
			return;
		}
		entries.clear();
		for (String[] v : read(file)) {
			Favorite f = new Favorite();
			f.setNameAndType(v[0], v[1]);
			f.setPhone(v[2]);
			f.setSourceType(SourceType.valueOf(v[3]));
			entries.add(new FavoriteEntry(f, Boolean.parseBoolean(v[4])));
		}
	}

	public void save(File file) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		for (FavoriteEntry e : entries) {
			Favorite f = e.favorite;
			rows.add(new String[] { f.name, f.type, f.phone, String.valueOf(f.sourceType), String.valueOf(e.selected) });
		}
		write(file, rows);
	}

	static List<String[]> read(File file) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty()) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	/** Writes the rows, tabs and line breaks in values made spaces; a folder is left alone. */
	static void write(File file, List<String[]> rows) throws IOException {
		if (file.isDirectory()) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (String[] row : rows) {
			for (int i = 0; i < row.length; i++) {
				sb.append(i > 0 ? "\t" : "").append(row[i].replaceAll("[\t\r\n]", " "));
			}
			sb.append('\n');
		}
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
	}
}
