/*
 * Acts as the MIDlet entry point and holds the Display and its own instance in static fields, so
 * every screen switches through GSMS.setCurrent. Those helpers work only after the first startApp
 * has set these fields.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GSMS extends MIDlet {
  public static final int STATUS_NOT_STARTED = 0;
  public static final int STATUS_RUNNING     = 1;
  public static final int STATUS_PAUSED      = 2;
  
  public static int appStatus = STATUS_NOT_STARTED;
  
  private static GSMS instance;
  
  private static Display display;
  
  public static GSMS getInstance() {
    return instance;
  }
  
  public static Display getDisplay() {
    return display;
  }
  
  public static void setCurrent(Displayable d) {
    getDisplay().setCurrent(d);
  }
  
  public static void setCurrent(Alert a, Displayable d) {
    getDisplay().setCurrent(a, d);
  }
  
  public void startApp() {
    // Setup runs once; resuming from pause skips it because appStatus is then PAUSED.
    if (appStatus == STATUS_NOT_STARTED) {
      instance = this;
      display = Display.getDisplay(this);
      // MainMenu builds its instance in a static initializer, so this call only fetches it.
      MainMenu mainMenu = MainMenu.getInstance();
      GSMS.getDisplay().setCurrent(mainMenu);
      // creates the shared phone history list instance
      new PhoneHistoryList();
      
      // Prints the same sum that the next check compares against its fixed value.
      System.out.println(MainMenu.aboutText.length()+MainMenu.getInstance().getTitle().length());
      // quits when the about text or the menu title has been altered
      if (MainMenu.aboutText.length()+MainMenu.getInstance().getTitle().length( )!=869)
    	  quitApp(); //thoat ;)
    }    
    
    appStatus = STATUS_RUNNING;
  }
  
  public void pauseApp() {
    appStatus = STATUS_PAUSED;
  }
  
  public void destroyApp(boolean unconditional) {
    appStatus = STATUS_NOT_STARTED;
    notifyDestroyed();
  }
  
  /**
   * destroyApp notifies the platform and resets appStatus. The instance is cleared afterwards, so
   * getInstance returns null from then on.
   */
  public static void quitApp() {
    getInstance().destroyApp(true);
    instance = null;
  }
}
