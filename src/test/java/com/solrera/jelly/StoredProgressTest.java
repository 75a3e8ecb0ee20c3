/*
 * Checks the stored progress through Preferences. A first start has the defaults and a fresh shop
 * of nine locked hats. Changes made through the menu, the shop and Preferences are still there
 * after the device restarts the app, which reads them back from storage.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solrera.jelly.utils.Preferences;

import org.junit.Test;

import java.util.Arrays;

public class StoredProgressTest extends GameTest {
    @Test
    public void aFirstStartHasSoundOnNothingStoredAndNineLockedHatsAtRisingPrices() {
        Preferences stored = Preferences.getInstance();
        assertTrue(Preferences.getSound());
        assertEquals(0, Preferences.getDiamondCount());
        assertEquals(0, Preferences.getMaxDistance());
        assertTrue(Preferences.isNeedRate());
        assertTrue(Preferences.isNeedTutorial());
        SkinInfo[] skins = {stored.skin1, stored.skin2, stored.skin3, stored.skin4, stored.skin5,
                stored.skin6, stored.skin7, stored.skin8, stored.skin9};
        for (int i = 0; i < 9; i++) {
            assertEquals(i + 1, skins[i].getSkinId());
            assertFalse(skins[i].isUnlock());
            // Each hat must cost more than the one before it.
            if (i > 0) assertTrue(skins[i].getPrice() > skins[i - 1].getPrice());
        }
        // On a first start no hat is worn.
        assertEquals(0, stored.currentSkin.getSkinId());
    }

    @Test
    public void progressSurvivesARestartWithTheChosenHatStillItsShopEntry() throws Exception {
        toMenu();
        // The sound button turns sound off.
        tap("soundButton");
        Preferences.changeDiamondCount(500);
        Preferences.setMaxDistance(4321);
        Preferences.rateNotNeedMore();
        Preferences.tutorialNotNeedMore();
        tap("shopButton");
        device.waitSeconds(0.5f);
        // The fourth cell is hat 4, priced 200, so the 500 diamonds drop to 300.
        tap(all(stage().getRoot(), ShopItem.class).get(3));

        // The restart reads everything again from the preferences and the skins file.
        device.restart();
        toMenu();
        Preferences stored = Preferences.getInstance();
        // The 4321 stored for the best distance shows as 43M.
        assertEquals(Arrays.asList("300", "help", "exit", "43M"), device.labels());
        assertFalse(Preferences.getSound());
        assertFalse(Preferences.isNeedRate());
        assertFalse(Preferences.isNeedTutorial());
        assertTrue(stored.skin4.isUnlock());
        assertFalse(stored.skin5.isUnlock());
        // The hat being worn is read back as the same object as its shop entry, not as a copy.
        assertSame(stored.skin4, stored.currentSkin);
        // The fourth shop cell shows its selected marker again.
        assertTrue(all(stage().getRoot(), ShopItem.class).get(3).selected.hasParent());
    }
}
