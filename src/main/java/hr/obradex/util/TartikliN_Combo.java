/*
 * Panel that pairs an external code field with a name field for articles in tartikli. When the
 * code field's value changes, the article name for that code and company is read and shown. A
 * double click or F9 in the name field opens a pick list, and the chosen code is written back into
 * the code field, which fires the same listener and refreshes the name. If the typed text is a
 * positive integer, the list is a code range with dashed rows for unused codes; otherwise it is a
 * name search. Each query first refreshes the shared con field from IniXml.getConnection().
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class TartikliN_Combo extends JPanel {
  String w_prghelp = "Tpartner_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
  Connection con;
  int wbrojac = 0;
  JLabel poruka;
  // pamti naziv artikla
  JFormattedTextField w_nazpart;

  public TartikliN_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {
    // A failure in IniXml.IniXml() is only printed, so the option and connection reads below still
    // run.
    try {
		     IniXml.IniXml();
    }
    catch (Exception ep){ep.printStackTrace();}
    wbrojac = p_brojst;
    // dohvati imena adresara
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
    con = IniXml.getConnection();
    setLayout(new BorderLayout());
 
    // The listener reads w_nazpart only when it fires, so it works even though the field is
    // created further down. commitEdit pushes typed text into the value first, and a parse failure
    // is ignored. A null value makes toString throw, which is swallowed and leaves the shown name
    // unchanged.
    sifpart.addPropertyChangeListener("value",
        new PropertyChangeListener() {

          public void propertyChange(PropertyChangeEvent e) {
            Object tf = e.getSource();
            try {
              ((JFormattedTextField) tf).commitEdit();
            } catch (java.text.ParseException e2) {
            }
            try {
            	String tv=((JFormattedTextField) tf).getValue().toString();               
            	w_nazpart.setValue(GetNaziv(poduzece,tv));
            } catch (Exception e2) {
            }
          }
        });
    MaskFormatter f_naziv25 = null;
    try {
      // The 35-position '*' mask accepts any character, so the field holds at most 35 characters
      // of search text or name.
      f_naziv25 = new MaskFormatter("***********************************");
    } catch (java.text.ParseException e1) {
      e1.printStackTrace();
    }
    w_nazpart = new JFormattedTextField(f_naziv25);
    w_nazpart.setToolTipText(Fun.Convert("Ukucaj robnu grupu i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // Only double clicks open the list. A non-null Integer written to sifpart triggers the
        // value listener above, which fills in the name; null leaves sifpart as it was.
        if (e.getClickCount() > 1) {
        	Integer sifra = dlg_part(poduzece,w_nazpart);
          if (sifra != null) {
            sifpart.setValue(sifra);
          }
          e.consume();
        }
      }
	});
    w_nazpart.addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {
       }

      public void keyPressed(KeyEvent e) {
        // F9 opens the list only while the field is editable, the key is not an up or down arrow,
        // and no Alt, Ctrl or Meta modifier is held.
        if (w_nazpart.isEditable()) {
          if (!(isNavigationKey(e.getKeyCode()))) {
            if (isTypeAheadKey(e)) {
            	if ((e.getKeyCode() == KeyEvent.VK_F9)) {
            		Integer sifra = dlg_part(poduzece,w_nazpart);
                if (sifra != null) {
                  sifpart.setValue(sifra);
                }
                e.consume();
            	}
             }
          }
        }
      }

      public void keyReleased(KeyEvent e) {
      }

      boolean isTypeAheadKey(KeyEvent ke) {
        if (!ke.isAltDown() && !ke.isControlDown() && !ke.isMetaDown())
          return true;
        else
          return false;
      }

      protected boolean isNavigationKey(int keyCode) {
        if ((
            keyCode == KeyEvent.VK_UP) ||
            (keyCode == KeyEvent.VK_DOWN) ||
            (keyCode == javax.swing.KeyStroke.getKeyStroke("KP_UP").getKeyCode()) ||
             (keyCode == javax.swing.KeyStroke.getKeyStroke("KP_DOWN")
             .getKeyCode())) {
          return true;
        }
        return false;
      }

    });

    w_nazpart.setBackground(new Color(255, 255, 204));

    LazyClose lazy = new LazyClose(sifpart, con);
    lazy.start();
    try {
      this.add(w_nazpart, "Center");
    } catch (Exception e) {
      System.out.println(e.getMessage());
    }

  }

  // dialog sa popisom artikala
  private Integer dlg_part(String poduzece,JFormattedTextField trazi) {
	  // Builds rows of a 9-digit code and a 50-character name, shows them in ListDialog and
	  // returns the chosen row's code. It returns null if nothing usable is chosen or a database
	  // error occurs.
	  String[] lista = new String[0];
	 
    Vector<String> popak=new Vector <String>(); 
    Integer selection=null;
    long sifpart=0;
    long ccc=0;
    int kraj=0;


    String srow=null;
    try {
    	DecimalFormat f_sifra6 = new DecimalFormat("000000000");
    	int prvi_prolaz=0;
    	int ppp=0;
    	try {
    		// Non-numeric text leaves ppp at 0, which selects the name search; zero and negative
    		// numbers do the same.
    		ppp = Integer.parseInt(trazi.getText().trim());
    	  }
       catch (Exception e ) {
    	}	
        con = IniXml.getConnection();
        String sql="";
        // A positive number is taken as a code prefix, so "12" lists active codes 12000 through
        // 12999, ordered by code.
        if (ppp >0) {
    	   sql="select sifart,        nazart    from tartikli " 
    	     + " where poduzece = " + poduzece
    	     + "   and sifart >= ?"
    	     + "   and sifart <= ?"
    	     + "   and neaktivan = " + "0" + "  "
    	     + " order by sifart";   
        }
        else {
    	   sql="select sifart,        nazart    from tartikli " 
    	      + " where poduzece = " + poduzece
    	      + "   and upper(nazart) " + "  like ?"
    	      + "   and neaktivan = " + "0" + "  "
    	      + " order by sifart";   
        }

        PreparedStatement stmt_read = con.prepareStatement(sql);
        if (ppp <= 0) {
          // uvjet pretrage po nazivu predaje se kao parametar
          stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
        }
        else {
          stmt_read.setLong(1, Long.parseLong(trazi.getText().trim() + "000"));
          stmt_read.setLong(2, Long.parseLong(trazi.getText().trim() + "999"));
        }
        ResultSet rs = stmt_read.executeQuery();
        while (rs.next()) {
          sifpart = Fun.myGetLong(rs, "sifart");        
          String nazpart1 = Fun.myGetString(rs, "nazart").trim();
 
         
          if (prvi_prolaz >0) {
            // popuni praznine izmedu sifara crticama
            if ( (ccc + 1 ) < sifpart && ppp >0 ) {
            	 for (int i=1;(ccc + i ) < sifpart ; i++ ) {
            	   srow=f_sifra6.format(ccc+i) + " " + 
            	      ("--------------------------------------------------" +
            	      (RFormat.Repeat(" ", 50))).substring(0, 50);
            	   popak.add(srow);
              }
 
            }
             
          }
           // The code is zero-padded to 9 digits (12001 becomes 000012001), and the name is padded
           // and cut to 50 characters. Selection parses those first 9 characters back.
           srow= f_sifra6.format(sifpart) + " " 
        		  + ( nazpart1 + " " + (RFormat.Repeat(" ", 50))).substring(0, 50);
           popak.add(srow);
           prvi_prolaz = 1;
           ccc = sifpart;
        }

        stmt_read.close();
        rs.close();
        kraj=0;
        try {
        		// kraj is the top of the range, e.g. 12999. If prefix plus 999 does not fit an
        		// int, the parse fails, kraj stays 0 and no trailing rows are added.
        		kraj = Integer.parseInt(trazi.getText().trim()+"999");
       }
       catch (Exception e ) {
        }	
        if (prvi_prolaz >0) {
	          // Codes after the last found one, up to but not including kraj, get dashed rows:
	          // with 12004 last, 12005 through 12998 are added.
	          if ( (ccc + 1 ) < kraj && ppp >0 ) {
	            	 for (int i=1;(ccc + i ) < kraj ; i++ ) {
	            	   srow=f_sifra6.format(ccc+i) + " " + 
	            	      ("--------------------------------------------------" +
	            	      (RFormat.Repeat(" ", 50))).substring(0, 50);
	            	   popak.add(srow);
	              }
	            	
	            }
	             
	          }
        lista = popak.toArray(lista);
        
        ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 540);
        String oldName=lista.length>0? lista[0]:"";
        
        String selectedName = ListDialog.showDialog(trazi, oldName);
        try {
        	// Filler rows also begin with a numeric code, so choosing one returns a code that has
        	// no active article. Any exception here returns null.
        	selection=new Integer(selectedName.substring(0, 9).trim());
        }
        catch(Exception e) {
           return selection;
        }
    }
    catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    return selection;
  }
  /**
   * Returns the trimmed name plus one trailing space, or an empty string when no row matches or
   * any error occurs, such as a non-numeric code failing Long.parseLong. Unlike the list, this
   * lookup does not filter on neaktivan.
   */
  private String GetNaziv(String poduzece,String sifpart) {
	    String nazpart1 = "";
	    String result="";
	    try {
		   con = IniXml.getConnection();
		   String sql="select        nazart    from tartikli " 
			   + " where poduzece = " + poduzece
			   + "   and sifart  = ?";
		   PreparedStatement stmt_read = con.prepareStatement(sql);
		   stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
		   ResultSet rs = stmt_read.executeQuery();
		   if (rs.next()) {
		      nazpart1 = Fun.myGetString(rs, "nazart").trim();
		      result = nazpart1+ " " ;
		   }
  
		   stmt_read.close();
		   rs.close();
       }
       catch(Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
       }

	  return result;
  }
  protected void finalize() {
  }
}
