package org.selvonex.gsms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

// Thoat ends the MIDlet, so it runs in a JVM of its own.
public class ExitTest {
  @Test
  public void exitEndsTheMidlet() throws Exception {
    // Exit needs no gateway, so the phone starts with it down.
    Phone.start(false);
    Phone.press("Thoat");
    // After Thoat the MIDlet's instance is cleared and its status reset.
    assertNull(GSMS.getInstance());
    assertEquals(GSMS.STATUS_NOT_STARTED, GSMS.appStatus);
  }
}
