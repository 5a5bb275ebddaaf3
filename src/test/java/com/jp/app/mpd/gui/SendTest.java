/*
 * Checks that text, URLs and files given to the connected application reach the phone server,
 * whose output is captured from System.out and searched for its lines. setUp redirects System.out
 * into a buffer before starting the application and connecting to a fresh server. tearDown stops
 * the server and restores the saved stream. Sends come in through the desktop paste action or
 * through drop, which hands a Transferable straight to the busy host's TransferHandler without any
 * real drag.
 */
package com.jp.app.mpd.gui;

import static com.jp.app.mpd.gui.AppTestSupport.onEdt;
import static com.jp.app.mpd.gui.AppTestSupport.takeMessage;
import static com.jp.app.mpd.gui.AppTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import org.jdesktop.application.Task;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.PhoneServer;

public class SendTest {
	MPDApplication app;
	PhoneServer server;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	PrintStream stdout = System.out;

	@Before
	public void setUp() throws Exception {
		// Autoflush pushes each println into the buffer at once, so waitForLine sees a line as
		// soon as it is printed; the original stream stays in stdout for tearDown.
		System.setOut(new PrintStream(printed, true));
		app = AppTestSupport.start();
		server = new PhoneServer(0, "Pixel", "OK", null, null);
		AppTestSupport.connect(app, server);
	}

	@After
	public void tearDown() {
		server.stop();
		System.setOut(stdout);
	}

	/** Waits until the stand-in printed the line and the send has ended. */
	void waitForLine(String line) throws Exception {
		// Both conditions are needed: the line can appear before the CommandTask ends, and a
		// further send started while one is active would be refused.
		waitFor(() -> printed.toString().contains(line) && CommandTask.activeCount() == 0);
	}

	void drop(Transferable transferable) throws Exception {
		onEdt(() -> {
			JComponent pane = ((MainView) app.getMainView()).getBusyHost();
			// importData is called with a TransferSupport for the pane, the same entry point a
			// drop reaches.
			pane.getTransferHandler().importData(new TransferHandler.TransferSupport(pane, transferable));
		});
	}

	@Test
	public void textUrlAndFileReachThePhone() throws Exception {
		onEdt(() -> {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("hello phone"), null);
			app.getDesktopIntegration().pasteAndSend();
		});
		waitForLine("send text: hello phone");
		// The surrounding spaces must be trimmed and the text recognised as a URL, giving an open
		// url line instead of send text.
		drop(new StringSelection(" https://example.org/a?b=c "));
		waitForLine("open url: https://example.org/a?b=c");
		File file = File.createTempFile("note", ".txt");
		file.deleteOnExit();
		// Twelve zero bytes give the file a known size for the (12 bytes) line.
		Files.write(file.toPath(), new byte[12]);
		drop(new FileTransferable(file));
		waitForLine("send file: " + file.getName() + " (12 bytes)");
	}

	@Test
	public void fileDroppedWhileDisconnectedIsSentAfterTheLogin() throws Exception {
		File file = File.createTempFile("later", ".txt");
		file.deleteOnExit();
		// clearUrl drops the session, so the file is dropped while disconnected and nothing may be
		// printed before the login.
		onEdt(app::clearUrl);
		drop(new FileTransferable(file));
		assertFalse(printed.toString().contains(file.getName()));
		// Logging in again with the same host and port must run the deferred send, which prints (0
		// bytes) for the empty file, and then clear the pending runnable.
		onEdt(() -> app.startLogin(app.getHost(), app.getPort()));
		waitForLine("send file: " + file.getName() + " (0 bytes)");
		assertNull(onEdt(app::getPendingRunnable));
	}

	@Test
	public void aSendWhileAnotherRunsIsRefused() throws Exception {
		MainView view = (MainView) app.getMainView();
		// A task that is created but not yet executed already blocks other sends, so dropping
		// "second" yields only a message.
		Task running = onEdt(() -> app.createTask(view.actionView, "first", CommandTask.SEND));
		drop(new StringSelection("second"));
		takeMessage(app);
		// Once the first task has run and ended, the third send goes through, and "second" must
		// never appear in the output.
		onEdt(running::execute);
		waitForLine("send text: first");
		drop(new StringSelection("third"));
		waitForLine("send text: third");
		assertFalse(printed.toString().contains("second"));
	}
}
