/*
 * Confirmation window for resetting VP prices. It shows which warehouse (args[2]) is affected and,
 * on OK, runs Vp06p02_24 with the same session arguments. It then shows success in green or an
 * error in red. The help button opens a PDF named after w_prghelp from the configured help
 * directory.
 */
package hr.obradex.mpvp.vp06p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Sre|ivanje cijena VP: nakon potvrde upisuje najnoviju cijenu svakog artikla iz primki
 * skladi{ta (tprista_vp) u cjenik VP (tcijene) kroz Vp06p02_24.
 */
public class Vp06p02_1 extends MyJFrame {

	/**
	 * Base name of the help PDF opened by the help button.
	 */
	public String w_prghelp = "Vp06p02_1";
	String[] p_args;
	public JLabel poruka = new JLabel(" ");
	public JButton wok = new JButton("Ok");

	public Vp06p02_1(String[] args) {
		super.setTitle(Fun.Convert("Sre|ivanje cijena vp"));
		p_args = args;
		JLabel opis = new JLabel(Fun.Convert("Cijene artikala skladi{ta " + args[2].trim() + " postavljaju se na cijenu zadnje primke."));
		opis.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		wok.setMnemonic(KeyEvent.VK_O);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Obrada u tijeku"));
					// Runs synchronously inside the button handler; any exception it throws lands
					// in the catch below, and OK can be pressed again to rerun the whole reset.
					new Vp06p02_24().main(p_args);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Cijene sre|ene !"));
				} catch (Exception ep) {
					ep.printStackTrace();
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Gre{ka kod sre|ivanja cijena !"));
				}
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// "N/A" is used as the directory when helpDirectory is not configured, so the
					// path then starts with N/A/.
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(whelp);
		JPanel sve = new JPanel();
		sve.setLayout(new BoxLayout(sve, BoxLayout.Y_AXIS));
		sve.add(opis);
		sve.add(poruka);
		sve.add(p);
		setContentPane(sve);
		pack();
		Fun.center(this);
	}

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			new Vp06p02_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
