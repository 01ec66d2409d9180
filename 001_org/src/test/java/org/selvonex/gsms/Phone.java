package org.selvonex.gsms;

import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Keys;
import javax.microedition.lcdui.TextField;

import org.microemu.app.Headless;

// Test helper, which part 002 compiles too: the stand-in gateway (stubs/GsmsServer.java) in a process
// of its own, and the part's MIDlet started once in the test's JVM under MicroEmulator's Headless, its
// jad's GSMS-Server pointing at the gateway (or, with the gateway down, at a port where nothing listens).
final class Phone {
  /**
   * The list is synchronized because the reader thread adds lines while tests scan and remove
   * them.
   */
  static final List<String> gatewayLines = Collections.synchronizedList(new ArrayList<String>());
  private static boolean started;

  static synchronized void start(boolean gatewayUp) throws Exception {
    // Only the first call in a JVM starts anything, so the first call's gatewayUp wins.
    if (started) return;
    started = true;
    int port;
    // Binding port 0 picks a free port, which the socket releases on close. The gateway takes it,
    // or, with the gateway down, nothing listens there.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    if (gatewayUp) {
      // The gateway runs as a single-file source program. Its paths are relative to the part's
      // directory.
      final Process gateway = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
          "../stubs/GsmsServer.java", "" + port, "../stubs/accounts.txt").redirectErrorStream(true).start();
      Runtime.getRuntime().addShutdownHook(new Thread(gateway::destroy));
      final BufferedReader out = new BufferedReader(new InputStreamReader(gateway.getInputStream(), "UTF-8"));
      new Thread(() -> {
        try {
          // Stdout and stderr are merged and read until the gateway exits.
          for (String line; (line = out.readLine()) != null; ) gatewayLines.add(line);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }).start();
      // This waits for the startup line, so no request reaches the gateway before it listens.
      line("GSMS stand-in gateway");
    }
    File jad = File.createTempFile("gsms", ".jad");
    jad.deleteOnExit();
    try (FileWriter w = new FileWriter(jad)) {
      w.write("MIDlet-1: GSMS, , org.selvonex.gsms.GSMS\nMIDlet-Name: GSMS\nMIDlet-Vendor: GSMS\n"
          + "MIDlet-Version: " + System.getProperty("midlet.version") + "\nGSMS-Server: http://localhost:" + port + "/gsms\n");
    }
    // The system class loader lets the tests see the same classes and statics as the MIDlet.
    Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", jad.getPath(), "org.selvonex.gsms.GSMS"});
    screen(MainMenu.class);
  }

  // the first line the gateway printed that starts with the prefix and was not taken before
  static String line(String prefix) throws InterruptedException {
    // This polls up to 1000 × 20 ms, which is 20 s.
    for (int i = 0; i < 1000; i++) {
      synchronized (gatewayLines) {
        for (String line : gatewayLines) {
          if (line.startsWith(prefix)) {
            // Taken lines are removed, so a later call with the same prefix gets a later line. The
            // loop returns right after the removal.
            gatewayLines.remove(line);
            return line;
          }
        }
      }
      Thread.sleep(20);
    }
    fail("the gateway printed no " + prefix);
    return null;
  }

  static String captcha() throws InterruptedException {
    // The letters are the third space-separated word of the line.
    return line("CAPTCHA ").split(" ")[2];
  }

  static <T> T screen(Class<T> type) throws InterruptedException {
    Displayable current = null;
    // This polls up to 1000 × 10 ms, which is 10 s.
    for (int i = 0; i < 1000; i++) {
      current = GSMS.getDisplay() == null ? null : GSMS.getDisplay().getCurrent();
      if (type.isInstance(current)) return type.cast(current);
      Thread.sleep(10);
    }
    fail("expected a " + type.getSimpleName() + " but the phone shows " + current);
    return null;
  }

  // waits for an alert, dismisses it and tells its text
  static String alert() throws InterruptedException {
    Alert alert = screen(Alert.class);
    Keys.dismiss(alert);
    while (GSMS.getDisplay().getCurrent() == alert) Thread.sleep(10);
    return alert.getString();
  }

  static void press(String label) throws InterruptedException {
    Keys.press(GSMS.getDisplay().getCurrent(), label);
  }

  static void select(String item) {
    Keys.select((javax.microedition.lcdui.List) GSMS.getDisplay().getCurrent(), item);
  }

  static void toMainMenu() throws InterruptedException {
    // The menu is set directly, not reached by presses, so this works from any screen.
    GSMS.setCurrent(MainMenu.getInstance());
    screen(MainMenu.class);
  }

  // the send form of the carrier's account, the account added first when the list lacks it
  static <T> T openAccount(String carrier, String user, String password, Class<T> sendForm) throws InterruptedException {
    toMainMenu();
    select(carrier);
    AccountList list = screen(AccountList.class);
    boolean listed = false;
    // A listed account is not added again, so repeated tests keep one record per user.
    for (int i = 0; i < list.size(); i++) listed |= list.getString(i).equals(user);
    if (!listed) {
      press("Them");
      AccountForm form = screen(AccountForm.class);
      ((TextField) form.get(0)).setString(user);
      ((TextField) form.get(1)).setString(password);
      press("Luu");
      screen(AccountList.class);
    }
    select(user);
    return screen(sendForm);
  }

  // the gateway's answer to a check or a send, its captcha typed in first when it asks for one
  static String answer() throws InterruptedException {
    // This polls up to 10 s for a captcha or an alert.
    for (int i = 0; i < 1000; i++) {
      Displayable current = GSMS.getDisplay().getCurrent();
      if (current instanceof CaptchaForm) {
        ((TextField) ((CaptchaForm) current).get(0)).setString(captcha());
        press("Dong y");
        return alert();
      }
      if (current instanceof Alert) return alert();
      Thread.sleep(10);
    }
    fail("the gateway did not answer");
    return null;
  }
}
