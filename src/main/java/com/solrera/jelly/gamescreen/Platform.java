/*
 * A pooled scene2d actor paired with a static Box2D body that draws a tinted, stretchable platform
 * with optional decorations. recreate gives it a random width, builds one box fixture and places
 * body and actor, then updateColor picks one of three colors and sets matching collision bits on
 * that fixture; PlatformPool calls them in that order. Each act hands the platform back to its
 * pool once it falls behind the camera, and freeing removes the actor and destroys the fixture so
 * the next recreate starts without one. Actor coordinates are pixels centered on the body; the
 * body uses pixels divided by PPM.
 */
package com.solrera.jelly.gamescreen;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Constants;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class Platform extends Actor {
    private Body body;
    private TextureRegion left, center, right, balk, millstone, objectRegion;
    private TextureAtlas atlas;
    private Filter filter;
    /**
     * posMillstone is an absolute x in pixels; objX is an offset from the platform's left edge.
     */
    private float posMillstone, objX;
    private PlatformPool pool;
    private boolean drawMillstone;
    private float PPM;
    /**
     * Half-width bounds in pixels used by recreate(x, y), so full widths range from 350 to 850.
     */
    private float minHalfWidth = 175, maxHalfWidth = 425;
    /**
     * Half of the 2-pixel height shared by the fixture and the actor.
     */
    private float halfHeight = 1f;
    private int colorIndex;

    BitmapFont font;



    public Platform(float PPM, PlatformPool pool, World world){
        this.PPM = PPM;
        this.pool = pool;
        filter = new Filter();
        createBody(world);
        setScale(1f);
        setOrigin(Align.center);

    }

    /**
     * The body is static and has no fixture until recreate adds one.
     */
    private void createBody(World world){
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        body = world.createBody(bodyDef);
    }

    public void updateColor(){
        updateColor(MathUtils.random(0, 2));
    }
    public Platform initTextures(){
        atlas = Assets.getManager().get("atlas/gameObjects.atlas", TextureAtlas.class);
        left = atlas.findRegion("leftPlatformPart");
        right = atlas.findRegion("rightPlatformPart");
        center = atlas.findRegion("centerPlatformPart");
        balk = atlas.findRegion("balk");
        millstone = atlas.findRegion("millstone");
        font = Assets.getManager().get("Troika30Regular.ttf", BitmapFont.class);
        return this;
    }

    /**
     * Keys 0, 1 and 2 give category and mask bits 1, 2 and 4; since each category equals its mask,
     * this platform only collides with fixtures whose filter shares that bit. Any other key stores
     * colorIndex but keeps the color and filter from the previous call.
     */
    public void updateColor(int key){
        colorIndex = key;
        switch (colorIndex){
            case 0:
                setColor(Constants.cl0);
                filter.categoryBits = 1;
                filter.maskBits = 1;
                break;
            case 1:
                setColor(Constants.cl1);
                filter.categoryBits = 2;
                filter.maskBits = 2;
                break;
            case 2:
                setColor(Constants.cl2);
                filter.categoryBits = 4;
                filter.maskBits = 4;
                break;
        }
        // Needs a fixture, so it must follow recreate; a freed platform has none.
        body.getFixtureList().first().setFilterData(filter);
    }

    @Override
    public void act(float delta) {
        // Frees the platform once getX() plus its width is left of the camera's left view edge.
        if (getX() + getWidth() < getStage().getCamera().position.x - getStage().getCamera().viewportWidth / 2)
            pool.free(this);
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Decorations and balks are drawn untinted, keeping only the actor's alpha.
        batch.setColor(1, 1, 1, getColor().a * parentAlpha);

        if (drawMillstone) {

            // draw millstone
            batch.draw(millstone, posMillstone - millstone.getRegionWidth() / 2, getY() - 5);
            // The label is the millstone x less 200, divided by 100 and truncated: x = 1450 gives
            // "12M".
            font.draw(batch, ((int) ((posMillstone - 200) / 100)) + "M", posMillstone - millstone.getRegionWidth() / 2 + 30, getY() + 152);

        } else if (objectRegion != null) {
            // draw some object (stones, etc)
            batch.draw(objectRegion, getX() - getWidth() / 2f + objX, getY() - 5);
        }

        // draw balks
        batch.draw(balk, getX() - getWidth() / 2 + 10, getY() - balk.getRegionHeight() - center.getRegionHeight() / 2 + 5);
        // Balks hang below the platform, 10 pixels in from each end.
        batch.draw(balk, getX() + getWidth() / 2 - balk.getRegionWidth() - 10, getY() - balk.getRegionHeight() - center.getRegionHeight() / 2 + 5);

        // draw platform
        batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
        // The center part is stretched between the end caps, overlapping each by 5 pixels so no
        // gap shows; the caps are drawn after it and cover the seams.
        batch.draw(center, getX() - getWidth() / 2f + left.getRegionWidth() - 5, getY() - left.getRegionHeight() + getHeight() / 2f,
                getWidth() - left.getRegionWidth() - right.getRegionWidth() + 10, center.getRegionHeight());
        batch.draw(left, getX() - getWidth() / 2f + 1, getY() - left.getRegionHeight() + getHeight() / 2f);
        batch.draw(right, getX() + getWidth() / 2f - right.getRegionWidth() - 1, getY() - left.getRegionHeight() + getHeight() / 2f);

        super.draw(batch, parentAlpha);

    }

    private void drawSomeObject(){
        // Half the calls pick the stones region, the other half leave no object.
        switch (MathUtils.random(0, 1)){
            case 0:
                objectRegion = atlas.findRegion("stones0");
                break;
            case 1:
                objectRegion = null;
                break;
            default:
                objectRegion = null;
        }
        // objX lies between 50 and half the width, keeping the object in the platform's left half.
        if (objectRegion != null)
            objX = MathUtils.random(50, getWidth() / 2);
        }

    /**
     * Destroys the fixture made by recreate so the next recreate can add a fresh one; the body
     * stays for reuse.
     */
    public void removePlatform(){
        remove();
        body.destroyFixture(body.getFixtureList().first());
    }

    public void drawMillstone(float x){
        drawMillstone = true;
        posMillstone = x;
    }

    /**
     * Expects a platform without a fixture (new or freed); x is the left edge and y the center, in
     * pixels.
     */
    public void recreate(float x, float y, float minhWidth, float maxhWidth) {
        // reset decorations
        drawMillstone = false;
        objectRegion = null;

        // set size
        float halfWidth = MathUtils.random(minhWidth, maxhWidth);
        setSize(halfWidth * 2, halfHeight * 2);

        // create and set shape
        PolygonShape pShape = new PolygonShape();
        pShape.setAsBox(halfWidth / PPM, halfHeight / PPM);
        FixtureDef fd = new FixtureDef();
        fd.shape = pShape;
        fd.density = 0.5f;
        fd.friction = 0f;
        fd.restitution = 0f;
        body.createFixture(fd);

        // set body origin
        body.setTransform(x / PPM + halfWidth / PPM, y / PPM, body.getAngle());
        // The transform above puts the body center halfWidth right of x, e.g. x = 1000 and
        // halfWidth = 200 give 1200; the actor position is copied from the body below, so getX()
        // is the platform center, as draw assumes.
        pShape.dispose();

        // set platform position
        super.setPosition(body.getPosition().x * PPM, body.getPosition().y * PPM);

        // With drawSomeObject's even choice, about 17.5% of recreated platforms get a stones
        // object.
        if (MathUtils.randomBoolean(0.35f)) drawSomeObject();
    }

    public void recreate(float x, float y) {
        recreate(x, y, minHalfWidth, maxHalfWidth);
    }

    @Override
    public void setPosition(float x, float y) {
        // Keeps the body in step with the actor, converting pixels to world units; recreate calls
        // super.setPosition because it has already moved the body.
        body.setTransform(x / PPM , y / PPM, body.getAngle());
        super.setPosition(x, y);
    }

}
