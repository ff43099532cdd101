/*
 * Shows a small Swing window for choosing a from/to date range and launching the price-list
 * printout handled by Mp32p01_23. The constructor copies seven positional arguments into the p_*
 * fields and loads IniXml options. It then builds the date fields, which default to the start of
 * the current year through today, and wires the help and print buttons. The static main builds one
 * instance and calls main_1 on it. main_1 reads the rest of the settings, opens the JDBC
 * connection in con, and builds and shows a second instance as the visible window, closing con
 * when that window closes.
 */
package hr.obradex.mpvp.mp32p01;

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
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp32p01_11 extends MyJFrame implements ActionListener {

    /**
     * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
     */
    public String w_prghelp = "Mp32p01_11";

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
     * Opened only by main_1, on the instance created in main; the frame it shows gets its own,
     * unset con.
     */
    public Connection con;

    /**
     * Joined directly after pdfDirectory to form sNameOfPdf, so pdfDirectory needs its own
     * trailing separator.
     */
    public String naziv_cjenika = "Rekapitulacija primki";

    // Formati za textField
    public static String dateFormat = "dd/MM/yyyy";

    public JFrame frame;

    /**
     * Context passed in as args[0] to args[6] and forwarded unchanged to the print program in
     * par[0] to par[6].
     */
    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";
    public String p_operater = "";
    /**
     * Sort clause sent as par[9]; the print handler always resets it to "order by barcode".
     */
    public String w_filter = "";

    protected JLabel poruka;
    public String werrmsg =" ";

    public JFormattedTextField w_datumod;
    public JFormattedTextField w_datumdo;

    /**
     * args must hold at least seven elements, or the indexing below throws
     * ArrayIndexOutOfBoundsException.
     */
    public Mp32p01_11(String[] args) {
    super.setTitle (Fun.Convert ("[tampa cijenika Od-do datuma cijene"));


    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina   = args[4];
    p_status   = args[5];
    p_operater = args[6];

    // A failed load is only printed, so the option lookups below fall back to their defaults, such
    // as "N/A".
    try {
        IniXml.IniXml ();
    } catch (Exception ep) {
        ep.printStackTrace ();
   }

   helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");

    // Both fields parse and display through dateFormat as it stands when the constructor runs.
    // main_1 reassigns it before building the visible frame, so that frame follows the configured
    // format.
    w_datumod = new JFormattedTextField (new SimpleDateFormat(dateFormat));
    w_datumdo = new JFormattedTextField (new SimpleDateFormat(dateFormat));
    w_datumod.setValue(new Date());
    w_datumdo.setValue(new Date());

    // Datum od je prvi dan tekuce godine
    GregorianCalendar dod = new GregorianCalendar ();
    // Starts from today's value in the to-date field and forces day 1 of January. A to-date in
    // mid-June thus gives a from-date of the first of January of the same year. The time of day is
    // kept, but the display format hides it.
    dod.setTime((Date)w_datumdo.getValue());
    dod.set(Calendar.DATE, 1);
    dod.set(Calendar.MONTH, 0);

    java.util.Date odset = new java.util.Date ();
    odset.setTime(dod.getTimeInMillis());
    w_datumod.setValue(odset);

    JLabel w_datumodLabel = new JLabel (Fun.Convert ("Od datuma"));
    JLabel w_datumdoLabel = new JLabel (Fun.Convert (" do "));

    w_datumodLabel.setLabelFor (w_datumod);
    w_datumdoLabel.setLabelFor (w_datumdo);
    w_datumod.setToolTipText (Fun.Convert ("Datum cijene od koje se lista "));
    w_datumdo.setToolTipText (Fun.Convert ("Datum cijene do koje se lista "));

    w_datumod.setColumns (6);
    w_datumdo.setColumns (6);

    // The blank text gives the message label a visible width before any message is set.
    poruka = new JLabel ("                                       ");
    poruka.setHorizontalAlignment (JLabel.CENTER);
    poruka.setForeground (Color.red);
    poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));

    // Create a panel that uses GridBagLayout.
    JPanel textControlsPane = new JPanel ();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left = 5;
    textControlsPane.setLayout (gridbag);

    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.gridx = 0; c.gridy = 0;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints (w_datumodLabel, c);
    textControlsPane.add (w_datumodLabel);

    c.gridx = 1; c.gridy = 0;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints (w_datumod, c);
    textControlsPane.add (w_datumod);

    c.gridx = 2; c.gridy = 0;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints (w_datumdoLabel, c);
    textControlsPane.add (w_datumdoLabel);

    c.gridx = 3; c.gridy = 0;
    c.gridwidth = 1; c.gridheight = 1;
    gridbag.setConstraints (w_datumdo, c);
    textControlsPane.add (w_datumdo);

    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    // GridBagLayout gives empty rows no height, so row 13 places the message directly under the
    // date row, spanning the full width.
    c.gridx = 0; c.gridy = 13;
    gridbag.setConstraints (poruka, c);
    textControlsPane.add (poruka);

    //Put everything together.
    textControlsPane.setBorder (
    BorderFactory.createCompoundBorder (
    BorderFactory.createTitledBorder (""),
    BorderFactory.createEmptyBorder (5,5,5,5)));

    JPanel leftPane = new JPanel ();
    BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout (leftBox);
    leftPane.add (textControlsPane);

    JPanel p = new JPanel ();

    JButton wcancel = new JButton (Fun.Convert ("Clear"));
    JButton whelp   = new JButton (Fun.Convert ("Pomo}"));
    JButton wstampa1 = new JButton (Fun.Convert ("[tampa"));

    whelp.setMnemonic(KeyEvent.VK_H);
    wstampa1.setMnemonic(KeyEvent.VK_P);

     // Runs the printout synchronously on the event thread, so the window stays unresponsive until
     // Mp32p01_23.main returns.
     wstampa1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
			w_filter = "order by barcode";
			// The receiving program reads its parameters by position, so slots 0 to 9 must keep
			// this order. The unused slots stay empty strings.
			String[] par = {"","","","","","","","","","","","","","","","","",""};
			par[0] = p_poduzece;	//Poduzece
			par[1] = p_nivo;		//nivo
			par[2] = p_skladiste;		//skladiste
			par[3] = p_trgovina;	//trgovina
			par[4] = p_godina;		//godina
			par[5] = p_status;		//status
			par[6] = "Mp32p01_23";
			try
			{
				par[6] = p_operater;		//operator
				// Sends the raw field text, which may include unsaved edits, not the parsed field
				// value.
				par[7] = w_datumod.getText ();
				par[8] = w_datumdo.getText ();
				par[9] = w_filter;
				par[10] = "";
				par[11] = "";
				par[12] = "";
				par[13] = "";
				// Reaches the static main through an instance.
				Mp32p01_23 myprg = new hr.obradex.mpvp.mp32p01.Mp32p01_23();
				myprg.main(par);

				// Ako je sve ok onda očisti poruku
            	poruka.setForeground(Color.red);
            	// Reached only if the printout returns without throwing; any exception skips this
            	// and is just printed.
            	poruka.setText (Fun.Convert("   "));
	        } catch (Exception ep) {
				ep.printStackTrace ();
        	}

		}
    });

    wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {

            }
    });

    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {

            // Builds the path as helpDirectory + "/" + w_prghelp + ".pdf". With the default it
            // becomes "N/A/Mp32p01_11.pdf".
            String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

            try {
                Fun.run(ppp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    p.add (whelp); // Pomo}
    p.add (wstampa1); // [tampa

    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout (leftBox1);

    // Glavna ploha - JPanel
    JPanel contentPane = new JPanel ();
    BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout (box);

    contentPane.add (leftPane);
    contentPane.add (p);
    this.setContentPane(contentPane);

} // END Konstruktor

    // Implementation of the ActionListener interface.
public void actionPerformed (ActionEvent e) {

}

/**
 * Must run before the window is used, because it fills the database fields and con that the
 * constructor never sets.
 */
public void main_1(String[] args)
    {


        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];


        // Set before the frame below is created, so that frame gets look-and-feel decorations; the
        // instance built in main does not.
        JFrame.setDefaultLookAndFeelDecorated(true);

   try {
        IniXml.IniXml();
   } catch (Exception ep) {
        ep.printStackTrace ();
   }

   helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");

   databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");

   pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
   acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");

   dbDriver = IniXml.opcije.get ("dbDriver", "N/A");
   dbUrl = IniXml.opcije.get ("dbUrl", "N/A");
   dbUser = IniXml.opcije.get ("dbUser", "N/A");
   dbPassword = IniXml.opcije.get ("dbPassword", "N/A");

    // Formati
    dateFormat = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");


    // Stored only, and not used elsewhere in this class.
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";


        // JDBC
        try {
            String databaseDriverName = dbDriver;
            // Loads and instantiates the driver class named in the settings so that DriverManager
            // can find it.
            Class.forName(databaseDriverName).newInstance();

            // If the driver load or this call fails, con stays null and the error is only printed
            // and echoed to standard output.
            con =
            DriverManager.getConnection(dbUrl, dbUser, dbPassword);

        } catch (Exception sqle) {
            sqle.printStackTrace ();
            System.out.println(sqle.getMessage());
        }


        // Stvaranje forma
        frame = new Mp32p01_11(args);


        // Zatvaranje veze na bazu pri zatvaranju prozora
        frame.addWindowListener(new WindowAdapter() {
            // Closes the connection of the instance that ran main_1; any exception here is printed
            // and the window still closes.
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace ();
                    System.out.println(sqle.getMessage());
                }
            }
        });


        // Fixed size, then Fun.center positions the frame before it becomes visible.
        frame.setSize(500, 150);
        Fun.center(frame);


        // Startaj GUI
        frame.setVisible(true);

    }


    // -----------------------
    // MAIN
    // -----------------------
    public static void main(String[] args) {
    	// This first instance never becomes visible; it only holds con and creates the shown frame
    	// in main_1.
    	Mp32p01_11 m = new Mp32p01_11(args);
        m.main_1(args);
    }

}
