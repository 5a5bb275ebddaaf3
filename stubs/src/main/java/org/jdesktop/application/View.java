// Stand-in for the application framework's View: a part of the user interface of an application.
package org.jdesktop.application;

public class View {
	private final Application application;

	public View(Application application) {
		this.application = application;
	}

	public Application getApplication() {
		return application;
	}
}
