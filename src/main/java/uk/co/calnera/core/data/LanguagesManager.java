package uk.co.calnera.core.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

import uk.co.calnera.puzzle.mws.data.GameData;

/**
 * One shared holder of the string table of the current language, read from
 * data/i18n/strings*.properties; English is the fallback.
 */
public class LanguagesManager {

    private static final String STRINGS_PATH = "data/i18n/strings";
    private static final String DEFAULT_LANGUAGE = "en";

    private static LanguagesManager instance;

    private I18NBundle bundle;
    private String language;

    /**
     * Starts with the saved language, else the system language when it has a string table, else
     * English.
     */
    private LanguagesManager() {
        String startLanguage = GameData.getLanguage();
        if (startLanguage == null || startLanguage.isEmpty()) {
            startLanguage = Locale.getDefault().getLanguage();
            // The system language is taken only when its own strings file exists; otherwise
            // English, whose strings are in the base file.
            if (!Gdx.files.internal(STRINGS_PATH + "_" + startLanguage + ".properties").exists()) {
                startLanguage = DEFAULT_LANGUAGE;
            }
        }
        loadLanguage(startLanguage);
    }

    public static LanguagesManager getInstance() {
        // Built on first use, which needs Gdx.files and the saved game data to be ready by then.
        if (instance == null) {
            instance = new LanguagesManager();
        }
        return instance;
    }

    public void loadLanguage(String language) {
        FileHandle baseFile = Gdx.files.internal(STRINGS_PATH);
        // I18NBundle falls back to the base strings.properties for keys or languages that have no
        // file of their own.
        bundle = I18NBundle.createBundle(baseFile, new Locale(language));
        this.language = language;
    }

    public String getString(String key) {
        return bundle.get(key);
    }

    public String getLanguage() {
        return language;
    }
}
