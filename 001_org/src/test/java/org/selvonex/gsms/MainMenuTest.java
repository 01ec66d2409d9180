/*
 * Drives the main menu's info screen and one carrier's account list through Phone's helpers, with
 * the phone started once for the class and the gateway up. The account test walks through add,
 * edit, clear and delete in order, and each step reads the list or the AccountStore records that
 * the previous step left.
 */
package org.selvonex.gsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.selvonex.gsms.Phone.press;
import static org.selvonex.gsms.Phone.screen;
import static org.selvonex.gsms.Phone.select;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Account;
import unnamed.AccountStore;

// The main menu's Thong tin and a carrier's account list, the same jobs in both parts (part 002 compiles
// this test too).
public class MainMenuTest {
  @BeforeClass
  public static void startPhone() throws Exception {
    Phone.start(true);
  }

  @Before
  public void startAtTheMainMenu() throws InterruptedException {
    Phone.toMainMenu();
  }

  @Test
  public void aboutTextAndBack() throws InterruptedException {
    press("Thong tin");
    InfoForm info = screen(InfoForm.class);
    // The info form's first item must hold MainMenu.aboutText unchanged.
    assertEquals(MainMenu.aboutText, ((StringItem) info.get(0)).getText());
    press("Quay lai");
    screen(MainMenu.class);
  }

  @Test
  public void accountListAddEditClearDelete() throws InterruptedException {
    select("Viettel");
    screen(AccountList.class);
    press("Them");
    AccountForm form = screen(AccountForm.class);
    ((TextField) form.get(0)).setString("0987654321");
    press("Luu");
    assertEquals(form, GSMS.getDisplay().getCurrent()); // no password, nothing saved
    ((TextField) form.get(1)).setString("secret");
    press("Luu");
    // Saving returns to the account list, whose first row is the new user name.
    AccountList list = screen(AccountList.class);
    assertEquals("0987654321", list.getString(0));

    // Sua opens the selected account with its user name filled in and locked.
    press("Sua");
    TextField user = (TextField) screen(AccountForm.class).get(0);
    assertEquals("0987654321", user.getString());
    assertEquals(TextField.UNEDITABLE, user.getConstraints());
    press("Quay lai");
    screen(AccountList.class);

    // Quota, time and cookies are set directly in the store so that Xoa du lieu has data to clear;
    // joined together they must then be empty.
    Account stored = (Account) AccountStore.findUsers("Viettel").elementAt(0);
    stored.setQuota("3");
    stored.setTime("08:00");
    stored.setCookies("abc");
    AccountStore.replaceUser(stored);
    press("Quay lai");
    screen(MainMenu.class);
    select("Viettel");
    list = screen(AccountList.class);
    press("Xoa du lieu");
    stored = (Account) AccountStore.findUsers("Viettel").elementAt(0);
    assertEquals("", stored.getQuota() + stored.getTime() + stored.getCookies());

    // a user whose name begins another's keeps its own record, and deleting it leaves the other's
    press("Them");
    form = screen(AccountForm.class);
    ((TextField) form.get(0)).setString("098765432");
    ((TextField) form.get(1)).setString("secret");
    press("Luu");
    list = screen(AccountList.class);
    assertEquals(2, list.size());
    // The rows' order is not assumed, so the shorter name is found by its text before Xoa.
    for (int i = 0; i < list.size(); i++) if (list.getString(i).equals("098765432")) list.setSelectedIndex(i, true);
    press("Xoa");
    assertEquals("0987654321", ((Account) AccountStore.findUsers("Viettel").elementAt(0)).getUsername());

    // A second Xoa removes the last account, leaving both the list and the carrier's stored users
    // empty.
    press("Xoa");
    assertEquals(0, list.size());
    assertTrue(AccountStore.findUsers("Viettel").isEmpty());
    press("Quay lai");
    screen(MainMenu.class);
  }
}
