/*
 * Each test starts from a fresh headless state and sets values through GameData, then reads them
 * back both from the selection helpers and from GameData itself. This checks that a fallback
 * choice is also written back.
 */
package uk.co.calnera.puzzle.mws.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.calnera.Headless;
import uk.co.calnera.puzzle.google.gameServices.HintItems;
import uk.co.calnera.puzzle.mws.data.GameData;

/**
 * The saved choices of language, topic and difficulty, with their fallbacks, and bought hints.
 */
class SelectionTest {

    @BeforeEach
    void setUp() {
        Headless.fresh();
    }

    @Test
    void languageFallsBackToEnglishAndSavesIt() {
        // "fr" is kept as it is, while "ru" is not, so the selection falls back to "en" and
        // GameData is then expected to hold "en" as well.
        GameData.setLanguage("fr");
        assertEquals("fr", Language.getSelectedLanguage());
        GameData.setLanguage("ru");
        assertEquals("en", Language.getSelectedLanguage());
        assertEquals("en", GameData.getLanguage());
        assertEquals(13, Language.getLanguages().size());
    }

    @Test
    void topicNoneBecomesAllWordsAndIsSaved() {
        // No topic has been set after the fresh start, yet "allwords" is reported and is then also
        // found stored in GameData.
        assertEquals("allwords", Topic.getSelectedTopic());
        assertEquals("allwords", GameData.getTopic());
        GameData.setTopic("music");
        assertEquals("music", Topic.getSelectedTopic());
        assertEquals(19, Topic.getTopics().size());
    }

    @Test
    void difficultyNoneBecomesVeryEasyAndIsSaved() {
        // NONE is replaced by VERYEASY both in what is reported and in what is stored.
        GameData.setDifficulty(Difficulty.NONE);
        assertEquals("VERYEASY", Difficulty.getSelectedDifficulty());
        assertEquals("VERYEASY", GameData.getDifficulty());
        GameData.setDifficulty(Difficulty.INSANE);
        assertEquals("INSANE", Difficulty.getSelectedDifficulty());
        assertEquals(6, Difficulty.getDifficulties().size());
    }

    @Test
    void boughtItemsAddTheirHints() {
        // Together the four items add 85 hints, so a count of 3 becomes 88.
        GameData.setHintCount(3);
        HintItems.updateHintCount(HintItems.ITEM_HINT_5);
        HintItems.updateHintCount(HintItems.ITEM_HINT_10);
        HintItems.updateHintCount(HintItems.ITEM_HINT_20);
        HintItems.updateHintCount(HintItems.ITEM_HINT_50);
        assertEquals(88, GameData.getHintCount());
        // An id that matches none of the items leaves the count unchanged at 88.
        HintItems.updateHintCount("uk.co.calnera.puzzle.wordsnake.hint500");
        assertEquals(88, GameData.getHintCount());
    }
}
