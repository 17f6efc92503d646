/*
 * A scene2d actor that draws a line of text, with an optional square icon, colour and scale. Its
 * width and height follow the measured text. draw applies the colour and scale to the shared font,
 * then resets the scale to 1 and the colour to the one captured at construction.
 */
package uk.co.calnera.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {

	BitmapFont font;
	Texture texture;
	String text;
	Color oldColor;
    Color color;
    private float fontScale;

	public Label(float x, float y, String text, BitmapFont font) {
		super();
		this.setPosition(x, y);
        // Empty text leaves the actor's width and height at their existing values; a null text
        // throws here.
        if(!text.isEmpty())
        {
            GlyphLayout layout = new GlyphLayout();
            layout.setText(font, text);
            this.setWidth(layout.width);
            this.setHeight(layout.height);
        }
		this.text = text;
		this.font = font;
		// The font colour at construction is restored after every draw, overriding any later
		// change by other users of the shared font. A copy, since the font hands out its live colour.
		this.oldColor=font.getColor().cpy();
        this.fontScale=1;
	}

	@Override
	public void draw (Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		if (this.texture != null) {
			// The icon is drawn as a square one font line-height wide at the actor's origin, the
			// same point the text starts from.
			batch.draw(this.texture, this.getX(), this.getY(), this.font.getLineHeight(), this.font.getLineHeight());
		}
        if(color!=null)
        {
            // With no colour set, the font draws in whatever colour it currently has.
            font.setColor(color);
        }
        font.getData().setScale(fontScale);
		font.draw(batch, this.text, this.getX(), this.getY());
        font.getData().setScale(1);
		font.setColor(oldColor);
	}
	
	public void setText(String text) {
        // Empty strings are ignored and the previous text stays.
        if(!text.isEmpty())
        {
            this.text = text;
            GlyphLayout layout = new GlyphLayout();
            layout.setText(font, text);
            this.setWidth(layout.width);
            this.setHeight(layout.height);
        }

	}

	public Texture getTexture() {
		return texture;
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}


	/**
	 * Returns the label's own text colour, null until setColor is called, instead of the actor's
	 * colour.
	 */
	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public void setColor(Color color) {
		this.color = color;
	}

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

}
