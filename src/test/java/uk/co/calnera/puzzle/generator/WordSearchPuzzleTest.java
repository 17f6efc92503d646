/*
 * Checks the word search generators, WordSearchPuzzle and CopyOfWordSearchPuzzle, and the factory
 * that builds puzzles from word lists. assertPlaced is the common check: each word lies on a chain
 * of neighbouring cells in the grid and every cell holds a letter. The tests cover word order and
 * grid shape, dropping a word that cannot fit, reading word lists, filling a crowded grid, every
 * bundled language and topic at every difficulty, and reading saved puzzles back from Base64
 * lines.
 */
package uk.co.calnera.puzzle.generator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import uk.co.calnera.Headless;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.Difficulty;
import uk.co.calnera.puzzle.mws.entities.Language;
import uk.co.calnera.puzzle.mws.entities.Topic;
import uk.co.calnera.puzzle.mws.util.FileUtil;

class WordSearchPuzzleTest {

    /**
     * ELEPHANT, with 8 letters, is the longest word.
     */
    private static final List<String> WORDS = Arrays.asList("SNAKE", "TIGER", "OWL", "ELEPHANT", "FOX", "CAMEL");

    @BeforeEach
    void setUp() {
        // fresh clears the saved language, so English is set again for the word files.
        Headless.fresh();
        GameData.setLanguage("en");
    }

    /**
     * Each listed word has one cell a letter, holding that letter, each next to the one before,
     * and every cell of the grid holds a letter.
     */
    static void assertPlaced(char[][] grid, List<String> words, Function<String, List<CellIndex>> places) {
        for (String word : words) {
            List<CellIndex> cells = places.apply(word);
            assertEquals(word.length(), cells.size(), word);
            for (int i = 0; i < word.length(); i++) {
                CellIndex cell = cells.get(i);
                assertEquals(word.charAt(i), grid[cell.rowIndex][cell.columnIndex], word);
                if (i > 0) {
                    CellIndex previous = cells.get(i - 1);
                    int rowStep = Math.abs(cell.rowIndex - previous.rowIndex);
                    int columnStep = Math.abs(cell.columnIndex - previous.columnIndex);
                    assertTrue(rowStep <= 1 && columnStep <= 1 && rowStep + columnStep > 0, word);
                }
            }
        }
        for (char[] row : grid) {
            for (char letter : row) {
                assertTrue(Character.isLetter(letter));
            }
        }
    }

    @Test
    void placesWordsAsChainsOfNeighboursLongestFirst() {
        // The arguments give 8 columns and 7 rows: the grid has 7 row arrays of 8 letters each.
        WordSearchPuzzle puzzle = new WordSearchPuzzle(new ArrayList<>(WORDS), 8, 7, false);
        assertEquals(7, puzzle.getPuzzle().length);
        assertEquals(8, puzzle.getPuzzle()[0].length);
        // Words are placed longest first, so the 8-letter word leads the list.
        assertEquals("ELEPHANT", puzzle.getWordSearchList().get(0));
        assertTrue(puzzle.isValid());
        assertPlaced(puzzle.getPuzzle(), puzzle.getWordSearchList(), puzzle::getCellIndexes);

        // The copy class must pass the same checks on the same input.
        CopyOfWordSearchPuzzle twin = new CopyOfWordSearchPuzzle(new ArrayList<>(WORDS), 8, 7, false);
        assertTrue(twin.isValid());
        assertPlaced(twin.getPuzzle(), twin.getWordSearchList(), twin::getCellIndexes);
    }

    @Test
    void dropsAWordThatCannotFit() {
        // Ten letters cannot fit in a 3x3 grid of 9 cells, so only CAT is kept.
        WordSearchPuzzle puzzle = new WordSearchPuzzle(new ArrayList<>(Arrays.asList("ABCDEFGHIJ", "CAT")), 3, 3, false);
        assertEquals(Arrays.asList("CAT"), puzzle.getWordSearchList());
        assertTrue(puzzle.isValid());
        assertPlaced(puzzle.getPuzzle(), puzzle.getWordSearchList(), puzzle::getCellIndexes);
    }

    @Test
    void aWordListSkipsLinesOfOnlyPunctuationAndReportsAReadError() {
        // The lines "- -" and "..." hold no letters and are skipped, leaving only CAT.
        byte[] list = "- -\nCAT\n...\n".getBytes(StandardCharsets.UTF_8);
        assertEquals(Arrays.asList("CAT"), new WordSearchPuzzle(new ByteArrayInputStream(list), 5, 3, 11, 5, 5).getWordSearchList());
        assertEquals(Arrays.asList("CAT"), new CopyOfWordSearchPuzzle(new ByteArrayInputStream(list), 5, 3, 11, 5, 5).getWordSearchList());

        // The stream fails on its first read; both constructors must report this as an
        // UncheckedIOException.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        };
        assertThrows(UncheckedIOException.class, () -> new WordSearchPuzzle(broken, 5, 3, 11, 5, 5));
        assertThrows(UncheckedIOException.class, () -> new CopyOfWordSearchPuzzle(broken, 5, 3, 11, 5, 5));
    }

    @Test
    void uniqueRetryPlacesEveryWord() {
        // Four 5-letter words fill 20 of the 25 cells of a 5x5 grid; the test is repeated twenty
        // times over separate runs.
        List<String> crowded = Arrays.asList("SNAKE", "TIGER", "HORSE", "MOUSE");
        for (int i = 0; i < 20; i++) {
            WordSearchPuzzle puzzle = new WordSearchPuzzle(new ArrayList<>(crowded), 5, 5, true);
            assertEquals(4, puzzle.getWordSearchList().size());
            assertPlaced(puzzle.getPuzzle(), puzzle.getWordSearchList(), puzzle::getCellIndexes);
        }
    }

    @Test
    void factoryBuildsTheFixedPuzzle() {
        // The factory's fixed puzzle is 10x10 and includes PENGUIN.
        WordSearchPuzzle puzzle = WordSearchPuzzleFactory.createWordSearchPuzzle();
        assertEquals(10, puzzle.getRows());
        assertEquals(10, puzzle.getCols());
        assertTrue(puzzle.getWordSearchList().contains("PENGUIN"));
        assertPlaced(puzzle.getPuzzle(), puzzle.getWordSearchList(), puzzle::getCellIndexes);
    }

    /**
     * Every language and topic has at least 31 different words of 3 to 11 characters, and a
     * puzzle of each difficulty has its grid size and takes its words from that list.
     */
    @Test
    void everyLanguageAndTopicOpensAtEveryDifficulty() throws IOException {
        // Indexed in the order of Difficulty.getDifficulties(); e.g. the third difficulty gives a
        // 7x7 grid and at most 17 words.
        int[] sizes = {5, 6, 7, 8, 9, 10};
        int[] wordCounts = {7, 13, 17, 21, 27, 31};
        List<Difficulty> difficulties = Difficulty.getDifficulties();
        for (String language : Language.getLanguages()) {
            GameData.setLanguage(language);
            for (String topic : Topic.getTopics()) {
                Set<String> words = new HashSet<>();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(FileUtil.getFileHandle(language, topic), StandardCharsets.UTF_8))) {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // The length is checked on the raw line, before punctuation and spaces are
                        // removed.
                        assertTrue(line.length() >= 3 && line.length() <= 11, language + " " + topic + " " + line);
                        // Spaces, commas, periods, apostrophes and hyphens are removed and the
                        // rest is upper-cased with the language's own case rules, so the set
                        // matches the form of the placed words.
                        words.add(line.replaceAll("[ ,.'-]", "").toUpperCase(new Locale(language)));
                    }
                }
                // Each list needs at least 31 distinct words, the most that the largest word count
                // allows.
                assertTrue(words.size() >= 31, language + " " + topic);
                for (int i = 0; i < difficulties.size(); i++) {
                    // The factory reads the list in the language set on GameData above.
                    WordSearchPuzzle puzzle = WordSearchPuzzleFactory.createWordSearchPuzzleFromFile(topic, difficulties.get(i));
                    assertEquals(sizes[i], puzzle.getRows());
                    assertEquals(sizes[i], puzzle.getCols());
                    int placed = puzzle.getWordSearchList().size();
                    // Fewer words than the cap may be placed, but never fewer than 3.
                    assertTrue(placed >= 3 && placed <= wordCounts[i], difficulties.get(i) + ": " + placed);
                    assertTrue(words.containsAll(puzzle.getWordSearchList()), language + " " + topic);
                    assertPlaced(puzzle.getPuzzle(), puzzle.getWordSearchList(), puzzle::getCellIndexes);
                }
            }
        }
    }

    @Test
    void readsPredefinedPuzzlesOneALineSkippingBadLines() throws Exception {
        WordSearchPuzzle first = new WordSearchPuzzle(new ArrayList<>(WORDS), 8, 8, false);
        WordSearchPuzzle second = WordSearchPuzzleFactory.createWordSearchPuzzle();
        // Each puzzle is one Base64 line; the blank line and the non-Base64 line between them must
        // be skipped, leaving two puzzles.
        String lines = FileUtil.toString(first) + "\n\nnot a puzzle\n" + FileUtil.toString(second) + "\n";
        // The file is written under the test classpath root, where internal files are found, at
        // data/words/en with "Puzzles" after the name the factory is given.
        File file = new File(getClass().getResource("/").toURI());
        file = new File(file, "data/words/en/predefinedtestPuzzles.txt");
        writeFile(file, lines);

        List<WordSearchPuzzle> puzzles = WordSearchPuzzleFactory.getWordSearchPuzzles("predefinedtest");
        assertEquals(2, puzzles.size());
        // The first puzzle is compared by its grid, the second by its words and their placement.
        assertArrayEquals(first.getPuzzle(), puzzles.get(0).getPuzzle());
        assertEquals(second.getWordSearchList(), puzzles.get(1).getWordSearchList());
        assertPlaced(puzzles.get(1).getPuzzle(), puzzles.get(1).getWordSearchList(), puzzles.get(1)::getCellIndexes);
    }

    private static void writeFile(File file, String text) throws IOException {
        // mkdirs creates data/words/en when it is missing, and Files.write replaces any earlier
        // copy of the file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
