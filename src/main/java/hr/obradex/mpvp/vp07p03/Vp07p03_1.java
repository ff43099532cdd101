/*
 * Shows a small Swing dialog for a DVO date interval and two options, and on Štampa builds a
 * landscape PDF of the unsettled IRA invoices. Each invoice row shows the payments summed from
 * tirup and the remainder. The constructor reads seven session values from args, loads settings
 * through IniXml, lays out the controls and wires the buttons. stampa validates the dates and
 * opens its own connection, then runs one query and fills an iText table row by row. It adds
 * subtotals per partner when po_partneru is set and a grand total, writes a temporary file in
 * pdfDirectory and hands its path to Fun.run. The fonts created in stampa are fields that suma
 * reads, so suma only works after stampa has set them.
 */
package hr.obradex.mpvp.vp07p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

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
 * Lista neriješenih faktura: the invoices of the IRA book that are not settled (rjeseno below
 * 8), with the DVO date in the interval, what is paid on them and what is left.
 */
public class Vp07p03_1 extends MyJFrame {

	public String w_prghelp = "Vp07p03_1";
	public String helpDirectory = "";
	public String dateFormat = "";

	/**
	 * The window keeps a reference to itself so the anonymous listeners can dispose it, pass it as
	 * a dialog parent and send it events.
	 */
	public Vp07p03_1 frame;
	/**
	 * The session values are kept as strings and are parsed with Fun.Str2Int only when bound to
	 * the query.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/** The list with a subtotal a partner (Vp07p03_2). */
	public boolean po_partneru = false;
	public String naziv_liste = "Lista_nerijesenih_faktura_";
	public String naslov = Fun.Convert("Lista nerije{enih faktura");

	public JLabel poruka;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JCheckBox b_godina;
	public JCheckBox b_dvo;
	public JButton wstampa;

	/**
	 * The fonts are rebuilt from the configured font path on each print, and suma and the row
	 * cells depend on them being set first.
	 */
	Font f9, f9b, f14b;
	/**
	 * The pattern always shows two decimals with grouping, so 1234567.5 prints as 1,234,567.50,
	 * using the default locale's separators.
	 */
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public Vp07p03_1(String[] args) {
		this(args, false);
	}

	/**
	 * The partner variant changes the file-name prefix, the window and document title and the help
	 * file name; every other behaviour depends on po_partneru at print time.
	 */
	public Vp07p03_1(String[] args, boolean popartneru) {
		po_partneru = popartneru;
		if (po_partneru) {
			naziv_liste = "Lista_nerijesenih_faktura_po_partneru_";
			naslov = Fun.Convert("Lista nerije{enih faktura po partneru");
			w_prghelp = "Vp07p03_2";
		}
		super.setTitle(naslov);
		frame = this;

		// args must have at least seven elements in this order, or construction fails with an
		// index exception.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// A failed settings load is only printed, and the dialog is still built.
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {frame.dispose();}
		});
		setSize(430, 180);
		Fun.center(this);

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// od 1.1. godine prijave do danas
		GregorianCalendar gc = new GregorianCalendar(Fun.Str2Int(p_godina), 0, 1);
		w_datumod.setValue(gc.getTime());
		w_datumdo.setValue(new Date());
		b_godina = new JCheckBox();
		b_godina.setSelected(true);
		b_dvo = new JCheckBox();
		b_dvo.setSelected(true);

		JLabel w_datumodLabel = new JLabel(Fun.Convert("DVO od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do datuma"));
		JLabel l_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_dvo = new JLabel("Sortirano po datumu DVO-a");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		b_dvo.setToolTipText(Fun.Convert("Redoslijed po datumu DVO-a ili po rednom broju"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.anchor = GridBagConstraints.WEST;
		textControlsPane.setLayout(gridbag);
		// Row 0 holds the two dates in columns 1 and 4, with column 2 left empty as a gap. Rows 1
		// and 2 put a three-column label beside a checkbox in column 4, and row 3 spans the whole
		// width for the message.
		c.gridx = 0; c.gridy = 0; textControlsPane.add(w_datumodLabel, c);
		c.gridx = 1; textControlsPane.add(w_datumod, c);
		c.gridx = 3; textControlsPane.add(w_datumdoLabel, c);
		c.gridx = 4; textControlsPane.add(w_datumdo, c);
		c.gridx = 0; c.gridy = 1; c.gridwidth = 3; textControlsPane.add(l_godina, c);
		c.gridx = 4; c.gridwidth = 1; textControlsPane.add(b_godina, c);
		c.gridx = 0; c.gridy = 2; c.gridwidth = 3; textControlsPane.add(l_dvo, c);
		c.gridx = 4; c.gridwidth = 1; textControlsPane.add(b_dvo, c);
		c.gridx = 0; c.gridy = 3; c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		textControlsPane.add(poruka, c);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel p = new JPanel();
		wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		// The raw field text goes to stampa, so the dates are parsed there. Any BMException,
		// including "no rows", is shown in a dialog, and the message label is cleared before each
		// attempt.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					poruka.setText(" ");
					stampa(w_datumod.getText(), w_datumdo.getText(), b_godina.isSelected(), b_dvo.isSelected());
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Izlaz sends WINDOW_CLOSING rather than disposing directly, so it goes through
				// the same window listener as the close box.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The help file is the PDF named after w_prghelp in helpDirectory, so the partner
				// variant opens Vp07p03_2.pdf.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ep) {ep.printStackTrace();}
			}
		});
		p.add(wstampa);
		p.add(wcancel);
		p.add(whelp);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Writes and opens the list: the unsettled invoices with DVO in [od, do], of the session's
	 * year or of all years up to it, by DVO date or by number, with a subtotal a partner when
	 * po_partneru is set.
	 */
	public void stampa(String od, String do_, boolean b_god, boolean b_sortdvo) throws BMException {
		// Only the pattern of sdf is passed to Fun.Str2Date. A null result or any exception from
		// either date becomes the single "Neispravan datum!" message.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		sdf.setLenient(false);
		Date d_od, d_do;
		try {
			d_od = Fun.Str2Date(od.trim(), sdf.toPattern());
			if (d_od == null) throw new Exception();
			d_do = Fun.Str2Date(do_.trim(), sdf.toPattern());
			if (d_do == null) throw new Exception();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Neispravan datum!"));
		}
		// Equal dates are accepted, and only a start date after the end date is rejected.
		if (d_od.after(d_do)) throw new BMException(Fun.Convert("Po~etni datum je iza zavr{nog!"));

		Connection con = null;
		Document document = null;
		String sNameOfPdf;
		try {
			// Each print loads the driver and opens a new connection, which is closed on success
			// and on both error paths.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f9 = new Font(bf, 9, Font.NORMAL);
			f9b = new Font(bf, 9, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			// The ORDER BY text takes fixed column names only. With the partner variant and DVO
			// sorting it becomes "t1.sifpart, t1.datdvo, t1.redbri". sifpart must come first in
			// that case, because the subtotal logic breaks on each change of partner code.
			String order = (po_partneru ? "t1.sifpart, " : "") + (b_sortdvo ? "t1.datdvo, t1.redbri" : "t1.redbri");
			// The correlated subquery sums the payments of the invoice with the same company,
			// unit, year and redbri, and yields NULL when none exist. A NULL rjeseno counts as 0,
			// so it is unsettled. BETWEEN includes both dates, and the left join keeps invoices
			// whose partner row is missing.
			PreparedStatement stmt = con.prepareStatement(
					"select t1.redbri, t1.brofak, t1.datfak, t1.datdvo, t1.sifpart, t2.nazpart1, t1.iznos, " +
					"       (select sum(coalesce(t3.placeno,0)) from tirup t3 " +
					"         where t3.poduzece = t1.poduzece and t3.oj = t1.oj " +
					"           and t3.godina = t1.godina and t3.redbri = t1.redbri) as placeno " +
					"  from tira t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart " +
					" where t1.poduzece = ? and t1.oj = ? and coalesce(t1.rjeseno,0) < 8 " +
					"   and t1.datdvo between ? and ? " +
					(b_god ? " and t1.godina = ? " : " and t1.godina <= ? ") +
					" order by " + order);
			// The five placeholders are bound in query order, and the fifth is the session year
			// for either the = or the <= comparison.
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(p_trgovina));
			stmt.setDate(3, new java.sql.Date(d_od.getTime()));
			stmt.setDate(4, new java.sql.Date(d_do.getTime()));
			stmt.setInt(5, Fun.Str2Int(p_godina));
			ResultSet rs = stmt.executeQuery();

			// The nine relative widths sum to 100, and setHeaderRows(1) repeats the heading row on
			// each page.
			PdfPTable t = new PdfPTable(new float[] {6f, 7f, 8f, 8f, 6f, 29f, 12f, 12f, 12f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"Red.br.", "Broj fakture", "Datum fakture", "Datum DVO", "[ifra", "Naziv partnera", "Iznos", "Pla}eno", "Razlika"};
			// Header indexes 6 to 8 are the three amount columns and are right-aligned like their
			// values.
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 6 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER));

			// Each array holds amount, paid and remainder in that order: uk for the grand total
			// and up for the current partner.
			double[] uk = new double[3], up = new double[3];
			// A partner value of -1 together with the n > 0 test keeps a subtotal from being
			// printed before the first row.
			int n = 0, partner = -1;
			String nazpart = "";
			while (rs.next()) {
				int sifpart = Fun.myGetInt(rs, "sifpart");
				// When the code changes after at least one row, the previous partner's subtotal is
				// written before the new row and up is reset. Partners 5, 5, 7 give a subtotal for
				// 5 before the row for 7, and the subtotal for 7 is added after the loop.
				if (po_partneru && n > 0 && sifpart != partner) {
					suma(t, Fun.Convert("Ukupno ") + partner + " " + nazpart, up);
					up = new double[3];
				}
				partner = sifpart;
				// The name is kept for the subtotal label of the partner still being accumulated.
				nazpart = Fun.myGetString(rs, "nazpart1").trim();
				double iznos = Fun.myGetDouble(rs, "iznos");
				double placeno = Fun.myGetDouble(rs, "placeno");
				// The remainder is amount minus paid, so 1000.00 with 250.00 paid gives 750.00,
				// and an overpayment shows as negative.
				double[] v = {iznos, placeno, iznos - placeno};
				t.addCell(celija("" + Fun.myGetInt(rs, "redbri"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija("" + Fun.myGetInt(rs, "brofak"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(rs.getDate("datfak") == null ? "" : Fun.FormatDate(rs.getDate("datfak")), f9, Element.ALIGN_CENTER));
				t.addCell(celija(rs.getDate("datdvo") == null ? "" : Fun.FormatDate(rs.getDate("datdvo")), f9, Element.ALIGN_CENTER));
				t.addCell(celija("" + sifpart, f9, Element.ALIGN_RIGHT));
				t.addCell(celija(nazpart, f9, Element.ALIGN_LEFT));
				for (int i = 0; i < 3; i++) {
					t.addCell(celija(fiznos.format(v[i]), f9, Element.ALIGN_RIGHT));
					uk[i] += v[i];
					up[i] += v[i];
				}
				n++;
			}
			rs.close();
			stmt.close();
			// An empty result fails before any file is created. The BMException branch below then
			// closes the connection.
			if (n == 0) throw new BMException(Fun.Convert("Nema nerije{enih faktura u zadanom intervalu."));
			// The loop only writes a subtotal when the partner changes, so the last partner's
			// subtotal is written here, followed by the grand total.
			if (po_partneru) suma(t, Fun.Convert("Ukupno ") + partner + " " + nazpart, up);
			suma(t, "UKUPNO", uk);

			// createTempFile gives a unique name with naziv_liste as prefix inside pdfDirectory,
			// and the file is not deleted here.
			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			// The page is landscape A4 with 26-point side and 25-point top and bottom margins, and
			// its page event class is the rotated variant.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject(naslov);
			document.open();
			Paragraph p = new Paragraph(naslov, f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph("DVO od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do)
					+ (b_god ? Fun.Convert("   (podaci iz godine prijave)") : Fun.Convert("   (podaci iz svih godina)"))
					+ " - listano dana " + Fun.FormatDate(new Date()), f9);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
			// Close errors are swallowed so the original BMException is the one reported; a null
			// connection is also absorbed by the catch.
			try { con.close(); } catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			// The document is closed only if it was opened, and any other failure is printed and
			// reported as a BMException with its message.
			try { if (document != null && document.isOpen()) document.close(); } catch (Exception e1) {}
			try { con.close(); } catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		// The viewer is started only after the try, so it runs only when the file was written
		// completely.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * The label cell spans the first six columns, and one bold cell follows per value. With three
	 * values the row fills exactly the nine columns.
	 */
	void suma(PdfPTable t, String tekst, double[] v) {
		PdfPCell c = celija(tekst, f9b, Element.ALIGN_LEFT);
		c.setColspan(6);
		t.addCell(c);
		for (int i = 0; i < v.length; i++) t.addCell(celija(fiznos.format(v[i]), f9b, Element.ALIGN_RIGHT));
	}

	/**
	 * This is the cell factory shared by the headings, data and totals, giving every cell the same
	 * thin border and the chosen alignment.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

	public static void main(String[] args) {
		try {
			// Construction errors such as fewer than seven args are printed and the window is not
			// shown.
			Vp07p03_1 tf = new Vp07p03_1(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
