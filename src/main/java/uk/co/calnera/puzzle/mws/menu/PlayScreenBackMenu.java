/*
 * Builds a panel of two buttons, continue and main menu, centred on the play screen and hidden
 * until needed. sendInMenu makes it visible, resets it to the position saved at setup, starts a
 * 0.3 s fade-in and records its bounds in rectangle. contains tests points against rectangle, so
 * it can only be used after sendInMenu has run once. Continue hides the panel at once. Main menu
 * replaces the game's screen with a new MainMenuScreen. Unlike the main screen menus, this one
 * does not slide; sendAwayMenu only hides it.
 */
package uk.co.calnera.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.core.ui.GameScreenAbstractMenu;
import uk.co.calnera.core.ui.TableModel;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;
import uk.co.calnera.puzzle.mws.screens.PlayScreen;

public class PlayScreenBackMenu extends GameScreenAbstractMenu {

	private TableModel menuTable;
	/**
	 * Position from setup. sendInMenu moves the table back here each time it opens.
	 */
	private Vector2 initPosition;
	/**
	 * Stage bounds recorded by the last sendInMenu. It is null before the first call.
	 */
	private Rectangle rectangle;
	private boolean isActive;
	private TextButton continueButton;
    private TextButton mainMenuButton;

    @Override
	public void setUpMenu(final AbstractScreen screen) {
	    // The panel is 12 × 8 metres, converted to whole pixels.
	    int tableWidthPx = AppSettings.PIXELS_PER_METER * 12;
		int tableHeightPx = AppSettings.PIXELS_PER_METER * 8;
		final PlayScreen playScreen = (PlayScreen)screen; 
		
		// Centred on both axes of the world.
		menuTable = new TableModel(new TextureRegion(Assets.storeBg), (AppSettings.WORLD_WIDTH - tableWidthPx)  / 2,
				(AppSettings.WORLD_HEIGHT - tableHeightPx) / 2, tableWidthPx, tableHeightPx);
		screen.getStage().addActor(menuTable);
		
		initPosition = new Vector2(menuTable.getX(), menuTable.getY());

		
		GlyphLayout glLayout = new GlyphLayout();
		GlyphLayout mainMenuLabelGlLayout = new GlyphLayout();
		glLayout.setText(Assets.font,languageManager.getString("continue"));
		mainMenuLabelGlLayout.setText(Assets.font, languageManager.getString("mainmenu"));
		float labelWidth = 0f;
		// Both buttons take the width of the wider of the "continue" and "mainmenu" captions so
		// they line up.
		if(glLayout.width < mainMenuLabelGlLayout.width )
			labelWidth = mainMenuLabelGlLayout.width;
		else
			labelWidth = glLayout.width;
			
		// Button width is the wider caption plus 1.75 metres of padding, so both buttons are the
		// same width.
		float btnWidth = labelWidth + (AppSettings.PIXELS_PER_METER * 1.75f);
		float btnHeight = AppSettings.PIXELS_PER_METER * 2;
		
		TextButton.TextButtonStyle newGameLabelTextButtonStyle = new TextButton.TextButtonStyle();
		newGameLabelTextButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormal));
		newGameLabelTextButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormalPressed));
		// A checked button shows the gray texture, so the listeners uncheck it to keep the normal
		// look.
		newGameLabelTextButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		newGameLabelTextButtonStyle.font = Assets.font;
		newGameLabelTextButtonStyle.fontColor = Color.WHITE;		
		
		continueButton =  new TextButton(languageManager.getString("continue"), newGameLabelTextButtonStyle);
		continueButton.setChecked(false);
        continueButton.setDisabled(false);

		continueButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Unchecks before hiding, so the button looks normal when the panel reopens.
				continueButton.setChecked(false);
                sendAwayMenu(playScreen);
			}
		});
		
		mainMenuButton = new TextButton(languageManager.getString("mainmenu"), newGameLabelTextButtonStyle);
		mainMenuButton.setChecked(false);
        mainMenuButton.setDisabled(false);

		mainMenuButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                mainMenuButton.setChecked(false);
                // Builds a fresh MainMenuScreen on every press instead of reusing one.
                playScreen.getGame().setScreen(new MainMenuScreen(playScreen.getGame(), "Main Menu Screen"));
			}
		});
		
		// Positions are in table coordinates, centred horizontally. With btnHeight = 2 metres,
		// continue sits from 3.8 to 5.8 metres and main menu from 1.4 to 3.4, which leaves a 0.4
		// metre gap.
		continueButton.setBounds((menuTable.getWidth() - btnWidth) / 2, btnHeight * 1.9f, btnWidth, btnHeight);
		menuTable.addActor(continueButton);
		menuTable.row();

        mainMenuButton.setBounds((menuTable.getWidth() - btnWidth) / 2, btnHeight * 0.7f, btnWidth, btnHeight);
        menuTable.addActor(mainMenuButton);
        menuTable.row();

        // Hidden until sendInMenu.
        menuTable.setVisible(false);
	}

    @Override
	public void sendInMenu(AbstractScreen screen) {
		// restore the table to its initial position
		isActive = true;
		// Adds the table back if it has been removed from the stage.
		if(!screen.getStage().getActors().contains(menuTable,true))
			screen.getStage().addActor(menuTable);
		menuTable.setVisible(true);
		menuTable.setPosition(initPosition.x, initPosition.y);
		// Recorded after the position reset, so contains tests the centred bounds.
		rectangle = new Rectangle(menuTable.getX(),menuTable.getY(),menuTable.getWidth(),menuTable.getHeight());
		// A 0.3 s fade-in, wrapped in a sequence before it is added to the table.
		AlphaAction actionFadeIn = Actions.fadeIn(0.3f);
        SequenceAction actionsCombination = new SequenceAction();
        actionsCombination.addAction(actionFadeIn);
        menuTable.addAction(actionsCombination);
	}

    @Override
	public void sendAwayMenu(AbstractScreen screen) {
	    // Hides the panel immediately, with no animation.
	    menuTable.setVisible(false);
		isActive = false;
	}
    
	public boolean isActive(){
		return this.isActive;
	}
	
	/**
	 * Uses the bounds recorded by the last sendInMenu, in stage coordinates.
	 */
	public boolean contains(float x, float y){
		return rectangle.contains(x, y);
	}

	@Override
	public void destroy() {

	}
}
