package com.jp.app.mpd.gui;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.List;

/** Accepts the image files the icon can be chosen from. */
public class ImageFileFilter implements FileFilter {
	static final List<String> extensions = Arrays.asList("png", "gif", "jpg", "jpeg");

	public boolean accept(File file) {
		String name = file.getName().toLowerCase();
		return file.isFile() && extensions.contains(name.substring(name.lastIndexOf('.') + 1));
	}
}
