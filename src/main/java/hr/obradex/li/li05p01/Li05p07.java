/*
 * Shows a Swing form that collects a range of processing runs ("od"/"do") and a sort order, then
 * passes them with the seven incoming parameters to Li05p07_1.main. main builds an instance and
 * calls main_1 on it. main_1 reads the ini options, opens the JDBC connection held in con, and
 * builds a second instance that becomes the visible frame. That frame gets helpDirectory copied
 * in, and closing its window closes the connection of the instance that ran main_1. Both the
 * constructor and main_1 need an args array with at least seven entries.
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
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Acts as the frame and is registered as an ActionListener, but its own actionPerformed is empty;
 * the buttons use their own anonymous listeners.
 */
public class Li05p07 extends MyJFrame implements ActionListener {

    /**
     * Module name used for the help file path helpDirectory + "/" + w_prghelp + ".pdf"; with
     * helpDirectory "/help" the help button opens "/help/Li05p07.pdf".
     */
    public String                  w_prghelp          = "Li05p07";
    /**
     * Empty in every freshly built instance; main_1 fills it from the ini and copies it into the
     * shown frame, because the help button reads the field of that frame.
     */
    public String                  helpDirectory      = "";
    public String                  databaseDirectory  = "";
    /**
     * Built in main_1 as pdfDirectory + naziv_liste + ".pdf" with no separator added, so
     * pdfDirectory has to end with one.
     */
    public String                  sNameOfPdf         = "";
    public String                  acrobatpath        = "";
    public String                  pdfDirectory       = "";

//  -- parametri iz ini potrebni za spajanje na bazu

    public String dbDriver       = "";
    /**
     * dbDriver, dbUrl, dbUser and dbPassword are read from the ini in main_1, with "N/A" when a
     * key is missing.
     */
    public String dbUrl          = "";
    public String dbUser         = "";
    public String dbPassword     = "";

    /**
     * Opened in main_1 and closed by the window-closing listener; if opening failed it stays null,
     * and the resulting exception on close is caught and printed.
     */
    public Connection              con;

    public String naziv_liste = "Rekapitulacija_predporeza_od_obrade_do_obrade_za_obrtnike_";

// array koji se dobiva iz main logike a sadrzi parametre

    public JFrame                  frame;
    /**
     * Defaults are overwritten from args[0] to args[6] in both the constructor and main_1; fewer
     * than seven args throws ArrayIndexOutOfBoundsException.
     */
    public String                  p_poduzece = "0";
    public String                  p_nivo     = "0";
    public String                  p_skladiste= "0";
    public String                  p_trgovina = "0";
    public String                  p_godina   = "0";
    public String                  p_status   = "0";
    public String                  p_operater = "";
    public String                  w_filter   = "";
    public String                  werrmsg    = "";    

    // ------------------------------------------------------
    //  -- stvari vezane za logiku programa
    // ------------------------------------------------------

    protected JLabel               poruka;

    /**
     * Integer fields for the first and last processing run; their text is passed on unparsed as
     * par[7] and par[8].
     */
    private JFormattedTextField    w_od; 
    private JFormattedTextField    w_do; 

    /**
     * The three sort choices map to the codes "1", "2" and "3" in the OK handler.
     */
    private JRadioButton           button1;
    private JRadioButton           button2;
    private JRadioButton           button3;

    public Li05p07(String [] args) {

        super.setTitle("Ponovljena rekapitulacija predporeza po obradama za obrtnike");

        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];

        // -- popunjavanje komponenti

        DecimalFormat f_mt = new DecimalFormat("###0");   

        // The "###0" pattern has no grouping, so a value like 1000 is shown as "1000" rather than
        // "1,000".
        w_od = new JFormattedTextField(f_mt);
        w_do = new JFormattedTextField(f_mt);

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);

        // The defaults 0 to 99 make the initial range take in all two-digit run numbers.
        w_od.setValue(0);
        w_do.setValue(99);

        JLabel w_odLabel  = new JLabel("Od obrade");
        JLabel w_doLabel  = new JLabel("Do obrade");
        JLabel l_sort     = new JLabel("Podatke sortirati po");

        //-- tooltip teksovi

        w_odLabel.setLabelFor(w_od);
        w_doLabel.setLabelFor(w_do);

        w_od.setToolTipText("Obrada od koje se listaju podaci");
        w_do.setToolTipText("Obrada do koje se listaju podaci");

        // Two columns only size the fields for display; longer numbers can still be typed.
        w_od.setColumns(2);
        w_do.setColumns(2);

        button1 = new JRadioButton("datumu ra\u010duna", true);
        button2 = new JRadioButton("broju UF-a", false);
        button3 = new JRadioButton("datumu uplate", true);


        // The group lets at most one of the three buttons stay selected, so the OK handler reads a
        // single choice.
        ButtonGroup group = new ButtonGroup();
        group.add(button1);
        group.add(button2);
        group.add(button3);

        // The spaces give the label width before any message is set; red text marks it as an error
        // area.
        poruka = new JLabel("                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);

        //-- prazni border oko komponente poruka

        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            // ---------------------------------------------------------------
            // --  layout pitanja
            // ---------------------------------------------------------------

            JPanel textControlsPane = new JPanel();
            GridBagLayout gridbag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();

            // The left inset of 10 pixels separates each column in the grid.
            c.insets.left = 10;

            textControlsPane.setLayout(gridbag);

            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;

            c.weightx = 0.0;
            c.weighty = 0.0;

            c.gridx = 0;
            // Rows 2, 8 and 10 are used, but GridBagLayout gives empty rows no height, so the gaps
            // in the numbers add no space.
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

            c.gridx = 3;
            c.gridy = 8;
            c.gridwidth = 1;
            c.gridheight = 1;

            gridbag.setConstraints(button3, c);
            textControlsPane.add(button3);
                
            // REMAINDER lets the message span the rest of its row, and CENTER centres it under the
            // fields.
            c.gridwidth = GridBagConstraints.REMAINDER; // end row
            c.anchor    = GridBagConstraints.CENTER;
            c.gridx     = 0;
            c.gridy     = 10;
            gridbag.setConstraints(poruka, c);
            textControlsPane.add(poruka);

            textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

            JPanel leftPane = new JPanel();
            BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
            leftPane.setLayout(leftBox);

            leftPane.add(textControlsPane);

            JPanel p = new JPanel();
            JButton wok = new JButton("Ok");
            JButton wcancel = new JButton("Clear");
            JButton whelp = new JButton("Pomo\u0107");

            wok.setMnemonic(KeyEvent.VK_O);
            wcancel.setMnemonic(KeyEvent.VK_O);
            whelp.setMnemonic(KeyEvent.VK_H);

            wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                    // Eighteen slots; only 0 to 9 are filled here, and the rest reach Li05p07_1 as
                    // empty strings.
                    String [] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                    
                    par[0] = p_poduzece;
                    par[1] = p_nivo;
                    par[2] = p_skladiste;
                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;
                    par[6] = "Li05p07_1";
                    

                    try {

                            // Slot 6 carries the operator, slots 7 and 8 the range exactly as
                            // typed, and slot 9 the sort code.
                            par[6] = p_operater;
                            par[7] = w_od.getText();
                            par[8] = w_do.getText();

                            // Code 1 sorts by invoice date and 2 by UF number; 3 is used whenever
                            // neither of the first two is selected.
                            if(button1.isSelected()){
                                par[9] = "1";
                            } else if (button2.isSelected()){
                                par[9] = "2"; 
                            } else {
                                par[9] = "3"; 
                            };

                            // Runs the report in the same JVM; any exception is printed and the
                            // message label is then left untouched.
                            Li05p07_1     myprg    = new Li05p07_1();
                            myprg.main(par);

                            // The message is cleared only after the report call returns without an
                            // exception.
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

            whelp.addActionListener(new ActionListener(){
                    public void actionPerformed(final ActionEvent e) {
                        String [] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
                        try {
                                // The help PDF path is handed to Fun.run; failures are only
                                // printed.
                                Fun.run(ppp);
                            } catch (Exception ep) {
                                    ep.printStackTrace();
                            }            
                        }
            });
            // Only OK and help are placed in the button row.
            p.add(wok);
            p.add(whelp);

            BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
            p.setLayout(leftBox1);

            JPanel contentPane = new JPanel();
            BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
            contentPane.setLayout(box);

            contentPane.add(leftPane);
            contentPane.add(p);

            // The parameter panel is stacked above the button row.
            setContentPane(contentPane);
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Sets up the environment this form needs, then builds and shows the frame.
     */
    public void main_1(String [] args){

        p_poduzece = args[0];
        p_nivo     = args[1];
        p_skladiste= args[2];
        p_trgovina = args[3];
        p_godina   = args[4];
        p_status   = args[5];
        p_operater = args[6];


        // Has to run before any frame is built, because it only affects frames created afterwards.
        JFrame.setDefaultLookAndFeelDecorated(true);

        // ---------------------------------------------------------------------
        // -- w_prghelp = aktivni modul
        // -- env varijable koje definiraju help direktorij, database parametre
        // ---------------------------------------------------------------------
    
        try {
            // Loads the ini options; on failure the trace is printed and the lookups below still
            // run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Each lookup passes "N/A" as its fallback value.
        helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");

        acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
        dbUser            = IniXml.opcije.get("dbUser",            "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");

        // -- postavi parametre rada

        sNameOfPdf        = pdfDirectory + naziv_liste + ".pdf";

        try {
                String databaseDriverName = dbDriver;
                // Loads the driver class by name before DriverManager is asked for a connection;
                // any failure is printed and the form is still shown, with con left null.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // This is a second instance, separate from the one running main_1, and its constructor
        // leaves helpDirectory empty, hence the copy.
        Li05p07 shown = new Li05p07(args);
        shown.helpDirectory = helpDirectory;
        frame = shown;

        // The listener closes con of the instance running main_1, not of the shown frame.
        frame.addWindowListener( new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e) {
                         try {con.close();} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
                         }
                }
        );

        // The size is set before centring, so Fun.center works with the final dimensions.
        frame.setSize(600, 300);
        Fun.center(frame);
        frame.setVisible(true);
    }    

    /**
     * Entry point: builds one instance only to call main_1, which creates the frame that is
     * actually shown.
     */
    public static void main(String [] args){
        Li05p07 m = new Li05p07(args);
        m.main_1(args);
    }
}
