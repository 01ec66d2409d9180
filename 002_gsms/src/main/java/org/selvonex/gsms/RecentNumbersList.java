/*
 * Keeps up to fifteen recently used phone numbers, newest first, mirrored in AccountStore. The
 * user can delete one, or pick one to fill SendForm's phone field. GSMS creates the single
 * instance at startup, and SendRequestThread adds to it after each send.
 */
package org.selvonex.gsms;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.AccountStore;

public final class RecentNumbersList extends List implements CommandListener
{
	private static final Command deleteCmd = new Command("Xoa", Command.OK, 1);
	private static final Command backCmd = new Command("Quay lai", Command.BACK, 2);
	private static Vector numbers = new Vector();
	private static RecentNumbersList instance;
	private int maxSize = 15;

	public static RecentNumbersList getInstance()
	{
		return instance;
	}

	public RecentNumbersList()
	{
		super("Danh sach so dien thoai", List.IMPLICIT);
		addCommand(deleteCmd);
		addCommand(backCmd);
		setCommandListener(this);
		numbers = AccountStore.loadPhones();
		for (int i = 0; i < numbers.size(); i++)
		{
			append((String) numbers.elementAt(i), null);
		}
		instance = this;
	}
	
	/**
	 * A number already present stays where it is and isn't moved to the front. Past maxSize the
	 * oldest entry is dropped from both the store and the Vector: with 15 stored, a new number
	 * makes 16 and the last is removed. The visible List isn't touched here; refresh does that.
	 */
	public final void addNumber(String number)
	{
		if (!numbers.contains(number))
		{
			AccountStore.savePhone(number);
			numbers.insertElementAt(number, 0);
		}
		if (numbers.size() > maxSize)
		{
			AccountStore.deletePhone((String)numbers.elementAt(numbers.size()-1));
			numbers.removeElementAt(numbers.size()-1);
		}
	}
	
	public final void refresh()
	{
		this.deleteAll();
		int numbersSize = numbers.size();
		for (int i=0; i < numbersSize; i++)
		{
			append((String)numbers.elementAt(i), null);
		}
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == backCmd)
		{
			GSMS.setCurrent(SendForm.getInstance());
			return;
		}
		else if (c == deleteCmd)
		{
			if (size() == 0)
				return;
			AccountStore.deletePhone((String)numbers.elementAt(getSelectedIndex()));
			numbers.removeElementAt(getSelectedIndex());
			delete(getSelectedIndex());
			return;
		}
		else
		{
			if (size() == 0) return;
			String selectedNumber = getString(getSelectedIndex());
			SendForm.getInstance().getPhoneField().setString(selectedNumber);
			GSMS.setCurrent(SendForm.getInstance());
			return;
		}
	}
}
