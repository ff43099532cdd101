/*
 * Gives totals per month of datobr for one year. It passes the base report a query grouped by
 * month, with the month number and the distinct-worker count as its two key columns. Worker
 * grouping is off, so only the grand total closes the table.
 */
package hr.obradex.ug.ug12p23;

import hr.obradex.ug.ug12p07.Ug12p07_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;

import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPTable;

/*   opis : IPP po mjesecima (mjesec, broj radnika i iznosi za godinu); ispis je Ug12p07_1 bez grupa po radniku  */

public class Ug12p23_1 extends Ug12p07_1 {

	/**
	 * Only two placeholders (poduzece and year), matching poRadniku false. Months with no rows do
	 * not appear.
	 */
	public Ug12p23_1(String[] args) throws BMException {
		super(args, "UG_IPP_", "I P P   P O   M J E S E C I M A", 2, false,
				"select cast(extract(month from t1.datobr) as integer) as mjesec, count(distinct t1.sifrad) as brojrad, sum(t1.bruiz) as bruto, sum(t1.iznosdop) as doprinos, sum(t1.bruiz - t1.iznosdop) as dohodak, sum(t1.iznosol1) as odbitak, sum(t1.poreosno) as osnovica, sum(t1.poreizno) as porez, sum(t1.pririzno) as prirez, sum(t1.bruiz - t1.iznosdop - t1.poreizno - t1.pririzno) as neto from trapl_ug t1 where t1.poduzece = ? and cast(extract(year from t1.datobr) as integer) = ? group by 1 order by 1");
	}

	protected void zaglavlje(PdfPTable t) throws Exception {
		// Month and worker count take the first two of the ten widths, keeping kljucnih + 8
		// entries.
		t.setWidths(new float[] { 6f, 6f, 10f, 9f, 10f, 9f, 10f, 9f, 9f, 10f });
		cell(t, Fun.Convert("Mjesec"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Radnika"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
	}

	protected void kljuc(PdfPTable t, ResultSet rs) throws Exception {
		// Exactly two cells, as kljucnih is 2.
		cell(t, "" + Fun.myGetInt(rs, "mjesec"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		cell(t, "" + Fun.myGetInt(rs, "brojrad"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
	}

	public static void main(String[] args) {
		try {
			new Ug12p23_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
