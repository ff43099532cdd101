/*
 * A Swing window that edits the name of one existing row in table tstrusp, chosen by the
 * p_poduzece value and the code passed as args[7]. The constructor reads settings through IniXml,
 * opens its own JDBC connection in con, shows the code in a disabled field and loads the current
 * name with popuni_polja. Pressing OK checks the name with ctrl_flds and runs upd_data with
 * autocommit off, committing on success; a failure message comes back through werrmsg. Closing the
 * window, by the title bar or the exit button, closes con and calls the parent's pomrefresh.
 */
package hr.obradex.od.od02p08;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public  class Od02p08_2 extends  MyJFrame  {

  /**
   * Base file name of the help PDF opened by the help button.
   */
  public String   w_prghelp                      = "Od02p08_2" ;
  public String   helpDirectory       = "" ;
  public String   databaseDirectory       = "" ;
  public String   sNameOfPdf       = "" ;
  public String   acrobatpath       = "" ;
  public String   pdfDirectory       = "" ;
  public String   dbDriver   = "" ;
  public String   dbUrl       = "" ;
  public String   dbUser       = "" ;
  public String   dbPassword       = "" ;
  /**
   * Opened once in the constructor and used by popuni_polja, upd_data and the OK handler. It stays
   * null if the connection fails and is closed by the window listener.
   */
  public Connection  con                         ;
  public String   p_poduzece       = "0" ;
  public String   p_nivo       = "0" ;
  public String   p_skladiste       = "0" ;
  public String   p_trgovina       = "0" ;
  public String   p_godina       = "0" ;
  public String   p_status       = "0" ;
  public String   p_operater       = "" ;
  public String   p_sifra     = "" ;

  /**
   * Status line. In this class it keeps the green colour set in the constructor for both
   * validation and success messages, while update errors go to a dialog.
   */
  JLabel poruka ;
  Od02p08  parent ;
  Od02p08_2  frame ;
  /**
   * Holds the message of the last failed upd_data so the OK handler can throw it as an Exception
   * and reach the rollback path.
   */
  String     werrmsg          = "" ;   


  JFormattedTextField w_strucsp ;             
  JFormattedTextField w_naziv ;             


  public Od02p08_2(String[] args,  Od02p08 prnt ) {
    super.setTitle(Fun.Convert("Mijenjanje stručne spreme"));

    this.frame = this;
    this.parent = prnt ;

    // args needs eight entries. args[7], stored in p_sifra, is the code of the row to edit and
    // must parse as an integer, or the constructor throws NumberFormatException when it sets up
    // w_strucsp.
    p_poduzece           = args[0] ;
    p_nivo               = args[1] ;
    p_skladiste          = args[2] ;
    p_trgovina           = args[3] ;
    p_godina             = args[4] ;
    p_status             = args[5] ;
    p_operater           = args[6] ;
    p_sifra     = args[7] ;

    // A failed settings load is only printed; each lookup below falls back to "N/A".
    try {
        IniXml.IniXml();
    }
    catch (Exception ep) {
        ep.printStackTrace();           
    } 

    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

    // On failure con stays null, so popuni_polja fails inside its own try and shows a dialog while
    // the window still opens.
    try{
      String      databaseDriverName = dbDriver ;
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch ( Exception sqle ){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Shared cleanup for the title-bar close and the exit button; each step swallows its own error
    // so the parent refresh still runs.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {

        try { con.close(); } catch ( Exception e1 ) {}
        try { parent.pomrefresh();  } catch  (Exception e1) {} 
      }  
      });  





         
         setSize(550,160);
         Fun.center(this);

         DecimalFormat f_sifra = new DecimalFormat ("##0");
         MaskFormatter f_naziv=null   ;    
  	 try { f_naziv = new MaskFormatter ("******************************"); } catch (ParseException e1) {} ;

         w_strucsp = new JFormattedTextField(f_sifra);  
         w_naziv = new JFormattedTextField(f_naziv);  
	 // The code comes from the caller and the field is disabled, so the key of the row cannot be
	 // changed here. "##0" shows 12 as "12", which upd_data later parses back.
	 w_strucsp.setValue(new Integer(Integer.parseInt(p_sifra)));
         w_strucsp.setEnabled(false);
         w_naziv.setValue(new String(""));

         JLabel l_strucsp = new JLabel(Fun.Convert("[ifra str. spreme"));
         JLabel l_naziv   = new JLabel(Fun.Convert("Naziv str. spreme"));
         l_strucsp.setLabelFor(w_strucsp);
         l_naziv.setLabelFor(w_naziv);
         
         w_strucsp.setToolTipText(Fun.Convert("Šifra str. spreme"));
         w_naziv.setToolTipText(Fun.Convert("Naziv str. spreme"));
  	 w_strucsp.setColumns(3);
	 w_naziv.setColumns(30);

         // Must run after both fields exist, because it overwrites the empty name with the stored
         // one. It runs before poruka is created and writes only to w_naziv or a dialog.
         popuni_polja();
         w_naziv.requestFocusInWindow();

         poruka = new JLabel(" ");

         poruka.setHorizontalAlignment(SwingConstants.CENTER);
         poruka.setForeground(Color.green.darker());


         
         
         JPanel textControlsPane = new JPanel();
         JButton wok = new JButton("OK");
         JButton wcancel = new JButton(Fun.Convert("Clear"));
         JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
         JButton whelp = new JButton(Fun.Convert("Pomo}"));
          
         wok.setMnemonic(KeyEvent.VK_O);
         wcancel.setMnemonic(KeyEvent.VK_C);
         wizlaz.setMnemonic(KeyEvent.VK_I);
         whelp.setMnemonic(KeyEvent.VK_H);


          wok.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {

             // Clears the previous message before validating.
             poruka.setText(" ");
             if (ctrl_flds())  {
                 try{
                    // The update runs with autocommit off and is committed here; if upd_data
                    // reports a failure, the rollback path runs and its message is shown.
                    con.setAutoCommit(false);
                    if (!upd_data()) throw new Exception(werrmsg);
                   con.commit();
                 }
                 catch( Exception sqle ) {
                 // Reached on a failed update or a failed commit. The rollback undoes the update
                 // before the message is shown.
                 try{
                   con.rollback();
                   con.setAutoCommit(true);
		   System.out.println("rollback");
                   Fun.ErrDialog(null,sqle.getLocalizedMessage());
                  }catch( Exception e1 ) {}
                 }
                 // Restores autocommit on every path after a valid submit.
                 try { 
                     con.setAutoCommit(true); 
                   } 
                  catch( Exception e1 ) {}
             }
          }
          });

          wcancel.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
             clear_data();
          }
          });


          wizlaz.addActionListener(new ActionListener() {        
          public void actionPerformed(ActionEvent e) {
            // Hides the frame and then posts WINDOW_CLOSING, so the exit button runs the same
            // cleanup listener as the title-bar close.
            SwingUtilities.invokeLater(new Runnable() {          
                        public void run() { 
                          frame.setVisible(false) ;
                          frame.dispatchEvent(new WindowEvent( frame, WindowEvent.WINDOW_CLOSING)); 
                        }
                    });    
          }
          });

          
         whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
             // With helpDirectory unset the path becomes "N/A/Od02p08_2.pdf"; a launch failure is
             // only printed.
             String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
             try { 
                  Fun.run(ppp);
             } catch ( Exception e ) {
               e.printStackTrace();
             }
          }
          });


       
       JPanel por = new JPanel() ;
       por.setLayout(new GridLayout());
       por.add(poruka);
       por.setPreferredSize(new Dimension(590,20));
  

       // Same placement rules as the insert window: two label and field rows at the top left, the
       // status line centred above a button row 8 px from the bottom.
       String []  constraints = {
              "l_strucsp.top=form.top+20",   "l_strucsp.left=form.left+20",
              "w_strucsp.vcenter=l_strucsp.vcenter", "w_strucsp.left=l_strucsp.right+8",
              "l_naziv.top=l_strucsp.bottom+12",   "l_naziv.left=l_strucsp.left",
              "w_naziv.vcenter=l_naziv.vcenter", "w_naziv.left=w_strucsp.left",
              "por.bottom=wcancel.top-4", "por.hcenter=form.hcenter",
              "wok.bottom=form.bottom-8",   "wok.right=wcancel.left-4", 
              "wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter-2",
              "wizlaz.bottom=wok.bottom", "wizlaz.top=wok.top", "wizlaz.left=wcancel.right+4", 
              "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wizlaz.right+4",
              } ;
        XmFormLayout mfm = new XmFormLayout(constraints);

//      debug layout
        mfm.setDebug(false);

        textControlsPane.setLayout(mfm);

       textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("l_strucsp", l_strucsp);
        textControlsPane.add("w_strucsp", w_strucsp);
        textControlsPane.add("l_naziv", l_naziv);
        textControlsPane.add("w_naziv", w_naziv);
        textControlsPane.add("por", por);
        textControlsPane.add("wcancel", wcancel);
        textControlsPane.add("wizlaz", wizlaz);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);

  }

   /**
    * Clears only the name, since the code is fixed for this window, and returns focus to the name.
    */
   private boolean clear_data() {
       w_naziv.setValue(new String("")); 
       w_naziv.requestFocusInWindow();
     return true;
   }

   /**
    * Called after a successful update, so the name can no longer be edited in this window.
    */
   private void protect_flds() {
      w_naziv.setEnabled(false);
   }


   /**
    * Only the name is checked, because the code cannot be edited. A blank or all-space name is
    * rejected and focus moves back to it.
    */
   private boolean ctrl_flds() {

      if (w_naziv.getText().trim().length() == 0) {
       w_naziv.requestFocus();
       poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
       return false;
      }
      return true; 
   }


   /**
    * Reads the stored name for p_poduzece and p_sifra; if no row matches, the name stays empty.
    * Errors are printed and shown in a dialog, and construction continues.
    */
   private void popuni_polja() {


     try {
       String sql = "select  naziv " +
                     " from tstrusp  where poduzece = ?" + 
                     "   and strucsp = ?";  
       PreparedStatement stmt_read = con.prepareStatement( sql ) ;
       stmt_read.setInt(1, Integer.parseInt(p_poduzece) ) ;
       stmt_read.setInt(2, Integer.parseInt(p_sifra) ) ;
       ResultSet rs = stmt_read.executeQuery();
       if ( rs.next() ){
        w_naziv.setValue(Fun.myGetString(rs,"naziv"));


       }
       rs.close() ;
       stmt_read.close() ;
    }
    catch ( Exception sqle ){
       sqle.printStackTrace();
       Fun.ErrDialog(null,sqle.getLocalizedMessage());
    }
 }


  /**
   * Returns true whenever no exception is thrown. On an exception it saves the message in werrmsg
   * and returns false, leaving commit or rollback to the OK handler.
   */
  private boolean upd_data() {

     try {
       PreparedStatement stmt = null; 
       stmt= con.prepareStatement("update tstrusp set  naziv = ?  where  poduzece= ? and  strucsp= ?" );
       // The trimmed name is bound through Fun.safeSetString with a limit argument of 30, matching
       // the field's 30 columns.
       Fun.safeSetString(stmt,1,w_naziv.getText().trim(),30) ;
       stmt.setInt(2, Integer.parseInt(p_poduzece) ) ;
       // The code is read back from the disabled field's text, which holds p_sifra as formatted by
       // "##0".
       stmt.setInt(3, Integer.parseInt(w_strucsp.getText()) ) ;
       stmt.executeUpdate();
       stmt.close();
       protect_flds();
       poruka.setText("Podaci ažurirani");
       return true;
        
     }
     catch ( Exception sqle ){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        werrmsg = sqle.getLocalizedMessage();
        return false;
     }
  }








   /**
    * Not a JVM entry point, since it takes a second parameter; the parent calls it to build and
    * show this window.
    */
   public static void main(String[] args, final Od02p08 prnt ) {
      final Od02p08_2 frm = new Od02p08_2(args, prnt);
      frm.setVisible(true);
   }
}
