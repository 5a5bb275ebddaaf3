// Stand-in for the toolkit library's HudVersion: reports the running Java feature version.
package dev.kit.hud;

public class HudVersion {
	public static int getVersion() {
		return Runtime.version().feature();
	}

	public static int getMajor() {
		return Runtime.version().feature();
	}

	public static int getJavaVersion() {
		return Runtime.version().feature();
	}
}
