/*
 * Static helpers for a MIDP game: loading images and byte maps from application resources, mapping
 * keys, wrapping and drawing text, drawing clipped images, random numbers and small array checks.
 * The text drawers share one layout rule through isMarked and maxWidth. Lines with the marker are
 * centred one by one. All other lines share one left edge that centres the widest of them. Layout
 * reads the mutable screenWidth, screenHeight and defaultFont fields at call time, so a change to
 * them takes effect on the next draw.
 */
package game;

import com.hellomoto.fullscreen.FullCn;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class GameUtils {
    public static GameUtils instance = new GameUtils();
    public static final char NEWLINE = '\n';
    public static int screenWidth = 240;
    public static int screenHeight = 320;
    public static final int[] leftSoftKeys = new int[]{
            -6, -21, -181, 105, 57345
    };
    public static final int[] rightSoftKeys = new int[]{
            -7, -22, -181, 106, 57346
    };
    public static final int cmdStart = 1000;
    public static final int cmdExit = 1001;
    public static Font defaultFont = Font.getDefaultFont();
    public static final int modeNone = 0;
    public static final int colorBlack = 0;
    private static Random r = new Random();


    public static Image loadImage(String strImagePath) {
        Image image = null;

        // The cut is by position, so "/images/hero.png" becomes "/hero.png".
        if (strImagePath.indexOf("/images") != -1) {
            strImagePath = strImagePath.substring(7);
        }
        try {
            image = Image.createImage(strImagePath);
        } catch (Exception e) {
            System.out.println(""+"path"+strImagePath);
            e.printStackTrace();
        }

        return image;
    }


    public static boolean containsInt(int needle, int[] array) {
        if (array == null) {
            log("----isValueInArray() array = null");
            return false;
        }
        int length = array.length;
        for (int i = 0; i < length; i++) {
            if (array[i] == needle) {
                return true;
            }

        }
        return false;
    }

    public static boolean isLeftSoftKey(int keyCode){
        return keyCode == softKeyLeft;
    }

    public static boolean isRightSoftKey(int keyCode){
        return keyCode == softKeyRight;
    }

    public static int mapKey(int keyCode, FullCn fullCanvas) {
        int result = -1;
        // Digit codes key0 to key9 and code 35 pass through unchanged, and every other code
        // becomes the canvas game action.
        if (keyCode >= key0 && keyCode <= key9 || keyCode == 35){ //0-9
            result = keyCode;
        }else{
            result = fullCanvas.getGameAction(keyCode);
        }
        return result;
    }

    public static void drawTextPage(Graphics g, String[] content, int firstLine,
                                    int linesPerPage, int startHeight, int rgbColor) {
        int stringX = (GameUtils.screenWidth -
                GameUtils.maxWidth(content, GameUtils.defaultFont)) / 2;
        // The area from startHeight down to 15 pixels above the bottom is split evenly over
        // linesPerPage rows, which must be positive. On a 320-pixel screen with startHeight 182
        // and 7 lines, the row step is (320 - 15 - 182) / 7 = 17.
        int baseSpace = (GameUtils.screenHeight - 15 - startHeight) / linesPerPage;
        g.setColor(rgbColor);
        // i walks the page's source lines and j the screen row, and a short last page just draws
        // fewer rows.
        for (int i = firstLine, j = 0; i < linesPerPage + firstLine &&
                i < content.length; i++, j++) {
            if (isMarked(content[i])) {

                // The one-character marker is dropped before measuring, so centring uses the
                // visible text.
                String tmp = content[i].substring(1, content[i].length());
                int x = (GameUtils.screenWidth - GameUtils.defaultFont.stringWidth(tmp)) / 2;
                g.drawString(tmp, x, startHeight + j * baseSpace, 0);
            } else {
                g.drawString(content[i], stringX,
                        startHeight + j * baseSpace, 0);
            }
        }
    }

    public static void drawTextLines(Graphics g, String[] content, int firstLine,
                                     int linesPerPage, int startHeight) {
        int stringX = (GameUtils.screenWidth -
                GameUtils.maxWidth(content, GameUtils.defaultFont)) / 2;
        // Unlike drawTextPage, rows are one font height apart and always drawn in black.
        int baseSpace = GameUtils.defaultFont.getHeight();
        g.setColor(GameUtils.colorBlack);
        for (int i = firstLine, j = 0; i < linesPerPage + firstLine &&
                i < content.length; i++, j++) {
            if (isMarked(content[i])) {

                String tmp = content[i].substring(1, content[i].length());
                int x = (GameUtils.screenWidth - GameUtils.defaultFont.stringWidth(tmp)) / 2;
                g.drawString(tmp, x, startHeight + j * baseSpace, 0);
            } else {
                g.drawString(content[i], stringX,
                        startHeight + j * baseSpace, 0);
            }
        }
    }

    /**
     * A line that starts with the marker "T" is drawn centred without it. Ordinary lines can start
     * with a word in "Th" (The, There), which never follows the marker.
     */
    public static boolean isMarked(String line) {
        return line.startsWith("T") && !line.startsWith("Th");
    }

    public static int maxWidth(String[] strs, Font f) {
        int max = 0;
        for (int i = 0; i < strs.length; i++) {
            // Marked lines are skipped because they are centred separately, and an empty or
            // all-marked array gives 0.
            if (isMarked(strs[i])) {
                continue;
            }
            if (max < f.stringWidth(strs[i])) {
                max = f.stringWidth(strs[i]);
            }
        }
        return max;
    }

    public static void drawClippedImage(Graphics g, Image img,
                                        int x, int y, int anchorX, int anchorY, int width, int height) {
        int clipLeftX = g.getClipX();
        int clipLeftY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // Only the width by height box at (x, y) is painted, and the image is shifted so its point
        // (anchorX, anchorY) lands on (x, y). For anchorX 32 and width 32, image columns 32 to 63
        // show.
        g.setClip(x, y, width, height);
        g.drawImage(img, x - anchorX, y - anchorY, 0);
        g.setClip(clipLeftX, clipLeftY, clipWidth, clipHeight);
    }

    public static void drawImageRegion(Graphics g, Image img,
                                       int x, int y, int srcX, int srcY, int width, int height) {

        int clipLeftX = g.getClipX();
        int clipLeftY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.setClip(x, y, width, height);
        // The source region is drawn mirrored left to right into the clip box, and the saved clip
        // is then restored.
        g.drawRegion(img, srcX, srcY, width, height, Sprite.TRANS_MIRROR, x, y, Graphics.LEFT | Graphics.TOP);
        g.setClip(clipLeftX, clipLeftY, clipWidth, clipHeight);
    }

    public static void waitOn(long timeout, Object obj) {
        // wait needs the object's monitor, which the synchronized block provides. The call returns
        // on notify or after timeout milliseconds, and an interrupt is printed and swallowed.
        synchronized (obj) {
            try {
                obj.wait(timeout);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void drawLines(Graphics g, String[] strs, int start) {
        int baseSpace = GameUtils.defaultFont.getHeight();
        g.setColor(GameUtils.colorBlack);
        int x = (GameUtils.screenWidth -
                GameUtils.maxWidth(strs, GameUtils.defaultFont)) / 2;

        // Every line is drawn at the one x, with any marker included.
        for (int i = 0, j = 0; i < strs.length; i++, j++) {
            g.drawString(strs[i], x, start + j * baseSpace, 0);
        }
    }

    public static int randomInt(int startPara, int endPara) {
        int rst = 0;
        // For n = end - start + 1, the absolute remainder lies in 0 to n-1 and is shifted by
        // start. For example, randomInt(3, 5) gives 3, 4 or 5. end must be at least start.
        rst = Math.abs(r.nextInt() % (endPara - startPara + 1)) + startPara;
        return rst;
    }

    public static byte[][] copyBytes(byte[][] src) {
        // Row lengths come from src[0], so src needs at least one row, and each row must be at
        // least that long.
        byte[][] dest = new byte[src.length][src[0].length];
        for (int i = 0; i < src.length; i++) {
            System.arraycopy(src[i], 0, dest[i], 0, src[0].length);
        }
        return dest;
    }

    public static void log(Object p) {
        System.out.println(p);
    }

    public static String[] wrapText(String text, Font font, int width, char newLine) {
        if (text == null || text.length() == 0) {
            // Null or empty text still yields one element.
            return new String[]{""};
        }
        Vector dest = new Vector();
        int len = 0;
        int start = 0;
        int charNum = 0;
        for (int i = 0; i < text.length(); i++) {
            // len is the current line's pixel width, charNum its length in characters, and start
            // its offset in text.
            len += font.charWidth(text.charAt(i));
            charNum++;

            // The last character closes the final line, even a newline, which then stays at its
            // end.
            if (i >= text.length() - 1) {
                dest.addElement(text.substring(start));
                break;
            }
            if (text.charAt(i) == newLine) {
                // A newline ends the line and is kept in it, so "ab", newline, "cd" gives "ab"
                // plus the newline, then "cd".
                dest.addElement(text.substring(start, start + charNum));
                start += charNum;
                charNum = 0;
                len = 0;
                continue;
            }
            // The check looks ahead so the next character would not overflow. With 6-pixel
            // characters and width 13, "abc" wraps to "ab" and "c".
            if (len + font.charWidth(text.charAt(i + 1)) > width) {
                dest.addElement(text.substring(start, start + charNum));
                start += charNum;
                charNum = 0;
                len = 0;
            }

        }

        String[] rst = new String[dest.size()];
        for (int i = 0; i < rst.length; i++) {
            rst[i] = (String) dest.elementAt(i);
        }
        dest = null;
        return rst;
    }

    public static boolean inRect(int x, int y,
                                 int rx, int ry, int rw, int rh) {
        // Both edges are inclusive, so inRect(10, 0, 0, 0, 10, 10) is true.
        if (x >= rx && x <= rx + rw &&
                y >= ry && y <= ry + rh) {
            return true;
        }
        return false;
    }


    public static byte[][] loadByteMap(String strPath) {
        DataInputStream is = null;
        try {
            is = new DataInputStream(GameUtils.class.getResourceAsStream(strPath));
            // The format is big-endian shorts: the row count, the column count, then rows times
            // columns cells in row order, each narrowed to a byte.
            short sRow = is.readShort();
            short sCol = is.readShort();
            System.out.println("row "+ sRow + "col "+sCol);


            byte[][] map = new byte[sRow][sCol];


            for (int i = 0; i < sRow; i++) {

                for (int j = 0; j < sCol; j++) {
                    map[i][j] = (byte) (is.readShort());
                }
            }

            is.close();
            is = null;
            return map;
        } catch (Exception e) {
            System.out.println("File Not Found");
            return null;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * When drawn by drawTextPage or drawTextLines, lines starting with "T" are centred with the
     * "T" removed.
     */
    public final static String[] aboutLines = {
            "T《About》",
            "Shit War v1.0",

            "TProduced and published ",
            "Tby Example Studio.",
            "Twww.studio.example",
            "T© 2008 Example Studio Inc.",
            "TCopyrights reserved"
    };

    public final static String endingSmith = "Smith dominated the world, retrieve the Shit Warriors, " +
            "and became the highest Shit King.";
    public final static String endingRubber = "Rubber retired into obscurity " +
            "and lived a happy life after he defeated other Shit Warriors.";
    public final static String endingDragon = "Dragon becomes a legend after he obtained the " +
            "hegemony of Shit world, and is worshipped by the public.";


    public static final int modeOne = 1;
    public static final int modeFour = 4;


    public static final int modeTwo = 2;
    public static final int modeThree = 3;

    public static final int modeFive = 5;
    public static final int softKeyRight = 7;
    public static final int softKeyLeft = 6;


    //keys, get Canvas key code.
    public static final int key0 = 0x30;
    public static final int key1 = 0x31;
    public static final int key2 = 0x32;
    public static final int key3 = 0x33;
    public static final int key4 = 0x34;
    public static final int key5 = 0x35;
    public static final int key6 = 0x36;
    public static final int key7 = 0x37;
    public static final int key8 = 0x38;
    public static final int key9 = 0x39;

}
