/*
 * A libGDX screen for one word-search level: the player drags across grid cells, and each touched
 * cell is passed to updateAction, which grows a letter token. A token that matches an unfound
 * puzzle word is kept as a coloured bar; a token that is only a prefix of a remaining word is
 * shown as a preview. Each frame, render calls update, which checks the blitz timer and level
 * completion, and then draw, which paints the background, grid, bars, word list, hint animation
 * and clock under the stage's buttons and menus. After the grid is built and after each found
 * word, the level's state is written into a LastGameData snapshot stored through GameData. When
 * the static isOldGame flag is set, the constructor reads that snapshot back before show runs. A
 * hint button spends one hint to step through the cells of the first remaining word.
 */
package uk.co.calnera.puzzle.mws.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import uk.co.calnera.core.data.LanguagesManager;
import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.puzzle.android.WordSnakeGame;
import uk.co.calnera.puzzle.generator.Alphabet;
import uk.co.calnera.puzzle.generator.CellIndex;
import uk.co.calnera.puzzle.generator.Direction;
import uk.co.calnera.puzzle.generator.WordSearchPuzzle;
import uk.co.calnera.puzzle.generator.WordSearchPuzzleFactory;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.entities.Bar;
import uk.co.calnera.puzzle.mws.entities.Cell;
import uk.co.calnera.puzzle.mws.entities.Difficulty;
import uk.co.calnera.puzzle.mws.entities.Grid;
import uk.co.calnera.puzzle.mws.entities.LastGameData;
import uk.co.calnera.puzzle.mws.entities.PuzzleColors;
import uk.co.calnera.puzzle.mws.entities.PuzzleType;
import uk.co.calnera.puzzle.mws.entities.Topic;
import uk.co.calnera.puzzle.mws.menu.PlayScreenBackMenu;
import uk.co.calnera.puzzle.mws.menu.PlayScreenHintMenu;
import uk.co.calnera.puzzle.mws.menu.PlayScreenLevelEndMenu;
import uk.co.calnera.puzzle.mws.util.FileUtil;

/**
 * Several fields are static, so they outlast any one instance: isOldGame, gameMode and
 * activePuzzle are read by the next PlayScreen that gets created, and a restored game writes back
 * into them.
 */
public class PlayScreen extends AbstractScreen implements Screen {
    /**
     * Scaled by the viewport ratio and used as the width and height of every half-circle cap
     * sprite and as the thickness of every bar rectangle.
     */
    static final float CIRCLE_RADIUS = 24 * AppSettings.viewportRatio;
    /**
     * update switches on state, and all three touch handlers act only while it equals
     * GAME_RUNNING. GAME_LEVEL_END and GAME_OVER therefore freeze the grid, while the stage's
     * buttons and menus still receive input.
     */
    static final int GAME_READY = 0;
    static final int GAME_RUNNING = 1;
    static final int GAME_PAUSED = 2;
    static final int GAME_LEVEL_END = 3;
    static final int GAME_OVER = 4;
    public static boolean preNextPressed = false;
    /**
     * When true, the constructor restores the saved game, show keeps the restored puzzle instead
     * of generating one, and createGrid leaves the restored word lists as they are. It is cleared
     * when a level completes or when the saved data cannot be read.
     */
    public static boolean isOldGame = false;
    public static int currentLevelGroup = 0;

    /**
     * Restored from the saved game and saved with it. Blitz makes updateRunning end the game when
     * time runs out and makes drawTime show a countdown.
     */
    static public Mode gameMode = Mode.Normal;
    public static int currentLevelIndex = 0;
    /**
     * For a RANDOM puzzle it is replaced in show only when no game is being resumed. Otherwise it
     * keeps the value restored by updateLastGameData or left by an earlier instance.
     */
    private static WordSearchPuzzle activePuzzle;
    /**
     * List of cells selected during the current touch/drag action.
     */
    private List<Cell> movedCells = new ArrayList<Cell>();
    /**
     * Map to keep track of found words.
     */
    private Map<String, Boolean> wordsMap = new HashMap<String, Boolean>();
    /**
     * Unfound words, sorted alphabetically for a new game. Index 0 is the word a hint reveals, and
     * findRelatedWord scans the list in this order, so the first remaining word with a matching
     * prefix wins.
     */
    private List<String> remainingWords = new ArrayList<String>();
    /**
     * List of bars to be presented on the screen.
     * Every bar contains a list of sprites.
     */
    private List<Bar> bars = new ArrayList<Bar>();
    /**
     * Cell indexes of the word currently being hinted. Non-empty means a hint has already been
     * paid for, so pressing the hint button again replays it for free.
     */
    private List<CellIndex> hintCells = new ArrayList<CellIndex>();
    /**
     * The copy of hintCells that drawHintWord steps through. Emptying it stops the animation but
     * keeps the paid hint.
     */
    private List<CellIndex> tempHintCells = new ArrayList<CellIndex>();
    /**
     * Seconds allowed in Blitz mode; updateRunning derives timeLeft from it and the elapsed time.
     */
    private int blitzTimeout = 30;
    private List<Sprite> movedSprites = new ArrayList<Sprite>();
    /**
     * Alpha applied to every bar and preview colour, so the letters drawn afterwards stay readable
     * through the bars.
     */
    private float transparencyValue = 0.3f;
    /**
     * How many tempHintCells entries the animation has revealed so far. It also selects the next
     * one to reveal.
     */
    int hintIndex = 0;
    /**
     * Delay in seconds before the next hint cell is revealed. Zero makes the first reveal happen
     * on the next frame, and 0.6 is set after each reveal.
     */
    float TIME_WAIT_HINT_CHAR = 0;
    private Game game;
    private PuzzleType puzzleType;
    private OrthographicCamera camera;
    private SpriteBatch batch;
    private Grid grid;
    private Button backBtn, soundBtn, resetBtn;
    private Label hintLabel;
    private float charWidth;
    private float wordPosY;
    /**
     * Letters of the accepted cells of the current selection, in touch order. clearDS resets it to
     * an empty string, and updateAction rolls it back when a cell is rejected.
     */
    private String activeToken;
    /**
     * Holds the remaining word that the current token is a prefix of, the localized "noletter"
     * message, or null. drawActiveWord displays it in the message box.
     */
    private String activeWord;
    private int gameScore;
    int state;
    private Vector3 touchPoint;
    private LanguagesManager languageManager;
    private PlayScreenLevelEndMenu levelEndMenu;
    private PlayScreenBackMenu backMenu;
    private PlayScreenHintMenu hintMenu;
    private float activeMessageHeight;
    private LastGameData lastGameData;
    /**
     * Accumulates Gdx.graphics.getDeltaTime() values, in seconds, since the last hint animation
     * step; it is compared against TIME_WAIT_HINT_CHAR.
     */
    float timePassedMilis;
    public float timePassed;
    /**
     * Whole seconds left in Blitz mode, truncated toward zero. It is also computed in Normal mode
     * but only displayed in Blitz.
     */
    public int timeLeft;


    public PlayScreen(Game game, String message, PuzzleType puzzleType) {
        super(game, message);
        this.game = game;
        this.puzzleType = puzzleType;

        // Marks a game as resumable from the start; saveLastGameData sets this again on every
        // successful save.
        GameData.setContinueGame(true);
        GameData.increaseAdCount();
        WordSnakeGame.showAd();
        resetData();
        state = GAME_RUNNING;
        touchPoint = new Vector3();
        languageManager = LanguagesManager.getInstance();
        levelEndMenu = new PlayScreenLevelEndMenu();
        backMenu = new PlayScreenBackMenu();
        hintMenu = new PlayScreenHintMenu();
        activeMessageHeight = 30 * AppSettings.viewportRatio;
        // The palette is shuffled before restored bars are recoloured. This lets assignBarColors
        // and later calls to getColorFromPuzzle(bars.size()) use the same fresh order.
        PuzzleColors.shuffleColors();
        // Restoring happens here, before show, so that show and createGrid already see the
        // restored puzzle, bars and word map.
        if (PlayScreen.isOldGame) {
            updateLastGameData();
            assignBarColors();
        } else {
            lastGameData = new LastGameData();
        }
    }

    /**
     * Gives bar i the palette colour at index i, the same index createLastSprite used when that
     * bar was made as the bars.size() of the time. Restored sprites therefore follow the newly
     * shuffled palette. Example: the third saved bar gets getColorFromPuzzle(2) with alpha 0.3.
     */
    private void assignBarColors() {
        for (int i = 0; i < bars.size(); i++) {
            Bar bar = bars.get(i);
            Color color = getColorFromPuzzle(i);
            Color trColor = new Color(color.r, color.g, color.b, transparencyValue);
            for (Sprite sprite : bar.sprites) {
                sprite.setColor(trColor);
            }
        }
    }

    @Override
    public void show() {
        final PlayScreen playScreen = this;
        // The InputAdapter is placed ahead of the stage in the multiplexer. Any event it returns
        // false for falls through to the stage's buttons and menus.
        Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter() {

            @Override
            public boolean keyDown(int keycode) {
                // ESCAPE and BACK are handled alike. An open hint menu is closed; otherwise the
                // back menu opens, unless the level-end menu or the back menu is already showing.
                if (keycode == Input.Keys.ESCAPE) {
                    if (hintMenu.isActive()) {
                        hintMenu.sendAwayMenu(playScreen);
                    } else {
                        if (!levelEndMenu.isActive() && !backMenu.isActive()) {
                            backMenu.sendInMenu(playScreen);
                        }
                    }
                } else if (keycode == Input.Keys.BACK) {
                    if (hintMenu.isActive()) {
                        hintMenu.sendAwayMenu(playScreen);
                    } else {
                        if (!levelEndMenu.isActive() && !backMenu.isActive()) {
                            backMenu.sendInMenu(playScreen);
                        }
                    }

                }
                // Every key press is consumed here, so the stage never receives key events.
                return true;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                // Only the first pointer starts a selection, so a second finger cannot restart it.
                if (pointer != 0)
                    return false;

                // Converts the pointer position from screen pixels into world coordinates, so it
                // can be compared with cell bounds.
                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                if (state == GAME_RUNNING) {
                    Cell[][] cells = grid.getCells();
                    boolean found = false;

                    // A touch outside an open back menu dismisses it. Touches on the back button
                    // are excluded, leaving that button to its own click handler.
                    if (backMenu.isActive() && !backMenu.contains(touchPoint.x, touchPoint.y)) {
                        if (!backBtn.isOver() && !backBtn.isPressed())
                            backMenu.sendAwayMenu(playScreen);
                    }

                    // The hint menu is dismissed the same way. A touch inside it returns false at
                    // once, so the stage handles it and no cell selection starts under the menu.
                    if (hintMenu.isActive() && !hintMenu.contains(touchPoint.x, touchPoint.y)) {
                        if (!backBtn.isOver() && !backBtn.isPressed())
                            hintMenu.sendAwayMenu(playScreen);
                    } else if (hintMenu.isActive() && hintMenu.contains(touchPoint.x, touchPoint.y)) {
                        return false;
                    }

                    // Every new touch starts a fresh selection; letters and preview sprites from
                    // an earlier drag are discarded.
                    clearDS();
                    //Track down cell with pos overlaps with touchDown pos
                    for (int row = 0; row < grid.getSize(); row++) {
                        for (int col = 0; col < grid.getSize(); col++) {
                            // The first cell whose bounds contain the point starts the selection,
                            // and the flag breaks out of both loops.
                            if (cells[row][col].contains(touchPoint.x, touchPoint.y)) {
                                updateAction(cells[row][col]);
                                found = true;
                                break;
                            }
                        }
                        if (found)
                            break;
                    }
                }
                // InputAdapter's default returns false, so the stage still receives the touch and
                // the buttons keep working.
                return super.touchDown(screenX, screenY, pointer, button);
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {

                if (pointer != 0)
                    return false;

                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

                if (state == GAME_RUNNING) {
                    Cell[][] cells = grid.getCells();

                    boolean found = false;
                    //Track down cell with pos overlaps with touch pos
                    for (int row = 0; row < grid.getSize(); row++) {
                        for (int col = 0; col < grid.getSize(); col++) {
                            if (cells[row][col].contains(touchPoint.x, touchPoint.y)) {
                                // A drag only extends a selection that already holds a cell. A
                                // drag that began off the grid, or whose first cell was rejected,
                                // adds nothing.
                                if (!movedCells.isEmpty()) {
                                    // Staying inside the last accepted cell is ignored, so each
                                    // cell is added once however many drag events fall on it.
                                    if (movedCells.get(movedCells.size() - 1) != cells[row][col]) {
                                        Cell oldCell = null;
                                        // Moving back onto the second-to-last cell is also
                                        // ignored. Backtracking neither re-adds that cell nor
                                        // removes the last one.
                                        if (movedCells.size() > 1) {
                                            oldCell = movedCells.get(movedCells.size() - 2);
                                        }
                                        if (cells[row][col] != oldCell) {
                                            updateAction(cells[row][col]);
                                        }
                                    }
                                }

                                found = true;
                                break;
                            }
                        }
                        if (found)
                            break;
                    }
                }

                return super.touchDragged(screenX, screenY, pointer);
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {

                if (pointer != 0)
                    return false;

                camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));
                if (state == GAME_RUNNING) {
                    // Releasing the finger discards any unfinished token. Words already found
                    // survive as bars.
                    clearDS();
                }

                return super.touchUp(screenX, screenY, pointer, button);
            }

            @Override
            public boolean keyUp(int keycode) {
                // Key releases are consumed as well, matching keyDown.
                return true;
            }
        }, getStage()));

        camera = new OrthographicCamera();
        // The stage and the SpriteBatch share this camera, so buttons, menus and grid sprites all
        // use the same world coordinates.
        getStage().getViewport().setCamera(camera);
        camera.setToOrtho(false, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        batch = new SpriteBatch();

        // Button sizes and the top row position are in world units. buttonMarginHeight puts the
        // top edge of each button just below the top of the world.
        float buttonSize = AppSettings.PIXELS_PER_METER * 1.75f;
        float buttonPaddingRatio = 3f;
        float buttonMarginHeight = AppSettings.WORLD_HEIGHT - buttonSize - buttonPaddingRatio * AppSettings.viewportRatio;
        float buttonRightStartPosX = AppSettings.WORLD_WIDTH - buttonSize - 27 * AppSettings.viewportRatio;

        backBtn = new Button(new TextureRegionDrawable(new TextureRegion(Assets.backButton)),
                new TextureRegionDrawable(new TextureRegion(Assets.backButtonPressed)));
        backBtn.setSize(buttonSize, buttonSize);
        backBtn.setPosition(buttonPaddingRatio * AppSettings.viewportRatio, buttonMarginHeight);
        getStage().addActor(backBtn);
        backBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (hintMenu.isActive()) {
                    hintMenu.sendAwayMenu(playScreen);
                } else {
                    if (!levelEndMenu.isActive() && !backMenu.isActive()) {
                        backMenu.sendInMenu(playScreen);
                    }
                }
            }
        });

        // Each style uses one drawable for the up, down and checked states. The icon therefore
        // shows whether sound is on rather than whether the button is pressed.
        final Button.ButtonStyle activeSoundStyle = new Button.ButtonStyle(new TextureRegionDrawable(new TextureRegion(Assets.soundButton)),
                new TextureRegionDrawable(new TextureRegion(Assets.soundButton)),
                new TextureRegionDrawable(new TextureRegion(Assets.soundButton)));
        final Button.ButtonStyle passiveSoundStyle = new Button.ButtonStyle(new TextureRegionDrawable(new TextureRegion(Assets.soundButtonPressed)),
                new TextureRegionDrawable(new TextureRegion(Assets.soundButtonPressed)),
                new TextureRegionDrawable(new TextureRegion(Assets.soundButtonPressed)));

        // The initial style reflects the stored sound setting.
        if (GameData.getSoundEnabled()) {
            soundBtn = new Button(activeSoundStyle);
        } else {
            soundBtn = new Button(passiveSoundStyle);
        }
        soundBtn.setSize(buttonSize, buttonSize);
        soundBtn.setPosition(buttonRightStartPosX - buttonSize - 5 * AppSettings.viewportRatio,
                buttonMarginHeight);
        getStage().addActor(soundBtn);
        soundBtn.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Flips the stored setting first, then picks the style from the new value, so the
                // icon always matches what GameData holds.
                GameData.setSoundEnabled(!GameData.getSoundEnabled());
                if (GameData.getSoundEnabled()) {
                    soundBtn.setStyle(activeSoundStyle);
                } else {
                    soundBtn.setStyle(passiveSoundStyle);
                }
            }
        });

        // This button, drawn with the hint textures, runs processHint when clicked.
        resetBtn = new Button(new TextureRegionDrawable(new TextureRegion(Assets.hintButton)),
                new TextureRegionDrawable(new TextureRegion(Assets.hintButtonPressed)));
        resetBtn.setSize(buttonSize, buttonSize);
        resetBtn.setPosition(buttonRightStartPosX, buttonMarginHeight);
        getStage().addActor(resetBtn);
        resetBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                processHint();
            }
        });

        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.font, Color.WHITE);
        // Shows the hint count next to the hint button. updateRunning refreshes the text every
        // frame, so a count changed through the hint menu also appears.
        hintLabel = new Label(String.valueOf(GameData.getHintCount()), labelStyle);
        hintLabel.setPosition(buttonRightStartPosX + 2 * AppSettings.viewportRatio + buttonSize, buttonMarginHeight);
        hintLabel.setSize(buttonSize, buttonSize);
        getStage().addActor(hintLabel);

        setUpMenu();

        // A new puzzle is generated only for a RANDOM level that is not being resumed. A resumed
        // level keeps the puzzle restored in the constructor.
        if (puzzleType == PuzzleType.RANDOM) {
            if (!PlayScreen.isOldGame) {
                activePuzzle = WordSearchPuzzleFactory.createWordSearchPuzzleFromFile(Topic.getSelectedTopic(), Difficulty.valueOf(Difficulty.getSelectedDifficulty()));
            }
        }

        // createGrid reads activePuzzle, so it has to run after the puzzle is chosen above.
        createGrid();
        // The width of the alphabet's first letter in the shared font is used as the gap between
        // entries of the word list.
        char firstChar = Alphabet.getAlphabet()[0];
        GlyphLayout glyphLayout = new GlyphLayout();
        glyphLayout.setText(Assets.font, Character.valueOf(firstChar).toString());
        this.charWidth = glyphLayout.width;
        // Needs both the grid's position and charWidth, so it runs last.
        calculateWordPosY();
    }

    /**
     * Creates a Grid object and Assigns it to instance's grid property.
     * It will also update the words map with words contained in the `activePuzzle` object.
     * This method should be called once for level initialization
     */
    private void createGrid() {
        grid = new Grid(1.1f * AppSettings.viewportRatio, 2.0f * AppSettings.viewportRatio,
                Assets.blackSquare, Assets.shapeRectangleTransparent, activePuzzle);

        // For a new game every puzzle word starts as unfound. remainingWords gets the same
        // alphabetical order, which makes hints go to the alphabetically first unfound word.
        if (!PlayScreen.isOldGame) {
            List<String> sortedWordSearchList = activePuzzle.getWordSearchList();
            Collections.sort(sortedWordSearchList);

            for (String word : sortedWordSearchList) {
                wordsMap.put(word, false);
            }

            remainingWords.addAll(sortedWordSearchList);
        }
        // Saving right after setup makes a fresh level resumable before any word is found.
        saveLastGameData();
    }

    /**
     * This method will add the selected cell to `movedCells` list and create corresponding
     * sprites for it.
     * This will also clear the `hintCells` highlighting when a matching word is found.
     * This function will also append text to `activeToken` in the proper order.
     * This method should be called on every touchDown and touchDragged actions (If the touch
     * input processor used)
     *
     * @param cell The touched cell
     */
    private void updateAction(Cell cell) {

        //Copy the token list
        String oldActiveToken = activeToken;

        //Append the new cell's character to token list
        activeToken += cell.getCharacter();

        // checkAndConfirm already marks the token as found when it returns true. The branches
        // below must undo that mark if the cell is rejected.
        boolean isTokenCorrect = checkAndConfirm(this.activeToken);
        // Adjacency is tested only against the last accepted cell, and any of the eight
        // surrounding cells qualifies, so a selection may change direction partway. Example with
        // remaining words CAT and COW: C then A gives the prefix "CA" of CAT; T then makes "CAT",
        // which is confirmed here.
        if (isTokenCorrect && checkNeighbourhood(movedCells.get(movedCells.size() - 1), cell)) {
            //If the token matches a word
            movedCells.add(cell);

            // Finding the hinted word, the first remaining one, removes the hint completely.
            // Finding any other word only stops the hint animation, so the paid hint can be shown
            // again for free.
            if (this.activeToken.equals(remainingWords.get(0))) {
                clearHintCells();
            } else {
                clearTempHintCells();
            }

            // The found word leaves remainingWords. It stays in wordsMap marked true, and
            // activeToken keeps the full word, so drawActiveWord can show it in the new bar's
            // colour.
            remainingWords.remove(this.activeToken);
            createBar();
            saveLastGameData();


            // The success tick plays for every word except the last one. The last word clears the
            // selection instead, and updateRunning plays the level-end sound on the next update.
            if (bars.size() != wordsMap.size()) {
                Assets.playSound(Assets.soundSuccess);
            } else {
                clearDS();
            }

        } else {
            //If the token is not a word or the cell is not a neighbour
            if (isTokenCorrect) {
                // The word was confirmed, but the cell is not adjacent. The confirmation is
                // reverted so the word can still be found later.
                wordsMap.put(activeToken, false);
                activeToken = oldActiveToken;
            } else {

                //If there is any word related to the new token
                activeWord = findRelatedWord(activeToken);
                // A single letter that starts no remaining word still gets a message. This makes
                // the first touched cell always accepted, with the localized "noletter" text shown
                // in the box.
                if (activeToken != null && activeToken.length() == 1 && activeWord == null)
                    activeWord = languageManager.getString("noletter");

                // A prefix of some remaining word is accepted only when the cell is adjacent to
                // the last one, or when it is the first cell. The preview sprites are then rebuilt
                // for the whole path.
                if (activeWord != null) {
                    boolean isNeighbour = true;
                    if (movedCells.size() > 0) {
                        isNeighbour = checkNeighbourhood(movedCells.get(movedCells.size() - 1), cell);
                    }

                    if (isNeighbour) {
                        movedCells.add(cell);
                        createSpritesForMovedCells();
                        Assets.playSound(Assets.soundTick);
                    } else {
                        activeToken = oldActiveToken;
                    }

                } else {
                    // The new letter starts no remaining word, so the token rolls back and
                    // activeWord stays null. drawActiveWord then rebuilds the message from the
                    // cells already accepted.
                    activeToken = oldActiveToken;
                }
            }
        }


    }

    private boolean checkNeighbourhood(Cell lastCell, Cell newCell) {

        int rowDiff = Math.abs(newCell.getRowIndex() - lastCell.getRowIndex());
        int colDiff = Math.abs(newCell.getColumnIndex() - lastCell.getColumnIndex());

        // The same cell gives differences of zero and also passes this check; the drag handler
        // filters that case out before calling updateAction.
        return rowDiff < 2 && colDiff < 2;
    }

    /**
     * Drops the hint entirely: highlights are switched off, hintCells empties, and the next hint
     * press costs a hint again. The animation counters are reset too.
     */
    private void clearHintCells() {
        Cell[][] cells = grid.getCells();
        for (CellIndex index : hintCells) {
            cells[index.rowIndex][index.columnIndex].setHintActive(false);
        }
        hintCells.clear();
        tempHintCells.clear();
        hintIndex = 0;
        timePassedMilis = 0f;
        TIME_WAIT_HINT_CHAR = 0;
    }

    /**
     * Switches off the highlights and stops the animation but keeps hintCells, so
     * showAvailableHint can replay the same word without charging.
     */
    private void clearTempHintCells() {
        Cell[][] cells = grid.getCells();
        for (CellIndex index : hintCells) {
            cells[index.rowIndex][index.columnIndex].setHintActive(false);
        }
        tempHintCells.clear();
        hintIndex = 0;
        timePassedMilis = 0f;
        TIME_WAIT_HINT_CHAR = 0;
    }

    /**
     * The segment into the final cell has no sprites yet, because updateAction took the found-word
     * path instead of calling createSpritesForMovedCells. It is added first, then the preview
     * sprites are moved into a new Bar and the selection lists emptied.
     */
    private void createBar() {
        createLastSprite();
        Bar bar = new Bar();
        bar.sprites.addAll(movedSprites);
        bars.add(bar);
        movedCells.clear();
        movedSprites.clear();
    }

    private void createLastSprite() {
        // bars.size() is the index the new bar is about to take. This matches the preview colour
        // from createSpritesForMovedCells and the colour assignBarColors gives on restore.
        Color barColor = getColorFromPuzzle(bars.size());
        Color trBarColor = new Color(barColor.r, barColor.g, barColor.b, transparencyValue);
        Cell fCell = movedCells.get(movedCells.size() - 2);
        Cell sCell = movedCells.get(movedCells.size() - 1);
        createBarSprites(fCell, sCell, trBarColor);
    }

    /**
     * Will command to search `remainingWords` with the `prefix` and send the found word.
     * If no word found will return `null`
     *
     * @param prefix Prefix for matching
     * @return Found word or `null`
     */
    private String findRelatedWord(String prefix) {
        for (String word : remainingWords) {

            // An index of 0 means the word starts with the prefix. Example: the prefix "CO"
            // returns COW from [CAT, COW]; an empty prefix returns the first remaining word.
            if (word.indexOf(prefix) == 0) {
                return word;
            }

        }

        return null;
    }


    /**
     * With no hints left, the hint menu opens instead of any hint being shown.
     */
    private void processHint() {
        if (GameData.getHintCount() > 0) {
            showAvailableHint();
        } else {
            hintMenu.sendInMenu(this);
        }
    }

    /**
     * Targets the first unfound word. When every word is found, the iterator is empty and nothing
     * happens.
     */
    private void showAvailableHint() {
        Iterator<String> iterator = remainingWords.iterator();
        if (iterator.hasNext()) {
            String hintWord = iterator.next();

            // The first press for a word costs one hint and loads its cell indexes from the
            // puzzle. Later presses only refill tempHintCells from the stored cells.
            if (hintCells.isEmpty()) {
                GameData.setHintCount(GameData.getHintCount() - 1);
                hintCells.addAll(activePuzzle.getCellIndexes(hintWord));
                tempHintCells.addAll(hintCells);
            } else {
                tempHintCells.clear();
                tempHintCells.addAll(hintCells);
            }
        }
    }


    public void update(float deltaTime) {
        // Caps a long frame gap, such as one after a stall, at 0.1 s. Example: a 0.5 s gap is
        // passed on as 0.1.
        if (deltaTime > 0.1f) {
            deltaTime = 0.1f;
        }
        switch (state) {
            case GAME_RUNNING:
                updateRunning(deltaTime);
                break;
            case GAME_LEVEL_END:
                updateLevelEnd();
                break;
            case GAME_OVER:
                updateGameOver();
                break;
        }
    }

    private void updateRunning(float deltaTime) {
        // Refreshed on every running frame, so hint purchases made through the hint menu appear
        // here without a direct call.
        hintLabel.setText(String.valueOf(GameData.getHintCount()));

        /************** HANDLING TIME **************/
        timeLeft = (int) (blitzTimeout - SECONDS_TIME);

        // Example: with blitzTimeout 30 and 12.7 s elapsed, the truncated timeLeft above is 17.
        // The elapsed time is stored on frames whose whole second is even, and a resumed game
        // restores it from there.
        timePassed = SECONDS_TIME;
        if ((int) SECONDS_TIME % 2 == 0) {
            GameData.setTime(SECONDS_TIME);
        }

        // In Blitz mode, reaching zero ends the game and clears the continue flag, so the
        // timed-out game is not offered for resuming.
        if (gameMode == Mode.Blitz) {
            //Game will end if time left is less than zero.
            if (timeLeft <= 0) {
                state = GAME_OVER;
                GameData.setContinueGame(false);
            }
        }


        // One bar per found word, so equal counts mean every word is found. The state change
        // ensures this scoring block runs on a single frame only.
        if (bars.size() == wordsMap.size()) {
            GameData.setContinueGame(false);
            PlayScreen.isOldGame = false;
            state = GAME_LEVEL_END;
            Assets.playSound(Assets.soundLevelEnd);
            // The hint button is disabled so no hint can be spent after the level is complete.
            resetBtn.setTouchable(Touchable.disabled);
            gameScore = calculateScore();
            GameData.setScore(GameData.getScore() + gameScore);
        }
    }

    private void updateLevelEnd() {

    }

    public int getGameScore() {
        return gameScore;
    }

    private void updateGameOver() {
    }


    /**
     * Score is the number of found words times the difficulty's ordinal. Example: 8 words at
     * ordinal 2 score 16; the first difficulty, ordinal 0, scores 0.
     */
    private int calculateScore() {
        return bars.size() * Difficulty.valueOf(GameData.getDifficulty()).ordinal();
    }

    public void draw(float deltaTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        // The net effect of these two calls is that blending is on, which the alpha of bars and
        // previews needs.
        batch.disableBlending();
        batch.enableBlending();

        // The board is drawn in every state, so the level-end and game-over layers appear over the
        // finished grid.
        presentRunning();


        switch (state) {
            case GAME_LEVEL_END:
                presentLevelEnd();
                break;
            case GAME_OVER:
                presentGameOver();
                break;
        }
        // The batch is ended before super.render, so it is not open while the parent screen
        // renders.
        batch.end();
        super.render(deltaTime);
    }

    /**
     * The calls run in back-to-front order: background, message box, cells, bars, word list, hint
     * marks, current selection, then grid.drawFont over all of them, and finally the clock.
     */
    private void presentRunning() {
        batch.draw(Assets.bg, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
        drawActiveWord();
        grid.draw(batch);
        drawBars();
        drawWords();
        drawHintWord();
        drawMovedCells();
        grid.drawFont(batch);
        drawTime();
    }

    /**
     * Reveals the hinted cells one at a time, 0.6 s apart, and restarts after the last one.
     * Example, for a four-letter word: reveals at about 0, 0.6, 1.2 and 1.8 s, a reset at 2.4 s,
     * then the first cell again on the next frame.
     */
    private void drawHintWord() {
        if (tempHintCells.isEmpty()) {
            return;
        }

        Cell[][] cells = grid.getCells();
        // Draws the cells revealed so far. The bounds check guards against hintIndex exceeding a
        // list that was just refilled.
        for (int i = 0; i < hintIndex; i++) {
            if (i < tempHintCells.size()) {
                CellIndex cIndex = tempHintCells.get(i);
                cells[cIndex.rowIndex][cIndex.columnIndex].drawHint(batch);
            }
        }

        // Uses the raw frame delta, not the value clamped in update.
        timePassedMilis += Gdx.graphics.getDeltaTime();
        if (timePassedMilis > TIME_WAIT_HINT_CHAR) {
            if (hintIndex < tempHintCells.size()) {
                CellIndex cIndex = tempHintCells.get(hintIndex);
                cells[cIndex.rowIndex][cIndex.columnIndex].setHintActive(true);
                // The hint index passed to the cell counts from 1, giving its position in the
                // word.
                cells[cIndex.rowIndex][cIndex.columnIndex].setHintIndex(hintIndex + 1);
                hintIndex++;
                TIME_WAIT_HINT_CHAR = 0.6f;
            } else {
                // Once every cell has been shown, the counter and delay reset. All highlights
                // except the first cell's are switched off, so the replay starts from a visible
                // first letter.
                hintIndex = 0;
                TIME_WAIT_HINT_CHAR = 0;
                for (int i = 1; i < hintCells.size(); i++) {
                    CellIndex cIndex = hintCells.get(i);
                    cells[cIndex.rowIndex][cIndex.columnIndex].setHintActive(false);
                }
            }
            timePassedMilis = 0f;
        }
    }

    private void drawMovedCells() {
        for (Sprite sprite : movedSprites) {
            sprite.draw(batch);
        }
    }

    private void drawBars() {
        Iterator<Bar> iterator = bars.iterator();
        while (iterator.hasNext()) {
            for (Sprite sprite : iterator.next().sprites) {
                sprite.draw(batch);
            }
        }
    }

    /**
     * Rebuilds the whole preview each time a cell is accepted: one segment per pair of consecutive
     * cells, so three cells give two segments and six sprites.
     */
    private void createSpritesForMovedCells() {

        if (movedCells.size() < 2) {
            return;
        }

        movedSprites.clear();
        // Uses the index the next bar will take, so the preview and the final bar share a colour
        // whenever the palette is large enough.
        Color barColor = getColorFromPuzzle(bars.size());
        Color trBarColor = new Color(barColor.r, barColor.g, barColor.b, transparencyValue);
        Cell oldCell = null;
        for (int i = 0; i < movedCells.size(); i++) {
            Cell cell = movedCells.get(i);
            if (oldCell != null) {
                createBarSprites(oldCell, cell, trBarColor);
            }
            oldCell = cell;
        }
    }

    /**
     * Each segment consists of three sprites: a half-circle cap on each cell and a rectangle
     * joining their centres. In every direction the two caps get rotations 180 degrees apart, so
     * they face opposite ways.
     */
    private void createBarSprites(Cell oldCell, Cell cell, Color trBarColor) {
        Direction direction = findDirection(oldCell, cell);


        Vector2 sRecPos = new Vector2();
        Vector2 sRecSize = new Vector2();
        float arcRotation = 180.0f;
        float arcCenterRotation = 90f;
        float barRotation = 0;

        // Straight segments anchor the rectangle at the centre of the cell with the smaller index,
        // the left or lower one. Their length is getDirectDistance and their thickness
        // CIRCLE_RADIUS.
        switch (direction) {
            case RIGHT:
                sRecPos.x = oldCell.getCenterPos().x;
                sRecPos.y = oldCell.getCenterPos().y - CIRCLE_RADIUS / 2;
                sRecSize.x = grid.getDirectDistance();
                sRecSize.y = CIRCLE_RADIUS;
                arcCenterRotation = 0.0f;
                break;
            case LEFT:
                sRecPos.x = cell.getCenterPos().x;
                sRecPos.y = cell.getCenterPos().y - CIRCLE_RADIUS / 2;
                sRecSize.x = grid.getDirectDistance();
                sRecSize.y = CIRCLE_RADIUS;
                arcCenterRotation = 0.0f;
                //Swap the cells so the half circles are placed as for a right move
                Cell tempCell = cell;
                cell = oldCell;
                oldCell = tempCell;
                break;
            case DOWN:
                sRecPos.x = cell.getCenterPos().x - CIRCLE_RADIUS / 2;
                sRecPos.y = cell.getCenterPos().y;
                sRecSize.x = CIRCLE_RADIUS;
                sRecSize.y = grid.getDirectDistance();
                arcRotation = 90.0f;
                arcCenterRotation = 270.0f;
                break;
            case UP:
                sRecPos.x = oldCell.getCenterPos().x - CIRCLE_RADIUS / 2;
                sRecPos.y = oldCell.getCenterPos().y;
                sRecSize.x = CIRCLE_RADIUS;
                sRecSize.y = grid.getDirectDistance();
                arcRotation = 270.0f;
                break;

            // Diagonal segments centre a getCrossDistance-long rectangle on the midpoint of the
            // two cell centres and turn it about its own centre. UPRIGHT and DOWNLEFT share a 45
            // degree turn, while UPLEFT at 135 and DOWNRIGHT at -45 lie on the same line.
            case UPRIGHT:
                sRecSize.y = CIRCLE_RADIUS;
                sRecSize.x = grid.getCrossDistance();
                Vector2 centerPos = new Vector2();
                centerPos.x = (oldCell.getCenterPos().x + cell.getCenterPos().x) / 2;
                centerPos.y = (oldCell.getCenterPos().y + cell.getCenterPos().y) / 2;
                sRecPos.x = centerPos.x - sRecSize.x / 2;
                sRecPos.y = centerPos.y - sRecSize.y / 2;
                arcRotation = 225.0f;
                arcCenterRotation = 45f;
                barRotation = 45f;
                break;

            case UPLEFT:
                sRecSize.y = CIRCLE_RADIUS;
                sRecSize.x = grid.getCrossDistance();
                centerPos = new Vector2();
                centerPos.x = (oldCell.getCenterPos().x + cell.getCenterPos().x) / 2;
                centerPos.y = (oldCell.getCenterPos().y + cell.getCenterPos().y) / 2;
                sRecPos.x = centerPos.x - sRecSize.x / 2;
                sRecPos.y = centerPos.y - sRecSize.y / 2;
                arcRotation = -45.0f;
                arcCenterRotation = 135f;
                barRotation = 135f;
                break;
            case DOWNLEFT:
                sRecSize.y = CIRCLE_RADIUS;
                sRecSize.x = grid.getCrossDistance();
                centerPos = new Vector2();
                centerPos.x = (oldCell.getCenterPos().x + cell.getCenterPos().x) / 2;
                centerPos.y = (oldCell.getCenterPos().y + cell.getCenterPos().y) / 2;
                sRecPos.x = centerPos.x - sRecSize.x / 2;
                sRecPos.y = centerPos.y - sRecSize.y / 2;
                arcRotation = 45.0f;
                arcCenterRotation = -135f;
                barRotation = 45f;
                break;

            case DOWNRIGHT:
                sRecSize.y = CIRCLE_RADIUS;
                sRecSize.x = grid.getCrossDistance();
                centerPos = new Vector2();
                centerPos.x = (oldCell.getCenterPos().x + cell.getCenterPos().x) / 2;
                centerPos.y = (oldCell.getCenterPos().y + cell.getCenterPos().y) / 2;
                sRecPos.x = centerPos.x - sRecSize.x / 2;
                sRecPos.y = centerPos.y - sRecSize.y / 2;
                arcRotation = 135.0f;
                arcCenterRotation = -45f;
                barRotation = -45f;
                break;
            default:
                return;
        }

        // The cap sprite is square, side CIRCLE_RADIUS, centred on the cell and rotated about its
        // own centre.
        Sprite sHalfCircle = new Sprite(Assets.shapeHalfCircle);
        sHalfCircle.setColor(trBarColor);
        sHalfCircle.setPosition(oldCell.getCenterPos().x - CIRCLE_RADIUS / 2, oldCell.getCenterPos().y - CIRCLE_RADIUS / 2);
        sHalfCircle.setSize(CIRCLE_RADIUS, CIRCLE_RADIUS);
        sHalfCircle.setOrigin(sHalfCircle.getWidth() / 2, sHalfCircle.getHeight() / 2);
        sHalfCircle.rotate(arcCenterRotation);
        movedSprites.add(sHalfCircle);

        sHalfCircle = new Sprite(Assets.shapeHalfCircle);
        sHalfCircle.setColor(trBarColor);
        sHalfCircle.setPosition(cell.getCenterPos().x - CIRCLE_RADIUS / 2, cell.getCenterPos().y - CIRCLE_RADIUS / 2);
        sHalfCircle.setSize(CIRCLE_RADIUS, CIRCLE_RADIUS);
        sHalfCircle.setOrigin(sHalfCircle.getWidth() / 2, sHalfCircle.getHeight() / 2);
        sHalfCircle.rotate(arcRotation);
        movedSprites.add(sHalfCircle);


        // The rectangle's origin is its centre, so rotation leaves a diagonal bar centred on the
        // midpoint computed above.
        Sprite sRec = new Sprite(Assets.shapeRectangle);
        sRec.setColor(trBarColor);
        sRec.setPosition(sRecPos.x, sRecPos.y);
        sRec.setSize(sRecSize.x, sRecSize.y);
        sRec.setOrigin(sRec.getWidth() / 2, sRec.getHeight() / 2);
        sRec.rotate(barRotation);
        movedSprites.add(sRec);
    }

    /**
     * The direction depends only on the two index differences. A larger row index counts as UP,
     * which matches the UP and DOWN rectangles extending upward from the cell with the smaller row
     * index.
     */
    private Direction findDirection(Cell oldCell, Cell cell) {
        if (oldCell.getRowIndex() == cell.getRowIndex() && oldCell.getColumnIndex() < cell.getColumnIndex()) {
            return Direction.RIGHT;
        } else if (oldCell.getRowIndex() == cell.getRowIndex() && oldCell.getColumnIndex() > cell.getColumnIndex()) {
            return Direction.LEFT;
        } else if (oldCell.getRowIndex() < cell.getRowIndex() && oldCell.getColumnIndex() == cell.getColumnIndex()) {
            return Direction.UP;
        } else if (oldCell.getRowIndex() > cell.getRowIndex() && oldCell.getColumnIndex() == cell.getColumnIndex()) {
            return Direction.DOWN;
        } else if (oldCell.getRowIndex() < cell.getRowIndex() && oldCell.getColumnIndex() < cell.getColumnIndex()) {
            return Direction.UPRIGHT;
        } else if (oldCell.getRowIndex() < cell.getRowIndex() && oldCell.getColumnIndex() > cell.getColumnIndex()) {
            return Direction.UPLEFT;
        } else if (oldCell.getRowIndex() > cell.getRowIndex() && oldCell.getColumnIndex() > cell.getColumnIndex()) {
            return Direction.DOWNLEFT;
        } else if (oldCell.getRowIndex() > cell.getRowIndex() && oldCell.getColumnIndex() < cell.getColumnIndex()) {
            return Direction.DOWNRIGHT;
        }

        // Reached only when both cells have the same row and column.
        return null;
    }


    private void drawActiveWord() {
        // While cells are selected and no "noletter" message is showing, the prefix is rebuilt
        // from the accepted cells. The message therefore follows the cells even after a rejected
        // letter.
        if (!movedCells.isEmpty() && (activeWord == null || (activeWord != null && !activeWord.equals(languageManager.getString("noletter"))))) {
            String tokenTemp = "";
            for (int i = 0; i < movedCells.size(); i++) {
                tokenTemp = tokenTemp + movedCells.get(i).getCharacter();
            }
            activeWord = findRelatedWord(tokenTemp);
        }

        // The box sits at the bottom edge of the grid's inner rectangle. The text inside is
        // centred across its width and vertically within activeMessageHeight.
        if (activeWord != null && !activeWord.isEmpty()) {

            // The "noletter" message is drawn smaller and in the white font.
            if (activeWord.equals(languageManager.getString("noletter"))) {
                Assets.fontWhite.getData().setScale(0.7f);
                Assets.font.getData().setScale(0.7f);
            }

            Rectangle innerRec = grid.getInnerRectangle();
            batch.draw(Assets.box, innerRec.x, innerRec.y, innerRec.width, activeMessageHeight);

            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(Assets.font, activeWord);
            float messageX = innerRec.x + (innerRec.width - glyphLayout.width) / 2;
            float messageY = innerRec.y + (activeMessageHeight - glyphLayout.height) / 2 + glyphLayout.height;

            if (activeWord.equals(languageManager.getString("noletter"))) {
                Assets.fontWhite.draw(batch, activeWord, messageX, messageY);
            } else if (activeWord.equals(activeToken)) {
                Color color = getColorFromPuzzle(bars.size() - 1);
                Color defCol = Assets.font.getColor().cpy();
                Assets.font.setColor(color);
                Assets.font.draw(batch, activeWord, messageX, messageY);
                Assets.font.setColor(defCol);
            } else {
                Color color = getColorFromPuzzle(bars.size());

                Color defCol = Assets.font.getColor().cpy();

                if (activeToken.length() > 1) {
                    //Drawing all characters except the last one with active color
                    Assets.font.setColor(color);
                    for (int i = 0; i < activeToken.length() - 1; i++) {
                        char letter = activeToken.charAt(i);
                        String strLetter = String.valueOf(letter);
                        Assets.font.draw(batch, strLetter, messageX, messageY);
                        GlyphLayout gLayout = new GlyphLayout();
                        gLayout.setText(Assets.font, strLetter);
                        messageX += gLayout.width;
                    }
                    Assets.font.setColor(defCol);
                }


                // Each letter is measured separately and drawn at a running x position, so the
                // three colour runs line up as one word.
                char activeLetter = activeToken.charAt(activeToken.length() - 1);
                String strActiveLetter = String.valueOf(activeLetter);

                Assets.fontWhite.draw(batch, strActiveLetter, messageX, messageY);
                GlyphLayout gLayout = new GlyphLayout();
                gLayout.setText(Assets.font, strActiveLetter);
                messageX += gLayout.width;

                if (activeToken.length() < activeWord.length()) {
                    Assets.font.setColor(Color.GRAY);
                    //Draw the remaining characters
                    for (int i = activeToken.length(); i < activeWord.length(); i++) {
                        char letter = activeWord.charAt(i);
                        String strLetter = String.valueOf(letter);
                        Assets.font.draw(batch, strLetter, messageX, messageY);
                        GlyphLayout tempLayout = new GlyphLayout();
                        tempLayout.setText(Assets.font, strLetter);
                        messageX += tempLayout.width;
                    }

                    Assets.font.setColor(defCol);
                }

            }

            // Both fonts are shared assets, so their scale goes back to 1 for the other drawing
            // code.
            Assets.font.getData().setScale(1f);
            Assets.fontWhite.getData().setScale(1f);
        }
    }

    /**
     * Indexes within the palette map straight to a colour. Beyond its end, a random colour is
     * drawn anew on each call from positions 0 to size-2. Example: a palette of 8 and index 9 give
     * nextInt(7), so a colour from 0 to 6.
     */
    private Color getColorFromPuzzle(int index) {
        if (index >= PuzzleColors.getColors().size()) {
            Random random = new Random();
            index = random.nextInt(PuzzleColors.getColors().size() - 1);
            return PuzzleColors.getColors().get(index);
        } else {
            return PuzzleColors.getColors().get(index);
        }
    }

    /**
     * Normal mode shows elapsed time and Blitz mode shows the time left. The text is centred
     * horizontally just below the top of the world, and the font's scale and colour are restored
     * afterwards.
     */
    private void drawTime() {
        Color color = Assets.font.getColor().cpy();
        Assets.font.getData().setScale(0.8f);
        Assets.font.setColor(PuzzleColors.LIGHT_BROWN);
        GlyphLayout gLayout = new GlyphLayout();
        String timeMessage = "";
        if (gameMode == Mode.Normal) {
            timeMessage = languageManager.getString("time") + getScreenTimeMMSS(timePassed);
            gLayout.setText(Assets.font, timeMessage);
        } else {
            timeMessage = languageManager.getString("timeleft") + getScreenTimeMMSS(timeLeft);
            gLayout.setText(Assets.font, timeMessage);
            // The countdown turns red for the last ten seconds, at timeLeft 10 or below.
            if (this.timeLeft <= 10)
                Assets.font.setColor(Color.RED);
        }


        Assets.font.draw(batch, timeMessage, (AppSettings.WORLD_WIDTH - gLayout.width) / 2, AppSettings.WORLD_HEIGHT - 10 * AppSettings.viewportRatio);
        Assets.font.getData().setScale(1f);
        Assets.font.setColor(color);
    }


    private void presentGameOver() {

    }

    /**
     * Runs on every frame drawn in GAME_LEVEL_END.
     */
    private void presentLevelEnd() {
        levelEndMenu.sendInMenu(this);
    }

    /**
     * Update runs before draw, so a frame already shows a state change, such as level end, made
     * during that same frame.
     */
    @Override
    public void render(float delta) {
        update(delta);
        draw(delta);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {

    }

    /**
     * The camera keeps a fixed world size whatever the window size; width and height are not used.
     */
    @Override
    public void resize(int width, int height) {
        camera.viewportWidth = AppSettings.WORLD_WIDTH;
        camera.viewportHeight = AppSettings.WORLD_HEIGHT;
    }

    /**
     * Leaving the screen frees the batch. show creates a new one, so the screen can be shown
     * again.
     */
    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    public void setUpMenu() {
        levelEndMenu.setUpMenu(this);
        backMenu.setUpMenu(this);
        hintMenu.setUpMenu(this);

    }

    /**
     * Exposes the shared camera, which also drives the stage's viewport.
     */
    public OrthographicCamera getCamera() {
        return camera;
    }


    /**
     * Only actors added directly to the stage's root are checked. Both this method and
     * enableButtons change only their touchability.
     */
    public void disableButtons() {
        for (Actor actor : getStage().getActors()) {
            if (actor instanceof Button) {
                actor.setTouchable(Touchable.disabled);
            }
        }
    }

    public void enableButtons() {
        for (Actor actor : getStage().getActors()) {
            if (actor instanceof Button) {
                actor.setTouchable(Touchable.enabled);
            }
        }
    }

    /**
     * Checks if the word is existing. If found the confirms the word (making it immune to search) and
     * returns `true`
     *
     * @param word Targeted word
     * @return Whether word exists or not
     */
    private boolean checkAndConfirm(String word) {
        // A null result means the token is not a puzzle word.
        Boolean isFormed = wordsMap.get(word);
        if (isFormed == null)
            return false;

        // An unfound word is marked as found right here, so the caller must put false back if it
        // rejects the move.
        if (!isFormed) {
            wordsMap.put(word, true);
            return true;
        }
        // A word that was already found returns false, so the same word cannot be found twice.
        return false;
    }

    /**
     * Repeats drawWords' line-wrapping at scale 0.6 to measure how much extra height the wrapped
     * word list takes. It then centres that list in the space above the grid and the message box.
     */
    private void calculateWordPosY() {
        float posX = 15 * AppSettings.viewportRatio;
        float calculatedPosY = 0f;
        Assets.font.getData().setScale(0.6f);
        int taken = 0;
        float maxWidth = AppSettings.WORLD_WIDTH - 2 * AppSettings.viewportRatio;
        for (String s : activePuzzle.getWordSearchList()) {
            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(Assets.font, s);
            posX += glyphLayout.width + charWidth;
            // Moving the pen reached the right margin, so the word starts a new line. Its own
            // width and gap count on that new line.
            if (posX >= maxWidth) {
                posX = 15 * AppSettings.viewportRatio + glyphLayout.width + charWidth;
                calculatedPosY += glyphLayout.height + 3 * AppSettings.viewportRatio;
                taken++;
            }
        }

        Assets.font.getData().setScale(1f);


        // Example with a viewport ratio of 1 and a message height of 30: if WORLD_HEIGHT is 800,
        // actHeight 600 and the wrapped lines add 40, then space is (800 - 600 - 40) / 2 = 80.
        float actHeight = grid.getGridPosition().y + grid.getHeight() + activeMessageHeight;
        float space = (AppSettings.WORLD_HEIGHT - actHeight - calculatedPosY) / 2;

        // Continuing the example, wordPosY = 800 - 80 - 7 - 15 = 698, the baseline of the first
        // line of the word list.
        this.wordPosY = AppSettings.WORLD_HEIGHT - space - 7 * AppSettings.viewportRatio - activeMessageHeight / 2;
    }


    /**
     * Draws the puzzle's word list in rows, wrapping the same way calculateWordPosY measured.
     * Found words are gray and unfound words light brown.
     */
    private void drawWords() {
        float wordPosY = this.wordPosY;
        float posX = 15 * AppSettings.viewportRatio;
        Color oldColor = Assets.font.getColor().cpy();
        Assets.font.getData().setScale(0.6f);

        int taken = 0;
        float maxWidth = AppSettings.WORLD_WIDTH - 2 * AppSettings.viewportRatio;
        // drawPosX is where the current word is drawn, and posX is where it would end with its
        // trailing gap.
        float drawPosX = posX;
        for (String s : activePuzzle.getWordSearchList()) {
            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(Assets.font, s);

            // Unboxing requires every listed word to be a key in wordsMap. createGrid, or the
            // restored snapshot, provides this.
            if (wordsMap.get(s)) {
                Assets.font.setColor(Color.GRAY);
            } else {
                Assets.font.setColor(PuzzleColors.LIGHT_BROWN);
            }

            posX += glyphLayout.width + charWidth;

            // Example: with maxWidth 478, a word 70 wide with a 12 gap after a pen at 400 would
            // end at 482. It moves to x 15 on a line lower by its height plus 3 units, and the pen
            // is set to 97.
            if (posX >= maxWidth) {
                drawPosX = 15 * AppSettings.viewportRatio;
                posX = glyphLayout.width + drawPosX + charWidth;
                wordPosY -= glyphLayout.height + 3 * AppSettings.viewportRatio;
                taken++;
            }


            Assets.font.draw(batch, s, drawPosX, wordPosY);
            drawPosX += glyphLayout.width + charWidth;
        }

        Assets.font.getData().setScale(1f);
        Assets.font.setColor(oldColor);
    }

    /**
     * Removes all data from moveCells `List` and `activeToken` `String`
     */
    private void clearDS() {
        activeToken = "";
        activeWord = null;
        movedCells.clear();
        movedSprites.clear();
    }


    /**
     * The enum for game modes.
     */
    public enum Mode {
        /**
         * Normal counts elapsed time. Blitz counts down from blitzTimeout and ends the game at
         * zero.
         */
        Normal, Blitz
    }

    /**
     * Collects the level state and serializes it through FileUtil into GameData. It runs after the
     * grid is built and after every found word, including the last one; updateRunning then clears
     * the continue flag.
     */
    private void saveLastGameData() {
        lastGameData.setGameMode(gameMode);
        lastGameData.setPuzzle(activePuzzle);
        lastGameData.setBars(bars);
        lastGameData.setWordsMap(wordsMap);
        lastGameData.setTopic(GameData.getTopic());
        lastGameData.setBlitzTimeout(blitzTimeout);
        lastGameData.setRemainingWords(remainingWords);
        // The continue flag is set only after the text has been stored. If serialization fails,
        // the message is printed and the stored save is left as it was.
        try {
            GameData.setLastGameData(FileUtil.toString(lastGameData));
            GameData.setContinueGame(true);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    private void updateLastGameData() {
        // Nothing is restored unless GameData says there is a game to continue.
        if (GameData.getContinueGame()) {
            try {
                // Restores the serialized game. A saved game that cannot be read is dropped, and a
                // new game starts in its place.
                lastGameData = (LastGameData) FileUtil.fromString(GameData.getLastGameData());
                gameMode = lastGameData.getGameMode();
                activePuzzle = lastGameData.getPuzzle();
                // Elapsed time comes from the separately stored GameData time, which updateRunning
                // writes on even seconds, and not from the snapshot.
                SECONDS_TIME = GameData.getTime();
                GameData.setTopic(lastGameData.getTopic());
                bars = lastGameData.getBars();
                wordsMap = lastGameData.getWordsMap();
                remainingWords = lastGameData.getRemainingWords();
                blitzTimeout = lastGameData.getBlitzTimeout();
            } catch (Exception ex) {
                System.out.println(ex.getMessage());
                PlayScreen.isOldGame = false;
                lastGameData = new LastGameData();
            }
        }
    }

    private void resetData() {
    }


}
