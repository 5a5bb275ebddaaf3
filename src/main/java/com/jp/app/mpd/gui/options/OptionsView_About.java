/*
 * Shows one of three texts under a heading made of the program's title and version. The texts are
 * the full build version, the current account's name, host, port and session, or the latest
 * version with an Update button. Each public show method goes through show, which also sets the
 * text colour and whether Update appears. apply returns to the main page, and the cancel button is
 * hidden.
 */
package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.AppInfo;
import com.jp.app.mpd.gui.Account;
import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.uikit.OptionsPaneView;
import com.jp.app.mpd.gui.uikit.ShadowLabel;

import dev.kit.hud.TransparentPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * The about page: the program's title and version above the build, the connected account, or the latest version
 * known (red while newer) with a button that launches the updater.
 */
public class OptionsView_About extends OptionsPaneView {
	static final long serialVersionUID = 1L;

	protected final OptionsView fOptionsView;
	protected ShadowLabel lblTitle = new ShadowLabel();
	protected JTextArea txtInfo = new JTextArea();
	protected JButton btnUpdate = new JButton("Update");

	public OptionsView_About(OptionsView view) {
		super("about");
		fOptionsView = view;
		lblTitle.setTextStyle(Font.BOLD);
		txtInfo.setEditable(false);
		txtInfo.setOpaque(false);
		TransparentPane pnlInfo = new TransparentPane(new BorderLayout(0, 10));
		pnlInfo.setBorder(new EmptyBorder(10, 10, 10, 10));
		pnlInfo.add(lblTitle, BorderLayout.NORTH);
		pnlInfo.add(txtInfo, BorderLayout.CENTER);
		add(pnlInfo, BorderLayout.CENTER);
		// Index 0 puts Update ahead of the buttons the base page already holds.
		pnlButtons.add(btnUpdate, 0);
		btnUpdate.addActionListener(e -> MPDApplication.getApp().launchUpdater());
		btnCancel.setVisible(false);
	}

	protected void show(String info, Color color, boolean updates) {
		String title = MPDApplication.getApp().getAppTitle();
		// A null title leaves just the version, with no leading space.
		lblTitle.setText((title != null ? title + " " : "") + new AppInfo().getVersion());
		txtInfo.setText(info);
		// A null colour falls back to the look and feel's label colour, so red from showUpdates
		// does not carry over to the other texts.
		txtInfo.setForeground(color != null ? color : UIManager.getColor("Label.foreground"));
		btnUpdate.setVisible(updates);
	}

	public void showAbout() {
		show(new AppInfo().getFullVersion(), null, false);
	}

	public void showAboutServer() {
		Account a = MPDApplication.getApp().getCurrentAccount();
		// With no current account the text is null, which leaves the area empty.
		show(a == null ? null : "Name: " + a.getName() + "\nHost: " + a.getHost() + "\nPort: " + a.getPort()
				+ "\nSession: " + a.getUrl(), null, false);
	}

	public void showUpdates() {
		MPDApplication app = MPDApplication.getApp();
		boolean isNew = app.isNewVersionAvailable();
		show("Latest version: " + app.getLatestVersion(), isNew ? Color.RED : null, true);
		// The button is always visible on this page but can be pressed only when a newer version
		// exists.
		btnUpdate.setEnabled(isNew);
	}

	@Override
	protected void apply() {
		fOptionsView.showMain();
	}
}
