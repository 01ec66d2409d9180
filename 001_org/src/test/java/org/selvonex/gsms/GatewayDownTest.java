/*
 * Runs the message form's check and send with GSMS-Server aimed at a free port with no listener,
 * which Phone.start(false) finds by opening and closing a server socket.
 */
package org.selvonex.gsms;

import static org.junit.Assert.assertTrue;
import static org.selvonex.gsms.Phone.alert;
import static org.selvonex.gsms.Phone.press;

import org.junit.BeforeClass;
import org.junit.Test;

// With no gateway at GSMS-Server, check and send tell the connection error.
public class GatewayDownTest {
  @BeforeClass
  public static void startPhone() throws Exception {
    Phone.start(false);
  }

  @Test
  public void checkAndSendShowTheConnectionError() throws InterruptedException {
    MessageForm form = Phone.openAccount("Viettel", "0987654321", "secret", MessageForm.class);
    press("Kiem tra tai khoan");
    // Gateway.fetchBytes builds this alert from its prefix plus the fetch error's text, here a
    // refused connection.
    assertTrue(alert().startsWith("Loi ket noi: java.net.ConnectException"));
    MessageForm.recipientOf(form).setString("0987000333");
    MessageForm.contentOf(form).setString("Xin chao");
    press("Gui tin");
    assertTrue(alert().startsWith("Loi ket noi: java.net.ConnectException"));
  }
}
