/*
 * Copies quota, cookies and time from a server reply into an Account and saves it, and checks
 * whether a reply is wrapped in a gsms element.
 */
package unnamed;

public final class ResponseParser {
   /**
    * Only tags found in the response overwrite fields. replaceUser runs even when none match,
    * which still rewrites the record and refreshes its timestamp.
    */
   public static void applyExtras(Account account, String response) {
      String value;
      if ((value = UrlUtil.extractTag("quota", response)) != null) {
         account.setQuota(value);
      }

      if ((value = UrlUtil.extractTag("cookies", response)) != null) {
         account.setCookies(value);
      }

      if ((value = UrlUtil.extractTag("time", response)) != null) {
         account.setTime(value);
      }

      AccountStore.replaceUser(account);
   }

   public static boolean isGsmsResponse(String response) {
      return response.startsWith("<gsms") && response.endsWith("</gsms>");
   }
}
