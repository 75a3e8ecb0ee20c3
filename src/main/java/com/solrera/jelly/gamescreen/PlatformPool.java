/*
 * A libGDX Pool of platforms sharing one World: obtain reuses a freed platform or builds one, then
 * recreate adds its fixture before updateColor sets color and filter on it; free detaches the
 * platform and destroys that fixture before returning it to the pool.
 */
package com.solrera.jelly.gamescreen;

import com.solrera.jelly.Constants;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;

public class PlatformPool extends Pool<Platform> {

    World world;

    public PlatformPool(World world) {
        this.world = world;
    }

    @Override
    protected Platform newObject() {
        // Every pooled platform uses Constants.PPM and loads its textures once, on creation.
        return new Platform(Constants.PPM, this, world).initTextures();
    }

    public Platform obtain(float x, float y){
        Platform platform = obtain();
        platform.recreate(x, y);
        platform.updateColor();
        return platform;
    }

    public Platform obtain(float x, float y, float minhWidth, float maxHWidth){
        Platform platform = obtain();
        platform.recreate(x, y, minhWidth, maxHWidth);
        platform.updateColor();
        return platform;
    }

    @Override
    public void free(Platform object) {
        object.removePlatform();
        super.free(object);

    }
}
