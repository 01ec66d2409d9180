/*
 * Drives part 002's MIDlet with Phone's helpers, with each test starting at the main menu and the
 * gateway process started once for the class. Accounts and recent numbers saved by one test stay
 * in AccountStore for later ones, and sends are checked against the lines the gateway prints.
 */
package org.selvonex.gsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.selvonex.gsms.Phone.alert;
import static org.selvonex.gsms.Phone.answer;
import static org.selvonex.gsms.Phone.captcha;
import static org.selvonex.gsms.Phone.line;
import static org.selvonex.gsms.Phone.openAccount;
import static org.selvonex.gsms.Phone.press;
import static org.selvonex.gsms.Phone.screen;
import static org.selvonex.gsms.Phone.select;
import static org.selvonex.gsms.Phone.toMainMenu;

import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AccountStore;

// Part 002's jobs, pressed as the user presses them, against the stand-in gateway and stubs/accounts.txt.
public class GsmsTest {
  @BeforeClass
  public static void startPhone() throws Exception {
    Phone.start(true);
  }

  @Before
  public void startAtTheMainMenu() throws InterruptedException {
    toMainMenu();
  }

  @Test
  public void startShowsTheFiveCarriers() {
    MainMenu menu = MainMenu.getInstance();
    assertEquals(".:: GSMS v1.3 Reborn ::.", menu.getTitle());
    // Part 002 lists five carriers, with Alofun last at index 4.
    assertEquals(5, menu.size());
    assertEquals("Alofun", menu.getString(4));
    assertNotNull(GSMS.getInstance());
    assertEquals(GSMS.STATUS_RUNNING, GSMS.appStatus);
  }

  @Test
  public void updateTellsOfTheNewerVersion() throws InterruptedException {
    press("Cap nhat");
    InfoForm info = screen(InfoForm.class);
    // Gateway.update sends the jad's MIDlet-Version and shows the reply's message tag in an
    // InfoForm.
    assertEquals("Da co phien ban moi 1.4, ban dang dung 1.3", ((StringItem) info.get(0)).getText());
    press("Quay lai");
    screen(MainMenu.class);
  }

  @Test
  public void choosingAnAccountOpensSendForm() throws InterruptedException {
    SendForm form = openAccount("Mobifone", "0903456789", "secret", SendForm.class);
    assertEquals("Mobifone: 0903456789", form.getTitle());
    assertEquals(107, SendForm.getMessageField(form).getMaxSize());
    press("Quay lai");
    screen(AccountList.class);
  }

  @Test
  public void checkAccountThroughTheCaptcha() throws InterruptedException {
    SendForm form = openAccount("Mobifone", "0903456789", "secret", SendForm.class);
    press("Kiem tra tai khoan");
    CaptchaForm captcha = screen(CaptchaForm.class);
    assertTrue(captcha.get(1) instanceof ImageItem);
    ((TextField) captcha.get(0)).setString(captcha());
    press("Dong y");
    assertEquals("Tai khoan 0903456789 con 5 tin mien phi", alert());
    // Once the alert is dismissed, the display returns to the send form that SendForm.getInstance
    // gave Gateway as the return screen.
    assertEquals(form, GSMS.getDisplay().getCurrent());
  }

  @Test
  public void sendFreePaddedAndPaidAsTyped() throws InterruptedException {
    SendForm form = openAccount("Vinaphone", "0912345678", "secret", SendForm.class);
    press("Kiem tra tai khoan");
    // answer types in a captcha when the gateway asks for one, then returns the alert's text.
    answer();
    form.getPhoneField().setString("0987000111");
    SendForm.getMessageField(form).setString("Xin chao");
    press("Gui tin");
    assertEquals("Da gui tin toi 0987000111", answer());
    String sent = line("SENT ");
    // A free message reaches the gateway padded with spaces, so the line is trimmed before its
    // text is compared.
    assertEquals("SENT vinaphone 0912345678 0987000111 free Xin chao", sent.trim());
    // Everything after the free marker is 130 characters long: the 8 typed characters plus 122
    // padding spaces.
    assertEquals(130, sent.length() - "SENT vinaphone 0912345678 0987000111 free ".length());

    // Index 1 of typeChoice is the paid type, whose text goes to the gateway exactly as typed,
    // without padding.
    form.typeChoice.setSelectedIndex(1, true);
    press("Gui tin");
    assertEquals("Da gui tin toi 0987000111", answer());
    assertEquals("SENT vinaphone 0912345678 0987000111 fee Xin chao", line("SENT "));
    assertTrue(AccountStore.loadPhones().contains("0987000111"));
  }

  @Test
  public void recentNumbersFillThePhoneField() throws InterruptedException {
    // The number is added through the list first, so it appears when the form opens that list.
    RecentNumbersList.getInstance().addNumber("0911222333");
    SendForm form = openAccount("Smsvn", "alice", "secret", SendForm.class);
    press("So dien thoai gan day");
    screen(RecentNumbersList.class);
    select("0911222333");
    screen(SendForm.class);
    assertEquals("0911222333", form.getPhoneField().getString());

    press("So dien thoai gan day");
    // Selecting row 0 and pressing Xoa also deletes that number from AccountStore.
    screen(RecentNumbersList.class).setSelectedIndex(0, true);
    press("Xoa");
    assertFalse(AccountStore.loadPhones().contains("0911222333"));
    press("Quay lai");
    screen(SendForm.class);
  }

  @Test
  public void refusals() throws InterruptedException {
    // an empty number sends nothing
    SendForm form = openAccount("Alofun", "bob", "secret", SendForm.class);
    // Only the text is set, so with an empty number the form must still be current after the
    // pause.
    SendForm.getMessageField(form).setString("Xin chao");
    press("Gui tin");
    Thread.sleep(300);
    assertEquals(form, GSMS.getDisplay().getCurrent());

    // a captcha shorter than 4 letters is not sent
    press("Kiem tra tai khoan");
    CaptchaForm captcha = screen(CaptchaForm.class);
    String letters = captcha();
    ((TextField) captcha.get(0)).setString(letters.substring(0, 3));
    press("Dong y");
    Thread.sleep(300);
    assertEquals(captcha, GSMS.getDisplay().getCurrent());
    ((TextField) captcha.get(0)).setString(letters);
    press("Dong y");
    assertEquals("Tai khoan bob con 0 tin mien phi", alert());

    // no quota left for a free message
    form.getPhoneField().setString("0987000222");
    // Bob's check reported no free messages left, so the gateway refuses the free send.
    press("Gui tin");
    assertEquals("Da het tin mien phi", answer());
  }
}
