/*
 * Maps a purchased item id to a number of hints and adds that many to the hint count stored in
 * GameData.
 */
package uk.co.calnera.puzzle.google.gameServices;

import uk.co.calnera.puzzle.mws.data.GameData;

public class HintItems {	
	
	public static final String ITEM_HINT_5 = "uk.co.calnera.puzzle.wordsnake.hint5";
	public static final String ITEM_HINT_10 = "uk.co.calnera.puzzle.wordsnake.hint10";
	public static final String ITEM_HINT_20 = "uk.co.calnera.puzzle.wordsnake.hint20";
	public static final String ITEM_HINT_50 = "uk.co.calnera.puzzle.wordsnake.hint50";
	
	/**
	 * Compares with equals on the item, so a null item throws, and an unknown id changes nothing.
	 * Example: ITEM_HINT_20 with 3 hints stored leaves 23.
	 */
	public static void updateHintCount(String item) {
		if(item.equals(ITEM_HINT_5)) {
			GameData.setHintCount(GameData.getHintCount() + 5);
		} else if(item.equals(ITEM_HINT_10)) {
			GameData.setHintCount(GameData.getHintCount() + 10);
		} else if(item.equals(ITEM_HINT_20)) {
			GameData.setHintCount(GameData.getHintCount() + 20);
		} else if(item.equals(ITEM_HINT_50)) {
			GameData.setHintCount(GameData.getHintCount() + 50);
		}
	}
}
