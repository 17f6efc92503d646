package uk.co.calnera.puzzle.generator;

/**
 * One letter written into the grid, with the character it replaced so the write can be undone.
 */
public class PuzzleChar {

    /**
     * The character to put back at row and column when this write is undone.
     */
    public char previousChar;
    public char newChar;
    public int row;
    public int column;

    public PuzzleChar(char previousChar, char newChar, int row, int column) {
        this.previousChar = previousChar;
        this.newChar = newChar;
        this.row = row;
        this.column = column;
    }
}
