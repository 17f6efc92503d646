/*
 * Builds a letter grid in which each word is laid as a chain of neighbouring cells, and records
 * the cells each word used. For each word, fill picks a random start and scans the cells in row
 * order until addWord fits it. addWord steps letter by letter in a freshly shuffled direction, so
 * words can bend; it refuses off-grid cells, a direct reversal of the last step and cells holding
 * a different letter, and undoes its writes on failure. Words that fit nowhere are dropped from
 * the list, and cells still holding the default char, which is not a letter, then get random
 * letters from Alphabet.
 */
package uk.co.calnera.puzzle.generator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.StringComparator;

public class CopyOfWordSearchPuzzle implements Serializable {

    private static final long serialVersionUID = -3817548680872836073L;

    /**
     * Indexed [row][column]; a cell counts as free while it holds a non-letter, which a new array
     * gives by default.
     */
    private char[][]              puzzle;
    private int                   rows;
    private int                   cols;
    private List<String>          puzzleWords;
    /**
     * Copy of the caller's words, used to restore the list between retries.
     */
    private List<String>          originalWords;

    /**
     * Cells per placed word, keyed by the word text; a later placement of the same text replaces
     * the earlier entry.
     */
    private Map<String, List<CellIndex>> wordPlaces;
    /**
     * Ordinals of Direction, shuffled in place before each letter to vary the search order.
     */
    private List<Integer>         directionList;

    private CopyOfWordSearchPuzzle() {

        wordPlaces = new HashMap<String, List<CellIndex>>();
        directionList = new ArrayList<Integer>();

        for (int i = 0; i < Direction.values().length; i++) {
            directionList.add(i);
        }
    }

    private CopyOfWordSearchPuzzle(ArrayList<String> puzzleWords) {

        this();

        originalWords = new ArrayList<String>();
        originalWords.addAll(puzzleWords);
    }

    /**
     * Sorts and later shrinks the caller's list itself, not a copy. With retry, any pass that
     * drops a word discards the grid, restores the full sorted list and runs again, until one pass
     * places every word. Without retry, one pass runs and unplaced words stay dropped.
     */
    public CopyOfWordSearchPuzzle(ArrayList<String> puzzleWords, int cols, int rows, boolean retry) {

        this(puzzleWords);

        puzzle = new char[rows][cols];

        this.puzzleWords = puzzleWords;
        Collections.sort(this.puzzleWords, new StringComparator());

        // rows and cols must be set before fill, whose cell scan wraps on them.
        this.rows = rows;
        this.cols = cols;

        if (retry) {

            boolean gridFilled = false;

            while (!gridFilled) {
                fill();

                if (originalWords.size() == this.puzzleWords.size()) {
                    gridFilled = true;
                } else {

                    // reset the puzzle grid
                    puzzle = new char[rows][cols];

                    // reset the puzzle words
                    this.puzzleWords.clear();
                    this.puzzleWords.addAll(originalWords);
                    Collections.sort(this.puzzleWords, new StringComparator());
                }
            }

        } else {
            fill();
        }
    }

    public CopyOfWordSearchPuzzle(
        InputStream in,
        int wordsRequested,
        int minWordLength,
        int maxWordLength,
        int cols,
        int rows
    ) {

        this();

        int tmp;

        // A reversed range is swapped, so 8 and 3 mean lengths 3 to 8.
        if (minWordLength > maxWordLength) {
            tmp           = maxWordLength;
            maxWordLength = minWordLength;
            minWordLength = tmp;
        }

        this.puzzleWords = loadWordsFromFile(in, minWordLength, maxWordLength);

        List<String> chosenWords = new ArrayList<String>();

        // if there aren't enough words then simply use as many as were found
        if (puzzleWords.size() < wordsRequested) {
            wordsRequested = puzzleWords.size();
        }

        // Draws without replacement: removing each pick shrinks the pool, so the random index
        // stays in range. If 5 words are found and 10 requested, all 5 are taken.
        for (int i = 0; i < wordsRequested; i++) {
            int index = (int)(Math.random() * puzzleWords.size());
            chosenWords.add(puzzleWords.get(index));
            puzzleWords.remove(index);
        }

        puzzle = new char[rows][cols];

        Collections.sort(chosenWords, new StringComparator());
        // The sorted chosen words replace the loaded list; the other words from the file are
        // dropped.
        puzzleWords = chosenWords;

        this.rows = rows;
        this.cols = cols;

        fill();
    }

    /**
     * Reads one word per line in UTF-8 and keeps those whose trimmed length fits the range, with
     * spaces and punctuation removed and upper-cased for the game language; a set drops
     * duplicates; a line that is nothing but punctuation is skipped. A read error is thrown on
     * as an UncheckedIOException, and the stream is closed either way.
     */
    private ArrayList<String> loadWordsFromFile(InputStream in, int minWordLength, int maxWordLength) {

        InputStreamReader    isr;
        BufferedReader       br;
        String               line;
        String               wordTrimmed;
        ArrayList<String>    tempPuzzleWords = null;
        int                  wordLength;
        Set<String>          words = null;
        Locale               locale = new Locale(GameData.getLanguage());

        try (in) {
            isr = new InputStreamReader(in, "UTF-8");
            br = new BufferedReader(isr);
            words = new HashSet<String>();
            for ( line = br.readLine(); line != null; line = br.readLine() ) {

                wordTrimmed = line.trim();
                wordLength = wordTrimmed.length();

                // The length test runs on the trimmed line before punctuation is stripped, so with
                // a range of 3 to 8, "ice-cream" (9) is rejected although its stripped form has 8
                // letters.
                if (wordLength >= minWordLength && wordLength <= maxWordLength) {

                    wordTrimmed = wordTrimmed.replace(" ", "")
                                             .replace("-", "")
                                             .replace(",", "")
                                             .replace(".", "")
                                             .replace("'", "");

                    if (!wordTrimmed.isEmpty()) {
                        words.add(wordTrimmed.toUpperCase(locale));
                    }
                }
            }

            br.close();
            isr.close();

            // Built from a HashSet, so word order is unspecified; the constructor's random pick
            // and sort set the final order.
            tempPuzzleWords = new ArrayList<String>(words);

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        return tempPuzzleWords;
    }

    /**
     * Returns the live array, so edits by the caller change this puzzle.
     */
    public char[][] getPuzzle() {
        return this.puzzle;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    public List<String> getWordSearchList() {
        return puzzleWords;
    }

    /**
     * One line per row with each letter followed by a space, then a blank line; the width comes
     * from the first row.
     */
    public String getPuzzleAsString() {
        String result = "";

        for (int i = 0; i < puzzle.length; i++) {
            for (int j = 0; j < puzzle[0].length; j++) {
                result += puzzle[i][j] + " ";
            }
            result += "\n";
        }
        result += "\n";

        return result;
    }

    public void showWordSearchPuzzle() {
        for (int i = 0; i < puzzleWords.size(); i++) {
            System.out.println(puzzleWords.get(i));
        }
        System.out.println();
        System.out.println(getPuzzleAsString());
    }

    public void showWordSearchPuzzleWithoutWords() {
        System.out.println();
        System.out.println(getPuzzleAsString());
    }

    public char[][] getPuzzleAsGrid() {
        return puzzle;
    }

    public void setPuzzleAsGrid(char[][] puzzle) {
        this.puzzle = puzzle;
    }

    public void fill() {

        for (int i = 0; i < puzzleWords.size(); i++) {
            String word = puzzleWords.get(i);

            int startingRow    = (int)(Math.random() * puzzle.length);
            int startingColumn = (int)(Math.random() * puzzle[0].length);
            int tmpRow;
            int tmpColumn;

            tmpRow    = startingRow;
            tmpColumn = startingColumn;

            boolean wordAdded = false;

            while (!wordAdded) {

                // The scan moves right along the row, then to the next row, wrapping from the last
                // cell to (0,0); on a 3x3 grid starting at (2,2) the next try is (0,0).
                wordAdded = addWord(word, tmpRow, tmpColumn);

                if (!wordAdded) {
                    tmpColumn += 1;
                    if (tmpColumn > cols-1) {
                        tmpRow += 1;
                        if (tmpRow > rows-1) {
                            tmpRow    = 0;
                            tmpColumn = 0;
                        } else {
                            tmpColumn = 0;
                        }
                    }
                }

                // every cell has been tried without success
                if (!wordAdded && tmpRow == startingRow && tmpColumn == startingColumn) {
                    break;
                }

            }

            if (!wordAdded) {
                // Removing the word shifts the next one into slot i, so i is stepped back to try
                // that word.
                puzzleWords.remove(i);
                i--;
            }
        }

        char[] alphabet = Alphabet.getAlphabet();

        for (int i = 0; i < puzzle.length; i++) {
            for (int j = 0; j < puzzle[0].length; j++) {
                // Only cells no word wrote to are filled; letters shared by crossing words stay.
                if (!Character.isLetter(puzzle[i][j])) {
                    puzzle[i][j] = alphabet[(int)(Math.random() * alphabet.length)];
                }
            }
        }
    }

    /**
     * Tries to lay the word with its first letter at (row, column); each accepted letter becomes
     * the cell the next step starts from. Every write is logged in puzzleCharList so a failed word
     * can be rolled back.
     */
    private boolean addWord(String word, int row, int column) {
        boolean result = true;
        List<PuzzleChar> puzzleCharList = new ArrayList<PuzzleChar>();

        char ch = word.charAt(0);

        boolean charAdded = addCharacter(ch, row, column, puzzleCharList);

        if (!charAdded) {
            return false;
        }

        Step previousStep = null;
        int wordPlacedSuccessfully = 0;

        // A one-letter word skips this loop and succeeds once its first letter fits.
        for (int j = 1; j < word.length(); j++) {
            ch = word.charAt(j);

            // Reshuffling before each letter lets the word change direction at any letter.
            Collections.shuffle(directionList);

            for (int k = 0; k < directionList.size(); k++) {

                Step step = getStep(row, column, Direction.values()[directionList.get(k)], previousStep);

                if (step.invalid == false) {
                    charAdded = addCharacter(ch, step, puzzleCharList);
                    if (charAdded) {
                        row    = step.row;
                        column = step.column;
                        wordPlacedSuccessfully++;
                        previousStep = step;
                        break;
                    }
                }
            }

            // The count reaches length minus one only if every later letter found a cell. A letter
            // that fails does not stop the loop, but the count then stays short and the final
            // result is false.
            if (wordPlacedSuccessfully == word.length() - 1) {
                result = true;
            } else {
                result = false;
            }
        }

        if (result == false) {
            // Rolls back the partial word so the grid is as it was; on success, the word's cells
            // are recorded for lookup.
            undoPuzzleChars(puzzleCharList);
        } else {
            addWordPlaces(word, puzzleCharList);
        }

        puzzleCharList.clear();
        return result;
    }

    /**
     * True when each word still in the list has recorded cells.
     */
    public boolean isValid() {
        return (puzzleWords.size() == wordPlaces.size());
    }

    private void addWordPlaces(String word, List<PuzzleChar> pas) {
        List<CellIndex> caList = new ArrayList<CellIndex>();

        for (PuzzleChar pa : pas) {
            caList.add(new CellIndex(pa.row, pa.column));
        }

        wordPlaces.put(word, caList);
    }

    public List<CellIndex> getCellIndexes(String word) {
        return wordPlaces.get(word);
    }

    /**
     * Prints each word's letters with their cells; expects an entry for every listed word.
     */
    public void showCellIndexesForAllWords() {
        for (String word : puzzleWords) {
            System.out.print (word + " --> ");
            List<CellIndex> caList = this.getCellIndexes(word);
            for (int i = 0; i < word.length(); i++) {
                char ch = word.charAt(i);
                CellIndex ca = caList.get(i);
                System.out.print(" [" + ch + "," + ca.rowIndex + "," + ca.columnIndex + "] ");
            }
            System.out.println();
        }
    }

    // Find out the next cell location depending on the Step from the current
    // location
    private Step getStep(int row, int column, Direction direction, Step previousStep) {
        // A step that reverses the previous one is marked invalid before any move is computed.
        boolean result = checkPreviousStep(direction, previousStep);
        Step step = new Step();

        if (result) {
            step.invalid = true;
            return step;
        } else {
            step.row       = row;
            step.column    = column;
            step.direction = direction;
        }

        // UP variants raise the row index and DOWN variants lower it; LEFT and RIGHT change the
        // column.
        switch (direction) {
            case RIGHT:
                step.column++;
                break;
            case LEFT:
                step.column--;
                break;
            case UP:
                step.row++;
                break;
            case DOWN:
                step.row--;
                break;
            case UPLEFT:
                step.row++;
                step.column--;
                break;
            case UPRIGHT:
                step.row++;
                step.column++;
                break;
            case DOWNLEFT:
                step.row--;
                step.column--;
                break;
            case DOWNRIGHT:
                step.row--;
                step.column++;
                break;
            default:
                break;
        }

        // A move off any edge is marked invalid, so callers never index outside the grid.
        if (step.row < 0 || step.row >= rows) {
            step.invalid = true;
        } else if (step.column < 0 || step.column >= cols) {
            step.invalid = true;
        }

        return step;
    }

    // check for opposite direction where two characters are placed adjacent
    // to each other in opposite direction
    private boolean checkPreviousStep(Direction direction, Step previousStep) {
        boolean result;

        // The first step after the starting letter has nothing to reverse.
        if (previousStep == null) {
            return false;
        }

        // Forbids only the exact reverse, which would lead back to the previous cell. For "ABA"
        // laid as A then B to the right, going left would reuse the first A's cell, since a cell
        // holding the same letter is accepted.
        if (previousStep.direction == Direction.DOWN &&
            direction == Direction.UP) {
            result = true;
        } else if (previousStep.direction == Direction.DOWNLEFT &&
                   direction == Direction.UPRIGHT) {
            result = true;
        } else if (previousStep.direction == Direction.DOWNRIGHT &&
                   direction == Direction.UPLEFT) {
            result = true;
        } else if (previousStep.direction == Direction.LEFT &&
                   direction == Direction.RIGHT) {
            result = true;
        } else if (previousStep.direction == Direction.RIGHT &&
                   direction == Direction.LEFT) {
            result = true;
        } else if (previousStep.direction == Direction.UP &&
                   direction == Direction.DOWN) {
            result = true;
        } else if (previousStep.direction == Direction.UPLEFT &&
                   direction == Direction.DOWNRIGHT) {
            result = true;
        } else if (previousStep.direction == Direction.UPRIGHT &&
                   direction == Direction.DOWNLEFT) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    // Restore the previous chars where the word cannot fit inside the remaining
    // puzzle grid
    private void undoPuzzleChars(List<PuzzleChar> pas) {
        // Runs newest first so that, if a word visited one cell twice, the earliest log entry,
        // holding that cell's original char, is written last.
        for (int i = pas.size() - 1; i > -1; i--) {
            PuzzleChar pa = pas.get(i);
            puzzle[pa.row][pa.column] = pa.previousChar;
        }
    }

    /**
     * Accepts a free cell or one already holding the same letter, which lets crossing words share
     * it; the old char is logged before the write.
     */
    private boolean addCharacter(char ch, int row, int column, List<PuzzleChar> pas) {
        boolean result = true;

        char tempChar = puzzle[row][column];
        if (Character.isLetter(tempChar) && tempChar != ch) {
            result = false;
        } else {
            pas.add(new PuzzleChar(puzzle[row][column], ch, row, column));
            puzzle[row][column] = ch;
        }
        return result;
    }

    /**
     * Same rule as the other overload, for a cell reached by a step.
     */
    private boolean addCharacter(char ch, Step step, List<PuzzleChar> pas) {
        boolean result = true;

        char tempChar = puzzle[step.row][step.column];
        if (Character.isLetter(tempChar) && tempChar != ch) {
            result = false;
        } else {
            pas.add(new PuzzleChar(puzzle[step.row][step.column], ch, step.row, step.column));
            puzzle[step.row][step.column] = ch;
        }
        return result;
    }
}
