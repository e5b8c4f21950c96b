/*
 * Splits a line array into pages below a reserved top area and draws the current page with
 * GameUtils.drawTextPage, plus a centred "(page/count)" label at the bottom. setLines must run
 * before paint, and handleKey moves between pages.
 */
package game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextPager {

    public static final int reservedHeight = 50 + 64 + 8 + 16 + 44;
    private int linesPerPage;

    private int currentPage = 0;
    private int pageCount;

    private String[] lines;

    public TextPager() {
        // With a 16-pixel font on a 320-pixel screen: (320 - 16 - 182) / 16 = 7 lines, which must
        // be positive.
        linesPerPage = (GameUtils.screenHeight - GameUtils.defaultFont.getHeight() - reservedHeight)
                / GameUtils.defaultFont.getHeight();

    }

    public void paint(Graphics g) {

        // draw the information lines
        GameUtils.drawTextPage(g, lines, currentPage * linesPerPage,
                linesPerPage, reservedHeight, 0);

        String strPage = "(" + (currentPage + 1) + "/" + pageCount + ")";
        Font f = g.getFont();
        g.drawString(strPage, (GameUtils.screenWidth - f.stringWidth(strPage)) / 2,
                GameUtils.screenHeight - f.getHeight() - 1, 0);
    }

    public void setLines(String[] lines) {
        this.lines = lines;
        currentPage = 0;
        // Rounds up, so 15 lines at 7 per page make 3 pages.
        pageCount = lines.length / linesPerPage;
        if (lines.length % linesPerPage != 0) {
            pageCount++;
        }

        linesPerPage = (GameUtils.screenHeight - GameUtils.defaultFont.getHeight() - reservedHeight)
                / GameUtils.defaultFont.getHeight();
    }

    public void handleKey(int keyCode) {
        // UP or key2 goes back a page, and LEFT or key8 goes forward, both clamped to the first
        // and last page.
        switch (keyCode) {
            case Canvas.UP:
            case GameUtils.key2:
                if (currentPage > 0)
                    currentPage--;
                break;
            case Canvas.LEFT:
            case GameUtils.key8:
                if (currentPage < pageCount - 1)
                    currentPage++;
                break;
        }
    }
}
