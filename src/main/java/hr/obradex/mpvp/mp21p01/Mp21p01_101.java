/*
 * The article form: the constructor takes the session values, builds the typed fields and then
 * either loads an existing article's row (citaj) or proposes the next free code (novaSifra). OK
 * runs kontrola and then upisi, and only when both succeed does it copy the code into the caller's
 * field and close. The flag postoji, set once in the constructor, decides between update and
 * insert and whether the duplicate-code check runs. Every failure is reported in the red poruka
 * label and leaves the window open.
 */
package hr.obradex.mpvp.mp21p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.K_RobAmb_Combo;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpetgru_Combo;
import hr.obradex.util.Tporez_Combo;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Unos artikla: the form of one article (tartikli). args[0..6] are the session values, args[7] the
 * article to change ("0" or empty for a new one, whose code is the next free one). OK checks the
 * name, the tax code and the goods group, writes the row and puts the article's code into the
 * caller's field (a document's article field or the article list's; none from Mp21p01_100), then
 * closes.
 */
public class Mp21p01_101 extends MyJFrame {

	/**
	 * Names the help PDF opened by Pomo} and is the program name written to the log by upisi.
	 */
	public String w_prghelp = "Mp21p01_101";
	public String helpDirectory = "";
	/**
	 * Opened once in the constructor and used by every query of the form.
	 */
	public Connection con;
	/**
	 * args[0..6] in order; p_poduzece is parsed with Integer.parseInt in every query, so it must
	 * hold a number.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0",
			p_status = "0", p_operater = "";
	/** The caller's article field, which gets the code of the article written. */
	JFormattedTextField p_sifart;
	/** Whether the article was read from the table (a change), or is new. */
	boolean postoji = false;

	/**
	 * Red message line under the fields, set by kontrola and upisi.
	 */
	public JLabel poruka;
	/**
	 * The text fields come from tekst(), the codes from broj() with the integer format, and the
	 * amounts from broj() with the two-decimal format.
	 */
	public JFormattedTextField w_sifart, w_nazart, w_nazart1, w_sifartc, w_jmjere, w_sifpor, w_sifrogr, w_ambalaza,
			w_sifrogr1, w_sifrogr2, w_sifrogr3, w_pet, w_petgru, w_pakoart, w_sadrjm, w_lokacija, w_minzal, w_maxzal, w_neaktivan;
	/**
	 * Lets the anonymous listeners close this frame.
	 */
	Mp21p01_101 f1;

	public Mp21p01_101(String[] args, JFormattedTextField sifart) {
		super.setTitle(Fun.Convert("Unos artikla"));
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifart = sifart;
		// Must run before opcije is read and before getConnection.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		// No grouping separators, so a code such as 12345 is shown as a single run of digits.
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		// Amounts are shown with two decimals; for example, 2.5 appears as 2.50.
		DecimalFormat iznos = new DecimalFormat("######0.00");
		w_sifart = broj(cijeli, 8);
		w_nazart = tekst(40);
		w_nazart1 = tekst(40);
		w_sifartc = tekst(20);
		w_jmjere = tekst(6);
		// Defaults for a new article; citaj below overwrites them when a row is found.
		w_jmjere.setValue("kom");
		w_sifpor = broj(cijeli, 4);
		w_sifrogr = broj(cijeli, 5);
		w_sifrogr1 = broj(cijeli, 5);
		w_sifrogr2 = broj(cijeli, 5);
		w_sifrogr3 = broj(cijeli, 5);
		w_ambalaza = tekst(2);
		w_ambalaza.setValue("R");
		w_pet = broj(iznos, 8);
		w_petgru = broj(cijeli, 4);
		w_pakoart = broj(iznos, 8);
		w_sadrjm = broj(iznos, 8);
		w_lokacija = tekst(20);
		w_minzal = broj(iznos, 10);
		w_maxzal = broj(iznos, 10);
		w_neaktivan = broj(cijeli, 2);
		w_sifartc.setToolTipText(Fun.Convert("Katalo{ki broj ili {ifra dobavlja~a"));
		w_neaktivan.setToolTipText(Fun.Convert("0-aktivan, 1-neaktivan"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);

		// Change mode needs a positive code that has a row: "0", "" or a code such as 57 with no
		// row all give a new article, which gets the number from novaSifra rather than 57. In
		// change mode the code field is locked.
		String kod = args.length > 7 ? args[7].trim() : "";
		if (Fun.Str2Int(kod) > 0 && citaj(Fun.Str2Int(kod))) {
			postoji = true;
			w_sifart.setEditable(false);
		} else {
			w_sifart.setValue(new Integer(novaSifra()));
		}
		// The goods-group, packaging and fee combos take the company as an int, while the tax
		// combo takes the string.
		int pod = Fun.Str2Int(p_poduzece);

		JPanel polja = new JPanel(new GridBagLayout());
		int y = 0;
		red(polja, y++, "[ifra artikla", w_sifart);
		red(polja, y++, "Naziv", w_nazart);
		red(polja, y++, "Naziv (nastavak)", w_nazart1);
		red(polja, y++, "Katalo{ki broj", w_sifartc);
		red(polja, y++, "Jedinica mjere", w_jmjere);
		// In each row the combo is placed after the field it is given.
		red(polja, y++, "Porez", w_sifpor, new Tporez_Combo(w_sifpor, 20, p_poduzece));
		red(polja, y++, "Robna grupa", w_sifrogr, new Trobgrup_Combo(w_sifrogr, 20, pod));
		red(polja, y++, "Grupa 1", w_sifrogr1, new Trobgrup_Combo(w_sifrogr1, 20, pod));
		red(polja, y++, "Grupa 2", w_sifrogr2, new Trobgrup_Combo(w_sifrogr2, 20, pod));
		red(polja, y++, "Grupa 3", w_sifrogr3, new Trobgrup_Combo(w_sifrogr3, 20, pod));
		red(polja, y++, "Roba/ambala`a", w_ambalaza, new K_RobAmb_Combo(w_ambalaza, 4, pod));
		red(polja, y++, "Povratna naknada", w_pet);
		red(polja, y++, "Grupa naknade", w_petgru, new Tpetgru_Combo(w_petgru, 20, pod));
		red(polja, y++, "Pakiranje", w_pakoart);
		red(polja, y++, "Sadr`aj JM", w_sadrjm);
		red(polja, y++, "Lokacija", w_lokacija);
		red(polja, y++, "Min. zaliha", w_minzal);
		red(polja, y++, "Max. zaliha", w_maxzal);
		red(polja, y++, "Neaktivan", w_neaktivan);
		polja.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		JButton wok = new JButton("OK");
		wok.setMnemonic(KeyEvent.VK_O);
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		wcancel.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Evaluation short-circuits, so nothing is written when a check fails; the window
				// then stays open showing the message.
				if (!kontrola() || !upisi()) return;
				// The value is null when the form is opened from Mp21p01_100, and then only the
				// row is written.
				if (p_sifart != null) p_sifart.setValue(new Integer(Fun.Str2Int(w_sifart.getText().trim())));
				f1.setVisible(false);
				f1.dispose();
			}
		});
		// Closes without writing anything.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				f1.dispose();
			}
		});
		// Opens helpDirectory/Mp21p01_101.pdf.
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wcancel);
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		// Sizes the window to its rows before centring it.
		pack();
		Fun.center(this);
	}

	/**
	 * A text field whose value starts as "".
	 */
	private static JFormattedTextField tekst(int stupaca) {
		JFormattedTextField f = new JFormattedTextField();
		f.setColumns(stupaca);
		f.setValue("");
		return f;
	}

	/**
	 * A numeric field that starts at 0, so a field left untouched reads as 0 in kontrola and
	 * upisi.
	 */
	private static JFormattedTextField broj(NumberFormat format, int stupaca) {
		JFormattedTextField f = new JFormattedTextField(format);
		f.setColumns(stupaca);
		f.setValue(new Integer(0));
		return f;
	}

	/**
	 * Puts the label in column 0 and the components in columns 1 onward. The last component spans
	 * the rest of the row; for example, Porez gets the label at x0, w_sifpor at x1 and the combo
	 * at x2 to the end.
	 */
	private static void red(JPanel p, int y, String naslov, Component... c) {
		GridBagConstraints g = new GridBagConstraints();
		g.gridy = y;
		g.anchor = GridBagConstraints.WEST;
		g.insets.top = 2;
		g.insets.left = 6;
		g.gridx = 0;
		p.add(new JLabel(Fun.Convert(naslov)), g);
		for (int i = 0; i < c.length; i++) {
			g.gridx = i + 1;
			g.gridwidth = i == c.length - 1 ? GridBagConstraints.REMAINDER : 1;
			p.add(c[i], g);
		}
	}

	/** The next free article code of the company. */
	private int novaSifra() {
		// On any error 1 is proposed, and kontrola still checks whether that code is free.
		try {
			// coalesce gives 1 for a company with no articles; if the highest code is 57, the
			// result is 58.
			PreparedStatement st = con.prepareStatement("select coalesce(max(sifart), 0) + 1 from tartikli where poduzece = ?");
			st.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = st.executeQuery();
			int n = rs.next() ? rs.getInt(1) : 1;
			rs.close();
			st.close();
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/** Fills the form from the article's row; false where there is none. */
	private boolean citaj(int sifart) {
		// Loads the row by company and code; the amounts are set as Double and the codes as
		// Integer.
		try {
			PreparedStatement st = con.prepareStatement("select * from tartikli where poduzece = ? and sifart = ?");
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, sifart);
			ResultSet rs = st.executeQuery();
			// When there is no row the fields keep their defaults and the caller treats the
			// article as new.
			boolean ima = rs.next();
			if (ima) {
				w_sifart.setValue(new Integer(sifart));
				w_nazart.setValue(Fun.myGetString(rs, "nazart").trim());
				w_nazart1.setValue(Fun.myGetString(rs, "nazart1").trim());
				w_sifartc.setValue(Fun.myGetString(rs, "sifartc").trim());
				w_jmjere.setValue(Fun.myGetString(rs, "jmjere").trim());
				w_sifpor.setValue(new Integer(Fun.myGetInt(rs, "sifpor")));
				w_sifrogr.setValue(new Integer(Fun.myGetInt(rs, "sifrogr")));
				w_sifrogr1.setValue(new Integer(Fun.myGetInt(rs, "sifrogr1")));
				w_sifrogr2.setValue(new Integer(Fun.myGetInt(rs, "sifrogr2")));
				w_sifrogr3.setValue(new Integer(Fun.myGetInt(rs, "sifrogr3")));
				w_ambalaza.setValue(Fun.myGetString(rs, "ambalaza").trim());
				// getDouble returns 0.0 for an SQL NULL.
				w_pet.setValue(new Double(rs.getDouble("pet")));
				w_petgru.setValue(new Integer(Fun.myGetInt(rs, "petgru")));
				w_pakoart.setValue(new Double(rs.getDouble("pakoart")));
				w_sadrjm.setValue(new Double(rs.getDouble("sadrjm")));
				w_lokacija.setValue(Fun.myGetString(rs, "lokacija").trim());
				w_minzal.setValue(new Double(rs.getDouble("minzal")));
				w_maxzal.setValue(new Double(rs.getDouble("maxzal")));
				w_neaktivan.setValue(new Integer(Fun.myGetInt(rs, "neaktivan")));
			}
			rs.close();
			st.close();
			return ima;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * True when the query, bound with the company and sifra, returns at least one row. It also
	 * returns false when the query fails, so a failed lookup reads as "no row".
	 */
	private boolean ima(String sql, int sifra) {
		try {
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Integer.parseInt(p_poduzece));
			st.setInt(2, sifra);
			ResultSet rs = st.executeQuery();
			boolean ima = rs.next();
			rs.close();
			st.close();
			return ima;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The checks before writing: a code above 0 that is free for a new article, a name, a tax code
	 * and a goods group of the company.
	 */
	private boolean kontrola() {
		// The checks run in order and only the first failure is reported. For example, with code 0
		// the message asks for the code and focus goes to w_sifart, and the name is not looked at.
		int sif = Fun.Str2Int(w_sifart.getText().trim());
		String poruke = null;
		JFormattedTextField f = null;
		if (sif <= 0) {
			poruke = "Unesi {ifru artikla !";
			f = w_sifart;
		} else if (!postoji && ima("select 1 from tartikli where poduzece = ? and sifart = ?", sif)) {
			poruke = "Artikal " + sif + " ve} postoji !";
			f = w_sifart;
		} else if (w_nazart.getText().trim().length() == 0) {
			poruke = "Unesi naziv artikla !";
			f = w_nazart;
		} else if (!ima("select 1 from tporez where poduzece = ? and sifpor = ?", Fun.Str2Int(w_sifpor.getText().trim()))) {
			poruke = "[ifra poreza ne postoji !";
			f = w_sifpor;
		} else if (!ima("select 1 from trobgrup where poduzece = ? and sifrogr = ?", Fun.Str2Int(w_sifrogr.getText().trim()))) {
			poruke = "[ifra robne grupe ne postoji !";
			f = w_sifrogr;
		}
		// The text passes through Fun.Convert, and focus moves to the field that failed.
		if (poruke == null) return true;
		poruka.setText(Fun.Convert(poruke));
		f.requestFocus();
		return false;
	}

	/** Inserts the new article or updates the one read; says what went wrong where it fails. */
	private boolean upisi() {
		// Both statements bind the same order: eighteen field values, then the company and the
		// code as parameters 19 and 20 (the where clause of the update, the last two columns of
		// the insert). That shared order is why one set of setters serves both.
		String sql = postoji
				? "update tartikli set nazart = ?, nazart1 = ?, sifartc = ?, jmjere = ?, sifpor = ?, sifrogr = ?, ambalaza = ?,"
						+ " pet = ?, petgru = ?, pakoart = ?, sadrjm = ?, lokacija = ?, minzal = ?, maxzal = ?, neaktivan = ?,"
						+ " sifrogr1 = ?, sifrogr2 = ?, sifrogr3 = ? where poduzece = ? and sifart = ?"
				: "insert into tartikli (nazart, nazart1, sifartc, jmjere, sifpor, sifrogr, ambalaza, pet, petgru, pakoart,"
						+ " sadrjm, lokacija, minzal, maxzal, neaktivan, sifrogr1, sifrogr2, sifrogr3, poduzece, sifart)"
						+ " values (?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?, ?,?,?,?,?)";
		try {
			PreparedStatement st = con.prepareStatement(sql);
			st.setString(1, w_nazart.getText().trim());
			st.setString(2, w_nazart1.getText().trim());
			st.setString(3, w_sifartc.getText().trim());
			st.setString(4, w_jmjere.getText().trim());
			st.setInt(5, Fun.Str2Int(w_sifpor.getText().trim()));
			st.setInt(6, Fun.Str2Int(w_sifrogr.getText().trim()));
			// The goods/packaging code is stored in upper case.
			st.setString(7, w_ambalaza.getText().trim().toUpperCase());
			// The amounts are parsed by MyDouble from the untrimmed text.
			st.setDouble(8, MyDouble.parseDouble(w_pet.getText()));
			st.setInt(9, Fun.Str2Int(w_petgru.getText().trim()));
			st.setDouble(10, MyDouble.parseDouble(w_pakoart.getText()));
			st.setDouble(11, MyDouble.parseDouble(w_sadrjm.getText()));
			st.setString(12, w_lokacija.getText().trim());
			st.setDouble(13, MyDouble.parseDouble(w_minzal.getText()));
			st.setDouble(14, MyDouble.parseDouble(w_maxzal.getText()));
			st.setInt(15, Fun.Str2Int(w_neaktivan.getText().trim()));
			st.setInt(16, Fun.Str2Int(w_sifrogr1.getText().trim()));
			st.setInt(17, Fun.Str2Int(w_sifrogr2.getText().trim()));
			st.setInt(18, Fun.Str2Int(w_sifrogr3.getText().trim()));
			st.setInt(19, Integer.parseInt(p_poduzece));
			st.setInt(20, Fun.Str2Int(w_sifart.getText().trim()));
			st.executeUpdate();
			st.close();
			// Logged only after a successful write, as "ispravak" or "dodavanje" followed by the
			// code.
			Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, w_prghelp,
					(postoji ? "ispravak" : "dodavanje") + " artikla " + w_sifart.getText().trim());
			return true;
		} catch (Exception e) {
			// The driver's message is shown after the Fun.Convert prefix, and OK then leaves the
			// form open.
			e.printStackTrace();
			poruka.setText(Fun.Convert("Upis artikla neuspje{an: ") + e.getMessage());
			return false;
		}
	}

	/**
	 * Opens the form for args; sifart is the field that receives the code, or null.
	 */
	public static void main(String[] args, JFormattedTextField sifart) {
		try {
			Mp21p01_101 tf = new Mp21p01_101(args, sifart);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
