/*
 * A scene2d Actor drawn as a background texture with a text label over it. setPressed swaps the
 * active texture between the normal and pressed images, and every draw method paints whichever is
 * active. Text is centred horizontally when align is CENTER and otherwise starts at the left edge;
 * vertically it is centred and then shifted by paddingY. The overloads that take no parentAlpha
 * draw at the cached rectangle rather than the actor position, so the background and the text can
 * be drawn in separate passes outside a stage.
 */
package uk.co.calnera.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Button extends Actor {

    public enum Align {LEFT, RIGHT, CENTER}


    ;
    BitmapFont font;
    Rectangle rectangle;
    Texture normal;
    Texture active;
    Texture pressed;
    String text;
    float paddingY;
    private Align align;
    private Color fontColor;

    public Button(float x, float y, float w, float h, Texture normal, Texture pressed, String text, BitmapFont font) {
        super.setPosition(x, y);
        super.setWidth(w);
        super.setHeight(h);
        this.text = text;
        this.font = font;
        this.align = Align.CENTER;
        // The rectangle copies the bounds at construction; later only setX and setY keep it in
        // step, and size changes to the actor do not reach it.
        rectangle = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        this.normal = normal;
        // A new button shows its normal texture until setPressed(true).
        this.active = normal;
        this.pressed = pressed;
    }

    public boolean contains(float x, float y) {
        // The hit box is rebuilt from the actor's position plus its parent's position, so it is
        // tested in the parent's coordinate space: a button at (10, 20) inside a group at (100, 0)
        // covers x from 110. The rebuilt box also replaces the field, so getRectangle and the
        // rectangle-based draws see the offset position afterwards.
        if (this.getParent() != null) {
            rectangle = new Rectangle(this.getX() + this.getParent().getX(), this.getY() + this.getParent().getY(), this.getWidth(), this.getHeight());
        } else {
            rectangle = new Rectangle(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        }
        return rectangle.contains(x, y);
    }


    @Override
    public void setX(float x) {
        super.setX(x);
        // rectangle is null until the constructor creates it, so a call made before then only
        // moves the actor.
        if (rectangle != null) {
            rectangle.x = x;
        }
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        if (rectangle != null) {
            rectangle.y = y;
        }
    }

    public void setPressed(boolean pressed) {
        if (pressed)
            active = this.pressed;
        else
            active = normal;
    }

    public void setPressed(boolean pressed, boolean forced) {
        if (pressed)
            active = this.pressed;
        else
            active = normal;
    }

    public Texture getActive() {
        return active;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(active, this.getX(), this.getY(), this.getWidth(), this.getHeight());


        float posX = this.getX();
        float posY = this.getY();

        // The text is measured on every frame; its width and height drive the centring below.
        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);
        if (align == Align.CENTER) {
            // For a 200-wide button and 80-wide text, posX moves right by 60.
            posX += (rectangle.width - layout.width) / 2.0f;
        }

        // BitmapFont draws from the top of the text, so the text height is added to move from the
        // bottom edge: for a 60-high button and 20-high text, posY = y + 20 + 20 + paddingY, which
        // puts the text between y + 20 and y + 40.
        posY += layout.height + (rectangle.height - layout.height) / 2.0f + paddingY;
        if (fontColor != null) {
            // The font is shared, so its colour is copied before tinting and restored afterwards;
            // the copy is needed because getColor returns the font's live colour, which setColor
            // would overwrite.
            Color oldColor = font.getColor().cpy();
            font.setColor(fontColor);
            font.draw(batch, layout, posX, posY);
            font.setColor(oldColor);
        } else {
            font.draw(batch, layout, posX, posY);
        }
    }

    /**
     * Draws at the cached rectangle with a caller-supplied font, instead of the actor's own font
     * and position.
     */
    public void draw(SpriteBatch batch, BitmapFont font) {
        batch.draw(active, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);
        float posX = rectangle.x;

        if (align == Align.CENTER) {
            posX += (rectangle.width - layout.width) / 2.0f;
        }


        float posY = rectangle.y;
        posY += layout.height + (rectangle.height - layout.height) / 2.0f + paddingY;
        if (fontColor != null) {
            Color oldColor = font.getColor().cpy();
            font.setColor(fontColor);
            font.draw(batch, text, posX, posY);
            font.setColor(oldColor);
        } else {
            font.draw(batch, text, posX, posY);
        }
    }

    /**
     * Background only; it pairs with drawFont so that a caller can draw every background first and
     * then every label.
     */
    public void draw(Batch batch) {
        batch.draw(active, rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    public void drawFont(Batch batch, BitmapFont font) {
        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text);
        float posX = rectangle.x;
        if (align == Align.CENTER) {
            posX += (rectangle.width - layout.width) / 2.0f;
        }


        float posY = rectangle.y;

        posY += layout.height + (rectangle.height - layout.height) / 2.0f + paddingY;
        if (fontColor != null) {
            Color oldColor = font.getColor().cpy();
            font.setColor(fontColor);
            font.draw(batch, text, posX, posY);
            font.setColor(oldColor);
        } else {
            font.draw(batch, text, posX, posY);
        }
    }

    public float getPaddingY() {
        return paddingY;
    }

    public void setPaddingY(float paddingY) {
        this.paddingY = paddingY;
    }

    public Align getAlign() {
        return align;
    }

    public void setAlign(Align align) {
        this.align = align;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
