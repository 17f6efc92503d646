/*
 * Plain Serializable record of one sprite's geometry, used by LastGameData to save bar sprites and
 * rebuild them later. Each field is set from the sprite and read back unchanged.
 */
package uk.co.calnera.puzzle.mws.entities;

import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;

public class SpriteMeta implements Serializable {

	private static final long serialVersionUID = 1253411462081612038L;
	private Vector2 position;
	/**
	 * True means the sprite is rebuilt with the half-circle texture, false with the rectangle
	 * texture.
	 */
	private boolean isCircle;
	private Vector2 size;
	private Vector2 origin;
	/**
	 * Absolute angle, replayed through Sprite.rotate on a fresh sprite.
	 */
	private float rotate;

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public boolean isCircle() {
		return isCircle;
	}

	public void setCircle(boolean isCircle) {
		this.isCircle = isCircle;
	}

	public Vector2 getSize() {
		return size;
	}

	public void setSize(Vector2 size) {
		this.size = size;
	}

	public Vector2 getOrigin() {
		return origin;
	}

	public void setOrigin(Vector2 origin) {
		this.origin = origin;
	}

	public float getRotate() {
		return rotate;
	}

	public void setRotate(float rotate) {
		this.rotate = rotate;
	}

}
