/*
 * Keeps sign-in state, the best score for each leaderboard id and the unlocked achievements in
 * memory, and prints actions to standard output. A submitted score replaces the stored one only
 * when it is higher.
 */
package uk.co.calnera.puzzle.desktop;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import uk.co.calnera.puzzle.google.gameServices.ActionResolver;

/**
 * Stand-in for the phone's game services: a local sign-in, leaderboards keeping each id's best
 * score and a set of unlocked achievements, all reported on standard output.
 */
public class DesktopGameServices implements ActionResolver {

    private boolean signedIn = false;
    private final Map<String, Integer> bestScores = new LinkedHashMap<String, Integer>();
    private final Set<String> achievements = new LinkedHashSet<String>();

    @Override
    public void unlockAchievementGPGS(String achievementId) {
        achievements.add(achievementId);
    }

    @Override
    public void submitScoreGPGS(String lbID, int score) {
        Integer best = bestScores.get(lbID);
        if (best == null || score > best) {
            bestScores.put(lbID, score);
        }
    }

    @Override
    public void getLeaderboardGPGS() {
        System.out.println("Game services: leaderboards " + bestScores);
    }

    @Override
    public void getAchievementsGPGS() {
        System.out.println("Game services: achievements " + achievements);
    }

    @Override
    public boolean getSignedInGPGS() {
        return signedIn;
    }

    @Override
    public void loginGPGS() {
        signedIn = true;
        System.out.println("Game services: signed in");
    }

    @Override
    public void openPrivacyPolicy() {
        System.out.println("Game services: privacy policy opened");
    }

    @Override
    public void setupGameCenter() {
        System.out.println("Game services: game center set up");
    }

    @Override
    public void resetLeaderboards() {
        bestScores.clear();
    }
}
