/*
 * Checks that a LastGameData holding a generated puzzle, a game mode, a found-word map, a topic, a
 * blitz timeout, the remaining words and one bar of two sprites comes back intact after
 * FileUtil.toString and FileUtil.fromString. Before building anything, the test starts a fresh
 * headless setup, sets the language and replaces both Assets textures with small blank ones. The
 * restored sprites are then expected to point at those same texture objects, not at copies of
 * them.
 */
package uk.co.calnera.puzzle.mws.entities;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import uk.co.calnera.Headless;
import uk.co.calnera.puzzle.generator.WordSearchPuzzle;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.screens.PlayScreen;
import uk.co.calnera.puzzle.mws.util.FileUtil;

class SavedGameTest {

    @Test
    void savedGameWithItsBarsSurvivesFileUtil() throws Exception {
        Headless.fresh();
        GameData.setLanguage("en");
        // These fields must be set before the sprites are made and saved, because the restored
        // sprites are checked with assertSame against the current Assets textures.
        Assets.shapeHalfCircle = new Texture(new Pixmap(2, 2, Pixmap.Format.RGBA8888));
        Assets.shapeRectangle = new Texture(new Pixmap(2, 2, Pixmap.Format.RGBA8888));

        Sprite cap = new Sprite(Assets.shapeHalfCircle);
        cap.setPosition(10, 20);
        cap.setSize(24, 24);
        cap.setOrigin(12, 12);
        // The origin 12,12 is the centre of the 24 by 24 cap, and rotating from 0 by 45 leaves a
        // rotation of 45; both values are expected back after the round trip.
        cap.rotate(45);
        Sprite link = new Sprite(Assets.shapeRectangle);
        link.setPosition(30, 40);
        link.setSize(50, 24);
        Bar bar = new Bar();
        bar.sprites.addAll(Arrays.asList(cap, link));

        WordSearchPuzzle puzzle = new WordSearchPuzzle(new ArrayList<>(Arrays.asList("SNAKE", "OWL")), 5, 5, false);
        // SNAKE maps to true and OWL to false, so the map equality check after restoring needs
        // both the true and the false value to survive.
        Map<String, Boolean> found = new HashMap<>();
        found.put("SNAKE", true);
        found.put("OWL", false);
        LastGameData saved = new LastGameData();
        saved.setPuzzle(puzzle);
        saved.setGameMode(PlayScreen.Mode.Blitz);
        saved.setBars(Arrays.asList(bar));
        saved.setWordsMap(found);
        saved.setTopic("animals");
        saved.setBlitzTimeout(30);
        saved.setRemainingWords(new ArrayList<>(Arrays.asList("OWL")));

        // Round-trips through a String; the cast assumes fromString gives back the same class that
        // toString was given.
        LastGameData restored = (LastGameData) FileUtil.fromString(FileUtil.toString(saved));

        assertArrayEquals(puzzle.getPuzzle(), restored.getPuzzle().getPuzzle());
        // SNAKE has five letters, so get(4) is the cell of its last letter; comparing its row
        // checks that the cell indexes survive as well as the letter grid.
        assertEquals(puzzle.getCellIndexes("SNAKE").get(4).rowIndex, restored.getPuzzle().getCellIndexes("SNAKE").get(4).rowIndex);
        assertEquals(PlayScreen.Mode.Blitz, restored.getGameMode());
        assertEquals(found, restored.getWordsMap());
        assertEquals("animals", restored.getTopic());
        assertEquals(30, restored.getBlitzTimeout());
        assertEquals(Arrays.asList("OWL"), restored.getRemainingWords());

        List<Bar> bars = restored.getBars();
        assertEquals(1, bars.size());
        Sprite restoredCap = bars.get(0).sprites.get(0);
        Sprite restoredLink = bars.get(0).sprites.get(1);
        assertSame(Assets.shapeHalfCircle, restoredCap.getTexture());
        assertSame(Assets.shapeRectangle, restoredLink.getTexture());
        assertEquals(10, restoredCap.getX());
        assertEquals(45, restoredCap.getRotation());
        assertEquals(12, restoredCap.getOriginX());
        assertEquals(50, restoredLink.getWidth());
        // The link was placed at 30,40, so its restored y must still be 40.
        assertTrue(restoredLink.getY() == 40);
    }
}
