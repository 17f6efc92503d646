package uk.co.calnera.core.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A table with a background image, placed at the given bounds; the menus are built on it.
 */
public class TableModel extends Table {

    public TableModel(TextureRegion background, float x, float y, float width, float height) {
        super();
        // The background is drawn behind the cells and stretched to the bounds set next.
        setBackground(new TextureRegionDrawable(background));
        setBounds(x, y, width, height);
    }
}
