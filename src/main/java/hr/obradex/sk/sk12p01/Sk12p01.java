/*
 * Swing window that replaces an old partner code with a new one in the tkupci rows for the
 * organisational unit, year and company given on the command line. main stores the seven arguments
 * in static fields, loads settings through IniXml, opens the shared static JDBC connection and
 * only then builds the frame. The OK button calls ins_partner, which first checks with a select
 * that the old code exists and only then runs the update, recording the affected row count in
 * broj_slogova. The result is reported in the poruka label, and closing the window closes the
 * shared connection.
 */
package hr.obradex.sk.sk12p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame registers as an ActionListener, but its own actionPerformed is empty; every button
 * uses its own anonymous listener instead.
 */
public class Sk12p01 extends MyJFrame implements ActionListener {

    /**
     * Integer-only format with grouping turned off, so the fields show plain digits such as 1234
     * rather than 1,234, which Long.parseLong in ins_partner could not read.
     */
    private NumberFormat cijeli_brojevi;
    
    /**
     * Base name of the help file; the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
     * for example .../Sk12p01.pdf.
     */
    public static String w_prghelp = "Sk12p01";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    
    /**
     * main fills these from the configuration, and each one becomes "N/A" when its key is absent.
     */
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    
    /**
     * Shared connection opened in main before the frame is built; ins_partner uses it, and the
     * window-closing handler closes it.
     */
    public static Connection con;
    
    /**
     * main overwrites these from args[0] to args[6]; ins_partner parses p_trgovina, p_godina and
     * p_poduzece as long, so those must hold numeric text.
     */
    public static String p_poduzece = "0";     
    public static String p_nivo = "0";         
    public static String p_skladiste = "0";    
    public static String p_trgovina = "0";
    public static String p_godina = "0";
    public static String p_status = "0";    
    public static String p_operater = "";

    /**
     * Status line: red for errors, green for success; it starts as a single space so its row keeps
     * its height while empty.
     */
    protected JLabel poruka;
    public String werrmsg = ""; 
    
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifpart1;
    
    /**
     * Set by ins_partner from executeUpdate and shown in the success message.
     */
    int broj_slogova = 0;
    
    JPanel textControlsPane = null;

    public Sk12p01(){

        super.setTitle("Promijena partnera !");
        
        setSize(300,200);
        
        Fun.center(this);
        
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        
        w_sifpart = new JFormattedTextField(cijeli_brojevi);
        w_sifpart1 = new JFormattedTextField(cijeli_brojevi);
        
        
        JLabel w_sifpartLabel = new JLabel("\u0160ifra partnera - stara: ");
        JLabel w_sifpart1Label = new JLabel("\u0160ifra partnera - nova: ");

        w_sifpartLabel.setLabelFor(w_sifpart);
        w_sifpart1Label.setLabelFor(w_sifpart1);

        w_sifpart.setToolTipText("Unosi se stara \u0161ifra poslovnog partnera");
        w_sifpart1.setToolTipText("Unosi se nova \u0161ifra poslovnog partnera");

        // Because of setLabelFor, the mnemonic moves focus to the old-code field.
        w_sifpartLabel.setDisplayedMnemonic('I');

        w_sifpart.setColumns(5);
        w_sifpart1.setColumns(5);
        
        poruka = new JLabel(" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        textControlsPane = new JPanel();

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);
        // Labels sit right-aligned in column 0 and fields left-aligned in column 1, so each label
        // lines up against its field.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpartLabel, c);
        textControlsPane.add(w_sifpartLabel);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart1Label, c);
        textControlsPane.add(w_sifpart1Label);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart, c);
        textControlsPane.add(w_sifpart);

        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 3;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifpart1, c);
        textControlsPane.add(w_sifpart1);

        // REMAINDER lets the message span the whole row, and gridy 15 puts it below both field
        // rows, since empty rows in between take no space.
        c.gridwidth = GridBagConstraints.REMAINDER;  // end row
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 15;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createTitledBorder(""),
                                   BorderFactory.createEmptyBorder(5,5,5,5)));
        
        JPanel leftPane = new JPanel();

        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);



        leftPane.add(textControlsPane);


        //********************************************************************
        //
        //       Dugmad
        //
        //********************************************************************
        JPanel p = new JPanel();
        
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));

        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The label is cleared first so that, after a failure, the handler can tell whether
            // ins_partner wrote its own message.
            poruka.setText(" ");

            if( ins_partner () ) {
                poruka.setForeground(Color.green.darker());
                poruka.setText("Promijenjeno " + broj_slogova +" slogova ");
                // Only the fields are reset; the success message with the count stays visible.
                clear_data();
            }
            else {
                poruka.setForeground(Color.red);
                // A blank label here means ins_partner failed through its exception path without
                // setting text, so a generic message is shown instead.
                if ( poruka.getText().trim().length() == 0 ) {
                    poruka.setText(Fun.Convert("Dodavanje neuspje{no => ve} postoji partner sa tom {ifrom"));
                }
            }


          }
        });


        wcancel.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            clear_data();
          }
        });

        whelp.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent event) {
            // The help PDF path is passed to Fun.run as a one-element array; any failure is only
            // printed.
            String[] ppp = new String[1];
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";

            try { 
                Fun.run(ppp); 
            } catch (Exception e) { 
                e.printStackTrace(); 
            } 
          }
        });

        

        p.add(wok);
        p.add(wcancel);
        p.add(whelp);

        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();

        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
 
        setContentPane(contentPane);

    }
    
    public void actionPerformed(ActionEvent e){
    }

    /**
     * Puts 0 into both fields; callers ignore the returned value.
     */
    private boolean clear_data () {

        w_sifpart.setValue(new Integer(0));
        w_sifpart1.setValue(new Integer(0));

        return true;
    }

    /**
     * Returns true only after the update has run. It returns false either when the select finds no
     * row, in which case it sets its own message, or on any exception, such as empty or
     * non-numeric field text, a SQL error or a null connection, in which case the label is left
     * blank for the caller.
     */
    private boolean ins_partner () {

        PreparedStatement stmt;
       
        try{
            // stara sifra se veze kao parametar, ne lijepi se u SQL
            long sifpart_stara = Long.parseLong(w_sifpart.getText());
            // The same four keys bind both statements, so the existence check and the update look
            // at exactly the same rows.
            long oj = Long.parseLong(p_trgovina.trim());
            long godina = Long.parseLong(p_godina.trim());
            long poduzece = Long.parseLong(p_poduzece.trim());
            stmt = con.prepareStatement ( "update tkupci set sifpart  = ?  where sifpart  = ?"
                                        + " and oj = ?"
                                        + " and godina = ?"
                                        + " and poduzece = ?" );
            String sql = "select * from tkupci where sifpart = ?"
                         + " and oj = ?"
                         + " and godina = ?"
                         + " and poduzece = ?";
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setLong(1, sifpart_stara);
            stmt_read.setLong(2, oj);
            stmt_read.setLong(3, godina);
            stmt_read.setLong(4, poduzece);
            ResultSet rs = stmt_read.executeQuery();

            // Only the existence of a first row is checked, but the update changes every matching
            // row. With old code 100 and new code 200, three matching rows become 200 and
            // broj_slogova is 3.
            if ( rs.next() ) {
                // The new code is parsed as an int; an empty or oversized field throws here and
                // sends control to the catch block.
                stmt.setInt(1,Integer.parseInt(w_sifpart1.getText()));
                stmt.setLong(2, sifpart_stara);
                stmt.setLong(3, oj);
                stmt.setLong(4, godina);
                stmt.setLong(5, poduzece);
                broj_slogova = stmt.executeUpdate();
            } else {
                // The message is written here so the OK handler keeps it rather than replacing it
                // with its generic text.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Mijenjanje neuspje\u0161no => ne postoji partner sa tom \u0161ifrom"));
                rs.close();
                stmt.close();
                stmt_read.close();
                return false;
            }
            
            rs.close();
            stmt.close();
            stmt_read.close();
            
            return true;
        } catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

    }

    /**
     * Requires at least seven arguments; fewer ends startup with an exception before any window
     * appears. The steps run in order: arguments, configuration, connection, frame.
     */
    public static void main(String[] args){

      p_poduzece = args[0];
      p_nivo = args[1];
      p_skladiste = args[2]; 
      p_trgovina = args[3];
      p_godina = args[4];
      p_status = args[5];    
      p_operater = args[6];

      JFrame.setDefaultLookAndFeelDecorated(true);
      
        // Citaj konfiguracijski file
        try {
            // A failure to load the configuration is only printed, and startup continues.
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
        
        // Spoji se na bazu
        try {
            String databaseDriverName = dbDriver;
            Class.forName(databaseDriverName).newInstance();
            // If loading the driver or connecting fails, the error is printed, con stays unset and
            // the window still opens; ins_partner will then end in its catch block.
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch(Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

      JFrame frame = new Sk12p01();

      // Closes the shared connection when the window closes; any error, including a connection
      // that was never opened, is only printed.
      frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
          try {
              con.close();
          }catch(Exception sqle){
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }
        }
      });
        
        frame.setVisible(true);

    }

}
