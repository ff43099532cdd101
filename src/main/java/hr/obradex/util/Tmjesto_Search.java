/*
 * Pairs a place-code field supplied by the caller with a name field in this panel, both backed by
 * the tmjesto table. When the code field gets a new value, GetNaziv looks up that code's name and
 * writes it into the name field. In the other direction, typing part of a name and pressing F9
 * runs dlg_list, which lists matching places in ListDialog and writes the chosen code back to the
 * code field. That write fires the code field's listener, which refills the name.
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

public class Tmjesto_Search extends JPanel  {
  String     w_prghelp= "Tmjesto_Search";
	String     helpDirectory    = "";
	String     databaseDirectory= "";
	String     sNameOfPdf       = "";
	String     acrobatpath      = "";
	String     pdfDirectory     = "";
	
  Connection con;
  int       wbrojac=0;
  JLabel    poruka;
  JFormattedTextField w_nazmje;
  
  public Tmjesto_Search(JFormattedTextField fmjesto) {
		try {
			// Loads the shared settings before the options and connection below are read; a
			// failure is only printed and construction carries on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,     "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath" ,      "N/A");
    con=IniXml.getConnection();
    setLayout(new BorderLayout());
    // The listener reads w_nazmje only when it fires, so it can be added before that field is
    // built further down. A null value throws on toString and is ignored, which leaves the name
    // unchanged.
    fmjesto.addPropertyChangeListener("value", new PropertyChangeListener() 
			{ public void propertyChange(PropertyChangeEvent e) {
				  Object tf = e.getSource();
				  try { ((JFormattedTextField)tf).commitEdit();
				  } catch ( java.text.ParseException e1 ) {}
				  try { String tv = ((JFormattedTextField)tf).getValue().toString();
				  	    w_nazmje.setValue(GetNaziv(tv));
				  } catch (Exception e1) {}
			  }
			});
    // dodavanje naziva
    MaskFormatter f_naziv25 = null;
    try {f_naziv25 = new MaskFormatter("*****************************");
		} catch (ParseException e1) {
      e1.printStackTrace();
		}
    w_nazmje = new JFormattedTextField(f_naziv25);
    w_nazmje.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazmje.setBackground(new java.awt.Color(255, 255, 204));
    w_nazmje.setColumns(30);
    w_nazmje.addKeyListener(new KeyListener() { 
      public void keyPressed(KeyEvent e) {
      	// Only a plain F9 in an editable field opens the list, because Alt, Ctrl or Meta blocks
      	// it.
      	if (w_nazmje.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
          if (e.getKeyCode() == KeyEvent.VK_F9) {
            // A null code means nothing usable was chosen, and fmjesto is left alone; a real code
            // goes into fmjesto, whose listener then fetches the matching name.
            Integer sifra = dlg_list(w_nazmje);
            if (sifra != null) {fmjesto.setValue(sifra);}
            // Consume the event so it doesn't get processed again
            e.consume();
          }
        }
      }
      public void keyTyped(KeyEvent e) {}
      public void keyReleased(KeyEvent e) {}
      boolean isTypeAheadKey(KeyEvent e) {return !e.isAltDown() && !e.isControlDown() && !e.isMetaDown();}
      protected boolean isNavigationKey(int keyCode) {
        return keyCode == KeyEvent.VK_UP || 
               keyCode == KeyEvent.VK_DOWN ||
               keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode() ||
               keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode();
      } 
    });
    new LazyClose(w_nazmje, con).start();
    // dodavanje gotove komponente u okvir
    try {add(w_nazmje, BorderLayout.CENTER);
    } catch ( Exception e) {System.out.println(e.getMessage());}    
  }

  /**
   * Lists the places whose upper-cased name contains the trimmed, upper-cased search text and
   * opens ListDialog on the first row. It returns the code parsed from the chosen row, or null if
   * the selection or the query fails.
   */
  private Integer dlg_list(JFormattedTextField trazi) {
    String[]  lista    = {};
    Vector   popak     = new Vector();
    Integer  value     = null;
  	try {
      DecimalFormat f_sifra5 = new DecimalFormat("00000");
      con=IniXml.getConnection();
  	  String sql = " select sifmje, nazmje     from tmjesto "
                 + "   where upper(nazmje) like ?"
                 + "  order by sifmje ";
      PreparedStatement  stmt_read=con.prepareStatement(sql);
      stmt_read.setString(1, "%"+trazi.getText().toUpperCase().trim()+"%");
      ResultSet  rs       =stmt_read.executeQuery(); 
      while (rs.next() ) {
      	int    sifmje    =        Fun.myGetInt   (rs,"sifmje"          );
      	String nazmje    =        Fun.myGetString(rs,"nazmje"          ).trim();
      	// Each row is a five-digit zero-padded code, a space, and the name padded or cut to
      	// exactly 40 characters, so code 42 named Zagreb becomes 00042, a space, and Zagreb
      	// followed by 34 spaces.
      	String srow      =  f_sifra5.format(sifmje) + " "
      	                 + (nazmje + RFormat.Repeat(" ",40)).substring(0,40);
      	popak.add(srow);
      }
      stmt_read.close();
      rs.close();
      lista = (String[]) popak.toArray(lista); //creates & fills the array
			ListDialog.initialize(trazi, lista, "Odaberi naziv naselja/mjesta", "Popis naziva naselja za dani uvjet:", 540);
			String selectedName = ListDialog.showDialog(trazi, (lista.length>0)?lista[0]:"" );
			// The code sits in the first five characters, so 00042 parses to 42; a null selection
			// or a bad parse is swallowed and leaves value null.
			try {value = new Integer(selectedName.substring(0,5).trim());} catch (Exception e) {;}
    } catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	  return (value);
  }

  /**
   * Returns the trimmed name for the code, or an empty string when no row matches, the code is not
   * a number or the query fails.
   */
  public String GetNaziv(String sifmje) {
  	String nazmje = "";
    try { con = IniXml.getConnection();
    	  String sql = "select        nazmje  "
                 + " from tmjesto   "
                 + " where sifmje  = ?";
          PreparedStatement stmt_read=con.prepareStatement(sql);
          stmt_read.setLong(1, Long.parseLong(sifmje.trim()));
          ResultSet rs = stmt_read.executeQuery(); 
          if (rs.next() ) {
      	    nazmje = Fun.myGetString(rs,"nazmje").trim();
          }
          stmt_read.close();
          rs.close();
    } catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
 	  return(nazmje);
  }  

  protected void finalize()
  {
  }

  public String getText() {return (w_nazmje.getText());}

	/**
	 * A mask placeholder of blanks trims away, so an untouched field counts as empty.
	 */
	public boolean empty() { 
		if ((w_nazmje.getText().trim()).length()==0) {return true;}
		return false;
	}	
	/**
	 * Defers focus to the inner name field until pending events are handled.
	 */
	public void requestFocus() {
	  SwingUtilities.invokeLater(
				  new Runnable() { public void run() {
				  	                 w_nazmje.requestFocus();
				  	               }
	                });
  }
}
