/*
 * Holds the app's display and world sizes as static fields that other code reads directly. setUp
 * fills them from the current screen. It clears the screen and world values, then picks a normal
 * or HD virtual viewport from the orientation and screen size. It then scales pixels-per-meter by
 * the chosen ratio and derives the square size, the screen-to-world ratios and the world size in
 * meters. These fields hold zero until setUp runs, so it must run before they are read.
 */
package uk.co.calnera.core.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class AppSettings {

    private enum AppOrientation {
        PORTRAIT, LANDSCAPE, BOTH, NONE
    }

    public static float   SCREEN_W                = 0;
    public static float   SCREEN_H                = 0;
    public static float   WIDTH_VP_TARGET         = 320;
    public static float   HEIGHT_VP_TARGET        = 480;
    public static float   WIDTH_HD_VP_TARGET      = 640;
    public static float   HEIGHT_HD_VP_TARGET     = 960;
    public static float   CAMERA_Y_DISTANCE       = 7f;

    public static float   WORLD_WIDTH             = 0;
    public static float   WORLD_HEIGHT            = 0;

    public static int     PIXELS_PER_METER;
    public static float   WORLD_WIDTH_METER       = 0;
    public static float   WORLD_HEIGHT_METER      = 0;

    public static final float TIMESTEP              = 1/60f;
    public static final int VELOCITYITERATIONS    = 8;
    public static final int POSITIONITERATIONS    = 3;

    public static float   widthRatio              = 0;
    public static float   heightRatio             = 0;

    /**
     * Stays 1 for the normal viewport and becomes 2 when a viewport setup picks the HD size; isHD
     * reads it.
     */
    public static float   viewportRatio           = 1;

    // WORD SNAKE SETTINGS
    public static int     GRID_COLUMN_COUNT       = 33;
    public static int     GRID_ROW_COUNT          = 33;

    public static float   SQUARE_SIZE             = 0;

    private static boolean testMode = false;


    public static void setUp() {

        reset();

        SCREEN_W = Gdx.graphics.getWidth();
        SCREEN_H = Gdx.graphics.getHeight();

        Vector2 vp;

        if (isOrientationPortrait()) {
            vp = setUpViewportPortrait();
        } else {
            vp = setUpViewportLandscape();
        }

        WORLD_WIDTH  = vp.x;
        WORLD_HEIGHT = vp.y;

        // Example: a 720x1280 portrait screen selects HD, so the base of 20 becomes 40 and
        // SQUARE_SIZE becomes 56.
        PIXELS_PER_METER = (int)(PIXELS_PER_METER * viewportRatio);

        // roughly sqrt(2) times the pixels per meter
        SQUARE_SIZE = PIXELS_PER_METER * 1.4f;

        // Screen pixels per world unit; for 720x1280 on the 640x960 viewport that is 1.125 across
        // and about 1.333 down.
        widthRatio  = SCREEN_W / WORLD_WIDTH;
        heightRatio = SCREEN_H / WORLD_HEIGHT;

        // Both viewports give 16 by 24 meters, since the HD size doubles along with
        // pixels-per-meter.
        WORLD_WIDTH_METER  = WORLD_WIDTH  / PIXELS_PER_METER;
        WORLD_HEIGHT_METER = WORLD_HEIGHT / PIXELS_PER_METER;
    }


    public static boolean isOrientationPortrait() {

        boolean result = false;

        // A square screen counts as portrait.
        if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
            result = false;
        } else {
            result = true;
        }

        return result;
    }


    public static boolean isHD() {

        if (viewportRatio > 1) {
            return true;
        } else {
            return false;
        }

    }


    public static Vector2 setUpViewportLandscape() {

        Vector2 result;

        float largestSide  = SCREEN_W;
        float smallestSide = SCREEN_H;

        if (smallestSide > largestSide) {
            float temp = smallestSide;
            smallestSide = largestSide;
            largestSide  = temp;
        }

        // Sides are sorted by length, then the longer must reach the HD width and the shorter the
        // HD height. With the default targets, 1920x1080 passes (1920 ≥ 640, 1080 ≥ 960) and gets
        // 640x960, while 1280x720 fails on 720 and gets 320x480.
        if (largestSide >= WIDTH_HD_VP_TARGET && smallestSide >= HEIGHT_HD_VP_TARGET) {
            viewportRatio = 2;
            result = new Vector2(WIDTH_HD_VP_TARGET, HEIGHT_HD_VP_TARGET);
        } else {
            result = new Vector2(WIDTH_VP_TARGET, HEIGHT_VP_TARGET);
        }

        return result;
    }


    public static Vector2 setUpViewportPortrait() {

        Vector2 result;

        float smallestSide = SCREEN_W;
        float largestSide  = SCREEN_H;

        if (largestSide < smallestSide) {
            float temp = largestSide;
            largestSide  = smallestSide;
            smallestSide = temp;
        }

        // The shorter side is tested against the HD width and the longer against the HD height, so
        // 720x1280 qualifies and 600x1024 does not.
        if (smallestSide >= WIDTH_HD_VP_TARGET && largestSide >= HEIGHT_HD_VP_TARGET) {
            viewportRatio = 2;
            result = new Vector2(WIDTH_HD_VP_TARGET, HEIGHT_HD_VP_TARGET);
        } else {
            result = new Vector2(WIDTH_VP_TARGET, HEIGHT_VP_TARGET);
        }

        return result;
    }


    /**
     * Pixels-per-meter goes back to its base of 20, so setUp scales from the base and not from a
     * value an earlier call already scaled.
     */
    private static void reset() {

        SCREEN_W          = 0;
        SCREEN_H          = 0;

        WORLD_WIDTH       = 0;
        WORLD_HEIGHT      = 0;

        PIXELS_PER_METER  = 20;
    }


    public static void setTestMode(boolean val) {
        testMode = val;
    }


    public static boolean getTestMode() {
        return testMode;
    }

}
