/*
 * Builds a two-button settings panel, privacy policy and back, that slides in from the left edge
 * of the main menu stage just as the language panel does. Every drawable in the shared button
 * style is Assets.none, so the captions are the only thing that appears. The privacy button asks
 * the ActionResolver from WordSnakeGame to open the policy when one exists, and both buttons slide
 * the panel away. destroy empties the button group, removes the table's children and detaches it
 * from the stage, so setUpMenu must run again before the panel is reused.
 */
package uk.co.calnera.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.core.ui.GameScreenAbstractMenu;
import uk.co.calnera.core.ui.TableModel;
import uk.co.calnera.puzzle.android.WordSnakeGame;
import uk.co.calnera.puzzle.google.gameServices.ActionResolver;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;

public class MainScreenSettingsMenu extends GameScreenAbstractMenu {

	private TableModel menuTable;
	private ButtonGroup buttonGroup;
	private float btnHeight, btnWidth;
	/**
	 * Set when sendInMenu or sendAwayMenu is called, not when the slide finishes.
	 */
	private boolean isActive;
	private TextButton privacyButton;
	private TextButton backButton;

    @Override
	public void setUpMenu(final AbstractScreen screen) {
		btnHeight = AppSettings.PIXELS_PER_METER * 1.75f;
		btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;
		float ratioPadding = AppSettings.viewportRatio * 3;
		float tableWidth = (btnWidth * 2) + ratioPadding;
		// Three button heights give room for the two rows plus some spare height.
		float tableHeight = 3 * btnHeight;

		
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		buttonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.font = Assets.font;
		buttonStyle.fontColor = Color.BLACK;		
		
		buttonGroup = new ButtonGroup<TextButton>();
	    final MainMenuScreen mainScreen = (MainMenuScreen) screen;
		
		// Starts hidden just left of the screen, centred vertically.
		menuTable = new TableModel(new TextureRegion(Assets.blankYellowBox), -tableWidth,
				(AppSettings.WORLD_HEIGHT - tableHeight) / 2, tableWidth, tableHeight);
		screen.getStage().addActor(menuTable);

		String privacyPolicy = languageManager.getString("privacypolicy");
		privacyButton = new TextButton(privacyPolicy, buttonStyle);
		privacyButton.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				privacyButton.setChecked(true);
				ActionResolver actionResolver =  WordSnakeGame.getActionResolver();
				// With no resolver, the click only closes the panel.
				if(actionResolver != null)
					actionResolver.openPrivacyPolicy();
				sendAwayMenu(mainScreen);
			};
		});
		
		// Each button spans the full table width, so the whole row is clickable.
		menuTable.add(privacyButton).size(tableWidth,btnHeight);
		menuTable.row();
		buttonGroup.add(privacyButton);

		String backToCaption = languageManager.getString("back");
		backButton = new TextButton(backToCaption, buttonStyle);
		backButton.addListener(new ClickListener() {
			public void clicked (InputEvent event, float x, float y) {
				backButton.setChecked(true);
				sendAwayMenu(mainScreen);
			};
		});

		menuTable.add(backButton).size(tableWidth,btnHeight);
		menuTable.row();		
		buttonGroup.add(backButton);
	}

    @Override
	public void sendInMenu(AbstractScreen screen) {
		final MainMenuScreen mainMenuScreen = (MainMenuScreen)screen;
		// Puts the table back on the stage if it was detached, for example by destroy.
		if(!mainMenuScreen.getStage().getActors().contains(menuTable,true))
			mainMenuScreen.getStage().addActor(menuTable);
		// Slides to the horizontal centre over 0.5 s and keeps the current y.
		MoveToAction moveToAction = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2, menuTable.getY(), 0.5f);
		menuTable.addAction(moveToAction);
		isActive = true;
	}

    @Override
	public void sendAwayMenu(AbstractScreen screen) {
		// Returns to x = -width, the hidden position used at setup.
		menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(), 0.5f));
		isActive = false;

	}

	public void informTouchPoint(Touch touchPoint, Vector3 mappedPoint, AbstractScreen screen) {
		
	}
    
	public boolean isActive(){
		return this.isActive;
	}

	@Override
	public void destroy() {
		// Clears the group first, then the table's children, then detaches the table from the
		// stage.
		buttonGroup.clear();
		menuTable.clear();
		menuTable.remove();
	}
}
