/*
 * Swing frame that collects a month and year and launches Fu02p20_1 with them. The constructor
 * reads positional arguments 0 to 6 and the configuration, opens a database connection held in con
 * for the window's lifetime, lays out the fields with XmFormLayout, and wires the OK, exit and
 * help buttons. OK copies the seven arguments, the program name and the two field texts into an
 * eleven-element array and constructs Fu02p20_1 with it. Exit dispatches windowClosingEvent, which
 * main creates, and the window listener then closes con and disposes the frame.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*================================================================================================  
* Dialog za:
*
*" Kontrolna lista Evidencije prikupljenih spremnika - za Lunaru 
*======================================================================================================
*/

 public class Fu02p20 extends MyJFrame implements ActionListener {
   
  /**
   * Base name of the help PDF that the help button opens from helpDirectory.
   */
  String            w_prghelp   = "Fu02p20";
  String            helpDirectory   = "";
  String            databaseDirectory   = "";
  String            sNameOfPdf    = "";
  String            acrobatpath   = "";
  String            pdfDirectory  = "";
  String            dbDriver      = "";
  String            dbUrl         = "";
  String            dbUser        = "";
  String            dbPassword    = "";
  String            dateFormat    = "";
  Connection        con;
  JFrame            frame;
  
  String            p_poduzece = "0";
  String            p_nivo     = "0";
  String            p_skladiste= "0";
  String            p_trgovina = "0" ;
  String            p_godina   = "0" ;
  String            p_status   = "0" ;
  String            p_operater = "" ;
  
  String            w_filter = "";
  WindowEvent       windowClosingEvent;
  protected JLabel  poruka;
  String            werrmsg= " ";

  JFormattedTextField   w_mjesec;
  
  Tpartner_Combo        Csifpart;
  
  JFormattedTextField   w_godina;
  JFormattedTextField   w_datumdo;
  JFormattedTextField   w_kanta120;
  JFormattedTextField   w_kanta240;
  JFormattedTextField   w_kanta1100;
  JFormattedTextField   w_kanta750;

  public Fu02p20(String[] args) { 
 
    super.setTitle("Kontrolna lista Evidencije prikupljenih spremnika - za Lunaru");
    frame = this;

    // args must have at least seven elements; index 6 is the operator, and later indexes are not
    // read.
    p_poduzece = args[0];
    p_nivo     = args[1];
    p_skladiste= args[2];
    p_trgovina = args[3] ;
    p_godina   = args[4] ;
    p_status   = args[5] ;
    p_operater = args[6] ;
    
    try { 
        // A failed configuration load is only printed; the lookups below then fall back to their
        // defaults.
        IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    } 
    helpDirectory  =  IniXml.opcije.get( "helpDirectory",      "N/A" );
    databaseDirectory  = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory       = IniXml.opcije.get( "pdfDirectory"     , "N/A" );
    acrobatpath        = IniXml.opcije.get( "acrobatpath"      , "N/A" );
    dbDriver           = IniXml.opcije.get( "dbDriver"         , "N/A" );
    dbUrl              = IniXml.opcije.get( "dbUrl"            , "N/A" );
    dbUser             = IniXml.opcije.get( "dbUser"           , "N/A" );
    dbPassword         = IniXml.opcije.get( "dbPassword"       , "N/A" );
    dateFormat         = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy");
    //--------------------------------------------------------------------
    //  Create a connection to the database
    //

    try {
        // A failed driver load or connection is only printed; con stays unset and the window still
        // opens.
        String databaseDriverName = dbDriver ;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

    // Closing the window closes con and disposes this frame.
    addWindowListener(new WindowAdapter() {
       public void windowClosing(WindowEvent e) {
         // The empty catch also absorbs a failed or missing connection, so dispose still runs.
         try {con.close();} catch (Exception e1) {}
         frame.dispose(); 
       }
    });
      
    setSize(500,250);
    Fun.center(this);

    // Plain integer format without grouping, so 1234 is shown as 1234, not 1,234.
    DecimalFormat f_sifpart          = new DecimalFormat("#####0");
    DecimalFormat fn4       = new DecimalFormat("###0");
    
    w_mjesec       = new JFormattedTextField(f_sifpart);
    w_godina       = new JFormattedTextField(f_sifpart);

    w_kanta120     = new JFormattedTextField(fn4);
    w_kanta240     = new JFormattedTextField(fn4);
    w_kanta1100    = new JFormattedTextField(fn4);
    w_kanta750     = new JFormattedTextField(fn4);
    w_kanta120.setColumns(2);
    w_kanta240.setColumns(2);
    w_kanta1100.setColumns(2);
    w_kanta750.setColumns(2);
    
    JLabel l_mjesec    = new JLabel(Fun.Convert("Mjesec"));
    JLabel l_godina    = new JLabel(Fun.Convert("Godina"));

    l_mjesec.setLabelFor(w_mjesec);
    l_godina.setLabelFor(w_godina);

    w_mjesec.setToolTipText(Fun.Convert("Mjesec"));
    w_godina.setToolTipText(Fun.Convert("Godina"));

    w_mjesec.setColumns(4);
    w_godina.setColumns(4);

    poruka = new JLabel("                                                            ");
        
    poruka.setForeground(Color.red);
        
    JPanel textControlsPane = new JPanel();
    JButton wok             = new JButton(Fun.Convert("OK"));
    JButton wcancel = new JButton(Fun.Convert("Izlaz"));  
    JButton whelp   = new JButton(Fun.Convert("Pomoć"));  
    whelp.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_I);
    wok.setMnemonic(KeyEvent.VK_O);

    // Each rule ties an edge or centre of a named component to another plus an offset. For
    // example, l_godina sits 40 below l_mjesec, and the buttons share wcancel's row with 4-pixel
    // gaps. The names must match those passed to add() below.
    String constraints[] = {
                "l_mjesec.top=form.top+30",
                "l_mjesec.left=form.top+60",
                "w_mjesec.vcenter=l_mjesec.vcenter",
                "w_mjesec.left=l_mjesec.right+8",
                
                "l_godina.top=l_mjesec.top+40",
                "l_godina.left=l_mjesec.left",
                "w_godina.vcenter=l_godina.vcenter",
                "w_godina.left=w_mjesec.left",

                "poruka.bottom=wcancel.top-4",
                "poruka.hcenter=form.hcenter",
                "wcancel.bottom=form.bottom-8",
                "wcancel.hcenter=form.hcenter",
                "wok.bottom=wcancel.bottom",
                "wok.top=wcancel.top",
                "wok.right=wcancel.left-4",
                "whelp.bottom=wcancel.bottom",
                "whelp.top=wcancel.top",
                "whelp.left=wcancel.right+4"};
    
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);

    // These string names are the identifiers used in the constraints above.
    textControlsPane.add("l_mjesec", l_mjesec);
    textControlsPane.add("w_mjesec", w_mjesec);
    
    textControlsPane.add("l_godina", l_godina);
    textControlsPane.add("w_godina", w_godina);
    
    textControlsPane.add("poruka", poruka);
    textControlsPane.add("wok", wok);
    textControlsPane.add("whelp", whelp);
    textControlsPane.add("wcancel", wcancel);

    wok.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            // Clears any earlier message before the new request.
            poruka.setText(Fun.Convert(""));
            if ( ctrl_unos() )
            {
 		//parametri:  1  poduzece
                //            2  nivo      
                //            3  skladiste 
                //            4  trgovina  
                //            5  godina    
                //            6  status    
                //            7  ime programa
                //            8  operater  
                //            9  Mjesec   
                //           10  Godina
                
                String par[] = {"","","","","","","","","","",""};
                // Indexes 0 to 5 pass the frame's own arguments through unchanged, 6 names the
                // program, 7 is the operator, and 8 and 9 are the month and year; index 10 stays
                // "".
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;  
                par[5] = p_status;
                par[6] = "Fu02p20_1";
                try {
                    par[7] = p_operater;
                    // The field texts are passed as shown, without parsing or range checks.
                    par[8] = w_mjesec.getText();
                    par[9] = w_godina.getText();
                    
                    // Any exception while constructing Fu02p20_1 is printed, and the dialog stays
                    // open for another attempt.
                    Fu02p20_1 myprg = new Fu02p20_1(par);
                    try {
                        myprg.wait(100);
                    } catch (Exception e1) { }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    });
  
    wcancel.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent e) { 
            // Routes exit through the same window listener as the close box, so the connection is
            // closed either way; main must have set windowClosingEvent.
            frame.dispatchEvent(windowClosingEvent);
        }
    });
    
    whelp.addActionListener( new ActionListener() {
        public void actionPerformed(ActionEvent A) {
            String[] ppp = new String[1];
            // For example, a help directory of /help gives /help/Fu02p20.pdf, which Fun.run
            // receives as a one-element array.
            ppp[0]= helpDirectory + "/" + w_prghelp + ".pdf";
                try {
                     Fun.run(ppp);
                } catch (Exception e) {
                     e.printStackTrace();
                }       
        }
    });
    
    // The content pane is installed, resized to 520x250 and centred before the frame is shown.
    setContentPane(textControlsPane);
    setSize(520,250);
    Fun.center(this);
    setVisible(true);
  }
  
/*==================================================================================================
*                                   TEXT EVENTS                     
*                                                                 
*===================================================================================================
*/
public void
actionPerformed( ActionEvent e )
{
}
  
/*===========================================================================================
*                                  Control input data
*                                                                 
*============================================================================================
*/
    
private boolean
ctrl_unos()
{
    return true;    
}

  
/*======================================================================================
*  main
*                                                                 
*======================================================================================
*/
 
public static void main(String[] args) 
{
  try {
        Fu02p20 tf = new Fu02p20(args);
        // Created after construction because the exit button dispatches this event. The
        // constructor has already made the frame visible.
        tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING); 
        tf.setVisible(true);
  } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
  }
}


 }
