/*
 * Follows the same append-only pattern as Chapter one level up. A new Container holds no chapters,
 * and getChapter is valid only below getSize().
 */
package soulstone.semnesqlmaker.reader;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapters read from one text, in the order they were added.
 */
public class Container {
	private List<Chapter> chapters = new ArrayList<Chapter>();

	public void addChapter(Chapter chapter) {
		chapters.add(chapter);
	}

	public Chapter getChapter(int index) {
		return chapters.get(index);
	}

	public int getSize() {
		return chapters.size();
	}
}
