/*
 * Shows a form for editing the name and status of one existing partner type in ttippart for the
 * company in args[0], with the key itself passed in args[7]. The constructor reads settings
 * through IniXml and opens the JDBC connection kept in con. It then loads the row by key and fills
 * the fields, leaving the key field disabled; if the row is missing or the lookup fails, all
 * fields are disabled. Pressing OK runs ctrl_tippart and then ins_tippart, which checks that the
 * row still exists and updates naziv and status, and then asks the parent Mp08p03 to refresh.
 */
package hr.obradex.mpvp.mp08p03;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp08p03_2 extends MyJFrame implements ActionListener {

   //--------------------------------------------------------------
   // Tablica TTIPPART
   //--------------------------------------------------------------

	public String w_prghelp = "Mp08p03_2"; // Naziv programa - pomoc
	public String helpDirectory = ""; // help
	public String databaseDirectory = "";
	public String sNameOfPdf = ""; // naziv pdf filea
	public String acrobatpath = ""; // Acrobat Reader path
        public String pdfDirectory = "";
        public String dbDriver = "";
        public String dbUrl = "";
        public String dbUser = "";
	public String dbPassword = "";
        /**
         * Opened in the constructor and used both by the initial row load and by ins_tippart; it
         * stays null if the driver or login fails, and it is closed when the window closes.
         */
        public Connection con;
        /**
         * Context filled from args[0] to args[6], while args[7] is read separately as the key to
         * edit, so callers must pass at least eight elements; the queries use w_poduzece.
         */
        public String w_poduzece = "0";
        public String w_nivo = "0";
        public String w_skladiste = "0";
        public String w_trgovina = "0";
        public String w_godina = "0";
        public String w_status = "0";
        public String w_operater = "";

        /**
         * Shows "not found" and error text in red and the success message in dark green.
         */
        protected JLabel poruka;

        public String werrmsg = "";

        public JFormattedTextField w_tippart;
        public JFormattedTextField w_naziv;
        public JFormattedTextField w_statuss;



    Mp08p03_2 f1;
    /**
     * Owning list window; when it is null, OK skips the refresh.
     */
    Mp08p03 parent = null;

    public Mp08p03_2(String args[], Mp08p03 prnt){

         super.setTitle("Mijenjanje tipa partnera");
         parent = prnt;
         f1 = this;
         f1.setSize(600, 240);
         Fun.center(this);
         w_poduzece = args[0];
         w_nivo = args[1];
         w_skladiste = args[2];
         w_trgovina = args[3];
         w_godina = args[4];
         w_status = args[5];
         w_operater = args[6];

        try{
        	// Loads the shared options; a failure is only printed, and construction continues.
        	IniXml.IniXml();
        }catch(Exception ep){
            ep.printStackTrace();
        }

        // A missing key yields the literal "N/A", so a missing dbDriver or dbUrl makes the
        // connection step below fail and leaves con null.
        helpDirectory   =  IniXml.opcije.get("helpDirectory","N/A");
        databaseDirectory   =  IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory   =  IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath   =  IniXml.opcije.get("acrobatpath","N/A");
        dbDriver   =  IniXml.opcije.get("dbDriver","N/A");
        dbUrl   =  IniXml.opcije.get("dbUrl","N/A");
        dbUser   =  IniXml.opcije.get("dbUser","N/A");
        dbPassword   =  IniXml.opcije.get("dbPassword","N/A");

        try {
            // Load the configured JDBC driver class
            String databaseDriverName = dbDriver;
            // Creating an instance of the driver class registers it for DriverManager; any failure
            // is printed and con stays null.
            Class.forName(databaseDriverName).newInstance();
            // Log into database
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

        }catch(java.lang.Exception sqle){
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        			} //endtry
        //--------------------------------------------------------------
        f1.addWindowListener(new WindowAdapter(){
            // If con never opened, close throws a NullPointerException, which is caught and
            // printed.
            public void windowClosing(WindowEvent e){
                try{
                   // Close connection
                   con.close();
                }catch(java.lang.Exception sqle){
                     sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                     			 } //endtry

     }});
      //--------------------------------------------------------------
      MaskFormatter f_tippart = null;
      try {
      // Any character is allowed in each of 50 positions, and unused positions are padded with
      // spaces, so the key text is trimmed wherever it is compared.
      f_tippart = new MaskFormatter("**************************************************");
      } catch (Exception e) {}
      // No initial value is set here; the lookup below fills the field or disables it.
      w_tippart = new JFormattedTextField(f_tippart);
      JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera : "));
      w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
      // Sets only the preferred width; the mask still takes 50 characters.
      w_tippart.setColumns(3);
      //------------------------------------------------
      w_naziv = new JFormattedTextField();
      JLabel l_naziv = new JLabel(Fun.Convert("Naziv : "));
      w_naziv.setToolTipText(Fun.Convert("Naziv tipa partnera"));
      w_naziv.setColumns(35);
      //------------------------------------------------
      DecimalFormat f_status = new DecimalFormat("#0");
      w_statuss = new JFormattedTextField(f_status);
      JLabel l_statuss = new JLabel(Fun.Convert("Status : "));
      w_statuss.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
      w_statuss.setColumns(5);
      //------------------------------------------------
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      //--------------------------------------------------------------------
      // Ucitaj postojeci tip partnera
      //--------------------------------------------------------------------
      try {
             // Loads the row named by args[7], matched as trim(tippart) against the trimmed,
             // upper-cased key within the current company; e.g. args[7] " ab" looks for "AB".
             String sql = "select * from ttippart"+
                " where "+
                " trim(tippart) = ?"+" and "+
                "poduzece = "+w_poduzece;

             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, args[7].trim().toUpperCase());
             ResultSet rs = stmt_read.executeQuery();
             // With no row found, all three fields are disabled, so nothing on the form can be
             // edited.
             if(!rs.next()){
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Tip partnera ne postoji !! "));
                 stmt_read.close();
                 w_tippart.setEnabled(false);
                 w_naziv.setEnabled(false);
                 w_statuss.setEnabled(false);
             }
             else {
               // Fills the fields with the stored values through the Fun helpers, then disables
               // the key field so that only name and status can change, and moves focus to the
               // name.
               w_tippart.setValue(new String(Fun.myGetString(rs, "tippart")));
               w_naziv.setValue(new String(Fun.myGetString(rs,"naziv")));
               w_statuss.setValue(Fun.myGetInt(rs, "status"));
	       w_tippart.setEnabled(false);
               w_naziv.requestFocus();
             }
             stmt_read.close();
         } catch (Exception sqle) {
               // Any failure here, including a null con, disables all fields without setting a
               // message of its own.
               w_tippart.setEnabled(false);
               w_naziv.setEnabled(false);
               w_statuss.setEnabled(false);
         }
      //**********************************************************************************
      // textControlsPane
      //**********************************************************************************
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        //-- 1. red
        c.anchor = GridBagConstraints.EAST;
        // The constraints object c is reused for every cell, so these anchor, fill, weight and
        // inset settings carry over until they are changed.
        c.fill   = GridBagConstraints.NONE;
        c.weightx = 0.0;c.weighty = 0.;c.insets.top = 5;
        c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(l_tippart,c);
        textControlsPane.add(l_tippart);

        //-- 2. red
        c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;
        gridbag.setConstraints(l_naziv,c);
        textControlsPane.add(l_naziv);

        //-- 3. red
        c.gridx = 0; c.gridy = 2; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(l_statuss,c);
        textControlsPane.add(l_statuss);

        //--------------------------------------------
        // DESNA KOLONA
        //--------------------------------------------
        //-- 1. red
        c.anchor = GridBagConstraints.WEST;
        // WEST left-aligns the fields in column 1 against the right-aligned labels.
        c.gridx = 1; c.gridy = 0; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(w_tippart,c);
        textControlsPane.add(w_tippart);

        //-- 2. red
        c.gridx = 1; c.gridy = 1; c.gridwidth=1; c.gridheight=1;
        gridbag.setConstraints(w_naziv,c);
        textControlsPane.add(w_naziv);

        //-- 3. red
        c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
        gridbag.setConstraints(w_statuss,c);
        textControlsPane.add(w_statuss);

        //-- PORUKA
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Row 14 follows the three field rows; the empty rows between them get no height, so the
        // message sits under Status and spans both columns.
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0; c.gridy = 14; gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
      //**********************************************************************************
        textControlsPane.setBorder(
           BorderFactory.createCompoundBorder(
              BorderFactory.createTitledBorder(""),
	      BorderFactory.createEmptyBorder(5,5,5,5)));
      //**********************************************************************************
      // LEFT Pane
      //**********************************************************************************
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);

      leftPane.add(textControlsPane);
      JPanel p = new JPanel();

      JButton wok     = new JButton("OK");
      JButton wcancel = new JButton(Fun.Convert("Clear"));
      JButton whelp   = new JButton(Fun.Convert("Pomo}"));

      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);

      //******************************************************************************
      wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          // Removes the previous message before a new validation or update result is shown.
          poruka.setText(" ");
          // The parent refresh runs after every OK that passes validation, whether or not the
          // update succeeded, because the result of ins_tippart is not read.
          if(ctrl_tippart()){
             ins_tippart();
          if (parent!=null) {parent.pomrefresh();}
             w_tippart.requestFocus();
          }
       }} );
      //******************************************************************************
      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          // Clear also empties the disabled key field, which cannot be retyped, so any later OK
          // stops at the mandatory-key check.
          clear_data();
       }} );
        //--------------------------------------------------------------------
        whelp.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent event) {
                  // Builds the help path from the configured directory, e.g. helpDirectory "/help"
                  // gives "/help/Mp08p03_2.pdf", and passes it to Fun.run; failures are only
                  // printed.
                  String[] ppp = new String[] {helpDirectory+"/"+w_prghelp+".pdf"};
                  try
                  {
                     Fun.run(ppp);
                  }catch(Exception e) {e.printStackTrace(); }
        }});
       //---------------------------------------
        p.add(wok);
        p.add(wcancel);
        p.add(whelp);
       //---------------------------------------
        BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
       //---------------------------------------
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    contentPane.add(leftPane);
    contentPane.add(p);
    // ------------------------------------------------------
    setContentPane(contentPane);
    // ------------------------------------------------------
    Fun.center(this);

   }// KRAJ KONSTRUKTORA

    public void actionPerformed(ActionEvent e) {
    }
//***********************************************************************************
    private boolean clear_data(){
    //***********************************************************************************

      w_tippart.setValue(new String(""));
      w_naziv.setValue(new String(""));
      w_statuss.setValue(new Integer(0));

      // Always true; poruka keeps whatever message it had.
      return true;
    }
    //==============================================================
    //*******************************************
    private boolean ctrl_tippart() {
    //*******************************************
      //-------------------------------------------------------
      if(w_tippart.getText().trim().length() == 0){
         // An empty or all-space key, such as the key left after Clear, fails here and returns
         // focus to the field.
         w_tippart.requestFocus();
         poruka.setText(Fun.Convert("Unos tipa partnera je obavezan"));
         return false;
      }
      if(w_tippart.getText().trim().compareTo("") == 0){
         w_tippart.requestFocus();
         poruka.setText(Fun.Convert("Unos tipa partnera je obavezan"));
         return false;
      }
      //------------------------------------------
      return true;
    }
    //******************************************************************
    private  boolean ins_tippart() {
    //******************************************************************

     try{

          // Runs an UPDATE, not an insert; its parameters are 1 naziv, 2 status and 3 the trimmed,
          // upper-cased key, and the company code is appended to the WHERE text.
          PreparedStatement stmt = con.prepareStatement
          ( "update ttippart set "+
            "naziv " +" "+ " = "+" ? "+" ,"+
            " status "+" = "+" ? "+" "+
            " where "+
            " trim(tippart) = ?"+" and "+
            " poduzece "+" = "+w_poduzece);
            //------------------------------------------
            // Provjera postoji li tip partnera
            //------------------------------------------

            String sql = "select * from ttippart"+
               " where "+
               " trim(tippart) = ?"+" and "+
               "poduzece = "+w_poduzece;

            // Re-reads the row first, so a row removed since the form opened is reported and
            // nothing is updated.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_tippart.getText().trim().toUpperCase());
            ResultSet rs = stmt_read.executeQuery();
            if(!rs.next()){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Tip partnera ne postoji !! "));
                stmt_read.close();
                return false;
              }

                // The name is stored exactly as typed, without trimming or case change.
                stmt.setString(1,w_naziv.getText());
                // parseInt on a blank or non-numeric status throws, and the catch shows the error
                // in the label and returns false.
                stmt.setInt(2,Integer.parseInt(w_statuss.getText()));
                // The key comes from the disabled field, so it is the value loaded in the
                // constructor.
                stmt.setString(3,w_tippart.getText().trim().toUpperCase());

                // The count of affected rows is not read; success is shown whenever no exception
                // occurs.
                stmt.executeUpdate();
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci promjenjeni");

                // After success the fields keep the edited values; the form is not cleared.
                stmt_read.close();

       }catch(java.lang.Exception sqle){
                  // Any SQL or parsing exception is printed, shown in red after the converted
                  // prefix, and makes the method return false.
                  sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Gre{ka kod promjene podataka: ") + sqle.getMessage());
         return false;
     } //endtry

    return true;

    }

  /**
   * Main method
   */
  public static void main(String args[], Mp08p03 prnt) {
                 // Because it takes the parent window as a second parameter, this is a launcher
                 // for callers rather than a JVM entry point; args must include the key in
                 // args[7].
                 Mp08p03_2 tf = new Mp08p03_2(args, prnt);
                 tf.repaint();
                 tf.setVisible(true);
  } //endmain
//================================================================
}//endclass
