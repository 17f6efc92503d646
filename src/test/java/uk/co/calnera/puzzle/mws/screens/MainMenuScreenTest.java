/*
 * Drives the real main menu of a game started headlessly. Buttons are found by their text, or by
 * reading a private field by name, and then tapped. Frames are advanced so that menus have time to
 * open. Results are read back from GameData, from the text that the desktop services print, and
 * from the game saved when the next PlayScreen starts. PlayScreenTest.savedGame is used to learn
 * the words and grid size of that next puzzle.
 */
package uk.co.calnera.puzzle.mws.screens;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uk.co.calnera.Headless.button;
import static uk.co.calnera.Headless.frame;
import static uk.co.calnera.Headless.printed;
import static uk.co.calnera.Headless.tap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.calnera.Headless;
import uk.co.calnera.core.data.LanguagesManager;
import uk.co.calnera.puzzle.android.WordSnakeGame;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.menu.MainScreenTopicSelectionMenu;

class MainMenuScreenTest {

    private WordSnakeGame game;
    private MainMenuScreen menu;

    @BeforeEach
    void start() {
        // Each test starts its own game and takes the main menu as the current screen; one short
        // frame runs before any tap.
        game = Headless.startGame();
        menu = (MainMenuScreen) game.getScreen();
        frame(game, 0.1f);
    }

    /**
     * Taps the selector whose label shows the current choice, then gives the menu 0.6 seconds of
     * frames before its items are tapped.
     */
    private void open(String selector) {
        tap(menu, button(menu, selector));
        frame(game, 0.6f);
    }

    @Test
    void topicChoiceIsSavedAndShownAndEscClosesAnOpenMenu() {
        // "All Words" is the label of the default topic.
        open("All Words");
        MainScreenTopicSelectionMenu topics = Headless.field(menu, "topicSelectionMenu");
        assertTrue(topics.isActive());
        tap(menu, button(menu, "Animals"));
        assertEquals("animals", GameData.getTopic());
        assertFalse(topics.isActive());
        // After the choice, the chosen name is expected on two buttons: the selector showing it
        // and the item in the menu.
        assertEquals(2, Headless.buttons(menu, "Animals", null).size());

        open("Animals");
        // ESCAPE with a menu open closes only that menu; the identity check shows that the main
        // menu screen stays current.
        Headless.key(Input.Keys.ESCAPE);
        assertFalse(topics.isActive());
        assertTrue(game.getScreen() == menu);
    }

    @Test
    void languageChoiceIsSavedRebuildsTheMenusAndTheNextPuzzleUsesItsWords() throws Exception {
        // The topic is set first so that the German puzzle started later draws its words from the
        // animals list.
        GameData.setTopic("animals");
        open("English");
        tap(menu, button(menu, "German"));
        assertEquals("de", GameData.getLanguage());
        assertEquals("de", LanguagesManager.getInstance().getLanguage());
        // the selectors, the buttons and the rebuilt menus speak German
        assertEquals(2, Headless.buttons(menu, "Deutsch", null).size());
        assertEquals(2, Headless.buttons(menu, "Tiere", null).size());
        assertEquals(2, Headless.buttons(menu, "Sehr leicht", null).size());
        frame(game, 0.6f);

        // "Neue Partie" is the German label of New Game.
        tap(menu, button(menu, "Neue Partie"));
        frame(game, 0.1f);
        // The file is upper-cased with the German locale, so that every saved word, checked with
        // contains against the whole text, can match its line.
        String animals = Gdx.files.internal("data/words/de/animals.txt").readString("UTF-8").toUpperCase(Locale.GERMAN);
        for (String word : PlayScreenTest.savedGame().getWordsMap().keySet()) {
            assertTrue(animals.contains(word), word);
        }
    }

    @Test
    void difficultyChoiceSetsTheGridAndWordCountOfTheNextPuzzle() {
        open("Very Easy");
        // HARD is expected to give the next puzzle 8 rows and at most 21 words.
        tap(menu, button(menu, "Hard"));
        assertEquals("HARD", GameData.getDifficulty());
        assertEquals(2, Headless.buttons(menu, "Hard", null).size());

        tap(menu, button(menu, "New Game"));
        frame(game, 0.1f);
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertEquals(8, PlayScreenTest.savedGame().getPuzzle().getRows());
        assertTrue(PlayScreenTest.savedGame().getWordsMap().size() <= 21);
    }

    @Test
    void settingsOpensThePrivacyPolicy() {
        tap(menu, Headless.field(menu, "settingButton"));
        frame(game, 0.6f);
        // Reading printed here discards earlier output, so the next read sees only what the tap
        // printed.
        printed();
        tap(menu, button(menu, "Privacy Policy"));
        assertTrue(printed().contains("privacy policy opened"));
        tap(menu, Headless.field(menu, "settingButton"));
        frame(game, 0.6f);
        tap(menu, button(menu, "Back"));
        assertFalse(Headless.<uk.co.calnera.puzzle.mws.menu.MainScreenSettingsMenu>field(menu, "settingsMenu").isActive());
    }

    @Test
    void leaderboardSignsInFirstThenSendsTheTotalAndShowsTheBoard() {
        GameData.setScore(12);
        TextButton leaderboard = Headless.field(menu, "leaderboardButton");
        printed();
        // The first tap only signs in; nothing about leaderboards is printed yet.
        tap(menu, leaderboard);
        String first = printed();
        assertTrue(first.contains("signed in"));
        assertFalse(first.contains("leaderboards"));
        tap(menu, leaderboard);
        // The second tap submits the score of 12 and prints the desktop services' map of best
        // scores, which holds 12 for the one leaderboard id.
        assertTrue(printed().contains("leaderboards {CgkI1prE5IIMEAIQAA=12}"));
    }

    @Test
    void storeShowsTheHintCountAndBuysOnlyWhenPaid() {
        tap(menu, Headless.field(menu, "storeButton"));
        frame(game, 0.6f);
        Label message = Headless.field(Headless.field(menu, "hintMenu"), "messageLabel");
        // A new game starts with 3 hints; an unpaid purchase leaves that count unchanged.
        assertEquals("You have 3 hints", message.getText().toString());
        List<TextButton> buy = Headless.buttons(menu, null, Assets.buyBtn);
        assertEquals(3, buy.size());
        // The billing stub is unpaid at first, so the first buy is refused and prints its item id.
        tap(menu, buy.get(0));
        assertEquals(3, GameData.getHintCount());
        assertTrue(printed().contains("uk.co.calnera.puzzle.wordsnake.hint5 refused"));

        Headless.admob.setPaid(true);
        tap(menu, Headless.field(menu, "storeButton"));
        frame(game, 0.6f);
        // The buy list found earlier is reused after reopening the store, so this expects the same
        // button objects to be shown again. The second button adds 10 hints, taking 3 to 13.
        tap(menu, buy.get(1));
        assertEquals(13, GameData.getHintCount());
    }
}
