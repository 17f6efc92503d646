/*
 * Builds a panel of text buttons, one per entry in Language.getLanguages(), that slides in from
 * the left edge of the main menu stage. The panel starts just off-screen at x = -tableWidth;
 * sendInMenu animates it to the horizontal centre over 0.5 s and sendAwayMenu animates it back.
 * Only one button at a time wears the selected style, and lastLanguageButton remembers which one,
 * so a touch can restore the previous button before marking the new one. A touch passes the
 * language to MainMenuScreen.updateLanguage and then slides the panel away. setUpMenu must run
 * before the other methods, because they use menuTable.
 */
package uk.co.calnera.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.core.ui.GameScreenAbstractMenu;
import uk.co.calnera.core.ui.TableModel;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.entities.Language;
import uk.co.calnera.puzzle.mws.entities.PuzzleColors;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;

public class MainScreenLanguageSelectionMenu extends GameScreenAbstractMenu {

	private TableModel menuTable;
	private ButtonGroup buttonGroup;
	/**
	 * Button now drawn with the selected style. It stays null if no listed language equals
	 * Language.getSelectedLanguage() during setup, until the first touch.
	 */
	private TextButton lastLanguageButton;
	private float btnHeight, btnWidth;
	/**
	 * Flips as soon as a slide starts, not when the 0.5 s animation ends.
	 */
	private boolean isActive;

    @Override
	public void setUpMenu(final AbstractScreen screen) {
		// Sizes are in world pixels, so they scale with PIXELS_PER_METER.
		btnHeight = AppSettings.PIXELS_PER_METER * 1.45f;
		btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;
		float ratioPadding = AppSettings.viewportRatio * 3;
		float tableWidth = (btnWidth * 2) + ratioPadding;
		// One button height per language plus 2.5 more, so four languages give a table 6.5 button
		// heights tall.
		float tableHeight = (Language.getLanguages().size() + 2.5f) * btnHeight;		
		
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		buttonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		buttonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		buttonStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.font = Assets.font;
		buttonStyle.fontColor = Color.BLACK;	
		
		// Same as buttonStyle except for the font colour. It is final because the touch listeners
		// capture it.
		final TextButton.TextButtonStyle selectedButtonStyle = new TextButton.TextButtonStyle();
		selectedButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
		selectedButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		selectedButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		selectedButtonStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
		selectedButtonStyle.font = Assets.font;
		selectedButtonStyle.fontColor = PuzzleColors.DARK_FONT_COLOR;	
		
		
		buttonGroup = new ButtonGroup<TextButton>();
	    final MainMenuScreen mainScreen = (MainMenuScreen) screen;
		
		// x = -tableWidth puts the table's right edge on the screen's left edge, which hides it.
		// The y value centres it vertically, and sendInMenu and sendAwayMenu keep that y.
		menuTable = new TableModel(new TextureRegion(Assets.storeBg), -tableWidth,
				(AppSettings.WORLD_HEIGHT - tableHeight) / 2, tableWidth, tableHeight);
		screen.getStage().addActor(menuTable);
		menuTable.background(new Image(Assets.storeBg).getDrawable());
		int i = 0;
		for(final String language: Language.getLanguages()) {
			final TextButton languageButton =  new TextButton(languageManager.getString(language),buttonStyle);

			// Marks the saved language so the panel opens showing the current choice.
			if(Language.getSelectedLanguage().equals(language)){
				languageButton.setChecked(true);
			    languageButton.setStyle(selectedButtonStyle);
				lastLanguageButton = languageButton;
			}
			languageButton.addListener(new ActorGestureListener() {
				public void touchDown (InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);

					// Puts the previous choice back to the plain style. The null check covers the
					// case where setup found no selected language.
					if(lastLanguageButton != null){
						lastLanguageButton.setChecked(false);
						lastLanguageButton.setStyle(buttonStyle);
					}
					languageButton.setChecked(true);
					languageButton.setStyle(selectedButtonStyle);
					// The screen is updated before the panel leaves. lastLanguageButton is
					// reassigned last, so the next touch resets this button.
					mainScreen.updateLanguage(language);
					sendAwayMenu(mainScreen);
					lastLanguageButton = languageButton;
				};
			});
			float padTop = 0.0f;
			// Only the first row gets top padding (45 × viewportRatio), which pushes the list down
			// from the table's top edge.
			if(i==0){
				padTop = 45f  * AppSettings.viewportRatio;
			}
			
			// Each button is narrower than the table by 25 × viewportRatio, which leaves a margin.
			menuTable.add(languageButton).size((tableWidth - (25f  * AppSettings.viewportRatio)), 
						  btnHeight).padTop(padTop);
			menuTable.row();
			buttonGroup.add(languageButton);
			i++;
		}
	}

    @Override
	public void sendInMenu(AbstractScreen screen) {
		final MainMenuScreen mainMenuScreen = (MainMenuScreen)screen;
		// Adds the table back if something removed it from the stage. The true argument makes
		// contains compare by identity.
		if(!mainMenuScreen.getStage().getActors().contains(menuTable,true))
			mainMenuScreen.getStage().addActor(menuTable);
		// Centres the table horizontally. For example, a world 800 wide and a table 600 wide give
		// x = 100.
		MoveToAction moveToAction = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2, menuTable.getY(), 0.5f);
		menuTable.addAction(moveToAction);
		isActive = true;
	}

    @Override
	public void sendAwayMenu(AbstractScreen screen) {
		// Slides back to x = -width, the same hidden position set in setUpMenu.
		menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));
		isActive = false;

	}
    
	public boolean isActive(){
		return this.isActive;
	}

	@Override
	public void destroy() {

	}
}
