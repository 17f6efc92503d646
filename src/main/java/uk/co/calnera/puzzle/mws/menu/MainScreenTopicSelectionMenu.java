/*
 * Builds a slide-in panel that lists every topic from Topic.getTopics() in a vertically scrolling
 * list on the main menu stage. The panel has a fixed height of 12 button heights. Topic buttons go
 * into scrollTable, which sits inside a ScrollPane, which sits inside tableContainer, and
 * tableContainer is placed by absolute position inside menuTable. Selection works like the
 * language panel: lastTopicButton holds the button with the selected style, a click restyles the
 * old and new buttons, MainMenuScreen.updateTopic receives the topic, and the panel slides away.
 * sendInMenu and sendAwayMenu move the panel between the horizontal centre and x = -width over 0.5
 * s.
 */
package uk.co.calnera.puzzle.mws.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.core.ui.GameScreenAbstractMenu;
import uk.co.calnera.core.ui.TableModel;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.entities.PuzzleColors;
import uk.co.calnera.puzzle.mws.entities.Topic;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;

public class MainScreenTopicSelectionMenu extends GameScreenAbstractMenu {

	private TableModel menuTable;
	private ButtonGroup buttonGroup;
	/**
	 * Null until the selected topic is matched during setup or a topic is clicked.
	 */
	private TextButton lastTopicButton;
	private float btnHeight, btnWidth;
	private boolean isActive;

    @Override
	public void setUpMenu(final AbstractScreen screen) {
		btnHeight = AppSettings.PIXELS_PER_METER * 1.65f;
		btnWidth = AppSettings.PIXELS_PER_METER * 7.5f;
		float ratioPadding = AppSettings.viewportRatio * 3;
		float tableWidth = (btnWidth * 2) + ratioPadding;
		// The height does not depend on the number of topics; the scroll pane holds any that do
		// not fit.
		float tableHeight = 12 * btnHeight;		
		
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		buttonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		buttonStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
		buttonStyle.font = Assets.font;
		buttonStyle.fontColor = Color.BLACK;	
		
		// Differs from buttonStyle only in font colour. It is final because the click listeners
		// capture it.
		final TextButton.TextButtonStyle selectedButtonStyle = new TextButton.TextButtonStyle();
		selectedButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.none));
		selectedButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.none));
		selectedButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.scroll));
		selectedButtonStyle.over = new TextureRegionDrawable(new TextureRegion(Assets.none));
		selectedButtonStyle.font = Assets.font;
		selectedButtonStyle.fontColor = PuzzleColors.DARK_FONT_COLOR;	
		
		
		buttonGroup = new ButtonGroup<TextButton>();
	    final MainMenuScreen mainScreen = (MainMenuScreen) screen;
		
		menuTable = new TableModel(new TextureRegion(Assets.storeBg), -tableWidth,
				(AppSettings.WORLD_HEIGHT - tableHeight) / 2, tableWidth, tableHeight);
		screen.getStage().addActor(menuTable);
		menuTable.background(new Image(Assets.storeBg).getDrawable());
		ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
		scrollPaneStyle.vScrollKnob = new TextureRegionDrawable(new TextureRegion(Assets.handle));
		scrollPaneStyle.vScroll = new TextureRegionDrawable(new TextureRegion(Assets.scrollBase));
		Table scrollTable = new Table();
		ScrollPane scrollPane = new ScrollPane(scrollTable, scrollPaneStyle);
		// Turns off horizontal scrolling and leaves vertical scrolling on.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSmoothScrolling(true);
		// Forces vertical scrolling even when the topics fit in the visible area.
		scrollPane.setForceScroll(false, true);
		
		for(final String topic: Topic.getTopics()){
			final TextButton topicButton =  new TextButton(languageManager.getString(topic),buttonStyle);

			// Shows the saved topic as selected when the panel first opens.
			if(Topic.getSelectedTopic().equals(topic)){
				topicButton.setChecked(true);
				topicButton.setStyle(selectedButtonStyle);
				lastTopicButton = topicButton;
			}
			topicButton.addListener(new ClickListener() {
				public void clicked (InputEvent event, float x, float y) {

					// Restores the previous button's plain style. The null check covers the case
					// where no topic matched at setup.
					if(lastTopicButton != null){
						lastTopicButton.setChecked(false);
						lastTopicButton.setStyle(buttonStyle);
					}
					topicButton.setChecked(true);
					topicButton.setStyle(selectedButtonStyle);
					// The topic is reported before the panel slides away, and lastTopicButton is
					// updated last so the next click can reset this button.
					mainScreen.updateTopic(topic);
					sendAwayMenu(mainScreen);
					lastTopicButton = topicButton;
				};
			});
			
			// Buttons are two button heights narrower than the table. If PIXELS_PER_METER were 32
			// and viewportRatio 1, btnHeight would be 52.8, tableWidth would be 483 and each
			// button 377.4 wide.
			scrollTable.add(topicButton).size((tableWidth - (btnHeight * 2)), 
							btnHeight);
			scrollTable.row();
			buttonGroup.add(topicButton);
		}
		Table tableContainer = new Table();
		// With the same numbers, the container is 430.2 × 517.44 at (26.4, 26.4). That leaves half
		// a button height at the left, right and bottom, and 1.7 button heights above the list.
		tableContainer.setSize(tableWidth - (btnHeight), tableHeight - (btnHeight * 2.2f));
		tableContainer.setPosition(btnHeight / 2,btnHeight / 2);
		// expand and fill make the scroll pane take the container's full size.
		tableContainer.add(scrollPane).expand().fill().colspan(4);
		// addActor places the container by its own position instead of through the table's cell
		// layout.
		menuTable.addActor(tableContainer);
	}

    @Override
	public void sendInMenu(AbstractScreen screen) {
		final MainMenuScreen mainMenuScreen = (MainMenuScreen)screen;
		if(!mainMenuScreen.getStage().getActors().contains(menuTable,true))
			mainMenuScreen.getStage().addActor(menuTable);
		// Centres the panel horizontally over 0.5 s and keeps its vertical position.
		MoveToAction moveToAction = Actions.moveTo((AppSettings.WORLD_WIDTH - menuTable.getWidth()) / 2, menuTable.getY(), 0.5f);
		menuTable.addAction(moveToAction);
		isActive = true;
	}

    @Override
	public void sendAwayMenu(AbstractScreen screen) {
		// Slides back to the hidden position left of the screen.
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
