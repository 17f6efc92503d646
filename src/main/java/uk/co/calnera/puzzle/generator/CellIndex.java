/*
 * Row and column of one grid cell, serializable so recorded word positions can be stored with the
 * puzzle.
 */
package uk.co.calnera.puzzle.generator;

import java.io.Serializable;

public class CellIndex implements Serializable{

    private static final long serialVersionUID = -6417111212900023407L;
    public int rowIndex;
    public int columnIndex;

    public CellIndex(int rowIndex, int columnIndex) {
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
    }
}
