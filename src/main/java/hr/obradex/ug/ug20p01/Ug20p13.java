/*
 * Swing form for a recap of allowances by OJ. The constructor reads the settings and opens a JDBC
 * connection. It uses that connection to preset both run-number fields to the company's latest
 * run, then lays out the range fields, two OJ pickers and a checkbox. Ok packs the seven session
 * values, the checkbox flag and the four range texts into a twenty-slot array and calls
 * Ug20p13_1.main with it. The static main builds one instance and then calls main_1, which reloads
 * the settings, reopens the connection and shows a second instance. Closing that window releases
 * both connections.
 */
package hr.obradex.ug.ug20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Report launcher form: collects a processing-number range and an OJ code range, then hands them
 * with the caller's context to Ug20p13_1.
 */
public class Ug20p13 extends MyJFrame implements ActionListener
{
    /**
     * Base name of the help PDF opened by the help button.
     */
    public String  w_prghelp = "Ug20p13";
    public String  helpDirectory = "";
    public String  databaseDirectory = "";
    public String  sNameOfPdf = "";
    public String  acrobatpath = "";
    public String  pdfDirectory =  "";
    public String  dbDriver = "" ;
    public String  dbUrl = "" ;
    public String  dbUser =  "" ;
    public String  dbPassword = "" ;
    /**
     * Opened by the constructor and read by GetBroj. main_1 replaces it, and the window listener
     * closes it.
     */
    public Connection con;
    /**
     * main_1 joins this title into sNameOfPdf.
     */
    public String  naziv_liste = "Rekapitulacija naknada po OJ ";
   

    /**
     * The constructor never sets this; main_1 points it at the second form that it shows.
     */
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
    /**
     * After the report returns, Ok turns this red and empties its text.
     */
    protected JLabel poruka   = new JLabel(" "); 

    
    public Torgjed_Combo  Csifojod;
    public Torgjed_Combo  Csifojdo;
    
    /**
     * Starts selected; its state goes into par[7].
     */
    private JCheckBox  b_oj;
    private JFormattedTextField  w_brobradod, w_brobraddo, w_sifojod, w_sifojdo;
    
    public Ug20p13(String args[])
    {
        super.setTitle("Rekapitulacija naknada po OJ");
        // args must hold at least seven entries (indexes 0 to 6); fewer throws
        // ArrayIndexOutOfBoundsException before any UI is built.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];



        try
        {
            // A failed load is only printed; every option below then falls back to "N/A", and the
            // connection attempt fails with that driver name.
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        try
        {
            String databaseDriverName = dbDriver;
            // Loading and instantiating the driver class registers it before DriverManager is
            // asked for a connection.
            Class.forName (databaseDriverName).newInstance();
   
            // On failure con stays null, so GetBroj below throws inside its own try and both
            // processing fields start at 0.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage ());
        } 

        // "######" is a pattern of optional digits with no grouping, so values print as plain
        // integers such as 42 or 123456.
        DecimalFormat f_brobrad = new DecimalFormat("######");

        w_brobradod = new JFormattedTextField(f_brobrad);
        w_brobraddo = new JFormattedTextField(f_brobrad);

        // Both ends of the processing range default to the latest processing number for this
        // company, so a plain Ok reports one run.
        w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
        w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
        
        w_sifojod = new JFormattedTextField(f_brobrad);
        w_sifojdo = new JFormattedTextField(f_brobrad);
        // The default OJ range 1 to 9999 covers every code the six-column field can hold as four
        // digits.
        w_sifojod.setValue(new Integer(1));
        w_sifojdo.setValue(new Integer(9999));

 
        // Each combo is bound to its text field, so a selection there fills the matching OJ code
        // field.
        Csifojod = new Torgjed_Combo(w_sifojod, 15, p_poduzece, 40);
        Csifojdo = new Torgjed_Combo(w_sifojdo, 15, p_poduzece, 40);    
        
        // The checkbox is not added to the panel below, so it keeps its starting state of
        // selected.
        b_oj = new JCheckBox(); 
        
        JLabel w_brobradodLabel = new JLabel("Od obrade");
        JLabel w_brobraddoLabel = new JLabel("Do obrade");
        JLabel w_sifojodLabel = new JLabel("Od OJ");
        JLabel w_sifojdoLabel = new JLabel("Do OJ");

        w_brobradodLabel.setLabelFor(w_brobradod);
        w_brobraddoLabel.setLabelFor(w_brobraddo);
        w_sifojodLabel.setLabelFor(w_sifojod);
        w_sifojdoLabel.setLabelFor(w_sifojdo);

        // This calendar is computed but never read by the form.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
     
      
        
        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
        w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
        w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
        b_oj.setToolTipText("Radnike pokazati po OJ?");
         
      
        
        b_oj.setSelected (true);
        
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_sifojod.setColumns(6);
        w_sifojdo.setColumns(6);
   
        JPanel textControlsPane = new JPanel();

        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomo\u0107");
        wok.setMnemonic(KeyEvent.VK_O);
        // Both Ok and Clear use VK_O as their mnemonic.
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        JPanel por = new JPanel();
        por.setLayout(new java.awt.GridLayout());
        por.setPreferredSize(new java.awt.Dimension(590, 20));

        // XmFormLayout finds components by these names, so each name here must equal the string
        // passed to add() below.
        String constraints[] =
        {
            "w_brobradodLabel.top=form.top+20",
            "w_brobradodLabel.left=form.left+20",
            "w_brobradod.top=w_brobradodLabel.top",
            "w_brobradod.left=w_brobradodLabel.right+25",
            "w_brobraddoLabel.top=w_brobradodLabel.top",
            "w_brobraddoLabel.left=w_brobradod.right+20",
            "w_brobraddo.top=w_brobraddoLabel.top",
            "w_brobraddo.left=w_brobraddoLabel.right+20",
            
            "w_sifojodLabel.top=w_brobradodLabel.bottom+16",
            "w_sifojodLabel.left=w_brobradodLabel.left",
            "w_sifojod.top=w_sifojodLabel.top",
            "w_sifojod.left=w_brobradod.left",
            "Csifojod.vcenter=w_sifojodLabel.vcenter",
            "Csifojod.left=w_brobraddoLabel.left",
            "w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
            "w_sifojdoLabel.left=w_sifojodLabel.left",
            "w_sifojdo.top=w_sifojdoLabel.top",
            "w_sifojdo.left=w_sifojod.left",
            "Csifojdo.vcenter=w_sifojdoLabel.vcenter",
            "Csifojdo.left=Csifojod.left",
            
            "por.bottom=wcancel.top-4",
            "por.hcenter=form.hcenter",
            
            "wok.bottom=form.bottom-8",
            "wok.right=form.hcenter-20",
            "wcancel.bottom=wok.bottom",
            "wcancel.top=wok.top",
            "wcancel.left=wok.right+4",
            "whelp.bottom=wcancel.bottom",
            "whelp.top=wcancel.top",
            "whelp.left=wcancel.right+4"
        };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        textControlsPane.add("w_brobradodLabel", w_brobradodLabel);
        textControlsPane.add("w_brobradod", w_brobradod);
        textControlsPane.add("w_brobraddoLabel", w_brobraddoLabel);
        textControlsPane.add("w_brobraddo", w_brobraddo);
        
        textControlsPane.add("w_sifojodLabel", w_sifojodLabel);
        textControlsPane.add("w_sifojod", w_sifojod);
        textControlsPane.add("Csifojod", Csifojod);
        
        textControlsPane.add("w_sifojdoLabel", w_sifojdoLabel);
        textControlsPane.add("w_sifojdo", w_sifojdo);
        textControlsPane.add("Csifojdo", Csifojdo);
        
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);
        setContentPane(textControlsPane);

        wok.addActionListener (new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                // Twenty slots are passed even though only indexes 0 to 11 are filled; the rest
                // stay empty strings.
                String[] par =
                {
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
                };
                // Indexes 0 to 5 carry the session values unchanged.
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // This value is overwritten with the operator below before the array is used.
                par[6] = "Ug20p13_1";
            
           
                try
                {

                    
                    par[6] = p_operater;
                    
                    // Index 7 carries the checkbox as "1" or "0" for showing workers by OJ.
                    if   (b_oj.isSelected())
                           par[7] = "1";
                    else
                           par[7] = "0";

                   
                    // getText returns the text as shown, so an edit not yet committed by the
                    // formatter is still passed as typed.
                    par[8] = w_brobradod.getText();
                    par[9] = w_brobraddo.getText();
                    par[10] = w_sifojod.getText();
                    par[11] = w_sifojdo.getText();
                    
                 
                   
                    

                    
                    // The report runs synchronously on the event thread, so the form stays
                    // unresponsive until main returns.
                    Ug20p13_1 myprg = new Ug20p13_1();
                    // A new Ug20p13_1 is made for every click.
                    myprg.main(par);
         
                    poruka.setForeground(Color.red);
                    poruka.setText("");
          
                }
                catch (Exception ep)
                {
                    // A failure is only printed, so the label keeps whatever it showed before.
                    ep.printStackTrace();
                }
            }
        });

        wcancel.addActionListener (new ActionListener()
        {
            // Clear has no action, so the field values stay as they are.
            public void actionPerformed(ActionEvent e)
            {
            
            }
        });

        whelp.addActionListener (new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Help opens the PDF named after w_prghelp inside the configured help directory.
                String[] ppp =
                {
                    helpDirectory + "/" + w_prghelp + ".pdf"
                };

                try
                {

                    Fun.run(ppp);

                }
                catch (Exception e)
                {

                    e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * Returns the highest brobrad in tparmobr_ug for the company, or 0 when there are no rows or the
     * query fails.
     */
    private int GetBroj(String w_poduzece)
    {
           PreparedStatement stmt_read;
           ResultSet rs;
           String sql;
           int res = 0;

           try
           {
                 sql = " select max(brobrad) "
                     + "   from  tparmobr_ug "
                     + " where poduzece = ?";

                 stmt_read = con.prepareStatement(sql);
                 // The company code is bound as text, just as it came from args.
                 stmt_read.setString(1, w_poduzece);
                 rs = stmt_read.executeQuery();

                 // MAX over no matching rows still returns one row holding NULL; the value then
                 // depends on how Fun.myGetInt reads a null.
                 if (rs.next())
                    res = Fun.myGetInt(rs, 1);
                 
                 // These closes are skipped when an exception is thrown, because they sit inside
                 // the try.
                 rs.close();
                 stmt_read.close();
           }
           catch (Exception sqle)
           {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
           }
          
           return res;
    }   

    public void actionPerformed(ActionEvent e)
    {
    }

    /**
     * Loads the same settings as the constructor, opens its own connection, and then builds and
     * shows a second form.
     */
    public void main_1(String args[])
    {
        // args has the same seven-entry requirement as in the constructor.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

        // This affects JFrames created after the call, so the form built below gets its borders
        // from the look and feel.
        JFrame.setDefaultLookAndFeelDecorated(true);

        try
        {
            IniXml.IniXml();
        }
        catch (Exception ep)
        {
            ep.printStackTrace();
        }
        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver =  IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");

        // pdfDirectory is joined to the file name with no separator, so it must end with one.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
 
        try
        {
            String databaseDriverName = dbDriver;
            Class.forName (databaseDriverName).newInstance();
   
            // This connection belongs to this instance; the form built below opens a connection of
            // its own.
            if (con != null) con.close();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage ());
        } 


        // The new form repeats the settings load in its constructor, opens its own connection and
        // presets its run numbers.
        frame = new Ug20p13(args);

        // Closing the window closes this instance's connection and the one held by the shown
        // frame.
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                try
                {
                    // The cast is needed because frame is declared as JFrame.
                    if (((Ug20p13) frame).con != null) ((Ug20p13) frame).con.close();
                    // If main_1's connection failed, con is null here; the resulting exception is
                    // caught and printed.
                    con.close();
                }
                catch (Exception sqle)
                {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
        });

        // 500x230 overrides the 300x300 preferred size set on the content pane.
        frame.setSize(500, 230);
        // Centring comes after sizing so that the final size is used.
        Fun.center(frame);
        frame.setVisible(true);

    }

    public static void main(String[] args)
    {
        // The first instance is built but never shown; main_1 creates and displays a separate
        // frame, so the constructor's work and its connection run twice.
        Ug20p13 m = new Ug20p13(args);
        // main_1 passes the same args on to the form it shows.
        m.main_1(args);
    }
}
