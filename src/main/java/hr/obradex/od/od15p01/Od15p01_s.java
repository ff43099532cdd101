package hr.obradex.od.od15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmatvir_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

/**
 * Shared part of the payment order prints of the payroll (Od15p01_2, Od15p12_2, Od15p21_2,
 * Od15p22_2, Od15p31_2, Od15p32_2) and of the contracts (through Ug15p01_s). The subclass gives the
 * query (GetReportQuery), the status update (GetUpdStatQuery) and the names; in its SQL w_poduzece,
 * w_godina and w_sifzir stand for values that are bound as parameters. The query names its columns
 * t1_zad1, t4_naziv1 ...; the contracts' old form takes t1.*, t2.* ... as they are, and a column
 * asked for as tN_name is then found under its own name. Each selected order is printed as a
 * payment order form, then the print status is written and the list (osvjezi) refreshed.
 */
public abstract class Od15p01_s extends MyJFrame implements ActionListener {

	public String w_prghelp = "Od15p01_s";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	public String fontpath = "";
	public String sNameOfPdf = "";
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/** The order list that opened this window; refreshed after the print. */
	public Od15p01 parent = null;

	public JFormattedTextField w_sifzir;
	public Tmatvir_Combo Csifzir;
	public JLabel poruka;
	public JPanel textControlsPane;
	public JButton wok;
	public MyJFrame frame;

	/** Number of orders handled by the last run. */
	public int w_obradeno = 0;

	/**
	 * Used in the name of the files written (novaDatoteka).
	 */
	public abstract String GetNazivListe();

	public abstract String GetDocCreator();

	public abstract String GetDocSubject();

	public abstract String GetNaslov();

	/**
	 * Must return only the orders to handle, using the marks w_poduzece, w_godina and w_sifzir.
	 * Column labels are read in lower case.
	 */
	public abstract String GetReportQuery();

	/**
	 * The same marks are bound as in the report query. It runs only after the output was written.
	 */
	public abstract String GetUpdStatQuery();

	/** The HUB3 form (IBAN, model HR, purpose code); the old form uses giro accounts. */
	protected boolean hub3() {
		return false;
	}

	public Od15p01_s(String[] args) {
		// GetNaslov runs here, before the subclass's field initializers, so it must not depend on
		// its instance fields. The same holds for dodatnaPolja, dodajPolja and brojDodatnih.
		super.setTitle(Fun.Convert(GetNaslov()));
		frame = this;
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		con = IniXml.getConnection();

		w_sifzir = new JFormattedTextField(new DecimalFormat("###0"));
		w_sifzir.setColumns(4);
		w_sifzir.setToolTipText(Fun.Convert("[ifra `iro ra~una platitelja"));
		Csifzir = new Tmatvir_Combo(w_sifzir, 20, p_poduzece);
		JLabel l_sifzir = new JLabel(Fun.Convert("Ra~un platitelja "));
		l_sifzir.setLabelFor(w_sifzir);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(460, 20));

		wok = new JButton("Ok");
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				izvrsi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		ArrayList<String> c = new ArrayList<String>();
		String[] osnovni = { "l_sifzir.top=form.top+20", "l_sifzir.left=form.left+20",
				"w_sifzir.vcenter=l_sifzir.vcenter", "w_sifzir.left=l_sifzir.right+8",
				"Csifzir.vcenter=l_sifzir.vcenter", "Csifzir.left=w_sifzir.right+8",
				"Csifzir.right=form.right-20", "por.bottom=wizlaz.top-4", "por.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", "wok.bottom=wizlaz.bottom",
				"wok.top=wizlaz.top", "wok.right=wizlaz.left-4", "whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		for (String s : osnovni) c.add(s);
		dodatnaPolja(c);
		textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(c.toArray(new String[0])));
		textControlsPane.add("l_sifzir", l_sifzir);
		textControlsPane.add("w_sifzir", w_sifzir);
		textControlsPane.add("Csifzir", Csifzir);
		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		dodajPolja(textControlsPane);
		setContentPane(textControlsPane);
		// 30 pixels for each extra field of a subclass.
		setSize(560, 150 + 30 * brojDodatnih());
		Fun.center(this);
	}

	/** Layout rules of a subclass's extra fields (below the payer account). */
	protected void dodatnaPolja(List<String> c) {
	}

	/** Adds a subclass's extra fields to the form. */
	protected void dodajPolja(JPanel p) {
	}

	protected int brojDodatnih() {
		return 0;
	}

	public void actionPerformed(ActionEvent e) {
	}

	/** The chosen payer account (sifzir), 0 when none is chosen. */
	public int sifzir() {
		try {
			return Integer.parseInt(w_sifzir.getText().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Prepares a subclass's SQL: the marks w_poduzece, w_godina and w_sifzir become parameters,
	 * bound in the order they appear.
	 */
	public PreparedStatement pripremi(String sql) throws Exception {
		// \b on both sides, so names such as w_poduzece2 are not marks. A mark inside a string
		// literal is replaced as well. Each occurrence becomes its own parameter: "a = w_poduzece
		// and b = w_godina and c = w_poduzece" gives three ? bound to poduzece, godina, poduzece.
		Pattern p = Pattern.compile("\\bw_(poduzece|godina|sifzir)\\b");
		Matcher m = p.matcher(sql);
		List<Integer> vrijednosti = new ArrayList<Integer>();
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String ime = m.group(1);
			if (ime.equals("poduzece")) vrijednosti.add(Integer.parseInt(p_poduzece));
			else if (ime.equals("godina")) vrijednosti.add(Integer.parseInt(p_godina));
			else vrijednosti.add(sifzir());
			// "?" holds no $ or \, so it needs no quoting for appendReplacement.
			m.appendReplacement(sb, "?");
		}
		m.appendTail(sb);
		PreparedStatement ps = con.prepareStatement(sb.toString());
		for (int i = 0; i < vrijednosti.size(); i++) ps.setInt(i + 1, vrijednosti.get(i));
		return ps;
	}

	/** The rows of the subclass's query, each a map column label -> value (text, trimmed). */
	public List<HashMap<String, String>> citajNaloge() throws Exception {
		List<HashMap<String, String>> redovi = new ArrayList<HashMap<String, String>>();
		PreparedStatement ps = pripremi(GetReportQuery());
		ResultSet rs = ps.executeQuery();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			HashMap<String, String> red = new HashMap<String, String>();
			// a name given twice (t1.*, t2.* ...) keeps the first table's value
			for (int i = 1; i <= md.getColumnCount(); i++) {
				// Labels are stored in lower case, so v must be called with lower-case names.
				String l = md.getColumnLabel(i).toLowerCase();
				if (!red.containsKey(l)) red.put(l, Fun.myGetString(rs, i).trim());
			}
			redovi.add(red);
		}
		rs.close();
		ps.close();
		return redovi;
	}

	/** A column's value ("" where there is none); tN_name falls back to the plain name. */
	public static String v(HashMap<String, String> red, String stupac) {
		String s = red.get(stupac);
		// Only an absent key falls back, not an empty value: "t4_naziv1" missing gives "naziv1".
		if (s == null && stupac.matches("t[0-9]+_.*")) s = red.get(stupac.substring(stupac.indexOf('_') + 1));
		return s == null ? "" : s;
	}

	public static double iznos(HashMap<String, String> red) {
		try {
			// A missing or non-numeric amount counts as 0.
			return Double.parseDouble(v(red, "t1_iznos"));
		} catch (Exception e) {
			return 0;
		}
	}

	/** The first non-empty of the columns given. */
	public static String prvi(HashMap<String, String> red, String... stupci) {
		for (String s : stupci)
			if (v(red, s).length() > 0) return v(red, s);
		return "";
	}

	/** Payer account: with HUB3 the IBAN (of the order, else of tmatvir), else the giro account. */
	public String racunPlatitelja(HashMap<String, String> red) {
		if (hub3()) return prvi(red, "t1_ibanvl", "t4_ibanvl");
		return v(red, "t4_zirovl");
	}

	/** Payee account: of the order, else of the partner or of its owner. */
	public String racunPrimatelja(HashMap<String, String> red) {
		if (hub3()) return prvi(red, "t1_iban", "t5_iban", "t2_iban");
		return prvi(red, "t1_ziro", "t5_zirorac", "ziropart", "t2_zirorac");
	}

	/** Reference model: two digits, with HUB3 prefixed by HR. */
	public String model(String m) {
		// E.g. "" gives "00", "5" gives "05", and with HUB3 "HR05". Longer numbers are not cut
		// ("123" stays). Text that is not a number is kept as given.
		String s = m.trim();
		if (s.length() == 0) s = "0";
		try {
			s = new DecimalFormat("00").format(Long.parseLong(s));
		} catch (Exception e) {
		}
		return hub3() ? "HR" + s : s;
	}

	/** Refreshes the list that opened this window. */
	protected void osvjezi() {
		if (parent != null) parent.pomrefresh();
	}

	/** Ok: check, output, status update, display and list refresh. */
	public void izvrsi() {
		// Order: payer check, extra fields, query, output, status update, list refresh, then the
		// files are opened. On an empty query nothing is written and no status changes.
		poruka.setForeground(Color.red);
		if (sifzir() == 0) {
			poruka.setText(Fun.Convert("Izaberite ra~un platitelja !"));
			w_sifzir.requestFocus();
			return;
		}
		List<String> datoteke = new ArrayList<String>();
		try {
			ucitajDodatna();
			List<HashMap<String, String>> redovi = citajNaloge();
			if (redovi.isEmpty()) {
				poruka.setText(Fun.Convert("Nema ozna~enih virmana !"));
				return;
			}
			// Output comes before the status update, so a failed output leaves the statuses
			// unchanged. Files already written stay on disk if the update fails.
			ispisi(redovi, datoteke);
			// The status update runs in its own transaction, with autocommit restored after commit
			// or rollback.
			con.setAutoCommit(false);
			PreparedStatement ps = pripremi(GetUpdStatQuery());
			ps.executeUpdate();
			ps.close();
			con.commit();
			con.setAutoCommit(true);
			w_obradeno = redovi.size();
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Obra|eno naloga: " + redovi.size()));
			osvjezi();
		} catch (Exception e) {
			try {
				// Rollback errors are ignored so that the dialog shows the original message.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
			return;
		}
		try {
			// The files are opened only after the commit. A failure here is only printed; the
			// status stays written.
			Fun.run(datoteke.toArray(new String[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Takes the values of a subclass's extra fields before the query. */
	protected void ucitajDodatna() throws Exception {
	}

	/** A new file in pdfDirectory: list name, company, unique part and extension. */
	public String novaDatoteka(String nastavak) throws Exception {
		// createTempFile gives a unique name and never deletes the file. Its prefix must have at
		// least 3 characters, which the "_" and the company code ensure here.
		File f = File.createTempFile(GetNazivListe() + p_poduzece + "_", nastavak, new File(pdfDirectory));
		return f.getCanonicalPath();
	}

	/** Writes the orders; adds the names of the files written to the list to show. */
	protected void ispisi(List<HashMap<String, String>> redovi, List<String> datoteke) throws Exception {
		sNameOfPdf = novaDatoteka(".pdf");
		Document document = new Document(PageSize.A4, 36, 36, 30, 30);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		document.addCreator(GetDocCreator());
		document.addSubject(GetDocSubject());
		document.open();
		BaseFont bf = BaseFont.createFont(fontpath, "Cp1250", true);
		Font f8 = new Font(bf, 8, Font.NORMAL);
		Font f10b = new Font(bf, 10, Font.BOLD);
		DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
		// The printed date is the day of the print.
		String danas = Fun.FormatDate(new java.util.Date(), "dd.MM.yyyy");
		// Three orders a page: the page break comes before the fourth, seventh, ... table.
		int naStrani = 0;
		for (HashMap<String, String> red : redovi) {
			Table t = new Table(2);
			t.setWidth(100);
			t.setWidths(new int[] { 30, 70 });
			t.setPadding(2);
			t.setBorderWidth(1);
			Cell naslov = new Cell(new Phrase(Fun.Convert(hub3() ? "NALOG ZA PLA]ANJE (HUB 3)" : "NALOG ZA PLA]ANJE"), f10b));
			naslov.setColspan(2);
			naslov.setBorder(Rectangle.BOTTOM);
			t.addCell(naslov);
			redak(t, "Platitelj", (v(red, "t4_naziv1") + " " + v(red, "t4_naziv2")).trim() + ", " + v(red, "t4_nazsjed"), f8);
			redak(t, hub3() ? "IBAN platitelja" : Fun.Convert("Ra~un platitelja"), racunPlatitelja(red), f8);
			redak(t, Fun.Convert("Model i poziv na broj zadu`enja"), model(v(red, "t1_sifzad")) + " " + v(red, "t1_zad1"), f8);
			redak(t, "Primatelj", (v(red, "t1_ukorist1") + " " + v(red, "t1_ukorist2")).trim() + (v(red, "t3_nazmje").length() > 0 ? ", " + v(red, "t3_nazmje") : ""), f8);
			redak(t, hub3() ? "IBAN primatelja" : Fun.Convert("Ra~un primatelja"), racunPrimatelja(red), f8);
			redak(t, "Model i poziv na broj odobrenja", model(v(red, "t1_pozivbr1")) + " " + v(red, "t1_pozivbr2"), f8);
			if (hub3()) redak(t, Fun.Convert("[ifra namjene"), v(red, "t1_sifnam"), f8);
			redak(t, Fun.Convert("Opis pla}anja"), (v(red, "t1_svrdoz1") + " " + v(red, "t1_svrdoz2")).trim(), f8);
			// Amount shown with two decimals.
			redak(t, "Iznos (EUR)", fiznos.format(iznos(red)), f10b);
			redak(t, Fun.Convert("Datum"), danas, f8);
			if (naStrani == 3) {
				document.newPage();
				naStrani = 0;
			}
			document.add(t);
			document.add(new Paragraph(" ", f8));
			naStrani++;
		}
		document.close();
		datoteke.add(sNameOfPdf);
	}

	/**
	 * One row of a two-column table: a label and its value, without borders.
	 */
	public static void redak(Table t, String opis, String vrijednost, Font f) throws Exception {
		Cell c1 = new Cell(new Phrase(opis, f));
		c1.setBorder(Rectangle.NO_BORDER);
		t.addCell(c1);
		Cell c2 = new Cell(new Phrase(vrijednost, f));
		c2.setBorder(Rectangle.NO_BORDER);
		t.addCell(c2);
	}
}
