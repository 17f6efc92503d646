/*
 * Builds and shows a hint-store popup on the play screen. setUpMenu creates a centred, hidden
 * table with a line for the player's hint count, then three rows that each pair a label with a buy
 * button; every button closes the popup and starts a purchase for its own product id. sendInMenu
 * needs setUpMenu to have run first: it puts the table back on the stage if it was removed, resets
 * its position, refreshes the count and fades it in, while sendAwayMenu only hides it. isActive
 * tracks whether the popup is meant to be showing, and contains lets a caller test whether a touch
 * lands inside it.
 */
package uk.co.calnera.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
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
import uk.co.calnera.puzzle.mws.screens.PlayScreen;

public class PlayScreenHintMenu extends GameScreenAbstractMenu {

	private boolean isActive;
	private TableModel menuTable;
	private TextButton minBuyButton;
	private TextButton mediumBuyButton;
	private TextButton highBuyButton;
	/**
	 * Centred position captured at set-up; sendInMenu moves the table back here on every showing,
	 * so any change of position made while it was shown does not carry over.
	 */
	private Vector2 initPosition;
	
	private Label messageLabel;
	@Override
	public void setUpMenu(final AbstractScreen screen) {
			final int menuWidthPx = AppSettings.PIXELS_PER_METER * 13;
			final int menuHeightPx = AppSettings.PIXELS_PER_METER * 14;
			float menuWidth = menuWidthPx;
			float menuHeight = menuHeightPx;
			// Centres the table in the world; for example, a world 20 m wide gives x = (20 − 13) /
			// 2 = 3.5 m, and the same sum on the height uses 14 m.
			menuTable = new TableModel(new TextureRegion(Assets.storeBg), (AppSettings.WORLD_WIDTH - menuWidth) / 2, (AppSettings.WORLD_HEIGHT - menuHeight) / 2, menuWidth, menuHeight);
			screen.getStage().addActor(menuTable);
			initPosition = new Vector2(menuTable.getX(),menuTable.getY());
			final float padding = AppSettings.PIXELS_PER_METER * 0.25f;

			TextButtonStyle buttonStyle = new TextButtonStyle(new TextureRegionDrawable(new TextureRegion(Assets.buyBtn)),
					new TextureRegionDrawable(new TextureRegion(Assets.buyBtnPressed)),
					new TextureRegionDrawable(new TextureRegion(Assets.buyBtn)), Assets.font);
			
			LabelStyle labelStyle = new LabelStyle(Assets.font, Color.BLACK);
			
			//message label
			messageLabel = new Label("",labelStyle); 
			// The message sits alone in the first row; each row below has two cells, a describing
			// label and then its button.
			menuTable.add(messageLabel).align(Align.left).padTop(padding).padBottom(padding);
			menuTable.row();
			
			// The buy buttons carry no text of their own; the label in the cell to their left says
			// what each one buys.
			minBuyButton = new TextButton("", buttonStyle);
			minBuyButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// The popup is hidden before the purchase flow starts; the three buttons
					// differ only in the product id passed here.
					sendAwayMenu(screen);
					WordSnakeGame.admob.startPurchaseFlow("uk.co.calnera.puzzle.wordsnake.hint5");
				}
				});
			Label minLabel = new Label(languageManager.getString("smallHint"),labelStyle); 
			menuTable.add(minLabel).padRight(3*padding);
			menuTable.add(minBuyButton).padBottom(2 * padding);

			
			menuTable.row();
			
			mediumBuyButton = new TextButton("", buttonStyle);
			mediumBuyButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					sendAwayMenu(screen);
					WordSnakeGame.admob.startPurchaseFlow("uk.co.calnera.puzzle.wordsnake.hint10");
				}
				});
			Label mediumLabel = new Label(languageManager.getString("mediumHint"),labelStyle); 
			menuTable.add(mediumLabel).padRight(3*padding);
			menuTable.add(mediumBuyButton).padBottom(2 * padding);

			menuTable.row();
			
			highBuyButton = new TextButton("", buttonStyle);
			highBuyButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					sendAwayMenu(screen);
					WordSnakeGame.admob.startPurchaseFlow("uk.co.calnera.puzzle.wordsnake.hint20");
				}
				});
			Label highLabel = new Label(languageManager.getString("highHint"),labelStyle); 
			menuTable.add(highLabel).padRight(3*padding);
			menuTable.add(highBuyButton).padBottom(2 * padding);
		
			menuTable.row();
			menuTable.setVisible(false);
		}
	@Override
	public void sendInMenu(AbstractScreen screen) {
		isActive = true;
		PlayScreen playScreen = (PlayScreen)screen;
		// The identity check re-adds this same table only if something removed it from the stage
		// since set-up; the cast means the menu must be shown on a PlayScreen.
		if (!playScreen.getStage().getActors().contains(menuTable, true)) playScreen.getStage().addActor(menuTable);
		menuTable.setVisible(true);
		menuTable.setPosition(initPosition.x,initPosition.y);
		// The count sits between two localized pieces with no space added before it, so a count of
		// 3 gives the "youhave" text, then "3 ", then the "hints" text.
		String message = languageManager.getString("youhave") + GameData.getHintCount() + " " +languageManager.getString("hints");		
		messageLabel.setText(message);
		// fadeIn animates alpha from its current value to 1 over 0.3 s; hiding only toggles
		// visibility, so alpha is not reset between showings.
		AlphaAction fadeIn1 = Actions.fadeIn(0.3f);
		SequenceAction sequenceAction1 = new SequenceAction();
		sequenceAction1.addAction(fadeIn1);
		menuTable.addAction(sequenceAction1);		
	}
	@Override
	public void sendAwayMenu(AbstractScreen screen) {
		isActive = false;
		menuTable.setVisible(false);
	}
	@Override
	public void destroy() {
				
	}
	public boolean isActive(){
		return isActive;		
	}
	/**
	 * Tests the point against the table's bounds in its parent's coordinates, which are stage
	 * coordinates because the table is a stage child; the test does not check visibility.
	 */
	public boolean contains(float x, float y){
		return new Rectangle(menuTable.getX(),menuTable.getY(),menuTable.getWidth(),menuTable.getHeight()).contains(x, y);
	}
}
