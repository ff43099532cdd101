/*
 * Shows the name of a list type for a code held in a caller-supplied field and lets the user
 * search list types by name. When the code field's value changes, GetNaziv looks up naziv in
 * t_tip_liste and puts it in the yellow masked name field. A double click or F9 in the name field
 * runs dlg_part, which uses the typed text as a case-insensitive substring search and shows the
 * matches in ListDialog. The chosen code is set on the code field, which triggers the name lookup
 * again.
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
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class T_tipliste_Combo extends JPanel {
	String w_prghelp = "Tpartner_Combo";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	Connection con;
	int wbrojac = 0;
	JLabel poruka;
	JFormattedTextField w_nazpart;

	public T_tipliste_Combo(final JFormattedTextField sifpart, int p_brojst)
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
				public void propertyChange(PropertyChangeEvent e) { 
                                             Object tf = e.getSource();
				                             // Committing first makes getValue reflect any typed
				                             // but uncommitted text. A ParseException leaves the
				                             // old value in place.
				                             try {
					                                 ((JFormattedTextField) tf).commitEdit();
				                             } catch (ParseException e2) {}
				                             try {	  
					                                 // A null value throws inside toString, and the name
					                                 // field stays as it was. A value that is not a
					                                 // number makes GetNaziv return an empty string,
					                                 // which clears the field.
					                                 String tv = ((JFormattedTextField) tf).getValue().toString();
					                                 w_nazpart.setValue(GetNaziv(tv));
				                             } catch (Exception e2){}
			                              }
                                   });		    
		MaskFormatter f_naziv25 = null;
		try {
			f_naziv25 = new MaskFormatter("*************************");
		} catch (ParseException e1) {  e1.printStackTrace(); }
		w_nazpart = new JFormattedTextField(f_naziv25);
		w_nazpart.setToolTipText(Fun.Convert("Ukucaj dio naziva i pritisni F9"));
	    w_nazpart.setColumns(20); w_nazpart.setBackground(new Color(255,255,204));
	    w_nazpart.addMouseListener(new MouseAdapter(){
		    public void mouseClicked(MouseEvent e) 
		    {
		        if (e.getClickCount()>1) 
		        {
		      	  Integer sifra = dlg_part(w_nazpart);
		      	  // A null result, from a cancelled dialog or a failed query, leaves the code
		      	  // field unchanged.
		      	  if (sifra != null) sifpart.setValue(sifra);
		          e.consume();
		        }
		     }
		  });
		  w_nazpart.addKeyListener(new KeyListener(){   			       
		      public void keyPressed(KeyEvent e) {
		        // F9 opens the dialog only while the field is editable and no Alt, Ctrl or Meta
		        // key is held.
		        if(w_nazpart.isEditable()&&  !isNavigationKey(e.getKeyCode())&&   isTypeAheadKey(e))
		        if (e.getKeyCode()==KeyEvent.VK_F9) 
		        {
		        	Integer sifra = dlg_part(w_nazpart);
			      	if (sifra != null) sifpart.setValue(sifra);
		          e.consume();
		        }
		      }
		      public void keyTyped(KeyEvent e) {} 		      
		      public void keyReleased(KeyEvent e) {} 		      
		      boolean isTypeAheadKey(KeyEvent e){
		      if (!e.isAltDown() &&!e.isControlDown() &&!e.isMetaDown())
		          return true;
		        return false;
		      }
		      protected boolean isNavigationKey(int keyCode){
		       boolean result=(keyCode==KeyEvent.VK_UP)||
		                      (keyCode==KeyEvent.VK_DOWN)||
		                      (keyCode==KeyStroke.getKeyStroke("KP_UP").getKeyCode())||
		                      (keyCode==KeyStroke.getKeyStroke("KP_DOWN").getKeyCode());
		       return result;
		      }
		    });
		    LazyClose ttt = new LazyClose(w_nazpart,con);
	        ttt.start();
	    try {    
	        this.add(w_nazpart,BorderLayout.CENTER);
	    } catch(Exception e) { System.out.println(e.getMessage()); }
	 }
	   
	   /**
	    * Returns the code of the chosen row as an Integer, using the name field's current text as
	    * the search term. It returns null when nothing is chosen or the query fails.
	    */
	   private Integer dlg_part(JFormattedTextField trazi)
	   {
	     String[] lista = new String[0];
	     Integer selection = null;
	     DecimalFormat  f_sifra6;
	     Vector popak = new Vector();
	     String srow; 
	     try {   
           f_sifra6 = new DecimalFormat("0000");
           int like_style = 0;                     	
	       con = IniXml.getConnection(); 
	       String sql = "select sifra, "+
	    		        "       naziv "+  
	    		        "   from t_tip_liste where "+
	    		        "     upper(coalesce(naziv,''))   ";
	       String pattern;
     	       // With like_style 0 the typed text is wrapped in % on both sides, so AB becomes
     	       // %AB% and matches names containing AB anywhere. An empty field gives %%, which
     	       // lists every row because coalesce turns a null naziv into an empty string.
     	       if (like_style == 0) 
	    	    	pattern = "%"+ trazi.getText().toUpperCase().trim()+"%" ;	    	   
	       else
	           pattern = trazi.getText().toUpperCase().trim()+"%" ;	
	       sql += "  like ?";
	       sql += " "; 	       	       
	       sql += " order by naziv" ;
	          
	        Fun.MyDebug("SQL==="+sql);	   
	        PreparedStatement stmt_read = con.prepareStatement(sql); 
	        // The pattern is bound as a parameter, so quote characters in the typed text reach the
	        // database as ordinary characters of the pattern.
	        stmt_read.setString(1, pattern);
	        ResultSet rs = stmt_read.executeQuery();
	        while (rs.next()) 
	        { 
	    	      long sifpart = Fun.myGetLong(rs,"sifra");
		          String nazpart1 = Fun.myGetString(rs,"naziv").trim();
		          String nazpart2 = "";
		          String zirorac = "";
		          String oib = "";
		          // The DecimalFormat pattern 0000 pads the code to at least four digits, so 7
		          // becomes 0007. The code is followed by a space and the name, padded or cut to
		          // 66 characters.
		          srow = f_sifra6.format(sifpart)+" "+
		                (nazpart1+RFormat.Repeat(" ",66)).substring(0,66);
		          popak.add(srow);
           }
	       stmt_read.close();
	       rs.close();

           lista=(String[])popak.toArray(lista);
           ListDialog.initialize(trazi, lista, "Odaberi tip liste", "Popis tipova za dani uvjet:",600,400);
           String selectedName = ListDialog.showDialog(trazi,(lista.length>0)?lista[0]:"");
           try {
                // The first four characters hold the zero-padded code, so a row starting 0007
                // yields 7. A null or malformed selection throws, the exception is ignored, and
                // selection stays null.
                selection = new Integer((selectedName.substring(0,4)).trim());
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
	    * Looks up the name for a numeric code. It returns the trimmed name plus a trailing space
	    * when a row exists and an empty string when none does. It also returns an empty string,
	    * after printing the error, when the code does not parse or the query fails.
	    */
	   public String  GetNaziv(String sifpart) {
	         String nazpart1="";
	         String nazpart2="";
	         String result = "";
	         try {
	           con = IniXml.getConnection(); 
	           String sql = "select "+
	                        "       naziv "+  
	                        "  from t_tip_liste "+
	                        " where "+
	                        "    sifra  = ?" ;   	                           	         
	           PreparedStatement stmt_read = con.prepareStatement(sql);
	           stmt_read.setLong(1, Long.parseLong(sifpart.trim()));
	           ResultSet rs = stmt_read.executeQuery();
	           if (rs.next()) 
		       {
		            nazpart1 = Fun.myGetString(rs,"naziv").trim();
		            nazpart2 = "";
		            result = nazpart1+" "+nazpart2;
		       }
	           stmt_read.close();
	           rs.close();
	       }
	      catch (Exception sqle)
	      {
	        	sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	      }	    
	      return result;	       
	}
	/**
	 * Returns the text of the name field, not the code.
	 */
	public String getText() 
	{
	    return w_nazpart.getText();
	}    

	protected void finalize()
	{
	}
	/**
	 * Forwards focus to the name field and defers the request with invokeLater, so it runs on the
	 * event thread after already queued events.
	 */
	public void requestFocus()
	{
		final JFormattedTextField move2 = w_nazpart;	      
	    SwingUtilities.invokeLater( new Runnable() { public void run() {move2.requestFocus();}});
	}
	
	   
}
