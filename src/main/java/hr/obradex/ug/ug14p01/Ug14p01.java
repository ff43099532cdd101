/*
 * Window and background worker that turn the rows of a query for the open run of contracts into
 * payment orders in tvirman_ug. The hooks naslov, grupa, svrha and upit supply the window title,
 * the order group, the default purpose and the query. otvori passes them into a Prijenos, wraps it
 * with Spin.off, and registers the window as its listener. Prijenos reads the run and payer data,
 * counts the query rows, and inserts one order for each row whose rounded amount is not zero, all
 * in one transaction. It reports "records", "value", "inserted" or "greska" to propertyChange on
 * the EDT.
 */
package hr.obradex.ug.ug14p01;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import spin.Spin;
import spin.off.ListenerSpinOver;

/**
 * Transfer of the contributions of the open run of contracts to payment orders (tvirman_ug): one
 * order per contribution (tobrplac_ug summed by sifdop), to the account of tdoprino. Its worker
 * (Prijenos) serves the transfers Ug14p03_1, Ug14p04_1 and Ug14p05_1 too: each gives the query of
 * its orders, whose columns the worker writes into tvirman_ug, and the totals it reports.
 */
public class Ug14p01 extends MyJFrame implements PropertyChangeListener {
	/**
	 * Protected so subclasses can point Pomo} at their own help PDF.
	 */
	protected String w_prghelp = "Ug14p01";
	String helpDirectory = "";
	String p_poduzece = "0", p_nivo = "0", p_skladiste = "0", p_trgovina = "0", p_godina = "0", p_status = "0",
			p_operater = "";
	public JLabel poruka;
	Ug14p01 tf;
	static final Logger logger = Logger.getLogger("hr.obradex.ug.ug14p01");

	/**
	 * Set only in otvori, as the Spin proxy of Prijenos.
	 */
	private ProgressBean progressBean;
	public JProgressBar progressBar;
	/**
	 * True between "records" and "inserted" or "greska". While it is true, Izlaz cancels the
	 * worker instead of closing the window.
	 */
	boolean working = false;

	public final JButton wobrada = new JButton(Fun.Convert("Prijenos"));

	/** Title of the window. */
	protected String naslov() {
		return "Prijenos doprinosa";
	}

	/** Group of the orders (tvirman_ug.grupa): 2 wages, 3 contributions, 4 deductions, 6 taxes. */
	protected int grupa() {
		return 3;
	}

	/** Purpose of payment where the query gives none. */
	protected String svrha() {
		return "Doprinosi";
	}

	/**
	 * The orders: one row each, with the columns redbru, sifpart, ukorist1, ukorist2, svrdoz1,
	 * svrdoz2, pozivbr1, pozivbr2, ziro, iban, sifnam and iznos; parameters company and run.
	 */
	protected String upit() {
		// Both redbru and sifpart are the contribution code. ukorist1 falls back to nazdop when
		// nazvir is null or blank, and ukorist2 is always empty. The two placeholders must stay
		// company then run, the order prenesi binds them in.
		return "select t1.sifdop as redbru, t1.sifdop as sifpart, "
				+ "       coalesce(nullif(trim(t2.nazvir),''), t2.nazdop) as ukorist1, '' as ukorist2, "
				+ "       t2.opis1 as svrdoz1, t2.opis2 as svrdoz2, t2.pozivbr1, t2.pozivbr2, "
				+ "       t2.zirorac as ziro, t2.iban, t2.sifnam, sum(t1.iznosdop) as iznos "
				+ "  from tobrplac_ug t1 "
				+ "  left join tdoprino t2 on t2.poduzece = t1.poduzece and t2.sifdop = t1.sifdop "
				+ " where t1.poduzece = ? and t1.brobrad = ? "
				+ " group by t1.sifdop, t2.nazvir, t2.nazdop, t2.opis1, t2.opis2, t2.pozivbr1, t2.pozivbr2, "
				+ "          t2.zirorac, t2.iban, t2.sifnam "
				+ " order by t1.sifdop";
	}

	/**
	 * Uses naslov for the title, so a subclass's title applies, and reads the menu arguments
	 * args[0] to args[6].
	 */
	public Ug14p01(String[] args) {
		super.setTitle(Fun.Convert(naslov()));
		tf = this;
		p_poduzece = args[0].trim();
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4].trim();
		p_status = args[5];
		p_operater = args[6];

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			logger.throwing("Ug14p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Closing the window asks a running worker to stop. The worker checks the flag before each
		// row.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (progressBean != null) progressBean.cancel();
			}
		});

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// The button stays off after a good run, so the same orders are not made twice; an error
		// turns it on again.
		wobrada.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					progressBar.setValue(0);
					poruka.setText(" ");
					wobrada.setEnabled(false);
					// Prijenos.start does not read its parameters. The run is found from the
					// database.
					progressBean.start(new String[] { "", "" });
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(tf, ex.getMessage());
					wobrada.setEnabled(true);
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a transfer runs, this button only sets the cancel flag. The rollback and
				// "greska" event that follow re-enable Obrada.
				if (working) {
					progressBean.cancel();
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							tf.setVisible(false);
							tf.dispatchEvent(new WindowEvent(tf, WindowEvent.WINDOW_CLOSING));
						}
					});
				}
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		String[] constraints = { "progressBar.top=form.top+20", "progressBar.left=form.left+20",
				"progressBar.right=form.right-20", "progressBar.bottom=por.top-10", "por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter", "wcancel.bottom=form.bottom-8", "wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom", "wobrada.top=wcancel.top", "wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top", "whelp.left=wcancel.right+8" };

		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.setPreferredSize(new Dimension(590, 100));
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);

		setContentPane(textControlsPane);
		setSize(640, 150);
		Fun.center(this);
	}

	// called on EDT
	public void propertyChange(PropertyChangeEvent evt) {
		Assert.isEDT();
		String evname = evt.getPropertyName();
		if ("records".equals(evname)) {
			// The maximum can be 0, because "records" is sent before the worker checks for an
			// empty query.
			progressBar.setMaximum((int) ((Long) evt.getNewValue()).longValue());
			working = true;
		}
		if ("value".equals(evname)) {
			progressBar.setValue((int) ((Long) evt.getNewValue()).longValue());
		}
		// The value is the Vector from rezultat: the count of rows read, including skipped zero
		// rows, and the total amount written.
		if ("inserted".equals(evname)) {
			Vector<Object> dva = (Vector<Object>) evt.getNewValue();
			long ins = (Long) dva.get(0);
			double iznos = (Double) dva.get(1);
			progressBar.setValue((int) ins);
			poruka.setForeground(Color.green.darker());
			poruka.setText(Fun.Convert(Padez((int) ins) + " Ukupni iznos: " + RFormat.RFormat(iznos, 0, 18)));
			working = false;
		}
		// Shows the worker's error text in red and re-enables Obrada so the transfer can be tried
		// again.
		if ("greska".equals(evname)) {
			poruka.setForeground(Color.red);
			poruka.setText((String) evt.getNewValue());
			working = false;
			wobrada.setEnabled(true);
		}
	}

	/** The count with the right form of the word: 1 stavka, 2-4 stavke, 5 stavaka. */
	public String Padez(int sta) {
		int mod = sta % 10;
		int mod100 = sta % 100;
		if (mod == 1 && mod100 != 11) return "Obra|ena " + sta + " stavka.";
		if (mod >= 2 && mod <= 4 && (mod100 < 12 || mod100 > 14)) return "Obra|ene " + sta + " stavke.";
		return "Obra|eno " + sta + " stavaka.";
	}

	/** Starts the window of a transfer with its worker, as the menu does. */
	public static void otvori(Ug14p01 ppf, String[] args) {
		// The evaluator must be set before Spin.off, so the worker's events are delivered on the
		// EDT.
		Spin.setDefaultOffEvaluator(new ListenerSpinOver());
		try {
			// The hooks are called on ppf, so a subclass window passes its own query, group and
			// purpose.
			ProgressBean bean = new Prijenos(args, ppf.upit(), ppf.grupa(), ppf.svrha());
			ppf.progressBean = (ProgressBean) Spin.off(bean);
			ppf.progressBean.addPropertyChangeListener(ppf);
			ppf.setVisible(true);
		} catch (Exception ex) {
			logger.throwing("Ug14p01", "main", ex);
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}
	}

	public static void main(String[] args) {
		otvori(new Ug14p01(args), args);
	}

	/**
	 * The worker: reads the open run (tparmobr_ug, statobr = 0), the company's OIB (tpoduzec_ug) and
	 * the payer data (tmatvir), and writes one order a row of the query in one transaction.
	 */
	public static class Prijenos implements ProgressBean {
		/**
		 * Set through the proxy and called from the worker thread. With ListenerSpinOver, these
		 * calls reach the window on the EDT.
		 */
		protected PropertyChangeListener listener;
		/**
		 * Checked before each row in prenesi and reset at every start.
		 */
		protected boolean cancelled;
		protected double status;
		Connection con;
		String p_poduzece, p_godina;
		String upit, svrha;
		int grupa;
		/**
		 * Filled by citajPodatke: the open run's number, month and year, and the poziv2 setting
		 * from tmatvir.
		 */
		int w_brobrad = 0, w_mjeobr = 0, w_godobr = 0, w_poziv2 = 0;
		String w_nazobr = "", w_matbroj = "", w_oziro = "";

		/**
		 * Keeps only the company and year from the menu arguments, so the run is chosen again at
		 * each start.
		 */
		public Prijenos(String[] args, String upit, int grupa, String svrha) throws BMException {
			p_poduzece = args[0].trim();
			p_godina = args[4].trim();
			this.upit = upit;
			this.grupa = grupa;
			this.svrha = svrha;
			IniXml.IniXml();
		}

		/** Adds a written row's parts to the totals of a subclass's result. */
		protected void zbroji(ResultSet rs) throws SQLException {
		}

		/** The "inserted" event's value: the rows read and the total written. */
		protected Vector<Object> rezultat(long broj, double ukupno) {
			// Packs the count and total as a Long and a Double, the types propertyChange casts
			// them to.
			Vector<Object> dva = new Vector<Object>();
			dva.add(new Long(broj));
			dva.add(new Double(ukupno));
			return dva;
		}

		public void addPropertyChangeListener(PropertyChangeListener listener) {
			Assert.isNotEDT();
			this.listener = listener;
		}

		/**
		 * Every failure, including a failed connection, becomes a "greska" event carrying the
		 * exception message, instead of being thrown to the caller.
		 */
		public void start(String[] params) {
			Assert.isNotEDT();
			cancelled = false;
			status = 0.0;
			try {
				// its own connection, for the transaction off the Swing thread
				con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", ""), IniXml.opcije.get("dbUser", ""),
						IniXml.opcije.get("dbPassword", ""));
				prenesi();
			} catch (Exception e) {
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "greska", "", e.getMessage()));
			}
			try {
				// con is null if getConnection failed, and the exception from close is ignored.
				con.close();
			} catch (Exception e) {
			}
		}

		public void cancel() {
			Assert.isNotEDT();
			cancelled = true;
		}

		public double getStatus() {
			Assert.isNotEDT();
			return status;
		}

		/**
		 * Requires an open run and a tmatvir row, and throws a BMException without either. A
		 * missing tpoduzec_ug row only leaves matbroj empty.
		 */
		private void citajPodatke() throws Exception {
			int pod = Integer.parseInt(p_poduzece);
			// Takes the open run with the highest brobrad, the same choice the other windows make.
			PreparedStatement ps = con.prepareStatement("select brobrad, mjeobr, godobr, nazobr, vrstobr from tparmobr_ug "
					+ " where poduzece = ? and statobr = 0 order by brobrad desc limit 1");
			ps.setInt(1, pod);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				rs.close();
				ps.close();
				throw new BMException(Fun.Convert("Ne postoji nezaklju~ena obrada!"));
			}
			w_brobrad = Fun.myGetInt(rs, "brobrad");
			w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			w_godobr = Fun.myGetInt(rs, "godobr");
			w_nazobr = Fun.myGetString(rs, "nazobr").trim();
			rs.close();
			ps.close();

			ps = con.prepareStatement("select matbroj from tpoduzec_ug where poduzece = ?");
			ps.setInt(1, pod);
			rs = ps.executeQuery();
			w_matbroj = rs.next() ? Fun.myGetString(rs, "matbroj").trim() : "";
			rs.close();
			ps.close();

			// Only the first payer row by sifzir is used.
			ps = con.prepareStatement("select oziro, poziv2 from tmatvir where poduzece = ? order by sifzir");
			ps.setInt(1, pod);
			rs = ps.executeQuery();
			if (!rs.next()) {
				rs.close();
				ps.close();
				throw new BMException(Fun.Convert("Mati~ni podaci za virman ne postoje!"));
			}
			w_oziro = Fun.myGetString(rs, "oziro").trim();
			w_poziv2 = Fun.Str2Int(Fun.myGetString(rs, "poziv2").trim());
			rs.close();
			ps.close();
		}

		private void prenesi() throws BMException {
			long recnum = 0, progcount = 0;
			double ukupno = 0;
			try {
				citajPodatke();
				// The result set is scrollable so it can be counted with last and getRow, then
				// rewound with beforeFirst before reading.
				PreparedStatement ps = con.prepareStatement(upit, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				ps.setInt(1, Integer.parseInt(p_poduzece));
				ps.setInt(2, w_brobrad);
				ResultSet rs = ps.executeQuery();
				rs.last();
				recnum = rs.getRow();
				rs.beforeFirst();
				// "records" is sent before the empty check, so the window sets working even when
				// no rows follow. The "greska" from the throw then clears it.
				if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
				if (recnum == 0) {
					rs.close();
					ps.close();
					throw new BMException(Fun.Convert("Ne postoje podaci za tu obradu"));
				}
				// Auto-commit is turned off only after the count, so all inserts of a transfer are
				// committed or rolled back together.
				con.setAutoCommit(false);
				PreparedStatement ins = con.prepareStatement("insert into tvirman_ug (poduzece, godina, brobrad, redbru, redni, grupa, "
						+ " sifpart, zad1, sifzad, invsif, svrdoz1, svrdoz2, ukorist1, ukorist2, pozivbr1, pozivbr2, iznos, "
						+ " veza, statprt, daliprt, sysdat, ziro, iban, sifnam) "
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
				// If poziv2 is 1, the debit reference is the run, month and year joined by dashes;
				// for example, run 5 and month 3 give "5-3-" followed by the year. Otherwise the
				// reference is the payer's oziro.
				String zad1 = w_poziv2 == 1 ? w_brobrad + "-" + w_mjeobr + "-" + w_godobr : w_oziro;
				int redni = 0;
				// Stops at the first row after a cancel. The cancel is then turned into an
				// exception below, so that exception rolls back every row inserted so far.
				while (!cancelled && rs.next()) {
					progcount++;
					status = progcount;
					if (listener != null) listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(progcount - 1), new Long(progcount)));
					// Rounded amounts below 0.01 in absolute value are skipped. For example, 0.004
					// rounds to 0.00 and writes no order, but still counts in progcount.
					double iznos = Fun.round(Fun.myGetDouble(rs, "iznos"), 2);
					if (Math.abs(iznos) < 0.01) continue;
					// redni numbers only the written orders, so they run 1, 2, 3 without gaps even
					// when rows are skipped.
					redni++;
					String svrdoz1 = Fun.myGetString(rs, "svrdoz1").trim();
					String svrdoz2 = Fun.myGetString(rs, "svrdoz2").trim();
					// An empty purpose line falls back to the class's svrha and the run name, and
					// an empty second reference falls back to the company's matbroj.
					if (svrdoz1.length() == 0) svrdoz1 = Fun.Convert(svrha);
					if (svrdoz2.length() == 0) svrdoz2 = w_nazobr;
					String pozivbr2 = Fun.myGetString(rs, "pozivbr2").trim();
					if (pozivbr2.length() == 0) pozivbr2 = w_matbroj;
					String sifnam = Fun.myGetString(rs, "sifnam").trim();
					ins.setInt(1, Integer.parseInt(p_poduzece));
					ins.setInt(2, Integer.parseInt(p_godina));
					ins.setInt(3, w_brobrad);
					ins.setInt(4, Fun.myGetInt(rs, "redbru"));
					ins.setInt(5, redni);
					ins.setInt(6, grupa);
					ins.setInt(7, Fun.myGetInt(rs, "sifpart"));
					Fun.safeSetString(ins, 8, zad1, 22);
					// sifzad takes poziv2 only when it is above 9, and 0 otherwise.
					ins.setInt(9, w_poziv2 > 9 ? w_poziv2 : 0);
					ins.setInt(10, 16);
					Fun.safeSetString(ins, 11, svrdoz1, 30);
					Fun.safeSetString(ins, 12, svrdoz2, 30);
					Fun.safeSetString(ins, 13, Fun.myGetString(rs, "ukorist1").trim(), 30);
					Fun.safeSetString(ins, 14, Fun.myGetString(rs, "ukorist2").trim(), 30);
					ins.setInt(15, Fun.Str2Int(Fun.myGetString(rs, "pozivbr1").trim()));
					Fun.safeSetString(ins, 16, pozivbr2, 22);
					ins.setDouble(17, iznos);
					ins.setInt(18, w_brobrad);
					ins.setInt(19, 0);
					ins.setInt(20, 0);
					ins.setDate(21, new java.sql.Date(new java.util.Date().getTime()));
					// Spaces are removed from the account and IBAN before they are stored.
					Fun.safeSetString(ins, 22, Fun.myGetString(rs, "ziro").replaceAll(" ", ""), 22);
					Fun.safeSetString(ins, 23, Fun.myGetString(rs, "iban").replaceAll(" ", ""), 50);
					// An empty sifnam is written as "OTHR".
					Fun.safeSetString(ins, 24, sifnam.length() > 0 ? sifnam : "OTHR", 4);
					ins.executeUpdate();
					// The total adds the rounded amounts of written rows only.
					ukupno += iznos;
					zbroji(rs);
				}
				rs.close();
				ps.close();
				ins.close();
				// Throwing here sends a cancelled transfer through the rollback in the catch
				// below.
				if (cancelled) throw new BMException(Fun.Convert("Operacija poni{tena"));
				if (listener != null) {
					Vector<Object> dva = rezultat(progcount, ukupno);
					// The same Vector is both the old and new value. PropertyChangeEvent is built
					// directly, so no equality check suppresses the event.
					listener.propertyChange(new PropertyChangeEvent(this, "inserted", dva, dva));
				}
				con.commit();
				con.setAutoCommit(true);
			} catch (Exception e) {
				// Rollback errors are ignored so the original exception's message is the one
				// reported.
				try {
					con.rollback();
					con.setAutoCommit(true);
				} catch (SQLException ep) {
				}
				logger.throwing("Ug14p01", "prijenos recno: [" + recnum + "]", e);
				// Rewrapped with its message, which start turns into the "greska" event.
				throw new BMException(e.getMessage());
			}
		}
	}
}
