/*
 * A Swing dialog that collects an invoice date range, an invoice number range and a year switch.
 * It then writes a landscape PDF listing the matching tira invoices in number order, with rows
 * that mark gaps in the numbering and a totals row, and hands the file path to Fun.run. The
 * constructor stores the session values from its arguments, reads the options and builds the form.
 * The print button passes the raw field texts to stampa, which validates them, queries, builds the
 * table in memory and only then writes the file. A BMException from stampa reaches the user
 * through Fun.ErrDialog.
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
 * Rekapitulacija faktura po broju: the invoices of the IRA book from one invoice number to
 * another and dated in the interval, in the order of their numbers, with the numbers missing in
 * between marked, and the totals of the amount, the bases and the VAT.
 */
public class Vp07p03_7 extends MyJFrame {

	/**
	 * The help button opens the PDF with this base name from helpDirectory.
	 */
	public String w_prghelp = "Vp07p03_7";
	public String helpDirectory = "";
	public String dateFormat = "";

	/**
	 * The anonymous listeners use this reference because inside them this would mean the listener.
	 */
	public Vp07p03_7 frame;
	/**
	 * The session values come from args 0 to 6. stampa uses p_poduzece, p_trgovina and p_godina as
	 * query parameters.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String naziv_liste = "Rekapitulacija_faktura_po_broju_";
	public String naslov = Fun.Convert("Rekapitulacija faktura po broju");

	public JLabel poruka;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JCheckBox b_godina;
	public JFormattedTextField w_brojod;
	public JFormattedTextField w_brojdo;
	public JButton wstampa;

	/**
	 * stampa creates these fonts again on each call, from the configured font file.
	 */
	Font f9, f9b, f14b;
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

	public Vp07p03_7(String[] args) {
		super.setTitle(naslov);
		frame = this;

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// A failed options load is only printed, so the dialog still opens.
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Closing only disposes the frame. The exit button also reaches this listener, by posting
		// WINDOW_CLOSING.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {frame.dispose();}
		});
		setSize(430, 180);
		Fun.center(this);

		// Each field has its own SimpleDateFormat with the configured pattern. stampa parses the
		// field text again instead of reading getValue.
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
		// The pattern allows digits only, with no grouping separators. The defaults cover the
		// numbers 1 to 999999.
		DecimalFormat f_broj = new DecimalFormat("#########0");
		w_brojod = new JFormattedTextField(f_broj);
		w_brojdo = new JFormattedTextField(f_broj);
		w_brojod.setValue(new Integer(1));
		w_brojdo.setValue(new Integer(999999));
		w_brojod.setColumns(6);
		w_brojdo.setColumns(6);

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma fakture"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("do datuma"));
		JLabel w_brojodLabel = new JLabel(Fun.Convert("Od broja fakture"));
		JLabel w_brojdoLabel = new JLabel(Fun.Convert("do broja"));
		JLabel l_godina = new JLabel("Podaci samo iz godine prijave");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		// A grid of label and field pairs in columns 0, 1 and 3, 4, with column 2 left empty
		// between the from and to pairs. The message label takes the last row across all columns.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.anchor = GridBagConstraints.WEST;
		textControlsPane.setLayout(gridbag);
		c.gridx = 0; c.gridy = 0; textControlsPane.add(w_datumodLabel, c);
		c.gridx = 1; textControlsPane.add(w_datumod, c);
		c.gridx = 3; textControlsPane.add(w_datumdoLabel, c);
		c.gridx = 4; textControlsPane.add(w_datumdo, c);
		c.gridx = 0; c.gridy = 1; textControlsPane.add(w_brojodLabel, c);
		c.gridx = 1; textControlsPane.add(w_brojod, c);
		c.gridx = 3; textControlsPane.add(w_brojdoLabel, c);
		c.gridx = 4; textControlsPane.add(w_brojdo, c);
		// The year label spans three columns so that the checkbox lines up with the to fields in
		// column 4.
		c.gridx = 0; c.gridy = 2; c.gridwidth = 3; textControlsPane.add(l_godina, c);
		c.gridx = 4; c.gridwidth = 1; textControlsPane.add(b_godina, c);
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
		// Clears the previous message and then passes the texts as typed. Validation happens in
		// stampa, and its BMException becomes an error dialog.
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					poruka.setText(" ");
					stampa(w_datumod.getText(), w_datumdo.getText(), w_brojod.getText(), w_brojdo.getText(), b_godina.isSelected());
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		// Runs helpDirectory plus w_prghelp plus .pdf through Fun.run. A failure is only printed.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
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
	 * Writes and opens the recapitulation of the invoices numbered from broj_od to broj_do and
	 * dated in [od, do], of the session's year or of all years up to it.
	 */
	public void stampa(String od, String do_, String broj_od, String broj_do, boolean b_god) throws BMException {
		// Fun.Str2Date gets the configured pattern. A null result and any exception both become
		// the same invalid-date error.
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
		int b_od = Fun.Str2Int(broj_od.trim());
		int b_do = Fun.Str2Int(broj_do.trim());
		// Both ranges must be in order. Equal bounds pass, so a single number or a single day
		// selects just that.
		if (b_od > b_do || d_od.after(d_do)) throw new BMException(Fun.Convert("Po~etna vrijednost ve}a od zavr{ne!"));

		Connection con = null;
		Document document = null;
		String sNameOfPdf;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"),
					IniXml.opcije.get("dbUser", "N/A"), IniXml.opcije.get("dbPassword", "N/A"));
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			f9 = new Font(bf, 9, Font.NORMAL);
			f9b = new Font(bf, 9, Font.BOLD);
			f14b = new Font(bf, 14, Font.BOLD);

			// oslob adds the five exempt and non-taxable columns, osnovica the seven tax bases and
			// pdv the seven tax amounts, counting each null as 0. Ordering by brofak is what the
			// gap check below depends on, and redbri orders rows that share a number. The left
			// join keeps invoices whose partner is missing from tpartner.
			PreparedStatement stmt = con.prepareStatement(
					"select t1.brofak, t1.redbri, t1.datfak, t1.sifpart, t2.nazpart1, coalesce(t1.iznos,0) as iznos, " +
					"  coalesce(t1.neoporez,0)+coalesce(t1.neizvoz,0)+coalesce(t1.neostalo,0)+coalesce(t1.nulaosn,0)" +
					"  +coalesce(t1.netuzem,0) as oslob, " +
					"  coalesce(t1.t5osnov,0)+coalesce(t1.t10osnov,0)+coalesce(t1.t13osnov,0)+coalesce(t1.t23osnov,0)" +
					"  +coalesce(t1.t25osnov,0)+coalesce(t1.cl15osnov,0)+coalesce(t1.kposnov,0) as osnovica, " +
					"  coalesce(t1.t5porez,0)+coalesce(t1.t10porez,0)+coalesce(t1.t13porez,0)+coalesce(t1.t23porez,0)" +
					"  +coalesce(t1.t25porez,0)+coalesce(t1.cl15porez,0)+coalesce(t1.kpporez,0) as pdv " +
					"  from tira t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart " +
					" where t1.poduzece = ? and t1.oj = ? and t1.brofak between ? and ? " +
					"   and t1.datfak between ? and ? " +
					(b_god ? " and t1.godina = ? " : " and t1.godina <= ? ") +
					" order by t1.brofak, t1.redbri");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(p_trgovina));
			stmt.setInt(3, b_od);
			stmt.setInt(4, b_do);
			stmt.setDate(5, new java.sql.Date(d_od.getTime()));
			stmt.setDate(6, new java.sql.Date(d_do.getTime()));
			// p_godina is compared with = or <= depending on b_god. Only the SQL text changes; the
			// value always binds as parameter 7.
			stmt.setInt(7, Fun.Str2Int(p_godina));
			ResultSet rs = stmt.executeQuery();

			PdfPTable t = new PdfPTable(new float[] {8f, 6f, 8f, 6f, 28f, 11f, 11f, 11f, 11f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			String[] zag = {"Broj fakture", "Red.br.", "Datum fakture", "[ifra", "Naziv partnera", "Iznos", "Oslobo|eno i neoporezivo", "Osnovica", "PDV"};
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 5 ? Element.ALIGN_RIGHT : Element.ALIGN_CENTER));

			// These are query aliases. Their order sets both the last four columns and the index
			// into uk.
			String[] kol = {"iznos", "oslob", "osnovica", "pdv"};
			double[] uk = new double[kol.length];
			// zadnji is the last invoice number printed, and nedostaje counts the numbers skipped
			// between printed invoices.
			int n = 0, zadnji = 0, nedostaje = 0;
			while (rs.next()) {
				int brofak = Fun.myGetInt(rs, "brofak");
				// A gap is looked for only after the first row, so numbers between broj_od and the
				// first invoice found are not reported. A row with the same number as the previous
				// one is not a gap. For example, 10 then 14 adds a full-width row naming 11 - 13
				// and adds 3 to nedostaje; 10 then 12 names only 11 and adds 1.
				if (n > 0 && brofak > zadnji + 1) {
					PdfPCell c = celija(Fun.Convert("Nedostaju brojevi ") + (zadnji + 1)
							+ (brofak - 1 > zadnji + 1 ? " - " + (brofak - 1) : ""), f9b, Element.ALIGN_LEFT);
					c.setColspan(9);
					t.addCell(c);
					nedostaje += brofak - zadnji - 1;
				}
				zadnji = brofak;
				t.addCell(celija("" + brofak, f9, Element.ALIGN_RIGHT));
				t.addCell(celija("" + Fun.myGetInt(rs, "redbri"), f9, Element.ALIGN_RIGHT));
				// A null invoice date prints as an empty cell.
				t.addCell(celija(rs.getDate("datfak") == null ? "" : Fun.FormatDate(rs.getDate("datfak")), f9, Element.ALIGN_CENTER));
				t.addCell(celija("" + Fun.myGetInt(rs, "sifpart"), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(Fun.myGetString(rs, "nazpart1").trim(), f9, Element.ALIGN_LEFT));
				for (int i = 0; i < kol.length; i++) {
					double v = Fun.myGetDouble(rs, kol[i]);
					uk[i] += v;
					t.addCell(celija(fiznos.format(v), f9, Element.ALIGN_RIGHT));
				}
				n++;
			}
			rs.close();
			stmt.close();
			// An empty result is raised before any file is created.
			if (n == 0) throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
			// The label spans the five descriptive columns. It shows the row count n, and the
			// missing count only when nedostaje is above 0. The four sums follow in the order of
			// kol.
			PdfPCell c = celija("UKUPNO (" + n + (nedostaje > 0 ? Fun.Convert(", nedostaje ") + nedostaje : "") + ")", f9b, Element.ALIGN_LEFT);
			c.setColspan(5);
			t.addCell(c);
			for (int i = 0; i < kol.length; i++) t.addCell(celija(fiznos.format(uk[i]), f9b, Element.ALIGN_RIGHT));

			sNameOfPdf = File.createTempFile(naziv_liste, ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			// Landscape A4, paired with the rotate variant of the page events, gives the nine
			// columns room.
			document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4rotate());
			document.addSubject(naslov);
			document.open();
			Paragraph p = new Paragraph(naslov, f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			p = new Paragraph("Fakture od broja " + b_od + " do " + b_do + ", od " + Fun.FormatDate(d_od) + " do " + Fun.FormatDate(d_do)
					+ (b_god ? Fun.Convert("   (podaci iz godine prijave)") : Fun.Convert("   (podaci iz svih godina)")), f9);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			document.close();
			con.close();
		} catch (BMException e) {
			// This path closes only the connection; the empty-result BMException is thrown before
			// document is created. A null con fails inside its own try and is dropped.
			try { con.close(); } catch (Exception e1) {}
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try { if (document != null && document.isOpen()) document.close(); } catch (Exception e1) {}
			try { con.close(); } catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
		// This is reached only after a close without an exception, so the path names a finished
		// PDF.
		String[] ppp = {sNameOfPdf};
		Fun.run(ppp);
	}

	/**
	 * Sets the one style used for every cell: font, horizontal alignment and a 0.3 point border.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

	/**
	 * args must hold at least the seven session values that the constructor reads.
	 */
	public static void main(String[] args) {
		try {
			Vp07p03_7 tf = new Vp07p03_7(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
