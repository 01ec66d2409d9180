package org.selvonex.gsms;

import unnamed.GsmsController;

final class CaptchaThread extends Thread
{
	private final CaptchaForm account;
	
	CaptchaThread(CaptchaForm account)
	{
		this.account = account;
	}
	
	public final void run()
	{
		GsmsController.checkAccount(CaptchaForm.getAccount(account));
	}
}
