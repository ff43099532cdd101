/*
 * Window for a detailed VP price card. The user enters an article and a date range, and Prikaz
 * validates them with provjera. It then fills a read-only table from the query built by upit,
 * which reads the article's receipt lines in the session's warehouse. Kalkulacija opens the
 * calculation of the selected row in Vp06p03_KalkVP_scr, and the print button passes the same
 * query text to Vp06p03_24. Each action rebuilds the query from the current field values rather
 * than keeping an earlier one.
 */
package hr.obradex.mpvp.vp06p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Detaljna kartica cijene VP: kalkulacije primki artikla u skladi{tu za razdoblje (tprista_vp):
 * fakturna cijena, rabat, nabavna, tro{kovi, mar`a i VP cijena po primci. Kalkulacija odabrane
 * primke (Vp06p03_KalkVP_scr) i {tampa kartice (Vp06p03_24, kojem se preda upit).
 */
public class Vp06p03 extends MyJFrame {

	public String w_prghelp = "Vp06p03";
	String[] p_args;
	public JTextField w_sifart = new JTextField(9);
	public JTextField w_datumod = new JTextField(10);
	public JTextField w_datumdo = new JTextField(10);
	public JLabel w_nazart = new JLabel(" ");
	public JLabel poruka = new JLabel(" ");
	public JTable jt;
	/**
	 * Column headings, reused on every setDataVector so the columns stay the same after each
	 * refresh.
	 */
	Vector vnames = new Vector();
	DefaultTableModel _model = new DefaultTableModel() {
		// The table is display-only; its rows are replaced only by prikaz.
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	};

	/** Izbornik stvara primjerak prije main; prozor gradi main s parametrima sesije. */
	public Vp06p03() {
	}

	public Vp06p03(String[] args) {
		super.setTitle("Detaljna kartica cijene VP");
		p_args = args;
		Calendar c = Calendar.getInstance();
		// The range defaults from 1 January of the current year to today: the end date is read
		// before the calendar is moved to day 1 of the year.
		w_datumdo.setText(Fun.FormatDate(c.getTime()));
		c.set(Calendar.DAY_OF_YEAR, 1);
		w_datumod.setText(Fun.FormatDate(c.getTime()));
		for (String s : new String[] { "Primka", "Datum", "Stavka", "Dobavlja~", "Fakturna", "Rabat", "Nabavna", "Tro{kovi", "Mar`a", "VP cijena" })
			vnames.add(Fun.Convert(s));
		jt = new JTable(_model);
		_model.setDataVector(new Vector(), vnames);
		JPanel gore = new JPanel();
		gore.add(new JLabel("Artikl"));
		gore.add(w_sifart);
		gore.add(w_nazart);
		gore.add(new JLabel("Od datuma"));
		gore.add(w_datumod);
		gore.add(new JLabel("do"));
		gore.add(w_datumdo);
		JButton wprikaz = new JButton("Prikaz");
		wprikaz.setMnemonic(KeyEvent.VK_R);
		JButton wkalk = new JButton("Kalkulacija");
		wkalk.setMnemonic(KeyEvent.VK_K);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wprikaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				prikaz();
			}
		});
		wkalk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Izaberi primku za prikaz kalkulacije !"));
					return;
				}
				// Arguments 0-6 are the session, then the article, receipt number (column 0), line
				// number (column 2) and receipt date. The date, shown as dd.MM.yyyy in column 1,
				// is parsed back and passed as the text of the SQL date.
				String[] par = { p_args[0], p_args[1], p_args[2], p_args[3], p_args[4], p_args[5], p_args[6], w_sifart.getText().trim(),
						jt.getValueAt(yk, 0).toString(), jt.getValueAt(yk, 2).toString(), String.valueOf(Fun.myTo_Date(jt.getValueAt(yk, 1).toString())) };
				try {
					Vp06p03_KalkVP_scr.main(par);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!provjera()) return;
				// The query text is passed as argument 7 so the print uses the same filters as the
				// table; the last two arguments are empty.
				String[] par = { p_args[0], p_args[1], p_args[2], p_args[3], p_args[4], p_args[5], p_args[6], upit(), "", "" };
				new Vp06p03_24().main(par);
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wprikaz);
		p.add(wkalk);
		p.add(wstampa);
		p.add(whelp);
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(p, BorderLayout.SOUTH);
		getContentPane().add(gore, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		setSize(980, 520);
		Fun.center(this);
	}

	private boolean provjera() {
		// A zero or negative article code stops both display and print.
		if (Fun.Str2Int(w_sifart.getText()) <= 0) {
			poruka.setText(Fun.Convert("Upi{i {ifru artikla"));
			return false;
		}
		if (Fun.myTo_Date(w_datumod.getText()) == null || Fun.myTo_Date(w_datumdo.getText()) == null) {
			poruka.setText(Fun.Convert("Upi{i datume od - do"));
			return false;
		}
		// Clears an earlier error message once the fields pass.
		poruka.setText(" ");
		return true;
	}

	/** Upit kalkulacija primki artikla; samo brojevi i datumi iz provjerenih polja. */
	String upit() {
		// Values are spliced in as text: the ids go through Str2Int, and the dates go through
		// myTo_Date, whose text is quoted as a date literal.
		return "select s.sifart, a.nazart, a.jmjere, s.bropri, s.datpri, s.brstapri, s.sifpart, coalesce(p.nazpart1, '') as nazpart1, s.jfakvrije, s.jrabat,"
				+ " s.jnabvrije, s.jtros1, s.jtros2, s.jtros3, s.jmpmarza, s.jmpvrije from tprista_vp s"
				+ " join tartikli a on a.poduzece = s.poduzece and a.sifart = s.sifart"
				+ " left join tpartner p on p.poduzece = s.poduzece and p.sifpart = s.sifpart"
				+ " where s.poduzece = " + Fun.Str2Int(p_args[0]) + " and s.sifskla = " + Fun.Str2Int(p_args[2]) + " and s.sifart = " + Fun.Str2Int(w_sifart.getText())
				+ " and s.datpri between '" + Fun.myTo_Date(w_datumod.getText()) + "' and '" + Fun.myTo_Date(w_datumdo.getText()) + "'"
				+ " order by s.datpri, s.bropri, s.brstapri";
	}

	private void prikaz() {
		if (!provjera()) return;
		Vector rows = new Vector();
		try {
			PreparedStatement ps = IniXml.getConnection().prepareStatement(upit());
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Every row belongs to the same article, joined inner to tartikli, so the label
				// ends up with that article's name.
				w_nazart.setText(Fun.myGetString(rs, "nazart").trim());
				Vector red = new Vector();
				red.add(rs.getInt("bropri"));
				red.add(Fun.FormatDate(rs.getDate("datpri"), "dd.MM.yyyy"));
				red.add(rs.getInt("brstapri"));
				// nazpart1 is coalesced to '' in the query, so the trim also works for receipts
				// with no matching partner row.
				red.add(rs.getInt("sifpart") + " " + rs.getString("nazpart1").trim());
				for (String k : new String[] { "jfakvrije", "jrabat", "jnabvrije" }) red.add(Fun.FormatDouble(rs.getDouble(k), "#,##0.00"));
				// The costs column is the sum of the three cost fields: 1.50 + 0.25 + 0 shows
				// 1.75.
				red.add(Fun.FormatDouble(rs.getDouble("jtros1") + rs.getDouble("jtros2") + rs.getDouble("jtros3"), "#,##0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("jmpmarza"), "#,##0.00"));
				red.add(Fun.FormatDouble(rs.getDouble("jmpvrije"), "#,##0.00"));
				rows.add(red);
			}
			rs.close();
			ps.close();
			if (rows.isEmpty()) poruka.setText(Fun.Convert("Nema primki artikla u razdoblju"));
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(e.getMessage());
		}
		// Runs even after an error, so the table then shows the rows read before the failure, or
		// none.
		_model.setDataVector(rows, vnames);
	}

	public static void main(String[] args) {
		try {
			IniXml.IniXml();
			new Vp06p03(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
