/*
 * Checks the launch: the services log their start, every queued asset has loaded, and the splash
 * logo fades in before the menu replaces the splash screen.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solrera.jelly.menuscreen.MenuScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

public class LaunchTest extends GameTest {
    @Test
    public void servicesAndAssetsAreReadyAndTheLogoGivesWayToTheMenu() {
        String log = ShadowLog.getLogs().toString();
        assertTrue(log, log.contains("InAppAds") && log.contains("FlurryAgent") && log.contains("signed in"));
        assertEquals(0, Assets.getManager().getQueuedAssets());
        assertTrue(Assets.getManager().isLoaded("cat/cat.atlas"));

        SplashScreen splash = (SplashScreen) device.game().getScreen();
        Actor logo = splash.stage.getActors().first();
        // The logo starts invisible and is fully opaque after 2 seconds.
        assertEquals(0, logo.getColor().a, 0);
        device.waitSeconds(2);
        assertEquals(1, logo.getColor().a, 0);
        device.waitSeconds(2.4f);
        // At 4.4 seconds the splash is still the screen, and by 4.6 seconds, the time toMenu
        // waits, the menu has taken over.
        assertTrue(splash == device.game().getScreen());
        device.waitSeconds(0.2f);
        assertTrue(device.game().getScreen() instanceof MenuScreen);
        // The menu shows the diamond count, the help and exit captions, and the best distance.
        assertEquals(Arrays.asList("0", "help", "exit", "0M"), device.labels());
    }
}
