package uk.co.calnera.core.ad;

/**
 * Platform bridge for ads and in-app purchases, handed to WordSnakeGame by the launcher.
 */
public interface IAdmob {

    /**
     * Shows the banner.
     */
    void show();

    /**
     * @return true when an interstitial was shown
     */
    boolean displayInterstitial();

    /**
     * Starts buying the item with this id through the platform.
     */
    void startPurchaseFlow(String itemId);
}
