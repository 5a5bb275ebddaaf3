// Stand-in for the toolkit library's DelimiterStringTokenizer: splits a line, honouring double-quoted fields.
package dev.util;

import java.util.ArrayList;
import java.util.List;

public class DelimiterStringTokenizer {
	private final char delimiter;

	public DelimiterStringTokenizer(char delimiter) {
		this.delimiter = delimiter;
	}

	public List<String> tokenize(String line) {
		List<String> out = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < line.length(); i++) {
			char ch = line.charAt(i);
			if (quoted) {
				if (ch != '"') {
					sb.append(ch);
				} else if (i + 1 < line.length() && line.charAt(i + 1) == '"') {
					sb.append(ch); // a doubled quote is one quote
					i++;
				} else {
					quoted = false;
				}
			} else if (ch == '"') {
				quoted = true;
			} else if (ch == delimiter) {
				out.add(sb.toString());
				sb.setLength(0);
			} else {
				sb.append(ch);
			}
		}
		out.add(sb.toString());
		return out;
	}
}
