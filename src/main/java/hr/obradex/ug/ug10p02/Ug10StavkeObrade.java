/*
 * Shared window for entering a worker's items into an open pay run. Subclasses supply the item's
 * table, its SQL, its combo and its code check, and this class does the rest. The constructor
 * reads the company and the other parameters from args, opens a JDBC connection from the IniXml
 * options, preselects the newest open run and fills the table for it. Changing the run reloads the
 * table, and picking a row copies its worker, code and number into the fields. Unos runs
 * ctrl_dok() and then unos(), which updates the row or inserts a new one. Brisanje deletes the
 * selected row once otvorena() confirms the run, and closing the window closes the connection.
 */
package hr.obradex.ug.ug10p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_ComboUg;
import hr.obradex.util.Tradniko_ComboUg;
import hr.obradex.util.XmFormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/*   opis : unos stavki radnika u otvorenu obradu place (sati Ug10p02, naknade Ug10p05): obrada, radnik, sifra i iznos  */

public abstract class Ug10StavkeObrade extends MyJFrame {
	public String w_prghelp;
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public JLabel poruka;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * The frame itself, used by the listeners as the window to close and as the owner of error
	 * dialogs.
	 */
	Ug10StavkeObrade f1;
	public JTable jt;
	Vector vnames;
	/**
	 * No cell can be edited in the table; changes go only through the fields and the buttons.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	};

	public JFormattedTextField w_brobrad;
	public JFormattedTextField w_sifrad;
	/** The code of the item (kind of hours, allowance) and its number (hours, amount). */
	protected JFormattedTextField w_sifra;
	protected JFormattedTextField w_iznos;
	Tparmobr_ComboUg Cbrobrad;
	Tradniko_ComboUg Csifrad;
	/**
	 * Built by combo() in the constructor. Each subclass casts it back to the type its combo()
	 * returns.
	 */
	protected JPanel Csifra;

	/** The item's combo on its code field. */
	protected abstract JPanel combo(JFormattedTextField w);

	/** The select of the run's items: sifrad, radnik and the three columns named by stupci(). */
	protected abstract String upit();

	/** The columns of upit() with the code, the name and the number. */
	protected abstract String[] stupci();

	/** Whether the typed code may be written. */
	protected abstract boolean sifraPostoji(int sifra);

	/** The update of the number: binds number, poduzece, brobrad, sifrad, code. */
	protected abstract String izmjena();

	/** Writes a new row where izmjena() found none. */
	protected abstract void upisiNovu(int poduzece, int brobrad, int sifrad, int sifra, double iznos) throws Exception;

	/** The delete of one row: binds poduzece, brobrad, sifrad, code. */
	protected abstract String brisanje();

	/**
	 * naslov, help; formatIznosa of the number; nazivi = the table's three column titles, the two labels,
	 * the message on write, the message of a wrong code and of a missing number.
	 */
	protected Ug10StavkeObrade(String[] args, String naslov, String help, String formatIznosa, String[] nazivi) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = help;
		setSize(860, 600);
		Fun.center(this);
		f1 = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// nazivi[5] is kept for the Unos listener. nazivi[6] and nazivi[7] are the messages
		// ctrl_dok() shows for a wrong code and for a missing number.
		final String upisano = nazivi[5];
		porukaSifra = nazivi[6];
		porukaIznos = nazivi[7];

		// A failure to read the options is only printed, and so is a failed connection; the window
		// is built either way.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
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
		// Both the close box and Izlaz end here, so the connection is closed however the window is
		// left. Errors on close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		DecimalFormat f_broj = new DecimalFormat("#####0");
		w_brobrad = new JFormattedTextField(f_broj);
		w_brobrad.setColumns(6);
		Cbrobrad = new Tparmobr_ComboUg(w_brobrad, 15, p_poduzece, p_godina);
		// Preselects the newest open run, or 0 where none is open. The value listener is added
		// only below, so this first value does not trigger a reload.
		w_brobrad.setValue(new Integer(otvorenaObrada()));
		w_sifrad = new JFormattedTextField(f_broj);
		w_sifrad.setValue(new Integer(0));
		w_sifrad.setColumns(6);
		Csifrad = new Tradniko_ComboUg(w_sifrad, 15, p_poduzece);
		w_sifra = new JFormattedTextField(new DecimalFormat("##0"));
		w_sifra.setValue(new Integer(0));
		w_sifra.setColumns(6);
		// combo() runs here, inside this constructor, before the subclass's own fields are
		// assigned. It may therefore use only fields of this class, such as p_poduzece.
		Csifra = combo(w_sifra);
		w_iznos = new JFormattedTextField(new DecimalFormat(formatIznosa));
		w_iznos.setValue(new Double(0));
		w_iznos.setColumns(8);

		// Every new value of the run field reloads the table for that run.
		w_brobrad.addPropertyChangeListener("value", new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				pomrefresh();
			}
		});

		vnames = new Vector();
		vnames.add(Fun.Convert("Radnik"));
		vnames.add(Fun.Convert("Prezime i ime"));
		vnames.add(Fun.Convert(nazivi[0]));
		vnames.add(Fun.Convert(nazivi[1]));
		vnames.add(Fun.Convert(nazivi[2]));
		// The first load uses the run preselected above.
		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		// Widths and alignment are set here and again on each reload, because setDataVector()
		// rebuilds the table's columns.
		setColumns();
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				// Skips events while the selection is still being adjusted, and the -1 row left
				// when a reload clears the selection.
				if (e.getValueIsAdjusting() || yk < 0) return;
				w_sifrad.setValue(new Integer(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0)))));
				w_sifra.setValue(new Integer(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 2)))));
				// Column 4 holds the number as formatted text, so broj() parses it back; e.g. 8,00
				// gives 8.0.
				w_iznos.setValue(new Double(broj(jt.getValueAt(yk, 4))));
			}
		});
		JScrollPane jsp = new JScrollPane(jt);
		jsp.setPreferredSize(new Dimension(840, 350));

		JLabel l_brobrad = new JLabel(Fun.Convert("Obrada"));
		JLabel l_sifrad = new JLabel(Fun.Convert("Radnik"));
		JLabel l_sifra = new JLabel(Fun.Convert(nazivi[3]));
		JLabel l_iznos = new JLabel(Fun.Convert(nazivi[4]));

		JButton wunos = new JButton(Fun.Convert("Unos"));
		wunos.setMnemonic(KeyEvent.VK_U);
		JButton wbrisi = new JButton(Fun.Convert("Brisanje"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wrefres = new JButton(Fun.Convert("Osvje`i"));
		wrefres.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);

		wunos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				// ctrl_dok() runs first, so unos() runs only for an open run, an existing worker,
				// an accepted code and a nonzero number.
				if (ctrl_dok() && unos()) {
					pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(upisano));
					// The run and the worker stay for the worker's next item; only the code and
					// the number are reset.
					w_sifra.setValue(new Integer(0));
					w_iznos.setValue(new Double(0));
					w_sifrad.requestFocus();
				}
			}
		});
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
					return;
				}
				// otvorena() sets its own message when the run is missing or closed.
				if (!otvorena()) return;
				// Columns 0 and 2 give the worker and the code. brisi() takes the run from the
				// text of the run field.
				if (brisi(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 0))), Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 2))))) {
					pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Stavka obrisana"));
				}
			}
		});
		wrefres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hides the window first, then sends WINDOW_CLOSING so that the window listener
				// above closes the connection.
				f1.setVisible(false);
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Help is a PDF named after w_prghelp in helpDirectory (e.g. Ug10p02.pdf for the
				// hours form), and its path is handed to Fun.run().
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		poruka.setPreferredSize(new Dimension(600, 20));

		// XmFormLayout places each component by these named edges, so every name here must match
		// the key its component is added under below. Rows stack down from the run label, and the
		// buttons line up on either side of Izlaz.
		String[] constraints = { "l_brobrad.top=form.top+10", "l_brobrad.left=form.left+20",
				"w_brobrad.vcenter=l_brobrad.vcenter", "w_brobrad.left=form.left+110",
				"Cbrobrad.vcenter=l_brobrad.vcenter", "Cbrobrad.left=w_brobrad.right+8", "Cbrobrad.right=form.right-20",
				"l_sifrad.top=l_brobrad.bottom+12", "l_sifrad.left=l_brobrad.left",
				"w_sifrad.vcenter=l_sifrad.vcenter", "w_sifrad.left=w_brobrad.left",
				"Csifrad.vcenter=l_sifrad.vcenter", "Csifrad.left=w_sifrad.right+8", "Csifrad.right=form.right-20",
				"l_sifra.top=l_sifrad.bottom+12", "l_sifra.left=l_brobrad.left",
				"w_sifra.vcenter=l_sifra.vcenter", "w_sifra.left=w_brobrad.left",
				"Csifra.vcenter=l_sifra.vcenter", "Csifra.left=w_sifra.right+8", "Csifra.right=form.right-20",
				"l_iznos.top=l_sifra.bottom+12", "l_iznos.left=l_brobrad.left",
				"w_iznos.vcenter=l_iznos.vcenter", "w_iznos.left=w_brobrad.left",
				"poruka.top=l_iznos.bottom+10", "poruka.hcenter=form.hcenter",
				"wizlaz.top=poruka.bottom+6", "wizlaz.hcenter=form.hcenter",
				"wbrisi.top=wizlaz.top", "wbrisi.right=wizlaz.left-4",
				"wunos.top=wizlaz.top", "wunos.right=wbrisi.left-4",
				"wrefres.top=wizlaz.top", "wrefres.left=wizlaz.right+4",
				"whelp.top=wizlaz.top", "whelp.left=wrefres.right+4" };
		JPanel unos = new JPanel();
		unos.setLayout(new XmFormLayout(constraints));
		unos.setPreferredSize(new Dimension(840, 210));
		unos.add("l_brobrad", l_brobrad);
		unos.add("w_brobrad", w_brobrad);
		unos.add("Cbrobrad", Cbrobrad);
		unos.add("l_sifrad", l_sifrad);
		unos.add("w_sifrad", w_sifrad);
		unos.add("Csifrad", Csifrad);
		unos.add("l_sifra", l_sifra);
		unos.add("w_sifra", w_sifra);
		unos.add("Csifra", Csifra);
		unos.add("l_iznos", l_iznos);
		unos.add("w_iznos", w_iznos);
		unos.add("poruka", poruka);
		unos.add("wunos", wunos);
		unos.add("wbrisi", wbrisi);
		unos.add("wizlaz", wizlaz);
		unos.add("wrefres", wrefres);
		unos.add("whelp", whelp);

		getContentPane().add(jsp, BorderLayout.NORTH);
		getContentPane().add(unos, BorderLayout.CENTER);
	}

	/**
	 * Declared without an initializer, so the values the constructor assigns to them stay in
	 * place.
	 */
	String porukaSifra;
	String porukaIznos;

	void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		// One width for each column of vnames. Columns 0, 2 and 4 hold numbers and are
		// right-aligned.
		int[] w = { 70, 280, 80, 280, 100 };
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i == 0 || i == 2 || i == 4) jt.getColumnModel().getColumn(i).setCellRenderer(right);
		}
	}

	/** The newest run that is not closed (statobr 0), 0 where there is none. */
	int otvorenaObrada() {
		try {
			PreparedStatement stmt = con.prepareStatement(
					"select brobrad from tparmobr_ug where poduzece = ? and statobr = 0 order by brobrad desc limit 1");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt.executeQuery();
			int b = rs.next() ? Fun.myGetInt(rs, "brobrad") : 0;
			rs.close();
			stmt.close();
			return b;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return 0;
		}
	}

	/** The items of the run (upit()). */
	public Vector getFileStats() {
		Vector results = new Vector();
		String[] s = stupci();
		try {
			PreparedStatement stmt = con.prepareStatement(upit());
			// upit() must take the company as its first parameter and the run as its second. The
			// run is read from the text of the field.
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "radnik").trim());
				red.add(new Integer(Fun.myGetInt(rs, s[0])));
				red.add(Fun.myGetString(rs, s[1]).trim());
				// The number goes into the model as text formatted with 0.00. That is why every
				// reader of column 4 goes through broj().
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, s[2]), "0.00"));
				results.add(red);
			}
			rs.close();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return results;
	}

	public void pomrefresh() {
		// Guards against a run change arriving before jt exists, since the table is created later
		// in the constructor.
		if (jt == null) return;
		_model.setDataVector(getFileStats(), vnames);
		setColumns();
	}

	/** The run must exist and be open; the message says why not. */
	boolean otvorena() {
		try {
			PreparedStatement stmt = con.prepareStatement("select statobr from tparmobr_ug where poduzece = ? and brobrad = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			ResultSet rs = stmt.executeQuery();
			boolean ima = rs.next();
			// A missing run and a closed run (statobr not 0) get different messages. Any database
			// error returns false without a message.
			int statobr = ima ? Fun.myGetInt(rs, "statobr") : 0;
			rs.close();
			stmt.close();
			if (!ima) {
				w_brobrad.requestFocus();
				poruka.setText(Fun.Convert("Obrada ne postoji"));
				return false;
			}
			if (statobr != 0) {
				w_brobrad.requestFocus();
				poruka.setText(Fun.Convert("Obrada je zaklju~ena"));
				return false;
			}
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return false;
		}
	}

	/**
	 * Binds the company first and the code second. A database error counts as not found.
	 */
	protected boolean postoji(String sql, int sifra) {
		try {
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, sifra);
			ResultSet rs = stmt.executeQuery();
			boolean ima = rs.next();
			rs.close();
			stmt.close();
			return ima;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			return false;
		}
	}

	boolean ctrl_dok() {
		if (!otvorena()) return false;
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		// A worker code of 0 is refused without a query.
		if (sifrad == 0 || !postoji("select 1 from tradniko_ug where poduzece = ? and sifrad = ?", sifrad)) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Radnik ne postoji"));
			return false;
		}
		int sifra = Fun.Str2Int(w_sifra.getText().trim());
		if (!sifraPostoji(sifra)) {
			w_sifra.requestFocus();
			poruka.setText(Fun.Convert(porukaSifra));
			return false;
		}
		// The number is read from the typed text, not from the committed value, so it counts even
		// before the field loses focus. Blank, 0 and unreadable text are all refused, because
		// broj() maps each of them to 0.
		if (broj(w_iznos.getText()) == 0) {
			w_iznos.requestFocus();
			poruka.setText(Fun.Convert(porukaIznos));
			return false;
		}
		return true;
	}

	/** Writes the item of the worker: an existing row gets the new number, else upisiNovu(). */
	boolean unos() {
		int poduzece = Fun.Str2Int(p_poduzece);
		int brobrad = Fun.Str2Int(w_brobrad.getText().trim());
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		int sifra = Fun.Str2Int(w_sifra.getText().trim());
		double iznos = broj(w_iznos.getText());
		try {
			// Update first, with the parameters in the order izmjena() expects. If no row exists
			// for this run, worker and code, n is 0 and upisiNovu() inserts one. Entering the same
			// code again therefore replaces its number instead of adding a second row.
			PreparedStatement stmt = con.prepareStatement(izmjena());
			stmt.setDouble(1, iznos);
			stmt.setInt(2, poduzece);
			stmt.setInt(3, brobrad);
			stmt.setInt(4, sifrad);
			stmt.setInt(5, sifra);
			int n = stmt.executeUpdate();
			stmt.close();
			if (n > 0) return true;

			upisiNovu(poduzece, brobrad, sifrad, sifra, iznos);
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			// Any failure of the update or the insert is shown in a dialog, and the table is not
			// reloaded.
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	boolean brisi(int sifrad, int sifra) {
		try {
			// Binds company, run, worker and code in the order brisanje() expects.
			PreparedStatement stmt = con.prepareStatement(brisanje());
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_brobrad.getText().trim()));
			stmt.setInt(3, sifrad);
			stmt.setInt(4, sifra);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	/** A number typed with a decimal comma or point; empty is 0. */
	static double broj(Object o) {
		String s = o == null ? "" : o.toString().trim();
		// When a comma is present, points are taken as thousands separators and the comma as the
		// decimal mark: 1.234,50 becomes 1234.50, read as 1234.5. Without a comma, 12.5 is read as
		// it stands, and unreadable text gives 0.
		if (s.indexOf(',') >= 0) s = s.replace(".", "").replace(",", ".");
		try {
			return s.length() == 0 ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
