package hr.obradex.li.li03p01;

import hr.obradex.li.LiIspis;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BarcodePDF417;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

/**
 * The print of the payment orders (virmani) of the book: the subclass gives the names, the query of
 * the orders (GetReportQuery) and the update of their print status (GetUpdStatQuery); in both
 * w_poduzece, w_godina and w_trgovina stand for the session's company, year and unit, which are
 * bound as values. Stampa prints each order as a form (the HUB3 form with its PDF417 code where
 * hub3() holds: the HUB3 and SEPA variants of the menu, args[8] 1 and 2), writes the status and
 * refreshes the list that opened the window (parent).
 */
public abstract class Li03p02_s extends MyJFrame implements ActionListener {

	/**
	 * The help file's name: helpDirectory/w_prghelp.pdf.
	 */
	public String w_prghelp = "Li03p02_s";
	public String[] args;
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0", w_status = "0",
			w_operater = "";
	public Connection con;
	/** The list of orders that opened this window. */
	public Li03p02 parent = null;
	public JLabel poruka;
	public JPanel textControlsPane;
	public JButton wok;
	/** The orders handled by the last run. */
	public int w_obradeno = 0;
	public String sNameOfPdf = "";

	public abstract String GetNazivListe();

	public abstract String GetDocCreator();

	public abstract String GetDocSubject();

	public abstract String GetNaslov();

	public abstract String GetReportQuery();

	public abstract String GetUpdStatQuery();

	/**
	 * args needs at least seven values, [0] to [6]; [8] is optional.
	 */
	public Li03p02_s(String[] args) {
		this.args = args;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		con = IniXml.getConnection();
		// GetNaslov and dodajPolja run here, before the subclass's field initializers, so they
		// must not depend on its fields.
		super.setTitle(Fun.Convert(GetNaslov()));

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		textControlsPane = new JPanel();
		textControlsPane.setLayout(new BoxLayout(textControlsPane, BoxLayout.Y_AXIS));
		textControlsPane.add(new JLabel(Fun.Convert(GetNaslov())));
		dodajPolja(textControlsPane);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Red is for errors; green comes only after a run that succeeded.
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				try {
					String greska = obradi();
					if (greska != null) {
						poruka.setText(Fun.Convert(greska));
						return;
					}
					// The list is refreshed only after success, so it shows the orders' new
					// status.
					if (parent != null)
						parent.pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Obra|eno naloga: " + w_obradeno));
					// OK stays off after success, so the same run can't be repeated from this
					// window.
					wok.setEnabled(false);
				} catch (Exception ex) {
					ex.printStackTrace();
					poruka.setText(ex.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wok);
		p.add(wizlaz);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(520, 200);
		Fun.center(this);
	}

	/** The fields a subclass adds to the window. */
	protected void dodajPolja(JPanel p) {
	}

	/** The HUB3 form (the HUB3 and SEPA variants of the menu). */
	protected boolean hub3() {
		// "1" (HUB3) or "2" (SEPA); a missing [8] gives the old form.
		return args.length > 8 && ("1".equals(args[8].trim()) || "2".equals(args[8].trim()));
	}

	/** The form with its lines and boxes; without them (a typewriter's print on printed forms) where false. */
	protected boolean obrub() {
		return true;
	}

	/** The SQL with w_poduzece, w_godina and w_trgovina bound as the session's values. */
	public PreparedStatement pripremi(String sql) throws Exception {
		List<Integer> v = new ArrayList<Integer>();
		// The word boundaries keep a longer name, such as w_godina2, from matching. Each name
		// becomes '?' and its value is bound in the order found: "oj = w_trgovina and godina =
		// w_godina" becomes "oj = ? and godina = ?", with the unit as 1 and the year as 2. A
		// literal '?' is not counted and takes the number after them, so it must come after all
		// the names.
		Matcher m = Pattern.compile("\\bw_(poduzece|godina|trgovina)\\b").matcher(sql);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String k = m.group(1);
			v.add(Fun.Str2Int(k.equals("poduzece") ? w_poduzece : k.equals("godina") ? w_godina : w_trgovina));
			m.appendReplacement(sb, "?");
		}
		m.appendTail(sb);
		PreparedStatement ps = con.prepareStatement(sb.toString());
		for (int i = 0; i < v.size(); i++)
			ps.setInt(i + 1, v.get(i));
		return ps;
	}

	/** The orders of GetReportQuery, each a map of its columns (by alias, in lower case) to text. */
	public List<HashMap<String, String>> citajNaloge() throws Exception {
		List<HashMap<String, String>> l = new ArrayList<HashMap<String, String>>();
		PreparedStatement ps = pripremi(GetReportQuery());
		ResultSet rs = ps.executeQuery();
		ResultSetMetaData md = rs.getMetaData();
		// DecimalFormat writes the default locale's separator, so a value may read "12,50"; broj()
		// takes the comma.
		DecimalFormat f = new DecimalFormat("0.00");
		// the name on the order, for the queries that reach the partner only through its vlapart (Li03p12_2)
		PreparedStatement pn = pripremi("select pm_nazpart1 from tvirman where poduzece = w_poduzece and godina = w_godina"
				+ " and oj = w_trgovina and redni = ?");
		// the IBANs of the HUB3 form's first print (Li03p12_2), for its reprint, whose query selects none (Li03p03_2)
		PreparedStatement pi = pripremi("select t1.iban as t1_iban, t5.iban as t5_iban, t2.iban as t2_iban, t4.iban as t4_ibanvl"
				+ " from tvirman t1 left join tpartner t5 on t5.poduzece = t1.poduzece and t5.sifpart = t1.sifpar"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t5.vlapart"
				+ " left join tmatvir t4 on t4.poduzece = t1.poduzece and t4.sifzir = t1.sifzir"
				+ " where t1.poduzece = w_poduzece and t1.godina = w_godina and t1.oj = w_trgovina and t1.redni = ?");
		while (rs.next()) {
			HashMap<String, String> red = new HashMap<String, String>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object o = rs.getObject(i);
				String s = o == null ? "" : o instanceof java.math.BigDecimal ? f.format(((java.math.BigDecimal) o).doubleValue())
						: o.toString().trim();
				// The keys are the column labels in lower case, so the queries' aliases (t1_redni,
				// t4_ibanvl and so on) are the keys.
				red.put(md.getColumnLabel(i).toLowerCase(), s);
			}
			// The name is read only where the query lacks it but gives the number. The number is
			// the fourth parameter, after the three session values.
			if (!red.containsKey("pm_nazpart1") && red.containsKey("t1_redni")) {
				pn.setInt(4, Fun.Str2Int(red.get("t1_redni")));
				ResultSet rn = pn.executeQuery();
				red.put("pm_nazpart1", rn.next() ? Fun.myGetString(rn, 1).trim() : "");
				rn.close();
			}
			// Only the HUB3 form needs the IBANs. All four columns are put, replacing the same
			// keys where the query gave them.
			if (hub3() && !red.containsKey("t4_ibanvl") && red.containsKey("t1_redni")) {
				pi.setInt(4, Fun.Str2Int(red.get("t1_redni")));
				ResultSet ri = pi.executeQuery();
				if (ri.next())
					for (int i = 1; i <= 4; i++)
						red.put(ri.getMetaData().getColumnLabel(i).toLowerCase(), Fun.myGetString(ri, i).trim());
				ri.close();
			}
			l.add(red);
		}
		pn.close();
		pi.close();
		rs.close();
		ps.close();
		return l;
	}

	/** The print status of the orders handled. */
	public void upisiStatus() throws Exception {
		PreparedStatement ps = pripremi(GetUpdStatQuery());
		ps.executeUpdate();
		ps.close();
	}

	/** Prints the orders and writes their status; returns the message where there is nothing to do. */
	protected String obradi() throws Exception {
		List<HashMap<String, String>> nalozi = citajNaloge();
		if (nalozi.isEmpty())
			return "Nema naloga za obradu";
		// The status is written only after the PDF is made, so a failure leaves the orders
		// unprinted.
		stampaj(nalozi);
		upisiStatus();
		w_obradeno = nalozi.size();
		return null;
	}

	/** A value of the order (empty where the query has no such column). */
	public static String v(HashMap<String, String> red, String k) {
		String s = red.get(k);
		return s == null ? "" : s;
	}

	/** The payer's account of the order: the IBAN of its account where there is one. */
	public static String racunPlatitelja(HashMap<String, String> red) {
		// The payer's IBAN, else its account number.
		return v(red, "t4_ibanvl").length() > 0 ? v(red, "t4_ibanvl") : v(red, "t4_zirovl");
	}

	/** The recipient's account: the order's, else the IBAN or account of the partner. */
	public static String racunPrimatelja(HashMap<String, String> red) {
		// The first value that is not empty, in this order.
		for (String k : new String[] { "t1_iban", "t1_ziro", "t5_iban", "t2_iban", "t5_zirorac", "t2_zirorac" })
			if (v(red, k).length() > 0)
				return v(red, k);
		return "";
	}

	/** The model of the recipient's reference (HR and two digits). */
	public static String model(String m) {
		// "" gives "HR99", "1" gives "HR01", "11" gives "HR11", and "HR05" stays as it is.
		m = m.trim();
		if (m.length() == 0)
			m = "99";
		if (m.length() == 1)
			m = "0" + m;
		return m.startsWith("HR") ? m : "HR" + m;
	}

	/** The recipient's name: the partner's owner, else the name on the order. */
	public static String primatelj(HashMap<String, String> red) {
		String n = (v(red, "t2_nazpart1") + " " + v(red, "t2_nazpart2")).trim();
		return n.length() > 0 ? n : v(red, "pm_nazpart1");
	}

	/** The orders as forms, three to a page. */
	public void stampaj(List<HashMap<String, String>> nalozi) throws Exception {
		LiIspis is = new LiIspis(GetNazivListe(), GetDocSubject(), false, GetDocCreator());
		int n = 0;
		for (HashMap<String, String> red : nalozi) {
			// A new page starts before the 4th, 7th and later forms.
			if (n > 0 && n % 3 == 0)
				is.document.newPage();
			is.document.add(obrazac(is, red));
			n++;
		}
		is.zavrsi();
	}

	/** One order's form: payer, recipient, accounts, models and references, purpose, amount. */
	PdfPTable obrazac(LiIspis is, HashMap<String, String> red) throws Exception {
		PdfPTable t = new PdfPTable(new float[] { 50, 50 });
		t.setWidthPercentage(100);
		t.setSpacingAfter(18);
		// Without the lines, a blank title keeps the row.
		PdfPCell naslov = new PdfPCell(new Phrase(!obrub() ? " " : hub3() ? "NALOG ZA PLA\u0106ANJE (HUB3)"
				: "NALOG ZA PLA\u0106ANJE", is.f9b));
		if (!obrub())
			naslov.setBorder(Rectangle.NO_BORDER);
		naslov.setColspan(2);
		naslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		t.addCell(naslov);
		String iznos = is.fiznos.format(broj(v(red, "t1_iznos")));
		polje(t, is, "Platitelj", (v(red, "t4_naziv1") + " " + v(red, "t4_naziv2")).trim() + "\n" + v(red, "t4_nazsjed"));
		polje(t, is, "Iznos", "EUR " + iznos);
		polje(t, is, "IBAN platitelja", racunPlatitelja(red));
		polje(t, is, "Model i poziv na broj platitelja",
				v(red, "t1_zad1").length() == 0 ? "" : (model(v(red, "t1_sifzad")) + " " + v(red, "t1_zad1")).trim());
		polje(t, is, "Primatelj", primatelj(red) + "\n" + v(red, "t2_ulpart") + " " + v(red, "t3_nazmje"));
		polje(t, is, "IBAN primatelja", racunPrimatelja(red));
		polje(t, is, "Model i poziv na broj primatelja", model(v(red, "t1_pozivbr1")) + " " + v(red, "t1_pozivbr2"));
		polje(t, is, "\u0160ifra namjene", v(red, "t1_sifnam"));
		PdfPCell opis = new PdfPCell(new Phrase((obrub() ? "Opis pla\u0107anja: " : "")
				+ (v(red, "t1_svrdoz") + " " + v(red, "t1_svrdoz1")).trim(), is.f9));
		opis.setColspan(2);
		if (!obrub())
			opis.setBorder(Rectangle.NO_BORDER);
		t.addCell(opis);
		if (hub3()) {
			BarcodePDF417 kod = new BarcodePDF417();
			// The code's text is encoded in ISO-8859-2.
			kod.setText(hub3Podaci(red).getBytes("ISO-8859-2"));
			Image slika = kod.getImage();
			// Scaled 100% wide and 200% high.
			slika.scalePercent(100, 200);
			PdfPCell c = new PdfPCell(slika, false);
			c.setColspan(2);
			c.setPadding(4);
			c.setHorizontalAlignment(Element.ALIGN_LEFT);
			t.addCell(c);
		}
		return t;
	}

	private void polje(PdfPTable t, LiIspis is, String naziv, String vrijednost) {
		Phrase p = obrub() ? new Phrase(naziv + "\n", is.f9b) : new Phrase("\n", is.f9b);
		p.add(new Phrase(vrijednost, is.f9));
		PdfPCell c = new PdfPCell(p);
		c.setBorder(obrub() ? Rectangle.BOX : Rectangle.NO_BORDER);
		c.setPadding(3);
		t.addCell(c);
	}

	/** The data of the HUB3 code (HRVHUB30): one field a line, cut to the lengths the form allows. */
	public static String hub3Podaci(HashMap<String, String> red) {
		// 123.45 gives 12345 cents and "000000000012345".
		long lipe = Math.round(broj(v(red, "t1_iznos")) * 100);
		String iznos = String.format("%015d", lipe);
		String[] polja = { "HRVHUB30", "EUR", iznos, skrati((v(red, "t4_naziv1") + " " + v(red, "t4_naziv2")).trim(), 30), "",
				skrati(v(red, "t4_nazsjed"), 27), skrati(primatelj(red), 25), skrati(v(red, "t2_ulpart"), 25),
				skrati(v(red, "t3_nazmje"), 27), skrati(racunPrimatelja(red).replace(" ", ""), 21),
				skrati(model(v(red, "t1_pozivbr1")), 4), skrati(v(red, "t1_pozivbr2"), 22), skrati(v(red, "t1_sifnam"), 4),
				skrati((v(red, "t1_svrdoz") + " " + v(red, "t1_svrdoz1")).trim(), 35) };
		StringBuffer sb = new StringBuffer();
		// Each field ends with '\n', the last one too.
		for (String p : polja)
			sb.append(p).append('\n');
		return sb.toString();
	}

	/** A number read from the order's text (0 where it is none). */
	public static double broj(String s) {
		try {
			// Null, or text that is no number, gives 0; "12,50" reads as 12.5.
			return Double.parseDouble(s.trim().replace(",", "."));
		} catch (Exception e) {
			return 0;
		}
	}

	public static String skrati(String s, int n) {
		// Null gives ""; the text is trimmed before it is cut.
		s = s == null ? "" : s.trim();
		return s.length() > n ? s.substring(0, n) : s;
	}
}
