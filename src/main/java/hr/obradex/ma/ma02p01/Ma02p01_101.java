/*
 * Builds a PDF listing of the receipts of one warehouse and year within a range of receipt
 * numbers. The constructor reads the arguments, opens the connection and runs Report0 straight
 * away, so creating the object produces the report, and any error is shown in a dialog. Report0
 * reads one joined result ordered by receipt number and item, and walks it as a control break. A
 * change of receipt number starts a heading and a table, each item adds a row and its value to
 * that receipt's sum, and the sums add up to the grand total printed last. The protected fields
 * are read by Report0 and naziv_skladista alike, so an override of Report0 can use them the same
 * way.
 */
package hr.obradex.ma.ma02p01;

import hr.obradex.sk.SkIspis;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import com.lowagie.text.Element;
import com.lowagie.text.Table;

/**
 * Listanje primki: the receipts of the warehouse (args[2]) and year (args[4]) from number args[7]
 * to args[8], each with its partner, its items (article, quantity, purchase price, value) and its
 * total, and the total of all, as a PDF. Ma02p04_101 lists the orders with the same arguments and
 * warehouse name, in its own Report0.
 */
public class Ma02p01_101 {

	protected String w_poduzece, w_skladiste, w_godina;
	protected int i_od, i_do;
	protected Connection con;
	protected SkIspis isp;
	/**
	 * Shows at most three decimals and drops trailing zeros, using the default locale's
	 * separators: 2 prints as "2" and 1234.5 with a grouping separator and one decimal.
	 */
	protected DecimalFormat fkol = new DecimalFormat("###,##0.###");

	public Ma02p01_101(String[] args) {
		w_poduzece = args[0];
		w_skladiste = args[2];
		w_godina = args[4];
		i_od = Fun.Str2Int(args[7]);
		i_do = Fun.Str2Int(args[8]);
		IniXml.IniXml();
		con = IniXml.getConnection();
		try {
			// A BMException carries a message for the user and is shown as it is, while any other
			// exception is also printed with its stack trace.
			Report0();
		} catch (BMException ep) {
			Fun.ErrDialog(null, ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}

	protected void Report0() throws Exception {
		// The left joins keep a receipt with no items: it comes back as one row with null item
		// columns, which the sifart check below skips, so the receipt still prints with a total of
		// 0. Ordering by bropri first keeps all rows of one receipt adjacent, which the control
		// break needs.
		PreparedStatement stmt = con.prepareStatement("select t1.bropri, t1.datpri, t1.brdost, t1.datdost, t1.sifpart, t2.nazpart1,"
				+ " t3.rbr, t3.sifart, t4.nazart, t4.jm, t3.kolula, t3.nabcije"
				+ " from m_tprigla t1 left join m_tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join m_tprista t3 on t3.poduzece = t1.poduzece and t3.godpri = t1.godpri and t3.sifskla = t1.sifskla and t3.bropri = t1.bropri"
				+ " left join m_tartikli t4 on t4.poduzece = t3.poduzece and t4.sifart = t3.sifart"
				+ " where t1.poduzece = ? and t1.godpri = ? and t1.sifskla = ? and t1.bropri between ? and ?"
				+ " order by t1.bropri, t3.rbr, t3.sifart");
		stmt.setInt(1, Fun.Str2Int(w_poduzece));
		stmt.setInt(2, Fun.Str2Int(w_godina));
		stmt.setInt(3, Fun.Str2Int(w_skladiste));
		stmt.setInt(4, i_od);
		stmt.setInt(5, i_do);
		ResultSet rs = stmt.executeQuery();
		// The first row is read before the PDF is created, so an empty range gives the message
		// without making a file, and the loops below start on a row that is already current.
		if (!rs.next()) {
			rs.close();
			stmt.close();
			throw new BMException(Fun.Convert("Nema podataka za listanje."));
		}
		isp = new SkIspis("ListPriMA_", "Listanje primki", false);
		isp.zaglavlje(con, w_poduzece, "0", "LISTANJE PRIMKI", SkIspis.nazivPoduzeca(con, w_poduzece),
				"Skladi{te " + w_skladiste + " " + naziv_skladista() + ", primke od " + i_od + " do " + i_do);
		double ukupno = 0;
		// ima is set only by rs.next() in the inner loop, so both loops stop together when the
		// result runs out.
		boolean ima = true;
		while (ima) {
			int bropri = rs.getInt("bropri");
			Table t = isp.tablica(new float[] { 6, 10, 40, 6, 12, 12, 14 });
			Table g = isp.tablica(new float[] { 100 });
			isp.celija(g, "Primka " + bropri + " od " + Fun.FormatDate(rs.getDate("datpri"), isp.dateFormat) + ", dostavnica "
					+ Fun.myGetString(rs, "brdost").trim() + ", partner " + rs.getInt("sifpart") + " "
					+ Fun.myGetString(rs, "nazpart1").trim(), Element.ALIGN_LEFT, isp.f10b);
			isp.document.add(g);
			isp.zag(t, "Rbr", "[ifra", "Naziv artikla", "JM", "Koli~ina", "Cijena", "Vrijednost");
			double suma = 0;
			// Stays on one receipt while its number matches. The row that breaks the loop stays
			// current for the next outer pass: rows for receipts 5, 5, 7 put two items in the
			// first table, and the third row starts receipt 7.
			while (ima && rs.getInt("bropri") == bropri) {
				if (rs.getObject("sifart") != null) {
					// Quantity times purchase price, for example 2.5 × 4.00 = 10.00, added to suma
					// without rounding.
					double vri = rs.getDouble("kolula") * rs.getDouble("nabcije");
					suma += vri;
					isp.broj(t, rs.getInt("rbr"));
					isp.broj(t, rs.getInt("sifart"));
					isp.tekst(t, Fun.myGetString(rs, "nazart").trim());
					isp.tekst(t, Fun.myGetString(rs, "jm").trim());
					isp.celija(t, fkol.format(rs.getDouble("kolula")), Element.ALIGN_RIGHT, isp.f8);
					isp.iznos(t, rs.getDouble("nabcije"), false);
					isp.iznos(t, vri, false);
				}
				ima = rs.next();
			}
			// The label takes six cells and the one amount cell that follows completes the seven
			// widths of the table.
			isp.zbroj(t, "Ukupno primka " + bropri, 6);
			isp.iznos(t, suma, true);
			isp.document.add(t);
			ukupno += suma;
		}
		rs.close();
		stmt.close();
		// A new table with the same seven widths keeps the grand total under the Vrijednost
		// column.
		Table t = isp.tablica(new float[] { 6, 10, 40, 6, 12, 12, 14 });
		isp.zbroj(t, "Sveukupno", 6);
		isp.iznos(t, ukupno, true);
		isp.document.add(t);
		isp.zatvori();
	}

	/**
	 * Returns the trimmed name, or an empty string when no row matches, so the heading still
	 * prints for an unknown warehouse code.
	 */
	protected String naziv_skladista() throws Exception {
		PreparedStatement ps = con.prepareStatement("select nazskla from m_tskladis where poduzece = ? and sifskla = ?");
		ps.setInt(1, Fun.Str2Int(w_poduzece));
		ps.setInt(2, Fun.Str2Int(w_skladiste));
		ResultSet rs = ps.executeQuery();
		String n = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
		rs.close();
		ps.close();
		return n;
	}
}
