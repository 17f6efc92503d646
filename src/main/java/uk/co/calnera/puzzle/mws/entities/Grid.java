/*
 * Lays out a square word-search board from a puzzle and builds one Cell for each letter. The board
 * is the world width minus padding on both sides, with the same height. squareSize is chosen so
 * that size squares and size + 1 grid lines exactly fill that width. The constructor's order
 * matters: lines and squares need squareSize and gridPosition, and cells take their squares by
 * row-major index. Drawing is split so that draw paints the lines and cell backgrounds and
 * drawFont paints the letters in a later pass.
 */
package uk.co.calnera.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.puzzle.generator.WordSearchPuzzle;
import uk.co.calnera.puzzle.mws.assets.Assets;

public class Grid implements Serializable {

    private static final long serialVersionUID = 4219415981785483943L;

    private float size;

    private List<Rectangle> squares = new ArrayList<>();

    private List<Rectangle> lines = new ArrayList<>();

    private float lineSize;

    private float padding;

    private transient Texture backgroundT;

    private transient Texture lineT;

    private float width;

    private float height;

    private float squareSize;

    private BitmapFont font;

    private Vector2 gridPosition;

    private WordSearchPuzzle puzzle;

    private Cell[][] cells;

    private float directDistance;

    private float crossDistance;

    private Rectangle innerRectangle;

    public Grid(float lineSize, float padding, Texture backgroundTexture, Texture lineTexture,
                WordSearchPuzzle puzzle) {
        super();
        // Only the row count is read and it is used for both dimensions, so getPuzzle must return
        // at least size by size characters.
        this.size = puzzle.getRows();
        this.lineSize = lineSize;
        this.padding = padding;
        this.backgroundT = backgroundTexture;
        this.lineT = lineTexture;
        this.puzzle = puzzle;
        this.width = AppSettings.WORLD_WIDTH - 2.0f * this.padding;
        this.height = this.width;
        this.innerRectangle = new Rectangle(this.padding + this.lineSize, 50 * AppSettings.viewportRatio + this.height - this.lineSize, this.width - 2.0f * this.lineSize, this.height - 2.0f * this.lineSize);
        // For a width of 600, a size of 10 and a lineSize of 2, each square is (600 - 11 * 2) / 10
        // = 57.8.
        this.squareSize = (this.width - (this.size + 1) * this.lineSize) / this.size;
        this.gridPosition = new Vector2(this.padding, 50 * AppSettings.viewportRatio);
        this.font = Assets.fontDark;
        this.createLines();
        this.createSquares();
        this.copyAndCombineCells();
    }

    private void createLines() {
        // Adds size + 1 lines in each direction, stepping squareSize + lineSize, with vertical and
        // horizontal lines interleaved in the list.
        for (float i = 0; i <= this.size; i++) {
            Rectangle verticalRect = new Rectangle(this.gridPosition.x + i * (this.squareSize + this.lineSize), this.gridPosition.y, this.lineSize, this.height);
            this.lines.add(verticalRect);
            Rectangle horizontalRect = new Rectangle(this.gridPosition.x, this.gridPosition.y + i * (this.squareSize + this.lineSize), this.width, this.lineSize);
            this.lines.add(horizontalRect);
        }

    }

    private void createSquares() {
        float startX = this.gridPosition.x + this.lineSize;
        float startY = this.gridPosition.y + this.lineSize;
        float increment = this.squareSize + this.lineSize;
        for (float i = 0; i < this.size; i++) {
            for (float j = 0; j < this.size; j++) {
                // Rows go upward from the lowest y and columns go rightward, added row by row, so
                // square i * size + j belongs to cell [i][j].
                Rectangle square = new Rectangle(startX + increment * j, startY + increment * i, this.squareSize, this.squareSize);
                this.squares.add(square);
            }
        }
    }

    private void copyAndCombineCells() {
        this.cells = new Cell[(int) this.size][(int) this.size];
        char[][] puzzleChars = this.puzzle.getPuzzle();

        for (int i = 0; i < this.size; i++) {
            for (int j = 0; j < this.size; j++) {
                this.cells[i][j] = new Cell(puzzleChars[i][j], i, j, Color.WHITE, this.squares.get((int) (i * this.size + j)), this);
            }
        }

        // Needs size of at least 2. directDistance is the horizontal step between neighbouring
        // centres (squareSize + lineSize), and crossDistance is the step to the diagonal
        // neighbour, about 1.414 times as long: a step of 59.8 gives about 84.6.
        Vector2 topLeftCenter = this.cells[0][0].getCenterPos();
        Vector2 topRightCenter = this.cells[0][1].getCenterPos();
        Vector2 bottomRightCenter = this.cells[1][1].getCenterPos();

        this.directDistance = topRightCenter.x - topLeftCenter.x;
        this.crossDistance = (float) Math.sqrt(Math.pow(bottomRightCenter.x - topLeftCenter.x, 2.0) + Math.pow(bottomRightCenter.y - topLeftCenter.y, 2.0));

    }

    public void draw(Batch batch) {
        for (Rectangle rectangle : this.lines) {
            batch.draw(this.lineT, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        }
        for (int i = 0; i < this.size; i++) {
            for (int j = 0; j < this.size; j++) {
                this.drawCell(batch, this.cells[i][j]);
            }
        }
    }

    public void drawFont(Batch batch) {
        for (int i = 0; i < this.size; i++) {
            for (int j = 0; j < this.size; j++) {
                this.cells[i][j].drawFont(batch);
            }
        }
    }

    private void drawCell(Batch batch, Cell cell) {
        cell.draw(batch);
    }

    /**
     * True when no cell is PASSIVE; ACTIVE and OCCUPIED cells both count as done.
     */
    public boolean isCompleted() {
        for (int i = 0; i < this.size; i++) {
            for (int j = 0; j < this.size; j++) {
                if (this.cells[i][j].getStatus() == Cell.Status.PASSIVE) {
                    return false;
                }
            }
        }
        return true;
    }

    public float getSize() {
        return this.size;
    }

    public List<Rectangle> getSquares() {
        return this.squares;
    }

    public List<Rectangle> getLines() {
        return this.lines;
    }

    public float getPadding() {
        return this.padding;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public float getLineSize() {
        return this.lineSize;
    }

    public float getSquareSize() {
        return this.squareSize;
    }

    public Vector2 getGridPosition() {
        return this.gridPosition;
    }

    public Cell[][] getCells() {
        return this.cells;
    }

    public BitmapFont getFont() {
        return this.font;
    }

    public Rectangle getInnerRectangle() {
        return this.innerRectangle;
    }

    public float getDirectDistance() {
        return this.directDistance;
    }

    public float getCrossDistance() {
        return this.crossDistance;
    }
}
