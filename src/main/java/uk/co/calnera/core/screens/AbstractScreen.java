package uk.co.calnera.core.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import uk.co.calnera.core.settings.AppSettings;

/**
 * Base of the game's screens: holds the game, a scene2d stage in the world units of AppSettings
 * and the seconds this screen has run.
 */
public abstract class AbstractScreen {

    private final Game game;
    private final Stage stage;

    /**
     * Seconds this screen has been rendered; PlayScreen sets it from the saved time on resume.
     */
    public float SECONDS_TIME = 0;

    public AbstractScreen(Game game, String screenName) {
        this.game = game;
        stage = new Stage(new StretchViewport(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT));
        // Fits the viewport to the current window at once; true centres the camera, so world 0,0
        // is the bottom-left corner.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    public Game getGame() {
        return game;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * Called last in a screen's draw: advances the clock, then acts and draws the stage.
     */
    public void render(float delta) {
        // The clock moves before the stage acts, so actions see a time that includes this frame.
        SECONDS_TIME += delta;
        stage.act(delta);
        stage.draw();
    }

    /**
     * Formats seconds as "MM:SS", e.g. 75.4 gives "01:15".
     */
    public static String getScreenTimeMMSS(float seconds) {
        // Truncates toward zero, and minutes are not capped: 3600 seconds gives "60:00".
        int wholeSeconds = (int) seconds;
        return String.format("%02d:%02d", wholeSeconds / 60, wholeSeconds % 60);
    }
}
