/*
 * Runs the game on two paths that share the state field. gameLoop advances one step of the current
 * state per pass and waits through sleep, which repaints first. paint draws whatever that state
 * needs. Key presses go through KEYPRESSED to handleAction, and menu choices go through
 * onMenuCommand. A round flows from resetGame to STATE_INIT, then startRound, the intro, play, and
 * then either a pass or a death, until the ending or game over returns to the title.
 */
package game;

import com.hellomoto.fullscreen.FullCn;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that drives the game as a state machine on `state`: 0 title, 1 init, 2 stage
 * intro, 3 playing, 5 round passed, 7 life lost, 8 ending, 9 game over.
 */
public class GameScreen extends FullCn {
   public static final byte STATE_TITLE = 0;
   private static final byte STATE_INIT = 1;
   private static final byte STATE_INTRO = 2;
   public static final byte STATE_PLAYING = 3;
   private static final byte STATE_PASS = 5;
   private static final byte STATE_DEAD = 7;
   private static final byte STATE_RESULT = 8;
   private static final byte STATE_OVER = 9;
   /**
    * Starting value of timeLeft for each round; updateTimer counts it down by one every 11 loop
    * ticks.
    */
   private static final int ROUND_TIME = 180;
   public int stage;
   /**
    * The player's kind, the character chosen in stage. Enemies are the other kinds.
    */
   public int playerKind;
   public byte state;
   public int round;
   public int score;
   /**
    * Starts at 3 and drops in loseLife. It rises every 2500 points and with each blood milk item;
    * a death with 0 left leads to game over.
    */
   public int lives;
   /**
    * Hits in the current round. Reaching 8 passes the round; startRound and checkRoundScore reset
    * it to 0.
    */
   public int hitCount;
   /**
    * Score at which the last extra life was granted; the next one needs 2500 more than this.
    */
   private int lastBonusScore;
   public int timeLeft;
   /**
    * Counts loop ticks from 0 to 10 between decrements of timeLeft.
    */
   private int timerTick;
   /**
    * Static, so the setting outlives this screen instance; every music helper checks it.
    */
   public static boolean soundOn = true;
   private MainMenuScreen titleScreen;
   private MessageBox messageBox;
   public Monster player;
   public TileMap world;
   public ElementList shots;
   public ItemPool enemies;
   public EffectManager bonusPool;
   public SpriteManager fallingItems;
   private HighScoreManager scoreRecord;
   private SoundPlayer soundPlayer;
   private Image background;
   /**
    * Graphics of background, into which gameLoop renders each playing frame.
    */
   private Graphics bufferGraphics;
   private String hintText;
   private Image passImage;
   private Image deathImage;
   private Image passAnimation;
   private Image failImage;
   /**
    * How far the pass reveal has widened, one step per repaint.
    */
   private int textOffset;
   /**
    * Left x of the scrolling ending text, moved 2 pixels left per result tick.
    */
   private int textX;
   private String message;
   /**
    * Time of the last accepted key press, used for the 150 ms debounce in KEYPRESSED.
    */
   private long lastKeyTime;
   /**
    * Paints left for the sound on/off toast. While it is above 0 the pound key does not toggle
    * sound again.
    */
   public int soundToastTicks = 0;
   /**
    * Volatile because the loop thread reads these flags while hideNotify, showNotify and menu
    * commands write them.
    */
   private volatile boolean running = true;
   private volatile boolean exitRequested = false;

   public GameScreen() {
      this.setFullScreenMode(true);
      // Every sprite reaches this screen through this static field; FallingItem uses it for the
      // player and for lives.
      Sprite.game = this;
      this.titleScreen = new MainMenuScreen(this);
      this.messageBox = new MessageBox();
      this.shots = new ElementList();
      this.enemies = new ItemPool();
      this.bonusPool = new EffectManager();
      this.fallingItems = new SpriteManager();
      this.state = STATE_TITLE;
      // Offscreen buffer 20 pixels taller than the screen; gameLoop draws each playing frame into
      // it and drawPlaying blits it.
      this.background = Image.createImage(GameUtils.screenWidth, GameUtils.screenHeight + 20);
      this.bufferGraphics = this.background.getGraphics();
   }

   /**
    * Both this getter and getSoundPlayer create their object on first use and reuse it afterwards.
    */
   public HighScoreManager getScoreRecord() {
      if (this.scoreRecord == null) {
         this.scoreRecord = new HighScoreManager(this);
      }

      return this.scoreRecord;
   }

   public SoundPlayer getSoundPlayer() {
      if (this.soundPlayer == null) {
         this.soundPlayer = new SoundPlayer();
      }

      return this.soundPlayer;
   }

   private void playStartMusic() {
      if (soundOn) {
         this.getSoundPlayer().play("start", -1);
      }

   }

   public void playMenuMusic() {
      if (soundOn) {
         this.getSoundPlayer().play("menu", -1);
      }

   }

   /**
    * Stops only while sound is on, so handleAction must stop the music before switching sound off.
    */
   private void stopMusic() {
      if (soundOn) {
         this.getSoundPlayer().stop();
      }

   }

   /**
    * Sets STATE_INIT instead of starting the round directly; gameLoop then shows the waiting box
    * and calls startRound.
    */
   private void resetGame() {
      this.score = 0;
      this.round = 1;
      this.lives = 3;
      this.state = STATE_INIT;
      this.lastBonusScore = 0;
      this.timeLeft = ROUND_TIME;
      this.timerTick = 0;

   }

   /**
    * Reuses the world and player once they are built and resets the per-round state. The player
    * gets the chosen stage's stats before the map loads and before it enters the round. The method
    * ends in STATE_INTRO, so gameLoop shows the stage banner for 1.5 s.
    */
   private void startRound() {
      this.hitCount = 0;
      this.timeLeft = ROUND_TIME;
      this.playerKind = this.stage;
      if (this.world == null) {
         this.world = new TileMap(this);
      }

      if (this.player == null) {
         this.player = new Monster(this.stage);
      }

      this.player.applyTypeStats(this.stage);
      this.world.loadMap();
      this.player.enterRound();
      this.shots.clear();
      // reset also loads the monster images and refills the pool with five enemies.
      this.enemies.reset();
      this.bonusPool.clear();
      this.fallingItems.clearAll();
      this.state = STATE_INTRO;
      this.messageBox.clear();
      this.playStartMusic();
      this.player.showOneUp();
   }

   private void drawPlaying(Graphics g) {
      if (this.background != null) {
         g.drawImage(this.background, 0, 0, 0);
      }

      g.setColor(0);
      g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
      this.world.drawMap(g);
      this.fallingItems.draw(g);
      this.enemies.draw(g);
      this.player.paintSelf(g);
      this.shots.paint(g);
      this.bonusPool.draw(g);
      this.world.drawSpecialTiles(g);
      this.world.drawHud(g);
      switch(this.state) {
      case STATE_INTRO:
         Image stageImg = GameUtils.loadImage("/images/stage.png");
         Image numImg = GameUtils.loadImage("/images/stage1.png");
         int x1 = GameUtils.screenWidth / 2 - stageImg.getWidth() / 2 - 15;
         int y1 = GameUtils.screenHeight / 2 - stageImg.getHeight() / 2;
         // The number image is a strip of 8 equal cells, one per round. With a 160-pixel strip
         // each cell is 20 wide, and round 3 draws the slice starting at x 40.
         int numWidth = numImg.getWidth() / 8;
         g.drawImage(stageImg, x1, y1, 0);
         GameUtils.drawClippedImage(g, numImg, x1 + stageImg.getWidth() + 3, y1, numWidth * (this.round - 1), 0, numWidth, stageImg.getHeight());
         break;
      case STATE_PASS:
         if (this.passAnimation != null) {
            // The reveal widens from the centre on each repaint. On a 240-pixel screen, offset 0
            // gives clipX 120 and width 0, offset 1 gives 96 and 48, and offset 5 gives the full
            // width.
            int clipX = GameUtils.screenWidth / 10 * (5 - this.textOffset);
            ++this.textOffset;
            g.setClip(clipX, 0, GameUtils.screenWidth - clipX * 2, GameUtils.screenHeight);
            g.drawImage(this.passAnimation, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, 3);
            // Restores the full clip so the message and any later drawing are not cut off.
            g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
            g.setColor(0);
            if (this.message != null) {
               g.drawString(this.message, (GameUtils.screenWidth - GameUtils.defaultFont.stringWidth(this.message)) / 2, GameUtils.screenHeight / 2 + this.passAnimation.getHeight(), 0);
            }
         }
               break;
      case STATE_RESULT:

         if (this.passImage != null) {
            g.drawImage(this.passImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, 3);
         }

         Font font = g.getFont();
         g.setColor(0);
         // A black strip on the bottom text row holds the scrolling hint, drawn in white.
         g.fillRect(0, GameUtils.screenHeight - font.getHeight(), GameUtils.screenWidth, font.getHeight());
         g.setColor(16777215);
         if (this.hintText != null) {
            g.drawString(this.hintText, this.textX, GameUtils.screenHeight - font.getHeight() + 1, 0);
         }

         break;
      case STATE_DEAD:
      default:
         break;
      case STATE_OVER:
         if (this.deathImage != null) {
            g.drawImage(this.deathImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, 3);
         }

         if (this.failImage != null) {
            g.drawImage(this.failImage, GameUtils.screenWidth / 2, GameUtils.screenHeight / 2, 3);
         }
      }

   }

   /**
    * Chooses what to draw from the state, then draws the message box and the sound toast on top.
    * All play-related states share drawPlaying, which adds each state's overlay; only
    * STATE_PLAYING also shows a soft key.
    */
   public void paint(Graphics g) {
      g.setFont(GameUtils.defaultFont);
      switch(this.state) {
      case STATE_TITLE:
         this.titleScreen.paint(g);
         break;
      case STATE_INIT:
         break;
      case STATE_INTRO:
      case STATE_PASS:
      case STATE_DEAD:
      case STATE_RESULT:
      case STATE_OVER:
         this.drawPlaying(g);
         break;
      case STATE_PLAYING:
         this.drawPlaying(g);
         this.titleScreen.drawSoftKey(g, 1);
         break;
      case 4:
      case 6:
      }

      this.messageBox.paint(g);
      // Counts down once per paint, so the toast lasts 20 paints rather than a fixed time.
      if (this.soundToastTicks > 0) {
         --this.soundToastTicks;
      }

      String toast;
      int x;
      int y;
      int tw;
      int th;
      // the sound toast blinks while it counts down
      if (this.soundToastTicks > 0 && this.soundToastTicks % 3 > 0) {
         // Of the ticks 20 down to 1, those divisible by 3 (18, 15, and so on) hide the toast.
         toast = "Sound-ON";
         if (!soundOn) {
            toast = "Sound-OFF";
         }

         // The backing box extends 4 pixels beyond the text on each side and 2 pixels above it.
         x = (GameUtils.screenWidth - GameUtils.defaultFont.stringWidth(toast)) / 2 - 4;
         y = GameUtils.screenHeight / 2 - 2;
         tw = GameUtils.defaultFont.stringWidth(toast) + 8;
         th = GameUtils.defaultFont.getHeight() + 4;
         g.setColor(0);
         g.fillRect(x, y, tw, th);
         g.setColor(16711680);
         g.drawString(toast, (GameUtils.screenWidth - GameUtils.defaultFont.stringWidth(toast)) / 2, GameUtils.screenHeight / 2, 0);
      }
   
   }

   /**
    * Starts the ending text just past the right edge. Only stages 2, 4 and 5 set a hint and an
    * image; other stages leave both as they were. The image loads only when absent, and
    * handleAction clears it after the ending.
    */
   private void setupPassText() {
      this.textOffset = 0;
      this.textX = GameUtils.screenWidth;
      if (this.passImage == null) {
         switch(this.stage) {
            case 2:
               this.hintText = "Rubber retired into obscurity and lived a happy life after he defeated other Shit Warriors.";
               this.passImage = GameUtils.loadImage("/images/passShane.png");
               break;
            case 4:
               this.hintText = "Dragon becomes a legend after he obtained the hegemony of Shit world, and is worshipped by the public.";
               this.passImage = GameUtils.loadImage("/images/passDragon.png");
               break;
            case 5:
               this.hintText = "Smith dominated the world, retrieve the Shit Warriors, and became the highest Shit King.";
               this.passImage = GameUtils.loadImage("/images/passSmith.png");
               break;
            default:
               break;
         }
      }

   }

   private void loadFailImage() {
      this.textOffset = 0;
      if (this.failImage == null) {
         this.failImage = GameUtils.loadImage("/images/fail.png");
      }

   }

   /**
    * Called on every playing tick. 8 hits pass the round and add a bonus of timeLeft × 5: 120 left
    * gives 600 and the message "120 X 5 = 600". An extra life comes once the score is 2500 above
    * lastBonusScore, which is then set to the current score. So a jump from 0 to 2700 grants one
    * life, and the next needs 5200.
    */
   private void checkRoundScore() {
      boolean timeBonus = this.hitCount >= 8;

      if (timeBonus) {
         this.state = STATE_PASS;
         this.hitCount = 0;
         this.score += this.timeLeft * 5;
         this.message = new StringBuffer().append(this.timeLeft).append(" X 5 = ").append(this.timeLeft * 5).toString();
      }

      if (this.score - this.lastBonusScore >= 2500) {
         this.lastBonusScore = this.score;
         this.lives++;
         this.player.showOneUp();
      }

   }

   /**
    * Touch releases on the soft key areas act as the start and exit commands.
    */
   public void pointerReleased(int x, int y) {
      if (MainMenuScreen.isLeftSoftKeyHit(x, y)) {
         this.handleAction(GameUtils.cmdStart);
      } else if (MainMenuScreen.isRightSoftKeyHit(x, y)) {
         this.handleAction(GameUtils.cmdExit);
      }

   }

   public void KEYPRESSED(int keyCode) {
      // Folds negative key codes to positive so the same checks match both signs.
      keyCode = Math.abs(keyCode);
      // Presses within 150 ms of the last accepted one are dropped. All three branches pass the
      // code on unchanged.
      if (System.currentTimeMillis() - this.lastKeyTime >= 150L) {
         this.lastKeyTime = System.currentTimeMillis();
         if (GameUtils.isRightSoftKey(keyCode)) {
            this.handleAction(keyCode);
         } else if (GameUtils.isLeftSoftKey(keyCode)) {
            this.handleAction(keyCode);
         } else {
            this.handleAction(keyCode);
         }

      }
   }

   public void handleAction(int action) {
      // 35 is the MIDP pound key code; it toggles sound in any state unless the toast is still
      // showing. Turning sound on flips the flag before playing, and turning it off stops the
      // music before flipping, because both helpers act only while soundOn is true.
      if (this.soundToastTicks <= 0 && action == 35) {
         if (!soundOn) {
            soundOn = !soundOn;
            this.playStartMusic();
         } else {
            this.stopMusic();
            soundOn = !soundOn;
         }

         this.soundToastTicks = 20;
      }

      switch(this.state) {
      case STATE_TITLE:
         this.titleScreen.handleKeyAction(action);
         break;
      case STATE_INIT:
      case STATE_INTRO:
      case 4:
      case STATE_PASS:
      case 6:
      case STATE_DEAD:
      default:
         break;
      case STATE_PLAYING:
         // Code 7 opens the game menu. Every other code goes to the player, and any exception it
         // throws is printed and swallowed so the loop keeps running.
         switch(action) {
         case 7:
            this.onMenuCommand("游戏菜单");
            break;
         default:
            try {
               this.player.handleKey(action);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
         break;
      case STATE_RESULT:
         // Any key on the ending screen first offers high score entry. It then returns to the main
         // menu and drops the ending image so the next ending loads it again.
         if (this.getScoreRecord().isHighScore(this.score)) {
            this.getScoreRecord().showNameInput(GameMIDlet.getDisplay(), this, this.score);
         }

         this.onMenuCommand("主菜单");
         this.passImage = null;
      }

   }

   public void KEYRELEASED(int keyCode) {
      // Releases of the soft keys are ignored. Other keys reach the player only while
      // playing.
      boolean isMenuKey = GameUtils.isLeftSoftKey(keyCode) || GameUtils.isRightSoftKey(keyCode);
      if (!isMenuKey) {
         int action = GameUtils.mapKey(keyCode, this);
         if (this.state == STATE_PLAYING) {
            this.player.releaseKey(action);
         }

      }
   }

   /**
    * Dispatches menu choices by their command strings; unknown strings are ignored. The two menu
    * commands stop the music, return to STATE_TITLE and let the world and the title screen react.
    * New game goes through resetGame, and continue resumes STATE_PLAYING with the round as it was.
    * Exit sets exitRequested so gameLoop ends, while ranking goes to the title screen without
    * touching the world.
    */
   public void onMenuCommand(String cmd) {
      if (cmd.equals("主菜单")) {
         this.stopMusic();
         this.state = STATE_TITLE;
         if (this.world != null) {
            this.world.onEnter();
         }

         this.titleScreen.handleMenuCommand("主菜单");
      } else if (cmd.equals("游戏菜单")) {
         this.stopMusic();
         this.state = STATE_TITLE;
         if (this.world != null) {
            this.world.onEnter();
         }

         this.titleScreen.handleMenuCommand("游戏菜单");
      } else if (cmd.equals("新游戏")) {
         this.resetGame();
      } else if (cmd.equals("继续游戏")) {
         this.playStartMusic();
         this.state = STATE_PLAYING;
      } else if (cmd.equals("退出游戏")) {
         this.stopMusic();
         this.exitRequested = true;
      } else if (cmd.equals("排行榜")) {
         this.stopMusic();
         this.state = STATE_TITLE;
         this.titleScreen.handleMenuCommand("排行榜");
      }

   }

   public void hideNotify() {
      this.pauseGame();
   }

   public void showNotify() {
      this.resumeGame();
   }

   /**
    * Called when the canvas is hidden. While playing, it releases held keys so the player stops
    * walking and firing, and it opens the game menu. gameLoop then skips every state until
    * showNotify sets running again.
    */
   private void pauseGame() {
      if (this.state == STATE_PLAYING) {
         this.player.releaseKey(0);
         this.onMenuCommand("游戏菜单");
      }

      this.running = false;
   }

   private void resumeGame() {
      this.running = true;
   }

   /**
    * timeLeft drops once every 11 calls as timerTick counts from 0 to 10. At 0, every call costs a
    * life; loseLife leaves STATE_PLAYING, so only one is lost.
    */
   private void updateTimer() {
      if (this.timeLeft > 0) {
         if (this.timerTick < 10) {
            ++this.timerTick;
         } else {
            this.timerTick = 0;
            --this.timeLeft;
         }
      } else {
         this.loseLife();
      }

   }

   /**
    * Runs until exit is requested, doing one step of the current state per pass while the canvas
    * is shown and not paused.
    */
   public void gameLoop() {
      this.running = true;

      while(!this.exitRequested) {
         if (this.running && this.isShown()) {
            switch(this.state) {
            case STATE_TITLE:
               this.sleep(100);
               break;
            case STATE_INIT:
               this.messageBox.setMessageType(MessageBox.MSG_WAITING);
               // The waiting box stays up through the 500 ms wait; startRound clears it.
               this.sleep(500);
               this.startRound();
               break;
            case STATE_INTRO:
               this.sleep(1500);
               this.state = STATE_PLAYING;
               break;
            case STATE_PLAYING:
               // Sprites, camera and world advance first, then the clock and the round checks, and
               // then the frame is drawn into the offscreen buffer.
               this.enemies.update();
               this.player.tickTimers();
               this.shots.update();
               this.bonusPool.update();
               this.fallingItems.update();
               this.world.centerCamera(this.player, false);
               this.world.reset();
               this.updateTimer();
               this.checkRoundScore();
               if (this.bufferGraphics != null && this.background != null) {
                  this.bufferGraphics.setFont(GameUtils.defaultFont);
                  this.world.drawMap(this.bufferGraphics);
                  this.fallingItems.draw(this.bufferGraphics);
                  this.enemies.draw(this.bufferGraphics);
                  this.player.paintSelf(this.bufferGraphics);
                  this.shots.paint(this.bufferGraphics);
                  this.bonusPool.draw(this.bufferGraphics);
                  this.world.drawSpecialTiles(this.bufferGraphics);
                  // center the map when it is smaller than the screen
                  if (GameUtils.screenHeight > TileMap.mapPixelHeight || GameUtils.screenWidth > TileMap.mapPixelWidth) {
                     // A 320-pixel screen with a 288-pixel map gives an offset of 16; a map larger
                     // than the screen gives a negative value, which is clamped to 0.
                     int mapOffsetY = (GameUtils.screenHeight - TileMap.mapPixelHeight) / 2;
                     if (mapOffsetY < 0) {
                        mapOffsetY = 0;
                     }

                     int mapOffsetX = (GameUtils.screenWidth - TileMap.mapPixelWidth) / 2;
                     if (mapOffsetX < 0) {
                        mapOffsetX = 0;
                     }

                     // Subtracting the current translation sets it to exactly (-mapOffsetX,
                     // -mapOffsetY) instead of adding to it every frame; the HUD and the following
                     // frames are drawn with it.
                     this.bufferGraphics.translate(-mapOffsetX - this.bufferGraphics.getTranslateX(), -mapOffsetY - this.bufferGraphics.getTranslateY());
                  }

                  this.world.drawHud(this.bufferGraphics);
               }

               this.sleep(100);
               break;
            case 4:
            case 6:
            default:
               break;
            case STATE_PASS:
               // Restarts the reveal; the ten 100 ms sleeps below repaint it ten times as it
               // widens.
               this.textOffset = 0;
               if (this.passAnimation == null) {
                  this.passAnimation = GameUtils.loadImage("/images/pass.png");
               }

               this.shots.clear();

               for(int i = 0; i < 10; ++i) {
                  this.sleep(100);
               }

               // Round 8 is the last. Passing it shows the ending; any other round moves to the
               // next one through STATE_INIT.
               if (this.round >= 8) {
                  this.state = STATE_RESULT;
                  this.setupPassText();
                  this.shots.clear();
               } else {
                  ++this.round;
                  this.state = STATE_INIT;
               }

               this.passAnimation = null;
               this.messageBox.clear();
               break;
            case STATE_DEAD:
               this.shots.clear();
               // An inactive player is ignored by falling items during the pause.
               this.player.active = false;
               this.sleep(1000);
               if (this.lives > 0) {
                  // With timeLeft at 0, updateTimer would take another life on the first tick, so
                  // the clock is raised to at least 60.
                  if (this.timeLeft < 60) {
                     this.timeLeft = 60;
                  }

                  this.player.onReset();
                  this.state = STATE_PLAYING;
               } else {
                  this.state = STATE_OVER;
               }
               break;
            case STATE_RESULT:
               this.sleep(100);
               // The hint moves left 2 pixels per 100 ms until its right end passes x 0, then
               // restarts from the right edge.
               if (this.hintText != null) {
                  if (this.textX + GameUtils.defaultFont.stringWidth(this.hintText) > 0) {
                     this.textX -= 2;
                  } else {
                     this.textX = GameUtils.screenWidth;
                  }
               }
               break;
            case STATE_OVER:
               // Loads the fail image, adds the death image a second later, waits another second,
               // then offers score entry and returns to the main menu. Both images are dropped
               // afterwards.
               this.loadFailImage();
               this.shots.clear();
               this.sleep(1000);
               if (this.deathImage == null) {
                  this.deathImage = GameUtils.loadImage("/images/death.png");
               }

               this.sleep(1000);
               if (this.getScoreRecord().isHighScore(this.score)) {
                  this.getScoreRecord().showNameInput(GameMIDlet.getDisplay(), this, this.score);
               }

               this.onMenuCommand("主菜单");
               this.deathImage = null;
               this.failImage = null;
            }
         }
      }

   }

   /**
    * Only switches to STATE_DEAD and takes a life; gameLoop then chooses between a reset and game
    * over from the lives left.
    */
   public void loseLife() {
      this.state = STATE_DEAD;
      --this.lives;
   }

   /**
    * Repaints before waiting so every timed step of gameLoop is shown.
    */
   public void sleep(int ms) {
      this.repaint();
      GameUtils.waitOn(ms, this);
   }
}
