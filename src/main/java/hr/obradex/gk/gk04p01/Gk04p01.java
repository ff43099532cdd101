/*
 * Edits the items of one general-ledger voucher in table tnalog, identified by company and year
 * from the launch arguments plus a symbol (si) and a number (nalog) typed in the header.
 * pomrefresh loads the items and the debit and credit totals; selecting a row copies its values
 * into the entry fields, and the add and edit buttons pass them to spremi. spremi validates
 * through stavka, then inserts or updates one item and sets the same posting date on all items of
 * the voucher. brisi removes one item. Printing (Gk04p01_101) and posting (Gk04p01_2) are handed
 * off after authorization. All state is held per instance, and the constructor opens the
 * connection itself.
 */
package hr.obradex.gk.gk04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.Tsimbol_ComboGk;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * GK04P01 - temeljnica glavne knjige: unos stavaka temeljnice (simbol, broj, datum knjizenja) u
 * tnalog. Stavka ima konto analitike, stranu (1 duguje, 2 potrazuje), iznos, opis te RJ, vrstu
 * troska, sifru, izvor i plan nabave kad ih konto trazi (tkontpl.dali_rj, dalivt, dali_izvor,
 * dali_plan_nab). Stampa temeljnice je Gk04p01_101, knjizenje tocnih temeljnica u dnevnik Gk04p01_2.
 */
public class Gk04p01 extends MyJFrame {

	public String w_prghelp = "Gk04p01";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in the constructor and closed when the window closes; every method here uses it.
	 */
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public JLabel poruka;
	JLabel zbroj;
	/**
	 * si and nalog are re-read from the text of these fields by si() and nalog() on each call, so
	 * every query uses whatever is typed at that moment.
	 */
	public JFormattedTextField w_si, w_nalog, w_dknjiz;
	public JFormattedTextField w_konto, w_rj, w_oznaka, w_iznos, w_opis, w_sifra_vt, w_sifra1, w_sifizvor, w_sif_nab;
	public JTable jt;
	Vector vnames = new Vector();
	/**
	 * Cells are read-only; changes go through the entry fields and spremi.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	Gk04p01 f1;

	/**
	 * args must have at least seven elements.
	 */
	public Gk04p01(String[] args) {
		super.setTitle(Fun.Convert("Temeljnica GK"));
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			// A connection failure is only printed; the frame is still built and later queries
			// report their errors in poruka.
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		w_si = new JFormattedTextField(new DecimalFormat("#0"));
		w_si.setValue(new Integer(0));
		w_si.setColumns(3);
		w_nalog = new JFormattedTextField(new DecimalFormat("#####0"));
		w_nalog.setValue(new Integer(0));
		w_nalog.setColumns(6);
		// Uses the configured dateFormat, the same one spremi and stavka use to parse this text.
		w_dknjiz = new JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
		w_dknjiz.setValue(new Date());
		w_dknjiz.setColumns(8);
		w_konto = polje(8);
		w_rj = polje(5);
		w_oznaka = polje(2);
		w_iznos = polje(12);
		w_opis = polje(30);
		w_sifra_vt = polje(4);
		w_sifra1 = polje(6);
		w_sifizvor = polje(5);
		w_sif_nab = polje(4);
		w_oznaka.setToolTipText("1 - duguje, 2 - potra\u017Euje");
		Tsimbol_ComboGk Csimbol = new Tsimbol_ComboGk(w_si, 15, p_poduzece);
		Tkontpl_Combo Ckonto = new Tkontpl_Combo(w_konto, p_poduzece, p_godina, "2");

		String[] nazivi = { "Red.", "Konto", "Naziv konta", "RJ", "Duguje", "Potra`uje", "Opis", "VT", "[ifra", "Izvor",
				"Pl.nab." };
		for (String n : nazivi)
			vnames.add(Fun.Convert(n));
		jt = new JTable(_model);
		_model.setDataVector(new Vector(), vnames);
		sirine();
		// Maps the row back into the fields: a non-empty debit cell gives side 1 and the debit
		// amount, otherwise side 2 and the credit amount; for example a row with debit "" and
		// credit "150.00" sets side "2" and amount "150.00", which broj parses back unchanged.
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0)
					return;
				w_konto.setText(jt.getValueAt(yk, 1).toString());
				w_rj.setText(jt.getValueAt(yk, 3).toString());
				String dug = jt.getValueAt(yk, 4).toString();
				w_oznaka.setText(dug.length() > 0 ? "1" : "2");
				w_iznos.setText(dug.length() > 0 ? dug : jt.getValueAt(yk, 5).toString());
				w_opis.setText(jt.getValueAt(yk, 6).toString());
				w_sifra_vt.setText(jt.getValueAt(yk, 7).toString());
				w_sifra1.setText(jt.getValueAt(yk, 8).toString());
				w_sifizvor.setText(jt.getValueAt(yk, 9).toString());
				w_sif_nab.setText(jt.getValueAt(yk, 10).toString());
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		zbroj = new JLabel(" ");

		JPanel glava = new JPanel();
		glava.add(new JLabel("Simbol"));
		glava.add(w_si);
		glava.add(Csimbol);
		glava.add(new JLabel("Temeljnica"));
		glava.add(w_nalog);
		glava.add(new JLabel(Fun.Convert("Datum knji`enja")));
		glava.add(w_dknjiz);
		JButton JB_ucitaj = new JButton(Fun.Convert("U~itaj"));
		JButton JB_nova = new JButton("Nova");
		glava.add(JB_ucitaj);
		glava.add(JB_nova);

		JPanel stavka = new JPanel(new GridBagLayout());
		// Label and component pairs; the empty last pair fills the grid to ten pairs, two rows of
		// five.
		Object[] red = { "Konto", w_konto, "D/P", w_oznaka, "Iznos", w_iznos, "Opis", w_opis, "RJ", w_rj,
				"VT", w_sifra_vt, Fun.Convert("[ifra"), w_sifra1, "Izvor", w_sifizvor, "Pl.nab.", w_sif_nab, "", new JLabel() };
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets.left = 4;
		// Pair k = i/2 goes to column k%5*2 and row i/10; for i = 12 (pair 6) the label lands at
		// column 2 and the field at column 3 of row 1.
		for (int i = 0; i < red.length; i += 2) {
			c.gridx = (i / 2) % 5 * 2;
			c.gridy = i / 10;
			stavka.add(new JLabel((String) red[i]), c);
			c.gridx++;
			stavka.add((Component) red[i + 1], c);
		}
		// The account combo sits below the fields on row 2, spanning all ten grid columns.
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 10;
		stavka.add(Ckonto, c);

		JButton JB_dodaj = new JButton("Dodaj stavku");
		JButton JB_ispravi = new JButton("Ispravak");
		JButton JB_brisi = new JButton("Brisanje");
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JButton JB_knjizi = new JButton(Fun.Convert("Proknji`i"));
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_dodaj.setMnemonic('D');
		JB_ispravi.setMnemonic('I');
		JB_brisi.setMnemonic('B');
		JB_stampa.setMnemonic('P');
		JB_knjizi.setMnemonic('K');
		JB_help.setMnemonic('H');

		JB_ucitaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				nova();
			}
		});
		JB_dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				spremi(0);
			}
		});
		JB_ispravi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					return;
				}
				// Column 0 holds redni, the key of the item to overwrite.
				spremi(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
					return;
				}
				brisi(Fun.Str2Int(jt.getValueAt(yk, 0).toString()));
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 9 to 12 carry the symbol, the voucher number, an empty slot and the
				// posting date as typed; slot 6 names the program for Autorizacija.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, "Gk04p01_101", "4", "1",
						w_si.getText().trim(), w_nalog.getText().trim(), "", w_dknjiz.getText().trim() };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// Swapped to the operator after authorization, as the report expects.
				par[6] = p_operater;
				try {
					new Gk04p01_101(par);
				} catch (BMException ep) {
					Fun.ErrDialog(f1, ep.getMessage());
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_knjizi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, "Gk04p01_2" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				Gk04p01_2.main(par, f1);
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel gumbi = new JPanel();
		gumbi.add(JB_dodaj);
		gumbi.add(JB_ispravi);
		gumbi.add(JB_brisi);
		gumbi.add(JB_stampa);
		gumbi.add(JB_knjizi);
		gumbi.add(JB_help);

		JPanel dolje = new JPanel();
		dolje.setLayout(new javax.swing.BoxLayout(dolje, javax.swing.BoxLayout.Y_AXIS));
		zbroj.setAlignmentX(Component.CENTER_ALIGNMENT);
		poruka.setAlignmentX(Component.CENTER_ALIGNMENT);
		dolje.add(zbroj);
		dolje.add(stavka);
		dolje.add(poruka);
		dolje.add(gumbi);
		dolje.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		getContentPane().add(glava, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(1000, 620);
		Fun.center(this);
	}

	/**
	 * Minimum size is set equal to the preferred size, so GridBagLayout does not shrink the field
	 * to nothing when the window is narrow.
	 */
	private JFormattedTextField polje(int sirina) {
		JFormattedTextField f = new JFormattedTextField();
		f.setColumns(sirina);
		f.setMinimumSize(f.getPreferredSize());
		return f;
	}

	/**
	 * Eleven widths, one per entry in vnames; every column except the account name (2) and the
	 * description (6) is right-aligned.
	 */
	void sirine() {
		int[] w = { 40, 80, 200, 50, 100, 100, 200, 40, 60, 50, 50 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i != 2 && i != 6)
				jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
	}

	int si() {
		return Fun.Str2Int(w_si.getText());
	}

	int nalog() {
		return Fun.Str2Int(w_nalog.getText());
	}

	/** Sljedeci slobodan broj temeljnice simbola (u tnalog i u dnevniku godine). */
	void nova() {
		// Without a symbol the next-number query has nothing to count against.
		if (si() <= 0) {
			poruka.setText(Fun.Convert("Unesi simbol"));
			w_si.requestFocus();
			return;
		}
		try {
			// The next number is one more than the larger maximum of open items (tnalog) and
			// posted entries (tdnev), so a posted number is not handed out again; with maxima 12
			// and 15 the result is 16.
			PreparedStatement st = con.prepareStatement("select greatest((select coalesce(max(nalog), 0) from tnalog"
					+ " where poduzece = ? and godina = ? and si = ?), (select coalesce(max(nalog), 0) from tdnev"
					+ " where poduzece = ? and godina = ? and simbol = ?)) + 1");
			// Binds the two triples of placeholders: i = 0 fills 1..3, i = 1 fills 4..6.
			for (int i = 0; i < 2; i++) {
				st.setString(3 * i + 1, p_poduzece);
				st.setString(3 * i + 2, p_godina);
				st.setInt(3 * i + 3, si());
			}
			ResultSet rs = st.executeQuery();
			rs.next();
			w_nalog.setValue(new Integer(rs.getInt(1)));
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Reloads even after a failed query, using whatever number the field holds.
		pomrefresh();
	}

	/** Stavke temeljnice (simbol, broj) iz tnalog i zbroj duguje / potrazuje. */
	public void pomrefresh() {
		Vector results = new Vector();
		double dug = 0, pot = 0;
		try {
			// Left join, so items whose account is missing from the year's plan are still listed.
			PreparedStatement st = con.prepareStatement("select t1.*, t2.nazkon from tnalog t1 left join tkontpl t2 on"
					+ " t2.poduzece = t1.poduzece and t2.godina = t1.godina and t2.oznaka = 2 and t2.konto = t1.konto"
					+ " where t1.poduzece = ? and t1.godina = ? and t1.si = ? and t1.nalog = ? order by t1.redni");
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			st.setInt(3, si());
			st.setInt(4, nalog());
			ResultSet rs = st.executeQuery();
			boolean prvi = true;
			while (rs.next()) {
				// Only the first row sets the date field; spremi keeps every item's date equal.
				// With no rows the field keeps its current value.
				if (prvi && rs.getDate("dknjiz") != null)
					w_dknjiz.setValue(rs.getDate("dknjiz"));
				prvi = false;
				Vector red = new Vector();
				double iznos = Fun.myGetDouble(rs, "iznos");
				// Side 1 counts as debit; any other value is added to credit.
				boolean d = Fun.myGetInt(rs, "oznaka") == 1;
				if (d)
					dug += iznos;
				else
					pot += iznos;
				// redni in column 0 is what edit and delete read back.
				red.add("" + Fun.myGetInt(rs, "redni"));
				red.add(Fun.myGetString(rs, "konto").trim());
				red.add(Fun.myGetString(rs, "nazkon").trim());
				red.add(Fun.myGetString(rs, "rj"));
				red.add(d ? iznos(iznos) : "");
				red.add(d ? "" : iznos(iznos));
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(Fun.myGetString(rs, "sifra_vt"));
				red.add(Fun.myGetString(rs, "sifra1"));
				red.add(Fun.myGetString(rs, "sifizvor"));
				red.add(Fun.myGetString(rs, "sif_nab"));
				results.add(red);
			}
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		_model.setDataVector(results, vnames);
		sirine();
		// The difference is rounded to two decimals before formatting, so 100.10 minus 100.00
		// shows 0.10 and not a floating-point tail.
		zbroj.setText(Fun.Convert("Duguje: " + fiznos.format(dug) + "    Potra`uje: " + fiznos.format(pot) + "    Razlika: "
				+ fiznos.format(Fun.round(dug - pot, 2))));
	}

	/** Upisuje stavku iz polja: nova na kraj temeljnice (redni 0) ili preko stavke redni. */
	void spremi(int redni) {
		poruka.setForeground(Color.red);
		// Nothing is written when stavka returns a message.
		String greska = stavka(con, p_poduzece, p_godina, si(), nalog(), w_dknjiz.getText(), dateFormat,
				w_konto.getText(), w_oznaka.getText(), w_iznos.getText(), w_rj.getText(), w_sifra_vt.getText(),
				w_sifizvor.getText(), w_sif_nab.getText());
		if (greska != null) {
			poruka.setText(Fun.Convert(greska));
			return;
		}
		try {
			PreparedStatement st;
			// redni 0 means a new item, numbered one past the current highest; with items 1, 2 and
			// 5 the new one gets 6.
			if (redni == 0) {
				st = con.prepareStatement("select coalesce(max(redni), 0) + 1 from tnalog where poduzece = ? and godina = ?"
						+ " and si = ? and nalog = ?");
				st.setString(1, p_poduzece);
				st.setString(2, p_godina);
				st.setInt(3, si());
				st.setInt(4, nalog());
				ResultSet rs = st.executeQuery();
				rs.next();
				redni = rs.getInt(1);
				rs.close();
				st.close();
				// The insert column list and the update statement put their values in the same
				// positions 1..16, so the single block of binds below serves both; kontrol and sto
				// start at 0.
				st = con.prepareStatement("insert into tnalog (dknjiz, konto, rj, oznaka, iznos, opis, oper, sifra_vt, sifra1,"
						+ " sifizvor, sif_nab, kontrol, sto, poduzece, godina, si, nalog, redni) values"
						+ " (?,?,?,?,?,?,?,?,?,?,?,0,0,?,?,?,?,?)");
			} else {
				st = con.prepareStatement("update tnalog set dknjiz = ?, konto = ?, rj = ?, oznaka = ?, iznos = ?, opis = ?,"
						+ " oper = ?, sifra_vt = ?, sifra1 = ?, sifizvor = ?, sif_nab = ? where poduzece = ? and godina = ?"
						+ " and si = ? and nalog = ? and redni = ?");
			}
			st.setDate(1, new java.sql.Date(Fun.Str2Date(w_dknjiz.getText(), dateFormat).getTime()));
			st.setString(2, konto(con, p_poduzece, w_konto.getText()));
			st.setInt(3, Fun.Str2Int(w_rj.getText()));
			st.setInt(4, Fun.Str2Int(w_oznaka.getText()));
			// The amount was already checked non-zero and parseable by stavka; it is stored
			// rounded to two decimals.
			st.setDouble(5, Fun.round(broj(w_iznos.getText()), 2));
			Fun.safeSetString(st, 6, w_opis.getText().trim(), 250);
			Fun.safeSetString(st, 7, p_operater, 20);
			st.setInt(8, Fun.Str2Int(w_sifra_vt.getText()));
			st.setInt(9, Fun.Str2Int(w_sifra1.getText()));
			st.setInt(10, Fun.Str2Int(w_sifizvor.getText()));
			st.setInt(11, Fun.Str2Int(w_sif_nab.getText()));
			st.setString(12, p_poduzece);
			st.setString(13, p_godina);
			st.setInt(14, si());
			st.setInt(15, nalog());
			st.setInt(16, redni);
			st.executeUpdate();
			st.close();
			// sve stavke temeljnice imaju isti datum knjizenja
			st = con.prepareStatement("update tnalog set dknjiz = ? where poduzece = ? and godina = ? and si = ? and nalog = ?");
			st.setDate(1, new java.sql.Date(Fun.Str2Date(w_dknjiz.getText(), dateFormat).getTime()));
			st.setString(2, p_poduzece);
			st.setString(3, p_godina);
			st.setInt(4, si());
			st.setInt(5, nalog());
			st.executeUpdate();
			st.close();
			poruka.setText(" ");
			// Amount and description are cleared for the next item; account, side and codes stay
			// filled.
			w_iznos.setText("");
			w_opis.setText("");
			w_konto.requestFocus();
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// Reloads whether or not the write succeeded.
		pomrefresh();
	}

	/**
	 * Items after the deleted one keep their redni, so gaps appear; the next add still uses the
	 * highest redni plus one.
	 */
	void brisi(int redni) {
		try {
			PreparedStatement st = con.prepareStatement("delete from tnalog where poduzece = ? and godina = ? and si = ?"
					+ " and nalog = ? and redni = ?");
			st.setString(1, p_poduzece);
			st.setString(2, p_godina);
			st.setInt(3, si());
			st.setInt(4, nalog());
			st.setInt(5, redni);
			st.executeUpdate();
			st.close();
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		pomrefresh();
	}

	static String iznos(double d) {
		// DecimalFormat uses the default locale's decimal separator, so a comma is turned into a
		// dot; 1234.5 becomes "1234.50", with no grouping, which broj reads back.
		return new DecimalFormat("0.00").format(d).replace(',', '.');
	}

	/** Iznos upisan s tockom ili zarezom; neispravan je NaN. */
	static double broj(String s) {
		try {
			// With a comma present, dots count as thousands separators: "1.234,56" becomes
			// "1234.56"; without one, "1234.56" is parsed as is. Null or text like "abc" ends in
			// the catch and gives NaN.
			String t = s.trim();
			if (t.indexOf(',') >= 0)
				t = t.replace(".", "").replace(',', '.');
			return Double.parseDouble(t);
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	/** Konto kako stoji u kontnom planu: upisan na 6 mjesta dobiva dvije nule. */
	static String konto(Connection con, String poduzece, String k) {
		k = k.trim();
		// "123456" becomes "12345600"; any other length is returned trimmed and unchanged.
		return k.length() == 6 ? k + "00" : k;
	}

	/**
	 * Provjera stavke temeljnice; vraca poruku greske ili null. Konto mora biti analiticki konto
	 * kontnog plana godine, a RJ, vrsta troska, izvor i plan nabave obavezni su kad ih konto trazi.
	 */
	static String stavka(Connection con, String poduzece, String godina, int si, int nalog, String dknjiz, String dateFormat,
			String konto, String oznaka, String iznos, String rj, String sifra_vt, String sifizvor, String sif_nab) {
		// Checks run in this order and the first failure is returned, so the user sees one message
		// at a time.
		if (si <= 0)
			return "Unesi simbol";
		if (nalog <= 0)
			return "Unesi broj temeljnice";
		Date d = Fun.Str2DateOrNull(dknjiz, dateFormat);
		if (d == null)
			return "Neispravan datum knji`enja";
		// The posting date must fall in the working year: its four-digit year must equal the
		// trimmed godina.
		if (!Fun.FormatDate(d, "yyyy").equals(godina.trim()))
			return "Datum knji`enja nije u godini " + godina.trim();
		if (konto.trim().length() == 0)
			return "Unesi konto";
		int ozn = Fun.Str2Int(oznaka);
		if (ozn != 1 && ozn != 2)
			return "Oznaka mora biti 1 (duguje) ili 2 (potra`uje)";
		double izn = broj(iznos);
		// Only zero and unparseable amounts are rejected; a negative amount passes.
		if (Double.isNaN(izn) || izn == 0)
			return "Unesi iznos";
		try {
			PreparedStatement st = con.prepareStatement("select dali_rj, dalivt, dali_izvor, dali_plan_nab from tkontpl"
					+ " where poduzece = ? and godina = ? and oznaka = 2 and konto = ?");
			st.setString(1, poduzece);
			st.setString(2, godina);
			// The typed account is padded the same way spremi stores it, so the lookup and the
			// stored value agree.
			st.setString(3, konto(con, poduzece, konto));
			ResultSet rs = st.executeQuery();
			String r = null;
			// Each flag equal to 1 demands a code greater than 0 in its field; the first unmet one
			// is reported.
			if (!rs.next())
				r = "Konto ne postoji u kontnom planu";
			else if (Fun.myGetInt(rs, "dali_rj") == 1 && Fun.Str2Int(rj) <= 0)
				r = "Konto tra`i RJ";
			else if (Fun.myGetInt(rs, "dalivt") == 1 && Fun.Str2Int(sifra_vt) <= 0)
				r = "Konto tra`i vrstu tro{ka";
			else if (Fun.myGetInt(rs, "dali_izvor") == 1 && Fun.Str2Int(sifizvor) <= 0)
				r = "Konto tra`i izvor";
			else if (Fun.myGetInt(rs, "dali_plan_nab") == 1 && Fun.Str2Int(sif_nab) <= 0)
				r = "Konto tra`i plan nabave";
			rs.close();
			st.close();
			return r;
		} catch (Exception e) {
			e.printStackTrace();
			// A database error is returned as the message, which spremi shows and treats as a
			// failed check.
			return e.getMessage();
		}
	}

	/**
	 * Errors thrown while building the frame are printed and no window is shown.
	 */
	public static void main(String[] args) {
		try {
			Gk04p01 tf = new Gk04p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
