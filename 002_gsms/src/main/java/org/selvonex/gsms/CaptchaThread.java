/*
 * Runs GsmsController.checkAccount for a CaptchaForm's account on its own thread, off the thread
 * that delivered the command.
 */
package org.selvonex.gsms;

import unnamed.GsmsController;

final class CaptchaThread extends Thread
{
	private final CaptchaForm captchaForm;
	
	CaptchaThread(CaptchaForm captchaForm)
	{
		this.captchaForm = captchaForm;
	}
	
	public final void run()
	{
		GsmsController.checkAccount(CaptchaForm.getAccount(captchaForm));
	}
}
