/*
 * Base button with rollover enabled, no border and no filled background, keeping the focus
 * outline; tipka refers to the button itself.
 */
package hr.obradex.util;

import javax.swing.JButton;

public class MyJButton extends JButton {

        private static final long serialVersionUID = 1L;
	public MyJButton tipka = this;

	public MyJButton() {
              
            tipka.setRolloverEnabled(true);

            tipka.setFocusPainted(true);
            tipka.setBorderPainted(false);
            tipka.setContentAreaFilled(false);

      }

	
}
