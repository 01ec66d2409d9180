package javax.microedition.lcdui;

// Test helper: presses a screen's commands as the phone's user does (the listener and the commands are
// package-private in this package).
public final class Keys {
  public static void press(Displayable screen, String label) {
    // The first command whose label matches is pressed. Labels must be unique on a screen for this
    // to pick the intended one.
    for (Object command : screen.getCommands()) {
      if (((Command) command).getLabel().equals(label)) {
        screen.getCommandListener().commandAction((Command) command, screen);
        return;
      }
    }
    throw new AssertionError("no command " + label + " on " + screen.getTitle());
  }

  public static void select(List list, String item) {
    for (int i = 0; i < list.size(); i++) {
      if (list.getString(i).equals(item)) {
        // The selection is set before SELECT_COMMAND fires, so the listener reads the chosen
        // index.
        list.setSelectedIndex(i, true);
        list.getCommandListener().commandAction(List.SELECT_COMMAND, list);
        return;
      }
    }
    throw new AssertionError("no item " + item + " in " + list.getTitle());
  }

  public static void dismiss(Alert alert) {
    // This fires the alert's dismiss straight into its listener, without waiting for any timeout.
    alert.getCommandListener().commandAction(Alert.DISMISS_COMMAND, alert);
  }
}
