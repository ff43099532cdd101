/*
 * A Swing search dialog for the Di01p11 window that collects an article-code range and a "rob.gr"
 * group range and turns them into an SQL condition fragment. The static main builds an instance
 * whose main_1 loads settings from IniXml, opens a JDBC connection, and then constructs and shows
 * the frame the user works with. Pressing Ok stores the fragment in the static Di01p11.sql_where,
 * asks the parent to refresh through pomrefresh, and closes the dialog. The Artikli button opens
 * the Mp25p01_art picker with the session parameters and the article field that last lost focus,
 * which is shared through the static p_artikal.
 */
package hr.obradex.mpvp.diona.di01p11;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Di01p11_8 extends MyJFrame implements ActionListener {
	private static final long serialVersionUID = 1L;
	public String w_prghelp = " Di01p11_8";
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "",
			acrobatpath = "", pdfDirectory = "", dbDriver = "", dbUrl = "",
			dbUser = "", dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";

	public String dateFormat = "dd/MM/yyyy";
	public javax.swing.JFrame frame;
	public Di01p11_8 prozor;
	/**
	 * Session parameters are copied from args[0] to args[6] in both the constructor and main_1,
	 * and the Artikli button forwards them in the same order.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	protected javax.swing.JLabel poruka;
	public String werrmsg = "";

	/**
	 * The article range uses a pattern without grouping, so the text is plain digits, which the
	 * focus handler on w_sifartdo parses with Integer.parseInt.
	 */
	public javax.swing.JFormattedTextField w_datumod;
	public javax.swing.JFormattedTextField w_sifartod;
	public javax.swing.JFormattedTextField w_sifartdo;
	public javax.swing.JFormattedTextField w_stranaod;
	public javax.swing.JFormattedTextField w_stranado;

	public final javax.swing.JButton wartikli;
	public javax.swing.JCheckBox b_stranica;
	public javax.swing.JCheckBox b_sifart;
	public javax.swing.JCheckBox b_iznos;

	/**
	 * Static, so every instance shares it. It holds the article field (w_sifartod or w_sifartdo)
	 * that most recently lost focus, and it is null until one has.
	 */
	public static javax.swing.JComponent p_artikal;

	/**
	 * args needs at least seven entries, or an ArrayIndexOutOfBoundsException is thrown before any
	 * control is built. A failure to load IniXml is only printed, and helpDirectory is then read
	 * from IniXml.opcije with "N/A" as the fallback.
	 */
	public Di01p11_8(String[] args, Di01p11 parent) {

		super.setTitle(Fun.Convert("Traži"));
		prozor = this;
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

		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		w_datumod = new javax.swing.JFormattedTextField(new SimpleDateFormat(
				dateFormat));
		w_sifartod = new javax.swing.JFormattedTextField(f_sifart);
		w_sifartdo = new javax.swing.JFormattedTextField(f_sifart);
		w_stranaod = new javax.swing.JFormattedTextField(f_sifrogr);
		w_stranado = new javax.swing.JFormattedTextField(f_sifrogr);
		b_stranica = new javax.swing.JCheckBox();
		b_sifart = new javax.swing.JCheckBox();
		b_iznos = new javax.swing.JCheckBox();

		// Until the user edits them, Ok produces a condition covering article codes 0 to 999999999
		// and groups 0 to 999999.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(999999));

		javax.swing.JLabel w_datumodLabel = new javax.swing.JLabel(
				Fun.Convert("Datum inventure"));
		javax.swing.JLabel w_sifartodLabel = new javax.swing.JLabel(
				Fun.Convert("Od artikla "));
		javax.swing.JLabel w_sifartdoLabel = new javax.swing.JLabel(
				Fun.Convert("Do artikla"));
		javax.swing.JLabel w_stranaodLabel = new javax.swing.JLabel(
				Fun.Convert("Od rob.gr "));
		javax.swing.JLabel w_stranadoLabel = new javax.swing.JLabel(
				Fun.Convert("Do Od rob.gr "));
		javax.swing.JLabel w_stranicaLabel = new javax.swing.JLabel(
				Fun.Convert("Sort po stranici"));
		javax.swing.JLabel w_sifartLabel = new javax.swing.JLabel(
				Fun.Convert("Sort po artiklu"));
		javax.swing.JLabel w_iznosLabel = new javax.swing.JLabel(
				Fun.Convert("Sort po iznosu"));

		w_datumodLabel
				.setLabelFor(w_datumod);
		w_sifartodLabel
				.setLabelFor(w_sifartod);
		w_sifartdoLabel
				.setLabelFor(w_sifartdo);
		w_stranaodLabel
				.setLabelFor(w_stranaod);
		w_stranadoLabel
				.setLabelFor(w_stranado);

		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
		w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
		w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
		b_stranica.setToolTipText(Fun.Convert("Sort po stranici"));
		b_sifart.setToolTipText(Fun.Convert("Sort po artiklu"));
		b_iznos.setToolTipText(Fun.Convert("Sort po iznosu"));

		w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_stranaod.setColumns(5);
		w_stranado.setColumns(5);

		b_stranica.setSelected(false);
		b_sifart.setSelected(false);
		b_iznos.setSelected(false);

		poruka = new javax.swing.JLabel(
				"                                    ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Recording the field on focus loss means that when the user clicks Artikli, p_artikal
		// already points to the article field they just left.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});

		// When the user enters the upper bound, it is prefilled from the lower bound if that is
		// above zero. A lower bound of 1234 makes the upper bound 1234, while a lower bound of 0
		// leaves 999999999 in place.
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {

				int pom = Integer.parseInt(w_sifartod.getText().trim());
				if (pom > 0) {
					w_sifartdo.setValue(new Integer(pom));
				}
			}
		});

		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		// Lay out text controls.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		// One constraints object is reused for every cell, so the insets (left 10, top 20) and the
		// anchor carry over, and each cell overrides only its position and span.
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 10;
		c.insets.top = 20;

		textControlsPane.setLayout(gridbag);

		{
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE; // reset to default
			c.weightx = 0.0; // reset to default
			c.weighty = 0.0; // reset to default
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartodLabel, c);
			textControlsPane.add(w_sifartodLabel);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartod, c);
			textControlsPane.add(w_sifartod);

			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartdoLabel, c);
			textControlsPane.add(w_sifartdoLabel);

			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifartdo, c);
			textControlsPane.add(w_sifartdo);

			// Row 2 holds the group range, which the Ok handler applies to t2.sifrogr.
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_stranaodLabel, c);
			textControlsPane.add(w_stranaodLabel);

			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_stranaod, c);
			textControlsPane.add(w_stranaod);

			c.gridx = 2;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_stranadoLabel, c);
			textControlsPane.add(w_stranadoLabel);

			c.gridx = 3;
			c.gridy = 2;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_stranado, c);
			textControlsPane.add(w_stranado);

			// The message label sits alone in row 5 and spans the remaining columns, centred below
			// both ranges.
			c.gridwidth = GridBagConstraints.REMAINDER; // end row
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 5;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

		}

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		javax.swing.JButton wcancel = new javax.swing.JButton(
				Fun.Convert("Clear"));
		javax.swing.JButton whelp = new javax.swing.JButton(
				Fun.Convert("Pomo}"));
		
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String ddd = w_datumod.getText();
				String dd = ddd.substring(0, 2);
				String mm = ddd.substring(3, 5);
				String gg = ddd.substring(6);
				String where = "";

				where = where + " and  t1.mysifart  between "
						+ numberText(w_sifartod) + " and " + numberText(w_sifartdo)
						+ " and  t2.sifrogr  between " + numberText(w_stranaod)
						+ " and " + numberText(w_stranado);

				poruka.setText(" ");

				// The filter must be stored before pomrefresh so the refresh reads the new value,
				// and the dialog is disposed only afterwards.
				Di01p11.sql_where = where;

				parent.pomrefresh();
				prozor.setVisible(false);
				prozor.dispose();

			}
		});
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Nine slots: the session parameters first, with two "0" entries in slots 7 and 8.
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1";

				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					// The picker receives the shared p_artikal, so it gets null if no article
					// field has lost focus yet.
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// The help path is helpDirectory, a slash, w_prghelp and ".pdf", passed to
				// Fun.run. Any exception is printed and the dialog stays open.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(wartikli);

		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	/**
	 * Required by ActionListener. Every button here has its own anonymous listener, so this method
	 * does nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Turns a formatted field into the digits used in the SQL text. commitEdit parses what the
	 * user typed, and if that fails the last valid value stays, so typing "abc" over 500 still
	 * gives "500". A value that is not a Number yields "0".
	 */
	private static String numberText(javax.swing.JFormattedTextField field) {
		try {
			field.commitEdit();
		} catch (ParseException pe) {
			// keep the last valid value
		}
		Object value = field.getValue();
		long number = (value instanceof Number) ? ((Number) value).longValue() : 0L;
		return String.valueOf(number);
	}

	/**
	 * Reads every setting from IniXml into this instance, opens the database connection, then
	 * builds and shows a separate Di01p11_8 frame. The settings stay on this instance, and the new
	 * frame reads only helpDirectory in its own constructor.
	 */
	public void main_1(String[] args, Di01p11 parent) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Učitaj opcije iz xml datoteke
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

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
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// For example, pdfDirectory followed by "Rekapitulacija primki.pdf".
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {

			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class lets DriverManager find it for dbUrl. Any
			// failure is printed, and con then stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

		}

		frame = new Di01p11_8(args, parent);
		// Closing the shown frame closes con of the instance that ran main_1. If the connection
		// was never opened, the resulting exception is caught and printed.
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {

				try {

					con.close();

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		frame.setSize(500, 250);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/**
	 * Entry point used with the parent window. The instance created here only carries main_1,
	 * which creates the frame that is actually shown.
	 */
	public static void main(String[] args, Di01p11 parent) {
		Di01p11_8 m = new Di01p11_8(args, parent);
		m.main_1(args, parent);
	}

}
