package com.jp.app.mpd.gui.phone;

public class PhoneFolder {
}
