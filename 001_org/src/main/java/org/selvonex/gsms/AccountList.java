/*
 * Lists the stored accounts of one carrier and offers commands to add, edit, delete or clear the
 * session data of an account. Selecting an entry opens a MessageForm for that account. The last
 * list constructed is kept as a static instance so that forms can return to it.
 */
package org.selvonex.gsms;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Account;
import unnamed.AccountStore;
import unnamed.Span;

public final class AccountList extends List implements CommandListener {

  private static final Command addCommand        = new Command("Them",    		   Command.OK, 2);
  private static final Command editCommand       = new Command("Sua",          Command.OK, 3);
  private static final Command deleteCommand     = new Command("Xoa",       	   Command.OK, 4);
  private static final Command clearDataCommand  = new Command("Xoa du lieu",  Command.OK, 5);
  private static final Command backCommand       = new Command("Quay lai",     Command.BACK, 6);
  
  /**
   * Set by the constructor to the latest list built from MainMenu; AccountForm and MessageForm use
   * it to return here.
   */
  private static AccountList instance;
  private Span carrier;
  
  /**
   * Holds the Account objects in the same order as the visible entries, so a selected index maps
   * to an account. refreshList replaces it.
   */
  private static Vector accounts = new Vector();

  public static AccountList getInstance() {
    return instance;
  }

  public AccountList(Span carrier) {
    super(carrier.getName(), Choice.IMPLICIT);  

    addCommand(addCommand);
    addCommand(editCommand);
    addCommand(deleteCommand);
    addCommand(clearDataCommand);
    addCommand(backCommand);
    setCommandListener(this);
    instance = this;
    this.carrier = carrier;
    refreshList();
  }

  /**
   * Clears the entries and reloads the carrier's accounts from AccountStore, so changes saved by
   * AccountForm show up here.
   */
  public final void refreshList() {
    this.deleteAll();
    accounts = AccountStore.findUsers(this.carrier.getName());
    for (int i = 0; i < accounts.size(); i++) {
      this.append(((Account) accounts.elementAt(i)).getUsername(), null);
    }
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == addCommand) {
      // A new account carries only the carrier name; AccountForm fills in the username and
      // password.
      Account a = new Account();
      a.setService(this.carrier.getName()); 
      GSMS.setCurrent(new AccountForm(a));

    } else if (c == editCommand) {
      if (this.size() != 0) {
        Account a = (Account) accounts.elementAt(this.getSelectedIndex());
        GSMS.setCurrent(new AccountForm(a));
      }
    } else if (c == deleteCommand) {
      if (this.size() != 0) {
        Account a = (Account) accounts.elementAt(this.getSelectedIndex());
        // The vector and store entries are removed before the list entry, because getSelectedIndex
        // is read from the list and would point elsewhere once that entry is gone.
        accounts.removeElementAt(this.getSelectedIndex());
        this.delete(this.getSelectedIndex());
        AccountStore.deleteUser(a);
      }
    } else if (c == clearDataCommand) {
      if (this.size() != 0) {
        Account a = (Account) accounts.elementAt(this.getSelectedIndex());
        // Clears the session fields but keeps the username and password, then persists the result
        // through replaceUser.
        a.setCookies("");
        a.setTime("");
        a.setCaptcha("");
        a.setQuota("");
        AccountStore.replaceUser(a);
      }
    } else if (c == backCommand) {
      GSMS.setCurrent(MainMenu.getInstance());
    } else {
      // Reached when an item in the IMPLICIT list is selected; opens a message form bound to that
      // account.
      Account a = (Account) accounts.elementAt(this.getSelectedIndex());
      GSMS.setCurrent(new MessageForm(this.carrier, a));
    }
  }
}
