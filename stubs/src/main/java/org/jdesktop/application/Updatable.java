// Stand-in for the application framework's Updatable: something refreshed regularly by the update thread.
package org.jdesktop.application;

public interface Updatable {
	void update();
}
