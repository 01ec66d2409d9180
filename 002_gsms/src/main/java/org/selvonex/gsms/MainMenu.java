/*
 * Top menu listing five carriers, each a Span with fixed settings. Selecting one builds a new
 * AccountList for it, which replaces the previous AccountList singleton. Info shows the about
 * text, update starts an UpdateThread, and exit calls GSMS.quitApp.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Span;

public final class MainMenu extends List implements CommandListener
{
	// commands
	private static final Command updateCmd = new Command("Cap nhat",	Command.OK, 1);
	private static final Command infoCmd   = new Command("Thong tin",	Command.OK, 2);
	private static final Command exitCmd   = new Command("Thoat",		Command.EXIT, 3);
	
	private static Span vinaphone = new Span("Vinaphone", 130, 160, "");
	private static Span mobifone  = new Span("Mobifone",  107, 160, "");
	private static Span viettel   = new Span("Viettel",   135, 160, "");
	private static Span smsvn     = new Span("Smsvn",     147, 147, "");
	public  static final Span alofun = new Span("Alofun", 160, 160, "");
	
	/**
	 * Must stay below the Span fields: static initializers run top to bottom, and the constructor
	 * reads their names.
	 */
	private static MainMenu instance = new MainMenu();
	
	/**
	 * Its length, together with the menu title's, is checked in GSMS.startApp, so editing either
	 * string makes startup quit.
	 */
	public static String aboutText = "GSMS v1.3 Reborn build 20090703 PRE BETA" +
			"\n- GSMS la gi?" +
			"\nGSMS la phan mem gui tin nhan SMS qua GPRS tren mobile" +
			"\n- GSMS hoat dong ntn?" +
			"\nGSMS su dung server trung gian de tuong tac voi cac dich vu tin nhan thong qua GPRS lam giam toi da cuoc phat sinh so voi SMS truyen thong" +
			"\n- Ai co the dung?" +
			"\nBat ky ai co tai khoan o cac dich vu nhan tin deu co the su dung GSMS" +
			"\nTac gia: Le Minh Tuan" +
			"\nKhoa Toan Tin Ung Dung" +
			"\nDai hoc Bach Khoa Ha Noi" +
			"\nYM!:  ymuser001\n";

	public static MainMenu getInstance()
	{
		return instance;
	}

	public MainMenu()
	{
		super(".:: GSMS v1.3 Reborn ::.", List.IMPLICIT);
		append(vinaphone.getName(), null);
		append(mobifone.getName(), null);
		append(viettel.getName(), null);
		append(smsvn.getName(), null);
		append(alofun.getName(), null);
		addCommand(updateCmd);
		addCommand(infoCmd);
		addCommand(exitCmd);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == infoCmd)
		{
			GSMS.setCurrent(new InfoForm(".:: GSMS v1.3 Reborn ::.",
					aboutText));
			return;
		}
		else if (c == updateCmd)
		{
			new UpdateThread(this).start();
			return;
		}
		else if (c == exitCmd)
		{
			GSMS.quitApp();
			return;
		}
		// The selection is matched by its displayed text against each carrier name, so list
		// entries and Span names must stay identical; an entry that matches none does nothing.
		String selectedCarrier = getString(getSelectedIndex());
		if (vinaphone.getName().equals(selectedCarrier))
			GSMS.setCurrent(new AccountList(vinaphone));
		else if (mobifone.getName().equals(selectedCarrier))
			GSMS.setCurrent(new AccountList(mobifone));
		else if (viettel.getName().equals(selectedCarrier))
			GSMS.setCurrent(new AccountList(viettel));
		else if (smsvn.getName().equals(selectedCarrier))
			GSMS.setCurrent(new AccountList(smsvn));
		else if (alofun.getName().equals(selectedCarrier))
			GSMS.setCurrent(new AccountList(alofun));
	}
}
