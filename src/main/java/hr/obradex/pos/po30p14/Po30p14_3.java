/*
 * A Swing window that deletes rows from the tlog table, but only after the user retypes a random
 * number shown in a read-only text area. The constructor copies seven positional arguments and an
 * extra SQL fragment into fields, reads settings through IniXml and builds the layout. The Ok
 * button compares the typed value with the drawn number; on a match it calls sredi_inv, which
 * turns auto-commit off, runs the delete in sredi_01, then commits or rolls back. main builds one
 * instance and calls its main_1, which builds and shows a second instance. Status text for every
 * step goes to the poruka label.
 */
package hr.obradex.pos.po30p14;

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
import javax.swing.text.MaskFormatter;

/**
 * The class-level actionPerformed is empty; each button gets its own anonymous listener in the
 * constructor instead.
 */
public class Po30p14_3   extends MyJFrame implements ActionListener { 
     public String w_prghelp="Po30p14_3";
     public String helpDirectory="";
     public String databaseDirectory="";
     public String sNameOfPdf="";
     public String acrobatpath="";
     public String pdfDirectory="";
      
     public String dbDriver="";
     public String dbUrl="";
     public String dbUser="";
     public String dbPassword="";
     public Connection con ;
     public String naziv_cjenika=" ";
     /**
      * Static, so all instances share it, and every constructor call overwrites it from the
      * settings, falling back to "N/A".
      */
     public static String dateFormat="dd/MM/yyyy";
    public JFrame frame;
   									/**
   									 * Filled from args[0]..args[6] in that order; only p_poduzece
   									 * and p_godina reach the delete statement.
   									 */
   									public String p_poduzece="0";
									public String p_nivo="0"; 
   									public String p_skladiste="0";
   									public String p_trgovina="0";
   									public String p_godina="0";
   									public String p_status="0";
   									public String p_operater="";
   									protected JLabel poruka ;
   									protected JLabel poruka1 ;
   									public String werrmsg  = "";
   									public JFormattedTextField w_potvrda;
   									/**
   									 * Appended verbatim after the godina condition, so it must be
   									 * empty or start with a space and a connective such as " and "
   									 * for the statement to parse.
   									 */
   									public String filter="";
 									 
 									JTextArea w_komentar;
 									/**
 									 * Drawn once per window as (int)(Math.random()*10000), so it
 									 * lies in 0..9999 and stays the same across failed attempts.
 									 */
 									int w_rnd_broj=0;
 									
    public Po30p14_3(String args[], String s_where)   throws ParseException
    {
    	super.setTitle("Brisanje logova !!") ; 
		          									// args needs at least seven elements; a shorter
		          									// array throws outside any try block and escapes the
		          									// constructor.
		          									p_poduzece = args[0];
      											p_nivo = args[1];
      											p_skladiste = args[2];
      											p_trgovina = args[3];
      											p_godina = args[4];
      											p_status = args[5];
      											p_operater = args[6];
        										filter=s_where;	
        										
        										try
	{
	// A failure here is only printed, and the option lookups below still run against
	// IniXml.opcije.
	IniXml.IniXml();}
	
        catch (Exception ep)
	{
	ep.printStackTrace();
	}
			 helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
			 databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		   	 pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		   	 
		 	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		 	 
		 	dateFormat=IniXml.opcije.get("dateFormat", "N/A");
		 	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	       
	// Ten '*' positions accept any character. Unfilled positions show as spaces in getText, which
	// is why the Ok handler trims the text before parsing.
	MaskFormatter f_potvrda = new MaskFormatter("**********"); 	
	w_potvrda = new JFormattedTextField(f_potvrda) ; 	 
	w_potvrda.setValue(new String(""));
	JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
	w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
	w_potvrda.setColumns(8);    

// confirmation code shown to the user, who has to retype it before deleting
w_rnd_broj=(int) (Math.random() * 10000);

	w_komentar = new JTextArea(6,50);
    w_komentar.setLineWrap(true);
        
    
    String tekst = "OVO JE AGRESIVNA OPERACIJA !!!\n" ; 
    tekst+= "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n" ; 
    tekst+= "\n" ;
    // For example, Math.random() returning 0.42371 gives 4237, and the text area then shows
    // "LOZINKA =4237".
    tekst+= "LOZINKA ="+w_rnd_broj+" \n" ;
    tekst+= "\n" ;
     
    w_komentar.setText(tekst);
    JScrollPane komentar_pane = new JScrollPane(w_komentar);
    w_komentar.setEditable(false);

        poruka1 = new JLabel("  "); 
        poruka1.setHorizontalAlignment(JLabel.CENTER);
        poruka1.setForeground(Color.red);       
        
        poruka = new JLabel("                                    "); 
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        

        
 					        // The text area is read-only, so any focus it gets is passed on to the
 					        // input field, keeping typed keys in w_potvrda.
 					        w_komentar.addFocusListener(new FocusAdapter() {
 					    	    public void focusGained(FocusEvent e) {
 					    	    w_potvrda.requestFocus();
 					    	    }
 					            });
 					        
				        JPanel textControlsPane = new JPanel();
		 					// One constraints object is reused and changed step by step, so a
		 					// setting such as insets.top=10 carries over to every later component.
		 					// The gaps at rows 2 and 4 only fix the order of the rows.
		 					GridBagLayout gridbag = new GridBagLayout();
		 					GridBagConstraints c = new GridBagConstraints();
		 					c.insets.left=5;  
		 					textControlsPane.setLayout(gridbag);
	 								 
       		 					c.anchor = GridBagConstraints.WEST;
                    		c.fill=GridBagConstraints.NONE;
                    		c.weightx = 0.0;   
                    		c.weighty = 0.0;
           						c.insets.top=10;
											c.gridx=0;c.gridy=0;c.gridwidth=2;c.gridheight=1;gridbag.setConstraints(komentar_pane, c);  
											textControlsPane.add(komentar_pane); 
           						c.gridx=0;c.gridy=1;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(l_potvrda, c);  
											textControlsPane.add(l_potvrda); 
           						c.gridx=1;c.gridy=1;c.gridwidth=1;c.gridheight=1;gridbag.setConstraints(w_potvrda, c);  
											textControlsPane.add(w_potvrda);  

                   		c.gridx=0;c.gridy=3;c.gridwidth=2;c.gridheight=1;gridbag.setConstraints(poruka1, c);  
											textControlsPane.add(poruka1);  
                   		// REMAINDER and CENTER are set just before poruka, so the message spans
                   		// the full width and is centred, while the earlier components stay
                   		// anchored WEST.
                   		c.gridwidth=GridBagConstraints.REMAINDER;
                    	c.anchor=GridBagConstraints.CENTER;
                   		c.gridx=0;c.gridy=5;gridbag.setConstraints(poruka, c); 
											textControlsPane.add(poruka); 
        
           					
           					  		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					        BorderFactory.createTitledBorder(""),
					        BorderFactory.createEmptyBorder(5,5,5,5))); 
					        
					  		
        
                    		JPanel leftPane = new JPanel();
												BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
												leftPane.setLayout(leftBox);
												leftPane.add(textControlsPane);
				  
					 			JPanel p = new JPanel();                
								JButton wcancel = new JButton(Fun.Convert("Clear"));  
								JButton whelp = new JButton(Fun.Convert("Pomo}"));  
								JButton wstampa1  = new JButton(Fun.Convert("Ok"));

								
								whelp.setMnemonic(KeyEvent.VK_H);
								wstampa1.setMnemonic(KeyEvent.VK_O); 

								

												// Ok handler: it checks the retyped number and, on a
												// match, runs the delete transaction.
												wstampa1.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { 
								           			String par[] = {"","","","","","","","","","","","","","","","","",""}; 
											 										par[0] = p_poduzece;
											         						par[1] = p_nivo;
											         						par[2] = p_skladiste;
											         						par[3] = p_trgovina;
											         						par[4] = p_godina;
											         						par[5] = p_status;
											         						par[6] = "Po30p14_3";  
											         				try {     
											         						 par[6] = p_operater;
											         						 
											         	int pom = 0;
						 					        	  try
						 					        	  {
						 					        	  // If parsing fails, pom stays 0, so blank or
						 					        	  // non-numeric input is compared as 0 and matches
						 					        	  // only when the drawn number was 0. Typing 4237
						 					        	  // gives "4237      ", which trims to "4237".
						 					        	  pom = Integer.parseInt(w_potvrda.getText().trim());} catch (Exception e1) {} 	 	
						 					        	  // On a mismatch the field keeps its text and focus
						 					        	  // returns to it, so the user can correct the entry
						 					        	  // and press Ok again.
						 					        	  if (pom !=w_rnd_broj) {
						 					            	poruka.setForeground(Color.red);
					    	                        poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! ")); 	
		 				 									w_potvrda.requestFocus();	
					    	                        
						 					        }	   else {
 																							// Ok is disabled only after a successful run, which
 																							// limits the delete to one success per window; after
 																							// a failure the button stays enabled for another
 																							// try.
 																							if (sredi_inv()) {
 					                              		poruka.setForeground(Color.green.darker());
               		                 			poruka.setText(Fun.Convert("BRISANJE LOGOVA UREDNO ZAVRŠEN !! "));                 			           
               		                				wstampa1.setEnabled(false);
 																							}
               		                }				
 						 					
					 
										 } catch (Exception ep) { ep.printStackTrace(); } 
								}});
								
								wcancel.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {  
								}});
	
								// Opens helpDirectory + "/Po30p14_3.pdf" through Fun.run; any
								// exception is printed, and the window stays open.
								whelp.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent A) {
										
										String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"} ;
             		    try {
											Fun.run(ppp);  
              			} catch (Exception e) { e.printStackTrace(); } 
 
    								}});
	
  	 					// Only Ok and help are placed in the button row, laid out left to right.
  	 					p.add(wstampa1);
  	 					p.add(whelp);
 						BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
								p.setLayout(leftBox1);

						JPanel contentPane = new JPanel();
        				BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        				contentPane.setLayout(box);
        				 
						contentPane.add(leftPane);

    						contentPane.add(p);

        				setContentPane(contentPane);

 		}
  public void actionPerformed(ActionEvent e) {
  
  }
      
        

    	                                
    	             
    	    	             /**
    	    	              * Gets a connection, turns auto-commit off and calls sredi_01. A
    	    	              * false result is turned into an exception, so the catch block rolls
    	    	              * back, shows the message in a dialog and returns false. The delete
    	    	              * belongs to this transaction only if IniXml.getConnection returns
    	    	              * the same Connection when sredi_01 calls it again.
    	    	              */
    	    	             private boolean sredi_inv()
    	    				{
    	    					boolean ok = true;
    	    					try 
    	    					{
    	    					con = IniXml.getConnection();
    	    					con.setAutoCommit(false);
    	    					
    	    					if( !sredi_01() ) throw new Exception(" Greska kod brisanja !!");				;

    	         							 // The message order is sredi_01's green "Podaci
    	         							 // brisani", then this red text, then the Ok handler's
    	         							 // green success text, so only the last one stays on
    	         							 // screen.
    	         							 poruka.setForeground(Color.red);
    	                        poruka.setText(Fun.Convert(" Reset završen ! "));
    	
    	                        con.commit();
    	    				}
    	    				catch (Exception sqle) 
    	    					{
    	    						
    	    						try 
    	    						{
    	    						ok = false;
    	    						// Rollback and dialog sit in their own try block, so a failure
    	    						// while rolling back is dropped and the method still returns
    	    						// false.
    	    						con.rollback();
    	    						con.setAutoCommit(true);
    	    						System.out.println("rollback");
    	    						Fun.ErrDialog(null, sqle.getLocalizedMessage() );
    	    						}
    	    						catch (Exception ei) {}
    	    					}
    	    				// Runs on both paths, so auto-commit is always restored before
    	    				// returning, and on the failure path after it was already reset at
    	    				// 274.
    	    				try {con.setAutoCommit(true);} 	catch (Exception ei) {}
							return ok;
    	    				}
       	  					/**
       	  					 * Builds the delete by string concatenation, with the values inserted
       	  					 * unquoted. For example, p_poduzece " 12 " and p_godina "7" give
       	  					 * "delete from tlog where poduzece = 12 and godina = 7", followed by
       	  					 * filter.
       	  					 */
       	  					private boolean sredi_01()
		    				{
		    					try 
		    					{
	 					        	  		con = IniXml.getConnection();
     			        PreparedStatement  stmt = con.prepareStatement ("delete from   tlog  "            
 +" where poduzece    = "+p_poduzece.trim()         
 +" and   godina     = "+p_godina                     
 + filter                                           
);                                   


			System.out.println(stmt.toString());
			 
		// The row count is ignored, so deleting zero rows still returns true.
		stmt.executeUpdate();	

 poruka.setForeground(Color.green.darker());
 poruka.setText("Podaci brisani");

        								return true;
		    					}


		    					catch (Exception sqle) 
		    					{
		    						
		    				              // Any exception is printed and false is returned, which
		    				              // sredi_inv turns into a rollback.
		    				              sqle.printStackTrace();
                 					    System.out.println(sqle.getMessage());
		    					}
							return false;
		    				} 


 								/**
 								 * Repeats the argument copy and settings load on this instance,
 								 * opens a connection into con, then builds and shows a new window.
 								 * Only that new window gets the Ok handler that the user actually
 								 * clicks.
 								 */
 								public void main_1(String[] args, String s_where) {
 								try {
             		p_poduzece = args[0];
         					p_nivo = args[1];
         					p_skladiste = args[2];
         					p_trgovina = args[3];
         					p_godina = args[4];
         					p_status = args[5];
         					p_operater = args[6];

	JFrame.setDefaultLookAndFeelDecorated(true);
       try
	{
	IniXml.IniXml();}
	
        catch (Exception ep)
	{
	ep.printStackTrace();
	}
	
		       helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
			 databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		   	 pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		   	 
		 	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		 	 
		 	// The fallback here is "dd/MM/yyyy", but the constructor at 349 runs afterwards and
		 	// reloads the static field with "N/A" as its fallback.
		 	dateFormat=IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		 	 
        sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf" ;
          
 	     con=IniXml.getConnection();
        		
        
        	frame =new Po30p14_3(args, s_where);

        
        // The added windowClosing handler does nothing, so closing behaviour depends only on the
        // frame's own settings.
        frame.addWindowListener( new WindowAdapter () {
    public void windowClosing(WindowEvent e) {  
      		}
     } );

          // Fixed 600 by 350 size, centred by Fun.center before it is shown.
          frame.setSize(600,350); 
          Fun.center(frame); 
	frame.setVisible(true);	
		
 		}
    catch (Exception ep) {ep.printStackTrace();    }
  }
 /**
  * The second parameter means the JVM won't use this as a launch entry point, so it has to be
  * called directly. The instance m is built but never shown; its main_1 shows another instance.
  */
 public static void main(String[] args, String s_where) {
    try {
         	
	Po30p14_3 m=new Po30p14_3(args, s_where);
        m.main_1(args, s_where);  
	}
	
        catch (Exception ep)
	{
ep.printStackTrace();
	}



}  

}
