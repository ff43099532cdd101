package hr.obradex.li;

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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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
 * The list of the organisational units of the company (torgjed) of Li01p02 and Li01p05: its own connection,
 * the buttons [Dodavanje (_1)], Ispravak (_2), [Brisanje (_3)], [tampa (_5), Osvje`i and Pomo}; the parts
 * get the level, code and owner of the selected unit in args[7..9] and refresh the list with pomrefresh().
 */
public abstract class LiOrgJedinice extends MyJFrame {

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
	protected JLabel poruka;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	JTable jt;
	Vector vnames;

	DefaultTableModel _model = new DefaultTableModel();

	int[] sirine_stupaca;
	int[] desno;

	/**
	 * naslov is a Fun.Convert text, stupci the column names; sirine are the widths of the columns, desno those
	 * aligned right; dodavanje and brisanje say whether the window has those buttons.
	 */
	protected LiOrgJedinice(String[] args, String w_prghelp, String naslov, String[] stupci, int[] sirine, int[] desno,
			boolean dodavanje, boolean brisanje) {
		super.setTitle(Fun.Convert(naslov));
		this.w_prghelp = w_prghelp;
		sirine_stupaca = sirine;
		this.desno = desno;
		setSize(800, 530);
		Fun.center(this);

		// Only the company code is trimmed; the other session values are kept as given.
		w_poduzece = args[0].trim();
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
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Any error on close is ignored, including a con that never opened.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// con must be set before this first read. Rows are read directly, because poruka is made
		// later and pomrefresh() would fail on it.
		Vector stats = getFileStats();
		vnames = new Vector();
		for (int i = 0; i < stupci.length; i++)
			vnames.add(stupci[i]);
		// The column names are used as given, with no Fun.Convert.
		jt = new JTable(stats, vnames);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		JScrollPane jsp = new JScrollPane(jt);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		// sirine_stupaca and the indices in desno must be within the columns of stupci, or
		// getColumn throws.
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

		JB_dodavanje.addActionListener(otvori("_1"));
		JB_ispravak.addActionListener(odabrani("_2", "Selektiraj org. jedinicu za ispravak"));
		JB_brisi.addActionListener(odabrani("_3", "Selektiraj org. jedinicu za brisanje"));
		JB_stampa.addActionListener(otvori("_5"));

		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel p1 = new JPanel();
		p1.add(poruka);
		JPanel p = new JPanel();
		if (dodavanje)
			p.add(JB_dodavanje);
		p.add(JB_ispravak);
		if (brisanje)
			p.add(JB_brisi);
		// Print is always shown; only Dodavanje and Brisanje are optional.
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);

		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.NORTH);
		contentPane.add(p1, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.SOUTH);
	}

	/** The query of the list, with its values bound. */
	protected abstract PreparedStatement upit() throws Exception;

	/** Adds the values of the current row of rs to red. */
	protected abstract void red(ResultSet rs, Vector red) throws Exception;

	/** Opens the part dio (_1, _2, _3 or _5) of the window with par. */
	protected abstract void dio(String dio, String[] par);

	/** Opens the part dio without a selected unit. */
	private ActionListener otvori(final String dio) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija(dio);
				if (Autorizacija.Autorizacija(par)) {
					// The check name in [6] is replaced by the operator only after Autorizacija
					// has passed.
					par[6] = w_operater;
					dio(dio, par);
					poruka.setText("");
				} else
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");
			}
		};
	}

	/** Opens the part dio for the selected unit; nema is said when none is selected. */
	private ActionListener odabrani(final String dio, final String nema) {
		return new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] par = sesija(dio);
				if (Autorizacija.Autorizacija(par)) {
					// odabrano() fills [6] to [9]; when it returns false, par is not used.
					if (odabrano(par)) {
						dio(dio, par);
						poruka.setText("");
					} else
						poruka.setText(Fun.Convert(nema));
				} else
					Fun.ErrDialog(null, "Niste autorizirani za rad sa programom");
			}
		};
	}

	/** The session values with the check name of a part in [6]; ten slots for the parts' keys. */
	private String[] sesija(String dio) {
		// Ten slots: 0-5 the session, 6 the check name, 7-9 the level, code and owner of the
		// selected unit.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_prghelp + dio, "", "", "" };
		return par;
	}

	/** Puts the operator and the selected unit's level, code and owner into par; false when no row is selected. */
	private boolean odabrano(String[] par) {
		int yk = jt.getSelectedRow();
		// Set red even when a row is selected, so any later message from the part is red.
		poruka.setForeground(Color.red);
		if (yk < 0)
			return false;
		par[6] = w_operater;
		// red() must put the level, code and owner in columns 0, 1 and 2, in this order.
		par[7] = jt.getValueAt(yk, 0).toString();
		par[8] = jt.getValueAt(yk, 1).toString();
		par[9] = jt.getValueAt(yk, 2).toString();
		return true;
	}

	private void sirine() {
		for (int i = 0; i < sirine_stupaca.length; i++)
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine_stupaca[i]);
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < desno.length; i++)
			jt.getColumnModel().getColumn(desno[i]).setCellRenderer(renderer_right);
	}

	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			PreparedStatement stmt_read = upit();
			ResultSet rs = stmt_read.executeQuery();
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
		// Must run only after the constructor, because it clears poruka; setDataVector drops the
		// column widths, so sirine() runs again.
		_model.setDataVector(getFileStats(), vnames);
		jt.setModel(_model);
		sirine();
		poruka.setText("");
	}
}
