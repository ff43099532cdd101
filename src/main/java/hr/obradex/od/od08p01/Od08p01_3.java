/*
 * Shows one worker's membership-fee link (a tradclan row) read-only and deletes it when OK is
 * pressed. main copies the company and session context from args[0] to args[6] into static fields,
 * loads settings through IniXml, opens the shared JDBC connection and only then builds the frame,
 * because the constructor already queries the database with that connection. The constructor takes
 * the worker and fee codes from args[7] and args[8], loads the description and locks every field.
 * OK runs ctrl_dok, then ins_dok, then Od08p01.pomrefresh, and then disables itself.
 */
package hr.obradex.od.od08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tclan_Combo;
import hr.obradex.util.Tradniko_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**************************************************************************
  <p>naziv:od08p01_3</p>
  <p>Opis: APlikacija Brisanje cl.grupe za radnike </p>
**************************************************************************/
public class Od08p01_3   extends MyJFrame
                     implements ActionListener
                              {

   /**
    * Integer format with grouping switched off, so 1234 would render as "1234" with no separator.
    */
   private NumberFormat cijeli_brojevi;
   /**
    * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf",
    * for example "<helpDirectory>/Od08p01_3.pdf".
    */
   public static String  w_prghelp    = "Od08p01_3";
   /**
    * These settings are filled in main from IniXml options, with "N/A" when a key is absent.
    */
   public static String  helpDirectory  = "";
   public static String  databaseDirectory  = "";
   public static String  sNameOfPdf     = "";
   public static String  acrobatpath    = "";
   public static String  pdfDirectory   = "";
   public static String  dbDriver       = "";   
   public static String  dbUrl          = "";
   public static String  dbUser         = "";
   public static String  dbPassword     = "";

   /**
    * Shared connection opened in main before the frame exists; the constructor, ctrl_dok and
    * ins_dok all use it, and the window-closing handler closes it.
    */
   public static  Connection con;
   /**
    * Company key taken from args[0]; it is bound as the first parameter of every query here and
    * passed to both combos at construction, so main must set it before creating the frame.
    */
   public static  String w_poduzece  = "0";
   public static  String w_nivo  = "0";
   public static  String w_skladiste  = "0";
   public static  String w_trgovina  = "0";
   public static  String w_godina  = "0";
   public static  String w_status  = "0";
   public static  String w_operater  = "";

  /**
   * Status line for errors (red) and success (dark green); it is only created later in the
   * constructor, after the initial record read.
   */
  protected JLabel poruka;
  public  String werrmsg = "";

  public JFormattedTextField w_sifrad;
  public JFormattedTextField w_sifclan;
  public JFormattedTextField w_opis;
  public Tclan_Combo Cclan;
  public Tradniko_Combo Cradniko;

 /**
   *<p>Method: Od08p01_3 </p>
   *<p>Description: Constructor method </p>
   *@param args
   *@throws java.text.ParseException
 */

  public Od08p01_3(String[] args) throws java.text.ParseException{

      super.setTitle(Fun.Convert("Brisanje \u010dlanarine za radnika"));

      setSize( 600, 300 );
      Fun.center ( this );

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);


      // Create a formatted text field for each of the field types.
      DecimalFormat f_sifclan = new DecimalFormat("##0");
      DecimalFormat f_sifrad  = new DecimalFormat("###0");
      // Mask of 30 '*' positions, so the description field accepts any character, up to 30 of
      // them.
      javax.swing.text.MaskFormatter f_opis = new javax.swing.text.MaskFormatter("******************************");

      w_sifrad = new JFormattedTextField ( f_sifrad );
      w_sifclan = new JFormattedTextField ( f_sifclan );
      w_opis = new JFormattedTextField ( f_opis );

      w_sifrad.setValue( new Integer( 0 ) );
      w_sifclan.setValue( new Integer( 0 ) );
      w_opis.setValue(new String("") );

      // Each combo is built around its text field, the number 15 and the company key; later only
      // their first child component is switched off.
      Cclan   = new Tclan_Combo(w_sifclan,15,w_poduzece);
      Cradniko = new Tradniko_Combo(w_sifrad,15,w_poduzece);

      JLabel l_sifclan = new JLabel(Fun.Convert("[ifra \u010dlanarine : "));
      JLabel l_opis    = new JLabel(Fun.Convert("Opis : "));
      JLabel l_sifrad  = new JLabel(Fun.Convert("Radnik : "));
      l_sifclan.setLabelFor(w_sifclan);
      l_opis.setLabelFor(w_opis);
      l_sifrad.setLabelFor(w_sifrad);

      w_sifclan.setToolTipText(Fun.Convert("\u010clanarina "));
      w_opis.setToolTipText(Fun.Convert("Opis "));
      w_sifrad.setToolTipText(Fun.Convert("\u0160ifra radnika"));

      // The worker and fee codes come from args[7] and args[8]; non-numeric text makes parseInt
      // throw, and the exception leaves the constructor and reaches the catch in main.
      w_sifrad.setValue( new Integer( Integer.parseInt(args[7])));
      w_sifclan.setValue( new Integer( Integer.parseInt(args[8])));

      //------------------------------------------
      try {

           // Reads the row to be deleted by company, fee and worker, using the fields' displayed
           // text (for example "12") as the keys; only the first matching row's opis is shown.
           String sql = " select * from tradclan where        poduzece = ?"+
                        "  and  sifclan  = ?"+
                        "  and  sifrad   = ?";
           PreparedStatement  stmt_read  = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece);
           stmt_read.setString(2, w_sifclan.getText());
           stmt_read.setString(3, w_sifrad.getText());

           ResultSet   rs = stmt_read.executeQuery();

           if (rs.next()) {

                 w_opis.setValue( new String(rs.getString("opis")));

           } else {

                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Podaci misteriozno nestali !!!)) "));
           }

           rs.close();
           stmt_read.close();

         } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }
      //-----------------------------------
      w_sifrad.setEditable(false);
      w_sifclan.setEditable(false);
      w_opis.setEditable(false);
      Cclan.getComponent(0).setEnabled(false);
      Cradniko.getComponent(0).setEnabled(false);
      

      w_sifclan.setColumns(2);
      w_opis.setColumns(26);
      w_sifrad.setColumns(5);
      // Focus that lands on a key field is moved to the description field instead; that field is
      // read-only too, so the keys stay untouched.
      w_sifrad.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){

              w_opis.requestFocus();

        }
      });
      w_sifclan.addFocusListener(new FocusAdapter(){
        public void focusGained(FocusEvent e){

              w_opis.requestFocus();

        }
      });

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground( Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      textControlsPane.setLayout(gridbag);
      //We use different components in different rows,
      //so we need to make our own minor adjustments
      //to the GridBagConstraints each time.

      //Align components to the left of their cells.
      c.anchor = GridBagConstraints.WEST;

      //Give extra vertical blank space between rows.
      c.insets.bottom = 10;

      //Small space in front of components.
      c.insets.left = 10;

      //reset to default
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0.0;
      c.weighty = 0.0;
      c.gridx = 0;
      c.gridy = 0;
      c.gridwidth = 1;          //default value
      c.gridheight = 1;         //default value
      gridbag.setConstraints(l_sifrad, c);
      textControlsPane.add(l_sifrad);

      c.gridx = 0;
      c.gridy = 1;
      c.gridwidth = 1;          //default value
      c.gridheight = 1;         //default value
      gridbag.setConstraints(l_sifclan, c);
      textControlsPane.add(l_sifclan);

      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth = 1;          //default value
      c.gridheight = 1;         //default value
      gridbag.setConstraints(l_opis, c);
      textControlsPane.add(l_opis);

      c.gridx = 1;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;        //default value
      gridbag.setConstraints(w_sifrad, c);
      textControlsPane.add(w_sifrad);

      c.gridx = 2;
      c.gridy = 0;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Cradniko, c);
      textControlsPane.add(Cradniko);


      c.gridx = 1;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;        //default value
      gridbag.setConstraints(w_sifclan, c);
      textControlsPane.add(w_sifclan);

      c.gridx = 2;
      c.gridy = 1;
      c.gridwidth = 1;
      c.gridheight = 1;
      gridbag.setConstraints(Cclan, c);
      textControlsPane.add(Cclan);

      c.gridx = 1;
      c.gridy = 2;
      c.gridwidth = 2;
      c.gridheight = 1;        //default value
      gridbag.setConstraints(w_opis, c);
      textControlsPane.add(w_opis);

      // Status message line.
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      // Rows 3 to 13 hold nothing and take up no height, so gridy 14 simply places the status line
      // under the description, centred across all columns.
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);


      //Put everything together.
      textControlsPane.setBorder
            (BorderFactory.createCompoundBorder
                    (BorderFactory.createTitledBorder(""),
                    BorderFactory.createEmptyBorder(5,5,5,5)));



      JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane,  BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);


      JPanel p = new JPanel();
      final JButton wok     = new JButton("OK");
      JButton wcancel       = new JButton(Fun.Convert("Clear"));
      JButton whelp         = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      // Order matters: clear the old message, validate, delete, refresh the list in Od08p01, and
      // then disable OK so this window cannot send the same delete a second time. The boolean from
      // ins_dok is not read, so the last two steps follow any completed delete attempt.
      wok.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){

              poruka.setText(" ");

              if (ctrl_dok()){

                ins_dok();
                Od08p01.pomrefresh();
                wok.setEnabled(false);
              }

        }
      });


      // Resets both codes to 0 and the description to empty, then moves focus to the worker field.
      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e){


              clear_data();
        }
      });

      // Passes the PDF path as a single-element array to Fun.run; any failure is only printed.
      whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event){

              String[] ppp = { helpDirectory + "/" + w_prghelp +".pdf"};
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
      // Lays the three buttons out in a single horizontal row under the form.
      BoxLayout leftBox1 = new BoxLayout(p,  BoxLayout.X_AXIS);
      p.setLayout(leftBox1);

      JPanel contentPane  =  new JPanel() ;
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);

      contentPane.add(leftPane);
      contentPane.add(p);

      setContentPane(contentPane);

   }

   /**
    * Needed to satisfy ActionListener and left empty; each button has its own anonymous listener.
    */
   public void actionPerformed(ActionEvent e) {
       
   }

   /**
    * Always returns true.
    */
   private boolean clear_data(){

       w_sifclan.setValue(new Integer(0));
       w_opis.setValue(new String(""));
       w_sifrad.setValue(new Integer(0));
       w_sifrad.requestFocus();
       return true;
   }

   /**
    * Runs the checks in order and stops at the first one that fails, which focuses the field, sets
    * the message and returns false. The text checks on the worker and fee codes come first, then
    * the two existence lookups. Any database exception also yields false.
    */
   private boolean ctrl_dok(){


     if (w_sifrad.getText().trim().length() == 0){

        w_sifrad.requestFocus();
        poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
        return false;
     }

      // Exact text comparison: a displayed "0" fails here, while "5" goes on to the length check.
      if (w_sifrad.getText().trim().compareTo("0") == 0) {
        w_sifrad.requestFocus();
        poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
        return false;
      }

      // Length is counted on the trimmed text, so "12345" (5 characters) fails and "1234" passes;
      // the fee code below allows at most 3 characters.
      if (w_sifrad.getText().trim().length() > 4) {
        w_sifrad.requestFocus();
        poruka.setText(Fun.Convert("[ifra smije imati najvi{e 4 znamenke"));
        return false;
      }


     if (w_sifclan.getText().trim().length() == 0){

        w_sifclan.requestFocus();
        poruka.setText(Fun.Convert("Unos {ifre je obavezan."));
        return false;
     }

      if (w_sifclan.getText().trim().compareTo("0") == 0) {
        w_sifclan.requestFocus();
        poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
        return false;
      }

      if (w_sifclan.getText().trim().length() > 3) {
        w_sifclan.requestFocus();
        poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
        return false;
      }

      //-----------------------------
      try {

        
           // Checks that the worker exists for this company; only whether a row exists matters,
           // and no columns are read.
           String sql = " select * from tradniko where        poduzece = ?"+
                        "  and  sifrad  = ?";
           PreparedStatement  stmt_read  = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece);
           stmt_read.setString(2, w_sifrad.getText());
           ResultSet   rs = stmt_read.executeQuery();

           if (rs.next()){


               

           } else {

               w_sifrad.requestFocus();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Radnik ne postoji !!"));
               // The statement is closed on the failure path as well as the success path; closing
               // a JDBC Statement also closes its ResultSet.
               stmt_read.close();
               return false;
           }
           
           stmt_read.close();

         } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
      //-----------------------------

       //-----------------------------
      try {


           // Same existence check against tclan for the fee code. This block is the only place
           // that returns true, so true means every text check and both lookups passed.
           String sql = " select * from tclan where        poduzece = ?"+
                        "  and  sifclan  = ?";
           PreparedStatement  stmt_read  = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece);
           stmt_read.setString(2, w_sifclan.getText());
           ResultSet   rs = stmt_read.executeQuery();

           if (rs.next()){

                //ok


           } else {

               w_sifclan.requestFocus();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("\u010clanarina ne postoji !!"));
               stmt_read.close();
               return false;
           }

           stmt_read.close();

           return true;

         } catch (Exception sqle) {

            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
   //-----------------------------------


  }

  /**
   * Deletes every tradclan row that matches company, fee and worker, with the same keys the
   * constructor used to read it. The row count from executeUpdate is not read, so "Podaci brisani"
   * also appears when no row matched. The method returns false only if an exception was thrown.
   */
  private boolean ins_dok(){

     boolean ret_code=false;

     try{


            //--------------

            PreparedStatement stmt =  con.prepareStatement(" delete from tradclan  where "+
                                                           "                    poduzece = ?"+
                                                           "  and  sifclan  = ?"+
                                                           "  and  sifrad   = ?");
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_sifclan.getText());
            stmt.setString(3, w_sifrad.getText());
            stmt.executeUpdate();

            // Dark green marks success; every error path uses red.
            poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci brisani");

            ret_code = true;

            //--------------

     }catch (Exception sqle) {

              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              ret_code =  false;
     }

     return ret_code;

   }

    
   /**
   *<p>Title: Od08p01_3 </p>
   *<p>Description:main  </p>
   *@param args
   */
  public static void main(String[] args) {

   // Positions 0 to 6 are stored here and the constructor reads positions 7 and 8, so at least
   // nine arguments are needed; fewer throws ArrayIndexOutOfBoundsException, caught by the outer
   // catch.
   w_poduzece  = args[0];
   w_nivo      = args[1];
   w_skladiste = args[2];
   w_trgovina  = args[3];
   w_godina    = args[4];
   w_status    = args[5];
   w_operater  = args[6];

   try {

      // Set before any frame is constructed, because it only affects frames created afterwards.
      JFrame.setDefaultLookAndFeelDecorated(true);

          //-------------------------------------
       
          try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
          // These reads run even if IniXml.IniXml() threw, since that exception is only printed.
          helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
          databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
          pdfDirectory   = IniXml.opcije.get("pdfDirectory","N/A");
          acrobatpath    = IniXml.opcije.get("acrobatpath","N/A");
          dbDriver       = IniXml.opcije.get("dbDriver","N/A");
          dbUrl          = IniXml.opcije.get("dbUrl","N/A");
          dbUser         = IniXml.opcije.get("dbUser","N/A");
          dbPassword     = IniXml.opcije.get("dbPassword","N/A");

    //----------------------Conn------------------------------    
          try {
                String databaseDriverName = dbDriver; 
                // Loads the driver class named in the settings; if this or getConnection fails,
                // con stays null and the constructor's first query throws inside its own try,
                // where the error is printed.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);

         } catch (Exception sqle) {

                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());

         }
    //-------------------------------------------------------
      
      JFrame frame = new Od08p01_3(args);

      // Closing the window closes the shared connection; a failure to close is printed, not
      // rethrown.
      frame.addWindowListener(new WindowAdapter(){

      public void windowClosing(WindowEvent e){

        
        try {

          con.close();

       } catch (Exception sqle) {

           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           
      }
      
      }

      });

      // The frame becomes visible only after the record has been read and all fields locked.
      frame.setVisible(true);

    } catch (Exception e) {

          e.printStackTrace();
          System.out.println("Error in main");
      }
  }

}
