/*
 * Runs libGDX headless in a test JVM and lets tests drive the game by hand. fresh starts the
 * backend once, swaps in a mocked GL20, the Window graphics and the Pointer input, and copies
 * standard output into a buffer. Each later call only resets the buffer, the locale, both
 * preference files and the language singleton. Tests then call startGame, step frames with frame,
 * and send touches, drags and keys straight to whatever input processor the game registered. The
 * button and field helpers find actors and private state for assertions.
 */
package uk.co.calnera;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import uk.co.calnera.core.data.LanguagesManager;
import uk.co.calnera.core.screens.AbstractScreen;
import uk.co.calnera.puzzle.android.WordSnakeGame;
import uk.co.calnera.puzzle.desktop.DesktopAdmob;
import uk.co.calnera.puzzle.desktop.DesktopGameServices;
import uk.co.calnera.puzzle.mws.data.GameData;

/**
 * Test helper: libGDX's headless backend with a GL20 stand-in whose shaders compile, a window of
 * a set size and a pointer whose position the test sets.
 */
public class Headless {

    /**
     * Installed as Gdx.graphics; tests change its width, height or delta fields to set the window
     * size and the next frame's delta.
     */
    public static final Window window = new Window();
    /**
     * Installed as Gdx.input; it keeps the registered processor and reports the pointer position
     * that touch and drag last set.
     */
    public static final Pointer pointer = new Pointer();
    /**
     * Null until the first fresh call, so it also marks whether the backend has been started in
     * this JVM.
     */
    private static HeadlessApplication application;
    /**
     * Receives every byte printed to System.out after the first fresh call; reset by fresh and by
     * printed().
     */
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * Set by each startGame call, so a test can inspect what the game asked of it.
     */
    public static DesktopAdmob admob;
    public static DesktopGameServices services;

    public static class Window extends MockGraphics {
        public int width = 480;
        public int height = 800;
        /**
         * One frame at 60 frames per second; frame() overwrites it.
         */
        public float delta = 1 / 60f;

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public float getDeltaTime() {
            return delta;
        }
    }

    public static class Pointer extends MockInput {
        public int x;
        public int y;
        /**
         * Kept here so that touch, drag and key can deliver events directly to the processor the
         * game set.
         */
        private InputProcessor processor;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }
    }

    /**
     * Starts the backend once, then clears both preference files and the language manager, so
     * each test starts as a first launch.
     */
    public static void fresh() {
        // The headless application is built only once; rebuilding it would replace Gdx.app and the
        // other globals again.
        if (application == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A directory of its own keeps the tests' preference files apart from those of a
            // played game.
            config.preferencesDirectory = ".prefs/wordsnake-test/";
            // The listener is empty because the tests create and render WordSnakeGame themselves.
            application = new HeadlessApplication(new ApplicationAdapter() {
            }, config);
            // Unstubbed mock calls return 0 or do nothing; shader and program creation return
            // handle 1 and status queries write 1, so compiling and linking shaders is reported as
            // successful.
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            doAnswer(invocation -> {
                // Argument 1 of glGetShaderiv is the queried parameter and argument 2 the buffer
                // to fill.
                int pname = invocation.getArgument(1);
                if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
                    ((IntBuffer) invocation.getArgument(2)).put(0, 1);
                }
                return null;
            }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
            // Only GL_LINK_STATUS is answered for programs; any other query leaves the buffer as
            // it was.
            doAnswer(invocation -> {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
                return null;
            }).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
            // These are set after the HeadlessApplication constructor, which installs its own
            // graphics and input; set before it, they would be overwritten.
            Gdx.gl = gl;
            Gdx.gl20 = gl;
            Gdx.graphics = window;
            Gdx.input = pointer;
            // Each byte goes to the real console as well as the buffer, so output stays visible
            // while tests can assert on it.
            final PrintStream console = System.out;
            System.setOut(new PrintStream(new OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    printed.write(b);
                }
            }, true));
        }
        // Emptied here so printed() returns only what this test caused.
        printed.reset();
        // the tests read the English strings, whatever the machine's language
        Locale.setDefault(Locale.ENGLISH);
        // The same file name as SettingsManager's, so clearing it makes isFirstLaunch true again.
        Gdx.app.getPreferences("WordSnakeSettings").clear();
        Gdx.app.getPreferences("WordSnakeSettings").flush();
        // Called before GameData.prefs is used, then its saved values are wiped.
        GameData.createPrefs();
        GameData.prefs.clear();
        GameData.prefs.flush();
        // The next getInstance builds a new manager, which reads the now empty saved language and
        // the English default locale.
        setStatic(LanguagesManager.class, "instance", null);
    }

    /**
     * Writes a static field, even a private one, through reflection; null is the owner because the
     * field is static, and a missing field becomes an IllegalStateException.
     */
    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the game as the desktop launcher does, with fresh stand-ins and preferences.
     */
    public static WordSnakeGame startGame() {
        fresh();
        admob = new DesktopAdmob();
        services = new DesktopGameServices();
        WordSnakeGame.setAdmob(admob);
        WordSnakeGame.setActionResolver(services);
        WordSnakeGame game = new WordSnakeGame();
        // Called directly because the running application's listener is the empty adapter.
        game.create();
        return game;
    }

    /**
     * What the game printed since the last call.
     */
    public static String printed() {
        // Reading resets the buffer, so two calls in a row give the output and then an empty
        // string.
        String text = printed.toString();
        printed.reset();
        return text;
    }

    /**
     * libGDX's Game.render passes Gdx.graphics.getDeltaTime() to the screen, so this delta is what
     * the screen sees for one frame.
     */
    public static void frame(WordSnakeGame game, float seconds) {
        window.delta = seconds;
        game.render();
    }

    public static void tap(AbstractScreen screen, Actor actor) {
        // The actor's centre in its own coordinates is turned into stage coordinates; e.g. a
        // 100x40 button gives local point (50, 20) before conversion.
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        touch(screen, point.x, point.y, true, true);
    }

    /**
     * Touches the screen at a point in world units, going down and or up.
     */
    public static void touch(AbstractScreen screen, float worldX, float worldY, boolean down, boolean up) {
        // Stage units are turned into window pixels with y counted from the top, as input
        // processors expect; the result is truncated to whole pixels.
        Vector2 point = screen.getStage().stageToScreenCoordinates(new Vector2(worldX, worldY));
        pointer.x = (int) point.x;
        pointer.y = (int) point.y;
        if (down) {
            // Pointer 0 and button 0 are used for every touch.
            pointer.getInputProcessor().touchDown(pointer.x, pointer.y, 0, 0);
        }
        if (up) {
            pointer.getInputProcessor().touchUp(pointer.x, pointer.y, 0, 0);
        }
    }

    public static void drag(AbstractScreen screen, float worldX, float worldY) {
        Vector2 point = screen.getStage().stageToScreenCoordinates(new Vector2(worldX, worldY));
        pointer.x = (int) point.x;
        pointer.y = (int) point.y;
        // Sends only a drag on pointer 0; a touch with down true must come first for the stage to
        // treat it as a drag of a pressed actor.
        pointer.getInputProcessor().touchDragged(pointer.x, pointer.y, 0);
    }

    public static void key(int keycode) {
        // Only keyDown is sent; no keyUp follows.
        pointer.getInputProcessor().keyDown(keycode);
    }

    /**
     * The text buttons on the stage, in the order they were added, that show the given text,
     * or that have the given texture when the text is null.
     */
    public static List<TextButton> buttons(AbstractScreen screen, String text, Texture up) {
        // The search is depth first from the stage root, so buttons come in child order, outer
        // groups before the buttons nested inside later children.
        List<TextButton> found = new ArrayList<>();
        collect(screen.getStage().getRoot(), text, up, found);
        return found;
    }

    public static TextButton button(AbstractScreen screen, String text) {
        // Takes the first matching button; with no match, get(0) throws IndexOutOfBoundsException.
        return buttons(screen, text, null).get(0);
    }

    /**
     * A TextButton is also a Group, so testing it first and using else-if keeps the search out of
     * a button's own children.
     */
    private static void collect(Group group, String text, Texture up, List<TextButton> found) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextButton) {
                TextButton button = (TextButton) actor;
                // With no text, the button's up drawable must be a TextureRegionDrawable, and its
                // texture is compared by identity, not by content.
                if (text != null ? text.equals(button.getText().toString())
                        : ((TextureRegionDrawable) button.getStyle().up).getRegion().getTexture() == up) {
                    found.add(button);
                }
            } else if (actor instanceof Group) {
                collect((Group) actor, text, up, found);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
