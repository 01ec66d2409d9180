/*
 * Part 002's connection-error test: Phone.start(false) aims GSMS-Server at a port where nothing
 * listens, and the send form's check and send must both end in that alert.
 */
package org.selvonex.gsms;

import static org.junit.Assert.assertTrue;
import static org.selvonex.gsms.Phone.alert;
import static org.selvonex.gsms.Phone.press;

import org.junit.BeforeClass;
import org.junit.Test;

// With no gateway at GSMS-Server, check and send tell the connection error.
public class GsmsGatewayDownTest {
  @BeforeClass
  public static void startPhone() throws Exception {
    Phone.start(false);
  }

  @Test
  public void checkAndSendShowTheConnectionError() throws InterruptedException {
    SendForm form = Phone.openAccount("Viettel", "0987654321", "secret", SendForm.class);
    press("Kiem tra tai khoan");
    assertTrue(alert().startsWith("Loi ket noi: java.net.ConnectException"));
    // The number and the text are filled in, so the send is not refused before it reaches the
    // network.
    form.getPhoneField().setString("0987000333");
    SendForm.getMessageField(form).setString("Xin chao");
    press("Gui tin");
    assertTrue(alert().startsWith("Loi ket noi: java.net.ConnectException"));
  }
}
