/*
 * Builds and runs the main menu on a libGDX stage: buttons for topic, language and difficulty,
 * new-game and continue buttons, leaderboard and store icons, and a settings button, with label
 * text and divider lines drawn by a SpriteBatch each frame. The constructor lays the controls out
 * from the top down, starting from a title rectangle, and creates the five menu objects last. The
 * button listeners read those menu fields only when touched. show() must run before render,
 * because it creates the camera and batch and calls setUpMenu. The update methods store a choice
 * in GameData and relabel the buttons, and updateLanguage also rebuilds every menu.
 */
package uk.co.calnera.puzzle.mws.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.calnera.core.ad.IAdmob;
import uk.co.calnera.core.data.LanguagesManager;
import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.puzzle.android.WordSnakeGame;
import uk.co.calnera.puzzle.google.gameServices.ActionResolver;
import uk.co.calnera.puzzle.google.gameServices.Leaderboards;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.Difficulty;
import uk.co.calnera.puzzle.mws.entities.Language;
import uk.co.calnera.puzzle.mws.entities.PuzzleColors;
import uk.co.calnera.puzzle.mws.entities.PuzzleType;
import uk.co.calnera.puzzle.mws.entities.Topic;
import uk.co.calnera.puzzle.mws.menu.MainScreenDifficultySelectionMenu;
import uk.co.calnera.puzzle.mws.menu.MainScreenHintMenu;
import uk.co.calnera.puzzle.mws.menu.MainScreenLanguageSelectionMenu;
import uk.co.calnera.puzzle.mws.menu.MainScreenSettingsMenu;
import uk.co.calnera.puzzle.mws.menu.MainScreenTopicSelectionMenu;

public class MainMenuScreen extends AbstractScreen implements Screen {
	private SpriteBatch batch;
	private OrthographicCamera camera;
	private Game game;
	/**
	 * Reused vector that touchDown overwrites with the latest touch, converted to world
	 * coordinates by the camera.
	 */
	Vector3 touchPoint;
	private LanguagesManager languageManager;

	private float btnWidth;
	private float btnHeight;

	/**
	 * The y of this divider line is the anchor for the layout: the title text, the label rows and
	 * the other divider lines drawn in draw are all offset from it.
	 */
	private Rectangle radioBackRec;
	/**
	 * Shared left edge of the selection buttons, the new-game button and the label text, so they
	 * all line up in one column.
	 */
	private float gameModeInitX;
	/**
	 * Baseline of the topic label; the language and game mode labels sit 2 and 4 button heights
	 * below it.
	 */
	private float topicY;
	private TextButton topicButton;
	private TextButton languageButton;
	private TextButton difficultyButton;
	private TextButton newGameButton;
	private TextButton continueButton;
	private TextButton leaderboardButton;
	private TextButton storeButton;
	private final TextButton settingButton;

	/**
	 * These menus are created at the end of the constructor and replaced by updateLanguage, so
	 * listeners must read the fields at touch time rather than capture them.
	 */
	private MainScreenTopicSelectionMenu topicSelectionMenu;
	private MainScreenLanguageSelectionMenu languageSelectionMenu;
	private MainScreenDifficultySelectionMenu difficultySelectionMenu;
	private MainScreenSettingsMenu settingsMenu;
	private MainScreenHintMenu hintMenu ;

	public MainMenuScreen(final Game mainGame, String screenName) {
		super(mainGame, screenName);
		game = mainGame;
		WordSnakeGame.admob.show();
		touchPoint = new Vector3();
		languageManager = LanguagesManager.getInstance();
		btnWidth = 6.4f * AppSettings.PIXELS_PER_METER;
		btnHeight = 1.9f * AppSettings.PIXELS_PER_METER;
		// Title box centred horizontally with its bottom 2.5 button heights above mid-screen; for
		// a world height H and button height h, y = H/2 + 2.5h.
		Rectangle titleRec = new Rectangle((AppSettings.WORLD_WIDTH-btnWidth)/2, AppSettings.WORLD_HEIGHT/2+btnHeight*2.5f, 
				btnWidth, btnHeight);

		float radioBackWidth = 100 * AppSettings.viewportRatio;
		float radioBackHeight = 5 * AppSettings.viewportRatio;
		// Divider sits two title heights above the title box, so its y is H/2 + 4.5h with the
		// numbers above.
		radioBackRec = new Rectangle((AppSettings.WORLD_WIDTH-radioBackWidth)/2, 
				titleRec.y + 2 * titleRec.height, radioBackWidth, radioBackHeight);

		float gapWidth = 3.0f * AppSettings.viewportRatio;
		// Left edge of a centred row made of two btnWidth-wide buttons with gapWidth between them:
		// (W - 2*btnWidth - gap)/2.
		gameModeInitX = (AppSettings.WORLD_WIDTH - (titleRec.width*2) - gapWidth)/2;
		titleRec.x = gameModeInitX;
		titleRec.setX((AppSettings.WORLD_WIDTH-btnWidth)/2);
		// The title box moves down by 2h to H/2 + 0.5h; from here on its width and height size the
		// new-game, continue and icon buttons.
		titleRec.setY(titleRec.y - 2 * btnHeight);

		// The topic label goes a third of a button height plus a small margin below the divider.
		topicY = radioBackRec.y - btnHeight/3 - 2 * AppSettings.viewportRatio;

		GlyphLayout glLayout = new GlyphLayout();
		glLayout.setText(Assets.font, languageManager.getString("topic"));

		float languageBtnX = gameModeInitX;
		// The first selection button sits under the topic label; the label's measured glyph height
		// is subtracted so longer or taller fonts don't overlap the button.
		float languageBtnY = topicY - glLayout.height - (btnHeight/4) - btnHeight;

		// Selection button style (topic, language, difficulty)
		TextButton.TextButtonStyle buttonStyle = new TextButton.TextButtonStyle();
		// All three states use the same yellow box, so the selection buttons look the same when
		// pressed or toggled.
		buttonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.blankYellowBox));
		buttonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.blankYellowBox));
		buttonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.blankYellowBox));
		buttonStyle.font = Assets.font;
		buttonStyle.fontColor = PuzzleColors.DARK_FONT_COLOR;

		topicButton = new TextButton(languageManager.getString(Topic.getSelectedTopic()), buttonStyle);
		// Width 2*btnWidth + gapWidth matches the new-game and continue row below, so both rows
		// span the same width.
		topicButton.setBounds(languageBtnX, languageBtnY, btnWidth*2+gapWidth, btnHeight);
		// Captured because inside the anonymous listeners "this" refers to the listener, not the
		// screen.
		final MainMenuScreen mainScreen = this;
		topicButton.addListener(new ActorGestureListener(){
			public void touchUp(InputEvent event,float x,float y,int pointer,int button)
			{
				super.touchUp(event, x, y, pointer, button);
				topicSelectionMenu.sendInMenu(mainScreen);
			}
		});
		getStage().addActor(topicButton);

		// Selection rows are 2 button heights apart, leaving one button height of space for each
		// label and divider line.
		languageBtnY = languageBtnY - 2 * btnHeight;

		languageButton = new TextButton(languageManager.getString(Language.getSelectedLanguage()), buttonStyle);

		languageButton.setBounds(languageBtnX, languageBtnY, btnWidth*2+gapWidth, btnHeight);

		languageButton.addListener(new ActorGestureListener(){
			public void touchUp(InputEvent event,float x,float y,int pointer,int button)
			{
				super.touchUp(event, x, y, pointer, button);

				languageSelectionMenu.sendInMenu(mainScreen);
			}
		});
		getStage().addActor(languageButton);

		float difficultyBtnY = languageBtnY - 2 * btnHeight;

		difficultyButton = new TextButton(languageManager.getString(Difficulty.getSelectedDifficulty()), buttonStyle);
		difficultyButton.setBounds(languageBtnX, difficultyBtnY, btnWidth*2+gapWidth, btnHeight);
		difficultyButton.addListener(new ActorGestureListener(){
			public void touchUp(InputEvent event,float x,float y,int pointer,int button)
			{
				super.touchUp(event, x, y, pointer, button);

				difficultySelectionMenu.sendInMenu(mainScreen);
			}
		});
		getStage().addActor(difficultyButton);

		// Normal Button
		TextButton.TextButtonStyle normalButtonStyle = new TextButton.TextButtonStyle();
		normalButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormal));
		normalButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormalPressed));
		// The checked state shows gray, which is why the listeners below clear checked after a
		// tap.
		normalButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		normalButtonStyle.font = Assets.font;
		normalButtonStyle.fontColor = PuzzleColors.ELEPHANT_TEETH;

		// Continue Button
		TextButton.TextButtonStyle startButtonStyle = new TextButton.TextButtonStyle();
		startButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.buttonOrange));
		startButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonOrangePressed));
		startButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		startButtonStyle.font = Assets.font;
		startButtonStyle.fontColor = PuzzleColors.ELEPHANT_TEETH;


		// Disable Button
		TextButton.TextButtonStyle disButtonStyle = new TextButton.TextButtonStyle();
		disButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		disButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		disButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonGray));
		// No font colour is set here, unlike the other styles, so the disabled continue label uses
		// the style's default.
		disButtonStyle.font = Assets.font;

		float newGameBtnX = languageBtnX;
		float newGameBtnY = difficultyBtnY - 2 * btnHeight;

		newGameButton = new TextButton(languageManager.getString("newgame"), normalButtonStyle);
		newGameButton.setBounds(newGameBtnX,newGameBtnY, titleRec.width,titleRec.height);
		newGameButton.addListener(new ActorGestureListener(){
			public void touchUp(InputEvent event,float x,float y,int pointer,int button)
			{
				super.touchUp(event, x, y, pointer, button);

				// Static flag set before the PlayScreen is built; the continue path sets it to
				// true instead.
				PlayScreen.isOldGame = false;
				// Button's own click handling toggles checked, which would show the gray checked
				// drawable; clearing it keeps the normal look.
				newGameButton.setChecked(false);
				mainGame.setScreen(new PlayScreen(mainGame,"Play Screen", PuzzleType.RANDOM));
			}
		});
		getStage().addActor(newGameButton);

		newGameBtnX = newGameBtnX + titleRec.width + gapWidth;
		// Continue is live only when GameData reports a saved game; otherwise it gets the gray
		// style and no listener.
		if(GameData.getContinueGame()){
			continueButton = new TextButton(languageManager.getString("continue"), startButtonStyle);
			continueButton.setChecked(false);
			continueButton.setDisabled(false);

			continueButton.addListener(new ActorGestureListener(){
				public void touchUp(InputEvent event,float x,float y,int pointer,int button)
				{
					super.touchUp(event, x, y, pointer, button);
					continueButton.setChecked(false);
					PlayScreen.isOldGame = true;
					mainGame.setScreen(new PlayScreen(mainGame,"Play Screen", PuzzleType.RANDOM));
				}
			});
		}else{
			continueButton = new TextButton(languageManager.getString("continue"), disButtonStyle);
			// Disabled and checked together keep it gray and stop Button's click handling from
			// toggling it.
			continueButton.setDisabled(true);
			continueButton.setChecked(true);
		}
		continueButton.setBounds(newGameBtnX,newGameBtnY, titleRec.width,titleRec.height);
		getStage().addActor(continueButton);

		float iconWidth = 2.0f *AppSettings.PIXELS_PER_METER;
		float iconHeight = 2.0f *AppSettings.PIXELS_PER_METER;
		float iconGap =  7.0f *AppSettings.viewportRatio;
		int iconCount = 2;

		// Total width of the icon row: with icon width w and gap g, two icons give 2w + g, which
		// is then centred.
		float allIconWidth = iconCount * iconWidth + (iconCount - 1) * iconGap;

		TextButton.TextButtonStyle leaderButtonStyle = new TextButton.TextButtonStyle();
		leaderButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.leaderboardBtn));
		leaderButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.leaderboardBtnPressed));
		leaderButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.leaderboardBtn));
		leaderButtonStyle.font = Assets.font;

		leaderboardButton = new TextButton("", leaderButtonStyle);
		float btnX=(AppSettings.WORLD_WIDTH - allIconWidth )/2;
		// Icons sit 1.5 icon heights below the new-game row.
		float btnY= newGameBtnY - (float)(iconHeight *1.5);

		leaderboardButton.setBounds(btnX, btnY,titleRec.width,titleRec.height);
		// setBounds sized the button like the title box; this call replaces that size with the
		// icon size, leaving only the position from setBounds.
		leaderboardButton.setSize(iconWidth, iconHeight);
		leaderboardButton.addListener(new ActorGestureListener(){
			public void touchUp(InputEvent event,float x,float y,int pointer,int button)
			{
				super.touchUp(event, x, y, pointer, button);

				newGameButton.setChecked(false);
				showLeaderboards();
			}
		});
		getStage().addActor(leaderboardButton);

		TextButton.TextButtonStyle storeButtonStyle = new TextButton.TextButtonStyle();
		storeButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.storeBtn));
		storeButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.storeBtnPressed));
		storeButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.storeBtn));
		storeButtonStyle.font = Assets.font;

		storeButton = new TextButton("", storeButtonStyle);
		// The second icon is shifted one icon plus one gap to the right of the first: x = (W - 2w
		// - g)/2 + w + g.
		btnX = (AppSettings.WORLD_WIDTH - allIconWidth )/2 + 1 * (iconGap + iconWidth);

		storeButton.setBounds(btnX, btnY, titleRec.width,titleRec.height);
		storeButton.setSize(iconWidth, iconHeight);
		storeButton.addListener(new ActorGestureListener(){
			public void touchUp(InputEvent event,float x,float y,int pointer,int button)
			{
				super.touchUp(event, x, y, pointer, button);
				storeButton.setChecked(false);
				showStoreMenu();
			}
		});
		getStage().addActor(storeButton);

		TextButton.TextButtonStyle settingsButtonStyle = new TextButton.TextButtonStyle();
		settingsButtonStyle.up = new TextureRegionDrawable(new TextureRegion(Assets.settingsButton));
		settingsButtonStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.settingsButtonPressed));
		settingsButtonStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.settingsButton));
		settingsButtonStyle.font = Assets.font;

		settingButton = new TextButton("", settingsButtonStyle);
		// Square settings button flush to the right edge with a 5-unit margin, its side equal to
		// the title box height.
		btnX = AppSettings.WORLD_WIDTH - (titleRec.height + 5 * AppSettings.viewportRatio);
		settingButton.setBounds(btnX, newGameBtnY - btnHeight * 1.5f, titleRec.height,titleRec.height);
		settingButton.addListener(new ActorGestureListener(){
			public void touchUp(InputEvent event,float x,float y,int pointer,int button)
			{
				super.touchUp(event, x, y, pointer, button);
				// The three selection menus are sent away first so that only the settings panel is
				// in front.
				difficultySelectionMenu.sendAwayMenu(mainScreen);
				languageSelectionMenu.sendAwayMenu(mainScreen);
				topicSelectionMenu.sendAwayMenu(mainScreen);
				settingsMenu.sendInMenu(mainScreen);
			}
		});
		getStage().addActor(settingButton);

		// Created after every button exists; show() calls setUpMenu on them before the screen is
		// interactive.
		topicSelectionMenu = new MainScreenTopicSelectionMenu();
		languageSelectionMenu = new MainScreenLanguageSelectionMenu();
		difficultySelectionMenu = new MainScreenDifficultySelectionMenu();
		settingsMenu = new MainScreenSettingsMenu();
		hintMenu = new MainScreenHintMenu();
	}

	@Override
	public void show() {
		final MainMenuScreen mainScreen = this;

		// The stage comes first, so buttons receive events before the adapter; the adapter returns
		// true for every key, so no key event passes further.
		Gdx.input.setInputProcessor(
				new InputMultiplexer(
					getStage(),
					new InputAdapter() {
						@Override  
						public boolean keyDown (int keycode) {
							// Back or escape closes the open menu, or exits when none is open
							if(keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE){     
								if(topicSelectionMenu.isActive()){
									topicSelectionMenu.sendAwayMenu(mainScreen);
								}else if(languageSelectionMenu.isActive()){
									languageSelectionMenu.sendAwayMenu(mainScreen);
								}else if(difficultySelectionMenu.isActive()){
									difficultySelectionMenu.sendAwayMenu(mainScreen);
								}else if(hintMenu.isActive()){
									hintMenu.sendAwayMenu(mainScreen);
								}else if(settingsMenu.isActive()){
									settingsMenu.sendAwayMenu(mainScreen);
								}else{
									Gdx.app.exit();	
								}
							}     
							return true;     
						}
						
						@Override  
						public boolean keyUp (int keycode) {     
						    return true;     
						} 

						@Override
						public boolean touchDown (int x, int y, int pointer, int button) {
							 // Uses Gdx.input's current pointer position and the camera set up
							 // below; the camera exists by the time any touch arrives because
							 // show() finishes first.
							 camera.unproject(touchPoint.set(Gdx.input.getX(),Gdx.input.getY(), 0)); 
							return super.touchDown(x, y, pointer, button);
						}

						@Override
						public boolean touchUp (int x, int y, int pointer, int button) {
							return super.touchUp(x, y, pointer, button);
						}
						
					}
				)
			);
		
		// A fresh camera is made on each show and given to the stage viewport, with y pointing up
		// over the fixed world size.
		camera  = new OrthographicCamera();
		getStage().getViewport().setCamera(camera);
		camera.setToOrtho(false, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
		
		// Paired with hide(), which disposes it, so every show/hide cycle owns exactly one batch.
		batch = new SpriteBatch();
		
		setUpMenu();
		IAdmob admob = WordSnakeGame.admob;
		if (admob != null)
			admob.show();
		

			// Game Center setup runs only on iOS; other platforms use the action resolver from
			// showLeaderboards.
			if (Gdx.app.getType() == Application.ApplicationType.iOS) {
				Leaderboards.setupGameCenter();
			}
	}

	@Override
	public void render (float delta) {
		update(delta);		

		draw(delta);
	}

	public void update (float delta) {
	}

	public void draw(float delta) {

		// The black clear is hidden straight away by the background, which is drawn over the whole
		// world.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		batch.draw(Assets.paperBackground, 0, 0,AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
		drawTitle();
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y, radioBackRec.width, radioBackRec.height);
		drawTopic();
		// Divider lines fall 2.25, 4.25, 6.25 and 8.25 button heights below the top divider, one
		// between each pair of 2h-spaced rows.
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y - btnHeight * 2.25f, radioBackRec.width, radioBackRec.height);
		drawLanguage();
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y - btnHeight * 4.25f, radioBackRec.width, radioBackRec.height);
		drawGameModeFont();
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y - btnHeight * 6.25f, radioBackRec.width, radioBackRec.height);
		batch.draw(Assets.line, radioBackRec.x, radioBackRec.y - btnHeight * 8.25f, radioBackRec.width, radioBackRec.height);
		batch.end();

		// The smaller 0.8 scale for Russian is applied only while super.render runs, then reset,
		// so the batch text of the next frame starts at 1.0.
		if(Language.getSelectedLanguage().equals("ru"))
			Assets.font.getData().setScale(.8f);
		else
			Assets.font.getData().setScale(1.0f);
		super.render(delta);
		Assets.font.getData().setScale(1.0f);
	}

	private void drawTitle() {
		BitmapFont font = Assets.font;
		// getColor returns the font's own Color object, so the saved value is a copy of it.
		Color defaultColor = font.getColor().cpy();
		font.setColor(PuzzleColors.LIGHT_BROWN);
		// The title is drawn at 1.25 scale; the layout is measured at that scale so the centring
		// uses the enlarged width.
		font.getData().setScale(1.25f);

		String titleText = languageManager.getString("title");
		GlyphLayout titleLayout = new GlyphLayout();
		titleLayout.setText(font, titleText);
		// Centred horizontally and placed one button height above the divider.
		font.draw(batch, titleLayout,(AppSettings.WORLD_WIDTH-titleLayout.width)/2,
				radioBackRec.y + btnHeight );
		font.getData().setScale(1.0f);
		font.setColor(defaultColor);
	}

	private void drawGameModeFont() {
		BitmapFont font = Assets.font;
		font.setColor(PuzzleColors.LIGHT_BROWN);

		GlyphLayout glLayout = new GlyphLayout();
		glLayout.setText(font, languageManager.getString("gamemode"));
		// The game mode label is 4 button heights below the topic label, above the difficulty
		// button.
		font.draw(batch, glLayout,gameModeInitX, topicY - btnHeight * 4);

		// Leaves the font white rather than restoring its previous colour, unlike drawTitle.
		font.setColor(Color.WHITE);
	}
	
	private void drawTopic() {
		BitmapFont font = Assets.font;
		font.setColor(PuzzleColors.LIGHT_BROWN);
		
		GlyphLayout glLayout = new GlyphLayout();
		glLayout.setText(font, languageManager.getString("topic"));
		font.draw(batch, glLayout,gameModeInitX, topicY);
		
		font.setColor(Color.WHITE);
	}

	private void drawLanguage() {
		BitmapFont font = Assets.font;
		font.setColor(PuzzleColors.LIGHT_BROWN);

		GlyphLayout glLayout = new GlyphLayout();
		glLayout.setText(font, languageManager.getString("language"));
		// The language label is 2 button heights below the topic label, matching the 2h spacing of
		// the buttons.
		font.draw(batch, glLayout,gameModeInitX, topicY - 2 * btnHeight);

		font.setColor(Color.WHITE);
	}

	@Override  
	public void resize(int width, int height) {
		// The viewport is always the fixed world size whatever the window size; camera.update in
		// draw applies it.
		camera.viewportWidth = AppSettings.WORLD_WIDTH;
		camera.viewportHeight = AppSettings.WORLD_HEIGHT;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		// Frees the batch on hide; show() creates a new one if the screen is shown again.
		dispose();
	}

	@Override
	public void dispose() {
		batch.dispose();
	}

	/**
	 * Each menu receives this screen so it can build itself against it; this is called from
	 * show(), and updateLanguage calls it per menu when rebuilding.
	 */
	public void setUpMenu() {
		topicSelectionMenu.setUpMenu(this);
		languageSelectionMenu.setUpMenu(this);
		difficultySelectionMenu.setUpMenu(this);
		settingsMenu.setUpMenu(this);
		hintMenu.setUpMenu(this);
		
	}
	
	/**
	 * Stores the topic and relabels its button with the translated name.
	 */
	public void updateTopic(String topic){
		GameData.setTopic(topic);
		topicButton.setText(languageManager.getString(topic));
	}
	
	public void updateDifficulty(String difficulty){
		// The string is turned into a Difficulty before it is stored, while the button keeps the
		// translated text of the raw string.
		GameData.setDifficulty(Difficulty.valueOf(difficulty));
		difficultyButton.setText(languageManager.getString(difficulty));
	}
	
	
	public void updateLanguage(String language){
		GameData.setLanguage(language);
		// The new language must be loaded before any getString call below, or the labels would
		// keep the old language's text.
		LanguagesManager.getInstance().loadLanguage(language);
		
		languageButton.setText(languageManager.getString(language));
		
		//retranslate
		topicButton.setText(languageManager.getString(GameData.getTopic()));
		// Topic and difficulty are read back from GameData so their labels are translated again in
		// the new language.
		difficultyButton.setText(languageManager.getString(GameData.getDifficulty()));
		
		// Every menu is rebuilt and set up at once so its text uses the new language; show() does
		// not run again to do it.
		topicSelectionMenu = new MainScreenTopicSelectionMenu();
		topicSelectionMenu.setUpMenu(this);

		languageSelectionMenu = new MainScreenLanguageSelectionMenu();
		languageSelectionMenu.setUpMenu(this);

		difficultySelectionMenu = new MainScreenDifficultySelectionMenu();
		difficultySelectionMenu.setUpMenu(this);
		
		hintMenu = new MainScreenHintMenu();
		hintMenu.setUpMenu(this);
		
		settingsMenu = new MainScreenSettingsMenu();
		settingsMenu.setUpMenu(this);
		
		newGameButton.setText(languageManager.getString("newgame"));
		continueButton.setText(languageManager.getString("continue"));
	}
	
	private void showLeaderboards() {  

		// The current score is pushed before the leaderboard opens. If not signed in, login is
		// attempted instead; a null resolver does nothing.
		updateAllScores();
		ActionResolver actionResolver = WordSnakeGame.getActionResolver();

		if (actionResolver != null) {
			if (actionResolver.getSignedInGPGS()) {
				actionResolver.getLeaderboardGPGS();
			} else {
				actionResolver.loginGPGS();
			}
		}
	}
	
	private void showStoreMenu(){
		// The store icon opens the hint menu.
		hintMenu.sendInMenu(this);
	}
	private void updateAllScores() {

		Leaderboards.updateScore(GameData.getScore());
	}

	public void enableButtons(){
		// Walks only the stage's top-level actors and changes touchability for those that are
		// Buttons, which covers every TextButton added above.
		for(Actor btn: getStage().getActors()){
			if(btn instanceof Button)
				btn.setTouchable(Touchable.enabled);
		}
	}
	public void disableButtons(){
		// The mirror of enableButtons: the same top-level Buttons are made untouchable and other
		// actors are left unchanged.
		for(Actor btn: getStage().getActors()){
			if(btn instanceof Button)
				btn.setTouchable(Touchable.disabled);
		}
	}

}
