package com.jp.app.mpd.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/** Takes files and text dropped or pasted on the window and sends them to the phone. */
public class FileTransferHandler extends TransferHandler {
	static final long serialVersionUID = 1L;

	@Override
	public boolean canImport(JComponent component, DataFlavor[] flavors) {
		return MPDApplication.supportsFlavors(component, flavors);
	}

	@Override
	public boolean importData(JComponent component, Transferable transferable) {
		MPDApplication.getApp().handleTransfer(ActionSource.DRAG_DROP, transferable);
		return true;
	}
}
