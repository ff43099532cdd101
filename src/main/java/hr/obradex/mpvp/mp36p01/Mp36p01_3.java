/*
 * Shows a small Swing window that asks the user to confirm a supplier clean-up and takes a
 * comma-separated list of traffic types in the w_bropri field. The constructor copies company,
 * level, warehouse, store, year, status and operator from args, reads paths and database settings
 * through IniXml, opens a JDBC connection and builds the form. The Ok button passes those values
 * plus the field text to Mp36p01_34.main. main builds one instance and calls main_1 on it; main_1
 * opens a connection, then builds and shows a second instance as the window and closes that
 * connection when the window closes.
 */
package hr.obradex.mpvp.mp36p01;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public   class Mp36p01_3 extends MyJFrame implements ActionListener {
    
    // definicja za pdf file
    public String w_prghelp = "Mp36p01_1";
    /**
     * Together with w_prghelp it forms the path the help button opens,
     * helpDirectory/Mp36p01_1.pdf.
     */
    public String helpDirectory    = "";
    public String databaseDirectory    = "";
    public String sNameOfPdf    = "";
    public String acrobatpath   = "";
    public String pdfDirectory  = "";
    public String dbDriver      = "";
    public String dbUrl         = "";
    public String dbUser        = "";
    public String dbPassword    = "";
    
    
    public Connection  con;
    public Connection  con1;
    
    // definicja za report file
    public String naziv_cjenika="Rekapitulacija primki";
    public String url_dbf ="";
    
    public ResultSet rs1 = null;
    public ResultSet rs2 = null;
    public ResultSet rs3 = null;
    public ResultSet rs4 = null;
    
    public Statement stmt_read = null;
    public Statement stmt_read_plu = null;
    public Statement stmt_read_barcode = null;
    
    public String databaseDriverName_dbf ="";
    
    /**
     * Static, so it holds the window most recently made by main_1 for the whole JVM.
     */
    public static JFrame frame;
    
    public JFormattedTextField w_datum ;
    public String p_poduzece  = "0";
    public String p_nivo      = "0";
    public String p_skladiste = "0";
    public String p_trgovina  = "0";
    public String p_godina    = "0";
    public String p_status    = "0";
    public String p_operater  = "";
    
    
    public String w_filter = "";
    protected JLabel poruka;
    protected JLabel dummy;
    
    public String werrmsg=" ";
    public JFormattedTextField w_sifartod ;
    /**
     * Holds the traffic types for the Ok button or a receipt number for the Sredi primku handler;
     * its text is read only when a button is pressed.
     */
    public JFormattedTextField w_bropri ;
    
    public final JButton wartikli ;
    
    public static  JComponent p_artikal;
    
    
    /**
     * Needs at least seven args; the assignments below throw ArrayIndexOutOfBoundsException
     * otherwise, before any part of the window is built.
     */
    public Mp36p01_3(String[] args) {
        
        // naslov
        super.setTitle("Sređivanje dobavljača");
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        
        try {
            // otvaranje datoteke u ini direktoriju
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
        // Missing keys fall back to "N/A"; the database values then make the driver load or the
        // connection below fail, which is only printed and leaves con null.
        helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        
        // No separator is inserted, so pdfDirectory must end with one; e.g. "/pdf/" gives
        // "/pdf/Rekapitulacija primki.pdf".
        sNameOfPdf= pdfDirectory+  naziv_cjenika +".pdf";
        
        
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        new DecimalFormat("########0");
        w_sifartod = new JFormattedTextField();
        w_sifartod.setValue(new String(""));
        final JLabel w_sifartodLabel = new JLabel(Fun.Convert("@elite li stvarno srediti"));
        final JLabel w_sifartod1Label = new JLabel( Fun.Convert("dobavljače ? ") );
        w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
        w_datum.setValue(new Date());
        
    	 
        w_sifartodLabel.setLabelFor(w_sifartod);
        w_sifartod.setToolTipText( Fun.Convert(" Sve je jasno ???") );
        w_sifartod.setColumns(5);
        
        
        
        
        // za broj primke
        new DecimalFormat("#####0");
        w_bropri = new JFormattedTextField();
        // Starts as a single space; the handlers trim it, so an untouched field yields an empty
        // string.
        w_bropri.setValue(new String( " ") );
        
        final JLabel l_bropri = new JLabel(Fun.Convert("Vrste prometa za obradu "));
        w_bropri.setToolTipText( Fun.Convert(" Vrsta prometa koju su ulaz robe, odvoji zarezom") );
        w_bropri.setColumns(10);
        
        
        
        // An empty label that only reserves a grid row as spacing above the message label.
        dummy = new JLabel("                                     ");
        dummy.setHorizontalAlignment(SwingConstants.CENTER);
        dummy.setForeground(Color.red);
        dummy.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Poruka o greskama
        poruka = new JLabel("                                  ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        // Layout plan: traffic-types label and field on row 0 (columns 0 and 1), the two question
        // lines on rows 1 and 2, the spacer on row 3 and the message on row 4; one constraints
        // object is reused because setConstraints copies it.
        c.insets.left=5;
        textControlsPane.setLayout(gridbag);
        c.anchor=GridBagConstraints.CENTER;
        c.fill     =GridBagConstraints.NONE;      // ne povecavaj ni horizontalno ni vertikalno
        c.weightx  =0.0;
        c.weighty  =0.0;
        c.gridx=0;
        c.gridy=0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_bropri, c);
        textControlsPane.add(l_bropri);
        
        c.gridx=1;
        c.gridy=0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_bropri, c);
        textControlsPane.add(w_bropri);
        
        // labele
        c.gridx=0;
        c.gridy=1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartodLabel, c);
        textControlsPane.add(w_sifartodLabel);
        
        c.gridx=0;
        c.gridy=2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartod1Label,c);
        textControlsPane.add(w_sifartod1Label);
        
        c.gridx=0;
        c.gridy=3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(dummy, c);
        textControlsPane.add(dummy);
        
        
        // A gridwidth of 0 equals GridBagConstraints.REMAINDER, so the message label spans the
        // rest of row 4.
        c.gridwidth=0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 4;
        
        gridbag.setConstraints(poruka,c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5,5,5,5)));
        
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        
        JPanel p = new JPanel();
        JButton wok = new JButton("Ok");
        wartikli = new JButton("Artikli");
        
        
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        JButton wprimka = new JButton("Sredi primku");
        
        wprimka.setMnemonic(KeyEvent.VK_P);
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        wok.setMnemonic(KeyEvent.VK_O);
        
        wok.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                
                // Nine slots for Mp36p01_34: indexes 0 to 5 carry the context from args, 6 the
                // operator, 7 the trimmed traffic-type text and 8 a fixed "0".
                String[] par = {"","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp36p01_24";
                
                try {
                    par[6] = p_operater;
                        
                    par[7] = w_bropri.getText().trim() ;
                    par[8] = "0";
                    
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Sređivanje partnera u toku. ") );
                    
                    // Mp36p01_34.main is called through the class name, so it is static and runs
                    // to completion on the event thread before the status text below is set.
                    new Mp36p01_34();
                    Mp36p01_34.main(par);
                    
                    
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Sređivanje partnera je zavr{eno. ") );
                    
                } catch (Exception ep) {
                    ep.printStackTrace();
                    // Any exception from the run replaces the status text with its message.
                    poruka.setText(ep.getMessage());
                }
            }
        }
        );
        
        
        wprimka.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                
                String[] par = {"","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Mp36p01_25";
                
                try {
                    par[6] = p_operater;
                    
                    par[7] = "0" ;
                    par[8] = "0";
                    
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Sređivanje cijena u toku. ") );
                    
                    // Empty or non-numeric input, including comma-separated text, leaves
                    // broj_primke at 0 and shows the prompt; e.g. " 37 " trims to 37 and takes the
                    // first branch.
                    int broj_primke=0;
                    try {
                        broj_primke = Integer.parseInt(w_bropri.getText().trim() ) ;
                    } catch (Exception e1) {}
                    
                    // A positive number is stored as text in par[7] and the completion message is
                    // shown.
                    if (broj_primke >0) {
                        par[7] = broj_primke+"" ;
                        
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Sređivanje cijena je zavr{eno. ") );
                        
                    } else {
                        poruka.setForeground(Color.red);
                        poruka.setText(Fun.Convert("Unesi primku za koju želiš srediti cijene") );
                    }
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        }
        );
        
        
        
        wcancel.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }
        }
        );
        whelp.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // A one-element argument list for Fun.run naming the help PDF; e.g. helpDirectory
                // "/help" gives "/help/Mp36p01_1.pdf".
                String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"};
                
                try {
                    Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                
                
            }
        }
        );
        p.add(wok);
        p.add(whelp);
        // The X-axis BoxLayout places Ok and help side by side in the order they were added.
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        
        
        
        
        
        
        
        
        // Stacks the form panel above the button row.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        
        setContentPane(contentPane);
        
    }
    
    /**
     * Required by ActionListener; each button uses its own anonymous listener instead.
     */
    public void actionPerformed(ActionEvent e) {
    }
    
    
    /**
     * Second startup stage: repeats the argument and configuration reading, opens a connection on
     * this instance, then creates and shows a new Mp36p01_3 as the window.
     */
    public  void main_1(String[] args) {
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        
        // Must run before the frame is created, or the window does not get the decorated look.
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        try {
            // otvaranje datoteke u ini direktoriju
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        
       helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        
        sNameOfPdf= pdfDirectory+  naziv_cjenika +".pdf";
        
        try {
            
            String databaseDriverName = dbDriver;
            
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        
        
        // The shown window is a separate instance whose constructor reads configuration and opens
        // its own connection.
        frame = new Mp36p01_3(args);
        // The anonymous listener uses con of the instance running main_1, so closing the window
        // closes that connection, not the one the shown frame opened.
        frame.addWindowListener(
        new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            }
            
        }
        );
        
        
        // Fixed 400 by 250 size, then passed to Fun.center before being made visible.
        frame.setSize(400, 250);
        Fun.center(frame);
        frame.setVisible(true);
    }
    
    /**
     * The constructor runs once for m, building a form that is not shown, and again inside main_1
     * for the visible window, so with the one in main_1 three connections are opened in all.
     */
    public static void main(String[] args) {
        Mp36p01_3 m = new Mp36p01_3(args);
        m.main_1(args);
    }
    
}
