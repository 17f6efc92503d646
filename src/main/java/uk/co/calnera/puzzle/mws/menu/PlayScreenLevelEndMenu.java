/*
 * Shows the end-of-level popup on the play screen. setUpMenu builds a centred, hidden table
 * holding a topic title, score and time lines, plus two buttons pinned near its bottom: one starts
 * a new random puzzle and the other returns to the main menu. sendInMenu fills those lines from
 * the finished game, re-adds the table to the stage if needed, resets its position and fades it
 * in, and sendAwayMenu hides it. The active flag can also be set directly, apart from visibility,
 * which isVisible reads from the table itself.
 */
package uk.co.calnera.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.core.ui.GameScreenAbstractMenu;
import uk.co.calnera.core.ui.TableModel;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.Label;
import uk.co.calnera.puzzle.mws.entities.PuzzleType;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;
import uk.co.calnera.puzzle.mws.screens.PlayScreen;

public class PlayScreenLevelEndMenu extends GameScreenAbstractMenu {

	private boolean isActive;
	private TableModel menuTable;
	private TextButton continueButton;
	private TextButton mainMenuButton;
	private Vector2 initPosition;
	private Label messageLabel;
	private Label scoreLabel;
	private Label timeLabel;
	private Label blankLabel;// empty row label to adjust size
	
	@Override
	public void setUpMenu(final AbstractScreen screen) {
		final int menuWidthPx = AppSettings.PIXELS_PER_METER * 14;
		final int menuHeightPx = AppSettings.PIXELS_PER_METER * 15;
		final PlayScreen playScreen = (PlayScreen) screen;
		float menuWidth = menuWidthPx;
		float menuHeight = menuHeightPx;
		menuTable = new TableModel(new TextureRegion(Assets.storeBg), (AppSettings.WORLD_WIDTH - menuWidth) / 2, (AppSettings.WORLD_HEIGHT - menuHeight) / 2, menuWidth, menuHeight);
		screen.getStage().addActor(menuTable);
		// Kept so each sendInMenu puts the table back at its centred set-up position.
		initPosition = new Vector2(menuTable.getX(),menuTable.getY());
		// get width of largest text
		GlyphLayout contlayout = new GlyphLayout();
		contlayout.setText(Assets.font, languageManager.getString("newgame"));
		GlyphLayout manlayout = new GlyphLayout();
		manlayout.setText(Assets.font, languageManager.getString("mainmenu"));
		float largestButtonTextWidth = 0;
		// Both buttons share one width: the wider localized label plus 1.75 m, so neither text
		// overflows; at 32 px per meter, labels of 120 and 150 px give 150 + 56 = 206 px.
		if (contlayout.width < manlayout.width) {
			largestButtonTextWidth = manlayout.width;
		} else {
			largestButtonTextWidth = contlayout.width;
		}
		final float TITLE_FONT_SCALE = 1.3f;
		final float buttonWidth = largestButtonTextWidth + AppSettings.PIXELS_PER_METER * 1.75f;
		final float buttonHeight = AppSettings.PIXELS_PER_METER * 2f;
		final float padding = AppSettings.PIXELS_PER_METER * 0.25f;

		TextButtonStyle buttonStyle = new TextButtonStyle();
		buttonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormal));
		buttonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormalPressed));
		buttonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		buttonStyle.font = Assets.font;
		buttonStyle.fontColor = Color.WHITE;

		continueButton = new TextButton(languageManager.getString("newgame"), buttonStyle);
		// Cleared so each button starts on its up texture instead of the gray checked one.
		continueButton.setChecked(false);
		continueButton.setDisabled(false);
		continueButton.addListener(new ActorGestureListener() {
			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {	
				// Cleared on release so the gray checked texture does not stay on the button.
				continueButton.setChecked(false);
				// The static flag is cleared before the new PlayScreen is constructed, so it is
				// already false while that screen is built with a random puzzle.
				PlayScreen.isOldGame = false;
				screen.getGame().setScreen(new PlayScreen(screen.getGame(), "Play Screen", PuzzleType.RANDOM));
				}
		});
				
		mainMenuButton = new TextButton(languageManager.getString("mainmenu"), buttonStyle);
		mainMenuButton.setChecked(false);
		mainMenuButton.setDisabled(false);
		mainMenuButton.addListener(new ActorGestureListener() {			
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				mainMenuButton.setChecked(false);
				playScreen.getGame().setScreen(new MainMenuScreen(playScreen.getGame(), "Main Menu Screen"));
			}
		});
		
		//main title label
		messageLabel = new Label(0f, 0f, "", Assets.font); 	
		messageLabel.setFontScale(TITLE_FONT_SCALE);
		messageLabel.setColor(Color.BLACK);
		// The title fills the first row at 1.3 times the font size; the right padding of 6 × 0.25
		// m = 1.5 m shifts its centre to the left, and the bottom padding separates it from the
		// score line.
		menuTable.add(messageLabel).center().padRight(6*padding).padBottom(6*padding);
		
		menuTable.row();
		// score label
		scoreLabel = new Label(0f, 0f, "", Assets.font); 		
		// Black like the title: the shared font's own colour, which the labels restore, is white.
		scoreLabel.setColor(Color.BLACK);
		menuTable.add(scoreLabel).left().padLeft(2*padding).padBottom(2*padding).padTop(2*padding);
		menuTable.row();
		// time label
		timeLabel = new Label(0f, 0f, "", Assets.font); 		
		timeLabel.setColor(Color.BLACK);
		menuTable.add(timeLabel).left().padLeft(2*padding).padBottom(2*padding);
		menuTable.row();		
		// empty main label just to adjust size
		blankLabel = new Label(0f, 0f, "", Assets.font); 			
		// The 22 × 0.25 m = 5.5 m of bottom padding on this empty row keeps the text rows clear of
		// the buttons, which with 2 m high buttons cover roughly 1.4 m to 5.8 m above the table's
		// bottom.
		menuTable.add(blankLabel).left().padLeft(2*padding).padBottom(22*padding);
		menuTable.row();
		
		// continue game button
		continueButton.setBounds((menuTable.getWidth() - buttonWidth) / 2, buttonHeight * 1.9f, buttonWidth, buttonHeight);
		menuTable.addActor(continueButton);
		menuTable.row();		
		// main menu button
		mainMenuButton.setBounds((menuTable.getWidth() - buttonWidth) / 2, buttonHeight * 0.7f, buttonWidth, buttonHeight);
		menuTable.addActor(mainMenuButton);
		menuTable.row();

		menuTable.setVisible(false);
	}



	@Override
	public void sendInMenu(AbstractScreen screen) {
		isActive = true;
		PlayScreen playScreen = (PlayScreen)screen;
		if (!playScreen.getStage().getActors().contains(menuTable, true)) playScreen.getStage().addActor(menuTable);
		menuTable.setVisible(true);
		menuTable.setPosition(initPosition.x,initPosition.y);
		// The stored topic is itself used as a language key, so the title is that topic's
		// localized text.
		messageLabel.setText(languageManager.getString(GameData.getTopic()));
		scoreLabel.setText(languageManager.getString("score") + String.valueOf(playScreen.getGameScore())); 
		// The elapsed play time is shown as minutes and seconds after the localized "time" prefix,
		// just as the score follows its own prefix.
		timeLabel.setText(languageManager.getString("time") + AbstractScreen.getScreenTimeMMSS(playScreen.timePassed)); 
		// The labels are not layout widgets, so the table is told to lay them out at their new
		// sizes; a touch may have laid it out while they were still empty.
		menuTable.invalidate();
      		
		AlphaAction fadeIn1 = Actions.fadeIn(0.3f);
		SequenceAction sequenceAction1 = new SequenceAction();
		sequenceAction1.addAction(fadeIn1);
		menuTable.addAction(sequenceAction1);
	}

	@Override
	public void sendAwayMenu(AbstractScreen screen) {
		menuTable.setVisible(false);		
		isActive = false;
	}

	@Override
	public void destroy() {		
	}
	
	public boolean isActive(){
		return isActive;		
	}
	/**
	 * Changes only the flag, without showing or hiding the table, so isActive and isVisible can
	 * disagree.
	 */
	public void setActive(boolean flag){
		isActive = flag;		
	}
	public boolean isVisible(){
		return menuTable.isVisible();		
	}
}
