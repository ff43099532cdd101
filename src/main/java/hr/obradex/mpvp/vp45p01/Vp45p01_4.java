/*
 * Collects print options in a small Swing dialog and passes them, with the caller's JTable, to
 * Vp45p01_5: a font size, a left-edge offset and a "no header" flag. The static main builds an
 * instance and calls main_1 on it. main_1 loads IniXml settings, opens the JDBC connection, fills
 * w_lindi through read_chk and then shows a second, new instance held in the static frame. The
 * connection con and frame are static, so every instance shares them. Both the OK button and the
 * window-closing handler close con.
 */
package hr.obradex.mpvp.vp45p01;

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

public class Vp45p01_4 extends MyJFrame implements ActionListener {
   public String       w_prghelp     = "Vp45p01_4";
   public String       helpDirectory = "";
   public String       databaseDirectory = "";
   public String       sNameOfPdf        = "";
   public String       acrobatpath       = "";
   public String       pdfDirectory      = ""; 
   public String       dbDriver      = ""; 
   public String       dbUrl         = ""; 
   public String       dbUser        = ""; 
   public String       dbPassword    = ""; 
   /**
    * Static and shared: main_1 opens it, read_chk reads from it, and both the OK action and
    * windowClosing close it.
    */
   public static Connection con = null;
   public String         naziv_cjenika = "Rekapitulacija primki";
 
   /**
    * Holds the dialog actually shown by main_1; the OK handler hides and disposes this frame
    * rather than whichever instance owns the button.
    */
   public static  JFrame frame           ;   
   public String         p_poduzece    = "0";
   public String         p_nivo        = "0";
   public String         p_skladiste   = "0";
   public String         p_trgovina    = "0";
   public String         p_godina      = "0";
   public String         p_status      = "0";
   public String         p_operater    = "";
   public String         p_sifart      = "0";
   public String         w_filter      = "";
 
   protected JLabel         poruka;
   public String       werrmsg = " ";

   public JFormattedTextField w_cijena1;
   public JFormattedTextField w_cijena2;
   public JFormattedTextField w_cijena3;
   public JCheckBox           w_glava  ;
   /**
    * Filled by read_chk from the fifth column of the third tchk row; it keeps its previous value
    * when that row is missing.
    */
   public static int          w_lindi = 0;


  /**
   * The constructor reads args[0] to args[7], so args needs at least eight entries or an
   * ArrayIndexOutOfBoundsException is thrown.
   */
  public Vp45p01_4(String[] args, final JTable jt) {
  super.setTitle("Štampa cjenika");
  setSize(400,150);
  Fun.center(this); 
  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste= args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
  p_sifart   = args[7];
  // The "#0" pattern shows whole numbers only, so the initial Double 12 displays as "12", which
  // Integer.parseInt later accepts.
  DecimalFormat f_pcijena = new DecimalFormat("#0");

  w_glava  = new JCheckBox();  w_glava.setSelected(false);  
  JLabel l_glava  = new JLabel(Fun.Convert("Bez zaglavlja "));
  w_glava.setToolTipText(Fun.Convert("Štampa cijenika bez zaglavlja "));

   w_cijena1 = new JFormattedTextField(f_pcijena); 
   w_cijena2 = new JFormattedTextField(f_pcijena);
   w_cijena3 = new JFormattedTextField(f_pcijena);  
   w_cijena1.setValue(new Double(12));    
   w_cijena2.setValue(new Double(0)); 
   w_cijena3.setValue(new Double(0));
  JLabel w_cijena1Label = new JLabel(Fun.Convert("Veličina fonta"));
  JLabel w_cijena2Label = new JLabel(Fun.Convert("Pomak od lijevog ruba"));
  JLabel w_cijena3Label = new JLabel(Fun.Convert("Cijena 3 "));
  w_cijena1Label.setLabelFor(w_cijena1);        
  w_cijena2Label.setLabelFor(w_cijena2);        
  w_cijena3Label.setLabelFor(w_cijena3);        
  w_cijena1.setToolTipText(Fun.Convert("Veličina fonta"));                 
  w_cijena2.setToolTipText(Fun.Convert("Pomak od lijevog ruba"));                 
  w_cijena3.setToolTipText(Fun.Convert("Za sad se ne koristi"));                 
  w_cijena1.setColumns(5);
  w_cijena2.setColumns(5);
  w_cijena3.setColumns(5);


  poruka = new JLabel("                                       ");  
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  

  JPanel textControlsPane = new JPanel();

    GridBagLayout      gridbag = new GridBagLayout();
    GridBagConstraints c       = new GridBagConstraints();
    c.insets.left = 5;    
    textControlsPane.setLayout(gridbag);      
    c.anchor      = GridBagConstraints.WEST;
        c.fill        = GridBagConstraints.NONE;  //reset to default
    c.weightx     = 0.0;                      //reset to default
    c.weighty     = 0.0;                      //reset to default
  //  1. rad 
    c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight= 1;
    gridbag.setConstraints(w_cijena1Label, c);
    textControlsPane.add(w_cijena1Label);
    c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight= 1;
    gridbag.setConstraints(w_cijena1,      c);
    textControlsPane.add(w_cijena1);
    
   //2. rad
    c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight= 1;
    gridbag.setConstraints(l_glava,c);
    textControlsPane.add(l_glava);
    c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(w_glava,c);
    textControlsPane.add(w_glava);
 
  // Poruka
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    c.anchor = GridBagConstraints.CENTER;
    // Row 13 only places the message below rows 0 and 1; GridBagLayout gives empty rows no height.
    c.gridx = 0; c.gridy = 13;
    gridbag.setConstraints(poruka,c);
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
   JButton wcancel = new JButton(Fun.Convert("Clear"));
   JButton whelp = new JButton(Fun.Convert("Pomo}"));
   whelp.setMnemonic('H');
   wok.setMnemonic('O');
   wok.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
          // Eleven slots are created but only indices 0 to 9 are filled, so par[10] stays "".
          String[] par = { "","","","","","","","","","","" };
          par[0] = p_poduzece; 
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          par[6] = "Vp45p01_5";
          Vp45p01_5 myprg;
          try {
          // Overwrites par[6], so Vp45p01_5 receives the operator there.
          par[6] = p_operater;
          // par[7] and par[8] carry the raw field text, e.g. "12" and "0" with the defaults; only
          // the font size is checked as a number.
          par[7] = w_cijena1.getText(); 
          par[8] = w_cijena2.getText(); 
          if (w_glava.isSelected()) {par[9]="1";} else {par[9]="0";} 
          int fontSize = Integer.parseInt( w_cijena1.getText().trim());
          frame.setVisible(false);
          frame.dispose();
          myprg = new Vp45p01_5();
          // The font size field is parsed as an int before the frame is closed; a blank or
          // non-integer value is reported in the message line and the dialog stays open.
          myprg.main(par, jt, fontSize);
          poruka.setForeground(Color.red); poruka.setText(Fun.Convert(" "));
          // The connection is closed only after Vp45p01_5's main returns without throwing.
          if (con != null) con.close();}
         catch (NumberFormatException nfe) {poruka.setForeground(Color.red); poruka.setText(Fun.Convert("Neispravna veličina fonta"));}
         catch (Exception ep) {ep.printStackTrace();}
      }
    });
    wcancel.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {}
    });
    whelp.addActionListener(new ActionListener() { 
         public void actionPerformed(ActionEvent event) {
            // The path joins helpDirectory, a slash and the program name; if IniXml lacked the key
            // it becomes "N/A/Vp45p01_4.pdf".
            String[] ppp = { helpDirectory+"/"+w_prghelp + ".pdf"};
            try {Fun.run(ppp);} catch(Exception e) {e.printStackTrace(); }
         }});

   p.add(wok);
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
  public void actionPerformed(ActionEvent e) { }





 // C Citaj chk tablice
  private boolean  read_chk() {  
    String sql;
    try{ 
      sql = "select * from tchk where "+
            "  poduzece     = ? " +
            " and program  = 'Mp25p01' " +
            " order by 1,2,3 ";
      PreparedStatement stmt_read  = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet      rs         = stmt_read.executeQuery(); 
      // Skips the first two rows in (1,2,3) order; with fewer than three rows the if fails and
      // nothing is read.
      rs.next(); rs.next();
      // A non-numeric fifth column throws NumberFormatException, which the catch below prints,
      // leaving w_lindi unchanged.
      if (rs.next()) { w_lindi = Integer.parseInt(rs.getString(5)); }
      rs.close(); 
      stmt_read.close();
    }catch (Exception sqle)
	{  sqle.printStackTrace();
	 System.out.println(sqle.getMessage());}
   // Always returns true, even after an exception.
   return true; }
 //c kraj read_chk

  public void main_1(String[] args, JTable jt) {
  p_poduzece = args[0];
  p_nivo     = args[1];
  p_skladiste= args[2];
  p_trgovina = args[3];
  p_godina   = args[4];
  p_status   = args[5];
  p_operater = args[6];
 
  JFrame.setDefaultLookAndFeelDecorated(true);

  // If IniXml fails, the error is printed and the lookups below still run, falling back to "N/A"
  // for any key that is not found.
  try {IniXml.IniXml(); }catch (Exception ep) {ep.printStackTrace();}
  helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
  databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
  pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
  acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
  dbDriver          = IniXml.opcije.get("dbDriver","N/A");
  dbUrl             = IniXml.opcije.get("dbUrl","N/A");
  dbUser            = IniXml.opcije.get("dbUser","N/A");
  dbPassword        = IniXml.opcije.get("dbPassword","N/A"); 
  // No separator is inserted, so pdfDirectory must end with one; e.g. "/pdf/" gives
  // "/pdf/Rekapitulacija primki.pdf".
  sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";

  try { 
      String databaseDriverName = dbDriver; 
      String databaseURL        = dbUrl;
      // Loads and instantiates the configured driver class before DriverManager is asked for a
      // connection; any failure leaves con as it was and is only printed.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(databaseURL,dbUser,dbPassword);
  } catch (Exception sqle)
	 { sqle.printStackTrace();
	   System.out.println(sqle.getMessage());}
 //  database
   read_chk();
   
  // A second instance is built here; its helpDirectory starts as "", so the value just read from
  // IniXml is copied into it on the next line for the Help button.
  frame = new Vp45p01_4(args,jt); 
  ((Vp45p01_4) frame).helpDirectory = helpDirectory;
  frame.addWindowListener(new WindowAdapter() 
      {  public void windowClosing(WindowEvent e) 
           { try { con.close(); }catch (Exception sqle)
           { sqle.printStackTrace();
             System.out.println(sqle.getMessage());}
           }
      });
  frame.setVisible(true);
  }
  public static void main(String args[], JTable jt) {
  // This instance only serves to run main_1; its own window is never made visible.
  Vp45p01_4 m=new Vp45p01_4(args, jt);
  m.main_1(args, jt);
  }
}
