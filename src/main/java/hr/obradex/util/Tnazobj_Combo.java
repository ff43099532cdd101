/*
 * Pairs a caller's object-name field with a search field in this panel. When the caller's field
 * gets a new value, that value is copied unchanged into the search field, because GetNaziv returns
 * its input. Typing part of a name and pressing F9 runs dlg_part. It lists one company's matching
 * names from tnazobj in ListDialog and writes the chosen name back to the caller's field, and that
 * write fires the copy again.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Tnazobj_Combo extends JPanel  {
  String     w_prghelp        = "Tnazobj_Combo";
	String     helpDirectory    = "";
	String     databaseDirectory= "";
	String     sNameOfPdf       = "";
	String     acrobatpath      = "";
	String     pdfDirectory     = "";
  Connection con;
  int       wbrojac=0;
  JLabel    poruka;
  JFormattedTextField w_nazobj;
  
  public Tnazobj_Combo(JFormattedTextField nazobj,String poduzece) {
		try {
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
    // The listener reads w_nazobj only when it fires, so it can be added before that field exists.
    // A null value throws on toString and is ignored.
    nazobj.addPropertyChangeListener("value", new PropertyChangeListener() 
	  { public void propertyChange(PropertyChangeEvent e) {
		  Object tf = e.getSource();
		  try { ((JFormattedTextField)tf).commitEdit();
		  } catch ( java.text.ParseException e1 ) {}
		  try { String tv = ((JFormattedTextField)tf).getValue().toString();
		  	    w_nazobj.setValue(GetNaziv(tv));
		  }catch( Exception e1) { }
		 }
	  });
    // dodavanje naziva
    MaskFormatter f_naziv25 = null;
    try {f_naziv25 =new MaskFormatter("*****************************");
		} catch (ParseException e1) {
      e1.printStackTrace();
		}
    w_nazobj = new JFormattedTextField(f_naziv25);
    w_nazobj.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
    w_nazobj.setColumns(30);
    w_nazobj.addKeyListener(new KeyListener() { 
      public void keyPressed(KeyEvent e) {
      	// Only a plain F9 in an editable field opens the list, because Alt, Ctrl or Meta blocks
      	// it.
      	if (w_nazobj.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) {
          if (e.getKeyCode() == KeyEvent.VK_F9) {
            // A null result leaves the caller's field unchanged.
            String sifra = dlg_part(poduzece, w_nazobj);
            if (sifra != null) {nazobj.setValue(sifra);}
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
    new LazyClose(w_nazobj, con).start();
    // dodavanje gotove komponente u okvir
    try {add(w_nazobj, BorderLayout.CENTER);
    } catch ( Exception e) 	{System.out.println(e.getMessage());}    
  }

  /**
   * Returns the chosen name cut to 50 characters and trimmed, or null when the selection is null,
   * poduzece is not a number, or the query fails.
   */
  private String dlg_part(String poduzece, JFormattedTextField trazi) {
    String[]  lista    = {};
    Vector    popak     = new Vector();
    String    selection = null;
  	try {
      con=IniXml.getConnection();
  	  String sql = "select naziv "
                 + "     from tnazobj "
                 + "   where poduzece = ?"
                 + "   and upper(naziv) like ?"
                 + " order by naziv ";
      PreparedStatement  stmt_read=con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(poduzece.trim()));
      // Names match case-insensitively anywhere in the text; an empty search gives %% and lists
      // every named object of the company.
      stmt_read.setString(2, "%"+trazi.getText().toUpperCase().trim()+"%");
      ResultSet  rs       =stmt_read.executeQuery(); 
      while (rs.next() ) {
      	String nazobj    =        Fun.myGetString(rs,"naziv");
      	// Each row is the name followed by 50 spaces, so it always has at least 50 characters for
      	// the cut after the dialog; a name longer than 50 comes back shortened.
      	String srow      =  nazobj + RFormat.Repeat(" ",50).substring(0,50);
      	popak.add(srow);
      }
      stmt_read.close();
      rs.close();
      lista = (String[]) popak.toArray(lista); //creates & fills the array
			ListDialog.initialize(trazi, lista, "Odaberi naziv objekta", "Popis naziva objekata za dani uvjet:", 540);
			String selectedName = ListDialog.showDialog(trazi, (lista.length>0)?lista[0]:"" );
			try {selection = new String(selectedName.substring(0,50).trim());} catch (Exception e) {;}
    } catch ( Exception sqle ) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
	  return (selection);
  }

  /**
   * Returns its input unchanged, so the search field mirrors the caller's value.
   */
  private String GetNaziv(String nazobj) {
    return nazobj;
  }  

  protected void finalize()
  {
  }

  public String getText() {return (w_nazobj.getText());}

	/**
	 * True when the search field holds only blanks, such as an unfilled mask placeholder.
	 */
	public boolean empty() { 
		if ((w_nazobj.getText().trim()).length()==0) {return true;}
		return false;
	}	
	/**
	 * Defers focus to the search field until pending events are handled.
	 */
	public void requestFocus() {
	  SwingUtilities.invokeLater(
				  new Runnable() { public void run() {
				  	                 w_nazobj.requestFocus();
				  	               }
	                });
  }  
}
