/*
 * Holds the stored progress in one instance that the constructor registers, and exposes it through
 * static methods that change only memory until save() writes it back. The constructor reads the
 * numbers and flags, with first-start defaults, and then the skins file. When no skins could be
 * read, checkShop fills the shop. Every static method goes through instance, so a Preferences must
 * be constructed before any of them is called, and checkShop must run before the skin fields are
 * used.
 */
package com.solrera.jelly.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.solrera.jelly.SkinInfo;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The stored progress. Values live in memory and save() writes them: numbers and flags to
 * libGDX's Preferences, the shop's SkinInfo objects to one serialised stream, so that a stored
 * currentSkin stays the same object as its shop entry.
 */
public class Preferences {
    /**
     * Both the constructor and save open this libGDX preferences name, so the two must stay the
     * same.
     */
    private static final String NAME = "catrunner";
    private static final String SKINS = "skins.dat";
    /**
     * Set by the most recent constructor call.
     */
    private static Preferences instance;

    private boolean sound;
    private int diamondCount;
    private int maxDistance;
    private boolean needRate;
    private boolean needTutorial;

    public SkinInfo skin1, skin2, skin3, skin4, skin5, skin6, skin7, skin8, skin9;
    public SkinInfo currentSkin;

    public Preferences() {
        instance = this;
        com.badlogic.gdx.Preferences prefs = Gdx.app.getPreferences(NAME);
        // On a first start sound is on, both counts are 0, and the rate and tutorial flags are
        // true.
        sound = prefs.getBoolean("sound", true);
        diamondCount = prefs.getInteger("diamondCount", 0);
        maxDistance = prefs.getInteger("maxDistance", 0);
        needRate = prefs.getBoolean("needRate", true);
        needTutorial = prefs.getBoolean("needTutorial", true);

        FileHandle file = Gdx.files.local(SKINS);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(file.read())) {
                // Expects ten entries in the order save writes them: skin1 to skin9 at indexes 0
                // to 8, then currentSkin at index 9.
                SkinInfo[] skins = (SkinInfo[]) in.readObject();
                skin1 = skins[0]; skin2 = skins[1]; skin3 = skins[2];
                skin4 = skins[3]; skin5 = skins[4]; skin6 = skins[5];
                skin7 = skins[6]; skin8 = skins[7]; skin9 = skins[8];
                currentSkin = skins[9];
            } catch (Exception e) {
                // A failed read or cast is only logged, and checkShop then builds a fresh shop if
                // skin1 is still null.
                Gdx.app.error("Preferences", "stored skins unreadable", e);
            }
        }
    }

    public static Preferences getInstance() {
        return instance;
    }

    /**
     * Fills the shop when nothing was stored: nine locked hats at rising prices, none worn.
     */
    public static void checkShop() {
        // A shop that was read from the file is kept as it is, including which hats are unlocked.
        if (instance.skin1 != null) return;
        // Prices are 50 times the hat id, so they run from 50 up to 450.
        instance.skin1 = new SkinInfo(1, 50, true);
        instance.skin2 = new SkinInfo(2, 100, true);
        instance.skin3 = new SkinInfo(3, 150, true);
        instance.skin4 = new SkinInfo(4, 200, true);
        instance.skin5 = new SkinInfo(5, 250, true);
        instance.skin6 = new SkinInfo(6, 300, true);
        instance.skin7 = new SkinInfo(7, 350, true);
        instance.skin8 = new SkinInfo(8, 400, true);
        instance.skin9 = new SkinInfo(9, 450, true);
        // Id 0 with price 0 is the not-wearing-a-hat entry.
        instance.currentSkin = new SkinInfo(0, 0, true);
    }

    public static void save() {
        com.badlogic.gdx.Preferences prefs = Gdx.app.getPreferences(NAME);
        prefs.putBoolean("sound", instance.sound);
        prefs.putInteger("diamondCount", instance.diamondCount);
        prefs.putInteger("maxDistance", instance.maxDistance);
        prefs.putBoolean("needRate", instance.needRate);
        prefs.putBoolean("needTutorial", instance.needTutorial);
        // The put calls above only stage the values, and flush writes them to storage.
        prefs.flush();

        // write(false) replaces the file instead of appending to it.
        try (ObjectOutputStream out = new ObjectOutputStream(Gdx.files.local(SKINS).write(false))) {
            out.writeObject(new SkinInfo[]{instance.skin1, instance.skin2, instance.skin3,
                    instance.skin4, instance.skin5, instance.skin6, instance.skin7,
                    instance.skin8, instance.skin9, instance.currentSkin});
        } catch (Exception e) {
            Gdx.app.error("Preferences", "skins not stored", e);
        }
    }

    public static boolean getSound() {
        return instance.sound;
    }

    public static void setSound(boolean sound) {
        instance.sound = sound;
    }

    public static int getDiamondCount() {
        return instance.diamondCount;
    }

    /**
     * The compound assignment casts the float sum back to int and truncates it. For example, 10
     * plus 2.7 gives 12.7, which is stored as 12. A negative change subtracts, as a purchase does.
     */
    public static void changeDiamondCount(float change) {
        instance.diamondCount += change;
    }

    public static int getMaxDistance() {
        return instance.maxDistance;
    }

    /**
     * Stores whatever is passed, so keeping only a better distance is up to the caller.
     */
    public static void setMaxDistance(int maxDistance) {
        instance.maxDistance = maxDistance;
    }

    public static boolean isNeedRate() {
        return instance.needRate;
    }

    /**
     * This flag and the tutorial flag only ever go from true to false here.
     */
    public static void rateNotNeedMore() {
        instance.needRate = false;
    }

    public static boolean isNeedTutorial() {
        return instance.needTutorial;
    }

    public static void tutorialNotNeedMore() {
        instance.needTutorial = false;
    }
}
