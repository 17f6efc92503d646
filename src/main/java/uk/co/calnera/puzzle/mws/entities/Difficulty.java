/*
 * Difficulty levels, listed from easiest to hardest after NONE. difList holds every level except
 * NONE, in that order. getSelectedDifficulty reads the stored name; if it is NONE, it stores the
 * first list entry, VERYEASY, and returns that instead.
 */
package uk.co.calnera.puzzle.mws.entities;

import java.util.ArrayList;
import java.util.List;

import uk.co.calnera.puzzle.mws.data.GameData;

public enum Difficulty {
	NONE, VERYEASY, EASY, NORMAL, HARD, VERYHARD, INSANE;

	private static List<Difficulty> difList = new ArrayList<Difficulty>();


	static {
		difList.add(VERYEASY);
		difList.add(EASY);
		difList.add(NORMAL);
		difList.add(HARD);
		difList.add(VERYHARD);
		difList.add(INSANE);
	}

	/**
	 * Returns the shared static list itself, so a change made by one caller is seen by all
	 * callers.
	 */
	public static List<Difficulty> getDifficulties() {
		return difList;
	}


	public static String getSelectedDifficulty() {
		// GameData defaults to VERYEASY, so NONE is returned only when it was stored explicitly.
		String selectedDif = GameData.getDifficulty().toString();
		if (selectedDif.equals(NONE.toString())) {
			GameData.setDifficulty(difList.get(0));
			return difList.get(0).toString();
		}
		return selectedDif;
	}
}
