/*
 * A sprite for one-shot map effects, either one of three image bursts or a rising number. The
 * constructor fixes the kind and size, update advances frameTick each step until a per-kind limit
 * clears active, and paintSelf draws by kind. The images are static and shared by every instance,
 * so loadImages must have run before the first paint.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapEffect extends Sprite {

	public static final byte TYPE_EFFECT_1 = 1;
	public static final byte TYPE_NUMBER = 2;
	public static final byte TYPE_EFFECT_2 = 3;
	public static final byte TYPE_EFFECT_3 = 4;
	public static final byte TYPE_UNUSED_5 = 5;
	public static final byte TYPE_UNUSED_6 = 6;
	public static final byte TYPE_UNUSED_7 = 7;
	public static final byte TYPE_UNUSED_8 = 8;
	public static final byte TYPE_UNUSED_9 = 9;

	private static Image effectImage1;
	private static Image effectImage2;
	private static Image effectImage3;

	/**
	 * Any type other than the three image kinds becomes TYPE_NUMBER with width set to the type, so
	 * TYPE_UNUSED_5 yields a number effect showing 005 unless width is overwritten afterwards.
	 */
	public MapEffect(int type) {
		
		animType = type;
		active = true;
		resetFrame();

		if (animType == TYPE_EFFECT_1 || animType == TYPE_EFFECT_2
				|| animType == TYPE_EFFECT_3) {
			width = TileMap.TILE_SIZE;
			height = TileMap.TILE_SIZE;
		} else {
			animType = TYPE_NUMBER;
			width = type;
			height = 5;
		}
	}

	public MapEffect(int x, int y, int type) {
		this(type);
		this.x = x;
		this.y = y;
	}

	public static void loadImages() {
		if (effectImage1 == null) {
			effectImage1 = GameUtils.loadImage("/images/mapE_1.png");
		}
		if (effectImage2 == null) {
			effectImage2 = GameUtils.loadImage("/images/mapE_2.png");
		}
		if (effectImage3 == null) {
			effectImage3 = GameUtils.loadImage("/images/mapE_3.png");
		}		
	}

	public void update() {
		switch (animType) {
		case TYPE_EFFECT_1:
		case TYPE_EFFECT_2:
		case TYPE_EFFECT_3:
			if (frameTick >= 1) {
				active = false;
			} else {
				frameTick++;
			}
			break;
		case TYPE_NUMBER:
			// Until frameTick reaches 6, each step adds one tick and calls moveY(-4), so the
			// number climbs. Image effects stop at a limit of 1 instead.
			if (frameTick >= 6) {
				active = false;
			} else {
				frameTick++;
				moveY(-4);
			}
			break;
		}
	}

	public void paintSelf(Graphics g) {
		switch (animType) {
		case TYPE_NUMBER:
			TileMap.drawNumber(g, width, 3, getScreenX(), getScreenY());
			break;
		case TYPE_EFFECT_1:
			// Anchor 0 is the top-left in MIDP, so the image's top edge is placed at screen y plus
			// height.
			g.drawImage(effectImage1, getScreenX(),  getScreenY()+ height, 0);
			break;
		case TYPE_EFFECT_2:
			g.drawImage(effectImage2, getScreenX(),  getScreenY()+ height, 0);
			break;
		case TYPE_EFFECT_3:
			g.drawImage(effectImage3, getScreenX(),  getScreenY()+ height, 0);
			break;
		}
	}
}
