/*
 * Builds a small Swing window that takes eight command-line parameters, reads directory and
 * database settings through IniXml, opens a JDBC connection and lets the user choose a listing
 * date. Pressing the print button looks up a partner name for the company parameter. It then packs
 * the parameters, the date text and that name into a string array and passes it to Ok26p05_1.main.
 * The help button runs Fun.run on a PDF path built from the help directory, and the exit button
 * disposes the window. The connection opened in the constructor is the one the print listener
 * reuses on every press.
 */
package hr.obradex.ok.ok26p05;

import hr.obradex.util.BMException;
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
import java.sql.ResultSet;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * U ovom programu se provodi potpora: printanje
 * Svi ulazni parametri se prosljeduju u input string args polja.
 */
public class Ok26p05
        extends MyJFrame implements ActionListener{
               
// Inicijalizacija ...
	String w_prghelp    = "Ok26p05";
    /**
     * All these settings are overwritten in the constructor from IniXml.opcije; any key missing
     * there leaves the text N/A, except dateFormat, which falls back to dd/MM/yyyy.
     */
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
	String dbDriver     = "";
	String dbUrl        = "";
    String dbUser       = "";
    String dbPassword   = "";
    String dateFormat   = "";
	Connection con;
    JFrame frame;
    /**
     * These defaults are replaced by args[0] to args[7] in the constructor and forwarded unchanged
     * to the print program; p_poduzece also binds the partner query.
     */
    String p_poduzece   = "0";
    String p_nivo       = "0" ;  
    String p_skladiste  = "0" ;  
    String p_trgovina   = "0" ; 
    String p_godina     = "0" ;    
    String p_status     = "0" ;
    String p_operater   = "";
    String w_filter     = "";
    /**
     * Set by main to a WINDOW_CLOSING event for this frame once construction has finished.
     */
    WindowEvent windowClosingEvent;

    /**
     * Status line below the date field; its text is reset to blanks in red after each print call
     * that returns without an exception.
     */
    protected JLabel poruka;

    JFormattedTextField w_datum;

    public static void main(String args[]) {	
        try {
            // Any exception thrown while constructing the frame, such as an args array shorter
            // than eight, is printed here followed by Error in main.
            Ok26p05 tf = new Ok26p05(args);
            tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
            // The constructor already ends with setVisible(true), so this call only repeats it.
            tf.setVisible(true);
        } 
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

    public Ok26p05(String args[])
    {   
        super.setTitle("Listanje obra\u010Duna za\u0161tite kapitala");
        frame = this;
                           
        // args must hold at least eight entries; a shorter array throws
        // ArrayIndexOutOfBoundsException before any settings are read.
        p_poduzece  = args[0] ;  
        p_nivo      = args[1] ;  
        p_skladiste = args[2] ;  
        p_trgovina  = args[3] ; 
        p_godina    = args[4] ;   
        p_status    = args[5] ; 
        p_operater  = args[6] ;   
        w_filter    = args[7] ;       

        try{      
          // A failure to load the settings is only printed, so construction continues and the
          // lookups below still run.
          IniXml.IniXml();
        } catch (java.lang.Exception ep) { ep.printStackTrace(); }
		// iscitaj help direktorij
        helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver        = IniXml.opcije.get("dbDriver",  "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
		dbUser          = IniXml.opcije.get("dbUser","N/A");
		dbPassword      = IniXml.opcije.get("dbPassword","N/A");
		dateFormat      = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
					
        // Closing through the window frame only disposes it, the same result as the exit button.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    frame.dispose();
                }
            });
            
	try {	   
		// inicijaliziraj bazu
        String databaseDriverName  = dbDriver;
        // Loading the driver class by name comes before opening the connection; if either step
        // fails the error is printed and con stays null, so a later print press fails at
        // prepareStatement and ends in the generic catch.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      } catch (Exception sqle) { 
         	sqle.printStackTrace();
                System.out.println(sqle.getMessage());  
      }

      // Definicije vrijednosti ...
	 
      w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      // The field parses and shows dates with the dateFormat pattern and starts at the current
      // date; its text, not a Date value, is what gets passed on.
      w_datum.setValue(new Date());
	  
      JLabel l_datum = new JLabel(Fun.Convert("Datum listanja"));
      l_datum.setLabelFor(w_datum);	  
      w_datum.setToolTipText(Fun.Convert("Datum listanja"));
      w_datum.setColumns(6);
      
      // The blank text reserves width, and the surrounding panel fixes the message strip at 360 by
      // 20 pixels so the layout can centre it.
      poruka = new JLabel("                                       ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.green.darker());
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(360, 20));

      // Every visible text goes through Fun.Convert before it is shown.
      JButton wstampa = new JButton(Fun.Convert("\u0160tampa"));
      JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
      JButton whelp   = new JButton(Fun.Convert("Pomo\u0107"));


//**************************************************************************************
//      definiraj komponente forme ...
//**************************************************************************************
       
      whelp.setMnemonic(KeyEvent.VK_P);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      wstampa.setMnemonic(KeyEvent.VK_T);
 
      JPanel textControlsPane = new JPanel();

// Each entry ties one edge or centre of a named component to another or to the form: the date
// label sits 40 pixels in from the top left, the exit button is centred 8 pixels above the bottom,
// print and help flank it 4 pixels away with matching top and bottom, and the message strip sits 4
// pixels above the buttons. Names must match the ones passed to add below.
String[] constraints = {
              "l_datum.top=form.top+40",
              "l_datum.left=form.left+40",
              "w_datum.vcenter=l_datum.vcenter",
              "w_datum.left=l_datum.right+8",                          
              "por.bottom=wizlaz.top-4",    
              "por.hcenter=form.hcenter",
              "wizlaz.bottom=form.bottom-8",
              "wizlaz.hcenter=form.hcenter",                        
              "wstampa.bottom=wizlaz.bottom",
              "wstampa.top=wizlaz.top", 
              "wstampa.right=wizlaz.left-4",    
              "whelp.bottom=wizlaz.bottom",
              "whelp.top=wizlaz.top", 
              "whelp.left=wizlaz.right+4"
                    }; 

        XmFormLayout mfm = new XmFormLayout(constraints);

        // Lay out the panel.
        textControlsPane.setLayout(mfm);
        
        textControlsPane.add("l_datum", l_datum);
        textControlsPane.add("w_datum", w_datum);
        textControlsPane.add("por", por);
        textControlsPane.add("wstampa", wstampa);  
        textControlsPane.add("wizlaz", wizlaz);   
        textControlsPane.add("whelp", whelp);          
       //***************************************************************************************************
       //                 DODAVANJE ACTION LISTENERA NA PRIPADAJUCE KOMPONENTE
       //***************************************************************************************************
                
       wstampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {

              // Thirteen slots exist but only indices 0 to 9 are filled, so 10 to 12 reach
              // Ok26p05_1 as empty strings; the order is company, level, warehouse, shop, year,
              // status, operator, filter, date text, partner name.
              String[] par = { "","","","","","","","","","","","","" } ;
              Ok26p05_1 myprg ;
              par[0] = p_poduzece;  
              par[1] = p_nivo; ;  
              par[2] = p_skladiste;  
              par[3] = p_trgovina;
              par[4] = p_godina;     
              par[5] = p_status;  

              try {
                  par[6] = p_operater;    
                  par[7] = w_filter;        
                  par[8] = w_datum.getText();
                  
                  // Joins partners with TRADNJA on company and partner code for the given company;
                  // only NAZPART1 of the first returned row is used.
                  String sql  =  "SELECT NAZPART1     FROM TPARTNER T1, TRADNJA T2 WHERE T2.PODUZECE = ? " +
                                   "   AND T1.PODUZECE = T2.PODUZECE " +
                                   "   AND T1.SIFPART  = T2.SIFPART";   
                  
                  PreparedStatement stmt;
                  stmt = con.prepareStatement(sql);
                  stmt.setString(1, p_poduzece);
                  ResultSet rs = stmt.executeQuery();
                  // This default stays when the query returns no row; the loop breaks after one
                  // row, so with several matches the name depends on the order the database
                  // returns.
                  par[9] = "Nema naziva partnera" ;
                  while (rs.next()) {
                     par[9] = Fun.myGetString(rs,"NAZPART1");
                     break;
                  }
                  rs.close();
                  stmt.close();

                  // Ok26p05_1.main is called directly with par, and the message label is reset
                  // only after that call returns without an exception.
                  myprg = new Ok26p05_1();
                  myprg.main(par);

                  poruka.setForeground(Color.red);
                  poruka.setText( Fun.Convert(  "          "));
             }
             catch (BMException ep) {
               // BMException messages go to the user in a dialog; any other exception, SQL errors
               // included, is only printed.
               Fun.ErrDialog(frame, ep.getMessage());
             } catch(Exception ex) {
          	   ex.printStackTrace();
             }
          }
        });

        wizlaz.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              // Hides the window first and then releases it.
              setVisible(false);
              dispose();
          }
        });
        
        whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
              // For example, a helpDirectory of /help gives /help/Ok26p05.pdf; if the key was
              // missing the path begins with N/A.
              String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf"} ;
              try            
              { 
                Fun.run(ppp ); 
              } catch (Exception e) { e.printStackTrace(); }
          }
        }); 
        
        // Add the content panes to this frame.
        this.setContentPane(textControlsPane);
        // The fixed 450 by 170 size leaves room for the 40-pixel top margin, the message strip and
        // the bottom button row set by the constraints.
        setSize(450, 170);

        Fun.center(this);

        // set the frame visible
        this.setVisible(true);
    }
   
   // Akcije se obradjuju u listenerima pojedinih gumba ...
  public void actionPerformed(ActionEvent e) {

 }
 
}
