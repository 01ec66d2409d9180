/*
 * Serves as the start screen, listing the carriers. Choosing one opens a fresh AccountList for
 * that carrier's Span. The commands open the about text or the signature editor, start an update
 * thread, or quit. A single instance is created when the class loads.
 */
package org.selvonex.gsms;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import unnamed.Span;

public final class MainMenu extends List implements CommandListener {

  private static final Command updateCommand    = new Command(	   "Cap nhat", 	Command.OK, 	1);
  private static final Command infoCommand      = new Command("Thong tin",       Command.OK, 2);
  private static final Command signatureCommand      = new Command("Chu ky",     Command.OK, 	3);
  private static final Command exitCommand      = new Command("Thoat",           Command.EXIT, 	4);

    /**
     * These Spans must come before instance below, because static fields are initialized in order
     * and the constructor reads their names.
     */
    private static Span vinaphone = new Span("Vinaphone",  130, 160, "");
    private static Span mobifone = new Span("Mobifone",  107, 160, "");
    private static Span viettel = new Span("Viettel",  133, 160, "");
    private static Span smsvn = new Span("Smsvn",  147, 147, "");
    /**
     * alofun and miu are public because MessageForm compares its carrier to them by reference to
     * apply their own length limits.
     */
    public static final Span alofun = new Span("Alofun",  160, 160, "");
    public static final Span miu = new Span("Miu",  134, 134, "");
    private static MainMenu instance = new MainMenu();
    
    /**
     * GSMS.startApp adds this text's length to the title's length and quits unless the sum matches
     * a fixed value, so editing either one stops the app at launch.
     */
    public static String aboutText=  "MagicGSMS Reborn build 20100601 BETA\n"
			+"- MagicGSMS??\n"
			+"MagicGSMS la phan mem duoc fix de su dung duoc server \n"
			+"cua tac gia netsmith \n"
			+"Phan mem duoc lam trong tinh hinh GSMS cua tac gia appwright dang trong thoi gian bi loi server va chua the su dung                       \n"
			+"- Cam ket:       \n"
			+"Tai khoan va mat khau cua ban hoan toan khong bi luu tren server     \n"
			+"- Quy dinh su dung:\n"
			+"Viec ban su dung phan mem nay la hoan toan tu nguyen. Server cua phan mem nay se bi huy khi GSMS cua tac gia appwright phuc hoi duoc hoat dong.                                                                     \n"
			+"- Nghiem cam viec ban san pham nay duoi bat ky hinh thuc nao khi chua co su dong y cua tac gia appwright.                                            \n"
			+"Code Soft: Appwright \n"
			+"DHBK Ha Noi           \n"
			+"Code Server: netsmith   \n"
			+"DH Hung Vuong  \n"
			+"Website: tinhte.vn   ";
  public static MainMenu getInstance() {
    return instance;
  }
  
	public MainMenu() {
	    super(".:: MagicGSMS Reborn ::.", Choice.IMPLICIT);  
	    append(vinaphone.getName(), null);
	    append(mobifone.getName(), null);
	    append(viettel.getName(), null);
	    append(smsvn.getName(), null);
	    append(alofun.getName(), null);
	    append(miu.getName(), null);
	    addCommand(updateCommand);
	    addCommand(signatureCommand);
	    addCommand(infoCommand);
	    addCommand(exitCommand);
	    setCommandListener(this);
	}
 
  public final void commandAction(Command c, Displayable d) {
    if (c == infoCommand) {
       GSMS.setCurrent(new InfoForm(".:: MagicGSMS Reborn ::.", aboutText));
    } else if (c == updateCommand) {
        // The update runs on its own thread so the menu stays responsive.
        new UpdateThread(this).start();
     }
	  else if (c == signatureCommand) {
        GSMS.setCurrent(new SignatureBox());
    } else if (c == exitCommand) {
      GSMS.quitApp();
    } else {
      // The selected entry's text is matched against each Span name. A new AccountList is built
      // each time, and it also becomes AccountList's static instance.
      String chosen = getString(getSelectedIndex());
      if (vinaphone.getName().equals(chosen)) 
        GSMS.setCurrent(new AccountList(vinaphone));
      else if (mobifone.getName().equals(chosen)) 
        GSMS.setCurrent(new AccountList(mobifone));
      else if (viettel.getName().equals(chosen)) 
          GSMS.setCurrent(new AccountList(viettel));
      else if (smsvn.getName().equals(chosen)) 
          GSMS.setCurrent(new AccountList(smsvn));
      else if (alofun.getName().equals(chosen)) 
          GSMS.setCurrent(new AccountList(alofun));
      else if (miu.getName().equals(chosen)) 
          GSMS.setCurrent(new AccountList(miu));

    }
  }
}
