/*
 * Part 002's form for one account of one carrier: a phone field, a message field capped at the
 * carrier's free length, and a choice between free and paid. Send and check each start a new
 * thread given this form, and the static getters expose its fields, carrier and account within the
 * package.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import unnamed.Account;
import unnamed.Span;

public final class SendForm extends Form implements CommandListener
{
	private static final Command sendCmd = new Command("Gui tin", Command.OK, 1);
	private static final Command checkCmd = new Command("Kiem tra tai khoan",
			Command.OK, 2);
	private static final Command recentCmd = new Command(
			"So dien thoai gan day", Command.OK, 3);
	private static final Command backCmd = new Command("Quay lai", Command.BACK, 4);
	// pads a free message: as many spaces as the longest free length (160)
	static final String padding = new String(new char[160]).replace('\0', ' ');
	private static SendForm instance;
	private TextField phoneField = new TextField("Gui toi", "", 20,
			TextField.PHONENUMBER);
	private TextField messageField;
	ChoiceGroup typeChoice = new ChoiceGroup("Loai tin", Choice.POPUP);
	private Span carrier;
	private Account account;

	public static SendForm getInstance()
	{
		return instance;
	}

	public SendForm(Span carrier, Account account)
	{
		super(carrier.getName() + ": " + account.getUsername());
		// The message field's maximum size is the carrier's free length, for example 107 on the
		// Mobifone form in the tests.
		messageField = new TextField("Noi dung", "", carrier.getFreeLength(),
				TextField.ANY);
		// Index 0 is the free type and index 1 the paid one; the tests select them by index.
		typeChoice.append("Mien phi", null);
		typeChoice.append("Tra tien", null);
		append(phoneField);
		append(messageField);
		append(typeChoice);
		addCommand(sendCmd);
		addCommand(checkCmd);
		addCommand(recentCmd);
		addCommand(backCmd);
		setCommandListener(this);
		// Each new form replaces the previous one as the instance that GsmsController passes to
		// Gateway as the screen its alerts and captcha return to.
		SendForm.instance = this;
		this.carrier = carrier;
		this.account = account;
	}

	public final TextField getPhoneField()
	{
		return phoneField;
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == sendCmd)
		{
			// Send and check run on new threads so the network calls do not block the command
			// callback.
			new SendRequestThread(this).start();
		}
		else if (c == checkCmd)
		{
			new SendThread(this).start();
		}
		else if (c == recentCmd)
		{
			// The list is refreshed before it is shown, so it reflects the numbers stored now.
			RecentNumbersList.getInstance().refresh();
			GSMS.setCurrent(RecentNumbersList.getInstance());
		}
		else if (c == backCmd)
		{
			GSMS.setCurrent(AccountList.getInstance());
		}
	}

	static TextField getPhoneField(SendForm sendForm)
	{
		return sendForm.phoneField;
	}

	static TextField getMessageField(SendForm sendForm)
	{
		return sendForm.messageField;
	}

	static Span getCarrier(SendForm sendForm)
	{
		return sendForm.carrier;
	}

	static Account getAccount(SendForm sendForm)
	{
		return sendForm.account;
	}
}
