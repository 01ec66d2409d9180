/*
 * Runs SmsSender.checkAccount for the form's account on its own thread, so commandAction returns
 * without waiting for it.
 */
package org.selvonex.gsms;

import unnamed.SmsSender;

final class CheckAccountThread extends Thread {
  private final MessageForm form;
 
  CheckAccountThread(MessageForm form) {
    this.form = form;
  }

  public final void run() {  
	SmsSender.checkAccount(MessageForm.accountOf(this.form));
  }

}
