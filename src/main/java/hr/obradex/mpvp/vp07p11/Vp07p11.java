/*
 * Shows the invoices of the book for one company, unit and year in a read-only table, newest
 * first, and starts the entry form and the export from it. getFileStats builds the rows from tira
 * left-joined to tpartner, with the extra condition held in sql_where. pomrefresh loads those rows
 * into the model and then reapplies headers, widths and renderers. Dodavanje, Ispravak and a
 * double click all call otvori, which opens Vp07p11_1 with the session values, a row number and an
 * action code. Export runs Vp07p11_2b on its own thread and reports back through property-change
 * events that are handled on the Swing thread.
 */
package hr.obradex.mpvp.vp07p11;

import hr.obradex.util.DecimalRenderer;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Unos faktura u knjigu IRA - EU: the invoices of the book (tira) of this unit and year, newest
 * first; new and changed invoices go through Vp07p11_1, the export of the book through
 * Vp07p11_2b.
 */
public class Vp07p11 extends MyJFrame {

	/**
	 * Base name of the help PDF under helpDirectory.
	 */
	public String w_prghelp       = "Vp07p11";
	public String helpDirectory   = "";
	/**
	 * Directory into which export writes its CSV file.
	 */
	public String pdfDirectory    = "";
	public String dbDriver        = "";
	public String dbUrl           = "";
	public String dbUser          = "";
	public String dbPassword      = "";

	public Connection con;

	/**
	 * Session values from args. w_poduzece, w_trgovina (compared with the oj column) and w_godina
	 * select the rows, and all seven are passed on to the entry form and the export.
	 */
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";
	public String[] f_args;

	/** Extra condition on tira t1 / tpartner t2, each part starting with " and " (the search). */
	public String sql_where   = "";
	/** Rows shown at most. */
	public int    wbrojac     = 500;

	public JLabel  poruka;
	public JTable  jt;
	public JPanel  pnlBtn;
	public JButton JB_nova, JB_ispravak, JB_osvjezi, JB_export, JB_izlaz, JB_help;
	Vector vnames;
	/**
	 * Cells can't be edited in place, so a double click reaches the row listener and opens the
	 * form instead of starting a cell editor.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	};
	Vp07p11 f1;

	/**
	 * Needs at least seven arguments: company, level, warehouse, shop, year, status, operator.
	 */
	public Vp07p11(String[] args) {

		super.setTitle(Fun.Convert("Unos faktura u knjigu IRA - EU"));
		setSize(980, 600);
		Fun.center(this);
		f1 = this;
		f_args = args;

		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) { ep.printStackTrace(); }
		// Missing options fall back to N/A. A failed IniXml load is only printed.
		helpDirectory   = IniXml.opcije.get("helpDirectory"  ,"N/A");
		pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
		dbDriver        = IniXml.opcije.get("dbDriver","N/A");
		dbUrl           = IniXml.opcije.get("dbUrl","N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword      = IniXml.opcije.get("dbPassword","N/A");

		// A connection failure is only printed. con stays null, and the table comes up empty
		// because getFileStats catches the error.
		try {
			Class.forName(dbDriver).newInstance();
			con  = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				dispose();
			}
		});

		// Eleven headers, where a newline splits a header into two lines for
		// MultiLineHeaderRenderer. Their order must match the row vectors built in getFileStats
		// and the widths set in pomrefresh.
		vnames = new Vector();
		vnames.add(Fun.Convert("Redni\nbroj"));
		vnames.add(Fun.Convert("Broj\nfakture"));
		vnames.add(Fun.Convert("Datum\nfakture"));
		vnames.add(Fun.Convert("Datum\nDVO"));
		vnames.add(Fun.Convert("[ifra\npartnera"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Iznos"));
		vnames.add(Fun.Convert("Opis"));
		vnames.add(Fun.Convert("Rije{eno"));
		vnames.add(Fun.Convert("Obrada"));
		vnames.add(Fun.Convert("Shema"));

		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setColumnSelectionAllowed(false);
		// The first load needs jt to exist, because pomrefresh sets column renderers on it. poruka
		// and the buttons are not used there, so they can be created afterwards.
		pomrefresh();
		getContentPane().add(new JScrollPane(jt), BorderLayout.CENTER);

		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// JB_ispravak is created further down, but this listener only runs after the
				// constructor has finished.
				if (e.getClickCount() == 2) JB_ispravak.doClick();
			}
		});

		JB_nova     = new JButton("Dodavanje");      JB_nova.setMnemonic(KeyEvent.VK_D);
		JB_ispravak = new JButton("Ispravak");       JB_ispravak.setMnemonic(KeyEvent.VK_I);
		JB_osvjezi  = new JButton(Fun.Convert("Osvje`i")); JB_osvjezi.setMnemonic(KeyEvent.VK_O);
		JB_export   = new JButton("Export");         JB_export.setMnemonic(KeyEvent.VK_E);
		JB_izlaz    = new JButton("Izlaz");          JB_izlaz.setMnemonic(KeyEvent.VK_Z);
		JB_help     = new JButton(Fun.Convert("Pomo}")); JB_help.setMnemonic(KeyEvent.VK_H);

		JB_nova.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				otvori("0", "I");
			}
		});

		JB_ispravak.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// No sorter is set, so the selected view row is also the model row, and column 0
				// holds redbri as text.
				int yk = jt.getSelectedRow();
				if (yk < 0) {
					poruka.setText(Fun.Convert("Selektiraj fakturu za ispravak"));
					return;
				}
				otvori(jt.getValueAt(yk, 0).toString().trim(), "U");
			}
		});

		JB_osvjezi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				pomrefresh();
			}
		});

		JB_export.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				export();
			}
		});

		JB_izlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});

		JB_help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) { e.printStackTrace(); }
			}
		});

		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		pnlBtn = new JPanel();
		pnlBtn.add(JB_nova);
		pnlBtn.add(JB_ispravak);
		pnlBtn.add(JB_osvjezi);
		pnlBtn.add(JB_export);
		pnlBtn.add(JB_izlaz);
		pnlBtn.add(JB_help);

		JPanel south = new JPanel(new BorderLayout());
		south.add(pnlBtn, BorderLayout.CENTER);
		south.add(poruka, BorderLayout.SOUTH);
		getContentPane().add(south, BorderLayout.SOUTH);
	}

	/** Opens the entry form for a new invoice (redbri "0", "I") or for the one given ("U"). */
	public void otvori(String redbri, String akcija) {
		// Nine slots: the seven session values, then the row number in slot 7 and the action in
		// slot 8.
		String par[] = {w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater, redbri, akcija};
		try {
			Vp07p11_1 myprg = new Vp07p11_1(par, f1);
			myprg.setVisible(true);
			// The message is cleared only when the form has opened. A failure is only printed.
			poruka.setText(" ");
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}

	/**
	 * Writes the whole book of the year to pdfDirectory/IRA_<company>_<year>.csv through
	 * Vp07p11_2b, off the Swing thread; the message line tells the count or the error.
	 */
	public void export() {
		// The name uses the trimmed company and year, so padded arguments don't put spaces into
		// the file name.
		final String outFile = new File(pdfDirectory, "IRA_" + w_poduzece.trim() + "_" + w_godina.trim() + ".csv").getPath();
		// Eleven slots: the session values, the program name in slot 7, the range 0 to 999999999
		// in slots 8 and 9, and the output path in slot 10.
		final String par[] = {w_poduzece, w_nivo, w_skladiste, w_trgovina, w_godina, w_status, w_operater,
				"Vp07p11_2b", "0", "999999999", outFile};
		poruka.setText(Fun.Convert("Export u tijeku..."));
		// The button stays disabled until the bean fires inserted or greska, so a second export
		// can't be started meanwhile. Any other event leaves it disabled.
		JB_export.setEnabled(false);
		new Thread(new Runnable() {
			public void run() {
				Vp07p11_2b bean = new Vp07p11_2b(par);
				bean.addPropertyChangeListener(new PropertyChangeListener() {
					// Events arrive on the worker thread, so the label and button updates are
					// moved onto the Swing event thread.
					public void propertyChange(final PropertyChangeEvent evt) {
						if ("inserted".equals(evt.getPropertyName()) || "greska".equals(evt.getPropertyName())) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									// inserted carries the count of transferred invoices, and
									// greska carries the text shown as the error.
									if ("inserted".equals(evt.getPropertyName()))
										poruka.setText(Fun.Convert("Prenijeto faktura: " + evt.getNewValue() + " u " + outFile));
									else
										poruka.setText("" + evt.getNewValue());
									JB_export.setEnabled(true);
								}
							});
						}
					}
				});
				// The listener is attached before start, so no event of the run is missed.
				bean.start(par);
			}
		}, "Vp07p11_2b").start();
	}

	/** The rows of the book: tira t1 with the partner t2, sql_where applied, newest first. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			// sql_where is inserted as text between the year condition and the ordering. The three
			// bound values are the only parameters.
			String sql =
				" select t1.redbri, t1.brofak, t1.datfak, t1.datdvo, t1.sifpart, t2.nazpart1," +
				"        t1.iznos, t1.opisfak, t1.rjeseno, t1.broobr, t1.sifras " +
				"   from tira t1 left join tpartner t2 on " +
				"             t2.poduzece = t1.poduzece " +
				"         and t2.sifpart  = t1.sifpart " +
				"  where t1.poduzece = ? " +
				"    and t1.oj       = ? " +
				"    and t1.godina   = ? " + sql_where +
				"  order by t1.redbri desc";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(w_poduzece));
			stmt_read.setInt(2, Fun.Str2Int(w_trgovina));
			stmt_read.setInt(3, Fun.Str2Int(w_godina));
			ResultSet rs = stmt_read.executeQuery();
			int i = 0;
			// The count is checked before rs.next, so at most wbrojac rows are read. Because of
			// the descending order these are the highest row numbers: with rows 1 to 800, only 800
			// down to 301 appear.
			while (i < wbrojac && rs.next()) {
				Vector red = new Vector();
				red.add("" + Fun.myGetInt(rs, "redbri"));
				red.add("" + Fun.myGetInt(rs, "brofak"));
				// A null date gives an empty cell instead of a formatted date.
				red.add(rs.getDate("datfak") == null ? "" : Fun.FormatDate(rs.getDate("datfak")));
				red.add(rs.getDate("datdvo") == null ? "" : Fun.FormatDate(rs.getDate("datdvo")));
				red.add("" + Fun.myGetInt(rs, "sifpart"));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				// The amount stays a Double so that the DecimalRenderer set on column 6 can format
				// it.
				red.add(new Double(Fun.myGetDouble(rs, "iznos")));
				red.add(Fun.myGetString(rs, "opisfak").trim());
				// Only the value 8 shows DA. Any other value shows NE.
				red.add(Fun.myGetInt(rs, "rjeseno") == 8 ? "DA" : "NE");
				red.add("" + Fun.myGetInt(rs, "broobr"));
				red.add("" + Fun.myGetInt(rs, "sifras"));
				results.add(red);
				i++;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {
			// On a database error, the rows read so far are still returned, so the table shows
			// what was loaded before the failure.
			sqle.printStackTrace();
		}
		return results;
	}

	/** Reads the rows again (after an entry or a search). */
	public void pomrefresh() {
		// setDataVector rebuilds the table columns from vnames, which drops the earlier header
		// renderers, widths and cell renderers. That is why they are set again below on every
		// refresh.
		_model.setDataVector(getFileStats(), vnames);

		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		// One width per column, in the order of vnames.
		int[] sirine = {60, 70, 85, 85, 70, 250, 100, 170, 60, 60, 60};
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		for (int i = 0; i < sirine.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(sirine[i]);
			// Right-aligned columns: row number, invoice number, partner code, and the processing
			// and scheme columns 9 and 10.
			if (i == 0 || i == 1 || i == 4 || i >= 9)
				jt.getColumnModel().getColumn(i).setCellRenderer(renderer_right);
		}
		// Amounts show grouping and two decimals, so 1234567.5 appears as 1,234,567.50 where the
		// locale uses comma grouping and a dot for decimals.
		jt.getColumnModel().getColumn(6).setCellRenderer(new DecimalRenderer(new DecimalFormat("###,###,##0.00")));
	}

	public static void main(String args[])  {
		try {
			Vp07p11 tf = new Vp07p11(args);
			tf.setVisible(true);
		} catch(Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}

//  >>>> Kraj <<<<
