// Stand-in for the toolkit library's StringUtils.
package dev.util;

public class StringUtils {
	/** True when s is null or blank. */
	public static boolean noValue(String s) {
		return s == null || s.trim().isEmpty();
	}
}
