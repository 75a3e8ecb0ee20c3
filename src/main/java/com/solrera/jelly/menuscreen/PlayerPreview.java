/*
 * Scene2d actor that plays the cat's Spine animation at quarter scale, loaded from a JSON file
 * against the cat texture atlas. Each act advances the animation and poses the skeleton. draw then
 * renders that pose through the stage's batch. No animation runs until setAnimation is called.
 * Moving the actor with setPosition also moves the skeleton, because the renderer draws at the
 * skeleton's own coordinates.
 */
package com.solrera.jelly.menuscreen;

import com.solrera.jelly.Assets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

public class PlayerPreview extends Actor {

    SkeletonRenderer renderer = new SkeletonRenderer();
    Skeleton skeleton;
    AnimationState state;
    TextureAtlas atlas;

    public PlayerPreview() {

        atlas = Assets.getManager().get("cat/cat.atlas", TextureAtlas.class);
        SkeletonJson json = new SkeletonJson(atlas);
        // The scale has to be set before readSkeletonData because it is applied while the data is
        // read.
        json.setScale(.25f);
        SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("cat/catPreview.json"));
        skeleton = new Skeleton(skeletonData);
        AnimationStateData stateData = new AnimationStateData(skeletonData);
        state = new AnimationState(stateData);
        state.setTimeScale(1f);
    }

    @Override
    public void act(float delta) {
        // The order matters: advance time, apply the tracks to the bones, then compute world
        // transforms. draw uses those transforms, so skipping the last step would render a stale
        // pose.
        state.update(delta);
        state.apply(skeleton);
        skeleton.updateWorldTransform();
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        renderer.draw(batch, skeleton);
    }

    public void setAnimation(String name) {
        // Replaces whatever is on track 0 and loops it indefinitely.
        state.setAnimation(0, name, true);
    }

    @Override
    public void setPosition(float x, float y) {
        // Only this overload moves the skeleton; other inherited position setters are not
        // overridden here.
        skeleton.setPosition(x, y);
        super.setPosition(x, y);
    }

}
