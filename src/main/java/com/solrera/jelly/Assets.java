/*
 * Loads every game asset once into a single static AssetManager and offers static helpers to fetch
 * assets and play sound and music. The constructor registers FreeType loaders, queues fonts,
 * particles, atlases and audio, then blocks in finishLoading, so the static methods only work
 * after one Assets instance has been constructed; before that, manager is null. Fonts are rendered
 * at fixed sizes from one TTF file, each under its own key so several sizes can coexist.
 */
package com.solrera.jelly;

import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;

public class Assets {
    /**
     * Static but assigned in the constructor; building a second Assets replaces it with a new,
     * freshly loaded manager.
     */
    private static AssetManager manager;

    public Assets() {
        manager = new AssetManager();
        FileHandleResolver resolver = new InternalFileHandleResolver();
		// Both loaders must be registered before loadFonts queues anything; the ".ttf" suffix
		// routes the BitmapFont keys below to FreetypeFontLoader, which reads the font file
		// through the generator loader.
		manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
		manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        loadFonts();
        loadParticles();
        loadTextureAtlas();
        loadSounds();
        // Blocks until every queued asset is loaded, so the get calls that follow and all later
        // lookups find them ready.
        manager.finishLoading();

        // Integer positions snap glyph drawing to whole pixels; this must run after loading
        // because get throws for assets that are not loaded yet.
        manager.get("Troika60Regular.ttf", BitmapFont.class).setUseIntegerPositions(true);
        manager.get("Troika30Regular.ttf", BitmapFont.class).setUseIntegerPositions(true);
        manager.get("Troika45Regular.ttf", BitmapFont.class).setUseIntegerPositions(true);
        manager.get("Troika90Regular.ttf", BitmapFont.class).setUseIntegerPositions(true);
    }

    public void loadParticles() {
        manager.load("particles/diamond.p", ParticleEffect.class);
        manager.load("particles/magnet.p", ParticleEffect.class);
        manager.load("particles/confetti.p", ParticleEffect.class);
    }

    public void loadSounds() {
        manager.load("mfx/click.ogg", Sound.class);
        manager.load("mfx/bonus.ogg", Sound.class);
        manager.load("mfx/bonusStop.ogg", Sound.class);
        manager.load("mfx/coin.ogg", Sound.class);
        manager.load("mfx/jump.ogg", Sound.class);
        manager.load("mfx/fall.ogg", Sound.class);
        manager.load("mfx/steps.ogg", Sound.class);

        manager.load("mfx/background.ogg", Music.class);
    }

    public void loadTextureAtlas() {
        manager.load("atlas/parallax.atlas", TextureAtlas.class);
        manager.load("atlas/gameObjects.atlas", TextureAtlas.class);
        manager.load("atlas/ui.atlas", TextureAtlas.class);
        manager.load("cat/cat.atlas", TextureAtlas.class);
        manager.load("atlas/items.atlas", TextureAtlas.class);
    }

    public void loadFonts() {
        FreetypeFontLoader.FreeTypeFontLoaderParameter size1Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        // The key passed to load is only a name; the font file actually read is fontFileName,
        // shared by all four sizes.
        size1Params.fontFileName = "fonts/TroikaRegular.ttf";
        size1Params.fontParameters.borderWidth = .15f;
        size1Params.fontParameters.borderStraight = true;
        // The border color has alpha 0, so this thin border adds no visible outline.
        size1Params.fontParameters.borderColor = new Color(1, 1, 1, 0);
        size1Params.fontParameters.size = 60;
        size1Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size1Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        size1Params.fontParameters.color = Color.WHITE;
        // Only these glyphs are generated; text drawn with this font that uses any other character
        // will be missing those characters.
        size1Params.fontParameters.characters = "1234567890Mmhelpxit";
        manager.load("Troika60Regular.ttf", BitmapFont.class, size1Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size2Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size2Params.fontFileName = "fonts/TroikaRegular.ttf";
        size2Params.fontParameters.borderWidth = .15f;
        size2Params.fontParameters.borderStraight = true;
        size2Params.fontParameters.borderColor = new Color(1, 1, 1, 0);
        size2Params.fontParameters.size = 30;
        size2Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size2Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        size2Params.fontParameters.color = Color.WHITE;
        size2Params.fontParameters.characters = "1234567890Mm";
        manager.load("Troika30Regular.ttf", BitmapFont.class, size2Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size3Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size3Params.fontFileName = "fonts/TroikaRegular.ttf";
        // The 45 size sets no characters, so it keeps the generator's default character set, and
        // it draws a thick dark gray outline.
        size3Params.fontParameters.borderWidth = 4.15f;
        size3Params.fontParameters.borderStraight = true;
        size3Params.fontParameters.borderColor = new Color(Color.DARK_GRAY);
        size3Params.fontParameters.size = 45;
        size3Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size3Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        size3Params.fontParameters.color = Color.WHITE;
        manager.load("Troika45Regular.ttf", BitmapFont.class, size3Params);

        FreetypeFontLoader.FreeTypeFontLoaderParameter size4Params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        size4Params.fontFileName = "fonts/TroikaRegular.ttf";
        size4Params.fontParameters.borderWidth = .15f;
        size4Params.fontParameters.borderStraight = true;
        size4Params.fontParameters.borderColor = new Color(1, 1, 1, 0);
        size4Params.fontParameters.size = 90;
        size4Params.fontParameters.minFilter = Texture.TextureFilter.Linear;
        size4Params.fontParameters.magFilter = Texture.TextureFilter.Linear;
        size4Params.fontParameters.color = Color.WHITE;
        // Digits only: any other character drawn with the 90 size, such as a decimal point, will
        // be missing.
        size4Params.fontParameters.characters = "1234567890";
        manager.load("Troika90Regular.ttf", BitmapFont.class, size4Params);
    }

    public static AssetManager getManager() {
        return manager;
    }

    public static void playSound(String name) {
        // Sounds play only when Preferences.getSound() returns true; name must be one of the keys
        // queued in loadSounds or get throws.
        if (Preferences.getSound()) {
            manager.get(name, Sound.class).play();
        }
    }

    public static void playMusic() {
        Music music = manager.get("mfx/background.ogg", Music.class);
        // Looping is set on each call, and stopMusic clears it again before stopping the same
        // managed instance.
        music.setLooping(true);
        music.play();
    }

    public static void stopMusic() {
        Music music = manager.get("mfx/background.ogg", Music.class);
        music.setLooping(false);
        music.stop();
    }
}
