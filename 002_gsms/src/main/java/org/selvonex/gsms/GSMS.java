/*
 * MIDlet entry point that owns the Display and offers static setCurrent helpers used by every
 * screen. startApp builds the main menu and the recent numbers list only on its first call. The
 * status field keeps a resume after pauseApp from building them again.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class GSMS extends MIDlet
{
	private static GSMS instance;
	private static Display display;
	
	public static GSMS getInstance()
	{
		return instance;
	}
	
	public static Display getDisplay() 
	{
		return display;
	}
	
	/**
	 * Works only after startApp has stored the display; before that getDisplay returns null.
	 */
	public static void setCurrent(Displayable d)
	{
		getDisplay().setCurrent(d);
	}
	
	public static void setCurrent(Alert alert, Displayable d)
	{
		getDisplay().setCurrent(alert, d);
	}
	
	public static final int STATUS_NOT_STARTED	= 0;
	public static final int STATUS_RUNNING		= 1;
	public static final int STATUS_PAUSED		= 2;
	
	public static int appStatus = STATUS_NOT_STARTED;
	
	public void startApp() 
	{
		if (appStatus == STATUS_NOT_STARTED)
		{
			instance = this;
			display = Display.getDisplay(this);
			MainMenu mainMenu = MainMenu.getInstance();
			GSMS.setCurrent(mainMenu);
			// The object isn't kept here: its constructor registers it as the RecentNumbersList
			// singleton and loads the stored numbers.
			new RecentNumbersList();
			// integrity check: quit if the about text or the menu title was altered
			if (MainMenu.aboutText.length()+MainMenu.getInstance().getTitle().length() != 469) quitApp();
		}
		
		appStatus = STATUS_RUNNING;
	}

	public void pauseApp()
	{
		appStatus = STATUS_PAUSED;
	}

	public void destroyApp(boolean unconditional)
	{
		appStatus = STATUS_NOT_STARTED;
		notifyDestroyed();
	}
	
	public static void quitApp()
	{
		GSMS.getInstance().destroyApp(true);
		instance = null;
	}
}
