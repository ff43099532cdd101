/*
 * Shows a small form where an operator picks which article prices to print, by article range,
 * receipt range, date range, terminal list, action, record number and a "price changes only" flag.
 * main builds one instance and calls main_1 on it, which loads the XML options, opens a JDBC
 * connection, then builds and shows a second instance as the visible window. Pressing Ok hides
 * that window, sets pritisnut_ok and passes the array from Mp42p06_13_ret to Mp42p06.pomrefresh.
 * The static p_artikal records which article field last lost focus, and the Artikli button hands
 * it to Mp25p01_art.
 */
package hr.obradex.mpvp.mp42p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Every button gets its own anonymous listener, so the class-level actionPerformed below is never
 * the one that reacts to a click.
 */
public class Mp42p06_13 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Mp42p06_13";
	public String helpDirectory = "";
	public String databaseDirectory = ""; // Directory where the bazepodataka is
	public String sNameOfPdf = ""; // prvi dio za punim nazivom filea
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Filled by main_1 from the options; any key that is missing becomes "N/A".
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Opened in main_1 on the instance that runs main_1; stays null if loading the driver or
	 * connecting fails, and is closed when the shown window closes.
	 */
	public Connection con; // Open database connection
	/**
	 * main_1 appends this directly to pdfDirectory with no separator, so pdfDirectory "out/" gives
	 * "out/select artikala.pdf".
	 */
	public String naziv_cjenika = "select artikala";

	public String dateFormat = "";

	/**
	 * Set to this in the constructor; main_1 replaces it with the newly built instance that is
	 * actually shown.
	 */
	public Mp42p06_13 frame;

	// parametri iz main-a
	public String p_poduzece = "0";
	/**
	 * Taken from args indexes 0 to 6 in the same order, both in the constructor and in main_1.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0"; // nevidljiv- po potrebi
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater= "";
	public String w_filter= "";
	
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;

	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;

	public JFormattedTextField w_termod;
	public JFormattedTextField w_akcija;
	public JFormattedTextField w_zapisnik;

	public final JButton wartikli;

	PreparedStatement stmt1;

	public Tporez_Combo Csifporod; // od tporeza
	public Tporez_Combo Csifpordo; // od tporeza

	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;
	public JCheckBox b_fc1;
	
	/**
	 * Stays 0 until Ok is pressed; while it is 0, Mp42p06_13_ret returns only empty strings.
	 */
	public int pritisnut_ok = 0;

	/**
	 * Static, so it is shared by every instance; it is null until an article field loses focus for
	 * the first time.
	 */
	public static JComponent p_artikal;

	/**
	 * args must have at least seven elements, otherwise reading args[6] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Mp42p06_13(String args[]) {

		super.setTitle("Selektiranje artikle za štampu cijena - 10 x 4");

		frame = this; // frame.setVisible(false) da sakrijem frame

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// deklaracije

		DecimalFormat f_sifart = new DecimalFormat("########0");
		// Both patterns are integer-only with no grouping, so 999999999 is shown and returned by
		// getText as "999999999", with no separators.
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		// Both date fields parse and display with this pattern, whose default is dd/MM/yyyy; the
		// same text is what Mp42p06_13_ret passes on.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();
		b_fc1 = new JCheckBox();
		// The defaults leave the ranges wide open (articles 0 to 999999999, receipts 0 to 999999),
		// and both dates start at the current day.
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
		JLabel b_barcodeLabel = new JLabel(
				Fun.Convert("Prenesti barcodove "));
		JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));
		JLabel l_fc1 = new JLabel(Fun .Convert("Samo promjene cijena : "));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);
		b_selectLabel.setLabelFor(b_select);

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
		w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));
		// This is the only tooltip built with Fun.stringToHTMLString, and its text contains
		// embedded line breaks.
		b_fc1.setToolTipText(Fun.stringToHTMLString("Da uzme samo cijene \n koje u cjeniku imaju ozna\u010Deno \n promjenu sa  1"));

		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		
		// The terminal list, action and record fields share the short integer format and all start
		// at 0.
		w_termod = new JFormattedTextField(f_sifrogr);
		w_termod.setValue(new Integer(0));
		JLabel l_termod = new JLabel(Fun.Convert("Lista s terminala "));
		w_termod.setColumns(4);
		w_termod.setToolTipText(Fun.Convert("Broj liste s terminala u kojoj su cijene koje ho\u0107u od\u0161tampati"));

		w_akcija = new JFormattedTextField(f_sifrogr);
		w_akcija.setValue(new Integer(0));
		JLabel l_akcija = new JLabel(Fun.Convert("Akcija koju treba \u0161tampati"));
		w_akcija.setColumns(4);
		w_akcija.setToolTipText(Fun.Convert("Broj akcija u kojoj su cijene koje ho\u0107u od\u0161tampati"));

		w_zapisnik = new JFormattedTextField(f_sifrogr);
		w_zapisnik.setValue(new Integer(0));
		JLabel l_zapisnik = new JLabel(Fun.Convert("Zapisnik za \u0161tampu"));
		w_zapisnik.setColumns(4);
		w_zapisnik.setToolTipText(Fun.Convert("Broj zapisnika u kojem su cijene koje treba od\u0161tampati"));

		// The article, barcode and select boxes start checked; only b_fc1 is read by
		// Mp42p06_13_ret, and it starts unchecked.
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);
		b_fc1.setSelected(false);

		// The run of spaces gives the red message label some width before any message is written
		// into it.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// -----------------------------------------------
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		// -----------------------------------------------
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});
		// -----------------------------------------------

		// definiranje layeout-a

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell; the left and top insets of 5 carry
		// over, and only the grid position changes from cell to cell.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;

		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; // reset to default
		c.insets.top = 5; // top padding

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_termod, c);
		textControlsPane.add(l_termod);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_termod, c);
		textControlsPane.add(w_termod);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_akcija, c);
		textControlsPane.add(l_akcija);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_akcija, c);
		textControlsPane.add(w_akcija);
		
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zapisnik, c);
		textControlsPane.add(l_zapisnik);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_zapisnik, c);
		textControlsPane.add(w_zapisnik);
		
		
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_fc1, c);
		textControlsPane.add(l_fc1);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_fc1, c);
		textControlsPane.add(b_fc1);

		// The message spans the rest of the row at gridy 8; no component is placed at gridy 7.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		// Only Ok, Artikli and help are added to this panel, so wcancel has a listener but never
		// appears.
		JPanel p = new JPanel(); // button

		JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		// ako sam stisnuo na šifarnik šifre artikala
		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// deklaracije parametara

				String[] par = { "", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste; // nevidljiv- po potrebi
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_1"; // prog
				try {

					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";

					// The object is constructed and then the static main is called, both with the
					// same parameters and p_artikal.
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// ako sam stisnuo enter s tasure
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					frame.setVisible(false);
					pritisnut_ok = 1;

					String res[] = { "", "", "", "", "", "", "", "", "", "",
							"", "", "" };
					res = Mp42p06_13_ret();
					Mp42p06.pomrefresh(res);
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		// Ako pritisnem cancel
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		// ako sam stisnuo help
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				try {
					String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wartikli);
		p.add(whelp);
		
		// The horizontal BoxLayout is set after the buttons are added; they keep the order in
		// which they were added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);

		// ustvrdi panel
		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Indexes 0 to 8 are the raw field texts, index 9 is "1" or "0" from b_fc1, and 10 to 14 stay
	 * empty. With the default values and b_fc1 unchecked, the result starts "0", "999999999", "0",
	 * "999999", the two date texts, then "0", "0", "0", "0".
	 */
	String[] Mp42p06_13_ret() {

		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "","","" };

		if (pritisnut_ok == 1) {

			par[0] = w_sifartod.getText();
			par[1] = w_sifartdo.getText();
			par[2] = w_primkaod.getText();
			par[3] = w_primkado.getText();
			par[4] = w_datumod.getText();
			par[5] = w_datumdo.getText();
			par[6] = w_termod.getText();
			par[7] = w_akcija.getText();
			par[8] = w_zapisnik.getText();
			if (b_fc1.isSelected()){
				par[9]="1";
			}
			else{
				par[9]="0";
			}

			// Clears any earlier message once the values have been collected.
			poruka.setText(new String("     "));
		}

		return par;

	}

	/**
	 * Runs on the instance built by main; it keeps the connection itself and builds a separate
	 * instance as the window.
	 */
	public void main_1(String args[]) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater= args[6];

		// Must run before any frame is created, since the setting applies only to frames created
		// afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// If loading fails, the error is printed and the option lookups below fall back to their
		// defaults.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// pokusaj pročitati direktorij za help
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");

		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf"; // Name of pdf file

		// Connect to database

		try {

			String databaseDriverName = dbDriver;

			// Warning: the below line is very database specific, it may need to
			// be changed for your particular database driver
			// or when using another database

			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// -------------------------------------

		frame = new Mp42p06_13(args);
		frame.helpDirectory = helpDirectory;

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Closes the calling instance's connection; if con is null, the resulting
					// exception is caught and printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// Sized to 450 by 350 pixels and centred by Fun.center before being shown.
		frame.setSize(450, 350); // trazeno
		Fun.center(frame);

		frame.setVisible(true);

	}

	/**
	 * The instance built here only serves as the holder for main_1's state; the window that
	 * appears is the one main_1 creates.
	 */
	public static void main(String[] args) {
		Mp42p06_13 m = new Mp42p06_13(args);
		m.main_1(args);

	}
}
