/*
 * Keeps a window for entering a worker's hours by day, kind of hours and optional partner in
 * tradsat_prep, and lists that worker's entries for the month of the date field. A new worker or
 * date value reloads the list, and selecting a row copies its kind, partner and hours back into
 * the fields. Unos checks the form with ctrl_dok, then replaces any row with the same key by
 * calling brisi before the insert, in one transaction. radnikCombo, radnik and stampa are
 * protected so a subclass can change how workers are chosen, checked and printed. Every statement
 * uses the one connection the constructor opens.
 */
package hr.obradex.od.od10p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tradniko_Combo;
import hr.obradex.util.Tvrsat_Combo;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/*   opis : dnevni unos sati po radniku (tradsat_prep): za radnika i dan vrsta sati, partner i broj
 *          sati; popis pokazuje unose radnika u mjesecu datuma, stampa je evidencija (Od10p06_15).
 *          Od10p07 (unos za rukovoditelje) nasljeduje ovaj prozor i mijenja samo izbor radnika i stampu. */

public class Od10p06 extends MyJFrame {
	/**
	 * Base name of the help file the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Od10p06";
	public String helpDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * The one connection every statement here uses; it is closed when the window closes.
	 */
	public Connection con;
	public JLabel poruka;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	Od10p06 f1;
	JTable jt;
	Vector vnames;
	DefaultTableModel _model = new DefaultTableModel() {
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	};

	public JFormattedTextField w_sifrad;
	public JFormattedTextField w_datum;
	public JFormattedTextField w_sifvrsat;
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_brsat;
	/**
	 * Typed as JPanel because it holds whatever radnikCombo returns.
	 */
	JPanel Csifrad;
	Tvrsat_Combo Csifvrsat;
	Tpartner_Combo Csifpart;

	/**
	 * Needs at least seven arguments; the connection is opened before getFileStats first runs
	 * below.
	 */
	public Od10p06(String[] args) {
		super.setTitle(Fun.Convert("Dnevni unos sati po radniku"));
		setSize(880, 640);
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
		try {
			Class.forName(dbDriver).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		DecimalFormat f_broj = new DecimalFormat("#######0");
		w_sifrad = new JFormattedTextField(f_broj);
		w_sifrad.setValue(new Integer(0));
		w_sifrad.setColumns(6);
		// radnikCombo is called from this constructor, so an override runs before a subclass's own
		// field initialisers; it can rely only on w_sifrad and the p_ values set above.
		Csifrad = radnikCombo();
		w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum.setValue(new Date());
		w_datum.setColumns(8);
		w_sifvrsat = new JFormattedTextField(new DecimalFormat("##0"));
		w_sifvrsat.setValue(new Integer(0));
		w_sifvrsat.setColumns(6);
		Csifvrsat = new Tvrsat_Combo(w_sifvrsat, 15, p_poduzece);
		w_sifpart = new JFormattedTextField(f_broj);
		w_sifpart.setValue(new Integer(0));
		w_sifpart.setColumns(6);
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);
		w_brsat = new JFormattedTextField(new DecimalFormat("##0.00"));
		w_brsat.setValue(new Double(0));
		w_brsat.setColumns(6);

		// Reloads the list whenever the worker or the date gets a new value, so the list always
		// matches the fields. It is added after the starting values are set, so those do not
		// trigger it, and pomrefresh ignores calls before the table exists.
		java.beans.PropertyChangeListener osvjezi = new java.beans.PropertyChangeListener() {
			public void propertyChange(java.beans.PropertyChangeEvent e) {
				pomrefresh();
			}
		};
		w_sifrad.addPropertyChangeListener("value", osvjezi);
		w_datum.addPropertyChangeListener("value", osvjezi);

		vnames = new Vector();
		vnames.add(Fun.Convert("Datum"));
		vnames.add(Fun.Convert("Vrsta sati"));
		vnames.add(Fun.Convert("Naziv vrste sati"));
		vnames.add(Fun.Convert("Partner"));
		vnames.add(Fun.Convert("Naziv partnera"));
		vnames.add(Fun.Convert("Sati"));
		_model.setDataVector(getFileStats(), vnames);
		jt = new JTable(_model);
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jt.getTableHeader().setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
		setColumns();
		// Copies the selected row's kind, partner and hours into the fields, so pressing Unos
		// writes over that entry for the date in w_datum; the row's date is not copied. Skipped
		// while the selection is adjusting and when it is cleared, as happens when setDataVector
		// reloads the list.
		jt.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				int yk = jt.getSelectedRow();
				if (e.getValueIsAdjusting() || yk < 0) return;
				w_sifvrsat.setValue(new Integer(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 1)))));
				w_sifpart.setValue(new Integer(Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 3)))));
				// The hours column holds formatted text, so broj parses it back into a number.
				w_brsat.setValue(new Double(broj(jt.getValueAt(yk, 5))));
			}
		});
		JScrollPane jsp = new JScrollPane(jt);
		jsp.setPreferredSize(new Dimension(860, 330));

		JLabel l_sifrad = new JLabel(Fun.Convert("Radnik"));
		JLabel l_datum = new JLabel(Fun.Convert("Datum"));
		JLabel l_sifvrsat = new JLabel(Fun.Convert("Vrsta sati"));
		JLabel l_sifpart = new JLabel(Fun.Convert("Partner"));
		JLabel l_brsat = new JLabel(Fun.Convert("Broj sati"));

		JButton wunos = new JButton(Fun.Convert("Unos"));
		wunos.setMnemonic(KeyEvent.VK_U);
		JButton wbrisi = new JButton(Fun.Convert("Brisanje"));
		wbrisi.setMnemonic(KeyEvent.VK_B);
		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		wstampa.setMnemonic(KeyEvent.VK_P);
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
				// unos runs only when ctrl_dok passes. Resetting the hours to 0 afterwards makes a
				// second click fail the hours check until a new value is typed.
				if (ctrl_dok() && unos()) {
					pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Sati upisani"));
					w_brsat.setValue(new Double(0));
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
				// Column 0 holds text written with dd.MM.yyyy in getFileStats and is parsed back
				// with the same pattern, so the two must change together. Kind and partner come
				// from columns 1 and 3; brisi takes the worker from the field.
				if (brisi(Fun.Str2Date(String.valueOf(jt.getValueAt(yk, 0)), "dd.MM.yyyy"), Fun.Str2Int(String.valueOf(jt.getValueAt(yk, 1))),
						Fun.Str2Long(String.valueOf(jt.getValueAt(yk, 3))))) {
					pomrefresh();
					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert("Stavka obrisana"));
				}
			}
		});
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// stampa is protected so a subclass can print something else.
				stampa();
			}
		});
		wrefres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pomrefresh();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				f1.setVisible(false);
				f1.dispatchEvent(new WindowEvent(f1, WindowEvent.WINDOW_CLOSING));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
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

		// Each name in these rules is the one passed to unos.add below, so renaming a component
		// needs both places changed.
		String[] constraints = { "l_sifrad.top=form.top+10", "l_sifrad.left=form.left+20",
				"w_sifrad.vcenter=l_sifrad.vcenter", "w_sifrad.left=form.left+110",
				"Csifrad.vcenter=l_sifrad.vcenter", "Csifrad.left=w_sifrad.right+8", "Csifrad.right=form.right-20",
				"l_datum.top=l_sifrad.bottom+12", "l_datum.left=l_sifrad.left",
				"w_datum.vcenter=l_datum.vcenter", "w_datum.left=w_sifrad.left",
				"l_sifvrsat.top=l_datum.bottom+12", "l_sifvrsat.left=l_sifrad.left",
				"w_sifvrsat.vcenter=l_sifvrsat.vcenter", "w_sifvrsat.left=w_sifrad.left",
				"Csifvrsat.vcenter=l_sifvrsat.vcenter", "Csifvrsat.left=w_sifvrsat.right+8", "Csifvrsat.right=form.right-20",
				"l_sifpart.top=l_sifvrsat.bottom+12", "l_sifpart.left=l_sifrad.left",
				"w_sifpart.vcenter=l_sifpart.vcenter", "w_sifpart.left=w_sifrad.left",
				"Csifpart.vcenter=l_sifpart.vcenter", "Csifpart.left=w_sifpart.right+8", "Csifpart.right=form.right-20",
				"l_brsat.top=l_sifpart.bottom+12", "l_brsat.left=l_sifrad.left",
				"w_brsat.vcenter=l_brsat.vcenter", "w_brsat.left=w_sifrad.left",
				"poruka.top=l_brsat.bottom+10", "poruka.hcenter=form.hcenter",
				"wstampa.top=poruka.bottom+6", "wstampa.right=form.hcenter-2",
				"wbrisi.top=wstampa.top", "wbrisi.right=wstampa.left-4",
				"wunos.top=wstampa.top", "wunos.right=wbrisi.left-4",
				"wrefres.top=wstampa.top", "wrefres.left=form.hcenter+2",
				"wizlaz.top=wstampa.top", "wizlaz.left=wrefres.right+4",
				"whelp.top=wstampa.top", "whelp.left=wizlaz.right+4" };
		JPanel unos = new JPanel();
		unos.setLayout(new XmFormLayout(constraints));
		unos.setPreferredSize(new Dimension(860, 250));
		unos.add("l_sifrad", l_sifrad);
		unos.add("w_sifrad", w_sifrad);
		unos.add("Csifrad", Csifrad);
		unos.add("l_datum", l_datum);
		unos.add("w_datum", w_datum);
		unos.add("l_sifvrsat", l_sifvrsat);
		unos.add("w_sifvrsat", w_sifvrsat);
		unos.add("Csifvrsat", Csifvrsat);
		unos.add("l_sifpart", l_sifpart);
		unos.add("w_sifpart", w_sifpart);
		unos.add("Csifpart", Csifpart);
		unos.add("l_brsat", l_brsat);
		unos.add("w_brsat", w_brsat);
		unos.add("poruka", poruka);
		unos.add("wunos", wunos);
		unos.add("wbrisi", wbrisi);
		unos.add("wstampa", wstampa);
		unos.add("wrefres", wrefres);
		unos.add("wizlaz", wizlaz);
		unos.add("whelp", whelp);

		// The list takes the top of the window and the entry panel the rest.
		getContentPane().add(jsp, BorderLayout.NORTH);
		getContentPane().add(unos, BorderLayout.CENTER);
	}

	/** The list of workers beside the worker field. */
	protected JPanel radnikCombo() {
		return new Tradniko_Combo(w_sifrad, 15, p_poduzece);
	}

	/**
	 * Widths follow the six columns in vnames order; kind, partner and hours are right-aligned.
	 * Must run again after each setDataVector, which rebuilds the columns.
	 */
	void setColumns() {
		DefaultTableCellRenderer right = new DefaultTableCellRenderer();
		right.setHorizontalAlignment(SwingConstants.RIGHT);
		int[] w = { 90, 70, 250, 70, 250, 80 };
		for (int i = 0; i < w.length; i++) {
			jt.getColumnModel().getColumn(i).setPreferredWidth(w[i]);
			if (i == 1 || i == 3 || i == 5) jt.getColumnModel().getColumn(i).setCellRenderer(right);
		}
	}

	/** The first and the last day of the month of the date field. */
	Date[] mjesec() {
		// Falls back to today when the field holds no date. Setting day 1 and then the month's
		// actual maximum gives the bounds: a date in a 30-day month gives days 1 and 30, and
		// February gives 1 and 28 or 29. The time of day stays as it was in the field's value.
		Date d = w_datum.getValue() instanceof Date ? (Date) w_datum.getValue() : new Date();
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(d);
		c.set(Calendar.DAY_OF_MONTH, 1);
		Date od = c.getTime();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new Date[] { od, c.getTime() };
	}

	/** The hours of the worker in the month of the date. */
	public Vector getFileStats() {
		Vector results = new Vector();
		try {
			Date[] m = mjesec();
			// Lists only rows with oznaka null or 0, the same rows brisi may delete. A missing
			// partner shows as 0, and brisi's coalesce matches that again.
			PreparedStatement stmt = con.prepareStatement("select t1.datum, t1.sifvrsat, t2.nazsat, coalesce(t1.sifpart, 0) as sifpart, t3.nazpart1, t1.brsat"
					+ " from tradsat_prep t1 left join tvrsat t2 on t2.poduzece = t1.poduzece and t2.sifvrsat = t1.sifvrsat"
					+ " left join tpartner t3 on t3.poduzece = t1.poduzece and t3.sifpart = t1.sifpart"
					+ " where t1.poduzece = ? and t1.sifrad = ? and t1.datum between ? and ? and coalesce(t1.oznaka, 0) = 0"
					+ " order by t1.datum, t1.sifvrsat, t1.sifpart");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_sifrad.getText().trim()));
			stmt.setDate(3, new java.sql.Date(m[0].getTime()));
			stmt.setDate(4, new java.sql.Date(m[1].getTime()));
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				Vector red = new Vector();
				// The date is formatted as dd.MM.yyyy, the pattern the delete handler parses.
				red.add(Fun.FormatDate(rs.getDate("datum"), "dd.MM.yyyy"));
				red.add(new Integer(Fun.myGetInt(rs, "sifvrsat")));
				red.add(Fun.myGetString(rs, "nazsat").trim());
				red.add(new Integer(Fun.myGetInt(rs, "sifpart")));
				red.add(Fun.myGetString(rs, "nazpart1").trim());
				red.add(Fun.FormatDouble(Fun.myGetDouble(rs, "brsat"), "0.00"));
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
	 * Does nothing before the constructor has built the table; otherwise it reloads and applies
	 * the column settings again.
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

	/** The worker may be entered here; Od10p07 lets a manager enter only the workers of his unit. */
	protected boolean radnik(int sifrad) {
		return postoji("select 1 from tradniko where poduzece = ? and sifrad = ?", sifrad);
	}

	/**
	 * Stops at the first failing check and focuses that field. Partner 0 means none and skips the
	 * lookup, but the kind of hours is looked up even at 0. Hours of exactly 0 or above 24 are
	 * refused: 24 passes and 24.5 fails.
	 */
	boolean ctrl_dok() {
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		if (sifrad == 0 || !radnik(sifrad)) {
			w_sifrad.requestFocus();
			poruka.setText(Fun.Convert("Radnik ne postoji"));
			return false;
		}
		if (!(w_datum.getValue() instanceof Date)) {
			w_datum.requestFocus();
			poruka.setText(Fun.Convert("Unesi datum"));
			return false;
		}
		int sifvrsat = Fun.Str2Int(w_sifvrsat.getText().trim());
		if (!postoji("select 1 from tvrsat where poduzece = ? and sifvrsat = ?", sifvrsat)) {
			w_sifvrsat.requestFocus();
			poruka.setText(Fun.Convert("Vrsta sati ne postoji"));
			return false;
		}
		long sifpart = Fun.Str2Long(w_sifpart.getText().trim());
		if (sifpart != 0 && !postoji("select 1 from tpartner where poduzece = ? and sifpart = ?", sifpart)) {
			w_sifpart.requestFocus();
			poruka.setText(Fun.Convert("Partner ne postoji"));
			return false;
		}
		double brsat = broj(w_brsat.getText());
		if (brsat == 0 || brsat > 24) {
			w_brsat.requestFocus();
			poruka.setText(Fun.Convert("Broj sati mora biti izme|u 0 i 24"));
			return false;
		}
		return true;
	}

	/** Writes the hours of the worker, day, kind and partner, replacing what stood there. */
	boolean unos() {
		// The fields are read once, before the transaction starts.
		int sifrad = Fun.Str2Int(w_sifrad.getText().trim());
		java.sql.Date datum = new java.sql.Date(((Date) w_datum.getValue()).getTime());
		int sifvrsat = Fun.Str2Int(w_sifvrsat.getText().trim());
		long sifpart = Fun.Str2Long(w_sifpart.getText().trim());
		try {
			// The delete and the insert share one transaction, so a failed insert also brings back
			// the deleted row.
			con.setAutoCommit(false);
			// brisi shows its own error dialog when it fails; the exception thrown here then sends
			// this method to the rollback.
			if (!brisi(datum, sifvrsat, sifpart)) throw new BMException("brisanje");
			// The unit column takes the worker's mjezad, or 0 when the subquery finds none;
			// parameters 7 and 8 repeat the company and worker for that subquery. oznaka starts at
			// 0, so the new row is one the list shows and brisi can replace.
			PreparedStatement stmt = con.prepareStatement("insert into tradsat_prep (poduzece, sifrad, sifvrsat, datum, brsat, sifpart, oj, oznaka, sifnak)"
					+ " select ?, ?, ?, ?, ?, ?, coalesce((select mjezad from tradniko where poduzece = ? and sifrad = ?), 0), 0, 0");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, sifrad);
			stmt.setInt(3, sifvrsat);
			stmt.setDate(4, datum);
			stmt.setDouble(5, broj(w_brsat.getText()));
			stmt.setLong(6, sifpart);
			stmt.setInt(7, Fun.Str2Int(p_poduzece));
			stmt.setInt(8, sifrad);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			con.setAutoCommit(true);
			return true;
		} catch (Exception sqle) {
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (Exception e1) {
			}
			sqle.printStackTrace();
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	/**
	 * Takes the worker from w_sifrad, not from an argument. coalesce lets partner 0 match rows
	 * with no partner, and rows with a nonzero oznaka are never touched. Returns true even when
	 * nothing matched. Called inside unos's transaction and also on its own from the delete
	 * button.
	 */
	boolean brisi(Date datum, int sifvrsat, long sifpart) {
		try {
			PreparedStatement stmt = con.prepareStatement("delete from tradsat_prep where poduzece = ? and sifrad = ? and datum = ? and sifvrsat = ?"
					+ " and coalesce(sifpart, 0) = ? and coalesce(oznaka, 0) = 0");
			stmt.setInt(1, Fun.Str2Int(p_poduzece));
			stmt.setInt(2, Fun.Str2Int(w_sifrad.getText().trim()));
			stmt.setDate(3, new java.sql.Date(datum.getTime()));
			stmt.setInt(4, sifvrsat);
			stmt.setLong(5, sifpart);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			Fun.ErrDialog(f1, sqle.getMessage());
			return false;
		}
	}

	/** The time sheet of the worker for the month of the date (Od10p06_15). */
	protected void stampa() {
		// par holds the seven session values, the month's first and last day in the configured
		// date pattern, the worker code at both 9 and 10, then 0, 999999 and an empty string.
		// Constructing Od10p06_15 is the whole call, and the object is not kept. A BMException
		// from it is shown to the user; anything else is only printed.
		Date[] m = mjesec();
		String sifrad = "" + Fun.Str2Int(w_sifrad.getText().trim());
		String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater, Fun.FormatDate(m[0], dateFormat),
				Fun.FormatDate(m[1], dateFormat), sifrad, sifrad, "0", "999999", "" };
		try {
			new Od10p06_15(par);
		} catch (BMException ep) {
			Fun.ErrDialog(f1, ep.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** A number typed with a decimal comma or point; empty is 0. */
	static double broj(Object o) {
		// With a comma, dots are taken as thousand separators and the comma as the decimal point:
		// 7,5 becomes 7.5. Without a comma the text is parsed as it is. Null, empty or unparseable
		// text gives 0.
		String s = o == null ? "" : o.toString().trim();
		if (s.indexOf(',') >= 0) s = s.replace(".", "").replace(",", ".");
		try {
			return s.length() == 0 ? 0 : Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Starts the window from the session arguments; a constructor failure is printed and no window
	 * opens.
	 */
	public static void main(String[] args) {
		try {
			Od10p06 tf = new Od10p06(args);
			tf.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
