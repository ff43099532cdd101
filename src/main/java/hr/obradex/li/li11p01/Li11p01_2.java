/*
 * Shows a Swing form that changes the description of an existing tnamplac record; the code of that
 * record comes in as the eighth program argument. main copies arguments 0 to 6 into static fields,
 * loads settings through IniXml and opens the static connection before it builds the frame,
 * because the constructor already reads the record's description through that connection. The code
 * field is read-only and passes focus on to the description. OK validates the code with ctrl_kalo
 * and then runs the update in ins_kalo; Clear empties the description and Help opens a PDF named
 * after w_prghelp.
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
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
 * The class-level actionPerformed does nothing; the buttons carry their own anonymous listeners.
 */
public class Li11p01_2 extends MyJFrame implements ActionListener {

  // Deklaracija varijabli:
  private NumberFormat cijeli_brojevi;
  /**
   * Base name of the help file: the Help button opens helpDirectory/Li11p01_2.pdf.
   */
  public  static String w_prghelp             = "Li11p01_2";
  public  static String helpDirectory         = "";
  public  static String databaseDirectory     = "";
  public  static String sNameOfPdf            = "";
  public  static String acrobatpath           = "";
  public  static String pdfDirectory          = "";
  public  static String dbDriver              = "";
  public  static String dbUrl                 = "";
  public  static String dbUser                = "";
  public  static String dbPassword            = "";     
  /**
   * Used by the constructor's lookup and by ins_kalo, so it must be open before the frame is
   * built.
   */
  public  static Connection con;
  public  static String p_poduzece            = "0";
  public  static String p_nivo                = "0";
  public  static String p_skladiste           = "0";
  public  static String p_trgovina            = "0";
  public  static String p_godina              = "0";
  public  static String p_status              = "0";
  public  static String p_operater            = "";
  public  static String p_sifnam              = "";
  protected JLabel         poruka;
  
  public String werrmsg                       = "";
  
  // definicija varijabli:
    public JFormattedTextField  w_sifnam  ;
    public JFormattedTextField  w_opis  ;
    public void actionPerformed(ActionEvent e) {
       ;
    }

    /**
     * Needs at least eight entries in args: args[7], trimmed, becomes the code being edited. The
     * declared ParseException comes from the MaskFormatter constructors.
     */
    public Li11p01_2(String args[]) throws ParseException{
       
        super();
         super.setTitle("Mijenjanje vrste  namjene");
         
         cijeli_brojevi = NumberFormat.getIntegerInstance();
         cijeli_brojevi.setGroupingUsed(false);
         MaskFormatter mf_opis100  = new MaskFormatter ("****************************************************************************************************");
         // Each U accepts one letter and turns it to upper case, so the displayed code has at most
         // four letters.
         MaskFormatter f_naziv3  = new MaskFormatter ("UUUU");
         w_sifnam = new JFormattedTextField(f_naziv3);
         w_opis = new JFormattedTextField(mf_opis100);
         w_sifnam.setValue(new String(""));
         w_opis.setValue(new String(""));
         
         JLabel l_sifnam = new JLabel(Fun.Convert("Šifra namjene : "));
         JLabel l_opis = new JLabel(Fun.Convert("Opis : "));
         l_sifnam.setLabelFor(w_sifnam);
         l_opis.setLabelFor(w_opis);        
         w_sifnam.setToolTipText(Fun.Convert("Šifra namjene"));
         w_opis.setToolTipText(Fun.Convert("Opis vrste pla}anja u Li"));
         // Set after the empty value above. The lookup below binds the text the masked field
         // shows, not args[7] directly.
         w_sifnam.setValue(new String(args[7].trim()));
        // definicija poruka:
              poruka = new JLabel (" ");
              poruka.setHorizontalAlignment(SwingConstants.CENTER);
              poruka.setForeground(Color.red);
              poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Loads the current description for the code. If no row matches, the description stays
        // empty and a red message reports that the record is gone.
        try    {             
         String sql = " select * from tnamplac"
                      +" where"
                      +"     sifnam  = ?";
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifnam.getText());
         ResultSet rs= stmt_read.executeQuery();
              if (rs.next() ){
                w_opis.setValue(new String(rs.getString("opis")));
              } 
              else 
              { poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Podaci  nestali :)) "));
              }        
        rs.close();
        stmt_read.close();
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        } 
        // Together with the focus listener below, this keeps the key of the edited row from being
        // changed in the form.
        w_sifnam.setEditable(false);
        w_sifnam.setColumns(4);
        w_opis.setColumns(35);
        // Any focus that reaches the code field, by click or by tab, is passed straight on to the
        // description.
        w_sifnam.addFocusListener(new FocusAdapter() {
         public void focusGained(FocusEvent e) {
          w_opis.requestFocus();
         }}); 

        // definicija panela podataka:
              JPanel textControlsPane = new JPanel();
              GridBagLayout gridbag = new GridBagLayout();
              GridBagConstraints c = new GridBagConstraints();
              textControlsPane.setLayout(gridbag);
              // Labels sit in column 0, aligned right; fields sit in column 1, aligned left; fill
              // NONE and zero weights keep preferred sizes.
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
              // The message spans the rest of the row. Rows 2 to 13 are empty and get no height,
              // so it appears right under the description.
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
            // Clears the text of the previous attempt before the checks and the update write a new
            // one.
            poruka.setText(" ");
            if (ctrl_kalo()) {
               // The update runs only when the checks pass, and the parent list is refreshed after
               // a successful update.
               if (ins_kalo()) {
                  Li11p01.pomrefresh();
               }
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
              // With helpDirectory set to /opt/help this gives /opt/help/Li11p01_2.pdf, passed to
              // Fun.run as a one-element array.
              wcommand = helpDirectory+"/"+w_prghelp+".pdf";
                    ppp[0] = wcommand;
                try {
                Fun.run(ppp);
                } catch (Exception e) {
                    // A failure to open the help file is only printed; the form shows nothing.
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
     * Resets the description and moves focus to the code field. The focus listener then forwards it to
     * the description.
     */
    private boolean clear_data() {
           w_opis.setValue(new String(""));
           w_sifnam.requestFocus();
      return true;
    }
    /**
     * Runs two checks in order: empty code, then code equal to 0. The first failure requests focus
     * on the code field, which hands it on to the description, writes its message and returns
     * false.
     */
    private boolean ctrl_kalo() {  
       if (w_sifnam.getText().trim().length()== 0) 
        {w_sifnam.requestFocus();
          poruka.setText(Fun.Convert("Unos šifre je obavezan"));
          return false;}
       if (w_sifnam.getText().trim().compareTo("0") == 0) 
        {w_sifnam.requestFocus();
          poruka.setText(Fun.Convert("Šifra ne može biti 0 !"));
          return false;}     
      return true;
    } 
    /**
     * Updates the description of the row whose code equals the field text. It binds the same
     * masked, untrimmed text the constructor used for its lookup, so both use the same key.
     */
    private boolean ins_kalo() {
      try {
      PreparedStatement stmt;
           stmt = con.prepareStatement(" update tnamplac"
                +" set opis  = ?"
                +"      where sifnam  =  ?");
           stmt.setString(1, w_opis.getText());
           stmt.setString(2, w_sifnam.getText());
           stmt.executeUpdate();
           // Dark green marks success; on any exception the message turns red and the method
           // returns false.
           poruka.setForeground(Color.green.darker());
           poruka.setText("Podaci promijenjeni");
       return true;
      } catch (Exception sqle) {
            // Any failure, including a null con, is printed to the console as well as shown in the
            // message line.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Greška pri spremanju podataka"));
        }
    return false;
    }   
    /**
     * Reads arguments 0 to 6 here; the constructor also reads args[7], so at least eight are
     * needed.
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
        // A failure to read the settings is printed and start-up continues with whatever the
        // option lookups return.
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
            // leaves con null, and the constructor's lookup then fails and is only printed.
            Class.forName(databaseDriverName).newInstance();
            // Obtain a connection to the database
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
        
         }
         catch( Exception sqle ) {
              sqle.printStackTrace();
              System.out.println( sqle.getMessage() );
         }        
      // Built only after con is opened, because the constructor queries the table.
      JFrame frame = new Li11p01_2(args);
      // Closing the window closes the shared connection; a null con throws inside the try and the
      // exception is only printed.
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
