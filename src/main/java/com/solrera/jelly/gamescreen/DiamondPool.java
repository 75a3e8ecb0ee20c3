/*
 * Pool of diamonds that all share one player and atlas region; freeing strips actions and detaches
 * the diamond from its parent, and the three-argument obtain sets position and row index before
 * reuse.
 */
package com.solrera.jelly.gamescreen;

import com.solrera.jelly.Assets;
import com.solrera.jelly.Player;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Pool;

public class DiamondPool extends Pool<Diamond> {

	Player player;

	public DiamondPool(Player player) {
		this.player = player;
	}

	@Override
	protected Diamond newObject() {
		return new Diamond(player, Assets.getManager()
				.get("atlas/gameObjects.atlas", TextureAtlas.class)
				.findRegion("diamond"), this);
	}

	@Override
	public void free(Diamond object) {
		// Clearing drops the bobbing action, so a reused diamond starts still until a new action
		// is added.
		object.clear();
		object.remove();
		super.free(object);
	}

	public Diamond obtain(float x, float y, int rowIndex) {
		Diamond diamond = obtain();
		diamond.setPosition(x, y);
		diamond.setRowIndex(rowIndex);
		return diamond;
	}
}
