/*
 * Entry point of the game on the libGDX lifecycle. create fills AppSettings from the screen and
 * prepares preferences, writing defaults on first launch. It then hands the game's AssetManager to
 * Assets, loads everything and opens the main menu; the other lifecycle methods pass straight to
 * Game. Static fields hold the platform hooks for game services, platform features and ads; they
 * are set from outside and stay null until then. showAd uses the ad counter in GameData to decide
 * when an interstitial is due.
 */
package uk.co.calnera.puzzle.android;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

import uk.co.calnera.core.ad.IAdmob;
import uk.co.calnera.core.data.PlatformResolver;
import uk.co.calnera.core.data.SettingsManager;
import uk.co.calnera.core.settings.AppSettings;
import uk.co.calnera.puzzle.google.gameServices.ActionResolver;
import uk.co.calnera.puzzle.mws.assets.Assets;
import uk.co.calnera.puzzle.mws.data.GameData;
import uk.co.calnera.puzzle.mws.screens.MainMenuScreen;

public class WordSnakeGame extends Game {

    private static ActionResolver actionResolver;

    private static PlatformResolver platformResolver;
    public static IAdmob            admob;
    public AssetManager             manager = new AssetManager();

    @Override
    public void create() {

        // Setup the general settings for the game
        AppSettings.setUp();

        // On first launch the flag is set and the preferences are created and filled with
        // defaults; later launches create the preferences only if they are not already open.
        if (SettingsManager.isFirstLaunch()) {
            SettingsManager.setFirstLaunchDone(true);
            System.out.println("THIS IS FIRST LAUNCH");
            GameData.createPrefs();
            GameData.defaultValues();
        } else {
            System.out.println("THIS IS NOT FIRST LAUNCH");
            if (GameData.prefs == null) {
                GameData.createPrefs();
            }
        }

        Assets.manager = manager;
        Assets.loadAll();

        // catch the back key so the game can handle it itself
        Gdx.input.setCatchBackKey(true);

        // Setting the main menu as the first screen that we want to display
        setScreen(new MainMenuScreen(this, "Main Menu Screen"));
    }


    @Override
    public void dispose() {
        super.dispose();
    }


    @Override
    public void render() {
        super.render();
    }


    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }


    @Override
    public void pause() {
        super.pause();
    }


    @Override
    public void resume() {
        super.resume();
    }


    public static PlatformResolver getPlatformResolver() {
        return platformResolver;
    }

    public static void setPlatformResolver(PlatformResolver platformResolver) {
        WordSnakeGame.platformResolver = platformResolver;
    }

    public static void setAdmob(IAdmob admob) {
        WordSnakeGame.admob = admob;
    }

    /**
     * Acts only once the counter has reached AD_COUNT. With an ad service, the counter is zeroed
     * only when displayInterstitial reports that it showed, so a failed attempt is retried on the
     * next call. With no service, the counter is simply zeroed.
     */
    public static void showAd() {
        boolean show = false;
        if (admob != null && isShowAd()) {
            show = admob.displayInterstitial();
            if (show) {
                GameData.setAdCountToZero();
            }
        } else if (admob == null && isShowAd()) {
            GameData.setAdCountToZero();
        }
    }

    public static boolean isShowAd() {
        if (GameData.getAdCount() >= GameData.AD_COUNT) {
            return true;
        } else {
            return false;
        }
    }

    public static ActionResolver getActionResolver() {
        return actionResolver;
    }

    public static void setActionResolver(ActionResolver actionResolver) {
        WordSnakeGame.actionResolver = actionResolver;
    }
}
