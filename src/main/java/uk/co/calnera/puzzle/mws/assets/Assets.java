/*
 * Loads and holds the game's textures, fonts and sounds as static fields that the rest of the game
 * reads directly. loadAll clears the skin reference and then runs each loader in turn, filling the
 * fields from internal asset files; the loaders that swap files by HD setting or viewport ratio
 * read AppSettings at call time. Sound playback goes through the playSound helpers, which check
 * the sound setting in GameData on every call.
 */
package uk.co.calnera.puzzle.mws.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;

import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.PuzzleColors;

public class Assets {

	public static AssetManager manager;
	public static Texture paperBackground;
	public static Texture line;
	public static Texture scroll;
	public static Texture menuBg;
	public static Texture bg;
	public static Texture box;
	public static Texture boxHint;
	/**
	 * Holds the box textures; loadImages puts one texture in it, replacing any earlier list.
	 */
	public static ArrayList<Texture> boxes;
	public static BitmapFont fontBlack;
	public static BitmapFont fontWhite;
	public static BitmapFont fontDark;
	public static BitmapFont font;
	public static BitmapFont bigFont;
	public static BitmapFont mediumFont;
	public static BitmapFont numberLevelFont;
	public static BitmapFont numberScoreFont;
	
	
	public static Texture none;
	public static Texture babyBlueRR;
	public static Texture blankBlueBox;
	public static Texture blankYellowBox;
	public static Texture blankGrayBox;
	public static Texture blankWhiteBox;
	public static Texture blackSquare;
	public static Texture shapeRectangleTransparent;
	public static Texture shapeRectangle;
	public static Texture shapeCircle;
	public static Texture shapeHalfCircle;
	public static Texture barShape;
	
	//Buttons
	public static Texture buttonNormal;
	public static Texture buttonNormalPressed;
	public static Texture buttonOrange;
	public static Texture buttonOrangePressed;
	public static Texture buttonGray;
	public static Texture backButton;
	public static Texture backButtonPressed;
	public static Texture settingsButton;
	public static Texture settingsButtonPressed;
	public static Texture leaderboardBtn;
	public static Texture leaderboardBtnPressed;
	public static Texture storeBtn;
	public static Texture storeBtnPressed;
	public static Texture storeBg;
	public static Texture soundButton;
	public static Texture soundButtonPressed;
	public static Texture hintButton;
	public static Texture hintButtonPressed;
	public static Texture transparent;
	
	public static Texture letterCell;
	public static Texture letterCellChecked;
	public static Texture exitMenuBtn;
	
	public static Texture restart;
	public static Texture button;
	public static Texture buttonPressed;
	public static Texture buttonLevel;
	public static Texture buttonLevelPressed;
	public static Texture handle;
	public static Texture scrollBase;
	public static Texture scrollLight;
	public static Texture cellLight;
	
	//Buy hints buttons
	public static Texture buyBtn;
	public static Texture buyBtnPressed;
	
	public static Skin skin;
	
	//Sounds
	public static Sound soundTick;
	public static Sound soundSuccess;
	public static Sound soundLevelEnd;
	
	/**
	 * Reads the file from the packaged internal assets and applies linear filtering for both
	 * shrinking and enlarging, so scaled images are smoothed. Like any libGDX texture it is
	 * created on construction through OpenGL, so callers must run where a GL context is current.
	 */
	public static Texture loadTexture (String file) {
		Texture texture = new Texture(Gdx.files.internal(file));
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}
	
	/**
	 * The loaders run in sequence and assign the static fields, so calling this again reassigns
	 * each field they set.
	 */
	public static void loadAll() {
		releaseResources();
		loadAtlas();
		loadImages();
		loadButtons();
		loadFonts();
		loadAnimations();
		loadSoundsAndMusics();
		
	}
	
	/**
	 * Only the skin field is reset; the other fields keep their values until the loaders reassign
	 * them.
	 */
	private static void releaseResources() {		
		skin = null;		
	}
	
	public static void loadAtlas() {
	}
	
	public static void loadImages() {
		paperBackground = loadTexture("data/background.jpg");	
		line = loadTexture("data/line.png");
		scroll = loadTexture("data/scroll.png");
		menuBg = loadTexture("data/menu.png");
		storeBg = loadTexture("data/Store.png");
		cellLight = loadTexture("data/cellLight.png");
		handle = loadTexture("data/handle.png");
		scrollBase = loadTexture("data/scrollBase.png");
		scrollLight = loadTexture("data/scrollLight.png");
		
		none = loadTexture("data/none.png");
		blackSquare = loadTexture("data/BlackSquare.png");
		shapeRectangleTransparent = loadTexture("data/shapeRectangleTransparent.png");
		shapeRectangle = loadTexture("data/shapeRectangle.png");
		shapeCircle = loadTexture("data/shapeCircle.png");
		shapeHalfCircle = loadTexture("data/shapeHalfCircle.png");
		barShape = loadTexture("data/barShape.png");
		// Loads the same file as paperBackground into a second, separate Texture, so the two
		// fields do not share one object.
		bg = loadTexture("data/background.jpg");
		box = loadTexture("data/box.png");
		boxHint = loadTexture("data/boxHint.png");
		babyBlueRR = loadTexture("data/babyBlueRR.png");
		babyBlueRR.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		blankBlueBox = loadTexture("data/blankblueBox.png");
		blankYellowBox = loadTexture("data/blankYellowBox.png");
		blankGrayBox = loadTexture("data/blankGrayBox.png");
		blankWhiteBox = loadTexture("data/blankPassiveBox.png");
		boxes = new ArrayList<Texture>();
		boxes.add(loadTexture("data/box1.png"));	
		transparent = loadTexture("data/transparent.png");
				
		if(AppSettings.isHD()) {
			
		} else {
			
		}		
	}
	
	/**
	 * Loads each normal and pressed button image pair; the buy, letter cell and exit menu images
	 * switch to their HD files when AppSettings.isHD() is true at call time.
	 */
	public static void loadButtons(){
		buttonNormal = loadTexture("data/buttonNormal.png");
		buttonNormalPressed = loadTexture("data/buttonNormalPressed.png");
		buttonOrange = loadTexture("data/buttonOrange.png");
		buttonOrangePressed = loadTexture("data/buttonOrangePressed.png");
		hintButton = loadTexture("data/hintGreenButton.png");
		hintButtonPressed = loadTexture("data/hintGreenButtonPressed.png");
		backButton = loadTexture("data/backButton.png");
		backButtonPressed = loadTexture("data/backButtonPressed.png");
		soundButton = loadTexture("data/soundButton.png");
		soundButtonPressed = loadTexture("data/soundButtonPressed.png");
		settingsButton = loadTexture("data/settings.png");
		settingsButtonPressed = loadTexture("data/settingsPressed.png");
		leaderboardBtn = loadTexture("data/leaderboard.png");
		leaderboardBtn.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		leaderboardBtnPressed = loadTexture("data/leaderboardPressed.png");
		storeBtn = loadTexture("data/storeBtn.png");
		storeBtn.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		storeBtnPressed = loadTexture("data/storeBtnPressed.png");
		buttonGray = loadTexture("data/buttonGray.png");
				
		if(AppSettings.isHD()) {
			buyBtn = loadTexture("data/buyBtnHD.png");
			buyBtnPressed = loadTexture("data/buyBtnPressedHD.png");
			letterCell = loadTexture("data/letterCellHD.png");
			letterCellChecked = loadTexture("data/letterCellCheckedHD.png");
			exitMenuBtn = loadTexture("data/exitMenuBtnHD.png");
		} else {
			buyBtn = loadTexture("data/buyBtn.png");
			buyBtnPressed = loadTexture("data/buyBtnPressed.png");
			letterCell = loadTexture("data/letterCell.png");
			letterCellChecked = loadTexture("data/letterCellChecked.png");
			exitMenuBtn = loadTexture("data/exitMenuBtn.png");
		}
	}
	
	public static void loadAnimations(){}

	public static void loadFonts() {
		// A viewport ratio above 1 selects the font_48 files, and 1 or below selects the font_24
		// ones.
		if(AppSettings.viewportRatio > 1) {
	        // The true flag builds mipmaps, which the MipMapLinearNearest minifying filter on the
	        // next line needs to smooth the font when drawn smaller.
	        Texture texture_0 = new Texture(Gdx.files.internal("data/fonts/font_48_multi_0.png"), true);
			texture_0.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);	
			
			// All three fonts read the same .fnt data and share one page texture through separate
			// TextureRegions, so each can carry its own color while using one texture.
			font = new BitmapFont(Gdx.files.internal("data/fonts/font_48_multi.fnt"), new TextureRegion(texture_0), false);
			fontWhite = new BitmapFont(Gdx.files.internal("data/fonts/font_48_multi.fnt"), new TextureRegion(texture_0), false);
			fontDark = new BitmapFont(Gdx.files.internal("data/fonts/font_48_multi.fnt"), new TextureRegion(texture_0), false);
		} else {
	        Texture texture_0 = new Texture(Gdx.files.internal("data/fonts/font_24_multi_0.png"), true);
			texture_0.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);	
			
			font = new BitmapFont(Gdx.files.internal("data/fonts/font_24_multi.fnt"), new TextureRegion(texture_0), false);
			fontWhite = new BitmapFont(Gdx.files.internal("data/fonts/font_24_multi.fnt"), new TextureRegion(texture_0), false);
			fontDark = new BitmapFont(Gdx.files.internal("data/fonts/font_24_multi.fnt"), new TextureRegion(texture_0), false);
		}
		// Only fontDark gets a color here, after either branch; font and fontWhite keep the
		// BitmapFont default color.
		fontDark.setColor(PuzzleColors.DARK_FONT_COLOR);	        
	}
	
	public static void loadSoundsAndMusics() {		
		
		// Each file is loaded as a libGDX Sound, which suits short clips that are played many
		// times.
		soundTick = Gdx.audio.newSound(Gdx.files.internal("data/sounds/tick.mp3"));
		soundSuccess = Gdx.audio.newSound(Gdx.files.internal("data/sounds/success.mp3"));
		soundLevelEnd = Gdx.audio.newSound(Gdx.files.internal("data/sounds/level_up.mp3"));
	}
	
	/**
	 * Plays at full volume (1) only when sound is enabled in GameData; the setting is read on each
	 * call, so toggling it affects the next play.
	 */
	public static void playSound(Sound sound) {
		if(GameData.getSoundEnabled())
			sound.play(1);
	}
	
	/**
	 * volume is passed to Sound.play, which takes 0 for silent up to 1 for full.
	 */
	public static void playSound(Sound sound, float volume) {
		if(GameData.getSoundEnabled())
			sound.play(volume);
	}
	
	/**
	 * Fixed half volume, the same as playSound(sound, 0.5f).
	 */
	public static void playSoundHalf(Sound sound) {
		if(GameData.getSoundEnabled())
			sound.play(0.5f);
	}
	
	/**
	 * Loops until the sound is stopped elsewhere; with sound disabled no loop starts, and enabling
	 * sound later does not start one.
	 */
	public static void playSoundLoop(Sound sound, float volume) {
		if(GameData.getSoundEnabled())
			sound.loop(volume);
	}
	
}
