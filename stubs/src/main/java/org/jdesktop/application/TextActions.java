// Stand-in for the application framework's TextActions: only the switch the application turns off.
package org.jdesktop.application;

public class TextActions {
	public static boolean USE_TEXT_ACTIONS = true;
}
