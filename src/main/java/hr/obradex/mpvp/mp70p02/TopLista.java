/*
 * Builds the shared window behind the printed top lists and writes the PDF report. The constructor
 * takes the session values from args and loads the settings. It then creates every filter field
 * with a default, lets the subclass lay out its own rows through uvjeti, and adds the print and
 * help buttons. Pressing print runs stampa: provjeri checks the filter, upit returns the bound
 * query, and each result row goes through stavka into a PDF table headed by ispis, podnaslov,
 * kolone and sirine. The finished file is then opened. Subclasses must set ispis, kolone and
 * sirine before stampa runs, and kolone should have as many entries as sirine.
 */
package hr.obradex.mpvp.mp70p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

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

/**
 * A top list of the retail statistics: the filter (the rows each list shows of the period, the shops,
 * the supplier, the number of items or days) and Stampa, which writes the list of the query as a PDF
 * table and opens it. Mp70p02, Mp70p03, Mp70p04, Mp70p05, Mp70p08 and Mp70p09 are this window with
 * their own filter rows, query, heading and columns.
 */
public abstract class TopLista extends MyJFrame {

	/**
	 * w_prghelp names both the help PDF and the prefix of each temporary report file.
	 */
	public String w_prghelp = "";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	public String fontpath = "";
	public String sNameOfPdf = "";

	/**
	 * Session values taken from args[0] to args[6] and kept as text.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * All filter fields are always created, even those a subclass leaves out of uvjeti, so
	 * provjeri and podnaslov can read them.
	 */
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_trgod;
	public JFormattedTextField w_trgdo;
	public JFormattedTextField w_broj;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_dana;
	protected JLabel poruka;
	/** The heading of the list, and its columns with their widths. */
	protected String ispis = "";
	protected String[] kolone = {};
	protected float[] sirine = {};

	/** The program (help, name of the PDF) and the title; the subclass sets the heading and columns. */
	protected TopLista(String[] args, String program, String naslov) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = program;

		// args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException here.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		// A failed load is only printed, and construction goes on.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");

		// The display pattern comes from the settings, with dd/MM/yyyy as the default; both dates
		// start at today.
		SimpleDateFormat f_datum = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		// Whole numbers with no grouping.
		DecimalFormat f_sifra = new DecimalFormat("#########0");
		w_datumod = new JFormattedTextField(f_datum);
		w_datumod.setValue(new Date());
		w_datumdo = new JFormattedTextField(f_datum);
		w_datumdo.setValue(new Date());
		// Defaults: shops 0 to 9999, 10 items, supplier 0, 30 days.
		w_trgod = polje(f_sifra, 0);
		w_trgdo = polje(f_sifra, 9999);
		w_broj = polje(f_sifra, 10);
		w_sifpart = polje(f_sifra, 0);
		w_dana = polje(f_sifra, 30);

		// Three columns with rows added as needed; each red call fills exactly three cells, so the
		// rows stay aligned.
		JPanel polja = new JPanel(new GridLayout(0, 3, 4, 2));
		// uvjeti runs inside the superclass constructor, before the subclass's own field
		// initializers have run, so it may use only the fields set above and its parameter.
		uvjeti(polja);
		polja.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Uvjeti")));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampa();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens helpDirectory/w_prghelp.pdf.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wstampa);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		// pack runs after every component is added, so the window fits the filter rows that uvjeti
		// added.
		pack();
		Fun.center(this);
	}

	protected static JFormattedTextField polje(DecimalFormat f, int v) {
		JFormattedTextField p = new JFormattedTextField(f);
		p.setValue(new Integer(v));
		p.setHorizontalAlignment(JTextField.RIGHT);
		return p;
	}

	/**
	 * A null doo adds an empty label so the third grid column is still filled.
	 */
	protected static void red(JPanel p, String l, JFormattedTextField od, JFormattedTextField doo) {
		p.add(new JLabel(Fun.Convert(l)));
		p.add(od);
		p.add(doo != null ? (java.awt.Component) doo : new JLabel(""));
	}

	protected static int broj(JFormattedTextField f) {
		// Reads the shown text rather than the committed value, so a number being typed still
		// counts.
		return Fun.Str2Int(f.getText());
	}

	protected java.sql.Date datum(JFormattedTextField f) {
		// Parses with the fixed pattern dd.MM.yyyy and returns null where Fun.Str2DateOrNull gives
		// null; the java.sql.Date can be bound straight into the query.
		Date d = Fun.Str2DateOrNull(f.getText().trim(), "dd.MM.yyyy");
		return d == null ? null : new java.sql.Date(d.getTime());
	}

	/** The rows of the filter (red). */
	protected abstract void uvjeti(JPanel polja);

	/** The filter is right: by default the period and the number of items; the message in poruka. */
	protected boolean provjeri() {
		// An unreadable date or a start after the end fails; equal dates pass, so the defaults
		// give a one-day period.
		if (datum(w_datumod) == null || datum(w_datumdo) == null || datum(w_datumod).after(datum(w_datumdo))) {
			poruka.setText(Fun.Convert("Neispravan datum !!! "));
			return false;
		}
		return provjeri_broj();
	}

	/** The number of items must be more than 0; the message in poruka. */
	protected boolean provjeri_broj() {
		// The default 10 passes; 0 or a negative number fails. A subclass with no item count can
		// override provjeri and skip this call.
		if (broj(w_broj) <= 0) {
			poruka.setText(Fun.Convert("Broj stavaka mora biti ve}i od nule !!! "));
			return false;
		}
		return true;
	}

	/** The query of the list with the values of the filter bound. */
	protected abstract PreparedStatement upit(Connection con) throws Exception;

	/** The line under the heading: by default the period and the shops. */
	protected String podnaslov() {
		// With the default shop range this reads "... trgovine od 0 do 9999".
		return Fun.Convert("Od datuma " + w_datumod.getText().trim() + " do " + w_datumdo.getText().trim() + ", trgovine od " + broj(w_trgod) + " do " + broj(w_trgdo));
	}

	/** The cells of one row of the list; rb is its number. */
	protected abstract void stavka(PdfPTable t, ResultSet rs, int rb, Font f9, DecimalFormat f_kol, DecimalFormat f_izn) throws Exception;

	/** Checks the filter, writes the report and opens it; false, with the message, where it can't. */
	public boolean stampa() {
		// Clears any earlier message, so only this run's result shows.
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		if (!provjeri()) return false;
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement stmt = upit(con);
			ResultSet rs = stmt.executeQuery();
			// createTempFile gives a new name in pdfDirectory on every print, prefixed with
			// w_prghelp and "-", so earlier reports are not overwritten; sNameOfPdf keeps the
			// latest path.
			sNameOfPdf = File.createTempFile(w_prghelp + "-", ".pdf", new File(pdfDirectory)).getCanonicalPath();
			// A4 with margins, in points, of 26 left, 26 right, 25 top and 36 bottom.
			Document document = new Document(PageSize.A4, 26, 26, 25, 36);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			// The page event handler is set before open, so it applies from the first page.
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.open();
			// Cp1250 encoding with the font embedded; a fontpath that doesn't lead to a font makes
			// createFont throw, which ends in the catch below.
			BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
			Font f9 = new Font(bf, 9, Font.NORMAL);
			Font f9b = new Font(bf, 9, Font.BOLD);
			document.add(new Paragraph(Fun.Convert(ispis), new Font(bf, 12, Font.BOLD)));
			document.add(new Paragraph(podnaslov(), f9));
			document.add(new Paragraph(" ", f9));
			String[] zag = kolone;
			// sirine gives relative widths and sets the number of columns.
			PdfPTable t = new PdfPTable(sirine);
			t.setWidthPercentage(100);
			// The first row, the headings, repeats at the top of every page.
			t.setHeaderRows(1);
			// Headings from the fourth column on are right-aligned; the first three are
			// left-aligned.
			for (int i = 0; i < zag.length; i++)
				t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 3 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
			// Quantities with three decimals and amounts with two, grouped, using the default
			// locale's symbols; stavka receives both so every list formats alike.
			DecimalFormat f_kol = new DecimalFormat("###,##0.000");
			DecimalFormat f_izn = new DecimalFormat("###,##0.00");
			// rb counts from 1, so the first row is number 1.
			int rb = 0;
			while (rs.next()) {
				rb++;
				stavka(t, rs, rb, f9, f_kol, f_izn);
			}
			// The table is added only after all rows are in; with no rows the report holds just
			// the headings.
			document.add(t);
			document.close();
			rs.close();
			stmt.close();
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
			return false;
		}
	}

	protected static PdfPCell celija(String s, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(s, f));
		c.setHorizontalAlignment(align);
		return c;
	}
}
