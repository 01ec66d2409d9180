/*
 * Maps accounts, phone numbers, a count flag and a sign string onto RmsStore records, using keys
 * built as a prefix, "©" and a name. Each method first points the shared static RmsStore.storeName
 * at the record store it needs, so the RmsStore call that follows uses that store. The setting
 * stays in effect for any later RmsStore caller until it is changed again.
 */
package unnamed;

import java.util.Vector;

public final class AccountStore {
   private static String usersStoreName = "users";
   private static String phonesStoreName = "phones";
   private static String configsStoreName = "configs";

   /**
    * Looks up index keys containing service + "©" and parses each stored record into an Account.
    * findValues returns a single emptyValue entry when nothing matches, and this turns that case
    * into an empty Vector.
    */
   public static Vector findUsers(String service) {
      Vector users = new Vector();
      RmsStore.storeName = usersStoreName;
      String[] keys = RmsStore.findValues(service + "©");
      if (keys[0].equals(RmsStore.emptyValue)) {
         return users;
      } else {
         for(int i = 0; i < keys.length; ++i) {
            Account account = new Account();
            account.parseFields(RmsStore.readString(keys[i]));
            users.addElement(account);
         }

         return users;
      }
   }

   public static void saveUser(Account account) {
      RmsStore.storeName = usersStoreName;
      RmsStore.writeString(account.getService() + "©" + account.getUsername(), account.serialize());
   }

   public static void deleteUser(Account account) {
      RmsStore.storeName = usersStoreName;
      RmsStore.deleteRecord(account.getService() + "©" + account.getUsername());
   }

   /**
    * Deletes and then writes again, so the record gets a new record id and a fresh index entry
    * instead of an in-place update.
    */
   public static void replaceUser(Account account) {
      RmsStore.storeName = usersStoreName;
      RmsStore.deleteRecord(account.getService() + "©" + account.getUsername());
      RmsStore.writeString(account.getService() + "©" + account.getUsername(), account.serialize());
   }

   public static Vector loadPhones() {
      RmsStore.storeName = phonesStoreName;
      Vector phones = new Vector();
      // Each phone record stores the number itself as its value, so reading the keys returned here
      // gives back the numbers.
      String[] keys = RmsStore.findValues("phones©");
      if (keys[0].equals(RmsStore.emptyValue)) {
         return phones;
      } else {
         for(int i = 0; i < keys.length; ++i) {
            phones.addElement(RmsStore.readString(keys[i]));
         }

         return phones;
      }
   }

   public static void savePhone(String phone) {
      RmsStore.storeName = phonesStoreName;
      RmsStore.writeString("phones©" + phone, phone);
   }

   public static void deletePhone(String phone) {
      RmsStore.storeName = phonesStoreName;
      RmsStore.deleteRecord("phones©" + phone);
   }

   public static boolean getCountFlag() {
      RmsStore.storeName = configsStoreName;
      boolean flag = RmsStore.isFlagSet("count©");
      System.out.println(flag);
      return flag;
   }

   public static void setCountFlag(boolean flag) {
      RmsStore.storeName = configsStoreName;
      RmsStore.writeFlag("count©", flag);
   }

   public static String getSign() {
      RmsStore.storeName = "sign";
      String sign = RmsStore.readString("signt©");
      // readString yields emptyValue when no record exists, and that maps to an empty string; a
      // stored sign equal to emptyValue also reads back as empty.
      return sign.equals(RmsStore.emptyValue) ? "" : sign;
   }

   public static void setSign(String sign) {
      RmsStore.storeName = "sign";
      RmsStore.writeString("signt©", sign);
   }
}
