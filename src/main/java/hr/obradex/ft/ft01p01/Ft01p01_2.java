/*
 * Shows a Swing form for editing one row of f_tsprave and writes the changes back. The row is
 * chosen by the company code and item code passed in args. The constructor loads settings and the
 * shared connection through IniXml, builds the formatted fields and reads the row into them. It
 * then wires the buttons and places everything with XmFormLayout constraint strings. OK runs
 * ctrl_flds and then ins_data inside a manual transaction on con, and commits only when ins_data
 * returns true. Closing the window, directly or through Izlaz, calls parent.pomrefresh.
 */
package hr.obradex.ft.ft01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Ft01p01_2 extends MyJFrame  {

	private static final long serialVersionUID = 1L ;


    /**
     * The help button opens helpDirectory + "/" + w_prghelp + ".pdf"; with the "N/A" fallback
     * below this becomes "N/A/Ft01p01_2.pdf".
     */
    public String w_prghelp="Ft01p01_2";   // HELP=>ime pdf datoteke s uputstvom
    public String helpDirectory = "";   //hdr Direktoriji
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = ""; 

    public String dbDriver  = "";
    public String dbUrl     = "";
    public String dbUser    = "";
    public String dbPassword= "";

    /**
     * One connection serves both the initial select and the update, and the OK handler switches
     * its auto-commit mode.
     */
    public Connection con ;  
    public String p_poduzece = "0";    
    public String p_nivo = "0";    
    public String p_skladiste = "0";   
    public String p_trgovina  = "0";   
    public String p_godina = "0";   
    public String p_status = "0";   
    public String p_operater = "";   
    /**
     * Key of the edited row, parsed from args[7]; it stays 0 when that element is missing or not
     * numeric.
     */
    public int  p_sifsp ;         
    
    
  JLabel poruka;
  /**
   * Used only to call pomrefresh after an OK attempt and on window close.
   */
  Ft01p01 parent ;
  /**
   * Alias of this, used inside the anonymous Izlaz runnable.
   */
  Ft01p01_2 frame ;
    
  String werrmsg = "" ;
  
  JFormattedTextField
        w_sifnap ,
        w_opis   ,
        w_status ,
        w_cijena ;
 

     
  public Ft01p01_2 (  String args[] , Ft01p01 prnt  )  {
     super.setTitle("Mjenjanje sprava-usluga za terminski plan"); 
      
     frame = this;
     parent = prnt ;
     // args must hold at least seven elements, because args[0] to args[6] are read without a guard
     // and a shorter array throws here.
     p_poduzece = args[0] ;
     p_nivo = args[1];                  // nivo
     p_skladiste = args[2];                  // skladiste
     p_trgovina = args[3];                  // trgovina
     p_godina = args[4];                  // godina
     p_status = args[5];                  // status
     p_operater = args[6];                  // operater
     // The catch covers both a bad number and a missing args[7], so p_sifsp keeps its default 0,
     // which ctrl_flds later rejects.
     try { p_sifsp = Integer.parseInt(args[7].trim()) ; } catch (Exception e) {}
     
     //-------------------
     //
     // provjeri direktorije sustava iz IniXml file-a
     //   
     try { 
        // A load failure is only printed; the lookups below then return their "N/A" default
        // arguments.
        IniXml.IniXml() ; 
     } catch (Exception ep) {ep.printStackTrace();} 
     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");  
     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 
        
     con = IniXml.getConnection ( );
     addWindowListener(new WindowAdapter() {
         public void windowClosing ( WindowEvent e ) {
             // Exceptions from the parent refresh are swallowed so closing the window always
             // proceeds.
             try { parent.pomrefresh() ; }  catch (Exception e1) { }
         }} );

      setSize(550,230);

      Fun.center(this);
   
      MaskFormatter f_opis = null;
      // Integer-only pattern with no grouping, so the field text can go straight to
      // Integer.parseInt.
      DecimalFormat f_sifnap     = new DecimalFormat("#####0");
      DecimalFormat f_status     = new DecimalFormat("#####0");
      
      // -----------------------------------------------------
      //        definiraj masku za upravljacke objekte
      // -----------------------------------------------------      
      
      try {  f_opis = new MaskFormatter("************************************************************"); }   catch (ParseException e) { }

      w_sifnap   = new JFormattedTextField(f_sifnap);
      w_opis     = new JFormattedTextField(f_opis);
      w_status   = new JFormattedTextField(f_status);
      // Shows the key passed in args; the select and the update both read the key back from this
      // field's text.
      w_sifnap.setValue(  new Integer(p_sifsp) );
      w_opis.setValue  (  new String ( ) );
      w_status.setValue(  new Integer(0) );
      w_sifnap.setHorizontalAlignment(JTextField.RIGHT)   ;
      w_status.setHorizontalAlignment(JTextField.RIGHT)   ;
      // -----------------------------------------------------
      //              zadavanje ToolTip
      // -----------------------------------------------------
      JLabel l_sifnap  = new JLabel("Šifra sprave-usluge");
      JLabel l_opis    = new JLabel("Opis");
      JLabel l_status    = new JLabel("Status");

      l_sifnap.setLabelFor(w_sifnap);
      l_opis.setLabelFor(w_opis);
      
      w_sifnap.setToolTipText("Šifra sprave-usluge");
      w_opis.setToolTipText("Opis");
      w_status.setToolTipText("1-Aktivan 2-Neaktivan");

      w_sifnap.setColumns(6);
      w_opis.setColumns(30);
      w_status.setColumns(6);
      
      // Groups thousands and keeps two decimals, so 1234.5 is shown as "1,234.50" with
      // locale-dependent separators.
      DecimalFormat f_cijena     = new DecimalFormat("##,###,##0.00");
      w_cijena  = new JFormattedTextField(f_cijena);
      w_cijena.setValue(   new Double(0.00) );
      w_cijena.setHorizontalAlignment(JTextField.RIGHT)   ;
      JLabel l_cijena = new JLabel("Cijena");
      l_cijena.setLabelFor( w_cijena   );
      w_cijena.setToolTipText("Cijena");
      w_cijena.setColumns(6);
      
      //-----------------------------------------------------------------------
      //               donje polje s porukama
      //-----------------------------------------------------------------------

      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JTextField.CENTER);
      poruka.setForeground(Color.green.darker());

      // ----------------------------------------------------
      //             fill existing data
      // ----------------------------------------------------
    
      w_sifnap.setEditable(false);
      w_opis.requestFocusInWindow();
      try {
          String sql = new StringBuilder().append("select  poduzece   ,  sifsp      ,  naziv      ,  status     ,  cijena        ")
                 .append(" from  f_tsprave  ").append("where poduzece = ?")
                 .append(" and   sifsp    = ?").toString();          
                 
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          // The "#####0" format has no separators, so for example 42 is read back as "42".
          stmt_read.setInt(2, Integer.parseInt(w_sifnap.getText().trim()));
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next()) {
              w_opis.setValue( Fun.myGetString ( rs , "naziv"    )  ) ;
              w_cijena.setValue(new Double(Fun.myGetDouble ( rs , "cijena"   ) ) ) ;
              // When no row matches, the fields keep their defaults (empty description, price
              // 0.00, status 0) and the message turns red.
              w_status.setValue(new Integer(Fun.myGetInt ( rs , "status"   ) ) ) ;         } else {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Podaci misteriozno nestali sprava= "+w_sifnap.getText().trim()+" ne postoji !"));
          }     
          
          rs.close();
          stmt_read.close();
    
      }
      catch (Exception sqle) { 
             sqle.printStackTrace(); 
             System.out.println(sqle.getMessage()) ;
             // On a read failure the constructor returns before the buttons and layout are built.
             return;}             
      
      //-----------------------------------------------------------------------
      //                          ploca programa
      //-----------------------------------------------------------------------

      JPanel textControlsPane  = new JPanel ( );
      
      JButton wok     = new JButton ( "OK"         );
      JButton wcancel = new JButton ( Fun.Convert("Clear")     ); 
      JButton wizlaz  = new JButton ( Fun.Convert("Izlaz")     );  
      JButton whelp   = new JButton ( Fun.Convert("Pomo}")     );  
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);
      
      // ----   ACTION      OK    ----      

      wok.addActionListener(new ActionListener() { public void actionPerformed (ActionEvent e) {
              
	      // Clears any previous message so only the result of this attempt is shown.
	      poruka.setText(" ");
          
	      if ( ctrl_flds() ){
	          // Manual mode groups the update into a transaction that is either committed or
	          // rolled back here.
	          try {  con.setAutoCommit(false);
	                 // ins_data catches its own exceptions and returns false, so a failed update
	                 // is rolled back here instead of committed.
	                 if (ins_data()) con.commit ();
	                 else con.rollback();
	          }
	          catch (Exception sqle) 
	          { 
                 // Reached when setAutoCommit, commit or rollback itself throws; it rolls back and
                 // shows the error.
                 try 
                 {
                   con.rollback()             ;
                   con.setAutoCommit(true);
                   System.out.println("rollback") ;
                   Fun.ErrDialog( null ,sqle.getLocalizedMessage());
                 }
                 catch (Exception e1) { }                
              }

	          // Restores auto-commit on every path so later use of the shared connection is not
	          // left inside a transaction.
	          try { con.setAutoCommit(true); }
	          catch (Exception e1) { }
              // Runs after every attempt that passed validation, whether it was committed or
              // rolled back.
              try { parent.pomrefresh() ; }  catch (Exception e1) { }

	      }

      }} );
      
      // ----   ACTION      CANCEL     ----      

      wcancel.addActionListener(new ActionListener() { public void actionPerformed (ActionEvent e) {
          
      }} );
      
      // ----   ACTION      IZLAZ      ----      

      wizlaz.addActionListener(new ActionListener() {  public void actionPerformed(ActionEvent e) {
          // Hides the frame, then sends WINDOW_CLOSING so the listener above runs pomrefresh just
          // as the close box would.
          SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                  frame.setVisible(false);
                  frame.dispatchEvent ( new WindowEvent(frame, WindowEvent.WINDOW_CLOSING) );
              }
          });
      }} ); 

      // ----   ACTION      HELP      ----      

      whelp.addActionListener(new ActionListener() { public void actionPerformed (ActionEvent event) {
          // Single-element argument array passed to Fun.run with the help PDF path.
          String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"} ;
          try { Fun.run( ppp) ; }  
          catch (Exception e) {  e.printStackTrace();  }                 
      }} );    
           
      JPanel por = new JPanel ( );
      por.setLayout(new GridLayout()) ;
      por.add  ( poruka ) ;
      por.setPreferredSize(new Dimension(590, 20));
      
      // Each name refers to a component added under the same key below. The rows step down 12 px
      // from 20 px below the top, and inputs align with w_sifnap's left edge. wcancel ends 2 px
      // left of the centre, with wok to its left and wizlaz and whelp to its right. The message
      // strip sits 4 px above the buttons.
      String[] constraints = { 
    		   "l_sifnap.top=form.top+20"
              ,"l_sifnap.left=form.left+20"
              ,"w_sifnap.vcenter=l_sifnap.vcenter"
              ,"w_sifnap.left=l_sifnap.right+30"
              
              ,"l_opis.top=l_sifnap.bottom+12"
              ,"l_opis.left=l_sifnap.left"
              ,"w_opis.vcenter=l_opis.vcenter"
              ,"w_opis.left=w_sifnap.left"

              ,"l_cijena.top=l_opis.bottom+12"
              ,"l_cijena.left=l_opis.left"
              ,"w_cijena.vcenter=l_cijena.vcenter"
              ,"w_cijena.left=w_opis.left"

              ,"l_status.top=l_cijena.bottom+12"
              ,"l_status.left=l_opis.left"
              ,"w_status.vcenter=l_status.vcenter"
              ,"w_status.left=w_opis.left"
              
              ,"por.bottom=wcancel.top-4"
              ,"por.hcenter=form.hcenter"
              
              ,"wok.bottom=form.bottom-8"
              ,"wok.right=wcancel.left-4" 
              
              ,"wcancel.bottom=wok.bottom"
              ,"wcancel.top=wok.top"
              ,"wcancel.right=form.hcenter-2"
              
              ,"wizlaz.bottom=wok.bottom"
              ,"wizlaz.top=wok.top"
              ,"wizlaz.left=wcancel.right+4" 
              
              ,"whelp.bottom=wok.bottom"
              ,"whelp.top=wok.top"
              ,"whelp.left=wizlaz.right+4" 
              
            };
            
      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));

      // These keys must match the names in the constraint strings, or the layout has nothing to
      // position.
      textControlsPane.add("l_sifnap", l_sifnap);
      textControlsPane.add("w_sifnap", w_sifnap);
      textControlsPane.add("l_opis", l_opis);
      textControlsPane.add("w_opis", w_opis);
      textControlsPane.add("l_cijena", l_cijena);
      textControlsPane.add("w_cijena", w_cijena);
      textControlsPane.add("l_status", l_status);
      textControlsPane.add("w_status", w_status);
      textControlsPane.add("por", por);
      textControlsPane.add("wcancel", wcancel);
      textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok", wok);

      setContentPane(textControlsPane);

  }

  // =================================================================================================
  // -------    provjera ulaznih podataka    --------------------------------------------------------- 
  // =================================================================================================

  private boolean ctrl_flds(){
     
     // Checks run in order: empty key, key longer than five characters, key equal to zero, empty
     // description. The first failure focuses its field, sets the message and stops.
     if( w_sifnap.getText().trim().length() == 0 ) {
          w_sifnap.requestFocus();
          poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
          return false ;
     } else {
         if( w_sifnap.getText().trim().length() > 5) {
             w_sifnap.requestFocus();
             poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
             return false ;
         }  
         // A key of "0", such as the default p_sifsp, is treated the same as a missing key.
         if( Integer.parseInt(w_sifnap.getText().trim())  == 0) {
             w_sifnap.requestFocus();
             poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
             return false ;
         }
	  }


     // Trimming removes the mask padding, so a description of only spaces counts as empty.
     if( w_opis.getText().trim().length() == 0 ) {
         w_opis.requestFocus();
         poruka.setText("Unos naziva naziva je obavezan ! ");
         return false ;
      }       
      
     return true ;
  }

  // =================================================================================================
  // -------     write data into a database      ----------------------------------------------------- 
  // =================================================================================================

  private boolean ins_data(){
      String sql ;

      try {

     sql = new StringBuilder().append("update f_tsprave set  naziv  = ?  , ")
     .append(" status = ?  ,    cijena = ?       ")
     .append("where poduzece = ?")
     .append(" and   sifsp    = ?").toString();
         
         PreparedStatement stmt = con.prepareStatement(sql);
   
         // The trimmed description is stored with one trailing space, so "Bench" is written as
         // "Bench ".
         stmt.setString (1 , w_opis.getText().trim()+" ");  
         // Any parse failure here or below ends in the catch, which returns false so the OK
         // handler rolls back.
         stmt.setInt    (2 , Integer.parseInt(w_status.getText().trim())) ;
         stmt.setDouble (3 , MyDouble.parseDouble(w_cijena.getText().trim()) ) ;
         stmt.setInt    (4 , Integer.parseInt(p_poduzece.trim())) ;
         stmt.setInt    (5 , Integer.parseInt(w_sifnap.getText().trim())) ;
         
         // The updated row count is not checked, so a key with no matching row still reaches the
         // success message and returns true.
         stmt.executeUpdate();
         stmt.close();
         poruka.setText("Podaci promjenjeni");
         return true ;
         }
         catch (Exception sqle) { 
             // Reports the error in a dialog and returns false instead of throwing, so the caller
             // decides on the rollback.
             sqle.printStackTrace(); 
             System.out.println(sqle.getMessage()) ;
             Fun.ErrDialog( null ,sqle.getLocalizedMessage());
             return false;
         }
  }         
    
    /**
     * The extra parent parameter means this is not a JVM entry point; callers use it to build the
     * form and make it visible.
     */
    public  static void main( String args[] , Ft01p01 prnt ) {
        Ft01p01_2 frm = new Ft01p01_2( args , prnt );
        frm.setVisible(true);
    }           
 
}
