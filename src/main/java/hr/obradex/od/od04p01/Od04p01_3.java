/*
 * Shows one work-position row from table tradmje, found by company and code, in read-only fields,
 * and deletes that row when OK is pressed. main copies the session context from args 0 to 6 into
 * static fields, loads settings through IniXml and opens the shared JDBC connection con. Only then
 * does it build the frame, because the constructor already queries con. The constructor takes the
 * code from args[7], fills the fields and wires the buttons. OK runs ctrl_dok and then ins_dok,
 * and closing the window closes con.
 */
package hr.obradex.od.od04p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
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
import java.sql.Statement;
import java.text.DecimalFormat;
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

public class Od04p01_3 extends MyJFrame implements ActionListener   {
 private NumberFormat cijeli_brojevi;
 
 /**
  * Base name of the help file: the Help button opens helpDirectory + "/" + "Od04p01_3" + ".pdf".
  */
 public static  String   w_prghelp               = "Od04p01_3";
 public static  String   helpDirectory           = "";
 public static  String   databaseDirectory       = "";
 public static  String   sNameOfPdf              = "";
 public static  String   acrobatpath             = "";
 public static  String   pdfDirectory            = "";
 public static  String   dbDriver                = "";
 public static  String   dbUrl                   = "";
 public static  String   dbUser                  = "";
 public static  String   dbPassword              = "";
 /**
  * Single connection shared by the constructor's SELECT and by ins_dok; main opens it before the
  * frame exists and the window-closing handler closes it.
  */
 public static  Connection con;
 /**
  * Session context set by main from args 0 to 6; w_poduzece is the first key of both the SELECT
  * and the DELETE on tradmje.
  */
 public static  String   w_poduzece              = "0";
 public static  String   w_nivo                  = "0";
 public static  String   w_skladiste             = "0";
 public static  String   w_trgovina              = "0";
 public static  String   w_godina                = "0";
 public static  String   w_status                = "0";
 public static  String   w_operater              = "";
 protected      JLabel poruka;
 
 public String werrmsg = "";
 public JFormattedTextField w_sifram;
 public JFormattedTextField w_nazram;
 public JFormattedTextField w_brbod;
 
 /**
  * Expects at least eight arguments and an open con; args[7] must parse as an int, otherwise
  * parseInt throws before any query runs.
  */
 public Od04p01_3(String[] args)    throws ParseException {
	 super.setTitle("Brisanje radnog mjesta");
	 setSize(650,200);
	 Fun.center(this);
	 
     // a specially formatted NumberFormat object:
     cijeli_brojevi = NumberFormat.getIntegerInstance();
     // With grouping off, 1234 formats as "1234" rather than with a thousands separator.
     cijeli_brojevi.setGroupingUsed(false);
     
     // Three fixed decimals, so a value of 12.5 is shown as 12.500, with the locale's decimal
     // separator.
     DecimalFormat f_brbod       = new DecimalFormat("#####0.000");
     DecimalFormat f_sifram      = new DecimalFormat("###0");
     // Each '*' in the mask accepts any character, so the name field holds a fixed-length text as
     // long as the mask.
     MaskFormatter f_nazram  = new MaskFormatter("****************************************************************");
      
     w_sifram          = new JFormattedTextField(f_sifram);
     w_nazram          = new JFormattedTextField(f_nazram);
     w_brbod        = new JFormattedTextField(f_brbod);
     w_sifram.setValue(new Integer(0));
     w_nazram.setValue(new String(""));
     w_brbod.setValue(new Double(0.0));
  
     JLabel l_sifram       = new JLabel(Fun.Convert("[ifra radnog mjesta : "));
     JLabel l_nazram       = new JLabel(Fun.Convert("Naziv radnog mjesta : "));
     JLabel l_brbod        = new JLabel(Fun.Convert("Broj bodova : "));
     
     // Tell accessibility tools about label/component relationships.
     l_sifram.setLabelFor(w_sifram);
     l_nazram.setLabelFor(w_nazram);
     l_brbod.setLabelFor(w_brbod);
     
     // Add tool tips
     w_sifram.setToolTipText(Fun.Convert("[ifra radnog mjesta"));
     w_nazram.setToolTipText(Fun.Convert("Naziv radnog mjesta"));
     w_brbod.setToolTipText(Fun.Convert("Broj bodova"));
    
     // The code is stored before the query because the query binds w_sifram.getText(), the
     // formatted text, for example "12" for 12.
     w_sifram.setValue(new Integer(Integer.parseInt(args[7])));
      // READ
     try {
       // Looks up the row by company and code; only the first row returned is used.
       String    sql       = " select * from tradmje where "
                           + "        poduzece = ?  and  sifram   = ?";

       PreparedStatement stmt_read = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece);
       stmt_read.setString(2, w_sifram.getText());
       ResultSet rs        = stmt_read.executeQuery();
       if (rs.next()) {
         w_nazram.setValue(new String(rs.getString("nazram")));
         // brbod is read as a double and shown through f_brbod's three-decimal pattern.
         w_brbod.setValue(new Double(rs.getDouble("brbod")));
        }
       else {
          poruka.setForeground(Color.red);
          poruka.setText(Fun.Convert("Radmo mjesto misteriozno nestalo !)) "));
       }
       // Any exception in the read, including a failure to prepare the statement, is only printed,
       // and the frame is still built with whatever values the fields hold.
       rs.close();
       stmt_read.close();
     }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
     
     // All three fields are display-only, so the screen acts as a confirmation of the loaded
     // record before it is deleted.
     w_sifram.setEditable(false);
     w_nazram.setEditable(false);
     w_brbod.setEditable(false);
     
     w_sifram.setColumns(4);
     w_nazram.setColumns(41);
     w_brbod.setColumns(4);
    
     poruka = new JLabel(" ");
     poruka.setHorizontalAlignment(SwingConstants.CENTER);
     poruka.setForeground(Color.red);
      
     // Any focus that lands on the code field is passed straight on to the name field.
     w_sifram.addFocusListener(new FocusAdapter() {
          @Override
          public void focusGained(FocusEvent e) {
            w_nazram.requestFocus();
        } });
     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
     //Create a panel that uses GridBagLayout.
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();
     textControlsPane.setLayout(gridbag);
     // Column 0 holds the labels anchored EAST (right-aligned next to their fields), and each row
     // gets 10 pixels of bottom inset.
     c.anchor = GridBagConstraints.EAST;
     c.insets.bottom=10;
     c.fill = GridBagConstraints.NONE;  
     c.weightx = 0.0;
     c.weighty=0.0;
     c.gridx = 0;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight=1;
     gridbag.setConstraints(l_sifram, c);
     textControlsPane.add(l_sifram);
     c.gridx = 0;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight=1;
     gridbag.setConstraints(l_nazram, c);
     textControlsPane.add(l_nazram);
     c.gridx = 0;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight=1;
     gridbag.setConstraints(l_brbod, c);
     textControlsPane.add(l_brbod);
       
     
     // Column 1 holds the fields in the same rows as their labels, anchored WEST.
     c.anchor = GridBagConstraints.WEST;
     c.gridx = 1;
     c.gridy = 0;
     c.gridwidth = 1;
     c.gridheight=1;
     gridbag.setConstraints(w_sifram, c);
     textControlsPane.add(w_sifram);
     c.gridx = 1;
     c.gridy = 1;
     c.gridwidth = 1;
     c.gridheight=1;
     gridbag.setConstraints(w_nazram, c);
     textControlsPane.add(w_nazram);
     c.gridx = 1;
     c.gridy = 2;
     c.gridwidth = 1;
     c.gridheight=1;
     gridbag.setConstraints(w_brbod, c);
     textControlsPane.add(w_brbod);
    
   
     // The message line spans to the end of the row; gridy 14 only places it below rows 0 to 2,
     // because empty GridBagLayout rows take no space.
     c.gridwidth = GridBagConstraints.REMAINDER; //end row
     c.anchor = GridBagConstraints.CENTER;
     c.gridx = 0;
     c.gridy = 14;
     gridbag.setConstraints(poruka, c);
     textControlsPane.add(poruka);
     textControlsPane.setBorder
          (BorderFactory.createCompoundBorder
                           (BorderFactory.createTitledBorder(""),
                            BorderFactory.createEmptyBorder(5,5,5,5)));
  
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      
      // panel za button 
      JPanel p      = new JPanel();
      JButton wok        = new JButton("OK");
      JButton wcancel    = new JButton(Fun.Convert(      "Clear"));
      JButton whelp      = new JButton(Fun.Convert(       "Pomo}"));
      
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);
     
      JButton  JB_bn = new JButton(Fun.Convert("Neto/Bruto"));
      JB_bn.setMnemonic(KeyEvent.VK_N);
      
    
      // A deletion happens only after ctrl_dok passes; afterwards Od04p01.pomrefresh is called and
      // OK is disabled, so the same record cannot be deleted again from this window.
      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // POGLEDAJ OVAJ ACTION
            poruka.setText(" ");
            if (ctrl_dok())  {
                ins_dok();   
                Od04p01.pomrefresh();
                wok.setEnabled(false);
              }
            
        } });
      
      
      // Clear only resets the displayed values to 0, "" and 0.0; it touches neither the database
      // nor the message line.
      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            clear_data();
        } });
       
       
      
      whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
           // Display the help document.
           String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
           try { Fun.run(ppp); }
           catch (Exception e) {
              e.printStackTrace();
           }
        } });
      

      
      JB_bn.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
             // The context is taken from Od04p01's static fields, not from this class's own
             // copies. par[6] first names the program "Od04p01_6" for Autorizacija and is then
             // replaced by the operator before Od04p01_6.main is launched.
             String[] par = {"","","","","","",""};
             par[0] = Od04p01.w_poduzece;
             par[1] = Od04p01.w_nivo;
             par[2] = Od04p01.w_skladiste;
             par[3] = Od04p01.w_trgovina;
             par[4] = Od04p01.w_godina;
             par[5] = Od04p01.w_status;
             par[6] = "Od04p01_6";
         
             if (Autorizacija.Autorizacija(par)) {
                 try {
                      par[6] = Od04p01.w_operater;
                      Od04p01_6.main(par);
                      poruka.setForeground(Color.red);
                      poruka.setText(Fun.Convert(""));
                    }
                 catch (Exception ep) {
                    ep.printStackTrace();
                 }          
              }
              
            
            
           
        } });
      


       p.add(wok); 
       p.add(wcancel); 
       p.add(whelp);
       
      
       // The buttons are added before setLayout, and BoxLayout X_AXIS lays them out left to right
       // in the order they were added: OK, Clear, Help, Neto/Bruto. The CENTER constraint is not
       // used by BoxLayout.
       p.add(JB_bn,BorderLayout.CENTER);
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

      JPanel contentPane = new JPanel();

      BoxLayout box= new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
     
     
      contentPane.add(leftPane);
      contentPane.add(p);
     
   
      
       setContentPane(contentPane);
 
  }
  /**
   * Required by the ActionListener interface; every button here has its own anonymous listener
   * instead.
   */
  public void actionPerformed(ActionEvent e) {
      
  }
  
    /**
     * Always returns true; focus goes back to the code field after the reset.
     */
    private boolean clear_data()  {
    
      w_sifram.setValue(new Integer(0));
      w_nazram.setValue(new String(""));
      w_brbod.setValue(new Double(0.0));
      w_sifram.requestFocus();
    
      return true;
    
   }
    
    
  
  /**
   * Runs its checks in order and stops at the first failure, moving focus to the failing field,
   * writing the reason to poruka and returning false. A code of "0" fails the second check, and
   * "12345" fails the length check.
   */
  private boolean ctrl_dok()  {
     // Provjeri najprij da li je šifra radnog mjesta ispravno popunjena
     if (w_sifram.getText().trim().length() == 0 )    {
            w_sifram.requestFocus();
            poruka.setText(Fun.Convert("Unos {ifre radnog mjesta je obavezan."));
            return false;
       } 
     // compareTo returning 0 means the trimmed text is exactly "0".
     if (w_sifram.getText().trim().compareTo( "0" ) == 0 )    {
         w_sifram.requestFocus();
         poruka.setText(Fun.Convert("[ifra radnog mijesta ne mo`e biti 0 !"));
         return false;
       } 
     // Codes longer than four characters are rejected, which matches setColumns(4) and the "###0"
     // pattern.
     if (w_sifram.getText().trim().length() > 4)    {
            w_sifram.requestFocus();
            poruka.setText(Fun.Convert("[ifra radnog mjesta smije imati najvi{e 4 znamenki"));
            return false;
       } 
     
     // Provjeri da li je naziv radnog mjesta ispravno popunjen
     if (w_nazram.getText().trim().compareTo("") == 0 )  {
            w_nazram.requestFocus();
            poruka.setText( Fun.Convert("Unos naziva radnog mjesta je obavezan!"));
            return false;
       }
     
      // Provjeri da li je broj bodova ispravno popunjen
      double  pom = 0.0;
      // Any points value at or below zero is rejected, so the loaded default 0.000 does not pass.
      pom = MyDouble.parseDouble(w_brbod.getText());
      if (pom <= 0.0) {
          w_brbod.requestFocus();
          poruka.setText( Fun.Convert("Unos broja bodova je obavezan!"));
          return false;
        }
      
      
     return true ;
   
   
   }
      
  /**
   * Deletes by company and code and returns true once executeUpdate completes, whatever the number
   * of affected rows, so deleting zero rows still shows the success message. Any exception is
   * printed, poruka is left unchanged and the method returns false.
   */
  private boolean ins_dok()  {
  
    try {
         PreparedStatement stmt = con.prepareStatement(
         " delete from tradmje " + 
         "      where "  + 
         "                       poduzece = ? " + 
         "  and  sifram   = ?");
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_sifram.getText());
         stmt.executeUpdate();
         // Success is shown in dark green, unlike the red used for errors.
         poruka.setForeground(Color.green.darker());
         poruka.setText ("Podaci brisani !");
         return true; 
       } 
    catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
  }

  
  
  /**
   * Stores args 0 to 6 in the static context and passes the whole args array on to the
   * constructor, which also reads args[7].
   */
  public static void main(String args[]) {
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
    
   try {
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        try {
        	// A failure to load the settings is only printed; each get below then falls back to
        	// its second argument, "N/A", for any missing key.
        	IniXml.IniXml();
            } 
        catch (Exception ep) {
        	ep.printStackTrace();
            }
        helpDirectory          = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory      = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory           = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath            = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver               = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl                  = IniXml.opcije.get("dbUrl", "N/A");
        dbUser                 = IniXml.opcije.get("dbUser", "N/A");
        dbPassword             = IniXml.opcije.get("dbPassword", "N/A");
 	
     
       try {
            String databaseDriverName = dbDriver; 
	        // Uctitaju se parametri database
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
       }
       //Create and set up the window.
       JFrame frame = new Od04p01_3(args);
       // Closes the shared connection when the user closes the window; any exception from close is
       // only printed.
       frame.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
           try  {
                con.close();
               }
           catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
               }
         }
       });
    
       // The frame is shown only after construction, so the record has already been read when it
       // first appears.
       frame.setVisible(true);
  }
  catch (Exception e) {
      // Any exception not caught further in, including one from the constructor, ends main with a
      // printed trace and no window.
      e.printStackTrace();
      System.out.println("Error in main");
   }
  }
}
