/*
 * Runs GsmsController.checkAccount for a SendForm's account on its own thread.
 */
package org.selvonex.gsms;

import unnamed.GsmsController;

final class SendThread extends Thread
{
	private final SendForm sendForm;
	
	SendThread(SendForm sendForm)
	{
		this.sendForm = sendForm;
	}
	
	public final void run()
	{
		GsmsController.checkAccount(SendForm.getAccount(sendForm));
	}
}
