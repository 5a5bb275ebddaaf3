// Stand-in for the toolkit library's StringConverter: rectangles as "x,y,width,height".
package dev.util;

import java.awt.Rectangle;

public class StringConverter {
	public static String fromRectangle(Rectangle r) {
		return r.x + "," + r.y + "," + r.width + "," + r.height;
	}

	public static Rectangle toRectangle(String s) {
		String[] p = s.split(",");
		if (p.length != 4) {
			throw new IllegalArgumentException(s);
		}
		return new Rectangle(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()),
				Integer.parseInt(p[2].trim()), Integer.parseInt(p[3].trim()));
	}
}
