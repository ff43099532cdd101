/*
 * Prints the IP form as a PDF, with one row for each worker and month of the chosen year. The SQL
 * statement passed to the superclass picks the rows. The two hooks below add the month column:
 * zaglavlje adds its heading and kljuc adds its value in each row.
 */
package hr.obradex.ug.ug12p30;

import hr.obradex.ug.ug12p07.Ug12p07_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;

/*   opis : IP obrazac, po radnicima i mjesecima; ispis je potvrda o isplati dohotka Ug12p07_1 s mjesecom za klju~  */

public class Ug12p30_1 extends Ug12p07_1 {

	public Ug12p30_1(String[] args) throws BMException {
		// The four parameters are the company, the year of datobr, and the first and last sifrad.
		// Rows are grouped by worker and by the month extracted from datobr, where "3" in group by
		// and order by is the third select column. Neto is computed per row as bruiz less
		// iznosdop, poreizno and pririzno, then summed. For example, bruto 1000, doprinos 200,
		// porez 50 and prirez 9 give neto 741. The left join keeps payouts that have no row in
		// tradniko_ug.
		super(args, "UG_IP_", "I P   O B R A Z A C", 1, true,
				"select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, cast(extract(month from t1.datobr) as integer) as mjesec, sum(t1.bruiz) as bruto, sum(t1.iznosdop) as doprinos, sum(t1.bruiz - t1.iznosdop) as dohodak, sum(t1.iznosol1) as odbitak, sum(t1.poreosno) as osnovica, sum(t1.poreizno) as porez, sum(t1.pririzno) as prirez, sum(t1.bruiz - t1.iznosdop - t1.poreizno - t1.pririzno) as neto from trapl_ug t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad where t1.poduzece = ? and cast(extract(year from t1.datobr) as integer) = ? and t1.sifrad between ? and ? group by t1.sifrad, t2.prezime, t2.ime, 3 order by t1.sifrad, 3");
	}

	protected void zaglavlje(PdfPTable t) throws Exception {
		// There are nine relative widths, one per printed column, and the narrow first one holds
		// the month.
		t.setWidths(new float[] { 6f, 10f, 9f, 10f, 9f, 10f, 9f, 9f, 10f });
		// Only the month heading is added here, with top and bottom borders.
		cell(t, Fun.Convert("Mjesec"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
	}

	protected void kljuc(PdfPTable t, ResultSet rs) throws Exception {
		// The month number is printed right-aligned with no border, and an empty string is
		// prepended to turn the int into text.
		cell(t, "" + Fun.myGetInt(rs, "mjesec"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
	}

	public static void main(String[] args) {
		try {
			new Ug12p30_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
