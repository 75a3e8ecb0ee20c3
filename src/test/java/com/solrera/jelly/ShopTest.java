/*
 * Opens the shop from the menu and taps its cells, checking the diamond count, which hat is
 * unlocked and worn, each cell's selected marker, and the hat worn in the next game.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solrera.jelly.utils.Preferences;

import org.junit.Test;

import java.util.List;

public class ShopTest extends GameTest {
    private List<ShopItem> openShop() {
        toMenu();
        tap("shopButton");
        device.waitSeconds(0.5f);
        return all(stage().getRoot(), ShopItem.class);
    }

    @Test
    public void aLockedHatIsBoughtOnlyWhenTheDiamondsCoverItsPrice() {
        List<ShopItem> cells = openShop();
        // 49 diamonds are one short of the first hat's price of 50, so the tap changes nothing.
        Preferences.changeDiamondCount(49);
        tap(cells.get(0));
        assertFalse(Preferences.getInstance().skin1.isUnlock());
        assertEquals(49, Preferences.getDiamondCount());
        assertEquals(0, Preferences.getInstance().currentSkin.getSkinId());

        // 49 plus 21 is 70 diamonds. Buying costs 50 and leaves 20, and the bought hat becomes
        // currentSkin as the same object.
        Preferences.changeDiamondCount(21);
        tap(cells.get(0));
        assertTrue(Preferences.getInstance().skin1.isUnlock());
        assertEquals(20, Preferences.getDiamondCount());
        assertEquals("20", device.labels().get(0));
        assertSame(Preferences.getInstance().skin1, Preferences.getInstance().currentSkin);
    }

    @Test
    public void aTapSelectsOrDeselectsAHatAndTheNextGameWearsIt() {
        List<ShopItem> cells = openShop();
        // 300 diamonds buy hat 2 for 100 and hat 3 for 150, leaving 50. Only the last hat chosen
        // shows the selected marker.
        Preferences.changeDiamondCount(300);
        tap(cells.get(1));
        tap(cells.get(2));
        assertEquals(50, Preferences.getDiamondCount());
        assertSame(Preferences.getInstance().skin3, Preferences.getInstance().currentSkin);
        assertFalse(cells.get(1).selected.hasParent());
        assertTrue(cells.get(2).selected.hasParent());

        // Tapping the hat being worn takes it off and leaves id 0. Tapping a hat already owned
        // wears it again without a charge.
        tap(cells.get(2));
        assertEquals(0, Preferences.getInstance().currentSkin.getSkinId());
        assertFalse(cells.get(2).selected.hasParent());
        tap(cells.get(1));
        assertEquals(50, Preferences.getDiamondCount());
        assertTrue(cells.get(1).selected.hasParent());

        // Taps the shop fragment's second child and waits before playing.
        tap(first(stage().getRoot(), ShopFragment.class).getChildren().get(1));
        device.waitSeconds(0.5f);
        play();
        // The player's skeleton skin named "2" matches the second hat being worn.
        assertEquals("2", first(gameStage().getRoot(), Player.class).skeleton.getSkin().getName());
    }
}
