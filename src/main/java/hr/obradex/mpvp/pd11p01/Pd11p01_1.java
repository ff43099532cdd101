package hr.obradex.mpvp.pd11p01;

/**
 * One item of the VAT return (tpdvsta) of the company for a period: the item form PdvStavka with
 * the rows of this return. Pd21p01_1 and Pd31p01_1 are the same form.
 */
public class Pd11p01_1 extends PdvStavka {

	/** The rows of the form: label, column of the base (left), column of the tax (right). */
	static final String[][] REDOVI = {
		{ "0. Ukupno (I.+II.)", "p0", null },
		{ "I. Isporuke bez PDV-a", "p1", null },
		{ "I.1.", "p11", null },
		{ "I.2.", "p12", null },
		{ "I.2.1.", "p121", null },
		{ "I.2.2.", "p122", null },
		{ "I.2.3.", "p123", null },
		{ "I.2.4.", "p124", null },
		{ "I.3.", "p13", null },
		{ "II. Oporezive isporuke", "p21", "p22" },
		{ "II.1.", "p211", "p212" },
		{ "II.2.", "p221", "p222" },
		{ "II.2. (23%)", "p221_23", "p222_23" },
		{ "II.3.", "p231", "p232" },
		{ "II.4.", "p241", "p242" },
		{ "II.5.", "p251", "p252" },
		{ "III. Pretporez", "p31", "p32" },
		{ "III.1.", "p311", "p312" },
		{ "III.2.", "p321", "p322" },
		{ "III.2. (23%)", "p321_23", "p322_23" },
		{ "III.3.", "p331", "p332" },
		{ "III.4.", "p341", "p342" },
		{ "III.5.", "p351", "p352" },
		{ "III.5. (23%)", "p351_23", "p352_23" },
		{ "III.6.", null, "p362" },
		{ "IV. Obveza za razdoblje", null, "p4" },
		{ "V.", null, "p5" },
		{ "VI.", null, "p6" }
	};

	Pd11p01 parent;

	public Pd11p01_1(String[] args, Pd11p01 prnt) {
		// Unlike Pd01p01_1, these rows include I.2.4. (p124). Pd12p01_1 shows the same REDOVI, so
		// a change here changes both forms.
		super(args, "Stavka PDV obrasca", "tpdvsta", REDOVI);
		parent = prnt;
		w_prghelp = "Pd11p01_1";
	}

	/** Refreshes the calling list. */
	protected void osvjezi() {
		parent.pomrefresh();
	}

	/** The calling list opens it; the list is refreshed when it closes. */
	public static void main(String[] args, Pd11p01 prnt) {
		try {
			Pd11p01_1 frm = new Pd11p01_1(args, prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
