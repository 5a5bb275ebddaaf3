/*
 * Drives the login against a local PhoneServer and checks the connected state, the title bar,
 * disconnecting from the options page, and the message each failed login leaves. setUp starts the
 * application, hands the server to AppTestSupport.statusAt, and then adds a nameless localhost
 * account on the event thread and makes it current. tearDown stops that server. Logins are started
 * on the event thread through onEdt. The tests then poll with waitFor, because connecting ends
 * only after startLogin has returned.
 */
package com.jp.app.mpd.gui;

import static com.jp.app.mpd.gui.AppTestSupport.find;
import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.takeMessage;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.options.OptionViewTopicPane;

import dev.kit.hud.HUDGlassPane;
import dev.kit.hud.HUDOptionPane;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.PhoneServer;

public class ConnectTest {
	MPDApplication app;
	PhoneServer server;

	@Before
	public void setUp() throws Exception {
		app = AppTestSupport.start();
		server = AppTestSupport.statusAt(new PhoneServer(0, "Pixel", "OK", null, null));
		onEdt(() -> {
			// The account has a null name and the host localhost; each test supplies the port
			// separately.
			Account account = new Account(null, "localhost");
			app.getAccountStore().getAccounts().add(account);
			app.setCurrentAccount(account);
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * startLogin takes the port as text, so the number is converted with String.valueOf.
	 */
	void login(String host, int port) throws Exception {
		onEdt(() -> app.startLogin(host, String.valueOf(port)));
	}

	@Test
	public void connectsShowsThePhoneAndDisconnects() throws Exception {
		login("localhost", server.getPort());
		// isConnected turns true only after startLogin has returned, so it is polled rather than
		// asserted at once.
		waitFor(app::isConnected);
		onEdt(() -> {
			// The session URL must be built from the host and this server's port under /session/;
			// the part after that is not checked.
			assertTrue(app.getCurrentUrl().startsWith("http://localhost:" + server.getPort() + "/session/"));
			MPDFrameTilePane title = find(app.getMainFrame().getContentPane(), MPDFrameTilePane.class);
			// The account has no name of its own, so both the phone label and the account button
			// must show the phone name the server reports.
			assertEquals("Pixel", title.lblMyPhone.getText());
			assertEquals("Pixel", title.btnAccount.getText());
			MainView view = (MainView) app.getMainView();
			// the tray's settings item shows the options
			view.showDefaultView();
			app.getDesktopIntegration().settings();
			assertSame(view.getOptionsView(), view.getCurrentView());
			// the account pane's button disconnects
			find(view.getOptionsView(), OptionViewTopicPane.class).getButton().doClick();
			// Disconnecting takes effect within the click, and the button leading to the action
			// view is disabled once no session exists.
			assertFalse(app.isConnected());
			assertFalse(view.contentPane.getButton(view.actionView).isEnabled());
			// Returning a value selects onEdt's value-returning form; the result is ignored.
			return null;
		});
	}

	@Test
	public void storedAccountConnectsByItselfAtStart() throws Exception {
		onEdt(() -> {
			// Only the port is set here; connectStoredAccount must combine it with the current
			// account's localhost host.
			app.setPort(String.valueOf(server.getPort()));
			app.connectStoredAccount();
		});
		waitFor(app::isConnected);
	}

	@Test
	public void cancelInTheHudStopsTheLogin() throws Exception {
		// A bound ServerSocket that never accepts leaves the login waiting, so the HUD option pane
		// stays up long enough to be cancelled.
		try (ServerSocket silent = new ServerSocket(0)) {
			onEdt(() -> app.startLogin("localhost", String.valueOf(silent.getLocalPort())));
			waitFor(() -> ((HUDGlassPane) app.getMainFrame().getGlassPane()).getOptionPane() != null);
			onEdt(() -> {
				HUDOptionPane.Inplace pane = (HUDOptionPane.Inplace) ((HUDGlassPane) app.getMainFrame().getGlassPane())
						.getOptionPane();
				// A pending runnable is planted so the final check proves that cancelling clears
				// it, not just that it was never set.
				app.setPendingRunnable(() -> { });
				pane.getCancelButton().doClick();
			});
			waitFor(() -> !app.getMainFrame().getGlassPane().isVisible());
			onEdt(() -> {
				assertFalse(app.isConnected());
				assertNull(app.getPendingRunnable());
				return null;
			});
		}
	}

	@Test
	public void eachFailureShowsItsOwnErrorAndLeavesTheProgramUsable() throws Exception {
		// Binding port 0 takes a free port from the system; closing it at once leaves a port with
		// nothing listening, so the first login is refused.
		int free;
		try (ServerSocket socket = new ServerSocket(0)) {
			free = socket.getLocalPort();
		}
		login("localhost", free);
		// Any message counts here; the text for a refused connection is not checked.
		assertTrue(takeMessage(app) != null);
		// Names under .invalid never resolve, so the lookup fails and the message must name the
		// host.
		login("no-such-host.invalid", 80);
		assertTrue(takeMessage(app).contains("no-such-host.invalid"));
		// A server with a null phone name must make the login fail with the unpaired message.
		PhoneServer unpaired = new PhoneServer(0, null, "OK", null, null);
		login("localhost", unpaired.getPort());
		assertTrue(takeMessage(app).contains("No phone is paired"));
		unpaired.stop();
		// The login still targets the first server's port, yet the message must carry the note of
		// the DOWN server last passed to statusAt.
		PhoneServer down = AppTestSupport.statusAt(new PhoneServer(0, "Pixel", "DOWN", null, "back at noon"));
		login("localhost", server.getPort());
		assertTrue(takeMessage(app).contains("back at noon"));
		down.stop();
		// After four failures nothing may be connected; passing the first server to statusAt again
		// lets the last login succeed, showing that the failures left nothing stuck.
		assertFalse(onEdt(app::isConnected));
		AppTestSupport.statusAt(server);
		login("localhost", server.getPort());
		waitFor(app::isConnected);
	}
}
