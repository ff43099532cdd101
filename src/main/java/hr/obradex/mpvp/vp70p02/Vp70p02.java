/*
 * A Swing window that asks for a period, a warehouse range, a count and optionally a partner. On
 * Print it runs a ranked query and writes the rows as a one-table PDF, which it then opens.
 * stampaj drives the flow: citaj checks the filter and binds parameters in a fixed order to the
 * query from upit, then pdf numbers the rows, sums the last column and saves to a temporary file.
 * The overridable methods naslov, trebaPartner, partner, trebaDana, zaglavlje and upit are how
 * Vp70p04 and Vp70p05 change the title, fields, columns and query while reusing everything else.
 * Any failure reaches the user as text in poruka, because it travels as a BMException.
 */
package hr.obradex.mpvp.vp70p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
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
 * Top 10 artikala (VP): the articles sold most from the warehouses of the range in the period, by
 * the value of the issued goods (tizdsta_vp), as many as asked. The window and the list are shared
 * by the other top lists of the wholesale statistics (Vp70p03, Vp70p04, Vp70p05, Vp71p03,
 * Vp71p04), which give their own title, query and columns.
 */
public class Vp70p02 extends MyJFrame {

	/**
	 * Names the help PDF and is the prefix of the temporary report file. Subclasses replace it
	 * after the super constructor returns.
	 */
	public String w_prghelp = "Vp70p02";
	public String helpDirectory = "";

	/**
	 * The session values come from args[0] to args[6]. Only w_poduzece and w_godina are used by
	 * this class's queries and defaults.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * The date fields display in the configured dateFormat, but citaj parses their text with the
	 * fixed dd.MM.yyyy pattern.
	 */
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sklod;
	public JFormattedTextField w_skldo;
	/** How many rows (or, in Vp70p05, how many days without a sale). */
	public JFormattedTextField w_broj;
	public JFormattedTextField w_sifpart;
	public JButton wstampa;
	public JLabel poruka;
	/**
	 * Kept so the anonymous listeners can reach the window.
	 */
	Vp70p02 frame;

	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	/**
	 * Quantities keep three decimals and amounts keep two.
	 */
	DecimalFormat fkol = new DecimalFormat("###,###,##0.000");

	public Vp70p02(String[] args) {
		// naslov is overridable and is called while the object is still being built. A subclass
		// override therefore runs before that subclass's own field initializers; the shown
		// overrides only return constants.
		super.setTitle(Fun.Convert(naslov()));
		frame = this;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// If the options fail to load, the trace is printed and the window still opens, with
			// option lookups falling back to their defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				frame.dispose();
			}
		});

		SimpleDateFormat f_datum = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		DecimalFormat f_sifra = new DecimalFormat("#########0");
		w_datumod = new JFormattedTextField(f_datum);
		// Month 0 is January, so the period starts on the first day of the session year and ends
		// today.
		w_datumod.setValue(new GregorianCalendar(Fun.Str2Int(w_godina), 0, 1).getTime());
		w_datumdo = new JFormattedTextField(f_datum);
		w_datumdo.setValue(new Date());
		w_sklod = polje(f_sifra, 0);
		w_skldo = polje(f_sifra, 9999);
		// The same field means days for a list where trebaDana is true and rows otherwise, so its
		// default and label differ: 90 days or 10 rows.
		w_broj = polje(f_sifra, trebaDana() ? 90 : 10);
		w_sifpart = polje(f_sifra, 0);

		JPanel polja = new JPanel(new GridLayout(0, 3, 4, 2));
		red(polja, "Datum od - do", w_datumod, w_datumdo);
		red(polja, "Skladi{te od - do", w_sklod, w_skldo);
		polja.add(new JLabel(Fun.Convert(trebaDana() ? "Bez prodaje dana" : "Broj redaka")));
		polja.add(w_broj);
		polja.add(new JLabel(""));
		// The partner row, and the combo bound to w_sifpart, only appear when the list needs a
		// partner.
		if (trebaPartner()) {
			polja.add(new JLabel(Fun.Convert(partner())));
			polja.add(w_sifpart);
			polja.add(new Tpartner_Combo(w_sifpart, 15, w_poduzece));
		}
		polja.setBorder(BorderFactory.createTitledBorder(Fun.Convert("Uvjeti")));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampaj();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sends a closing event instead of disposing directly, so the window listener
				// above does the disposal.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wstampa);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	// ------------------------------------------------------------ what each list gives

	/** The title of the window and of the list. */
	public String naslov() {
		return "Top 10 artikala VP";
	}

	/** Whether the list is for one partner (w_sifpart). */
	public boolean trebaPartner() {
		return false;
	}

	/** The label of the partner field. */
	public String partner() {
		return "Partner";
	}

	/** Whether w_broj is a number of days (Vp70p05) rather than of rows. */
	public boolean trebaDana() {
		return false;
	}

	/** The headings of the columns after Rbr: a code, a name, a third and a fourth value. */
	public String[] zaglavlje() {
		return new String[] {"[ifra", "Naziv artikla", "Koli~ina", "Vrijednost"};
	}

	/**
	 * The query of the list: its rows give sifra, naziv, c3 (a number, or a date in Vp70p05) and
	 * c4. Parameters: company, warehouses from/to, dates from/to, then the partner (trebaPartner),
	 * then the number of rows or the day of the last sale.
	 */
	public String upit() {
		return "select t1.sifart as sifra, max(t2.nazart) as naziv, sum(coalesce(t1.kolizl,0)) as c3, " +
				"       sum(coalesce(t1.kolizl,0)*coalesce(t1.vpcije,0) - coalesce(t1.vrabat,0)) as c4 " +
				"  from tizdsta_vp t1 left join tartikli t2 on t2.poduzece = t1.poduzece and t2.sifart = t1.sifart " +
				" where t1.poduzece = ? and t1.sifskla between ? and ? and t1.datizl between ? and ? " +
				" group by t1.sifart order by 4 desc limit ?";
	}

	// ------------------------------------------------------------ the report

	/** Checks the filter, writes the list and opens it; the message tells what is wrong. */
	public boolean stampaj() {
		// Clears the message left by the last attempt before the filter is checked again.
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		try {
			List<Object[]> redovi = citaj(w_datumod.getText(), w_datumdo.getText(), Fun.Str2Int(w_sklod.getText()),
					Fun.Str2Int(w_skldo.getText()), Fun.Str2Int(w_broj.getText()), Fun.Str2Int(w_sifpart.getText()));
			pdf(redovi);
			return true;
		} catch (BMException e) {
			poruka.setText(e.getMessage());
			return false;
		}
	}

	/** The rows of the list: {sifra, naziv, c3, c4}. */
	public List<Object[]> citaj(String od, String do_, int sklod, int skldo, int broj, int sifpart) throws BMException {
		// The checks run in order and the first failure decides the message. Bad dates are
		// reported before the count or partner checks.
		Date d_od = Fun.Str2DateOrNull(od.trim(), "dd.MM.yyyy");
		Date d_do = Fun.Str2DateOrNull(do_.trim(), "dd.MM.yyyy");
		if (d_od == null || d_do == null) throw new BMException(Fun.Convert("Neispravan datum !!! "));
		if (d_od.after(d_do)) throw new BMException(Fun.Convert("Datum od je ve}i od datuma do !!! "));
		if (broj <= 0) throw new BMException(Fun.Convert(trebaDana() ? "Upi{ite broj dana !!! " : "Upi{ite broj redaka !!! "));
		if (trebaPartner() && sifpart == 0) throw new BMException(Fun.Convert("Upi{ite {ifru partnera !!! "));
		List<Object[]> redovi = new ArrayList<Object[]>();
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(upit());
			// Parameters are bound in the order the queries expect: company, warehouse from and
			// to, date from and to, the partner when trebaPartner is true, and lastly either the
			// row limit or a cut-off date.
			int k = 1;
			st.setInt(k++, Fun.Str2Int(w_poduzece));
			st.setInt(k++, sklod);
			// An upper bound of 0 is taken as no upper bound.
			st.setInt(k++, skldo == 0 ? 9999 : skldo);
			st.setDate(k++, new java.sql.Date(d_od.getTime()));
			st.setDate(k++, new java.sql.Date(d_do.getTime()));
			if (trebaPartner()) st.setInt(k++, sifpart);
			// The cut-off date is the period end minus broj days; an end on the 25th with broj 10
			// gives the 15th of that month.
			if (trebaDana()) {
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTime(d_do);
				gc.add(GregorianCalendar.DAY_OF_MONTH, -broj);
				st.setDate(k++, new java.sql.Date(gc.getTimeInMillis()));
			} else {
				st.setInt(k++, broj);
			}
			ResultSet rs = st.executeQuery();
			while (rs.next()) {
				// c3 may be a date (a last sale), null (a never-sold article) or a number. Dates
				// become formatted text, null becomes an empty string, and numbers become a
				// Double, which pdf then formats as a quantity.
				Object c3 = rs.getObject("c3");
				redovi.add(new Object[] {new Integer(Fun.myGetInt(rs, "sifra")), Fun.myGetString(rs, "naziv").trim(),
						c3 instanceof java.util.Date ? (Object) Fun.FormatDate((java.util.Date) c3) : (c3 == null ? (Object) "" : new Double(Fun.myGetDouble(rs, "c3"))),
						new Double(Fun.myGetDouble(rs, "c4"))});
			}
			rs.close();
			st.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Database errors are rewrapped so stampaj shows their message in poruka.
			throw new BMException(e.getMessage());
		}
		// An empty result is treated as an error, so pdf never gets an empty list.
		if (redovi.isEmpty()) throw new BMException(Fun.Convert("Nema podataka za zadane uvjete !!! "));
		return redovi;
	}

	/** Writes the rows to a PDF and opens it. */
	public void pdf(List<Object[]> redovi) throws BMException {
		Document document = null;
		try {
			BaseFont bf = BaseFont.createFont(IniXml.opcije.get("fontpath", "N/A"), "Cp1250", true);
			Font f9 = new Font(bf, 9, Font.NORMAL), f9b = new Font(bf, 9, Font.BOLD), f14b = new Font(bf, 14, Font.BOLD);
			String[] zag = zaglavlje();
			// The five widths cover Rbr plus the four columns from zaglavlje, so an override must
			// return exactly four headings.
			PdfPTable t = new PdfPTable(new float[] {6f, 10f, 48f, 16f, 18f});
			t.setWidthPercentage(100);
			t.setHeaderRows(1);
			t.addCell(celija("Rbr", f9b, Element.ALIGN_CENTER));
			for (int i = 0; i < zag.length; i++) t.addCell(celija(Fun.Convert(zag[i]), f9b, i >= 2 ? Element.ALIGN_RIGHT : Element.ALIGN_LEFT));
			double uk = 0;
			int rb = 0;
			for (Object[] r : redovi) {
				t.addCell(celija("" + (++rb), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(r[0].toString(), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(r[1].toString(), f9, Element.ALIGN_LEFT));
				t.addCell(celija(r[2] instanceof Double ? fkol.format(((Double) r[2]).doubleValue()) : r[2].toString(), f9, Element.ALIGN_RIGHT));
				t.addCell(celija(fiznos.format(((Double) r[3]).doubleValue()), f9, Element.ALIGN_RIGHT));
				// Only the last column (c4) is totalled, and it is printed with two decimals
				// whatever the list measures.
				uk += ((Double) r[3]).doubleValue();
			}
			PdfPCell c = celija(Fun.Convert("U K U P N O : "), f9b, Element.ALIGN_LEFT);
			// The label spans Rbr, code, name and the third column, so the total lands under the
			// fourth column.
			c.setColspan(4);
			t.addCell(c);
			t.addCell(celija(fiznos.format(uk), f9b, Element.ALIGN_RIGHT));

			// createTempFile adds a unique part between prefix and suffix, so repeated prints do
			// not overwrite each other. The file is left in pdfDirectory.
			String sNameOfPdf = File.createTempFile(w_prghelp + "_", ".pdf",
					new File(IniXml.opcije.get("pdfDirectory", "N/A"))).getCanonicalPath();
			document = new Document(PageSize.A4, 30, 30, 30, 30);
			PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			writer.setPageEvent(new Fun.MyPageEventsA4());
			document.addSubject(naslov());
			document.open();
			Paragraph p = new Paragraph(Fun.Convert(naslov()), f14b);
			p.setAlignment(Element.ALIGN_CENTER);
			document.add(p);
			// Echoes the filter as typed, so an upper bound of 0 shows as 0 even though the query
			// used 9999.
			p = new Paragraph(Fun.Convert("Od " + w_datumod.getText().trim() + " do " + w_datumdo.getText().trim()
					+ ", skladi{ta " + w_sklod.getText().trim() + " - " + w_skldo.getText().trim()
					+ (trebaPartner() ? ", " + partner().toLowerCase() + " " + w_sifpart.getText().trim() : "")), f9);
			p.setAlignment(Element.ALIGN_CENTER);
			p.setSpacingAfter(8);
			document.add(p);
			document.add(t);
			// The document is closed before the file is opened, so the viewer gets a complete PDF.
			document.close();
			String[] ppp = {sNameOfPdf};
			Fun.run(ppp);
		} catch (BMException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			try {if (document != null && document.isOpen()) document.close();} catch (Exception e1) {}
			throw new BMException(e.getMessage());
		}
	}

	static JFormattedTextField polje(DecimalFormat f, int v) {
		JFormattedTextField p = new JFormattedTextField(f);
		p.setValue(new Integer(v));
		p.setHorizontalAlignment(SwingConstants.RIGHT);
		return p;
	}

	static void red(JPanel p, String l, JFormattedTextField od, JFormattedTextField doo) {
		p.add(new JLabel(Fun.Convert(l)));
		p.add(od);
		p.add(doo);
	}

	/**
	 * A nine-point cell with thin borders, the same as the helper in the warehouse report.
	 */
	static PdfPCell celija(String tekst, Font f, int align) {
		PdfPCell c = new PdfPCell(new Phrase(tekst, f));
		c.setHorizontalAlignment(align);
		c.setBorderWidth(0.3f);
		return c;
	}

	/**
	 * The args must hold at least seven entries; the constructor reads args[0] to args[6].
	 */
	public static void main(String[] args) {
		try {
			Vp70p02 tf = new Vp70p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
