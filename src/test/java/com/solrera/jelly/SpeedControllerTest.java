/*
 * Checks SpeedController's static speed rules by stepping update at 60 frames per second. With the
 * values below, the tests show a start at 2.05, a gain of 0.025 per second, a cap at 4, and a stop
 * that eases to zero within about a second. onGameEnded is counted to show that the game ends only
 * once.
 */
package com.solrera.jelly;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

/** The run's speed rules, with the values Player.reset gives. */
public class SpeedControllerTest {
    private int ended;

    @Before
    public void reset() {
        // Constructing an instance comes before the static calls, and each test starts from a
        // fresh reset and start.
        new SpeedController();
        SpeedController.initOrReset(2.05f, 4f, .025f, 1f);
        SpeedController.setSpeedListener(new SpeedController.SpeedListener() {
            public void onGameStarted() {
            }

            public void onGameEnded() {
                ended++;
            }
        });
        SpeedController.start();
    }

    private static void run(float seconds) {
        // Makes the rounded count of 1/60-second updates, so run(0.5f) makes 30 updates.
        for (int i = Math.round(seconds * 60); i > 0; i--) SpeedController.update(1 / 60f);
    }

    @Test
    public void startRunsFromTheMinimumAndGainsUpToTheMaximum() {
        assertEquals(2.05f, SpeedController.getCurrentSpeed(), 0);
        run(2);
        // 2.05 plus 2 seconds at 0.025 per second gives 2.1.
        assertEquals(2.1f, SpeedController.getCurrentSpeed(), 0.001f);
        run(100);
        // Another 100 seconds would reach 4.6, so the speed is held at the maximum of 4.
        assertEquals(4, SpeedController.getCurrentSpeed(), 0);
    }

    @Test
    public void stopEasesToZeroInItsTimeAndEndsTheGameOnce() {
        run(1);
        SpeedController.stop();
        run(0.5f);
        float half = SpeedController.getCurrentSpeed();
        assertEquals(true, half > 0 && half < 2.05f);
        // A second stop does not restart the ease: the speed still reaches zero by 1.1 seconds
        // after the first stop.
        SpeedController.stop();
        run(0.6f);
        assertEquals(0, SpeedController.getCurrentSpeed(), 0);
        run(1);
        assertEquals(1, ended);
    }

    @Test
    public void changeToReachesItsTargetNeverBelowTheMinimum() {
        SpeedController.changeTo(3f, 120);
        run(0.5f);
        assertEquals(3f, SpeedController.getCurrentSpeed(), 0.06f);
        SpeedController.changeTo(1f, 120);
        run(0.5f);
        // A target of 1 is below the minimum, so the speed settles at 2.05.
        assertEquals(2.05f, SpeedController.getCurrentSpeed(), 0.06f);
    }

    @Test
    public void theStopItemSlowsByHalfAUnitNeverBelowTheMinimum() {
        SpeedController.changeTo(3f, 120);
        run(0.5f);
        float speed = SpeedController.getCurrentSpeed();
        SpeedController.stopItemActivate();
        run(1);
        // From about 3, one stop item leaves about 2.5.
        assertEquals(speed - 0.5f, SpeedController.getCurrentSpeed(), 0.06f);
        SpeedController.stopItemActivate();
        run(1);
        // A second stop item would give about 2.0, which is below the minimum, so the speed
        // settles at 2.05.
        assertEquals(2.05f, SpeedController.getCurrentSpeed(), 0.06f);
    }
}
