package hr.obradex.mpvp.maticni;

import hr.obradex.test.Fu_menu;
import hr.obradex.test.GlavniMenu;
import hr.obradex.test.Mat_menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

/**
 * The main menu of the Fu start (PoduzeceFu, BlueFu; PoduzeceFo signs in through BlueFu too):
 * GlavniMenu with the tabs
 * Mati~ni (Mat_menu) and Fakturiranje usluga (Fu_menu, the programs of hr.obradex.fu); their change
 * of operator is PromjenaOp, which keeps this window.
 */
public class MaticniFu extends GlavniMenu {

	public MaticniFu(String[] args) {
		super(args);
	}

	protected boolean dodajTabove(String[] args, JTabbedPane tabbedpane) {
		final MaticniFu ja = this;
		ActionListener promjena = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ja.setVisible(false);
				PromjenaOp.main(ja);
			}
		};
		tabbedpane.add("Matični \n ", getPanel(new Mat_menu(args, this, v_programi).createMenuBar(args), promjena));
		tabbedpane.add("Fakturiranje usluga \n ", getPanel(new Fu_menu(args, this, v_programi).createMenuBar(args), promjena));
		return true;
	}

	public static void main(String[] args) {
		MaticniFu frm = new MaticniFu(args);
		frm.setVisible(true);
	}
}
