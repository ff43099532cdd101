/*
 * Builds a PDF recapitulation of one worker's pay over a range of payroll runs, with totals and
 * monthly and hourly averages. The constructor fills in the worker and the run range, which
 * defaults to the last run and up to five runs before it. ispis checks these inputs, walks the
 * company's runs in the range in order and takes the worker's row from each run's pay list. Each
 * such row adds a table line and feeds the running sums, and three summary rows close the
 * document.
 */
package hr.obradex.od.od50p01;

import hr.obradex.od.od20p01.ListaOkvir;
import hr.obradex.od.od20p01.ListaPdf;
import hr.obradex.od.od20p01.PlatnaLista;
import hr.obradex.util.Fun;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.Tradniko_Combo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.swing.JFormattedTextField;

/**
 * Recapitulation of a worker's pay for the sick pay calculation (menu "Rekap.plaća po radniku za
 * obr. bolovanja"): for the runs from - to, the month, hours, gross, income and net of each run of
 * the worker, the totals and the averages per month and per hour that sick pay is worked out from.
 */
public class Od50p34 extends ListaOkvir {

	public JFormattedTextField w_sifrad, w_brobradod, w_brobraddo;

	public Od50p34(String[] args) {
		super(args, "Rekapitulacija pla}a po radniku za obra~un bolovanja", "Od50p34");
		int zadnja = zadnjaObrada();
		w_sifrad = polje("######", new Integer(0));
		dodaj("Radnik", w_sifrad, new Tradniko_Combo(w_sifrad, 25, p_poduzece));
		// The default start is held at 0 so it never goes negative; for example, a last run of 3
		// gives 0, which ispis rejects until the user sets a start.
		w_brobradod = polje("######", new Integer(Math.max(zadnja - 5, 0)));
		dodaj("Od obrade", w_brobradod, new Tparmobr_Combo(w_brobradod, 25, p_poduzece, p_godina));
		w_brobraddo = polje("######", new Integer(zadnja));
		dodaj("Do obrade", w_brobraddo, new Tparmobr_Combo(w_brobraddo, 25, p_poduzece, p_godina));
		slozi(620, 210);
	}

	public void ispis() throws Exception {
		int sifrad = broj(w_sifrad), od = broj(w_brobradod), dok = broj(w_brobraddo);
		if (sifrad == 0) {
			poruka.setText(Fun.Convert("Upi{ite radnika !"));
			return;
		}
		// A zero start or a reversed range stops here, before any query runs.
		if (od == 0 || dok < od) {
			poruka.setText(Fun.Convert("Upi{ite obrade od - do !"));
			return;
		}
		PreparedStatement ps = con.prepareStatement("select brobrad, mjeobr, godobr, nazobr from tparmobr where poduzece = ? "
				+ " and brobrad between ? and ? order by brobrad");
		ps.setInt(1, Integer.parseInt(p_poduzece));
		ps.setInt(2, od);
		ps.setInt(3, dok);
		ResultSet rs = ps.executeQuery();
		ListaPdf l = null;
		double sati = 0, bruto = 0, dohodak = 0, neto = 0;
		int mjeseci = 0;
		while (rs.next()) {
			int b = rs.getInt("brobrad");
			PlatnaLista.Radnik r = null;
			// The pay list is read for the single run b and then searched for the worker; if the
			// worker appears more than once, the last match is kept.
			List<PlatnaLista.Radnik> lr = PlatnaLista.pregled(con, p_poduzece, b, b, "r.sifrad");
			for (PlatnaLista.Radnik x : lr)
				if (x.sifrad == sifrad) r = x;
			// Runs without the worker add nothing, not even to the month count.
			if (r == null) continue;
			// The PDF is opened only at the first run that has the worker, so its title can carry
			// the worker's name and no empty document is made.
			if (l == null) {
				l = new ListaPdf("Rekapitulacija_za_bolovanje_", false);
				l.naslov(ListaPdf.poduzece(con, p_poduzece), Fun.Convert("Rekapitulacija pla}a za obra~un bolovanja"),
						"Radnik " + sifrad + " " + r.ime + ", obrade " + od + " - " + dok);
				l.tablica(new String[] { "Obrada", "Mjesec", "Sati", "Bruto", "Dohodak", "Neto" }, new int[] { 10, 25, 12, 15, 15, 15 }, null);
			}
			// Only runs that added a row are counted; for runs 7 to 9 with pay in 7 and 9, that
			// gives 2, and bruto of 1000 + 1200 averages to 1100.
			mjeseci++;
			sati += r.sati;
			bruto += r.bruto;
			dohodak += r.placa;
			neto += r.neto();
			l.red(b, rs.getInt("mjeobr") + "/" + rs.getInt("godobr") + " " + Fun.myGetString(rs, "nazobr").trim(), new Double(r.sati),
					new Double(r.bruto), new Double(r.placa), new Double(r.neto()));
		}
		rs.close();
		ps.close();
		// With no rows there is no document, and past this check mjeseci is at least 1 for the
		// averages below.
		if (l == null) {
			poruka.setText(Fun.Convert("Radnik " + sifrad + " nema pla}e u tim obradama !"));
			return;
		}
		l.zbroj("Ukupno", 2, new Double(sati), new Double(bruto), new Double(dohodak), new Double(neto));
		l.zbroj(Fun.Convert("Prosjek mjese~no (" + mjeseci + ")"), 2, new Double(sati / mjeseci), new Double(bruto / mjeseci),
				new Double(dohodak / mjeseci), new Double(neto / mjeseci));
		// The hourly averages divide by the summed hours and fall back to 0 when those hours are
		// zero.
		l.zbroj("Prosjek po satu", 3, new Double(sati > 0 ? bruto / sati : 0), new Double(sati > 0 ? dohodak / sati : 0),
				new Double(sati > 0 ? neto / sati : 0));
		l.zatvori();
	}

	public static void main(String[] args) {
		try {
			new Od50p34(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
