/*
 * Creates a posting scheme under a code and a name. A committed change of the code field triggers
 * refresh, which lists that scheme's lines from tshema_gk and refreshes the open scheme list.
 * Lines are added by dodajRedak and removed by the delete handler built in retci, or copied in by
 * the parts that the gumbi buttons open after Autorizacija approves them. gumbi, retci and kopiraj
 * are protected so a subclass can supply other buttons, another copy target or no entry panel,
 * since retci may return null.
 */
package hr.obradex.li.li08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.LiShema_Combo;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Dodavanje sheme knjizenja: the code and the name of a new scheme of the year (tshema_gk, ozkni
 * 1), whose lines are copied from a scheme of this year (Li08p01_4) or of the year before
 * (Li08p01_7), or entered one by one (retci(): the account, the side 1 duguje or 2 potrazuje and the
 * formula of the keys of LiShema_Combo); the table shows the lines the scheme of the code has,
 * refresh() reads them again after a copy. Li08p01_8 is the same for this and the next year.
 */
public class Li08p01_1 extends MyJFrame {

	public String w_prghelp = "Li08p01_1";
	/**
	 * Session values args[0]-args[6] kept as strings; gumb passes the first six on to
	 * authorization and to the copy parts.
	 */
	public String w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater;
	public Connection con;
	public JFormattedTextField w_sifplac, w_nazplac, w_konto, w_oznaka, w_formula;
	protected JLabel poruka;
	JTable jt;
	Vector<String> vnames = new Vector<String>();
	/**
	 * Button row; gumbi() fills it before the help button is appended, so the copy buttons come
	 * first.
	 */
	JPanel gumbi = new JPanel();

	public Li08p01_1(String[] args) {
		super.setTitle(Fun.Convert("Dodavanje sheme knji`enja"));
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		con = IniXml.getConnection();

		// Integer format without grouping, so a code such as 1000 is shown and read back without
		// separators.
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_sifplac = new JFormattedTextField(cijeli);
		w_sifplac.setValue(new Integer(0));
		w_sifplac.setColumns(5);
		w_nazplac = new JFormattedTextField();
		w_nazplac.setValue("");
		w_nazplac.setColumns(35);
		// Added after setValue(0), so the initial value triggers no refresh; afterwards each
		// committed code reloads the table.
		w_sifplac.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				refresh();
			}
		});
		JPanel polja = new JPanel();
		GridBagLayout g = new GridBagLayout();
		polja.setLayout(g);
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.anchor = GridBagConstraints.EAST;
		JLabel l1 = new JLabel(Fun.Convert("[ifra sheme : "));
		JLabel l2 = new JLabel("Naziv : ");
		c.gridx = 0;
		c.gridy = 0;
		g.setConstraints(l1, c);
		polja.add(l1);
		c.gridy = 1;
		g.setConstraints(l2, c);
		polja.add(l2);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		g.setConstraints(w_sifplac, c);
		polja.add(w_sifplac);
		c.gridy = 1;
		g.setConstraints(w_nazplac, c);
		polja.add(w_nazplac);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		g.setConstraints(poruka, c);
		polja.add(poruka);
		polja.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		vnames.add("R.br.");
		vnames.add("Konto");
		vnames.add("Oznaka");
		vnames.add("Formula");
		jt = new JTable(new DefaultTableModel(new Vector<Vector<Object>>(), vnames));
		gumbi();
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		gumbi.add(whelp);
		JPanel dolje = new JPanel(new BorderLayout());
		// A null retci leaves only the buttons in the bottom area.
		JPanel retci = retci();
		if (retci != null)
			dolje.add(retci, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(760, 480);
		Fun.center(this);
	}

	/** The entry of a line of the scheme: account, side, formula, with Dodaj redak and Brisanje retka. */
	protected JPanel retci() {
		w_konto = new JFormattedTextField();
		w_konto.setColumns(8);
		// This integer format keeps grouping; dodajRedak accepts only 1 or 2.
		w_oznaka = new JFormattedTextField(NumberFormat.getIntegerInstance());
		w_oznaka.setColumns(2);
		w_oznaka.setToolTipText(Fun.Convert("1 - duguje, 2 - potra`uje"));
		w_formula = new JFormattedTextField();
		w_formula.setColumns(25);
		JButton dodaj = new JButton("Dodaj redak");
		dodaj.setMnemonic(KeyEvent.VK_D);
		dodaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				dodajRedak();
			}
		});
		JButton brisi = new JButton("Brisanje retka");
		brisi.setMnemonic(KeyEvent.VK_B);
		brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = jt.getSelectedRow();
				poruka.setForeground(Color.red);
				if (yk < 0) {
					poruka.setText(Fun.Convert("Odaberite redak"));
					return;
				}
				try {
					// Deletes by the code's current text and the selected row's redbr.
					PreparedStatement ps = con.prepareStatement("delete from tshema_gk where poduzece = ? and godina = ? and ozkni = 1"
							+ " and sifras = ? and redbr = ?");
					ps.setInt(1, Fun.Str2Int(w_poduzece));
					ps.setInt(2, Fun.Str2Int(w_godina));
					ps.setInt(3, Fun.Str2Int(w_sifplac.getText().trim()));
					int redbr = Fun.Str2Int(jt.getValueAt(yk, 0).toString());
					ps.setInt(4, redbr);
					ps.executeUpdate();
					ps.close();
					if (redbr == 1) {
						ps = con.prepareStatement("select min(redbr) from tshema_gk where poduzece = ? and godina = ? and ozkni = 1"
								+ " and sifras = ?");
						ps.setInt(1, Fun.Str2Int(w_poduzece));
						ps.setInt(2, Fun.Str2Int(w_godina));
						ps.setInt(3, Fun.Str2Int(w_sifplac.getText().trim()));
						ResultSet rs = ps.executeQuery();
						// min over an empty scheme yields a SQL null, which getInt reads as 0, so
						// nothing is renumbered.
						int min = rs.next() ? rs.getInt(1) : 0;
						rs.close();
						ps.close();
						if (min > 1) {
							ps = con.prepareStatement("update tshema_gk set redbr = 1 where poduzece = ? and godina = ? and ozkni = 1"
									+ " and sifras = ? and redbr = ?");
							ps.setInt(1, Fun.Str2Int(w_poduzece));
							ps.setInt(2, Fun.Str2Int(w_godina));
							ps.setInt(3, Fun.Str2Int(w_sifplac.getText().trim()));
							ps.setInt(4, min);
							ps.executeUpdate();
							ps.close();
						}
					}
					poruka.setText(" ");
				} catch (Exception e) {
					e.printStackTrace();
					poruka.setText(e.getMessage());
				}
				// The table is read again after success or failure so it matches the database.
				refresh();
			}
		});
		JPanel p1 = new JPanel();
		p1.add(new JLabel("Konto : "));
		p1.add(w_konto);
		p1.add(new JLabel("Oznaka : "));
		p1.add(w_oznaka);
		p1.add(new JLabel("Formula : "));
		p1.add(w_formula);
		JPanel p2 = new JPanel();
		// The combo is given w_formula, the field whose text the insert reads as the formula.
		p2.add(new LiShema_Combo(w_formula, 15, Fun.Str2Int(w_poduzece)));
		p2.add(dodaj);
		p2.add(brisi);
		JPanel p = new JPanel(new BorderLayout());
		p.add(p1, BorderLayout.NORTH);
		p.add(p2, BorderLayout.SOUTH);
		return p;
	}

	/** Dodaj redak: the line of the fields at the end of the scheme of the code and name. */
	void dodajRedak() {
		poruka.setForeground(Color.red);
		// The checks below run in field order and stop at the first failure, focusing that field.
		int sifras = Fun.Str2Int(w_sifplac.getText().trim());
		int oznaka = Fun.Str2Int(w_oznaka.getText().trim());
		if (sifras < 1) {
			poruka.setText(Fun.Convert("[ifra sheme mora biti ve}a od 0 !!"));
			w_sifplac.requestFocus();
			return;
		}
		if (w_nazplac.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Unos naziva je obavezan"));
			w_nazplac.requestFocus();
			return;
		}
		if (w_konto.getText().trim().length() == 0) {
			poruka.setText(Fun.Convert("Upi{ite konto"));
			w_konto.requestFocus();
			return;
		}
		if (oznaka != 1 && oznaka != 2) {
			poruka.setText(Fun.Convert("Oznaka mora biti 1 (duguje) ili 2 (potra`uje)"));
			w_oznaka.requestFocus();
			return;
		}
		try {
			// The name is stored on every line. The insert-select numbers the line max(redbr) + 1
			// within this company, year, ozkni 1 and code, so a scheme's first line gets 1.
			PreparedStatement ps = con.prepareStatement("insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto,"
					+ " dali_rj, oznaka, formula, ozkni) select ?, ?, ?, ?, coalesce(max(redbr), 0) + 1, ?, 0, ?, ?, 1 from tshema_gk"
					+ " where poduzece = ? and godina = ? and ozkni = 1 and sifras = ?");
			// Parameters 1-3 and 8-10 carry the same company, year and code: the inserted values
			// and the where clause of the max.
			for (int i : new int[] { 1, 8 }) {
				ps.setInt(i, Fun.Str2Int(w_poduzece));
				ps.setInt(i + 1, Fun.Str2Int(w_godina));
				ps.setInt(i + 2, sifras);
			}
			Fun.safeSetString(ps, 4, w_nazplac.getText().trim(), 100);
			Fun.safeSetString(ps, 5, w_konto.getText().trim(), 50);
			ps.setInt(6, oznaka);
			Fun.safeSetString(ps, 7, w_formula.getText().trim(), 100);
			ps.executeUpdate();
			ps.close();
			poruka.setText(" ");
			// Account and formula are cleared for the next line; code, name and side stay.
			w_konto.setValue("");
			w_formula.setValue("");
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		refresh();
	}

	/** The buttons that copy the lines of another scheme into the new one. */
	protected void gumbi() {
		gumb("Kopiranje iz sheme", KeyEvent.VK_K, "Li08p01_4");
		gumb(Fun.Convert("Kopiranje iz sheme pro{le godine"), KeyEvent.VK_P, "Li08p01_7");
	}

	/**
	 * Adds a button that requires a code of at least 1 and asks Autorizacija for part dio with the
	 * session values. When access is granted, the same array carries the operator, code and name
	 * in places 6-8 to kopiraj.
	 */
	protected void gumb(String tekst, int mnemonic, final String dio) {
		JButton b = new JButton(tekst);
		b.setMnemonic(mnemonic);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				poruka.setForeground(Color.red);
				if (Fun.Str2Int(w_sifplac.getText().trim()) < 1) {
					poruka.setText(Fun.Convert("[ifra sheme mora biti ve}a od 0 !!"));
					w_sifplac.requestFocus();
					return;
				}
				String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, dio, "", "" };
				// Autorizacija receives the part name in place 6, which is overwritten only after
				// the check.
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Li08p01_1.this);
					return;
				}
				par[6] = w_operater;
				par[7] = w_sifplac.getText().trim();
				par[8] = w_nazplac.getText().trim();
				poruka.setText(" ");
				kopiraj(dio, par);
			}
		});
		gumbi.add(b);
	}

	/** Opens the copying part dio with the new scheme's code and name in par[7] and par[8]. */
	protected void kopiraj(String dio, String[] par) {
		// Any name other than Li08p01_4 opens Li08p01_7.
		if (dio.equals("Li08p01_4"))
			Li08p01_4.main(par, this);
		else
			Li08p01_7.main(par, this);
	}

	/** Reads the lines of the new scheme again, and the list of schemes where it is open. */
	public void refresh() {
		// Lines of this company, year, ozkni 1 and the code in the field, in redbr order; side 1
		// shows Duguje and any other value shows the second label.
		Vector<Vector<Object>> v = new Vector<Vector<Object>>();
		try {
			PreparedStatement ps = con.prepareStatement("select redbr, konto, oznaka, formula from tshema_gk"
					+ " where poduzece = ? and godina = ? and ozkni = 1 and sifras = ? order by redbr");
			ps.setInt(1, Fun.Str2Int(w_poduzece));
			ps.setInt(2, Fun.Str2Int(w_godina));
			ps.setInt(3, Fun.Str2Int(w_sifplac.getText().trim()));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector<Object> red = new Vector<Object>();
				red.add(rs.getInt("redbr"));
				red.add(Fun.myGetString(rs, "konto").trim());
				red.add(rs.getInt("oznaka") == 1 ? "Duguje" : Fun.Convert("Potra`uje"));
				red.add(Fun.myGetString(rs, "formula").trim());
				v.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			// A failed read is only printed; the table is left empty or partial and the message is
			// not set.
			e.printStackTrace();
		}
		((DefaultTableModel) jt.getModel()).setDataVector(v, vnames);
		try {
			// The list is refreshed only when its table exists; errors there are printed and leave
			// this window as it is.
			if (Li08p01.lista.jt != null)
				Li08p01.pomrefresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the window with the session args; a failure to build it is only printed.
	 */
	public static void main(String[] args) {
		try {
			new Li08p01_1(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
