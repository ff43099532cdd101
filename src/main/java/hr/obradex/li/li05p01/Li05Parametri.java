/*
 * Builds the Swing window in which a Li05 job gets its range and order before printing. The
 * constructor takes the session from args, reads the date format and the connection, and lays out
 * date fields, run-number fields, UF fields or none, plus optional order buttons. Defaults come
 * from tobrada_li through pocetak and zadnjaObrada. Stampa checks the print part's authorization,
 * fills args 7 to 9, calls the subclass's stampa and shows any message it returns in red under the
 * fields.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The parameter window of the Li05 jobs that only their menu names: a range of dates (from the day
 * after the last VAT run to today), of runs (the last one) or of UF numbers, and the order of the
 * list where the job has one; Stampa checks the operator for the job's print part (XxNNpNN_1) and
 * hands the values on as args 7, 8 and 9 (1 invoice date, 2 UF number, 3 payment date).
 */
public abstract class Li05Parametri extends MyJFrame {

	/**
	 * Any polja other than NISTA, DATUMI and OBRADE gets the UF labels and number fields.
	 */
	public static final int NISTA = 0, DATUMI = 1, OBRADE = 2, UF = 3;

	public String w_prghelp;
	public String p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater;
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;
	/**
	 * Both stay null when polja is NISTA; Stampa then leaves args 7 and 8 empty.
	 */
	public JFormattedTextField w_od, w_do;
	/**
	 * These are null when no sort labels are given; button2 and button3 are set only when that
	 * many labels exist.
	 */
	public JRadioButton button1, button2, button3;
	protected JLabel poruka;

	/** sort: the labels of the order buttons (none, two or three). */
	public Li05Parametri(String[] args, String naslov, int polja, String[] sort) {
		super.setTitle(Fun.Convert(naslov));
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// The concrete subclass's simple name names the help PDF and, with "_1" appended, the
		// print part whose authorization Stampa checks.
		w_prghelp = getClass().getSimpleName();
		IniXml.IniXml();
		// This is read before the fields are built, since the date formatter uses it.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		con = IniXml.getConnection();

		JPanel pane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 3;
		pane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		if (polja != NISTA) {
			String[] nazivi = polja == DATUMI ? new String[] { "Od datuma", "Do datuma" }
					: polja == OBRADE ? new String[] { "Od obrade", "Do obrade" } : new String[] { "Od UF-a", "Do UF-a" };
			if (polja == DATUMI) {
				SimpleDateFormat f = new SimpleDateFormat(dateFormat);
				w_od = new JFormattedTextField(f);
				w_do = new JFormattedTextField(f);
				w_od.setValue(pocetak());
				w_do.setValue(new java.util.Date());
			} else {
				DecimalFormat f = new DecimalFormat("#####0");
				w_od = new JFormattedTextField(f);
				w_do = new JFormattedTextField(f);
				// A run range starts as the last run to itself, e.g. last run 4 gives 4 to 4; with
				// no run yet it is 0 to 999. A UF range is 0 to 999999.
				int zadnja = polja == OBRADE ? zadnjaObrada() : 0;
				w_od.setValue(new Integer(zadnja));
				w_do.setValue(new Integer(polja == OBRADE ? (zadnja == 0 ? 999 : zadnja) : 999999));
			}
			w_od.setColumns(10);
			w_do.setColumns(10);
			JLabel l1 = new JLabel(Fun.Convert(nazivi[0]));
			JLabel l2 = new JLabel(Fun.Convert(nazivi[1]));
			dodaj(pane, gridbag, c, l1, 0, 0);
			dodaj(pane, gridbag, c, w_od, 1, 0);
			dodaj(pane, gridbag, c, l2, 2, 0);
			dodaj(pane, gridbag, c, w_do, 3, 0);
		}
		if (sort != null && sort.length > 0) {
			ButtonGroup group = new ButtonGroup();
			JRadioButton[] b = new JRadioButton[sort.length];
			dodaj(pane, gridbag, c, new JLabel("Podatke sortirati po"), 0, 1);
			for (int i = 0; i < sort.length; i++) {
				// The first button starts selected, and the group lets only one be selected at a
				// time.
				b[i] = new JRadioButton(Fun.Convert(sort[i]), i == 0);
				group.add(b[i]);
				dodaj(pane, gridbag, c, b[i], 1 + i, 1);
			}
			button1 = b[0];
			button2 = b.length > 1 ? b[1] : null;
			button3 = b.length > 2 ? b[2] : null;
		}
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 5 spans the full width, below the range on row 0 and the order buttons on row 1.
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		pane.add(poruka);
		pane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_P);
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index 6 briefly holds the print part's name for the authorization check and is
				// replaced by the operator right after; the 20 slots start empty.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, w_prghelp + "_1", "",
						"", "", "", "", "", "", "", "", "", "", "", "" };
				if (!Autorizacija.Autorizacija(par)) {
					Fun.Greska(Li05Parametri.this);
					return;
				}
				par[6] = p_operater;
				if (w_od != null) {
					// The field text is passed as shown rather than as the parsed value, so the
					// job has to parse it itself.
					par[7] = w_od.getText().trim();
					par[8] = w_do.getText().trim();
				}
				// With no buttons or the first one chosen this is "1", with the second "2", and
				// otherwise "3".
				par[9] = button1 == null || button1.isSelected() ? "1" : button2.isSelected() ? "2" : "3";
				// Clearing first keeps an earlier message from staying visible under a successful
				// run.
				poruka.setText(" ");
				String greska = stampa(par);
				if (greska != null)
					poruka.setText(Fun.Convert(greska));
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					// The file path is helpDirectory from the options, a slash, the class name and
					// ".pdf"; failures are only printed.
					Fun.run(new String[] { IniXml.opcije.get("helpDirectory", "N/A") + "/" + w_prghelp + ".pdf" });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel p = new JPanel();
		p.add(wstampa);
		p.add(whelp);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(pane);
		contentPane.add(p);
		setContentPane(contentPane);
		pack();
		Fun.center(this);
	}

	/** Starts the job with the values; returns the message for a wrong value, or null. */
	protected abstract String stampa(String[] par);

	/**
	 * One constraints object serves every component; setConstraints stores a copy, so changing c
	 * afterwards does not move components already added.
	 */
	private static void dodaj(JPanel pane, GridBagLayout g, GridBagConstraints c, java.awt.Component k, int x, int y) {
		c.gridx = x;
		c.gridy = y;
		g.setConstraints(k, c);
		pane.add(k);
	}

	/** The number of the last VAT run of the unit in the year (0 where there is none). */
	public int zadnjaObrada() {
		// Stays 0 when there is no run or when the query fails.
		int r = 0;
		try {
			PreparedStatement ps = con.prepareStatement(
					"select coalesce(max(broobr),0) from tobrada_li where poduzece = ? and oj = ? and godina = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			// The shop field args[3] is the value bound as the unit oj.
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			if (rs.next())
				r = rs.getInt(1);
			rs.close();
			ps.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	/** The day after the end of the last VAT run of the year, or its first day. */
	public java.util.Date pocetak() {
		Calendar cal = Calendar.getInstance();
		// clear resets every field, including the time of day, so the default is midnight of 1
		// January of the session year.
		cal.clear();
		cal.set(Fun.Str2Int(p_godina), 0, 1);
		try {
			PreparedStatement ps = con.prepareStatement("select max(datumdo) from tobrada_li where poduzece = ? and oj = ?"
					+ " and godina = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ResultSet rs = ps.executeQuery();
			// max over no rows still returns one row holding null, hence the null check.
			if (rs.next() && rs.getDate(1) != null) {
				cal.setTime(rs.getDate(1));
				// The result is the day after the latest end date, e.g. a run ending on the last
				// day of a month gives the first of the next.
				cal.add(Calendar.DATE, 1);
			}
			rs.close();
			ps.close();
		} catch (Exception e) {
			// On an error the first day of the year is returned.
			e.printStackTrace();
		}
		return cal.getTime();
	}

	/** Whether a VAT run of the unit in the year starts on this date already. */
	public boolean postojiObrada(String datum) {
		// Only the start date is compared, and a query error gives false.
		try {
			PreparedStatement ps = con.prepareStatement(
					"select 1 from tobrada_li where poduzece = ? and oj = ? and godina = ? and datumod = ?");
			ps.setInt(1, Fun.Str2Int(p_poduzece));
			ps.setInt(2, Fun.Str2Int(p_trgovina));
			ps.setInt(3, Fun.Str2Int(p_godina));
			ps.setDate(4, hr.obradex.li.LiIspis.datum(datum));
			ResultSet rs = ps.executeQuery();
			boolean r = rs.next();
			rs.close();
			ps.close();
			return r;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
