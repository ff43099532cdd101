/*
 * Deletes one numbered item line of a document from the tizdsta_mp table and closes the gap in the
 * numbering, through a small dialog opened from Mp41p01_2. The constructor copies the caller's key
 * values from args, reads connection settings from the ini options, opens its own JDBC connection
 * and builds a form with an item-number field, an OK button and a help button. Pressing OK runs
 * delete_stavka inside one transaction, then commits or rolls back, reports success on the
 * parent's message label, disposes the frame and closes the connection. Each frame therefore
 * serves one OK press, and args must hold at least nine entries because the document number is
 * read from args[8].
 */
package hr.obradex.mpvp.mp41p01;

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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Mp41p01_7 extends MyJFrame implements ActionListener {
   // Program
   public  String             w_prghelp      = "Mp41p01_7";
   public  String             helpDirectory  = "";
   public  String             databaseDirectory = "";
   public  String             sNameOfPdf     = "";
   public  String             acrobatpath    = "";
   public  String             pdfDirectory   = "";
   
   // Database
   public  String             dbDriver       = "";
   public  String             dbUrl          = "";
   public  String             dbUser         = "";
   public  String             dbPassword     = "";
   public  String             dateFormat     = "";
   /**
    * Opened in the constructor and closed either by the OK handler or when the window is closed.
    * It stays null if loading the driver or connecting fails, and every later use then ends in a
    * caught exception.
    */
   public  Connection         con;
   public  String             naziv_cjenika  = "Porezne_stope";
   // Frame
   public  Mp41p01_7  frame;
   public  Mp41p01_2  parent;
   // Variable
   public  String             p_poduzece     = "0";
   public  String             p_nivo         = "0";
   public  String             p_skladiste    = "0";
   public  String             p_trgovina     = "0";
   public  String             p_godina       = "0";
   public  String             p_status       = "0";
   public  String             p_operater     = "";
   
   protected JLabel           poruka;
   public    String           werrmsg        = "";
   // Broj stavke za brisanje
   public    JFormattedTextField  w_stavka;
   /**
    * args[0] to args[6] are copied into the p_ fields here, and the OK handler keeps args for
    * delete_stavka, which reads args[8]. prnt is the frame whose message label receives the
    * success text.
    */
   public Mp41p01_7(String[] args, Mp41p01_2 prnt) {
      // Frame
      super.setTitle("Brisanje stavke");
      setSize(400, 150);
      Fun.center(this);
      frame = this;
      parent= prnt;
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];
      // Open ini file 
      try { IniXml.IniXml ();
      } catch (Exception ep) {ep.printStackTrace();
      }
      // A failed ini load above is only printed, so construction goes on with whatever these
      // lookups return.
      helpDirectory      = IniXml.opcije.get("helpDirectory" , "N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory" , "N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory" , "N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath"  , "N/A");
      dbDriver           = IniXml.opcije.get("dbDriver"     , "N/A");
      dbUrl              = IniXml.opcije.get("dbUrl"        , "N/A");
      dbUser             = IniXml.opcije.get("dbUser"       , "N/A");
      dbPassword         = IniXml.opcije.get("dbPassword"   , "N/A");
      sNameOfPdf         = pdfDirectory + naziv_cjenika + ".pdf";
      dateFormat         = IniXml.opcije.get("dateFormat"   , "dd/MM/yyyy");
      // connect using JDBC
      try {
         String databaseDriverName = dbDriver;
         // Loads the driver class named in the ini so DriverManager can find it. On any failure
         // con stays null and the dialog still opens.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage ());
      }
      // ------------------------------------------------------------------------
      // Close the connection
      // ------------------------------------------------------------------------
      addWindowListener(new WindowAdapter() {
         // Closing by the window button closes the connection without committing. A null
         // connection ends in the ignored exception.
         public void windowClosing(WindowEvent e) {
            try { con.close();
            } catch (Exception e1) {}
         }
      });
      // Creating the FormattedTextField.
      DecimalFormat f_stavka  = new DecimalFormat("##0");
      w_stavka  = new JFormattedTextField(f_stavka);
      w_stavka.setValue(new Integer(0));
      JLabel w_stavkaLabel = new JLabel(Fun.Convert("Broj stavke "));
      w_stavkaLabel.setLabelFor(w_stavka);
      w_stavka.setColumns(3);
    // Porukica 
      poruka = new JLabel("                                      ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    // Arrange the components in a form
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      // One constraints object is reused for all three components, so the left inset, fill and
      // weights set once carry over, and only the values changed before each add differ.
      GridBagConstraints c = new GridBagConstraints();
      c.insets.left = 5;
      textControlsPane.setLayout(gridbag);
      c.anchor = GridBagConstraints.WEST;
      // Labela  w_stavka 
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_stavkaLabel, c);
      textControlsPane.add(w_stavkaLabel);
      // Textfield w_stavka
      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth  = 1;
      c.gridheight = 1;
      gridbag.setConstraints(w_stavka, c);
      textControlsPane.add(w_stavka);
      // Porukica
      c.gridwidth  = GridBagConstraints.REMAINDER;
      // The message spans the rest of row 2 and is centred under the label and field of row 1.
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      c.gridy = 2;
      gridbag.setConstraints(poruka,c);
      textControlsPane.add(poruka);
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
         BorderFactory.createTitledBorder(""),
         BorderFactory.createEmptyBorder(5,5,5,5)));
      // Stavljanje panela u lijevu kolonu
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
       leftPane.setLayout(leftBox); 
      leftPane.add(textControlsPane);
      // Horizontalni red dugmadi
      JPanel p = new JPanel();
      JButton wok     = new JButton("Ok");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_O);
      whelp.setMnemonic(KeyEvent.VK_H);
      // wok clicked
      wok.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
              poruka.setText(" ");
              try {
                 // With autocommit off, the delete and the renumbering in delete_stavka form one
                 // unit, so a failure in the second statement also undoes the first.
                 con.setAutoCommit(false);
                 // delete_stavka catches its own errors and returns false; a false result is
                 // sent to the rollback below, so nothing is committed and no success text is shown.
                 if (!delete_stavka(args)) throw new Exception("delete_stavka");
                 con.commit();
                 con.setAutoCommit(true);
                 // Success is reported on the parent's label because this frame is disposed right
                 // after. The parent's list is not reloaded, so the text asks the user to reopen
                 // it.
                 prnt.poruka.setForeground(Color.red);
                 prnt.poruka.setText(Fun.Convert(" Stavka obrisana iza\u0111i i u\u0111i za osvje\u017eiti ekran !! "));
              } catch (Exception sqle) {
                 try { 
                    con.rollback(); 
                    con.setAutoCommit(true);
                 } catch (Exception e1) {}
                 sqle.printStackTrace();
              }
              // The frame closes and the connection is closed after both success and failure, so a
              // failed delete leaves only the printed stack trace.
              frame.setVisible(false);
              frame.dispose();
              try { con.close();
              } catch (Exception e1) {}
         }
      });
      // Cancel button clicked
      wcancel.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
         }
      });
      // Help button clicked
      whelp.addActionListener(new ActionListener() {
         // Opens the help PDF named after w_prghelp in helpDirectory through Fun.run; a launch
         // failure is only printed.
         public void actionPerformed(ActionEvent A) {
              String[] ppp = {
              helpDirectory+"/"+w_prghelp+".pdf" 
              };
              try {Fun.run(ppp);
              } catch (Exception e) {e.printStackTrace();
              }
         }
      });
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      // Formiranje master panela 
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
      // End of constructor
   }
   public  void actionPerformed(ActionEvent e) {
   }
   // ------------------------------------------------------------------------
   // delete_stavka
   // ------------------------------------------------------------------------
   boolean     delete_stavka(String[] args) {
      // Removes the chosen item and shifts every later item of the same document down by one,
      // keyed on p_poduzece, p_trgovina as sifskla, p_godina and args[8] as brojizd. With items 1
      // to 5 and 3 entered, item 3 is deleted and 4 and 5 become 3 and 4. The number comes from
      // the field's raw text, so text that is not an integer throws NumberFormatException. Nothing
      // is committed here. Any exception is printed and returns false.
      try {
              // Item number is bound as a parameter, not concatenated
              int stavka = Integer.parseInt(w_stavka.getText().trim());
              PreparedStatement stmt;
              stmt = con.prepareStatement(
              "delete from  tizdsta_mp   "+
              "where          poduzece  = ? and "+
              "     sifskla   = ? and "+
              "     godizd    = ? and "+
              "     brojizd   = ? and "+
              "     brstaiz   = ?"
              );
              stmt.setString(1, p_poduzece);
              stmt.setString(2, p_trgovina);
              stmt.setString(3, p_godina);
              stmt.setString(4, args[8]);
              stmt.setInt(5, stavka);
              stmt.executeUpdate();
              stmt.close();
              // Must run after the delete. Renumbering first would turn item stavka+1 into stavka,
              // and the delete would then remove both rows with that number.
              stmt = con.prepareStatement(
              "update tizdsta_mp   "+
              "set brstaiz = brstaiz - 1   "+
              "where          poduzece  = ? and "+
              "     sifskla   = ? and "+
              "     godizd    = ? and "+
              "     brojizd   = ? and "+
              "     brstaiz   > ?"
              );
              stmt.setString(1, p_poduzece);
              stmt.setString(2, p_trgovina);
              stmt.setString(3, p_godina);
              stmt.setString(4, args[8]);
              stmt.setInt(5, stavka);
              stmt.executeUpdate();
              stmt.close();
      } catch (Exception sqle) { sqle.printStackTrace();
           System.out.println(sqle.getMessage ());
           return false;
      }
      return true;
   }
   // End of delete_stavka
   // ------------------------------------------------------------------------
   // main
   // ------------------------------------------------------------------------
   public static void main(String[] args, Mp41p01_2 prnt) {
    // A constructor exception is printed and shown in an error dialog instead of being thrown. The
    // second parameter means this is not a JVM entry point; callers pass the same args and parent
    // as the constructor takes.
    try {Mp41p01_7 tf = new Mp41p01_7(args, prnt);
         tf.setVisible(true);
    } catch(Exception ep) { ep.printStackTrace();
                            Fun.ErrDialog(null, ep.getMessage());
    }
   } // End of main
   // ------------------------------------------------------------------------
} 
// End of class Mp41p01_7
