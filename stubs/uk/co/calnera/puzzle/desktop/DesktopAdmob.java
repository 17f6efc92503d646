package uk.co.calnera.puzzle.desktop;

import uk.co.calnera.core.ad.IAdmob;
import uk.co.calnera.puzzle.google.gameServices.HintItems;

/**
 * Stand-in for the phone's ad and in-app billing services: ads are reported on standard output,
 * and every purchase is answered unpaid, so it is refused and changes nothing.
 */
public class DesktopAdmob implements IAdmob {

    private boolean paid = false;

    @Override
    public void show() {
        System.out.println("Ad: banner shown");
    }

    @Override
    public boolean displayInterstitial() {
        System.out.println("Ad: interstitial shown");
        return true;
    }

    @Override
    public void startPurchaseFlow(String itemId) {
        if (paid) {
            System.out.println("Billing: " + itemId + " paid");
            HintItems.updateHintCount(itemId);
        } else {
            System.out.println("Billing: " + itemId + " refused, not paid");
        }
    }

    /**
     * For tests only: makes the next purchases answer paid.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }
}
