/*
 * Checks the phone dialog's search popup against a connected server whose printed lines are
 * captured from System.out. Typing filters the favorites by name and by digits, and choosing a
 * match dials its number. Ticking the check box in the message that follows stores that this
 * message should not be shown again. The popup updates after each text change, so every step polls
 * for the expected popup state.
 */
package com.jp.app.mpd.gui.phone;

import static com.jp.app.mpd.gui.AppTestSupport.find;
import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jp.app.mpd.gui.AppTestSupport;
import com.jp.app.mpd.gui.MPDApplication;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

import standin.PhoneServer;

public class PhoneDialogTest {
	@Test
	public void typingListsTheMatchingFavoritesAndChoosingOneDialsIt() throws Exception {
		MPDApplication app = AppTestSupport.start();
		PhoneServer server = new PhoneServer(0, "Pixel", "OK", null, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			AppTestSupport.connect(app, server);
			PhonePopup popup = onEdt(() -> {
				// 'an' matches Ann and Joann, while '0201' matches only Bob's number.
				app.getPhoneLibrary().addAll(Arrays.asList(PhoneLibraryTest.favorite("Ann", "Home", "555-0401"),
						PhoneLibraryTest.favorite("Bob", "Mobile", "555-0201"), PhoneLibraryTest.favorite("Joann", "", "555-0301")));
				app.getPhoneDialog().open(null);
				PhonePopup p = find(app.getPhoneDialog(), PhonePopup.class);
				p.txtNumber.setText("an");
				return p;
			});
			waitFor(() -> popup.isPopupVisible() && popup.lstMatches.getModel().getSize() == 2);
			onEdt(() -> popup.txtNumber.setText("0201"));
			waitFor(() -> popup.isPopupVisible() && popup.lstMatches.getModel().getSize() == 1);
			onEdt(() -> {
				popup.lstMatches.setSelectedIndex(0);
				// postActionEvent acts like pressing Enter in the number field and dials the
				// selected match.
				popup.txtNumber.postActionEvent();
			});
			waitFor(() -> out.toString().contains("dial text: 555-0201"));
			waitFor(() -> messageDialog() != null);
			onEdt(() -> {
				assertFalse(popup.isPopupVisible());
				find(messageDialog(), JCheckBox.class).setSelected(true);
				find(messageDialog(), JOptionPane.class).setValue(JOptionPane.OK_OPTION);
			});
			// The default true applies while the key is missing, so the wait ends only once false
			// has been written to the phone node.
			waitFor(() -> !app.getPreferences().node("phone").getBoolean(PhoneView.DIALED_MESSAGE, true));
		} finally {
			System.setOut(stdout);
			server.stop();
		}
	}

	static JDialog messageDialog() {
		for (Window w : Window.getWindows()) {
			// Only a showing dialog that holds a JOptionPane counts, which here is the message
			// shown after dialing.
			if (w.isShowing() && w instanceof JDialog && find(w, JOptionPane.class) != null) {
				return (JDialog) w;
			}
		}
		return null;
	}
}
