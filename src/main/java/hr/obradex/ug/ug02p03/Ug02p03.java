/*
 * Shows the hours types of contracts for work (tvrsat_ug) of the session company in a table, with
 * buttons that open the entry, correction, deletion, search and print forms. Each button first
 * builds the session values with its form's name through parametri and checks them with
 * Autorizacija. The correction and deletion forms also need a selected row, whose code goes in
 * par[7]. The forms get this window (f1). sql_where narrows both the list and the print until
 * Osvje`i clears it, and pomrefresh reloads the table.
 */
package hr.obradex.ug.ug02p03;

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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

// Program: Ug02p03.java (vrste sati ugovora o djelu: lista tvrsat_ug, dodavanje, ispravak, brisanje, stampa, trazi)
public class Ug02p03 extends MyJFrame {
	public String w_prghelp = "Ug02p03";
	public String helpDirectory = "";

	public Connection con;

	JLabel poruka;

	/** Extra condition from the search (Ug02p03_4) over tvrsat_ug. */
	public String sql_where = "";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * This window, kept so the button listeners can hand it to the forms; inside a listener, this
	 * is the listener itself.
	 */
	Ug02p03 f1;

	JTable jt;

	Vector vnames;

	DefaultTableModel _model = new DefaultTableModel();

	public Ug02p03(String[] args) {
		super.setTitle(Fun.Convert("Vrste sati - ugovori o djelu"));
		setSize(800, 530);
		Fun.center(this);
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
		con = IniXml.getConnection();

		vnames = new Vector();
		vnames.add(Fun.Convert("[ifra"));
		vnames.add(Fun.Convert("Naziv"));
		vnames.add(Fun.Convert("U bruto"));
		vnames.add(Fun.Convert("Tip vir."));
		vnames.add(Fun.Convert("Osnova"));
		vnames.add(Fun.Convert("IDD"));

		// The first load uses the table's own model; pomrefresh later swaps in _model.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		// Widths and renderers need the columns that the data and names above create, so this call
		// comes after the table is built.
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
		JB_trazi.setMnemonic(KeyEvent.VK_T);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug02p03_1");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				// The entry form takes "0" as its code, since it starts with no row.
				par[7] = "0";
				Ug02p03_1.main(par, f1);
				poruka.setText(" ");
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug02p03_2");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				// getSelectedRow is -1 with no selection; the message stays until another action
				// resets it.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj {ifru za ispravak"));
					return;
				}
				par[6] = p_operater;
				// Column 0 holds sifvrsat, so the selected type's code is what the correction form
				// gets.
				par[7] = jt.getValueAt(yk, 0).toString().trim();
				Ug02p03_2.main(par, f1);
				poruka.setText(" ");
			}
		});

		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug02p03_3");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj {ifru za brisanje"));
					return;
				}
				par[6] = p_operater;
				par[7] = jt.getValueAt(yk, 0).toString().trim();
				Ug02p03_3.main(par, f1);
				poruka.setText(" ");
			}
		});

		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug02p03_5");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				// The print gets the same extra condition as the list, so after a search it prints
				// what the table shows.
				par[7] = sql_where;
				new Ug02p03_5().main(par);
				poruka.setText(" ");
			}
		});

		JB_trazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("Ug02p03_4");
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(f1);
					return;
				}
				par[6] = p_operater;
				try {
					Ug02p03_4.main(par, f1);
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				poruka.setText(" ");
			}
		});

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Clearing the filter before the reload shows all types of the company again.
				sql_where = "";
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The listeners above use poruka although it is assigned only here; that works because
		// they run after the constructor has finished.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka, BorderLayout.CENTER);

		JPanel p = new JPanel();
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		p.add(JB_brisi);
		p.add(JB_stampa);
		p.add(JB_trazi);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The session values with the program name in [6], as Autorizacija takes them. */
	String[] parametri(String program) {
		// Ten slots: [0] to [5] hold the session values, [6] the program name, and [7] to [9] are
		// left empty for the caller.
		String[] par = { "", "", "", "", "", "", "", "", "", "" };
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = program;
		return par;
	}

	void setColumns() {
		// One width for each column of vnames; every column but Naziv (column 1) aligns right.
		int[] sirine = { 60, 330, 70, 70, 70, 60 };
		DefaultTableCellRenderer desno = new DefaultTableCellRenderer();
		desno.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			if (i != 1) jt.getColumnModel().getColumn(i).setCellRenderer(desno);
		}
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// sql_where is appended after the company condition and before the order, so it must
			// begin with its own and.
			String sql = "select sifvrsat, nazsat, vrstsat, virtip, osob, idd from tvrsat_ug where poduzece = ?" + sql_where
					+ " order by sifvrsat";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
				red.add(Fun.myGetString(rs, "nazsat").trim());
				// A vrstsat of 1 is shown as DA, any other value as NE.
				red.add(Fun.myGetInt(rs, "vrstsat") == 1 ? "DA" : "NE");
				red.add(new Integer(Fun.myGetInt(rs, "virtip")));
				red.add(Fun.myGetString(rs, "osob").trim());
				red.add(new Integer(Fun.myGetInt(rs, "idd")));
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
		_model.setDataVector(getFileStats(), vnames);
		// setModel rebuilds the columns from the model and drops their widths and renderers, so
		// setColumns must run again.
		jt.setModel(_model);
		setColumns();
		poruka.setText(" ");
	}

	/**
	 * Errors while building the window are printed, and no window opens.
	 */
	public static void main(String[] args) {
		try {
			Ug02p03 tf = new Ug02p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
