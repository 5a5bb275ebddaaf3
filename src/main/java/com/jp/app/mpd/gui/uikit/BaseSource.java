package com.jp.app.mpd.gui.uikit;

/** Something the user can pick as a source. */
public interface BaseSource {
}
