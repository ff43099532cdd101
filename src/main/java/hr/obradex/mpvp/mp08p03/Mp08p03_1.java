/*
 * Shows a form for adding one partner type row to the ttippart table for the company passed in
 * args[0]. The constructor copies the session context from args, reads connection settings through
 * IniXml, and opens one JDBC connection that is kept in con until the window closes. It then
 * builds the three input fields and the OK, Clear and Help buttons. Pressing OK runs ctrl_tippart,
 * then ins_tippart, which looks the key up first and inserts only when no row matches, and then
 * asks the parent Mp08p03 to refresh. Results and errors appear in the poruka label, in red or
 * dark green.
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

public class Mp08p03_1 extends MyJFrame implements ActionListener {

    //--------------------------------------------------------------
    // Tablica TTIPPART
    //--------------------------------------------------------------

	public String w_prghelp = "Mp08p03_1"; // Naziv programa - pomoc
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
         * Single connection opened in the constructor and used by ins_tippart; it stays null if
         * loading the driver or logging in fails, and the window-closing handler closes it.
         */
        public Connection con;
        /**
         * Session context filled from args[0] through args[6] in the constructor, so callers must
         * pass at least seven elements; the SQL below reads w_poduzece, and it is also parsed as
         * an int for the insert.
         */
        public String w_poduzece = "0";
        public String w_nivo = "0";
        public String w_skladiste = "0";
        public String w_trgovina = "0";
        public String w_godina = "0";
        public String w_status = "0";
        public String w_operater = "";

        /**
         * Status line under the fields: red for validation and database errors, dark green after a
         * successful insert.
         */
        protected JLabel poruka;

        public String werrmsg = "";

        public JFormattedTextField w_tippart;
        public JFormattedTextField w_naziv;
        public JFormattedTextField w_statuss;

    Mp08p03_1 f1;
    /**
     * Owning list window; it may be null, in which case OK skips the refresh.
     */
    Mp08p03 parent = null;

    public Mp08p03_1(String args[], Mp08p03 prnt){

         super.setTitle("Dodavanje novog tipa partnera");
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
        	// Loads the shared options; a failure is only printed, and construction continues with
        	// whatever IniXml.opcije then returns.
        	IniXml.IniXml();
        }catch(Exception ep){
            ep.printStackTrace();
        }

        // Each setting falls back to the literal "N/A" when its key is missing, so a missing
        // dbDriver makes the driver load below fail.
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
            // Creating an instance of the driver class registers it with DriverManager for the
            // getConnection call; any failure here is printed and leaves con null, so later
            // queries throw and their own catch blocks report it.
            Class.forName(databaseDriverName).newInstance();
            // Log into database
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

        }catch(java.lang.Exception sqle){
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
        			} //endtry
        //--------------------------------------------------------------
        f1.addWindowListener(new WindowAdapter(){
            // If con is null, the NullPointerException from close is caught and printed the same
            // way as a SQL error.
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
      // Fifty '*' characters let any character into each of up to 50 positions, and MaskFormatter
      // pads unused positions with its placeholder (a space by default), so getText() returns
      // padded text and callers trim it before comparing.
      f_tippart = new MaskFormatter("**************************************************");
      } catch (Exception e) {}
      w_tippart = new JFormattedTextField(f_tippart);
      w_tippart.setValue(new String(" "));
      JLabel l_tippart = new JLabel(Fun.Convert("Tip partnera : "));
      w_tippart.setToolTipText(Fun.Convert("Tip partnera"));
      // Columns only set the preferred width; the mask still accepts 50 characters.
      w_tippart.setColumns(3);
      //------------------------------------------------
      w_naziv = new JFormattedTextField();
      w_naziv.setValue(new String(""));
      JLabel l_naziv = new JLabel(Fun.Convert("Naziv : "));
      w_naziv.setToolTipText(Fun.Convert("Naziv tipa partnera"));
      w_naziv.setColumns(35);
      //------------------------------------------------
      DecimalFormat f_status = new DecimalFormat("#0");
      w_statuss = new JFormattedTextField(f_status);
      w_statuss.setValue(new Integer(0));
      JLabel l_statuss = new JLabel(Fun.Convert("Status : "));
      w_statuss.setToolTipText(Fun.Convert("Status 0-Aktivan 1-Neaktivan "));
      w_statuss.setColumns(5);
      //------------------------------------------------
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      //**********************************************************************************
      // textControlsPane
      //**********************************************************************************
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        textControlsPane.setLayout(gridbag);

        //-- 1. red
        c.anchor = GridBagConstraints.EAST;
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
          // Clears the previous message first, so an old result is not left beside a new
          // validation error.
          poruka.setText(" ");
          // A validation failure stops here with focus on the key field; once validation passes,
          // the parent refresh runs whether or not ins_tippart returned true, since its result is
          // not read.
          if(ctrl_tippart()){
             ins_tippart();
          if (parent!=null) {parent.pomrefresh();}
             w_tippart.requestFocus();
          }
       }} );
      //******************************************************************************
      wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
          clear_data();
       }} );
        //--------------------------------------------------------------------
        whelp.addActionListener(new ActionListener() {
                  public void actionPerformed(ActionEvent event) {
                  // Builds the help document path from the configured directory and w_prghelp,
                  // e.g. helpDirectory "/help" gives "/help/Mp08p03_1.pdf", and hands it to
                  // Fun.run; failures are only printed.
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

      // Always true; the message label is left unchanged, so the green text from a successful
      // insert stays visible after the fields clear.
      return true;

    }
    //==============================================================
    //*******************************************
    private boolean ctrl_tippart() {
    //*******************************************
      //-------------------------------------------------------
      if(w_tippart.getText().trim().length() == 0){
         // An empty or all-space key, which is what the padded mask holds when nothing was typed,
         // fails here and returns focus to the field.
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

          // Prepared up front with parameters in the order poduzece, tippart, naziv, status; it is
          // executed only when the existence check below finds no row.
          PreparedStatement stmt = con.prepareStatement
	  ( "insert into ttippart"+
            "( poduzece"+
            ","+ "tippart "+
            ","+ "naziv   "+
            ","+ "status    "+
            ") values (?,?,?,? )");
            //------------------------------------------
            // Provjera postoji li tip partnera
            //------------------------------------------

            String sql = "select * from ttippart"+
               " where "+
               " trim(tippart) = ?"+" and "+
               "poduzece = "+w_poduzece;

            // The lookup compares trim(tippart) in the database with the trimmed, upper-cased
            // input, so typing "ab " finds a stored "AB" with or without trailing padding; the
            // company code is appended to the SQL text rather than bound.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_tippart.getText().trim().toUpperCase());
            ResultSet rs = stmt_read.executeQuery();
            // A matching row means the key is already taken for this company, so the method
            // reports it and returns false without inserting.
            if(rs.next()){
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Tip partnera ve} postoji !! "));
                stmt_read.close();
                return false;
              }

                // A non-numeric company code or status makes parseInt throw, and the catch below
                // turns that into a red message.
                stmt.setInt(1,Integer.parseInt(w_poduzece));
                // The stored key is upper-cased but not trimmed, so it keeps the mask padding; the
                // trim(tippart) lookups still match it.
                stmt.setString(2,w_tippart.getText().toUpperCase());
                stmt.setString(3,w_naziv.getText());
                stmt.setInt(4,Integer.parseInt(w_statuss.getText()));

                stmt.executeUpdate();
                poruka.setForeground(Color.green.darker());
                poruka.setText("Podaci dodani");

                stmt_read.close();
                // After a successful insert the form is cleared for the next entry, and the green
                // message stays.
                clear_data();

       }catch(java.lang.Exception sqle){
                  // Any exception from SQL or from parsing ends here: it is printed, its message
                  // is shown in red, and the method returns false.
                  sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setForeground(Color.red);
         poruka.setText("Podaci nisu dodani: " + sqle.getMessage());
         return false;
     } //endtry

    return true;

    }




  /**
   * Main method
   */
  public static void main(String args[], Mp08p03 prnt) {
                 // Because it takes a parent window as a second parameter, this is a launcher for
                 // callers rather than a JVM entry point; args must carry the seven context values
                 // the constructor reads.
                 Mp08p03_1 tf = new Mp08p03_1(args, prnt);
                 tf.setVisible(true);
  } //endmain
//================================================================
}//endclass
