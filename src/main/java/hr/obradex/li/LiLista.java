package hr.obradex.li;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The list window of a code table of the incoming invoices (Li01p03, Li01p04, Li07p01, Li08p01, Li11p01):
 * the rows of upit() with the buttons Dodavanje (_1), Ispravak (_2), Brisanje (_3), [tampa (_5), Osvje`i
 * and Pomo}. Each window class keeps one LiLista in a static field, so the last window of a class opened
 * holds the connection, the session and the table that pomrefresh() fills.
 */
public abstract class LiLista {
	public String w_prghelp;
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public int wbrojac = 0;
	public JLabel poruka;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public JTable jt;
	/**
	 * Kept so that pomrefresh() can hand the same names to setDataVector.
	 */
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel();

	String naslov;
	int sirina;
	String[] stupci;
	int[] sirine_stupaca;
	/**
	 * A count, not indices: columns 0 to desno-1 are aligned right.
	 */
	int desno;
	boolean brisanje;
	boolean stampa;

	/**
	 * naslov and stupci are Fun.Convert texts; sirine are the widths of the columns, of which the first
	 * desno are aligned right; brisanje and stampa say whether the window has those buttons.
	 */
	public LiLista(String w_prghelp, String naslov, int sirina, String[] stupci, int[] sirine, int desno, boolean brisanje,
			boolean stampa) {
		this.w_prghelp = w_prghelp;
		this.naslov = naslov;
		this.sirina = sirina;
		this.stupci = stupci;
		this.sirine_stupaca = sirine;
		this.desno = desno;
		this.brisanje = brisanje;
		this.stampa = stampa;
	}

	/** The query of the list, with its values bound. */
	protected abstract PreparedStatement upit() throws Exception;

	/** Adds the values of the current row of rs to red. */
	protected abstract void red(ResultSet rs, Vector red) throws Exception;

	/** Opens the part dio (_1, _2, _3 or _5) with par; f is the list window. */
	protected abstract void dio(String dio, String[] par, JFrame f) throws Exception;

	/** Makes the list window. */
	protected abstract JFrame prozor(String[] args);

	/** Builds the list window f; the buttons prvi come before Dodavanje. */
	public void slozi(final JFrame f, JButton... prvi) {
		f.setTitle(Fun.Convert(naslov));
		f.setSize(sirina, 530);
		Fun.center(f);
		vnames = new Vector();
		for (int i = 0; i < stupci.length; i++)
			vnames.add(Fun.Convert(stupci[i]));
		// upit() needs con, so pokreni() must have connected before prozor() calls this. The rows
		// are read directly rather than through pomrefresh(), because poruka does not exist yet.
		jt = new JTable(getFileStats(), vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		JScrollPane jsp = new JScrollPane(jt);
		// Must come after the table is made. sirine_stupaca and desno must not exceed the number
		// of columns, or getColumn throws.
		sirine();

		JButton JB_dodavanje = new JButton("Dodavanje");
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton("Ispravak");
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton("Brisanje");
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
		JB_stampa.setMnemonic(KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("Osvje`i"));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("Pomo}"));
		JB_help.setMnemonic(KeyEvent.VK_H);

		JB_dodavanje.addActionListener(otvori("_1", f));
		JB_ispravak.addActionListener(odabrani("_2", "Selektiraj {ifru za ispravak", f));
		JB_brisi.addActionListener(odabrani("_3", "Selektiraj {ifru za brisanje", f));
		JB_stampa.addActionListener(otvori("_5", f));

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help is the PDF named after w_prghelp in the helpDirectory option.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// poruka is made only here, so pomrefresh() must not run before slozi() has finished.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		// The caller's buttons come first, ahead of Dodavanje.
		for (int i = 0; i < prvi.length; i++)
			p.add(prvi[i]);
		p.add(JB_dodavanje);
		p.add(JB_ispravak);
		if (brisanje)
			p.add(JB_brisi);
		if (stampa)
			p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = f.getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** Opens the part dio without a selected row. */
	ActionListener otvori(final String dio, final JFrame f) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija(dio);
				// Autorizacija sees the check name in par[6]; it is overwritten with the operator
				// only after the check passes.
				if (Autorizacija.Autorizacija(par)) {
					par[6] = p_operater;
					try {
						dio(dio, par, f);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
					// Cleared after the part returns, even when it threw.
					poruka.setText("");
				} else
					Fun.Greska(f);
			}
		};
	}

	/** Opens the part dio for the selected row (its first column in [7]); nema is said when none is selected. */
	ActionListener odabrani(final String dio, final String nema, final JFrame f) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija(dio);
				if (Autorizacija.Autorizacija(par)) {
					int yk = jt.getSelectedRow();
					// getSelectedRow() is -1 when no row is selected.
					if (yk > -1) {
						par[6] = p_operater;
						// The key is the text of column 0, whatever red() puts there.
						par[7] = jt.getValueAt(yk, 0).toString();
						try {
							dio(dio, par, f);
						} catch (Exception ep) {
							ep.printStackTrace();
						}
						poruka.setText("");
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(nema));
					}
				} else
					Fun.Greska(f);
			}
		};
	}

	/** The session values with the check name of a part in [6]; the key of the selected row goes to [7]. */
	public String[] sesija(String dio) {
		// Nine slots: 0-5 the session, 6 the check name (later the operator), 7 the key, 8 spare.
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + dio, "", "" };
		return par;
	}

	void sirine() {
		for (int i = 0; i < sirine_stupaca.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine_stupaca[i]);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < desno; i++)
			jt.getColumnModel().getColumn(i).setCellRenderer(renderer_right);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt_read = upit();
			ResultSet rs = stmt_read.executeQuery();
			// Rows are counted from zero on each read. On an error the rows read so far are
			// returned, and wbrojac counts them.
			wbrojac = 0;
			while (rs.next()) {
				Vector red = new Vector();
				red(rs, red);
				results.add(red);
				wbrojac++;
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
		// setDataVector rebuilds the columns and drops their widths and renderers, so sirine()
		// must run again.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		sirine();
		poruka.setText("");
	}

	/** The main of the list window: session from args, options, connection, then the window. */
	public void pokreni(String[] args) {
		// args needs at least seven entries, in the order of sesija().
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			try {
				// A failed read is only printed; the options below are still asked for, with "N/A"
				// as their default.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			try {
				// If the driver or connection fails, con stays null and the window still opens.
				// upit() then throws inside getFileStats, which leaves the list empty.
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
			JFrame tf = prozor(args);
			tf.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					try {
						// Closing the window closes the connection shared by this list and the
						// parts it opened with it.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
					}
				}
			});
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
