/*
 * Supplies the letters used to fill empty grid cells, chosen by the game's language code, and
 * measures the widest of them in the game font.
 */
package uk.co.calnera.puzzle.generator;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.HashMap;
import java.util.Map;

import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;

public class Alphabet {

    /**
     * Keyed by language code; each value holds that language's uppercase letters.
     */
    private static Map<String, String> alphabets = new HashMap<String, String>();
    private static final String DEFAULT_LANGUAGE = "en";

    static {
        alphabets.put("en", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        alphabets.put("es", "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ");
        alphabets.put("fr", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        alphabets.put("de", "AÄBCDEFGHIJKLMNOÖPQRSßTUÜVWXYZ");
        alphabets.put("it", "ABCDEFGHILMNOPQRSTUVZ");
        alphabets.put("pt", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        alphabets.put("ru", "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ");
        alphabets.put("pl", "AĄBCĆDEĘFGHIJKLŁMNŃOÓPRSŚTUWYZŹŻ");
        alphabets.put("tr", "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ");
    }

    public static char[] getAlphabet() {
        String language = GameData.getLanguage();
        String alphabet = alphabets.get(language);
        // Any code not in the map, null included, falls back to English.
        if (alphabet == null) {
            alphabet = alphabets.get(DEFAULT_LANGUAGE);
        }
        return alphabet.toCharArray();
    }

    public static float charMaxWidth() {

        float maxWidth = 0;

        char[] alphabet = getAlphabet();

        // Each letter is laid out alone in Assets.font, which must already be loaded, and the
        // largest width wins.
        for (char c : alphabet) {
            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(Assets.font, String.valueOf(c));
            if (glyphLayout.width > maxWidth) {
                maxWidth = glyphLayout.width;
            }
        }

        return maxWidth;
    }
}
