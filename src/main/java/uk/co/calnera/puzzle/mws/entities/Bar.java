/*
 * Mutable, initially empty list of sprites that together form one bar.
 */
package uk.co.calnera.puzzle.mws.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;
import java.util.List;

public class Bar {

	public List<Sprite> sprites = new ArrayList<Sprite>();
	
	public Bar() {
	}
}
