package hr.obradex.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

/**
 * The main menu of the forwarding start: GlavniMenu with the tabs Mati~ni (Mat_menu) and
 * [pedicija (Ff_menu); its change of operator is PromjenaOpFF, which keeps this window.
 */
public class GlavniMenuFF extends GlavniMenu {

	public GlavniMenuFF(String[] args) {
		super(args);
	}

	protected boolean dodajTabove(String[] args, JTabbedPane tabbedpane) {
		final GlavniMenuFF ja = this;
		ActionListener promjena = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ja.setVisible(false);
				PromjenaOpFF.main(ja);
			}
		};
		tabbedpane.add("Matični \n ", getPanel(new Mat_menu(args, this, v_programi).createMenuBar(args), promjena));
		tabbedpane.add("Špedicija", getPanel(new Ff_menu(args, this, v_programi).createMenuBar(args), promjena));
		return true;
	}

	public static void main(String[] args) {
		java.util.Locale.setDefault(new java.util.Locale("hr"));
		GlavniMenuFF frm = new GlavniMenuFF(args);
		frm.setVisible(true);
	}
}
