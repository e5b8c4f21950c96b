/*
 * Holds the live Projectile objects in one Vector: update advances the active ones and drops the
 * inactive ones, and paint draws whatever is still held.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ElementList {

    private Vector elements = new Vector();

    public ElementList() {
    }

    public void add(Projectile point) {
        elements.addElement(point);
    }


    public void update() {
        // i only advances when the element stays, because removeElementAt shifts the next element
        // into slot i.
        for (int i = 0; i < elements.size(); ) {
            Projectile point = (Projectile) elements.elementAt(i);
            if (point.active) {
                point.update();

                i++;
            } else {
                elements.removeElementAt(i);
            }
        }

    }

    public void paint(Graphics g) {
        for (int i = 0; i < elements.size(); i++) {
            Projectile point = (Projectile) elements.elementAt(i);
            point.paintSelf(g);
        }
    }

    public void clear() {

        // Projectile images are reloaded before the list is emptied.
        Projectile.loadImages();
        elements.removeAllElements();
    }
}
