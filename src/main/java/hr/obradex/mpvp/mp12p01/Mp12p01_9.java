/*
 * Shows a confirmation form that displays a random code. Once the user types that code back, it
 * copies values from the template tables tvrdokum_t, k_tprg_t, tchk_t and tcheck_t into the
 * matching rows of tvrdokum, k_tprg, tchk and tcheck. The OK handler checks the code and calls
 * sredi_inv, which disables auto-commit, runs sredi_01 and then commits or rolls back. sredi_01
 * walks the four template tables in turn and stops at the first failing step by returning false.
 * The static main builds one instance only to call main_1, which reads settings and builds and
 * shows a second instance.
 */
package hr.obradex.mpvp.mp12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp12p01_9   extends MyJFrame implements ActionListener {
	
	public  String w_prghelp = "Mp12p01_9";
	public  String helpDirectory = "", databaseDirectory  = "";   
	public  String sNameOfPdf = "", acrobatpath = "" , pdfDirectory = "";
	public  String dbDriver   = "", dbUrl = "" , dbUser = "" , dbPassword = "";
	public Connection con;	
	public  String naziv_cjenika = " " ;	
	/**
	 * Static, so the value main_1 reads from the dateFormat option is shared by every instance.
	 */
	public static String dateFormat = "dd/MM/yyyy";   
	public  JFrame frame;    

	public  String p_poduzece   = "0";  
    public  String p_nivo       = "0";  
    public  String p_skladiste  = "0";   
    public  String p_trgovina   = "0";  
    public  String p_godina     = "0";  
    public  String p_status     = "0";  
    public  String p_operater   = ""; 
    
    protected JLabel    poruka ;  
    protected JLabel    poruka1 ;
    
    public String werrmsg = "" ;
    
    public JFormattedTextField  w_potvrda   ;
	 JTextArea               w_komentar ; 

	 /**
	  * Confirmation code shown in the text area. (int)(Math.random()*10000) yields 0 to 9999; for
	  * example, 0.42137 gives 4213.
	  */
	 int w_rnd_broj = 0 ; 
    
    /**
     * args must hold at least seven elements. The constructor copies them and builds the whole
     * form but opens no connection.
     */
    public  Mp12p01_9(String[] args) throws ParseException  {
    	
    	super.setTitle("Reset indikatora početnog stanja brojača na zadane vrijednosti !!");
    	
    	p_poduzece  = args[0];  
        p_nivo      = args[1];  
        p_skladiste = args[2];   
        p_trgovina  = args[3];  
        p_godina    = args[4];  
        p_status    = args[5];  
        p_operater  = args[6];  

    	//------------------------------------------------------------------- 
    	try  {
    		IniXml.IniXml(); 
    	} catch(Exception ep) {ep.printStackTrace(); } 

        helpDirectory 	    = IniXml.opcije.get("helpDirectory","nema");

        // Ten '*' positions accept any characters, which is enough room for the code of up to four
        // digits.
        MaskFormatter f_potvrda = new MaskFormatter("**********");  
        w_potvrda   = new JFormattedTextField(f_potvrda); 
        
        w_potvrda.setValue( new String("")  );  
        
        JLabel    l_potvrda    = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!")); 
        w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
        w_potvrda.setColumns(8);
        
	    // zadaj komentar

        w_rnd_broj = (int)(Math.random()*10000);
	    
	    w_komentar = new JTextArea(8, 50);
	    w_komentar.setLineWrap(true);
	    
	    String tekst = "";
	    
	    tekst= tekst+"OPERACIJA SE IZVODI ZA SVA PODUZEĆA !!"+"\n"; 
	    tekst= tekst+"Mjenja nazive dokumenata, programa,tchk,tcheck "+"\n";
	    tekst= tekst+"OVO JE AGRESIVNA OPERACIJA !!!"+"\n";
	    tekst= tekst+"PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!"+"\n";
	    tekst= tekst+""+"\n";
	    // The code embedded here is the one the OK handler compares against, which is why
	    // w_rnd_broj is drawn before the text is built.
	    tekst= tekst+"LOZINKA ="+w_rnd_broj+" "+"\n";
	    tekst= tekst+""+"\n";
        w_komentar.setText(tekst);
		JScrollPane komentar_pane = new JScrollPane(w_komentar); 
		// Read-only, so the text, including the code, cannot be edited.
		w_komentar.setEditable(false);
		//---------------------------------------------------------------------
        poruka1 = new JLabel("  ");
        poruka1.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka1.setForeground(Color.red);

        //---------------------------------------------------------------------
		
        poruka= new JLabel("                                    ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER); 
        poruka.setForeground(Color.red);
		//---------------------------------------------------------------------

        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 
		//---------------------------------------------------------------------

		w_komentar.addFocusListener(
				 new FocusAdapter() {
			      // Any focus landing on the read-only text moves straight to the confirmation
			      // field.
			      public void focusGained(FocusEvent e) {
			    	  w_potvrda.requestFocus();
			      }
			    }
			  );
		 

		
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
         
        // One GridBagConstraints object is reused for every row, so anchor, fill, weights and
        // insets set for the first row carry into all later rows unless reassigned.
        c.insets.left   = 5;

    	textControlsPane.setLayout(gridbag);
        
  	    // row 1 - samo komentar
    	c.anchor    = GridBagConstraints.WEST;
        c.fill      = GridBagConstraints.NONE;
        c.weightx   = 0.0;
      	c.weighty   = 0.0;
        c.insets.top = 10; 
        c.gridx     = 0;
        c.gridy     = 0;
        c.gridwidth = 2;
        c.gridheight= 1;
        gridbag.setConstraints(komentar_pane, c);
        textControlsPane.add(komentar_pane ); 

  	    // row 2 - samo potvrda
        c.gridx     = 0;
        c.gridy     = 1;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(l_potvrda, c);
        textControlsPane.add(l_potvrda );        
        
		
    	// row 2 - polje potvrde
        c.gridx     = 1;
        c.gridy     = 1;
        c.gridwidth = 1;
        c.gridheight= 1;
        gridbag.setConstraints(w_potvrda, c);       
        textControlsPane.add(w_potvrda);
              
        
        // row - prostor zaporuke
        c.gridx     = 0;
        // Rows 2 and 4 hold no component, and GridBagLayout gives empty rows no height, so poruka1
        // and poruka sit directly under the confirmation row.
        c.gridy     = 3;
        c.gridwidth = 2;
        c.gridheight= 1;
        gridbag.setConstraints(poruka1, c);
        textControlsPane.add(poruka1 ); 
        
        
        // REMAINDER makes poruka take the rest of its row, and the anchor switches to CENTER for
        // this last component only.
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor    = GridBagConstraints.CENTER;
        c.gridx     = 0;
        c.gridy     = 5;
         
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        
        
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));
       
        // jedna ispod druge 
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);        

        JPanel p =new JPanel();

        JButton wcancel   = new JButton( Fun.Convert("Clear") );
	    JButton whelp     = new JButton( Fun.Convert("Pomo}") );
	    JButton wstampa1  = new JButton( Fun.Convert("Ok") );
	     
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wstampa1.setMnemonic(KeyEvent.VK_O);
	        
	    wstampa1.addActionListener(   
	    	    new ActionListener() {
	    	      public void actionPerformed(ActionEvent e) {
	    	    	  
	    	    	  String par[] = {"","","","","","","","","","","","","","","","","",""} ;
	    	    	  
	    	    	  par[0] =p_poduzece;  
	    	    	  par[1] =p_nivo   ;
	    	    	  par[2] =p_skladiste  ;
	    	    	  par[3] =p_trgovina   ;
	    	    	  par[4] =p_godina     ; 
	    	    	  par[5] =p_status     ;
	    	    	  par[6] ="Po99p01_1"  ;
	    	    	  
	    	    	  try {
	    	    		  
	    	    		  par[6] =p_operater ;

	    	    		  int pom = 0 ;
	    	    		  
	    	    		  try {
	    	    		    // A blank or non-numeric entry throws here and leaves pom at 0, so
	    	    		    // such input matches only when the drawn code is 0.
	    	    		    pom = Integer.parseInt( w_potvrda.getText().trim() );
	    	    		  } catch(Exception e1) { ; }

	    	    		  // A wrong code leaves the data untouched, shows a red message and puts
	    	    		  // focus back on the field; the user can retry against the same code.
	    	    		  if(pom != w_rnd_broj) {
	    	    			  poruka.setForeground(Color.red);
	      					  poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! ")); 	 
	      					  w_potvrda.requestFocus();
	    	    		  } else {
		    	    		  // sredi_inv returns false after a rollback, so the success message is
		    	    		  // shown only when the changes were committed.
		    	    		  boolean odgovor = sredi_inv();
		    	    		   if(odgovor) {
			    	    		  poruka.setForeground(Color.green.darker());
			      					 poruka.setText(Fun.Convert("RESET INDIKATORA POČETNOG STANJA BROJAČA  UREDNO ZAVRŠEN !! ")); 	 
			      					 
			    	    		  // After a committed run the OK button is disabled, so this
			    	    		  // window cannot repeat the copy.
			    	    		  wstampa1.setEnabled(false);
		    	    		   }
	    	    		  }
	    	    		  
	    	    	  } catch(Exception ep) { ep.printStackTrace();}

		    	     					  
	    	      } // end actionPerformed
	    	    } // end new (za ActionListener)
	    	  );	   
	    
	    wcancel.addActionListener( 
	    	    new ActionListener() {
	    	      public void actionPerformed(ActionEvent e) {
	    	    	  ;
	    	      } // end action Performed
	    	    } // end new (za ActionListener)
	    	  );
	    
	    whelp.addActionListener( 
	    	    new ActionListener() {
	    	      public void actionPerformed(ActionEvent A) {

	    	    	  // Opens helpDirectory/Mp12p01_9.pdf through Fun.run; a failure is only
	    	    	  // printed.
	    	    	  String[] ppp = new String[] {helpDirectory+"/"+w_prghelp+".pdf" };
	    	  	      try           {
	    		           Fun.run(ppp) ; 
	    		  	       } 
	    	  	      catch(Exception e) {       
	    	  		    	  e.printStackTrace();        
	    	  	        }	    	        
	    	    } // end ActionPerformed
	    	  } // end new action listener
	    	);
	    //------------------------------------------------------------------------------------------
		
	    p.add(wstampa1);
        p.add(whelp);
     
	    // jedna po sirini
        BoxLayout  leftBox1 = new BoxLayout (p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);
        //-----------------------------------------------------------------
        
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        
        setContentPane(contentPane);
    }
    
    //------------------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
    	                                          }
    
	/**
	 * Returns true only when sredi_01 reported success and the commit went through. Any exception,
	 * including the one thrown for a false result, leads to a rollback, an error dialog with the
	 * exception's message, and false. Auto-commit is switched back on in both paths, so the
	 * connection returns to its usual mode.
	 */
	private boolean sredi_inv() {
		boolean uspjeh = true;

		try {
			con = IniXml.getConnection();

			con.setAutoCommit(false);

            boolean odgovor = false ;
			
			odgovor = sredi_01();
			// Turning a false result into an exception sends it through the same rollback path as
			// a database error.
			if (odgovor == false) {throw new Exception(" Greska kod reseta !!");
			}	
			
       		 poruka.setForeground(Color.red);
			 // The caller replaces this red text with its green success message when true is
			 // returned.
			 poruka.setText(Fun.Convert(" Reset završen ! ")); 	 	
			
			con.commit();

		} catch (Exception sqle) {
			uspjeh = false;
			try {
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage()); 
			} catch (Exception e) { ; }
			

		}
		//------------------------------------------------------------------
		try {
			con.setAutoCommit(true);
		} catch (Exception e) {	; }
		//------------------------------------------------------------------

		return uspjeh;

	}
    
	/**
	 * Runs four copy steps in a fixed order: tvrdokum, k_tprg, tchk, then tcheck. Each step reads
	 * every row of its template table and issues one UPDATE per row against the live table, keyed
	 * by that row's identifying columns. Live rows with no template row are not touched, and
	 * template rows with no live match update nothing. Any exception in a step is printed and ends
	 * the method with false, so later steps don't run and the caller rolls back.
	 */
	private boolean sredi_01() { 

		try {
			con = IniXml.getConnection();
			
            
			String sql = " select  sifdok   ,  nazdok   ,  oj       ,  nulirati    from tvrdokum_t ";
			
			Fun.MyDebug(sql);
 			
			Statement stmt_read = con.createStatement();
 			ResultSet rs = stmt_read.executeQuery(sql);

			while(rs.next()) {
				
			   con =IniXml.getConnection();
			   			   
			   // sifdok is put into the SQL text without quotes, while nulirati and nazdok are
			   // bound as parameters.
			   PreparedStatement stmt =
				   	 con.prepareStatement( "update  tvrdokum        SET  nulirati =  ? ,"+ 
                   		                   "        nazdok   =  ?   "+ 
                   		                   "WHERE sifdok =    "+Fun.myGetString( rs,"sifdok"));
				    
			   stmt.setInt( 1, Fun.myGetInt( rs,"nulirati")); 
			   stmt.setString( 2,Fun.myGetString( rs,"nazdok")); 
			   stmt.executeUpdate();
			   stmt.close(); 
				  
			} // end while
			
	       		 poruka.setForeground(Color.green.darker());
    			 // Each finished step writes the same text, so the label doesn't show which step
    			 // ran last.
    			 poruka.setText("Podaci obrađeni");
    			 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()); 
			return false;
			} // end catch 
		///////////////////////////////////////////////////////////////////////
try {
	con = IniXml.getConnection();
	
     
	String sql = " select  prg   ,  opis_programa     from k_tprg_t ";
	
	Fun.MyDebug(sql);
	
	Statement stmt_read = con.createStatement();
	ResultSet rs = stmt_read.executeQuery(sql);

	while(rs.next()) {
		
	   con =IniXml.getConnection();
	   			   
	   // Here the key prg is wrapped in single quotes as a string literal, and only opis_programa
	   // is bound.
	   PreparedStatement stmt =
		   	 con.prepareStatement( "update   k_tprg        SET  opis_programa =  ?  "+
           		                   "WHERE prg = '"+Fun.myGetString( rs,"prg" )+"'");
		    
	   stmt.setString( 1, Fun.myGetString( rs, "opis_programa")); 
	   stmt.executeUpdate();
	   stmt.close(); 
		  
	} // end while
	
	
		 poruka.setForeground(Color.green.darker());
		 poruka.setText("Podaci obrađeni");
		 
} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage()); 
	return false;
	} // end catch
		///////////////////////////////////////////////////////////////////////		///////////////////////////////////////////////////////////////////////
try {
	con = IniXml.getConnection();
	
     
	String sql = " select  program,redni,opis,kontrola,tip     from tchk_t ";
	
	Fun.MyDebug(sql);
	
	Statement stmt_read = con.createStatement();
	ResultSet rs = stmt_read.executeQuery(sql);

	while(rs.next()) {
		
	   con =IniXml.getConnection();
	   			   
	   // tchk rows are matched on program, quoted, and redni, unquoted; opis, kontrola and tip are
	   // copied as parameters.
	   PreparedStatement stmt =
		   	 con.prepareStatement( "update   tchk        SET  opis =  ?,    "+
                                   "kontrola =  ?,    "+
                                   "tip      =  ?  "+
  		                           "WHERE program = '"+Fun.myGetString( rs,"program" )+"'"+
  		                                   " and redni = "+Fun.myGetString( rs,"redni" ) );
		    
	   stmt.setString( 1, Fun.myGetString( rs, "opis")); 
	   stmt.setInt( 2, Fun.myGetInt( rs, "kontrola")); 
	   stmt.setString( 3, Fun.myGetString( rs, "tip")); 	   
	   stmt.executeUpdate();
	   stmt.close(); 
		  
	} // end while
	
		 poruka.setForeground(Color.green.darker());
		 poruka.setText("Podaci obrađeni");

} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage()); 
	return false;
	} // end catch
		///////////////////////////////////////////////////////////////////////		///////////////////////////////////////////////////////////////////////
try {
	con = IniXml.getConnection();
	
     
	String sql = " select  program,id,sifra,naziv,kontrola,tip      from tcheck_t ";
	
	Fun.MyDebug(sql);
	
	Statement stmt_read = con.createStatement();
	ResultSet rs = stmt_read.executeQuery(sql);

	while(rs.next()) {
		
	   con =IniXml.getConnection();
	   			   
	   // tcheck rows are matched on program and id, both quoted; naziv, kontrola and tip are
	   // copied as parameters.
	   PreparedStatement stmt =
		   	 con.prepareStatement( "update   tcheck       SET  naziv =  ?,    "+
                                   "kontrola =  ?,    "+
                                   "tip      =  ?  "+
  		                           "WHERE program = '"+Fun.myGetString( rs,"program" )+"'"+
  		                           " and id = '"+Fun.myGetString( rs,"id" )+"'");
		    
	   stmt.setString( 1, Fun.myGetString( rs, "naziv")); 
	   stmt.setInt( 2, Fun.myGetInt( rs, "kontrola")); 
	   stmt.setString( 3, Fun.myGetString( rs, "tip")); 	   
	   stmt.executeUpdate();
	   stmt.close(); 
		  
	} // end while	

		 poruka.setForeground(Color.green.darker());
		 poruka.setText("Podaci obrađeni");
		 
} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
	return false;
	} // end catch
		///////////////////////////////////////////////////////////////////////		///////////////////////////////////////////////////////////////////////
    return true ;     
	} // end sredi_01
    
    /**
     * Repeats the option parsing on this instance, reads the remaining settings and gets a
     * connection through IniXml. It then creates a separate Mp12p01_9, sizes it to 600 by 350,
     * centres it and shows it. The paths and connection set here belong to this instance, not to
     * the displayed one, which calls IniXml.getConnection again when OK succeeds.
     */
    public void main_1(String[] args) {
	   

    try         {
    	 p_poduzece  = args[0];  
    	 p_nivo      = args[1];  
         p_skladiste = args[2];   
         p_trgovina  = args[3];  
         p_godina    = args[4];  
         p_status    = args[5];  
         p_operater  = args[6];  
         
         // Set before the window is created, so the new frame uses look-and-feel decorations.
         JFrame.setDefaultLookAndFeelDecorated(true);
       	 
		  //-----------------------------------------------------------------------------------     
     	 
       	 try{   IniXml.IniXml(); } catch(Exception ep) {ep.printStackTrace();}

            helpDirectory 	  = IniXml.opcije.get("helpDirectory","nema");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
            pdfDirectory      = IniXml.opcije.get("pdfDirectory","nema");    
            acrobatpath       = IniXml.opcije.get("acrobatpath","nema");

            dateFormat        = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
            
            // With naziv_cjenika still a single space, this becomes pdfDirectory followed by "
            // .pdf".
            sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";
            
	          // s e s t a v i    c o n e c t i o n 

            con = IniXml.getConnection();
         
           //-----------------------------------------------------------------------------------         
     	frame = new Mp12p01_9(args); 	
     	
        // Closing the window runs no extra code here.
        frame.addWindowListener(new WindowAdapter()	{
        	  public void windowClosing(WindowEvent e)	{
        		   }
        		 }
        		);     	
	      frame.setSize(600,350);  
		  Fun.center(frame);               
		  frame.setVisible(true);
		  
       } catch(Exception ep) {ep.printStackTrace(); } 
       
                                                } 
    
/**
 * The instance built here is never shown; it only carries the call to main_1, which builds and
 * shows the real window. An exception from either is printed.
 */
public static void main(String[] args) {
	try  { 
		Mp12p01_9 m = new  Mp12p01_9( args);
		  m.main_1(args);
	     } catch(Exception ep) {ep.printStackTrace(); }              
} // end main


}
