// Stand-in for the toolkit library's HyperlinkHandler: forwards link events and shows a hand cursor over links.
package dev.gui;

import java.awt.Cursor;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HyperlinkHandler {
	public HyperlinkHandler(JEditorPane pane, HyperlinkListener listener) {
		Cursor normal = pane.getCursor();
		pane.addHyperlinkListener(listener);
		pane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
				pane.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			} else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
				pane.setCursor(normal);
			}
		});
	}
}
