/*
 * Shows a unit's name beside a code field the caller owns, and lets the user find a unit by part
 * of its name. A "value" listener on the code field calls GetNaziv, which reads nazradj from
 * m_tradjed, and puts the name into the yellow name field. Pressing F9 there runs dlg_radjed: it
 * lists the units whose name contains the typed text and sets the chosen Integer code on the code
 * field. That fires the listener again, so the name is filled in. Queries are limited to the
 * constructor's company.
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
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class M_sTradjed_Combo extends JPanel
{
	  	  String w_prghelp="Tradjed_Combo";
	  	  String helpDirectory="";
	  	  String databaseDirectory="";
	  	  String sNameOfPdf="";
	  	  String acrobatpath="";
	  	  String pdfDirectory="";
	  
	  	  String dbDriver = ""; 				// Naziv driver-a za bazu podataka
	  	  String dbUrl = "";  				 	// Url i konekcijski parametri
	  	  String dbUser = ""; 					// Korisnicko ime
	  	  String dbPassword = "";					// Lozinka
	  
	 	  /**
	 	   * Set by the constructor and set again from IniXml.getConnection() in each query method.
	 	   */
	 	  Connection con;
		  int wbrojac=0;
		  JLabel poruka;
		  /**
		   * Holds the search text while the user types, and shows the name found for the current
		   * code.
		   */
		  JFormattedTextField w_nazradj;

  public M_sTradjed_Combo (JFormattedTextField sifradj, int p_brojst, String poduzece)
  {
      try{IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
      
  	  wbrojac=p_brojst;
  	  helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
  	  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
  	  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
  	  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      con=IniXml.getConnection();
      
      this.setLayout(new BorderLayout()); 
      sifradj.addPropertyChangeListener("value", new 
              PropertyChangeListener() 
              { 
                 public void propertyChange(PropertyChangeEvent e) 
                 { 
                    Object tf = e.getSource(); 
                    // Pushes typed text into the value first. A ParseException is ignored, so the
                    // last valid value stays.
                    try {((JFormattedTextField)tf).commitEdit();} 
                    catch (ParseException e2) {}
                    
                    try {
                 	    // A null value throws here and is swallowed. An event that arrives before
                 	    // w_nazradj exists ends the same way.
                 	    String tv = ((JFormattedTextField)tf).getValue().toString();
                        w_nazradj.setValue(GetNaziv(poduzece, tv));            	
                    }
                    catch (Exception e2) {}
                 } 
              } 
        ); 

      MaskFormatter f_naziv25 = null;
      try
      {
          // Each of the 25 '*' positions accepts any character, so the text holds at most 25
          // characters.
          f_naziv25 = new MaskFormatter("*************************");
      }
      catch (ParseException e1)
      {
          e1.printStackTrace();
      }
      w_nazradj = new JFormattedTextField(f_naziv25);
      w_nazradj.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
      w_nazradj.setColumns(20);
      w_nazradj.setBackground(new Color(255,255,204));
      
      w_nazradj.addKeyListener(new KeyListener() 
              {
                 public void keyPressed(KeyEvent e) 
                 { 
                    // Acts only while the field is editable, with no Alt, Ctrl or Meta held. Up
                    // and down arrows, keypad ones included, are excluded.
                    if (w_nazradj.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) 
                    {
                       if (e.getKeyCode()==KeyEvent.VK_F9)
                       {  
                    	   Integer sifra=dlg_radjed(poduzece, w_nazradj);
                    	   if (sifra != null) 
                           {
                    	      // Setting an Integer value fires the "value" listener, which calls
                    	      // GetNaziv with its toString form.
                    	      sifradj.setValue(sifra);
                           }
                           // Consumed even when no unit was chosen.
                           e.consume(); 
                       }

                    } 
                 } 
                 public void keyTyped(KeyEvent e)    {                 }
                 public void keyReleased(KeyEvent e) {}
                     boolean isTypeAheadKey(KeyEvent e) 
                 { return ((!e.isAltDown() && !e.isControlDown() && !e.isMetaDown()));}
                     protected boolean isNavigationKey(int keyCode) 
                 { 
                    if ( (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()) || (keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode()))
                       return true;
                    else
                       return false;
                 }
              }  
        ); 
      
      LazyClose lc=new LazyClose(w_nazradj, con);
      lc.start();
      
      try
      {
          this.add("Center", w_nazradj);
      }
      catch (Exception e)
      {
          System.out.println(e.getMessage());
      }
  }
  
  
  private Integer dlg_radjed(String poduzece, JFormattedTextField trazi)
  {
	  String[] lista =  new String[0];
	  Vector popak = new Vector();
	  Integer selection=null;
	  
      try {
    	  con=IniXml.getConnection();
          String sql =  "select " + 
                        "sifradj, " + 
                        "       nazradj  " +
                        "from m_tradjed  where poduzece = ?";
          sql=sql+"   and upper(nazradj) ";
          sql+="  like ?";
          sql+=" order by sifradj";
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Fun.Str2Int(poduzece));
          // Upper-cased and trimmed, and wrapped as "%TEXT%", so any name containing the text
          // matches regardless of case.
          stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim()+"%");
          ResultSet rs = stmt_read.executeQuery();
          while(rs.next())
          {
        	long sifradj  = Fun.myGetLong(rs, "sifradj");
        	String nazradj = Fun.myGetString(rs, "nazradj").trim();
            // The code goes first in the row, formatted to 10 characters. The selection is later
            // parsed back from that part alone.
            String srow=RFormat.RFormat(sifradj,1,10)+" "+RFormat.RFormat(nazradj,1,50).trim();
            popak.add(srow);
          }
          stmt_read.close();
          rs.close();  
          lista = (String[]) popak.toArray(lista); 
          
        ListDialog.initialize(trazi, lista, "Odaberi RJ", "Popis RJ za dani uvjet:", 540);
        // Preselects the first match, or "" when the list is empty.
        String selectedName = ListDialog.showDialog( trazi, lista.length>0?lista[0]:"");
        try
        {
            // Parses the first 10 characters as the code, so a row that begins with "        12"
            // gives 12. A null answer or a non-numeric prefix throws, and selection stays null.
            selection=new Integer(selectedName.substring(0,10).trim());
        }
        catch (Exception e){}
	    return selection;
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
	  return selection; 
  }
  
  /**
   * getNaziv za zadanu radnu jedinicu
   * 
   * **/    
  public String GetNaziv(String poduzece, String sifradj)
  {
	  String result=""; 

      try {
    	  con=IniXml.getConnection();

		  String sql =  "select " + 
                        "       nazradj " +
                        "from m_tradjed " + 
                        "where poduzece = ";
		  sql=sql+Fun.Str2Int(poduzece);
          // Single quotes in the code are doubled, so the value stays inside the quoted SQL
          // literal. The code is compared as text.
          sql+="   and sifradj  = '"+sifradj.trim().replace("'", "''")+"'";
    	  
          Statement stmt_read = con.createStatement();
          ResultSet rs = stmt_read.executeQuery(sql);
          if (rs.next())
          {
        	  // Stays "" when no unit matches or the query fails.
        	  result = Fun.myGetString(rs, "nazradj").trim();
          }
          stmt_read.close();
          rs.close();  
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }
	  return result;   
  }
  
  public String getText()
  {
	  // Returns the displayed name, not the code.
	  return w_nazradj.getText();
  }
  
  protected void finalize() {  
  } 
  
  /***
   * N A T J E R A J   F O C U S   N A   P O L J E   N A Z I V A 
   */
  @Override
  public void requestFocus() {
     // Deferred with invokeLater so that focus reaches the inner name field after pending events.
     SwingUtilities.invokeLater(new Runnable(){
        public void run() {
    	   w_nazradj.requestFocus();
      }
    }); 
  }  
 

};
