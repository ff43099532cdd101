/*
 * Builds an editable price list in a five-column table, filled from store prices or from a saved
 * list, and hands it to separate search, save, load and print programs. Those programs call back
 * into the static pomrefresh or pomrefresh1. Both fill the shared model through puni, which clears
 * the rows and binds the company as the first parameter, followed by the values it is given.
 * Because jt, model, w_nazcije and poruka are static, these callbacks act on the most recently
 * built window. Print receives the live table after any pending cell edit has been committed.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Cjenik po izboru: artikli s cijenama (0 sifra, 1 naziv, 2 JM, 3 cijena, 4 cijena bez poreza)
 * koje bira Mp45p01_13 iz cijena trgovine (pomrefresh) ili ucitava Mp45p01_2 iz spremljenog
 * cjenika (tcjenik, pomrefresh1); cijene se mogu mijenjati u tablici, cjenik sprema Mp45p01_1
 * pod imenom w_nazcije, a stampa (i export) Mp45p01_4.
 */
public class Mp45p01 extends MyJFrame {
	private static final long serialVersionUID = 1L;
	public static String w_prghelp = "Mp45p01";
	public static String helpDirectory = "";
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	public static JTable jt;
	/**
	 * The user cannot edit this field; the save and load programs receive the field object itself
	 * and work with its text.
	 */
	public static JFormattedTextField w_nazcije;
	static DefaultTableModel model;
	static JLabel poruka = new JLabel(" ");
	static final Vector<String> NASLOVI = new Vector<String>(Arrays.asList(Fun.Convert("[ifra"), "Naziv artikla", "JM", "Cijena",
			"Cijena bez poreza"));

	public Mp45p01() {
		super.setTitle("Cjenik po izboru");
		setSize(850, 560);
		Fun.center(this);
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// The default model leaves cells editable, which is how prices are changed before saving
		// or printing.
		model = new DefaultTableModel(NASLOVI, 0);
		jt = new JTable(model);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 13));
		jt.getColumnModel().getColumn(1).setPreferredWidth(300);
		w_nazcije = new JFormattedTextField();
		w_nazcije.setValue("");
		w_nazcije.setColumns(20);
		w_nazcije.setEditable(false);
		// The checkbox is read only at print time, into slot 8.
		final JCheckBox b_cijena2 = new JCheckBox(Fun.Convert("Cijene bez poreza"));
		JPanel gore = new JPanel();
		gore.add(new JLabel("Cjenik:"));
		gore.add(w_nazcije);
		JPanel p = new JPanel();
		dodaj(p, "Tra`i", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Mp45p01_13.main(parametri());
			}
		});
		dodaj(p, "Snimi", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Mp45p01_1.main(parametri(), w_nazcije);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		dodaj(p, "U~itaj", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Mp45p01_2.main(parametri(), w_nazcije);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		dodaj(p, "[tampa", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Commits a cell that is still being edited, so the printed table contains the
				// value just typed.
				if (jt.isEditing()) jt.getCellEditor().stopCellEditing();
				String[] par = parametri();
				// Slot 8 is "1" when prices without tax are requested and "0" otherwise.
				par[8] = b_cijena2.isSelected() ? "1" : "0";
				Mp45p01_4.main(par, jt);
			}
		});
		dodaj(p, "Bri{i red", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Removes only the first selected row; nothing happens without a selection.
				if (jt.getSelectedRow() >= 0) model.removeRow(jt.getSelectedRow());
			}
		});
		dodaj(p, "Pomo}", new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(b_cijena2);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
	}

	static void dodaj(JPanel p, String tekst, ActionListener a) {
		JButton b = new JButton(Fun.Convert(tekst));
		b.addActionListener(a);
		p.add(b);
	}

	static String[] parametri() {
		// Eleven slots: six session values, the operator in slot 6, "0" in slots 7 and 8, and
		// empty slots 9 and 10.
		return new String[] { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "0", "0", "", "" };
	}

	/** Cijene trgovine iz Mp45p01_13: res[0-1] artikli, res[2-3] primke, res[4-5] datum cijene. */
	public static void pomrefresh(String[] res) {
		// A null date from myTo_Date is replaced with 1900-01-01 or 2999-12-31, so that bound
		// stops filtering.
		java.sql.Date od = Fun.myTo_Date(res[4].trim()), doo = Fun.myTo_Date(res[5].trim());
		// Empty upper bounds become 999999999, but lower bounds always go through Str2Long; for
		// example, res[0]="100" and res[1]="" give sifart between 100 and 999999999. The store is
		// bound as parameter 2.
		puni("select c.sifart, a.nazart, a.jmjere, c.cijena1, c.cijena2 from tcijene c, tartikli a where c.poduzece = ?"
				+ " and c.siftrg = ? and a.poduzece = c.poduzece and a.sifart = c.sifart and c.sifart between ? and ?"
				+ " and c.bropri between ? and ? and c.datpri between ? and ? order by c.sifart", Fun.Str2Int(w_trgovina),
				Fun.Str2Long(res[0].trim()), res[1].trim().length() == 0 ? 999999999L : Fun.Str2Long(res[1].trim()),
				Fun.Str2Long(res[2].trim()), res[3].trim().length() == 0 ? 999999999L : Fun.Str2Long(res[3].trim()),
				od == null ? java.sql.Date.valueOf("1900-01-01") : od, doo == null ? java.sql.Date.valueOf("2999-12-31") : doo);
	}

	/** Spremljeni cjenik imena w_nazcije (tcijenik). */
	public static void pomrefresh1(JFormattedTextField w_nazcije) {
		// Only the trimmed name is passed here, so it lands in parameter 2 after the company that
		// puni binds first.
		puni("select sifart, nazart, jmjere, cijena1, cijena2 from tcjenik where poduzece = ? and trim(nazcije) = ? order by sifart",
				w_nazcije.getText().trim());
	}

	/**
	 * Parameter 1 is always the company and v fills parameters from 2 in order, so every query
	 * passed in must put the company placeholder first and have exactly 1 + v.length placeholders.
	 */
	static void puni(String sql, Object... v) {
		if (model == null) return;
		// Rows are cleared before the query, so a failure leaves an empty table together with the
		// error message.
		model.setRowCount(0);
		try {
			Connection con = IniXml.getConnection();
			PreparedStatement st = con.prepareStatement(sql);
			st.setInt(1, Fun.Str2Int(w_poduzece));
			for (int i = 0; i < v.length; i++)
				st.setObject(i + 2, v[i]);
			ResultSet rs = st.executeQuery();
			while (rs.next())
				model.addRow(new Object[] { rs.getString(1), Fun.myGetString(rs, 2).trim(), Fun.myGetString(rs, 3).trim(),
						Fun.FormatDouble(rs.getDouble(4), "0.00"), Fun.FormatDouble(rs.getDouble(5), "0.00") });
			rs.close();
			st.close();
			poruka.setText(" ");
		} catch (Exception e) {
			e.printStackTrace();
			// String.valueOf keeps a null exception message displayable as "null".
			poruka.setText(String.valueOf(e.getMessage()));
		}
	}

	public static void main(String[] args) {
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			new Mp45p01().setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
