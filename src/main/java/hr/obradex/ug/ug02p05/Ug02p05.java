/*
 * Maintains the collaborators of one company in table tradniko_ug. The main window lists them with
 * their cost-place and job-type names, filters by a surname prefix and deletes rows. The nested
 * Forma window inserts or updates a single row. Both windows use the parent's connection and
 * company code p_poduzece, and Forma calls the parent's pomrefresh after a successful save so the
 * list reloads. The filter is kept in sql_where and appended to the list query on every reload, so
 * it stays in force until the refresh button clears it.
 */
package hr.obradex.ug.ug02p05;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tmjesto_Combo;
import hr.obradex.util.Topcine_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradmje_ComboUg;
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

// Program: Ug02p05.java (odrzavanje suradnika: lista tradniko_ug, dodavanje, ispravak, brisanje)
public class Ug02p05 extends MyJFrame {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Ug02p05";
	public String helpDirectory = "";
	public Connection con;
	JLabel poruka;

	/** Extra condition over tradniko_ug t1 (the search by surname). */
	public String sql_where = "";

	/**
	 * Session values copied from args[0] to args[6] by the constructor. The first six go to
	 * Autorizacija through parametri, and p_poduzece, read as a number, scopes every query and
	 * statement here to one company.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	Ug02p05 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Filled only by pomrefresh. The table starts on a model JTable builds from the first
	 * getFileStats result and switches to this one on the first reload.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	JFormattedTextField w_trazi;

	/**
	 * Needs at least seven arguments in the order read below; a shorter array throws
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Ug02p05(String[] args) {
		super.setTitle(Fun.Convert("Odr`avanje suradnika"));
		setSize(900, 560);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed, and construction goes on to read the options and take
		// the connection.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		// Seven headings, one for each value getFileStats puts in a row and each width in
		// setColumns; the three must keep the same count and order.
		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Prezime"));
		vnames.add(Fun.Convert("Ime"));
		vnames.add(Fun.Convert("OIB"));
		vnames.add(Fun.Convert("Mjesto tro{ka"));
		vnames.add(Fun.Convert("Vrsta posla"));
		vnames.add(Fun.Convert("IBAN"));

		// The first load runs here while sql_where is still empty, so every collaborator of the
		// company is listed.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		w_trazi = new JFormattedTextField();
		w_trazi.setColumns(20);
		JLabel l_trazi = new JLabel(Fun.Convert("Prezime"));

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

		// Listeners run only after the constructor returns, so poruka, created further down, is
		// set by the time they use it.
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				if (!Autorizacija.Autorizacija(parametri("Ug02p05"))) {
					Fun.Greska(f1);
					return;
				}
				// Code 0 makes Forma open empty for a new collaborator; the list is reloaded by
				// Forma after its save, not here.
				new Forma(f1, 0).setVisible(true);
				poruka.setText(" ");
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				if (!Autorizacija.Autorizacija(parametri("Ug02p05"))) {
					Fun.Greska(f1);
					return;
				}
				// getSelectedRow gives -1 when no row is selected, which stops the action with a
				// message.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj suradnika za ispravak"));
					return;
				}
				// Column 0 holds the sifrad Integer; it is turned back into an int through its
				// text so Forma can load that row.
				new Forma(f1, Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)))).setVisible(true);
				poruka.setText(" ");
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				if (!Autorizacija.Autorizacija(parametri("Ug02p05"))) {
					Fun.Greska(f1);
					return;
				}
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj suradnika za brisanje"));
					return;
				}
				int sifrad = Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)));
				// Declining the confirmation leaves the data and the message unchanged.
				if (!Fun.DaNeDialog(f1, Fun.Convert("Obrisati suradnika " + sifrad + " ?"))) return;
				// obrisi returns the text to show whether it deleted, refused or failed, and the
				// list is reloaded in every case.
				poruka.setText(obrisi(sifrad));
				pomrefresh();
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String t = w_trazi.getText().trim();
				// Builds a prefix match on the upper-cased surname, doubling single quotes so the
				// typed text stays one SQL literal. For example, typing kov gives " and
				// upper(t1.prezime) like 'KOV%'". An empty box removes the filter.
				sql_where = t.length() == 0 ? "" : " and upper(t1.prezime) like '" + t.toUpperCase().replace("'", "''") + "%'";
				pomrefresh();
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Clears both the filter and the search box, so the list shows all rows and the
				// next search starts from an empty box.
				sql_where = "";
				w_trazi.setText("");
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
		p1.add(l_trazi);
		p1.add(w_trazi);
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/**
	 * Ten slots for Autorizacija: the six session values in the order the constructor read them,
	 * the program name seventh and three empty strings. The operator is not included.
	 */
	String[] parametri(String program) {
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "", "", "" };
		return par;
	}

	/**
	 * Must run after every model change, because JTable.setModel rebuilds the columns and drops
	 * their widths and renderers. Column 0, the code, is right-aligned.
	 */
	void setColumns() {
		int[] sirine = { 60, 160, 120, 110, 150, 150, 190 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < sirine.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		jt.getColumnModel().getColumn(0).setCellRenderer(desno);
	}

	/**
	 * Runs the list query for the company with the current sql_where and returns one seven-value
	 * Vector per row, ordered by sifrad. The left joins keep collaborators whose cost place or job
	 * type has no matching row. Code and name are joined with a space, so mjezad 12 with name
	 * Uprava shows as "12 Uprava". Any exception is printed and the rows read so far are returned,
	 * so the table can end up empty or partial.
	 */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			String sql = "select t1.sifrad, t1.prezime, t1.ime, t1.oib, t1.mjezad, t2.nazorgj, t1.sifram, t3.nazram, t1.iban "
					+ "  from tradniko_ug t1 "
					+ "  left join torgjed t2 on t2.poduzece = t1.poduzece and t2.siforgj = t1.mjezad "
					+ "  left join tradmje_ug t3 on t3.poduzece = t1.poduzece and t3.sifram = t1.sifram "
					+ " where t1.poduzece = ?" + sql_where + " order by t1.sifrad";
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "prezime").trim());
				red.add(Fun.myGetString(rs, "ime").trim());
				red.add(Fun.myGetString(rs, "oib").trim());
				red.add(Fun.myGetInt(rs, "mjezad") + " " + Fun.myGetString(rs, "nazorgj").trim());
				red.add(Fun.myGetInt(rs, "sifram") + " " + Fun.myGetString(rs, "nazram").trim());
				red.add(Fun.myGetString(rs, "iban").trim());
				results.add(red);
			}
			rs.close();
			ps.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	/**
	 * Reloads the table through getFileStats, using the current filter; the buttons here and Forma
	 * after a save both call it.
	 */
	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}

	/**
	 * Deletes a collaborator unless a calculated contract (tneto_ug) or hours (tradsat_ug) name
	 * him; the message to show.
	 */
	String obrisi(int sifrad) {
		// One query adds both counts so a single number decides. The loop binds positions 1 and 2,
		// then 3 and 4, each time with the company and the code. A total above zero returns the
		// refusal text without deleting. On an exception its message is returned for display.
		try {
			PreparedStatement ps = con.prepareStatement("select (select count(*) from tneto_ug where poduzece = ? and sifrad = ?)"
					+ " + (select count(*) from tradsat_ug where poduzece = ? and sifrad = ?)");
			for (int i = 0; i < 2; i++) {
				ps.setInt(2 * i + 1, Fun.Str2Int(p_poduzece));
				ps.setInt(2 * i + 2, sifrad);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			int n = rs.getInt(1);
			rs.close();
			ps.close();
			if (n > 0) return Fun.Convert("Suradnik ima obra~une, ne mo`e se obrisati !");
			ps = con.prepareStatement("delete from tradniko_ug where poduzece = ? and sifrad = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, sifrad);
			ps.executeUpdate();
			ps.close();
			return Fun.Convert("Suradnik obrisan");
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	/** The form of one collaborator: a new one (sifrad 0) or the one given. */
	public static class Forma extends MyJFrame {
		/**
		 * Drives the whole form: field creation, layout names, loading in ucitaj, and the column
		 * list and parameter order of both statements in snimi. Kind i gives a number field bound
		 * with setInt; kind s gives a text field passed with its length to Fun.safeSetString. A
		 * row added here becomes a column in the insert and update.
		 */
		static final String[][] POLJA = {
				// column, label, kind (i number, s text), length
				{ "sifrad", "[ifra suradnika", "i", "6" }, { "prezime", "Prezime", "s", "30" }, { "ime", "Ime", "s", "30" },
				{ "oib", "OIB", "s", "11" }, { "ulica", "Ulica i broj", "s", "40" }, { "mjestan", "Mjesto stanovanja", "i", "6" },
				{ "opcinas", "Op}ina stanovanja", "i", "6" }, { "opcinar", "Op}ina rada", "i", "6" },
				{ "mjezad", "Mjesto tro{ka", "i", "6" }, { "sifram", "Vrsta posla", "i", "6" }, { "sifpart", "Banka", "i", "6" },
				{ "iban", "IBAN", "s", "34" }, { "zirot", "Teku}i ra~un", "s", "30" }, { "pozivz1", "Poziv na broj", "s", "30" },
				{ "brstedk", "Broj teku}eg", "s", "30" }, { "stup", "MIO stup (1 ili 2)", "i", "1" }, { "telefon", "Telefon", "s", "30" }, { "email", "E-mail", "s", "60" } };

		Ug02p05 parent;
		/**
		 * 0 for a new collaborator, otherwise the code being edited; snimi uses it to choose
		 * between insert and update and as the update key.
		 */
		int p_sifrad;
		public JFormattedTextField[] polja = new JFormattedTextField[POLJA.length];
		public JLabel poruka;
		public JButton wok;

		/**
		 * Each column gets a label named l_<column> and a field named w_<column>. The constraint
		 * strings chain each label under the previous one, starting at form.top+12 with 9 between
		 * labels, and place the field at left+170, vertically centred on its label.
		 */
		public Forma(Ug02p05 prnt, int sifrad) {
			super.setTitle(Fun.Convert(sifrad == 0 ? "Dodavanje suradnika" : "Ispravak suradnika"));
			parent = prnt;
			p_sifrad = sifrad;
			List<String> c = new ArrayList<String>();
			JPanel pane = new JPanel();
			List<JComponent[]> dodaj = new ArrayList<JComponent[]>();
			String gore = "form.top+12";
			for (int i = 0; i < POLJA.length; i++) {
				String[] d = POLJA[i];
				// Number fields use a pattern without grouping and start at 0; text fields start
				// empty.
				polja[i] = d[2].equals("i") ? new JFormattedTextField(new DecimalFormat("#####0")) : new JFormattedTextField();
				// Display width is capped at 30 columns, so email (60) shows 30 and stup (1) shows
				// 1; the full length from POLJA is still applied when saving.
				polja[i].setColumns(Math.min(Integer.parseInt(d[3]), 30));
				if (d[2].equals("i")) polja[i].setValue(new Integer(0));
				else polja[i].setValue("");
				JLabel l = new JLabel(Fun.Convert(d[1]));
				c.add("l_" + d[0] + ".top=" + gore);
				c.add("l_" + d[0] + ".left=form.left+20");
				c.add("w_" + d[0] + ".vcenter=l_" + d[0] + ".vcenter");
				c.add("w_" + d[0] + ".left=form.left+170");
				dodaj.add(new JComponent[] { l, polja[i] });
				// After the last row gore is "l_email.bottom+9", which anchors the message line
				// below.
				gore = "l_" + d[0] + ".bottom+9";
			}
			// Built only after the loop, because polje needs the fields to exist; each combo gets
			// the number field of its column. uz lists the same columns in the same order, since
			// kombo[i] is added under the name C + uz[i].
			JComponent[] kombo = { new Tmjesto_Combo(polje("mjestan"), 15), new Topcine_Combo(polje("opcinas"), 15),
					new Topcine_Combo(polje("opcinar"), 15), new Torgjed_Combo(polje("mjezad"), 15, parent.p_poduzece, 250),
					new Tradmje_ComboUg(polje("sifram"), 15, parent.p_poduzece), new Tpartner_Combo(polje("sifpart"), 15, parent.p_poduzece) };
			String[] uz = { "mjestan", "opcinas", "opcinar", "mjezad", "sifram", "sifpart" };
			for (int i = 0; i < uz.length; i++) {
				c.add("C" + uz[i] + ".vcenter=l_" + uz[i] + ".vcenter");
				c.add("C" + uz[i] + ".left=w_" + uz[i] + ".right+8");
				c.add("C" + uz[i] + ".right=form.right-20");
			}
			poruka = new JLabel(" ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			wok = new JButton("OK");
			wok.setMnemonic('O');
			JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
			wizlaz.setMnemonic('I');
			// The replace turns "l_email.bottom+9" into "l_email.bottom+12" for the message line.
			// OK and Izlaz sit on either side of the horizontal centre at the bottom.
			String[] dno = { "poruka.top=" + gore.replace("+9", "+12"), "poruka.left=form.left+20", "poruka.right=form.right-20",
					"wizlaz.bottom=form.bottom-8", "wizlaz.left=form.hcenter+4", "wok.bottom=wizlaz.bottom", "wok.right=form.hcenter-4" };
			for (String s : dno) c.add(s);
			// All constraint strings go into the layout first; components are then added under the
			// same names they refer to.
			pane.setLayout(new XmFormLayout(c.toArray(new String[0])));
			for (int i = 0; i < POLJA.length; i++) {
				pane.add("l_" + POLJA[i][0], dodaj.get(i)[0]);
				pane.add("w_" + POLJA[i][0], dodaj.get(i)[1]);
			}
			for (int i = 0; i < uz.length; i++)
				pane.add("C" + uz[i], kombo[i]);
			pane.add("poruka", poruka);
			pane.add("wok", wok);
			pane.add("wizlaz", wizlaz);
			setContentPane(pane);
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// When snimi fails the window stays open with the reason shown; on success the
					// parent list reloads and the window closes.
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
			// Only an existing code is loaded; a new collaborator keeps the defaults set above.
			if (sifrad != 0) ucitaj();
			setSize(720, 690);
			Fun.center(this);
		}

		/**
		 * Linear lookup by column name in POLJA; returns null for a name not listed there.
		 */
		public JFormattedTextField polje(String stupac) {
			for (int i = 0; i < POLJA.length; i++)
				if (POLJA[i][0].equals(stupac)) return polja[i];
			return null;
		}

		String tekst(String stupac) {
			return polje(stupac).getText().trim();
		}

		/**
		 * Fills each field from the row with this company and code; if no row matches, the fields
		 * keep their defaults. sifrad is then made read-only, so the code written by an update
		 * matches p_sifrad in its where clause. An exception shows its message on the form.
		 */
		void ucitaj() {
			try {
				PreparedStatement ps = parent.con.prepareStatement("select * from tradniko_ug where poduzece = ? and sifrad = ?");
				ps.setInt(1, Fun.Str2Int(parent.p_poduzece));
				ps.setInt(2, p_sifrad);
				ResultSet rs = ps.executeQuery();
				if (rs.next()) {
					for (int i = 0; i < POLJA.length; i++) {
						if (POLJA[i][2].equals("i")) polja[i].setValue(new Integer(Fun.myGetInt(rs, POLJA[i][0])));
						else polja[i].setValue(Fun.myGetString(rs, POLJA[i][0]).trim());
					}
				}
				rs.close();
				ps.close();
				polje("sifrad").setEditable(false);
			} catch (Exception e) {
				e.printStackTrace();
				poruka.setText(e.getMessage());
			}
		}

		/** Checks the form, then inserts or updates the row; false with the reason shown. */
		boolean snimi() {
			// Checks run in order, and the first failure stops the save and focuses its field.
			poruka.setForeground(Color.red);
			// Separators are stripped before parsing, e.g. "1.234" becomes 1234.
			int sifrad = Fun.Str2Int(tekst("sifrad").replace(".", "").replace(",", ""));
			if (sifrad <= 0) return greska("sifrad", "Unesi {ifru suradnika !");
			if (tekst("prezime").length() == 0) return greska("prezime", "Unesi prezime !");
			if (tekst("ime").length() == 0) return greska("ime", "Unesi ime !");
			if (!Fun.KontrolaOIB(tekst("oib"))) return greska("oib", "Neispravan OIB !");
			int stup = Fun.Str2Int(tekst("stup"));
			if (stup != 1 && stup != 2) return greska("stup", "MIO stup je 1 ili 2 !");
			try {
				String sql;
				// For a new collaborator, a lookup first refuses a code the company already has.
				if (p_sifrad == 0) {
					PreparedStatement ps = parent.con.prepareStatement("select 1 from tradniko_ug where poduzece = ? and sifrad = ?");
					ps.setInt(1, Fun.Str2Int(parent.p_poduzece));
					ps.setInt(2, sifrad);
					ResultSet rs = ps.executeQuery();
					boolean postoji = rs.next();
					rs.close();
					ps.close();
					if (postoji) return greska("sifrad", "Suradnik ve} postoji !");
					// With the 18 rows of POLJA this lists poduzece plus 18 columns and gives 19
					// placeholders.
					StringBuilder s = new StringBuilder("insert into tradniko_ug (poduzece");
					for (String[] d : POLJA)
						s.append(", ").append(d[0]);
					s.append(") values (?");
					for (int i = 0; i < POLJA.length; i++)
						s.append(", ?");
					sql = s.append(")").toString();
				} else {
					// Sets poduzece and all 18 columns (19 placeholders) and adds 2 more for the
					// key, 21 in all.
					StringBuilder s = new StringBuilder("update tradniko_ug set poduzece = ?");
					for (String[] d : POLJA)
						s.append(", ").append(d[0]).append(" = ?");
					sql = s.append(" where poduzece = ? and sifrad = ?").toString();
				}
				PreparedStatement ps = parent.con.prepareStatement(sql);
				// k walks the placeholders in the order the SQL was built: company first, then the
				// POLJA order, then, for an update only, the company and p_sifrad of the key.
				int k = 1;
				ps.setInt(k++, Fun.Str2Int(parent.p_poduzece));
				for (int i = 0; i < POLJA.length; i++) {
					if (POLJA[i][0].equals("sifrad")) ps.setInt(k++, sifrad);
					else if (POLJA[i][2].equals("i")) ps.setInt(k++, Fun.Str2Int(polja[i].getText().trim().replace(".", "").replace(",", "")));
					else Fun.safeSetString(ps, k++, polja[i].getText().trim(), Integer.parseInt(POLJA[i][3]));
				}
				if (p_sifrad != 0) {
					ps.setInt(k++, Fun.Str2Int(parent.p_poduzece));
					ps.setInt(k++, p_sifrad);
				}
				ps.executeUpdate();
				ps.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				poruka.setText(e.getMessage());
				return false;
			}
		}

		/**
		 * Shows the message, focuses the field and returns false, so snimi can end with return
		 * greska(...).
		 */
		boolean greska(String stupac, String tekst) {
			poruka.setText(Fun.Convert(tekst));
			polje(stupac).requestFocus();
			return false;
		}
	}

	public static void main(String[] args) {
		try {
			Ug02p05 tf = new Ug02p05(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
