package app.solver;

import app.tables.InternedBits;

/**
 * Value 1 at input 0, falling linearly to 0 at input 1. Inputs of 1 or more give 0, and negative
 * inputs give more than 1, e.g. evaluate(0.25) = 0.75.
 */
class LinearNegCurve implements Curve {
   public double evaluate(double value) {
      return isSaturated(value) ? 0 : 1 - value;
   }

   public boolean isSaturated(double value) {
      return value >= 1;
   }
   private static final long encodedKey = InternedBits.create(-2405853235347885235L, 529198508608647316L, null).getValue(218351632025803L);

   public String getName() {
      long key = encodedKey ^ 0x7da788abff22L;
      return "Linear Neg";
   }
}
