/*
 * Shows a small form where the user picks a range of brobrad numbers, a range of OJ codes and a
 * checkbox flag, then passes these together with the seven session arguments to Od20p09_1.main.
 * Settings come from IniXml options. They supply the JDBC driver, URL and credentials used to open
 * the connection con, plus the help and PDF directories. GetBroj reads the largest brobrad in
 * tparmobr for the company over con, and its result presets both brobrad fields. main builds a
 * throwaway instance whose main_1 reloads settings, replaces its connection and then builds and
 * shows a second instance.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od20p09 extends hr.obradex.util.MyJFrame implements
        ActionListener  {

    /**
     * Base name of the help file: the help button opens helpDirectory + "/" + this + ".pdf".
     */
    public String w_prghelp = "Od20p09";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    /**
     * Database settings read from IniXml options, each with "N/A" as the fallback passed to get.
     */
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    /**
     * Opened in the constructor and left null if loading the driver or connecting fails; GetBroj
     * then hits the null, prints the exception and returns 0.
     */
    public Connection con;


    /**
     * Used only in main_1 to build sNameOfPdf as pdfDirectory + this + ".pdf", with no separator
     * inserted between directory and name.
     */
    public String naziv_liste = "Naknade po OJ ";
   
    
    /**
     * Set by main_1 to the second instance, the one actually shown; its closing hook casts it back
     * to reach that instance's con.
     */
    public JFrame frame;

    // variable declaration

    public String p_poduzece = "0";
    public String p_nivo = "0";
    public String p_skladiste = "0";
    public String p_trgovina = "0";
    public String p_godina = "0";
    public String p_status = "0";

    public String p_operater = "";
    public String w_filter = "";
    public String werrmsg = "";


    protected javax.swing.JLabel poruka = new javax.swing.JLabel(" ");

    





/**
 * Combos bound to the OJ from/to text fields, built with the field, the width 15, the company and
 * 40.
 */
public  Torgjed_Combo Csifojod;
  public  Torgjed_Combo Csifojdo;
    
    
    
    
    
    
    
    
    /**
     * When ticked, par[7] is sent as "1", otherwise "0"; it starts ticked.
     */
    private JCheckBox b_oj ;


    /**
     * All four fields use the same "######" format: whole numbers, no grouping, so 1234 shows as
     * "1234".
     */
    private JFormattedTextField w_brobradod;
    private JFormattedTextField w_brobraddo;
    private JFormattedTextField w_sifojod;
    private JFormattedTextField w_sifojdo;



    // constructor
    public Od20p09(String[] args) {

        super.setTitle("Naknade po OJ");
        
        // args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException
        // before any window exists.
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        
        try {
            // A failure to load the options is only printed, so construction goes on to the reads
            // below.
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
        
        

        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class registers it with DriverManager before getConnection; any
            // failure is printed and con stays unset.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        
 
        DecimalFormat f_brobrad = new DecimalFormat("######");
        w_brobradod = new JFormattedTextField(f_brobrad);
        w_brobraddo = new JFormattedTextField(f_brobrad);
        // Both ends start at the same GetBroj value, so the default range selects a single
        // brobrad; on a failed query both start at 0.
        w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
        w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));

        w_sifojod = new JFormattedTextField(f_brobrad);
        w_sifojdo = new JFormattedTextField(f_brobrad);
        // The OJ range starts wide, from 1 to 9999.
        w_sifojod.setValue(new Integer(1));
        w_sifojdo.setValue(new Integer(9999));
        
        
        
        
 Csifojod = new Torgjed_Combo(w_sifojod,15,p_poduzece,40);    
 Csifojdo = new Torgjed_Combo(w_sifojdo,15,p_poduzece,40);    
        


        b_oj = new JCheckBox();

        JLabel w_brobradodLabel = new JLabel("Od obrade");
        JLabel w_brobraddoLabel = new JLabel("Do obrade");
        JLabel w_sifojodLabel = new JLabel("Od OJ");
        JLabel w_sifojdoLabel = new JLabel("Do OJ");
        w_brobradodLabel.setLabelFor(w_brobradod);
        w_brobraddoLabel.setLabelFor(w_brobraddo);
        w_sifojodLabel.setLabelFor(w_sifojod);
        w_sifojdoLabel.setLabelFor(w_sifojdo);


        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -5);
       
      
        
      

     

        w_brobradod.setToolTipText(Fun.Convert("Broj obrade"));
        w_brobraddo.setToolTipText(Fun.Convert("Broj obrade"));
        w_sifojod.setToolTipText(Fun.Convert("/u0160ifra oj"));
        w_sifojdo.setToolTipText(Fun.Convert("/u0160ifra oj"));
        b_oj.setToolTipText("");
        // Ticked by default, so par[7] is "1" unless the user clears it.
        b_oj.setSelected(true);
        w_brobradod.setColumns(6);
        w_brobraddo.setColumns(6);
        w_sifojod.setColumns(6);
        w_sifojdo.setColumns(6);
       

        // Panel laid out with XmFormLayout constraints
        JPanel textControlsPane = new JPanel();

        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton("Clear");
        JButton whelp = new JButton("Pomoć");

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        JPanel por = new JPanel();
        por.setLayout(new java.awt.GridLayout());
        por.setPreferredSize(new java.awt.Dimension(590, 20));

        // Each constraint names components by the string given to add() below, so renaming one
        // means changing both places. wok's right edge sits 20 pixels left of the centre line, and
        // wcancel and whelp follow it with 4-pixel gaps. por sits 4 pixels above the buttons.
        String[] constraints = { "w_brobradodLabel.top=form.top+20",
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
                "whelp.left=wcancel.right+4",
               
                 };
               
 

        XmFormLayout mfm = new XmFormLayout(constraints);

        mfm.setDebug(false);
        textControlsPane.setLayout(mfm);
        // Only a preferred size; main_1 later sets the shown frame to 500 by 230.
        textControlsPane.setPreferredSize(new java.awt.Dimension(300, 300));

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
        
     
        this.setContentPane(textControlsPane);

        // Fills a 20-slot array: slots 0–5 are the session values and slot 6 ends as the operator.
        // Slot 7 is the checkbox flag, slots 8–11 are the raw field texts, and slots 12–19 stay
        // empty. For example, with the defaults and brobrad 17, slots 8–11 are "17", "17", "1",
        // "9999".
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String[] par = { "", "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Od20p09_1";
                try {
                    par[6] = p_operater;
                    
                    if (b_oj.isSelected()) {
                        par[7] = "1";
                    } else {
                        par[7] = "0";
                    } // if
             
                     
                    par[8] = w_brobradod.getText();
                    par[9] = w_brobraddo.getText();  
                    par[10] = w_sifojod.getText();
                    par[11] = w_sifojdo.getText();
                  
                    
                    // Runs synchronously on the Swing event thread, so the form does not respond
                    // until Od20p09_1.main returns; any exception is printed.
                    Od20p09_1 myprg = new Od20p09_1();
                    myprg.main(par);
                    poruka.setForeground(java.awt.Color.red);
                    poruka.setText("");
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            } // actionPerformed
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

            } // actionPerformed
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                
                // Single-element argument array for Fun.run; with helpDirectory "help" it is
                // "help/Od20p09.pdf".
                String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } // actionPerformed
        });

    }

    // highest processing number for the given company
    private int GetBroj(String w_poduzece) {
        String sql;
        int res = 0;
        try {

            // The company is bound as a parameter; an aggregate with no WHERE matches still yields
            // one row, so rs.next() is true whenever the query runs.
            sql = " select max(brobrad) " + "   from  tparmobr " + " where poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                // The single max column is read through Fun.myGetInt, which decides what an empty
                // (NULL) maximum becomes.
                res = Fun.myGetInt(rs, 1);
            } // if
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // Stays 0 when con is null or any SQL step throws.
        return (res);
    }

    public void actionPerformed(ActionEvent e) {
  
    } // actionPerformed

    /**
     * Repeats the constructor's setup on this instance, then builds and shows a new frame; it
     * relies on args having the same seven-entry layout.
     */
    public void main_1(String[] args) {

  
        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // Set before the frame below is created so that frame picks up the decorated look.
        JFrame.setDefaultLookAndFeelDecorated(true);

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
        
        // Computed here only; the constructor never sets it, so the shown instance keeps "".
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf"; 
             
      
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // Closes the connection this instance's constructor opened before replacing it, so
            // this instance holds at most one open connection.
            if (con != null) con.close();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        // The frame shown is a new instance; the window listener below closes this instance's con
        // and the connection opened by the new frame's constructor.
        frame = new Od20p09(args);

        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                try {
                    // Closes the shown frame's connection and that of the instance running main_1;
                    // fails with a printed exception if a connection was never opened.
                    ((Od20p09) frame).con.close();
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                } // try - catch
            } // windowClosing
        });
        // Fixed size overrides the panel's 300 by 300 preference; Fun.center positions it before
        // it becomes visible.
        frame.setSize(500, 230);
        Fun.center(frame);
        frame.setVisible(true);

    } // main_1
    
    /**
     * Builds one instance only to call main_1, which builds a second Od20p09 that is shown; each
     * instance opens its own connection; main_1 closes the first before replacing it, and the shown
     * frame's closing hook closes the rest.
     */
    public static void main(String[] args) {
        Od20p09 m = new Od20p09(args);
        m.main_1(args);
    }
    
    
}
