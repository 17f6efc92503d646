/*
 * One letter square of the word grid. The constructor derives three positions once from the cell's
 * rectangle: where the glyph sits for centred drawing, a smaller square touch area, and the centre
 * point. Because they are computed only there, setRectangle afterwards does not move them. status
 * records how the cell is being used, and Grid.isCompleted treats any PASSIVE cell as unfinished.
 * Equality and hashing rest on index alone; colour, texture and the hint flag are transient and
 * are not kept when the object is serialized.
 */
package uk.co.calnera.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;

import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.puzzle.mws.assets.Assets;

public class Cell implements Serializable {

	private static final long serialVersionUID = 29669645303655286L;

	public enum Status {ACTIVE, PASSIVE, OCCUPIED}

	private Status status = Status.PASSIVE;

	private char character;

	private int rowIndex;

	private int columnIndex;

	private int index;
	private transient Color color;

	private Rectangle rectangle;

	private transient Texture texture;

	private Vector2 charPos;

	private Grid grid;

	private Rectangle touchRectangle;

	private Vector2 centerPos;

	private transient boolean isHintActive;

	private int hintIndex;

	public Cell(char character, int rowIndex, int columnIndex,
				Color color, Rectangle rectangle, Grid grid) {
		super();
		this.character = character;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
		// Row and column packed into one number: row 3, column 7 gives 307. The value stays unique
		// only while there are fewer than 100 columns.
		this.index = 100 * rowIndex + columnIndex;
		this.color = color;
		this.rectangle = rectangle;
		this.texture = Assets.letterCell;
		// grid is assigned before calculateCharPos runs, because that method measures the glyph
		// with the grid's font.
		this.grid = grid;
		this.calculateCharPos();
		this.calculateTouchRectangle();
		this.calculateCenterPos();
	}

	private void calculateCenterPos() {
		this.centerPos = new Vector2();
		this.centerPos.x = this.rectangle.x + this.rectangle.width / 2.0f;
		this.centerPos.y = this.rectangle.y + this.rectangle.height / 2.0f;
	}

	private void calculateTouchRectangle() {
		// The touch area is a square 80% of the cell width, centred in the cell: a 50-wide cell
		// gets a 40-wide area inset by 5 on each side. The y offset also uses that width, so the
		// area stays square even if the cell's height differs.
		float width = this.rectangle.width * 0.8f;
		float x = this.rectangle.x + (this.rectangle.width - width) / 2.0f;
		float y = this.rectangle.y + (this.rectangle.height - width) / 2.0f;

		this.touchRectangle = new Rectangle(x, y, width, width);

	}

	private void calculateCharPos() {
		GlyphLayout layout = new GlyphLayout();
		layout.setText(this.grid.getFont(), String.valueOf(this.character));
		this.charPos = new Vector2();
		this.charPos.x = this.rectangle.x + (this.rectangle.width - layout.width) / 2;
		// The glyph is centred in the cell, and its height is added because the font draws from
		// the top of the text.
		this.charPos.y = this.rectangle.y + (this.rectangle.height - layout.height) / 2 + layout.height;
	}

	public boolean contains(float x, float y) {
		return this.touchRectangle.contains(x, y);
	}

	public Status getStatus() {
		return this.status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public int getIndex() {
		return this.index;
	}

	public Vector2 getCenterPos() {
		return this.centerPos;
	}

	public Color getColor() {
		return this.color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Rectangle getRectangle() {
		return this.rectangle;
	}

	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public char getCharacter() {
		return this.character;
	}

	public void setCharacter(char character) {
		this.character = character;
	}

	public Grid getGrid() {
		return this.grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	public int getRowIndex() {
		return this.rowIndex;
	}

	public int getColumnIndex() {
		return this.columnIndex;
	}

	public void draw(Batch batch) {
		// The batch tint is kept but alpha is forced to 1 so the cell background is opaque, and
		// the previous colour is restored afterwards.
		Color oldColor = batch.getColor().cpy();
		batch.setColor(new Color(oldColor.r, oldColor.g, oldColor.b, 1f));
		batch.draw(this.texture, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
		batch.setColor(oldColor);
	}

	public void drawHint(Batch batch) {
		if (this.isHintActive) {
			// A copy, since the batch hands out its live colour, which setColor overwrites.
			Color oldColor = batch.getColor().cpy();
			batch.setColor(new Color(oldColor.r, oldColor.g, oldColor.b, 0.85f));
			batch.draw(Assets.boxHint, this.rectangle.x, this.rectangle.y, this.rectangle.width, this.rectangle.height);
			batch.setColor(oldColor);
			String hintIndexText = String.valueOf(this.hintIndex);
			// The shared dark font is halved for the small hint number and then reset to scale 1,
			// not to whatever scale it had before.
			Assets.fontDark.getData().setScale(0.5f);
			GlyphLayout layout = new GlyphLayout();
			layout.setText(Assets.fontDark, hintIndexText);
			// The number is right-aligned and placed 2 * viewportRatio in from the top-right
			// corner, so the gap scales with the viewport.
			float hintX = this.rectangle.x + this.rectangle.width - layout.width - 2 * AppSettings.viewportRatio;
			float hintY = this.rectangle.y + this.rectangle.height - 2 * AppSettings.viewportRatio;
			Assets.fontDark.draw(batch, hintIndexText, hintX, hintY);
			Assets.fontDark.getData().setScale(1);
		}

	}

	public void drawFont(Batch batch) {
		this.grid.getFont().draw(batch, String.valueOf(this.character), this.charPos.x, this.charPos.y);
	}

	public Texture getTexture() {
		return this.texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

	public boolean isHintActive() {
		return isHintActive;
	}

	public void setHintActive(boolean isHintActive) {
		this.isHintActive = isHintActive;
	}

	/**
	 * Hash and equals both use index only, so two cells at the same row and column count as equal
	 * in sets and maps.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + this.index;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Cell other = (Cell) obj;
		if (this.index != other.index)
			return false;
		return true;
	}

	public void setHintIndex(int hintIndex) {
		this.hintIndex = hintIndex;
	}


}
