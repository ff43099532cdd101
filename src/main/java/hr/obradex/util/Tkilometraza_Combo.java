/*
 * Provides a Swing panel with one formatted text field where the user types part of a route note
 * and presses F9 to pick a route from the p_tkilometraza table. On F9, dlg_list lists the routes
 * for the given company, narrowed by the from and to place codes already in the caller's fields,
 * and shows them through ListDialog. The chosen row is parsed back into the two place codes. These
 * are written into the caller's fields together with the distance that GetKm reads. The con field
 * is shared and is reassigned from IniXml before every query.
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

public class Tkilometraza_Combo extends JPanel {
  
  String          w_prghelp      = "Tkilometraza_Combo";           // Naziv programa za F1-help 	
  String          helpDirectory  = "";
  String          databaseDirectory = "";
  String          sNameOfPdf     = "";
  String          acrobatpath    = "";
  String          pdfDirectory   = "";

  /**
   * Set from IniXml.getConnection() at construction and again before each query, so every query
   * uses whatever connection IniXml returns at that moment.
   */
  Connection                   con;          // Trenutna konekcija na bazu
  int                         wbrojac     = 0;
  JLabel              poruka;
  JFormattedTextField w_nazmje;

  public Tkilometraza_Combo(final JFormattedTextField fmjesto_od, 
                    final JFormattedTextField fmjesto_do,
		            final JFormattedTextField fkilometara, 
                    final int poduzece) {

	  // IniXml is initialised before its options and connection are read; a failure is only
	  // printed and construction carries on.
	  try { IniXml.IniXml();  } 
	  catch (Exception ep) { ep.printStackTrace(); } 

	  helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A"); 
	  databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A"); 
	  pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A"); 
	  acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");              
 	  con = IniXml.getConnection();
 	  this.setLayout(new BorderLayout());
	  
	  // Dogadjaj izmjene
	  fmjesto_od.addPropertyChangeListener("value", new PropertyChangeListener() {
		  // When the from-place field's value changes, commitEdit pushes any pending text into the
		  // value; parse errors are ignored and the resulting value is only logged.
		  public void propertyChange(PropertyChangeEvent e) {
			  Object tf = e.getSource();           
			  try { ((JFormattedTextField) tf).commitEdit(); } 
			  catch (ParseException e1) {  }
			  try {
	          String tv = ((JFormattedTextField) tf).getValue().toString();
		          Fun.MyDebug("--------------------tu sammmmm-->"+tv);
			  } catch (Exception e1) {  }
	    } });

	  // Every mask position accepts any character, so the field takes free text up to the mask
	  // length; if the mask fails, the formatter stays null and the field is built without one.
	  MaskFormatter f_naziv25 = null;
	  try { f_naziv25 = new MaskFormatter("**********************************************************");
	  } catch (ParseException e1) { e1.printStackTrace(); }
	  this.w_nazmje = new JFormattedTextField(f_naziv25);

	  w_nazmje.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));	
	  w_nazmje.setBackground(new Color(255,255,204));
	  w_nazmje.setColumns(30);
	  w_nazmje.addKeyListener(new KeyListener() {
		  public void keyPressed(KeyEvent e) {
                      // The lookup runs only for F9 pressed without Alt, Ctrl or Meta, and only
                      // while the field is editable.
                      if (w_nazmje.isEditable() &&  ! isNavigationKey(e.getKeyCode()) &&  isTypeAheadKey(e))
                            if(e.getKeyCode()==KeyEvent.VK_F9) {
                              String sifra=dlg_list(w_nazmje,fmjesto_od,fmjesto_do,poduzece);
                              Fun.MyDebug ("Odabrano="+ sifra);
                              if (sifra != null) { 
                            	  // Parsing depends on the row layout built in dlg_list: from
                            	  // code, '-', to code, then a space. Example: "12-34 Split..."
                            	  // gives i_od 12 from the text before the first '-' and i_do 34
                            	  // from the text between that '-' and the first space.
                            	  int i_od = Integer.parseInt(sifra.substring(0, sifra.indexOf('-')).trim());
                            	  int i_do = Integer.parseInt(sifra.substring(sifra.indexOf('-') + 1, sifra.indexOf(' ')).trim());
                                  fmjesto_od.setValue(i_od);
                                  fmjesto_do.setValue(i_do);
                                  // GetKm reads the distance from the table again instead of
                                  // parsing it from the row text; the whole row text then becomes
                                  // the field's value.
                                  fkilometara.setValue(GetKm(i_od, i_do, poduzece));
                                  w_nazmje.setValue(sifra);
                            	  Fun.MyDebug("---/"+i_od+"/"+i_do+"/");
                              }
                              // This runs for every handled F9, including when the dialog was
                              // cancelled and sifra is null.
                              e.consume(); // Kad se obradio ne zelimo da ga obradjuje dalje
                            }
		  }
		  public void keyTyped(KeyEvent e) {}
		  public void keyReleased(KeyEvent e) {}
		  
		  boolean isTypeAheadKey(KeyEvent e) {
              if   (!e.isAltDown() &&   !e.isControlDown() && !e.isMetaDown())
                return true;
              else
                return false;
            }
            
           protected boolean isNavigationKey(int keyCode){
               if(keyCode==KeyEvent.VK_UP
                       ||keyCode==KeyEvent.VK_DOWN
                       ||keyCode==KeyStroke.getKeyStroke("KP_UP").getKeyCode()
                       ||keyCode==KeyStroke.getKeyStroke("KP_DOWN").getKeyCode())
                 return true;
               return false;
           }
	  
	  } );
	  new LazyClose(w_nazmje,con).start();
	  try {
		  this.add(w_nazmje, BorderLayout.CENTER);
	  } catch (Exception e) {
		System.out.println(e.getMessage());
	} 
  }
  
  /**
   * Returns the trimmed text of the chosen row, or null when nothing is chosen or the query fails.
   */
  private String  dlg_list(JFormattedTextField trazi, 
                           JFormattedTextField fmjesto_od, 
                           JFormattedTextField fmjesto_do,
                           int poduzece) {
  // Dijalog s popisom relacija

     String[]        lista = {};

	 Vector  	   popak     = new Vector();
	 DecimalFormat f_sifra5  = new DecimalFormat("####0");
	 DecimalFormat f_sifra6  = new DecimalFormat("#####0");
	 
     String      selection = null;
     int 		   mje_od		= 0;
     int 		   mje_do 		= 0;
     
     // A blank or non-numeric code stays 0 and then adds no filter.
     try {mje_od = Integer.parseInt(fmjesto_od.getText().trim());} catch (Exception e) {}
     try {mje_do = Integer.parseInt(fmjesto_do.getText().trim());} catch (Exception e) {}

// to je uvjet koji utjece na prikaz mjesta !!!
     try { 
    	 String filter = "";
    	 // Example: from code 12 and to code 0 give " and sifmjeod = 12 ", so only routes that
    	 // start at place 12 are listed.
    	 if (mje_od > 0) filter = filter + " and sifmjeod = " + mje_od + " ";
    	 if (mje_do > 0) filter = filter + " and sifmjedo = " + mje_do + " ";

         con = IniXml.getConnection();

         String sql  = "select  sifmjeod   , "+
                       " sifmjedo   , "+
                       " kilometara , "+
                       " napomena       "+
                       " from p_tkilometraza "+
                       "  where       poduzece = "+ poduzece +
                       "  and upper(napomena) like ?"+filter+
                       " order by sifmjeod";
         Fun.MyDebug("tkilometraza="+sql);
	     PreparedStatement stmt_read = con.prepareStatement(sql);
	     // The typed text is upper-cased and trimmed, then matched anywhere in the upper-cased
	     // napomena; empty text gives "%%", which matches every non-null note.
	     stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
	     ResultSet rs = stmt_read.executeQuery();  

	     while(rs.next()) {
	    	  int sifmje_od = Fun.myGetInt(rs,"sifmjeod");
	    	  int sifmje_do = Fun.myGetInt(rs,"sifmjedo");
	    	  int kilometara = Fun.myGetInt(rs,"kilometara");
	    	  String napomena = Fun.myGetString(rs,"napomena");
		      // Each row holds from-to, the note padded or cut to exactly 40 characters, " - ",
		      // then the distance followed by "km"; keyPressed parses this layout back.
		      String srow =  ((f_sifra5.format(sifmje_od))+"-"+f_sifra5.format(sifmje_do)+ " " +(napomena + RFormat.Repeat(" ",40)).substring(0,40)+ " - "
		    		             +((f_sifra6.format(kilometara))+ "km"));
              popak.add(srow);
         } // dok ima jos slogova
         stmt_read.close();
         rs.close();
     
         // Because the array passed in is empty, toArray returns a new String[] sized to the
         // number of rows.
         lista = (String[]) popak.toArray(lista);
         ListDialog.initialize(trazi,lista,"Odaberi relaciju","Popis relacija:",540);
     
         // The first row is offered as the initial selection; with no rows an empty string is
         // passed.
         String selectedName = ListDialog.showDialog(trazi,((lista.length > 0)  ?  lista[0] : ""));
         // A null result from showDialog throws here, so selection stays null.
         try { selection = selectedName.trim(); } catch (Exception e) { } 
	
	  } catch (Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
     
     return selection;

  }
  
  /**
   * Returns the trimmed name of place sifmje from tmjesto, or an empty string when no row matches
   * or the query fails; only the first row is read.
   */
  public String GetNaziv(String sifmje) {
	  String nazmje		=	"";

	  try {
	       con = IniXml.getConnection();

	       String sql = "select         "+
	                    "        nazmje  "+
                        "from tmjesto    "+
	                    "where sifmje  = ?";
	       PreparedStatement stmt_read = con.prepareStatement(sql);
	       stmt_read.setString(1, sifmje);
	       ResultSet rs = stmt_read.executeQuery();  
	
	       if(rs.next()) nazmje=Fun.myGetString(rs,"nazmje").trim();
         stmt_read.close();
         rs.close();

        } catch (Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	  
	  return nazmje;
  }

  /**
   * Returns the kilometara of the first route that matches the company, from code and to code, as
   * a double; it returns 0 when nothing matches or on error, so a missing route looks the same as
   * a zero-length one.
   */
  public double GetKm(int i_od, int i_do, int poduzece) {
	  double result=0d;

	  try {
	       con = IniXml.getConnection();

	       String sql  = "select  sifmjeod   , "+
                         " sifmjedo   , "+
                         " kilometara , "+
                         " napomena       "+
                         " from p_tkilometraza "+
                         "  where       poduzece = "+ poduzece +
	                     " and  sifmjeod = "+i_od +
	                     " and  sifmjedo = "+i_do;
	       Statement stmt_read = con.createStatement();
	       ResultSet rs = stmt_read.executeQuery(sql);  
	
	       if(rs.next()) result=Fun.myGetDouble(rs,"kilometara");
         stmt_read.close();
         rs.close();

        } catch (Exception sqle ) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }
	  
	  return result;
}
  
  protected void finalize()
  {
      
  } // finalize

  public String getText()
  {
	// Returns the raw field text, which still includes any mask padding; callers trim it if they
	// need to.
	return w_nazmje.getText();
  }
  
  public boolean empty()
  {
	  // Text made only of whitespace counts as empty.
	  if (w_nazmje.getText().trim().length() == 0) return true;
	   return false;
  }

  public void requestFocus() 
  {
      // The focus request is queued on the event thread, so it runs after events already pending,
      // such as the panel being shown.
      SwingUtilities.invokeLater(new Runnable() {
          public void run() { w_nazmje.requestFocus();    }
      } );     
  }

    
  } // class
