/*
 * Lets the user edit one account's username and password on a form titled with its carrier name.
 * Saving stores the account, reloads the shared AccountList so it shows the new values, and
 * returns to it. Save does nothing unless both fields are non-empty.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import unnamed.Account;
import unnamed.AccountStore;

public final class AccountForm extends Form implements CommandListener {
  private Account account;
  private TextField userField, passField;

  private static final Command saveCommand = new Command("Luu",    Command.OK, 0);
  private static final Command backCommand = new Command("Quay lai",  Command.BACK, 1);
  
  public AccountForm(Account account) {
    super(account.getService());
    this.account = account;

    // Vinaphone and Mobifone usernames are entered as phone numbers. An account that already has a
    // username gets UNEDITABLE instead, which replaces PHONENUMBER rather than adding to it, so
    // only the password can be changed.
    int constraint = 0;

    if ((account.getService().equals("Vinaphone"))||(account.getService().equals("Mobifone")))
    	constraint = TextField.PHONENUMBER;
    if (account.getUsername().length() > 0)
      constraint = TextField.UNEDITABLE;

    userField = new TextField("Tai khoan: ", account.getUsername(), 50, constraint);
    passField = new TextField("Mat khau: ", account.getPassword(),  50, TextField.PASSWORD);
    append(userField);
    append(passField);
    addCommand(saveCommand);
    addCommand(backCommand);
    setCommandListener(this);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == saveCommand) {
      // The username is trimmed, but the password is kept exactly as typed.
      String username = userField.getString().trim();
      String password = passField.getString();
      
      if (username.length() > 0 && password.length() > 0) {
        account.setUsername(username);
        account.setPassword(password);
        if (account.getUsername().length() > 0)
          AccountStore.replaceUser(account);
        else
          AccountStore.saveUser(account);
        // The list is reloaded before it is shown so that it reflects the stored entry.
        AccountList.getInstance().refreshList();
       GSMS.setCurrent(AccountList.getInstance());
      }
    }
    else if (c == backCommand) {
      GSMS.setCurrent(AccountList.getInstance());
    }
  }
}
