/*
 * Builds a portrait PDF card for one customer from the IRA book. Invoices are the debit side, and
 * payments recorded in tirup against those invoices are the credit side. One UNION query returns
 * both kinds up to the end date in date order. The loop folds everything before the start date
 * into an opening balance and prints one row per later entry with a running balance. It closes
 * with a total row. The partner name is read by a second query, and the file is written to
 * pdfDirectory and opened through Fun.run. The document and connection are fields so zatvori can
 * release them on any failure.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

/*========================================================
 Name: Vp07p03_4p
 Description: Kartica partnera - fakture (duguje) i uplate (potražuje) iz knjige IRA
 ========================================================*/
public class Vp07p03_4p {

	Document document = null;
	PdfWriter writer;
	Connection con;
	Font f9, f9b, f14b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public String naziv_liste = "Kartica_partnera_IRA_";

	/**
	 * args: 0-5 the session, 7 operator, 8 and 9 the dates (dateFormat), 10 the customer, 11 "1"
	 * for the year of the session only. Invoices count on their invoice date, payments on theirs;
	 * what lies before the first date is the opening balance.
	 */
	public void main(String[] args) throws BMException {
		IniXml.IniXml();
		SimpleDateFormat sdf = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		sdf.setLenient(false);
		Date d_od, d_do;
		try {
			d_od = Fun.Str2Date(args[8].trim(), sdf.toPattern());
			if (d_od == null) throw new Exception();
			d_do = Fun.Str2Date(args[9].trim(), sdf.toPattern());
			if (d_do == null) throw new Exception();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Neispravan datum!"));
		}
		int sifpart = Fun.Str2Int(args[10].trim());
		if (sifpart == 0) throw new BMException(Fun.Convert("Upi{ite {ifru kupca!"));
		boolean b_godina = args[11].trim().compareTo("1") == 0;
		// The fragment is fixed text, either " = ? " or " <= ? ", and is used in both halves of
		// the union so invoices and payments follow the same year rule.
		String god = b_godina ? " = ? " : " <= ? ";

		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f9 = new Font(bf, 9, Font.NORMAL);
			f9b = new Font(bf, 9, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			// 1 = faktura, 2 = uplata; the same day lists the invoice first
			PreparedStatement stmt = con.prepareStatement(
					"select * from ( " +
					" select 1 as vrsta, t1.datfak as datum, t1.brofak as broj, t1.opisfak as opis, " +
					"        t1.iznos as duguje, 0.00 as potrazuje " +
					"   from tira t1 " +
					"  where t1.poduzece = ? and t1.oj = ? and t1.sifpart = ? and t1.godina " + god +
					"    and t1.datfak <= ? " +
					" union all " +
					" select 2, t3.datupl, t1.brofak, 'Uplata izvod ' || coalesce(t3.broizv,0), " +
					"        0.00, t3.placeno " +
					"   from tirup t3, tira t1 " +
					"  where t1.poduzece = ? and t1.oj = ? and t1.sifpart = ? and t1.godina " + god +
					"    and t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina " +
					"    and t3.redbri = t1.redbri and t3.datupl <= ? " +
					" ) k order by datum, vrsta, broj");
			// k runs from 1 to 10, and each half of the union is bound with company, unit,
			// customer, year and end date in the order its placeholders appear.
			int k = 1;
			for (int i = 0; i < 2; i++) {
				stmt.setInt(k++, Fun.Str2Int(args[0]));
				stmt.setInt(k++, Fun.Str2Int(args[3]));
				stmt.setInt(k++, sifpart);
				stmt.setInt(k++, Fun.Str2Int(args[4]));
				stmt.setDate(k++, new java.sql.Date(d_do.getTime()));
			}
			ResultSet rs = stmt.executeQuery();

			PdfPTable t = new PdfPTable(new float[] {10f, 10f, 36f, 14f, 14f, 14f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"Datum", "Broj fakture", "Opis", "Duguje", "Potra`uje", "Saldo"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 3 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER));

			// pocetno collects everything before the interval; u_duguje and u_potrazuje collect
			// only the rows inside it.
			double pocetno = 0, u_duguje = 0, u_potrazuje = 0;
			boolean pocetak = true;
			int n = 0;
			while (rs.next()) {
				Date datum = rs.getDate("datum");
				double duguje = Fun.myGetDouble(rs, "duguje");
				double potrazuje = Fun.myGetDouble(rs, "potrazuje");
				// Rows dated before the start only adjust the opening balance, so an invoice of
				// 1000 and a payment of 300 before the interval give 700. A row with a NULL date
				// is treated as inside the interval.
				if (datum != null && datum.before(d_od)) {
					pocetno += duguje - potrazuje;
					continue;
				}
				// The opening row is written once, just before the first row inside the interval,
				// so it heads the card even when it is zero.
				if (pocetak) {
					redak(t, "", "", Fun.Convert("Po~etno stanje"), 0, 0, pocetno, f9b);
					pocetak = false;
				}
				u_duguje += duguje;
				u_potrazuje += potrazuje;
				// The balance is running: an opening 700, then an invoice of 200, gives 900, and a
				// later payment of 500 gives 400.
				redak(t, datum(datum), "" + Fun.myGetInt(rs, "broj"), Fun.myGetString(rs, "opis").trim(),
						duguje, potrazuje, pocetno + u_duguje - u_potrazuje, f9);
				n++;
			}
			rs.close();
			stmt.close();
			// The card is refused only when the interval has no rows and the opening balance is
			// below half a cent in absolute value, so a nonzero opening balance alone still
			// produces a card.
			if (n == 0 && Math.abs(pocetno) < 0.005) throw new BMException(Fun.Convert("Nema prometa za partnera u zadanom intervalu."));
			// When every row fell before the start date the opening row was never written, so it
			// is added here ahead of the total.
			if (pocetak) redak(t, "", "", Fun.Convert("Po~etno stanje"), 0, 0, pocetno, f9b);
			// The total balance equals the last running balance, and with no rows in the interval
			// it is just the opening balance.
			redak(t, "", "", "UKUPNO", u_duguje, u_potrazuje, pocetno + u_duguje - u_potrazuje, f9b);

			// The union carries no partner name, so it is read separately, and a missing partner
			// row leaves the name empty.
			PreparedStatement st_p = con.prepareStatement("select nazpart1 from tpartner where poduzece = ? and sifpart = ?");
			st_p.setInt(1, Fun.Str2Int(args[0]));
			st_p.setInt(2, sifpart);
			ResultSet rs_p = st_p.executeQuery();
			String nazpart = rs_p.next() ? Fun.myGetString(rs_p, "nazpart1").trim() : "";
			rs_p.close();
			st_p.close();

			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			// Unlike the landscape lists this card uses portrait A4, with the matching page event
			// class.
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Kartica partnera");
			document.open();
			Paragraph p = new Paragraph("Kartica partnera", f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph(sifpart + " " + nazpart + "   od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do)
					+ (b_godina ? Fun.Convert("   (podaci iz godine prijave)") : Fun.Convert("   (podaci iz svih godina)")), f9);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
			zatvori();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			zatvori();
			throw new BMException(e.getMessage());
		}
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Writes one six-cell row in the given font, and the opening row passes zeros so its debit and
	 * credit print as 0.00.
	 */
	void redak(PdfPTable t, String datum, String broj, String opis, double duguje, double potrazuje, double saldo, Font f) {
		t.addCell(celija(datum, f, Element.ALIGN_CENTER));
		t.addCell(celija(broj, f, Element.ALIGN_RIGHT));
		t.addCell(celija(opis, f, Element.ALIGN_LEFT));
		t.addCell(celija(fiznos.format(duguje), f, Element.ALIGN_RIGHT));
		t.addCell(celija(fiznos.format(potrazuje), f, Element.ALIGN_RIGHT));
		t.addCell(celija(fiznos.format(saldo), f, Element.ALIGN_RIGHT));
	}

	/**
	 * Each close is guarded on its own, so a failed document close still releases the connection,
	 * and a null connection is absorbed.
	 */
	void zatvori() {
		try { if (document != null && document.isOpen()) document.close(); } catch (Exception e) {}
		try { con.close(); } catch (Exception e) {}
	}

	/**
	 * Missing dates print as empty cells.
	 */
	static String datum(Date d) {
		return d == null ? "" : Fun.FormatDate(d);
	}

	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
