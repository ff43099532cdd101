/*
 * Shows a small Swing form that adds a new record, a code and a description, to the tnamplac table
 * over JDBC. main copies seven positional arguments into static fields, loads settings through
 * IniXml, opens the shared static connection, builds the frame and closes that connection when the
 * window is closing. OK clears the message line, validates the code with ctrl_kalo and then calls
 * ins_kalo, which refuses a code already in the table and otherwise inserts the row and empties
 * the form. Clear empties the form and Help opens a PDF named after w_prghelp. The static
 * connection must be open before OK is pressed, because ins_kalo reads it directly.
 */
package hr.obradex.li.li11p01;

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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Li11p01_1 extends MyJFrame implements ActionListener {

  // Deklaracija varijabli:
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help file: the Help button opens helpDirectory/Li11p01_1.pdf.
   */
  public  static String w_prghelp             = "Li11p01_1";
  public  static String helpDirectory         = "";
  public  static String databaseDirectory     = "";
  public  static String sNameOfPdf            = "";
  public  static String acrobatpath           = "";
  public  static String pdfDirectory          = "";
  /**
   * Filled in main from the IniXml options; main uses these four values to load the driver and
   * open con.
   */
  public  static String dbDriver              = "";
  public  static String dbUrl                 = "";
  public  static String dbUser                = "";
  public  static String dbPassword            = "";     
  /**
   * One connection shared by every query of the form, opened in main and closed by the window
   * listener. If opening fails it stays null, and each later use throws an exception that the
   * catch blocks only print.
   */
  public  static Connection con;
  /**
   * Positional program arguments 0 to 6, copied in main; the form itself does not read them.
   */
  public  static String p_poduzece            = "0";
  public  static String p_nivo                = "0";
  public  static String p_skladiste           = "0";
  public  static String p_trgovina            = "0";
  public  static String p_godina              = "0";
  public  static String p_status              = "0";
  public  static String p_operater            = "";
  public JFormattedTextField w_poduzece;
  protected JLabel         poruka;
  
  
  public String werrmsg                       = "";
  
  // definicija varijabli:
    public JFormattedTextField  w_sifnam ;
    public JFormattedTextField  w_opis ;

    
    public void actionPerformed(ActionEvent e) {
        ;
    }

    /**
     * Builds the fields, labels, message line and buttons. The declared ParseException comes from
     * the MaskFormatter constructors, which reject an invalid mask.
     */
    public Li11p01_1() throws ParseException{
        super();
        super.setTitle("Dodavanje nove vrste namjene");
        // Integer format with grouping turned off, so 1234 is shown as 1234 and not as 1,234.
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        // Each asterisk accepts any one character, so the description can be no longer than the
        // number of asterisks in the mask.
        MaskFormatter mf_opis100  = new MaskFormatter ("****************************************************************************************************");
        // Each U accepts one letter and turns lower case into upper case, so the code is at most
        // four letters; typing ab gives AB.
        MaskFormatter f_naziv3  = new MaskFormatter ("UUUU");
        w_poduzece     = new JFormattedTextField(cijeli_brojevi);
        w_sifnam = new JFormattedTextField(f_naziv3);
        w_opis = new JFormattedTextField(mf_opis100);
        // Both fields start empty. ctrl_kalo trims the text, so a field left blank counts as
        // empty.
        w_sifnam.setValue(new String(""));
        w_opis.setValue(new String(""));
        JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjene : "));
        JLabel l_opis = new JLabel(Fun.Convert("Opis : "));
        l_sifnam.setLabelFor(w_sifnam);
        l_opis.setLabelFor(w_opis);        
        w_sifnam.setToolTipText(Fun.Convert("Šifra namjene"));
        w_opis.setToolTipText(Fun.Convert("Opis "));
        w_sifnam.setColumns(4);
        w_opis.setColumns(35);
              
// definicija poruka:
        poruka = new JLabel (" ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

// definicija panela podataka:
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);
        // Labels go in column 0, pushed right against the fields; fields go in column 1, pushed
        // left. Fill NONE and zero weights keep every component at its preferred size.
        c.anchor = GridBagConstraints.EAST ;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        gridbag.setConstraints(l_sifnam, c);
        textControlsPane.add(l_sifnam);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_opis, c);
        textControlsPane.add(l_opis);
        c.anchor = GridBagConstraints.WEST ;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifnam, c);
        textControlsPane.add(w_sifnam);        
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis, c);
        textControlsPane.add(w_opis);
        // The message spans the rest of its row. Rows 2 to 13 hold no components and GridBagLayout
        // gives empty rows no height, so the message sits directly under the description.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
          BorderFactory.createEmptyBorder(5,5,5,5)));

// definicija lijevog panela:
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);

// definicija panela gumba:
        JPanel p = new JPanel();
        JButton wok = null;
        JButton wcancel = null;
        JButton whelp = null;
        wok = new JButton("OK");
        wcancel = new JButton(Fun.Convert("Clear"));
        whelp = new JButton(Fun.Convert("Pomo}"));
        // The mnemonic keys O, C and H trigger the three buttons from the keyboard.
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);

// ActionListeners gumba:        
        wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Blanking the message first removes the text of an earlier attempt before the new
            // checks write theirs.
            poruka.setText(" ");
            // ins_kalo runs only when every check passes; Li11p01.pomrefresh() is then called
            // whatever ins_kalo returns.
            if (ctrl_kalo()) {
               ins_kalo();
               Li11p01.pomrefresh();
            }
          }
        });
       wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            clear_data();
          }
        });
        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              String wcommand;
              String ppp[] = new String [1];
              // With helpDirectory set to /opt/help this yields /opt/help/Li11p01_1.pdf, which is
              // passed to Fun.run as a one-element array.
              wcommand = helpDirectory+"/"+w_prghelp+".pdf";
                    ppp[0] = wcommand;
                try {
                Fun.run(ppp);
                } catch (Exception e) {
                    // A failure here is only printed; the form shows no message.
                    e.printStackTrace();
                }
            }
         });
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
        p.setLayout(leftBox1);

// definicija glavnog panela:
        JPanel contentPane = new JPanel();
        BoxLayout box =new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);
    }
    /**
     * Empties both fields and puts focus back on the code so the next record can be typed. The
     * message line is left as it is, so the success text stays visible after an insert. Always
     * returns true.
     */
    private boolean clear_data () {
           w_sifnam.setValue(new String(""));
           w_opis.setValue(new String(""));
           w_sifnam.requestFocus();
           return true;
  }
    /**
     * Runs three checks in order: empty code, code equal to 0, and trimmed length over 4. The
     * first check that fails puts focus on the code, writes its message and returns false; true
     * comes back only when all three pass.
     */
    private boolean ctrl_kalo () {  
       if (w_sifnam.getText().trim().length()== 0) 
        {w_sifnam.requestFocus();
          poruka.setText(Fun.Convert("Unos šifre je obavezan"));
          return false;}
       if (w_sifnam.getText().trim().compareTo("0") == 0) 
        {w_sifnam.requestFocus();
          poruka.setText(Fun.Convert("Šifra ne može biti 0 !"));
          return false;}     
      if (w_sifnam.getText().trim().length() > 4) 
       {w_sifnam.requestFocus();
         poruka.setText(Fun.Convert("Šifra smije imati najviše 4 znamenke"));
         return false;}  
    return true;
  }    
    /**
     * Prepares the insert first, then looks up the same code. A match shows a red message and
     * returns false without inserting. Both statements bind the untrimmed field text, so the
     * lookup compares exactly the value that would be stored.
     */
    private boolean ins_kalo() {
      PreparedStatement stmt = null;
      PreparedStatement stmt_read = null;
      try {
       // The insert names no columns, so the table's first column receives the code and its second
       // column the description.
       stmt = con.prepareStatement("insert into tnamplac values (?,?)");
       
              String sql = "select * from tnamplac"
                + " where "
                + " sifnam    = ?";
              stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_sifnam.getText());
              ResultSet rs= stmt_read.executeQuery();
              if (rs.next() ) 
                {poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Šifra već postoji !! ")); 
                 stmt_read.close();
                 return false;} 
       stmt.setString(1, w_sifnam.getText());
       stmt.setString(2, w_opis.getText());
       stmt.executeUpdate();
       // Dark green marks success.
       poruka.setForeground(Color.green.darker());
       poruka.setText("Podaci dodani");
       stmt_read.close();
       clear_data();
     return true;
      
      } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } finally {
            try { if (stmt != null) stmt.close(); } catch (Exception ce) { ce.printStackTrace(); }
            try { if (stmt_read != null) stmt_read.close(); } catch (Exception ce) { ce.printStackTrace(); }
        }
      return false;
    }

    /**
     * Needs at least seven arguments; with fewer, ArrayIndexOutOfBoundsException is thrown before
     * any window appears.
     */
    public static void main(String[] args ) throws ParseException{

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];
        // Set before the frame is created, because the decoration applies only to frames created
        // after this call.
        JFrame.setDefaultLookAndFeelDecorated(true);
        try {
        // A failure to read the settings is printed and start-up goes on with whatever the option
        // lookups below return.
        IniXml.IniXml();
        } catch (Exception ep) {ep.printStackTrace();} 
        // Each setting is read with "N/A" passed as the default value.
        helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath","N/A"); 
        dbDriver = IniXml.opcije.get("dbDriver","N/A");
        dbUrl = IniXml.opcije.get("dbUrl","N/A");
        dbUser = IniXml.opcije.get("dbUser","N/A");
        dbPassword = IniXml.opcije.get("dbPassword","N/A");
         try { 
            // Load the database driver
            String databaseDriverName = dbDriver;
            // Loads the driver class named in the settings. A failure here or in getConnection
            // leaves con null, yet the window still opens.
            Class.forName(databaseDriverName).newInstance();
            // Obtain a connection to the database
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
        
         }
         catch( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println( sqle.getMessage() );
         }
        JFrame frame = new Li11p01_1();
        // Closing the window closes the shared connection; a null con throws inside the try and
        // the exception is only printed.
        frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        try {      
        // Free up all database resources  
        con.close();  
       } catch( Exception sqle ) {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
       }}});
        frame.setSize(550, 200);
        Fun.center(frame);
        frame.setVisible(true);
      }
}
