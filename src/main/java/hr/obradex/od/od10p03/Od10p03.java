/*
 * Keeps a window for entering a worker's loan repayment as monthly instalment rows in tobusta, and
 * lists the loans already entered. The constructor reads seven session arguments, loads settings
 * through IniXml and opens the one JDBC connection that every statement here shares. It then
 * builds the list above the entry form. The Unos button runs ctrl_dok first and calls unos only
 * when that passes, after which pomrefresh reloads the list through getFileStats. Deleting and
 * searching go to Od10p03_3 and Od10p03_4 after an Autorizacija check. Closing the window, also
 * through Izlaz, closes the connection.
 */
package hr.obradex.od.od10p03;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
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
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/*   opis : unos obustava - kredita radnika. Svaka rata je slog tobusta s brobrad 0; obrada place
 *          preuzima rate kojima je datum isplate do datuma obrade (Od13p01_2).                    */

public class Od10p03 extends MyJFrame {
	/**
	 * Base name of the help file the help button opens, as helpDirectory/Od10p03.pdf.
	 */
	public String w_prghelp = "Od10p03";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Pattern for the first-instalment date field; it is kept only when the dateFormat setting is
	 * missing.
	 */
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * The one connection used by every query and insert in this window; it is opened in the
	 * constructor and closed when the window closes.
	 */
	public Connection con;
	public JLabel poruka;
	/**
	 * Extra SQL text placed right after the company condition in getFileStats, so it must begin
	 * with a connective such as and; empty means all loans of the company.
	 */
	public String sql_where = "";

	/**
	 * Filled from args[0] to args[6] in this order. p_poduzece is bound as the company in every
	 * statement, and the first six go to Autorizacija together with a program name.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	Od10p03 f1;
	JTable jt;
	Vector vnames;
	/**
	 * Read-only cells: the list only shows totals per loan, and new loans are entered through the
	 * fields below it.
	 */
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	};

	JFormattedTextField w_sifrad;
	JFormattedTextField w_sifpart;
	JFormattedTextField w_partija;
	JFormattedTextField w_opis;
	JFormattedTextField w_brrata;
	JFormattedTextField w_iznos;
	JFormattedTextField w_datisp;
	Tradniko_Combo Csifrad;
	Tpartner_Combo Csifpart;

	/**
	 * Needs at least seven arguments; with fewer, the constructor throws before the window exists
	 * and main catches it.
	 */
	public Od10p03(String[] args) {
		super.setTitle(Fun.Convert("Unos obustava - kredita"));
		setSize(900, 640);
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
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// If this fails, con stays null; later statements then throw inside their own try blocks,
		// so the list starts empty instead of the window failing.
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Izlaz also dispatches WINDOW_CLOSING, so this listener is where the connection gets
		// closed; errors on close are ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Integer pattern shared by the worker and partner code fields; each combo is built around
		// its field and the company code.
		DecimalFormat f_broj = new DecimalFormat("#######0");
		w_sifrad = new JFormattedTextField(f_broj);
		w_sifrad.setValue(new Integer(0));
		w_sifrad.setColumns(6);
		Csifrad = new Tradniko_Combo(w_sifrad, 15, p_poduzece);
		w_sifpart = new JFormattedTextField(f_broj);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setColumns(6);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		w_partija = new JFormattedTextField();
		w_partija.setValue("");
		w_partija.setColumns(22);
		w_opis = new JFormattedTextField();
		w_opis.setValue("");
		w_opis.setColumns(30);
		// The count starts at 1 and the amount at 0, so ctrl_dok refuses the form until an amount
		// is typed.
		w_brrata = new JFormattedTextField(new DecimalFormat("##0"));
		w_brrata.setValue(new Integer(1));
		w_brrata.setColumns(4);
		w_iznos = new JFormattedTextField(new DecimalFormat("#######0.00"));
		w_iznos.setValue(new Double(0));
		w_iznos.setColumns(10);
		w_datisp = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datisp.setValue(new Date());
		w_datisp.setColumns(8);

		vnames = new Vector();
		vnames.add(Fun.Convert("Radnik"));
		vnames.add(Fun.Convert("Prezime i ime"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Partija"));
		vnames.add(Fun.Convert("Rata"));
		vnames.add(Fun.Convert("Otvoreno"));
		vnames.add(Fun.Convert("Iznos otvoreno"));
		vnames.add(Fun.Convert("Iznos pla}eno"));
		// Column names stay in the order getFileStats fills each row; the list is loaded before
		// the table is created.
		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		// Widths and alignment are set after the table is created because they live on its column
		// model.
		setColumns();
		JScrollPane jsp = new JScrollPane(jt);
		jsp.setPreferredSize(new Dimension(880, 330));

		JLabel l_sifrad = new JLabel(Fun.Convert("Radnik"));
		JLabel l_sifpart = new JLabel(Fun.Convert("Partner (vjerovnik)"));
		JLabel l_partija = new JLabel(Fun.Convert("Partija kredita"));
		JLabel l_opis = new JLabel(Fun.Convert("Opis"));
		JLabel l_brrata = new JLabel(Fun.Convert("Broj rata"));
		JLabel l_iznos = new JLabel(Fun.Convert("Iznos rate"));
		JLabel l_datisp = new JLabel(Fun.Convert("Datum prve rate"));

		JButton wunos = new JButton(Fun.Convert("Unos"));
		wunos.setMnemonic(KeyEvent.VK_U);
		JButton wbrisi = new JButton(Fun.Convert("Brisanje"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wtrazi = new JButton(Fun.Convert("Tra`i"));
		wtrazi.setMnemonic(KeyEvent.VK_T);
		JButton wrefres = new JButton(Fun.Convert("Osvje`i"));
		wrefres.setMnemonic(KeyEvent.VK_O);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic(KeyEvent.VK_I);
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);

		// Clears the message, then validates and writes; the list is reloaded and the count shown
		// only when at least one row was written.
		wunos.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setForeground(Color.red);
				poruka.setText(" ");
				if (ctrl_dok()) {
					int n = unos();
					if (n > 0) {
						pomrefresh();
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Upisano rata: " + n));
					}
				}
			}
		});
		// Authorisation is checked before the selection, so a user without the right gets the
		// error even with no row selected.
		wbrisi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int yk = jt.getSelectedRow();
				// par[6] carries the program name for Autorizacija and is then overwritten with
				// the operator. par[7] to par[9] take the worker, partner and account from columns
				// 0, 2 and 4 of the selected row, the three values getFileStats groups a loan by.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od10p03_3";
				if (Autorizacija.Autorizacija(par)) {
					if (yk < 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Selektiraj kredit za brisanje"));
						return;
					}
					if (!Fun.DaNeDialog(f1, Fun.Convert("Obrisati neisplacene rate kredita?"))) return;
					try {
						par[6] = p_operater;
						par[7] = String.valueOf(jt.getValueAt(yk, 0)).trim();
						par[8] = String.valueOf(jt.getValueAt(yk, 2)).trim();
						par[9] = String.valueOf(jt.getValueAt(yk, 4)).trim();
						Od10p03_3.main(par, f1);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		wtrazi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Only the session values and the operator are passed, with this frame as the
				// owner.
				String[] par = { "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Od10p03_4";
				if (Autorizacija.Autorizacija(par)) {
					try {
						par[6] = p_operater;
						Od10p03_4.main(par, f1);
						poruka.setText(" ");
					} catch (Exception ep) {
						ep.printStackTrace();
					}
				} else {
					Fun.Greska(f1);
				}
			}
		});
		wrefres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		// Hiding first and then sending WINDOW_CLOSING runs the listener above that closes the
		// connection.
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds the manual's path from helpDirectory and w_prghelp; a failure to open it
				// is only printed.
				String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// Created before any button can be clicked, so the handlers above can use it; the earlier
		// getFileStats call does not touch it.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		poruka.setPreferredSize(new Dimension(600, 20));

		// Each name in these XmFormLayout rules is the one passed to unos.add below, so renaming a
		// component needs both places changed. The rows share the left edge of w_sifrad, and the
		// last row places count, amount and date side by side.
		String[] constraints = { "l_sifrad.top=form.top+10", "l_sifrad.left=form.left+20",
				"w_sifrad.vcenter=l_sifrad.vcenter", "w_sifrad.left=form.left+165",
				"Csifrad.vcenter=l_sifrad.vcenter", "Csifrad.left=w_sifrad.right+8", "Csifrad.right=form.right-20",
				"l_sifpart.top=l_sifrad.bottom+10", "l_sifpart.left=l_sifrad.left",
				"w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=w_sifrad.left",
				"Csifpart.vcenter=l_sifpart.vcenter", "Csifpart.left=w_sifpart.right+8", "Csifpart.right=form.right-20",
				"l_partija.top=l_sifpart.bottom+10", "l_partija.left=l_sifrad.left",
				"w_partija.vcenter=l_partija.vcenter", "w_partija.left=w_sifrad.left",
				"l_opis.top=l_partija.bottom+10", "l_opis.left=l_sifrad.left",
				"w_opis.vcenter=l_opis.vcenter", "w_opis.left=w_sifrad.left",
				"l_brrata.top=l_opis.bottom+10", "l_brrata.left=l_sifrad.left",
				"w_brrata.vcenter=l_brrata.vcenter", "w_brrata.left=w_sifrad.left",
				"l_iznos.vcenter=l_brrata.vcenter", "l_iznos.left=w_brrata.right+30",
				"w_iznos.vcenter=l_brrata.vcenter", "w_iznos.left=l_iznos.right+8",
				"l_datisp.vcenter=l_brrata.vcenter", "l_datisp.left=w_iznos.right+30",
				"w_datisp.vcenter=l_brrata.vcenter", "w_datisp.left=l_datisp.right+8",
				"poruka.top=l_brrata.bottom+10", "poruka.hcenter=form.hcenter",
				"wtrazi.top=poruka.bottom+6", "wtrazi.right=form.hcenter-2",
				"wbrisi.top=wtrazi.top", "wbrisi.right=wtrazi.left-4",
				"wunos.top=wtrazi.top", "wunos.right=wbrisi.left-4",
				"wrefres.top=wtrazi.top", "wrefres.left=form.hcenter+2",
				"wizlaz.top=wtrazi.top", "wizlaz.left=wrefres.right+4",
				"whelp.top=wtrazi.top", "whelp.left=wizlaz.right+4" };
		JPanel unos = new JPanel();
		unos.setLayout(new XmFormLayout(constraints));
		unos.setPreferredSize(new Dimension(880, 250));
		unos.add("l_sifrad", l_sifrad);
		unos.add("w_sifrad", w_sifrad);
		unos.add("Csifrad", Csifrad);
		unos.add("l_sifpart", l_sifpart);
		unos.add("w_sifpart", w_sifpart);
		unos.add("Csifpart", Csifpart);
		unos.add("l_partija", l_partija);
		unos.add("w_partija", w_partija);
		unos.add("l_opis", l_opis);
		unos.add("w_opis", w_opis);
		unos.add("l_brrata", l_brrata);
		unos.add("w_brrata", w_brrata);
		unos.add("l_iznos", l_iznos);
		unos.add("w_iznos", w_iznos);
		unos.add("l_datisp", l_datisp);
		unos.add("w_datisp", w_datisp);
		unos.add("poruka", poruka);
		unos.add("wunos", wunos);
		unos.add("wbrisi", wbrisi);
		unos.add("wtrazi", wtrazi);
		unos.add("wrefres", wrefres);
		unos.add("wizlaz", wizlaz);
		unos.add("whelp", whelp);

		// The list takes the top of the window and the entry panel the rest.
		getContentPane().add(jsp, BorderLayout.NORTH);
		getContentPane().add(unos, BorderLayout.CENTER);
	}

	/**
	 * Widths follow the nine columns of vnames in order. The two codes (columns 0 and 2) and the
	 * count and amount columns 5 to 8 are right-aligned. Must run again after every setDataVector,
	 * which rebuilds the columns and drops these settings.
	 */
	void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		int[] w = { 60, 170, 60, 170, 120, 50, 60, 90, 90 };
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i == 0 || i == 2 || i >= 5) jt.getColumnModel().getColumn(i).setCellRenderer(right);
		}
	}

	/**
	 * One row a loan (worker, creditor, account): the number of instalments, those still open
	 * (brobrad 0) and the amounts open and paid.
	 */
	public Vector getFileStats() {
		// On an error, the rows read before it are returned and the exception is printed.
		Vector results = new Vector();
		try {
			// Rows are grouped by worker, partner and account, and coalesce puts loans without an
			// account into the group with an empty one. count(*) gives all instalments, and the
			// case sums split them by brobrad: 0 is still open, any other value is paid. Example:
			// 12 rows of 100.00 with 3 carrying a run number give Rata 12, Otvoreno 9, 900.00 open
			// and 300.00 paid. Left joins keep a loan whose worker or partner row is gone, and
			// ordering by 5 sorts on the account column.
			PreparedStatement stmt = con.prepareStatement("select t1.sifrad, t2.prezime || ' ' || t2.ime as radnik, t1.sifpart, t3.nazpart1,"
					+ " coalesce(t1.partija_k, '') as partija_k, count(*) as brrata, sum(case when t1.brobrad = 0 then 1 else 0 end) as otvoreno,"
					+ " sum(case when t1.brobrad = 0 then t1.iznos else 0 end) as iznoso, sum(case when t1.brobrad <> 0 then t1.iznos else 0 end) as iznosp"
					+ " from tobusta t1 left join tradniko t2 on t2.poduzece = t1.poduzece and t2.sifrad = t1.sifrad"
					+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? " + sql_where
					+ " group by t1.sifrad, t2.prezime, t2.ime, t1.sifpart, t3.nazpart1, coalesce(t1.partija_k, '')"
					+ " order by t1.sifrad, t1.sifpart, 5");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// Values are added in column order; codes and counts stay Integer, and amounts
				// become formatted text.
				red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
				red.add(Fun.myGetString(rs, "radnik").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.myGetString(rs, "partija_k").trim());
				red.add(new Integer(Fun.myGetInt(rs, "brrata")));
				red.add(new Integer(Fun.myGetInt(rs, "otvoreno")));
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "iznoso"), "#,##0.00"));
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "iznosp"), "#,##0.00"));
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

	/**
	 * Does nothing before the constructor has built the table; otherwise it reloads with the
	 * current sql_where and applies the column settings again.
	 */
	public void pomrefresh() {
		if (jt == null) return;
		_model.setDataVector(getFileStats(), vnames);
		setColumns();
	}

	/**
	 * The SQL must have the company as parameter 1 and the code as parameter 2. Any error returns
	 * false, so a database failure reads as a missing record.
	 */
	boolean postoji(String sql, long sifra) {
		try {
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setLong(2, sifra);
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

	/**
	 * Any row with this worker, partner and account counts, open or paid, so an account can be
	 * entered only once per worker and partner.
	 */
	boolean postojiKredit(int sifrad, long sifpart, String partija) {
		try {
			PreparedStatement stmt = con.prepareStatement("select 1 from tobusta where poduzece = ? and sifrad = ? and sifpart = ? and partija_k = ?");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, sifrad);
			stmt.setLong(3, sifpart);
			stmt.setString(4, partija);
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

	/**
	 * Checks run in order and stop at the first failure, which focuses that field and leaves the
	 * message red as the Unos handler set it. A worker or partner code of 0 fails without a query.
	 */
	boolean ctrl_dok() {
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		if (sifrad == 0 || !postoji("select 1 from tradniko where poduzece = ? and sifrad = ?", sifrad)) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Radnik ne postoji"));
			return false;
		}
		long sifpart = Fun.Str2Long(w_sifpart.getText().trim());
		if (sifpart == 0 || !postoji("select 1 from tpartner where poduzece = ? and sifpart = ?", sifpart)) {
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("Partner ne postoji"));
			return false;
		}
		if (w_partija.getText().trim().length() == 0) {
			w_partija.requestFocus();
			poruka.setText(Fun.Convert("Unesi partiju kredita"));
			return false;
		}
		// The count and the amount must both be positive; broj turns unparseable text into 0,
		// which fails here.
		if (Fun.Str2Int(w_brrata.getText().trim()) <= 0) {
			w_brrata.requestFocus();
			poruka.setText(Fun.Convert("Unesi broj rata"));
			return false;
		}
		if (broj(w_iznos.getText()) <= 0) {
			w_iznos.requestFocus();
			poruka.setText(Fun.Convert("Unesi iznos rate"));
			return false;
		}
		// Checks the committed value of the field, not the typed text.
		if (!(w_datisp.getValue() instanceof Date)) {
			w_datisp.requestFocus();
			poruka.setText(Fun.Convert("Unesi datum prve rate"));
			return false;
		}
		// Runs last, once every field is known to be valid.
		if (postojiKredit(sifrad, sifpart, w_partija.getText().trim())) {
			w_partija.requestFocus();
			poruka.setText(Fun.Convert("Kredit s tom partijom ve} postoji"));
			return false;
		}
		return true;
	}

	/** Writes one row a month from the first instalment's date on; the number of rows written. */
	int unos() {
		int brrata = Fun.Str2Int(w_brrata.getText().trim());
		GregorianCalendar c = new GregorianCalendar();
		c.setTime((Date) w_datisp.getValue());
		// The first instalment's day is kept so later months can go back to it after a shorter
		// month.
		int dan = c.get(Calendar.DAY_OF_MONTH);
		try {
			// All instalments go into one transaction, so a failure leaves no partial loan behind.
			con.setAutoCommit(false);
			// Rows start open with brobrad 0; brdok, iznosd, brdok1 and sifval get fixed values.
			PreparedStatement stmt = con.prepareStatement("insert into tobusta (poduzece, brobrad, sifrad, sifpart, rata, datisp, iznos, opis,"
					+ " brdok, iznosd, brdok1, sifval, partija_k) values (?, 0, ?, ?, ?, ?, ?, ?, ' ', 0, 0, 0, ?)");
			// Each pass binds all eight parameters again from the fields and the running date;
			// rata numbers the instalments from 1.
			for (int rata = 1; rata <= brrata; rata++) {
				stmt.setInt(1, Fun.Str2Int(p_poduzece));
				stmt.setInt(2, Fun.Str2Int(w_sifrad.getText().trim()));
				stmt.setLong(3, Fun.Str2Long(w_sifpart.getText().trim()));
				stmt.setInt(4, rata);
				stmt.setDate(5, new java.sql.Date(c.getTimeInMillis()));
				// The amount is rounded to two places for every row.
				stmt.setDouble(6, Fun.round(broj(w_iznos.getText()), 2));
				Fun.safeSetString(stmt, 7, w_opis.getText().trim(), 100);
				Fun.safeSetString(stmt, 8, w_partija.getText().trim(), 22);
				stmt.executeUpdate();
				// Moving to day 1 first keeps the add inside the following month; the day is then
				// set back to dan, or to the last day of a shorter month. Example: first rate on
				// day 31, the next month with 30 days gets day 30, and the month after with 31
				// days gets day 31 again.
				c.set(Calendar.DAY_OF_MONTH, 1);
				c.add(Calendar.MONTH, 1);
				c.set(Calendar.DAY_OF_MONTH, Math.min(dan, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
			stmt.close();
			// The count returned is the count of rows inserted, and the handler shows it.
			con.commit();
			con.setAutoCommit(true);
			return brrata;
		} catch (Exception sqle) {
			// The rollback undoes every row of this loan, and autocommit is restored either way.
			// Returning 0 makes the handler skip the refresh.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			sqle.printStackTrace();
			Fun.ErrDialog(f1, sqle.getMessage());
			return 0;
		}
	}

	/** A number typed with a decimal comma or point; empty is 0. */
	static double broj(Object o) {
		// With a comma, dots are taken as thousand separators and the comma as the decimal point:
		// 1.234,50 becomes 1234.50. Without a comma the text is parsed as it is, so 1234.50 also
		// works. Null, empty or unparseable text gives 0.
		String s = o == null ? "" : o.toString().trim();
		if (s.indexOf(',') >= 0) s = s.replace(".", "").replace(",", ".");
		try {
			return s.length() == 0 ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Starts the window from the command-line session arguments; a constructor failure is printed
	 * and no window opens.
	 */
	public static void main(String[] args) {
		try {
			Od10p03 tf = new Od10p03(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
