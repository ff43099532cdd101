/*
 * Shows a Swing form that collects an article-code range, a second pair of numeric bounds and a
 * date range, and on Ok hides itself and passes the entered texts to Mp42p01.pomrefresh as a
 * ten-element string array. The static entry point builds one instance, whose main_1 loads
 * settings through IniXml, opens a JDBC connection and then builds and shows a second instance,
 * closing that connection when the shown window closes. The Artikli button opens Mp25p01_art with
 * the session values and whichever article field last lost focus, shared through the static
 * p_artikal. Help hands a PDF path built from helpDirectory to Fun.run.
 */
package hr.obradex.mpvp.mp42p01;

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
import javax.swing.SwingConstants;

public class Mp42p01_13 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Help button builds helpDirectory + "/" + this + ".pdf", so
	 * with helpDirectory "help" the path is "help/Mp42p01_13.pdf".
	 */
	public String w_prghelp = "Mp42p01_13";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in main_1 and closed by the window listener added there; stays null if loading the
	 * driver or connecting fails.
	 */
	public Connection con;
	public String naziv_cjenika = "select artikala";
	/**
	 * Pattern for both date fields, read from IniXml.opcije in the constructor with "dd/MM/yyyy"
	 * as fallback.
	 */
	public String dateFormat = "";

	/**
	 * Set to this in the constructor, so the Ok handler hides its own window; main_1 then points
	 * it at the second, shown instance.
	 */
	public Mp42p01_13 frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = ""; // username operatera
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_primkaod;
	public JFormattedTextField w_primkado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public final JButton wartikli;
	PreparedStatement stmt1;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public JCheckBox b_sifart;
	public JCheckBox b_barcode;
	public JCheckBox b_select;
	/**
	 * Stays 0 until Ok is pressed; Mp42p01_13_ret reads the fields only once it is 1.
	 */
	public int pritisnut_ok = 0;
	/**
	 * Static, so it is shared by every instance; it stays null until one of the two article fields
	 * has lost focus at least once, and it is what the Artikli button passes to Mp25p01_art.
	 */
	public static JComponent p_artikal;

	/**
	 * Expects at least seven arguments, copied in order into p_poduzece, p_nivo, p_skladiste,
	 * p_trgovina, p_godina, p_status and p_operater; fewer throws ArrayIndexOutOfBoundsException.
	 * It builds the widgets and listeners but does not show the frame.
	 */
	public Mp42p01_13(String[] args) {
		super.setTitle("Selektiranje artikle za štampu cijena");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Neither pattern has grouping, so 999999999 shows as "999999999" and 999999 as "999999",
		// with no thousands separators.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		
		// IniXml.IniXml() is called only later in main_1, so for the first instance built by main
		// this reads whatever IniXml.opcije holds before that call; the shown instance is built
		// after it.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);
		// Each date field gets its own SimpleDateFormat, so the text shown, and later returned by
		// Mp42p01_13_ret, follows dateFormat, which is day/month/year with the fallback pattern.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_sifart = new JCheckBox();
		b_barcode = new JCheckBox();
		b_select = new JCheckBox();

		// Default vrijednosti Formatted TextField-ova
		w_sifartod.setValue(new Integer(0));
		// With lower bounds of 0, the defaults of nine and six nines mean an untouched form covers
		// every code of up to that many digits.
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
		JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
		JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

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

		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);
		// Create a Label.
		poruka = new JLabel(
				"                                       ");

		// Move text to center of Label.
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		// Set the text color.
		poruka.setForeground(Color.red);

		// Set the border to EmptyBorder (top, left, bottom, right).
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Remember the last focused article field as the target for the article lookup
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal = w_sifartdo;
			}
		});

		// --------------------------------------------------
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// c is reused for every cell and GridBagLayout.setConstraints stores a copy, so this left
		// inset of 5 applies to all components added below, and later changes to c only affect
		// components set after them.
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.weightx = 0;
		c.weighty = 0;
		// --------------------------------------------------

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

		// Message label across the whole row
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// Row 8 sits directly below row 2 because GridBagLayout gives empty rows no height; the
		// centre anchor and full-width span set just above come after the field rows, since c is
		// shared and would otherwise centre and widen those too.
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ***************************************************
		// LEFT CONTENT PANE OF MAIN JFRAME
		// ***************************************************
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		final JButton wok = new JButton("Ok");
		wartikli = new JButton("Artikli");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp = new JButton(Fun.Convert("Pomo}"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);

		wartikli.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Nine slots: indices 0 to 5 carry the session values, index 6 ends up holding
				// p_operater, and 7 and 8 are "0".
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
					Mp25p01_art m;
					// The lookup receives the same array and the field in p_artikal, is built and
					// then started through its main; the message label is cleared afterwards, and
					// any exception is only printed.
					m = new Mp25p01_art(par, p_artikal);
					m.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Hides the window before collecting values; pritisnut_ok must be 1 before
					// Mp42p01_13_ret runs, otherwise that method returns ten empty strings.
					frame.setVisible(false);
					pritisnut_ok = 1;
					String[] res = { "", "", "", "", "", "", "", "", "", "" };
					res = Mp42p01_13_ret();

					// Mp42p01.pomrefresh receives texts, not parsed numbers or dates; an exception
					// there is printed and the window stays hidden.
					Mp42p01.pomrefresh(res);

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
		// The BoxLayout is set after the buttons are added; they are laid out left to right in the
		// order added.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// ***************************************************
		// MAIN PANE OF MAIN JFRAME
		// ***************************************************
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Returns ten strings; when pritisnut_ok is 1, indices 0 to 5 get the raw text of the two
	 * article fields, the two numeric fields and the two date fields, and 6 to 9 stay empty. With
	 * untouched defaults that is "0", "999999999", "0", "999999" and two dates in dateFormat.
	 * getText returns the current text, so an edit not yet committed to a field's value is
	 * returned as typed.
	 */
	String[] Mp42p01_13_ret() {

		String[] par = { "", "", "", "", "", "", "", "", "", "" };
		if (pritisnut_ok == 1) {
			par[0] = w_sifartod.getText();
			par[1] = w_sifartdo.getText();
			par[2] = w_primkaod.getText();
			par[3] = w_primkado.getText();
			par[4] = w_datumod.getText();
			par[5] = w_datumdo.getText();
			poruka.setText(new String("     "));
		}
		return par;
	}

	/**
	 * Takes the same arguments as the constructor. Loads settings, opens the connection, then
	 * builds and shows the frame the user works with; an exception from loading settings or
	 * connecting is printed and the method carries on.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		JFrame.setDefaultLookAndFeelDecorated(true);

				try {
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
				// Every key falls back to "N/A" when missing, so a missing dbDriver makes
				// Class.forName fail below and leaves con null.
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
				dbDriver = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				dbUser = IniXml.opcije.get("dbUser", "N/A");
				dbPassword = IniXml.opcije.get("dbPassword", "N/A");

				// No separator is added between the parts: pdfDirectory "pdf/" gives "pdf/select
				// artikala.pdf".
				sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
				try { // Load the driver (registers itself)
					String databaseDriverName = dbDriver;
					// Loading the class lets the driver register with DriverManager before
					// getConnection looks it up by URL.
					Class.forName(databaseDriverName).newInstance();
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				// A second frame is built here, and its constructor parses args again. The
				// instance running main_1 only holds the configuration and the connection, while
				// the new frame is the one shown. Its helpDirectory is copied from this instance
				// so that Help in the shown window finds the PDF.
				frame = new Mp42p01_13(args);
				frame.helpDirectory = helpDirectory;
				// Closing the shown window closes the connection opened above; if connecting
				// failed, con is null and the resulting exception is caught and printed.
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						try {
							con.close();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				});
				frame.setSize(400, 250);
				//Center the window.
				Fun.center(frame);
				//Display the window.
				frame.setVisible(true);
	}

	/**
	 * Entry point; args need at least seven entries, as the constructor and main_1 both index up
	 * to args[6].
	 */
	public static void main(String[] args) {
		Mp42p01_13 m;

		// This first instance is never made visible; it only runs main_1, which builds and shows
		// the working frame.
		m = new Mp42p01_13(args);
		m.main_1(args);
	}

}
