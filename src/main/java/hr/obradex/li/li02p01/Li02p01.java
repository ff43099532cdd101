/*
 * Book of incoming invoices on top of LiKnjiga, adding two buttons after the first three from
 * unos: Uplate opens the payments form for the selected invoice and the other opens the print
 * form. Each button first builds the session parameters for its suffix and checks them with
 * Autorizacija; a refusal goes to Fun.Greska. forma and trazi open the entry and search forms with
 * this frame as parent.
 */
package hr.obradex.li.li02p01;

import hr.obradex.li.LiKnjiga;
import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Knjiga ulaznih racuna (tufa) org. jedinice u godini prijave, s placenim iznosom (tufup; LiKnjiga): unos i
 * ispravak dokumenta Li02p01_1, trazenje Li02p01_6 (sql_where), ispis knjige za razdoblje Li02p01_5, uplate
 * odabrane fakture Li02p01_4.
 */
public class Li02p01 extends LiKnjiga {

	public Li02p01(String[] args) {
		super(args, "Li02p01", "Unos u knjigu URA");
	}

	protected JButton[] gumbi() {
		JButton JB_uplate = new JButton("Uplate");
		JB_uplate.setMnemonic(KeyEvent.VK_U);
		JB_uplate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_4");
				if (Autorizacija.Autorizacija(par)) {
					String redbru = odabrani();
					// With no invoice selected (odabrani gives null) nothing opens and no error is
					// shown.
					if (redbru == null)
						return;
					// Slot 6 carries the operator and slot 7 the selected invoice's redbru into
					// Li02p01_4.
					par[6] = p_operater;
					par[7] = redbru;
					Li02p01_4.main(par, Li02p01.this);
				} else
					Fun.Greska(Li02p01.this);
			}
		});
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija("_5");
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					Li02p01_5.main(par);
				} else
					Fun.Greska(Li02p01.this);
			}
		});
		JButton[] u = unos();
		return new JButton[] { u[0], u[1], u[2], JB_uplate, JB_stampa };
	}

	protected void forma(String[] par) {
		Li02p01_1.main(par, this);
	}

	protected void trazi(String[] par) {
		// Errors from the search form are only printed; the book stays open.
		try {
			Li02p01_6.main(par, this);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	public static void main(String[] args) {
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			new Li02p01(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
