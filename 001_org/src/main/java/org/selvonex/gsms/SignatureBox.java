/*
 * Edits the signature kept in AccountStore in a text box of up to 50 characters. Save stores the
 * text and back discards it, and both return to the main menu. MessageForm appends the saved
 * signature to a message.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import unnamed.AccountStore;

public final class SignatureBox extends TextBox implements CommandListener {

  private static final Command saveCommand = new Command("Luu",  Command.OK, 0);
  private static final Command backCommand = new Command("Quay lai",  Command.BACK, 1);

  public SignatureBox() {
    super("Chu ky", "", 50, TextField.ANY);
    setString(AccountStore.getSign());
    addCommand(saveCommand);
    addCommand(backCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == saveCommand) {
      AccountStore.setSign(getString());
      GSMS.setCurrent(MainMenu.getInstance());
    } else if (c == backCommand) {
    	GSMS.setCurrent(MainMenu.getInstance());
    }
  }

}
