/*
 * Builds a one-page PDF of a VAT return form: a form image fills the page, and company header
 * data, the reporting period and amounts from a tpdv row are printed over it at fixed coordinates.
 * The constructor runs the whole job in order: it stores the arguments, reads settings from
 * IniXml, picks a unique output file, opens the document and a JDBC connection, calls read_chk and
 * then Report0, and closes the document and connection before passing the path to Fun.run. The
 * helpers share state only through instance fields, so each lookup must finish before Report0
 * prints the values it left. A page event writes a "Strana N / total" footer whose total is filled
 * in when the document closes.
 */
package hr.obradex.mpvp.pd21p01;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Pd21p04
{
	/**
	 * Created in the constructor with zero margins, so the image added in Report0 starts at the
	 * page corner and the absolute text positions line up with it.
	 */
	Document document = null;
	PdfWriter writer;

	/**
	 * Settings read from IniXml.opcije in the constructor; logo_pdv is the only one with a
	 * built-in value, and read_chk may replace it before Report0 loads the image.
	 */
	public String databaseDirectory = "",
			sNameOfPdf = "", acrobatpath = "", pdfDirectory = "", dbDriver = "",
			dbUrl = "", dbUser = "", dbPassword = "", logoFile = "", logo_pdv = "resources/PDVN.jpg",
			logoX = "", logoY = "", logoposX = "",
			logoposY = "", logoOfset = "", fontpath = "",
			potpisfontpath = "";

	public float F_logoOfset;
	public Connection con;

	/**
	 * naziv_cjenika is the prefix of the output file name; the w_ fields carry arguments and
	 * database lookups from the helper methods into Report0, so those helpers must run before the
	 * printing starts.
	 */
	public String naziv_cjenika = "PDV_",
			w_poduzece = "0",
			w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "",
			w_bropri_param = "", w_nazpart1 = "",
			w_nazpart2 = "", w_ulpart = "", w_opcina = "", w_pdv = "",
			w_nazmje = "", w_porupr = "", w_nackla = "";

	public int wbrojac = 0,
			ppppp = 0,
			i = 0;

	public double pom_calc = 0;

	public File pdffile3, pdffile1;

	/**
	 * Parts of args[7], the period start, cut at fixed positions; novi_datum joins them again as
	 * year-month-day for the query.
	 */
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;

	/**
	 * The same parts for args[8], the period end, joined into novi_datum1.
	 */
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;
	public int w_redbr;

	public Pd21p04(String[] args)
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try
		{
			// A date is read as two day digits, one separator, two month digits, one separator and
			// the year: characters 0-1, 3-4 and 6 onward, whatever the separators are. A shorter
			// string throws, the error is printed, and the parts not yet set stay null.
			ddd = args[7];
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear = ddd.substring(6);
			ddd1 = args[8];
			dday1 = ddd1.substring(0, 2);
			dmonth1 = ddd1.substring(3, 5);
			dyear1 = ddd1.substring(6);
		}
		catch (Exception sqlf)
		{
			System.out.println(sqlf);
		}
		// Parsed outside any try, so fewer than twelve arguments, or a twelfth one that is not an
		// integer, ends the constructor with an exception that only main catches; args[0] to
		// args[6] above work the same way.
		w_redbr = Integer.parseInt(args[11]);
		////////////////////////////////////////
		// citanje ini
		////////////////////////////////////////
		try
		{
			// A failure to load the settings is only printed, and construction goes on.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");

		// First choice of output path, built from the date argument; it is replaced below by a
		// temp file when createTempFile succeeds and kept when it throws, for example when
		// pdfDirectory does not exist.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try
		{
			// createTempFile inserts a unique number between the PDV_ prefix and .pdf, so repeated
			// runs for the same period do not overwrite each other's files.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile = IniXml.opcije.get("logoFile", "N/A");
		logoX = IniXml.opcije.get("logoX", "N/A");
		logoY = IniXml.opcije.get("logoY", "N/A");
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");

		// Parsed outside any try, so the logoOfset setting must hold a number, or construction
		// stops before the document is created.
		F_logoOfset = Float.parseFloat(logoOfset);
		try
		{
			// step 1: creation of a document-object
			document = new Document(PageSize.A4, 0, 0, 0, 0);
			// step 2 creation
			writer = PdfWriter.getInstance(document,
					new FileOutputStream(sNameOfPdf));
			// for page events
			MyPageEvents events = new MyPageEvents();
			// The page event is registered before document.open, so onOpenDocument can prepare the
			// footer font and template before the first page ends.
			writer.setPageEvent(events);
			// Postavljanje atributa dokumenta
			document.addAuthor("Example Company");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Prijava poreza na dodatnu vrijednost"));
			// step 3 we open docoument
			document.open();
			// get the connection to the database
			try
			{
				String databaseDriverName = dbDriver;
				// Loading the driver class by name registers it with DriverManager. If connecting
				// fails, con stays null and each later query fails inside its own catch, so the
				// PDF still gets the form image but none of the data.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			// read_chk has to run before Report0 because it may change logo_pdv, the image that
			// Report0 draws.
			read_chk();
			Report0(args, sNameOfPdf);
			// Closing the document fires onCloseDocument, which writes the page total into the
			// footer template; only after this is the file complete for Fun.run.
			document.close();
			// step 5: close the connection to the database
			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			String[] ppp =
			{ sNameOfPdf };
			// The finished file path is handed to Fun.run as its only argument.
			Fun.run(ppp);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // konstruktor

	// *************************************************************************
	// Method Report0
	// *************************************************************************
	private void Report0(String args[], String pdfpath)
	{
		try
		{
			// These fields are set again here to the same argument values the constructor already
			// stored.
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			//////////////////
			// PDF
			/////////////////

			// create the pdf
			PdfContentByte cb = writer.getDirectContent();
			// The body font comes from fontpath in code page 1250 and is embedded (third argument
			// true), so the accented letters in the names print correctly.
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			pdfpath = pdfpath.substring(pdfpath.length() - 15);

			// Obtener la instancia del logotipo
			float maxWidth = 600;
			float maxHeight = 840;

			// redovi tiskanja
			Image jpeg = Image.getInstance(logo_pdv);
			// The form image is scaled to fit within 600 by 840 points, keeping its aspect ratio,
			// which is close to the A4 page of 595 by 842; all text below is drawn on top of it at
			// absolute positions.
			jpeg.scaleToFit(maxWidth, maxHeight);
			document.add(jpeg);

			// The pattern gives groups of three digits and two fixed decimals, so 1234567.891
			// becomes 1,234,567.89 under an English locale; the default locale decides which
			// separator characters are actually printed.
			DecimalFormat f_iznos = new DecimalFormat("######,##0.00");

			try
			{
				// novi datum
				novi_datum = dyear + "-" + dmonth + "-" + dday;
				// The query compares these strings with datumod and datumdo, so a tpdv row is
				// found only when its period matches both arguments exactly.
				novi_datum1 = dyear1 + "-" + dmonth1 + "-" + dday1;
				// select
				String sql = "select * from tpdv " + "  where poduzece  = ?" + "   and datumod   = ?"
						+ "   and datumdo   = ?";
				PreparedStatement stmt_read = con.prepareStatement(sql);
				stmt_read.setString(1, w_poduzece);
				stmt_read.setString(2, novi_datum);
				stmt_read.setString(3, novi_datum1);
				ResultSet rs = stmt_read.executeQuery();
				// Only the first matching row is printed; when there is none, the page holds the
				// form image alone.
				if (rs.next())
				{
					// podatci o partneru
					citaj_partnera(w_poduzece);
					// citaj_partnera just above uses the w_poduzece code itself as the sifpart
					// key. Both helpers fill the w_ fields that the lines below print.
					citaj_tpdvgla();
					cb.beginText();
					cb.setFontAndSize(wtimes, 10);
					cb.setTextMatrix(20, 795);
					cb.showText(w_nazpart1);
					cb.setTextMatrix(20, 785);
					cb.showText(w_nazpart2);
					cb.setTextMatrix(20, 775);
					cb.showText(w_ulpart);
					cb.setTextMatrix(20, 765);
					// w_opcina is null when the partner row has no sifmje, hence the check before
					// trim.
					cb.showText((w_opcina == null ? "" : w_opcina.trim()) + " " + w_nazmje);
					cb.setFontAndSize(wtimes, 12);
					cb.setTextMatrix(300, 790);
					cb.showText(w_porupr);
					cb.setTextMatrix(20, 711);
					cb.showText(w_nackla);
					cb.setTextMatrix(155, 711);
					cb.showText(w_pdv);
					// razdoblje od
					cb.setTextMatrix(300, 711);
					// Only day and month go into the period boxes; the year printed below comes
					// from the start date alone.
					cb.showText(dday + "." + dmonth + ".");
					// razdoblje do
					cb.setTextMatrix(390, 711);
					cb.showText(dday1 + "." + dmonth1 + ".");
					// godina
					cb.setTextMatrix(470, 711);
					cb.showText(dyear + ".");

					// getDouble returns 0 for a SQL NULL, so an empty column prints as 0.00. Each
					// amount is right-aligned, so its last digit ends at x 327 or x 490, the two
					// amount columns of the form.
					double w_iznos = rs.getDouble("p0");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 660, 0);

					w_iznos = rs.getDouble("p1");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 632, 0);

					w_iznos = rs.getDouble("p11");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 607, 0);

					w_iznos = rs.getDouble("p12");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 588, 0);

					w_iznos = rs.getDouble("p121");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 567, 0);

					w_iznos = rs.getDouble("p122");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 546, 0);

					w_iznos = rs.getDouble("p123");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 525, 0);

					w_iznos = rs.getDouble("p13");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 504, 0);

					w_iznos = rs.getDouble("p21");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 481, 0);

					w_iznos = rs.getDouble("p22");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 481, 0);

					w_iznos = rs.getDouble("p211");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 450, 0);

					w_iznos = rs.getDouble("p212");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 450, 0);

					w_iznos = rs.getDouble("p221");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 405, 0);

					w_iznos = rs.getDouble("p222");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 405, 0);

					w_iznos = rs.getDouble("p231");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 372, 0);

					w_iznos = rs.getDouble("p232");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 372, 0);

					w_iznos = rs.getDouble("p241");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 345, 0);

					w_iznos = rs.getDouble("p242");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 345, 0);

					w_iznos = rs.getDouble("p31");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 310, 0);

					w_iznos = rs.getDouble("p32");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 310, 0);

					w_iznos = rs.getDouble("p311");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 280, 0);

					w_iznos = rs.getDouble("p312");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 280, 0);

					w_iznos = rs.getDouble("p321");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 257, 0);

					w_iznos = rs.getDouble("p322");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 257, 0);

					w_iznos = rs.getDouble("p331");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 236, 0);

					w_iznos = rs.getDouble("p332");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 236, 0);

					w_iznos = rs.getDouble("p341");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 210, 0);

					w_iznos = rs.getDouble("p342");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 210, 0);

					w_iznos = rs.getDouble("p351");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 327, 185, 0);

					w_iznos = rs.getDouble("p352");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 185, 0);

					w_iznos = rs.getDouble("p362");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 165, 0);

					w_iznos = rs.getDouble("p4");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 145, 0);

					w_iznos = rs.getDouble("p5");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 129, 0);

					w_iznos = rs.getDouble("p6");
					cb.showTextAligned(Element.ALIGN_RIGHT, f_iznos.format(w_iznos), 490, 114, 0);

					cb.endText();
				}
				rs.close();
				stmt_read.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // Report0

	/**
	 * Draws the footer on every page and fills in the total page count once at close, through one
	 * template that every page shares.
	 */
	private class MyPageEvents extends PdfPageEventHelper
	{
		PdfContentByte cb;
		PdfTemplate template;
		BaseFont bf = null;

		public void onOpenDocument(PdfWriter writer, Document document)
		{
			try
			{
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				// A 50 by 50 point template set aside for the total page count, which is not known
				// until onCloseDocument runs.
				template = cb.createTemplate(50, 50);
			}
			catch (DocumentException de)
			{
			}
			catch (IOException ioe)
			{
			}
		} // onOpenDocument

		public void onEndPage(PdfWriter writer, Document document)
		{
			cb.beginText();
			int pageN;
			String text;
			String potpis = "";
			cb.setFontAndSize(bf, 4);
			cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);
			pageN = writer.getPageNumber();
			// The label ends at x 534, and the template is placed at that same point, so the total
			// written later appears right after the slash.
			text = "Strana   " + pageN + "  /  ";
			cb.setFontAndSize(bf, 8);
			cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);
			cb.endText();
			cb.addTemplate(template, 534, 18);
		} // onEndPage

		public void onCloseDocument(PdfWriter writer, Document document)
		{
			template.beginText();
			template.setFontAndSize(bf, 8);
			// When the document closes, the writer has already moved past the last page, so one is
			// subtracted: a one-page report shows Strana 1 / 1.
			template.showText(String.valueOf(writer.getPageNumber() - 1));
			template.endText();
		}// onCloseDocument

	} // MyPageEvents

	// podaci o partneru
	private boolean citaj_partnera(String wsifpart)
	{
		// Reads the partner's two name lines, street, place code and VAT number, and then the
		// place name. If no partner is found, it stores placeholder texts and place code 0, so the
		// place query still runs. It returns true in every case, and errors are only printed.
		try
		{
			String sql = " select * from tpartner " + " where sifpart  = ?"
					+ "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, wsifpart.trim());
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_nazpart1 = Fun.myGetString(rs, "nazpart1");
				w_nazpart1 = RFormat.RFormat(w_nazpart1, 1, 35);
				w_nazpart2 = Fun.myGetString(rs, "nazpart2");
				w_nazpart2 = RFormat.RFormat(w_nazpart2, 1, 35);
				w_ulpart = Fun.myGetString(rs, "ulpart");
				w_ulpart = RFormat.RFormat(w_ulpart, 1, 35);
				w_opcina = rs.getString("sifmje");
				w_pdv = rs.getString("pdvbroj");

			}
			else
			{
				w_nazpart1 = "Partner ne postoji !";
				w_nazpart2 = "Partner ne postoji !";
				w_ulpart = "Partner ne postoji !";
				w_opcina = "0";
				w_pdv = "Nema broja";
			}
			rs.close();
			stmt_read.close();

			// opcina
			sql = "select *          from tmjesto     " + "where sifmje  = ?"
					+ " order by 1" + "";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_opcina);
			rs = stmt_read.executeQuery();
			if (rs.next())
			{
				try
				{
					// A name of 35 characters or more is cut to 35. A shorter one makes substring
					// throw, and the catch then keeps the whole name.
					w_nazmje = rs.getString(2).substring(0, 35);
				}
				catch (Exception sqle)
				{
					// zbog duljine naziva
					w_nazmje = rs.getString(2);
				}
			}
			else
			{
				w_nazmje = "Mjesto ne postoji !";
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // citaj_partnera

	// chooses the coloured form image when the first tchk flag is 1
	private boolean read_chk()
	{
		// Only the fifth column of the first tchk row for this w_poduzece and program Pd21p01 is
		// checked. Any other value, no row at all, or text that is not an integer leaves the
		// default image in place.
		try
		{
			String sql = "select * from tchk where " + " poduzece     = ?"
					+ " and program  = " + "'Pd21p01' "
					+ " order by 1,2,3 " + "";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				int pppp = Integer.parseInt(rs.getString(5));
				if (pppp == 1)
				{
					logo_pdv = "resources/PDV_boja.jpg";
				}
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // read_chk

	// porezna uprava i nacionalna klasifikacija
	private boolean citaj_tpdvgla()
	{
		try
		{
			// The first tpdvgla row for w_poduzece supplies w_porupr and w_nackla. A null column
			// throws on trim, the error is printed, and any field not yet assigned keeps its
			// earlier value.
			String sql = "select * from tpdvgla where poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				w_porupr = rs.getString("porupr").trim();
				w_nackla = rs.getString("nackla").trim();
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	} // citaj_tpdvgla

	// *************************************************************************
	// Method main
	// *************************************************************************
	public static void main(String args[])
	{
		try
		{
			// All the work, from reading settings to handing off the PDF, happens inside this
			// constructor.
			Pd21p04 tf = new Pd21p04(args);
			try
			{
				tf.wait(100);
			}
			catch (Exception e)
			{
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	} // main
} // Pd21p04
