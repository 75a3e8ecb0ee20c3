package com.solrera.jelly.menuscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrera.jelly.GameTest;
import com.solrera.jelly.gamescreen.GameScreen;
import com.solrera.jelly.utils.Preferences;

import org.junit.Test;

import java.util.Arrays;

/**
 * Tests the three-page tutorial, both when it opens on the first game and when it is opened from
 * the menu's help panel. `assertPage` checks each page by its label text and by the preview's
 * animation.
 */
public class TutorialTest extends GameTest {
    private void assertPage(String text, String animation) {
        // The wait of half a second, 30 frames, lets the page change finish before it is checked.
        device.waitSeconds(0.5f);
        // The whole label list is the failure message, so a wrong page shows what was on screen.
        assertTrue(device.labels().toString(), device.labels().contains(text));
        PlayerPreview preview = first(stage().getRoot(), PlayerPreview.class);
        // Reads the name of the animation on track 0 of the preview's animation state.
        assertEquals(animation, preview.state.getCurrent(0).getAnimation().getName());
    }

    @Test
    public void theFirstGameShowsItOnceThreePagesWithArrowsAndOk() {
        toMenu();
        tap("playButton");
        assertPage("Click on the right side of the screen for jump", "tutorialJump");
        // The flag is cleared as soon as the first page shows, not when OK is pressed.
        assertFalse(Preferences.isNeedTutorial());
        // The first page has no left arrow and no OK button; the last page has no right arrow.
        assertNull(find("leftScrollButton"));
        assertNull(find("okButton"));
        tap("rightScrollButton");
        assertPage("Click on the left side of the screen for change color", "tutorialColor");
        assertNotNull(find("leftScrollButton"));
        tap("rightScrollButton");
        assertPage("Click a second time to jump in the air", "tutorialDoubleJump");
        assertNull(find("rightScrollButton"));
        tap("okButton");
        device.waitSeconds(0.5f);
        assertEquals(Arrays.asList("0", "0M"), device.labels());

        // After a reset the HUD comes back directly, so the tutorial is shown only once.
        GameScreen.resetGame();
        device.waitSeconds(0.5f);
        assertEquals(Arrays.asList("0", "0M"), device.labels());
    }

    @Test
    public void helpInTheMenuShowsItAndCloseHidesIt() {
        toMenu();
        tap("leftMenuPanelB");
        assertPage("Click on the right side of the screen for jump", "tutorialJump");
        tap("shopExit");
        device.waitSeconds(0.5f);
        // After closing, the menu's labels are back: the diamond total, help, exit and the
        // distance.
        assertEquals(Arrays.asList("0", "help", "exit", "0M"), device.labels());
    }
}
