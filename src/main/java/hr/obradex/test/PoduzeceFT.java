/*
 * Starts the FT company window: settings, look and feel and Croatian locale come first, then the
 * window, Enter as a focus key, the database upgrade and the display. The window's sign-in step is
 * BlueFT.
 */
package hr.obradex.test;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.SelectingKeyboardFocusManager;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.FocusManager;
import javax.swing.KeyStroke;

/**
 * The FT start (and its change of operator, FT_menu): the company window of Poduzece, whose
 * sign-in is BlueFT, which opens GlavniMenuFT.
 */
public class PoduzeceFT extends Poduzece {

	public PoduzeceFT() {
		super();
		w_prghelp = "PoduzeceFT";
	}

	/**
	 * Returns BlueFT in place of the base sign-in window, so the FT sign-in opens with wparm.
	 */
	protected MyJFrame prijava(String[] wparm) throws Exception {
		return new BlueFT(wparm);
	}

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			IniXml.setLookAndFeel();
			setDefaultLookAndFeelDecorated(true);
			Locale.setDefault(new Locale("hr"));
			tf = new PoduzeceFT();
			// The new focus manager takes over the old default traversal policy, so the tab order
			// stays as before.
			KeyboardFocusManager oldManager = FocusManager.getCurrentKeyboardFocusManager();
			KeyboardFocusManager newManager = new SelectingKeyboardFocusManager();
			newManager.setDefaultFocusTraversalPolicy(oldManager.getDefaultFocusTraversalPolicy());
			KeyboardFocusManager.setCurrentKeyboardFocusManager(newManager);
			// Set 0 holds the forward traversal keys; adding Enter to a copy lets Enter move to
			// the next field.
			Set set = new HashSet(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(0));
			set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(0, set);
			// A failed upgrade only shows its message; the window still opens.
			try {
				StartInfo.invokeMain("hr.obradex.util.db.DBUpgrade", args);
			} catch (Exception e1) {
				Fun.ErrDialog(null, e1.getMessage());
			}
			CleanPdfDir(tf.pdfDirectory);
			Fun.center(tf);
			tf.getRootPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
