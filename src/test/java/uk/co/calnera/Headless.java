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

import java.lang.reflect.Field;
import java.nio.IntBuffer;

import uk.co.calnera.core.data.LanguagesManager;
import uk.co.calnera.puzzle.mws.data.GameData;

/**
 * Test helper: libGDX's headless backend with a GL20 stand-in whose shaders compile, a window of
 * a set size and a pointer whose position the test sets.
 */
public class Headless {

    public static final Window window = new Window();
    public static final Pointer pointer = new Pointer();
    private static HeadlessApplication application;

    public static class Window extends MockGraphics {
        public int width = 480;
        public int height = 800;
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
        if (application == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.preferencesDirectory = ".prefs/wordsnake-test/";
            application = new HeadlessApplication(new ApplicationAdapter() {
            }, config);
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            doAnswer(invocation -> {
                int pname = invocation.getArgument(1);
                if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) {
                    ((IntBuffer) invocation.getArgument(2)).put(0, 1);
                }
                return null;
            }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
            doAnswer(invocation -> {
                ((IntBuffer) invocation.getArgument(2)).put(0, 1);
                return null;
            }).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
            Gdx.gl = gl;
            Gdx.gl20 = gl;
            Gdx.graphics = window;
            Gdx.input = pointer;
        }
        window.width = 480;
        window.height = 800;
        Gdx.app.getPreferences("WordSnakeSettings").clear();
        Gdx.app.getPreferences("WordSnakeSettings").flush();
        GameData.createPrefs();
        GameData.prefs.clear();
        GameData.prefs.flush();
        setStatic(LanguagesManager.class, "instance", null);
    }

    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
