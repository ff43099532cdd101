package hr.obradex.sk.sk03p02;

import hr.obradex.sk.SkSifarnik;
import hr.obradex.util.Fun;

import java.awt.Color;

/**
 * Indikatori: the posting indicators of the unit and year (tindik), each naming the account and
 * side (dugpot 1 debit, 2 credit) that a customer (K) or supplier (D) posting goes to and its
 * interest type; [tampa lists them through Sk03p02_5.
 */
public class Sk03p02 extends SkSifarnik {

	public Sk03p02(String[] args) {
		super(args, "Indikatori", "tindik", 2, new String[] { "indik", "kupdob", "konto", "dugpot", "kam" },
				"nsnnn", new String[] { "Indikator", "K/D", "Konto", "Dug/Pot", "Kamata" });
		// godina and oj are fixed from the session, so the indicators belong to one unit and year.
		fiksno("godina", Integer.valueOf(w_godina));
		fiksno("oj", Integer.valueOf(w_trgovina));
		gumb("[tampa", e -> {
			if (autoriziran("Sk03p02_5"))
				Sk03p02_5.main(par(7));
		});
		prikazi(650, 480, 80, 50, 100, 70, 70);
	}

	/**
	 * Only K/D is written back in upper case. Dug/Pot must be exactly 1 or 2 after trimming.
	 * Neither check moves the focus.
	 */
	protected boolean kontrola() {
		String kd = polja[1].getText().trim().toUpperCase();
		String dp = polja[3].getText().trim();
		if (!kd.equals("K") && !kd.equals("D")) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("K/D mora biti K (kupci) ili D (dobavlja~i)"));
			return false;
		}
		if (!dp.equals("1") && !dp.equals("2")) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Dug/Pot mora biti 1 (duguje) ili 2 (potra`uje)"));
			return false;
		}
		polja[1].setText(kd);
		return true;
	}

	public static void main(String[] args) {
		new Sk03p02(args);
	}
}
