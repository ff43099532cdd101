package hr.obradex.mpvp.mp25p11;

import hr.obradex.mpvp.mp06p03.Mp06p03;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Cijene dobavlja~a - kartica cijene: the card of Mp06p03 over the suppliers' price lists
 * (v_tprista_mp): the article's rows in the dates asked for, the selected row's calculation
 * (Mp25p11_KalkVP_scr), and the prints by article (Mp25p11_24), by supplier (Mp25p11_25), the
 * short one (Mp25p11_26) and the CSV files (Mp25p11_26CSV, Mp25p11_27CSV, written into
 * pdfDirectory), which take the query as args[7] and the file as args[16].
 */
public class Mp25p11 extends Mp06p03 {

	public Mp25p11(String[] args) {
		super(args, "Cijene dobavlja~a - kartica cijene", "v_tprista_mp");
	}

	/**
	 * Each button builds the query with its own order. A null from upit means nothing is run.
	 */
	private void gumb(JPanel gumbi, String naslov, final String redoslijed, final int koji) {
		JButton b = new JButton(Fun.Convert(naslov));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String sql = upit(redoslijed);
				if (sql == null) return;
				String[] par = par(sql);
				IniXml.IniXml();
				// No separator is added, so pdfDirectory must end with one, as "./pdf/" does. The
				// millisecond time keeps file names apart between runs.
				par[16] = IniXml.opcije.get("pdfDirectory", "./pdf/") + "Cijene_dobavljaca_" + System.currentTimeMillis() + ".csv";
				// 24, 25 and 26 are the prints, 126 and 127 the CSV files; any other code runs
				// nothing.
				if (koji == 24) new Mp25p11_24().main(par);
				if (koji == 25) new Mp25p11_25().main(par);
				if (koji == 26) new Mp25p11_26().main(par);
				if (koji == 126) new Mp25p11_26CSV().main(par);
				if (koji == 127) new Mp25p11_27CSV().main(par);
			}
		});
		gumbi.add(b);
	}

	protected void dodajGumbe(JPanel gumbi) {
		gumb(gumbi, "[tampa po artiklu", "t1.datpri, t1.bropri, t1.brstapri", 24);
		// Sorted by supplier first, so each supplier's rows come together.
		gumb(gumbi, "[tampa po dobavlja~u", "t1.sifpart, t1.datpri, t1.bropri, t1.brstapri", 25);
		gumb(gumbi, "[tampa kratka", "t1.datpri, t1.bropri, t1.brstapri", 26);
		gumb(gumbi, "CSV", "t1.datpri, t1.bropri, t1.brstapri", 126);
		gumb(gumbi, "CSV detaljno", "t1.datpri, t1.bropri, t1.brstapri", 127);
	}

	protected void kalkulacija(String[] par) throws Exception {
		Mp25p11_KalkVP_scr.main(par);
	}

	public static void main(String[] args) {
		try {
			new Mp25p11(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
