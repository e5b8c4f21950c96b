/*
 * Keeps the list of short-lived map effects, steps and draws them once per frame, and builds
 * effects centred on a sprite. Effects enter through add, either directly or through addAt and the
 * spawn helpers. update drops those whose active flag is false, and draw paints the rest in
 * insertion order. clear must run before effects are drawn, because it is what loads the shared
 * effect images.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class EffectManager {

	private Vector effects = new Vector();

	public void update() {
		// Inactive effects are removed before stepping. An effect that ends inside update is
		// still drawn once and then removed on the next update.
		for (int i = 0; i < effects.size();) {
			MapEffect effect = (MapEffect) effects.elementAt(i);
			if (effect.active) {
				effect.update();
				i++;
			} else {
				effects.removeElementAt(i);
			}
		}
	}

	public void draw(Graphics g) {
		for (int i = 0; i < effects.size(); i++) {
			MapEffect effect = (MapEffect) effects.elementAt(i);
			effect.paintSelf(g);
		}
	}

	public void clear() {
		MapEffect.loadImages();
		effects.removeAllElements();
	}

	public void add(MapEffect effect) {
		effects.addElement(effect);
	}

	public void addAt(int x, int y, int type) {
		add(new MapEffect(x, y, type));
	}

	/**
	 * Centres the effect horizontally on the sprite: a 24-pixel effect on a 40-wide sprite at x
	 * 100 gets x 108.
	 */
	public void spawnHit(Sprite source) {
		MapEffect effect = new MapEffect(MapEffect.TYPE_EFFECT_1);
		effect.x = source.x + (source.width - effect.width) / 2;
		effect.y = source.y - (source.height - effect.height) / 2;
		add(effect);
	}

	public void spawnKill(Sprite source) {
		MapEffect effect = new MapEffect(MapEffect.TYPE_EFFECT_2);
		effect.x = source.x + (source.width - effect.width) / 2;
		effect.y = source.y - (source.height - effect.height) / 2;
		add(effect);
	}

	/** floating number; the value is kept in the effect's width */
	public void spawnDigits(Sprite source, int value) {
		MapEffect effect = new MapEffect(MapEffect.TYPE_NUMBER);
		effect.width = value;
		// 16 stands in for the number's width here, because the effect's width field holds the
		// value.
		effect.x = source.x + (source.width - 16) / 2;
		effect.y = source.y - source.height;
		add(effect);
	}

	public void spawnFlash(Sprite source) {
		MapEffect effect = new MapEffect(MapEffect.TYPE_EFFECT_3);
		effect.x = source.x + (source.width - effect.width) / 2;
		effect.y = source.y - (source.height - effect.height) / 2;
		add(effect);
	}
}
