/*
 * Edit form for a vehicle. It loads the vehicle with citaj from the code in par[7], and on Ok
 * writes the fields back through an update bound by the inherited postavi. It closes only when
 * spremi returns true.
 */
package hr.obradex.mpvp.mp49p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;

/** Ispravak vozila par[7] (tvozilo), s poljima kao Mp49p01_1. */
public class Mp49p01_2 extends Mp49p01_1 {
	private static final long serialVersionUID = 1L;

	public Mp49p01_2(String[] par, Mp49p01 popis) {
		super("Ispravak vozila", "Mp49p01_2", par, popis);
		// citaj also locks the code field, so the code bound as the update's last parameter stays
		// the loaded one.
		citaj(par[7]);
		gumb("Ok", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (spremi()) dispose();
			}
		});
	}

	public boolean spremi() {
		// Only the registration is checked, since citaj has already fixed the code.
		if (w_reg.getText().trim().length() == 0) {
			poruka("Upi{ite registraciju !", true);
			return false;
		}
		try {
			PreparedStatement st = con.prepareStatement("update tvozilo set sifpart = ?, reg = ?, marka = ?, serija = ?, tip = ?,"
					+ " sasija = ?, modelmot = ?, modelsas = ?, boja = ?, km = ?, godpro = ?, mjepro = ?, drzava = ?"
					+ " where poduzece = ? and sifvoz = ?");
			postavi(st);
			st.executeUpdate();
			st.close();
			// The list is refreshed only when one was given and the update returned without an
			// exception.
			if (popis != null) popis.pomrefresh();
			poruka("Vozilo promijenjeno", false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			poruka("Gre{ka: " + e.getMessage(), true);
			return false;
		}
	}

	public static void main(String[] par, Mp49p01 popis) {
		new Mp49p01_2(par, popis).prikazi();
	}
}
