package hr.obradex.mpvp.maticni;

import hr.obradex.test.GlavniMenu;
import hr.obradex.test.Mat_menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

/**
 * The main menu of the Stu start (PoduzeceStu, BlueStu): GlavniMenu with the tab
 * Mati~ni (Mat_menu); its change of operator is PromjenaOp, which keeps this window.
 */
public class MaticniStu extends GlavniMenu {

	public MaticniStu(String[] args) {
		super(args);
	}

	protected boolean dodajTabove(String[] args, JTabbedPane tabbedpane) {
		// Inside the listener, "this" would be the listener, so the window is held in ja.
		final MaticniStu ja = this;
		tabbedpane.add("Matični \n ", getPanel(new Mat_menu(args, this, v_programi).createMenuBar(args), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The window is only hidden, not disposed: PromjenaOp gets this same window back.
				ja.setVisible(false);
				PromjenaOp.main(ja);
			}
		}));
		return true;
	}

	public static void main(String[] args) {
		MaticniStu frm = new MaticniStu(args);
		frm.setVisible(true);
	}
}
