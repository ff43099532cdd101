/*
 * Holds a single double that a caller can pass along and that the callee reads and replaces
 * through getValue and setValue. main shows this by turning 0.0 into 1.0.
 */
package hr.obradex.util;

/**
 * Promjenjivi omotač za double vrijednost.
 */

public class MutableDouble {
  /**
   * A mutable double that can be passed by reference so a callee can set the result.
   */
  double v;

  public MutableDouble() {
    v = 0.0;
  }

  public MutableDouble(double p) {
    v = p;
  }

  public void setValue(double p) {
    v = p;
  }

  public double getValue() {
    return v;
  }

  public static void main(String args[]) {
    MutableDouble x = new MutableDouble();

    x.setValue(x.getValue() + 1.0);

    System.out.println("new MutableDouble() + 1 = " + x.getValue());

  }
}
