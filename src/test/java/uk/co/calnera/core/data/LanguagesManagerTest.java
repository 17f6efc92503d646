package uk.co.calnera.core.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.calnera.Headless;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.Difficulty;
import uk.co.calnera.puzzle.mws.entities.Language;
import uk.co.calnera.puzzle.mws.entities.Topic;

class LanguagesManagerTest {

    private final Locale systemLocale = Locale.getDefault();

    @BeforeEach
    void setUp() {
        Headless.fresh();
    }

    @AfterEach
    void restoreLocale() {
        Locale.setDefault(systemLocale);
    }

    @Test
    void startsWithTheSavedLanguage() {
        GameData.setLanguage("en");
        LanguagesManager manager = LanguagesManager.getInstance();
        assertSame(manager, LanguagesManager.getInstance());
        assertEquals("en", manager.getLanguage());
        assertEquals("Score: ", manager.getString("score"));
        assertEquals("You have ", manager.getString("youhave"));
    }

    @Test
    void withNoSavedLanguageASystemLanguageWithoutStringsGivesEnglish() {
        Locale.setDefault(new Locale("ja"));
        assertEquals("en", LanguagesManager.getInstance().getLanguage());
        assertEquals("New Game", LanguagesManager.getInstance().getString("newgame"));
    }

    @Test
    void everyKeyTheGameAsksForHasAnEnglishString() {
        LanguagesManager manager = LanguagesManager.getInstance();
        manager.loadLanguage("en");
        for (String topic : Topic.getTopics()) {
            manager.getString(topic);
        }
        for (String language : Language.getLanguages()) {
            manager.getString(language);
        }
        for (Difficulty difficulty : Difficulty.getDifficulties()) {
            manager.getString(difficulty.toString());
        }
        for (String key : new String[] {"back", "continue", "gamemode", "highHint", "hints", "language", "mainmenu",
                "mediumHint", "newgame", "noletter", "privacypolicy", "score", "smallHint", "time", "timeleft",
                "title", "topic", "youhave"}) {
            manager.getString(key);
        }
        assertEquals("Animals", manager.getString("animals"));
    }
}
