/*
 * Shows a read-only text under a title, with one back command that returns to a stored screen.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class InfoForm extends Form implements CommandListener {
  private Displayable returnScreen;
  private Command backCommand = new Command("Quay lai", Command.BACK, 1);
  private StringItem infoItem = new StringItem("", "");

  /**
   * Uses the screen on display at construction time as the return target, so the form must be
   * built before it is shown.
   */
  public InfoForm(String title, String info) {
    this(title, info, GSMS.getDisplay().getCurrent());
  }

  public InfoForm(String title, String info, Displayable returnScreen) {
    super(title);
    append(infoItem);
    addCommand(backCommand);
    setCommandListener(this);
    setInfo(info);
    this.returnScreen = returnScreen;
  }

  /**
   * Can replace the text while the form is visible.
   */
  public final void setInfo(String info) {
    infoItem.setText(info);
  }

  public final void commandAction(Command c, Displayable d) {
    if (c == backCommand) {
      GSMS.setCurrent(returnScreen);
    }
  }
}
