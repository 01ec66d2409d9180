/*
 * Makes one blocking HTTP request through the MIDP Connector and returns the whole response body
 * as bytes. A non-null body turns the request into a form-encoded POST; otherwise the connection's
 * default method is used. Failures are caught, stored for getError and signalled by a null return.
 * The finally block closes the stream and the connection whenever they were opened.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class HttpFetcher {
   /**
    * Reused for every read chunk; 256 bytes is the most one read call copies.
    */
   private byte[] buffer = new byte[256];
   private String url = null;
   private String body = null;
   private Exception error = null;

   public HttpFetcher(String url, String body) {
      this.url = url;
      this.body = body;
   }

   public final Exception getError() {
      return this.error;
   }

   /**
    * Returns null after any exception, and callers should then check getError. error is not
    * cleared on success, so an earlier failure stays visible.
    */
   public final byte[] fetch() {
      System.out.println("URL: " + this.url);
      System.out.println("?" + this.body);
      HttpConnection connection = null;
      InputStream input = null;

      try {
         connection = (HttpConnection)Connector.open(this.url);
         connection.setRequestProperty("Connection", "Keep-Alive");
         if (this.body != null) {
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream output = connection.openOutputStream();
            // getBytes uses the platform default charset, so the body should already be encoded
            // (for example by encodeUrl).
            output.write(this.body.getBytes());
         }

         input = connection.openInputStream();
         ByteArrayOutputStream collected = new ByteArrayOutputStream();

         int read;
         // Reads until the stream reports -1, appending only the bytes actually read in each call.
         while((read = input.read(this.buffer)) != -1) {
            collected.write(this.buffer, 0, read);
         }

         return collected.toByteArray();
      } catch (IOException e) {
         e.printStackTrace();
         this.error = e;
      } catch (Exception e) {
         e.printStackTrace();
         this.error = e;
      } finally {
         if (input != null) {
            try {
               input.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if (connection != null) {
            try {
               connection.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }

      return null;
   }
}
