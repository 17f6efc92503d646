package uk.co.calnera.puzzle.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import uk.co.calnera.puzzle.android.WordSnakeGame;

/**
 * Starts the game in a portrait desktop window, 480x800 unless a width and height are given,
 * with the desktop stand-ins for the phone's ads, billing and game services.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        // Both are set before the game is created, as Headless.startGame also does.
        WordSnakeGame.setAdmob(new DesktopAdmob());
        WordSnakeGame.setActionResolver(new DesktopGameServices());

        int width = 480;
        int height = 800;
        // Only exactly two arguments change the size; each must be a whole number or parseInt
        // throws.
        if (args.length == 2) {
            width = Integer.parseInt(args[0]);
            height = Integer.parseInt(args[1]);
        }

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Word Snake");
        config.setWindowedMode(width, height);
        // The size given here stays the window size for the whole run.
        config.setResizable(false);
        new Lwjgl3Application(new WordSnakeGame(), config);
    }
}
