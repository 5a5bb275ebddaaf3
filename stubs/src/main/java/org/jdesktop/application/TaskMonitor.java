// Stand-in for the application framework's TaskMonitor: only created by the application, keeps its context.
package org.jdesktop.application;

public class TaskMonitor {
	private final ApplicationContext context;

	public TaskMonitor(ApplicationContext context) {
		this.context = context;
	}
}
