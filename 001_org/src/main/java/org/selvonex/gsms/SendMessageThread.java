/*
 * Reads the recipient and content from the form on a worker thread. When both are non-empty, it
 * sends through SmsSender with "fee" for the paid type and "free" otherwise, then adds the
 * recipient to the phone history. Empty input sends nothing.
 */
package org.selvonex.gsms;

import unnamed.SmsSender;

final class SendMessageThread extends Thread {
  private final MessageForm form;
 
  SendMessageThread(MessageForm form) {
    this.form = form;
  }

  public final void run() {
    String recipient  = MessageForm.recipientOf(this.form).getString();
    String content    = MessageForm.contentOf(this.form).getString();
    
    if (recipient.length() > 0 && content.length() > 0) {
    	if (form.typeGroup.getSelectedIndex()==1)
    		SmsSender.sendMessage(MessageForm.accountOf(this.form), recipient, content, "fee");
    	else 
    		SmsSender.sendMessage(MessageForm.accountOf(this.form), recipient, content, "free");
    	// Runs after sendMessage returns, since no result from it is checked.
    	PhoneHistoryList.getInstance().addNumber(recipient);
      }
    }
}
