/*
 * Tests the endless level by running a seeded game and then checking the platforms, the milestone
 * signs, the distance label and diamond pickup. `run` starts the game, taps the screen, and holds
 * the player for a given time before any check.
 */
package com.solrera.jelly.gamescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.solrera.jelly.GameTest;
import com.solrera.jelly.Player;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

/** The endless level, and diamonds. */
public class LevelTest extends GameTest {
    private Player player;

    private void run(float seconds) {
        play();
        player = first(gameStage().getRoot(), Player.class);
        device.tap(900, 400);
        hold(player, seconds);
    }

    /**
     * Reads Platform's private sign fields by reflection; it gives -1 when no sign is drawn, and
     * the caller treats that as "no sign".
     */
    private static float millstone(Platform platform) throws ReflectiveOperationException {
        Field draw = Platform.class.getDeclaredField("drawMillstone");
        Field pos = Platform.class.getDeclaredField("posMillstone");
        draw.setAccessible(true);
        pos.setAccessible(true);
        return draw.getBoolean(platform) ? pos.getFloat(platform) : -1;
    }

    @Test
    public void platformsKeepComingInPairsWithMilestoneSignsAndTheDistanceGrows() throws Exception {
        MathUtils.random.setSeed(7);
        run(12);
        Camera camera = gameStage().getCamera();
        List<Platform> platforms = all(gameStage().getRoot(), Platform.class);
        float ahead = 0;
        int signs = 0;
        for (Platform platform : platforms) {
            ahead = Math.max(ahead, platform.getX() + platform.getWidth() / 2);
            // Each platform's right edge is still right of the camera view's left edge, so no
            // platform is left behind off screen.
            assertTrue(platform.getX() + platform.getWidth() > camera.position.x - camera.viewportWidth / 2);
            float sign = millstone(platform);
            if (sign >= 0) {
                signs++;
                // Sign positions are 200 plus a multiple of 2500, for example 200, 2700 or 5200.
                assertEquals(0, (sign - 200) % 2500, 0);
            }
        }
        // Some platform's centre lies beyond the view's right edge, so the level has built ahead
        // of the player.
        assertTrue(ahead > camera.position.x + camera.viewportWidth / 2);
        assertTrue(signs > 0);
        // Distance in metres is (x − 200) / 100, truncated; for example x 5650 gives 54, shown as
        // "54M".
        int metres = (int) ((player.getX() - 200) / 100);
        assertTrue(metres > 50);
        assertEquals(metres + "M", device.labels().get(1));
    }

    @Test
    public void touchingADiamondRemovesItAndCountsItInTheHudAndTheStoredTotal() {
        run(0.5f);
        first(gameStage().getRoot(), GameLogicController.class).createDiamondLine(first(gameStage().getRoot(), Platform.class));
        Diamond diamond = all(gameStage().getRoot(), Diamond.class).get(0);
        diamond.clearActions();
        // The diamond is moved 50 px left of and 50 px above the player, so the next frame counts
        // it as touched.
        diamond.setPosition(player.getX() - 50, player.getY() + 50);
        device.frame();
        // A touched diamond is taken off the stage, so it has no parent.
        assertTrue(diamond.getParent() == null);
        assertEquals("1", device.labels().get(0));
        assertEquals(1, com.solrera.jelly.utils.Preferences.getDiamondCount());
    }
}
