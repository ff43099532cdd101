/*
 * Provides a three-column text field for a tvalute kratval code that, when given a companion
 * field, keeps that field filled with the matching nazval. A value listener, added only with a
 * companion, looks the name up through GetNaziv on each value change. F9 runs dlg_val, which lists
 * matching tvalute rows in ListDialog and writes the chosen code and name into the two fields.
 * poduzece may be a JFormattedTextField, whose current text is read at each query, or any object
 * whose toString gives the number.
 */
package hr.obradex.util;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class Tkratval_Combo
  extends JFormattedTextField {
  
    String w_prghelp      = "Tkratval_Combo";
    String helpDirectory  = "";   
    String databaseDirectory = "";   
    String sNameOfPdf     = "";   
    String acrobatpath    = "";   
    String pdfDirectory   = "";   

    Connection con;

    JFormattedTextField w_nazval;

    /**
     * Builds the field without a companion, so no name lookup listener is added.
     */
    public Tkratval_Combo 
                (final  Object  poduzece  ) { this(null,poduzece); }

    public Tkratval_Combo
                (final  JFormattedTextField nazval   ,
                        final  Object  poduzece) {

             w_nazval = nazval;

             try {  IniXml.IniXml(); } catch (Exception ep ) { ep.printStackTrace(); }
             helpDirectory     = IniXml.opcije.get( "helpDirectory", "undef" );   
             databaseDirectory = IniXml.opcije.get( "databaseDirectory", "undef" );   
             pdfDirectory      = IniXml.opcije.get( "pdfDirectory", "undef" );   
             acrobatpath       = IniXml.opcije.get( "acrobatpath", "undef" );   

             con = IniXml.getConnection() ;

             // One DefaultFormatter serves the default, display and edit states alike.
             AbstractFormatter  editFormatter    = new DefaultFormatter();

             setFormatterFactory(new DefaultFormatterFactory(editFormatter, editFormatter, editFormatter));

             setToolTipText("Ukucaj kraticu ili dio naziva i pritisni F9");
             setColumns(3);
             setBackground(new Color(255, 255, 204));


             if ( w_nazval != null ) this.addPropertyChangeListener
                                    ("value", new PropertyChangeListener() { 
                                           public void propertyChange(PropertyChangeEvent e) {
                                              Object tf = e.getSource();
                                              String sif;
                                              try { ((JFormattedTextField) tf).commitEdit(); } catch (java.text.ParseException e2) {}
                                              // The trimmed value is looked up as kratval; a null
                                              // value throws and is ignored, leaving the name
                                              // field unchanged.
                                              try { sif  = getValue().toString().trim();
                                                    w_nazval.setValue(GetNaziv(poduzece,sif));
                                              } catch (Exception e2) { }
                                         }
                                    }     ); 

             this.addKeyListener(new java.awt.event.KeyListener() {
               public void keyPressed(KeyEvent e) {
                  if (isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) ) {
                     if  ( e.getKeyCode() ==  KeyEvent.VK_F9 ) {
                             Object tf = e.getSource();
                             String naziv = "";
                             naziv  = ((JFormattedTextField) tf).getText();
                             // A lone 0 counts as empty text, so the name pattern becomes "%%" and
                             // lists every tvalute row of the poduzece.
                             if (naziv.trim().compareTo("0") == 0) naziv = "";  
                             String val[];
                             val = dlg_val(poduzece,naziv) ;
                             // val is null when the pick cannot be parsed. The name is written
                             // before the code, so when setValue changes the value the listener
                             // replaces the name with a fresh lookup on the new code.
                             if (val != null ) {
                                   if ( w_nazval != null ) w_nazval.setValue(val[1]); 
				   setValue(new String(val[0]));
                             }
                         e.consume();
                     }
                  }
               }
               public void keyTyped(KeyEvent e) {
               }
               public void keyReleased(KeyEvent e) {
               }

               boolean isTypeAheadKey(KeyEvent e) {
                  if (!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
                     return true;
                  }
                  return false;
               }

               protected boolean isNavigationKey(int keyCode) {
                  if (keyCode == KeyEvent.VK_UP   ||   keyCode == KeyEvent.VK_DOWN   ||
                      keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()        ||
                      keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()        )
                   {
                      return true;
                   }
               return false;
               }
            }  );

        new LazyClose(this, con).start() ;

    }

    /**
     * Returns {code, name} from the row picked in ListDialog, null when the pick cannot be parsed,
     * and the initial {"",""} when the query fails.
     */
    private String[] dlg_val ( 
                    final  Object  iu_poduzece,
                    final  String  naziv
                    ) {

      PreparedStatement stmt_read;
      ResultSet rs;

      String[]   res    = {"",""} ;

      String[]  lista   = {}       ; 
      Vector<String>    popak   = new Vector<String>();

      String    poduzece = "";

      try {  int ppp = 0; 
             // A positive integer switches to an exact sifval match, spliced in as a number; any
             // other text, 0 included, becomes a contains match on the upper-cased name.
             try {  ppp  = Integer.parseInt( naziv.trim()  ); } catch ( Exception e ) { }  

	     if (iu_poduzece instanceof JFormattedTextField ) 
	         poduzece  = ((JFormattedTextField)iu_poduzece).getText();
	     else
                 poduzece  = iu_poduzece.toString();
                 // The poduzece text must parse as an integer for setInt below; otherwise the
                 // query is skipped and {"",""} is returned, which the caller writes into both
                 // fields.
                 con = IniXml.getConnection() ;

             String sql  = "select  sifval,  kratval,"+
                                  "  coalesce(trim(' ' from nazval),'') as nazval"+
                           " from tvalute "+
                           " where poduzece = ?";

              if ( ppp > 0 ) 
                 sql  = sql + " and sifval = "+ppp ;
              else
                 sql  = sql +
                           " and upper(nazval) like ?";

              // Rows are sorted by the third column, nazval.
              sql  = sql + " order by 3" ;

              stmt_read   = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
              // The second parameter exists only in the name-search form, so it is bound only
              // then; text "ab" binds "%AB%".
              if ( ppp <= 0 ) stmt_read.setString(2, "%"+naziv.toUpperCase().trim()+"%");

              rs = stmt_read.executeQuery();

              while (rs.next()) {
                int sifval = Fun.myGetInt (rs,"sifval");
                String kratval = Fun.myGetString(rs,"kratval").trim();
                String nazval = Fun.myGetString(rs,"nazval").trim();
                // Each row is sifval through RFormat, a space, kratval padded or cut to 3, a space
                // and nazval padded or cut to 40.
                String srow   =  RFormat.RFormat( sifval, 0, 3 ) + 
                                  " "+
                                  ( kratval  + RFormat.Repeat(" ", 3) ).
                                  substring    (                 0, 3) 
                                                   + 
                                  " "+
                                  ( nazval  + RFormat.Repeat(" ",40) ).
                                  substring    (                 0,40) 
                                                   ;
                    popak.add(srow);
              }

              stmt_read.close();
              rs.close();

              lista  = popak.toArray(lista);

              ListDialog.initialize(null, lista, "Odaberi valutu", 
                               "Popis valuta za dani uvjet:", 540);
            
              
              String selectedName = ListDialog.showDialog(null,(lista.length > 0 ) ? lista[0] : "");

              try { 
                // Offsets 4 to 7 and from 8 on pick kratval and nazval, assuming the sifval part
                // is 3 characters wide; " 12 ABC Name" gives ABC and Name. A null or shorter
                // selection throws and res becomes null.
                res[0]   = selectedName.substring( 4,   7).trim() ; 
                res[1]   = selectedName.substring( 8).trim() ; 
              } catch ( Exception e ) {res  =null; }
          }

          catch ( Exception sqle ) {
                              sqle.printStackTrace();
                              System.out.println   (sqle.getMessage());
          } 
          return  res; 
    }

    /**
     * Returns the trimmed nazval for poduzece and kratval sifra, or an empty string when no row
     * matches, poduzece is not numeric, or the query fails.
     */
    private String GetNaziv (
                    final  Object  iu_poduzece,
                    final  String  sifra) {

      PreparedStatement stmt_read;
      ResultSet rs;

      String   nazval  = "";
      String   poduzece = "" ;

      try {  

             if (iu_poduzece instanceof JFormattedTextField ) 
                 poduzece  = ((JFormattedTextField)iu_poduzece).getText();
             else
                 poduzece  = iu_poduzece.toString();

                 con = IniXml.getConnection() ;

             String sql  = "select        nazval "+
                           " from tvalute "+
                           " where poduzece = ?" + 
                           "   and kratval  = ?" ;

              stmt_read   = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
              stmt_read.setString(2, sifra);

              rs = stmt_read.executeQuery();

              if (rs.next()) nazval = Fun.myGetString(rs,"nazval").trim();

              stmt_read.close();
              rs.close();

          }

          catch ( Exception sqle ) {
                              sqle.printStackTrace();
                              System.out.println   (sqle.getMessage());
          } 

          return  nazval; 

    }

    protected void finalize() {
    }
}
