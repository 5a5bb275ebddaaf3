// Stand-in for the application framework's ApplicationPlatform: the kind of system the app runs on.
package org.jdesktop.application;

public class ApplicationPlatform {
	public enum Type {
		WINDOWS, MACOSX, LINUX, OTHER
	}

	private final Type type;

	public ApplicationPlatform(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
