/*
 * Marks donors for a new round of calls. The constructor builds the filter fields through helpers
 * of the Parametri base (tekst, broj, datum, red, zavrsi), with the last-donation limit preset to
 * three months back. stampa, which overrides a protected method of the base, reads the fields and
 * takes the next batch number as max(obrada)+1. It then builds a subquery whose optional clauses
 * follow the filled fields and, in one update, sets obrada and daliprt 1 for the codes it returns.
 * The bindings must follow the same order and the same conditions as the clauses.
 */
package hr.obradex.ddk.dk01p02;

import hr.obradex.ddk.Parametri;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;

import java.awt.Color;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JFormattedTextField;

/**
 * Kreiranje poziva: the donors to be called (tdavaoci) by blood group, Rh factor, sex, status,
 * place and municipality, whose last donation (tdavanja) was on the day given or before it (or
 * who never gave), at most the number given (0 for all), get the next call batch number (obrada)
 * and are marked for the print of the calls (daliprt 1), which Listanje poziva (Dk01p03) shows
 * and prints.
 */
public class Dk01p02 extends Parametri {

	public JFormattedTextField w_kg, w_rhf, w_spol, w_status, w_sifmje, w_sifopc, w_datum_dav, w_slogova;

	public Dk01p02(String[] args) {
		super("Kreiranje poziva", "Dk01p02", args);
		akcija = "Kreiraj";
		w_kg = tekst(2);
		w_rhf = tekst(1);
		w_spol = tekst(1);
		w_status = tekst(3);
		// The status defaults to A, so only that status is selected unless the field is changed.
		w_status.setValue("A");
		w_sifmje = broj(0, 6);
		w_sifopc = broj(0, 6);
		// The default limit is today's date minus three months.
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(Calendar.MONTH, -3);
		w_datum_dav = datum(gc.getTime());
		w_slogova = broj(0, 5);
		w_kg.setToolTipText("Krvna grupa (A, B, AB, 0, ?), prazno za sve");
		w_rhf.setToolTipText("RH faktor (+, -, ?), prazno za sve");
		w_spol.setToolTipText(Fun.Convert("Spol (M, @), prazno za sve"));
		w_status.setToolTipText("Statusi davaoca, npr. AP, prazno za sve");
		red("Krvna grupa", w_kg, null);
		red("RH faktor", w_rhf, null);
		red("Spol", w_spol, null);
		red("Status davaoca", w_status, null);
		red("Mjesto (0 za sva)", w_sifmje, new Tmjesto_Combo(w_sifmje, 15));
		red("Op}ina (0 za sve)", w_sifopc, new Topcine_Combo(w_sifopc, 15));
		red("Zadnje davanje do", w_datum_dav, null);
		red("Broj poziva (0 za sve)", w_slogova, null);
		zavrsi();
	}

	/** Gives the matching donors the next batch number and marks them; says how many. */
	protected void stampa() throws Exception {
		Date datum = datum(w_datum_dav, "Zadnje davanje do");
		String kg = w_kg.getText().trim().toUpperCase(), rhf = w_rhf.getText().trim(), spol = w_spol.getText().trim().toUpperCase(),
				status = w_status.getText().trim().toUpperCase();
		int sifmje = Fun.Str2Int(w_sifmje.getText().trim()), sifopc = Fun.Str2Int(w_sifopc.getText().trim()),
				slogova = Fun.Str2Int(w_slogova.getText().trim()), pod = Fun.Str2Int(p_poduzece);
		// The next batch number is max(obrada)+1 across the company, or 1 when there is none; for
		// example batches up to 4 give 5.
		PreparedStatement ps = con.prepareStatement("select coalesce(max(obrada), 0) + 1 from tdavaoci where poduzece = ?");
		ps.setInt(1, pod);
		ResultSet rs = ps.executeQuery();
		int obrada = rs.next() ? rs.getInt(1) : 1;
		rs.close();
		ps.close();
		// Each filter is added only when filled, with empty text or code 0 meaning any value. A
		// donor who never gave gets 1900-01-01 from coalesce and so passes the date test. The
		// status field lists letters, and position(t1.status in ?) > 0 keeps a donor whose status
		// occurs in it, so "AP" matches A and P. With a limit, the lowest codes are taken first
		// because of the order by.
		String uvjet = "select t1.sifra_dav from tdavaoci t1 where t1.poduzece = ?"
				+ (kg.length() > 0 ? " and t1.kg = ?" : "") + (rhf.length() > 0 ? " and t1.rhf = ?" : "")
				+ (spol.length() > 0 ? " and t1.spol = ?" : "") + (status.length() > 0 ? " and position(t1.status in ?) > 0" : "")
				+ (sifmje != 0 ? " and t1.sifmje = ?" : "") + (sifopc != 0 ? " and t1.sifopc = ?" : "")
				+ " and coalesce((select max(t2.datum_dav) from tdavanja t2 where t2.poduzece = t1.poduzece"
				+ " and t2.sifra_dav = t1.sifra_dav), '1900-01-01') <= ? order by t1.sifra_dav" + (slogova > 0 ? " limit " + slogova : "");
		// Because the subquery is inlined into the update, the company is bound twice: once for
		// the update and once for the subquery.
		PreparedStatement upd = con.prepareStatement("update tdavaoci set obrada = ?, daliprt = 1 where poduzece = ? and sifra_dav in (" + uvjet + ")");
		// Bindings follow the placeholder order: batch, company, company, then each filled filter
		// in clause order, and the date last.
		int i = 1;
		upd.setInt(i++, obrada);
		upd.setInt(i++, pod);
		upd.setInt(i++, pod);
		if (kg.length() > 0) upd.setString(i++, kg);
		if (rhf.length() > 0) upd.setString(i++, rhf);
		if (spol.length() > 0) upd.setString(i++, spol);
		if (status.length() > 0) upd.setString(i++, status);
		if (sifmje != 0) upd.setInt(i++, sifmje);
		if (sifopc != 0) upd.setInt(i++, sifopc);
		upd.setDate(i++, new java.sql.Date(datum.getTime()));
		int n = upd.executeUpdate();
		upd.close();
		// When no donor matches, a BMException carries the message and nothing has been changed.
		if (n == 0) throw new BMException(Fun.Convert("Nema davaoca za zadane uvjete."));
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Kreirano poziva: ") + n + Fun.Convert(", broj obrade ") + obrada);
	}

	public static void main(String[] args) {
		Dk01p02 m = new Dk01p02(args);
		m.setVisible(true);
	}
}
