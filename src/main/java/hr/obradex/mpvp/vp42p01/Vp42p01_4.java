/*
 * Shows a small Swing window that collects two whole-number offsets (from the top and from the
 * left edge) and a checkbox, then passes them, along with the caller's context values and the
 * JTable, to Vp42p01_5 when Ok is pressed. The static main builds one instance and calls main_1 on
 * it. main_1 loads settings through IniXml, opens a JDBC connection into the static con, reads
 * w_lindi from tchk, and then creates and shows a second instance kept in the static frame. The Ok
 * handler hides and disposes that static frame, so main_1 must have run first. Closing the window
 * closes the shared connection.
 */
package hr.obradex.mpvp.vp42p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class Vp42p01_4 extends MyJFrame implements ActionListener
{
    public String w_prghelp  = "Vp42p01_4";       // Program za help
    public String helpDirectory     = ""   ;       // Direktorij gdje se nalazi Help
    public String databaseDirectory = ""   ;       // Direktorij gdje se nalazi baza
    public String sNameOfPdf        = ""   ;       // Ime pdf datoteke
    public String acrobatpath       = ""   ;       // Putanja do acroreada.exe
    public String pdfDirectory      = ""   ;       // Direktorij gdje se nalaze cjenici
    public String dbDriver          = ""   ;       // Driver
    public String dbUrl             = ""   ;       // Url
    public String dbUser            = ""   ;       // Korisnik
    public String dbPassword        = ""   ;       // Password
    /**
     * Shared by every instance: opened in main_1, read by read_chk, closed when the window closes.
     */
    public static  Connection con;
    public String naziv_cjenika = "Rekapitulacija primki";
    /**
     * Holds the instance that main_1 shows; the Ok handler disposes this object, not the instance
     * whose button was pressed.
     */
    public static JFrame frame;
    public String p_poduzece     = "0"  ;
    public String p_nivo         = "0"  ;
    public String p_skladiste    = "0"  ;
    public String p_trgovina     = "0"  ;
    public String p_godina       = "0"  ;
    public String p_status       = "0"  ;
    public String p_operater     = ""  ;
    public String p_sifart       = "0"  ;
    public String w_filter       = ""  ;

    protected JLabel poruka ;
    public String werrmsg   = " " ;
    public JFormattedTextField w_cijena1,w_cijena2,w_cijena3;
    public JCheckBox b_mpcije;
    /**
     * Filled by read_chk from the fifth column of the third tchk row; it stays 0 when there are
     * fewer rows or the read fails.
     */
    public static int w_lindi = 0;
    
    /**
     * Reads args[0] through args[7], so args needs at least eight elements or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public Vp42p01_4(String[] args,JTable jt) {
        super.setTitle("\u0160tampa naljepnica");
        setSize(400,180);
        Fun.center(this);
        p_poduzece    = args[0];
        p_nivo        = args[1];
        p_skladiste   = args[2];
        p_trgovina    = args[3];
        p_godina      = args[4];
        p_status      = args[5];
        p_operater    = args[6];
        p_sifart      = args[7];
        // The pattern keeps only the integer part, so a typed 12.6 is formatted as 13 under
        // DecimalFormat's default half-even rounding.
        DecimalFormat f_cijena = new DecimalFormat("#######0");
        // Za cijenu1
        w_cijena1 = new JFormattedTextField(f_cijena);
        // Za cijenu2
        w_cijena2 = new JFormattedTextField(f_cijena);
        // Za cijenu3
        w_cijena3 = new JFormattedTextField(f_cijena);
        // Gives each field a committed value, so it shows 0 instead of being blank.
        w_cijena1.setValue(new Double(0));
        w_cijena2.setValue(new Double(0));
        w_cijena3.setValue(new Double(0));
        // Mpcije
        b_mpcije = new JCheckBox();
        
        JLabel l_mpcije     = new JLabel(Fun.Convert("\u0160tampati i mpcije  "));
        JLabel w_cijena1Label = new JLabel(Fun.Convert("Pomak od vrha stranice"));
        JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
        JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));
        w_cijena1Label.setLabelFor(w_cijena1);
        w_cijena2Label.setLabelFor(w_cijena2);
        w_cijena3Label.setLabelFor(w_cijena3);
        w_cijena1.setToolTipText(Fun.Convert("Pomak od vrha stranice"));
        w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));
        w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));
        b_mpcije.setToolTipText(Fun.Convert("Dali dodati na naljepnicu i mpcije"));
        w_cijena1.setColumns(5);
        w_cijena2.setColumns(5);
        w_cijena3.setColumns(5);
        // Poruka
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        // Panel za stavke
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        // Cijena 1
        c.gridx = 0;c.gridy = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1Label, c);
        textControlsPane.add(w_cijena1Label);
        c.gridx = 1;c.gridy = 0;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena1,c);
        textControlsPane.add(w_cijena1);
        
        // Cijena 2
        c.gridx = 0;c.gridy = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena2Label,c);
        textControlsPane.add(w_cijena2Label);
        c.gridx = 1;c.gridy = 1;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena2,c);
        textControlsPane.add(w_cijena2);
        
        // Mpcije
        c.gridx = 0;c.gridy = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_mpcije,c);
        textControlsPane.add(l_mpcije);
        c.gridx = 1;c.gridy = 2;
        c.gridwidth  = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_mpcije,c);
        textControlsPane.add(b_mpcije);
        
        // REMAINDER lets the message span the rest of the row; gridy 13 puts it below rows 0 to 2,
        // and the empty rows between take no space.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;c.gridy = 13;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
            BorderFactory.createTitledBorder(""),
            BorderFactory.createEmptyBorder(5,5,5,5)));
        //Make a center pane composed of the panel above.
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
        // Komandeni panel
        JPanel p=new JPanel();
        JButton wok     = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic('H');
        wok.setMnemonic('O');
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Layout passed on: 0-5 context values, 6 operator, 7 top offset, 8 left offset, 9
                // the flag "1" or "0"; 10 and 11 stay empty strings.
                String[] par = {"","","","","","","","","","","",""};
                par[0]  = p_poduzece;
                par[1]  = p_nivo;
                par[2]  = p_skladiste;
                par[3]  = p_trgovina;
                par[4]  = p_godina;
                par[5]  = p_status;
                par[6]  = "Vp42p01_5";
                try {
                    par[6]  = p_operater;
                    // getText returns the text currently in the field, which can differ from the
                    // formatter's last committed value.
                    par[7]  = w_cijena1.getText();
                    par[8]  = w_cijena2.getText();
                    // A checked box becomes "1" and an unchecked one "0".
                    if (b_mpcije.isSelected())
                        par[9]  = "1";
                    else
                        par[9]  = "0";
                    // Dispozej jFrame
                    frame.setVisible(false);
                    // The window is disposed before Vp42p01_5 is built, so it is already gone
                    // while the next step runs.
                    frame.dispose();
                    // Print procedure
                    // =======================================================
                    Vp42p01_5  myprg = new Vp42p01_5(par,jt);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) {}
                    // Runs only if the Vp42p01_5 constructor returns without throwing; an
                    // exception skips it and goes to the outer catch.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }});
        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            }});
        // Naredba za pomoc
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent A) {
                // A single-element argument array for Fun.run; helpDirectory "docs" gives
                // "docs/Vp42p01_4.pdf". The field is read from this instance, and main_1 fills it
                // only on the instance main_1 runs on.
                String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                try {
                	Fun.run(ppp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }});
        // Dodadi
        p.add(wok);
        p.add(whelp);
        // BoxLayout is set after the buttons are added; they stay and are laid out left to right.
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        //Main Pane
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }
    
    /**
     * Required by the ActionListener interface; each button has its own anonymous listener
     * instead.
     */
    public void actionPerformed(ActionEvent e) {
    }
    
    // =========================================================
    // Cjitaj tchk
    private boolean read_chk() {
        // Selects this company's rows for program 'Mp25p01', sorted by the first three columns,
        // skips two rows and parses column 5 of the third row as an int. It always returns true. A
        // null con, an SQL error or a non-numeric value is caught and printed, and w_lindi keeps
        // its earlier value.
        try {
            // Citaj sva polja od obrade
            String sql = "select * from tchk where  poduzece     = ? "
                         + " and program  = 'Mp25p01' "
                       + " order by 1,2,3 ";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            ResultSet rs = stmt_read.executeQuery();
            
            // Preskoci prva dva retka, vrijednost se cita iz treceg
            rs.next();
            rs.next();
            if (rs.next() ) {
                w_lindi = Integer.parseInt(rs.getString(5));
            }
            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
        }
        return true;
    }

    // =========================================================================
    // = Create the GUI and show it.                                           =
    // =========================================================================
    public void main_1(String[] args,JTable jt) {
        // Only args[0] to args[6] are read here, but the constructor called later also reads
        // args[7].
        p_poduzece     = args[0];
        p_nivo         = args[1];
        p_skladiste    = args[2];
        p_trgovina     = args[3];
        p_godina       = args[4];
        p_status       = args[5];
        p_operater     = args[6];
        // Podici
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Ucitaj parametre
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        } // Of try
        // Each key falls back to "N/A" when it is missing from the loaded options.
        helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
        dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
        dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
        // No separator is added, so pdfDirectory must end with one: "pdf/" gives
        // "pdf/Rekapitulacija primki.pdf".
        sNameOfPdf        = pdfDirectory + naziv_cjenika+".pdf";
        // Konektaj me na bazu
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name lets it register with DriverManager before
            // getConnection is called.
            Class.forName(databaseDriverName).newInstance();
            con  = DriverManager.getConnection(
                dbUrl,
                dbUser,
                dbPassword);
        } catch (Exception sqle) {
            // A failed connection is only printed; con stays as it was, and read_chk then fails
            // inside its own try.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
        }

        // Must come after the connection attempt, because read_chk queries through con.
        read_chk();
        // MojFrame
        frame = new Vp42p01_4(args,jt);
        // con is static, so closing it here ends the connection for every instance in this JVM.
        frame.addWindowListener(new WindowAdapter() {
            // MojFrame zatvori bazu
            @Override
            public void windowClosing(WindowEvent e) {
                try {
                    con.close();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage() );
                }
            }} );
        
        // Prikazi
        frame.setVisible(true);
    }

    // =========================================================================
    // Glavna metoda
    // =========================================================================
    public static void main(String[] args,JTable jt) {
        // m runs main_1 but is never made visible; main_1 creates and shows a separate instance.
        Vp42p01_4 m = new Vp42p01_4(args,jt);
       	m.main_1(args,jt);
    }
}
