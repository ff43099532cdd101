/*
 * Shows an account-type name next to an external code field and lets the user search for a code by
 * name. When the value of `sifpart` changes, the panel commits the edit, looks up `nazkis` in
 * table `tkis` for the given company, and shows it in its own name field. F9 in the name field
 * runs a case-insensitive LIKE search on the typed text and lists the matches in `ListDialog`. The
 * chosen code is written back into `sifpart`, and that value change runs the name lookup again.
 * Each query fetches the connection anew from `IniXml`, so `IniXml` must be initialised first.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tkis_Combo extends JPanel {
  
  String          w_prghelp      = "Tkis_Combo";           // Naziv programa za F1-help
  String          helpDirectory  = "";
  String          databaseDirectory = "";
  String          sNameOfPdf     = "";
  String          acrobatpath    = "";
  String          pdfDirectory   = "";

  Connection                   con;          // Trenutna konekcija na bazu
  int                         wbrojac     = 0;
  JLabel              poruka;
  /**
   * Name field with two roles: it shows the looked-up name, and its typed text is the search
   * pattern for F9.
   */
  JFormattedTextField w_nazpart;
  
  public Tkis_Combo(final JFormattedTextField sifpart, final int p_brojst, final int wpoduzece ) {

	  // Loads the options read below into `IniXml.opcije`; a failure is only printed and
	  // construction continues.
	  try { IniXml.IniXml();  } 
	  catch (Exception ep) { ep.printStackTrace(); } 

	  wbrojac = p_brojst;
	  // Each option falls back to "N/A" when it is absent.
	  helpDirectory=IniXml.opcije.get("helpDirectory", "N/A"); 
	  databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A"); 
	  pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A"); 
	  acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");              
 	  con = IniXml.getConnection();
 	  setLayout(new BorderLayout());
	  
	  // Dogadjaj izmjene
	  sifpart.addPropertyChangeListener("value", new PropertyChangeListener() {
		  public void propertyChange(PropertyChangeEvent e) {
			  Object tf = e.getSource();           
			  // Forces typed but uncommitted text into the value; a parse failure is ignored and
			  // the previous value is kept.
			  try { ((JFormattedTextField) tf).commitEdit(); } 
			  catch (ParseException e2) {  }
			  try {                 
			    // A null value makes `toString` throw, and the empty catch then leaves the name
			    // field unchanged.
			    String tv=((JFormattedTextField)tf).getValue().toString();
    	        w_nazpart.setValue(GetNaziv(wpoduzece+"", tv));
			  } catch (Exception e2) {  }
	  } } );

	  MaskFormatter f_naziv25 = null;
	  // A mask of 25 '*' characters accepts any character in each position, so the name field
	  // holds at most 25 characters.
	  try { f_naziv25 = new MaskFormatter("*************************");
	  } catch (ParseException e1) { e1.printStackTrace(); }
	  w_nazpart = new JFormattedTextField(f_naziv25);
	  
	  w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
	  w_nazpart.setColumns(20);
	  w_nazpart.setBackground(new Color(255,255,204));
	  w_nazpart.addKeyListener(new KeyListener() {
		  public void keyPressed(KeyEvent e) {
                          // F9 is handled only when the field is editable, the key is not an
                          // up/down arrow, and no Alt, Control or Meta key is held.
                          if (w_nazpart.isEditable() && ! isNavigationKey(e.getKeyCode()) &&  isTypeAheadKey(e))
                            if(e.getKeyCode()==KeyEvent.VK_F9) {
                              // A null result (cancelled dialog, unparsable selection or query
                              // error) leaves `sifpart` untouched.
                              Integer sifra=dlg_part(wpoduzece+"",w_nazpart);
                              if (sifra!=null) sifpart.setValue(sifra);
                              e.consume(); // Kad se obradio ne zelimo da ga obradjuje dalje
                            }   
		  }
		  public void keyTyped(KeyEvent e) {}
		  public void keyReleased(KeyEvent e) {}
          
          // True only when none of Alt, Control or Meta is held down.
          boolean isTypeAheadKey(KeyEvent e) {
              if   (!e.isAltDown() &&   !e.isControlDown() && !e.isMetaDown())
                return true;
              else
                return false;
            }
	
          
          // Matches the plain and keypad up/down arrows.
          protected boolean isNavigationKey(int keyCode)
          {
            if(keyCode==KeyEvent.VK_UP
                 ||keyCode==KeyEvent.VK_DOWN
                      ||keyCode==KeyStroke.getKeyStroke("KP_UP").getKeyCode()
                        ||keyCode==KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
                         return true;
            return false;
         }
          
         
         
	  });

	  new LazyClose(w_nazpart,con).start();
	  
	  try {
        add(w_nazpart, BorderLayout.CENTER);
	    
	    } catch (Exception e) {
		  System.out.println(e.getMessage());
	  }
  }
  
  /**
   * Builds one fixed-width row per matching code of the company, shows them in `ListDialog`, and
   * parses the code back from the chosen row; returns null when nothing is parsed.
   */
  private  Integer  dlg_part(String poduzece, JFormattedTextField trazi)  {

    String []  lista     = {};
    Vector        popak = new Vector();
    long        sifpart ;
    String        srow = "";


    Integer selection = null;

    try {
        // Pads codes to at least four digits, e.g. 7 becomes "0007", so that codes of up to four
        // digits fill the four characters read back by `substring(0,4)` below.
        DecimalFormat f_sifra6  = new DecimalFormat("0000");
        
        con = IniXml.getConnection();
        String sql = "select sifkis,        "+
                     "nazkis    "+
                     "from tkis     "+
                     "where    upper(nazkis) like ?"+
                     "   and poduzece = "+poduzece+
                     " order by sifkis";
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // Upper-cases and trims the typed text and wraps it in %, so it matches anywhere in the
        // upper-cased name; an empty text matches every name of the company.
        stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
        ResultSet rs = stmt_read.executeQuery();
        
        while(rs.next()) {
             sifpart = Fun.myGetLong(rs,"sifkis");
             String nazpart1=Fun.myGetString(rs,"nazkis").trim();
             // Pads the name with 66 spaces and cuts it to 66 characters, e.g. code 12 and name
             // "ABC" give "0012 ABC" plus spaces up to 71 characters in all.
             srow =(f_sifra6.format(sifpart)+" "+ ((nazpart1 + " " + RFormat.Repeat(" ",66)).substring(0,66)));
             popak.add(srow);   // Jedan string u listu ...
        } // dok ima jos slogova
        stmt_read.close();
        rs.close();
    
        // A zero-length array makes `toArray` return a new array sized to the vector.
        lista = (String[]) popak.toArray(lista);
        ListDialog.initialize(trazi,lista,"Odaberi djelatnost","Popis djelatnosti za dani uvjet:",540);
    
        // Preselects the first row, or an empty string when nothing matched.
        String selectedName = ListDialog.showDialog(trazi,((lista.length > 0)  ?  lista[0] : ""));
        // Reads the first four characters as the code; a null or short selection throws, and the
        // exception is swallowed so the result stays null.
        try { selection = new Integer(selectedName.substring(0,4).trim()); } catch (Exception e) { }
    } //try
    
    catch (Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
    
    return selection;

 }
  
  /**
   * Returns the trimmed name for the code and company, or an empty string when no row is found or
   * the query fails.
   */
  public String GetNaziv(String poduzece, String sifpart) {
	  String nazpart1 = "";
          String result = "";

	  try {
	       con = IniXml.getConnection();

	       String sql = "select        "+
	                    "nazkis   "+
                        "from tkis    "+
	                    "where     sifkis  = ? and poduzece = ?";
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       // Both keys are bound as strings, whatever the column types are.
	       stmt_read.setString(1, sifpart);
	       stmt_read.setString(2, poduzece);
	       ResultSet rs = stmt_read.executeQuery();  
	
	       if(rs.next())  { 
	    	  nazpart1	=	Fun.myGetString(rs,"nazkis").trim();
                  result = nazpart1; 
               }
         stmt_read.close();
         rs.close();

       } catch (Exception sqle ) { 
           sqle.printStackTrace(); System.out.println(sqle.getMessage()); 
       }
	  
	  return result;
  }

  protected void finalize()
  {
      
  } // finalize
  /**
   * Defers focus to the name field with `invokeLater`, so the request runs after the events
   * already queued.
   */
  public void requestFocus() 
  { 
      SwingUtilities.invokeLater(new Runnable() {
          public void run() { w_nazpart.requestFocus();    }
      } );     
  }
    
  } // class
