/*
 * Base frame that sets its window icon from a classpath image resolved through IniXml's class;
 * frame refers to the frame itself.
 */
package hr.obradex.util;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MyJFrame extends JFrame {

    private static final long serialVersionUID = 1L;
	public MyJFrame frame = this;

	public MyJFrame() {
            ImageIcon slicica = new ImageIcon(IniXml.class.getResource("/hr/obradex/update/blue_icons/blue_icon.png"));
           frame.setIconImage(slicica.getImage());

      }

	
}
