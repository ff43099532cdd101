/*
 * Builds a Swing window where the user picks a number range, a date range and one of three sort
 * orders, and passes these with the start-up arguments to Li05p09_1.main as one string array. main
 * creates an instance and calls main_1 on it. main_1 reads the configuration through IniXml, opens
 * a JDBC connection from the configured driver, URL and user, and shows a second instance, closing
 * the connection when that window closes. The constructor fills the fields with defaults derived
 * from the year argument, and the Ok and help listeners read the fields and the help directory
 * only when clicked.
 */
package hr.obradex.li.li05p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Li05p09 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Li05p09";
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
     * Pattern read from the configuration, defaulting to dd/MM/yyyy; it both parses the date
     * fields and formats their values into the report arguments, so both sides use the same text
     * form.
     */
    String           dateFormat="";
	public Connection con;
	public String naziv_liste = "Listanje_knjige_URa_";
	public JFrame frame;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";

	protected JLabel poruka;
	JFormattedTextField w_datumod, w_datumdo,w_od,w_do;
	JRadioButton button1,button2,button3;
		
	/**
	 * args needs at least seven elements with a numeric year at index 4; a shorter array or a
	 * non-numeric year makes the constructor throw before any field is built.
	 */
	public Li05p09(String[] args) {
		super.setTitle("Listanje knjige UR-a sa PDV-om");


		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// No grouping separator in the pattern, so the default 999999 shows as "999999" and
		// getText later passes plain digits.
		DecimalFormat f_mt=new DecimalFormat("#####0");

		// The constructor loads the configuration itself because it needs dateFormat for the date
		// fields and helpDirectory for the help button; a load failure is only printed, and the
		// lookups below then fall back to their defaults.
		try { // ucitavanje inicijalnog fajla sa parametrima
		       IniXml.IniXml();
				     } catch (Exception ep) {
					ep.printStackTrace();
				     }

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");		
		
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); // datum od
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); // datum do
		w_od = new JFormattedTextField(f_mt);
		w_do = new JFormattedTextField(f_mt);
	
		GregorianCalendar danas = new GregorianCalendar(); 
		
		Calendar calendar = Calendar.getInstance();

		calendar.add(Calendar.DATE, -5);

		// End date defaults to today when p_godina is the current year, otherwise to 31 December
		// of p_godina; in both cases the time of day is the moment the calendar was created.
		GregorianCalendar ddo = new GregorianCalendar(); // postavljanje
															// datuma do na
															// danasnji
		if (danas.get(Calendar.YEAR)==Integer.parseInt(p_godina))
		    w_datumdo.setValue(new Date()); 
		else {
			// All three fields are set before getTimeInMillis, so the calendar resolves them
			// together and the day is not clamped by the current month's length.
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, Calendar.DECEMBER);
			ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
			Date doset = new Date();
			doset.setTime(ddo.getTimeInMillis());

			w_datumdo.setValue(doset);
		}
		
		// postavljanje datuma od na prvi dan godine p_godina
		GregorianCalendar dod = new GregorianCalendar();
		// Start date is always 1 January of p_godina, so for the current year the range runs from
		// its first day to today.
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		// Defaults span 1 to 999999, the widest range the six-digit format shows.
		w_od.setValue(new Integer(1));
		w_do.setValue(new Integer(999999));
		
		JLabel w_odLabel = new JLabel("Od UF-a");
		JLabel w_doLabel = new JLabel("Do UF-a");
		JLabel l_datumod=new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo=new JLabel(Fun.Convert("Do datuma"));
		JLabel l_sort=new JLabel("Podatke sortirati po");
		
		w_odLabel.setLabelFor(w_od);
		w_doLabel.setLabelFor(w_do);
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		w_od.setToolTipText("Redni broj knjige UF-a od kojega se listaju podaci");
		w_do.setToolTipText("Redni broj knjige UF-a do kojega se listaju podaci");
		w_datumod.setToolTipText(Fun.Convert("Od datuma knji`enja"));
		w_datumdo.setToolTipText(Fun.Convert("Do datuma knji`enja"));
		w_od.setColumns(5);
		w_do.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		
        button1 = new JRadioButton("datumu ra\u010duna",true);
		button2 = new JRadioButton("broju UF-a",false);
		button3 = new JRadioButton("datumu uplate",true);

		// ButtonGroup keeps one selection: button3 is created selected, but adding it after the
		// already selected button1 clears it, so button1 is the starting choice.
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);
		
		// The run of spaces gives the message label a preferred width, so later text has room
		// without the layout shifting.
		poruka = new JLabel(
				"                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// Only a left inset is set, giving the horizontal gap between columns; the row indexes 2,
		// 6, 10 and 12 leave empty rows, which GridBagLayout gives no height, so the vertical
		// spacing comes only from component sizes.
		c.insets.left = 10;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE; // reset to default
		c.weightx = 0.0; // reset to default
		c.weighty = 0.0; 
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_odLabel, c);
		textControlsPane.add(w_odLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_od, c);
		textControlsPane.add(w_od);
		
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_doLabel, c);
		textControlsPane.add(w_doLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_do, c);
		textControlsPane.add(w_do);
		
		
		
		// w_datumod, w_datumdo
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datumod, c);
		textControlsPane.add(l_datumod);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datumdo, c);
		textControlsPane.add(l_datumdo);

		c.gridx = 3;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// grupa button sort
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);

		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);

		c.gridx = 2;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);
		
		c.gridx = 3;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button3, c);
		textControlsPane.add(button3);


		// REMAINDER lets the message label span the rest of row 12, and CENTER keeps it in the
		// middle of that span.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		// Poruke o gre`ki

		c.gridx = 0;
		c.gridy = 12;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Eighteen slots are allocated; the listener fills indexes 0 to 11 and the rest
				// stay empty strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Li05p09_1";

				try {
		
					// Index 6 carries the operator code into the report arguments.
					par[6] = p_operater;
				    // getText passes the number fields as currently shown, while the dates below
				    // use getValue, which holds the last committed valid date.
				    par[7] = w_od.getText();
				    par[8] = w_do.getText();
				    
					// Sort code follows the button order: "1" for button1, "2" for button2, "3"
					// for button3.
					if(button1.isSelected())
					     par[9]="1";
					else 
						if(button2.isSelected())
							 par[9]="2";
					    else
					    	 par[9]="3";
					
					par[10] = Fun.FormatDate((Date)w_datumod.getValue(), dateFormat);
					par[11] = Fun.FormatDate((Date)w_datumdo.getValue(), dateFormat);
				
					// The report runs on the event thread; if it throws, the exception is printed
					// and the message label is not cleared.
					Li05p09_1 myprg = new Li05p09_1();
                    myprg.main(par);
			    	
					poruka.setForeground(Color.red);
					poruka.setText("");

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

				String[] ppp = new String[1];
				// With the default "N/A" for a missing key this becomes "N/A/Li05p09.pdf", which
				// is handed to Fun.run.
				ppp[0] = helpDirectory + "/" + w_prghelp
						+ ".pdf";

				try {

					Fun.run(ppp);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * The buttons use their own anonymous listeners, so nothing reaches this method.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Stores the arguments, reloads the configuration, opens the database connection on this
	 * instance and then builds and shows the visible window.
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
		try { // ucitavanje inicijalnog fajla sa parametrima
		       IniXml.IniXml();
				     } catch (Exception ep) {
					ep.printStackTrace();
				     }

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		// No separator is inserted, so pdfDirectory must end with its own; "out/" gives
		// "out/Listanje_knjige_URa_.pdf".
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Loading the configured driver class lets DriverManager find it; any failure here or
			// in getConnection is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		frame = new Li05p09(args);

		// The listener closes this instance's connection when the shown window closes; if the
		// connection was never opened, close throws on null and the exception is only printed.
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

		frame.setSize(600, 300);

		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * The instance built here only runs main_1; the window the user sees is the one main_1
	 * creates.
	 */
	public static void main(String[] args) {
		Li05p09 m = new Li05p09(args);

		m.main_1(args);
	}

}
