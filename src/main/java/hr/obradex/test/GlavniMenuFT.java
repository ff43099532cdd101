package hr.obradex.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTabbedPane;

/**
 * The main menu of the FT start (BlueFT, PoduzeceFT): GlavniMenu with the one tab of FT_menu
 * (the appointments, members and their cards, workers and equipment); its change of operator
 * goes back to PoduzeceFT.
 */
public class GlavniMenuFT extends GlavniMenu {

	public GlavniMenuFT(String[] args) {
		super(args);
	}

	protected boolean dodajTabove(String[] args, JTabbedPane tabbedpane) {
		// Final, so the listener calls the same FT_menu whose menu bar is on the tab.
		final FT_menu ft_menu = new FT_menu(args, this, v_programi);
		tabbedpane.add("FT \n ", getPanel(ft_menu.createMenuBar(args), new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The change of operator goes through FT_menu, not through a separate window
				// class.
				ft_menu.Perform_PromjenaOp();
			}
		}));
		return true;
	}

	public static void main(String[] args) {
		GlavniMenuFT frm = new GlavniMenuFT(args);
		frm.setVisible(true);
	}
}
