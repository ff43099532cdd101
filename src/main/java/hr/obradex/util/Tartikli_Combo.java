/*
 * Panel that pairs an external code field with a name field for articles in tartikli. A change of
 * the code value loads the article name, or clears the name when the value is blank. A double
 * click or F9 in the name field opens a pick list, and the chosen code is written back, triggering
 * that load. Three per-company flags read with Fun.GetChk at construction choose ordering by name
 * or by code, and whether a name search matches from the start or anywhere. A positive integer
 * typed in the name field searches the code range prefix000 to prefix999 instead.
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
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tartikli_Combo extends JPanel {
  String w_prghelp = "Tpartner_Combo";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  Connection con;
  int wbrojac = 0;
  JLabel poruka;
  // pamti naziv artikla
  JFormattedTextField w_nazpart;
  int w_sort_naziv=0;
  int w_trazi_od_pocetak=0;
  int w_vpcije=0;
  String w_order_by=" ";
  String w_like=" ";
  String w_cijena= "  ";
  

  public Tartikli_Combo(final JFormattedTextField sifpart, int p_brojst, final String poduzece) {
	  Fun.MyDebug("-----tartikliiii-u\u0161oooo-----");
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
    
    // The flags are read once per panel, so a change affects only panels created afterwards. Flag
    // 1 equal to 1 orders by name, any other value by code; flag 2 equal to 1 makes the name
    // pattern a prefix match.
    w_sort_naziv = Fun.GetChk(con,poduzece,"Tartikli_Combo",1);
    w_trazi_od_pocetak=Fun.GetChk(con,poduzece,"Tartikli_Combo",2);
    w_vpcije=Fun.GetChk(con,poduzece,"Tartikli_Combo",3);
    if(w_sort_naziv==1) {
    	w_order_by=" order by nazart";
    }
    else {
    	w_order_by=" order by sifart";
    }
    if(w_trazi_od_pocetak==1) {
    	w_like="";
    }
    else {
    	w_like="%";
    }
    if(w_vpcije==1) {
    	w_cijena=" ";
    }
    else {
    	w_cijena=" ";
    }
    
    
    setLayout(new BorderLayout());
 
    // commitEdit pushes typed text into the value before it is read; a parse failure is ignored.
    // w_nazpart is read only at event time, so creating it further down is enough.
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
            	// A blank value clears the name without querying. A null value still throws on
            	// toString, and that is swallowed, leaving the name unchanged.
            	if(tv.trim().compareTo("") !=0 ) {
            	   w_nazpart.setValue(GetNaziv(poduzece,tv));
            	}
            	else {
            		w_nazpart.setValue(new String(""));
            	}
            } catch (Exception e2) {
            }
          }
        });
    MaskFormatter f_naziv25 = null;
    try {
      f_naziv25 = new MaskFormatter("***********************************");
    } catch (java.text.ParseException e1) {
      e1.printStackTrace();
    }
    w_nazpart = new JFormattedTextField(f_naziv25);
    w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazpart.setColumns(20);
    w_nazpart.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {
        	// A double click opens the list. The chosen Integer goes to sifpart, whose value
        	// listener then fills the name; null leaves sifpart unchanged.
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
        if (w_nazpart.isEditable()) {
          // F9 opens the list only while the field is editable, the key is not an up or down
          // arrow, and no Alt, Ctrl or Meta modifier is held.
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
  public Integer dlg_part(String poduzece,JFormattedTextField trazi) {
	  String[] lista = new String[0];
    Vector<String> popak=new Vector <String>(); 
    Integer selection=null;

    String srow=null;
    try {
    	DecimalFormat f_sifra6 = new DecimalFormat("000000000");
    	int ppp=0;
    	try {
    		ppp = Integer.parseInt(trazi.getText().trim());
    	  }
       catch (Exception e ) {
    	}	
        con = IniXml.getConnection();
        String sql="";
        // A positive number such as "45" lists codes 45000 through 45999; anything else runs the
        // name search. Both queries end with w_order_by.
        if (ppp >0) {
       	sql="select sifart,        nazart    from tartikli " 
    	     + " where poduzece = " + poduzece
    	     + "   and sifart >= ?"
    	     + "   and sifart <= ?"
    	     + "   and neaktivan = " + "0" + "  "
    	     + w_order_by;   
        }
        else {
        	sql="select sifart,        nazart    from tartikli " 
    	      + " where poduzece = " + poduzece
    	      + "   and upper(nazart) " + "  like ?"
    	      + "   and neaktivan = " + "0" + "  "
    	      + w_order_by;   
        }


        PreparedStatement stmt_read = con.prepareStatement(sql);
        if (ppp <= 0) {
          // uvjet pretrage po nazivu predaje se kao parametar
          stmt_read.setString(1, w_like + trazi.getText().toUpperCase().trim() + "%");
        }
        else {
          stmt_read.setLong(1, Long.parseLong(trazi.getText().trim() + "000"));
          stmt_read.setLong(2, Long.parseLong(trazi.getText().trim() + "999"));
        }
        ResultSet rs = stmt_read.executeQuery();
        while (rs.next()) {
          long sifpart = Fun.myGetLong(rs, "sifart");        
          String nazpart1 = Fun.myGetString(rs, "nazart").trim();
          srow=f_sifra6.format(sifpart) + " " + (nazpart1 + " " + (RFormat.Repeat(" ", 50))).substring(0, 50);
           popak.add(srow);
        }

        stmt_read.close();
        rs.close();
        lista = popak.toArray(lista);
        ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 540,500);
        String oldName=lista.length>0? lista[0]:"";
        
        String selectedName = ListDialog.showDialog(trazi, oldName);
        try {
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
   * any error occurs. It prints the SQL text before running it and does not filter on neaktivan.
   */
  private String GetNaziv(String poduzece,String sifpart) {
	    String nazpart1 = "";
	    String result="";
	    try {
		   con = IniXml.getConnection();
		   String sql="select        nazart    from tartikli " 
			   + " where poduzece = " + poduzece
			   + "   and sifart  = ?";
		   System.out.println(sql);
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
  /**
   * Focus requests go to the name field and are deferred with invokeLater, so they run after
   * events already queued on the event thread.
   */
  public void requestFocus() {
	    SwingUtilities.invokeLater(new Runnable() {
	      public void run() {
	        w_nazpart.requestFocus();
	      }
	    });
	  }  
 
}
