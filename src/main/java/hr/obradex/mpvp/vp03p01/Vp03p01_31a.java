/*
 * Builds one PDF of warehouse issue notes or invoices for a warehouse and a number range, then
 * opens it or mails it to the customer. main loads settings and the JDBC connection, read_chk
 * reads the print switches, and dokumenti picks the document numbers. Report0 prints each document
 * on a new page: PageHead and Glava write the header, Pisi_red writes one table per item and adds
 * it to the totals through zbroji, and Pisi_kraj writes the totals, the VAT summary and the
 * signatures. The k_, k1_, porezi, w_broj_stavke and glava_ispisana fields hold the state of the
 * current document, and Report0 resets them. ponuda() or nalog() must be called before main, since
 * the queries read the table names they set.
 */
package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunRacun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Zajedni~ki ispis ra~una/izdatnica VP (Vp03p01_31, _33 i ostali oblici): za skladi{te i raspon
 * brojeva ispisuje svaku izdatnicu (tizdgla_vp, stavke tizdsta_vp) na svojim stranama: glava
 * (tracgla ili logo), naslov, datumi, kupac, zaglavlje stupaca (PageHead_zag), stavke (Pisi_red),
 * zbroj (getTable1), rekapitulacija PDV-a po stopama (porezi), iznos slovima, tekst poslije
 * (traccfg) i potpisi.
 *
 * args: 0-6 sesija, 7 skladi{te, 8 broj od, 9 "5" = brojevi su brojevi ra~una (brojfak), ina~e
 * brojevi izdatnica, 10 broj do, 11-12 raspon obrade (broobr, 0-0 = bez), 20 "AUTOM-MAIL" = ra~un
 * se {alje mailom kupcu i zapisuje u log_of_mail.pdf umjesto otvaranja.
 *
 * Postavke (tchk Vp03p01_31): 1 barkod ispod stavke, 2 {ifra
 * artikla kupca (sifartc), 3 i stavke s koli~inom 0; tcheck Vp03p01/POMAK pomak kraja strane.
 */
public class Vp03p01_31a {

	/**
	 * Created in main and used by every printing method, so Report0 and everything it calls need
	 * main to have opened them first.
	 */
	public Document document;
	public PdfWriter writer;
	public Connection con;
	/**
	 * Every font() call reads fontpath; pdfDirectory holds the temporary PDF and is joined to the
	 * mail log file names without a separator.
	 */
	public String fontpath = "";
	public String pdfDirectory = "";
	public String sNameOfPdf = "";
	public String logoFile = "";

	/**
	 * Session values from args 0-6, kept as strings and parsed with Fun.Str2Int in each query.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/** Broj stupaca reda stavke i njihove {irine (getTable). */
	public int broj_elemanata = 12;
	/**
	 * Twelve relative widths that getTable applies only when their count equals broj_elemanata;
	 * tablica_zbroja also splits them.
	 */
	public float[] hw = { 7, 7, 25, 7, 8, 8, 10, 10, 8, 8, 10, 8 };

	/** Vrsta cijene prometa izdatnice (tvrprom.vpcije): 0 MPC, 1 VPC, 2 VPC manje rabat. */
	public int tvrprom_vpcije = 0;
	public int w_dali_barcod = 0;
	/**
	 * Set to 1 by read_chk to turn on a switch: dali_sifartc shows sifartc instead of sifart, and
	 * dali_kolicina_0 drops the kolizl <> 0 filter in upit_stavki.
	 */
	public int dali_sifartc = 0;
	public int dali_kolicina_0 = 0;
	/**
	 * Passed as the margin argument of writer.fitsPage before each item row and each closing
	 * table; it falls back to 0 if the setting does not parse.
	 */
	public float pomak_strane = 0;

	/**
	 * Customer code and date (dd/MM/yyyy) of the last header, set at the end of Glava.
	 */
	public String iosi_sifpart = "";
	public String iosi_datum = "";
	/**
	 * Running item number, reset to 0 by Report0 and increased before each row is formatted.
	 */
	public int w_broj_stavke = 0;
	public String w_naziv_dokumenta = "RA^UN";
	/** Tablice glave i stavaka; ponuda (tpredgla_vp, tpredsta_vp) i nalog ih mijenjaju. */
	public String tablica_glave = "tizdgla_vp", tablica_stavki = "tizdsta_vp";
	/** Naslov dokumenta kad nije ra~un ni izdatnica (PONUDA, RADNI NALOG...). */
	public String naslov_dokumenta = null;

	public Double w_kolicina = new Double(0), w_vpcije = new Double(0), w_vpvrije = new Double(0), w_rabvrije = new Double(0),
			w_porez = new Double(0), w_porvrije = new Double(0), w_zanaplatu = new Double(0);
	/**
	 * k_ holds the values of the current item and zbroji sets it back to zero after each row; k1_
	 * holds the totals of the whole document.
	 */
	public double k_kolicina = 0, k_vpcije = 0, k_vpvrije = 0, k_rabvrije = 0, k_porez = 0, k_porvrije = 0, k_zanaplatu = 0;
	public double k1_kolicina = 0, k1_vpcije = 0, k1_vpvrije = 0, k1_rabvrije = 0, k1_porez = 0, k1_porvrije = 0, k1_zanaplatu = 0,
			k1_pet = 0;
	/** Po stopi poreza (indeks = stopa): [0] stopa, [1] opis, [2] osnovica, [3] porez. */
	public Object[][] porezi;
	public double pom_calc = 0;

	/**
	 * Header text and switch from tracgla; the logo is used only when w_daliglava is 0, and the
	 * default of 1 keeps the text header.
	 */
	protected String w_glava = "";
	protected int w_daliglava = 1;
	/**
	 * Texts printed before the title and after the totals, each only when its flag is 1.
	 */
	protected String w_prije = "", w_poslije = "";
	protected int w_daliprije = 0, w_daliposlije = 0;
	protected boolean mail = false;
	protected String mail_adresa = "";
	/**
	 * Null before the first header, then the first customer code; it becomes the empty string once
	 * two documents have different customers, and that clears mail_adresa.
	 */
	private String mail_kupac = null;
	/**
	 * Lets Glava run once per document, so later pages of the same document get only the column
	 * header.
	 */
	private boolean glava_ispisana = false;

	/**
	 * Needs at least 11 arguments, because dokumenti reads args[7] to args[10] and Glava reads
	 * args[9].
	 */
	public void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// Mail mode needs at least 21 arguments with "AUTOM-MAIL" in args[20].
		mail = args.length > 20 && "AUTOM-MAIL".equals(args[20]);
		// Reset so that a reused instance starts customer tracking again.
		mail_kupac = null;
		try {
			// Settings and connection failures are only printed, so a missing connection shows up
			// later as an exception in the main try block.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		try {
			read_chk();
			List<Integer> dokumenti = dokumenti(args);
			// createTempFile gives each run its own file name in pdfDirectory, so earlier PDFs are
			// not overwritten.
			sNameOfPdf = File.createTempFile("Izd_Rac_", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			document = new Document(PageSize.A4, 26, 26, 25, 25);
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addCreator("Mp/Vp.java");
			document.addSubject(Fun.Convert("Izdatnica/Ra~un"));
			document.open();
			// An empty range still produces a page with a notice instead of an empty document.
			if (dokumenti.isEmpty()) document.add(new Paragraph(Fun.Convert("Nema izdatnica u zadanom rasponu"), font(10, Font.NORMAL)));
			for (int i = 0; i < dokumenti.size(); i++) {
				// Each document after the first starts on a new page.
				if (i > 0) document.newPage();
				Report0(args, dokumenti.get(i));
			}
			document.close();
			// Mailing happens only after close, so the attachment is the finished file.
			if (mail) posalji(args);
			else Fun.run(new String[] { sNameOfPdf });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The connection is closed on every path, and a failure to close is ignored.
				con.close();
			} catch (Exception e) {
			}
		}
	}

	/** Ispis ponude: glava tpredgla_vp, stavke tpredsta_vp, naslov PONUDA. */
	public Vp03p01_31a ponuda() {
		// Must be called before main, because dokumenti and upit_stavki build their SQL from these
		// table names.
		tablica_glave = "tpredgla_vp";
		tablica_stavki = "tpredsta_vp";
		naslov_dokumenta = "PONUDA";
		return this;
	}

	/** Ispis radnog naloga: glava tnalgla_vp, stavke tnalsta_vp, naslov RADNI NALOG. */
	public Vp03p01_31a nalog() {
		tablica_glave = "tnalgla_vp";
		tablica_stavki = "tnalsta_vp";
		naslov_dokumenta = "RADNI NALOG";
		return this;
	}

	/** Brojevi izdatnica (brojizd) u rasponu, po ra~unima (mode 5) ili po izdatnicama. */
	protected List<Integer> dokumenti(String[] args) throws Exception {
		// Mode "5" filters and sorts by brojfak and requires it to be positive, but it still
		// returns brojizd. For example, from 10 to 12 in mode 5 gives the issue numbers of
		// invoices 10, 11 and 12 in invoice order.
		boolean fak = args[9].trim().equals("5");
		int od = Fun.Str2Int(args[8]), doo = Fun.Str2Int(args[10]);
		// The broobr filter is used only with at least 13 arguments and when its bounds are not
		// both 0, and parameters 6 and 7 are bound under the same condition so the placeholders
		// match.
		int obrod = args.length > 12 ? Fun.Str2Int(args[11]) : 0, obrdo = args.length > 12 ? Fun.Str2Int(args[12]) : 0;
		String sql = "select brojizd from " + tablica_glave + " where poduzece = ? and godizd = ? and sifskla = ? and "
				+ (fak ? "brojfak > 0 and brojfak" : "brojizd") + " between ? and ?" + (obrod == 0 && obrdo == 0 ? "" : " and broobr between ? and ?")
				+ " order by " + (fak ? "brojfak" : "brojizd");
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, Fun.Str2Int(w_poduzece));
		ps.setInt(2, Fun.Str2Int(w_godina));
		// The warehouse comes from args[7], not from the session value w_skladiste.
		ps.setInt(3, Fun.Str2Int(args[7]));
		ps.setInt(4, od);
		ps.setInt(5, doo);
		if (!(obrod == 0 && obrdo == 0)) {
			ps.setInt(6, obrod);
			ps.setInt(7, obrdo);
		}
		ResultSet rs = ps.executeQuery();
		List<Integer> l = new ArrayList<Integer>();
		while (rs.next()) l.add(rs.getInt(1));
		rs.close();
		ps.close();
		return l;
	}

	/** Upit stavki izdatnice s glavom i artiklom; isti upit daje rs (stavke) i rs1 (glava). */
	protected PreparedStatement upit_stavki(String sifskla, int brojizd) throws Exception {
		// The join repeats the header columns on every item row, so rs1 can serve as the header
		// while it stays on its first row; items without an article still appear because of the
		// left join.
		PreparedStatement ps = con.prepareStatement("select t2.*, t1.datizd, t1.vlapart, t1.datfak, t1.brojfak, t1.obracpp, t1.rokdvo, t1.nacotp,"
				+ " t1.komentar, t1.tipizda, t1.kamion, t1.rabgla, t3.ambalaza, t3.sifartc"
				+ " from " + tablica_glave + " t1 join " + tablica_stavki + " t2 on t2.poduzece = t1.poduzece and t2.godizd = t1.godizd and t2.sifskla = t1.sifskla and t2.brojizd = t1.brojizd"
				+ " left join tartikli t3 on t3.poduzece = t2.poduzece and t3.sifart = t2.sifart"
				+ " where t1.poduzece = ? and t1.godizd = ? and t1.sifskla = ? and t1.brojizd = ?" + (dali_kolicina_0 == 1 ? "" : " and t2.kolizl <> 0")
				+ " order by t2.brstaiz");
		ps.setInt(1, Fun.Str2Int(w_poduzece));
		ps.setInt(2, Fun.Str2Int(w_godina));
		ps.setInt(3, Fun.Str2Int(sifskla));
		ps.setInt(4, brojizd);
		return ps;
	}

	/** Jedna izdatnica: glava, stavke, zbroj i kraj ra~una. */
	protected void Report0(String[] args, int brojizd) throws Exception {
		// Resets all per-document state, so totals and the header flag never carry over from the
		// previous document.
		k1_kolicina = k1_vpcije = k1_vpvrije = k1_rabvrije = k1_porez = k1_porvrije = k1_zanaplatu = k1_pet = 0;
		w_broj_stavke = 0;
		glava_ispisana = false;
		// One slot per whole VAT rate from 0 to 99, each holding the rate, a text, the base and
		// the tax, all starting at zero; Pisi_kraj skips slots that stay zero.
		porezi = new Object[100][4];
		for (int i = 0; i < porezi.length; i++) porezi[i] = new Object[] { new Integer(i), "", new Double(0), new Double(0) };
		// Two separate executions, so the item cursor rs and the header cursor rs1 move
		// independently.
		PreparedStatement ps = upit_stavki(args[7], brojizd), ps1 = upit_stavki(args[7], brojizd);
		ResultSet rs = ps.executeQuery(), rs1 = ps1.executeQuery();
		// Moves rs1 to its first row. With no items it prints a notice and no header, the loop
		// does not run, and Pisi_kraj still prints zero totals.
		PageHead(args, rs1);
		while (rs.next()) Pisi_red(args, rs, rs1);
		Pisi_kraj(args, rs1);
		rs.close();
		rs1.close();
		ps.close();
		ps1.close();
	}

	public Table getTable() throws BadElementException, DocumentException {
		// Without a width for each column, the table keeps its default widths; empty cells are
		// filled in automatically, so short rows still line up.
		Table datatable = new Table(broj_elemanata);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		if (hw.length == broj_elemanata) datatable.setWidths(hw);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	public Table getTable1() throws BadElementException, DocumentException {
		// The first column (46%) holds the "Ukupno" label and the seven 10% columns hold the
		// values from ukupno().
		Table datatable = new Table(8);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		datatable.setWidths(new float[] { 46, 10, 10, 10, 10, 10, 10, 10 });
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		return datatable;
	}

	public Table getTableZaglavlje1() throws BadElementException, DocumentException {
		// Uses the item table layout, so the header columns line up with the item columns.
		return getTable();
	}

	/** Nazivi stupaca stavke (PageHead_zag); stupac "Naziv..." je poravnat lijevo. */
	protected String[] zaglavlje() {
		// Twelve names with the last one empty; Pisi_red and PageHead_zag align left only the
		// column whose name starts with "Naziv".
		return new String[] { "RB", "[ifra", "Naziv robe - usluge", "JM", "Koli~ina", "Cijena", "Iznos", "Rabat", "Stopa", "P D V", "Za napl.", "" };
	}

	/** Vrijednosti stupaca stavke nakon {to su k_ izra~unati iz reda (Pisi_red). */
	protected Object[] stupci(ResultSet rs) throws Exception {
		// Eleven values for twelve columns, and Pisi_red leaves the last cell empty. DecimalFormat
		// uses the separators of the default locale.
		return new Object[] { w_broj_stavke, dali_sifartc == 1 ? Fun.myGetString(rs, "sifartc") : Fun.myGetString(rs, "sifart"), Fun.myGetString(rs, "nazart"),
				Fun.myGetString(rs, "jm"), fmt("##,##0.000", k_kolicina), fmt("###,##0.00", k_vpcije), fmt("###,##0.00", k_vpvrije),
				fmt("###,##0.00", k_rabvrije), fmt("#0.00", k_porez), fmt("###,##0.00", k_porvrije), fmt("###,##0.00", k_zanaplatu) };
	}

	/** Red stavke: koli~ina, cijena, iznos, rabat, stopa i PDV u k_, stupci, pa zbroj u k1_ i porezi. */
	public void Pisi_red(String[] args, ResultSet rs, ResultSet rs1) {
		try {
			w_broj_stavke++;
			// Discount and VAT amounts are taken as stored in the row and are not recalculated.
			// For example, 10 × 10.00 gives an amount of 100.00, minus vrabat 10.00 plus vporez1
			// 22.50, so 112.50 to pay.
			k_kolicina = rs.getDouble("kolizl");
			k_vpcije = rs.getDouble("vpcije");
			// The amount is quantity times price rounded to two decimals with Fun.round; it is the
			// amount shown and summed.
			k_vpvrije = Fun.round(k_kolicina * k_vpcije, 2);
			k_rabvrije = rs.getDouble("vrabat");
			k_porez = rs.getDouble("stopapos");
			k_porvrije = rs.getDouble("vporez1");
			k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije;
			Font f = font(8, Font.NORMAL);
			Table t = getTable();
			Object[] v = stupci(rs);
			String[] z = zaglavlje();
			for (int i = 0; i < broj_elemanata; i++) {
				Cell c = new Cell(new Phrase(Fun.Convert(i < v.length ? String.valueOf(v[i]).trim() : ""), f));
				c.setHorizontalAlignment(i < z.length && z[i].startsWith("Naziv") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				t.addCell(c);
			}
			// If the row does not fit, a new page starts and PageHead repeats only the column
			// header, since glava_ispisana is already true.
			if (!writer.fitsPage(t, pomak_strane)) {
				document.newPage();
				PageHead(args, rs1);
			}
			// The negative offset pulls each row table up against the previous one, so separate
			// row tables read as one list.
			t.setOffset(-10);
			document.add(t);
			// Called after the row is added; if an exception occurs earlier, the row is printed
			// and summed by neither.
			zbroji(rs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Zbroj stavke u k1_ i porezi (samo roba R/r i usluge U), pa k_ na nulu. */
	protected void zbroji(ResultSet rs) throws Exception {
		String amb = Fun.myGetString(rs, "ambalaza").trim();
		// Only ambalaza R, r or U goes into the totals and the VAT summary; other rows are printed
		// but not summed.
		if (amb.equals("R") || amb.equals("r") || amb.equals("U")) {
			k1_kolicina += k_kolicina;
			k1_vpcije += k_vpcije;
			k1_vpvrije += k_vpvrije;
			k1_rabvrije += k_rabvrije;
			k1_porez += k_porez;
			k1_porvrije += k_porvrije;
			k1_zanaplatu += k_zanaplatu;
			// Adds the row's pet value times the quantity.
			k1_pet += Fun.myGetDouble(rs, "pet") * k_kolicina;
			// The rate is cut to a whole number for the slot index, so 25.0 goes to slot 25 and
			// 13.5 to 13. For 100.00 amount, 10.00 discount and 22.50 VAT at 25%, slot 25 gains
			// base 90.00 and tax 22.50.
			int s = (int) k_porez;
			porezi[s][2] = (Double) porezi[s][2] + (k_vpvrije - k_rabvrije);
			porezi[s][3] = (Double) porezi[s][3] + k_porvrije;
		}
		// Runs for every row, counted or not, so no item values reach the next row.
		k_kolicina = k_vpcije = k_vpvrije = k_rabvrije = k_porez = k_porvrije = k_zanaplatu = 0;
	}

	/** Glava prve strane i zaglavlje stupaca na svakoj strani. */
	public void PageHead(String[] args, ResultSet rs1) {
		try {
			// getRow() is 0 only before the first next(), so the first call moves rs1 to the first
			// row and later calls keep it there; if there is no row, a notice is printed and
			// nothing else.
			if (rs1.getRow() == 0 && !rs1.next()) {
				document.add(new Paragraph(Fun.Convert("Izdatnica nema stavki"), font(10, Font.NORMAL)));
				return;
			}
			if (!glava_ispisana) {
				glava_ispisana = true;
				// Reads the price kind once per document, from tvrprom for the header's sifprom.
				tvrprom_vpcije = Fun.Str2Int(naziv("select vpcije from tvrprom where poduzece = ? and sifprom = ?", Fun.Str2Int(w_poduzece), rs1.getInt("sifprom")));
				Glava(args, rs1);
			}
			PageHead_zag();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Izdavatelj, naslov dokumenta, datumi, poziv na broj i kupac. */
	protected void Glava(String[] args, ResultSet rs1) throws Exception {
		Font f10 = font(10, Font.NORMAL), f12 = font(12, Font.NORMAL), f14b = font(14, Font.BOLD), f18b = font(18, Font.BOLD);
		// The logo is used only when w_daliglava is 0 and the file exists, scaled to fit logoX ×
		// logoY (default 100 × 50); otherwise the text is w_glava, or the company name from the
		// latest year.
		if (w_daliglava == 0 && new File(logoFile).isFile()) {
			Image logo = Image.getInstance(logoFile);
			logo.scaleToFit(Float.parseFloat(IniXml.opcije.get("logoX", "100")), Float.parseFloat(IniXml.opcije.get("logoY", "50")));
			document.add(logo);
		} else {
			String glava = w_glava.trim().length() > 0 ? w_glava : naziv("select naziv from tpoduzece where poduzece = ? order by godina desc", Fun.Str2Int(w_poduzece));
			document.add(new Paragraph(Fun.Convert(glava), f14b));
		}
		if (w_daliprije == 1) document.add(new Paragraph(Fun.Convert(w_prije), f10));
		int brojfak = rs1.getInt("brojfak");
		int tipizda = rs1.getInt("tipizda");
		// Mode "5" always means an invoice; otherwise it is one when brojfak > 0, the mode is not
		// "4" and tipizda is 1 or 3. For example, mode "1", brojfak 57 and tipizda 3 give an
		// invoice numbered 57, while tipizda 2 gives an issue note with brojizd; a set
		// naslov_dokumenta turns it off.
		boolean racun = args[9].trim().equals("5") || (brojfak > 0 && !args[9].trim().equals("4") && (tipizda == 1 || tipizda == 3));
		if (naslov_dokumenta != null) racun = false;
		Paragraph naslov = new Paragraph(Fun.Convert(naslov(racun) + " broj " + (racun ? brojfak : rs1.getInt("brojizd")) + "/" + rs1.getInt("sifskla")), f18b);
		naslov.setAlignment(Element.ALIGN_CENTER);
		document.add(naslov);
		// The calendar starts at the document date, or at now if it is null, and adds rokdvo days,
		// so a 15-day rokdvo gives a due or valid-until date 15 days after the date.
		java.sql.Date datum = racun ? rs1.getDate("datfak") : rs1.getDate("datizd");
		Calendar c = Calendar.getInstance();
		if (datum != null) c.setTime(datum);
		c.add(Calendar.DATE, rs1.getInt("rokdvo"));
		// vlapart is used when it is positive; otherwise sifpart comes from the item columns
		// (t2.*) of the first row.
		int vlapart = rs1.getInt("vlapart") > 0 ? rs1.getInt("vlapart") : rs1.getInt("sifpart");
		ResultSet p = upit("select nazpart1, nazpart2, ulpart, oib, email, sifmje from tpartner where poduzece = ? and sifpart = ?", Fun.Str2Int(w_poduzece), vlapart);
		String kupac = "", adresa = "", oib = "", email = "";
		int sifmje = 0;
		if (p.next()) {
			kupac = (Fun.myGetString(p, "nazpart1").trim() + " " + Fun.myGetString(p, "nazpart2").trim()).trim();
			adresa = Fun.myGetString(p, "ulpart").trim();
			oib = Fun.myGetString(p, "oib").trim();
			email = Fun.myGetString(p, "email").trim();
			sifmje = Fun.myGetInt(p, "sifmje");
		}
		p.close();
		if (mail_kupac == null) mail_kupac = String.valueOf(vlapart);
		else if (!mail_kupac.equals(String.valueOf(vlapart))) mail_kupac = "";
		// The address is kept only while every document so far has the same customer, so one mail
		// never goes to one of several customers.
		mail_adresa = mail_kupac.length() > 0 ? email : "";
		String mjesto = naziv("select nazmje from tmjesto where sifmje = ?", sifmje);
		Table t = new Table(2);
		t.setWidths(new float[] { 55, 45 });
		t.setWidth(100);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Rectangle.NO_BORDER);
		t.setPadding(1);
		// Five two-column rows: customer data on the left in 12 pt, document data on the right in
		// 10 pt. The reference number joins customer and document number, for example vlapart 120
		// and invoice 57 give "120-57".
		String[][] r = { { "Kupac:", "Datum:  " + Fun.FormatDate(datum, "dd.MM.yyyy") }, { kupac, (naslov_dokumenta == null ? "Rok pla}anja:  " : "Vrijedi do:  ") + Fun.FormatDate(c.getTime(), "dd.MM.yyyy") },
				{ adresa, "Poziv na broj:  " + vlapart + "-" + (racun ? brojfak : rs1.getInt("brojizd")) }, { mjesto, "Na~in otpreme:  " + Fun.myGetString(rs1, "nacotp").trim() },
				{ oib.length() > 0 ? "OIB: " + oib : "", naslov_dokumenta == null ? "Izdatnica:  " + rs1.getInt("brojizd") : "" } };
		for (String[] red : r) {
			t.addCell(new Cell(new Phrase(Fun.Convert(red[0]), f12)));
			t.addCell(new Cell(new Phrase(Fun.Convert(red[1]), f10)));
		}
		String komentar = Fun.myGetString(rs1, "komentar").trim();
		if (komentar.length() > 0) {
			// The comment spans both columns, under the customer block.
			Cell k = new Cell(new Phrase(Fun.Convert(komentar), f10));
			k.setColspan(2);
			t.addCell(k);
		}
		document.add(t);
		iosi_sifpart = String.valueOf(vlapart);
		iosi_datum = Fun.FormatDate(datum, "dd/MM/yyyy");
	}

	/** Naziv dokumenta u naslovu. */
	protected String naslov(boolean racun) {
		// A set naslov_dokumenta (offer, work order) takes precedence over the invoice and issue
		// note titles.
		if (naslov_dokumenta != null) return naslov_dokumenta;
		return racun ? w_naziv_dokumenta : "IZDATNICA";
	}

	/** Zaglavlje stupaca stavki. */
	public void PageHead_zag() {
		try {
			Font f = font(8, Font.BOLD);
			Table z = getTableZaglavlje1();
			// Top and bottom borders frame the header row, which uses the same column layout as
			// the items.
			z.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
			String[] s = zaglavlje();
			for (int i = 0; i < broj_elemanata; i++) {
				Cell c = new Cell(new Phrase(Fun.Convert(i < s.length ? s[i] : ""), f));
				c.setHorizontalAlignment(i < s.length && s[i].startsWith("Naziv") ? Element.ALIGN_LEFT : Element.ALIGN_RIGHT);
				z.addCell(c);
			}
			document.add(z);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Vrijednosti zbroja iza natpisa "Ukupno" (getTable1). */
	protected Object[] ukupno() {
		// Seven values for columns 2-8 of getTable1; the price and rate columns stay blank even
		// though k1_vpcije and k1_porez are summed.
		return new Object[] { fmt("##,##0.000", k1_kolicina), "", fmt("###,##0.00", k1_vpvrije), fmt("###,##0.00", k1_rabvrije), "",
				fmt("###,##0.00", k1_porvrije), fmt("###,##0.00", k1_zanaplatu) };
	}

	/** Ra~un ima rekapitulaciju PDV-a, iznos za platiti i slovima; izdatnica i narud`ba nemaju. */
	protected boolean racun() {
		// Returns true, so Pisi_kraj prints the VAT summary and the amount to pay unless a
		// subclass overrides it.
		return true;
	}

	protected String[] potpisi() {
		// Three centred signature labels with an empty middle cell.
		return new String[] { "Fakturirao", "", "Direktor" };
	}

	/** Zbroj, PDV po stopama, za platiti, slovima, tekst poslije i potpisi. */
	protected void Pisi_kraj(String[] args, ResultSet rs1) throws Exception {
		Font f8 = font(8, Font.BOLD), f10 = font(10, Font.NORMAL), f12b = font(12, Font.BOLD);
		Table t = getTable1();
		t.setDefaultCellBorder(Rectangle.TOP);
		Cell c = new Cell(new Phrase("Ukupno :", f8));
		t.addCell(c);
		Object[] v = ukupno();
		// Starts at column 1 because column 0 holds the label, so v[0..6] fill columns 2-8.
		for (int i = 1; i < t.columns(); i++) {
			c = new Cell(new Phrase(i - 1 < v.length ? v[i - 1].toString() : "", f8));
			c.setHorizontalAlignment(Element.ALIGN_RIGHT);
			t.addCell(c);
		}
		dodaj(t, args, rs1);
		if (racun()) {
			Table p = new Table(4);
			p.setWidths(new float[] { 20, 20, 20, 40 });
			p.setWidth(60);
			p.setAlignment(Element.ALIGN_LEFT);
			p.setBorderWidth(0);
			p.setDefaultCellBorder(Rectangle.BOTTOM);
			p.setPadding(1);
			for (String s : new String[] { "PDV", "Osnovica", "Porez", "Ukupno" }) p.addCell(celija(s, f8, Element.ALIGN_RIGHT));
			// Slots are visited in rate order and zero slots are skipped; the example slot 25
			// prints "25%", 90.00, 22.50, 112.50.
			for (Object[] r : porezi) {
				double osn = (Double) r[2], por = (Double) r[3];
				if (osn == 0 && por == 0) continue;
				p.addCell(celija(r[0] + "%", f8, Element.ALIGN_RIGHT));
				p.addCell(celija(fmt("###,##0.00", osn), f8, Element.ALIGN_RIGHT));
				p.addCell(celija(fmt("###,##0.00", por), f8, Element.ALIGN_RIGHT));
				p.addCell(celija(fmt("###,##0.00", osn + por), f8, Element.ALIGN_RIGHT));
			}
			dodaj(p, args, rs1);
			Paragraph z = new Paragraph(Fun.Convert("Ukupno za platiti:  " + fmt("###,##0.00", k1_zanaplatu)), font(14, Font.BOLD));
			z.setAlignment(Element.ALIGN_RIGHT);
			document.add(z);
			z = new Paragraph(Fun.Convert("Slovima: " + Fun.Slovima(k1_zanaplatu)), f10);
			z.setAlignment(Element.ALIGN_RIGHT);
			document.add(z);
			// The late-interest line is printed only when no document title is set, so not for
			// offers or work orders.
			if (naslov_dokumenta == null) document.add(new Paragraph(Fun.Convert("Po isteku valute zara~unavamo propisane zatezne kamate."), f10));
		}
		if (w_daliposlije == 1) document.add(new Paragraph(Fun.Convert(w_poslije), f10));
		Table s = new Table(3);
		s.setWidth(100);
		s.setBorderWidth(0);
		s.setDefaultCellBorder(Rectangle.NO_BORDER);
		// The offset leaves space above the signature row for signing.
		s.setOffset(30);
		for (String x : potpisi()) s.addCell(celija(x, f12b, Element.ALIGN_CENTER));
		dodaj(s, args, rs1);
	}

	/** Tablica zbroja: natpis preko prvih stupaca i ostali stupci reda (zadnjih n). */
	protected Table tablica_zbroja(int n) throws Exception {
		// Column n+1 widths: the first width is the sum of the leading hw widths and the rest copy
		// the last n. For n = 3, w[0] = 90 (the first nine widths) and w[1..3] = 8, 10, 8.
		float[] w = new float[n + 1];
		float prvi = 0;
		for (int i = 0; i < hw.length; i++) {
			if (i < hw.length - n) prvi += hw[i];
			else w[i - (hw.length - n) + 1] = hw[i];
		}
		w[0] = prvi;
		Table t = new Table(n + 1);
		t.setWidths(w);
		t.setWidth(100);
		t.setPadding(2);
		t.setBorderWidth(0);
		t.setDefaultCellBorder(Rectangle.NO_BORDER);
		return t;
	}

	private void dodaj(Table t, String[] args, ResultSet rs1) throws Exception {
		// A page break here also repeats the column header, even before the VAT summary or the
		// signatures.
		if (!writer.fitsPage(t, pomak_strane)) {
			document.newPage();
			PageHead(args, rs1);
		}
		document.add(t);
	}

	protected Cell celija(String s, Font f, int al) throws Exception {
		Cell c = new Cell(new Phrase(Fun.Convert(s), f));
		c.setHorizontalAlignment(al);
		return c;
	}

	protected Font font(float size, int style) throws Exception {
		// Builds a new embedded Cp1250 font from fontpath on every call; a bad path throws from
		// here.
		return new Font(BaseFont.createFont(fontpath, "Cp1250", true), size, style);
	}

	protected static String fmt(String pattern, double d) {
		return new DecimalFormat(pattern).format(d);
	}

	/**
	 * Binds parameters in order with setObject; closeOnCompletion closes the statement together
	 * with the result set, so callers close only rs.
	 */
	protected ResultSet upit(String sql, Object... v) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
		ps.closeOnCompletion();
		return ps.executeQuery();
	}

	/**
	 * Returns the trimmed first column of the first row, or "" when there is no row or the query
	 * fails.
	 */
	protected String naziv(String sql, Object... v) {
		try {
			ResultSet rs = upit(sql, v);
			String s = rs.next() ? Fun.myGetString(rs, 1).trim() : "";
			rs.close();
			return s;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Postavke ispisa: glava (tracgla), tekstovi (traccfg), prekida~i (tchk Vp03p01_31) i pomak strane. */
	protected void read_chk() {
		// The switches are read first; then the header and texts keep their defaults when tracgla
		// or traccfg has no row for the company and warehouse.
		int pod = Fun.Str2Int(w_poduzece), skl = Fun.Str2Int(w_skladiste);
		w_dali_barcod = Fun.GetChk(con, w_poduzece, "Vp03p01_31", 1);
		dali_sifartc = Fun.GetChk(con, w_poduzece, "Vp03p01_31", 2);
		dali_kolicina_0 = Fun.GetChk(con, w_poduzece, "Vp03p01_31", 3);
		try {
			// A missing or non-numeric POMAK setting sets the page margin to 0.
			pomak_strane = Float.parseFloat(Fun.GetCheck(con, w_poduzece, "Vp03p01", "POMAK").trim());
		} catch (Exception e) {
			pomak_strane = 0;
		}
		try {
			ResultSet rs = upit("select glava, daliglava from tracgla where poduzece = ? and oj = ?", pod, skl);
			if (rs.next()) {
				w_glava = Fun.myGetString(rs, "glava");
				w_daliglava = Fun.myGetInt(rs, "daliglava");
			}
			rs.close();
			rs = FunRacun.citaj_traccfg(con, pod, skl);
			if (rs.next()) {
				w_prije = Fun.myGetString(rs, "prije").trim();
				w_poslije = Fun.myGetString(rs, "poslije").trim();
				w_daliprije = Fun.myGetInt(rs, "daliprije");
				w_daliposlije = Fun.myGetInt(rs, "daliposlije");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Ra~un mailom kupcu (tpartner.email) i red u log_of_mail.pdf. */
	protected void posalji(String[] args) {
		String poruka;
		if (mail_adresa.length() == 0) {
			// args[8] (the start number) names the invoice in the log, subject and attachment,
			// even when the range holds several documents.
			poruka = "Ra~un " + args[8].trim() + ": kupac nema e-mail adresu, nije poslano";
		} else {
			Fun.sendMailG(mail_adresa, Fun.Convert("Ra~un " + args[8].trim()), Fun.Convert("U privitku je ra~un broj " + args[8].trim() + "."),
					w_operater, logoFile, sNameOfPdf, "Racun_" + args[8].trim() + ".pdf");
			poruka = "Ra~un " + args[8].trim() + " poslan na " + mail_adresa;
		}
		try {
			File txt = new File(pdfDirectory + "log_of_mail.txt");
			File pdf = new File(pdfDirectory + "log_of_mail.pdf");
			// A missing log PDF deletes the text log, so both start again together; then the text
			// is appended and the whole PDF is rebuilt from all its lines.
			if (!pdf.exists()) txt.delete();
			FileWriter fw = new FileWriter(txt, true);
			fw.write(Fun.Convert(poruka) + "\n");
			fw.close();
			Document d = new Document(PageSize.A4);
			PdfWriter.getInstance(d, new FileOutputStream(pdf));
			d.open();
			for (String l : Files.readAllLines(txt.toPath(), java.nio.charset.StandardCharsets.UTF_8)) d.add(new Paragraph(l, font(10, Font.NORMAL)));
			d.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
