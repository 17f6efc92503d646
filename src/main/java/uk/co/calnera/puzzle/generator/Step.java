package uk.co.calnera.puzzle.generator;

/**
 * The cell one move away in a direction; invalid when the move leaves the grid or turns back.
 */
public class Step {

    public int row;
    public int column;
    public Direction direction;
    /**
     * When set, row and column are not a cell to move to.
     */
    public boolean invalid;
}
