/*
 * Lists the receiving notes of the company's other stores for the session year, with each note's
 * supplier and total retail value, so one can be taken into the session store. The constructor
 * stores the seven session values, builds the table and fills it through pomrefresh, which reruns
 * getFileStats and resets the column widths; the refresh button repeats this. Prihvat and Povrat
 * both check the selection (odabrani) and the operator's right (smije) before handing the chosen
 * note's store and number to Mp25p04_6. The two buttons differ only in the flag they pass.
 */
package hr.obradex.mpvp.mp25p04;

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
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Prihvat primke iz druge trgovine: the receiving notes of the company's other stores in the
 * session's year (tprigla_mp, with the supplier and the retail value), from which Prihvat takes the
 * selected one into the session's store (Mp25p04_6 with the quantities as they are) and Povrat
 * with the quantities turned negative.
 */
public class Mp25p04 extends MyJFrame {

	public String w_prghelp = "Mp25p04";
	public String helpDirectory = "";
	public Connection con;
	public String w_poduzece = "0", w_nivo = "0", w_skladiste = "0", w_trgovina = "0", w_godina = "0",
			w_status = "0", w_operater = "";
	protected JLabel poruka;
	Mp25p04 f1;
	public JTable jt;
	/**
	 * Column names for setDataVector, and their order must match the order in which getFileStats
	 * adds values to each row.
	 */
	public Vector vnames;
	public DefaultTableModel _model = new DefaultTableModel();

	public Mp25p04(String[] args) {
		super.setTitle(Fun.Convert("Prihvat primke iz druge trgovine"));
		f1 = this;
		setSize(1050, 560);
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		IniXml.IniXml();
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		vnames = new Vector();
		vnames.add(Fun.Convert("Trgovina"));
		vnames.add(Fun.Convert("Primka"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Dobavlja~"));
		vnames.add(Fun.Convert("Dokument"));
		vnames.add(Fun.Convert("MP vrijednost"));
		vnames.add(Fun.Convert("Komentar"));
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		// Called only after jt and poruka exist, since it sets widths on the table's columns and
		// clears the message.
		pomrefresh();

		JButton JB_prihvat = new JButton(Fun.Convert("Prihvat"));
		JB_prihvat.setMnemonic(KeyEvent.VK_P);
		JButton JB_povrat = new JButton(Fun.Convert("Povrat"));
		JB_povrat.setMnemonic(KeyEvent.VK_V);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_prihvat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj primku");
				if (yk < 0 || !smije("Mp25p04_6")) return;
				try {
					// Places 0 to 5 hold the session, 6 the operator, 7 the note number from
					// column 1, 8 its store from column 0, and 9 the mode, which is 0 here and 1
					// for Povrat.
					String[] wparm = par(w_operater, 10);
					wparm[7] = jt.getValueAt(yk, 1).toString();
					wparm[8] = jt.getValueAt(yk, 0).toString();
					wparm[9] = "0";
					Mp25p04_6.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_povrat.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				int yk = odabrani("Selektiraj primku");
				if (yk < 0 || !smije("Mp25p04_6")) return;
				try {
					String[] wparm = par(w_operater, 10);
					wparm[7] = jt.getValueAt(yk, 1).toString();
					wparm[8] = jt.getValueAt(yk, 0).toString();
					wparm[9] = "1";
					Mp25p04_6.main(wparm);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// The manual is looked for as helpDirectory/Mp25p04.pdf, and with no
					// helpDirectory option the path starts with N/A.
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		p.add(JB_prihvat);
		p.add(JB_povrat);
		p.add(JB_refres);
		p.add(JB_help);
		Container contentPane = getContentPane();
		// The table sits in NORTH at its preferred size, the message in CENTER and the buttons in
		// SOUTH.
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
		Fun.center(this);
	}

	/** The session values with the part's name in place 6, and room for n values in all. */
	String[] par(String prg, int n) {
		// Places 7 to n-1 start blank, and with n of 7 the loop runs no times, so only the session
		// and prg are filled.
		String[] par = new String[n];
		for (int i = 7; i < n; i++) par[i] = "";
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = prg;
		return par;
	}

	/** Whether the operator may run the part prg; says so where not. */
	boolean smije(String prg) {
		// Checked with exactly seven values, with the part's name in place 6.
		if (Autorizacija.Autorizacija(par(prg, 7))) return true;
		Fun.ErrDialog(f1, "Niste autorizirani!");
		return false;
	}

	/** The selected row, or -1 with the message shown. */
	int odabrani(String tekst) {
		// getSelectedRow gives -1 when nothing is selected, and the message is cleared again once
		// a row is chosen.
		int yk = jt.getSelectedRow();
		poruka.setText(yk < 0 ? Fun.Convert(tekst) : " ");
		return yk;
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			con = IniXml.getConnection();
			// The subquery sums quantity times retail price over the note's rows, so 2 × 10.00
			// plus 1 × 5.50 gives 25.50. A note with no rows sums to NULL, which getDouble reads
			// as 0 and shows as 0.00. The siftrg <> ? condition leaves out the session's own
			// store.
			PreparedStatement stmt = con.prepareStatement("select t1.siftrg, t1.bropri, t1.datpri, t1.sifpart || ' ' || coalesce(t2.nazpart1, ''), t1.brdost,"
					+ " (select sum(s.kolicina * s.mpcije) from tprista_mp s where s.poduzece = t1.poduzece and s.siftrg = t1.siftrg"
					+ " and s.godpri = t1.godpri and s.bropri = t1.bropri), t1.komentar"
					+ " from tprigla_mp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.godpri = ? and t1.siftrg <> ? order by t1.datpri desc, t1.siftrg, t1.bropri desc");
			// A non-numeric session value makes parseInt throw, and the catch then returns the
			// rows read so far, here none, so the table empties.
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, Integer.parseInt(w_trgovina));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(rs.getString(1));
				red.add(rs.getString(2));
				red.add(Fun.FormatDate(rs.getDate(3)));
				red.add(Fun.myGetString(rs, 4).trim());
				red.add(Fun.myGetString(rs, 5).trim());
				red.add(new java.text.DecimalFormat("#,##0.00").format(rs.getDouble(6)));
				red.add(Fun.myGetString(rs, 7).trim());
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		return results;
	}

	public void pomrefresh() {
		// setDataVector rebuilds the columns, so the widths set before are lost and must be set
		// again after every refresh.
		_model.setDataVector(getFileStats(), vnames);
		jt.getColumnModel().getColumn(0).setPreferredWidth(70);
		jt.getColumnModel().getColumn(1).setPreferredWidth(70);
		jt.getColumnModel().getColumn(2).setPreferredWidth(90);
		jt.getColumnModel().getColumn(3).setPreferredWidth(250);
		jt.getColumnModel().getColumn(4).setPreferredWidth(120);
		jt.getColumnModel().getColumn(5).setPreferredWidth(120);
		jt.getColumnModel().getColumn(6).setPreferredWidth(250);
		poruka.setText(" ");
	}

	public static void main(String args[]) {
		try {
			Mp25p04 tf = new Mp25p04(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
