package hr.obradex.ug.ug12p30;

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

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

public class Ug12p30_1 {
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String fontpath = "";
	String fontpathb = "";
	String dateFormat = "dd/MM/yyyy";
	String naziv_liste = "UG_IP_";
	Connection con;
	Document document;
	PdfWriter writer;
	Font times8;
	Font times8b;
	Font times12b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	String w_poduzece = "";
	String w_nivo = "";
	String w_skladiste = "";
	String w_trgovina = "";
	String w_godina = "";
	String w_status = "";
	String w_operater = "";
	String w_godobr = "";
	String w_odsifrad = "";
	String w_dosifrad = "";
	double[] ukupno = new double[9];
	double[] grupa = new double[9];

	public Ug12p30_1(String[] args) throws BMException {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_godobr = args[7];
		w_odsifrad = args[8];
		w_dosifrad = args[9];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		fontpathb = IniXml.opcije.get("fontpathb", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		if (Fun.Str2Int(w_godobr) == 0)
			throw new BMException(Fun.Convert("Unesi godinu!"));
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			PreparedStatement stmt = con.prepareStatement("select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, cast(extract(month from t1.datobr) as integer) as mjesec, sum(t1.bruiz) as bruto, sum(t1.iznosdop) as doprinos, sum(t1.bruiz - t1.iznosdop) as dohodak, sum(t1.iznosol1) as odbitak, sum(t1.poreosno) as osnovica, sum(t1.poreizno) as porez, sum(t1.pririzno) as prirez, sum(t1.bruiz - t1.iznosdop - t1.poreizno - t1.pririzno) as neto from trapl_ug t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad where t1.poduzece = ? and cast(extract(year from t1.datobr) as integer) = ? and t1.sifrad between ? and ? group by t1.sifrad, t2.prezime, t2.ime, 3 order by t1.sifrad, 3");
			stmt.setInt(1, Fun.Str2Int(w_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_godobr));
			stmt.setInt(3, Fun.Str2Int(w_odsifrad));
			stmt.setInt(4, Fun.Str2Int(w_dosifrad));
			ResultSet rs = stmt.executeQuery();
			if (!rs.next()) {
				rs.close();
				stmt.close();
				throw new BMException(Fun.Convert("Nema podataka za zadane uvjete!"));
			}
			pdf(rs);
			rs.close();
			stmt.close();
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}

	private void pdf(ResultSet rs) throws Exception {
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf", new File(pdfDirectory)).getCanonicalPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
		times8 = new Font(wtimes, 8, Font.NORMAL);
		times8b = new Font(wtimesb, 8, Font.BOLD);
		times12b = new Font(wtimesb, 12, Font.BOLD);
		document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		writer.setPageEvent(new Fun.MyPageEventsA4rotate());
		document.addSubject(Fun.Convert("I P   O B R A Z A C"));
		document.open();
		document.add(new Paragraph(nazivPoduzeca(), times8b));
		Paragraph p = new Paragraph(Fun.Convert("I P   O B R A Z A C"), times12b);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		p = new Paragraph(Fun.Convert("Godina: " + w_godobr + "   radnici od: " + w_odsifrad + " do: " + w_dosifrad), times8);
		p.setAlignment(Element.ALIGN_CENTER);
		document.add(p);
		document.add(new Paragraph(" ", times8));
		PdfPTable t = new PdfPTable(9);
		t.setWidthPercentage(100);
		t.setWidths(new float[] { 6f, 10f, 9f, 10f, 9f, 10f, 9f, 9f, 10f });
		cell(t, Fun.Convert("Mjesec"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Bruto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Doprinosi"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Dohodak"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Odbitak"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Osnovica"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Porez"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Prirez"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		cell(t, Fun.Convert("Neto"), times8b, Element.ALIGN_RIGHT, Rectangle.BOTTOM + Rectangle.TOP);
		t.setHeaderRows(1);
		String o_grupa = null;
		String o_naziv = "";
		do {
			String n_grupa = Fun.myGetString(rs, "sifrad").trim();
			if (o_grupa != null && !o_grupa.equals(n_grupa))
				zbroj(t, grupa, Fun.Convert("Ukupno ") + o_naziv);
			if (o_grupa == null || !o_grupa.equals(n_grupa)) {
				o_naziv = Fun.myGetInt(rs, "sifrad") + " " + Fun.myGetString(rs, "radnik").trim();
				PdfPCell g = new PdfPCell(new Phrase(o_naziv, times8b));
				g.setColspan(9);
				g.setBorder(Rectangle.NO_BORDER);
				t.addCell(g);
			}
			o_grupa = n_grupa;
			cell(t, "" + Fun.myGetInt(rs, "mjesec"), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v1 = Fun.myGetDouble(rs, "bruto");
			ukupno[1] += v1;
			grupa[1] += v1;
			cell(t, fiznos.format(v1), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v2 = Fun.myGetDouble(rs, "doprinos");
			ukupno[2] += v2;
			grupa[2] += v2;
			cell(t, fiznos.format(v2), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v3 = Fun.myGetDouble(rs, "dohodak");
			ukupno[3] += v3;
			grupa[3] += v3;
			cell(t, fiznos.format(v3), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v4 = Fun.myGetDouble(rs, "odbitak");
			ukupno[4] += v4;
			grupa[4] += v4;
			cell(t, fiznos.format(v4), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v5 = Fun.myGetDouble(rs, "osnovica");
			ukupno[5] += v5;
			grupa[5] += v5;
			cell(t, fiznos.format(v5), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v6 = Fun.myGetDouble(rs, "porez");
			ukupno[6] += v6;
			grupa[6] += v6;
			cell(t, fiznos.format(v6), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v7 = Fun.myGetDouble(rs, "prirez");
			ukupno[7] += v7;
			grupa[7] += v7;
			cell(t, fiznos.format(v7), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
			double v8 = Fun.myGetDouble(rs, "neto");
			ukupno[8] += v8;
			grupa[8] += v8;
			cell(t, fiznos.format(v8), times8, Element.ALIGN_RIGHT, Rectangle.NO_BORDER);
		} while (rs.next());
		zbroj(t, grupa, Fun.Convert("Ukupno ") + o_naziv);
		zbroj(t, ukupno, Fun.Convert("SVEUKUPNO"));
		document.add(t);
		document.close();
		String ppp[] = { sNameOfPdf };
		Fun.run(ppp);
	}

	private void zbroj(PdfPTable t, double[] z, String tekst) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, times8b));
		c.setColspan(1);
		c.setBorder(Rectangle.TOP);
		t.addCell(c);
		for (int i = 1; i < z.length; i++) {
			boolean iznos = i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8;
			cell(t, iznos ? fiznos.format(z[i]) : "", times8b, Element.ALIGN_RIGHT, Rectangle.TOP);
			z[i] = 0;
		}
	}

	private void cell(PdfPTable t, String tekst, Font f, int align, int border) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorder(border);
		t.addCell(c);
	}

	private String nazivPoduzeca() {
		try {
			PreparedStatement st = con.prepareStatement("select naziv from tpoduzece where poduzece = ?");
			st.setInt(1, Fun.Str2Int(w_poduzece));
			ResultSet rs = st.executeQuery();
			String naziv = rs.next() ? Fun.myGetString(rs, "naziv").trim() : "";
			rs.close();
			st.close();
			return naziv;
		} catch (Exception e) {
			return "";
		}
	}

	public static void main(String[] args) {
		try {
			new Ug12p30_1(args);
		} catch (BMException e) {
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
