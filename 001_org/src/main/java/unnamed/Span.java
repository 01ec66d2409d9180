package unnamed;

public final class Span {
   private String text;
   private int start;
   private int end;

   public Span(String text, int start, int end, String unused) {
      this.text = text;
      this.start = start;
      this.end = end;
   }

   public final int getEnd() {
      return this.end;
   }

   public final String getText() {
      return this.text;
   }

   public final int getStart() {
      return this.start;
   }
}
