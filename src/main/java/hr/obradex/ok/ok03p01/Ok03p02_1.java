package hr.obradex.ok.ok03p01;

import hr.obradex.sk.SkForma;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;

/**
 * Knjiga prometa KP: the dates of the book and whether only the year of the session is listed, for
 * the print Ok03p02_2 (in the form of the other books' windows, Ok03p04_1): args[8], args[9] the
 * dates as typed, args[11] 1 for the year only, args[12] the craftsman's name (tradnja).
 */
public class Ok03p02_1 extends SkForma {

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JCheckBox b_godina = new JCheckBox();

	public Ok03p02_1(String[] args) {
		this(args, "Listanje knjige prometa KP");
	}

	/**
	 * The subclasses keep the same fields and only change the title and the print.
	 */
	protected Ok03p02_1(String[] args, String naslov) {
		super(args, naslov, "[tampa");
		// The dates default to 1 January of the session year (month 0 of GregorianCalendar)
		// through today.
		w_datumod = datum(new GregorianCalendar(Fun.Str2Int(p_godina), 0, 1).getTime());
		w_datumdo = datum(new Date());
		b_godina.setSelected(true);
		polje("Od datuma", w_datumod);
		polje("Do datuma", w_datumdo);
		polje("Podaci samo iz godine prijave", b_godina);
		prikazi();
	}

	/** The arguments of the print: the session, the dates, the year mark and the craftsman's name. */
	protected String[] parametri() throws Exception {
		// par(13) holds indexes 0 to 12; index 10 is not set here.
		String[] par = par(13);
		par[7] = p_operater;
		par[8] = datum(w_datumod, "Od datuma");
		par[9] = datum(w_datumdo, "Do datuma");
		par[11] = da(b_godina);
		// This name is kept when tradnja or its partner has no row; only the first row is used.
		par[12] = "Nema naziva partnera";
		PreparedStatement ps = con.prepareStatement("select t1.nazpart1 from tpartner t1, tradnja t2"
				+ " where t2.poduzece = ? and t1.poduzece = t2.poduzece and t1.sifpart = t2.sifpart");
		ps.setInt(1, Fun.Str2Int(p_poduzece));
		ResultSet rs = ps.executeQuery();
		if (rs.next())
			par[12] = Fun.myGetString(rs, "nazpart1");
		rs.close();
		ps.close();
		return par;
	}

	protected void akcija() throws Exception {
		new Ok03p02_2().main(parametri());
	}

	public static void main(String[] args) {
		new Ok03p02_1(args);
	}
}
