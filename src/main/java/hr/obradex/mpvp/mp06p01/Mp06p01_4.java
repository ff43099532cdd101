/*
 * Builds a small Swing window that collects a tax code and a validity date and passes them,
 * together with the seven startup arguments, to Mp06p01_5 to print tax rates. The constructor
 * copies the arguments into fields, reads settings through IniXml, and opens a JDBC connection in
 * con, which a window listener closes. It then lays out the input fields, a Tporez_Combo tied to
 * the code field, a red message label and the buttons. Ok packs everything into a nine-element
 * array for Mp06p01_5, and help passes a PDF path to Fun.run.
 */
package hr.obradex.mpvp.mp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*
 * Stampa poreznih stopa.
 * Ulazni parametri (args): poduzece, nivo, skladiste, trgovina, godina, status, operater.
 * Pokrece Mp06p01_5 s parametrima: poduzece, nivo, skladiste, trgovina, godina, status,
 * naziv programa, sifra poreza, datum.
 */
public class Mp06p01_4 extends MyJFrame implements ActionListener{

	/**
	 * Shared integer formatter behind w_sifpor, created in the constructor before the field that
	 * uses it.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button builds helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Mp06p01_4";

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "";

	public Connection con;

	/**
	 * Used only as the PDF file name, concatenated straight after pdfDirectory with no separator,
	 * so pdfDirectory must end with one.
	 */
	public String naziv_cjenika = "Porezne_stope";
	/**
	 * These "0" defaults are always replaced in the constructor by args[0] to args[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	/**
	 * Red status line under the inputs; Ok clears it back to a single space when it finishes.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifpor;
	public JFormattedTextField w_datum;

	
	
	/**
	 * Needs at least seven arguments; fewer throws ArrayIndexOutOfBoundsException at the first
	 * missing one, before any window is built.
	 */
	public Mp06p01_4(String[] args) {
		super.setTitle(Fun.Convert("[tampa poreznih stopa"));
		setSize(500,150); 
		
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// ////////UCITAVANJE postavki
		try {
			// A failed settings load is only printed, and construction carries on with whatever
			// IniXml.opcije then holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each missing key falls back to the literal "N/A", so later steps receive that text
		// rather than null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// ///////////CONNECT TO DATABASE

		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings. Any failure here or in getConnection
			// is printed, con stays null and the window is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ============ zatvaranje veze na bazu pri zatvaranju prozora

		addWindowListener(new WindowAdapter() {
			// Runs when the user closes the window. Any exception, including the one from a null
			// con, is swallowed so closing never fails.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Make the number formatter never use grouping.
		cijeli_brojevi.setGroupingUsed(false);

		// ==============================================================================
		w_sifpor = new JFormattedTextField(cijeli_brojevi);
		// The date field parses and formats with the configured dateFormat pattern, so that
		// setting must hold a pattern SimpleDateFormat accepts.
		w_datum  = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		 
		// The combo is given the code field and the company, and is placed in column 2 beside that
		// field.
		Tporez_Combo Csifpor = new Tporez_Combo(this.w_sifpor, 25, this.p_poduzece);
		JLabel w_sifporLabel = new JLabel(Fun.Convert("Porez : "));
		JLabel w_datumLabel  = new JLabel(Fun.Convert("Datum : "));


		w_sifporLabel.setLabelFor(w_sifpor);
		w_datumLabel.setLabelFor(w_datum);

		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza za koje se listaju podaci"));
		w_datum.setToolTipText(Fun.Convert("Listati poreze ~iji je datum va`enja .."));

		w_sifporLabel.setDisplayedMnemonic('P'); // keyboard shortcut

		w_sifpor.setColumns(5); // letter length with standard font
		w_datum.setColumns(8);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red); // za crveni tekst poruke
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Apearance of main screen ///////////////////////////////////////

		/**
		 * Creating panel where controls for the report parameters are placed
		 */
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag1   = new GridBagLayout();
		GridBagConstraints c     = new GridBagConstraints();

		textControlsPane.setLayout(gridbag1);
		
		// levo
		c.anchor = GridBagConstraints.EAST;
		// One constraints object is reused for every cell, so each add resets gridx, gridy and the
		// spans. Labels sit in column 0 anchored east, fields in column 1 anchored west.
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag1.setConstraints(w_sifporLabel, c);
		textControlsPane.add(w_sifporLabel);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag1.setConstraints(Csifpor, c);
		textControlsPane.add(Csifpor);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag1.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);
		// levo

		// desno
		c.anchor = GridBagConstraints.WEST;

		// kod za upisno polje sifra
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag1.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);

		
		
		// kod za upisno polje datum
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag1.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);
		// desno

		// kod za display
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag1.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		/**
		 * Adding titled border around panel
		 */
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory
				.createEmptyBorder(5, 5, 5, 5)));


		// panel ispod koji ce sadrzavati drugi panel
		JPanel leftPane = new JPanel();
		// Stacks the bordered parameter panel vertically inside leftPane, which then goes above
		// the buttons.
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		// dodajemo na drugi panel...............................
		leftPane.add(textControlsPane);

		// bottom button
		/**
		 * Creating panel where buttons are located
		 */
		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				try {
					/**
					 * Creating Array of parameters.
					 */
					String par[] = { "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Mp06p01_5";  
					 // A blank or all-space code becomes "0"; otherwise it is sent trimmed, so "
					 // 12 " becomes "12".
					 if (w_sifpor.getText().trim().compareTo("") == 0) { 
						 par[7] = "0";  
					} else par[7] = w_sifpor.getText().trim(); 
					// The date goes as typed and trimmed, and may be empty; it is not parsed here.
					par[8] = w_datum.getText().trim();
					
					
					// The new Mp06p01_5 frame receives par; this window stays open, so Ok can be
					// pressed again with other values.
					Mp06p01_5 myprg = new Mp06p01_5(par);  
					
					try {
						myprg.wait(100);
					} catch (Exception e1) {
					}

					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));

				} catch (Exception ep) {
					ep.printStackTrace();
				}
				// Runs after both the normal path and a caught exception, so the message line is
				// always reset.
				poruka.setText(" ");
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(final ActionEvent evt) {

				String[] ppp = new String[1];
				// For example, a helpDirectory of "/opt/help" gives "/opt/help/Mp06p01_4.pdf"; any
				// exception from Fun.run is only printed.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		buttonPane.add(wok);
		buttonPane.add(whelp);

		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);
		

		// ////////////////////////////////////////////////////////////////////
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);
		Fun.center(this); // centar

	} // KRAJ KONSTRUKTORA

	/**
	 * Intentionally empty: every button uses its own anonymous listener, so this frame-level
	 * handler receives nothing.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Command-line arguments go straight to the constructor, so they must follow the seven-value
	 * order it reads.
	 */
	public static void main(String args[]) {

		/**
		 * creating new instance of prg (Frame)
		 */
		Mp06p01_4 frm = new Mp06p01_4(args);
		frm.setVisible(true);

	}

}
