/*
 * Drives a single speed value through three modes chosen in updateStep: steady acceleration toward
 * maxSpeed, a forced change toward a target set by changeTo or stopItemActivate, and a sine-eased
 * slowdown to zero while start is false. Every static method acts on the most recently constructed
 * instance, so one must be constructed before any of them is called. initOrReset sets the limits,
 * start begins the run and notifies the listener, and stop records the speed to ease down from.
 * The listener's onGameEnded fires once, when that slowdown reaches zero.
 */
package com.solrera.jelly;

import com.badlogic.gdx.math.Interpolation;

public class SpeedController
{
    private float minSpeed;
    private float maxSpeed;
    private float speedGain;
    private float curSpeed;
    private boolean start;
    private float nextSpeed;

    private int side;
    private boolean forceSpeedChanging = false;
    private SpeedListener speedListener;
    private float speedBeforeStopping;
    private float curTime;
    private float timeToStop;
    private boolean speedZero = false;
    private static SpeedController instance;

    public SpeedController()
    {
        instance = this;
    }
    public static void update(float delta)
    {
        instance.updateStep(delta);
    }
    public void updateStep(float delta)
    {
        // The first else pairs with the forceSpeedChanging test and the second with the start
        // test.
        if(start)
        if(!forceSpeedChanging)
        {
            // After a forced change ends, control falls back here, so speed climbs again, and a
            // speed forced above maxSpeed is clamped to it on the next frame.
            if(curSpeed < maxSpeed)
                curSpeed += speedGain * delta;
            else
                curSpeed = maxSpeed;

        }
        else
        {
            // The step is not clamped, so speed can pass nextSpeed by up to one frame's step
            // before forcing ends.
            curSpeed += side * speedGain * delta;
            if(side < 0)
            {
                if(curSpeed <= nextSpeed)
                {
                    forceSpeedChanging = false;
                }
            }
            else
            {
                if(curSpeed >= nextSpeed)
                {
                    forceSpeedChanging = false;
                }
            }
        }
        else
        {
            curTime += delta;
            if(curTime > timeToStop)
            {
                // Clamping makes curTime exactly equal timeToStop, which the equality check below
                // relies on.
                curTime = timeToStop;
            }
            // Example: easing down from 10 with timeToStop 2, at curTime 1 the speed is 10 - 10 *
            // sin(pi/4), about 2.93.
            curSpeed = Interpolation.sineOut.apply(speedBeforeStopping, 0, curTime/timeToStop);
            if(!speedZero && curTime == timeToStop)
            {
                speedZero = true;
                if(speedListener != null)
                    speedListener.onGameEnded();
            }
        }
    }
    public static void start()
    {
        instance.start = true;
        instance.curSpeed = instance.minSpeed;

        if(instance.speedListener != null)
            instance.speedListener.onGameStarted();
    }
    public static void stop()
    {
        // Ignored when not running, so repeated calls keep the first recorded speed.
        if(instance.start)
        {
            instance.start = false;
            instance.speedZero = false;
            instance.speedBeforeStopping = instance.curSpeed;
            instance.curTime = 0;
        }
    }
    public static float getCurrentSpeed()
    {
        return instance.curSpeed;
    }
    public static void initOrReset(float _minSpeed, float _maxSpeed, float _speedGain, float _timeToStop)
    {
        instance.minSpeed = _minSpeed;
        instance.maxSpeed = _maxSpeed;
        instance.speedGain = _speedGain;
        instance.curSpeed = _minSpeed;
        instance.timeToStop = _timeToStop;
        instance.start = false;
        instance.forceSpeedChanging = false;
    }
    public static void setSpeedListener(SpeedListener _speedListener)
    {
        instance.speedListener = _speedListener;
    }
    public static void changeTo(float speed, int strength)
    {
        // The target is floored at minSpeed, and the direction compares the requested speed with
        // the current one; with minSpeed 5, current 8 and changeTo(3, 10), nextSpeed is 5 and side
        // is -10.
        instance.nextSpeed = speed > instance.minSpeed ? speed : instance.minSpeed;
        instance.side = speed > instance.curSpeed ? strength : -strength;
        instance.forceSpeedChanging = true;
    }
    public static void stopItemActivate()
    {
        // Lowers the target by 0.5 but not below minSpeed, at 30 times speedGain; from 6 with
        // minSpeed 5 the target is 5.5.
        instance.nextSpeed = instance.curSpeed - 0.5f > instance.minSpeed ? instance.curSpeed - 0.5f : instance.minSpeed;
        instance.side = -30;
        instance.forceSpeedChanging = true;
    }
    public interface SpeedListener
    {
        void onGameStarted();
        void onGameEnded();
    }


}
