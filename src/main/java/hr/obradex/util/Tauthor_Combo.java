/*
 * Panel for picking an operator from tauthor by name. F9 in the name field lists operators whose
 * upper-cased name contains the typed text, and the chosen row's kor_ime is written as a String
 * into the external code field. A value change on that field copies the field's text into the name
 * field through GetNaziv, which returns its argument unchanged, so the field shows kor_ime rather
 * than a looked-up name. There is no mouse trigger here, and the helper started at construction is
 * given the name field.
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
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tauthor_Combo extends JPanel {
  String w_prghelp = "Tauthor_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  Connection con;
  int wbrojac = 0;
  JLabel poruka;
  // polje s imenom operatera
  JFormattedTextField w_nazpart;

  public Tauthor_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {
    try {
		     IniXml.IniXml();
    }
    catch (Exception ep){ep.printStackTrace();}
    System.out.println("Beginning--" + sifpart.getText() + "//");
    wbrojac = p_brojst;
    // dohvati imena adresara
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    con = IniXml.getConnection();
 
    setLayout(new BorderLayout());
 
    sifpart.addPropertyChangeListener("value",
        new PropertyChangeListener() {

          public void propertyChange(PropertyChangeEvent e) {
            Object tf = e.getSource();
            try {
              ((JFormattedTextField) tf).commitEdit();
            } catch (java.text.ParseException e2) {
            }
            try {
            	// getText is read rather than getValue, so the text currently shown in sifpart is
            	// what gets copied. Any exception is swallowed.
            	String tv=((JFormattedTextField) tf).getText();   
                System.out.println("red1--" + ((JFormattedTextField) tf).getText() 
                		+ "-" + sifpart.getText() + "//");
               
            	w_nazpart.setValue(GetNaziv(poduzece,tv));
            } catch (Exception e2) {
            }
          }
        });
    MaskFormatter f_naziv25 = null;
    try {
      // The 25-position '*' mask limits the search text to 25 characters of any kind.
      f_naziv25 = new MaskFormatter("*************************");
    } catch (java.text.ParseException e1) {
      e1.printStackTrace();
    }
    w_nazpart = new JFormattedTextField(f_naziv25);
    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.setBackground(new Color(255, 255, 204));

    w_nazpart.addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {
      }

      public void keyPressed(KeyEvent e) {
        if (w_nazpart.isEditable()) {
          if (!(isNavigationKey(e.getKeyCode()))) {
            if (isTypeAheadKey(e)) {
            	// F9 opens the list only while the field is editable, the key is not an up or down
            	// arrow, and no Alt, Ctrl or Meta modifier is held.
            	if ((e.getKeyCode() == KeyEvent.VK_F9)) {
            		String sifra = dlg_part(poduzece,w_nazpart);
                System.out.println("sifra--" + sifra + "-");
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
	LazyClose lazy = new LazyClose(w_nazpart, con);
	lazy.start();

    try {
      this.add(w_nazpart, "Center");
    } catch (Exception e) {
      System.out.println(e.getMessage());
    }

  }

  // dialog sa popisom operatera
  private String dlg_part(String poduzece,JFormattedTextField trazi) {
	  // Rows are kor_ime padded and cut to 20 characters, a dash, then the name, with the whole
	  // row cut to 66 characters. For example, "ADMIN" becomes ADMIN plus 15 spaces and "-name";
	  // taking the first 20 characters and trimming gives back "ADMIN". A kor_ime longer than 20
	  // characters comes back cut.
	  String[] lista = new String[0];
	 
    Vector<String> popak=new Vector <String>(); 
    // Starts null, so a failed query returns null and the caller's null check skips the write.
    String selection=null;


    String srow=null;
    try {
        con = IniXml.getConnection();
        // The name is matched anywhere, upper-cased, so "ma" becomes "%MA%", and results are
        // sorted by name. There is no numeric code mode and no neaktivan filter.
        String sql="select kor_ime,        ime        from tauthor " 
    	   + " where poduzece = " + poduzece 		
    	   + "   and upper(ime) " + "  like ?"
    	   + " order by ime";   



    	System.out.println ("sqlll--"+sql);
        PreparedStatement stmt_read = con.prepareStatement(sql);
        // uvjet pretrage po imenu predaje se kao parametar
        stmt_read.setString(1, "%" + trazi.getText().toUpperCase().trim() + "%");
        ResultSet rs = stmt_read.executeQuery();
        while (rs.next()) {
         String nazpart1 = (Fun.myGetString(rs, "kor_ime").trim()+ 
        		(RFormat.Repeat(" ", 20))).substring(0, 20);
          String nazpart2=Fun.myGetString(rs, "ime").trim();
          srow=(nazpart1 + "-" + nazpart2 +     
        	         RFormat.Repeat(" ", 66)).substring(0, 66);
           popak.add(srow);
        }

        stmt_read.close();
        rs.close();

        lista = popak.toArray(lista);
        
        ListDialog.initialize(trazi, lista, "Odaberi operatera", "Popis operatera za dani uvjet:", 540);
        // The first row is preselected, or an empty string when nothing matched.
        String oldName=lista.length>0? lista[0]:"";
        
        String selectedName = ListDialog.showDialog(trazi, oldName);
        try {
        	// A null result from a cancelled dialog throws here, and null is returned.
        	selection=selectedName.substring(0, 20).trim();
        	System.out.println("selected name-" + selection+"-");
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
   * Returns its argument unchanged, so the name field shows whatever text the code field holds.
   */
  public String GetNaziv(String poduzece,String sifpart) {
	  return sifpart;
  }

  protected void finalize() {
  }
  /**
   * Focus requests go to the name field and are deferred with invokeLater until queued events have
   * run.
   */
  public void requestFocus() {
	    SwingUtilities.invokeLater(new Runnable() {
	      public void run() {
	        w_nazpart.requestFocus();
	      }
	    });
	  }
}
