package hr.obradex.mpvp.pd61p01;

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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * The list of the company's VAT returns, one a period, in the table the list gives, with adding,
 * changing,
 * deleting, creating one from the period's items, the yearly return, printing or the XML form, and
 * the
 * paid status where the list has it. Pd42p01, Pd52p01 and Pd62p01 are this list with their own
 * title, table
 * and parts; the parts call pomrefresh() when they are done.
 */
public abstract class PdvLista extends MyJFrame {
	public String w_prghelp = "";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";
	public Connection con;
	protected JLabel poruka;
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	PdvLista f1;
	/** The table of the returns. */
	String tablica;
	public JTable jt;
	public DefaultTableModel _model = new DefaultTableModel();
	public Vector vnames;

	/** The list with its title and table; xml: the XML button in place of printing; status: the Status button. */
	protected PdvLista(String[] args, String naslov, String tablica, boolean xml, boolean status) {
		super.setTitle(Fun.Convert(naslov));
		this.tablica = tablica;
		f1 = this;
		setSize(560, 520);
		Fun.center(this);
		// args needs at least seven entries in this order: company, level, warehouse, shop, year,
		// status, operator. Fewer throws before the window is built.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		try {
			// A failed settings read is only printed, and the window is still built.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		try {
			// On failure con stays null; the list then comes up empty, because getFileStats
			// catches the error.
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// con may be null here; any exception is ignored so that closing always goes
					// on.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("Od datuma"));
		vnames.add(Fun.Convert("Do datuma"));
		vnames.add(Fun.Convert("Status"));
		// The model is filled before the table is made; no rows gives an empty list.
		_model = new DefaultTableModel(getFileStats(w_poduzece), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		jt.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 15));
		// Sets the widths and right alignment. setDataVector drops them, so pomrefresh calls this
		// again.
		sirine();
		JScrollPane jsp = new JScrollPane(jt);

		JButton JB_dodavanje = new JButton(Fun.Convert("   Dodavanje   "));
		JB_dodavanje.setMnemonic(KeyEvent.VK_D);
		JButton JB_ispravak = new JButton(Fun.Convert("     Ispravak    "));
		JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JButton JB_brisi = new JButton(Fun.Convert("     Brisanje     "));
		JB_brisi.setMnemonic(KeyEvent.VK_B);
		// One button serves both cases: the xml flag picks the label and mnemonic, and stampaj
		// decides what happens.
		JButton JB_stampa = new JButton(Fun.Convert(xml ? "         XML        " : "     [tampa      "));
		JB_stampa.setMnemonic(xml ? KeyEvent.VK_X : KeyEvent.VK_P);
		JButton JB_refres = new JButton(Fun.Convert("      Osvje`i     "));
		JB_refres.setMnemonic(KeyEvent.VK_O);
		JButton JB_help = new JButton(Fun.Convert("      Pomo}      "));
		JB_help.setMnemonic(KeyEvent.VK_H);
		JButton JB_kreiraj = new JButton(Fun.Convert("       Kreiraj      "));
		JB_kreiraj.setMnemonic(KeyEvent.VK_K);
		JButton JB_god = new JButton(Fun.Convert("      Godi{nji     "));
		JB_god.setMnemonic(KeyEvent.VK_G);
		JButton JB_status = new JButton(Fun.Convert("      Status      "));
		JB_status.setMnemonic(KeyEvent.VK_S);
		JB_dodavanje.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Adding has no selected period, so from and to stay empty.
				String[] par = parametri("_1");
				par[7] = "";
				par[8] = "";
				dodaj(par);
				poruka.setText(" ");
			}
		});
		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Null means nothing is selected, and the message has already been shown.
				String[] par = odabrani("_1", "Selektiraj obra\u010dun PDV-a za ispravak");
				if (par != null) ispravi(par);
			}
		});
		JB_brisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = odabrani("", "Selektiraj obra\u010dun PDV-a za brisanje");
				if (par != null) brisi(par);
			}
		});
		JB_stampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = odabrani("", xml ? "Selektiraj obra\u010dun PDV-a za export" : "Selektiraj obra\u010dun PDV-a za \u0161tampu");
				if (par != null) stampaj(par);
			}
		});
		JB_refres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				pomrefresh();
			}
		});
		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The help is the PDF named after w_prghelp in helpDirectory; each list sets
				// w_prghelp to its own name.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JB_kreiraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Creating and the yearly return need no selection; they get the session values
				// only.
				String[] par = parametri("");
				kreiraj(par);
				poruka.setText(" ");
			}
		});
		JB_god.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = parametri("");
				godisnji(par);
				poruka.setText(" ");
			}
		});
		JB_status.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				String[] par = odabrani("", "Selektiraj obra\u010dun PDV-a za promjenu statusa");
				if (par != null) promijeni_status(par);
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
		p.add(JB_stampa);
		p.add(JB_refres);
		p.add(JB_help);
		p.add(JB_kreiraj);
		p.add(JB_god);
		// Without status the button is built with its listener but never shown.
		if (status) p.add(JB_status);
		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
		Container contentPane = getContentPane();
		contentPane.add(jsp, BorderLayout.CENTER);
		contentPane.add(p, BorderLayout.WEST);
		contentPane.add(p1, BorderLayout.SOUTH);
	}

	/** The session values with the operator in [6], and room for the period, status and number. */
	String[] parametri(String dio) {
		// Sixteen entries: [0]..[6] the session, [7] from and [8] to empty, [9] status and [10] a
		// space, [11] "0", [12]..[15] empty. odabrani fills [7]..[9] by position.
		String[] par = { w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, "", "", " ", " ", "0",
				"", "", "", "" };
		return par;
	}

	/** The parameters of the selected period ([7] from, [8] to, [9] status), or null. */
	String[] odabrani(String dio, String nema) {
		// This is -1 when no row is selected.
		int yk = jt.getSelectedRow();
		if (yk < 0) {
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(nema));
			return null;
		}
		String[] par = parametri(dio);
		// The dates go on as the table shows them, dd.MM.yyyy, not in dateFormat.
		par[7] = jt.getValueAt(yk, 0).toString();
		par[8] = jt.getValueAt(yk, 1).toString();
		par[9] = jt.getValueAt(yk, 2).toString();
		poruka.setText(" ");
		return par;
	}

	void sirine() {
		jt.getColumnModel().getColumn(0).setPreferredWidth(130);
		jt.getColumnModel().getColumn(1).setPreferredWidth(130);
		jt.getColumnModel().getColumn(2).setPreferredWidth(60);
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		for (int i = 0; i < 3; i++)
			jt.getColumnModel().getColumn(i).setCellRenderer(renderer);
	}

	/** The company's returns, the newest first: from and to as dd.mm.yyyy, and the status. */
	public Vector getFileStats(String w_poduzece) {
		Vector results = new Vector();
		try {
			// A table name cannot be a bound parameter, so the one given to the constructor is
			// joined into the text. Rows come newest from-date first, with ties ordered by to-date
			// ascending.
			PreparedStatement stmt_read = con.prepareStatement(
					"select datumod, datumdo, status from " + tablica + " where poduzece = ? order by datumod desc, datumdo");
			// A company code that is not a number throws here and gives an empty list.
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			ResultSet rs = stmt_read.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(Fun.FormatDate(rs.getDate("datumod"), "dd.MM.yyyy"));
				red.add(Fun.FormatDate(rs.getDate("datumdo"), "dd.MM.yyyy"));
				red.add(String.valueOf(Fun.myGetInt(rs, "status")));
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

	/** Reads the list again; the parts call it when they are done. */
	public void pomrefresh() {
		// setDataVector rebuilds the columns, so sirine must follow it; the selection is lost.
		_model.setDataVector(getFileStats(w_poduzece), vnames);
		sirine();
		poruka.setForeground(Color.red);
		poruka.setText(" ");
	}

	/** Adding: the period is asked for, then the form takes the amounts. */
	protected abstract void dodaj(String[] par);

	/** The form of the selected return. */
	protected abstract void ispravi(String[] par);

	/** Deleting the selected return. */
	protected abstract void brisi(String[] par);

	/** Creating a return from the period's items. */
	protected abstract void kreiraj(String[] par);

	/** The yearly return. */
	protected abstract void godisnji(String[] par);

	/** Printing the selected return (the XML form where the list has it). */
	protected void stampaj(String[] par) {
		// This is the default for every list; a list that exports overrides it.
		Pd61p04_23.main(par);
	}

	/** The paid status of the selected return, where the list has it. */
	protected void promijeni_status(String[] par) {
	}
}
