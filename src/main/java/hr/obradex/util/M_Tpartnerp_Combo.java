/*
 * Shows a business partner's name beside a code field that the caller owns, and lets the user find
 * a partner by part of its name. When the code field's value changes, a listener calls GetNaziv,
 * which looks the partner up by VAT number in m_tpartner and puts the name into the yellow name
 * field. Pressing F9 in the name field runs dlg_part: it lists the partners whose name contains
 * the typed text and writes the chosen VAT number back into the code field. That write fires the
 * same listener, so the name is filled in. Both queries are limited to the company passed to the
 * constructor.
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
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class M_Tpartnerp_Combo extends JPanel
{
	  String w_prghelp="Tpartner_Combo";
	  String helpDirectory="";
	  String databaseDirectory="";
	  String sNameOfPdf="";
	  String acrobatpath="";
	  String pdfDirectory="";
	  
	  /**
	   * Set by the constructor and set again from IniXml.getConnection() at the start of each
	   * query method.
	   */
	  Connection con;
	  int wbrojac=0;
	  JLabel poruka;
	  /**
	   * Holds the search text while the user types, and shows the name that GetNaziv finds.
	   */
	  JFormattedTextField w_nazpart; 

  public M_Tpartnerp_Combo (JFormattedTextField sifpart, int p_brojst, String poduzece)
  {
      // Must run before the option and connection reads below. A failure is only printed, and
      // construction goes on.
      try{IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
      
  	  wbrojac=p_brojst;
  	  helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
  	  databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
  	  pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
  	  acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
      con=IniXml.getConnection();
      
      setLayout(new BorderLayout()); 
      // The listener reads w_nazpart when an event arrives, not when it is registered. An event
      // that comes before that field is created below ends in the empty catch.
      sifpart.addPropertyChangeListener("value", new 
              PropertyChangeListener() 
              { 
                 public void propertyChange(PropertyChangeEvent e) 
                 { 
                    Object tf = e.getSource(); 
                    // Pushes any typed text into the value first. A ParseException is ignored, so
                    // the last valid value is used.
                    try {((JFormattedTextField)tf).commitEdit();} 
                    catch (ParseException e2) {}
                    
                    try {
                 	    // A null value throws here and is swallowed, which leaves the name field
                 	    // unchanged.
                 	    String tv = ((JFormattedTextField)tf).getValue().toString();
                        w_nazpart.setValue(GetNaziv(poduzece, tv));            	
                    }
                    catch (Exception e2) {}
                 } 
              } 
        ); 

      MaskFormatter f_naziv25 = null;
      try
      {
          // Each of the 25 '*' positions accepts any character, so the name text holds at most 25
          // characters.
          f_naziv25 = new MaskFormatter("*************************");
      }
      catch (ParseException e1)
      {
          e1.printStackTrace();
      }
      w_nazpart = new JFormattedTextField(f_naziv25);
      w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
      w_nazpart.setColumns(20);
      w_nazpart.setBackground(new Color(255,255,204));
      
      w_nazpart.addKeyListener(new KeyListener() 
              {
                 public void keyPressed(KeyEvent e) 
                 { 
                    // Acts only while the field is editable, with no Alt, Ctrl or Meta held. Up
                    // and down arrows, keypad ones included, never count.
                    if (w_nazpart.isEditable() && !isNavigationKey(e.getKeyCode()) && isTypeAheadKey(e)) 
                    {
                       if (e.getKeyCode()==KeyEvent.VK_F9)
                       {  
                    	   String sifra=dlg_part(poduzece, w_nazpart);
                    	   if (sifra != null) 
                           {
                    	      // Setting the value as a String fires the "value" listener above,
                    	      // which puts the partner name into w_nazpart.
                    	      sifpart.setValue(sifra+"");
                           }
                           // The key is consumed even when the dialog gives no selection.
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
      
      LazyClose lc=new LazyClose(w_nazpart, con);
      lc.start();
      
      try
      {
          this.add("Center", w_nazpart);
      }
      catch (Exception e)
      {
          System.out.println(e.getMessage());
      }
  }
  
  
  private String dlg_part(String poduzece, JFormattedTextField trazi)
  {
	  String[] lista =  new String[0];
	  Vector popak = new Vector();
	  String selection=null;
      String srow="";
	  
      try {
    	  con=IniXml.getConnection();
          String sql =  "select sifpart, " + 
                        "       nazpart1, " +
                        "       nazpart2, " +
                        "       pdvbroj , " +
                        "       zirorac  " +
                        "from m_tpartner  where poduzece = ?";
          // The two name parts are joined with no separator, so a search term can span both. For
          // example, nazpart1 "ABC" and nazpart2 "DEF" match the search "cd".
          sql=sql+"   and upper(nazpart1) ||  upper(nazpart2) ";
          sql+="  like ?";
          sql+=" order by sifpart";
          
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1, Fun.Str2Int(poduzece));
          // The text is upper-cased and trimmed, which drops the blanks left in unused mask
          // positions, and it is wrapped as "%TEXT%" for a contains match.
          stmt_read.setString(2, "%" + trazi.getText().toUpperCase().trim()+"%");
          ResultSet rs = stmt_read.executeQuery();
          while(rs.next())
          {
        	Fun.myGetLong(rs, "sifpart");
        	String nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
        	String nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
        	String pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
        	String zirorac = Fun.myGetString(rs, "zirorac").trim();
            // Each row starts with the VAT number and " - ", and the text after the dash is cut to
            // 66 characters. The VAT number before the dash is what gets parsed back later.
            srow=pdvbroj.trim()+" - "+(nazpart1+" "+nazpart2+" "+zirorac + RFormat.Repeat(" ",66)).substring(0,66);
            popak.add(srow);
            
          }
          stmt_read.close();
          rs.close();  
          lista = (String[]) popak.toArray(lista); 
          
        ListDialog.initialize(trazi, lista, "Odaberi partnera", "Popis partnera za dani uvjet:", 540);
        // Preselects the first match, or "" when nothing matched.
        String selectedName = ListDialog.showDialog( trazi, lista.length>0?lista[0]:"");
        try
        {
            // Takes the text before the first dash. For "12345 - A B Z" the dash is at index 6, so
            // the result is "12345". A null or dash-less answer throws, and selection stays null.
            selection=selectedName.substring(0,selectedName.indexOf("-")-1).trim();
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
   * getNaziv za zadani porezni broj partnera
   * 
   * **/    
  public String GetNaziv(String poduzece, String sifpart)
  {
	  String nazpart1=""; 
	  String nazpart2="";
	  String result="";

      try {
    	  con=IniXml.getConnection();

		  // The company is converted to int before being concatenated into the SQL text; the
		  // field holds the VAT number that dlg_part writes.
		  int i_pod=Fun.Str2Int(poduzece);
    	  
          String sql =  "select " + 
                        "       nazpart1, " +
                        "       nazpart2  " +
                        "from m_tpartner  where poduzece = ";
          sql=sql+i_pod+"   and trim(pdvbroj) = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, sifpart.trim());
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next())
          {
        	  nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
        	  nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
        	  // Name parts are joined with one space. When no row is found, or the query fails,
        	  // the result stays "".
        	  result=nazpart1+" "+nazpart2;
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
	  return w_nazpart.getText();
  }
  
  protected void finalize() {  
  } 
  
  /***
   * N A T J E R A J   F O C U S   N A   P O L J E   N A Z I V A 
   */
  @Override
  public void requestFocus() {
     // Deferred with invokeLater so that focus lands in the inner name field after pending events,
     // rather than on the panel.
     SwingUtilities.invokeLater(new Runnable(){
        public void run() {
    	   w_nazpart.requestFocus();
      }
    }); 
  }  
 

};
