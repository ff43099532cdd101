/*
 * Shows the company's work contracts (tugovor), each with its collaborator's name, and starts the
 * entry, contract print and recapitulation programs. The constructor reads the session values,
 * loads the settings and connection through IniXml, fills the table from getFileStats and lays out
 * the buttons. Each program button first builds the parameters with parametri and checks them with
 * Autorizacija. Only then does it overwrite index 6, which held the program name, with the
 * operator. pomrefresh reloads the rows into the shared _model and reapplies the column layout.
 */
package hr.obradex.ug.ug30p02;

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

// Program: Ug30p02.java (ugovori o djelu: lista tugovor, unos, stampa ugovora, rekapitulacija)
public class Ug30p02 extends MyJFrame {
	public String w_prghelp = "Ug30p02";
	public String helpDirectory = "";
	public Connection con;
	JLabel poruka;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	Ug30p02 f1;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	public Ug30p02(String[] args) {
		super.setTitle(Fun.Convert("Unos ugovora"));
		setSize(900, 530);
		Fun.center(this);
		f1 = this;
		// args must hold at least seven values; only the company and the year are trimmed.
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];

		try {
			// If settings loading fails, the error is printed and construction goes on with
			// whatever IniXml.opcije then holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// "N/A" is used when the setting is missing; the help path is later built from this value.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("Ugovor"));
		vnames.add(Fun.Convert("Obrada"));
		vnames.add(Fun.Convert("Suradnik"));
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Tip"));
		vnames.add(Fun.Convert("Bruto"));
		vnames.add(Fun.Convert("Neto"));

		// The first table is built straight from the row vectors; pomrefresh later moves it onto
		// _model.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 12));
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_unos = new JButton(Fun.Convert("Unos"));
		JB_unos.setMnemonic('U');
		JButton JB_stampa = new JButton(Fun.Convert("[tampa ugovora"));
		JB_stampa.setMnemonic('P');
		JButton JB_rekap = new JButton(Fun.Convert("Rekapitulacija"));
		JB_rekap.setMnemonic('R');
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic('O');
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic('H');

		JB_unos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// par[6] holds the program name only for the authorization check and is replaced
				// by the operator before the call.
				String[] par = parametri("Ug30p02_1");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				// Entry passes "0" in par[7] because no contract is taken from the table.
				par[7] = "0";
				Ug30p02_1.main(par, f1);
				poruka.setText(" ");
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug30p02_5");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// Printing needs a selected row; otherwise only the red message is shown and
				// nothing runs.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj ugovor za {tampu"));
					return;
				}
				par[6] = p_operater;
				// par[7] gets the contract number (column 0) and par[8] the run number (column 1),
				// both trimmed text.
				par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
				par[8] = String.valueOf(jt.getValueAt(yk, 1)).trim();
				new Ug30p02_5().main(par);
				poruka.setText(" ");
			}
		});

		JB_rekap.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug30p02_6");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				Ug30p02_6.main(par);
				poruka.setText(" ");
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				try {
					// For example, helpDirectory "/opt/pomoc" opens "/opt/pomoc/Ug30p02.pdf"; a
					// failure is only printed.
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
		p.add(JB_unos);
		p.add(JB_stampa);
		p.add(JB_rekap);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The session values with the program name in [6], as Autorizacija takes them. */
	String[] parametri(String program) {
		// Eleven entries: six session values, the program at [6], and four empty slots that the
		// callers fill as needed.
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, program, "", "", "", "" };
		return par;
	}

	void setColumns() {
		// One width per column, seven in all; every column except Suradnik (2) and Datum (3) is
		// right-aligned.
		int[] sirine = { 70, 70, 280, 90, 50, 120, 120 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			if (i != 2 && i != 3) jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// The left join keeps contracts with no matching collaborator row; rows come newest
			// run first, then by contract number.
			String sql = "select t1.brugo, t1.brobrad, t1.sifrad, t2.prezime, t2.ime, t1.datu, t1.tipugo, t1.bruto, t1.neto "
					+ "  from tugovor t1 left join tradniko_ug t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad "
					+ " where t1.poduzece = ? order by t1.brobrad desc, t1.brugo";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "brugo")));
				red.add(new Integer(Fun.myGetInt(rs, "brobrad")));
				// The Suradnik cell joins the code, surname and first name with spaces: code 15
				// becomes "15 " + surname + " " + name.
				red.add(Fun.myGetInt(rs, "sifrad") + " " + Fun.myGetString(rs, "prezime").trim() + " " + Fun.myGetString(rs, "ime").trim());
				// A null date gives an empty cell instead of a formatted one.
				red.add(rs.getDate("datu") == null ? "" : Fun.FormatDate(rs.getDate("datu"), "dd.MM.yyyy"));
				red.add(new Integer(Fun.myGetInt(rs, "tipugo")));
				// Bruto and Neto are stored as formatted strings, so the table holds text, not
				// numbers.
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "bruto"), "#,##0.00"));
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "neto"), "#,##0.00"));
				results.add(red);
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// Setting the model again resets the columns, so setColumns has to run after it to restore
		// widths and alignment.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		setColumns();
		poruka.setText(" ");
	}

	public static void main(String[] args) {
		try {
			Ug30p02 tf = new Ug30p02(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
