/*
 * Plays real rounds on the PlayScreen: each test starts the game headlessly, sets the topic to
 * animals and taps New Game. Touches and drags are simulated at the centres of Grid cells. The
 * game that GameData saves as a string is read through savedGame, both to learn where the
 * generator placed each word and to check what a move changed. Static GameData values and
 * PlayScreen.gameMode carry over between screens, so tests set the values they need, and the blitz
 * test restores the mode when it is done.
 */
package uk.co.calnera.puzzle.mws.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.calnera.Headless.button;
import static uk.co.calnera.Headless.field;
import static uk.co.calnera.Headless.frame;
import static uk.co.calnera.Headless.printed;
import static uk.co.calnera.Headless.tap;
import static uk.co.calnera.Headless.touch;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.calnera.Headless;
import uk.co.calnera.puzzle.android.WordSnakeGame;
import uk.co.calnera.puzzle.generator.CellIndex;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.Cell;
import uk.co.calnera.puzzle.mws.entities.Grid;
import uk.co.calnera.puzzle.mws.entities.Label;
import uk.co.calnera.puzzle.mws.entities.LastGameData;
import uk.co.calnera.puzzle.mws.menu.PlayScreenBackMenu;
import uk.co.calnera.puzzle.mws.menu.PlayScreenHintMenu;
import uk.co.calnera.puzzle.mws.menu.PlayScreenLevelEndMenu;
import uk.co.calnera.puzzle.mws.util.FileUtil;

class PlayScreenTest {

    private WordSnakeGame game;
    private PlayScreen play;

    /**
     * Reads the last saved game back from its string form. Any failure, including a string that
     * cannot be read, is rethrown as an unchecked IllegalStateException, so callers need no throws
     * clause.
     */
    static LastGameData savedGame() {
        try {
            return (LastGameData) FileUtil.fromString(GameData.getLastGameData());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @BeforeEach
    void start() {
        game = Headless.startGame();
        GameData.setTopic("animals");
        newGame();
    }

    /**
     * Expects the main menu to be current. It runs one frame there before tapping New Game and one
     * on the new PlayScreen after.
     */
    private void newGame() {
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();
        frame(game, 0.1f);
        tap(menu, button(menu, "New Game"));
        play = (PlayScreen) game.getScreen();
        frame(game, 0.1f);
    }

    /**
     * Leaves through the back menu (its Main Menu button is added after the level end menu's).
     */
    private void leave() {
        Headless.key(Input.Keys.ESCAPE);
        tap(play, Headless.buttons(play, "Main Menu", null).get(1));
    }

    /**
     * The row index selects the outer array and the column index the inner one.
     */
    private Vector2 center(CellIndex index) {
        Grid grid = field(play, "grid");
        return grid.getCells()[index.rowIndex][index.columnIndex].getCenterPos();
    }

    /**
     * Drags across the cells of a word, as placed by the generator.
     */
    private void dragWord(String word) {
        // Takes the word's cells in the order the generator placed them.
        List<CellIndex> cells = savedGame().getPuzzle().getCellIndexes(word);
        Vector2 start = center(cells.get(0));
        // The finger goes down on the first cell, moves through each later cell in turn, and is
        // lifted at the first cell's position; the tests still expect the word to count as found.
        touch(play, start.x, start.y, true, false);
        for (int i = 1; i < cells.size(); i++) {
            Vector2 next = center(cells.get(i));
            Headless.drag(play, next.x, next.y);
        }
        touch(play, start.x, start.y, false, true);
    }

    @Test
    void findingAWordMakesABarAndSavesTheGame() {
        // Uses the first word not yet found.
        String word = savedGame().getRemainingWords().get(0);
        dragWord(word);
        LastGameData saved = savedGame();
        assertTrue(saved.getWordsMap().get(word));
        assertEquals(1, saved.getBars().size());
        assertFalse(saved.getRemainingWords().contains(word));
        assertTrue(GameData.getContinueGame());
    }

    @Test
    void aLetterThatStartsNoWordShowsNoLetterAndFindsNothing() {
        Grid grid = field(play, "grid");
        List<String> words = savedGame().getRemainingWords();
        Cell stray = null;
        // Keeps the last cell, in row order, whose letter starts none of the remaining words; the
        // test relies on at least one such cell existing.
        for (Cell[] row : grid.getCells()) {
            for (Cell cell : row) {
                boolean starts = false;
                for (String word : words) {
                    starts |= word.charAt(0) == cell.getCharacter();
                }
                if (!starts) {
                    stray = cell;
                }
            }
        }
        touch(play, stray.getCenterPos().x, stray.getCenterPos().y, true, false);
        frame(game, 0.1f);
        // activeWord holds the message shown for the touched letter.
        assertEquals("No word starts with this letter", field(play, "activeWord"));
        touch(play, stray.getCenterPos().x, stray.getCenterPos().y, false, true);
        assertEquals(0, savedGame().getBars().size());
        assertFalse(savedGame().getWordsMap().containsValue(true));
    }

    @Test
    void findingEveryWordEndsTheLevelAndAddsTheScore() {
        // Starting at 5 makes the added score visible: with four words, 5 becomes 9.
        GameData.setScore(5);
        List<String> words = savedGame().getRemainingWords();
        for (String word : words) {
            dragWord(word);
        }
        frame(game, 0.1f);
        PlayScreenLevelEndMenu end = field(play, "levelEndMenu");
        assertTrue(end.isActive());
        // VERYEASY is the difficulty at index 1, so each word scores 1
        assertEquals(words.size(), play.getGameScore());
        assertEquals(5 + words.size(), GameData.getScore());
        assertFalse(GameData.getContinueGame());
        // the topic, score and time lines stand one under the other
        Label title = field(end, "messageLabel");
        Label score = field(end, "scoreLabel");
        Label time = field(end, "timeLabel");
        assertTrue(title.getY() - score.getY() >= score.getHeight());
        assertTrue(score.getY() - time.getY() >= time.getHeight());
        // the title's own black is not left on the font that other text shares
        assertEquals(Color.WHITE, Assets.font.getColor());

        // The level end menu's New Game button comes first among the "New Game" buttons; tapping
        // it makes a different PlayScreen current.
        tap(play, Headless.buttons(play, "New Game", null).get(0));
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertNotEquals(play, game.getScreen());
    }

    @Test
    void continueResumesTheSavedGameAndIsInertWithoutOne() {
        String word = savedGame().getRemainingWords().get(0);
        dragWord(word);
        // About 2.6 seconds pass before leaving, so the resumed timePassed is expected to be at
        // least 2.
        frame(game, 2.5f);
        frame(game, 0.1f);
        // The grid is kept before leaving, so the resumed puzzle can be compared with it cell by
        // cell.
        char[][] grid = savedGame().getPuzzle().getPuzzle();
        leave();
        MainMenuScreen menu = (MainMenuScreen) game.getScreen();
        frame(game, 0.1f);
        tap(menu, button(menu, "Continue"));
        play = (PlayScreen) game.getScreen();
        frame(game, 0.1f);
        LastGameData saved = savedGame();
        assertTrue(java.util.Arrays.deepEquals(grid, saved.getPuzzle().getPuzzle()));
        assertEquals(1, saved.getBars().size());
        assertTrue(saved.getWordsMap().get(word));
        assertTrue(play.timePassed >= 2f);

        // After a new headless start, no game is continued: tapping Continue leaves the main menu
        // as the current screen.
        game = Headless.startGame();
        menu = (MainMenuScreen) game.getScreen();
        frame(game, 0.1f);
        tap(menu, button(menu, "Continue"));
        assertSame(menu, game.getScreen());

        // a saved game that cannot be read gives way to a new one
        GameData.setLastGameData("not a saved game");
        GameData.setContinueGame(true);
        // A new MainMenuScreen is made and set after the flags are changed, then Continue is
        // tapped on it.
        menu = new MainMenuScreen(game, "Main Menu Screen");
        game.setScreen(menu);
        frame(game, 0.1f);
        tap(menu, button(menu, "Continue"));
        frame(game, 0.1f);
        saved = savedGame();
        assertTrue(saved.getBars().isEmpty());
        // In the fresh game nothing is found yet, so the words in the map are exactly the
        // remaining words.
        assertEquals(saved.getWordsMap().keySet(), new java.util.HashSet<>(saved.getRemainingWords()));
    }

    @Test
    void hintSpendsOneShowsTheCellsInOrderAndReplaysFree() {
        // The hint button is the field named resetBtn. Using it takes the hint count from 3 to 2.
        Actor hint = field(play, "resetBtn");
        tap(play, hint);
        assertEquals(2, GameData.getHintCount());
        // The hint is for the first remaining word; each 0.7-second frame is expected to reveal
        // one more of its cells.
        List<CellIndex> cells = savedGame().getPuzzle().getCellIndexes(savedGame().getRemainingWords().get(0));
        Grid grid = field(play, "grid");
        for (int shown = 1; shown <= cells.size(); shown++) {
            frame(game, 0.7f);
            // a path may pass over one of its own cells twice: a cell is lit once any of its steps is shown
            for (CellIndex index : cells) {
                boolean reached = false;
                for (CellIndex step : cells.subList(0, shown)) {
                    reached |= step.rowIndex == index.rowIndex && step.columnIndex == index.columnIndex;
                }
                assertEquals(reached, grid.getCells()[index.rowIndex][index.columnIndex].isHintActive());
            }
        }
        // the see-through hint cells leave the rest of the frame opaque
        assertEquals(1f, Headless.<SpriteBatch>field(play, "batch").getColor().a);
        // Asking again for the hint already shown costs nothing, so the count stays at 2.
        tap(play, hint);
        assertEquals(2, GameData.getHintCount());
    }

    @Test
    void withNoHintsTheStoreOpensAndBuysOnlyWhenPaid() {
        GameData.setHintCount(0);
        // With no hints left, the tap opens the store instead of giving a hint. An unpaid buy
        // closes the store and leaves the count at 0.
        tap(play, field(play, "resetBtn"));
        PlayScreenHintMenu store = field(play, "hintMenu");
        assertTrue(store.isActive());
        frame(game, 0.1f);
        tap(play, Headless.buttons(play, null, Assets.buyBtn).get(0));
        assertFalse(store.isActive());
        assertEquals(0, GameData.getHintCount());

        Headless.admob.setPaid(true);
        tap(play, field(play, "resetBtn"));
        frame(game, 0.1f);
        // Once purchases are paid, the third buy button adds 20 hints, taking 0 to 20.
        tap(play, Headless.buttons(play, null, Assets.buyBtn).get(2));
        frame(game, 0.1f);
        assertEquals(20, GameData.getHintCount());
    }

    @Test
    void soundTogglesAndTheBackMenuContinuesOrLeaves() {
        Actor sound = field(play, "soundBtn");
        // Each tap flips the saved sound setting.
        tap(play, sound);
        assertFalse(GameData.getSoundEnabled());
        tap(play, sound);
        assertTrue(GameData.getSoundEnabled());

        PlayScreenBackMenu back = field(play, "backMenu");
        Headless.key(Input.Keys.ESCAPE);
        assertTrue(back.isActive());
        tap(play, button(play, "Continue"));
        assertFalse(back.isActive());
        // The back button opens the same back menu that ESCAPE does.
        tap(play, field(play, "backBtn"));
        assertTrue(back.isActive());
        tap(play, Headless.buttons(play, "Main Menu", null).get(1));
        assertTrue(game.getScreen() instanceof MainMenuScreen);
    }

    @Test
    void anInterstitialIsShownWhenThePlayCountReachesAdCount() {
        // the first game after the first launch has shown one and reset the count
        assertEquals(0, GameData.getAdCount());
        // After i rounds of leaving and starting a new game, the count is expected to equal i with
        // no interstitial printed. The next round shows one and resets the count to 0.
        for (int i = 1; i < GameData.AD_COUNT; i++) {
            leave();
            // Discards earlier output, so only this round's new game is checked for an
            // interstitial.
            printed();
            newGame();
            assertEquals(i, GameData.getAdCount());
            assertFalse(printed().contains("interstitial"));
        }
        leave();
        newGame();
        assertTrue(printed().contains("interstitial"));
        assertEquals(0, GameData.getAdCount());
    }

    @Test
    void blitzCountsDownAndEndsAtZero() {
        // gameMode is static, so the finally block puts back Normal for the tests that follow.
        PlayScreen.gameMode = PlayScreen.Mode.Blitz;
        try {
            leave();
            newGame();
            // After a 10-second frame, 29 seconds are expected to remain and the game to be still
            // continuable. The further 25 seconds plus a short frame take the time to zero or
            // below, which ends the game, clears the continue flag and sets the state to
            // GAME_OVER.
            frame(game, 10f);
            assertEquals(29, play.timeLeft);
            assertTrue(GameData.getContinueGame());
            frame(game, 25f);
            frame(game, 0.1f);
            assertTrue(play.timeLeft <= 0);
            assertFalse(GameData.getContinueGame());
            assertEquals(PlayScreen.GAME_OVER, play.state);
        } finally {
            PlayScreen.gameMode = PlayScreen.Mode.Normal;
        }
    }
}
