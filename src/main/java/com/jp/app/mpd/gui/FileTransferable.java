/*
 * Offers one file under the Java file-list flavor only, the flavor handleTransfer reads files
 * from.
 */
package com.jp.app.mpd.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.util.Collections;

/** A single file to send, as a file list. */
public class FileTransferable implements Transferable {
	protected final File file;

	public FileTransferable(File file) {
		this.file = file;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DataFlavor.javaFileListFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.javaFileListFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Any other flavor throws, as the Transferable contract asks.
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		// A one-element list that can't be changed.
		return Collections.singletonList(file);
	}
}
