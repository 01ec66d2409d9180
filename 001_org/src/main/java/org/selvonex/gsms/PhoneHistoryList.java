/*
 * Keeps recently used recipient numbers, newest first, in a static vector mirrored in AccountStore
 * and shown as a list. Selecting a number writes it into the current MessageForm's recipient field
 * and returns there. One instance is created at startup by GSMS and reached through getInstance.
 */
package org.selvonex.gsms;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.AccountStore;

public final class PhoneHistoryList extends List implements CommandListener {

  private static final Command deleteCommand = new Command("Xoa",        Command.OK, 1);
  private static final Command backCommand   = new Command("Quay lai",  Command.BACK, 2);
  
  /**
   * Index-aligned with the list entries after refreshList; addNumber changes only this vector.
   */
  private static Vector numbers = new Vector();
  private static PhoneHistoryList instance;
  private int maxCount = 15;

  public static PhoneHistoryList getInstance() {
    return instance;
  }
  
  public PhoneHistoryList () {
    super("Danh sach so dien thoai", Choice.IMPLICIT);  

    addCommand(deleteCommand);
    addCommand(backCommand);
    setCommandListener(this);
    numbers = AccountStore.loadPhones();
    for (int i = 0; i < numbers.size(); i++)
      this.append((String) numbers.elementAt(i), null);
    instance = this;
  }

  public final void addNumber(String number) {
    // A number that is already present is neither added again nor moved to the front.
    if (!numbers.contains(number)) {
      AccountStore.savePhone(number);
      numbers.insertElementAt(number, 0);
    }
      // Above 15 entries, the oldest (last) one is dropped from the store and the vector. Since at
      // most one number is added per call, one removal keeps the count at 15.
      if (numbers.size() > maxCount) {
        AccountStore.deletePhone((String) numbers.elementAt(numbers.size() - 1));
        numbers.removeElementAt(numbers.size() - 1);
      }
  }

  public final void refreshList() {
    this.deleteAll();
    for (int i = 0, size = numbers.size(); i < size; i++) {
      this.append((String) numbers.elementAt(i), null);
    }
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == backCommand)
      GSMS.setCurrent(MessageForm.getInstance());
    else if (c == deleteCommand) {
      if (this.size() != 0) {
        // The list entry is removed last because the index is read from it.
        AccountStore.deletePhone((String)numbers.elementAt(this.getSelectedIndex()));
        numbers.removeElementAt(this.getSelectedIndex());
        this.delete(this.getSelectedIndex());
      }
    } 
    else if (this.size() != 0) {
      String number = this.getString(this.getSelectedIndex());
      MessageForm.getInstance().getRecipientField().setString(number);
      GSMS.setCurrent(MessageForm.getInstance());
    }
  }
}
