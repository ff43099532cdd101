/*
 * A Swing window for closing an account class. It takes seven startup parameters, reads its
 * settings through IniXml, opens one JDBC connection and shows a form with a class number and a
 * closing date. The closing button first checks tklasaz for a row with the same company, year and
 * class. If such a row exists, it shows a red message and posts nothing. Otherwise it packs the
 * parameters and form values into an array and builds Gk11p03_1, which does the posting and writes
 * its outcome into this frame's poruka label. The connection closes when the user closes the
 * window.
 */
package hr.obradex.gk.gk11p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkonto_ComboSk;
import hr.obradex.util.Tsimbol_ComboSk;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;


 public class Gk11p03 extends MyJFrame
                       implements
                       ActionListener {
                                 /**
                                  * The help button builds its PDF path from this value, as
                                  * helpDirectory + "/" + w_prghelp + ".pdf".
                                  */
                                 public String w_prghelp ="Gk11p03"  ;
                                 public String helpDirectory     = "";
                                 public String databaseDirectory = "";
                                 public String sNameOfPdf        = "";
                                 public String acrobatpath       = "";
                                 public String pdfDirectory      = "";
                                 public String dbDriver          = "";
                                 public String dbUrl             = "";
                                 public String dbUser            = "";
                                 public String dbPassword        = "";
                 String dateFormat          = "";
         public  Connection con;

                                 /**
                                  * With pdfDirectory set to "C:/pdf/", sNameOfPdf becomes
                                  * "C:/pdf/Temeljnica_PS po RJ.pdf", since nothing is inserted
                                  * between the directory and the list name.
                                  */
                                 public String naziv_liste = "Temeljnica_PS po RJ";
                 Statement stmt     = null;
                 ResultSet rs       = null;
                 Gk11p03  frame     ;
                  
                /**
                 * These hold the startup parameters by position, args[0] to args[6]. The
                 * constructor reads them by index, so args needs at least seven elements or it
                 * throws ArrayIndexOutOfBoundsException.
                 */
                public   String  p_poduzece  = "0";
                public   String  p_nivo      = "0";
                public   String  p_skladiste = "0";
                public   String  p_trgovina  = "0";
                public   String  p_godina    = "0";
                public   String  p_status    = "0";
                public   String  p_operater  = "";


                /**
                 * The status line. This frame's closing handler writes into it, and so does
                 * Gk11p03_1 after it posts or fails.
                 */
                protected
                  JLabel    poruka;
         public    Tsimbol_ComboSk Csimbol ;
         public  	 Tkonto_ComboSk  Ckonto  ;

               private JFormattedTextField w_simbol ;   
               private JFormattedTextField w_klasak ;   
               private JFormattedTextField w_datumk ;   

 
       public Gk11p03(String[] args){
             super.setTitle("Zatvaranje klasa") ;     
            
             this.frame     = this;
             p_poduzece     = args[0] ;
             p_nivo         = args[1] ;
             p_skladiste    = args[2] ;
             p_trgovina     = args[3] ;
             p_godina       = args[4] ;
             p_status       = args[5] ;
             p_operater     = args[6] ;

  
       try {
             // If loading the settings throws, the trace is printed and the lookups below still
             // run. Each one falls back to "N/A", or to "dd/MM/yyyy" for dateFormat, when a key is
             // missing.
             IniXml.IniXml();
           } catch (Exception ep) {ep.printStackTrace(); }
             helpDirectory    = IniXml.opcije.get("helpDirectory",   "N/A");
             databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A"); 
             pdfDirectory     = IniXml.opcije.get("pdfDirectory",   "N/A"); 
             acrobatpath      = IniXml.opcije.get("acrobatpath",    "N/A"); 
             dbDriver         = IniXml.opcije.get("dbDriver",       "N/A"); 
             dbUrl            = IniXml.opcije.get("dbUrl",          "N/A");
             dbUser           = IniXml.opcije.get("dbUser",          "N/A");
             dbPassword       = IniXml.opcije.get("dbPassword",     "N/A")  ;
             dateFormat       = IniXml.opcije.get("dateFormat"     ,"dd/MM/yyyy");
             sNameOfPdf       = pdfDirectory+naziv_liste +".pdf";

        // create connection to database
        try {
            String databaseDriverName = dbDriver;
            // If the driver cannot be loaded or the connection fails, con stays null and the frame
            // still opens. Later queries through con then fail inside the button handler.
            Class.forName(databaseDriverName).newInstance ();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        };
  
// close db on windowClosing
         this.addWindowListener(new WindowAdapter() {
             // This runs only on a user close request and releases the connection shared by the
             // check query.
             public void windowClosing(WindowEvent e) {
                 try    { con.close(); }
                 catch (Exception sqle) {
                      sqle.printStackTrace();
                      System.out.println(sqle.getMessage());
                 };
             }
         });


// The pattern "#0" formats whole numbers with at least one digit, so the default class 4 shows as
// "4".
DecimalFormat simbol  = new DecimalFormat("#0");
DecimalFormat klasak  = new DecimalFormat("#0");

                        w_simbol   = new JFormattedTextField(simbol);
       				  				  w_klasak   = new JFormattedTextField(klasak);
             					    // The date field parses and shows text using the configured
             					    // dateFormat. Gk11p03_1 later parses the formatted date with
             					    // the same configured pattern.
             					    w_datumk   = new JFormattedTextField(
                             new SimpleDateFormat(dateFormat) );


 Csimbol = new Tsimbol_ComboSk  (w_simbol,15,p_poduzece);

       		   // The form opens with symbol 1, class 4 and today's date.
       		   w_simbol.setValue(new Integer( 1));   
       		   w_klasak.setValue(new Integer( 4));   
             w_datumk.setValue(new Date());


        JLabel l_simbol  = new JLabel(Fun.Convert("Simbol"));
        JLabel l_klasak  = new JLabel(Fun.Convert("Za klasu"));
        JLabel l_datumk  = new JLabel(Fun.Convert("Datum zatvaranja"));


        l_simbol.  setLabelFor(w_simbol);
        l_klasak.  setLabelFor(w_klasak);
        l_datumk.  setLabelFor(w_datumk);
   
        w_simbol. setToolTipText(Fun.Convert("[ifra simbola =1"));
        w_klasak. setToolTipText(Fun.Convert("Klasa"));
        w_datumk. setToolTipText(Fun.Convert("Datum knji\u017eenja"));

        w_simbol. setColumns(2);
        w_klasak. setColumns(1);
        w_datumk. setColumns(6);
 
        poruka    = new JLabel("                                       ");
        poruka. setHorizontalAlignment(JLabel.CENTER);
        poruka. setForeground(Color.green.darker());
        Border bord = BorderFactory.createEmptyBorder(0,0,0,0);
        poruka. setBorder( bord);
        
        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(490,20));  


        JButton	wstampa  = new JButton(Fun.Convert("Zatvaranje"));
        JButton	wizlaz   = new JButton(Fun.Convert("Izlaz"));
        JButton	whelp    = new JButton(Fun.Convert("Pomo\u0107"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);

        JPanel textControlsPane = new JPanel();
        // Each name on the left of a constraint must match a name given to textControlsPane.add
        // below. The class row sits at the top left with the date row 25 pixels under it. The
        // status panel sits just above Izlaz, which is centred at the bottom, with the closing
        // button to its left and help to its right.
        String constraints[] =
           { "l_klasak.top=form.top+20","l_klasak.left=form.left+20",
             "w_klasak.vcenter=l_klasak.vcenter","w_klasak.left=w_datumk.left",

             "l_datumk.top=l_klasak.bottom+25","l_datumk.left=l_klasak.left",
             "w_datumk.vcenter=l_datumk.vcenter","w_datumk.left=l_klasak.right+60",

           		 "por.bottom=wizlaz.top-4","por.hcenter=form.hcenter",
             "wizlaz.bottom=form.bottom-8","wizlaz.hcenter=form.hcenter",
             "wstampa.bottom=wizlaz.bottom","wstampa.top=wizlaz.top","wstampa.right=wizlaz.left-4",
             "whelp.bottom=wizlaz.bottom","whelp.top=wizlaz.top","whelp.left=wizlaz.right+4"
           };

        XmFormLayout mfm = new XmFormLayout(constraints);
        mfm.setDebug(false);

       textControlsPane.setLayout(mfm);
        textControlsPane.add("w_klasak", w_klasak);
        textControlsPane.add("w_datumk", w_datumk);
        textControlsPane.add("l_datumk", l_datumk);
        textControlsPane.add("l_klasak", l_klasak);
        textControlsPane.add("por"      , por );

       textControlsPane.add("wstampa", wstampa);
       textControlsPane.add("wizlaz" , wizlaz );
       textControlsPane.add("whelp"  , whelp );


   wstampa.addActionListener(new ActionListener()
        {
         public void actionPerformed(ActionEvent e)
         {
        // There are ten slots. Only par[0] to par[8] are filled before the call, so par[9] stays
        // "0".
        String[] par = {"0","0","0","0","0","0","0","0","0","0"};
        String   strsql ;
                 // Company and year are joined into the text, while the class is bound as the one
                 // parameter from the trimmed class field.
                 strsql =  "select klasa         " +
                       "from tklasaz     "+
                      "where poduzece  = "+p_poduzece  + " and " +
                          "       godina    = "+p_godina     + " and " +
                          "       klasa     =  ?" ;

                       try {
                             PreparedStatement pstmt = con.prepareStatement(strsql);
                             pstmt.setString(1, w_klasak.getText().trim());
                             stmt = pstmt;
                             rs = pstmt.executeQuery();
            // A row here means this class is already closed for this company and year. The label
            // turns red and nothing is posted.
            if  (rs.next()) {  
            		poruka. setForeground(Color.red);
                poruka.setText(Fun.Convert("Za tu godinu  klasa je ve\u0107 zatavarana"));
            } else {

                // Gk11p03_1 reads args[0] to args[8] in exactly this order, so the positions must
                // stay aligned with its constructor.
                par[0]  = p_poduzece       ;
                par[1]  = p_nivo           ;
                par[2]  = p_skladiste      ;
                par[3]  = p_trgovina       ;
                par[4]  = p_godina         ;
                par[5]  = p_status         ;
try {
                par[6]  = p_operater       ;
                par[7]  = w_klasak.getText().trim()  ;
                // getValue holds a Date, either today's default or the parsed entry. It is turned
                // back into text with dateFormat so that the receiver can parse it with the same
                // pattern.
                par[8]  = Fun.FormatDate((java.util.Date)w_datumk.getValue(),dateFormat);
  // The constructor does the whole posting before it returns and reports through frame.poruka, so
  // this handler sets no success message itself.
  Gk11p03_1  m = new Gk11p03_1(par,frame);
  try { 
  m.wait(100);
  } catch  (Exception e1) {	
  };

} catch (Exception ex) {
    // This catches the BMException that Gk11p03_1 throws when the date text cannot be parsed. Only
    // a trace is printed and the status line is left unchanged.
    ex.printStackTrace();
   }
                       };

                   } catch (SQLException ex) {
                       // A failure in the already-closed check is written only to the console. The
                       // user sees no message in poruka.
                       ex.printStackTrace();
                       System.out.println(ex.getErrorCode());
                       System.out.println(ex.getSQLState());
                      System.out.println(ex.getErrorCode());
                      System.out.println(ex.getMessage());
                      System.out.println(ex.getSQLState());
                     }
           }
        });

      wizlaz.addActionListener(new ActionListener()
          {
             public void actionPerformed(ActionEvent e)
             {
            // Hides the window and releases its resources; the application keeps running only if
            // other windows exist.
            setVisible(false) ;
            dispose();
           }
       });

      whelp.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent event)
           {
           String[] ppp = new String[1];
                    // For example, a helpDirectory of "/help" gives "/help/Gk11p03.pdf", which is
                    // passed as the single argument to Fun.run.
                    ppp [0]   = helpDirectory+"/"+w_prghelp+".pdf";
             try {  Fun.run(ppp);             }
              catch (Exception e) {
              e.printStackTrace(); }
        }
        });
      setContentPane(textControlsPane);
      // The size is set before Fun.center, so centring uses the final 300 by 180 window.
      setSize(300,180);
      Fun.center(this);
      setVisible(true);
  }  // constructor

    /**
     * This is required by ActionListener. Every button has its own anonymous listener, so none of
     * them calls this body.
     */
    public void actionPerformed(ActionEvent e)
    {

    }




 public static void main(String[] args){
  try {
      Gk11p03   ttf   = new Gk11p03(args);
      // The constructor already calls setVisible(true), so this second call changes nothing.
      ttf.setVisible(true);
  } catch (Exception e) {
    e.printStackTrace();
    System.out.println("Error in main");
  }
 }
 }
