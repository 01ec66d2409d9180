/*
 * Shows a captcha image under a text field and stores the typed answer on the account. It then
 * returns to the screen the caller gave and starts a CaptchaThread to check the account in the
 * background; back returns without a check.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import unnamed.Account;

public final class CaptchaForm extends Form implements CommandListener
{
	private Command okCommand = new Command("Dong y", Command.OK, 1);
	private Command backCommand = new Command("Quay lai", Command.BACK, 2);
	
	private Account account;
	private Displayable returnTo;
	private TextField captchaField = new TextField("Nhap chu trong anh", "", 20, TextField.ANY);
	
	public CaptchaForm(Account account, Image captchaImage, Displayable returnTo)
	{
		super("Nhap Captcha");
		append(captchaField);
		append(captchaImage);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
		this.account = account;
		this.returnTo = returnTo;
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == backCommand)
		{
			GSMS.setCurrent(returnTo);
			return;
		}
		else if (c == okCommand)
		{
			// Answers under four characters are ignored and the form stays up. The screen is
			// switched before the thread starts, so the user is back on the previous screen while
			// the check runs.
			if (captchaField.getString().length() < 4) return;
			account.setCaptcha(captchaField.getString());
			GSMS.setCurrent(returnTo);
			new CaptchaThread(this).start();
		}
	}
	
	/**
	 * Static accessor through which CaptchaThread reaches the account.
	 */
	static Account getAccount(CaptchaForm captchaForm)
	{
		return captchaForm.account;
	}
}
