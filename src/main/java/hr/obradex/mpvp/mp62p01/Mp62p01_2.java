/*
 * Lists the actions and sends each button to the form or step that works on it. Every button goes
 * through akcija, which builds the argument array from this frame's fields and the selected row.
 * The list is read again through getFileStats whenever pomrefresh runs, which happens after
 * deletion and Obrada and whenever a child form closes or saves. Brisanje checks, asks for
 * confirmation and deletes through brisi, which binds its key with kljuc.
 */
package hr.obradex.mpvp.mp62p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Sve {to ste ikada `eljeli sa akcijama: the actions of the shop and year with their price lists
 * (t_takcije2_gla, t1), within the status that Tra`i sets (Mp62p01_filter: sql_where, a fragment
 * on t1 beginning with " and "). Dodavanje and Ispravak enter an action and its shops (Mp62p01_1),
 * Brisanje deletes one that has begun in none of its shops. Obrada runs the start and the end of
 * the due actions (Mp62p01_5, for the selected action or all of them), [tampa prints the action's
 * price list (Mp62p01_26).
 */
public class Mp62p01_2 extends MyJFrame {

	public String w_prghelp = "Mp62p01_2";
	public String helpDirectory = "";
	public Connection con;

	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	/**
	 * By default only status 0 is shown, until Tra`i replaces this fragment.
	 */
	public String sql_where = " and t1.status = 0 ";

	protected JLabel poruka;
	public JTable jt;
	DefaultTableModel _model;
	Vector vnames = new Vector();
	/**
	 * Kept whole for Tra`i, which hands the same array to Mp62p01_filter.
	 */
	String[] args;

	/**
	 * Reads args[0] to [6] into w_poduzece through w_operater, in field order.
	 */
	public Mp62p01_2(String[] a) {
		super.setTitle(Fun.Convert("Akcije"));
		args = a;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();
		String[] naslovi = { "Akcija", "Datum", "Opis", "Status", "Cjenik", "Cjenik prije", "Po~etak", "Kraj", "Operater" };
		for (int i = 0; i < naslovi.length; i++)
			vnames.add(Fun.Convert(naslovi[i]));
		// Filled at construction with the current sql_where, then replaced by pomrefresh.
		_model = new DefaultTableModel(getFileStats(), vnames) {
			public boolean isCellEditable(int r, int c) {
				return false;
			}
		};
		jt = new JTable(_model);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel gumbi = new JPanel(new GridLayout(1, 0, 2, 2));
		gumb(gumbi, "Dodavanje", "D");
		gumb(gumbi, "Ispravak", "I");
		gumb(gumbi, "Brisanje", "B");
		gumb(gumbi, "Tra`i", "T");
		gumb(gumbi, "Obrada", "O");
		gumb(gumbi, "[tampa", "P");
		gumb(gumbi, "Osvje`i", "R");
		gumb(gumbi, "Pomo}", "H");
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		setSize(900, 500);
		Fun.center(this);
	}

	void gumb(JPanel p, String tekst, final String akcija) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				akcija(akcija);
			}
		});
		p.add(b);
	}

	public void akcija(String a) {
		poruka.setForeground(Color.red);
		poruka.setText(" ");
		try {
			int yk = jt.getSelectedRow();
			// Arguments for Obrada and [tampa: this frame's seven values, then [7] the selected
			// action and [8] its price list (column 4), both "0" when nothing is selected, and an
			// empty [9].
			String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "0", "0", "" };
			if (yk >= 0) {
				par[7] = jt.getValueAt(yk, 0).toString();
				par[8] = jt.getValueAt(yk, 4).toString();
			}
			// Dodavanje needs no selection and passes 0 as args[8], so Mp62p01_1 opens empty; it
			// runs before the selection check below.
			if (a.equals("D")) Mp62p01_1.main(new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "Mp62p01_1", "0" }, this);
			// Only Ispravak and Brisanje demand a selected row here; [tampa checks its own, and
			// Obrada runs without one.
			if ((a.equals("I") || a.equals("B")) && yk < 0) {
				poruka.setText(Fun.Convert("Selektiraj akciju"));
				return;
			}
			// Ispravak passes the selected action number as args[8] of Mp62p01_1.
			if (a.equals("I")) Mp62p01_1.main(new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "Mp62p01_1", par[7] }, this);
			// parseInt of the column 0 text; a failure lands in the catch below and shows as an
			// error dialog.
			if (a.equals("B")) brisi(Integer.parseInt(par[7]));
			if (a.equals("T")) Mp62p01_filter.main(args, this);
			if (a.equals("R")) pomrefresh();
			if (a.equals("H")) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				Fun.run(ppp);
			}
			if (a.equals("O")) {
				// Obrada takes args[8] as the action, so the price list number put there is
				// replaced by the action number; with no selection both are "0".
				par[8] = par[7];
				Mp62p01_5.main(par);
				// The list is read again once Mp62p01_5.main returns.
				pomrefresh();
			}
			if (a.equals("P")) {
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj akciju za {tampu"));
					return;
				}
				// [tampa receives the action's price list in args[8], not the action number.
				new Mp62p01_26().main(par);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(this, e.getMessage());
		}
	}

	/** Brisanje: the action and its shops, unless it has begun in one of them (its pre-action or start done). */
	void brisi(int akcija) throws Exception {
		con = IniXml.getConnection();
		// Same test as Mp62p01_1.pocela, but over all shop rows of the action at once.
		PreparedStatement st = con.prepareStatement("select 1 from t_akcije2_sta where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ?"
				+ " and (status_poc <> 0 or status_pred <> 0)");
		kljuc(st, akcija);
		ResultSet rs = st.executeQuery();
		boolean pocela = rs.next();
		rs.close();
		st.close();
		if (pocela) {
			poruka.setText(Fun.Convert("Akcija " + akcija + " je po~ela, ne bri{e se"));
			return;
		}
		// Asked only after the check, so an action that has begun is refused without a
		// confirmation.
		if (!Fun.DaNeDialog(this, Fun.Convert("@elite li stvarno brisati akciju " + akcija + " ?"))) return;
		// Shop rows are deleted first and the head second, each by its own statement with the same
		// four-value key.
		for (String t : new String[] { "t_akcije2_sta", "t_takcije2_gla" }) {
			st = con.prepareStatement("delete from " + t + " where poduzece = ? and siftrg = ? and godina = ? and broj_akcije = ?");
			kljuc(st, akcija);
			st.executeUpdate();
			st.close();
		}
		pomrefresh();
	}

	/** Binds company, shop, year and action as ? 1 to 4. */
	void kljuc(PreparedStatement st, int akcija) throws Exception {
		// parseInt of the trimmed text throws on a non-number, which the catch in akcija turns
		// into an error dialog.
		st.setInt(1, Integer.parseInt(w_poduzece.trim()));
		st.setInt(2, Integer.parseInt(w_trgovina.trim()));
		st.setInt(3, Integer.parseInt(w_godina.trim()));
		st.setInt(4, akcija);
	}

	/** The shop's actions of the year within sql_where, the newest first. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// Obrada (Mp62p01_4) closes the shared connection; getConnection opens it again
			con = IniXml.getConnection();
			PreparedStatement stmt = con.prepareStatement("select t1.broj_akcije, t1.datum, t1.opis, t1.status, t1.br_cije, t1.br_predcije,"
					+ " t1.datum_poc, t1.datum_kraj, t1.operater from t_takcije2_gla t1"
					+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godina = ?" + sql_where + " order by t1.broj_akcije desc");
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Column 0 holds the action number and column 4 its price list; akcija reads the
				// selection by these positions.
				red.add(String.valueOf(Fun.myGetInt(rs, "broj_akcije")));
				red.add(Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				red.add(Fun.myGetString(rs, "opis").trim());
				red.add(String.valueOf(Fun.myGetInt(rs, "status")));
				red.add(String.valueOf(Fun.myGetInt(rs, "br_cije")));
				red.add(String.valueOf(Fun.myGetInt(rs, "br_predcije")));
				red.add(Fun.FormatDate(rs.getDate("datum_poc"), "dd.MM.yyyy"));
				red.add(Fun.FormatDate(rs.getDate("datum_kraj"), "dd.MM.yyyy"));
				red.add(Fun.myGetString(rs, "operater").trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			// A failure is only printed; the rows read until then are returned, so the list may
			// show fewer actions or none.
			sqle.printStackTrace();
		}
		return results;
	}

	/** Reads the actions again; Mp62p01_filter calls it after it sets sql_where. */
	public void pomrefresh() {
		_model.setDataVector(getFileStats(), vnames);
	}

	/**
	 * Builds and shows the list; args needs at least seven entries.
	 */
	public static void main(String[] args) {
		try {
			Mp62p01_2 tf = new Mp62p01_2(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
