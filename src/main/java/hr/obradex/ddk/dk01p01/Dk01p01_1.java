/*
 * Builds a form for one donor row of tdavaoci. The row is either loaded from the database for a
 * change or started with the next free code for a new entry. The constructor reads the session
 * values from args and lays out masked fields in a grid through tekst and red. It then either
 * loads the row with popuni_polja or asks sljedeca_sifra for a code. OK runs ctrl_flds and, only
 * when that passes, spremi, which inserts or updates with the same nineteen bindings; closing the
 * window asks the list to refresh.
 */
package hr.obradex.ddk.dk01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Tzanima_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Karton davaoca: the entry (par[8] "I") or change (par[8] "U", the donor's code in par[7]) of a
 * blood donor in tdavaoci. The code, the surname and the name are required; the blood group is
 * A, B, AB, 0 or ?, the Rh factor +, - or ?, the sex M or @, the status A (active), P (passive)
 * or N, and an OIB that is given must be valid. The list (Dk01p01) is refreshed when the window
 * closes.
 */
public class Dk01p01_1 extends MyJFrame {
	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Dk01p01_1";
	public String helpDirectory = "";
	public String dateFormat = "";
	public Connection con;

	/**
	 * Session values from args 0 to 6; of these only the company code reaches the queries,
	 * converted with Fun.Str2Int.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	/** "I" for a new donor, "U" for a change. */
	public String p_akcija = "I";
	/**
	 * Code of the donor to change, from args[7]; it is read only on the "U" path.
	 */
	public String p_sifra = "0";

	public JLabel poruka;
	/**
	 * The list window whose pomrefresh runs when this window closes.
	 */
	Dk01p01 parent;
	/**
	 * This window, kept for use inside the anonymous listeners.
	 */
	Dk01p01_1 frame;
	public JFormattedTextField w_sifra_dav, w_prezime, w_imeime, w_datum_rodj, w_spol, w_jmbg, w_oib, w_kg, w_rhf, w_ulica,
			w_sifmje, w_sifopc, w_telefon, w_mobitel, w_tvrtkatel, w_zanima, w_status, w_napomena;
	Tmjesto_Combo Cmjesto;
	Topcine_Combo Copcina;
	Tzanima_Combo Czanima;
	/**
	 * Grid of rows holding a label, a field and an optional lookup; redak is the next free row
	 * index, advanced by red.
	 */
	JPanel polja = new JPanel(new GridBagLayout());
	int redak = 0;

	/**
	 * args must hold at least nine values: the seven session values, the donor code and the
	 * action; a shorter array throws ArrayIndexOutOfBoundsException here.
	 */
	public Dk01p01_1(String[] args, Dk01p01 prnt) {
		frame = this;
		parent = prnt;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifra = args[7];
		p_akcija = args[8];
		// Any action other than "U" is treated as a new entry, here and in spremi.
		super.setTitle(Fun.Convert("U".equals(p_akcija) ? "Ispravak kartona davaoca" : "Unos davaoca"));
		// IniXml is initialised before the options and the connection are read; the date format
		// set here drives the date field and the parsing in ctrl_flds and spremi.
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();
		// Refreshes the list on close; an exception from the refresh is caught and ignored, so the
		// close goes on.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					parent.pomrefresh();
				} catch (Exception e1) {
				}
			}
		});

		// Numeric fields use DecimalFormat so their text is a plain integer; text fields come from
		// tekst with a mask as long as the stored value may be.
		w_sifra_dav = new JFormattedTextField(new DecimalFormat("#####0"));
		w_prezime = tekst(50, 20);
		w_imeime = tekst(50, 20);
		w_datum_rodj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Sex, Rh factor and status get one-character masks, while the blood group gets two so
		// that AB fits.
		w_spol = tekst(1, 2);
		w_jmbg = tekst(13, 13);
		w_oib = tekst(11, 11);
		w_kg = tekst(2, 3);
		w_rhf = tekst(1, 2);
		w_ulica = tekst(64, 30);
		w_sifmje = new JFormattedTextField(new DecimalFormat("#####0"));
		w_sifopc = new JFormattedTextField(new DecimalFormat("#####0"));
		w_zanima = new JFormattedTextField(new DecimalFormat("##0"));
		w_telefon = tekst(30, 15);
		w_mobitel = tekst(30, 15);
		w_tvrtkatel = tekst(30, 15);
		w_status = tekst(1, 2);
		w_napomena = tekst(250, 40);
		w_sifra_dav.setColumns(6);
		w_datum_rodj.setColumns(8);
		w_sifmje.setColumns(6);
		w_sifopc.setColumns(6);
		w_zanima.setColumns(4);
		// The code fields start at 0 rather than empty, so their text always parses as an integer
		// in spremi.
		w_sifmje.setValue(new Integer(0));
		w_sifopc.setValue(new Integer(0));
		w_zanima.setValue(new Integer(0));
		// New donors default to status A, which passes the status check in ctrl_flds.
		w_status.setValue("A");
		// Each combo is built around its code field; the occupation combo also receives the
		// company code.
		Cmjesto = new Tmjesto_Combo(w_sifmje, 15);
		Copcina = new Topcine_Combo(w_sifopc, 15);
		Czanima = new Tzanima_Combo(w_zanima, 15, p_poduzece);
		w_kg.setToolTipText("Krvna grupa (A, B, AB, 0, ?)");
		w_rhf.setToolTipText("RH faktor (+, -, ?)");
		w_spol.setToolTipText(Fun.Convert("Spol (M, @)"));
		w_status.setToolTipText("Status (A aktivan, P pasivan, N)");

		// red appends rows top to bottom, so the order of these calls is the order on screen; the
		// labels are converted inside red.
		red("[ifra davaoca", w_sifra_dav, null);
		red("Prezime", w_prezime, null);
		red("Ime", w_imeime, null);
		red("Datum ro|enja", w_datum_rodj, null);
		red("Spol", w_spol, null);
		red("JMBG", w_jmbg, null);
		red("OIB", w_oib, null);
		red("Krvna grupa", w_kg, null);
		red("RH faktor", w_rhf, null);
		red("Ulica i broj", w_ulica, null);
		red("Mjesto", w_sifmje, Cmjesto);
		red("Op}ina", w_sifopc, Copcina);
		red("Zanimanje", w_zanima, Czanima);
		red("Telefon", w_telefon, null);
		red("Mobitel", w_mobitel, null);
		red("Telefon na poslu", w_tvrtkatel, null);
		red("Status", w_status, null);
		red("Napomena", w_napomena, null);

		// For a change the code is set and disabled because it is the key of the update, and the
		// other fields are loaded from the row.
		if ("U".equals(p_akcija)) {
			w_sifra_dav.setValue(new Integer(Fun.Str2Int(p_sifra)));
			w_sifra_dav.setEnabled(false);
			popuni_polja();
		} else {
			// For a new donor the code is only proposed and stays editable, which is why spremi
			// checks again that it is free.
			w_sifra_dav.setValue(new Integer(sljedeca_sifra()));
		}

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resets the message to red and blank, since a successful save turns it green.
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				// spremi runs only when every check has passed.
				if (ctrl_flds()) spremi();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the window and posts a closing event, so the refresh listener above runs
				// just as for the window's own close button.
				frame.setVisible(false);
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		polja.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/**
	 * Builds a text field whose MaskFormatter of n asterisks accepts n characters of any kind,
	 * shown in stupaca columns; for example n 2 gives the mask "**". The mask pads unused places
	 * with spaces, which is why every read of these fields trims the text. If the mask cannot be
	 * built, a plain field is used instead.
	 */
	private JFormattedTextField tekst(int n, int stupaca) {
		JFormattedTextField f;
		try {
			f = new JFormattedTextField(new MaskFormatter("*".repeat(n)));
		} catch (Exception e) {
			f = new JFormattedTextField();
		}
		f.setValue("");
		f.setColumns(stupaca);
		return f;
	}

	/**
	 * Adds one grid row: the converted label in column 0, the field in column 1 and, when given, a
	 * companion in column 2 that stretches to take any extra width.
	 */
	private void red(String oznaka, JComponent polje, JComponent uz) {
		GridBagConstraints c = new GridBagConstraints();
		// The post-increment gives each call its own row, starting at 0.
		c.gridy = redak++;
		c.insets = new Insets(2, 4, 2, 4);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		polja.add(new JLabel(Fun.Convert(oznaka)), c);
		c.gridx = 1;
		polja.add(polje, c);
		if (uz != null) {
			c.gridx = 2;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			polja.add(uz, c);
		}
	}

	/** The code after the highest one of the company. */
	private int sljedeca_sifra() {
		// Returns max(sifra_dav)+1 within the company, or 1 when the company has no donors because
		// of coalesce; for example codes 1, 2 and 7 give 8. On a database error it prints the
		// trace and returns 1.
		try {
			PreparedStatement ps = con.prepareStatement("select coalesce(max(sifra_dav), 0) + 1 from tdavaoci where poduzece = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = ps.executeQuery();
			int n = rs.next() ? rs.getInt(1) : 1;
			rs.close();
			ps.close();
			return n;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	/**
	 * Loads the donor's row, found by company and p_sifra, into the fields; string values are
	 * trimmed before being set. If no row matches, the fields keep their defaults, and errors are
	 * shown in a dialog.
	 */
	private void popuni_polja() {
		try {
			PreparedStatement ps = con.prepareStatement("select * from tdavaoci where poduzece = ? and sifra_dav = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_sifra));
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				w_prezime.setValue(Fun.myGetString(rs, "prezime").trim());
				w_imeime.setValue(Fun.myGetString(rs, "imeime").trim());
				// A NULL birth date sets the field's value to null, leaving it empty.
				w_datum_rodj.setValue(rs.getDate("datum_rodj"));
				w_spol.setValue(Fun.myGetString(rs, "spol").trim());
				w_jmbg.setValue(Fun.myGetString(rs, "jmbg").trim());
				w_oib.setValue(Fun.myGetString(rs, "oib").trim());
				w_kg.setValue(Fun.myGetString(rs, "kg").trim());
				w_rhf.setValue(Fun.myGetString(rs, "rhf").trim());
				w_ulica.setValue(Fun.myGetString(rs, "ulica").trim());
				// JDBC getInt returns 0 for SQL NULL, so a missing code shows as 0.
				w_sifmje.setValue(new Integer(rs.getInt("sifmje")));
				w_sifopc.setValue(new Integer(rs.getInt("sifopc")));
				w_zanima.setValue(new Integer(rs.getInt("zanima")));
				w_telefon.setValue(Fun.myGetString(rs, "telefon").trim());
				w_mobitel.setValue(Fun.myGetString(rs, "mobitel").trim());
				w_tvrtkatel.setValue(Fun.myGetString(rs, "tvrtkatel").trim());
				w_status.setValue(Fun.myGetString(rs, "status").trim());
				w_napomena.setValue(Fun.myGetString(rs, "napomena").trim());
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(frame, e.getLocalizedMessage());
		}
	}

	/** Checks the fields in the form's order; the first fault is shown and false returned. */
	private boolean ctrl_flds() {
		// Blood group, sex and status are upper-cased so that "ab" passes as AB; the Rh factor is
		// compared as typed.
		String kg = w_kg.getText().trim().toUpperCase(), rhf = w_rhf.getText().trim(), spol = w_spol.getText().trim().toUpperCase(),
				status = w_status.getText().trim().toUpperCase(), oib = w_oib.getText().trim();
		String greska = null;
		JComponent polje = null;
		// A code of zero or below is rejected as missing.
		if (Fun.Str2Int(w_sifra_dav.getText().trim()) <= 0) {
			greska = "Unos {ifre davaoca je obavezan !";
			polje = w_sifra_dav;
		} else if (w_prezime.getText().trim().length() == 0) {
			greska = "Unos prezimena je obavezan !";
			polje = w_prezime;
		} else if (w_imeime.getText().trim().length() == 0) {
			greska = "Unos imena je obavezan !";
			polje = w_imeime;
		} else if (w_datum_rodj.getText().trim().length() > 0 && Fun.Str2DateOrNull(w_datum_rodj.getText().trim(), dateFormat) == null) {
			greska = "Neispravan datum ro|enja !";
			polje = w_datum_rodj;
		} else if (!spol.equals("M") && !spol.equals("\u017d")) {
			greska = "Spol je M ili @ !";
			polje = w_spol;
		} else if (oib.length() > 0 && !Fun.KontrolaOIB(oib)) {
			greska = "OIB nije ispravan !";
			polje = w_oib;
		} else if (!(kg.equals("A") || kg.equals("B") || kg.equals("AB") || kg.equals("0") || kg.equals("?"))) {
			greska = "Krvna grupa je A, B, AB, 0 ili ? !";
			polje = w_kg;
		} else if (!(rhf.equals("+") || rhf.equals("-") || rhf.equals("?"))) {
			greska = "RH faktor je +, - ili ? !";
			polje = w_rhf;
		} else if (!(status.equals("A") || status.equals("P") || status.equals("N"))) {
			greska = "Status je A, P ili N !";
			polje = w_status;
		}
		// Every branch that sets greska also sets polje, so the message is shown and focus moves
		// to the first failing field.
		if (greska == null) return true;
		poruka.setText(Fun.Convert(greska));
		polje.requestFocusInWindow();
		return false;
	}

	/** Writes the donor: a new row (unless the code is taken) or the changed one. */
	private boolean spremi() {
		// Returns true after a write, and false when the code is taken or an error occurs; the OK
		// handler does not use the result.
		try {
			int sifra = Fun.Str2Int(w_sifra_dav.getText().trim());
			// Any action but "U" inserts a new row.
			boolean novi = !"U".equals(p_akcija);
			// Checks that the code is free first, since the code of a new donor can be edited by
			// hand.
			if (novi) {
				PreparedStatement ps = con.prepareStatement("select 1 from tdavaoci where poduzece = ? and sifra_dav = ?");
				ps.setInt(1, Fun.Str2Int(p_poduzece));
				ps.setInt(2, sifra);
				ResultSet rs = ps.executeQuery();
				boolean postoji = rs.next();
				rs.close();
				ps.close();
				if (postoji) {
					Fun.ErrSound();
					poruka.setText(Fun.Convert("[ifra davaoca ve} postoji !"));
					return false;
				}
			}
			// Both statements list the columns in the same order, with company and code last, so
			// one set of nineteen bindings below serves the insert and the update alike.
			PreparedStatement stmt = con.prepareStatement(novi
					? "insert into tdavaoci (prezime, imeime, datum_rodj, spol, jmbg, oib, kg, rhf, ulica, sifmje, sifopc, zanima,"
							+ " telefon, mobitel, tvrtkatel, status, napomena, poduzece, sifra_dav) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
					: "update tdavaoci set prezime = ?, imeime = ?, datum_rodj = ?, spol = ?, jmbg = ?, oib = ?, kg = ?, rhf = ?,"
							+ " ulica = ?, sifmje = ?, sifopc = ?, zanima = ?, telefon = ?, mobitel = ?, tvrtkatel = ?, status = ?,"
							+ " napomena = ? where poduzece = ? and sifra_dav = ?");
			// The last argument of safeSetString is a length for each column, for example 100 for
			// the surname and 10 for the one-letter codes.
			Fun.safeSetString(stmt, 1, w_prezime.getText().trim(), 100);
			Fun.safeSetString(stmt, 2, w_imeime.getText().trim(), 100);
			// When Str2Date yields null, the birth date column is set to SQL NULL.
			Date d = Fun.Str2Date(w_datum_rodj.getText().trim(), dateFormat);
			stmt.setDate(3, d == null ? null : new java.sql.Date(d.getTime()));
			Fun.safeSetString(stmt, 4, w_spol.getText().trim().toUpperCase(), 10);
			Fun.safeSetString(stmt, 5, w_jmbg.getText().trim(), 50);
			Fun.safeSetString(stmt, 6, w_oib.getText().trim(), 50);
			Fun.safeSetString(stmt, 7, w_kg.getText().trim().toUpperCase(), 10);
			Fun.safeSetString(stmt, 8, w_rhf.getText().trim(), 10);
			Fun.safeSetString(stmt, 9, w_ulica.getText().trim(), 100);
			// The place, municipality and occupation codes are stored as integers parsed from
			// their fields' text.
			stmt.setInt(10, Fun.Str2Int(w_sifmje.getText().trim()));
			stmt.setInt(11, Fun.Str2Int(w_sifopc.getText().trim()));
			stmt.setInt(12, Fun.Str2Int(w_zanima.getText().trim()));
			Fun.safeSetString(stmt, 13, w_telefon.getText().trim(), 50);
			Fun.safeSetString(stmt, 14, w_mobitel.getText().trim(), 50);
			Fun.safeSetString(stmt, 15, w_tvrtkatel.getText().trim(), 50);
			Fun.safeSetString(stmt, 16, w_status.getText().trim().toUpperCase(), 10);
			Fun.safeSetString(stmt, 17, w_napomena.getText().trim(), 250);
			stmt.setInt(18, Fun.Str2Int(p_poduzece));
			stmt.setInt(19, sifra);
			stmt.executeUpdate();
			stmt.close();
			// Success is shown in green; the OK handler turns it back to red on the next press.
			poruka.setForeground(Color.green.darker());
			if (novi) {
				poruka.setText("Podaci dodani");
				// After an insert the next code is proposed and the text fields and the date are
				// cleared for the next donor; place, municipality, occupation and status keep
				// their values.
				w_sifra_dav.setValue(new Integer(sljedeca_sifra()));
				for (JFormattedTextField f : new JFormattedTextField[] { w_prezime, w_imeime, w_spol, w_jmbg, w_oib, w_kg, w_rhf, w_ulica,
						w_telefon, w_mobitel, w_tvrtkatel, w_napomena })
					f.setValue("");
				w_datum_rodj.setValue(null);
				w_prezime.requestFocusInWindow();
			} else {
				// After an update the fields keep their values, so the same donor can be edited
				// again.
				poruka.setText(Fun.Convert("Podaci a`urirani"));
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(frame, sqle.getLocalizedMessage());
			return false;
		}
	}

	/**
	 * Opens the form with args as the constructor expects; prnt is the list refreshed on close.
	 */
	public static void main(String[] args, Dk01p01 prnt) {
		Dk01p01_1 frm = new Dk01p01_1(args, prnt);
		frm.setVisible(true);
	}
}
