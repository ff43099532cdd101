package hr.obradex.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

/**
 * The main menu of the FD start (BlueFD): GlavniMenu with the tabs Mati~ni (Mat_menu) and
 * Obrtni~ke knjige (Ok_menu, with the FD recapitulation of receipts); its change of operator is
 * PromjenaOpFD, which keeps this window.
 */
public class GlavniMenuFD extends GlavniMenu {

	public GlavniMenuFD(String[] args) {
		super(args);
	}

	protected boolean dodajTabove(String[] args, JTabbedPane tabbedpane) {
		final GlavniMenuFD ja = this;
		// One listener serves both tabs, so the change of operator acts the same from either.
		ActionListener promjena = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hidden, not disposed, so PromjenaOpFD can bring this window back.
				ja.setVisible(false);
				PromjenaOpFD.main(ja);
			}
		};
		tabbedpane.add("Matični \n ", getPanel(new Mat_menu(args, this, v_programi).createMenuBar(args), promjena));
		tabbedpane.add("Obrtničke \nknjige", getPanel(new Ok_menu(args, this, v_programi).createMenuBar(args), promjena));
		return true;
	}

	public static void main(String[] args) {
		GlavniMenuFD frm = new GlavniMenuFD(args);
		frm.setVisible(true);
	}
}
