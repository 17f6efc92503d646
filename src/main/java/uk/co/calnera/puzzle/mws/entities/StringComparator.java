package uk.co.calnera.puzzle.mws.entities;

import java.util.Comparator;

/**
 * Orders words longest first, and words of equal length alphabetically.
 */
public class StringComparator implements Comparator<String> {

	@Override
	public int compare(String first, String second) {
		if (first.length() != second.length()) {
			// ELEPHANT against FOX gives 3 - 8 = -5, so ELEPHANT sorts first.
			return second.length() - first.length();
		}
		return first.compareTo(second);
	}
}
