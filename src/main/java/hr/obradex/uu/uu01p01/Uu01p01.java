/*
 * Lists one company's contracts of one kind and lets the user add, edit, delete, filter and
 * refresh them. getFileStats builds the rows from tug_registar, narrowed by the static sql_where,
 * with the partner's name joined and the number of instalments counted from trate_reg. pomrefresh
 * puts those rows into _model and sizes the columns again. sql_where is shared by every window of
 * this class and is cleared when a window is built and on Osvježi. Additions and edits go through
 * otvori, which checks authorisation before it hands parametri to the editor.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The register of contracts (tug_registar) of one kind, args[7]: "0" outgoing (the company
 * invoices the instalments), "1" incoming. Dodavanje and Ispravak open the contract with its
 * instalments (Uu01p01_2), Brisanje deletes a contract without invoiced instalments, Traži
 * (Uu01p01_4) sets the filter sql_where over the columns of tug_registar.
 */
public class Uu01p01 extends MyJFrame {
	public String w_prghelp = "Uu01p01";
	public String helpDirectory = "";
	public Connection con;
	JLabel poruka;

	/** Extra condition from the search (Uu01p01_4) over the columns of tug_registar. */
	public static String sql_where = "";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/** 0 outgoing, 1 incoming contracts. */
	public int p_vrsta = 0;

	Uu01p01 f1;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	public Uu01p01(String[] args) {
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];
		// With only seven arguments the kind falls back to 0, the outgoing contracts.
		p_vrsta = args.length > 7 ? Fun.Str2Int(args[7].trim()) : 0;
		super.setTitle(Fun.Convert(p_vrsta == 0 ? "Ugovori - izlazni" : "Ugovori - ulazni"));
		setSize(950, 530);
		Fun.center(this);
		f1 = this;
		// sql_where is static, so it is cleared here to keep a filter set in an earlier window out
		// of this window's first query.
		sql_where = "";

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Broj ugovora"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Predmet"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Vrijedi do"));
		vnames.add(Fun.Convert("Iznos"));
		vnames.add(Fun.Convert("Rate"));

		// Each row from getFileStats holds eight values in the order of vnames, and setColumns
		// sizes and aligns those eight columns by index.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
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
				otvori(0);
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj ugovor za ispravak"));
					return;
				}
				// Column 0 holds sifug_reg as an Integer, so it is turned into text and parsed to
				// get the contract's id.
				otvori(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0))));
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj ugovor za brisanje"));
					return;
				}
				// Authorisation is checked for the program Uu01p01 before the user is asked to
				// confirm, so an unauthorised user never sees the question.
				if (!Autorizacija.Autorizacija(parametri("Uu01p01"))) {
					Fun.Greska(f1);
					return;
				}
				int sifug = Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)));
				// The question names the contract by its number from column 1, not by its internal
				// id.
				if (!Fun.DaNeDialog(f1, Fun.Convert("Obrisati ugovor " + jt.getValueAt(yk, 1) + " s ratama ?"))) return;
				poruka.setText(obrisi(sifug));
				pomrefresh();
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					Uu01p01_4.main(parametri(""), f1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Clearing the filter first makes Osvježi show the whole register of this kind
				// again.
				sql_where = "";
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
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	String[] parametri(String program) {
		// Slots 0 to 5 carry the session, slot 6 the program name (or the operator when the name
		// is empty), slot 7 the kind, and slots 8 and 9 stay empty for the caller. For example,
		// parametri("") with kind 1 ends with the operator, "1", "", "", and otvori then puts the
		// contract's id into slot 8.
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "" + p_vrsta, "", "" };
		if (program.length() == 0) par[6] = p_operater;
		return par;
	}

	/** Opens the contract sifug (0: a new one) with its instalments. */
	void otvori(int sifug) {
		if (!Autorizacija.Autorizacija(parametri("Uu01p01"))) {
			Fun.Greska(f1);
			return;
		}
		String[] par = parametri("");
		par[8] = "" + sifug;
		Uu01p01_2.main(par, f1);
		poruka.setText(" ");
	}

	void setColumns() {
		// The widths follow the column order of vnames. Columns 0, 6 and 7 (the id, the amount and
		// the instalment count) are aligned right.
		int[] sirine = { 55, 110, 220, 220, 80, 80, 100, 45 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < sirine.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
		jt.getColumnModel().getColumn(0).setCellRenderer(desno);
		jt.getColumnModel().getColumn(6).setCellRenderer(desno);
		jt.getColumnModel().getColumn(7).setCellRenderer(desno);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// the search's condition names the register's columns alone, so it filters the
			// register before the partner is joined
			String sql = "select t1.sifug_reg, t1.sifra_ugovora, t1.sifpart, t2.nazpart1, t1.predmet, t1.datum, t1.datum_do, t1.iznos, "
					+ "       (select count(*) from trate_reg t3 where t3.poduzece = t1.poduzece and t3.sifug_reg = t1.sifug_reg) as rate "
					+ "  from (select * from tug_registar where poduzece = ? and vrsta_ugovora = ?" + sql_where + ") t1 "
					+ "  left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart "
					+ " order by t1.sifug_reg";
			// sql_where is appended straight after the kind's condition. A non-empty value must
			// therefore begin with a connective such as " and" and must hold no "?", since only
			// the two placeholders below are bound.
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, p_vrsta);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifug_reg")));
				red.add(Fun.myGetString(rs, "sifra_ugovora").trim());
				red.add(Fun.myGetInt(rs, "sifpart") + " " + Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "predmet").trim());
				// A missing date gives an empty cell instead of being passed to FormatDate.
				red.add(rs.getDate("datum") == null ? "" : Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				red.add(rs.getDate("datum_do") == null ? "" : Fun.FormatDate(rs.getDate("datum_do"), "dd.MM.yyyy"));
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "iznos"), "#,##0.00"));
				// rate is the number of trate_reg rows that have this contract's company and id,
				// whether or not they are invoiced.
				red.add(new Integer(rs.getInt("rate")));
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

	public void pomrefresh() {
		// The first refresh replaces the model the table was built with. setColumns runs again
		// because the new model's columns come back with default widths and renderers.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
	}

	/** Deletes a contract and its instalments unless one is invoiced; the message to show. */
	String obrisi(int sifug) {
		try {
			// coalesce makes an empty brofak count as 0, so only instalments that carry an invoice
			// number block the deletion.
			PreparedStatement ps = con.prepareStatement("select count(*) from trate_reg where poduzece = ? and sifug_reg = ? and coalesce(brofak,0) <> 0");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, sifug);
			ResultSet rs = ps.executeQuery();
			// count(*) always returns exactly one row, so next() is not checked.
			rs.next();
			int n = rs.getInt(1);
			rs.close();
			ps.close();
			if (n > 0) return Fun.Convert("Ugovor ima fakturirane rate, ne mo`e se obrisati !");
			// The instalments are deleted first and then the contract, both matched by company and
			// id.
			for (String t : new String[] { "trate_reg", "tug_registar" }) {
				ps = con.prepareStatement("delete from " + t + " where poduzece = ? and sifug_reg = ?");
				ps.setInt(1, Fun.Str2Int(p_poduzece));
				ps.setInt(2, sifug);
				ps.executeUpdate();
				ps.close();
			}
			return Fun.Convert("Ugovor obrisan");
		} catch (Exception e) {
			e.printStackTrace();
			return e.getMessage();
		}
	}

	public static void main(String[] args) {
		try {
			Uu01p01 tf = new Uu01p01(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
