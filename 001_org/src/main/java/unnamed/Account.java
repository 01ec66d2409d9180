/*
 * Holds one service login (service, username, password, quota, cookies, time, captcha plus a
 * timestamp) and converts it to and from a flat string of alternating keys and values joined by a
 * two-byte separator. serialize stamps the current time into timestamp and writes every field
 * except captcha. parseFields splits that string back into pairs and overwrites only the fields
 * whose keys appear, so captcha is never written out or read back.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class Account {
   // Separator between serialized keys and values (bytes 0xC0 0x80)
   private static String separator = new String(new byte[]{-64, -128});
   private String service = "";
   private String username = "";
   private String password = "";
   private String quota = "";
   private String cookies = "";
   private String time = "";
   private String captcha = "";
   /**
    * Milliseconds since the epoch: reset by each serialize call and restored by parseFields.
    */
   public long timestamp;

   public final String getService() {
      return this.service;
   }

   public final String getServiceKey() {
      return this.service.toLowerCase();
   }

   public final void setService(String service) {
      this.service = service;
   }

   public final String getUsername() {
      return this.username;
   }

   public final void setUsername(String username) {
      this.username = username;
   }

   public final String getPassword() {
      return this.password;
   }

   public final void setPassword(String password) {
      this.password = password;
   }

   public final String getQuota() {
      return this.quota;
   }

   public final void setQuota(String quota) {
      this.quota = quota;
   }

   public final String getCookies() {
      return this.cookies;
   }

   public final void setCookies(String cookies) {
      this.cookies = cookies;
   }

   public final String getTime() {
      return this.time;
   }

   public final void setTime(String time) {
      this.time = time;
   }

   public final String getCaptcha() {
      return this.captcha;
   }

   public final void setCaptcha(String captcha) {
      this.captcha = captcha;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   /**
    * Splits data at every separator and pairs the parts as key, value. serialize ends with a
    * trailing separator, so the last part is empty; with an odd part count the i < length - 1
    * bound drops it. E.g. "a|1|b|2|" gives parts [a, 1, b, 2, ""] and pairs a=1, b=2. Keys that
    * are absent leave the current field unchanged.
    */
   public final void parseFields(String data) {
      String rest = data;
      Vector parts = new Vector();

      // Each pass records the text before the separator, then moves rest past it and searches
      // again.
      for(int index = rest.indexOf(separator); index >= 0; index = (rest = rest.substring(index + separator.length())).indexOf(separator)) {
         parts.addElement(rest.substring(0, index));
      }

      // The text after the last separator is always added, so input without any separator yields
      // one part and no pairs.
      parts.addElement(rest);
      String[] partArray = new String[parts.size()];
      if (parts.size() > 0) {
         for(int i = 0; i < parts.size(); ++i) {
            partArray[i] = (String)parts.elementAt(i);
         }
      }

      Hashtable fields = new Hashtable();

      for(int i = 0; i < partArray.length - 1; i += 2) {
         fields.put(partArray[i], partArray[i + 1]);
      }

      if (fields.containsKey("service")) {
         this.service = (String)fields.get("service");
      }

      if (fields.containsKey("username")) {
         this.username = (String)fields.get("username");
      }

      if (fields.containsKey("password")) {
         this.password = (String)fields.get("password");
      }

      if (fields.containsKey("quota")) {
         this.quota = (String)fields.get("quota");
      }

      if (fields.containsKey("cookies")) {
         this.cookies = (String)fields.get("cookies");
      }

      if (fields.containsKey("time")) {
         this.time = (String)fields.get("time");
      }

      if (fields.containsKey("timestamp")) {
         // Long.parseLong throws NumberFormatException on a non-numeric value; fields assigned
         // above stay set.
         this.timestamp = Long.parseLong((String)fields.get("timestamp"));
      }

   }

   /**
    * Hashtable enumeration order is not fixed, so key order in the output can vary, and
    * parseFields does not depend on it. Calling this also overwrites timestamp as a side effect.
    */
   public final String serialize() {
      Hashtable fields = new Hashtable();
      fields.put("service", this.service);
      fields.put("username", this.username);
      fields.put("password", this.password);
      fields.put("quota", this.quota);
      fields.put("cookies", this.cookies);
      fields.put("time", this.time);
      this.timestamp = System.currentTimeMillis();
      fields.put("timestamp", this.timestamp + "");
      StringBuffer result = new StringBuffer();
      Enumeration keys = fields.keys();

      while(keys.hasMoreElements()) {
         String key = (String)keys.nextElement();
         String value = (String)fields.get(key);
         result.append(key);
         result.append(separator);
         result.append(value);
         result.append(separator);
      }

      return result.toString();
   }
}
