/*
 * Drives part 001's MIDlet with Phone's helpers: each test starts at the main menu, presses
 * commands by label and waits for the screen it expects. The phone and the gateway process start
 * once for the class, so accounts, signature, counting flag and recent numbers saved through
 * AccountStore carry over between tests. Sends are checked against the lines the gateway prints.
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

import unnamed.Account;
import unnamed.AccountStore;

// Part 001's jobs, pressed as the user presses them, against the stand-in gateway and stubs/accounts.txt.
public class MagicGsmsTest {
  @BeforeClass
  public static void startPhone() throws Exception {
    // Phone.start does nothing after its first call in the JVM, so every test here shares one
    // phone and one gateway.
    Phone.start(true);
  }

  @Before
  public void startAtTheMainMenu() throws InterruptedException {
    // Resets the display to MainMenu, so each test's presses land on a known screen whatever the
    // previous test left showing.
    toMainMenu();
  }

  @Test
  public void startShowsTheSixCarriers() {
    MainMenu menu = MainMenu.getInstance();
    assertEquals(".:: MagicGSMS Reborn ::.", menu.getTitle());
    assertEquals(6, menu.size());
    assertEquals("Miu", menu.getString(5));
    assertNotNull(GSMS.getInstance());
    assertEquals(GSMS.STATUS_RUNNING, GSMS.appStatus);
  }

  @Test
  public void signatureIsKept() throws InterruptedException {
    press("Chu ky");
    screen(SignatureBox.class).setString("Than ai");
    press("Luu");
    screen(MainMenu.class);
    press("Chu ky");
    assertEquals("Than ai", screen(SignatureBox.class).getString());
    press("Quay lai");
    screen(MainMenu.class);
  }

  @Test
  public void updateShowsTheGatewayAnswer() throws InterruptedException {
    press("Cap nhat");
    InfoForm info = screen(InfoForm.class);
    assertEquals("Ban dang dung phien ban moi nhat 1.4", ((StringItem) info.get(0)).getText());
    press("Quay lai");
    screen(MainMenu.class);
  }

  @Test
  public void choosingAnAccountOpensItsMessageForm() throws InterruptedException {
    // The account is stored with a known quota and time first, so the opened form can be checked
    // against those values.
    Account account = new Account();
    account.setService("Miu");
    account.setUsername("carol");
    account.setPassword("secret");
    account.setQuota("7");
    account.setTime("09:30 01/12/2026");
    AccountStore.saveUser(account);
    MessageForm form = openAccount("Miu", "carol", "secret", MessageForm.class);
    assertEquals("Miu: carol", form.getTitle());
    assertEquals("7", form.getCountItem().getText());
    assertEquals("09:30 01/12/2026", form.getTimeItem().getText());
    // Only the ending of the elapsed text is checked, because the count before it varies from run
    // to run.
    assertTrue(form.getElapsedItem().getText().endsWith("giay"));
  }

  @Test
  public void checkAccountThroughTheCaptcha() throws InterruptedException {
    // Mobifone's check asks for a captcha: Gateway.request finds the captcha tag, fetches the
    // image and shows CaptchaForm instead of an alert.
    MessageForm form = openAccount("Mobifone", "0903456789", "secret", MessageForm.class);
    press("Kiem tra tai khoan");
    CaptchaForm captcha = screen(CaptchaForm.class);
    assertTrue(captcha.get(1) instanceof ImageItem);
    ((TextField) captcha.get(0)).setString(captcha());
    press("Dong y");
    assertEquals("Tai khoan 0903456789 con 5 tin mien phi", alert());
    assertEquals("5", form.getCountItem().getText());
    assertFalse(form.getTimeItem().getText().isEmpty());
  }

  @Test
  public void sendFreeAndFeeMessages() throws InterruptedException {
    MessageForm form = openAccount("Vinaphone", "0912345678", "secret", MessageForm.class);
    press("Kiem tra tai khoan");
    // The first check sets the quota this test counts down from; answer types in a captcha if the
    // gateway asks for one.
    answer();
    int quota = Integer.parseInt(form.getCountItem().getText());
    MessageForm.recipientOf(form).setString("0987000111");
    MessageForm.contentOf(form).setString("Xin chao");
    press("Gui tin");
    assertEquals("Da gui tin toi 0987000111", answer());
    // Phone.line removes the first SENT line not taken before, so each send is matched to its own
    // printed line.
    assertEquals("SENT vinaphone 0912345678 0987000111 free Xin chao", line("SENT "));
    assertEquals("" + (quota - 1), form.getCountItem().getText());

    // Index 1 selects a paid message: the free quota must stay where the free send left it, and
    // the accented text must reach the gateway unchanged.
    form.typeGroup.setSelectedIndex(1, true);
    MessageForm.contentOf(form).setString("Chào Việt Nam");
    press("Gui tin");
    assertEquals("Da gui tin toi 0987000111", answer());
    assertEquals("SENT vinaphone 0912345678 0987000111 fee Chào Việt Nam", line("SENT "));
    assertEquals("" + (quota - 1), form.getCountItem().getText());
    assertTrue(AccountStore.loadPhones().contains("0987000111"));
  }

  @Test
  public void recentNumbersFillTheRecipient() throws InterruptedException {
    PhoneHistoryList.getInstance().addNumber("0911222333");
    MessageForm form = openAccount("Smsvn", "alice", "secret", MessageForm.class);
    press("So dien thoai gan day");
    screen(PhoneHistoryList.class);
    select("0911222333");
    screen(MessageForm.class);
    assertEquals("0911222333", form.getRecipientField().getString());

    press("So dien thoai gan day");
    PhoneHistoryList list = screen(PhoneHistoryList.class);
    list.setSelectedIndex(0, true);
    press("Xoa");
    assertFalse(AccountStore.loadPhones().contains("0911222333"));
    press("Quay lai");
    screen(MessageForm.class);
  }

  @Test
  public void editingCommands() throws InterruptedException {
    AccountStore.setSign("Than ai");
    MessageForm form = openAccount("Vinaphone", "0912345678", "secret", MessageForm.class);
    TextField content = MessageForm.contentOf(form);
    content.setString("Hello");
    press("Xoa noi dung");
    assertEquals("", content.getString());

    // Counting is a stored flag, so the test checks that the command flips it and then flips it
    // back if it was on, which leaves counting on in both cases.
    boolean counting = AccountStore.getCountFlag();
    press("Bat/Tat dem ky tu");
    assertEquals(!counting, AccountStore.getCountFlag());
    if (counting) press("Bat/Tat dem ky tu");
    content.setString("Hello");
    // Under MIDP a programmatic setString does not notify the form, so itemStateChanged is called
    // directly to refresh the label; 5/130 is the typed length against the free limit.
    form.itemStateChanged(content);
    assertEquals("Noi dung (5/130): ", content.getLabel());

    press("Chen chu ky");
    assertEquals("Hello\nThan ai", content.getString());

    // Choosing the paid type raises the content limit to 160, and choosing the free type brings it
    // back to 130.
    form.typeGroup.setSelectedIndex(1, true);
    form.itemStateChanged(form.typeGroup);
    assertEquals(160, content.getMaxSize());
    form.typeGroup.setSelectedIndex(0, true);
    form.itemStateChanged(form.typeGroup);
    assertEquals(130, content.getMaxSize());
  }

  @Test
  public void refusals() throws InterruptedException {
    // an empty recipient or text sends nothing
    MessageForm form = openAccount("Alofun", "bob", "secret", MessageForm.class);
    // Only the content is filled and the recipient stays empty, so after the pause the form must
    // still be current, with no request made.
    MessageForm.contentOf(form).setString("Xin chao");
    press("Gui tin");
    Thread.sleep(300);
    assertEquals(form, GSMS.getDisplay().getCurrent());

    // a captcha shorter than 3 letters is not sent; a wrong one gets a new captcha
    press("Kiem tra tai khoan");
    CaptchaForm captcha = screen(CaptchaForm.class);
    String letters = captcha();
    ((TextField) captcha.get(0)).setString("AB");
    press("Dong y");
    Thread.sleep(300);
    assertEquals(captcha, GSMS.getDisplay().getCurrent());
    ((TextField) captcha.get(0)).setString("ZZZ" + letters);
    press("Dong y");
    letters = captcha();
    while (GSMS.getDisplay().getCurrent() == captcha) Thread.sleep(10);
    ((TextField) screen(CaptchaForm.class).get(0)).setString(letters);
    press("Dong y");
    assertEquals("Tai khoan bob con 0 tin mien phi", alert());

    // no quota left for a free message; a paid one goes
    MessageForm.recipientOf(form).setString("0987000222");
    // Bob's check reported no free messages, so the free send gets the gateway's refusal, while
    // the same send marked paid goes through.
    press("Gui tin");
    assertEquals("Da het tin mien phi", answer());
    form.typeGroup.setSelectedIndex(1, true);
    press("Gui tin");
    assertEquals("Da gui tin toi 0987000222", answer());
    assertEquals("SENT alofun bob 0987000222 fee Xin chao", line("SENT "));

    // a wrong password gets the gateway's answer
    form = openAccount("Smsvn", "mallory", "guess", MessageForm.class);
    press("Kiem tra tai khoan");
    assertEquals("Sai tai khoan hoac mat khau", answer());
  }
}
