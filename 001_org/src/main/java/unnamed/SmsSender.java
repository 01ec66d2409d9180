/*
 * Sends part 001's check and send actions through Gateway and, when an answer comes back,
 * refreshes MessageForm's quota, time and elapsed items from the account before alerting the
 * gateway's message over the form.
 */
package unnamed;

import org.selvonex.gsms.ElapsedTime;
import org.selvonex.gsms.MessageForm;

public final class SmsSender {
   public static void checkAccount(Account account) {
      request(account, "action=check");
   }

   public static void sendMessage(Account account, String recipient, String content, String type) {
      request(account, Gateway.sendAction(recipient, content, type));
   }

   public static void update() {
      Gateway.update();
   }

   private static void request(Account account, String action) {
      MessageForm form = MessageForm.getInstance();
      String response = Gateway.request(account, action, form);
      // Null means Gateway has already put up a captcha form or an error alert, so the form is
      // left untouched.
      if (response != null) {
         form.getCountItem().setText(account.getQuota());
         form.getTimeItem().setText(account.getTime());
         form.getElapsedItem().setText(new ElapsedTime(account.getTimestamp()).toString());
         Gateway.alert(UrlUtil.extractTag("message", response), form);
      }
   }
}
