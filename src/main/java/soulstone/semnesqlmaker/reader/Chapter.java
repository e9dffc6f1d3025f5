/*
 * A mutable title plus a list of signs that only grows. Signs are read by index from 0 to
 * getSize() - 1, and getSign outside that range throws IndexOutOfBoundsException.
 */
package soulstone.semnesqlmaker.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of signs, in the order they were added.
 */
public class Chapter {
	private String title;
	private List<Sign> signs = new ArrayList<Sign>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addSign(Sign sign) {
		signs.add(sign);
	}

	public Sign getSign(int index) {
		return signs.get(index);
	}

	public int getSize() {
		return signs.size();
	}
}
