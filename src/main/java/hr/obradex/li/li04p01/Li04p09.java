/*
 * Builds a Swing form that collects a date range, a "login year only" flag and a sort choice, then
 * passes them with the session arguments to Li04p09_1 as a string array. The constructor reads
 * seven positional arguments and loads settings from IniXml.opcije. It opens a JDBC connection
 * kept in con, fills in default dates from p_godina, lays out the controls with GridBagLayout and
 * wires up the print and help buttons. Data moves onward only through the print button; main just
 * builds and shows the frame.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Javni klasa <code>Li04p09 </code> definira formu za unos podataka o prometu
 * za razdoblje.
 * 
 * 
 * Klasa <code>Li04p09</code> sastoji se od definicije varijabli,
 * odnosno objekata koji ulaze u sastav forme i metoda koje predstavljaju
 * akcije nad tim objektima te neke pomoćne metode potrebne za logiku.
 */

public class Li04p09 extends MyJFrame implements ActionListener {

	/**
	 * Used as the help document's file name when the help button builds its path.
	 */
	public String w_prghelp = "Li04p09"; // naziv ovog programa je uvijek isti
	public String helpDirectory = "";
	public String databaseDirectory = "";
	/**
	 * naziv_liste is empty here, so this always ends up as pdfDirectory followed by ".pdf".
	 */
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat = "dd/MM/yyyy";
	/**
	 * Opened in the constructor; stays null if loading the driver or connecting fails, and the
	 * form still opens.
	 */
	public Connection con;
	private String naziv_liste = "";

	/**
	 * All p_ fields are overwritten from args in the constructor; p_godina must parse as an int or
	 * the date setup throws NumberFormatException.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	protected JLabel poruka;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JRadioButton button1;
	private JRadioButton button2;
	private JCheckBox b_godina;

	public Li04p09(String[] args) {

		super.setTitle("Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom");

		setSize(500, 200);
		Fun.center(this);

		// args needs at least seven elements or this throws ArrayIndexOutOfBoundsException, which
		// main catches and prints.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A load failure is only printed, and construction goes on to read opcije with the
			// defaults given below.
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
		// The same pattern both formats the initial dates and parses what the user types into both
		// date fields.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading and instantiating the driver class lets DriverManager find it; any failure
			// here is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// Any exception is ignored, including the one thrown when con is null because
					// the connection failed.
					con.close();
				} catch (Exception ep) {
				}
			}
		});

        w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        
// Ako je tekuća godina jednaka godini za koju smo se prijavili
// onda postavi u inicijalizaciji današnji datum       
        GregorianCalendar danas = new GregorianCalendar();
        GregorianCalendar ddo = new GregorianCalendar();
        // If today is in the login year, the end date is today. Otherwise, for a login year of
        // 2020 it becomes 31 December 2020, keeping the current time of day.
        if (danas.get(Calendar.YEAR) == Integer.parseInt(p_godina)) {
			w_datumdo.setValue(new Date());
		} else {
			// postavi zadnji dan u godini za koju smo se prijavili
			ddo.set(Calendar.DATE, 31);
			ddo.set(Calendar.MONTH, Calendar.DECEMBER);
			ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
        // The start date is always 1 January of the login year, also at the current time of day.
        GregorianCalendar dod = new GregorianCalendar();
        dod.set(Calendar.DATE, 1);
        dod.set(Calendar.MONTH, Calendar.JANUARY);
        dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        w_datumod.setValue(odset);
        
		b_godina = new JCheckBox ();
		// button1 starts selected and the ButtonGroup deselects the other button, so exactly one
		// sort choice is active.
		button1 = new JRadioButton("datumu fakture",true);
		button2 = new JRadioButton("broju UF-a",false);
		ButtonGroup group= new ButtonGroup();
		group.add(button1);
		group.add(button2);
		

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");
		JLabel l_sort = new JLabel("Podatke sortirati po");
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumod.setToolTipText(Fun.Convert("od datuma"));
		w_datumdo.setToolTipText(Fun.Convert("do datuma"));
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");
		b_godina.setSelected(true);

		w_datumod.setColumns(6); // širina polja 6 znakova
		w_datumdo.setColumns(6); // širina polja 6 znakova
		// rezervira prostor za buduće poruke
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// NULTI seckcija
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// c is reused for every cell, so this left inset and the anchor and fill set below carry
		// over until they are changed.
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);
		// nacrtaj labelu podatka koji treba unjeti i stavi je na već
		// definirano mjesto u okviru
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		// Row numbers 3, 7, 8 and 13 only set the order of rows; GridBagLayout gives no space to
		// the unused rows in between.
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		// nacrtaj gradu za unos datuma i stavi je na već definirano mjesto
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

        // nacrtaj labelu podatka koji treba unjeti i stavi je na već
        // definirano mjesto u okviru
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        
		// nacrtaj gradu za unos datuma i stavi je na već definirano mjesto
		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		  
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(bl_godina, c);
		textControlsPane.add(bl_godina);
		 
		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_godina, c);
		textControlsPane.add(b_godina);


	    c.gridx = 0;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(l_sort, c);
	    textControlsPane.add(l_sort);
	        
	    c.gridx = 1;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button1, c);
	    textControlsPane.add(button1);
	        
	    c.gridx = 2;
	    c.gridy = 8;
	    c.gridwidth = 1;
	    c.gridheight = 1;
	    gridbag.setConstraints(button2, c);
	    textControlsPane.add(button2);
	        
	       
		// REMAINDER makes the message span to the end of its row, and CENTER centres it in that
		// space.
		c.gridwidth = GridBagConstraints.REMAINDER;
		// ispiši poruku na dnu, centrirano
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		// postavi ljevi panel za definiranje podataka dobiva noviji izgled
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		// ovo je tek ljevi panel koji sadrži gornju sekciju
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// donji panel za gumbove
		JPanel p = new JPanel();

		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		JButton wstampa1 = new JButton(Fun.Convert("\u0160tampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// 3)stampa

				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li04p09_1";

				try {
					par[6] = p_operater;
					// Passes the fields' current text as typed, e.g. "01/01/2020" with the default
					// pattern, not a parsed Date.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					// Slot 9 is "1" when only login-year data is wanted. Slot 10 is "1" for
					// sorting by invoice date and "0" for sorting by UF number.
					if (b_godina.isSelected()){
						par[9] = "1";
					} else {
						par[9] = "0";
					}
					if (button1.isSelected()){
						par[10] = "1";
					} else {
						par[10] = "0";
					}
					
					Li04p09_1 myprg = new Li04p09_1();
					// The report program gets the filled array; any exception is printed and the
					// message reset below is skipped.
					myprg.main(par);

					poruka.setForeground(Color.red);
					// Clears the red message label to a blank after a successful call.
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
				// With helpDirectory "help" this builds "help/Li04p09.pdf", which Fun.run receives
				// as its only argument.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wstampa1);
		p.add(whelp);
		// Lays out the print and help buttons side by side; adding them before setting the layout
		// works because layout happens later.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Any exception thrown while building the frame, such as too few arguments, is printed and the
	 * form is not shown.
	 */
	public static void main(String[] args) {
		try {

			Li04p09 m = new Li04p09(args);
			m.setVisible(true);

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
