package com.jp.app.mpd.gui.phone;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Named lists of phone numbers; the file holds one a line: the name, then its numbers, tab separated. */
public class PhonePlaylists {
	protected final Map<String, List<String>> lists = new LinkedHashMap<String, List<String>>();

	public void load(File file) throws Exception {
		if (!file.isFile()) {
			return;
		}
		lists.clear();
		for (String[] v : PhoneLibrary.read(file)) {
			lists.put(v[0], new ArrayList<String>(Arrays.asList(v).subList(1, v.length)));
		}
	}

	public void save(File file) throws Exception {
		List<String[]> rows = new ArrayList<String[]>();
		for (Map.Entry<String, List<String>> e : lists.entrySet()) {
			List<String> row = new ArrayList<String>(e.getValue());
			row.add(0, e.getKey());
			rows.add(row.toArray(new String[0]));
		}
		PhoneLibrary.write(file, rows);
	}
}
