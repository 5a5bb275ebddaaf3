package com.jp.app.mpd.gui.options;

import com.jp.app.mpd.gui.MPDApplication;
import com.jp.app.mpd.gui.MPDView;
import com.jp.app.mpd.gui.uikit.SlideOwner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/** The options: the main page with its topics and the pages it opens, sliding from one to the other. */
public class OptionsView extends MPDView implements SlideOwner.Host {
	static final long serialVersionUID = 1L;

	protected SlideOwner pages = new SlideOwner(this);
	protected OptionsView_Main pnlMain = new OptionsView_Main(this);
	protected OptionsView_Account pnlAccount = new OptionsView_Account(this);
	protected OptionsView_SystemOptions pnlSystemOptions = new OptionsView_SystemOptions(this);
	protected OptionsView_Favorites pnlFavorites = new OptionsView_Favorites(this);
	protected OptionsView_About pnlAbout = new OptionsView_About(this);

	/** a CSV file dropped on the options, imported by ContactsImporter */
	File fImportContactsFile;
	/** the toolbar button carries fDecoration while a newer version is available */
	boolean fHasNewVersion;
	Icon fDecoration = createDot(Color.RED, 6);
	protected DecoratedIcon icoToolBar = new DecoratedIcon(this, createDot(new Color(0, 0, 0, 0), 20));

	public OptionsView() {
		super("options");
		setLayout(new BorderLayout());
		add(pages, BorderLayout.CENTER);
		pages.show(pnlMain, false);
	}

	static Icon createDot(Color color, int size) {
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillOval(0, 0, size, size);
		g.dispose();
		return new ImageIcon(image);
	}

	public Icon getToolBarIcon() {
		return icoToolBar;
	}

	public MPDView getCurrentView() {
		return (MPDView) pages.getCurrent();
	}

	protected void showPage(MPDView page) {
		pages.show(page, page != pnlMain);
		page.activate();
	}

	public void showMain() {
		showPage(pnlMain);
	}

	/** Edits a new account, or the current one. */
	public void showAccountEditor(boolean isNew) {
		pnlAccount.edit(isNew ? null : MPDApplication.getApp().getCurrentAccount());
		showPage(pnlAccount);
	}

	/** Connects the current account to the host and port the page shows. */
	public void showConnectView() {
		pnlAccount.connect(MPDApplication.getApp().getCurrentAccount());
		showPage(pnlAccount);
	}

	public void showSystemOptions() {
		showPage(pnlSystemOptions);
	}

	public void showFavorites() {
		showPage(pnlFavorites);
		SwingUtilities.invokeLater(new FavoritesRefresher(this));
	}

	public void showAbout() {
		pnlAbout.showAbout();
		showPage(pnlAbout);
	}

	public void showAboutServer() {
		pnlAbout.showAboutServer();
		showPage(pnlAbout);
	}

	public void showUpdates() {
		pnlAbout.showUpdates();
		showPage(pnlAbout);
	}

	public boolean canImportContacts() {
		return fImportContactsFile != null;
	}

	/** Takes a dropped CSV file and imports its contacts on the favorites page. */
	public boolean importContactsLater(File file) {
		if (!file.getName().toLowerCase().endsWith(".csv")) {
			return false;
		}
		fImportContactsFile = file;
		showFavorites();
		SwingUtilities.invokeLater(new ContactsImporter(this));
		return true;
	}

	@Override
	public void update() {
		fHasNewVersion = MPDApplication.getApp().isNewVersionAvailable();
		repaint();
		getCurrentView().update();
	}

	@Override
	public void activate() {
		getCurrentView().activate();
	}

	public void slideFinished() {
	}
}
