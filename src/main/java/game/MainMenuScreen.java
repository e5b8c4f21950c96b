/*
 * Keeps one state machine in state, with selectedIndex as its cursor. Each paint call first
 * reloads any released images, then draws the current state and steps the startup timers: logo,
 * then splash, then main menu. handleKeyAction moves the cursor and switches state from key codes.
 * handleMenuCommand handles named commands, changing state itself for menu and ranking requests
 * and passing new game, continue and exit to the host's onMenuCommand. commandAction maps LCDUI
 * commands to the host's start or exit action by command type alone. previousState lets the help,
 * ranking and about pages return to whichever menu opened them.
 */
package game;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drives the startup sequence, the main and in-game menus, the help, about and ranking pages and
 * character selection. paint advances the timed states once per call, so their lengths are counted
 * in frames.
 */
public class MainMenuScreen implements CommandListener {

        /**
         * Drawn in white at the bottom left by drawSoftKey when the host is not playing, and in
         * black in the two-key layout.
         */
        private String selectText = "Select";
        private String backText = "Back";
        private String pressAnyKeyText = "press any key";
        /**
         * States are only compared through switch and ==, never used as indices, so the values
         * just need to be distinct from each other.
         */
        private static final byte STATE_SPLASH_SCREEN = 11;
        private static final byte STATE_SPLASH_FADE = 12;
        private static final byte STATE_SOUND_SET = 13;
        private static final byte STATE_FADE_TO_MENU = 14;
        private static final byte STATE_MAIN_MENU = 2;
        private static final byte STATE_HELP = 4;
        private static final byte STATE_GAME_MENU = 5;
        private static final byte STATE_RANKING = 6;
        private static final byte STATE_ABOUT = 7;
        private static final byte STATE_SELECT_CHARACTER = 10;
        /**
         * Starting in the splash state makes the first paints show the logo and run the startup
         * timers before any menu appears.
         */
        private int state = STATE_SPLASH_SCREEN;
        /**
         * Handed to textMenu when the help row is chosen; the pager shows these lines and handles
         * keys for the help page.
         */
        private String[] helpLines = {
                                          "T《Story》", "There are warriors who",
                                          "have existed in the shadow", "for thousands of years,",
                                          "they came from different ", "species, but possessed the",
                                          "same dreadful powers the", "destructive excrete power,",
                                          "and we called them the--",
                                          "“Shit Warriors.”", "It is said that the extinction ",
                                          "of the dinosaurs was result ", "from the Shit Warriors of ",
                                          "Dinosaurs attacked each other.", "Therefore not until the ",
                                          "critical moment, the Shit,",
                                          "Warriors always use the ", "grown-up diapers to seal their",
                                          "terrifying destruct power.", "However, the time has come,",
                                          "with the Shit alliance leader", "of the last generation has",
                                          "died from the constipation", "the existing Shit Warriors",
                                          "now has undo their diapers,", "prepare for the unprecedented",
                                          "dirty war in order to united", "the Shit world.",

                                          "T《Rules》","The player must defeat a ","certain amount of enemies",
                                          "in a limited time than to", "the next level,the faster",
                                          "the mission complete,the", "higher score would be",
                                          "obtained, but if failed to","complete the mission in the",
                                          "limited time, the player", "will be determined to die,",
                                          "the time will be re-calculated", "after the loss of life.",

                                          "T《Controls》","T key 2,4,6,8:","T Move the characters", "T key 5:", "T Fire", "T Function key left:", "T Open main menu", "T key#:Sounds On/Off"                                  };
        /**
         * Shared cursor. In the menu states it is the row, 0 to 4. In character selection it is
         * the character, 0 to 2. Each switch between those states resets it to 0, so a row index
         * never carries over as a character index.
         */
        private int selectedIndex;

        private Image mainMenuImage;
        private Image menuFrameImage;
        private Image splashImage;
        private Image flagImage;
        private Image continueImage;
        private Image cmdBackImage;
        private Image menuBackImage;
        private GameScreen gameHost;
        private TextPager textMenu;
        private int previousState;
        private Image selectImage;
        /**
         * Counts the menu's four-frame reveal from 0 to 4. Menu keys are ignored until it reaches
         * 4, and the main-menu and game-menu commands set it back to 0 to replay the reveal.
         */
        private int frameStep;
        /**
         * firstRowY and rowHeight must stay declared above menuPositions, because its initializer
         * reads them by simple name and Java rejects that forward reference.
         */
        private int firstRowY = 13;
        private int rowHeight = 16;
        /**
         * One {x, y} pair per menu row. Each y is 13 + 16 * row, which gives 13, 29, 45, 61 and
         * 77. The same y places the selection flag band.
         */
        private int[][] menuPositions = {
                                        {38, firstRowY},
                                        {36, firstRowY + rowHeight},
                                        {31, firstRowY + rowHeight * 2},
                                        {27, firstRowY + rowHeight * 3},
                                        {20, firstRowY + rowHeight * 4}
        };
        private Image logoImage;
        /**
         * A byte frame counter for the startup states. Every transition sets it back to 0, so each
         * state counts from zero, and it never goes past 15 before a reset.
         */
        private byte timer;
        private boolean pendingFlag;
  /**
   * commandAction tells these four apart only by type, so ok, menu and fight, all SCREEN, lead to
   * the same start action, and back leads to exit.
   */
  private Command okCommand= new Command("确定", Command.SCREEN, 0);
  private Command backCommand= new Command("返回", Command.BACK, 0);
  private Command menuCommand = new Command("菜单", Command.SCREEN, 0);
  private Command fightCommand = new Command("挑战", Command.SCREEN, 0);

    /**
     * Loads the seven menu images by retrying until each is present. The logo is loaded once with
     * no retry, which is why every startup state checks it for null before drawing.
     */
    public MainMenuScreen(GameScreen gameHost) {
                pendingFlag = false;
                timer = 0;
                frameStep = 0;
                // Back from help, ranking or about returns to previousState. It therefore needs a
                // valid state even before any menu item is chosen.
                previousState = state;

                this.gameHost = gameHost;
                textMenu = new TextPager();
                loadImages();
                logoImage = GameUtils.instance.loadImage("/images/logo.png");
        }

        /**
         * Calls loadImage again and again until it returns non-null, so the caller blocks until
         * all seven images exist. When they are already set, each loop is a single null check and
         * no loading happens. That is why paint can call this every frame.
         */
        private void loadImages() {
                while (splashImage == null) {
                        splashImage = GameUtils.instance.loadImage("/images/splash.png");
                }
                while (mainMenuImage == null) {
                        mainMenuImage = GameUtils.instance.loadImage("/images/main.png");
                }
                while (menuFrameImage == null) {
                        menuFrameImage = GameUtils.instance.loadImage("/images/menuFrame.png");
                }
                while (flagImage == null) {
                        flagImage = GameUtils.instance.loadImage("/images/flag.png");
                }
                while (continueImage == null) {
                        continueImage = GameUtils.instance.loadImage("/images/continue.png");
                }
                while (cmdBackImage == null) {
                        cmdBackImage = GameUtils.instance.loadImage("/images/cmdBack.png");
                }
                while (menuBackImage == null) {
                        menuBackImage = GameUtils.instance.loadImage("/images/menuBack.png");
                }
        }

        /**
         * Drops the large menu images before play starts. The next paint of this screen brings
         * back the first four through loadImages. selectImage is rebuilt lazily, only in character
         * selection.
         */
        private void releaseImages() {
                mainMenuImage = null;
                menuFrameImage = null;
                flagImage = null;
                menuBackImage = null;
                selectImage = null;
        }

        /**
         * Draws the splash background, then reveals the menu frame from the top down over four
         * calls. During the reveal the clip height is frameStep * height / 4; for a 100-pixel
         * frame that is 0, 25, 50, then 75. On the call that takes frameStep from 3 to 4, the flag
         * and rows are already drawn in full. The frame is shown whole from the next call on.
         */
        private void drawMainMenu(Graphics g) {
                g.drawImage(splashImage, 0, 0, 0);
                if (frameStep < 4) {
                        g.setClip(0, 0, menuFrameImage.getWidth(), frameStep * menuFrameImage.getHeight() / 4);
                        frameStep++;
                }
                g.drawImage(menuFrameImage, 0, 0, 0);
                if (frameStep >= 4) {
                        // The clip keeps only a 14-pixel band of the flag image, starting 2 pixels
                        // above the selected row. For row 2 that is y 43 to 56, so the flag
                        // appears to sit beside that row.
                        g.setClip(0, menuPositions[selectedIndex][1] - 2, flagImage.getWidth(), 14);
                        g.drawImage(flagImage, 0, 0, 0);
                        // Resets the clip before drawing the rows, because the flag clip would
                        // otherwise hide them.
                        g.setClip(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);

                        for (int i = 0; i < 5; i++) {
                                        // In the in-game menu, row 0 draws the continue image in
                                        // place of strip slice 0, since that row resumes play
                                        // there.
                                        if (i == 0) {
                                                        if (state == STATE_GAME_MENU) {
                                                                        g.drawImage(continueImage, menuPositions[i][0], menuPositions[i][1], 0);
                                                        } else {
                                                                        // Row i takes the 10-pixel-high band at offset i *
                                                                        // 10 of the main-menu strip and draws it at that
                                                                        // row's position.
                                                                        GameUtils.instance.drawClippedImage(g, mainMenuImage, menuPositions[i][0], menuPositions[i][1], 0, i * 10, mainMenuImage.getWidth(), 10);
                                                        }
                                        } else {
                                                        GameUtils.instance.drawClippedImage(g, mainMenuImage, menuPositions[i][0], menuPositions[i][1], 0, i * 10, mainMenuImage.getWidth(), 10);
                                        }
                        }
                }
                // Leaves the full-screen clip in place so later drawing in the same frame is not
                // cut off by the reveal clip.
                g.setClip(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);
        }


        /**
         * Calls loadImages first, which restores any images released for play before the switch
         * draws them. Only the startup cases change state in here. All other state changes come
         * from key and command handling.
         */
        public void paint(Graphics g) {
                loadImages();

                switch (state) {
                case STATE_HELP:
                case STATE_ABOUT:
                        g.setColor(0);
                        g.fillRect(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);
                        g.drawImage(menuBackImage, 0, 0, 0);
                        textMenu.paint(g);
                        drawSoftKey(g, 1);
                        break;
                // Shows the prompt centred, with "yes" at the bottom left and "no" at the bottom
                // right. handleKeyAction maps these to key codes 6 and 7.
                case STATE_SOUND_SET:
                        g.setColor(0);
                        g.fillRect(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);
                        g.setColor(255,0,0);
                        String soundSetText = "soundSet";
                        Font soundSetFont = g.getFont();
                        g.drawString(soundSetText, (GameUtils.instance.screenWidth - soundSetFont.stringWidth(soundSetText)) / 2, GameUtils.instance.screenHeight / 2, 0);
                        g.drawString("yes", 1 , GameUtils.instance.screenHeight - soundSetFont.getHeight(),0);
                        String noText = "no";
                        g.drawString(noText, GameUtils.instance.screenWidth - soundSetFont.stringWidth(noText) - 1 , GameUtils.instance.screenHeight - soundSetFont.getHeight(),0);
                        break;
                case STATE_MAIN_MENU:
                case STATE_GAME_MENU:
                        drawMainMenu(g);
                        break;
                case STATE_SELECT_CHARACTER:
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);
                        // The portrait is loaded only when selectImage is null. Left and right
                        // keys clear it, so the next paint loads the picture for the new
                        // selectedIndex.
                        if (selectImage == null) {
                                        switch (selectedIndex) {
                                        case 0:
                                                        selectImage = GameUtils.instance.loadImage("/images/selectSmith.png");
                                                        break;
                                        case 1:
                                                        selectImage = GameUtils.instance.loadImage("/images/selectShane.png");
                                                        break;
                                        case 2:
                                                        selectImage = GameUtils.instance.loadImage("/images/selectLong.png");
                                                        break;
                                        default:
                                                        break;
                                        }
                        }
                        // Anchor 3 combines HCENTER and VCENTER, so the portrait is centred on the
                        // screen's midpoint.
                        g.drawImage(selectImage, GameUtils.instance.screenWidth / 2, GameUtils.instance.screenHeight / 2, 3);
                        drawSoftKey(g, 1);
                        drawSoftKey(g, 0);
                        break;
                case STATE_RANKING:
                        g.setColor(0);
                        g.fillRect(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);
                        g.drawImage(menuBackImage, 0, 0, 0);
                        // The ranking table is drawn by the host's score record over the menu
                        // background.
                        gameHost.getScoreRecord().paint(g);

                        drawSoftKey(g, 1);
                        break;
                // Shows splash.png, which the splash state loaded into logoImage, on white for 10
                // frames. It then drops it, enters the main menu and starts the menu music.
                case STATE_FADE_TO_MENU:
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);
                        if (logoImage != null) {
                                        g.drawImage(logoImage, GameUtils.instance.screenWidth / 2, GameUtils.instance.screenHeight / 2, 3);
                        }
                        timer++;
                        if (timer >= 10) {
                                        logoImage = null;
                                        state = STATE_MAIN_MENU;
                                        gameHost.playMenuMusic();
                                        timer = 0;
                        }
                        break;
                case STATE_SPLASH_SCREEN:
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);
                        if (logoImage != null) {
                                        g.drawImage(logoImage, GameUtils.instance.screenWidth / 2, GameUtils.instance.screenHeight / 2, 3);
                        }
                        // The logo stays up for 15 frames. The reference is cleared before
                        // splash.png is loaded into the same field, so the logo can be reclaimed
                        // before the next bitmap is allocated.
                        timer++;
                        if (timer >= 15) {
                                        logoImage = null;
                                        logoImage = GameUtils.instance.loadImage("/images/splash.png");
                                        state = STATE_FADE_TO_MENU;
                                        timer = 0;
                        }
                        break;
                case STATE_SPLASH_FADE:
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, GameUtils.instance.screenWidth, GameUtils.instance.screenHeight);
                        if (logoImage != null) {
                                        g.drawImage(logoImage, GameUtils.instance.screenWidth / 2, GameUtils.instance.screenHeight / 2, 3);
                        }
                        timer++;
                        if (timer >= 15) {
                                        logoImage = null;
                                        state = STATE_FADE_TO_MENU;
                                        timer = 0;
                        }
                        break;
                }
        }

        // action codes: 1/50 up, 2/56 down, 3/52 left, 4/54 right, 5/6/53 select, 7 back
        public void handleKeyAction(int action) {
                // Key codes arrive as the numbered actions listed above. Each state reads only the
                // codes it uses and ignores the rest.
                switch (state) {

                case STATE_HELP:
                case STATE_ABOUT:
                        if (action == 7) {
                                        // Returns to the menu that opened the page, main or
                                        // in-game, with selectedIndex unchanged, so the flag is
                                        // still on the row that was chosen.
                                        state = previousState;
                        } else {
                                        textMenu.handleKey(action);
                        }
                        break;
                case STATE_RANKING:
                        if (action == 7) {
                                        state = previousState;
                        }
                        break;
                case STATE_SOUND_SET:
                        // Code 7 turns sound off and code 6 turns it on. Both then run the
                        // splash-to-menu step, so a choice has to be made before the menu appears.
                        if(action == 7) {
                                    GameScreen.soundOn = false;
                                    state = STATE_FADE_TO_MENU;
                            }
                            else if(action == 6){
                                    GameScreen.soundOn = true;
                                    state = STATE_FADE_TO_MENU;
                            }
                        break;

                case STATE_MAIN_MENU:
                case STATE_GAME_MENU:
                        // Keys pressed during the frame reveal are dropped, so the cursor cannot
                        // move before the rows are drawn.
                        if (frameStep < 4) {
                        } else {
                                        switch (action) {
                                        case 1:
                                        case 50:
                                                        // Adding 4 before the modulo moves up with
                                                        // wrap-around and avoids a negative index. For
                                                        // example, from 0 it gives 4, and from 3 it gives 2.
                                                        selectedIndex = (selectedIndex + 4) % 5;
                                                        break;
                                        case 2:
                                        case 56:
                                                        // Moves down with wrap-around, so from row 4 it goes
                                                        // back to 0.
                                                        selectedIndex = (selectedIndex + 1) % 5;
                                                        break;
                                        case 5:
                                        case 6:
                                        case 53:
                                                        switch (selectedIndex) {
                                                        case 0:
                                                                        if (state == STATE_GAME_MENU) {
                                                                                        handleMenuCommand("继续游戏");
                                                                        } else {
                                                                                        // From the main menu, row 0 leads to character
                                                                                        // selection. selectedIndex is set to 0 because it
                                                                                        // now counts characters, not rows.
                                                                                        state = STATE_SELECT_CHARACTER;
                                                                                        selectedIndex = 0;
                                                                        }
                                                                        break;
                                                        case 1:
                                                                        // Records the opening menu before each page, so back
                                                                        // on help, ranking or about returns to the main menu
                                                                        // or the in-game menu as it was.
                                                                        previousState = state;
                                                                        state = STATE_HELP;
                                                                        textMenu.setLines(helpLines);
                                                                        break;
                                                        case 2:
                                                                        previousState = state;
                                                                        state = STATE_RANKING;
                                                                        break;
                                                        case 3:
                                                                        previousState = state;
                                                                        state = STATE_ABOUT;
                                                                        textMenu.setLines(GameUtils.instance.aboutLines);
                                                                        break;
                                                        case 4:
                                                                        handleMenuCommand("退出游戏");
                                                                        break;
                                                        }
                                                        break;

                                        }
                        }
                        break;
                case STATE_SELECT_CHARACTER:
                        switch (action) {
                        case 5:
                        case 6:
                        case 53:
                                        switch (selectedIndex) {
                                        case 0:
                                                        // Each character sets a different value in the
                                                        // host's stage field before the new game starts: 5,
                                                        // 2 or 4 for characters 0, 1 and 2.
                                                        gameHost.stage = 5;
                                                        break;
                                        case 1:
                                                        gameHost.stage = 2;
                                                        break;
                                        case 2:
                                                        gameHost.stage = 4;
                                        default:
                                                        break;
                                        }
                                        // Every select key in this state starts a new game, after
                                        // the character's stage value has been set.
                                        handleMenuCommand("新游戏");
                                        break;
                        case 3:
                        case 52:
                                        selectImage = null;
                                        // Adding 2 before the modulo 3 moves left with
                                        // wrap-around. For example, from 0 it gives 2, and from 1
                                        // it gives 0.
                                        selectedIndex = (selectedIndex + 2) % 3;
                                        break;
                        case 4:
                        case 54:
                                        selectImage = null;
                                        selectedIndex = (selectedIndex + 1) % 3;
                                        break;
                        case 7:
                                        // Back returns to the main menu without setting frameStep
                                        // to 0, so the reveal does not replay. Clearing
                                        // selectImage makes the next visit load the portrait
                                        // again.
                                        selectedIndex = 0;
                                        state = STATE_MAIN_MENU;
                                        selectImage = null;
                        default:
                                        break;
                        }

                }
        }

        /**
         * Picks a branch by the exact command string, so any string not matched below does
         * nothing. Only new game and continue release the menu images before control passes to the
         * host. Exit passes straight to the host with the images kept.
         */
        public void handleMenuCommand(String command) {
                if (command.equals("新游戏")) {
                        releaseImages();
                        gameHost.onMenuCommand("新游戏");
                } else if (command.equals("继续游戏")) {
                        releaseImages();
                        gameHost.onMenuCommand("继续游戏");
                } else if (command.equals("主菜单")) {
                        // Setting frameStep to 0 replays the four-frame reveal on the next paints.
                        // Moving the flag to row 0 and playing the menu music happen here as well.
                        frameStep = 0;
                        selectedIndex = 0;
                        previousState = state;
                        state = STATE_MAIN_MENU;
                        gameHost.playMenuMusic();
                } else if (command.equals("游戏菜单")) {
                        // Works like the main-menu branch but enters the in-game menu, where row 0
                        // draws the continue image and resumes play.
                        selectedIndex = 0;
                        frameStep = 0;
                        previousState = state;
                        state = STATE_GAME_MENU;
                        gameHost.playMenuMusic();
                } else if (command.equals("退出游戏")) {
                        gameHost.onMenuCommand("退出游戏");
                } else if (command.equals("排行榜")) {
                        // Recording the current state lets back on the ranking page return to
                        // whichever screen asked for it.
                        previousState = state;
                        state = STATE_RANKING;
                }
        }

        // key: 0 left soft key, 1 right soft key, 2 both
        public void drawSoftKey(Graphics g, int key) {
                // Both text layouts use the default font's height to sit the labels on the bottom
                // edge of the screen.
                int height = GameUtils.instance.defaultFont.getHeight();
                int menuWidth = GameUtils.instance.defaultFont.stringWidth("菜单");
                // Black is the default colour; only the left-key text in case 0 switches to white.
                g.setColor(0);
                switch (key) {
                case 0:
                        // While the host is playing, the left key shows the command-back image at
                        // the bottom left. In any other host state it shows the select text.
                        if (gameHost.state == GameScreen.STATE_PLAYING) {
                                        g.drawImage(cmdBackImage, 0, GameUtils.instance.screenHeight - cmdBackImage.getHeight(), 0);
                        } else {
                                        g.setColor(0xffffff);
                                        g.drawString(selectText, 1, GameUtils.instance.screenHeight - height, 0);
                        }
                        break;
                case 1:
                        g.drawImage(cmdBackImage, GameUtils.instance.screenWidth - cmdBackImage.getWidth(), GameUtils.instance.screenHeight - cmdBackImage.getHeight(), 0);
                        break;
                case 2:
                        g.drawString(selectText, 1, GameUtils.instance.screenHeight - height, 0);
                        // The right-hand text is offset by the width of the 菜单 label plus 1 pixel
                        // from the right edge.
                        g.drawString(backText, GameUtils.instance.screenWidth - menuWidth - 1, GameUtils.instance.screenHeight - height, 0);
                        break;
                }
        }

        /**
         * The left-key hit area is as wide as the 主菜单 label plus 2 and as tall as the font height
         * plus 6, and it sits on the bottom edge. With a 12-pixel font and a 208-pixel screen,
         * softkeyH is 16, so the area starts at y 190 and is 18 pixels high.
         */
        public static boolean isLeftSoftKeyHit(int x, int y) {
                int menuWidth = GameUtils.instance.defaultFont.stringWidth("主菜单");
                int softkeyH = GameUtils.instance.defaultFont.getHeight() + 4;

                return GameUtils.instance.inRect(x, y, 0, GameUtils.instance.screenHeight - softkeyH - 2, menuWidth + 2, softkeyH + 2);
        }

        /**
         * Uses the same size as the left-key area, but sets x to the screen width minus the label
         * width minus 2, so the area lies against the right edge.
         */
        public static boolean isRightSoftKeyHit(int x, int y) {
                int menuWidth = GameUtils.instance.defaultFont.stringWidth("主菜单");
                int softkeyH = GameUtils.instance.defaultFont.getHeight() + 4;

                return GameUtils.instance.inRect(x, y, GameUtils.instance.screenWidth - menuWidth - 2, GameUtils.instance.screenHeight - softkeyH - 2, menuWidth + 2, softkeyH + 2);
        }
    /**
     * commandAction records both the host state and this screen's state here before it acts on a
     * command.
     */
    private byte savedHostState;
    private int savedState;
    /**
     * Any SCREEN command removes all four commands from the host and sends the start action. BACK
     * removes them too and sends the exit action. Commands of any other type are ignored.
     */
    public void commandAction(Command c,Displayable d) {
        savedHostState = gameHost.state;
        savedState = state;
        if (c.getCommandType() == Command.SCREEN) {
      gameHost.removeCommand(okCommand);
      gameHost.removeCommand(backCommand);
      gameHost.removeCommand(menuCommand);
      gameHost.removeCommand(fightCommand);
      gameHost.handleAction(GameUtils.instance.cmdStart);
    } else if (c.getCommandType() == Command.BACK) {
      gameHost.removeCommand(okCommand);
      gameHost.removeCommand(backCommand);
      gameHost.removeCommand(menuCommand);
      gameHost.removeCommand(fightCommand);
      gameHost.handleAction(GameUtils.instance.cmdExit);
    }
    }
}
