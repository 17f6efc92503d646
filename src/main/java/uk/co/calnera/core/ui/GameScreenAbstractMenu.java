/*
 * Base for in-game menus: subclasses build, show and hide themselves on a given screen and release
 * resources in destroy, sharing the LanguagesManager instance.
 */
package uk.co.calnera.core.ui;

import uk.co.calnera.core.data.LanguagesManager;
import uk.co.calnera.core.screens.AbstractScreen;

public abstract class GameScreenAbstractMenu {

    public enum Touch {
        UP,
        DOWN
    }

    public LanguagesManager languageManager = LanguagesManager.getInstance();

    public abstract void setUpMenu(AbstractScreen screen);
    public abstract void sendInMenu(AbstractScreen screen);
    public abstract void sendAwayMenu(AbstractScreen screen);
    public abstract void destroy();
}
