/*
 * Base parameter window for GK print programs. The constructor reads the session from args, loads
 * the options, and reads the account-width flag from tchk. It also sets the period fields to the
 * first and last day of the session year. A subclass then calls gradi() with label/field triples.
 * The print button calls the subclass's stampa(), which can build its arguments with par() and its
 * SQL filters with rj_where() and konto_where(). gradi() must run before any click, because it
 * creates poruka, which that listener clears.
 */
package hr.obradex.gk;


import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Prozor parametara ispisa GK (listanje prometa, brutobilance, rekapitulacije): sesija, period, raspon RJ
 * i konta, gumbi [tampa (ili drugi natpis), Izlaz i Pomo}; redove prozora i stampa() daje podklasa.
 */
public abstract class GkPrometParametri extends MyJFrame {

	/**
	 * Base name of the help PDF, which the help button opens from helpDirectory.
	 */
	public String w_prghelp = "";
	public String helpDirectory = "";
	public String dateFormat = "dd/MM/yyyy";

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/** Napomena iz izbornika (args[8]). */
	public String p_napomena = "";
	/** 1 - konta na 8 mjesta, 0 - na 6 (tchk Gk01p01). */
	public int w_konto8 = 0;

	public JLabel poruka;
	public JFormattedTextField w_datumod, w_datumdo;
	public JTextField w_rjod = new JTextField(5), w_rjdo = new JTextField(5);
	public JTextField w_kontood = new JTextField(8), w_kontodo = new JTextField(8);

	/** Sesija iz args, opcije, tchk i period (cijela godina); prozor slaze gradi(). */
	protected GkPrometParametri(String[] args, String naslov, String prghelp) {
		super.setTitle(naslov);
		w_prghelp = prghelp;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// args[8] is optional and args[7] is never read, so menus that pass only seven or eight
		// entries still work.
		p_napomena = args.length > 8 ? args[8].trim() : "";
		// A failure to load the options is only printed, and construction goes on with whatever
		// opcije then returns.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// This must run after p_poduzece is set, because the tchk query filters on it; w_konto8
		// then drives konto() padding.
		read_chk();
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so 0/1 and 11/31 give the first and last day of the
		// session year; the time of day is kept from now.
		cal.set(Fun.Str2Int(p_godina), 0, 1);
		w_datumod.setValue(cal.getTime());
		cal.set(Fun.Str2Int(p_godina), 11, 31);
		w_datumdo.setValue(cal.getTime());
		w_datumod.setColumns(8);
		w_datumdo.setColumns(8);
	}

	/** Slaze prozor 600 x 420: redovi su trojke (naziv, polje, polje uz ili null), ispod poruka i gumbi. */
	protected void gradi(Object[] redovi) {
		gradi(redovi, 600, 420);
	}

	/** Slaze prozor zadane velicine. */
	protected void gradi(Object[] redovi, int sirina, int visina) {
		// Uses the default print-button caption; the four-argument overload lets a subclass rename
		// it.
		gradi(redovi, sirina, visina, Fun.Convert("[tampa"));
	}

	/** Slaze prozor zadane velicine; gumb je natpis gumba koji zove stampa(). */
	protected void gradi(Object[] redovi, int sirina, int visina, String gumb) {
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		textControlsPane.setLayout(gridbag);
		// Every three entries make one grid row: entries 0-2 go to row 0, 3-5 to row 1. The length
		// must therefore be a multiple of 3, and the third entry may be null.
		for (int i = 0; i < redovi.length; i += 3)
			red(textControlsPane, gridbag, i / 3, (String) redovi[i], (Component) redovi[i + 1], (Component) redovi[i + 2]);
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridwidth = GridBagConstraints.REMAINDER;
		gc.gridx = 0;
		// Row 30 puts the message under every row whose index is below 30.
		gc.gridy = 30;
		gridbag.setConstraints(poruka, gc);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JButton wstampa = new JButton(gumb);
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				try {
					stampa();
				} catch (BMException ep) {
					Fun.ErrDialog(GkPrometParametri.this, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wstampa);
		p.add(wizlaz);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(textControlsPane);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(sirina, visina);
		Fun.center(this);
	}

	/**
	 * The label is right-aligned in column 0, the field is left-aligned in column 1, and the
	 * optional companion goes in column 2.
	 */
	private void red(JPanel pane, GridBagLayout gridbag, int y, String naziv, Component polje, Component uz) {
		JLabel l = new JLabel(Fun.Convert(naziv) + " ");
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0;
		c.gridy = y;
		gridbag.setConstraints(l, c);
		pane.add(l);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		// Setting the minimum to the preferred size keeps GridBagLayout from shrinking fields to
		// nothing when the window is narrow.
		polje.setMinimumSize(polje.getPreferredSize());
		if (uz != null)
			uz.setMinimumSize(uz.getPreferredSize());
		gridbag.setConstraints(polje, c);
		pane.add(polje);
		if (uz != null) {
			c.gridx = 2;
			gridbag.setConstraints(uz, c);
			pane.add(uz);
		}
	}

	/** Ispis za gumb [tampa: parametri u par() i poziv programa ispisa. */
	protected abstract void stampa() throws Exception;

	/**
	 * Turns a checkbox state into the "1"/"0" flag strings used in program parameters.
	 */
	protected static String jedan(boolean b) {
		return b ? "1" : "0";
	}

	/** Konto upisan na 6 mjesta dopunjava se na 8 (sufiks "00" za od, "99" za do). */
	protected String konto(String k, String sufiks) {
		// Quotes are stripped because the result is placed inside a quoted SQL literal by
		// konto_where().
		k = k.trim().replace("'", "");
		// With six-digit accounts, "1200" becomes "120000" as a lower bound and "120099" as an
		// upper bound. Values that are empty, longer than 6, or used in eight-digit mode come back
		// as typed.
		if (k.length() == 0 || w_konto8 != 0 || k.length() > 6)
			return k;
		return k + sufiks;
	}

	/** Uvjet raspona RJ za upit dnevnika (" and t1.rj >= od and t1.rj <= do"), prazno za sve. */
	protected String rj_where() {
		String od = w_rjod.getText().trim(), dd = w_rjdo.getText().trim();
		if (od.length() == 0 && dd.length() == 0)
			return "";
		// The query must alias the journal as t1. For from "10" and an empty to, the result is "
		// and t1.rj >= 10 and t1.rj <= 999999".
		return " and t1.rj >= " + Fun.Str2Int(od) + " and t1.rj <= " + (dd.length() == 0 ? 999999 : Fun.Str2Int(dd));
	}

	/** Uvjet raspona konta za upit dnevnika, prazno za sva konta. */
	protected String konto_where() {
		String od = w_kontood.getText().trim(), dd = w_kontodo.getText().trim();
		if (od.length() == 0 && dd.length() == 0)
			return "";
		// The missing bound is filled in before padding: an empty to becomes "99999999" (longer
		// than 6, so left as is). An empty from "0" becomes "000" in six-digit mode. The
		// comparison is by string order.
		if (dd.length() == 0)
			dd = "99999999";
		if (od.length() == 0)
			od = "0";
		return " and t1.konto >= '" + konto(od, "00") + "' and t1.konto <= '" + konto(dd, "99") + "'";
	}

	/** Osnovni parametri: sesija (0-6), ostalo prazno. */
	protected String[] par(int n) {
		// n must be at least 7; slots from 7 on start empty so the subclass can fill
		// program-specific values.
		String[] par = new String[n];
		java.util.Arrays.fill(par, "");
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		return par;
	}

	private void read_chk() {
		Connection con = null;
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A")).newInstance();
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
			// Only the first row (by columns 1-3) is used, and its fifth column sets w_konto8.
			// With no row or on any error the flag stays 0, meaning six-digit padding.
			PreparedStatement st = con.prepareStatement("select * from tchk where poduzece = ? and program = 'Gk01p01' order by 1,2,3");
			st.setString(1, p_poduzece);
			ResultSet rs = st.executeQuery();
			if (rs.next())
				w_konto8 = Fun.Str2Int(rs.getString(5));
			rs.close();
			st.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
		} finally {
			try {
				con.close();
			} catch (Exception e) {
			}
		}
	}
}
