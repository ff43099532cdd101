/*
 * Search window that turns the entered criteria into an SQL condition string for Notes001_2 and
 * makes that screen refresh. main stores seven session values in static p_ fields, loads options
 * through IniXml into static directory and database settings, and opens a JDBC connection into the
 * static con. It then builds the frame, centers it and shows it. The constructor creates fields
 * for text, status, priority, entering user, owner and partner code, and places them with named
 * XmFormLayout constraints. When OK is pressed, an " and ..." clause is added for each field that
 * is not at its default; the result goes into Notes001_2.w_filter, pomrefresh is called, con is
 * closed and the frame is hidden.
 */
package hr.obradex.notes;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tauthor_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; the OK and help buttons use their own anonymous
 * listeners.
 */
public class Notes001_3 extends MyJFrame implements ActionListener {

  // javno dostupne varijable editora
 
   
  public  static String w_prghelp        = "Notes001_3";          // naziv help-a
  /**
   * These paths and the db settings are filled in main from IniXml, and each read passes "N/A" as
   * the second argument.
   */
  public  static String helpDirectory    = "";                  // Direktorij HELP-a
  public  static String databaseDirectory= "";          // Direktorij s bazom podatka 
  public  static String sNameOfPdf      = "";                  // naziv pdf datoteke
  
  public  static String acrobatpath     = "";           	   // putanja do acrobat reader-a
  public  static String pdfDirectory    = "";                  // Direktorij pdf datoteka

  public  static String dbDriver        = "";
  public  static String dbUrl           = "";
  public  static String dbUser          = "";   
  public  static String dbPassword      = "";
  /**
   * Shared connection: opened in main, closed by the OK handler or when the window is closing.
   */
  public  static Connection con;

  /**
   * Only used to build sNameOfPdf.
   */
  public  static String naziv_cjenika  = "Porezne_stope" ;   // Naziv cjenika koji se obrađuje
  /**
   * Holds the most recently built window; the OK handler hides the window through this static
   * reference.
   */
  public  static JFrame frame                                // okvir programa
;
  // OPERATIVNI SUSTAV
  
  public static String p_poduzece      = "0";   
  public static String p_nivo          = "0";
  public static String p_skladiste     = "0";
  public static String p_trgovina      = "0";
  public static String p_godina        = "0";
  public static String p_status        = "0";
  public static String p_operater      = "";
 
  protected   JLabel    poruka;                              // Poruka o neklonjenim greskama
  public      String    werrmsg     = "";                    // mjesto za poruku o gresci 

  public    JFormattedTextField w_uvjet;
  public    JFormattedTextField w_uvjet2;
  public    JFormattedTextField w_uvjet3;
  public    JFormattedTextField w_telefon;
  public    JFormattedTextField w_datum;
  public    JFormattedTextField w_status;
  public    JFormattedTextField w_prioritet;
  public    JFormattedTextField w_sifpart;   
  
  public    Tpartner_Combo    Csifpart;
  public    Tauthor_Combo    Cauthor2;
  public    Tauthor_Combo    Cauthor3;
  
 
  private NumberFormat cijeli_brojevi;
 
  
 
  
  /**
   * Throws ParseException if a MaskFormatter pattern is rejected. The combos and w_uvjet3 read
   * p_poduzece and p_operater, so main must set those before construction.
   */
  public Notes001_3(Notes001_2 parent) throws ParseException  {
    super.setTitle("Tra`enje");
    setSize(550,340);
    cijeli_brojevi=NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
    // definiraj nekoliko varijabli koje koristim za formatiranje prvo xxxxx String
    MaskFormatter f_naziv = new MaskFormatter ("******************************");
    
    w_uvjet       = new JFormattedTextField (f_naziv);
    JLabel l_uvjet      = new JLabel       (Fun.Convert("Traži"));
    l_uvjet.       setLabelFor (w_uvjet);
    w_uvjet.setToolTipText       (Fun.Convert("Uvjet po kojem će biti prikazani podaci"));
    w_uvjet.setColumns(15);   
    
    // status
    DecimalFormat f_status       = new DecimalFormat("#0"); 
    w_status     = new JFormattedTextField(f_status); 
    // 99 is the "ignore status" value checked in the OK handler; any other number adds a status
    // clause.
    w_status     .setValue(new Integer( 99)); 
    w_status     .setHorizontalAlignment(SwingConstants.RIGHT); 
    JLabel   l_status   = new JLabel  (Fun.Convert("Status"));
    w_status     .setToolTipText    (Fun.Convert("Status, 99 ignorira status"));
    w_status     .setColumns(3);
    
    // prioroitet
    DecimalFormat f_prioritet       = new DecimalFormat("#0"); 
    // This field is created with the same "#0" format object as status, and 99 again means no
    // priority clause.
    w_prioritet     = new JFormattedTextField(f_status); 
    w_prioritet     .setValue(new Integer( 99)); 
    w_prioritet     .setHorizontalAlignment(SwingConstants.RIGHT); 
    JLabel   l_prioritet   = new JLabel  (Fun.Convert("Prioritet"));
    w_prioritet     .setToolTipText    (Fun.Convert("Prioritet, 99 ignorira prioritet"));
    w_prioritet     .setColumns(3);
    
    
 // ko je unesao podatak 
    w_uvjet2      = new JFormattedTextField (f_naziv);
    JLabel l_uvjet2     = new JLabel (Fun.Convert("Unesao"));
    l_uvjet2.setLabelFor (w_uvjet);
    w_uvjet2.setToolTipText (Fun.Convert("Ko je unesao podatke"));
    w_uvjet2.setColumns(15);   
    // definiraj combo s operaterima
    Cauthor2 = new Tauthor_Combo (w_uvjet2,15,p_poduzece);
        
 // ko je vlasnik podatka  
    w_uvjet3      = new JFormattedTextField (f_naziv);
    // Starts with the current operator, so an untouched search adds a kor_ime clause limited to
    // that operator.
    w_uvjet3.setValue(new String(p_operater));
    JLabel l_uvjet3     = new JLabel (Fun.Convert("Operater"));
    l_uvjet3.setLabelFor (w_uvjet);
    w_uvjet3.setToolTipText (Fun.Convert("Čiji su podaci"));
    w_uvjet3.setColumns(15);   
    
    // definiraj combo s operaterima
    Cauthor3 = new Tauthor_Combo (w_uvjet3,15,p_poduzece);
    
  // šifra partnera   
    DecimalFormat f_sifra       = new DecimalFormat("#####0"); 
    w_sifpart      = new JFormattedTextField(f_sifra); 
    // 0 means no partner filter; the pattern has no grouping, so values of up to six digits come
    // back as plain digits that parseInt accepts.
    w_sifpart      .setValue(new Integer( 0)); 
    JLabel   l_sifpart    = new JLabel  (Fun.Convert("Partner "));
    w_sifpart      .setToolTipText    (Fun.Convert("[ifra partnera"));
    w_sifpart      .setHorizontalAlignment(SwingConstants.RIGHT); 
    w_sifpart      .setColumns(6);
    // definiraj combo s opisima partnera
    Csifpart = new Tpartner_Combo (w_sifpart,15,p_poduzece);    
    
// poruka o grešci    
    poruka      = new JLabel("                                      ");
    poruka         . setHorizontalAlignment(SwingConstants.CENTER);  
    poruka        .setForeground(Color.red);
    poruka         . setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
    
 // definiraj okvir za dugmad OK i pomoć   
    JPanel p        = new JPanel();   
    JButton wok	    = new ok_button();
    wok.setBorderPainted(false); 
    wok.setMnemonic (KeyEvent.VK_O);
    wok.setToolTipText("Ok");
    
    JButton whelp   = new help_button();
    whelp.setBorderPainted(false); 
    whelp.setMnemonic (KeyEvent.VK_H);
    whelp.setToolTipText("Pomoć");
     
    
    // pritisnuto dugme OK
  
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {  // metoda ActionPerformed - ovdje definiraj akciju
        
    	  String where=""; 
    	 // Every clause starts with spaces and "and", so the result is either empty or a chain of
    	 // and-conditions. Example: text "racun", status 1, owner "op1", everything else default
    	 // gives "       and upper(opis)  like '%RACUN%'        and status =  1 and   kor_ime  =
    	 // 'op1' ". Single quotes are doubled, so O'B becomes O''B inside the literal.
    	 if(w_uvjet.getText().trim().compareTo("") !=0 ) {
    		 where=where+ "       and upper(opis)  like '%"+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%' ";
    	 }
    	 // parseInt on the trimmed text; an empty field throws NumberFormatException, which ends
    	 // the handler before the filter is stored.
    	 if(Integer.parseInt(w_status.getText().trim()) != 99 ) {
    		 where=where+ "       and status =  "+w_status.getText().trim();
    	 }
    	 
    	 if(Integer.parseInt(w_prioritet.getText().trim()) != 99 ) {
    		 where=where+ "       and prioritet =  "+w_prioritet.getText().trim(); 
    	 }
    	 
    	if( w_uvjet3.getText().trim().compareTo(""  ) !=0) {
    		where=where+" and   kor_ime  = '"+w_uvjet3.getText().trim().replace("'", "''")+"' ";
    	}
    	
    	 
    	if( w_uvjet2.getText().trim().compareTo(""  ) !=0) {
    		where=where+" and   upisao  = '"+w_uvjet2.getText().trim().replace("'", "''")+"' ";
    	}
    	
    	if( Integer.parseInt(w_sifpart.getText().trim()) != 0 ) {
    		where=where+" and   sifpart  = "+w_sifpart.getText().trim();
    	}
    	
        // The filter must be stored before pomrefresh so the refresh reads the new value. If con
        // never opened and is null, close throws, and that exception is caught and printed.
        Notes001_2.w_filter=where;
        Notes001_2.pomrefresh();
        try{con.close();}catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        // The frame is only hidden, not disposed; the next call to main builds a new one.
        frame.setVisible(false);
       
       
       
      }
    });
    
    // pritisnut help dugme
    whelp.addActionListener(new ActionListener() {
    	public void actionPerformed(ActionEvent event) {
    		 String ppp[]= { "" };
             // Example: helpDirectory "/h" gives "/h/Notes001_3.pdf", passed to Fun.run as a
             // one-element array.
             ppp[0] = helpDirectory+"/"+w_prghelp+".pdf"; // help file
             try {Fun.run(ppp);} catch (Exception e) { e.printStackTrace();}
             
    	}
    });
    
    // dodaj dugmice u panel
    p.add     (wok );	
    p.add     (whelp );
    
    // Lays out the OK and help buttons side by side on the horizontal axis.
    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    p.setLayout(leftBox1); 
    JPanel textControlsPane = new JPanel();
    
    int w_x_koord        = 30 ;	 // udaljenost u pixelima
    int w_x_koord1       = 150 ;
    
    // Each name must match a key passed to textControlsPane.add below. Rows sit 20 px below the
    // previous label, and inputs align on w_uvjet.left, which is 40 px right of l_uvjet. Csifpart
    // is anchored to w_uvjet3.right+20, the same x offset as Cauthor3, so both combos share a
    // column.
    String[] constraints = {
      "l_uvjet.top=form.top+20"                  ,  "l_uvjet.left=form.left+20"                         , 
      "w_uvjet.top=form.top+20"                  ,  "w_uvjet.left=l_uvjet.right+40"                     ,
      "l_status.top=l_uvjet.bottom+20"           ,  "l_status.left=form.left+20"                        , 
      "w_status.top=l_status.top"                ,  "w_status.left=w_uvjet.left"                        ,
      "l_prioritet.top=l_status.bottom+20"       ,  "l_prioritet.left=form.left+20"                     , 
      "w_prioritet.top=l_prioritet.top"          ,  "w_prioritet.left=w_uvjet.left"                     ,
      "l_uvjet2.top=l_prioritet.bottom+20"       ,  "l_uvjet2.left=form.left+20"                        , 
      "w_uvjet2.top=l_uvjet2.top"                ,  "w_uvjet2.left=w_uvjet.left"                        ,
      "Cauthor2.top=l_uvjet2.top"                ,  "Cauthor2.left=w_uvjet2.right+20"                   ,
      "l_uvjet3.top=l_uvjet2.bottom+20"          ,  "l_uvjet3.left=form.left+20"                        , 
      "w_uvjet3.top=l_uvjet3.top"                ,  "w_uvjet3.left=w_uvjet.left"                        ,
      "Cauthor3.top=l_uvjet3.top"                ,  "Cauthor3.left=w_uvjet3.right+20"                   ,
      "l_sifpart.top=l_uvjet3.bottom+20"         ,  "l_sifpart.left=form.left+20"                       , 
      "w_sifpart.top=l_sifpart.top"              ,  "w_sifpart.left=w_uvjet.left"                       , 
      "Csifpart.top=l_sifpart.top"               ,  "Csifpart.left=w_uvjet3.right+20"                   , 
    
      "p.bottom=form.bottom-5"                   , "p.left=form.left+160"                               ,  };
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);

     
  
    // These keys must match the names in constraints exactly for XmFormLayout to position each
    // component.
    textControlsPane.add    ("l_uvjet",l_uvjet);
    textControlsPane.add    ("w_uvjet",w_uvjet); 
    textControlsPane.add    ("l_status",l_status);
    textControlsPane.add    ("w_status",w_status);  
    textControlsPane.add    ("l_prioritet",l_prioritet);
    textControlsPane.add    ("w_prioritet",w_prioritet);  
    
    textControlsPane.add    ("l_uvjet2",l_uvjet2);
    textControlsPane.add    ("w_uvjet2",w_uvjet2); 
    textControlsPane.add    ("Cauthor2",Cauthor2);
    
    textControlsPane.add    ("l_uvjet3",l_uvjet3);
    textControlsPane.add    ("w_uvjet3",w_uvjet3);
    textControlsPane.add    ("Cauthor3",Cauthor3);
    
    textControlsPane.add    ("l_sifpart",l_sifpart);
    textControlsPane.add    ("w_sifpart",w_sifpart);
    textControlsPane.add    ("Csifpart",Csifpart);
    textControlsPane.add    ("p"               ,p              ); 
    setContentPane(textControlsPane);
   }
  
  public void actionPerformed (ActionEvent e) {
    
  }
  
  /**
   * args needs at least seven elements; a shortfall is caught by the outer catch and nothing is
   * shown.
   */
  public static void main(String args[], Notes001_2 parent) {
    try {
        
    	p_poduzece=args[0];
    	p_nivo=args[1];
    	p_skladiste=args[2];
    	p_trgovina=args[3];
    	p_godina=args[4];
    	p_status=args[5];
    	p_operater=args[6];
    
    	// Must run before the frame is constructed to affect its decorations.
    	JFrame.setDefaultLookAndFeelDecorated(true);
     	
        // A failure here is only printed; the option reads below still run.
        try {IniXml.IniXml();} catch (Exception ep) { ep.printStackTrace();}
	    helpDirectory         = IniXml.opcije.get("helpDirectory" ,"N/A")   ;                  // Direktorij HELP-a
		databaseDirectory     = IniXml.opcije.get("databaseDirectory" ,"N/A")   ;                   // Direktorij s bazom podatka 
		pdfDirectory          = IniXml.opcije.get("pdfDirectory" ,"N/A");                   // Direktorij pdf datoteka
		acrobatpath           = IniXml.opcije.get("acrobatpath" ,"N/A")   ;             // putanja do acrobat reader-a
        dbDriver              = IniXml.opcije.get("dbDriver" ,"N/A")   ;
	    dbUrl                 = IniXml.opcije.get("dbUrl" ,"N/A")   ;
		dbUser                = IniXml.opcije.get("dbUser" ,"N/A")   ;   
		dbPassword            = IniXml.opcije.get("dbPassword" ,"N/A")   ;
 
        // No separator is inserted, so pdfDirectory "/pdf/" gives "/pdf/Porezne_stope.pdf"; a
        // directory without a trailing separator yields a joined name.
        sNameOfPdf            = pdfDirectory +  naziv_cjenika + ".pdf";  
        
         // upisano u globalne varijable by IniXml
        try {
             	          String databaseDriverName = dbDriver;  
                          // Loads and instantiates the configured driver class. Any failure is
                          // printed, and con keeps its previous value, null on the first call.
                          Class.forName(databaseDriverName).newInstance();
                    	      con=DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
        } catch (Exception sqle){ sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        
    	
        //Create and set up the window.
    	frame           = new Notes001_3(parent);
    	  
    	// -----------
    	// pritisnut dugmad za zatvaranej X
    	frame.addWindowListener(new WindowAdapter() {
    		@Override
    		public void   windowClosing(WindowEvent e) {
    			// Closing with the window's X also closes the shared connection, matching the OK
    			// path.
    			try{con.close();}catch (Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
    		}
    	}); 
    	
    	Fun.center(frame);
    	frame.setVisible     (true);
            
    } catch (Exception e) {	 
        // Catches failures from argument copying and from the constructor's ParseException, then
        // reports them on the console.
        e.printStackTrace();
        System.out.println("Error in main");
    }
  }	
} 
// konec programa
