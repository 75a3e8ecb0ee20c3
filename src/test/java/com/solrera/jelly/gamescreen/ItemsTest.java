/*
 * Tests the four special items: each can be placed on platforms, and each changes the run once the
 * player touches it. The helpers start a game, find the Player and GameLogicController in the game
 * stage, then drop an item on the player so that it is collected on the next frame. Tests that use
 * `MathUtils.random` seed it after the game starts, so only the item and diamond placement that
 * follows is fixed.
 */
package com.solrera.jelly.gamescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.solrera.jelly.Constants;
import com.solrera.jelly.GameTest;
import com.solrera.jelly.Player;
import com.solrera.jelly.SpeedController;
import com.solrera.jelly.gamescreen.items.DoubleDiamondsItem;
import com.solrera.jelly.gamescreen.items.MagneticItem;
import com.solrera.jelly.gamescreen.items.SpecialItem;
import com.solrera.jelly.gamescreen.items.SpeedItem;
import com.solrera.jelly.gamescreen.items.StopItem;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItemsTest extends GameTest {
    private Player player;
    private GameLogicController level;

    /**
     * Starts a game, keeps the Player and level controller for the test, then taps at screen pixel
     * (900, 400).
     */
    private void playAndRun() {
        play();
        player = first(gameStage().getRoot(), Player.class);
        level = first(gameStage().getRoot(), GameLogicController.class);
        device.tap(900, 400);
    }

    /** Puts the item where the player touches it, as if it had been attached to a platform there. */
    private void collect(SpecialItem item) {
        // The item's own actions are cleared so that they cannot move it away from the spot it is
        // given below.
        item.clearActions();
        gameStage().addActor(item);
        // Puts the item 25 px left of the player, with its vertical centre 25 px above the
        // player's y, so that one frame is enough for the touch to register.
        item.setPosition(player.getX() - 25, player.getY() + 25 - item.getHeight() / 2);
        device.frame();
        assertTrue(item.isActive());
    }

    @Test
    public void everyItemCanAppearOnAPlatform() {
        playAndRun();
        // The seed is set after the game starts, so 200 placements with seed 3 always give the
        // same mix of items.
        MathUtils.random.setSeed(3);
        for (int i = 0; i < 200; i++) level.createDiamondsAndItems();
        Set<Class<?>> kinds = new HashSet<>();
        for (SpecialItem item : all(gameStage().getRoot(), SpecialItem.class)) kinds.add(item.getClass());
        // Four distinct classes means that each of the four imported item kinds was placed at
        // least once.
        assertEquals(4, kinds.size());
    }

    @Test
    public void magnetPullsDiamondsForItsTime() {
        // No tap is made here, so the player is started with `play()` alone.
        play();
        player = first(gameStage().getRoot(), Player.class);
        level = first(gameStage().getRoot(), GameLogicController.class);
        level.createDiamondLine(all(gameStage().getRoot(), Platform.class).get(1));
        Diamond diamond = all(gameStage().getRoot(), Diamond.class).get(0);
        diamond.clearActions();
        diamond.setPosition(player.getX() + 400, player.getY() + 50);
        // With no magnet active, one frame leaves the parked diamond exactly where it was put
        // (tolerance 0).
        device.frame();
        assertEquals(player.getX() + 400, diamond.getX(), 0);
        collect(MagneticItem.getIn());
        device.waitSeconds(0.1f);
        // In 0.1 s, which is 6 frames, the magnet pulls the diamond more than 50 px toward the
        // player.
        assertTrue(diamond.getX() < player.getX() + 350);
        device.waitSeconds(10);
        // After 10 s the magnet is off again, so its effect lasts less than 10 s.
        assertFalse(MagneticItem.getIn().isActive());
    }

    @Test
    public void doubleDiamondsLayTwoRows() {
        playAndRun();
        collect(DoubleDiamondsItem.getIn());
        Platform platform = all(gameStage().getRoot(), Platform.class).get(1);
        int before = all(gameStage().getRoot(), Diamond.class).size();
        MathUtils.random.setSeed(1);
        while (all(gameStage().getRoot(), Diamond.class).size() == before) level.createDiamondsAndItems();
        List<Diamond> diamonds = all(gameStage().getRoot(), Diamond.class);
        Diamond lower = diamonds.get(before), upper = diamonds.get(before + 1);
        assertEquals(lower.getX(), upper.getX(), 0);
        // The second row sits exactly 45 px above the first.
        assertEquals(45, upper.getY() - lower.getY(), 0);
    }

    @Test
    public void stopSlowsTheRun() {
        playAndRun();
        SpeedController.changeTo(3.5f, 120);
        hold(player, 0.5f);
        float speed = SpeedController.getCurrentSpeed();
        collect(StopItem.getIn());
        hold(player, 1);
        // After 1 s with the stop item, the speed is about 0.5 lower than it was before (within
        // 0.1).
        assertEquals(speed - 0.5f, SpeedController.getCurrentSpeed(), 0.1f);
    }

    @Test
    public void speedRunsFastOverRowsOfItsColour() {
        playAndRun();
        SpeedItem item = (SpeedItem) SpeedItem.getIn();
        collect(item);
        hold(player, 0.4f);
        assertEquals(3, SpeedController.getCurrentSpeed(), 0.1f);
        hold(player, 2);
        List<Platform> platforms = all(gameStage().getRoot(), Platform.class);
        Platform row = platforms.get(platforms.size() - 1);
        assertEquals(200, row.getY(), 0);
        // The last platform lies at y 200 and takes the colour that the item's colour index picks
        // from cl0, cl1 and cl2.
        assertEquals(new Color[]{Constants.cl0, Constants.cl1, Constants.cl2}[item.getColorIndex()], row.getColor());
        assertTrue(all(gameStage().getRoot(), Diamond.class).stream().anyMatch(d -> d.getY() > 400));
    }
}
