/*
 * Exercises the accounts part of the options view. It covers creating an account in the editor,
 * the account combo and its placeholder, removal with neighbour selection, saving through
 * AccountStore, and applyServer choosing between selecting an account and opening the editor.
 * setUp starts the application with a local phone server, empties the account list, clears the
 * current account and shows the options view. tearDown stops the server. The add helper touches
 * Swing state, so every caller runs it through onEdt.
 */
package com.jp.app.mpd.gui.options;

import static com.jp.app.mpd.gui.AppTestSupport.find;
import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.AccountStore;
import com.jp.app.mpd.gui.AppTestSupport;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MPDFrameTilePane;
import com.jp.app.mpd.gui.MainView;
import com.jp.app.mpd.gui.uikit.UIButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.PhoneServer;

public class AccountsTest {
	MPDApplication app;
	OptionsView options;
	PhoneServer server;

	@Before
	public void setUp() throws Exception {
		app = AppTestSupport.start();
		server = AppTestSupport.statusAt(new PhoneServer(0, "Pixel", "OK", null, null));
		options = onEdt(() -> {
			app.getAccountStore().getAccounts().clear();
			app.setCurrentAccount(null);
			((MainView) app.getMainView()).showOptions();
			return ((MainView) app.getMainView()).getOptionsView();
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	Account add(String name, String port) {
		Account account = new Account(name, "localhost");
		// A null port marks an account that the combo and applyServer route to the editor.
		account.setPort(port);
		app.getAccountStore().getAccounts().add(account);
		return account;
	}

	@Test
	public void accountMadeInTheEditorIsShownKeptAndChosen() throws Exception {
		onEdt(() -> {
			options.showAccountEditor(true);
			OptionsView_Account editor = (OptionsView_Account) options.getCurrentView();
			editor.txtName.setText("Home");
			editor.txtHost.setText("localhost");
			editor.txtPort.setText(String.valueOf(server.getPort()));
			// apply stores the account and starts a login, which the following waitFor awaits.
			editor.apply();
		});
		waitFor(app::isConnected);
		Account home = app.getCurrentAccount();
		Account other = onEdt(() -> add("Office", null));
		onEdt(() -> {
			// The typed name Home must be replaced by the phone name the server reports once
			// connected.
			assertEquals("Pixel", home.getName());
			assertTrue(options.pnlMain.pnlSystemOptions.isVisible() && options.pnlMain.pnlFavorites.isVisible());
			OptionsView_Main.AccountPane pane = options.pnlMain.pnlAccount;
			assertEquals(home, pane.cbxAccount.getItemAt(0));
			// Office was added after the combo was filled, so the connected account is followed
			// directly by the placeholder.
			assertSame(OptionsView_Main.placeholderAccount, pane.cbxAccount.getItemAt(1));
			MPDFrameTilePane title = find(app.getMainFrame().getContentPane(), MPDFrameTilePane.class);
			assertEquals("Pixel", find(title, UIButton.class).getText());
			// a restart loads the account, and which one is current, from the preferences
			AccountStore store = new AccountStore(app);
			store.load();
			assertEquals("localhost", store.getCurrentAccount().getHost());
			// Port is compared as text because accounts hold it as a string.
			assertEquals(String.valueOf(server.getPort()), store.getCurrentAccount().getPort());
			// choosing an account without port opens the editor for it
			pane.refresh();
			// The refresh above is needed first so the combo contains Office.
			pane.cbxAccount.setSelectedItem(other);
			assertSame(other, app.getCurrentAccount());
			assertSame(options.pnlAccount, options.getCurrentView());
			assertTrue(options.pnlAccount.txtName.isVisible());
			assertEquals("Office", options.pnlAccount.txtName.getText());
			// choosing the connected account from the combo keeps its session
			options.showMain();
			// Selecting the account that is already connected must not drop its session, so
			// isConnected is still true right away.
			pane.cbxAccount.setSelectedItem(home);
			assertSame(home, app.getCurrentAccount());
			assertTrue(app.isConnected());
			return null;
		});
	}

	@Test
	public void placeholderOpensTheEditorForANewAccount() throws Exception {
		onEdt(() -> {
			OptionsView_Main.AccountPane pane = options.pnlMain.pnlAccount;
			pane.refresh();
			// A null fAccount means the editor is set up for a new account.
			pane.cbxAccount.setSelectedItem(OptionsView_Main.placeholderAccount);
			assertSame(options.pnlAccount, options.getCurrentView());
			assertNull(options.pnlAccount.fAccount);
			return null;
		});
	}

	@Test
	public void removingTheCurrentAccountSelectsItsNeighbourAndSaves() throws Exception {
		onEdt(() -> {
			// Removing the middle account b selects the following c; removing c, now last, falls
			// back to the preceding a; removing a leaves no current account.
			Account a = add("a", "1"), b = add("b", "2"), c = add("c", "3");
			app.setCurrentAccount(b);
			options.pnlMain.removeCurrentAccount();
			assertSame(c, app.getCurrentAccount());
			options.pnlMain.removeCurrentAccount();
			assertSame(a, app.getCurrentAccount());
			options.pnlMain.removeCurrentAccount();
			assertNull(app.getCurrentAccount());
			// A fresh store reading the preferences confirms that the removals were saved.
			AccountStore store = new AccountStore(app);
			try {
				store.load();
			} catch (Exception ex) {
				throw new AssertionError(ex);
			}
			assertTrue(store.getAccounts().isEmpty());
			return null;
		});
	}

	@Test
	public void applyServerFollowsTheAccountsState() throws Exception {
		onEdt(() -> {
			MainView view = (MainView) app.getMainView();
			Account connected = add("c", "1");
			connected.setUrl("http://localhost:1/session/x");
			// An account with a session URL is simply made current.
			app.applyServer(connected);
			assertSame(connected, app.getCurrentAccount());
			view.showOptions();
			// With a URL, applyServer also leaves the options view.
			app.applyServer(connected);
			assertTrue(view.getCurrentView() != options);
			Account noPort = add("n", null);
			// An account without a port brings back the options view with that account in the
			// editor.
			app.applyServer(noPort);
			assertSame(options, view.getCurrentView());
			assertSame(noPort, options.pnlAccount.fAccount);
			// null opens the editor empty, as for a new account.
			app.applyServer(null);
			assertNull(options.pnlAccount.fAccount);
			assertSame(options.pnlAccount, options.getCurrentView());
			return null;
		});
	}
}
