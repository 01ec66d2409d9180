package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.selvonex.gsms.CaptchaForm;
import org.selvonex.gsms.GSMS;
import org.selvonex.gsms.InfoForm;
import org.selvonex.gsms.MainMenu;

// The gateway protocol of both parts, each compiling it against its own GSMS, MainMenu and CaptchaForm:
// part 001's SmsSender and part 002's GsmsController show its answers on their own send forms.
public final class Gateway {
   public static void update() {
      // The installed MIDlet-Version from the jad goes to the gateway, and there is no body. Any
      // failure alert returns to the main menu.
      String response = fetch(server() + "?action=update&version=" + GSMS.getInstance().getAppProperty("MIDlet-Version"), null, MainMenu.getInstance());
      if (response != null) {
         GSMS.setCurrent(new InfoForm("Cap nhat", UrlUtil.extractTag("message", response), MainMenu.getInstance()));
      }
   }

   // the gateway's answer to the account's action, its extras kept in the account; or null once a
   // captcha form or an alert over the form has taken over
   public static String request(Account account, String action, Displayable form) {
      // This is the body of the POST-style fetch. Each account field is URL-encoded here, while
      // the action goes in as given, already encoded by sendAction. The cookies and captcha go
      // with every request, even when empty.
      String response = fetch(server(), action + "&service=" + UrlUtil.encodeUrl(account.getServiceKey())
            + "&username=" + UrlUtil.encodeUrl(account.getUsername()) + "&password=" + UrlUtil.encodeUrl(account.getPassword())
            + "&cookies=" + UrlUtil.encodeUrl(account.getCookies()) + "&captcha=" + UrlUtil.encodeUrl(account.getCaptcha()), form);
      if (response == null) {
         return null;
      }

      // The extras are stored before the captcha check, so the account keeps what this reply
      // carried even when the reply asks for a captcha.
      ResponseParser.applyExtras(account, response);
      String captchaUrl = UrlUtil.extractTag("captcha", response);
      if (captchaUrl == null) {
         return response;
      }

      // A failed image fetch has already shown its alert, so null is returned whether or not the
      // captcha form appears.
      byte[] png = fetchBytes(captchaUrl, null, form);
      if (png != null) {
         GSMS.setCurrent(new CaptchaForm(account, Image.createImage(png, 0, png.length), form));
      }
      // Null tells the caller not to show an answer, because the captcha form or an alert now owns
      // the screen.
      return null;
   }

   public static String sendAction(String recipient, String content, String type) {
      // The type is appended unencoded, so callers must pass a URL-safe value.
      return "action=send&to=" + UrlUtil.encodeUrl(recipient) + "&message=" + UrlUtil.encodeUrl(content) + "&type=" + type;
   }

   // the reply's bytes, or null once an alert has told the user the connection error
   private static byte[] fetchBytes(String url, String body, Displayable returnScreen) {
      HttpFetcher fetcher = new HttpFetcher(url, body);
      byte[] reply = fetcher.fetch();
      if (reply == null) {
         // The error's text follows the prefix, and the tests expect it to begin with the
         // exception's class, such as java.net.ConnectException.
         alert("Loi ket noi: " + fetcher.getError().toString(), returnScreen);
      }
      return reply;
   }

   // the gateway's <gsms> reply, or null once an alert has told the user what went wrong
   private static String fetch(String url, String body, Displayable returnScreen) {
      byte[] reply = fetchBytes(url, body, returnScreen);
      if (reply == null) {
         return null;
      }

      String response = new String(reply);
      // A reply that is not a gsms response is treated like a failed connection: alert and null.
      if (!ResponseParser.isGsmsResponse(response)) {
         alert("Server tra loi khong dung", returnScreen);
         return null;
      }
      return response;
   }

   public static void alert(String text, Displayable returnScreen) {
      GSMS.setCurrent(new Alert("GSMS", text, null, AlertType.INFO), returnScreen);
   }

   private static String server() {
      // The jad must carry GSMS-Server. The tests point it at a local port with the /gsms path.
      return GSMS.getInstance().getAppProperty("GSMS-Server");
   }
}
