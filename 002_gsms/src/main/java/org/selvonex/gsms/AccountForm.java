/*
 * Edits the username and password of one Account for a carrier. The constructor fills the fields
 * from the account it is given. Save copies them back into that same object, so the caller's
 * Account changes in place, writes it through AccountStore, then reloads and shows the shared
 * AccountList.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import unnamed.Account;
import unnamed.AccountStore;

public final class AccountForm extends Form implements CommandListener
{
	private static final Command saveCommand = new Command("Luu",
			Command.OK, 0);
	private static final Command backCommand = new Command("Quay lai",
			Command.BACK, 1);

	private TextField accountField;
	private TextField passwordField;

	private Account account;

	public AccountForm(Account account)
	{
		super(account.getService());

		this.account = account;
		// Vinaphone and Mobifone usernames take phone digits only. The second assignment
		// overwrites the first, so an account that already has a username gets an uneditable
		// field.
		int constraints = 0;
		if (account.getService().equals("Vinaphone")
				|| account.getService().equals("Mobifone"))
			constraints = TextField.PHONENUMBER;
		if (account.getUsername().length() > 0)
			constraints = TextField.UNEDITABLE;
		accountField = new TextField("Tai khoan", account.getUsername(), 50,
				constraints);
		passwordField = new TextField("Mat khau", account.getPassword(), 50,
				TextField.PASSWORD);

		append(accountField);
		append(passwordField);
		addCommand(saveCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == saveCommand)
		{
			String username = accountField.getString().trim();
			String password = passwordField.getString();
			// Saving is refused silently while either field is empty; the username is trimmed
			// first, so input of only spaces counts as empty.
			if (username.length() <= 0 || password.length() <= 0)
				return;
			account.setUsername(username);
			account.setPassword(password);
			if (account.getUsername().length() > 0)
			{
				AccountStore.replaceUser(account);
			}
			else
			{
				AccountStore.saveUser(account);
			}
			AccountList.getInstance().refresh();
			GSMS.setCurrent(AccountList.getInstance());
		}
		else if (c == backCommand)
		{
			GSMS.setCurrent(AccountList.getInstance());
		}
	}
}
