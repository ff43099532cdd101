package hr.obradex.sk;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The parameter window of a ledger job or report (the Sk and Sd programs that their menus open):
 * the session values, the settings, a form of labelled fields, a message line and the buttons (the
 * job's own button, Izlaz, Pomo}). A subclass adds its fields with polje() and does its work in
 * akcija(); a BMException from it is shown to the user.
 */
public abstract class SkForma extends MyJFrame {

	public String w_prghelp = "";
	public String helpDirectory = "";
	public String pdfDirectory = "";
	public String dateFormat = "dd/MM/yyyy";
	public Connection con;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/** args[8], the menu's note: "tkupci_w" for the archive items of the menu, else blank. */
	public String p_napomena = " ";

	public JLabel poruka;
	public JButton wok;
	public JButton wizlaz;
	protected JPanel forma;
	protected JPanel gumbi;
	private int red = 0;

	/**
	 * args: the 7 session values, then the program name and the menu's note where the menu passes
	 * them. naslov is the title, gumb the text of the job's button.
	 */
	public SkForma(String[] args, String naslov, String gumb) {
		super.setTitle(Fun.Convert(naslov));
		w_prghelp = getClass().getSimpleName();
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// args[7] is not read here; fewer than 7 values throws ArrayIndexOutOfBoundsException.
		if (args.length > 8 && args[8] != null)
			p_napomena = args[8];
		// A settings failure is only printed; the lookups below then fall back to their defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// A failure is only printed, and con then stays null.
		try {
			Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
			con = DriverManager.getConnection(IniXml.opcije.get("dbUrl", "N/A"), IniXml.opcije.get("dbUser", "N/A"),
					IniXml.opcije.get("dbPassword", "N/A"));
		} catch (Exception sqle) {
			sqle.printStackTrace();
		}
		// Runs once the window is disposed, by closing it or by Izlaz; any error, including a null
		// con, is ignored.
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		forma = new JPanel(new GridBagLayout());
		forma.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		wok = new JButton(Fun.Convert(gumb));
		wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_T);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pokreni();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		gumbi = new JPanel(new FlowLayout());
		gumbi.add(wok);
		gumbi.add(wizlaz);
		gumbi.add(whelp);
	}

	/** Runs the job; its BMException becomes the message to the user. */
	protected void pokreni() {
		// Cleared first, so an earlier message does not stay after a run that succeeds.
		poruka.setText(" ");
		try {
			akcija();
		} catch (BMException ep) {
			poruka.setForeground(Color.red);
			poruka.setText(ep.getMessage());
			Fun.ErrDialog(this, ep.getMessage());
		} catch (Exception ep) {
			ep.printStackTrace();
			// String.valueOf turns a null message into "null" for the dialog.
			Fun.ErrDialog(this, String.valueOf(ep.getMessage()));
		}
	}

	/** The job of the window's button. */
	protected abstract void akcija() throws Exception;

	/** Adds a row to the form: the label and its components side by side. */
	protected void polje(String labela, Component... c) {
		GridBagConstraints g = new GridBagConstraints();
		g.insets = new Insets(3, 4, 3, 4);
		// red grows with each call, so rows appear in the order polje() is called.
		g.gridy = red++;
		g.gridx = 0;
		g.anchor = GridBagConstraints.EAST;
		JLabel l = new JLabel(Fun.Convert(labela));
		forma.add(l, g);
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
		for (Component x : c)
			p.add(x);
		if (c.length > 0)
			l.setLabelFor(c[0]);
		g.gridx = 1;
		g.anchor = GridBagConstraints.WEST;
		forma.add(p, g);
	}

	/** Lays the form, the message line and the buttons out and shows the window. */
	protected void prikazi() {
		JPanel dno = new JPanel(new BorderLayout());
		dno.add(poruka, BorderLayout.NORTH);
		dno.add(gumbi, BorderLayout.SOUTH);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(forma, BorderLayout.CENTER);
		getContentPane().add(dno, BorderLayout.SOUTH);
		pack();
		// At least 420 pixels wide, even when the form is narrower.
		setMinimumSize(new Dimension(Math.max(getWidth(), 420), getHeight()));
		Fun.center(this);
		setVisible(true);
	}

	/** A date field in the settings' format. */
	protected JFormattedTextField datum(Date d) {
		JFormattedTextField f = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		f.setValue(d);
		f.setColumns(8);
		return f;
	}

	/** A whole-number field without grouping. */
	protected JFormattedTextField broj(long v, int stupci) {
		// No grouping, so a number reads as typed, e.g. 1234567.
		JFormattedTextField f = new JFormattedTextField(new DecimalFormat("#########0"));
		f.setValue(new Long(v));
		f.setColumns(stupci);
		return f;
	}

	/** An amount field with two decimals. */
	protected JFormattedTextField iznos(double v) {
		JFormattedTextField f = new JFormattedTextField(new DecimalFormat("###,###,##0.00"));
		f.setValue(new Double(v));
		f.setColumns(10);
		f.setHorizontalAlignment(SwingConstants.RIGHT);
		return f;
	}

	/** The date of a field as text in the settings' format; an empty or wrong date stops the job. */
	protected String datum(JFormattedTextField f, String labela) throws BMException {
		// Empty text is checked first; commitEdit on it would fail and give the "Neispravan"
		// message instead.
		if (f.getText().trim().length() == 0)
			throw new BMException(Fun.Convert("Unesi datum: " + labela));
		try {
			f.commitEdit();
		} catch (Exception e) {
			throw new BMException(Fun.Convert("Neispravan datum: " + labela));
		}
		// The value can still be null where the field never held a date.
		if (!(f.getValue() instanceof Date))
			throw new BMException(Fun.Convert("Unesi datum: " + labela));
		return Fun.FormatDate((Date) f.getValue(), dateFormat);
	}

	/** The number of a field (0 where it is empty). */
	protected long broj(JFormattedTextField f) {
		try {
			// An unparsable text is ignored here, and the last committed value is returned.
			f.commitEdit();
		} catch (Exception e) {
		}
		Object v = f.getValue();
		if (f.getText().trim().length() == 0 || v == null)
			return 0;
		// The value may be a Long or a Double; longValue drops any fraction (12.7 gives 12).
		return ((Number) v).longValue();
	}

	/** The argument array of a part: the 7 session values, the rest empty. */
	protected String[] par(int n) {
		// Every slot holds "" so that none is null; n must be at least 7.
		String[] par = new String[n];
		for (int i = 0; i < n; i++)
			par[i] = "";
		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;
		return par;
	}

	/** A choice of these labels. */
	protected javax.swing.JComboBox izbor(String... tekst) {
		javax.swing.JComboBox c = new javax.swing.JComboBox();
		for (String t : tekst)
			c.addItem(Fun.Convert(t));
		return c;
	}

	/** "1" where the box is ticked, else "0". */
	protected static String da(javax.swing.JCheckBox b) {
		return b.isSelected() ? "1" : "0";
	}

	/** A list of numbers separated by commas, checked; empty where the field is. */
	protected String lista(javax.swing.JTextField f, String labela) throws BMException {
		String t = f.getText().trim();
		// Empty, or numbers with commas between them: "1, 2,3" passes and becomes "1,2,3"; a
		// leading or trailing comma fails.
		if (!t.matches("[0-9]*( *, *[0-9]+)*"))
			throw new BMException(Fun.Convert(labela + ": brojevi odvojeni zarezom"));
		return t.replace(" ", "");
	}

	/** The first day of the session's year. */
	protected Date prviDan() {
		// Month 0 is January in GregorianCalendar.
		return new GregorianCalendar(Fun.Str2Int(p_godina), 0, 1).getTime();
	}

	/** The archive table where the menu names it in args[8], else the live one. */
	protected String tablica(String tablica) {
		// With args[8] "tkupci_w", tablica("tkupci") gives "tkupci_w"; every other name stays as
		// it is.
		return p_napomena.trim().equals(tablica + "_w") ? tablica + "_w" : tablica;
	}
}
