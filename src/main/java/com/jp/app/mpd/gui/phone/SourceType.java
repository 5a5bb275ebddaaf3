/*
 * Kinds of phone source, stored in the favorites file by constant name and read back with valueOf.
 */
package com.jp.app.mpd.gui.phone;

public enum SourceType {
	FILE_CSV, ADDRESS_BOOK
}
