/*
 * Holds a leaderboard id and score pair, and offers static helpers that pick the platform's
 * leaderboard id and pass scores and Game Center setup to the ActionResolver held by
 * WordSnakeGame. Both resolver calls are skipped when no resolver is set.
 */
package uk.co.calnera.puzzle.google.gameServices;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

import uk.co.calnera.puzzle.android.WordSnakeGame;

public class Leaderboards
{
	private String ID;
	private int score;
	
	private static Map<Integer, String> achievements = new HashMap<Integer, String>();
	
	public Leaderboards(String ID, int score)
	{
		this.ID = ID;
		this.score = score;
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String id) {
		this.ID = id;
	}
	
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	
	/* Game Center leaderboard id on iOS, Google Play Games id everywhere else */
	public static String getLeaderboardID() {
		if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			return "word_search_snake_score_id_1";
		}
		return "CgkI1prE5IIMEAIQAA";
	}
	public static void updateScore(int stage) {
		// Stages of zero or below are never submitted; stage 7 is sent as a score of 7.
		if (stage > 0) {			
			final ActionResolver actionResolver = WordSnakeGame.getActionResolver();
			
			String leaderboardName = getLeaderboardID();
			
			// Submission needs a signed-in player; otherwise the score is dropped here, not kept
			// for later.
			if (actionResolver != null && actionResolver.getSignedInGPGS()) {
				try
				{
					actionResolver.submitScoreGPGS(leaderboardName, stage);
				} 
				catch (Exception e)
				{
					// A failing submit is only logged, so the game keeps running.
					Gdx.app.log("GPGS", e.getMessage());
				}
								
			}
		}
	}
	
	/* Sets up Game Center and signs in */
	public static void setupGameCenter() {
		final ActionResolver actionResolver = WordSnakeGame.getActionResolver();
		if (actionResolver != null) {
			// Game Center setup is called before the login request.
			actionResolver.setupGameCenter();
			actionResolver.loginGPGS();
		}
	}

	
	
}
