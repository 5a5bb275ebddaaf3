package com.jp.app.mpd.gui;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/** Refuses a drag over the window at once when it holds nothing that can be sent. */
public class FileDropListener extends DropTargetAdapter {
	@Override
	public void dragEnter(DropTargetDragEvent e) {
		if (!MPDApplication.supportsFlavors(null, e.getCurrentDataFlavors())) {
			e.rejectDrag();
		}
	}

	public void drop(DropTargetDropEvent e) {
	}
}
