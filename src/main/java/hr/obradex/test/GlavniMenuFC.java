package hr.obradex.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

/**
 * The main menu of the FC start (BlueFC): GlavniMenu with the tab Mati~ni (Mat_menu); its change
 * of operator is PromjenaOpFC, which keeps this window.
 */
public class GlavniMenuFC extends GlavniMenu {

	public GlavniMenuFC(String[] args) {
		super(args);
	}

	protected boolean dodajTabove(String[] args, JTabbedPane tabbedpane) {
		// The listener needs the window itself; inside it, this is the listener.
		final GlavniMenuFC ja = this;
		tabbedpane.add("Matični \n ", getPanel(new Mat_menu(args, this, v_programi).createMenuBar(args), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is only hidden, so PromjenaOpFC can show it again.
				ja.setVisible(false);
				PromjenaOpFC.main(ja);
			}
		}));
		return true;
	}

	public static void main(String[] args) {
		GlavniMenuFC frm = new GlavniMenuFC(args);
		frm.setVisible(true);
	}
}
