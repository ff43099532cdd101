/*
 * Provides a yellow masked text field that shows the value of a separate, caller-supplied code
 * field and lets the user pick a serija from a list. A listener on the code field's value copies
 * that value into the visible field, passing it through GetNaziv. A double click or F9 in the
 * visible field runs dlg_part. Its query fills ListDialog with up to fifteen rows of serija and
 * rok_trajanja, and the first fifty characters of the chosen row are written back into the code
 * field. That write fires the listener again, so the two fields stay in step.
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

public class TSerija_Combo extends JPanel {
	String w_prghelp = "Tserija_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;
	JLabel poruka;
	JFormattedTextField w_nazpart;

	/**
	 * IniXml.IniXml() runs first because the option lookups and getConnection below read from it,
	 * and a failure there is only printed, so construction continues. The listener can be
	 * registered before w_nazpart exists because it reads w_nazpart only when an event fires, not
	 * at registration.
	 */
	public TSerija_Combo(final JFormattedTextField sifpart, int p_brojst,
			final String poduzece, final String   siftrg,final String  sifart)
	{
		try {IniXml.IniXml();}
		catch (Exception ep){ ep.printStackTrace();}
		wbrojac = p_brojst;
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		con     = IniXml.getConnection();
		setLayout(new BorderLayout());
		sifpart.addPropertyChangeListener("value",
		 new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent e)
				{
			     Object tf = e.getSource();
			     // commitEdit pushes any typed but uncommitted text into the value before it is
			     // read. A ParseException is ignored and the previous value is used.
			     try {
                 ((JFormattedTextField) tf).commitEdit();
             } catch (ParseException e2)
             {
            	 }
			     // A null value makes toString throw, and the empty catch then leaves w_nazpart as
			     // it was. A blank value clears w_nazpart, and anything else goes through
			     // GetNaziv.
			     try {
			    	 String tv = ((JFormattedTextField) tf).getValue().toString();
			         if (tv.trim().compareTo("") != 0)
			        	 w_nazpart.setValue(GetNaziv(poduzece,tv));
			    	 else
			    		 w_nazpart.setValue(new String(""));    
             } catch (Exception e2)
             {
            	 }
			   }
                   });		    
		MaskFormatter f_naziv25 = null;
		try {
			// Each '*' in a MaskFormatter accepts any character, so the field holds exactly as
			// many characters as the mask has positions.
			f_naziv25 = new MaskFormatter("***********************************");
		} catch (ParseException e1) {  e1.printStackTrace(); }
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
	    w_nazpart.setColumns(20);
	      
	    	w_nazpart.addMouseListener(new MouseAdapter(){
		    public void mouseClicked(MouseEvent e) {
		        if (e.getClickCount()>1) {
		          // Double click opens the selection dialog
		      	  String sifra = dlg_part(poduzece,w_nazpart,siftrg,sifart);
		      	  // Each dialog row starts with the serija padded to 50 characters, so this
		      	  // substring keeps that column and drops the date. A null result means nothing
		      	  // was chosen, and the code field is left alone.
		      	  if (sifra != null) sifpart.setValue(sifra.substring(0,50));
		          e.consume();
		        }
		      }
		    });
		    w_nazpart.addKeyListener(new KeyListener(){   			       
		      public void keyPressed(KeyEvent e) {
		        // The nested conditions mean F9 opens the dialog only while the field is editable
		        // and no Alt, Ctrl or Meta key is held, so for example Ctrl+F9 does nothing.
		        if(w_nazpart.isEditable()&&
		          !isNavigationKey(e.getKeyCode())&&
		           isTypeAheadKey(e))
		        if (e.getKeyCode()==KeyEvent.VK_F9) 
		        {
		        	String sifra = dlg_part(poduzece,w_nazpart,siftrg,sifart);
			      	if (sifra != null) sifpart.setValue(sifra.substring(0,50));
		          e.consume();
		        }
		      }
		      public void keyTyped(KeyEvent e) {} 		      
		      public void keyReleased(KeyEvent e) {} 		      
		      boolean isTypeAheadKey(KeyEvent e)
		      {
		        if (!e.isAltDown() &&!e.isControlDown() &&!e.isMetaDown())
		          return true;
		        return false;
		      }
		      protected boolean isNavigationKey(int keyCode){
		       // Covers both the main and the keypad up and down arrows, with
		       // KeyStroke.getKeyStroke looking up the keypad key codes by name.
		       boolean result=(keyCode==KeyEvent.VK_UP)||
		                      (keyCode==KeyEvent.VK_DOWN)||
		                      (keyCode==KeyStroke.getKeyStroke("KP_UP").getKeyCode())||
		                      (keyCode==KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
		       return result;
		      }
		    });
		    w_nazpart.setBackground(new Color(255,255,204));
	        LazyClose ttt = new LazyClose(sifpart,con);
	        ttt.start();
	    try {    
	        this.add(w_nazpart,BorderLayout.CENTER);
	    } catch(Exception e) { System.out.println(e.getMessage()); }
	 }
	   
	   /**
	    * Runs the query, formats each row, shows the rows in ListDialog with the first row offered
	    * as the initial choice, and returns the chosen row trimmed. It returns null when nothing
	    * is chosen or when any step throws.
	    */
	   public String dlg_part(String poduzece,JFormattedTextField trazi, String siftrg,String  sifart)
	   {
	     String[] lista = new String[0];
	     String selection = null;
	     DecimalFormat f_sifra6;
	     DecimalFormat f_sifra4;
	     Vector popak = new Vector();
	     String srow; 
	     try {
           f_sifra6 = new DecimalFormat("000000");
           f_sifra4 = new DecimalFormat("0000");
           
           int ppp= 0;
           try {   
                 ppp= (Integer.parseInt(trazi.getText().trim()));	        
              } catch (Exception e) { }
           String sql = "";                    	
	                    
	           // A fresh connection is fetched for every dialog and stored in con, replacing the
	           // one taken in the constructor.
	           con = IniXml.getConnection(); 
	           // The join matches tprista_mp on poduzece, year, document numbers, siftrg and
	           // sifart. Because the where clause also requires t2.sifart, only tev_ljek rows that
	           // found such a match and have oznaka 1 are kept, newest fifteen by godina and redbr
	           // first.
	           sql="select "+ 
	    		       "        t1.godina,"+     
	    		       "        t1.redbr,"+     
	    		       "        t1.serija, "+
	    		       "        t1.rok_trajanja "+    
	    		       "from tev_ljek t1 "+  
	    		       "  left join tprista_mp t2 "+
	    		       " on t2.poduzece = t1.poduzece "+ 
	                   " and  t2.godpri   = t1.godina   "+ 
	    		       " and  t2.bropri   = t1.bropri   "+ 
	                   " and  t2.brstapri  = t1.brstapri"+ 
	                   " and t2.siftrg   = "+siftrg+" "+
	              	   " and t2.sifart   = "+sifart+" "+
	                   " where t1.poduzece = "+poduzece+
	    			   "   and t1.oznaka = 1 "+
	                   "   and t2.sifart   = "+sifart+" "+
	                   "   order by godina desc, redbr desc limit 15 ";
	           Fun.MyDebug("--"+sql);	
   	           Statement stmt_read =  con.createStatement(); 
      	       ResultSet rs = stmt_read.executeQuery(sql);   
	           
			   while (rs.next()) 
			   { 
				   int godina = Fun.myGetInt(rs,"godina");
				   int redbr  = Fun.myGetInt(rs,"redbr");	   
				   String serija = Fun.myGetString(rs,"serija");	
				   String rok     = rs.getString("rok_trajanja");
				   // Positions 0-3 are taken as the year, 5-6 as the month and 8 onward as the
				   // day, turning yyyy-mm-dd into dd.mm.yyyy. A null or too-short value throws,
				   // the error is printed, and rok keeps its raw value.
				   try {
        	    	   // yyyy-mm-dd -> dd.mm.yyyy
        	    	   String ddd = rok;      	    	
        	    	   String dyear  = ddd.substring(0,4);
        	    	   String dmonth = ddd.substring(5,7);
        	    	   String dday   = ddd.substring(8);
     	               rok = dday +"."+dmonth+"."+dyear;  
        	       }
        	       catch (Exception sqlf) 
        	       { System.out.println(sqlf); }
				   // Each part is padded with spaces and then cut, giving a 50-character serija
				   // column and a 10-character date column. For example, a 7-character serija gets
				   // 43 trailing spaces, and a 60-character one is cut to 50.
				   srow = (serija+" "+RFormat.Repeat(" ",50)).substring(0,50)+" "+
                          (rok+" "+RFormat.Repeat(" ",10)).substring(0,10)+" "
                          ;			  
				   popak.add(srow);	
			  }
			  stmt_read.close();
			  rs.close();

	           // Because the passed array is empty, toArray returns a new String array sized to
	           // the number of rows.
	           lista=(String[])popak.toArray(lista);
	           ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:",540);
	           String selectedName = ListDialog.showDialog(trazi,(lista.length>0)?lista[0]:"");
	           try {
	               // A null result from the dialog makes trim throw, which is swallowed and leaves
	               // selection null.
	               selection = selectedName.trim();
	        	    } catch (Exception e) { }
	           
		   }     
	       catch (Exception sqle) 
	       {
	    	  sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	       }	
		  return selection;
	   }
	   
	   
	   
	   
	   
	   /**
	    * Returns the code unchanged, so the visible field mirrors the code field.
	    */
	   private String GetNaziv(String poduzece,String sifpart)
	   {
	         return sifpart ;
	   }
    

	protected void finalize()
	{
	}
	/**
	 * Forwards focus to the inner text field and defers it with invokeLater, so it runs on the
	 * event thread after events already queued.
	 */
	public void requestFocus()
	{
		final JFormattedTextField move2 = w_nazpart;	      
	    SwingUtilities.invokeLater( new Runnable() { public void run() {move2.requestFocus();}});
	}
	
	   
}
