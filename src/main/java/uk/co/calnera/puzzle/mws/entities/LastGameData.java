/*
 * Captures an in-progress game as a Serializable snapshot: puzzle, mode, topic, blitz timeout,
 * word map and remaining words. setBars turns each bar's live Sprite objects into SpriteMeta
 * records of position, size, origin, rotation and a shape flag. getBars rebuilds new sprites from
 * those records, taking the textures back from Assets. So only geometry and the circle/rectangle
 * choice go into the saved state. The other fields are stored and returned by reference.
 */
package uk.co.calnera.puzzle.mws.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.calnera.puzzle.generator.WordSearchPuzzle;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.screens.PlayScreen;

public class LastGameData implements Serializable {
	
	private static final long serialVersionUID = 1498864517847746270L;
	private WordSearchPuzzle puzzle;
	private PlayScreen.Mode gameMode;
	/**
	 * Bars are kept as BarMeta/SpriteMeta data rather than Sprites. getBars and setBars convert on
	 * each access.
	 */
	private List<BarMeta> bars;
	private Map<String, Boolean> wordsMap;
	private String topic;
	private int blitzTimeout;
	private List<String> remainingWords;

	
	public WordSearchPuzzle getPuzzle() {
		return puzzle;
	}

	public void setPuzzle(WordSearchPuzzle puzzle) {
		this.puzzle = puzzle;
	}

	public PlayScreen.Mode getGameMode() {
		return gameMode;
	}

	public void setGameMode(PlayScreen.Mode gameMode) {
		this.gameMode = gameMode;
	}

	/**
	 * Each call builds brand-new Sprite objects, so the returned bars are not the ones passed to
	 * setBars. The texture comes from isCircle: true gives the half-circle shape, false the
	 * rectangle.
	 */
	public List<Bar> getBars() {
		List<Bar> allBars = new ArrayList<>();
		for (BarMeta meta : bars) {
			Bar bar = new Bar();
			List<Sprite> barSprites = new ArrayList<>();
			for (SpriteMeta spriteMeta : meta.spriteMetas) {
				Sprite sprite;
				if (spriteMeta.isCircle()) {
					sprite = new Sprite(Assets.shapeHalfCircle);
				} else {
					sprite = new Sprite(Assets.shapeRectangle);
				}
				sprite.setPosition(spriteMeta.getPosition().x, spriteMeta.getPosition().y);
				sprite.setSize(spriteMeta.getSize().x, spriteMeta.getSize().y);
				// Origin is set before rotating so the rotation turns about the saved pivot.
				// rotate adds to a fresh sprite's zero angle, so the result equals the stored
				// value, e.g. 45 stays 45.
				sprite.setOrigin(spriteMeta.getOrigin().x, spriteMeta.getOrigin().y);
				sprite.rotate(spriteMeta.getRotate());
				barSprites.add(sprite);
			}
			bar.sprites = barSprites;
			allBars.add(bar);
		}
		return allBars;
	}

	/**
	 * The bars are copied into new meta lists at call time, so later changes to the live sprites
	 * are not reflected until setBars is called again.
	 */
	public void setBars(List<Bar> bars) {
		List<BarMeta> allBars = new ArrayList<>();
		for (Bar bar : bars) {
			BarMeta meta = new BarMeta();
			List<SpriteMeta> metas = new ArrayList<>();
			for (Sprite sprite : bar.sprites) {
				SpriteMeta spriteMeta = new SpriteMeta();
				spriteMeta.setPosition(new Vector2(sprite.getX(), sprite.getY()));
				// Only an exact match with the half-circle texture sets the flag. Any other
				// texture, not just the rectangle, comes back as a rectangle from getBars.
				if (sprite.getTexture().equals(Assets.shapeHalfCircle)) {
					spriteMeta.setCircle(true);
				} else {
					spriteMeta.setCircle(false);
				}
				spriteMeta.setSize(new Vector2(sprite.getWidth(), sprite.getHeight()));
				spriteMeta.setOrigin(new Vector2(sprite.getOriginX(), sprite.getOriginY()));
				spriteMeta.setRotate(sprite.getRotation());
				metas.add(spriteMeta);
			}
			meta.spriteMetas = metas;
			allBars.add(meta);
		}
		this.bars = allBars;
	}

	public Map<String, Boolean> getWordsMap() {
		return wordsMap;
	}

	public void setWordsMap(Map<String, Boolean> wordsMap) {
		this.wordsMap = wordsMap;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public int getBlitzTimeout() {
		return blitzTimeout;
	}

	public void setBlitzTimeout(int blitzTimeout) {
		this.blitzTimeout = blitzTimeout;
	}

	public List<String> getRemainingWords() {
		return remainingWords;
	}

	public void setRemainingWords(List<String> remainingWords) {
		this.remainingWords = remainingWords;
	}
	

}
