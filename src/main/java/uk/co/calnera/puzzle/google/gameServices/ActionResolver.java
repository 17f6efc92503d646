/*
 * Declares the platform calls the game uses for achievements, leaderboards, sign-in, Game Center
 * setup and the privacy policy.
 */
package uk.co.calnera.puzzle.google.gameServices;

public interface ActionResolver {
	
	void unlockAchievementGPGS(String achievementId);
	void submitScoreGPGS(String lbID, int score);
	void getLeaderboardGPGS();
	void getAchievementsGPGS();
	boolean getSignedInGPGS();
	void loginGPGS();
	void openPrivacyPolicy();
	void setupGameCenter();
	void resetLeaderboards();
}
