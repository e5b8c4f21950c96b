/*
 * Holds the current round's grid of byte cell codes and everything that reads or changes it:
 * drawing tiles and the HUD, camera scrolling, sprite collision, projectile damage and slide
 * cells. The constructor registers the instance as Sprite.stageInfo, and loadMap must run before
 * any method that touches map; it also fills the static pixel sizes. Code 0 is open floor, 5 and 6
 * can be passed through, and any other code is solid. Codes 1, 2 and 3 break, with 11 and 13 as
 * damaged forms of 1 and 3.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TileMap {

	/**
	 * World pixel offset of the screen's top-left corner, set by centerCamera and read by
	 * toScreenX and toScreenY.
	 */
	public static int scrollX = 0;
	public static int scrollY = 0;

	private Image backImage;
	private Image lifeIcon;
	private Image timeIcon;
	private Image scoreIcon;
	private static Image numberImage;
	private static Image redNumberImage;

	private static final int CELL_OPEN = 0;
	private static final int CELL_SOFT = 2;
	private static final int SCORE_X = 114;
	private static final int TIME_X = 45;

	public TileMap(GameScreen gp) {
		this.game = gp;
		Sprite.stageInfo=this;
	}

	public void reset() {

	}

	private GameScreen game;

	public static final int TILE_SIZE = 24;
	public static final int CELL_SIZE = 24;

	/**
	 * Indexed map[row][col]; every row is taken to be as wide as row 0.
	 */
	private byte[][] map;
	/** the map width pixel */
	public static int mapPixelWidth;
	/** the map height pixel*/
	public static int mapPixelHeight;

	private Image[] tileImages;

	/**
	 * Returns {x, y} in pixels, where y is the bottom of the chosen cell, matching canMove, which
	 * reads a sprite's top as y - height. The loop re-rolls until the cell is 0 or 5 and lies more
	 * than three rows and three columns from the player's cell. The starting value 2 forces at
	 * least one roll. Example: row 5, column 2 gives {48, 144}.
	 */
	public int[] findSpawnPoint() {
		int maxRow = map.length - 1;
		int maxCol = map[0].length - 1;
		int spawnRow = 0;
		int spawnCol = 0;
		byte cell = 2;

		// The player's cell is taken at the centre of its box.
		int blockY = (game.player.y - game.player.height / 2) / TILE_SIZE;
		int blockX = (game.player.x + game.player.width / 2) / TILE_SIZE;

		// pick a free cell (0 or 5) that is not close to the player
		while ((cell != 0 && cell != 5) || Math.abs(blockY - spawnRow) <= 3
				|| Math.abs(blockX - spawnCol) <= 3) {
			spawnRow = GameUtils.randomInt(1, maxRow - 2);
			spawnCol = GameUtils.randomInt(1, maxCol - 2);
			cell = getCell(spawnRow, spawnCol);
		}

		return new int[] { spawnCol * TILE_SIZE, spawnRow * TILE_SIZE + TILE_SIZE };
	}

	/**
	 * Picks a random open cell away from the border, then also opens the cells above it, to its
	 * right and above-right. This leaves a clear 2x2 block whose lower-left cell is the pick.
	 * Returns its pixel x and bottom y, as findSpawnPoint does.
	 */
	public int[] openRandomCell() {
		int maxRow = map.length - 1;
		int maxCol = map[0].length - 1;
		int targetRow = 0;
		int targetCol = 0;
		byte cell = 2;

		while (cell != 0) {
			targetRow = GameUtils.randomInt(1, maxRow - 2);
			targetCol = GameUtils.randomInt(1, maxCol - 2);
			cell = getCell(targetRow, targetCol);
		}

		try {
			map[targetRow - 1][targetCol] = 0;
			map[targetRow][targetCol + 1] = 0;
			map[targetRow - 1][targetCol + 1] = 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return new int[] { targetCol * TILE_SIZE, targetRow * TILE_SIZE + TILE_SIZE };
	}

	public void onEnter() {

	}

	private Image cropImage(Image source, int x, int y, int w, int h) {
		return Image.createImage(source, x, y, w, h, 0);
	}

	/**
	 * Each image loads only while its field is null, so calling this every frame costs little. The
	 * while loops repeat a load until it returns non-null.
	 */
	public void loadImages() {
		if (tileImages == null) {
			Image sheet = GameUtils.loadImage("/images/map.png");

			int count = 6;
			tileImages = new Image[count];

			for (int i = 0; i < count; i++) {
				// The sheet is three tiles wide, so index 4 is column 1, row 1, cropped at (24,
				// 24). A cell code n is drawn with index n - 1.
				int col = i % 3;
				int row = i / 3;
				tileImages[i] = cropImage(sheet, col * TILE_SIZE, row * TILE_SIZE, TILE_SIZE,
						TILE_SIZE);
			}

			sheet = null;
		}
		if(backImage == null){
			 backImage = GameUtils.loadImage("/images/back.png");
		}
		while (numberImage == null) {
			numberImage = GameUtils.loadImage("/images/number.png");
		}
		while (timeIcon == null) {
			timeIcon = GameUtils.loadImage("/images/time.png");
		}
		while (lifeIcon == null) {
			lifeIcon = GameUtils.loadImage("/images/life.png");
		}
		while (scoreIcon == null) {
			scoreIcon = GameUtils.loadImage("/images/score.png");
		}
		while (redNumberImage == null) {
			redNumberImage = GameUtils.loadImage("/images/rednumber.png");
		}
	}

	public void loadMap() {
		// Clearing backImage makes loadImages read the background again. The map name comes from
		// the round, so round 3 reads /map3.map.
		backImage=null;
		loadImages();
		map = GameUtils.loadByteMap("/map" + game.round + ".map");
		mapPixelWidth = map[0].length * TILE_SIZE;
		mapPixelHeight = map.length * TILE_SIZE;
		GameUtils.log( "map row="+map.length+"/col="+map[0].length);
	}

	/**
	 * Aims the camera so the sprite sits near the screen centre, 15 pixels right of it in x,
	 * clamped to the map. When not instant, each call moves half the remaining way: scrollX 0
	 * heading to 100 gives 50, then 75, then 87.
	 */
	public void centerCamera(Sprite sprite, boolean instant) {
		int destX = 0;
		destX = sprite.x - GameUtils.screenWidth / 2 + 15;

		if (destX < 0) {
			destX = 0;
		} else if (destX > map[0].length * TILE_SIZE - GameUtils.screenWidth) {
			destX = map[0].length * TILE_SIZE - GameUtils.screenWidth;
		}

		int destY = 0;
		destY = sprite.y - GameUtils.screenHeight / 2;

		if (destY < 0) {
			destY = 0;
		} else if (destY > map.length * TILE_SIZE - GameUtils.screenHeight) {
			destY = map.length * TILE_SIZE - GameUtils.screenHeight;
		}

		if (instant) {
			scrollX = destX;
			scrollY = destY;
		} else {
			scrollX = (scrollX + destX) / 2;
			scrollY = (scrollY + destY) / 2;
		}
	}

	public int toScreenX(int worldX) {
		return worldX - scrollX;
	}

	public int toScreenY(int worldY) {
		return worldY - scrollY;
	}

	public void drawHud(Graphics g) {
		int startX = 2;
		int startY = 0;
		g.drawImage(lifeIcon, startX, startY, 0);
		int localX1 = startX + lifeIcon.getWidth();
		// Lives get one digit, time three and score five. drawNumber drops any higher digits.
		drawNumber(g, game.lives, 1, localX1 + 1, 5);
		startX = TIME_X;
		startY = 0;
		g.drawImage(timeIcon, startX, startY, 0);
		if (game.timeLeft <= 30) {
			// low time blinks in red
			if (game.timeLeft % 3 != 0) {
				drawRedNumber(g, game.timeLeft, 3, startX + timeIcon.getWidth() + 1, 5);
			}
		} else {
			drawNumber(g, game.timeLeft, 3, startX + timeIcon.getWidth() + 1, 5);
		}
		startX = SCORE_X;
		startY = 0;
		g.drawImage(scoreIcon, startX, startY, 0);
		drawNumber(g, game.score, 5, startX + scoreIcon.getWidth() + 1, 5);

	}

	/**
	 * Visits only the cells the screen can show, plus one extra row and column for partial tiles.
	 * With scrollX 30 and a 240-wide screen, the columns are 1 to 12, covering screen pixels 30 to
	 * 269.
	 */
	public void drawMap(Graphics g) {
		loadImages();
		int startCol = scrollX / TILE_SIZE;
		int endCol = startCol + GameUtils.screenWidth / TILE_SIZE + 1;

		int startRow = scrollY / TILE_SIZE;
		int endRow = startRow + GameUtils.screenHeight / TILE_SIZE + 1;

		for (int row = startRow; row <= endRow; row++) {
			if (row < 0 || row >= map.length)
				continue;

			for (int col = startCol; col <= endCol; col++) {
				if (col < 0 || col >= map[0].length)
					continue;

				int drawX = col * TILE_SIZE - scrollX;
				int drawY = row * TILE_SIZE - scrollY;

				byte cellType = map[row][col];
				// Damaged codes 11 and 13 are drawn as their base tiles 1 and 3.
				if (cellType > 10){
					cellType -= 10;
				} 

				if (drawX > -TILE_SIZE && drawX < GameUtils.screenWidth && drawY > -TILE_SIZE
						&& drawY < GameUtils.screenHeight) {
					// Code 0 shows the background, code 6 is left to drawSpecialTiles, and every
					// other code indexes tileImages.
					if(cellType == 0||cellType ==6){
						if(cellType == 0)
							g.drawImage(backImage, drawX, drawY, 0);
					}else{
						g.drawImage(tileImages[cellType - 1], drawX, drawY, 0);
					}
				}
			}
		}
	}

	/**
	 * Draws only code-6 cells, in a separate pass over the same visible range, so they can be
	 * layered apart from drawMap's tiles.
	 */
	public void drawSpecialTiles(Graphics g) {
		int startCol = scrollX / TILE_SIZE;
		int endCol = startCol + GameUtils.screenWidth / TILE_SIZE + 1;

		int startRow = scrollY / TILE_SIZE;
		int endRow = startRow + GameUtils.screenHeight / TILE_SIZE + 1;

		for (int row = startRow; row <= endRow; row++) {
			if (row < 0 || row >= map.length)
				continue;

			for (int col = startCol; col <= endCol; col++) {
				if (col < 0 || col >= map[0].length)
					continue;

				int drawX = col * TILE_SIZE - scrollX;
				int drawY = row * TILE_SIZE - scrollY;

				byte cellType = map[row][col];

				if (drawX > -TILE_SIZE && drawX < GameUtils.screenWidth && drawY > -TILE_SIZE
						&& drawY < GameUtils.screenHeight) {
					if (cellType == 6)
						g.drawImage(tileImages[cellType - 1], drawX, drawY, 0);
				}
			}
		}
	}

	/**
	 * Tests a move of moveDist pixels in the sprite's direction against the cells its box would
	 * enter. The box is inset: top y - height + 3, bottom y - 3, left x + 4, right x + width - 3.
	 * A false result means the move is blocked, and the sprite is then snapped flush to the
	 * blocking cell. The row and column checks it calls can clear soft cells or damage cells on
	 * the way.
	 */
	public boolean canMove(Sprite s, int moveDist) {
		int row1 = (s.y - s.height + 3) / TILE_SIZE;
		int row2 = (s.y - 3) / TILE_SIZE;
		int col1 = (s.x + 4) / TILE_SIZE;
		int col2 = (s.x + s.width - 3) / TILE_SIZE;

		// When the box is already partly off the map, projectiles are deactivated. The player kind
		// is refused only when heading further out across that edge, and every other case is
		// allowed.
		if (row1 < 0 || col1 < 0 || row2 >= map.length || col2 >= map[0].length) {
			if (s instanceof Projectile) {
				s.active = false;
			}
			if (s.animType == game.playerKind) {
				if (row1 < 0 && s.direction == Sprite.DIR_UP)
					return false;
				if (col1 < 0 && s.direction == Sprite.DIR_LEFT)
					return false;
				if (row2 >= map.length && s.direction == Sprite.DIR_DOWN)
					return false;
				if (col2 >= map[0].length && s.direction == Sprite.DIR_RIGHT)
					return false;
			}
			return true;
		}
		switch (s.direction) {
		case Sprite.DIR_LEFT:
			if (s.x - moveDist > 0) {
				// Example: x 50 and moveDist 4 give target column 1. If that column is blocked, x
				// snaps to 48, the column's right edge.
				int targetCol = (s.x - moveDist) / TILE_SIZE;

				// isColumnClear returns false on the first solid cell. The sprite is then snapped
				// flush against that cell and the move is refused.
				if (!isColumnClear(s, targetCol, row1, row2)) {
					s.x = targetCol * TILE_SIZE + TILE_SIZE;
					return false;
				}
			} else {
				// At the left map edge, monsters are held at x 0 while other sprites may continue.
				if (s instanceof Monster) {
					s.x = 0;
					return false;
				}
				return true;
			}
			break;

		case Sprite.DIR_RIGHT:
			// Keeps a one-pixel margin: on a 240-pixel-wide map, a 20-wide sprite at x 215 moving
			// 4 reaches 240, which takes the edge branch.
			if (!((s.x + s.width + moveDist + 1) < map[0].length * TILE_SIZE)) {
				if (s instanceof Monster) {
					s.x = map[0].length * TILE_SIZE - s.width;
					return false;
				}
				return true;
			}
			int targetCol2 = (s.x + s.width + moveDist) / TILE_SIZE;

			if (!isColumnClear(s, targetCol2, row1, row2)) {
				s.x = targetCol2 * TILE_SIZE - s.width;
				return false;
			}
			break;

		case Sprite.DIR_UP:
			if ((s.y - s.height - moveDist + 4) > 0) {
				int targetRow = (s.y - s.height - moveDist + 4) / TILE_SIZE;

				if (!isRowClear(s, targetRow, col1, col2)) {
					// Snaps the top to 4 pixels above the blocking row's bottom, matching the +4
					// inset. Height 20 and target row 2 give y 88, so the top is at 68.
					s.y = targetRow * TILE_SIZE + s.height + TILE_SIZE - 4;
					return false;
				}
			} else {
				if (s instanceof Monster) {
					s.y = s.height - 4;
					return false;
				}
				return true;
			}
			break;

		case Sprite.DIR_DOWN:
			if ((s.y + moveDist) < map.length * TILE_SIZE) {
				int targetRow = (s.y + moveDist) / TILE_SIZE;

				if (!isRowClear(s, targetRow, col1, col2)) {
					// Puts the sprite's bottom, y, on the top edge of the blocking row.
					s.y = targetRow * TILE_SIZE;
					return false;
				}
			} else {
				if (s instanceof Monster) {
					s.y = map.length * TILE_SIZE;
					return false;
				}
				return true;
			}

			break;
		}

		return true;
	}

	/**
	 * Coordinates outside the grid read as 0, so off-map cells count as open for isSolid and the
	 * slide checks.
	 */
	private byte getCell(int row, int col) {
		if(row < 0 ||col < 0)return 0;
		if(row > map.length - 1||col > map[0].length - 1)return 0;

		try {
			return map[row][col];
		} catch (Exception ex) {
			GameUtils.log( "getMapCell row="+row+" /col="+col);
			ex.printStackTrace();
		}

		return CELL_OPEN;
	}

	/**
	 * Codes 1, 2, 3, 11 and 13 are damaged and stop the projectile. Any other solid code just
	 * stops it.
	 */
	private void hitCell(int row, int col, Projectile projectile) {
		byte cellType = getCell(row, col);

		switch (cellType) {
		case 1:
		case 2:
		case 3:
		case 11:
		case 13:
			hitBreakable(row, col,projectile);
			projectile.active = false;
			break;
		default:
			if (isSolid(row, col)) {
				projectile.active = false;
			}
			break;
		}
	}

	/**
	 * Codes 0, 5 and 6, and any off-map cell, are passable; every other code blocks.
	 */
	private boolean isSolid(int row, int col) {
		byte cellType = getCell(row, col);

		switch (cellType) {
		case CELL_OPEN:
		case 5:
		case 6:
			return false;

		default:
			return true;
		}
	}

	private void hitBreakable(int row, int col,Projectile projectile) {
		// A cell of 1 is cleared at once only when power is 3, and otherwise becomes 11. A cell
		// of 3 becomes 13 only when power is 1, and otherwise clears. 11 and 13 clear on the
		// next hit. Each clear spawns an effect at the cell's pixel corner.
		if(map[row][col] == 1){
			if(projectile.power==3){
				map[row][col] = 0;
				game.bonusPool.addAt(TILE_SIZE*col, TILE_SIZE*row, MapEffect.TYPE_EFFECT_1);
			}else
				map[row][col] = 11;
		}else if(map[row][col] == 3){
			if(projectile.power==1){
				map[row][col] = 13;
			}else{
				map[row][col] = 0;
				game.bonusPool.addAt(TILE_SIZE*col, TILE_SIZE*row, MapEffect.TYPE_EFFECT_3);
			}
		}else if(map[row][col] == 11){
			game.bonusPool.addAt(TILE_SIZE*col, TILE_SIZE*row, MapEffect.TYPE_EFFECT_1);
			map[row][col] = 0;
		}else if(map[row][col] == 13){
			game.bonusPool.addAt(TILE_SIZE*col, TILE_SIZE*row, MapEffect.TYPE_EFFECT_3);
			map[row][col] = 0;
		}
		else{
			// Code 2 is the only other code hitCell passes in, and it clears in one hit with the
			// second effect kind.
			map[row][col] = 0;
			game.bonusPool.addAt(TILE_SIZE*col, TILE_SIZE*row, MapEffect.TYPE_EFFECT_2);
		}
	}

	/**
	 * Empties a soft cell that a non-projectile ran into and spawns the second effect kind at the
	 * cell's corner.
	 */
	private void clearCell(int row, int col) {
		map[row][col]=0;
		game.bonusPool.addAt(TILE_SIZE*col, TILE_SIZE*row, MapEffect.TYPE_EFFECT_2);
	}

	/**
	 * Scans rows rowFrom to rowTo of one column and stops at the first solid cell, acting on it
	 * before returning false. A true result means every cell in the span was passable.
	 */
	private boolean isColumnClear(Sprite s, int col, int rowFrom, int rowTo) {
		for (int row = rowFrom; row <= rowTo; row++) {
			if (isSolid(row, col)) {
				byte hitTile = getCell(row, col);

				if (s instanceof Projectile) {
					hitCell(row, col, (Projectile) s);
				} else {
					// A non-projectile moving into a soft cell (2) clears it.
					if (hitTile == CELL_SOFT) {
						clearCell(row, col);
					}
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Probes the cell 6 pixels beyond the sprite's leading edge. Left and right moves keep row (y
	 * - 6) / 24 and change the column; up and down moves keep column (x + 6) / 24. With DIR_RIGHT,
	 * x 40 and width 20, the column is (40 + 6 + 20) / 24 = 2.
	 */
	public boolean hitsSlide(Sprite s) {
		int row = (s.y - 6) / TILE_SIZE;
		int col = (s.x + 6) / TILE_SIZE;
		switch(s.direction){
		case Sprite.DIR_LEFT:col = (s.x - 6) / TILE_SIZE;
				 break;			
		case Sprite.DIR_RIGHT:col = (s.x + 6 + s.width) / TILE_SIZE;
				   break;
		case Sprite.DIR_UP:row = (s.y - 6 - s.height) / TILE_SIZE;
				 break;
		case Sprite.DIR_DOWN:row = (s.y + 6) / TILE_SIZE;
				   break;
		}

		byte cellAhead = getCell(row, col);

		if (cellAhead == 5) {
			GameUtils.log("-----------cell==5-----------");
			// Any sprite touching a 5 gets true, but only the player kind is set sliding and given an
			// edge. That happens only once, while sliding is false.
			if(s.animType == game.playerKind && !(s.sliding)){
				s.sliding = true;
				findSlideEnd(s);				
			}

			return true;
		} else {
			return false;
		}
	}
	
	private void findSlideEnd(Sprite s){
		// Walks from the sprite's cell along its direction to the last consecutive 5. The far edge
		// in pixels goes to slideEndX for horizontal moves and to slideEndY for vertical ones.
		int startRow =s.y / TILE_SIZE;
		int startCol = s.x / TILE_SIZE;

		switch (s.direction) {
		case Sprite.DIR_LEFT:
			int row = (s.y - 6) / TILE_SIZE;
			for (int col = startCol; col >= 0; col--) {
				byte tileType = getCell(row, col);

				if (col == 0 && tileType == 5) {
					s.slideEndX = 2;
					return;
				}

				byte nextTile = getCell(row, col - 1);
				if (tileType == 5 && nextTile != 5) {
					s.slideEndX = col * TILE_SIZE;
					
					return;
				}
			}
			break;
		// Example: if columns 4 to 7 of the row are 5 and column 8 is not, slideEndX = 7 * 24 + 24
		// - width, which is 172 for width 20. A run that reaches the last column ends 2 pixels
		// short of the map's right edge.
		case Sprite.DIR_RIGHT:
			row = (s.y - 6) / TILE_SIZE;
			for (int col = startCol; col < map[0].length; col++) {
				byte tileType = getCell(row, col);

				if (tileType == 5 && col == (map[0].length - 1)) {
					s.slideEndX = map[0].length * TILE_SIZE - s.width - 2;
					return;
				}

				byte nextTile = getCell(row, col + 1);

				if (tileType == 5 && nextTile != 5) {
					s.slideEndX = col * TILE_SIZE + TILE_SIZE - s.width;
					return;
				}
			}
			break;
		case Sprite.DIR_UP:
			int col = (s.x + 6) / TILE_SIZE;
			for (row = (s.y - s.height) / TILE_SIZE ; row >= 0; row--) {
				byte tileType = getCell(row, col);

				if (tileType == 5 && row==0) {
					s.slideEndY = s.height + 2;
					return;
				}

				byte nextTile = getCell(row - 1, col);

				if (tileType == 5 && nextTile != 5) {
					// Going up, the end puts the sprite's top at the top of the last slide row.
					s.slideEndY = row*TILE_SIZE + s.height;
					return;
				}
			}
			break;
		case Sprite.DIR_DOWN:
			col = (s.x + 6) / TILE_SIZE;
			for (row = startRow; row < map.length; row++) {
				byte tileType = getCell(row, col);

				if (tileType == 5 && row==map.length-1) {
					s.slideEndY = map.length * TILE_SIZE-2;
					return;
				}

				byte nextTile = getCell(row + 1, col);

				if (tileType == 5 && nextTile != 5) {
					// Going down, the end is the bottom edge of the last slide row. A run reaching
					// the last row stops 2 pixels above the map's bottom.
					s.slideEndY = row*TILE_SIZE + TILE_SIZE;
					return;
				}
			}
			break;
		}

	}

	/**
	 * Does the same as isColumnClear along one row, from colFrom to colTo, with the same side
	 * effects.
	 */
	private boolean isRowClear(Sprite s, int row, int colFrom, int colTo) {
		for (int col = colFrom; col <= colTo; col++) {
			if (isSolid(row, col)) {
				byte hitTile = getCell(row, col);

				if (s instanceof Projectile) {
					hitCell(row, col, (Projectile) s);
				} else {
					if (hitTile == CELL_SOFT) {
						clearCell(row, col);
					}
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * Digit n is the 8x10 cell starting at x = n * 8 of a horizontal strip.
	 */
	private static void drawDigit(Graphics g, int x, int y, int num) {
		GameUtils.drawClippedImage(g, numberImage, x, y, num * 8, 0, 8, 10);
	}

	/**
	 * Draws a zero-padded number of fixed width, left to right, 8 pixels per digit, keeping only
	 * the lowest maxDigits digits. With three digits, 57 fills 7, 5, 0 and draws 057, and 1234
	 * draws 234. Zero draws all zeros because the loop never runs.
	 */
	public static void drawNumber(Graphics g, int number, int maxDigits, int x, int y) {
		int[] digits = new int[maxDigits];
		int temp = number;
		int count = 0;
		for (int i = digits.length - 1; i >= 0; i--) {
			digits[i] = 0;
		}

		while (temp != 0 && count < digits.length) {
			digits[count++] = temp % 10;
			temp = temp / 10;
		}

		for (int i = digits.length - 1; i >= 0; i--) {
			drawDigit(g, x + 8 * (digits.length - 1 - i), y, digits[i]);
		}
	}

	private static void drawRedDigit(Graphics g, int x, int y, int num) {
		GameUtils.drawClippedImage(g, redNumberImage, x, y, num * 8, 0, 8, 10);
	}

	/**
	 * Works like drawNumber but uses the red digit strip.
	 */
	private static void drawRedNumber(Graphics g, int number, int maxDigits, int x, int y) {
		int[] digits = new int[maxDigits];
		int temp = number;
		int count = 0;
		for (int i = digits.length - 1; i >= 0; i--) {
			digits[i] = 0;
		}

		while (temp != 0 && count < digits.length) {
			digits[count++] = temp % 10;
			temp = temp / 10;
		}

		for (int i = digits.length - 1; i >= 0; i--) {
			drawRedDigit(g, x + 8 * (digits.length - 1 - i), y, digits[i]);
		}
	}
}
