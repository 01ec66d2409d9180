/*
 * Runs SmsSender.update on a separate thread started from the main menu.
 */
package org.selvonex.gsms;

import unnamed.SmsSender;

final class UpdateThread extends Thread {
	  UpdateThread(MainMenu form) {
		  super();
	  }
	 
	 public final void run() {
		 SmsSender.update();
	 }
}
