package hr.obradex.od.od12p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * This class generate pdf document
 */
public class Od12p03_1 {

	/** The document. */
	Document document = null;

	/** The writer. */
	PdfWriter writer;

	/** The database directory. */
	String databaseDirectory = "";

	/** The s name of pdf. */
	String sNameOfPdf = "";

	/** The acrobatpath. */
	String acrobatpath = "";

	/** The pdf directory. */
	String pdfDirectory = "";

	/** The db driver. */
	String dbDriver = "";

	/** The db url. */
	String dbUrl = "";

	/** The db user. */
	String dbUser = "";

	/** The db password. */
	String dbPassword = "";

	/** The logo file. */
	String logoFile = "";

	/** The logo x. */
	String logoX = "";

	/** The logo y. */
	String logoY = "";

	/** The logoposX. */
	String logoposX = "";

	/** The logoposY. */
	String logoposY = "";

	/** The logoposXr. */
	String logoposXr = "";

	/** The logoposYr. */
	String logoposYr = "";

	/** The logo ofset. */
	String logoOfset = "";

	/** The fontpath. */
	String fontpath = "";

	/** The dateFormat. */
	String dateFormat = "dd/MM/yyyy";

	/** The f_logo ofset. */
	float F_logoOfset = 0;

	/** The con. */
	Connection con;

	/** The naziv_liste. */
	String naziv_liste = "PlaćeNaDsk_";

	/** The w_poduzece. */
	String w_poduzece = "0";

	/** The w_nivo. */
	String w_nivo = "0";

	/** The w_skladiste. */
	String w_skladiste = "0";

	/** The w_trgovina. */
	String w_trgovina = "0";

	/** The w_godina. */
	String w_godina = "0";

	/** The w_status. */
	String w_status = "0";

	/** The w_operater. */
	String w_operater = "0";

	/** The w_dest. */
	String w_dest = "";

	/** The w_outfile. */
	String w_outfile = "";

	/** The w_sifpart. */
	String w_sifpart = "";

	/** The w_mbs. */
	String w_mbs = "";

	/** The w_ziro. */
	String w_ziro = "";

	/** The w_model. */
	String w_model = "";

	/** The w_poziv. */
	String w_poziv = "";

	/** The w_odobr. */
	String w_odobr = "";

	/** The w_doobr. */
	String w_doobr = "";

	/** The w_banka. */
	String w_banka = "";

	/** The w_from. */
	String w_from = ""; // from address

	/** The w_to. */
	String w_to = ""; // to address

	/** The w_subject. */
	String w_subject = ""; // subject line

	/** The w_tekst. */
	String w_tekst = ""; // email body

	/** The w_datum. */
	String w_datum = ""; // datum isplate

	/** The w_tip. */
	String w_tip = ""; // tip placanja

	/** The w_vrstau. */
	String w_vrstau = ""; // vrsta plaćanja

	/** The w_kontakt. */
	String w_kontakt = ""; // naziv osobe koju treba kontaktirati u vezi sa
	// placanjem

	/** The w_telefon. */
	String w_telefon = ""; // telefon osobe koju treba kontaktirati u vezi sa
	// placanjem

	/** The w_klijent. */
	String w_klijent = ""; // Naš klijentski broj u banci

	/** The w_statozn. */
	String w_statozn = ""; // Oznaka statovorne organizacije

	/** The w_nazpart. */
	String w_nazpart = ""; // naziv firme

	/** The w_partoib. */
	String w_partoib = ""; // oib firme

	/** The Constant R_CRLF. */
	static final String R_CRLF = "\r\n";

	/** The Constant R_EOF. */
	static final String R_EOF = "\u001A";

	/** The brojac_banka. */
	int brojac_banka = 0;

	/** The prvi_prolaz. */
	boolean prvi_prolaz = true;

	/** The prvi_prolaz1. */
	boolean prvi_prolaz1 = true;

	/** The prvi_prolaz2. */
	boolean prvi_prolaz2 = true;

	/** The po_zanima. */
	boolean po_zanima = false;

	/** The wskok. */
	String wskok = "0";

	/** The s_isplata. */
	double s_isplata = 0;

	/** The redtrans. */
	int redtrans = 0;

	/** The brstav. */
	int brstav = 0;

	/** The ukupno. */
	double ukupno = 0;

	/** The i_banka. */
	int i_banka = 0;

	/** The old_banka. */
	int old_banka = 0;

	/** The w_godobr. */
	int w_godobr = 0;

	/** The w_mjeobr. */
	int w_mjeobr = 0;

	/** The w_ziro_banka. */
	String w_ziro_banka = "";

	/** The i_tip. */
	int i_tip = 0;

	/** The wd_datum. */
	Date wd_datum;

	/** The w_prezime. */
	String w_prezime = "";

	/** The w_ime. */
	String w_ime = "";

	/** The w_brstedk. */
	String w_brstedk = "";

	/**
	 * The constructor.
	 * 
	 * @param args
	 *            the args
	 * 
	 * @throws BMException
	 *             the BM exception
	 */
	public Od12p03_1(String args[]) throws BMException {

		// args must hold at least 30 entries. Report0 reads indices 0 to 29, and the first seven
		// are also copied here.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		// read settings
		try {
			// A failure to load the settings is only printed. Every value read below then falls
			// back to its default, "N/A" for most keys.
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

		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);

		try {
			// createTempFile adds a unique part to the name, so concurrent runs in the same
			// pdfDirectory do not overwrite each other's PDF. If it fails, the fixed name built
			// above is used instead.
			pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// logoOfset has no numeric default. A missing or non-numeric setting throws
		// NumberFormatException here, before the document or the output file is created.
		F_logoOfset = Float.parseFloat(logoOfset);

		try {

			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 26, 26, 25, 25);

			// step 2:
			// we create a writer that listens to the document
			writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

			// order of events and methods is important
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// The page event handler must be registered before document.open(), or it misses the
			// first page.
			writer.setPageEvent(events);

			// step 3: we add some document information
			document.addAuthor("Primjer d.o.o.");

			document.addCreator("Od.java ver. 1.00");

			document.addSubject("Prijepis Plaća radnika na disketu");

			// step 4: we open the document
			document.open();
			// step 5: we Report the contents of the document.
			Report0(args);
			// step 6: we close the document
			document.close();

			// send email
			if (w_dest.compareTo("2") == 0) {
				String smtpMailSrv = IniXml.opcije.get("smtpMailSrv", "mail.company.example");
				sendMail(smtpMailSrv, w_from, w_to, w_subject, w_tekst, w_outfile);
				File ouf = new File(w_outfile);
				ouf.delete();

			}

			// The connection is opened inside Report0 but closed here, in both the normal and the
			// error path.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String ppp[] = { sNameOfPdf };

			// Fun.run receives the PDF's path after it is closed and the connection released.
			Fun.run(ppp);

			return;
		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception ee) {
				// nothing
			}
			e.printStackTrace();
			// Any failure, including one from Report0 or the mail step, reaches the caller as a
			// BMException that carries only the message text.
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * The method report intro.
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void Report0(String names[]) throws Exception {

		// read arguments
		w_poduzece = names[0];
		w_nivo = names[1];
		w_skladiste = names[2];
		w_trgovina = names[3];
		w_godina = names[4];
		w_status = names[5];
		w_operater = names[6];

		w_dest = names[7];
		w_outfile = names[8];
		w_sifpart = names[9];
		w_mbs = names[10];
		w_ziro = names[11];
		w_model = names[12];
		w_poziv = names[13];
		w_odobr = names[14];
		w_doobr = names[15];
		w_banka = names[16];
		w_from = names[17]; // from address
		w_to = names[18]; // to address
		w_subject = names[19]; // subject line
		w_tekst = names[20]; // email body
		w_datum = names[21]; // datum isplate
		w_tip = names[22]; // tip placanja
		i_tip = Fun.Str2Int(w_tip);
		wd_datum = Fun.Str2Date(w_datum, "ddMMyyyy");

		w_vrstau = names[23]; // vrsta plaćanja
		w_kontakt = names[24]; // naziv osobe koju treba kontaktirati u vezi
		// sa placanjem
		w_telefon = names[25]; // telefon osobe koju treba kontaktirati u
		// vezi sa placanjem
		w_klijent = names[26]; // Naš klijentski broj u banci
		w_statozn = names[27]; // Oznaka statovorne organizacije
		w_nazpart = names[28]; // naziv firme
		w_partoib = names[29]; // oib firme

		// / order by
		String w_order_by = " t1.sifrad  ";

		po_zanima = true;

		// / generate sql query
		String strsql = "";

		// A failed driver load or connection is only printed. con then stays null, and the
		// prepareStatement call below fails. That failure is turned into a BMException by the
		// constructor.
		try {
			String databaseDriverName = dbDriver; // Connects to a Java DataBase driver
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// fontovi
		BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
		Font cour08 = new Font(wtimes, 8, Font.NORMAL);

		// Content
		PdfContentByte cb = writer.getDirectContent();

		// logo
		float imageWidth = 100;
		float imageHeight = 50;
		float imageX = 400;
		float imageY = 790;

		// If any logo setting is not a number, the error is printed. The values parsed before the
		// failure are kept, and the rest use the defaults above.
		try {
			imageWidth = Float.parseFloat(logoX);
			imageHeight = Float.parseFloat(logoY);
			imageX = Float.parseFloat(logoposX);
			imageY = Float.parseFloat(logoposY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Image jpeg = Image.getInstance(logoFile);

		jpeg.scaleToFit(imageWidth, imageHeight);

		// The matrix draws the logo at its scaled size with no rotation. Its lower left corner
		// sits at (imageX, imageY) in page points.
		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), imageX, imageY);

		// glavni upit
		strsql = "select t1.sifrad " + " ,        t1.prezime " + "    ,        t1.ime " + " ,        t1.jmbg"
				+ " ,        t1.oib " + " ,        t1.sifpart" + " ,         t1.brstedk"
				+ " ,        (coalesce(t2.placa,0)+ " + "\t\t   coalesce(t2.naknada,0)+ "
				+ "\t\t   coalesce(t2.naknadap,0) -" + "        coalesce(t2.poreizno,0) - "
				+ "\t\t   coalesce(t2.pririzno,0) -" + "\t\t   coalesce(t2.sporeizno,0) -"
				+ "        coalesce(obustave,0) ) as isplata " + ",        t3.godobr " + ",        t3.mjeobr "
				+ ",        t4.nazpart1 " + ",        t4.nazpart2 " + ",        t4.zirorac " + "   from "
				+ "tradniko t1 left join tparmobr t3 on " + "                                     t3.poduzece  = t1.poduzece and "
				+ "                                      t3.brobrad between ? and ?"
				+ "                   left join tneto t2 on "
				+ "                                     t2.poduzece  = t1.poduzece and  "
				+ "                                     t2.brobrad   = t3.brobrad  and  "
				+ "                                     t2.sifrad    = t1.sifrad        "
				+ "               left join tpartner  t4 on "
				+ "                                     t4.poduzece  = t1.poduzece and  "
				+ "                                     t4.sifpart   = t1.sifpart       " + " where t1.poduzece = ?"
				+ "   and t1.sifpart  = ?" + "   and (coalesce(t2.placa,0)+ "
				+ "\t\t   coalesce(t2.naknada,0)+ " + "\t\t   coalesce(t2.naknadap,0) -"
				+ "        coalesce(t2.poreizno,0) - " + "\t\t   coalesce(t2.pririzno,0) -"
				+ "\t\t   coalesce(t2.sporeizno,0) -" + "        coalesce(obustave,0) ) > 0.01" + " order by "
				+ w_order_by;

		// TYPE_SCROLL_INSENSITIVE is required because beforeFirst is called twice on this result
		// set. A forward-only cursor would fail at the first rewind. Parameters 1 to 4 bind, in
		// order, the brobrad range start, the brobrad range end, poduzece and sifpart, matching
		// the order of the placeholders in the query.
		PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		stmt.setString(1, w_odobr);
		stmt.setString(2, w_doobr);
		stmt.setString(3, w_poduzece);
		stmt.setString(4, w_banka);

		ResultSet rs = stmt.executeQuery();

		// No qualifying rows raises an error before the bank file is created. By then the PDF
		// document is already open, and the constructor's catch closes the connection and
		// rethrows.
		if (!rs.next()) {
			throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
		}

		// get account of the bank
		w_ziro_banka = Fun.myGetString(rs, "zirorac");

		// The first row was read only to take the bank's account (zirorac) for the headings and
		// the bank file header. The cursor is rewound so the loop below still starts at the first
		// employee. This is why the statement is opened scroll-insensitive: the same result set is
		// walked three times (bank account, PDF rows, bank file records).
		rs.beforeFirst();

		int w_sifrad = 0;
		double w_isplata = 0;
		String w_nazpart1 = "";
		String old_nazpart1 = "";

		// The grouping separators and decimal mark follow the default locale. In an English
		// locale, 1234567.8 prints as "1,234,567.80".
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

		PageHead();

		Cell cell = null;
		Table datatable = null;

		while (rs.next()) {
			w_sifrad = Fun.myGetInt(rs, "sifrad");
			w_prezime = Fun.myGetString(rs, "prezime");
			w_ime = Fun.myGetString(rs, "ime");
			i_banka = Fun.myGetInt(rs, "sifpart");
			w_brstedk = Fun.myGetString(rs, "brstedk");
			w_isplata = Fun.myGetDouble(rs, "isplata");
			w_godobr = Fun.myGetInt(rs, "godobr");
			w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			w_nazpart1 = Fun.myGetString(rs, "nazpart1");

			// ukupno and brstav add up every row of the result set. They are not reset per bank,
			// and they feed every file header below. For example, net amounts of 1000.00 and
			// 250.50 give ukupno 1250.50 and brstav 2.
			ukupno = ukupno + w_isplata;
			brstav++;

			if (po_zanima) {

				// The query already restricts t1.sifpart to the single value w_banka, so i_banka
				// is the same on every row. This branch therefore fires on the first row only, and
				// it prints the bank heading once. old_banka starts at 0, which is what makes the
				// first row count as a change.
				if (i_banka != old_banka) {
					if (prvi_prolaz1) {
						prvi_prolaz1 = false;
					} else {
						ispis_kraja_banka(old_nazpart1);
					}

					ispisi_zaglavlje_rmje(w_nazpart1);

					old_banka = i_banka;
					brojac_banka = 0;
					s_isplata = 0;
				} else {
					// old_nazpart1 is only filled from the second row of a group onward. When the
					// result holds a single row, the closing total line gets an empty bank name.
					old_nazpart1 = Fun.myGetString(rs, "nazpart1");
				}

				// brojac_banka numbers the rows shown in the PDF. It restarts at 1 with each bank
				// heading, while redtrans numbers the bank file records over the whole file.
				brojac_banka++;
				s_isplata = s_isplata + w_isplata;
			}

			datatable = getTable();
			datatable.setOffset(0f);

			// red.
			cell = new Cell(new Phrase(brojac_banka + "", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// sifra
			cell = new Cell(new Phrase(w_sifrad + "", cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// prezime
			cell = new Cell(new Phrase(w_prezime.trim(), cour08));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// ime
			cell = new Cell(new Phrase(w_ime.trim(), cour08));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			datatable.addCell(cell);

			// br. tekuceg
			cell = new Cell(new Phrase(w_brstedk.trim(), cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// iznos
			cell = new Cell(new Phrase(fiznos.format(w_isplata), cour08));
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);

			// Each employee row is its own one-row table. When it does not fit above the 15-point
			// margin, the bank and column headings are repeated on a new page before the row is
			// added.
			if (!writer.fitsPage(datatable, 15f)) {
				ispisi_zaglavlje_rmje(w_nazpart1);
			}
			document.add(datatable);
		}

		// Prints the closing total line for the last (here the only) bank group. The group change
		// above prints only the totals of earlier groups.
		ispis_kraja_banka(old_nazpart1);

		// header records of the bank file
		DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outfile));
		// Header records are written before any detail record, but they carry ukupno and brstav.
		// Both are totals built up during the PDF loop above. The PDF pass must therefore finish
		// before this switch, or the header will show zero totals. Type 7 has no case here, so its
		// file holds detail records only. A tip value not listed in either switch produces an
		// empty file.
		switch (i_tip) {
		// pbz
		case 0:
			PisiTip0(outstream);
			PisiTip9(outstream);
			break;
		// pos
		case 1:
			PisiTip30(outstream);
			break;
		// otp
		case 2:
			PisiTip0otp(outstream);
			break;
		// erste
		case 3:
			PisiTip0erste(outstream);
			break;
		// st
		case 4:
			PisiTip0st(outstream);
			break;
		// rba
		case 5:
			PisiTip0rba(outstream);
			break;
		// ikbz
		case 6:
			PisiTip0ikb(outstream);
			break;
		// hpb
		case 8:
			PisiTip0hpb(outstream);
			break;
		// poba
		case 9:
			PisiTip0poba(outstream);
			break;
		}

		rs.beforeFirst();
		redtrans = 0;

		// one record per employee
		while (rs.next()) {
			// redtrans is 1-based and counts records in file order. It is reset after the PDF pass
			// so it restarts at 1 for the bank file.
			redtrans++;
			switch (i_tip) {
			// pbz
			case 0:
				PisiTip1(rs, outstream);
				break;
			// pos
			case 1:
				PisiTip31(rs, outstream);
				break;
			// otp
			case 2:
				PisiTip3otp(rs, outstream);
				break;
			// erste
			case 3:
				PisiTip1erste(rs, outstream);
				break;
			// st
			case 4:
				PisiTip1st(rs, outstream);
				break;
			// rba
			case 5:
				PisiTip1rba(rs, outstream);
				break;
			// ikbz
			case 6:
				PisiTip1ikb(rs, outstream);
				break;
			// kar
			case 7:
				PisiTip1kar(rs, outstream);
				break;
			// hpb
			case 8:
				PisiTip07hpb(rs, outstream);
				break;
			// poba
			case 9:
				PisiTip1poba(rs, outstream);
				break;
			}
		}

		// Only type 2 files end with the Ctrl-Z end-of-file byte (R_EOF), written after the last
		// record.
		if (i_tip == 2) {
			outstream.write(R_EOF.getBytes("ISO-8859-2"));
		}

		outstream.close();
		rs.close();
		stmt.close();
		return;
	}

	/**
	 * Replaces Croatian letters (ISO-8859-2) with their ASCII counterparts.
	 * 
	 * @param red
	 *            the bytes of the record
	 * @return the byte[]
	 */
	private byte[] ToCZS(byte[] red) {
		// The result has the same length as the input. Each byte maps to exactly one byte, so the
		// fixed field widths built by the callers survive the substitution.
		byte[] res = new byte[red.length];
		for (int i = 0; i < red.length; i++) {
			// Java bytes are signed, so ISO-8859-2 characters above 127 arrive here as negative
			// values. That is why the case labels are negative.
			switch (red[i]) {
			// ć
			case -26:
				res[i] = (byte) 'c';
				break;
			// č
			case -24:
				res[i] = (byte) 'c';
				break;
			// đ
			case -16:
				res[i] = (byte) 'd';
				break;

			// š
			case -71:
				res[i] = (byte) 's';
				break;
			// ž
			case -66:
				res[i] = (byte) 'z';
				break;
			// Ž
			case -82:
				res[i] = (byte) 'Z';
				break;
			// Š
			case -87:
				res[i] = (byte) 'S';
				break;
			// Č
			case -56:
				res[i] = (byte) 'C';
				break;
			// Ć
			case -58:
				res[i] = (byte) 'C';
				break;
			// Đ
			case -48:
				res[i] = (byte) 'D';
				break;

			default:
				if (red[i] > 127) {
					res[i] = (byte) '?';
				} else {
					res[i] = red[i];
				}
			}

		}
		return res;
	}

	/**
	 * pbz 0.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip0(DataOutputStream outStream) throws Exception {

		String red = "";
		red = red + "0";
		// Hyphens are removed from the account, so "2340009-1234567890" becomes
		// "23400091234567890", which is 17 characters.
		red = red + RFormat.RFormat(w_ziro.trim().replaceAll("-", ""), 1, 17);
		// br modela
		red = red + RFormat.RFormat("00" + w_model.trim(), 0, 2);
		// poziv na broj
		red = red + RFormat.RFormat(w_poziv.trim(), 1, 22);
		// OZN.ZNA
		red = red + "" + "   ";
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * pbz 9.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip9(DataOutputStream outStream) throws Exception {

		String red = "";
		red = red + "9";
		red = red + "1";
		// broj stavaka
		red = red + RFormat.RFormat("00000" + brstav, 0, 5);
		// ukupni iznos u lipama
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * ukupno), "000000000000000"), 0, 15);
		// datum
		red = red + RFormat.RFormat(w_datum, 1, 8);
		// mbs
		red = red + RFormat.RFormat("00000000" + w_mbs, 0, 8);
		red = red + "" + "       ";
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * pbz 1.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip1(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";
		red = red + "1";

		// redni broj
		red = red + RFormat.RFormat("00000" + redtrans, 0, 5);

		// broj racuna
		String sted = Fun.myGetString(rs, "brstedk").trim();
		// filter ziro xxx-nnnnnnnnnn
		int id = sted.lastIndexOf("-");
		// Only the part after the last hyphen is kept, so "2340009-1234567890" becomes
		// "1234567890". A value without a hyphen is used whole.
		if (id != -1) {
			sted = sted.substring(id + 1);
		}
		red = red + RFormat.RFormat(sted, 1, 11);

		// iznos u lipama
		red = red
				+ RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata") * 100), "000000000000000"),
						0, 15);
		// prazno
		red = red + RFormat.Repeat(" ", 13);
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * pos 30.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip30(DataOutputStream outStream) throws Exception {

		String red = "";
		red = red + "030";

		red = red + "0000000";
		red = red + "3234495";

		// datum
		red = red + Fun.FormatDate(wd_datum, "ddMMyy");
		red = red + "0000000000000";
		// ukupni iznos u lipama
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * ukupno), "0000000000000"), 0, 13);
		// broj radnika
		red = red + RFormat.RFormat("0000" + brstav, 0, 4);
		// mbs
		red = red + RFormat.RFormat("00000000" + w_mbs, 0, 8);

		red = red + "000";
		red = red + "000000";

		red = red + "012622";
		red = red + "*";
		red = red + "" + "   ";
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * pos 31.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip31(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";

		w_prezime = Fun.myGetString(rs, "prezime").trim();
		w_ime = Fun.myGetString(rs, "ime").trim();

		red = red + "031";

		red = red + "0000000";
		red = red + "000000";

		// datum
		red = red + Fun.FormatDate(wd_datum, "ddMMyy");
		red = red + "01";
		red = red + "50";
		// iznos u lipama
		red = red
				+ RFormat.RFormat(RFormat.FormatDouble(new Double(100 * Fun.myGetDouble(rs, "isplata")), "00000000000"), 0, 11);

		// tekuci racun: 10 znamenki, pocinje sa 32, 35 ili 36
		w_brstedk = Fun.myGetString(rs, "brstedk").trim();
		// Only accounts of exactly 10 characters that start with 32, 35 or 36 are accepted. The
		// first bad account stops the run with the employee's name. Records already written stay
		// in the file.
		if (w_brstedk.length() != 10) {
			throw new BMException(w_prezime + " " + w_ime + ": \n" + "nepravilan broj tekućeg računa!\n" + "(nije dužine 10)");
		} else if (!(w_brstedk.startsWith("32") || w_brstedk.startsWith("35") || w_brstedk.startsWith("36"))) {
			throw new BMException(w_prezime + " " + w_ime + ": \n" + "nepravilan broj tekućeg računa!\n"
					+ "(ne počinje sa 32, 35 ili 36)");
		}
		red = red + RFormat.RFormat(w_brstedk, 1, 10);
		red = red + "000000";
		// mbs
		red = red + RFormat.RFormat("00000000" + w_mbs, 0, 8);
		red = red + "000";

		red = red + "000000000000";

		// S (1) : *
		red = red + "*";
		// F (3) : Prazno
		red = red + "   ";

		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * otp 0.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip0otp(DataOutputStream outStream) throws Exception {

		String red = "";

		// PC (4) Vrsta plaćanja (po dogovoru: TRTR=internet,
		// TRSR=blagajna)
		red = red + RFormat.RFormat(w_vrstau, 1, 4);

		// MB (8) MB inicijatora plaćanja
		red = red + RFormat.RFormat("00000000" + w_mbs, 0, 8);

		// KL (35) Naziv klijenta/inicijatora plaćanja
		red = red + RFormat.RFormat(w_klijent.trim(), 1, 35);

		// AR (7 + 10) Broj računa korisnika (broj + kontrolni broj, bez
		// crtice!)

		int zs = w_ziro.indexOf("-");
		// The company account must contain a hyphen. The part before it fills the 7-digit field
		// and the part after it fills the 10-digit field, both with the hyphen left out.
		if (zs == -1) {
			throw new BMException("Nepravilan format žiro računa");
		}
		// Leading zeros are prepended so short parts still fill their fields. For example, "234"
		// becomes "0000000234" before RFormat fits it to 7.
		red = red + RFormat.RFormat("0000000" + w_ziro.substring(0, zs).trim(), 0, 7);
		red = red + RFormat.RFormat("0000000000" + w_ziro.substring(zs + 1).trim(), 0, 10);
		// MO (2) Model poziva na broj korisnika (2 znamenke)
		red = red + RFormat.RFormat(w_model.trim(), 1, 2);

		// NP (22) Poziv na broj korisnika
		red = red + RFormat.RFormat(w_poziv.trim(), 1, 22);

		// NT (35) Naziv korisnika plaćanja
		red = red + RFormat.RFormat(w_subject.trim(), 1, 35);

		// DP (8) Datum valute plaćanja (ddmmyyyy)
		red = red + Fun.FormatDate(wd_datum, "ddMMyyyy");

		// IZ (17) Iznos plaćanja (iznos s 2 decimale, u lipama)
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * ukupno), "00000000000000000"), 0, 17);

		// (5) Broj naloga (max 99999)
		red = red + RFormat.RFormat("00000" + brstav, 0, 5);

		// KK (35) Naziv kontakt osobe u vezi s plaćanjem
		red = red + RFormat.RFormat(w_kontakt.trim(), 1, 35);

		// TP (15) Telefon kontakt osobe u vezi s plaćanjem
		red = red + RFormat.RFormat(w_telefon.trim(), 1, 15);

		// RP (6) Interna šifra zaposlenika
		red = red + "      ";

		// POS (1) Prioritet:1 – za plaćene na blagajni, 0 – za ostala
		// plaćanja
		red = red + "0";

		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * otp 3.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip3otp(ResultSet rs, DataOutputStream outStream) throws Exception {
		String red = "";

		String sted = Fun.myGetString(rs, "brstedk").trim();
		// filter ziro xxx-nnnnnnnnnn
		int id = sted.lastIndexOf("-");
		if (id != -1) {
			sted = sted.substring(id + 1);
		}
		// broj računa korisnika
		red = red + RFormat.RFormat(sted, 1, 12);
		// iznos u lipama
		red = red
				+ RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata") * 100), "000000000000000"),
						0, 15);
		// redni broj plaćanja
		red = red + RFormat.RFormat("00000" + redtrans, 0, 5);
		red = red + RFormat.Repeat(" ", 35);
		// interna referenca
		red = red + RFormat.RFormat("SIFRAD=" + Fun.myGetLong(rs, "sifrad"), 1, 20);
		red = red + RFormat.Repeat(" ", 122);
		// tip sloga
		red = red + "3";
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * erste 0.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip0erste(DataOutputStream outStream) throws Exception {

		String red = "";
		red = red + "Z1";

		// w_ziro_banka comes from the first result row. It must contain a hyphen, like the company
		// account checked below.
		int zs = w_ziro_banka.indexOf("-");
		if (zs == -1) {
			throw new BMException("Nepravilan format žiro računa banke");
		}
		red = red + RFormat.RFormat("0000000" + w_ziro_banka.substring(0, zs).trim(), 0, 7);
		red = red + "-";
		red = red + RFormat.RFormat("0000000000" + w_ziro_banka.substring(zs + 1).trim(), 0, 10);
		red = red + R_CRLF;

		red = red + "Z2";

		zs = w_ziro.indexOf("-");
		if (zs == -1) {
			throw new BMException("Nepravilan format žiro računa poduzeća");
		}
		red = red + RFormat.RFormat("0000000" + w_ziro.substring(0, zs).trim(), 0, 7);
		red = red + "-";
		red = red + RFormat.RFormat("0000000000" + w_ziro.substring(zs + 1).trim(), 0, 10);
		red = red + R_CRLF;

		// Both the Z1 and the Z2 line go out in one write, each ending in CRLF.
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * erste 1.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip1erste(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";

		// zirorac
		// ^1-10
		String sted = Fun.myGetString(rs, "brstedk").trim();
		// filter ziro xxx-nnnnnnnnnn
		int id = sted.lastIndexOf("-");
		if (id != -1) {
			sted = sted.substring(id + 1).trim();
		}
		red = red + RFormat.RFormat(sted, 1, 10);
		// ^11-20
		red = red
				+ RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata") * 100), "000000000000000"),
						0, 10);
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * st 0.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip0st(DataOutputStream outStream) throws Exception {

		String red = "";
		// RR(2)
		red = red + "ST";
		// ddMMyy
		red = red + Fun.FormatDate(wd_datum, "ddMMyy");
		// UU(15)
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * ukupno), "00000000000000000"), 0, 15);
		// CRLF
		red = red + R_CRLF;
		// RR(2)
		red = red + "ST";
		// klijent(25)
		red = red + RFormat.RFormat(w_klijent.trim(), 1, 25);
		// CRLF
		red = red + R_CRLF;

		// The header is two lines, both starting with "ST": the first holds the date and total,
		// the second the client number.
		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * st 1.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip1st(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";
		// l(11)
		String sted = Fun.myGetString(rs, "brstedk").trim();
		int id = sted.lastIndexOf("-");
		if (id != -1) {
			sted = sted.substring(id + 1).trim();
		}
		red = red + RFormat.RFormat("00000000000" + sted, 0, 11);

		// iznos(15) i predznak(1)
		double iznosp = Fun.myGetDouble(rs, "isplata");
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * iznosp), "000000000000000"), 0, 15);
		// The sign follows the amount in its own character: "-" for negatives, a space otherwise.
		// Given the query filter, it is always a space here.
		if (iznosp < 0) {
			red = red + "-";
		} else {
			red = red + " ";
		}

		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * rba 0.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip0rba(DataOutputStream outStream) throws Exception {

		// pt(5)
		String red = "";
		red = red + "19101";
		// mbs(7)
		red = red + RFormat.RFormat("00000000" + w_mbs, 0, 7);
		// u(8)
		red = red + Fun.FormatDate(wd_datum, "yyyyMMdd");
		// u(6)
		red = red + RFormat.RFormat("" + brstav, 0, 6);
		// S(17)
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(ukupno), "#############0.00"), 0, 17).replaceAll(",", ".");
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * rba 1.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip1rba(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";
		// l(10)
		String sted = Fun.myGetString(rs, "brstedk").trim();
		int id = sted.lastIndexOf("-");
		if (id != -1) {
			sted = sted.substring(id + 1).trim();
		}
		red = red + RFormat.RFormat(sted, 1, 10);
		// R(17) S(17)
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata")), "#############0.00"), 0,
				17).replaceAll(",", ".");
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * ikb 0.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip0ikb(DataOutputStream outStream) throws Exception {

		// pt(5)
		String red = "";
		red = red + "00   ";
		// mbs(7)
		red = red + RFormat.RFormat("00000000" + w_mbs, 0, 7);
		// k(15)
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * ukupno), "00000000000000000"), 0, 15);
		// u(10)
		red = red + Fun.FormatDate(wd_datum, "dd.MM.yyyy");
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * ikb 1.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip1ikb(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";
		// pt(2)
		red = red + "11";
		// l(10)
		String sted = Fun.myGetString(rs, "brstedk").trim();
		int id = sted.lastIndexOf("-");
		if (id != -1) {
			sted = sted.substring(id + 1);
		}
		sted = RFormat.RFormat(sted, 1, 10);
		// The account is checked after it is fitted to 10 characters. A failed mod-10 check stops
		// the run and names the employee.
		if (!Fun.KontrolaMod10(sted)) {
			throw new BMException("Nepravilan broj partije za radnika\n" + Fun.myGetInt(rs, "sifrad") + " - "
					+ Fun.myGetString(rs, "prezime").trim());
		}
		red = red + sted;
		// iznos(15)
		red = red
				+ RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata") * 100), "000000000000000"), 0,
						15);
		red = red + RFormat.Repeat(" ", 10);

		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * kar 1.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip1kar(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";
		// l(10)
		String sted = Fun.myGetString(rs, "brstedk").trim();
		int id = sted.lastIndexOf("-");
		if (id != -1) {
			sted = sted.substring(id + 1).trim();
		}
		red = red + RFormat.RFormat("00000000000" + sted, 0, 10);
		// iznos(10)
		red = red
				+ RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata") * 100), "000000000000000"),
						0, 10);

		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * hpb 0.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip0hpb(DataOutputStream outStream) throws Exception {

		String red = "";
		// RR(2)
		red = red + "94";
		// s(21)
		red = red + RFormat.RFormat(w_ziro.trim().replaceAll("-", ""), 1, 21);
		// SA(8)
		red = red + RFormat.RFormat(w_datum, 1, 8);
		// DU(8)
		red = red + RFormat.RFormat("00000000" + brstav, 0, 8);
		// UU(17)
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * ukupno), "`00000000000000000"), 0, 17);
		// SM(3)
		red = red + "191";
		// ST(176)
		red = red + RFormat.Repeat(" ", 176);
		// SI(5)
		red = red + RFormat.RFormat("00000" + w_statozn, 0, 5);
		// SP(13)
		red = red + RFormat.RFormat("0000000000000" + w_mbs, 0, 13);
		// VS(2)
		red = red + "OD";

		// CRLF
		red = red + R_CRLF;

		// This format is written as windows-1250 without ToCZS, so Croatian letters are kept
		// rather than replaced with ASCII.
		outStream.write(red.getBytes("windows-1250"));
	}

	/**
	 * hpb 1.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip07hpb(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";
		// pt(4)
		red = red + "0711";
		// l(10)
		String sted = Fun.myGetString(rs, "brstedk").trim();
		int id = sted.lastIndexOf("-");
		if (id != -1) {
			sted = sted.substring(id + 1);
		}
		sted = RFormat.RFormat(sted, 1, 10);
		// As for type 6, the mod-10 check runs on the fitted 10-character value and stops the run
		// on the first failure.
		if (!Fun.KontrolaMod10(sted)) {
			throw new BMException("Nepravilan broj partije za radnika\n" + Fun.myGetInt(rs, "sifrad") + " - "
					+ Fun.myGetString(rs, "prezime").trim());
		}
		red = red + sted;
		// iznos u lipama (13)
		red = red
				+ RFormat.RFormat(RFormat.FormatDouble(new Double(Fun.myGetDouble(rs, "isplata") * 100), "000000000000000"), 0,
						13);
		// SO (8) Datum
		red = red + RFormat.RFormat(w_datum, 1, 8);
		// KL (35) Interno
		red = red + RFormat.Repeat(" ", 35);
		// IND (35) Prezime i ime primaoca plaćanja
		red = red + RFormat.RFormat(Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim(), 1, 35);
		// MAT (5)
		red = red + "00000";
		// POR (20)
		red = red + RFormat.Repeat(" ", 20);
		// POC (30)
		red = red + RFormat.Repeat(" ", 30);
		// JMBG/OIB (13) primaoca plaćanja

		String oib = Fun.myGetString(rs, "oib").trim();
		String jmbg = Fun.myGetString(rs, "jmbg").trim();

		// An 11-character OIB is padded with "00" to fill the 13-character field. Otherwise the
		// JMBG is zero-padded into the same field.
		if (oib.length() == 11) {
			red = red + "00" + oib;
		} else {
			red = red + RFormat.RFormat("0000000000000" + jmbg, 0, 13);
		}
		// RBP (30)
		red = red + RFormat.Repeat(" ", 30);
		// BRK (35)
		red = red + RFormat.Repeat(" ", 35);
		// (1)
		red = red + RFormat.Repeat(" ", 1);
		// BRZF (3) Broj dokumenta na poleđini formulara
		red = red + "000";
		// OZS (2) Oznaka statusa
		red = red + "00";
		// MON (4) Oznaka mjesta prebivališta ili sjedišta primaoca plaćanja
		red = red + "0000";
		// SI (5) dodat statovni broj poduzeca
		red = red + RFormat.RFormat("00000" + w_statozn, 0, 5);
		red = red + "OD";

		// CRLF
		red = red + R_CRLF;

		// Written as windows-1250 and without ToCZS, like the hpb header.
		outStream.write(red.getBytes("windows-1250"));
	}

	/**
	 * poba 0.
	 * 
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip0poba(DataOutputStream outStream) throws Exception {

		String red = "";
		// T (3)
		red = red + "030";
		// Z (7) : 0000000
		red = red + "0000000";
		// K1 (10) : ziro racun bez prefiksa
		int zs = w_ziro.indexOf("-");
		// Only the part after the hyphen is used here, zero-padded to 10 digits.
		if (zs == -1) {
			throw new BMException("Nepravilan format žiro računa");
		}
		red = red + RFormat.RFormat("0000000000" + w_ziro.substring(zs + 1).trim(), 0, 10);
		// datum ddMMyyyy
		red = red + Fun.FormatDate(wd_datum, "ddMMyyyy");

		// K2(8) : 00000000
		red = red + "00000000";
		// IZ(13) : ukupni iznos u lipama
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * ukupno), "0000000000000"), 0, 13);
		// I(4) : BR. RADNIKA
		red = red + RFormat.RFormat("0000" + brstav, 0, 4);
		// (23) : nule
		red = red + "00000000000000000000000";
		// S(1) : *
		red = red + "*";
		red = red + "" + "   ";
		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * poba 1.
	 * 
	 * @param rs
	 *            the rs
	 * @param outStream
	 *            the out stream
	 * 
	 * @throws Exception
	 *             the exception
	 */
	private void PisiTip1poba(ResultSet rs, DataOutputStream outStream) throws Exception {

		String red = "";

		w_prezime = Fun.myGetString(rs, "prezime").trim();
		w_ime = Fun.myGetString(rs, "ime").trim();

		red = red + "031";

		// sifra1 O(5)
		red = red + "00000";

		// K1(6)
		red = red + "000000";
		// datum u kojem zelimo placanje, ddMMyyyy
		red = red + Fun.FormatDate(wd_datum, "ddMMyyyy");
		// PC Vrsta plaćanja
		red = red + "01";
		// MV Šifra valute
		red = red + "50";
		// AI Iznos u lipama
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(100 * Fun.myGetDouble(rs, "isplata")), "00000000000"), 0,
				11);
		red = red + "0000000";
		// RU Broj računa primaoca plaćanja
		w_brstedk = Fun.myGetString(rs, "brstedk").trim();
		// The full account text is fitted to 13 characters, with no hyphen filtering and no
		// validation.
		red = red + RFormat.RFormat(w_brstedk, 1, 13);
		// IP Interni prijenos
		red = red + "0";
		// MV Šifra valute
		red = red + "191";
		// Plan sredstava
		red = red + "000000000000000";
		// S (1) : *
		red = red + "*";
		// F (3) : Prazno
		red = red + "   ";

		// CRLF
		red = red + R_CRLF;

		outStream.write(ToCZS(red.getBytes("ISO-8859-2")));
	}

	/**
	 * Creates the data table with six columns.
	 * 
	 * @throws BadElementException
	 *             the bad element exception
	 * @throws DocumentException
	 *             the document exception
	 */
	private Table getTable() throws BadElementException, DocumentException {
		// The six columns match the header made in ispisi_zaglavlje_rmje: row number, code,
		// surname, first name, account and amount. Note that "Prezime i ime" spans two columns in
		// that header.
		Table datatable = new Table(6);
		// no padding
		datatable.setPadding(0f);
		// a spacing of 2.5 is set between the cells
		datatable.setSpacing(2.5f);

		// the widths of the different columns are defined
		float[] headerwidths = { 4, 8, 25, 15, 18, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Creates the table with three columns.
	 * 
	 * @throws BadElementException
	 *             the bad element exception
	 * @throws DocumentException
	 *             the document exception
	 */
	private Table getTable1() throws BadElementException, DocumentException {
		// Used for the bank heading and the total line. Both fill exactly three cells.
		Table datatable = new Table(3);
		// no padding
		datatable.setPadding(0f);
		// a spacing of 2.5 is set between the cells
		datatable.setSpacing(2.5f);

		// the widths of the different columns are defined
		float[] headerwidths = { 15, 55, 30 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(105);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Creates the title table.
	 * 
	 * @throws BadElementException
	 *             the bad element exception
	 * @throws DocumentException
	 *             the document exception
	 */
	private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		// a padding of 1 is set
		datatable.setPadding(1.0f);
		// a spacing of 0 is set between the cells
		datatable.setSpacing(0f);
		// PageHead overrides this offset with -10 afterwards, so the configured value only applies
		// to other uses of this table.
		datatable.setOffset(F_logoOfset);

		// the widths of the different columns are defined
		float[] headerwidths = { 100 };
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	}

	/**
	 * Page header.
	 */
	private void PageHead() {

		try {

			// fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

			Font cour08 = new Font(wtimes, 9, Font.BOLD);

			Table zagtable2 = getTable();
			zagtable2.setOffset(0f);

			Cell celz2 = null;

			celz2 = new Cell(new Phrase(" ", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			// naziv firme
			celz2 = new Cell(new Phrase(" " + w_nazpart, cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(4);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("MBS", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" " + w_mbs, cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(4);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("OIB", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" " + w_partoib, cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(4);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase("Žiro rn.", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(2);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" " + w_ziro, cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setColspan(4);
			celz2.setLeading(8);
			zagtable2.addCell(celz2);

			// header tablica
			Table tablenaslov = getTableNaslov();

			// This only clears prvi_prolaz; it has no effect on what is drawn.
			if (prvi_prolaz || wskok.equals("1")) {

				prvi_prolaz = false;

			}

			// The negative offset pulls the title up toward the company block above it.
			tablenaslov.setOffset(-10f);

			document.add(zagtable2);

			Cell cellnaslov = new Cell(new Phrase("Lista plaća za banku (na disketu)", cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zaglavlje.
	 * 
	 * @param w_nazpart1
	 *            the w_nazpart1
	 */
	private void ispisi_zaglavlje_rmje(String w_nazpart1) {

		try {

			// prilikom page brake, ispis zaglavlja tablice
			if (prvi_prolaz2) {
				prvi_prolaz2 = false;

			} else {

				document.newPage();
				PageHead();
			}

			// fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			Font cour08b = new Font(wtimes, 8, Font.BOLD);

			Font cour10 = new Font(wtimes, 10, Font.NORMAL);

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			// header tablica
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0f);

			Cell celz2 = null;

			// Plaća za mjesec i godinu
			celz2 = new Cell(
					new Phrase("Plaća za  " + w_mjeobr + " mjesec " + w_godobr + " godine  ", cour10));
			celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
			celz2.setColspan(3);
			zagtable2.addCell(celz2);

			// Za banku
			celz2 = new Cell(new Phrase("Za banku : ", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(" " + w_banka + " " + w_nazpart1.trim() + "   "
					+ w_ziro_banka.trim(), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			// prazno
			celz2 = new Cell(new Phrase("", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			celz2.setBorder(Rectangle.BOTTOM);
			zagtable2.addCell(celz2);

			// If the bank heading does not fit, a new page with its page header is started so the
			// heading is not left alone at the bottom.
			if (!writer.fitsPage(zagtable2, 15f)) {
				document.newPage();
				PageHead();
			}

			document.add(zagtable2);

			// header tablica
			Table zagtable1 = getTable();
			zagtable1.setOffset(5f);

			Cell cellz = null;

			// Redni
			cellz = new Cell(new Phrase("Red.", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// Sifra
			cellz = new Cell(new Phrase("Šifra", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// Prezime i ime
			cellz = new Cell(new Phrase("Prezime i ime ", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			cellz.setBorder(Rectangle.BOTTOM);
			cellz.setColspan(2);
			zagtable1.addCell(cellz);

			// Br. teku. knji
			cellz = new Cell(new Phrase("Broj tekućeg\n šedne knjižice", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			// Iznos
			cellz = new Cell(new Phrase("Iznos", cour08b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			cellz.setBorder(Rectangle.BOTTOM);
			zagtable1.addCell(cellz);

			document.add(zagtable1);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ispis ukupnog iznosa za banku.
	 * 
	 * @param old_nazpart1
	 *            the old_nazpart1
	 */
	private void ispis_kraja_banka(String old_nazpart1) {

		try {

			// fontovi
			BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);

			DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

			Font cour08 = new Font(wtimes, 8, Font.NORMAL);

			// header tablica
			Table zagtable2 = getTable1();
			zagtable2.setOffset(0f);

			Cell celz2 = null;

			celz2 = new Cell(new Phrase("UKUPNO  : ", cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(old_nazpart1.trim(), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable2.addCell(celz2);

			celz2 = new Cell(new Phrase(fiznos.format(s_isplata), cour08));
			celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable2.addCell(celz2);

			// The total line moves to a new page, with the page header, when it does not fit above
			// the margin.
			if (!writer.fitsPage(zagtable2, 15)) {

				document.newPage();
				PageHead();
			}

			document.add(zagtable2);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Send mail via smtp server.
	 * 
	 * @param smtpMailSrv
	 *            the smtp mail srv
	 * @param sFrom
	 *            from address
	 * @param sTo
	 *            to address
	 * @param sSubject
	 *            the subject
	 * @param sTekst
	 *            the tekst
	 * @param fileattach
	 *            the fileattach
	 * 
	 * @throws Exception
	 *             the exception
	 */
	void sendMail(String smtpMailSrv, String sFrom, String sTo, String sSubject, String sTekst, String fileattach)
			throws Exception {

		Properties fMailServerConfig = new Properties();
		fMailServerConfig.put("mail.host", smtpMailSrv);
		fMailServerConfig.put("mail.from", sFrom);
		fMailServerConfig.put("mail.transport.protocol", "smtp");
		fMailServerConfig.put("mail.smtp.host", smtpMailSrv);
		fMailServerConfig.put("mail.smtp.port", "25");

		fMailServerConfig.put("mail.smtps.auth ", "true ");
		fMailServerConfig.put("mail.smtp.starttls.enable", "true");

		// The authenticator supplies the sender address as the user name with an empty password.
		Session session = Session.getInstance(fMailServerConfig, new MyAuthenticator(sFrom, ""));
		session.setDebug(true);

		Transport trans = null;

		trans = session.getTransport("smtp"); // Create the SMTP transport.
		// This transport connects as a separate step. The message itself goes out through the
		// static Transport.send below.
		trans.connect(smtpMailSrv, sFrom, ""); // Connect to the host.

		// Create a message with the specified information.
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(fMailServerConfig.get("mail.from").toString()));
		message.addRecipient(Message.RecipientType.TO, new InternetAddress(sTo));

		message.setSubject(sSubject);

		MimeBodyPart mbp1 = new MimeBodyPart();
		mbp1.setText(sTekst + "\n");

		// attach the file to the message
		MimeBodyPart attachment = new MimeBodyPart();
		FileDataSource fds = new FileDataSource(fileattach);
		attachment.setDataHandler(new DataHandler(fds));

		String fnamestr = fileattach;
		// Only the base name of the file is used as the attachment name. The platform separator is
		// tried first, then "/".
		if (fileattach.indexOf(System.getProperty("file.separator")) != -1) {
			fnamestr = fileattach.substring(1 + fileattach.lastIndexOf(System.getProperty("file.separator"))).trim();
		} else if (fileattach.indexOf("/") != -1) {
			fnamestr = fileattach.substring(1 + fileattach.lastIndexOf("/")).trim();
		}

		attachment.setFileName(fnamestr);

		// Create a Multipart
		Multipart mp = new MimeMultipart();

		// Add message and file to it.
		mp.addBodyPart(mbp1);
		mp.addBodyPart(attachment);

		// Associate multi-part with message
		message.setContent(mp);

		// Send message
		Transport.send(message);
	}

	/**
	 * The Class MyAuthenticator.
	 */
	public class MyAuthenticator extends Authenticator {

		/** The user. */
		String user = null;

		/** The pass. */
		String pass = null;

		/**
		 * Instantiates a new my authenticator.
		 * 
		 * @param user
		 *            the user
		 * @param pass
		 *            the pass
		 */
		public MyAuthenticator(String user, String pass) {
			this.user = user;
			this.pass = pass;
		}

		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(user, pass);
		}

	} // class

}
