/*
 * Starts WordSnakeGame on the headless backend and checks what create sets up. The first test
 * checks a first launch: the saved defaults, the chosen language, the fonts, sounds and art, and
 * the main menu. A second create keeps what was saved. The second test uses a larger window and
 * checks that the HD world size, art and font are chosen, then resets the shared static state.
 */
package uk.co.calnera.puzzle.android;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import uk.co.calnera.Headless;
import uk.co.calnera.core.data.LanguagesManager;
import uk.co.calnera.core.data.SettingsManager;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.puzzle.desktop.DesktopAdmob;
import uk.co.calnera.puzzle.desktop.DesktopGameServices;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;

class WordSnakeGameTest {

    @Test
    void firstStartSetsDefaultsLoadsAssetsAndShowsTheMainMenu() {
        // Clears both preference files, so this create is a first launch.
        Headless.fresh();
        WordSnakeGame.setAdmob(new DesktopAdmob());
        WordSnakeGame.setActionResolver(new DesktopGameServices());
        WordSnakeGame game = new WordSnakeGame();
        // create is called directly, as the headless application's own listener is empty.
        game.create();

        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertFalse(SettingsManager.isFirstLaunch());
        // Defaults written on first launch: 3 hints, sound on, the ad count at GameData.AD_COUNT.
        assertEquals(3, GameData.getHintCount());
        assertTrue(GameData.getSoundEnabled());
        assertEquals(GameData.AD_COUNT, GameData.getAdCount());
        assertEquals(LanguagesManager.getInstance().getLanguage(), GameData.getLanguage());
        // The loaded font must have a glyph for a non-ASCII letter, not only for plain Latin ones.
        assertNotNull(Assets.font.getData().getGlyph('Ż'));
        assertNotNull(Assets.soundLevelEnd);
        assertEquals(32, Assets.letterCell.getWidth());
        // One frame is drawn to show that rendering runs against the mocked GL.
        game.render();

        // a second start keeps the saved values
        GameData.setHintCount(7);
        // No fresh call here, so the saved 7 hints must survive a second first-launch check.
        new WordSnakeGame().create();
        assertEquals(7, GameData.getHintCount());
    }

    @Test
    void screensOfAtLeast640x960PickTheHdViewportArtAndFont() {
        // 720x1280 is at least 640x960, so the larger world size and art are expected.
        Headless.window.width = 720;
        Headless.window.height = 1280;
        try {
            WordSnakeGame game = Headless.startGame();
            assertTrue(AppSettings.isHD());
            assertEquals(640, AppSettings.WORLD_WIDTH);
            assertEquals(960, AppSettings.WORLD_HEIGHT);
            assertEquals(64, Assets.letterCell.getWidth());
            assertTrue(Assets.font.getLineHeight() > 50);
            game.render();
        } finally {
            // AppSettings and the window are static and shared by later tests, so they are put
            // back even when an assertion fails.
            AppSettings.viewportRatio = 1;
            Headless.window.width = 480;
            Headless.window.height = 800;
        }
    }
}
