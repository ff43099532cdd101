/*
 * Swing form that enters one interest-rate record and inserts it into table tstope. main reads
 * seven context arguments, loads database and help settings through IniXml, opens the shared
 * static JDBC connection and shows the form; closing the window closes that connection. On OK the
 * handler checks the rate type and the code, then recomputes the annual rate from the rate, type
 * and date. Inside a manual transaction it rejects a row that already exists for the same company,
 * code and date, logs and inserts the new row, and finally asks Sk07p01 to refresh. Validation
 * errors and the insert outcome appear in the single message label poruka.
 */
package hr.obradex.sk.sk07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tvrkam_Combo;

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
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Sk07p01_1 extends MyJFrame implements ActionListener {
 private NumberFormat cijeli_brojevi;
 public static String w_prghelp = "Sk07p01_1";
 public static String helpDirectory      = "";
 public static String databaseDirectory  = "";
 public static String sNameOfPdf         = "";
 public static String acrobatpath        = "";
 public static String pdfDirectory       = "";
 public static String dbDriver           = "";
 public static String dbUrl              = "";
 public static String dbUser             = "";
 public static String dbPassword         = "";
 /**
  * Shared by every database call here; in this file only main assigns it, and the window listener
  * closes it.
  */
 public static Connection con = null;
 /**
  * Context values taken from main's arguments; each insert passes all of them to Fun.progLog.
  */
 public static String w_poduzece = "0";
 public static String w_nivo = "0";
 public static String w_skladiste = "0";
 public static String w_trgovina = "0";
 public static String w_godina = "0";
 public static String w_status = "0";
 public static String w_operater = "";
 /**
  * Single status line for validation errors and the insert result; the insert path sets its
  * colour, green on success and red on a duplicate.
  */
 protected JLabel poruka; 
 public String werrmsg = "";
 public JFormattedTextField w_sifkam;
 public JFormattedTextField w_nazkam;
 public JFormattedTextField w_datkam;
 public JFormattedTextField w_stopa;
 /**
  * Rate type: ctrl_tipkam accepts only 1 (annual) or 2 (monthly).
  */
 public JFormattedTextField w_tipkam;
 /**
  * Read-only; ctrl_godstopa fills it, and ins_tstope stores it as the fifth value.
  */
 public JFormattedTextField w_godstopa;
 public Tvrkam_Combo Cvrkam;

/**
 * args[0] must hold the company number; the trimmed value replaces what main stored and is later
 * parsed as an int for both queries.
 */
public Sk07p01_1(String[] args) {
  super.setTitle("Dodavanje nove kamatne stope");
  //   set poduzece passed from parent form
  w_poduzece = args[0].trim();
  //      formatter
  cijeli_brojevi = NumberFormat.getIntegerInstance();
  cijeli_brojevi.setGroupingUsed(false);
  DecimalFormat stopa=new DecimalFormat("###0.00");
  DecimalFormat tipkam = new DecimalFormat("0");
  DecimalFormat sifkam = new DecimalFormat("0");
  w_sifkam = new JFormattedTextField(sifkam);
  w_nazkam = new JFormattedTextField();
  // The dd.MM.yyyy pattern matters: ctrl_godstopa and ins_tstope cut the text at fixed positions
  // 0-2, 3-5 and 6 onward.
  w_datkam    = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
  w_stopa     = new JFormattedTextField(stopa);
  w_tipkam   = new JFormattedTextField(tipkam);
  w_godstopa  = new JFormattedTextField(stopa);
  // inicijalizirati u ponudene vrijednosti 
  w_sifkam.setValue(new Integer(0));
  w_nazkam.setValue(new String(" "));
  w_datkam.setValue(new Date());
  w_stopa.setValue(new Double(0.00));
  w_tipkam.setValue(new Integer(1));
  w_godstopa.setValue(new Double(0.00));
  //  kompboxevi
  Cvrkam = new Tvrkam_Combo(w_sifkam,15,w_poduzece);
  JLabel l_sifkam 	= new JLabel(Fun.Convert("[ifra kamata  "));
  JLabel l_nazkam     = new JLabel(Fun.Convert("Naziv kamata  "));
  JLabel l_datkam     = new JLabel(Fun.Convert("Datum va\u017eenja "));
  JLabel l_stopa      = new JLabel(Fun.Convert("Stopa "));
  JLabel l_tipkam     = new JLabel(Fun.Convert("Vrsta kamata "));
  JLabel l_godstopa   = new JLabel(Fun.Convert("Godi\u0161nja stopa "));
  //
  l_sifkam.setLabelFor(w_sifkam);
  l_nazkam.setLabelFor(w_nazkam);
  l_datkam.setLabelFor(w_datkam);
  l_stopa.setLabelFor(w_stopa);
  l_tipkam.setLabelFor(w_tipkam);
  l_godstopa.setLabelFor(w_godstopa);
 //  set the tool tips
  w_sifkam.setToolTipText(Fun.Convert("[ifra kamata"));
  w_nazkam.setToolTipText(Fun.Convert("Naziv kamata"));
  w_datkam.setToolTipText(Fun.Convert("Datum va\u017eenja"));
  w_stopa.setToolTipText(Fun.Convert("Kamatna stopa"));
  w_tipkam.setToolTipText(Fun.Convert("Tip kamata 1-godi\u0161nja 2-Mjese\u010dna"));
  w_godstopa.setToolTipText(Fun.Convert("Godi\u0161nja kamatna stopa"));
  
  // Not editable because the value is always derived from rate, type and date.
  w_godstopa.setEditable(false);
  w_sifkam.setColumns(5);
  w_nazkam.setColumns(25);
  w_datkam.setColumns(6);
  w_stopa.setColumns(5);
  w_tipkam.setColumns(1);
  w_godstopa.setColumns(5);
  // Name field is display only; the save path never reads it.
  w_nazkam.setEditable(false);
  //  preracunaj godisnju stopu pri izlasku iz polja tipa kamata
   w_tipkam.addFocusListener(
      new FocusAdapter() {
	public void focusLost(FocusEvent e) {
	  ctrl_godstopa();
      }});
  //
  poruka = new JLabel(" ");
  poruka.setHorizontalAlignment(JLabel.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  //**************************************************************************************
  //         kontrolna ploca
  //**************************************************************************************
  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  // One constraints object serves every cell, so anchor EAST, left inset 20 and fill NONE set here
  // carry over; each later block changes only the grid cell.
  GridBagConstraints c = new GridBagConstraints();
  textControlsPane.setLayout(gridbag);
  c.anchor = GridBagConstraints.EAST;
  c.insets.left = 20;
  c.fill = GridBagConstraints.NONE;
  c.weightx = 0.0;
  c.weighty = 0.0;
  c.gridx = 0;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_sifkam, c);
  textControlsPane.add(l_sifkam);
  //
  c.gridx = 1;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_sifkam, c);
  textControlsPane.add(w_sifkam);
  //
  c.gridx = 2;
  c.gridy = 0;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(Cvrkam, c);
  textControlsPane.add(Cvrkam);
  //   -------------------
  c.gridx = 0;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_datkam, c);
  textControlsPane.add(l_datkam);
  //
  c.gridx = 1;
  c.gridy = 1;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_datkam, c);
  textControlsPane.add(w_datkam);
  //   --------------------------------
  c.gridx = 0;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_stopa, c);
  textControlsPane.add(l_stopa);
  //
  c.gridx = 1;
  c.gridy = 2;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_stopa, c);
  textControlsPane.add(w_stopa);
  //    ----------------------------------
  c.gridx = 0;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_tipkam, c);
  textControlsPane.add(l_tipkam);
  //
  c.gridx = 1;
  c.gridy = 3;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_tipkam, c);
  textControlsPane.add(w_tipkam);
  //    ---------------------------------
  c.gridx = 0;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(l_godstopa, c);
  textControlsPane.add(l_godstopa);
  //
  c.gridx = 1;
  c.gridy = 4;
  c.gridwidth = 1;
  c.gridheight = 1;
  gridbag.setConstraints(w_godstopa, c);
  textControlsPane.add(w_godstopa);
  //
  //    poruka
  c.gridwidth = GridBagConstraints.REMAINDER;
  c.anchor = GridBagConstraints.CENTER;
  c.gridx = 0;
  c.gridy = 6;
  gridbag.setConstraints(poruka, c);
  textControlsPane.add(poruka);
  // 
   textControlsPane.setBorder(BorderFactory.createCompoundBorder(
           BorderFactory.createTitledBorder(""),
           BorderFactory.createEmptyBorder(5,5,5,5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);   
        JPanel p = new JPanel();
        JButton wok    = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener(){
         @Override
         public void actionPerformed(ActionEvent e) { 
           // Clears the previous result before validating again.
           poruka.setText(" ");
           // Each check stops the save before the database is touched. The annual rate is
           // recomputed last, so the stored value matches the current rate, type and date even if
           // focus never left the type field.
           if (!ctrl_tipkam()) { return; };
           if (!ctrl_sifkam()) { return; };
            if (!ctrl_godstopa()) { return; };
           //
           //   snimi podatke u bazu
           //
           // disable autocommit
          try {
           // With autocommit off, the duplicate check and the insert share one transaction. commit
           // also runs when ins_tstope returned false on a duplicate, and then it commits nothing
           // new.
           con.setAutoCommit(false);
           ins_tstope();
           con.commit();
          }
          catch (Exception sqle){
            // ins_tstope rethrows every failure as a RuntimeException that lands here; it rolls
            // back, restores autocommit and shows the error in a dialog.
            try {con.rollback(); con.setAutoCommit(true);
                 System.out.println("rollback");
                 Fun.ErrDialog(null,sqle.getLocalizedMessage());
                 }
            catch (Exception sqle2) {}
          }
          // Autocommit is restored on every path; errors here are ignored.
          try {
            con.setAutoCommit(true);
          } catch (Exception sqlem) {};
          // The parent list is refreshed after any OK that passed validation, whether or not the
          // insert succeeded.
          Sk07p01.Sk07p01_refresh(); 
         }
       });
       wcancel.addActionListener(new ActionListener(){
        @Override
        public void actionPerformed(ActionEvent e) { 
         clear_data(); 
        }
       });
       whelp.addActionListener(new ActionListener(){

        @Override
        public void actionPerformed(ActionEvent event) {
          String[] ppp = new String[1];
          // For example, helpDirectory "/help" gives "/help/Sk07p01_1.pdf"; main reads
          // helpDirectory from the configuration.
          ppp[0] = Sk07p01_1.helpDirectory +"/"+ w_prghelp+".pdf";
          // otvori pdf s uputama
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
//
       JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
  }
 private boolean clear_data() {
  return true;
 }
  /**
   *  Invoked when an action occurs.
   */
  @Override
public void actionPerformed(ActionEvent e) {
 }

 /**
  * Accepts exactly one character that parses to 1 or 2. For example, "12" fails the length check
  * and "3" fails the range check; all three failures show the same message and focus the field.
  */
 private boolean ctrl_tipkam(){
  if (w_tipkam.getText().trim().length() == 0) {
      w_tipkam.requestFocus();
      poruka.setText(Fun.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u0105na"));
    return false;
  }
  if (w_tipkam.getText().trim().length() > 1) {
      w_tipkam.requestFocus();
      poruka.setText(Fun.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u0105na"));
    return false;
  }
  int tipkam = Integer.parseInt(w_tipkam.getText());
  if (tipkam < 1 || tipkam > 2) {
     w_tipkam.requestFocus();
     poruka.setText(Fun.Convert("Tip kamata mo\u017ee biti samo 1-godi\u0161nja ili 2-mjese\u0105na"));
   return false;
  }
  return true;
 }
 /**
  * The length limit means only one-digit codes 1 to 9 pass. Any exception returns false without a
  * message in poruka.
  */
 private boolean ctrl_sifkam() {
   try {
  if (w_sifkam.getText().trim().length() == 0) {
  	w_sifkam.requestFocus();
  	poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
  	return false;
  }
  if (w_sifkam.getText().trim().length() > 1) {
  	w_sifkam.requestFocus();
  	poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
  	return false;
  }
  int sifkam = Integer.parseInt(w_sifkam.getText().trim());
  if (sifkam < 1 ) {
     w_sifkam.requestFocus();
     poruka.setText(Fun.Convert("\u0160ifra kamata ne mo\u017ee biti 0"));
   return false;
  }
   return true;
   }
   catch (Exception sqle){
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
 }
 
 private boolean ctrl_godstopa() {
  // izracun godisnje stope
 try {
  // tip kamata ?
  int tipkam = 0;
  // If parsing fails, tipkam stays 0 and takes the same compound path as type 2.
  try {
    tipkam = Integer.parseInt(w_tipkam.getText());
  }
  catch (Exception sqle) {}
  // Type 1 copies the entered rate unchanged.
  if (tipkam == 1) { 
    // godisnja stopa = unesena stopa
    w_godstopa.setValue(new Double(MyDouble.parseDouble(w_stopa.getText())));
    return true; 
 }
  // godisnja stopa
  // number of days in month 
  String ddd = w_datkam.getText();	
  // Fixed positions taken from the dd.MM.yyyy field format.
  String dday =  ddd.substring(0,2);
  String dmonth = ddd.substring(3,5);
  String dyear = ddd.substring(6);
  Calendar calendar = Calendar.getInstance();
  calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1 ,Integer.parseInt(dday));
  // Days in the month of the chosen date, for example 31 for March.
  int w_monthday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  // number of days in year
  calendar.set(Integer.parseInt(dyear), 1, 1); 
  int pomdat = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  double w_godday = 365.0;
  if ( pomdat == 29) { w_godday = 366.0; }
  double pom_stopa = MyDouble.parseDouble(w_stopa.getText());
  // Compounds the monthly rate over a year. For example, rate 1.00 on 15.03.2023 gives 31 month
  // days and 365 year days, so the exponent is 11.774; (1.01)^11.774 ≈ 1.1243, which gives 12.43.
  double pom_godstop =  100.0 * (Math.pow(1.0 + pom_stopa/100.0, w_godday/w_monthday) - 1.0);
  w_godstopa.setValue(new Double(pom_godstop));
  return true;
 }
 catch (Exception sqle) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
   return false;
 }
 }
/**
 * Returns false without inserting when the company, code and date already exist. Every other
 * failure is rethrown as a RuntimeException so the caller rolls back.
 */
private boolean ins_tstope() {
  try {
    // The insert has no column list, so values bind by position: company, date, rate, type, annual
    // rate, code. The table's column order must match.
    PreparedStatement stmt = con.prepareStatement("insert into tstope values (?,?,?,?,?,?)");
    //   ne smije vec postojati kamatna stopa za taj datum
    String ddd1 = w_datkam.getText(); 
    String dday1 =  ddd1.substring(0,2);
    String dmonth1 = ddd1.substring(3,5);
    String dyear1 = ddd1.substring(6);
    // For example, "05.03.2024" becomes "2024-03-05", the form java.sql.Date.valueOf accepts.
    String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
    String sql   =  "select * from tstope where "          +
                     "        poduzece = ?"                +
                     "      and sifkam = ?"                +
                     " and "                                     +
                     "         datkam  = ?";
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(w_poduzece));
    stmt_read.setInt(2, Integer.parseInt(w_sifkam.getText()));
    stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum1));
    ResultSet rs1  = stmt_read.executeQuery();
    if (rs1.next()) {
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("Postoji kamatna stopa za uneseni datum !! "));
      stmt_read.close();
      return false;
    }
    //  sql create
    stmt.setInt(1, Integer.parseInt(w_poduzece));
    // datum
    try {
      String ddd   = w_datkam.getText(); 
      String dday =  ddd.substring(0,2);
      String dmonth = ddd.substring(3,5);
      String dyear = ddd.substring(6);
      // datum
      String novi_datum = dyear+"-"+dmonth+"-"+dday;
      stmt.setDate (2, java.sql.Date.valueOf(novi_datum));
     }
    catch (Exception sqlf) {
      System.out.println(sqlf);
    }
    stmt.setDouble(3, MyDouble.parseDouble(w_stopa.getText()));
    stmt.setInt(4, Integer.parseInt(w_tipkam.getText()));
    stmt.setDouble(5, MyDouble.parseDouble(w_godstopa.getText()));
    // Zapis vrijednosti u bazu podataka
    stmt.setInt(6, Integer.parseInt(w_sifkam.getText()));
    // The log call gets the same connection while autocommit is off. Its entry holds the OS user
    // name and the statement text.
    Fun.progLog(con,w_poduzece,w_nivo,w_skladiste,w_trgovina,w_godina,w_status,w_operater, w_prghelp
            , System.getProperty("user.name")+"  Insertiram  "+stmt.toString());
    stmt.executeUpdate();
    // Green marks success; the duplicate path sets red.
    poruka.setForeground(Color.green.darker());
    poruka.setText("Podaci dodani");
    stmt_read.close();
    clear_data();
    return true;
  }
     catch (Exception sqle){
         sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new RuntimeException(sqle.getMessage(), sqle);
   }
 }
  /**
   * Expects seven arguments in the order of w_poduzece through w_operater; fewer throws
   * ArrayIndexOutOfBoundsException.
   */
  public static void main(String[] args)   {
   w_poduzece = args[0];
   w_nivo     = args[1];
   w_skladiste= args[2];
   w_trgovina = args[3];
   w_godina   = args[4];
   w_status   = args[5];
   w_operater = args[6];
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
       try {
             IniXml.IniXml();
             } catch (Exception ep) { ep.printStackTrace(); }
       // A missing configuration key yields "N/A".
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
         // The driver is loaded by class name. A connection failure is only printed, leaving con
         // null, and the form still opens.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl,
                            dbUser, dbPassword);  
       }
       catch (Exception sqle){
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
       }
         // The full args array is passed on so the constructor rereads args[0].
         JFrame frame = new Sk07p01_1(args);
         // Closing the window closes the shared connection.
         frame.addWindowListener(new WindowAdapter() {
         @Override
        public void windowClosing(WindowEvent e) {
              try {
                con.close();
              }
              catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }  
          }
         });
        //Display the window.
        frame.pack(); 
        Fun.center(frame);
        frame.setVisible(true);
  }
}
