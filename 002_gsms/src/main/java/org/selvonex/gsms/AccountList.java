/*
 * Lists the stored accounts of one carrier and routes its commands. Add and edit open an
 * AccountForm, delete removes the account, the data command clears its saved session fields, and
 * plain selection opens a SendForm for it. The most recently built list is kept in a static field
 * so AccountForm can reload it and return to it.
 */
package org.selvonex.gsms;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Account;
import unnamed.AccountStore;
import unnamed.Span;

public final class AccountList extends List implements CommandListener
{
	private static final Command addCmd = new Command("Them", Command.OK, 2);
	private static final Command editCmd = new Command("Sua", Command.OK, 3);
	private static final Command deleteCmd = new Command("Xoa", Command.OK, 4);
	private static final Command deleteDataCmd = new Command("Xoa du lieu",
			Command.OK, 5);
	private static final Command backCmd = new Command("Quay lai", Command.BACK, 6);
	private static AccountList instance;
	/**
	 * Holds the loaded accounts in list order, so one index from getSelectedIndex addresses both
	 * this Vector and the visible entry; refresh keeps the two in step.
	 */
	private static Vector accounts = new Vector();
	private Span carrier;

	public static AccountList getInstance()
	{
		return instance;
	}

	public AccountList(Span carrier)
	{
		super(carrier.getName(), List.IMPLICIT);
		addCommand(addCmd);
		addCommand(editCmd);
		addCommand(deleteCmd);
		addCommand(deleteDataCmd);
		addCommand(backCmd);
		setCommandListener(this);
		AccountList.instance = this;
		this.carrier = carrier;
		refresh();
	}

	public final void refresh()
	{
		// Entries are cleared before reloading so repeated calls don't duplicate rows.
		deleteAll();
		accounts = AccountStore.findUsers(carrier.getName());
		for (int i = 0; i < accounts.size(); i++)
		{
			append(((Account) accounts.elementAt(i)).getUsername(), null);
		}
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == addCmd)
		{
			Account account = new Account();
			account.setService(carrier.getName());
			GSMS.setCurrent(new AccountForm(account));
			return;
		}
		else if (c == editCmd)
		{
			if (size() == 0)
				return;
			Account account = (Account) accounts.elementAt(getSelectedIndex());
			GSMS.setCurrent(new AccountForm(account));
			return;
		}
		else if (c == deleteCmd)
		{
			if (size() == 0)
				return;
			// The account is read before anything is removed. The Vector and the List are
			// shortened at the same index, which stays valid because the List is changed last.
			Account account = (Account) accounts.elementAt(getSelectedIndex());
			accounts.removeElementAt(getSelectedIndex());
			delete(getSelectedIndex());
			AccountStore.deleteUser(account);
			return;
		}
		else if (c == deleteDataCmd)
		{
			if (size() == 0)
				return;
			Account account = (Account) accounts.elementAt(getSelectedIndex());
			account.setCookies("");
			account.setTime("");
			account.setCaptcha("");
			account.setQuota("");
			AccountStore.replaceUser(account);
			return;
		}
		else if (c == backCmd)
		{
			GSMS.setCurrent(MainMenu.getInstance());
			return;
		}
		// Any other command is the list's implicit select action.
		if (size() == 0)
			return;
		Account account = (Account) accounts.elementAt(getSelectedIndex());
		GSMS.setCurrent(new SendForm(carrier, account));
	}
}
