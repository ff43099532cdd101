/*
 * Book of incoming invoices from 01.07.2013 on top of LiKnjiga, with the first three buttons from
 * unos plus one that writes the goods receipts of the selected invoice to a CSV file. That button
 * checks authorization for "_9CSV", asks for a file name, and passes operator, invoice number and
 * path in the session array to Li02p03_9CSV. forma and trazi open Li02p03_1 and Li02p03_6 with
 * this frame as parent.
 */
package hr.obradex.li.li02p03;

import hr.obradex.li.LiKnjiga;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Knjiga ulaznih racuna (tufa) od 01.07.2013 org. jedinice u godini prijave (LiKnjiga): unos i ispravak
 * dokumenta Li02p03_1, trazenje Li02p03_6 (sql_where, i po kontroli primke), zapis primki odabrane fakture u
 * CSV datoteku (Li02p03_9CSV).
 */
public class Li02p03 extends LiKnjiga {

	public Li02p03(String[] args) {
		super(args, "Li02p03", "Unos u URA 01.07.2013");
	}

	protected JButton[] gumbi() {
		JButton JB_csv = new JButton("Primke u CSV");
		JB_csv.setMnemonic(KeyEvent.VK_C);
		JB_csv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_9CSV");
				if (Autorizacija.Autorizacija(par)) {
					String redbru = odabrani();
					if (redbru == null)
						return;
					FileDialog fd = new FileDialog(Li02p03.this, "Primke u CSV", FileDialog.SAVE);
					// Suggested name, e.g. primke_42.csv for invoice 42.
					fd.setFile("primke_" + redbru + ".csv");
					fd.setVisible(true);
					// getFile is null when the dialog is cancelled; then nothing is written.
					if (fd.getFile() == null)
						return;
					par[6] = p_operater;
					par[7] = redbru;
					// Slot 12 carries the full path from the chosen directory and file name.
					par[12] = new File(fd.getDirectory(), fd.getFile()).getPath();
					new Li02p03_9CSV().main(par);
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Zapisano u " + par[12]));
				} else
					Fun.Greska(Li02p03.this);
			}
		});
		JButton[] u = unos();
		return new JButton[] { u[0], u[1], u[2], JB_csv };
	}

	protected void forma(String[] par) {
		Li02p03_1.main(par, this);
	}

	protected void trazi(String[] par) {
		try {
			Li02p03_6.main(par, this);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li02p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
