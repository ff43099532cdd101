/*
 * Enters or edits one receipt or payment slip in tblaga. Edit mode is chosen when args[10] parses
 * above zero, and citaj then loads the row and sets w_ispravak. Unlike Bl02p01_1, it keeps its
 * arguments in instance fields and opens its own connection from the IniXml settings, closing it
 * with the window. OK runs ctrl_dok and then snimi, which for a new document takes the next number
 * from tblbroj and inserts it in one transaction; after success the parent list reloads.
 */
package hr.obradex.bl.bl04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrbla_Combo;
import hr.obradex.util.Tvrdokbl_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Unos i ispravak uplatnice/isplatnice blagajne (tblaga). args[7] je tip broja (1 - uplatnica, 2 -
 * isplatnica); uz ispravak args[9] i args[10] su blagajna i broj dokumenta. Novi dokument dobiva
 * sljedeci broj iz brojaca tblbroj (godina, prodajno mjesto, blagajna, tip broja). Dugme "Racun"
 * (Bl04p01_5) prenosi partnera, broj i opis racuna u polja forme.
 */
public class Bl04p01_1 extends MyJFrame {

	String w_prghelp = "Bl04p01_1";
	String helpDirectory = "";
	Connection con;

	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String p_tipbroja = "1";
	/**
	 * Kept whole so the Racun button can pass the same arguments to Bl04p01_5.
	 */
	String[] p_args;

	/** Broj dokumenta koji se ispravlja; 0 kod dodavanja. */
	int w_ispravak = 0;

	protected JLabel poruka;

	public JFormattedTextField w_brblag, w_vrdok, w_brojpl, w_datumpl, w_sifpart, w_prezime, w_svrha, w_iznospl, w_veza,
			w_dev, w_iznosd, w_stopa, w_osnovica;

	Bl04p01 parent;
	/**
	 * Lets the anonymous listeners hand this frame to Bl04p01_5.
	 */
	Bl04p01_1 f1;

	public Bl04p01_1(String[] args, Bl04p01 prnt) {
		parent = prnt;
		f1 = this;
		p_args = args;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// args needs at least eight entries; anything but 2 counts as type 1.
		p_tipbroja = args[7].trim().equals("2") ? "2" : "1";
		// For the add button, Bl04p01.postavi leaves args[10] as an empty string.
		boolean ispravak = args.length > 10 && Fun.Str2Int(args[10]) > 0;

		setTitle(Fun.Convert((ispravak ? "Ispravak " : "Unos ") + (p_tipbroja.equals("2") ? "isplatnice" : "uplatnice")));
		setSize(760, 470);
		Fun.center(this);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		try {
			// Driver, URL, user and password come from the settings. If any step fails, con stays
			// null and each later database step ends in its catch block.
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// The connection belongs to this frame alone, so it is closed when the window closes;
		// errors on close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		w_brblag = new JFormattedTextField();
		w_vrdok = new JFormattedTextField();
		w_brojpl = new JFormattedTextField();
		w_datumpl = new JFormattedTextField();
		w_sifpart = new JFormattedTextField();
		w_prezime = new JFormattedTextField();
		w_svrha = new JFormattedTextField();
		w_iznospl = new JFormattedTextField();
		w_veza = new JFormattedTextField();
		w_dev = new JFormattedTextField();
		w_iznosd = new JFormattedTextField();
		w_stopa = new JFormattedTextField();
		w_osnovica = new JFormattedTextField();
		w_brblag.setColumns(4);
		w_vrdok.setColumns(4);
		w_brojpl.setColumns(8);
		w_datumpl.setColumns(10);
		w_sifpart.setColumns(8);
		w_prezime.setColumns(30);
		w_svrha.setColumns(30);
		w_iznospl.setColumns(12);
		w_veza.setColumns(10);
		w_dev.setColumns(4);
		w_iznosd.setColumns(12);
		w_stopa.setColumns(6);
		w_osnovica.setColumns(12);
		// The number is never typed in: new documents get it from sljedeciBroj, and edits show the
		// stored one.
		w_brojpl.setEditable(false);
		w_datumpl.setText(Fun.FormatDate(new java.util.Date()));

		int pod = Fun.Str2Int(p_poduzece);
		Tvrbla_Combo Cvrblag = new Tvrbla_Combo(w_brblag, 15, pod, Fun.Str2Int(p_trgovina));
		Tvrdokbl_Combo Cvrdok = new Tvrdokbl_Combo(w_vrdok, 15, pod);
		M_Tpartner_Combo Cpartner = new M_Tpartner_Combo(w_sifpart, 15, p_poduzece);
		Cvrblag.setPreferredSize(new java.awt.Dimension(260, 24));
		Cvrdok.setPreferredSize(new java.awt.Dimension(260, 24));
		Cpartner.setPreferredSize(new java.awt.Dimension(260, 24));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		textControlsPane.setLayout(gridbag);
		int y = 0;
		// y++ gives each call its own grid row, 0 to 10 for the eleven rows.
		red(textControlsPane, gridbag, y++, "Blagajna", w_brblag, Cvrblag);
		red(textControlsPane, gridbag, y++, "Vrsta dokumenta", w_vrdok, Cvrdok);
		red(textControlsPane, gridbag, y++, "Broj dokumenta", w_brojpl, null);
		red(textControlsPane, gridbag, y++, "Datum", w_datumpl, null);
		red(textControlsPane, gridbag, y++, "Partner", w_sifpart, Cpartner);
		red(textControlsPane, gridbag, y++, "Ime i prezime", w_prezime, null);
		red(textControlsPane, gridbag, y++, "Svrha", w_svrha, null);
		red(textControlsPane, gridbag, y++, "Iznos", w_iznospl, null);
		red(textControlsPane, gridbag, y++, "Veza (broj ra~una)", w_veza, null);
		red(textControlsPane, gridbag, y++, "Devize / iznos", w_dev, w_iznosd);
		red(textControlsPane, gridbag, y++, "Stopa / osnovica poreza", w_stopa, w_osnovica);
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 14 keeps the message below all field rows.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wracun = new JButton(Fun.Convert("Ra~un"));
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wracun.setMnemonic(KeyEvent.VK_R);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				// After a successful edit the form keeps its values and shows a confirmation.
				// After an insert it is cleared for the next entry, and the number message set by
				// snimi stays visible because clear_data leaves the label alone.
				if (ctrl_dok() && snimi()) {
					if (parent != null)
						parent.pomrefresh();
					if (w_ispravak > 0) {
						poruka.setForeground(Color.green.darker());
						poruka.setText("Podaci promijenjeni");
					} else
						clear_data();
				}
			}
		});
		wracun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Bl04p01_5.main(p_args, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// In edit mode Clear does nothing, so a loaded document cannot be blanked.
				if (w_ispravak == 0)
					clear_data();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		p.add(wok);
		p.add(wracun);
		p.add(wcancel);
		p.add(whelp);

		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);

		if (ispravak)
			citaj(args[9], args[10]);
	}

	/**
	 * Adds one form row: a label in column 0, the field in column 1 and an optional companion in
	 * column 2. Setting the minimum size to the preferred size stops GridBagLayout from shrinking
	 * fields when the window is narrower than the layout needs.
	 */
	private void red(JPanel pane, GridBagLayout gridbag, int y, String naziv, Component polje, Component uz) {
		JLabel l = new JLabel(Fun.Convert(naziv) + " ");
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		c.gridy = y;
		gridbag.setConstraints(l, c);
		pane.add(l);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		polje.setMinimumSize(polje.getPreferredSize());
		if (uz != null)
			uz.setMinimumSize(uz.getPreferredSize());
		gridbag.setConstraints(polje, c);
		pane.add(polje);
		if (uz != null) {
			c.gridx = 2;
			gridbag.setConstraints(uz, c);
			pane.add(uz);
		}
	}

	/** Ucitava dokument za ispravak. */
	private void citaj(String brblag, String brojpl) {
		try {
			PreparedStatement st = con.prepareStatement("select * from tblaga where poduzece = ? and oj = ? and godina = ?"
					+ " and tipbroja = ? and brblag = ? and brojpl = ?");
			st.setString(1, p_poduzece);
			st.setString(2, p_trgovina);
			st.setString(3, p_godina);
			st.setString(4, p_tipbroja);
			st.setString(5, brblag);
			st.setString(6, brojpl);
			ResultSet rs = st.executeQuery();
			if (rs.next()) {
				// w_ispravak is set only when the row exists; otherwise the form stays in add
				// mode.
				w_ispravak = Fun.myGetInt(rs, "brojpl");
				w_brblag.setText(Fun.myGetString(rs, "brblag"));
				w_vrdok.setText(Fun.myGetString(rs, "vrdok"));
				w_brojpl.setText(Fun.myGetString(rs, "brojpl"));
				w_datumpl.setText(Fun.FormatDate(Fun.myGetDate(rs, "datumpl")));
				w_sifpart.setText(Fun.myGetString(rs, "sifpart"));
				w_prezime.setText(Fun.myGetString(rs, "preime").trim());
				w_svrha.setText(Fun.myGetString(rs, "svrha").trim());
				w_iznospl.setText(iznos(Fun.myGetDouble(rs, "iznospl")));
				w_veza.setText(Fun.myGetString(rs, "veza"));
				w_dev.setText(Fun.myGetString(rs, "dev"));
				w_iznosd.setText(iznos(Fun.myGetDouble(rs, "iznosd")));
				double osnovica = Fun.myGetDouble(rs, "iznos2");
				// The rate is recomputed from tax and base and rounded to one decimal: tax 50 on a
				// base of 200 gives 100 * 50 / 200 = 25. A zero base gives 0 instead of dividing
				// by zero.
				w_stopa.setText(iznos(osnovica == 0 ? 0 : Fun.round(100 * Fun.myGetDouble(rs, "iznos3") / osnovica, 1)));
				w_osnovica.setText(iznos(osnovica));
				// The desk cannot change in edit mode because it is one of the key columns the
				// update matches on.
				w_brblag.setEditable(false);
				// Only a warning here; ctrl_dok blocks saving such a document.
				if (Fun.myGetInt(rs, "brojbi") > 0) {
					poruka.setText(Fun.Convert("Dokument je u blagajni~kom izvje{taju " + Fun.myGetInt(rs, "brojbi")));
				}
			} else {
				poruka.setText(Fun.Convert("Dokument ne postoji"));
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
	}

	static String iznos(double d) {
		// Two decimals with a dot forced in place of a comma decimal separator, so 1234.5 becomes
		// 1234.50 in any locale, without grouping.
		return new DecimalFormat("0.00").format(d).replace(',', '.');
	}

	/**
	 * Accepts either style: when a comma is present, dots are taken as thousands separators and
	 * dropped, so 1.234,50 gives 1234.5. Without a comma, 1234.50 parses directly. Blank gives 0,
	 * and unparsable or null input gives NaN.
	 */
	static double broj(String s) {
		try {
			String t = s.trim();
			if (t.indexOf(',') >= 0)
				t = t.replace(".", "").replace(',', '.');
			return t.length() == 0 ? 0 : Double.parseDouble(t);
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	private boolean ctrl_dok() {
		// Validates in form order and stops at the first failure, setting focus and the message.
		if (Fun.Str2Int(w_brblag.getText()) <= 0) {
			w_brblag.requestFocus();
			poruka.setText(Fun.Convert("Unos blagajne je obavezan"));
			return false;
		}
		// The date must parse with dd.MM.yyyy, the same pattern snimi uses to store it.
		if (Fun.Str2DateOrNull(w_datumpl.getText(), "dd.MM.yyyy") == null) {
			w_datumpl.requestFocus();
			poruka.setText(Fun.Convert("Neispravan datum"));
			return false;
		}
		if (w_prezime.getText().trim().length() == 0) {
			w_prezime.requestFocus();
			poruka.setText(Fun.Convert("Unos imena i prezimena je obavezan"));
			return false;
		}
		double izn = broj(w_iznospl.getText());
		// Blank fails as well, because broj returns 0 for it; negative amounts pass.
		if (Double.isNaN(izn) || izn == 0) {
			w_iznospl.requestFocus();
			poruka.setText(Fun.Convert("Unesi iznos"));
			return false;
		}
		// The optional amounts may be blank, counted as 0, but not unparsable.
		if (Double.isNaN(broj(w_iznosd.getText())) || Double.isNaN(broj(w_stopa.getText()))
				|| Double.isNaN(broj(w_osnovica.getText()))) {
			poruka.setText(Fun.Convert("Neispravan iznos"));
			return false;
		}
		// The report number is read fresh from the database rather than taken from the loaded row,
		// so a report made since loading also blocks the edit.
		if (w_ispravak > 0) {
			String brojbi = citajBrojbi();
			if (brojbi.length() > 0) {
				poruka.setText(Fun.Convert("Dokument je ve} u blagajni~kom izvje{taju " + brojbi));
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the stored report number as text. It returns an empty string when the column is
	 * null, the row is missing or the query fails.
	 */
	private String citajBrojbi() {
		String r = "";
		try {
			PreparedStatement st = con.prepareStatement("select brojbi from tblaga where poduzece = ? and oj = ? and godina = ?"
					+ " and tipbroja = ? and brblag = ? and brojpl = ? and brojbi is not null");
			st.setString(1, p_poduzece);
			st.setString(2, p_trgovina);
			st.setString(3, p_godina);
			st.setString(4, p_tipbroja);
			st.setString(5, w_brblag.getText().trim());
			st.setInt(6, w_ispravak);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				r = rs.getString(1);
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return r;
	}

	/** Sljedeci broj iz tblbroj; brojac se uveca za jedan, a bez retka brojac se otvara. */
	private int sljedeciBroj(String brblag) throws Exception {
		// Must run inside snimi's transaction, because for update locks the counter row until
		// commit. Example: a stored 7 returns 7 and writes 8. No row returns 1 and inserts 2. A
		// stored 0 or negative value is treated as 1.
		PreparedStatement st = con.prepareStatement("select broj from tblbroj where poduzece = ? and godina = ? and oj = ?"
				+ " and brblag = ? and tipbroja = ? for update");
		st.setString(1, p_poduzece);
		st.setString(2, p_godina);
		st.setString(3, p_trgovina);
		st.setString(4, brblag);
		st.setString(5, p_tipbroja);
		ResultSet rs = st.executeQuery();
		int broj = 1;
		boolean ima = rs.next();
		if (ima)
			broj = Math.max(1, rs.getInt(1));
		rs.close();
		st.close();
		// The update and the insert list their columns in the same order with broj first, so one
		// set of bindings serves both.
		if (ima)
			st = con.prepareStatement("update tblbroj set broj = ? where poduzece = ? and godina = ? and oj = ? and brblag = ?"
					+ " and tipbroja = ?");
		else
			st = con.prepareStatement("insert into tblbroj (broj, poduzece, godina, oj, brblag, tipbroja) values (?,?,?,?,?,?)");
		st.setInt(1, broj + 1);
		st.setString(2, p_poduzece);
		st.setString(3, p_godina);
		st.setString(4, p_trgovina);
		st.setString(5, brblag);
		st.setString(6, p_tipbroja);
		st.executeUpdate();
		st.close();
		return broj;
	}

	private boolean snimi() {
		String brblag = w_brblag.getText().trim();
		try {
			// With autocommit off, the counter change and the document write are committed or
			// rolled back together.
			con.setAutoCommit(false);
			PreparedStatement st;
			// In edit mode the existing number is the key; in add mode it is replaced by the
			// counter value.
			int brojpl = w_ispravak;
			if (w_ispravak == 0) {
				brojpl = sljedeciBroj(brblag);
				st = con.prepareStatement("insert into tblaga (vrdok, datumpl, sifpart, preime, svrha, iznospl, veza, dev, iznosd,"
						+ " iznos2, iznos3, autosk, poduzece, oj, godina, tipbroja, brblag, brojpl) values"
						+ " (?,?,?,?,?,?,?,?,?,?,?,0,?,?,?,?,?,?)");
			} else {
				st = con.prepareStatement("update tblaga set vrdok = ?, datumpl = ?, sifpart = ?, preime = ?, svrha = ?, iznospl = ?,"
						+ " veza = ?, dev = ?, iznosd = ?, iznos2 = ?, iznos3 = ? where poduzece = ? and oj = ? and godina = ?"
						+ " and tipbroja = ? and brblag = ? and brojpl = ?");
			}
			// Both statements take the same 17 parameters in the same order: eleven data columns,
			// then the six key columns.
			st.setInt(1, Fun.Str2Int(w_vrdok.getText()));
			st.setDate(2, new java.sql.Date(Fun.Str2Date(w_datumpl.getText(), "dd.MM.yyyy").getTime()));
			st.setInt(3, Fun.Str2Int(w_sifpart.getText()));
			st.setString(4, w_prezime.getText().trim());
			st.setString(5, w_svrha.getText().trim());
			st.setDouble(6, Fun.round(broj(w_iznospl.getText()), 2));
			st.setLong(7, Fun.Str2Long(w_veza.getText()));
			st.setInt(8, Fun.Str2Int(w_dev.getText()));
			st.setDouble(9, Fun.round(broj(w_iznosd.getText()), 2));
			st.setDouble(10, Fun.round(broj(w_osnovica.getText()), 2));
			// Tax is base times rate over 100, rounded to cents: a base of 200.00 at 25 gives
			// 50.00. The rate itself is not stored.
			st.setDouble(11, Fun.round(broj(w_osnovica.getText()) * broj(w_stopa.getText()) / 100, 2));
			st.setString(12, p_poduzece);
			st.setString(13, p_trgovina);
			st.setString(14, p_godina);
			st.setString(15, p_tipbroja);
			st.setString(16, brblag);
			st.setInt(17, brojpl);
			st.executeUpdate();
			st.close();
			con.commit();
			// Autocommit is restored after the commit so later statements on this connection
			// commit on their own again.
			con.setAutoCommit(true);
			w_brojpl.setText("" + brojpl);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert("Dokument broj " + brojpl + " snimljen"));
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			try {
				// The rollback also undoes this attempt's counter increment, so a failed insert
				// does not use up a number.
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e) {
			}
			poruka.setText(sqle.getMessage());
			return false;
		}
	}

	private void clear_data() {
		// Desk, document type, number and date are kept, so several documents for the same desk
		// can be entered one after another.
		w_sifpart.setText("");
		w_prezime.setText("");
		w_svrha.setText("");
		w_iznospl.setText("");
		w_veza.setText("");
		w_dev.setText("");
		w_iznosd.setText("");
		w_stopa.setText("");
		w_osnovica.setText("");
		w_prezime.requestFocus();
	}

	public static void main(String[] args, Bl04p01 prnt) {
		Bl04p01_1 frame = new Bl04p01_1(args, prnt);
		frame.setVisible(true);
	}
}
