/*
 * Static wrapper around one libGDX Preferences store that keeps the game's settings and saved-game
 * state between runs. createPrefs must run first: every other method except getLanguage uses prefs
 * directly, and getLanguage returns null until then. Each setter writes a single key and flushes
 * at once, so a value survives even if the app stops before any later save. Getters supply
 * defaults for keys that are missing. defaultValues seeds the starting state: the current language
 * from LanguagesManager, the ad count at AD_COUNT, 3 hints and sound on.
 */
package uk.co.calnera.puzzle.mws.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import uk.co.calnera.core.data.LanguagesManager;
import uk.co.calnera.puzzle.mws.entities.Difficulty;
import uk.co.calnera.puzzle.mws.entities.Topic;

public class GameData {


	private static final String PREFS_FILE_NAME = "WordSnakeHPuzzle";

	/**
	 * The value setAdCountToMax writes; it is public and not final, so any change made before that
	 * call alters what "max" stores.
	 */
	public static int AD_COUNT = 3;
	public static Preferences prefs;

	public static void createPrefs() {
		prefs = Gdx.app.getPreferences(PREFS_FILE_NAME);
	}

	public static int getAdCount() {
		return prefs.getInteger("adCount", 0);
	}

	/**
	 * Read, add one, write back, with no upper bound: a count of 3 becomes 4 even when AD_COUNT is
	 * 3.
	 */
	public static void increaseAdCount() {
		int adCount = getAdCount();
		prefs.putInteger("adCount", ++adCount);
		prefs.flush();
	}

	public static void setAdCountToMax() {
		prefs.putInteger("adCount", AD_COUNT);
		prefs.flush();
	}

	public static void setAdCountToZero() {
		prefs.putInteger("adCount", 0);
		prefs.flush();
	}

	public static int getHintCount() {
		return prefs.getInteger("xCode", 0);
	}

	public static void setHintCount(int hintCount) {
		prefs.putInteger("xCode", hintCount);
		prefs.flush();
	}

	public static void setSoundEnabled(boolean enabled) {
		prefs.putBoolean("soundEnabled", enabled);
		prefs.flush();
	}

	public static boolean getSoundEnabled() {
		return prefs.getBoolean("soundEnabled", true);
	}


	public static void setLanguage(String language) {
		prefs.putString("language", language);
		prefs.flush();
	}

	public static String getLanguage() {
		// The null check lets this be called before createPrefs, for example while the language is
		// chosen at startup.
		if (prefs != null) {
			return prefs.getString("language");
		} else {
			return null;
		}
	}

	public static void setLastGameData(String lastGameData) {
		prefs.putString("lastgamedata", lastGameData);
		prefs.flush();
	}

	public static String getLastGameData() {
		return prefs.getString("lastgamedata");
	}


	public static void setContinueGame(boolean continueGame) {
		prefs.putBoolean("continuegame", continueGame);
		prefs.flush();
	}

	public static boolean getContinueGame() {
		return prefs.getBoolean("continuegame", false);
	}

	public static void setTime(float time) {
		prefs.putFloat("time", time);
		prefs.flush();
	}

	public static float getTime() {
		// No default is passed, so libGDX returns 0 when no time has been saved.
		return prefs.getFloat("time");
	}

	public static void setTopic(String topic) {
		prefs.putString("topic", topic);
		prefs.flush();
	}

	public static String getTopic() {
		return prefs.getString("topic", Topic.NONE);
	}

	public static void setDifficulty(Difficulty difficulty) {
		// Stored as the enum's name, and getDifficulty hands back that String; callers convert it
		// back themselves.
		prefs.putString("difficulty", difficulty.toString());
		prefs.flush();
	}

	public static String getDifficulty() {
		return prefs.getString("difficulty", Difficulty.VERYEASY.toString());
	}

	public static void setScore(int score) {
		prefs.putInteger("score", score);
		prefs.flush();
	}

	public static int getScore() {
		return prefs.getInteger("score", 0);
	}

	/**
	 * Overwrites any existing values for these four keys, and each call flushes on its own.
	 */
	public static void defaultValues() {
		setLanguage(LanguagesManager.getInstance().getLanguage());
		setAdCountToMax();
		setHintCount(3);
		setSoundEnabled(true);
	}


}
