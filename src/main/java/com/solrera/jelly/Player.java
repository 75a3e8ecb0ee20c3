/*
 * Runner character that ties a Box2D circle body to a Spine cat skeleton and a magnet particle
 * effect. Each act copies the body position into the actor and advances the animation. Outside
 * STAND it also pushes SpeedController's current speed into the horizontal velocity and swaps
 * collision filters so the body passes through platforms while rising. The contact callbacks set
 * the ground and double-jump flags and switch between RUN and FALL. UI touches start the run from
 * STAND; after that the left side cycles the colour, which selects the collision category the body
 * lands on, and the right side jumps.
 */
package com.solrera.jelly;

import com.solrera.jelly.utils.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;

public class Player extends Actor implements ContactListener, UiStage.UIListener {
	/**
	 * Upward velocity in body units per second set by jump; forceJump uses 1.5 times this value,
	 * 6.75.
	 */
	private float jumpStrength = 4.5f;

	SkeletonRenderer renderer;
	TextureAtlas atlas;
	Skeleton skeleton;
	AnimationState state;

	private Fixture fixture;
	/**
	 * Index from 0 to maxColor; changeColor maps it to collision bits 1, 2 and 4.
	 */
	private int currentColorIndex = 0;
	private int maxColor = 2;
	/**
	 * Scale between coordinate systems: actor coordinates are body coordinates multiplied by this
	 * value.
	 */
	private float PPM;

	private ParticleEffect magnet;

	private boolean onGround;
	private boolean doubleJump;

	private Filter currentFilter;
	private Filter notCollisionFilter;
	/**
	 * True while notCollisionFilter is applied, so act swaps the filter only when the rising state
	 * changes.
	 */
	private boolean filter;

	public Player(float ppm, World world) {
		PPM = ppm;
		createFixture(world);
		new SpeedController(); // create singleton
		// All speeds stay zero until reset supplies real values.
		SpeedController.initOrReset(0, 0, 0, 0);

		currentFilter = new Filter();
		notCollisionFilter = new Filter();
		// Bit 8 shares no bits with the colour filters 1, 2 and 4. While it is applied, Box2D does
		// not collide the body with fixtures that use only those bits.
		notCollisionFilter.categoryBits = 8;
		notCollisionFilter.maskBits = 8;

		renderer = new SkeletonRenderer();
		atlas = Assets.getManager().get("cat/cat.atlas", TextureAtlas.class);

		SkeletonJson json = new SkeletonJson(atlas);
		json.setScale(.25f);
		SkeletonData skeletonData = json.readSkeletonData(Gdx.files.internal("cat/cat.json"));

		skeleton = new Skeleton(skeletonData);

		AnimationStateData stateData = new AnimationStateData(skeletonData);
		// Mix times crossfade between the named animations. Fall to jump is 0, so a jump started
		// while falling cuts in at once.
		stateData.setMix("stand", "run", .15f);
		stateData.setMix("run", "stand", .15f);

		stateData.setMix("run", "fall", .55f);
		stateData.setMix("fall", "run", .15f);
		stateData.setMix("run", "jump", .15f);
		stateData.setMix("jump", "run", .25f);
		stateData.setMix("jump", "ground", .15f);
		stateData.setMix("fall", "ground", .15f);
		stateData.setMix("ground", "run", .25f);
		stateData.setMix("ground", "fall", .55f);
		stateData.setMix("jump", "fall", .55f);
		stateData.setMix("fall", "jump", 0f);
		stateData.setMix("jump", "jump", .1f);

		state = new AnimationState(stateData);
		// Plays every animation at double speed.
		state.setTimeScale(2f);

		skeleton.setSkin("1");

		magnet = Assets.getManager().get("particles/magnet.p", ParticleEffect.class);
	}

	@Override
	public void act(float delta) {
		// super.setPosition is used because the override would write the body position back onto
		// the body.
		super.setPosition(fixture.getBody().getPosition().x * PPM, fixture.getBody().getPosition().y * PPM);
		skeleton.setPosition(getX() - 10, getY() - 10);

		magnet.setPosition(getX() - 50, getY() + 50);
		magnet.update(delta);

		state.update(delta);
		state.apply(skeleton);
		skeleton.updateWorldTransform();

		// Once the player leaves STAND, SpeedController fully sets the horizontal velocity, while
		// physics keeps control of the vertical velocity.
		if (curState != State.STAND) {
			SpeedController.update(delta);
			fixture.getBody().setLinearVelocity(SpeedController.getCurrentSpeed(),
					fixture.getBody().getLinearVelocity().y);
		}

		// While moving upwards, pass through platforms of every color
		if (fixture.getBody().getLinearVelocity().y > .01f) {
			if (!filter) {
				fixture.setFilterData(notCollisionFilter);
				filter = true;
			}
		} else {
			if (filter) {
				fixture.setFilterData(currentFilter);
				filter = false;
			}
		}

		// When the body drops below y = -1 in body units, forward speed is stopped.
		if (fixture.getBody().getPosition().y < -1f) {
			SpeedController.stop();
		}

		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		magnet.draw(batch);
		renderer.draw(batch, skeleton);
	}

	public void changeColor(int index) {
		currentColorIndex = index;
		// An index outside 0 to 2 is stored but leaves the colour and the filter unchanged.
		switch (currentColorIndex) {
		case 0:
			setColor(Constants.cl0);

			currentFilter.categoryBits = 1;
			currentFilter.maskBits = 1;
			break;
		case 1:
			setColor(Constants.cl1);

			currentFilter.categoryBits = 2;
			currentFilter.maskBits = 2;
			break;
		case 2:
			setColor(Constants.cl2);

			currentFilter.categoryBits = 4;
			currentFilter.maskBits = 4;
			break;
		}

		setPlayerColor(getColor());

		// While rising, the pass-through filter stays in place. The new colour filter takes effect
		// when act sees the upward movement end.
		if (fixture.getBody().getLinearVelocity().y < .01f) {
			fixture.setFilterData(currentFilter);
		}

	}

	private void setPlayerColor(Color color) {
		skeleton.findSlot("eyesB").getColor().set(color);
		skeleton.findSlot("bodyB").getColor().set(color);
		skeleton.findSlot("tailB").getColor().set(color);
		skeleton.findSlot("leftHandB").getColor().set(color);
		skeleton.findSlot("rightHandB").getColor().set(color);
		skeleton.findSlot("leftBootB").getColor().set(color);
		skeleton.findSlot("rightBootB").getColor().set(color);
		skeleton.findSlot("hairB").getColor().set(color);
		skeleton.findSlot("earB").getColor().set(color);
	}

	private State curState;

	public void setState(State newState) {
		// Setting the same state again is ignored, so looping animations are not restarted.
		if (curState != newState) {
			State previousState = curState;
			curState = newState;

			switch (curState) {
			case FALL:
				state.setAnimation(0, "fall", true);
				break;
			case STAND:
				state.setAnimation(0, "stand", true);
				break;
			case RUN:
				// Entering RUN from any state other than STAND first plays the one-shot "ground"
				// landing animation; "run" is queued behind it with a 1.1 delay.
				if (previousState != State.STAND) {
					state.setAnimation(0, "ground", false);
				}
				state.addAnimation(0, "run", true, 1.1f);
				break;
			case JUMP:
			case DOUBLE_JUMP:
				Assets.playSound("mfx/jump.ogg");
				state.setAnimation(0, "jump", false);
				state.addAnimation(0, "fall", true, .75f);
				break;
			}

		}
	}

	public void jump() {
		// A jump from the ground clears doubleJump and gives JUMP. In the air, one more jump is
		// allowed, which sets doubleJump and gives DOUBLE_JUMP. A third press in the air does
		// nothing until a contact clears doubleJump.
		if (onGround || !doubleJump) {
			if (onGround) {
				onGround = false;
				doubleJump = false;
				fixture.getBody().setLinearVelocity(fixture.getBody().getLinearVelocity().x, jumpStrength);
			} else if (!doubleJump) {
				doubleJump = true;
				fixture.getBody().setLinearVelocity(fixture.getBody().getLinearVelocity().x, jumpStrength);
			}
			if (!doubleJump) {
				setState(State.JUMP);
			} else {
				setState(State.DOUBLE_JUMP);
			}
		}

	}

	public void forceJump() {
		// Ignores the ground and double-jump flags and leaves both unchanged.
		fixture.getBody().setLinearVelocity(fixture.getBody().getLinearVelocity().x, jumpStrength * 1.5f);
		if (!doubleJump) {
			setState(State.JUMP);
		} else {
			setState(State.DOUBLE_JUMP);
		}
	}

	public void changeColor() {
		currentColorIndex++;
		// Cycles the index 0, 1, 2, 0.
		if (currentColorIndex > maxColor) {
			currentColorIndex = 0;
		}
		changeColor(currentColorIndex);
	}

	public void reset() {
		// The skin is selected by the decimal string of the chosen skin id.
		skeleton.setSkin("" + Preferences.getInstance().currentSkin.getSkinId());
		SpeedController.initOrReset(2.05f, 4f, .025f, 1f);
		setPosition(200, 235);
		fixture.getBody().setLinearVelocity(0, 0);
		// Advances the colour index from its current value instead of restoring colour 0.
		changeColor();
		// A zero duration shortens the magnet effect's emission to nothing.
		magnet.setDuration(0);
		setState(State.STAND);
	}

	private void createFixture(World world) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		Body body = world.createBody(bodyDef);
		body.setFixedRotation(true);

		CircleShape shape = new CircleShape();
		// The radius is 5 in actor units, converted to body units by dividing by PPM.
		shape.setRadius(5f / PPM);

		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.shape = shape;
		fixtureDef.density = .5f;
		fixtureDef.friction = 0f;
		fixtureDef.restitution = 0f;

		fixture = body.createFixture(fixtureDef);
		fixture.setUserData(currentColorIndex);
		shape.dispose();

	}

	public int getCurrentColorIndex() {
		return currentColorIndex;
	}

	@Override
	public void setPosition(float x, float y) {

		// Keeps the body, the actor and the skeleton in step and preserves the body's angle.
		fixture.getBody().setTransform(x / PPM, y / PPM, fixture.getBody().getAngle());
		super.setPosition(x, y);
		skeleton.setPosition(x, y);
	}

	@Override
	public void beginContact(Contact contact) {
		// Any contact counts as ground, whichever fixtures are touching.
		onGround = true;
		doubleJump = false;
		if (curState != State.STAND) {
			setState(State.RUN);
		}
	}

	@Override
	public void endContact(Contact contact) {
		onGround = false;
		// Leaving a contact while not rising faster than .1 switches to FALL; a jump has already
		// set its own state.
		if (fixture.getBody().getLinearVelocity().y < .1f && curState != State.STAND) {
			setState(State.FALL);
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	private enum State {
		RUN, STAND, FALL, JUMP, DOUBLE_JUMP
	}

	@Override
	public boolean leftPartTouched() {
		// The first touch only starts the run and returns false. Later touches change the colour
		// and return true.
		if (curState == State.STAND) {
			setState(State.RUN);
			SpeedController.start();
			return false;
		} else {
			changeColor();
			return true;
		}
	}

	@Override
	public void rightPartTouched() {
		if (curState == State.STAND) {
			setState(State.RUN);
			SpeedController.start();
		} else {
			jump();
		}
	}

	public void startMagnet() {
		magnet.start();
	}
}
