/*
 * Shows a Swing form for a range of partner codes and two checkbox filters, then passes them with
 * the session parameters to Ma01p05_13.main. main copies seven positional arguments into static
 * fields and loads settings through IniXml. Only then does it build and show the frame, because
 * the constructor reads p_poduzece for the partner combos. The OK listener puts everything into an
 * eleven-element string array, with the smaller code always first in the range. Clear resets the
 * two code fields, Help opens a PDF from helpDirectory, and Exit closes the frame.
 */
package hr.obradex.ma.ma01p05;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Tpartner_Combo;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Ma01p05_12 extends MyJFrame implements ActionListener {
    /**
     * Integer format with grouping turned off, shared by both code fields so a code shows as plain
     * digits such as 1234 and not 1,234.
     */
    private NumberFormat       cijeli_brojevi;
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public   static String     w_prghelp         = "Ma01p05_12";
    /**
     * Settings filled by main from IniXml options, each falling back to "N/A" when its key is
     * absent.
     */
    public   static String     helpDirectory     = "";
    public   static String     databaseDirectory = "";
    public   static String     sNameOfPdf        = "";
    public   static String     acrobatpath       = "";
    public   static String     pdfDirectory      = "";
    public   static String     dbDriver          = "";
    public   static String     dbUrl             = "";
    public   static String     dbUser            = "";
    public   static String     dbPassword        = "";
    public   static Connection con;

    public   static int        wbrojac        = 0;
    /**
     * Session parameters copied from main's arguments; they stay at their defaults unless main
     * runs before the frame is built.
     */
    public   static String     p_poduzece = "0";
    public   static String     p_nivo     = "0";
    public   static String     p_skladiste= "0";
    public   static String     p_trgovina = "0";
    public   static String     p_godina   = "0";
    public   static String     p_status   = "0";
    public   static String     p_operater = "";

    /**
     * Red, centred message line; the OK handler blanks it at the start of each run.
     */
    protected JLabel           poruka;
    public             String  werrmsg      = "";
    public             JFormattedTextField sifpartod;
    public             JFormattedTextField sifpartdo;
    JCheckBox b_imamb;
    JCheckBox b_imaoib;
    /**
     * Set back to 0 by clear_data.
     */
    public             int   w_mijenjanje    = 0;
    /**
     * Reference to this frame for the Exit runnable, where the bare this would mean the anonymous
     * Runnable.
     */
    Ma01p05_12 frame;

    public Ma01p05_12() {
	super.setTitle(Fun.Convert("[tampa partnera - II"));
	frame = this;
// poljci
	cijeli_brojevi = NumberFormat.getIntegerInstance();
	cijeli_brojevi.setGroupingUsed(false);
        sifpartod  = new JFormattedTextField(cijeli_brojevi);
        sifpartdo  = new JFormattedTextField(cijeli_brojevi);

        // Each combo is tied to its own code field and gets p_poduzece as it stands at
        // construction time.
        M_Tpartner_Combo Csifpartod = new M_Tpartner_Combo (sifpartod , 15,p_poduzece);
        M_Tpartner_Combo Csifpartdo = new M_Tpartner_Combo (sifpartdo , 15,p_poduzece);

        b_imamb = new JCheckBox();
        b_imaoib = new JCheckBox();

        JLabel sifpartodLabel = new JLabel("Od Šifre partnera : ");
        JLabel sifpartdoLabel = new JLabel("Do Šifre partnera : ");
        JLabel imambLabel = new JLabel("Ima MB  : ");
        JLabel imaoibLabel = new JLabel("Ima OIB : ");

        sifpartodLabel.setLabelFor(sifpartod);
        sifpartdoLabel.setLabelFor(sifpartdo);
        imambLabel.setLabelFor(b_imamb);
        imaoibLabel.setLabelFor(b_imaoib);

        sifpartod.setToolTipText("Unosi se početna šifra poslovnog partnera");
        sifpartdo.setToolTipText("Unosi se završna šifra poslovnog partnera");
        b_imamb.setToolTipText(Fun.Convert("Samo one koji imaju MB?"));
        b_imaoib.setToolTipText(Fun.Convert("Samo one koji imaju OIB?"));

        sifpartodLabel.setDisplayedMnemonic('O');
        sifpartdoLabel.setDisplayedMnemonic('D');
        imambLabel.setDisplayedMnemonic('M');
        imaoibLabel.setDisplayedMnemonic('B');

        // Both codes start at 0, so pressing OK straight away sends the range 0 to 0.
        sifpartod.setValue(new Integer(0));
        sifpartdo.setValue(new Integer(0));
        b_imamb.setSelected(false);
        // By default only the OIB filter is on and the MB filter is off.
        b_imaoib.setSelected(true);

	sifpartod.setColumns(5);
	sifpartdo.setColumns(5);
	
//         poruka
	poruka = new JLabel("                                      ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

//panel sa poljima za unos

	JPanel textControlsPane = new JPanel();
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
		
	textControlsPane.setLayout(gridbag);
//         Prvi red
	c.anchor       = GridBagConstraints.EAST;
	c.fill         = GridBagConstraints.NONE;
	c.weightx      = 0.0;
	c.weighty      = 0.0;
	c.gridx        = 0;
	c.gridy        = 0;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(sifpartodLabel, c);
	textControlsPane.add(sifpartodLabel);
	
//         Drugi red
	c.gridx        = 0;
	c.gridy        = 1;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(sifpartdoLabel, c);
	textControlsPane.add(sifpartdoLabel);

	c.anchor       = GridBagConstraints.WEST;
// poz, red kolona sir vi vis(celija)
	c.gridx        = 1;
	c.gridy        = 0;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(sifpartod, c);
	textControlsPane.add(sifpartod);

	c.gridx        = 1;
	c.gridy        = 1;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(sifpartdo, c);
	textControlsPane.add(sifpartdo);

//         combo boxes sifre
	c.gridx        = 2;
	c.gridy        = 0;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(Csifpartod, c);
	textControlsPane.add(Csifpartod);

	c.gridx        = 2;
	c.gridy        = 1;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(Csifpartdo, c);
	textControlsPane.add(Csifpartdo);


//         Treci red
	c.gridx        = 0;
	c.gridy        = 2;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(imambLabel, c);
	textControlsPane.add(imambLabel);

	c.gridx        = 1;
	c.gridy        = 2;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(b_imamb, c);
	textControlsPane.add(b_imamb);
	
//         četvrti red
	c.gridx        = 0;
	c.gridy        = 3;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(imaoibLabel, c);
	textControlsPane.add(imaoibLabel);

	c.gridx        = 1;
	c.gridy        = 3;
	c.gridwidth    = 1;
	c.gridheight   = 1;
	gridbag.setConstraints(b_imaoib, c);
	textControlsPane.add(b_imaoib);
	

//         poruka
	c.gridwidth    = GridBagConstraints.REMAINDER; //zadnji element u redu
	c.anchor       = GridBagConstraints.CENTER;
	c.gridx        = 0;
	c.gridy        = 5;
	gridbag.setConstraints(poruka, c);
	textControlsPane.add(poruka);


	JPanel leftPane = new JPanel();
	BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	leftPane.setLayout( leftBox );

	leftPane.add( textControlsPane );


//panel za gumbe
	JPanel p = new JPanel();
	JButton wok     = new JButton("OK");
	JButton wcancel = new JButton("Clear");
	JButton wexit   = new JButton("Exit");
	JButton whelp   = new JButton("Pomoć");
	wok.setMnemonic(KeyEvent.VK_O);
	wcancel.setMnemonic(KeyEvent.VK_C);
	wexit.setMnemonic(KeyEvent.VK_X);
	whelp.setMnemonic(KeyEvent.VK_H);


	wok.addActionListener(
	    new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
		    poruka.setText(" ");
		    try {
                // parametri
			String par[] = { "", "", "", "", "", "", "", "", "", "", "" };
			par[0] = p_poduzece;
			par[1] = p_nivo;
			par[2] = p_skladiste;
			par[3] = p_trgovina;
			par[4] = p_godina;
			par[5] = p_status;
			par[6] = "Ma01p05_13";
            par[7] = sifpartod.getText();
            par[8] = sifpartdo.getText();

            // A code that is empty or not a number throws NumberFormatException here, so the catch
            // below runs and Ma01p05_13 is never called.
            int wp1 = Integer.parseInt(sifpartod.getText());
            int wp2 = Integer.parseInt(sifpartdo.getText());

            // The range is ordered so the lower code comes first: od 50 and do 10 give par[7]="10"
            // and par[8]="50". Equal codes take the else branch and give the same pair.
            if (wp1 < wp2) {
                par[ 7] = sifpartod.getText();
                par[ 8] = sifpartdo.getText();
            }
            else {
                par[ 7] = sifpartdo.getText();
                par[ 8] = sifpartod.getText();
            }

            // Each checkbox becomes "1" when ticked and "0" when not.
            par[ 9] = "0";
            if ( b_imamb.isSelected() ) {
                par[ 9] = "1";
            }
            par[10] = "0";
            if ( b_imaoib.isSelected() ) {
                par[10] = "1";
            }
        // poziv izvještaja
			new Ma01p05_13();
			// par is handed over as the args array of Ma01p05_13's static main.
			Ma01p05_13.main(par);
		    }
		    catch (Exception ep) {
			ep.printStackTrace();
		    }
		}
	    }
	);

	wcancel.addActionListener(
	    new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
		    // Only the code fields and w_mijenjanje are reset; both checkboxes keep their state.
		    clear_data();
		}
	    }
        );

	whelp.addActionListener(
	    new ActionListener() {
		public void actionPerformed(final ActionEvent event) {
		    String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
		    try {
			Fun.run(ppp);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	    );

	wexit.addActionListener(
	    new ActionListener() {
		public void actionPerformed(final ActionEvent e) {
		    // Closing is deferred until the current event is handled. The frame is hidden, then a
		    // WINDOW_CLOSING event is sent so the frame's own close handling and any window
		    // listeners run.
		    SwingUtilities.invokeLater(new Runnable() { 
			    public void run() { 
				frame.setVisible(false); 
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); 
			    }
			} 
			);
		}
	    }
	    );

	p.add(wok);
	p.add(wcancel);
	p.add(wexit);
	p.add(whelp);

	BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	p.setLayout( leftBox1 ); 

	JPanel contentPane = new JPanel();
	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	contentPane.setLayout( box );

	contentPane.add( leftPane );
	contentPane.add( p );

	setContentPane(contentPane);

    }

    /**
     * Empty on purpose in effect: every button is wired to its own anonymous listener, so this
     * method is never the one that handles them.
     */
    public void actionPerformed(final ActionEvent e) {

    }


    /**
     * Both codes go back to 0, the same start state the constructor sets; the method always
     * returns true.
     */
    private boolean clear_data() {
        sifpartod.setValue(new Integer(0));
        sifpartdo.setValue(new Integer(0));
        w_mijenjanje = 0;
	return true;
    }

    /**
     * args needs at least seven elements; fewer throws ArrayIndexOutOfBoundsException before any
     * window appears.
     */
    public static void main(String[] args) {
	p_poduzece = args[0];
	p_nivo     = args[1];
	p_skladiste= args[2];
	p_trgovina = args[3];
	p_godina   = args[4];
	p_status   = args[5];
	p_operater = args[6];
        try {
            // If loading fails, the error is printed and execution goes on to the lookups below.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
	helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	dbDriver          = IniXml.opcije.get("dbDriver","N/A");
	dbUrl             = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
	// The frame is built only after the statics are set, so the combos receive the company passed
	// in args[0].
	JFrame frame = new Ma01p05_12();
	// The frame is sized to 500x240 before Fun.center, so centring uses that final size.
	frame.setSize(500, 240);
        Fun.center(frame);
	frame.setVisible(true);
    }

}
