package hr.obradex.ug.ug12p02;

import hr.obradex.ug.ug12p01.Ug12p01;

import java.awt.event.KeyEvent;

/**
 * Window for correcting an R-S form chosen by identifier: the listing window Ug12p01 with the combo on
 * the most recent form, the button Ispravak and Ug12p02_1.
 */
public class Ug12p02 extends Ug12p01 {

  public Ug12p02(String[] args) {
    // zadnji is true, so the window opens on the most recent form instead of identifier 0.
    super(args, "Ispravak RS-a", "Ug12p02", "Ispravak", KeyEvent.VK_K, true);
  }

  /** The correction program is started through its main method; any exception it throws reaches the button. */
  protected void pokreni(String[] par) throws Exception {
    Ug12p02_1.main(par);
  }

  public static void main(String[] args) {
    // The constructor already makes the window visible.
    Ug12p02 m = new Ug12p02(args);
    m.setVisible(true);
  }
}
