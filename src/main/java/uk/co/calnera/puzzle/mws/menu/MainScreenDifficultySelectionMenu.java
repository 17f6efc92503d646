/*
 * Builds a slide-in panel of difficulty buttons for the main menu screen. The panel starts hidden
 * off the left edge, sendInMenu slides it to the horizontal center, and sendAwayMenu slides it
 * back. Touching a difficulty restyles it as selected, tells MainMenuScreen the new difficulty,
 * and closes the panel. lastButton tracks the highlighted button so the previous one can be reset.
 * setUpMenu must run before sendInMenu or sendAwayMenu, since both use menuTable.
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
import uk.co.calnera.puzzle.mws.entities.Difficulty;
import uk.co.calnera.puzzle.mws.entities.PuzzleColors;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;

public class MainScreenDifficultySelectionMenu extends GameScreenAbstractMenu {
	
	private TableModel menuTable;
	private float btnWidth;
	private float btnHeight;
	private ButtonGroup buttonGroup;
	private TextButton lastButton;
	private boolean isActive;

	@Override
	public void setUpMenu(AbstractScreen screen) {
		
		// Button sizes scale with PIXELS_PER_METER; the panel is two button widths plus a gap of 3
		// × viewportRatio.
		btnHeight = AppSettings.PIXELS_PER_METER * 1.65f;
		btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;
		float seperator = AppSettings.viewportRatio * 3f;
		float menuWidth = (btnWidth * 2f) + (seperator);
	
		// Height grows with the number of difficulties plus 2.5 extra button heights. For example,
		// 3 difficulties give 5.5 × btnHeight.
		float menuHeight = ((Difficulty.getDifficulties().size() + 2.5f) * btnHeight);
	
		final TextButton.TextButtonStyle difficultyStyle = new TextButton.TextButtonStyle();
		difficultyStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
		difficultyStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		difficultyStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		difficultyStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
		difficultyStyle.font = Assets.font;
		difficultyStyle.fontColor = Color.BLACK;
		
		final TextButton.TextButtonStyle selectedButtonStyle = new TextButton.TextButtonStyle();
		selectedButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
		selectedButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		selectedButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		selectedButtonStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
		selectedButtonStyle.font = Assets.font;
		selectedButtonStyle.fontColor = PuzzleColors.DARK_FONT_COLOR;
		
		buttonGroup = new ButtonGroup();
		
		final MainMenuScreen mainScreen = ((MainMenuScreen) screen);
	
		// The x of -menuWidth places the panel just off the left edge. The y centers it vertically
		// in the world.
		menuTable = new TableModel(new TextureRegion(Assets.storeBg), -menuWidth, (AppSettings.WORLD_HEIGHT - menuHeight) / 2.0f, menuWidth, menuHeight);
		screen.getStage().addActor(menuTable);
		menuTable.background(new Image(Assets.storeBg).getDrawable());
		int counter = 0;
		for (final Difficulty difficulty : Difficulty.getDifficulties()) {
			final TextButton difficultyButton = new TextButton(languageManager.getString(difficulty.toString()), difficultyStyle);
			final String difficultyName = difficulty.toString();
			// Names are compared as strings, so the button matching the stored difficulty starts
			// checked and styled, and becomes lastButton.
			if (Difficulty.getSelectedDifficulty().equals(difficulty.toString())) {
				difficultyButton.setChecked(true);
				difficultyButton.setStyle(selectedButtonStyle);
				lastButton = difficultyButton;
			}
			difficultyButton.addListener(new ActorGestureListener() {
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// lastButton stays null when no difficulty matched the stored one, so there
					// may be nothing to reset.
					if (lastButton != null) {
						lastButton.setChecked(false);
						lastButton.setStyle(difficultyStyle);
					}
					difficultyButton.setChecked(true);
					difficultyButton.setStyle(selectedButtonStyle);
					// The screen is told first, then the panel closes. lastButton is updated last
					// so the next touch resets this button.
					mainScreen.updateDifficulty(difficultyName);
					sendAwayMenu(mainScreen);
					lastButton = difficultyButton;
				}
			});
			float paddingtop = 0;
			// Only the first row gets extra top padding (20 × viewportRatio), which pushes the
			// list down from the panel's top edge.
			if (counter == 0) {
				paddingtop = 20 * AppSettings.viewportRatio;
			}
			// Each button fills the panel width minus 25 × viewportRatio, one per row.
			menuTable.add(difficultyButton).size(menuWidth - (AppSettings.viewportRatio * 25), btnHeight).padTop(paddingtop);
			menuTable.row();
			buttonGroup.add(difficultyButton);
			counter++;
		}
	}

	@Override
	public void sendInMenu(AbstractScreen screen) {
		MainMenuScreen mainMenuScreen = ((MainMenuScreen) screen);
		// The panel is re-added only if it was removed from the stage, which avoids adding the
		// same actor twice.
		if (!mainMenuScreen.getStage().getActors().contains(menuTable, true)) {
			mainMenuScreen.getStage().addActor(menuTable);
		}
		// Slides to the horizontally centered x over half a second, keeping the current y.
		MoveToAction moveToAction = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2f, menuTable.getY(), 0.5f);
		menuTable.addAction(moveToAction);
		isActive = true;
	}

	@Override
	public void sendAwayMenu(AbstractScreen screen) {
		menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(),	0.5f));
		// The flag flips at once, before the half-second slide back off the left edge finishes.
		isActive = false;
	}
	
	public boolean isActive() {
		return isActive;
	}

	@Override
	public void destroy() {
		
		
	}

}
