/*
 * Builds the main screen's hint-purchase panel: a close button, a label showing the current hint
 * count, and three rows each pairing a hint-pack label with a buy button. The panel starts off the
 * left edge. sendInMenu slides it to center, refreshes the count and disables the screen's
 * buttons. sendAwayMenu slides it back and re-enables them. Every buy button closes the panel
 * before starting a purchase, so the screen's buttons are restored either way. setUpMenu must run
 * first, because the other methods use menuTable and messageLabel.
 */
package uk.co.calnera.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.core.ui.GameScreenAbstractMenu;
import uk.co.calnera.core.ui.TableModel;
import uk.co.calnera.puzzle.android.WordSnakeGame;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;

public class MainScreenHintMenu extends GameScreenAbstractMenu {
	
	private TableModel menuTable;
	private float btnWidth;
	private float btnHeight;
	private Label messageLabel;
	private boolean isActive;

	@Override
	public void setUpMenu(final AbstractScreen screen) {
		
		btnHeight = AppSettings.PIXELS_PER_METER * 1.65f;
		btnWidth = AppSettings.PIXELS_PER_METER * 6.4f;
		float seperator = AppSettings.viewportRatio * 3f;
		float menuWidth = (btnWidth * 2f) + (seperator);
	
		// Fixed height of nine button heights, whatever the number of rows.
		float menuHeight = btnHeight * 9f;
		
		final MainMenuScreen mainScreen = ((MainMenuScreen) screen);
	
		// Placed one panel width left of the screen and centered vertically, so it is hidden until
		// sendInMenu moves it.
		menuTable = new TableModel(new TextureRegion(Assets.storeBg), -menuWidth, (AppSettings.WORLD_HEIGHT - menuHeight) / 2.0f, menuWidth, menuHeight);
		screen.getStage().addActor(menuTable);
		menuTable.background(new Image(Assets.storeBg).getDrawable());
		
		// Rows are packed from the top, and cells lean right unless a cell overrides its
		// alignment.
		menuTable.top().right();
		
		// Base spacing of a quarter meter in pixels, reused for the gaps between rows and columns.
		float padding = AppSettings.PIXELS_PER_METER * 0.25f;
		
		TextButton.TextButtonStyle closeStyle = new TextButton.TextButtonStyle(new TextureRegionDrawable(new TextureRegion(Assets.exitMenuBtn)),
				new TextureRegionDrawable(new TextureRegion(Assets.exitMenuBtn)),
				new TextureRegionDrawable(new TextureRegion(Assets.exitMenuBtn)), Assets.font);
		TextButton closeButton = new TextButton("", closeStyle);
		closeButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				sendAwayMenu(screen);
			}
		});
		// The close button spans both columns and expands across the row, so it sits in the
		// panel's top-right corner.
		menuTable.add(closeButton).expandX().colspan(2).top().right().padTop(AppSettings.viewportRatio * 16f);
		menuTable.row();
		
		TextButton.TextButtonStyle buyStyle = new TextButton.TextButtonStyle(new TextureRegionDrawable(new TextureRegion(Assets.buyBtn)),
				new TextureRegionDrawable(new TextureRegion(Assets.buyBtn)),
				new TextureRegionDrawable(new TextureRegion(Assets.buyBtn)), Assets.font);
		buyStyle.fontColor = Color.BLACK;
		
		Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.font, Color.BLACK);
		
		// Text starts empty and is filled in each time sendInMenu runs, so it always shows the
		// current hint count.
		messageLabel = new Label("", labelStyle);
		// Top and bottom padding are viewportRatio × padding × 2, which is 0.5 × PIXELS_PER_METER
		// × viewportRatio.
		menuTable.add(messageLabel).colspan(2).align(Align.center).padBottom(AppSettings.viewportRatio * (padding * 2f)).padTop(AppSettings.viewportRatio * (padding * 2f));
		
		menuTable.row();
		
		TextButton buy5Button = new TextButton("", buyStyle);
		buy5Button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				sendAwayMenu(screen);
				// The panel closes and the screen's buttons are re-enabled before the purchase
				// flow begins with this pack's product id.
				WordSnakeGame.admob.startPurchaseFlow("uk.co.calnera.puzzle.wordsnake.hint5");
			}
		});
		
		Label hintLabel = new Label(languageManager.getString("smallHint"), labelStyle);
		
		// Each pack row has two cells: the label right-aligned in the first column, next to the
		// buy button left-aligned in the second.
		menuTable.add(hintLabel).align(Align.right).padRight(padding * 1f).padBottom(padding * 2f);
		menuTable.add(buy5Button).align(Align.left).padBottom(padding * 2f);
		
		menuTable.row();
		
		TextButton buy10Button = new TextButton("", buyStyle);
		buy10Button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				sendAwayMenu(screen);
				WordSnakeGame.admob.startPurchaseFlow("uk.co.calnera.puzzle.wordsnake.hint10");
			}
		});
		
		Label hintLabel2 = new Label(languageManager.getString("mediumHint"), labelStyle);
		
		menuTable.add(hintLabel2).align(Align.right).padRight(padding * 1f).padBottom(padding * 2f);
		menuTable.add(buy10Button).align(Align.left).padBottom(padding * 2f);
		
		menuTable.row();
		
		TextButton buy20Button = new TextButton("", buyStyle);
		buy20Button.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				sendAwayMenu(screen);
				WordSnakeGame.admob.startPurchaseFlow("uk.co.calnera.puzzle.wordsnake.hint20");
			}
		});
		
		Label hintLabel3 = new Label(languageManager.getString("highHint"), labelStyle);
		
		menuTable.add(hintLabel3).align(Align.right).padRight(padding * 1f).padBottom(padding * 2f);
		menuTable.add(buy20Button).align(Align.left).padBottom(padding * 2f);
		
		menuTable.row();
	}

	@Override
	public void sendInMenu(AbstractScreen screen) {
		MainMenuScreen mainMenuScreen = ((MainMenuScreen) screen);
		if (!mainMenuScreen.getStage().getActors().contains(menuTable, true)) {
			mainMenuScreen.getStage().addActor(menuTable);
		}
		// The screen's buttons stay disabled while the panel is open. sendAwayMenu is the only
		// place here that re-enables them.
		mainMenuScreen.disableButtons();
		// Built from the localized "youhave" text, then the count, a space, and the localized
		// "hints" text. With 7 hints it reads prefix + "7 " + the hints word. No space is added
		// between the prefix and the count.
		messageLabel.setText(languageManager.getString("youhave") + GameData.getHintCount() + " " + languageManager.getString("hints"));
		// Slides to the horizontally centered x over half a second; y stays where setUpMenu put
		// it.
		MoveToAction moveToAction = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2f, menuTable.getY(), 0.5f);
		menuTable.addAction(moveToAction);
		isActive = true;
	}

	@Override
	public void sendAwayMenu(AbstractScreen screen) {
		menuTable.addAction(Actions.moveTo(-menuTable.getWidth(), menuTable.getY(),	0.5f));
		((MainMenuScreen) screen).enableButtons();
		// Set at once, before the slide-out animation completes.
		isActive = false;
	}
	
	public boolean isActive() {
		return isActive;
	}

	@Override
	public void destroy() {
		
		
	}

}
