/*
 * Makes an orthographic camera follow a scene2d actor at a fixed offset, clamped to bounds: reset
 * snaps the camera there, while update eases toward it. Call setOffset and setBounds before reset,
 * since every field starts at zero.
 */
package com.solrera.jelly;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class CameraController {
    private Actor target;
    private OrthographicCamera camera;
    private Vector3 pos;
    private float offsetX;
    private float offsetY;
    private float minX;
    private float minY;
    private float maxX;
    private float maxY;
    private float lerp;

    public CameraController(Actor target, float lerp, OrthographicCamera cam) {
        this.target = target;
        this.camera = cam;
        this.pos = new Vector3(cam.position);
        this.lerp = lerp;
    }

    public void reset() {
        pos.set(target.getX() + offsetX, target.getY() + offsetY, 0);
        if(pos.x < minX) pos.x = minX;
        if(pos.y < minY) pos.y = minY;
        // Only x has a lower limit; y is clamped both ways, and if minY exceeds maxY the maxY
        // check wins because it runs last.
        if(pos.y > maxY) pos.y = maxY;
        camera.position.set(pos);
    }

    public void update() {
        pos.set(target.getX() + offsetX, target.getY() + offsetY, 0);
        if(pos.x < minX) pos.x = minX;
        if(pos.y < minY) pos.y = minY;
        if(pos.y > maxY) pos.y = maxY;
        // Moves the fraction lerp of the remaining gap per call: with lerp 0.1, camera x 0 and
        // target x 100, x becomes 10, so speed depends on call rate.
        camera.position.lerp(pos, lerp);
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setBounds(float minX, float minY,
                          float maxX, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
    }
}
