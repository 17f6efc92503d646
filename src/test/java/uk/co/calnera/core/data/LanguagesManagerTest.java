/*
 * Checks how LanguagesManager chooses its first language and that the string files agree. Each
 * test clears saved settings and the singleton first, so getInstance builds a new manager. The
 * cases cover a saved language, a system language with strings and one without. The last test
 * reads every language's properties file directly and checks that no key the game uses is missing
 * or empty.
 */
package uk.co.calnera.core.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.calnera.Headless;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.Difficulty;
import uk.co.calnera.puzzle.mws.entities.Language;
import uk.co.calnera.puzzle.mws.entities.Topic;

class LanguagesManagerTest {

    /**
     * JUnit creates a new test instance for each test, so this holds the locale from before that
     * test, which restoreLocale puts back.
     */
    private final Locale systemLocale = Locale.getDefault();

    @BeforeEach
    void setUp() {
        // Leaves no saved language and no manager, so each test's first getInstance runs the
        // constructor's choice again.
        Headless.fresh();
    }

    @AfterEach
    void restoreLocale() {
        Locale.setDefault(systemLocale);
    }

    @Test
    void startsWithTheSavedLanguage() {
        // A saved language is used even though fresh has just set English as the default locale.
        GameData.setLanguage("en");
        LanguagesManager manager = LanguagesManager.getInstance();
        // A second call returns the same object instead of reading the strings again.
        assertSame(manager, LanguagesManager.getInstance());
        assertEquals("en", manager.getLanguage());
        assertEquals("Score: ", manager.getString("score"));
        assertEquals("You have ", manager.getString("youhave"));
    }

    @Test
    void withNoSavedLanguageASystemLanguageWithoutStringsGivesEnglish() {
        // Japanese has no string table, so the constructor falls back to English.
        Locale.setDefault(new Locale("ja"));
        assertEquals("en", LanguagesManager.getInstance().getLanguage());
        assertEquals("New Game", LanguagesManager.getInstance().getString("newgame"));
    }

    @Test
    void withNoSavedLanguageASystemLanguageWithStringsIsTaken() {
        // German has a string table, so the system language is kept.
        Locale.setDefault(new Locale("de"));
        assertEquals("de", LanguagesManager.getInstance().getLanguage());
        assertEquals("Neue Partie", LanguagesManager.getInstance().getString("newgame"));
    }

    @Test
    void everyLanguageHasEveryKeyTheGameAsksFor() throws IOException {
        LanguagesManager manager = LanguagesManager.getInstance();
        for (String code : Language.getLanguages()) {
            // English is the base file without a language suffix, e.g. "de" reads
            // strings_de.properties and "en" reads strings.properties.
            String name = code.equals("en") ? "strings" : "strings_" + code;
            Properties strings = new Properties();
            // A UTF-8 reader is needed because Properties.load from a byte stream reads ISO-8859-1
            // and would garble non-Latin letters.
            strings.load(Gdx.files.internal("data/i18n/" + name + ".properties").reader("UTF-8"));
            for (String key : keys()) {
                // The empty default makes a missing key fail the same way as an empty value; the
                // message names the language and the key.
                assertFalse(strings.getProperty(key, "").isEmpty(), code + " " + key);
            }
            manager.loadLanguage(code);
            for (String key : new String[] {"score", "time", "timeleft", "youhave"}) {
                // These four labels keep a trailing space in every language.
                assertTrue(manager.getString(key).endsWith(" "), code + " " + key);
            }
        }
        // After the loop the manager holds the last listed language, so loading French also checks
        // that switching replaces the table.
        manager.loadLanguage("fr");
        assertEquals("Animaux", manager.getString("animals"));
    }

    /**
     * Topics, language names and difficulty names are looked up as keys too, so each needs a
     * string in every file.
     */
    private static List<String> keys() {
        List<String> keys = new ArrayList<>(Topic.getTopics());
        keys.addAll(Language.getLanguages());
        for (Difficulty difficulty : Difficulty.getDifficulties()) {
            keys.add(difficulty.toString());
        }
        keys.addAll(Arrays.asList("back", "continue", "gamemode", "highHint", "hints", "language", "mainmenu",
                "mediumHint", "newgame", "noletter", "privacypolicy", "score", "smallHint", "time", "timeleft",
                "title", "topic", "youhave"));
        return keys;
    }
}
