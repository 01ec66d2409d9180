/*
 * Percent-encodes text for form bodies and returns the text between the first open tag and the
 * first close tag of a given name.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class UrlUtil {
   /**
    * Maps 0 to 15 onto '0' to '9' and 'A' to 'F'; e.g. 11 becomes 'B'.
    */
   private static char toHexDigit(int value) {
      if (value < 10) {
         return (char)(value + 48);
      } else {
         value -= 10;
         return (char)(65 + value);
      }
   }

   /**
    * Encodes the UTF-8 bytes, or the default-charset bytes if UTF-8 is unsupported. Letters,
    * digits and the listed marks pass through, and every other byte becomes %XY in uppercase hex.
    * E.g. a space (32) becomes %20, and é (C3 A9 in UTF-8) becomes %C3%A9.
    */
   public static String encodeUrl(String text) {
      StringBuffer result = new StringBuffer();
      byte[] bytes;
      try {
         bytes = text.getBytes("UTF-8");
      } catch (UnsupportedEncodingException e) {
         bytes = text.getBytes();
      }
      int length = bytes.length;

      for(int i = 0; i < length; ++i) {
         int ch = bytes[i] & 255;
         if (ch >= 48 && ch <= 57 || ch >= 97 && ch <= 122 || ch >= 65 && ch <= 90) {
            result.append((char)ch);
         } else if ("-_.!~*'()\"".indexOf(ch) >= 0) {
            result.append((char)ch);
         } else {
            result.append('%');
            result.append(toHexDigit((ch & 240) >> 4));
            result.append(toHexDigit(ch & 15));
         }
      }

      return result.toString();
   }

   /**
    * Uses the first open tag and the first close tag and returns null if either is missing or xml
    * is null. The open tag must be exactly <tag>, so one with attributes does not match. If the
    * close tag comes first, substring throws.
    */
   public static String extractTag(String tag, String xml) {
      String content = null;
      String openTag = "<" + tag + ">";
      String closeTag = "</" + tag + ">";
      if (xml != null) {
         int openIndex = xml.indexOf(openTag, 0);
         int closeIndex = xml.indexOf(closeTag, 0);
         if (openIndex != -1 && closeIndex != -1) {
            content = xml.substring(openIndex + openTag.length(), closeIndex);
         }
      }

      return content;
   }
}
