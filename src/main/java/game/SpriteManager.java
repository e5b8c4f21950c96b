/*
 * Runs a pool of falling items. Each update steps every item and drops the inactive ones, then
 * adds a new item when fewer than two remain and randomInt(0, 5) returns 0. clearAll loads the
 * item images and empties the pool.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SpriteManager{
	
	private Vector actors = new Vector();
	
	public SpriteManager(){
		
	}
	
	public void clearAll(){
		FallingItem.loadImages();
		actors.removeAllElements();
	}
	
	public void update(){
		for(int i=0; i<actors.size();){
			FallingItem ani = (FallingItem)actors.elementAt(i);
			ani.update();
			if(!ani.active){
				actors.removeElementAt(i);
				continue;	
			}else
				i++;
		}
		
		if(actors.size()<2){
			if(GameUtils.randomInt(0, 5)==0){
				actors.addElement(new FallingItem());
			}
		}
	}
	
	public void draw(Graphics g){
		for(int i=0; i<actors.size(); i++){
			FallingItem ani = (FallingItem)actors.elementAt(i);
			if(ani.isVisible())
				ani.paintSelf(g);
		}
	}

}
