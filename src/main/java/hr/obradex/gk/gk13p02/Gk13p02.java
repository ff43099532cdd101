/*
 * Posts bank-statement lines from tfinau for the chosen period into the GkPrihvat entry document.
 * Each inflow or outflow line not yet marked becomes two opposite lines: one on the bank account
 * typed in the form and one on the account stored with the statement line. Each line's statement
 * and record numbers are collected as "broizv:brsloga" keys, which oznaci splits to mark the rows
 * with autogk 1.
 */
package hr.obradex.gk.gk13p02;

import hr.obradex.gk.GkPrihvat;
import hr.obradex.gk.gk13p01.Gk13p01_5;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.Tkontpl_Combo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFormattedTextField;

/**
 * Prihvat izvoda: stavke izvoda (tfinau) perioda koje jos nisu u glavnoj knjizi knjize se u
 * temeljnicu u unosu (tnalog): priliv (oznakadp 20) na duguje konta ziro racuna i potrazuje konta
 * stavke, odliv (oznakadp 10) obrnuto; stavke se oznacavaju (autogk). Izvjestaj ispisuje Gk13p01_5.
 */
public class Gk13p02 extends GkPrihvat {

	JFormattedTextField w_konto = new JFormattedTextField();

	public Gk13p02(String[] args) {
		super(args, "Prihvat izvoda", false);
		w_prghelp = "Gk13p02";
		w_konto.setColumns(8);
		polje("Konto `iro ra~una", w_konto);
		// The combo is linked to w_konto and is given the company, the year and "2".
		polje("", new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2"));
		prikazi();
	}

	protected List<Stavka> stavke(Date od, Date dok, List<String> dokumenti) throws Exception {
		String banka = konto(w_konto.getText());
		// The bank account is required before anything is read.
		if (banka.length() == 0)
			throw new BMException(Fun.Convert("Unesi konto `iro ra~una"));
		List<Stavka> l = new ArrayList<Stavka>();
		PreparedStatement st = con.prepareStatement("select * from tfinau where poduzece = ? and godina = ? and oj = ?"
				+ " and datizv between ? and ? and coalesce(autogk, 0) = 0 and oznakadp in (10, 20) order by datizv, broizv, brsloga");
		st.setString(1, p_poduzece);
		st.setString(2, p_godina);
		st.setString(3, p_trgovina);
		st.setDate(4, new java.sql.Date(od.getTime()));
		st.setDate(5, new java.sql.Date(dok.getTime()));
		ResultSet rs = st.executeQuery();
		while (rs.next()) {
			double iznos = Fun.round(rs.getDouble("iznos"), 2);
			// When nazivp is blank, the outer trim leaves just "Izvod" and the statement number.
			String opis = ("Izvod " + rs.getInt("broizv") + " " + Fun.myGetString(rs, "nazivp").trim()).trim();
			boolean priliv = rs.getInt("oznakadp") == 20;
			String konto = konto(Fun.myGetString(rs, "konto"));
			// One line without an account aborts the whole run by throwing, before any line is
			// handed back.
			if (konto.length() == 0 || konto.equals("0"))
				throw new BMException(Fun.Convert("Stavka izvoda " + rs.getInt("broizv") + "/" + rs.getString("brsloga") + " nema konto"));
			// An inflow of 100 debits the bank account by 100 and credits the line's account by
			// 100, so each pair balances. An outflow swaps the two sides.
			l.add(new Stavka(banka, 0, priliv ? 1 : 2, iznos, opis, 0));
			l.add(new Stavka(konto, 0, priliv ? 2 : 1, iznos, opis, 0));
			// The key joins the statement number and the record number with a colon, e.g. "12:3".
			dokumenti.add(rs.getInt("broizv") + ":" + rs.getString("brsloga"));
		}
		rs.close();
		st.close();
		return l;
	}

	protected void oznaci(List<String> dokumenti) throws Exception {
		PreparedStatement st = con.prepareStatement("update tfinau set autogk = 1 where poduzece = ? and godina = ? and oj = ?"
				+ " and broizv = ? and brsloga = ?");
		for (String d : dokumenti) {
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			st.setString(3, p_trgovina);
			// The key is split at the first colon: "12:3" gives the integer 12 for broizv and the
			// text "3" for brsloga.
			st.setInt(4, Fun.Str2Int(d.substring(0, d.indexOf(':'))));
			st.setString(5, d.substring(d.indexOf(':') + 1));
			st.executeUpdate();
		}
		st.close();
	}

	protected void izvjestaj(String[] par) {
		// Both acceptance programs print their report through Gk13p01_5.
		new Gk13p01_5().main(par);
	}

	public static void main(String[] args) {
		new Gk13p02(args);
	}
}
