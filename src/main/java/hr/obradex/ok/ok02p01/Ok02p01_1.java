/*
 * Shows a Swing form that adds one row to table tpir. The row holds a code, an indicator of 1 or
 * 2, a name, an activity code checked against tdjelat, and up to four book codes checked against
 * tsystab_ok. The constructor reads settings through IniXml, opens its own JDBC connection, builds
 * the fields and lays them out with XmFormLayout. Pressing OK runs ctrl_flds, which stops at the
 * first failing check and writes the reason to the poruka label. When every check passes, ins_data
 * runs inside a manual transaction on that connection, and the OK handler commits it or rolls it
 * back with an error dialog. Closing the window closes the connection and calls the parent's
 * pomrefresh.
 */
package hr.obradex.ok.ok02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdjelat_Combo;
import hr.obradex.util.Tsystab_Combo;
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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;


/**
 * The frame keeps all its state in instance fields: the settings strings, one Connection con used
 * by every check and by the insert, the eight session values copied from args, and the input
 * fields that the validation methods read back.
 */
public class Ok02p01_1 extends MyJFrame  { 
   
    /**
     * Base name of the help PDF; the help button opens helpDirectory/Ok02p01_1.pdf.
     */
    public  String w_prghelp         = "Ok02p01_1" ;
    
    public  String helpDirectory     = "" ;
    public  String databaseDirectory = "" ;
    public  String sNameOfPdf        = "" ;
    public  String acrobatpath       = "" ;
    public  String pdfDirectory      = "" ;
 
    /**
     * Each is filled from IniXml settings in the constructor with N/A as the default for an absent
     * key, then used once to open con.
     */
    public  String dbDriver           = "" ; 
    public  String dbUrl              = "" ; 
    public  String dbUser             = "" ; 
    public  String dbPassword         = "" ; 
    /**
     * Opened in the constructor and closed only by the windowClosing handler. If opening fails,
     * the exception is only printed and con stays unset.
     */
    public  Connection con ;

    /**
     * Session values copied in order from args[0] to args[7]. p_poduzece and p_godina are parsed
     * as ints for the insert, and p_poduzece also scopes the duplicate check, so both must hold
     * plain digits when OK is pressed.
     */
    public  String p_poduzece         = "0" ;
    public  String p_nivo             = "0" ;
    public  String p_skladiste        = "0" ;
    public  String p_trgovina         = "0" ;
    public  String p_godina           = "0" ;
    public  String p_status           = "0" ;
    public  String p_operater         = "" ; 
    public  String p_sifra            = "" ;
  
    /**
     * Status line under the form. The validation and insert steps write their result here and
     * switch its color between red for errors and dark green for the success text.
     */
    JLabel poruka;

    /**
     * Owner frame whose pomrefresh is called when this window closes; frame points back to this
     * window for use inside the anonymous handlers.
     */
    Ok02p01 parent ;
    Ok02p01_1 frame ;
    
    
    String werrmsg = "";
    
 
    /**
     * Input fields; every check and the insert read them through getText, so they see the
     * displayed text rather than the value objects.
     */
    JFormattedTextField  w_sifpir ; 
    JFormattedTextField  w_inpr ; 
    JFormattedTextField  w_nazpir ; 
    final JFormattedTextField  w_sifdje ; 
    JFormattedTextField  w_sifun1 ;
    JFormattedTextField  w_sifun2 ;
    JFormattedTextField  w_sifun3 ;
    JFormattedTextField  w_sifun4 ;
 
    /**
     * Pickers, each built around the text field it belongs to; ctrl_sifdje and ctrl_knjigaN still
     * validate that field's text at OK time.
     */
    public Tdjelat_Combo Csifdje   ;  
    public Tsystab_Combo Cknjiga1   ;  
    public Tsystab_Combo Cknjiga2   ;  
    public Tsystab_Combo Cknjiga3   ;  
    public Tsystab_Combo Cknjiga4   ;  
    
    /**
     * Requires args with at least eight elements, read in the order below; fewer throw
     * ArrayIndexOutOfBoundsException before the frame is built.
     */
    public Ok02p01_1(String[] args , Ok02p01 prnt) {
       
        super.setTitle("Unos vrste prihoda i rashoda");
        frame = this  ;
        parent = prnt  ;

        p_poduzece    = args[0] ;
        p_nivo        = args[1] ;
        p_skladiste   = args[2] ;
        p_trgovina    = args[3] ;
        p_godina      = args[4] ;
        p_status      = args[5] ;
        p_operater    = args[6] ;
        p_sifra       = args[7] ;

        // Settings must be loaded before the getters below read them; a load failure is only
        // printed and construction continues.
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace() ;   }            
        this.helpDirectory     = IniXml.opcije.get("helpDirectory","N/A") ;
        this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A") ;
        this.pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A") ;
        this.acrobatpath       = IniXml.opcije.get("acrobatpath","N/A") ;
        this.dbDriver          = IniXml.opcije.get("dbDriver","N/A") ;   
        this.dbUrl             = IniXml.opcije.get("dbUrl","N/A") ;
        this.dbUser            = IniXml.opcije.get("dbUser","N/A") ;
        this.dbPassword        = IniXml.opcije.get("dbPassword","N/A") ;

        try {
          String databaseDriverName = dbDriver ;
          // Loads the driver class named in settings so DriverManager can use it; any failure here
          // or in getConnection is printed and construction goes on.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl , dbUser , dbPassword);
        } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

      
     // On close, release the connection and refresh the parent. Each step has its own empty catch,
     // so a failure in one, such as a null con or parent, does not stop the other.
     addWindowListener(
         new WindowAdapter() {
           @Override
           public void windowClosing(WindowEvent e) {
                try { con.close(); } catch(Exception e1) {}
                try { parent.pomrefresh() ; } catch(Exception e1) {}
           }
         }
      );
                   
   
        this.setSize(550,360);
        Fun.center(this);
        
        // Number formats for the code fields; f_sifun is one instance shared by all four book
        // fields. The name field gets a MaskFormatter of 30 star positions, which accept any
        // character; that length matches the 30 passed to Fun.safeSetString in ins_data.
        DecimalFormat f_sifpir  = new DecimalFormat("##0"); 
        DecimalFormat f_inpr    = new DecimalFormat("0");
        DecimalFormat f_sifdje  = new DecimalFormat("#0"); 
        DecimalFormat f_sifun   = new DecimalFormat("##0"); 
        MaskFormatter f_nazpir  = null ;

        // If the mask cannot be parsed, f_nazpir stays null and the name field is built with no
        // formatter.
        try { f_nazpir  = new MaskFormatter("******************************"); }
        catch (ParseException e1) {}  
        
        w_sifpir          = new JFormattedTextField(f_sifpir) ;
        w_inpr            = new JFormattedTextField(f_inpr) ;
        w_nazpir          = new JFormattedTextField(f_nazpir) ;
        w_sifdje          = new JFormattedTextField(f_sifdje) ;
        w_sifun1          = new JFormattedTextField(f_sifun) ;
        w_sifun2          = new JFormattedTextField(f_sifun) ;
        w_sifun3          = new JFormattedTextField(f_sifun) ;
        w_sifun4          = new JFormattedTextField(f_sifun) ;
       
        // Each picker is handed its code field; the second argument is 15 for all five.
        Csifdje           = new Tdjelat_Combo( w_sifdje , 15 )  ;
        Cknjiga1          = new Tsystab_Combo( w_sifun1 , 15 )  ; 
        Cknjiga2          = new Tsystab_Combo( w_sifun2 , 15 )  ; 
        Cknjiga3          = new Tsystab_Combo( w_sifun3 , 15 )  ; 
        Cknjiga4          = new Tsystab_Combo( w_sifun4 , 15 )  ; 

        // Start values, the same ones clear_data restores. A 0 in a book field means no book,
        // which ctrl_knjigaN accepts without a lookup.
        w_sifpir.setValue(new Integer(0)); 
        w_inpr.setValue(new Integer(0)); 
        w_nazpir.setValue(new String("")); 
        w_sifdje.setValue(new Integer(0)); 
        w_sifun1.setValue(new Integer(0)); 
        w_sifun2.setValue(new Integer(0)); 
        w_sifun3.setValue(new Integer(0)); 
        w_sifun4.setValue(new Integer(0)); 

        JLabel l_sifpir   =  new JLabel(Fun.Convert("Šifra"));
        JLabel l_inpr     =  new JLabel(Fun.Convert("Oznaka"));
        JLabel l_nazpir   =  new JLabel(Fun.Convert("Naziv"));
        JLabel l_sifdje   =  new JLabel(Fun.Convert("Djelatnost"));
        JLabel l_sifun1   =  new JLabel(Fun.Convert("Ulazi u knjigu 1 "));
        JLabel l_sifun2   =  new JLabel(Fun.Convert("Ulazi u knjigu 2"));
        JLabel l_sifun3   =  new JLabel(Fun.Convert("Ulazi u knjigu 3"));
        JLabel l_sifun4   =  new JLabel(Fun.Convert("Ulazi u knjigu 4"));

        l_sifpir.setLabelFor(w_sifpir);
        l_inpr.setLabelFor(w_inpr);
        l_nazpir.setLabelFor(w_nazpir);
        l_sifdje.setLabelFor(w_sifdje) ;
        l_sifun1.setLabelFor(w_sifun1) ;
        l_sifun2.setLabelFor(w_sifun2) ;
        l_sifun3.setLabelFor(w_sifun3) ;
        l_sifun4.setLabelFor(w_sifun4) ;

        // postavljanje tool tipova
        // --------------------------------------------------------------------
        w_sifpir.setToolTipText (Fun.Convert("Šifra prihoda/rashoda"));
        w_inpr.setToolTipText(Fun.Convert("Indikator 1-prihodi , 2-rashodi")) ;
        w_nazpir.setToolTipText(Fun.Convert("Naziv prihoda/rashoda")) ;
        w_sifdje.setToolTipText(Fun.Convert("Šifra djelatnosti")) ;
        w_sifun1.setToolTipText(Fun.Convert("Ulazi u knjigu 1")) ;
        w_sifun2.setToolTipText(Fun.Convert("Ulazi u knjigu 2")) ;
        w_sifun3.setToolTipText(Fun.Convert("Ulazi u knjigu 3")) ;
        w_sifun4.setToolTipText(Fun.Convert("Ulazi u knjigu 4")) ;

        // Column counts only set the preferred width; they do not limit how much can be typed.
        w_sifpir.setColumns(3);
        w_inpr.setColumns(1);
        w_nazpir.setColumns(20);
        w_sifdje.setColumns(2) ;
        w_sifun1.setColumns(2) ;
        w_sifun2.setColumns(2) ;
        w_sifun3.setColumns(2) ;
        w_sifun4.setColumns(2) ;

        w_sifpir.requestFocusInWindow();
        // poruka  // --------------------------------------------------------------------
        poruka = new JLabel(" ");
        // Starts dark green, but error paths switch it to red and only ins_data sets it back to
        // green.
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.green.darker());
        // poruka
        JPanel textControlsPane = new JPanel();
        JButton wok = new JButton("OK");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
        JButton whelp  = new JButton(Fun.Convert("Pomo}")); 

        // postavljanje mnemonika
        // --------------------------------------------------------------------
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        // listeneri dugmadi
        // --------------------------------------------------------------------
        wok.addActionListener(
          new ActionListener() {
             // Clears the old message, validates, then runs ins_data with auto-commit off so the
             // insert is committed only when ins_data reports success. A false return is turned
             // into an exception, so it takes the same rollback path as a database error and also
             // shows the error dialog.
             public void actionPerformed(ActionEvent e)  {
               poruka.setText(" ");
               if( ctrl_flds() ) { 
                  try { 
                    con.setAutoCommit(false);
                    if ( !ins_data() ) {
                         throw new Exception (" Greska kod dodavanja  !!");
                    }    
                    con.commit();
                  } catch (Exception sqle) {
                       try { 
                           // Undoes any uncommitted work, restores auto-commit and shows the
                           // exception text in a dialog; any failure here is swallowed.
                           con.rollback(); 
                           con.setAutoCommit(true);
                           System.out.println("rollback") ;
                           Fun.ErrDialog(null,sqle.getLocalizedMessage()); 
                       } catch (Exception e1) {}            
                  }  
                  // Runs after both success and failure, leaving con in auto-commit mode for the
                  // validation queries of the next press.
                  try { con.setAutoCommit(true); } catch (Exception e1) {} 
               }
             }  }  
          );
           
        // clear
        // --------------------------------------------------------------------
        wcancel.addActionListener(
          new ActionListener() {
             // Resets all fields to their start values; the message text in poruka is left as it
             // was.
             public void actionPerformed(ActionEvent e)  { clear_data();  } }  
          );
        
       // izlaz
       // --------------------------------------------------------------------
       wizlaz.addActionListener(
          new ActionListener() {
             public void actionPerformed(ActionEvent e)  {
                // Hiding the frame and then dispatching WINDOW_CLOSING sends Izlaz through the
                // same windowClosing cleanup as the title-bar close. invokeLater queues this to
                // run after the current event finishes.
                SwingUtilities.invokeLater(
                        new Runnable() {
                               public void run() {
                              frame.setVisible(false);
                              frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
                          }
                       });
              }
          }
       );

      // help
      // --------------------------------------------------------------------
      whelp.addActionListener(
          new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                  // Path is helpDirectory, a slash, w_prghelp and .pdf; with helpDirectory set to
                  // help it becomes help/Ok02p01_1.pdf. Fun.run gets it as a one-element array,
                  // and any failure is only printed.
                  String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" } ;
                  try { Fun.run(ppp); } catch(Exception e) { e.printStackTrace(); }
              }    }   
          );

      // panel za poruke
      // --------------------------------------------------------------------
      JPanel por=new JPanel();
      // Message strip with a preferred size of 590 by 20; the constraints place it just above the
      // Clear button and center it on the form.
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

      // Each constraint ties an edge of a named component to an edge of another component or of
      // the form, plus an offset. Each row starts 10 below the previous label. Every input field
      // shares w_sifpir.left, which is 70 right of the first label, and every book picker shares
      // Csifdje.left, 20 right of w_sifdje. The buttons sit 8 above the form bottom. Clear ends 2
      // left of the horizontal center, OK sits to its left, and Izlaz and help follow to its
      // right.
      String[] constraints = {
                "l_sifpir.top=form.top+20",
                "l_sifpir.left=form.left+50",
                "w_sifpir.top=l_sifpir.top",
                "w_sifpir.left=l_sifpir.right+70",

                "l_nazpir.top=l_sifpir.bottom+10",
                "l_nazpir.left=l_sifpir.left",
                "w_nazpir.top=l_nazpir.top",
                "w_nazpir.left=w_sifpir.left",

                "l_inpr.top=l_nazpir.bottom+10",
                "l_inpr.left=l_sifpir.left",
                "w_inpr.top=l_inpr.top",
                "w_inpr.left=w_sifpir.left",

                "l_sifdje.top=l_inpr.bottom+10",
                "l_sifdje.left=l_sifpir.left",
                "w_sifdje.top=l_sifdje.top",
                "w_sifdje.left=w_sifpir.left",
                "Csifdje.top=l_sifdje.top",
                "Csifdje.left=w_sifdje.right+20",

                "l_sifun1.top=l_sifdje.bottom+10",
                "l_sifun1.left=l_sifpir.left",
                "w_sifun1.top=l_sifun1.top",
                "w_sifun1.left=w_sifpir.left",
                "Cknjiga1.top=l_sifun1.top",
                "Cknjiga1.left=Csifdje.left",

                "l_sifun2.top=l_sifun1.bottom+10",
                "l_sifun2.left=l_sifpir.left",
                "w_sifun2.top=l_sifun2.top",
                "w_sifun2.left=w_sifpir.left",
                "Cknjiga2.top=l_sifun2.top",
                "Cknjiga2.left=Csifdje.left",

                "l_sifun3.top=l_sifun2.bottom+10",
                "l_sifun3.left=l_sifpir.left",
                "w_sifun3.top=l_sifun3.top",
                "w_sifun3.left=w_sifpir.left",
                "Cknjiga3.top=l_sifun3.top",
                "Cknjiga3.left=Csifdje.left",

                "l_sifun4.top=l_sifun3.bottom+10",
                "l_sifun4.left=l_sifpir.left",
                "w_sifun4.top=l_sifun4.top",
                "w_sifun4.left=w_sifpir.left",
                "Cknjiga4.top=l_sifun4.top",
                "Cknjiga4.left=Csifdje.left",

                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",

                "wok.bottom=form.bottom-8",
                "wok.right=wcancel.left-4",
                "wcancel.bottom=wok.bottom",
                "wcancel.top=wok.top",
                "wcancel.right=form.hcenter-2",

                "wizlaz.bottom=wok.bottom",
                "wizlaz.top=wok.top",
                "wizlaz.left=wcancel.right+4",

                "whelp.bottom=wok.bottom",
                "whelp.top=wok.top",
                "whelp.left=wizlaz.right+4",
           };
        XmFormLayout mfm=new XmFormLayout(constraints);
        mfm.setDebug(false); // shows bounding rectangles

        textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));
        // The string key of each add call is the name the constraints refer to, so a renamed key
        // must be renamed in the constraints as well.
        textControlsPane.add("l_sifpir",l_sifpir); 
        textControlsPane.add("w_sifpir",w_sifpir); 
        textControlsPane.add("l_nazpir",l_nazpir); 
        textControlsPane.add("w_nazpir",w_nazpir); 
        textControlsPane.add("l_inpr",l_inpr); 
        textControlsPane.add("w_inpr",w_inpr); 
        textControlsPane.add("l_sifdje",l_sifdje) ;
        textControlsPane.add("w_sifdje",w_sifdje) ;
        textControlsPane.add("Csifdje",Csifdje) ;
        textControlsPane.add("l_sifun1",l_sifun1) ;
        textControlsPane.add("w_sifun1",w_sifun1) ;
        textControlsPane.add("Cknjiga1",Cknjiga1) ;
        textControlsPane.add("l_sifun2",l_sifun2) ;
        textControlsPane.add("w_sifun2",w_sifun2) ;
        textControlsPane.add("Cknjiga2",Cknjiga2) ;
        textControlsPane.add("l_sifun3",l_sifun3) ;
        textControlsPane.add("w_sifun3",w_sifun3) ;
        textControlsPane.add("Cknjiga3",Cknjiga3) ;
        textControlsPane.add("l_sifun4",l_sifun4) ;
        textControlsPane.add("w_sifun4",w_sifun4) ;
        textControlsPane.add("Cknjiga4",Cknjiga4) ;
        textControlsPane.add("por",por) ;
        textControlsPane.add("wcancel",wcancel);
        textControlsPane.add("wizlaz",wizlaz) ;
        textControlsPane.add("whelp",whelp) ;
        textControlsPane.add("wok",wok);

        this.setContentPane(textControlsPane);

 
  }

    /**
     * Resets every field to its start value and returns focus to the code field. Called by Clear
     * and by ins_data after a successful insert; it always returns true.
     */
    private boolean clear_data() {
        w_sifpir.setValue(new Integer(0)); 
        w_inpr.setValue(new Integer(0)); 
        w_nazpir.setValue(new String("")); 
        w_sifdje.setValue(new Integer(0)); 
        w_sifun1.setValue(new Integer(0)); 
        w_sifun2.setValue(new Integer(0)); 
        w_sifun3.setValue(new Integer(0)); 
        w_sifun4.setValue(new Integer(0)); 
        w_sifpir.requestFocusInWindow();
    return true ;  
  }     
/*********************************************************************/
    private boolean ctrl_flds() { 
    //***********************
    if (toInt(w_sifpir.getText()) == 0 )  {                    
          // ctrl_flds checks in a fixed order and stops at the first failure: code nonzero, name
          // not blank, indicator 1 or 2, activity code present in tdjelat, each nonzero book code
          // present in tsystab_ok, then no two books sharing a first digit. The first three checks
          // do not set the label color, so their message shows in whichever color was set last.
          w_sifpir.requestFocus();                                                 
          poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));            
          return false;                                                                
    }   
    //***********************
    if ( w_nazpir.getText().trim().length() == 0 )  {                    
          // The mask fills unused positions with its placeholder, by default a space, so trim
          // makes an all-space name count as empty.
          w_nazpir.requestFocus();                                                 
          poruka.setText(Fun.Convert("Unos naziva je obavezan !!! "));            
          return false;                                                                
    }   
    //***********************
    if ( toInt(w_inpr.getText()) != 1  && 
         toInt(w_inpr.getText()) != 2 )  {                    
          // toInt turns blank or unparsable text into 0, which also fails this check, as does any
          // number other than 1 or 2.
          w_inpr.requestFocus();                                                 
          poruka.setText(Fun.Convert("Može samo 1-prihodi ili 2-rashodi ! "));            
          return false;                                                                
    }   
    //***********************
    if (!ctrl_sifdje()) { return false; }  
    //***********************
    if (!ctrl_knjiga1()) { return false; }  
    //***********************
    if (!ctrl_knjiga2()) { return false; }  
    //***********************
    if (!ctrl_knjiga3()) { return false; }  
    //***********************
    if (!ctrl_knjiga4()) { return false; }  
    //***********************
    int a1 = toInt( (w_sifun1.getText().trim() + "0").substring(0,1) ) ;  
    // Each aN is the first character of the trimmed book code, with 0 appended so that an empty
    // field yields 0. For example, text 12 becomes 120, whose first character gives a1 = 1; text
    // 15 in the second field likewise gives a2 = 1. A leading non-digit, such as a minus sign,
    // also gives 0.
    int a2 = toInt( (w_sifun2.getText().trim() + "0").substring(0,1) ) ;  
    int a3 = toInt( (w_sifun3.getText().trim() + "0").substring(0,1) ) ;  
    int a4 = toInt( (w_sifun4.getText().trim() + "0").substring(0,1) ) ;  
    //***********************
    if ( a1 == a2 && a1 !=0 && a2 !=0 )  {                    
        // The six comparisons cover every pair of the four books, and a first digit of 0 never
        // conflicts. With a1 = 1 and a2 = 1 from the example above, this first test fails and
        // focus moves to the second book field.
        w_sifun2.requestFocus();                                                 
        poruka.setForeground(Color.red) ;
        poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));            
        return false;
    }   
    if ( a1 == a3 && a1 !=0 && a3 !=0 )  {                    
        w_sifun3.requestFocus();                                                 
        poruka.setForeground(Color.red) ;                              
        poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));            
        return false;
    }   
    if ( a1 == a4 && a1 !=0 && a4 !=0 )  {                    
        w_sifun4.requestFocus();                                                 
        poruka.setForeground(Color.red) ;                              
        poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));            
        return false;
    }   
    if ( a2 == a3 && a2 !=0 && a3 !=0 )  {                    
        w_sifun3.requestFocus();                                                 
        poruka.setForeground(Color.red) ;                              
        poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));            
        return false;
    }   
    if ( a2 == a4 && a2 !=0 && a4 !=0 )  {                    
        w_sifun4.requestFocus();                                                 
        poruka.setForeground(Color.red) ;                              
        poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));            
        return false;
    }   
    if ( a3 == a4 && a3 !=0 && a4 !=0 )  {                    
        w_sifun4.requestFocus();                                                 
        poruka.setForeground(Color.red) ;                              
        poruka.setText(Fun.Convert("Poslovna promjena smije puniti samo jednu kolonu  po knjizi ! "));            
        return false;
    }   

  return true ;
  }     

    /**
     * Parses trimmed text and returns 0 for blank or non-numeric input instead of throwing, so
     * callers can treat 0 as empty.
     */
    private int toInt(String s) {
      try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /**
     * Looks up the activity code with a parameterized query and returns true only if a tdjelat row
     * matches. Unlike ctrl_knjigaN it has no zero shortcut, so 0 must itself exist in tdjelat.
     * Text that Integer.parseInt rejects, or a database error, lands in the catch and returns
     * false with only a printed trace, which leaves poruka blank after the OK handler cleared it.
     */
    private boolean ctrl_sifdje() { 
      try {
       
            PreparedStatement stmt_read  = con.prepareStatement(" select * from tdjelat  where sifdje  = ?");   
            stmt_read.setInt(1, Integer.parseInt(w_sifdje.getText()));
            ResultSet rs = stmt_read.executeQuery() ;
            if ( !rs.next() ) { 
                w_sifdje.requestFocus();               
                poruka.setForeground(Color.red) ;                              
                poruka.setText(Fun.Convert("Šifra djelatnosti ne postoji ! "));            
                rs.close(); 
                stmt_read.close() ; 
                return false ;  
            }    
       
            rs.close(); 
            stmt_read.close() ; 
      
      } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }  
    return true ;
  }
  
     /**
      * Book code 0 means no book and passes without a query. Otherwise the field text is appended
      * to the SQL, and the code passes only if tsystab_ok has a row with that sifun. Any query
      * error returns false with only a printed trace.
      */
     private boolean ctrl_knjiga1() { 
      if  ( toInt(w_sifun1.getText()) == 0  ) { return true  ;}
      try {
       
            String sql = " select * from tsystab_ok  where sifun  = " + w_sifun1.getText()  ;   
            Statement stmt_read  = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql) ;
            if ( !rs.next() ) { 
                w_sifun1.requestFocus();               
                poruka.setForeground(Color.red) ;                              
                poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! "));            
                rs.close(); 
                stmt_read.close() ; 
                return false ;  
            }    
       
            rs.close(); 
            stmt_read.close() ; 
      
      } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }  
    return true ;
  }
  
     /**
      * Same check as ctrl_knjiga1, applied to the second book field.
      */
     private boolean ctrl_knjiga2() { 
      if  ( toInt(w_sifun2.getText()) == 0  ) { return true  ;}
      try {
       
            String sql = " select * from tsystab_ok  where sifun  = " + w_sifun2.getText()  ;   
            Statement stmt_read  = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql) ;
            if ( !rs.next() ) { 
                w_sifun2.requestFocus();               
                poruka.setForeground(Color.red) ;                              
                poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! "));            
                rs.close(); 
                stmt_read.close() ; 
                return false ;  
            }    
       
            rs.close(); 
            stmt_read.close() ; 
      
      } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }  
    return true ;
  }
  
     /**
      * Same check as ctrl_knjiga1, applied to the third book field.
      */
     private boolean ctrl_knjiga3() { 
      if  ( toInt(w_sifun3.getText()) == 0  ) { return true  ;}
      try {
       
            String sql = " select * from tsystab_ok  where sifun  = " + w_sifun3.getText()  ;   
            Statement stmt_read  = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql) ;
            if ( !rs.next() ) { 
                w_sifun3.requestFocus();               
                poruka.setForeground(Color.red) ;                              
                poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! "));            
                rs.close(); 
                stmt_read.close() ; 
                return false ;  
            }    
       
            rs.close(); 
            stmt_read.close() ; 
      
      } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }  
    return true ;
  }

    /**
     * Same check as ctrl_knjiga1, applied to the fourth book field.
     */
    private boolean ctrl_knjiga4() { 
      if  ( toInt(w_sifun4.getText()) == 0  ) { return true  ;}
      try {
       
            String sql = " select * from tsystab_ok  where sifun  = " + w_sifun4.getText()  ;   
            Statement stmt_read  = con.createStatement();   
            ResultSet rs = stmt_read.executeQuery(sql) ;
            if ( !rs.next() ) { 
                w_sifun4.requestFocus();               
                poruka.setForeground(Color.red) ;                              
                poruka.setText(Fun.Convert("Šifra unosa ne postoji !!!! "));            
                rs.close(); 
                stmt_read.close() ; 
                return false ;  
            }    
       
            rs.close(); 
            stmt_read.close() ; 
      
      } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }  
    return true ;
  }

/**
 * Prepares the insert first, then rejects the row if tpir already has this code for the company.
 * The lookup tests poduzece and sifpir only, so the same code under another godina also counts as
 * taken. On success it binds all ten columns from the session values and field text, executes the
 * insert and clears the form, leaving the commit to the OK handler. Any exception, including field
 * text that Integer.parseInt rejects, returns false.
 */
private boolean ins_data() {
      try {
            PreparedStatement  stmt ;      

            stmt = con.prepareStatement(     
                    "insert into tpir " +
                    "(   poduzece " +
                    ",   godina   " +
                    ",   sifpir   " +                     
                    ",   inpr     " +
                    ",   nazpir   " +
                    ",   sifdje   " +
                    ",   sifun1   " +
                    ",   sifun2   " +
                    ",   sifun3   " +
                    ",   sifun4   " +
                    "   ) values " +
                    "(?,?,?,?,?, " +
                    "?,?,?,?,?)" 
           );

           String sql = "select * from tpir where      poduzece = " + p_poduzece  + 
                    " and sifpir   = " + w_sifpir.getText() ; 
           
           Statement stmt_read  = con.createStatement();   
           ResultSet rs = stmt_read.executeQuery(sql) ;

            // Set green before the lookup so the success text later appears in green; only the
            // duplicate path switches it to red.
            poruka.setForeground(Color.green.darker()) ; 
            // A duplicate code returns false, which the OK handler turns into a rollback and an
            // error dialog on top of this label message.
            if( rs.next()) {
                stmt.close() ;
                stmt_read.close() ;                   
                Fun.ErrSound();
                poruka.setForeground(Color.red) ;                                              
                poruka.setText("Šifra već postoji!"); 
                return false ;
            }  
           
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_godina));
            stmt.setInt(3, Integer.parseInt(w_sifpir.getText()));
            stmt.setInt(4, Integer.parseInt(w_inpr.getText()));
            // The name is trimmed and passed to Fun.safeSetString with 30 as its last argument,
            // the same length as the mask.
            Fun.safeSetString(stmt,5,w_nazpir.getText().trim(),30); 
            stmt.setInt(6, Integer.parseInt(w_sifdje.getText()));
            stmt.setInt(7, Integer.parseInt(w_sifun1.getText()));
            stmt.setInt(8, Integer.parseInt(w_sifun2.getText()));
            stmt.setInt(9, Integer.parseInt(w_sifun3.getText()));
            stmt.setInt(10, Integer.parseInt(w_sifun4.getText()));
            stmt.executeUpdate();
            stmt.close();
            stmt_read.close() ; 
            
            // Runs before the OK handler commits; clear_data leaves poruka untouched, so the
            // success text set next stays visible.
            clear_data() ; 
            poruka.setText("Podaci dodani");
            w_sifpir.requestFocus();
      
      } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }
    return true ;
  }


  /********************************************************************/
  public static void main( String[] args , Ok02p01 prnt) {
    // Builds the frame with the given session args and parent, then shows it; the constructor has
    // already sized and centered it.
    Ok02p01_1 frm = new Ok02p01_1(args,prnt);
    frm.setVisible(true);
  }

}
