/*
 * Shows a captcha image above a text field. On OK it stores the typed text on the account and
 * repeats whichever operation MessageForm last started, check or send, through the shared
 * MessageForm instance. Back returns to the screen the caller passed in.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import unnamed.Account;

public final class CaptchaForm extends Form implements CommandListener {
  private Command okCommand     = new Command("Dong y",    Command.OK, 1);
  private Command backCommand   = new Command("Quay lai",  Command.BACK, 2);

  private Account account;
  private TextField captchaField = new TextField("Nhap chu trong anh: ", "", 20, TextField.ANY);
  private Displayable returnScreen;

  public CaptchaForm(Account account, Image captchaImage, Displayable returnScreen) {
    super("Nhap Captcha");
    append(captchaField);
    append(captchaImage);
    addCommand(okCommand);
    addCommand(backCommand);
    setCommandListener(this);
    this.account = account;
    this.returnScreen = returnScreen;
  }
  
  public final void commandAction(Command c, Displayable d) {
    if (c == this.backCommand) {
      GSMS.setCurrent(this.returnScreen);  
    } else if (c == this.okCommand && captchaField.getString().length() >= 3) {
      this.account.setCaptcha(captchaField.getString());

      // MessageForm.action holds the last command chosen there, so the captcha is retried for that
      // same operation.
      if (MessageForm.getInstance().action.equals("check")) {
        MessageForm.getInstance().checkAccount();
      }
      else
    	if (MessageForm.getInstance().action.equals("send")){
        	MessageForm.getInstance().sendMessage();
    	}
    }
  }
}
