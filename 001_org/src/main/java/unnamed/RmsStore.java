/*
 * Provides a key/value layer over MIDP record stores. Values live in the store named by the public
 * static storeName, while one shared index store holds a record per key: the decimal record id
 * followed by the key text. Reads, writes and deletes find a key by scanning that index, then
 * open, use and close the value store. The index is shared across all store names, and every
 * method that opens a store is synchronized on the class so these open/close sequences do not
 * interleave on the shared store fields.
 */
package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RmsStore {
   private static RecordStore store = null;
   /**
    * Callers set this before each call to choose the value store.
    */
   public static String storeName = "store";
   private static RecordStore indexStore = null;
   private static String indexStoreName = "indexDB";
   /**
    * Sentinel returned for a missing key.
    */
   public static String emptyValue = "EMPTY";

   /**
    * Returns the bytes of emptyValue when the key has no index entry or on any RMS error. Callers
    * cannot tell a missing record from one whose content equals emptyValue.
    */
   private static synchronized byte[] readRecord(String key) {
      byte[] data = emptyValue.getBytes();

      try {
         store = RecordStore.openRecordStore(storeName, true);
         int recordId = findRecordId(key);
         if (recordId != -1) {
            data = store.getRecord(recordId);
         }

         store.closeRecordStore();
      } catch (Exception e) {
         System.out.println("RMSError: " + e.toString());
      }

      return data;
   }

   public static boolean isFlagSet(String key) {
      byte[] data = readRecord(key);
      // Rebuilds a big-endian int from the first four bytes, putting shorter data in the high
      // bytes. Only a record of at least four bytes starting 00 00 00 01, as writeFlag(true)
      // writes, gives 1. A missing key reads as the bytes of "EMPTY", whose first four bytes are
      // not 00 00 00 01, so the result is false.
      int value = data.length == 1 ? (data[0] & 255) << 24 : (data.length == 2 ? (data[0] & 255) << 24 | (data[1] & 255) << 16 : (data.length == 3 ? (data[0] & 255) << 24 | (data[1] & 255) << 16 | (data[2] & 255) << 8 : (data[0] & 255) << 24 | (data[1] & 255) << 16 | (data[2] & 255) << 8 | data[3] & 255));
      return value == 1;
   }

   public static String readString(String key) {
      byte[] data = readRecord(key);
      return new String(data);
   }

   private static synchronized boolean writeRecord(String key, byte[] data) {
      try {
         store = RecordStore.openRecordStore(storeName, true);
         int recordId = findRecordId(key);
         // RMS record ids start at 1, so the -1 "not found" result takes the add branch.
         if (recordId > 0) {
            store.setRecord(recordId, data, 0, data.length);
         } else {
            // Adds the value first so its new id can go into the index entry.
            int newRecordId = store.addRecord(data, 0, data.length);
            byte[] idBytes = Integer.toString(newRecordId).getBytes();
            byte[] keyBytes = key.getBytes();
            // Index entry: record id digits followed by the key
            byte[] indexEntry = new byte[idBytes.length + keyBytes.length];
            System.arraycopy(idBytes, 0, indexEntry, 0, idBytes.length);
            System.arraycopy(keyBytes, 0, indexEntry, idBytes.length, keyBytes.length);
            indexStore = RecordStore.openRecordStore(indexStoreName, true);
            indexStore.addRecord(indexEntry, 0, indexEntry.length);
            indexStore.closeRecordStore();
         }

         store.closeRecordStore();
         return true;
      } catch (Exception e) {
         System.out.println("RMSError: " + e.toString());
         return false;
      }
   }

   /**
    * Stores the flag as a 4-byte big-endian int: true becomes 00 00 00 01 and false becomes four
    * zero bytes.
    */
   public static synchronized boolean writeFlag(String key, boolean flag) {
      int value = flag ? 1 : 0;
      byte[] data = new byte[4];
      data[0] = (byte)(255 & value >> 24);
      data[1] = (byte)(255 & value >> 16);
      data[2] = (byte)(255 & value >> 8);
      data[3] = (byte)(255 & value);
      return writeRecord(key, data);
   }

   public static synchronized boolean writeString(String key, String value) {
      return writeRecord(key, value.getBytes());
   }

   /**
    * Removes the value record and each index entry equal to the id followed by the key. Nothing
    * changes when the key is not indexed.
    */
   public static synchronized void deleteRecord(String key) {
      try {
         store = RecordStore.openRecordStore(storeName, true);
         int recordId = findRecordId(key);
         if (recordId > 0) {
            store.deleteRecord(recordId);
            indexStore = RecordStore.openRecordStore(indexStoreName, true);
            RecordEnumeration entries = indexStore.enumerateRecords(null, null, false);

            while(entries.hasNextElement()) {
               int entryId = entries.nextRecordId();
               byte[] record = indexStore.getRecord(entryId);
               if (new String(record).equals(recordId + key)) {
                  indexStore.deleteRecord(entryId);
               }
            }

            entries.destroy();
            indexStore.closeRecordStore();
         }

         store.closeRecordStore();
      } catch (Exception e) {
         System.out.println("RMSError: " + e.toString());
      }
   }

   /**
    * Scans the whole index. An entry matches when it ends with key and has text before it, which
    * must parse as the record id. The last match in enumeration order wins. An exception,
    * including a non-numeric prefix, is logged, and the id found so far, or -1, is returned.
    */
   private static synchronized int findRecordId(String key) {
      int recordId = -1;

      try {
         indexStore = RecordStore.openRecordStore(indexStoreName, true);
         RecordEnumeration entries = indexStore.enumerateRecords(null, null, false);

         while(entries.hasNextElement()) {
            byte[] record = entries.nextRecord();
            String entry = new String(record);
            int keyIndex = entry.length() - key.length();
            if (keyIndex > 0 && entry.endsWith(key)) {
               recordId = Integer.parseInt(entry.substring(0, keyIndex));
            }
         }

         entries.destroy();
         indexStore.closeRecordStore();
      } catch (Exception e) {
         System.out.println("RMSError: " + e.toString());
      }

      return recordId;
   }

   /**
    * Returns the keys, not the values, of every index entry that contains prefix anywhere, with
    * leading digits stripped. E.g. the entry "7mail©bob" with prefix "mail©" gives "mail©bob". No
    * match gives a one-element array holding emptyValue; an RMS error returns null.
    */
   public static synchronized String[] findValues(String prefix) {
      String[] values = null;

      try {
         indexStore = RecordStore.openRecordStore(indexStoreName, true);
         RecordEnumeration entries = indexStore.enumerateRecords(null, null, false);
         String[] matches = new String[indexStore.getNumRecords()];
         int count = 0;

         while(entries.hasNextElement()) {
            byte[] record = entries.nextRecord();
            String entry = new String(record);
            if (entry.indexOf(prefix) != -1) {
               // Skip the leading record id digits to get the key
               int keyStart = 0;
               char[] chars = entry.toCharArray();

               // Stops at the first non-digit by pushing i past any length; an all-digit entry
               // keeps keyStart 0.
               for(int i = 0; i < chars.length; ++i) {
                  if (chars[i] < 48 || chars[i] > 57) {
                     keyStart = i;
                     i = 9999999;
                  }
               }

               matches[count] = entry.substring(keyStart);
               ++count;
            }
         }

         if (count == 0) {
            (values = new String[1])[0] = emptyValue;
         } else {
            int found = 0;

            // matches is filled from index 0 in order, so its first found slots are the non-null
            // ones, and copying by the same index keeps them all.
            for(int i = 0; i < matches.length; ++i) {
               if (matches[i] != null) {
                  ++found;
               }
            }

            values = new String[found];

            for(int i = 0; i < values.length; ++i) {
               if (matches[i] != null) {
                  values[i] = matches[i];
               }
            }
         }

         entries.destroy();
         indexStore.closeRecordStore();
      } catch (Exception e) {
         System.out.println("RMSError: " + e.toString());
      }

      return values;
   }
}
