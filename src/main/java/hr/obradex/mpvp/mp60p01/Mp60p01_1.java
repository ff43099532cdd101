/*
 * A Swing form that adds one row to the t_tip_liste table. The constructor reads its settings from
 * IniXml.opcije, opens a JDBC connection kept in con until the window closes, and lays out five
 * input fields with a message line under them. The OK button runs ctrl_plac to check the code,
 * then ins_sifplac to check for a duplicate and insert, and then calls parent.pomrefresh. Clear
 * resets the fields through clear_data, and the help button opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.mp60p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Each button has its own anonymous listener, so the frame's own actionPerformed below is never
 * reached by these buttons.
 */
public class Mp60p01_1 extends MyJFrame
                    implements ActionListener {

  private static final long serialVersionUID = 1L;

  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + this + ".pdf".
   */
  public String w_prghelp     = "Mp60p01_1";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf    = "";
  public String acrobatpath   = "";
  public String pdfDirectory   = "";

  /**
   * Filled from the dbDriver, dbUrl, dbUser and dbPassword settings; if a key is absent,
   * IniXml.opcije.get returns the default "N/A" and the connection attempt below fails.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  public Connection con;
  /**
   * These defaults are always overwritten in the constructor from args[0] to args[6].
   */
  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste= "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater = "";


  /**
   * Message line; it is red for validation and duplicate errors and dark green after a successful
   * insert.
   */
  protected JLabel poruka;
  public String werrmsg = "";

  public JFormattedTextField w_sifplac;
  public JFormattedTextField w_nazplac;
  public JFormattedTextField w_statusv;
  public JFormattedTextField w_tipcje;
  public JFormattedTextField w_sifprom_in;

  Mp60p01_1 f1;
  /**
   * Optional owner; when it is non-null, its pomrefresh is called after each press of OK.
   */
  Mp60p01 parent=null;


  public Mp60p01_1(String[] args, Mp60p01 prnt) {
    super.setTitle("Dodavanje novog tipa liste");
    parent=prnt;
    f1 = this;
    f1.setSize(550,240);
    f1.setLocation(110,130);

    // args must hold at least seven entries in this order, or an ArrayIndexOutOfBoundsException is
    // thrown before the window exists.
    w_poduzece = args[0];
    w_nivo    = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];

    try {
      // A failure here is only printed, so construction goes on with whatever opcije holds.
      IniXml.IniXml();
    } catch (Exception ep) {
     ep.printStackTrace();
    }
    // parametri
    helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");       
    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");    
    pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");

    dbDriver   = IniXml.opcije.get("dbDriver","N/A");
    dbUrl   = IniXml.opcije.get("dbUrl","N/A");
    dbUser   = IniXml.opcije.get("dbUser","N/A");
    dbPassword   = IniXml.opcije.get("dbPassword","N/A");

    try {
      // Trying to connect
       String databaseDriverName =dbDriver;
       // The driver class is loaded by name before the connection is opened; on any failure con
       // stays null and the form still opens, so the later prepareStatement call in ins_sifplac
       // throws and is caught there.
       Class.forName  (databaseDriverName).newInstance();
       con =   DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
   } 
   catch  (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }

        // The connection lives as long as the window; closing the window closes it, and a null con
        // throws here and is caught and printed.
        f1.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            try {
              con.close();
          }
          catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         } } } );

    /**
     *    Panel
     */

    // Sifra liste --------------------------------------------------------------
    DecimalFormat f_sifplac = new DecimalFormat("#0");
    w_sifplac = new JFormattedTextField(f_sifplac);
    // The starting value 0 is rejected by ctrl_plac, so the user must type a code before OK
    // succeeds.
    w_sifplac.setValue(new Integer(0));

    JLabel   l_sifplac     = new JLabel(Fun.Convert("[ifra  : "));
    w_sifplac.setToolTipText(Fun.Convert("[ifra liste"));
    w_sifplac.setColumns(3);

    // Naziv ------------------------------------------------------------------------
    w_nazplac = new JFormattedTextField();
    // Free text, bound as a string to the naziv column.
    w_nazplac.setValue(new String(""));

    JLabel   l_nazplac     = new JLabel(Fun.Convert("Naziv liste : "));
    w_nazplac.setToolTipText(Fun.Convert("Naziv liste"));
    w_nazplac.setColumns(35);

    // Status - 0-Aktivan 1-Neaktivan -------------------------------------------------
    DecimalFormat f_statusv = new DecimalFormat("#0");
    w_statusv = new JFormattedTextField(f_statusv);
    // Parsed with Integer.parseInt at insert time, so any text that is not an integer makes the
    // insert fail.
    w_statusv.setValue(new Integer(0));

    JLabel   l_statusv     = new JLabel(Fun.Convert("Status"));
    w_statusv.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
    w_statusv.setColumns(5);
    
  // 0-mpcije, 1-vpcije(mpcije-pdv), 2-nabcije(fakcije -rabat), 3-fakcije-------------------------------------------------
    DecimalFormat f_tipcije = new DecimalFormat("#0");
    w_tipcje = new JFormattedTextField(f_tipcije);
    w_tipcje.setValue(new Integer(0));

    JLabel   l_tipcje     = new JLabel(Fun.Convert("Tip cijene "));
    w_tipcje.setToolTipText(Fun.Convert("0-mpcije, 1-vpcije(mpcije-pdv), 2-nabcije(fakcije -rabat), 3-fakcije"));
    w_tipcje.setColumns(1);
    
   // Dozvoljene vrste prometa ------------------------------------------------------------------------
    w_sifprom_in = new JFormattedTextField();
    // Stored as entered in the sifprom_in column.
    w_sifprom_in.setValue(new String(""));

    JLabel   l_sifprom_in     = new JLabel(Fun.Convert("Vrste prometa : "));
    w_sifprom_in.setToolTipText(Fun.Convert("Dozvoljene vrste prometa "));
    w_sifprom_in.setColumns(35);
    
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    /**
     * Panel s poljima za unos
     */
  JPanel textControlsPane = new JPanel();
  GridBagLayout  gridbag        = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  textControlsPane.setLayout(gridbag);
  // The grid reuses one constraints object; anchor, fill, weights and insets set here carry over
  // to every later component until they are changed.
  c.anchor=GridBagConstraints.EAST;
  c.fill=GridBagConstraints.NONE;
  c.weightx=0.0;
  c.weighty=0.0;

  // Top and left insets of 5 apply to every cell, which spaces the rows and separates labels from
  // fields.
  c.insets.top   =  5;
  c.insets.left   = 5;

  c.gridx=0;         c.gridy=0;c.gridwidth=1;  c.gridheight=1;
  gridbag.setConstraints(l_sifplac,c);
  textControlsPane.add(l_sifplac);

  c.gridx=0;         c.gridy=1;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(l_nazplac,c);
  textControlsPane.add(l_nazplac);

  c.gridx=0;         c.gridy=2;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(l_statusv,c);
  textControlsPane.add(l_statusv);
  
  c.gridx=0;         c.gridy=3;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(l_tipcje,c);
  textControlsPane.add(l_tipcje);
  
  c.gridx=0;         c.gridy=4;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(l_sifprom_in,c);
  textControlsPane.add(l_sifprom_in);

  // Podaci : polja za unos
  c.anchor=GridBagConstraints.WEST;
  c.gridx=1;          c.gridy=0;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(w_sifplac,c);
  textControlsPane.add(w_sifplac);

  c.gridx=1;          c.gridy=1;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(w_nazplac,c);
  textControlsPane.add(w_nazplac);

  c.gridx=1;          c.gridy=2;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(w_statusv,c);
  textControlsPane.add(w_statusv);
  
  c.gridx=1;          c.gridy=3;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(w_tipcje,c);
  textControlsPane.add(w_tipcje);
  
  c.gridx=1;          c.gridy=4;c.gridwidth=1; c.gridheight=1;
  gridbag.setConstraints(w_sifprom_in,c);
  textControlsPane.add(w_sifprom_in);

  c.gridwidth=GridBagConstraints.REMAINDER;
  c.anchor=GridBagConstraints.CENTER;
  // GridBagLayout gives empty rows zero height, so gridy 14 puts the message directly under row 4,
  // spanning both columns.
  c.gridx=0;         c.gridy=14;
  gridbag.setConstraints(poruka,c);
  textControlsPane.add(poruka);

  // Create a titled border for the text elem. controls.
  textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                          BorderFactory.createTitledBorder(""),
                          BorderFactory.createEmptyBorder(5,5,5,5)));

  /**
   * Panel Action buttons
   */

    JPanel leftPane = new JPanel();
    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    leftPane.setLayout(leftBox);

    leftPane.add(textControlsPane);


    JPanel p = new JPanel();
    JButton wok        = new JButton("OK");
    JButton wcancel    = new JButton(Fun.Convert("Clear"));
    JButton whelp      = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    wcancel.setMnemonic(KeyEvent.VK_C);
    whelp.setMnemonic(KeyEvent.VK_H);

    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      poruka.setText(" ");
      // The result of ins_sifplac is ignored, so the parent is refreshed even after a duplicate or
      // failed insert.
      if(ctrl_plac()) {
          ins_sifplac();
          if (parent != null) {parent.pomrefresh();}
     } }         });

    wcancel.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
              // Only the fields are reset; the message line keeps its last text.
              clear_data(); } } );

     whelp.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent event) {
         // Fun.run gets a one-element array holding the PDF path; any exception is only printed.
         String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
         try { Fun.run(ppp);
         }
         catch (Exception e) {e.printStackTrace(); } } } );


    p.add(wok); p.add(wcancel); p.add(whelp);
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1);

     JPanel contentPane = new JPanel();
     BoxLayout box = new BoxLayout ( contentPane, BoxLayout.Y_AXIS );
     contentPane.setLayout(box);
     contentPane.add(leftPane);
     contentPane.add(p);
     setContentPane(contentPane);
     Fun.center(this);
    }



  public void actionPerformed(ActionEvent e) { }

// Eof: GUI

  /**
   * Clear
   */
  private boolean  clear_data()  {
   w_sifplac.setValue(new Integer(0));
   w_nazplac.setValue(new String(""));
   w_sifprom_in.setValue(new String(""));
   w_statusv.setValue(new Integer(0));
   w_tipcje.setValue(new Integer(0));
    return true; }


  /**
   * Ctrl
   */
  private boolean  ctrl_plac()  {
    if (w_sifplac.getText().trim().length() == 0 ) {
        w_sifplac.requestFocus();
        poruka.setText(Fun.Convert("Unos {ifre  je obavezan"));
        return false; }
    if (w_sifplac.getText().trim().compareTo("0") == 0 ) {
         w_sifplac.requestFocus();
         poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
          return false; }

    // ok

  return true; }



  /**
 *  ins_sifplac
 */
private boolean ins_sifplac() {
try {
    PreparedStatement stmt = con.prepareStatement("insert into t_tip_liste( sifra ,  naziv ,  status,  tipcije,  sifprom_in  ) values (?,?,?,?,?)");
    String sql="select * from t_tip_liste where  sifra = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    // The code text is parsed again here; ctrl_plac has only ruled out empty text and "0".
    stmt_read.setInt(1,Integer.parseInt(w_sifplac.getText()));
    ResultSet rs = stmt_read.executeQuery ();
    if ( rs.next() )  {
        // The colour is set back to red because an earlier success left it green.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("\u0160ifra ve} postoji !! "));
        stmt_read.close();
        return false; }
    stmt.setInt(1,Integer.parseInt(w_sifplac.getText()));
    stmt.setString(2,w_nazplac.getText());
    stmt.setInt(3,Integer.parseInt(w_statusv.getText()));
    stmt.setInt(4,Integer.parseInt(w_tipcje.getText()));
    stmt.setString(5,w_sifprom_in.getText());
    stmt.executeUpdate();
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");
    stmt_read.close();
    // Clearing after the insert sets the code to 0, so pressing OK again is stopped by ctrl_plac
    // rather than producing a duplicate.
    clear_data();
    return true; 
  } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false; } }


 /**
  * With two parameters this is not a JVM entry point; other code calls it with the context args
  * and the owner frame.
  */
 public static void main(String[] args, Mp60p01 prnt) {
      // Create the frame
       Mp60p01_1 tf = new Mp60p01_1(args,prnt);
      // Show it.
      tf.setVisible(true); }

}
