/*
 * Sends a SendForm's message through GsmsController as free or fee by the form's type choice, then
 * adds the number to the recent list; an empty number or message sends nothing.
 */
package org.selvonex.gsms;

import unnamed.GsmsController;

final class SendRequestThread extends Thread
{
	private final SendForm sendForm;
	
	SendRequestThread(SendForm sendForm)
	{
		this.sendForm = sendForm;
	}

	public final void run()
	{
		String phoneNumber = SendForm.getPhoneField(sendForm).getString();
		String message = SendForm.getMessageField(sendForm).getString();

		if (phoneNumber.length() <= 0 || message.length() <= 0)
			return;
		
		if (sendForm.typeChoice.getSelectedIndex() == 0)
		{
			// free messages are padded up to the carrier's length
			int padding = SendForm.getCarrier(sendForm).getFreeLength() - message.length();
			// With a free length of 160 and a 150-character message, padding is 10 and 10
			// characters of SendForm.padding are appended. A longer message gives a negative value
			// and is sent unchanged. SendForm.padding must be at least as long as the largest free
			// length.
			if (padding > 0)
				message = message
						+ SendForm.padding.substring(0, padding);
			GsmsController.sendSms(SendForm.getAccount(sendForm), phoneNumber, message, "free");
		}
		else
		{
			GsmsController.sendSms(SendForm.getAccount(sendForm), phoneNumber, message, "fee");
		}
		RecentNumbersList.getInstance().addNumber(phoneNumber);
	}
}
