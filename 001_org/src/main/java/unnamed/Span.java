/*
 * Immutable holder for a name and two lengths, free and fee; the constructor ignores its fourth
 * argument.
 */
package unnamed;

public final class Span {
   private String name;
   private int freeLength;
   private int feeLength;

   public Span(String name, int freeLength, int feeLength, String unused) {
      this.name = name;
      this.freeLength = freeLength;
      this.feeLength = feeLength;
   }

   public final int getFeeLength() {
      return this.feeLength;
   }

   public final String getName() {
      return this.name;
   }

   public final int getFreeLength() {
      return this.freeLength;
   }
}
