// Stand-in for the toolkit library's ModifierUtil: tests modifier masks.
package dev;

public class ModifierUtil {
	public static boolean hasModifier(int modifiers, int mask) {
		return (modifiers & mask) == mask;
	}
}
