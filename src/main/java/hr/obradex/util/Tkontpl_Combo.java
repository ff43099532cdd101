/*
 * Shows the tkontpl name for the code held in a caller-owned account field, and lets the user
 * search for a code by typing in the name field and pressing F9. The constructor first reads the
 * code length setting with read_chk. It then hooks a value listener on w_konto that fills w_nazkon
 * through GetNaziv, and a key listener on w_nazkon that runs dlg_kon and writes the chosen code
 * back into w_konto. Writing that code fires the value listener, so a pick also refreshes the
 * name. Both queries shorten or pad codes according to oznaka and w_konto8.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.text.MaskFormatter;

public class Tkontpl_Combo
  extends JPanel {
  
    public String w_prghelp = "Tkontpl_Combo";
 		public String  helpDirectory  = "";   
 		public String  databaseDirectory = "";   
 		public String  sNameOfPdf     = "";   
 		public String  acrobatpath    = "";   
 		public String  pdfDirectory   = "";   
    public Connection con;

    // 0: account numbers are 6 digits long, otherwise 8
    public int w_konto8 = 0;

    protected JLabel poruka;
    /**
     * Read from option comboLikeBehaviour with default "all"; "all" makes name searches match
     * anywhere in the name, any other value matches from its start only.
     */
    String Combo_like_behaviour = ""   ;

    /**
     * Assigned only after the value listener is registered; a value event before that reaches a
     * null field and is swallowed by the listener's catch.
     */
    JFormattedTextField w_nazkon;

    public Tkontpl_Combo
            (final  JFormattedTextField w_konto,
                    final String        poduzece, 
                    final String        godina,
                    final String        oznaka) {

             try {  IniXml.IniXml(); } catch (Exception ep ) { ep.printStackTrace(); }
             helpDirectory = IniXml.opcije.get( "helpDirectory", "N/A" );   
             databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );   
             pdfDirectory  = IniXml.opcije.get( "pdfDirectory", "N/A" );   
             acrobatpath   = IniXml.opcije.get( "acrobatpath", "N/A" );   
             Combo_like_behaviour  = IniXml.opcije.get( "comboLikeBehaviour", "all" );   

            con = IniXml.getConnection() ;

			// Must run before any lookup, because dlg_kon and GetNaziv size codes by w_konto8.
			read_chk(poduzece) ;

            this.setLayout(new BorderLayout());


             w_konto.addPropertyChangeListener("value", new PropertyChangeListener() { 
                public void propertyChange(PropertyChangeEvent e) {

                  Object tf = e.getSource();

                  // Commits pending text so getValue reflects what was typed; a parse failure
                  // keeps the previous value.
                  try { ((JFormattedTextField) tf).commitEdit(); } catch (java.text.ParseException e2) {}

                  // A null value or a failed lookup is swallowed, and the name field keeps its old
                  // text.
                  try { String tv = ((JFormattedTextField) tf).getValue().toString();
                        w_nazkon.setValue(GetNaziv(poduzece,godina,oznaka,tv));
                  } catch (Exception e2) { }
             }
        }     ); 


        MaskFormatter f_naziv25   = null;

        // Each * accepts any character, so the name field takes up to 35 characters of free text.
        try { f_naziv25   = new MaskFormatter ("***********************************"                      ); } catch (ParseException e1) { 
        e1.printStackTrace(); }

        w_nazkon     = new JFormattedTextField( f_naziv25   );
        w_nazkon.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
        w_nazkon.setColumns(20);
        w_nazkon.setBackground(new Color(255, 255, 204));


        w_nazkon.addKeyListener(new java.awt.event.KeyListener() {
               public void keyPressed(KeyEvent e) {
                  // Only plain keys on an editable field count; Alt, Ctrl or Meta combinations and
                  // the up and down arrows, keypad ones included, are ignored.
                  if (w_nazkon.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e) ) {
                     if  ( e.getKeyCode() ==  KeyEvent.VK_F9 ) {
                           // The current name text is the search pattern; a null result leaves
                           // w_konto unchanged, and the key is consumed either way.
                           String sifra   = dlg_kon(poduzece,godina,oznaka,w_nazkon); 
                           if (sifra != null) {
                               w_konto.setValue(sifra);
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

        new LazyClose(w_nazkon,con).start() ;

        try {
            this.add(w_nazkon, BorderLayout.CENTER);
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Queries tkontpl for one poduzece, godina and oznaka, shows the matches in ListDialog and
     * returns the leading code part of the chosen row, or null when the pick is unusable or the
     * query fails.
     */
    private String dlg_kon (
              final String        poduzece, 
              final String        godina,
              final String        oznaka,
                    JFormattedTextField trazi ) {

      PreparedStatement stmt_read;
      ResultSet rs;
      String[]  lista  = {}; 
      Vector <String>  popak = new Vector<String>();
      String   selection = null;

      try {  int ppp = 0; 
             // Trimmed text that parses as a positive integer selects a code search; anything
             // else, including blank, 0 or negative numbers, searches names.
             try {  ppp  = Integer.parseInt( trazi.getText().trim()  ); } catch ( Exception e ) { };

             con = IniXml.getConnection() ;

             // With oznaka "1" the first 3 characters of each code are listed; otherwise w_konto8
             // 0 lists 6 and any other value lists the whole code.
             String sql  = "select  substring(konto from 1 "+
                                  ( oznaka.compareTo("1") == 0 ?  "for 3" :
                                    ( w_konto8 == 0 ?  "for 6" : "" ) ) +") as konto,"+
                           "       coalesce(trim(' ' from nazkon),'') as nazkon"+
                           " from tkontpl "+
                           " where poduzece = "+ poduzece+
                           "   and  godina  = "+ godina +
                           "   and  oznaka  = "+ oznaka ;

              String uzorak;
              // Example: text "12" gives konto like '12%'. Text "ban" gives upper(nazkon) like
              // '%BAN%' under "all", else 'BAN%'. The code filter runs on the full stored code,
              // not the shortened one listed.
              if ( ppp > 0 ) {
                 sql  = sql + " and konto like ?";
                 uzorak = trazi.getText().toUpperCase().trim()+"%";
              }
              else
                 if (Combo_like_behaviour.compareTo("all") == 0) {
                    sql  = sql + " and upper(nazkon) like ?";
                    uzorak = "%"+trazi.getText().toUpperCase().trim()+"%";
                 }
                 else {
                    sql  = sql + " and upper(nazkon) like ?";
                    uzorak = trazi.getText().toUpperCase().trim()+"%";
                 }

              sql  = sql + " order by 1" ;

              stmt_read   = con.prepareStatement(sql);
              stmt_read.setString(1, uzorak);

              rs = stmt_read.executeQuery();

              while (rs.next()) {
                String sifkon = Fun.myGetString(rs,"konto");
                String nazkon = Fun.myGetString(rs,"nazkon").trim();
                // Each row is the code, one space and the name padded or cut to 50 characters, so
                // the code always starts the row.
                String srow   =  sifkon
                                                   +
                                  " "+
                                  ( nazkon  + RFormat.Repeat(" ",50) ).
                                  substring    (0 ,50               ) 
                                                   ;
                    popak.add(srow);
              }

              stmt_read.close();
              rs.close();

              lista  = popak.toArray(lista);

              ListDialog.initialize(trazi, lista, "Odaberi konto",
                               "Popis konta za dani uvjet:", 540);

              // The first row is preselected when the list is not empty.
              String selectedName = ListDialog.showDialog(trazi,(lista.length > 0 ) ? lista[0] : "");

              try { 
                // The same 3, 6 or 8 character length used in the query is cut from the start of
                // the chosen row; a null or shorter string throws here and selection stays null.
                selection   = selectedName.substring( 0,  oznaka.compareTo("1") == 0 ? 3 : 
                                                        ( w_konto8 == 0 ? 6 : 8 ) ); 
              } catch ( Exception e ) {}
          }

          catch ( Exception sqle ) {
                              sqle.printStackTrace();
                              System.out.println   (sqle.getMessage());
          } 

          return selection; 

    }

    /**
     * Returns the trimmed nazkon for the code in konto, or an empty string when no row matches or
     * the query fails.
     */
    private String GetNaziv (
              final String        poduzece, 
              final String        godina,
              final String        oznaka,
                    String        konto ) {

      PreparedStatement stmt_read;
      ResultSet rs;

      String   nazkon  = "";

      try {  

             String fullk  = konto;

              // Short codes are padded with zeros: with oznaka "1", "120" becomes "12000000"; with
              // w_konto8 0, "120100" becomes "12010000"; otherwise konto is used as given.
              fullk = fullk +
                      ( oznaka.compareTo("1") == 0 ? "00000" : 
                      ( w_konto8 == 0 ?  "00" : "" ) ) ;

             con = IniXml.getConnection() ;

             String sql  = "select        nazkon "+
                           " from tkontpl "+
                           " where poduzece = "+ poduzece+
                           "   and godina   = "+ godina +
                           "   and oznaka   = "+ oznaka +
                           "   and konto    = ?" ;

              stmt_read   = con.prepareStatement(sql);
              stmt_read.setString(1, fullk);

              rs = stmt_read.executeQuery();

              if (rs.next()) nazkon = Fun.myGetString(rs,"nazkon").trim();

              stmt_read.close();
              rs.close();

          }

          catch ( Exception sqle ) {
                              sqle.printStackTrace();
                              System.out.println   (sqle.getMessage());
          } 

          return  nazkon; 

    }

		/**
		 * Takes w_konto8 from the first tchk row for poduzece and program Gk01p01, ordered by the
		 * first three columns; returns true in every case, and on any error w_konto8 keeps its
		 * value.
		 */
		private boolean read_chk( String poduzece ) {

		Statement stmt_read;
		ResultSet rs;

				try {
             con = IniXml.getConnection() ;

	            String   sql = "select * from tchk where  poduzece     = "+ poduzece+ 
	                                                " and program  = 'Gk01p01' "      +
	                                                " order by 1,2,3 "                ; 
				      stmt_read = con.createStatement      ()                ; 
				      rs        = stmt_read       .executeQuery(sql)       ;

				if (rs.next()) {

							w_konto8  = Integer.parseInt( rs.getString(5) ) ;
	          								}
					rs.close()      ;

				stmt_read.close()   ;

				}

				catch (Exception sqle) {
			 				sqle.printStackTrace();
		  				  System.out.println   (sqle.getMessage());
				}
		return true;
		}

    protected void finalize() {
    }
}
