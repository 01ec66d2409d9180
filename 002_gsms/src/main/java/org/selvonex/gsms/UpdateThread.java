/*
 * Runs the gateway's update check, through GsmsController, on a thread of its own.
 */
package org.selvonex.gsms;

import unnamed.GsmsController;

final class UpdateThread extends Thread
{
	UpdateThread(MainMenu mainMenu)
	{
		super();
	}

	public final void run()
	{
		GsmsController.update();
	}
}
