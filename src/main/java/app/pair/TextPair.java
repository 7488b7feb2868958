/*
 * Mutable holder for two strings, first and second, with public fields and matching getters and
 * setters.
 */
package app.pair;

public class TextPair {
     public String first;
     public String second;


     public String getSecond() {
          return second;
     }

     public String getFirst() {
          return first;
     }

     public void setSecond(String second) {
          this.second = second;
     }

     public void setFirst(String first) {
          this.first = first;
     }
}
