/*
 * Builds a PDF of turnover per customer from tira: invoice count, invoiced amount, payments from
 * tirup within a separate payment date range, and the balance, with a totals row. On request, a
 * second table lists each invoice whose amount differs from the sum of its exempt, base and tax
 * columns by more than a tolerance. All the work runs in the constructor: arguments are parsed and
 * checked, both queries fill tables in memory, and only then is the file written and passed to
 * Fun.run. Connection and document are fields so that zatvori can close them on failure.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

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
 Name: Vp07p03_8p
 Description: Promet po kupcima - fakture, uplate i saldo po kupcu iz knjige IRA,
              uz kontrolu sume iznosa fakture i poreznih stupaca
 ========================================================*/
public class Vp07p03_8p {

	/**
	 * These are fields rather than locals so that zatvori can close them from the catch blocks.
	 */
	Document document = null;
	PdfWriter writer;
	Connection con;
	Font f9, f9b, f14b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public String naziv_liste = "Promet_po_kupcima_";

	/**
	 * Makes and opens the report. par: 0-5 the session, 6 operator, 7 and 8 the customers
	 * from/to, 9 and 10 the invoice (or DVO) dates, 11 and 12 the payment dates, 13 "1" invoice
	 * date or "2" DVO date, 14 "1" for the year of the session only, 15 "1" for the check that an
	 * invoice's amount equals the sum of its tax columns, 16 the tolerance of that check.
	 */
	public Vp07p03_8p(String[] par) throws BMException {
		IniXml.IniXml();
		SimpleDateFormat sdf = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		sdf.setLenient(false);
		Date d_od, d_do, u_od, u_do;
		try {
			d_od = Fun.Str2Date(par[9].trim(), sdf.toPattern());
			if (d_od == null) throw new Exception();
			d_do = Fun.Str2Date(par[10].trim(), sdf.toPattern());
			if (d_do == null) throw new Exception();
			u_od = Fun.Str2Date(par[11].trim(), sdf.toPattern());
			if (u_od == null) throw new Exception();
			u_do = Fun.Str2Date(par[12].trim(), sdf.toPattern());
			if (u_do == null) throw new Exception();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Neispravan datum!"));
		}
		int part_od = Fun.Str2Int(par[7].trim());
		int part_do = Fun.Str2Int(par[8].trim());
		if (part_od > part_do) throw new BMException(Fun.Convert("Po~etni partner ve}i od zavr{nog!"));
		// Selects which date column filters and labels the invoices. The name is inserted into the
		// SQL text and can only be one of these two literals.
		String datum = par[13].trim().compareTo("2") == 0 ? "datdvo" : "datfak";
		boolean b_godina = par[14].trim().compareTo("1") == 0;
		boolean b_kontrola = par[15].trim().compareTo("1") == 0;
		// A comma is accepted as the decimal separator and the sign is dropped, so -0,05 gives a
		// tolerance of 0.05.
		double epsilon = Math.abs(MyDouble.parseDouble(par[16].trim().replace(',', '.')));
		// Both queries share this year condition: the session year only, or every year up to it.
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

			// placeno is a correlated subquery per invoice, matching payments on company, unit,
			// year and redbri with a payment date in [u_od, u_do], and then summed per customer.
			// Payments are limited by their own dates, while invoices are limited by the invoice
			// or DVO date.
			PreparedStatement stmt = con.prepareStatement(
					"select t1.sifpart, t2.nazpart1, count(*) as broj, sum(coalesce(t1.iznos,0)) as iznos, " +
					"       sum((select sum(coalesce(t3.placeno,0)) from tirup t3 " +
					"             where t3.poduzece = t1.poduzece and t3.oj = t1.oj and t3.godina = t1.godina " +
					"               and t3.redbri = t1.redbri and t3.datupl between ? and ?)) as placeno " +
					"  from tira t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart " +
					" where t1.poduzece = ? and t1.oj = ? and t1.sifpart between ? and ? " +
					"   and t1." + datum + " between ? and ? and t1.godina " + god +
					" group by 1, 2 order by 1");
			// The subquery's two placeholders come before the where clause in the SQL text. The
			// payment dates therefore bind as parameters 1 and 2, and every other parameter shifts
			// up by two.
			stmt.setDate(1, new java.sql.Date(u_od.getTime()));
			stmt.setDate(2, new java.sql.Date(u_do.getTime()));
			stmt.setInt(3, Fun.Str2Int(par[0]));
			stmt.setInt(4, Fun.Str2Int(par[3]));
			stmt.setInt(5, part_od);
			stmt.setInt(6, part_do);
			stmt.setDate(7, new java.sql.Date(d_od.getTime()));
			stmt.setDate(8, new java.sql.Date(d_do.getTime()));
			stmt.setInt(9, Fun.Str2Int(par[4]));
			ResultSet rs = stmt.executeQuery();

			PdfPTable t = new PdfPTable(new float[] {8f, 40f, 8f, 15f, 15f, 15f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"[ifra", "Naziv kupca", "Broj faktura", "Fakturirano", "Pla}eno", "Saldo"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 2 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER));

			int n = 0, broj = 0;
			double u_iznos = 0, u_placeno = 0;
			// Each row is one customer. Saldo is the invoiced amount minus the paid amount:
			// 1,000.00 invoiced and 400.00 paid show 600.00.
			while (rs.next()) {
				double iznos = Fun.myGetDouble(rs, "iznos");
				double placeno = Fun.myGetDouble(rs, "placeno");
				t.addCell(celija("" + Fun.myGetInt(rs, "sifpart"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "nazpart1").trim(), f9, Element.ALIGN_LEFT));
				t.addCell(celija("" + Fun.myGetInt(rs, "broj"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(iznos), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(placeno), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(iznos - placeno), f9, Element.ALIGN_RIGHT));
				// broj adds up the per-customer counts, so the total row shows the number of
				// invoices, not the number of customers.
				broj += Fun.myGetInt(rs, "broj");
				u_iznos += iznos;
				u_placeno += placeno;
				n++;
			}
			rs.close();
			stmt.close();
			// With no customer rows there is no report, and nothing has been written yet.
			if (n == 0) throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
			// UKUPNO spans the code and name columns so that each total sits under its own column.
			PdfPCell c = celija("UKUPNO", f9b, Element.ALIGN_LEFT);
			c.setColspan(2);
			t.addCell(c);
			t.addCell(celija("" + broj, f9b, Element.ALIGN_RIGHT));
			t.addCell(celija(fiznos.format(u_iznos), f9b, Element.ALIGN_RIGHT));
			t.addCell(celija(fiznos.format(u_placeno), f9b, Element.ALIGN_RIGHT));
			t.addCell(celija(fiznos.format(u_iznos - u_placeno), f9b, Element.ALIGN_RIGHT));

			// Kontrola: iznos fakture = oslobodjeno + neoporezivo + osnovice + porezi
			PdfPTable tk = null;
			// The same filters run again, per invoice and without the payment range, so this query
			// numbers its parameters 1 to 7.
			if (b_kontrola) {
				// stupci adds all nineteen exempt, base and tax columns, counting each null as 0.
				stmt = con.prepareStatement(
						"select t1.sifpart, t1.redbri, t1.brofak, t1." + datum + " as datum, coalesce(t1.iznos,0) as iznos, " +
						"  coalesce(t1.neoporez,0)+coalesce(t1.neizvoz,0)+coalesce(t1.neostalo,0)+coalesce(t1.nulaosn,0)" +
						"  +coalesce(t1.netuzem,0)+coalesce(t1.cl15osnov,0)+coalesce(t1.cl15porez,0)+coalesce(t1.kposnov,0)" +
						"  +coalesce(t1.kpporez,0)+coalesce(t1.t5osnov,0)+coalesce(t1.t5porez,0)+coalesce(t1.t10osnov,0)" +
						"  +coalesce(t1.t10porez,0)+coalesce(t1.t13osnov,0)+coalesce(t1.t13porez,0)+coalesce(t1.t23osnov,0)" +
						"  +coalesce(t1.t23porez,0)+coalesce(t1.t25osnov,0)+coalesce(t1.t25porez,0) as stupci " +
						"  from tira t1 " +
						" where t1.poduzece = ? and t1.oj = ? and t1.sifpart between ? and ? " +
						"   and t1." + datum + " between ? and ? and t1.godina " + god +
						" order by t1.sifpart, t1.brofak");
				stmt.setInt(1, Fun.Str2Int(par[0]));
				stmt.setInt(2, Fun.Str2Int(par[3]));
				stmt.setInt(3, part_od);
				stmt.setInt(4, part_do);
				stmt.setDate(5, new java.sql.Date(d_od.getTime()));
				stmt.setDate(6, new java.sql.Date(d_do.getTime()));
				stmt.setInt(7, Fun.Str2Int(par[4]));
				rs = stmt.executeQuery();
				tk = new PdfPTable(new float[] {8f, 8f, 10f, 12f, 16f, 16f, 16f});
				tk.setWidthPercentage(100);
				tk.setHeaderRows(1);
				tk.setSpacingBefore(12);
				String[] zk = {"[ifra kupca", "Red.br.", "Broj fakture", "Datum", "Iznos", "Porezni stupci", "Razlika"};
				for (int i = 0; i < zk.length; i++) tk.addCell(celija(Fun.Convert(zk[i]), f9b, i >= 4 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER));
				int greske = 0;
				while (rs.next()) {
					double iznos = Fun.myGetDouble(rs, "iznos");
					double stupci = Fun.myGetDouble(rs, "stupci");
					// Invoices within the tolerance are skipped. For iznos 125.00 and stupci
					// 124.98, an epsilon of 0.05 skips the row, while 0.01 lists it with a Razlika
					// of 0.02.
					if (Math.abs(iznos - stupci) <= epsilon) continue;
					tk.addCell(celija("" + Fun.myGetInt(rs, "sifpart"), f9, Element.ALIGN_RIGHT));
					tk.addCell(celija("" + Fun.myGetInt(rs, "redbri"), f9, Element.ALIGN_RIGHT));
					tk.addCell(celija("" + Fun.myGetInt(rs, "brofak"), f9, Element.ALIGN_RIGHT));
					// The column alias datum holds whichever date column was chosen, and the
					// static datum method prints a null as empty. Java keeps method names apart
					// from local variable names, so the String datum does not hide the method.
					tk.addCell(celija(datum(rs.getDate("datum")), f9, Element.ALIGN_CENTER));
					tk.addCell(celija(fiznos.format(iznos), f9, Element.ALIGN_RIGHT));
					tk.addCell(celija(fiznos.format(stupci), f9, Element.ALIGN_RIGHT));
					tk.addCell(celija(fiznos.format(iznos - stupci), f9, Element.ALIGN_RIGHT));
					greske++;
				}
				rs.close();
				stmt.close();
				// A summary row always closes the control table. It says either that every invoice
				// passed or how many failed, with the tolerance used.
				c = celija(Fun.Convert("Kontrola sume (tolerancija " + fiznos.format(epsilon) + "): ")
						+ (greske == 0 ? Fun.Convert("sve fakture su ispravne") : Fun.Convert("neispravnih faktura ") + greske), f9b, Element.ALIGN_LEFT);
				c.setColspan(7);
				tk.addCell(c);
			}

			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject("Promet po kupcima");
			document.open();
			Paragraph p = new Paragraph("Promet po kupcima", f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph((datum.equals("datdvo") ? "DVO" : "Fakture") + " od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do)
					+ ", uplate od " + Fun.FormatDate(u_od) + " do " + Fun.FormatDate(u_do)
					+ (b_godina ? Fun.Convert("   (podaci iz godine prijave)") : Fun.Convert("   (podaci iz svih godina)")), f9);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			// The control table is added only when the check was requested.
			if (tk != null) document.add(tk);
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
	 * Each close is guarded separately and its error dropped, so a null connection or a failed
	 * close does not replace the exception being rethrown.
	 */
	void zatvori() {
		try { if (document != null && document.isOpen()) document.close(); } catch (Exception e) {}
		try { con.close(); } catch (Exception e) {}
	}

	/**
	 * Gives date text for a cell, with an empty string for a null date.
	 */
	static String datum(Date d) {
		return d == null ? "" : Fun.FormatDate(d);
	}

	/**
	 * Sets the one style used by every cell of both tables: font, horizontal alignment and a 0.3
	 * point border.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

}

//  >>>> Kraj <<<<
