/*
 * Provides the compose screen for one account of one carrier: recipient and content fields, quota,
 * time and elapsed-time items, and a free/paid choice. Send and check each record the operation in
 * action and start a worker thread, which reads the fields through the static accessors below.
 * CaptchaForm uses the same action value to repeat the operation. The newest form is kept as a
 * static instance that PhoneHistoryList and CaptchaForm address.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import unnamed.Account;
import unnamed.AccountStore;
import unnamed.Span;

public final class MessageForm extends Form implements CommandListener, ItemStateListener {
  
  private final Command sendCommand              = new Command("Gui tin",                 Command.OK, 0);
  private final Command checkCommand             = new Command("Kiem tra tai khoan",      Command.OK, 1);
  private final Command historyCommand           = new Command("So dien thoai gan day",   Command.OK, 2);
  private final Command clearCommand             = new Command("Xoa noi dung",            Command.OK, 3);
  private final Command toggleCountCommand       = new Command("Bat/Tat dem ky tu",       Command.OK, 4);
  private final Command signatureCommand         = new Command("Chen chu ky",             Command.OK, 5);
  private final Command backCommand              = new Command("Quay lai",                Command.BACK, 6);
  
  private TextField recipientField, contentField;
  /**
   * Package-visible so that SendMessageThread can read the selected type, where index 1 means
   * paid.
   */
  ChoiceGroup typeGroup;
  private StringItem countItem, timeItem, elapsedItem;
  
  private Span carrier;
  private Account account;
  private int maxLength;
  /**
   * Static and loaded from AccountStore, so the counting toggle carries over between forms.
   */
  private static boolean countingEnabled = false;
  
  private static MessageForm instance;
  
  public static MessageForm getInstance() {
    return instance;
  }
  
  public MessageForm(Span s, Account a) {
    super(s.getName() + ": " + a.getUsername());
    // Alofun and Miu reserve room in the message. With a free length of 160 and a 10-character
    // username, Alofun allows 160-1-10 = 149 characters and Miu allows 160-10-2-14 = 134.
    if (s==MainMenu.alofun)
    	maxLength = s.getFreeLength()-1-a.getUsername().length();
    else if (s==MainMenu.miu)
    	maxLength = s.getFreeLength()-a.getUsername().length()-2-14;
    else
    	maxLength = s.getFreeLength();
    countingEnabled = AccountStore.getCountFlag();
    recipientField = new TextField("Gui toi: ", "", 20, TextField.PHONENUMBER);
    contentField  = new TextField("Noi dung (" + maxLength + "): ", "", maxLength, TextField.ANY);
    
    typeGroup = new ChoiceGroup("Loai tin: ", Choice.POPUP);
    typeGroup.append("Mien phi",null);
    typeGroup.append("Tra tien",null);
    typeGroup.setSelectedIndex(0,true);
    
    // A timestamp of 0 yields "0 giay" here.
    ElapsedTime elapsed = new ElapsedTime(a.getTimestamp());
    elapsedItem = new StringItem("Cach day: ", elapsed.toString());
    countItem = new StringItem("So tin: ", a.getQuota());
    timeItem = new StringItem("Thoi gian: ", a.getTime());
    
    append(recipientField);
    append(contentField);
    append(countItem);
    append(timeItem);
    append(elapsedItem);
    append(typeGroup);
    
    addCommand(sendCommand);
    addCommand(checkCommand);
    addCommand(historyCommand);
    addCommand(clearCommand);
    addCommand(toggleCountCommand);
    addCommand(signatureCommand);
    addCommand(backCommand);
    setCommandListener(this);
    setItemStateListener(this);
    // instance is set here, so any later new MessageForm replaces the one that other screens
    // reach.
    instance = this;
    this.carrier = s;
    this.account = a;
  }
  
  public final TextField getRecipientField() {
    return recipientField;
  }
  
  public final StringItem getCountItem() {
    return countItem;
  }
  
  public final StringItem getTimeItem() {
    return timeItem;
  }
  
  public final StringItem getElapsedItem() {
    return elapsedItem;
  }
  
  public final void commandAction(Command c, Displayable d) {
	  System.out.println(c);
    if (c == sendCommand) {
      // action is set before the thread starts so that CaptchaForm can repeat the same operation.
      action = "send";
      sendMessage();
    } else if (c == checkCommand) {
        action = "check";
        checkAccount();
    } else if (c == historyCommand) {
      // The history list is rebuilt from its vector first, because addNumber updates only the
      // vector.
      PhoneHistoryList.getInstance().refreshList();
      GSMS.setCurrent(PhoneHistoryList.getInstance());
    } else if (c == clearCommand) {
      contentField.setString("");
    } else if (c == toggleCountCommand) {
      countingEnabled = !countingEnabled;
      AccountStore.setCountFlag(countingEnabled);
    } else if (c == signatureCommand) {
      // The signature is added after a newline and the result is cut to the field's maximum size.
      // For example, with a maximum of 149, 145 typed characters and a 10-character signature, the
      // result is 156 characters, cut to 149.
      String s = contentField.getString() + "\n" + AccountStore.getSign();
      if (s.length() > contentField.getMaxSize())
        s = s.substring(0, contentField.getMaxSize());
      contentField.setString(s);
      // Called by hand because a programmatic setString does not notify the item state listener,
      // and the counter label must still update.
      itemStateChanged(contentField);
    } else if (c == backCommand) {
      GSMS.setCurrent(AccountList.getInstance());
    }
  }

  /**
   * Holds "send" or "check", whichever command ran last; it is null until one is chosen.
   */
  public String action;

  public final void sendMessage() {
    new SendMessageThread(this).start();
  }
  
  public final void checkAccount() {
    new CheckAccountThread(this).start();
  }

  public final void itemStateChanged(Item item) {
    if (item == typeGroup) {
      int type;
      // For Alofun and Miu, the limit set in the constructor is kept whatever type is chosen.
      // Other carriers switch between the free and fee lengths.
      if ((type=typeGroup.getSelectedIndex())==0)
      {
    	  if (carrier!=MainMenu.alofun && carrier!=MainMenu.miu)
    		  maxLength = carrier.getFreeLength();
      }
      else if (type==1)
      {
    	  if (carrier!=MainMenu.alofun && carrier!=MainMenu.miu)
    		  maxLength = carrier.getFeeLength();
      }
      contentField.setLabel("Noi dung (" + maxLength + "): ");
      // Lowering the limit truncates any content longer than the new limit.
      contentField.setMaxSize(maxLength);
    }
    else if (item == contentField && countingEnabled)
      contentField.setLabel("Noi dung (" + contentField.getString().length() + "/" + maxLength + "): "); 
  }

  /**
   * Package-level accessors that the worker threads use to read the form's fields.
   */
  static TextField recipientOf(MessageForm form) {
    return form.recipientField;
  }

  static TextField contentOf(MessageForm form) {
    return form.contentField;
  }

  static Account accountOf(MessageForm form) {
    return form.account;
  }
}
