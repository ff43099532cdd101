/*
 * A Swing window that adds one row to table tstrusp: a numeric code and a name, stored together
 * with the p_poduzece value passed in args. The constructor reads settings through IniXml, opens
 * its own JDBC connection in con for the life of the window, and builds the form. Pressing OK runs
 * ctrl_flds to validate, then ins_data inside a transaction that the handler commits or rolls
 * back, and poruka shows the outcome. Closing the window, by the title bar or by the exit button,
 * closes con and asks the parent Od02p08 to refresh through pomrefresh.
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

public  class Od02p08_1 extends  MyJFrame  {

  /**
   * Base file name of the help PDF; the help button opens helpDirectory + "/" + this value +
   * ".pdf".
   */
  public String   w_prghelp                      = "Od02p08_1" ;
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
   * Opened once in the constructor and shared by every handler. It stays null if loading the
   * driver or connecting fails, and the window listener closes it on exit.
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
   * Status line under the fields. Validation and insert results are written here, and ins_data
   * switches its colour between green and red.
   */
  JLabel poruka ;
  /**
   * Owning window; its pomrefresh is called when this window closes.
   */
  Od02p08  parent ;
  Od02p08_1  frame ;
  String     werrmsg          = "" ;   



  JFormattedTextField w_strucsp ;             
  JFormattedTextField w_naziv ;             


  public Od02p08_1(String[] args, Od02p08 prnt ) {
    super.setTitle(Fun.Convert("Unos stručne spreme"));

    this.frame = this;
    this.parent = prnt ;

    // args must hold at least eight entries in this fixed order, or this throws
    // ArrayIndexOutOfBoundsException. p_poduzece must be an integer string, because ins_data
    // parses it for both statements.
    p_poduzece           = args[0] ;
    p_nivo               = args[1] ;
    p_skladiste          = args[2] ;
    p_trgovina           = args[3] ;
    p_godina             = args[4] ;
    p_status             = args[5] ;
    p_operater           = args[6] ;
    p_sifra     = args[7] ;

    // A failed settings load is only printed. The lookups below still run, each with "N/A" as its
    // fallback.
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

    // Loads the driver class named in the settings, then connects. On failure con stays null and
    // construction goes on, so the first statement later throws inside ins_data and is shown in a
    // dialog.
    try{
      String      databaseDriverName = dbDriver ;
      Class.forName( databaseDriverName ).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch ( Exception sqle ){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Runs for both the title-bar close and the exit button. Each step has its own empty catch, so
    // a null or already closed con does not stop the parent refresh.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {

        try { con.close(); } catch ( Exception e1 ) {}
        try { parent.pomrefresh();  } catch  (Exception e1) {} 
        }  
      });  


         setSize(550,160);
         Fun.center(this);

         // "##0" formats an integer without grouping, so a code of 7 shows as "7" and 123 as
         // "123".
         DecimalFormat f_sifra = new DecimalFormat ("##0");
         MaskFormatter f_naziv=null   ;    
  	 // Each asterisk in the mask accepts any one character and limits the name's length. If the
  	 // mask fails to parse, f_naziv stays null and the field is built with a null formatter.
  	 try { f_naziv = new MaskFormatter ("******************************"); } catch (ParseException e1) {} ;

         w_strucsp = new JFormattedTextField(f_sifra);  
         w_naziv = new JFormattedTextField(f_naziv);  
	 // Zero is the empty state; ctrl_flds rejects 0 as a missing code.
	 w_strucsp.setValue(new Integer(0));
         w_naziv.setValue(new String(""));

         JLabel l_strucsp = new JLabel(Fun.Convert("[ifra str. spreme"));
         JLabel l_naziv   = new JLabel(Fun.Convert("Naziv str. spreme"));
         l_strucsp.setLabelFor(w_strucsp);
         l_naziv.setLabelFor(w_naziv);
         
         w_strucsp.setToolTipText(Fun.Convert("Šifra str. spreme"));
         w_naziv.setToolTipText(Fun.Convert("Naziv str. spreme"));
	 w_strucsp.setColumns(3);
	 w_naziv.setColumns(30);
         w_strucsp.requestFocusInWindow();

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

             // Clears the last message so a stale result is not shown beside a new validation
             // error.
             poruka.setText(" ");
             if (ctrl_flds())  {
                 try{
                    // Autocommit is turned off only after validation passes, so nothing is written
                    // when ctrl_flds fails.
                    con.setAutoCommit(false);
                    // ins_data catches its own exceptions, shows them and returns false; a
                    // duplicate or a failed insert is rolled back, not committed.
                    if (ins_data()) con.commit();
                    else con.rollback();
                 }
                 catch( Exception sqle ) {
                 // Reached when setAutoCommit, commit or rollback throws. The rollback here undoes
                 // any partial work before the error is shown.
                 try{
                   con.rollback();
                   con.setAutoCommit(true);
		   System.out.println("rollback");
                   Fun.ErrDialog(null,sqle.getLocalizedMessage());
                  }catch( Exception e1 ) {}
                 }
                 // Restores autocommit on every path after a valid submit, including after the
                 // catch above has already done so.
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
            // Deferred to the event queue. Hiding the frame and then posting WINDOW_CLOSING sends
            // the exit button through the same cleanup listener as the title-bar close.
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
             // With helpDirectory unset the path becomes "N/A/Od02p08_1.pdf"; a launch failure is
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
  

       // Each entry ties one edge or centre of a named component to another component or to the
       // form, with a pixel offset. Example: wcancel's right edge sits 2 px left of the form's
       // horizontal centre, and wok ends 4 px left of wcancel. wizlaz and whelp follow 4 px apart
       // to the right, and the row sits 8 px above the bottom.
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

        // The names given to add must match the names used in the constraints for the layout to
        // place each component.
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
    * Resets both fields to their empty state and returns focus to the code, always returning true.
    * Called by the Clear button and after a successful insert.
    */
   private boolean clear_data() {
       w_strucsp.setValue(new Integer(0)); 
       w_naziv.setValue(new String("")); 
       w_strucsp.requestFocusInWindow();
     return true;
   }


   /**
    * The checks run in this order so Integer.parseInt only sees non-blank text of at most three
    * characters. Example: "007" passes both length checks and parses to 7, "1234" is rejected for
    * length, and "0" is rejected with the same message as a blank code. Each failure moves focus
    * to that field and leaves a message in poruka.
    */
   private boolean ctrl_flds() {

      if (w_strucsp.getText().trim().length() == 0) {
       w_strucsp.requestFocus();
       poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
       return false;
      }

      if (w_strucsp.getText().trim().length() > 3) {
       w_strucsp.requestFocus();
       poruka.setText(Fun.Convert("Šifra ne može biti duža od 3 mjesta ! "));
       return false;
      }

      if (Integer.parseInt(w_strucsp.getText().trim()) == 0) {
       w_strucsp.requestFocus();
       poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
       return false;
      }

      if (w_naziv.getText().trim().length() == 0) {
       w_naziv.requestFocus();
       poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
       return false;
      }
      return true; 
 }

   /**
    * Returns true when the row was inserted and false on a duplicate or an error; the caller
    * commits or rolls back on that result.
    */
   private boolean ins_data() {
     try {
       PreparedStatement stmt = null; 
       stmt= con.prepareStatement("insert into tstrusp ( naziv , poduzece, strucsp) values (?,?,?)" );
       // Duplicate check: any row with the same p_poduzece and typed code means the code is taken.
       String sql = "select * from tstrusp where      poduzece = ?"+
                    " and strucsp   = ?";
       PreparedStatement stmt_read = con.prepareStatement( sql ) ;
       stmt_read.setInt(1, Integer.parseInt(p_poduzece) ) ;
       stmt_read.setInt(2, Integer.parseInt(w_strucsp.getText()) ) ;
       ResultSet rs = stmt_read.executeQuery();
       // Resets the colour on each call, since an earlier duplicate leaves poruka red.
       poruka.setForeground(Color.green.darker());
       // On a duplicate both statements are closed and nothing is inserted; the user hears an
       // error sound and sees the red message.
       if ( rs.next() ) {
         stmt.close();
         stmt_read.close();
         Fun.ErrSound();
         poruka.setForeground(Color.red);
         poruka.setText("Šifra već postoji!");
         return false;
       }
        // The trimmed name goes through Fun.safeSetString with a limit argument of 30, matching
        // the 30-column field.
        Fun.safeSetString(stmt,1,w_naziv.getText().trim(),30 ) ;
        stmt.setInt(2, Integer.parseInt(p_poduzece) ) ;
        stmt.setInt(3, Integer.parseInt(w_strucsp.getText()) ) ;
        stmt.executeUpdate();
        stmt.close();
        stmt_read.close();
        // The form is cleared here, before the caller commits, so the fields are already empty
        // when the commit runs.
        clear_data();
        poruka.setText("Podaci dodani");
        return true;
      }
      catch ( Exception sqle ){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        Fun.ErrDialog(null,sqle.getLocalizedMessage());
        return false;
      }
   }

   /**
    * Not a JVM entry point, since it takes a second parameter; the parent calls it to build and
    * show this window.
    */
   public static void main(String[] args,final Od02p08 prnt ) {
      final Od02p08_1 frm = new Od02p08_1(args,prnt);
      frm.setVisible(true);
   }
}
