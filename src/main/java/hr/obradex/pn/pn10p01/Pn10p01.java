/*
 * Keeps the travel orders of p_nalog for the working company and year. A table window lists them,
 * with employee, place and transport names joined in; its buttons add, change, delete, search and
 * reload. Adding and changing open a Forma, which loads the order, checks its fields, inserts or
 * updates the row and then calls pomrefresh on the list. The search window Pn10p01_6 gets this
 * frame and works through sql_filter, which getFileStats appends to its where clause; Osvježi
 * clears it again.
 */
package hr.obradex.pn.pn10p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.P_tvrpri_Combo;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The travel orders of the company and year (p_nalog, menu "Unos putnih naloga"): the list, the
 * entry and change of an order (Forma), its deletion, and the search (Pn10p01_6), whose conditions
 * over t1 = p_nalog come in sql_filter.
 */
public class Pn10p01 extends MyJFrame {
	public String w_prghelp = "Pn10p01";
	public String helpDirectory = "";
	public Connection con;
	JLabel poruka;

	/** Conditions of the search (Pn10p01_6), each starting with " and ", over t1 = p_nalog. */
	public String sql_filter = "";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	Pn10p01 f1;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	public Pn10p01(String[] args) {
		super.setTitle(Fun.Convert("Unos putnih naloga"));
		setSize(980, 530);
		Fun.center(this);
		// f1 lets the anonymous listeners hand this frame to Forma, to the dialogs and to the
		// search.
		f1 = this;
		// args must hold at least seven entries: company, level, store, unit, year, status and
		// operator. Company and year are trimmed because they are parsed as numbers.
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
		con = IniXml.getConnection();

		vnames = new Vector();
		String[] zag = { "Nalog", "Datum", "Radnik", "Odredi{te", "Svrha", "Prijevoz", "Od", "Do", "Akontacija", "Tro{kovi" };
		for (String z : zag)
			vnames.add(Fun.Convert(z));
		// The first table is built straight from the query. pomrefresh later swaps in _model, and
		// from then on the table shows that model.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton(Fun.Convert("Dodavanje"));
		JB_dodavanje.setMnemonic('D');
		JButton JB_ispravak = new JButton(Fun.Convert("Ispravak"));
		JB_ispravak.setMnemonic('I');
		JButton JB_brisi = new JButton(Fun.Convert("Brisanje"));
		JB_brisi.setMnemonic('B');
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic('T');
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Rights are checked with the program name Pn10p01 in the seventh parameter before
				// a form opens; a refusal is reported through Fun.Greska.
				if (!Autorizacija.Autorizacija(parametri("Pn10p01"))) {
					Fun.Greska(f1);
					return;
				}
				new Forma(f1, 0).setVisible(true);
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj nalog za ispravak"));
					return;
				}
				if (!Autorizacija.Autorizacija(parametri("Pn10p01"))) {
					Fun.Greska(f1);
					return;
				}
				// Column 0 holds the order number of the selected row. It is read back as text and
				// parsed, and the form loads that order.
				new Forma(f1, Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)))).setVisible(true);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj nalog za brisanje"));
					return;
				}
				if (!Autorizacija.Autorizacija(parametri("Pn10p01"))) {
					Fun.Greska(f1);
					return;
				}
				int brnal = Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)));
				// Deleting asks for confirmation, then removes the one row with this company, year
				// and number. The list is reloaded even when the delete failed, and the error is
				// left in poruka.
				if (!Fun.DaNeDialog(f1, Fun.Convert("Obrisati putni nalog " + brnal + " ?"))) return;
				try {
					PreparedStatement ps = con.prepareStatement("delete from p_nalog where poduzece = ? and godina = ? and brnal = ?");
					ps.setInt(1, Fun.Str2Int(p_poduzece));
					ps.setInt(2, Fun.Str2Int(p_godina));
					ps.setInt(3, brnal);
					ps.executeUpdate();
					ps.close();
				} catch (Exception e) {
					e.printStackTrace();
					poruka.setText(e.getMessage());
				}
				pomrefresh();
			}
		});
		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					// Here the seventh parameter carries the operator rather than a program name.
					Pn10p01_6.main(parametri(p_operater), f1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Reloading drops the search conditions, so the full list of the year comes back.
				sql_filter = "";
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// The table sits at the top, the message in the middle and the buttons at the bottom.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	String[] parametri(String program) {
		// Ten entries: the six start values, the given program name and three empty ones.
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "", "", "" };
		return par;
	}

	void setColumns() {
		// The widths follow the ten headers. Columns 0, 8 and 9 (number, advance and costs) are
		// right aligned.
		int[] sirine = { 55, 80, 170, 130, 160, 100, 80, 80, 90, 90 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < sirine.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		jt.getColumnModel().getColumn(0).setCellRenderer(desno);
		jt.getColumnModel().getColumn(8).setCellRenderer(desno);
		jt.getColumnModel().getColumn(9).setCellRenderer(desno);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// The costs column is allowances plus other costs with null counted as 0, so 300 and
			// null give 300. sql_filter goes after the two fixed conditions, and its leading " and
			// " joins it to them.
			String sql = "select t1.brnal, t1.datnal, t1.sifrad, t2.prezime, t2.ime, t3.nazmje, t1.svrha, t4.nazpri, t1.datod, t1.datdo, "
					+ "       t1.akontacija, coalesce(t1.dnevnice,0) + coalesce(t1.troskovi,0) as troskovi "
					+ "  from p_nalog t1 "
					+ "  left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
					+ "  left join tmjesto t3 on t3.sifmje = t1.sifmje "
					+ "  left join p_tvrpri t4 on t4.poduzece = t1.poduzece and t4.sifpri = t1.sifpri "
					+ " where t1.poduzece = ? and t1.godina = ?" + sql_filter + " order by t1.brnal";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(rs.getInt("brnal")));
				red.add(datum(rs.getDate("datnal")));
				red.add(rs.getInt("sifrad") + " " + Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim());
				red.add(Fun.myGetString(rs, "nazmje").trim());
				red.add(Fun.myGetString(rs, "svrha").trim());
				red.add(Fun.myGetString(rs, "nazpri").trim());
				red.add(datum(rs.getDate("datod")));
				red.add(datum(rs.getDate("datdo")));
				red.add(Fun.FormatDouble(rs.getDouble("akontacija"), "#,##0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("troskovi"), "#,##0.00"));
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			// When the query fails, the list comes back with the rows read so far, possibly none.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	static String datum(Date d) {
		return d == null ? "" : Fun.FormatDate(d, "dd.MM.yyyy");
	}

	public void pomrefresh() {
		// setModel rebuilds the table's columns from the model, which drops the widths and
		// renderers, so setColumns must run again afterwards.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}

	/** The form of one travel order: a new one (brnal 0, the next number of the year) or the one given. */
	public static class Forma extends MyJFrame {
		/** column, label, kind: i number, d date (dd.MM.yyyy), n amount, s text (length) */
		static final String[][] POLJA = { { "sifrad", "Radnik", "i", "6" }, { "datnal", "Datum naloga", "d", "10" },
				{ "sifmje", "Odredi{te (mjesto)", "i", "6" }, { "svrha", "Svrha putovanja", "s", "100" },
				{ "sifpri", "Prijevozno sredstvo", "i", "6" }, { "datod", "Putovanje od", "d", "10" }, { "datdo", "Putovanje do", "d", "10" },
				{ "akontacija", "Akontacija", "n", "12" }, { "dnevnice", "Dnevnice", "n", "12" }, { "troskovi", "Ostali tro{kovi", "n", "12" },
				{ "opis", "Opis", "s", "250" }, { "izvjestaj", "Izvje{taj", "s", "250" } };

		Pn10p01 parent;
		int p_brnal;
		public JFormattedTextField[] polja = new JFormattedTextField[POLJA.length];
		public JLabel poruka;
		public JButton wok;

		public Forma(Pn10p01 prnt, int brnal) {
			// brnal 0 means a new order; any other value is the number of the order to change.
			super.setTitle(Fun.Convert(brnal == 0 ? "Novi putni nalog" : "Putni nalog " + brnal));
			parent = prnt;
			p_brnal = brnal;
			List<String> c = new ArrayList<String>();
			JPanel pane = new JPanel();
			String gore = "form.top+12";
			for (int i = 0; i < POLJA.length; i++) {
				String[] d = POLJA[i];
				// Number fields get a whole-number format; dates, amounts and text use plain
				// fields.
				polja[i] = d[2].equals("i") ? new JFormattedTextField(new DecimalFormat("#####0")) : new JFormattedTextField();
				// The visible width is capped at 36 columns so that 250-character fields do not
				// stretch the form. The full length still limits the saved text in snimi.
				polja[i].setColumns(Math.min(Integer.parseInt(d[3]), 36));
				// Defaults are 0 for numbers, today for dates and empty for the rest. For an
				// existing order, ucitaj overwrites them.
				polja[i].setValue(d[2].equals("i") ? (Object) new Integer(0) : d[2].equals("d") ? Fun.FormatDate(new Date()) : "");
				// Each label is placed 9 pixels below the previous one (the first 12 from the
				// top), with its field centred on the label's line at 160 pixels. After the loop,
				// gore holds the bottom of the last label.
				c.add("l" + i + ".top=" + gore);
				c.add("l" + i + ".left=form.left+20");
				c.add("w" + i + ".vcenter=l" + i + ".vcenter");
				c.add("w" + i + ".left=form.left+160");
				gore = "l" + i + ".bottom+9";
			}
			// The combos belong to the fields at indexes 0, 2 and 4 of POLJA (sifrad, sifmje,
			// sifpri). Each is given its field and placed to its right, up to the form's edge.
			String[][] kombo = { { "0", "Cradnik" }, { "2", "Cmjesto" }, { "4", "Cpri" } };
			JComponent[] k = { new Tradniko_Combo(polja[0], 15, parent.p_poduzece), new Tmjesto_Combo(polja[2], 15),
					new P_tvrpri_Combo(polja[4], 15, parent.p_poduzece) };
			for (String[] x : kombo) {
				c.add(x[1] + ".vcenter=l" + x[0] + ".vcenter");
				c.add(x[1] + ".left=w" + x[0] + ".right+8");
				c.add(x[1] + ".right=form.right-20");
			}
			poruka = new JLabel(" ");
			poruka.setForeground(Color.red);
			wok = new JButton("OK");
			wok.setMnemonic('O');
			JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
			wizlaz.setMnemonic('I');
			// The message sits 12 pixels below the last label; the +9 of gore is turned into +12.
			String[] dno = { "poruka.top=" + gore.replace("+9", "+12"), "poruka.left=form.left+20", "poruka.right=form.right-20",
					"wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter+4", "wok.bottom=wizlaz.bottom", "wok.right=form.hcenter-4" };
			for (String s : dno)
				c.add(s);
			pane.setLayout(new XmFormLayout(c.toArray(new String[0])));
			for (int i = 0; i < POLJA.length; i++) {
				pane.add("l" + i, new JLabel(Fun.Convert(POLJA[i][1])));
				pane.add("w" + i, polja[i]);
			}
			for (int i = 0; i < kombo.length; i++)
				pane.add(kombo[i][1], k[i]);
			pane.add("poruka", poruka);
			pane.add("wok", wok);
			pane.add("wizlaz", wizlaz);
			setContentPane(pane);
			// The list is refreshed and the form closed only after a successful save. On failure
			// the form stays open with the message shown.
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (snimi()) {
						parent.pomrefresh();
						dispose();
					}
				}
			});
			wizlaz.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			// The order is loaded after the fields exist. A number that is not found leaves the
			// defaults in place.
			if (brnal != 0) ucitaj();
			setSize(700, 560);
			Fun.center(this);
		}

		/**
		 * Returns the field of a POLJA column by its name, or null for a name that is not there.
		 */
		public JFormattedTextField polje(String stupac) {
			for (int i = 0; i < POLJA.length; i++)
				if (POLJA[i][0].equals(stupac)) return polja[i];
			return null;
		}

		void ucitaj() {
			try {
				PreparedStatement ps = parent.con.prepareStatement("select * from p_nalog where poduzece = ? and godina = ? and brnal = ?");
				ps.setInt(1, Fun.Str2Int(parent.p_poduzece));
				ps.setInt(2, Fun.Str2Int(parent.p_godina));
				ps.setInt(3, p_brnal);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					for (int i = 0; i < POLJA.length; i++) {
						String k = POLJA[i][2], s = POLJA[i][0];
						// Each kind is read with its own getter: numbers as int, dates as
						// dd.MM.yyyy or empty, amounts with two decimals, text trimmed.
						if (k.equals("i")) polja[i].setValue(new Integer(rs.getInt(s)));
						else if (k.equals("d")) polja[i].setValue(datum(rs.getDate(s)));
						else if (k.equals("n")) polja[i].setValue(Fun.FormatDouble(rs.getDouble(s), "0.00"));
						else polja[i].setValue(Fun.myGetString(rs, s).trim());
					}
				}
				rs.close();
				ps.close();
			} catch (Exception e) {
				e.printStackTrace();
				poruka.setText(e.getMessage());
			}
		}

		/** Checks the form and writes the order; a new one under the next number of the year. */
		boolean snimi() {
			poruka.setForeground(Color.red);
			// The employee and the purpose are required. The first check that fails focuses its
			// field and returns false.
			if (Fun.Str2Int(polje("sifrad").getText().trim()) == 0) return greska("sifrad", "Unesi radnika !");
			if (polje("svrha").getText().trim().length() == 0) return greska("svrha", "Unesi svrhu putovanja !");
			Object[] v = new Object[POLJA.length];
			for (int i = 0; i < POLJA.length; i++) {
				// Text longer than its POLJA length is cut to it; for example, svrha keeps at most
				// 100 characters.
				String k = POLJA[i][2], t = polja[i].getText().trim();
				if (k.equals("i")) v[i] = new Integer(Fun.Str2Int(t));
				else if (k.equals("d")) {
					// An empty date is saved as null; a non-empty date that does not parse is
					// refused.
					Date d = t.length() == 0 ? null : Fun.Str2DateOrNull(t, "dd.MM.yyyy");
					if (t.length() > 0 && d == null) return greska(POLJA[i][0], "Neispravan datum !");
					v[i] = d == null ? null : new java.sql.Date(d.getTime());
				} else if (k.equals("n")) {
					try {
						// A comma marks the decimals: dots are dropped as thousands separators and
						// the comma becomes a dot, so "1.234,50" gives 1234.5. Without a comma the
						// text is parsed as it is, and an empty field gives 0.
						v[i] = new Double(t.length() == 0 ? 0 : Double.parseDouble(t.indexOf(',') >= 0 ? t.replace(".", "").replace(',', '.') : t));
					} catch (NumberFormatException e) {
						return greska(POLJA[i][0], "Neispravan iznos !");
					}
				} else v[i] = t.length() > Integer.parseInt(POLJA[i][3]) ? t.substring(0, Integer.parseInt(POLJA[i][3])) : t;
			}
			// Indexes 5 and 6 are datod and datdo. The order of the dates is checked only when
			// both are given, and the same day is allowed.
			if (v[5] != null && v[6] != null && ((Date) v[6]).before((Date) v[5])) return greska("datdo", "Kraj putovanja je prije po~etka !");
			try {
				int pod = Fun.Str2Int(parent.p_poduzece), god = Fun.Str2Int(parent.p_godina);
				StringBuilder sql = new StringBuilder();
				int brnal = p_brnal;
				if (p_brnal == 0) {
					// A new order takes one more than the highest number in the company and year,
					// or 1 for the first order.
					PreparedStatement ps = parent.con.prepareStatement("select coalesce(max(brnal),0) + 1 from p_nalog where poduzece = ? and godina = ?");
					ps.setInt(1, pod);
					ps.setInt(2, god);
					ResultSet rs = ps.executeQuery();
					rs.next();
					brnal = rs.getInt(1);
					rs.close();
					ps.close();
					// Both statements list the POLJA columns in order and end with poduzece,
					// godina and brnal, so one binding serves either. Values 1 to 12 are the
					// fields, and 13 to 15 are the company, year and number: the new key in the
					// insert, the where clause in the update.
					sql.append("insert into p_nalog (");
					for (String[] d : POLJA)
						sql.append(d[0]).append(", ");
					sql.append("poduzece, godina, brnal) values (");
					for (int i = 0; i < POLJA.length; i++)
						sql.append("?, ");
					sql.append("?, ?, ?)");
				} else {
					sql.append("update p_nalog set ");
					for (int i = 0; i < POLJA.length; i++)
						sql.append(i > 0 ? ", " : "").append(POLJA[i][0]).append(" = ?");
					sql.append(" where poduzece = ? and godina = ? and brnal = ?");
				}
				PreparedStatement ps = parent.con.prepareStatement(sql.toString());
				// Each value is bound with the SQL type of its kind, so a null date still reaches
				// the database as a typed null.
				for (int i = 0; i < v.length; i++)
					ps.setObject(i + 1, v[i], POLJA[i][2].equals("d") ? java.sql.Types.DATE : POLJA[i][2].equals("i") ? java.sql.Types.INTEGER
							: POLJA[i][2].equals("n") ? java.sql.Types.NUMERIC : java.sql.Types.VARCHAR);
				ps.setInt(v.length + 1, pod);
				ps.setInt(v.length + 2, god);
				ps.setInt(v.length + 3, brnal);
				ps.executeUpdate();
				ps.close();
				// The saved number is kept, so a further save from this form updates the row
				// instead of inserting it again.
				p_brnal = brnal;
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				poruka.setText(e.getMessage());
				return false;
			}
		}

		boolean greska(String stupac, String tekst) {
			poruka.setText(Fun.Convert(tekst));
			// stupac must be a POLJA column, since polje returns null for any other name.
			polje(stupac).requestFocus();
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			Pn10p01 tf = new Pn10p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
