package hr.obradex.util;

/**
 * Promjenjivi omotač za double vrijednost.
 */

public class Doumble {
  /**
   * A mutable double that can be passed by reference so a callee can set the result.
   */
  double v;

  public Doumble() {
    v = 0.0;
  }

  public Doumble(double p) {
    v = p;
  }

  public void setValue(double p) {
    v = p;
  }

  public double getValue() {
    return v;
  }

  public static void main(String args[]) {
    Doumble x = new Doumble();

    x.setValue(x.getValue() + 1.0);

    System.out.println("new Doumble() + 1 = " + x.getValue());

  }
}
