/*
 * Shows a small window for changing the sifra value of one tcheck row, identified by the company,
 * program and id passed on the command line. The constructor loads settings through IniXml, opens
 * a shared static JDBC connection, reads the row to fill the value field and the window title, and
 * wires the buttons. The OK button runs ctrl_program, then Kontrola_ispravka, which re-reads the
 * row's kontrola status and may ask for confirmation, and only then mje_slog, which writes the new
 * value. The status field is shared by the constructor, Kontrola_ispravka and dodaj_log_tekst, and
 * the hidden program and id fields carry the row key from the constructor to the OK handler.
 */
package hr.obradex.mpvp.mp40p01;

import hr.obradex.button.folder.folder_button;
import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.mpvp.mp20p01.Mp20p01_10;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * The frame registers itself as an ActionListener, but every button in the constructor gets its
 * own anonymous listener.
 */
public class Mp40p01_20 extends MyJFrame implements ActionListener {
	private  NumberFormat cijeli_brojevi;
    /**
     * Base name of the help PDF; the help button opens helpDirectory + "/" + this name + ".pdf".
     */
    public static String w_prghelp 	   = "Mp40p01_20";	
 	public static String  helpDirectory     = "";
 	public static String  databaseDirectory = "";
    public static String sNameOfPdf      = "";
    public static String acrobatpath     = "";
    public static String pdfDirectory    = "";
    /**
     * The four db* settings come from IniXml in the constructor and are used once, to open con.
     */
    public static String dbDriver        = "";
    public static String dbUrl           = "";
    public static String dbUser          = "";
    public static String dbPassword      = "" ;
    /**
     * Static, so every instance shares one connection; it is opened in the constructor and closed
     * when the window closes.
     */
    public static Connection con;    
    /**
     * The p_* values are copied from args[0] to args[6]; p_poduzece is also concatenated into
     * every tcheck query, and the first six are passed on to Mp20p01_10.
     */
    public static String p_poduzece      = "0";
    public static String p_nivo       	 = "0";
    public static String p_skladiste     = "0";
    public static String p_trgovina      = "0";
    public static String p_godina        = "0";
    public static String p_status        = "0";
    public static String p_operater      = "";
    protected JLabel poruka;
    public String werrmsg = "";

    public JFormattedTextField           w_poduzece;
    public JFormattedTextField           w_program ;
    public JFormattedTextField           w_id      ;
    
    public JFormattedTextField           w_sifra;
    public JFormattedTextField           w_naziv;
    /**
     * Holds this frame so the anonymous listeners can use it as the parent of their dialogs.
     */
    public Mp40p01_20 frame;
    
    /**
     * Holds the kontrola value of the current row; 99 is the value it starts with and the value
     * Kontrola_ispravka sets before each re-read.
     */
    public int status = 99;
    
    /**
     * Log texts kept per status by dodaj_log_tekst: Log_0 to Log_2 for statuses 0 to 2, and Log_3
     * for any status above 2.
     */
    public String Log_0 = " ";
    public String Log_1 = " ";
    public String Log_2 = " ";
    public String Log_3 = " ";
    
 	public Mp40p01_20(String[] args)throws ParseException
	{  
 		super.setTitle("Mijenjanje check-a");
        setSize(600,200);  
        Fun.center(this);
  	    //  Parametri operatera iz argumenata programa
  	    // =============================================================
        frame = this;
		// args must hold at least nine entries (indexes 0 to 8, with 7 and 8 read further down).
		// With fewer, an ArrayIndexOutOfBoundsException leaves the constructor and main catches
		// it.
		p_poduzece  = args[0];
	    p_nivo      = args[1];
	    p_skladiste = args[2];
	    p_trgovina  = args[3];
	    p_godina    = args[4];
	    p_status    = args[5];
	    p_operater  = args[6];
	    
	    // A failure here is only printed; the settings below are still read, with "N/A" as their
	    // fallback value.
	    try {
	    	IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();	
			
		}

	         helpDirectory   = IniXml.opcije.get("helpDirectory","N/A");
	         databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
	         pdfDirectory    = IniXml.opcije.get("pdfDirectory","N/A");
	         acrobatpath     = IniXml.opcije.get("acrobatpath","N/A");
	         
	         dbDriver        = IniXml.opcije.get("dbDriver","N/A");
	         dbUrl           = IniXml.opcije.get("dbUrl","N/A");
	         dbUser          = IniXml.opcije.get("dbUser","N/A");
	         dbPassword      = IniXml.opcije.get("dbPassword","N/A");
	         
			// Database connection open
		     try {
		           String databaseDriverName = dbDriver;
		           // Loads the driver class named in the settings before DriverManager is asked
		           // for a connection. If this or the connection fails, the error is printed and
		           // con is left unset, so the later prepareStatement calls throw and are caught
		           // by their own handlers.
		           Class.forName(databaseDriverName).newInstance();		           
		           con = DriverManager.getConnection( dbUrl , dbUser, dbPassword );
		    } catch( Exception sqle ) {
				sqle.printStackTrace();
	   			System.out.println(sqle.getMessage());
		    }
	       	    
            // Pazi na zatvaranje
    	    addWindowListener(new WindowAdapter()
    	    {
    	        // Closes the shared connection when the window closes; any error, including a
    	        // connection that never opened, is printed and ignored.
    	        public void windowClosing(WindowEvent e)
    	        {
    			     try {			           
    			           con.close();
    			    } catch( Exception sqle ) {
    					sqle.printStackTrace();
    		   			System.out.println(sqle.getMessage());
    			    }
    	       	  	
    	        }
    	     }
    	   );

    	    //-------------------------------------------------------------------
		    // 	Postavljenje maksimalne duljine i tipa polja za podatke
		    //-------------------------------------------------------------------
		    MaskFormatter mf_naziv = new MaskFormatter("********************");
		    // Each '*' in a MaskFormatter accepts any character, so the number of asterisks sets
		    // the field's maximum length.
		    MaskFormatter mf_id    = new MaskFormatter("***************");
		    MaskFormatter mf_naziv250 = new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		    
		    w_poduzece       = new JFormattedTextField(cijeli_brojevi);
		    w_program        = new JFormattedTextField(mf_naziv);
		    w_id             = new JFormattedTextField(mf_id);
		    w_sifra          = new JFormattedTextField(mf_naziv250);  
		    w_naziv          = new JFormattedTextField(mf_naziv250);
		    
		    // Fields are first given empty starting values; the key fields are overwritten from
		    // the arguments below.
		    w_poduzece.setValue(new Integer(0));
		    w_program.setValue(new String(""));
		    w_id.setValue(new String(""));
		   
		    w_sifra.setValue(new String("")); 
		    w_naziv.setValue(new String("")); 

	        JLabel l_poduzece = new JLabel(Fun.Convert("Poduze}e      "));
	        JLabel l_program  = new JLabel(Fun.Convert("Program       "));
	        JLabel l_id       = new JLabel(Fun.Convert("Id            "));
	        JLabel l_sifra    = new JLabel(Fun.Convert("Vrijednost    "));   
	        JLabel l_naziv    = new JLabel(Fun.Convert("Opis          "));
	        
	        w_poduzece.setToolTipText(Fun.Convert("[ifra poduze{a za koje radimo"));
	        w_program.setToolTipText(Fun.Convert("Program za koje radimo"));
	        w_id.setToolTipText(Fun.Convert("Id"));
	        w_sifra.setToolTipText(Fun.Convert("Vrijednost"));
	        w_naziv.setToolTipText(Fun.Convert("Opis"));

	        poruka = new JLabel(" ");
	      
	                        
 		    w_poduzece.setValue(new Integer(Integer.parseInt(Mp40p01_2.p_poduzece)));
		    // The program and id from args[7] and args[8] are trimmed and stored in fields that
		    // are not added to the form; the OK handler reads them back as the row key.
		    w_program.setValue(new String(args[7].trim()));
		    w_id.setValue(new String(args[8].trim()));
			   	        	        						   
		  	
	  	       	 try { 
		    	       // Loads the row once to show its current value, its description in the
		    	       // title and its kontrola status. The program and id are bound as
		    	       // parameters, while the company is concatenated into the text.
		    	       String sql          = " select * from tcheck where  poduzece     = "+p_poduzece
		                                                        + " and program  = ?"
		                                                        + " and id      = ?";
	       	 
	                PreparedStatement stmt_read  = con.prepareStatement(sql);
	                stmt_read.setString(1, args[7].trim());
	                stmt_read.setString(2, args[8].trim());
		            ResultSet rs = stmt_read.executeQuery();
	                if (rs.next()) {
	                 	w_sifra.setValue(rs.getString("sifra"));
	                 	l_sifra.setText(rs.getString("naziv").trim()); 
	                 	// Sets the starting status; Kontrola_ispravka reads it again from the
	                 	// database when OK is pressed.
	                 	status = Fun.myGetInt (rs ,"kontrola");
	   		            super.setTitle(args[7].trim()+" - "+rs.getString("naziv").trim()); 	
	   		             
	   		            // A status above 2 locks the value field here, and Kontrola_ispravka
	   		            // refuses the save for the same status.
	   		            if (status > 2) {
	   		                 w_sifra.setEnabled(false);	
	                         poruka.setText("Zabranjeno mjenjanje !!");  
	                         poruka.setForeground(Color.RED);	   		              
	   		            }
	   		             
	                } else {
	                 	// No matching row: the fields keep their empty values and status stays at
	                 	// 99.
	                 	poruka.setForeground(Color.red);
	                 	poruka.setText(Fun.Convert("Check misteriozno nestao :)) "));
	                }
	                rs.close();
	                stmt_read.close();
	           } catch( Exception sqle ) {
				    sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	           }
	  	 	 
		    // The key fields are not editable, so the key used at save time is always the one that
		    // was loaded.
		    w_poduzece.setEditable(false);
		    w_program.setEditable(false);
		    w_id.setEditable(false);
	        	        		
		    w_poduzece.setColumns(  5);
		    w_program.setColumns(  15);
	        w_id.setColumns(       15);  
		    w_sifra.setColumns(    35);
		    w_naziv.setColumns(    35);
            
	        
	        // poruka is the one status line for the whole window; the OK handler clears it first,
	        // and each later step writes its own result into it.
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.red);
	 	    poruka.setBorder(BorderFactory.createEmptyBorder( 0, 0, 0, 0)); /* top,left,bottom,right */

	 	    final JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590,20));
		
		    final JPanel p  = new JPanel();
		    JButton    wok              = new ok_button();
		               wok.setBorderPainted(false);
		               wok.setMnemonic(KeyEvent.VK_O);
		               
			// Named wexit, but this is the help button (mnemonic H); its listener opens the help
			// PDF.
			JButton wexit = new help_button();
		               wexit.setBorderPainted(false);
		               wexit.setMnemonic(KeyEvent.VK_H);

		    JButton wbrowse = new trazi2_button();
		               wbrowse.setBorderPainted(false);
		               wbrowse.setFocusPainted(true);
		               wbrowse.setToolTipText("Odaberi datoteku s diska");
		               
		    JButton wbrowse2 = new folder_button();
		               wbrowse2.setBorderPainted(false);
		               wbrowse2.setFocusPainted(true);
            		   wbrowse2.setToolTipText("Odaberi direktorij");
                

		               // Directory picker: the chosen path is turned into a path relative to
		               // "resources" and written into the value field.
		               wbrowse2.addActionListener(new ActionListener() {
		            	   public void actionPerformed(ActionEvent e) {
		            	    //Create a file chooser
		            	    final JFileChooser fc = new JFileChooser();
		            	    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);  
		            	    int returnVal = fc.showOpenDialog(frame);
		            	    if (returnVal == JFileChooser.APPROVE_OPTION) {
		            	       File file = fc.getSelectedFile(); 
		            	       if (file != null ) {
		            	    	   String relpath  = file.getAbsolutePath();
		            	    	   // Example: "C:\app\resources\img\logo" has "resources" at an
		            	    	   // index above 0, so substring(irel+10) drops the word and the
		            	    	   // separator after it, leaving "img\logo", which becomes
		            	    	   // "img/logo" once the backslashes are replaced. With no
		            	    	   // "resources" in the path, or with the path starting with it
		            	    	   // (index 0), the full path is kept.
		            	    	   int irel = relpath.indexOf("resources");
		            	    	   
	 		           				if (irel > 0) {
		            	    		   relpath = relpath.substring(irel+10);	
		            	    	   }
		            	    	   w_sifra.setText(relpath.replaceAll("\\\\","/"));
		            	       }		 
		            	    } else {
		            	        System.out.println("Open command cancelled by user.");
		            	    }
		            	    System.out.println(returnVal);
             
		            	   }
		               });
                   
 		               wbrowse.addActionListener(new ActionListener() {
 		            	   public void actionPerformed(ActionEvent e) {
		            	       // File picker built on AWT FileDialog. setVisible(true) blocks
		            	       // until the user closes the modal dialog, so the lines after it run
		            	       // only once a choice has been made or cancelled.
		            	       FileDialog  potpisFile   = new FileDialog(frame,"        Odaberi datoteku", FileDialog.LOAD);
  	                           potpisFile.setDirectory("c:\\");
  	                           potpisFile.setFile("*.*");
  	                           potpisFile.setVisible(true);
         	                   potpisFile.setVisible(false); 
		            	       	 	            	    
		            	       // getFile() is null when the dialog is cancelled, and then the
		            	       // field is left as it was.
		            	       if (potpisFile.getFile() != null) {		           
		            		       String relpath  = potpisFile.getDirectory()+potpisFile.getFile();  //  Puni path; zadrzava se samo dio iza "resources/"
 		           				
		            		   		// Same "resources" trimming as the directory picker:
		            		   		// "D:\x\resources\doc\a.pdf" becomes "doc/a.pdf".
		            		   		int irel = relpath.indexOf("resources");
		            		   	    if (irel > 0) {
		            		   	         relpath = relpath.substring(irel+10);	
		            		   	    }
		            		   	    w_sifra.setText(relpath.replaceAll("\\\\","/"));
		            	       }
	            	   }
		               });

	 			  	 	
		               // The save path: clear the message, run ctrl_program, run Kontrola_ispravka
		               // with the loaded key, and call mje_slog only when both return true.
		               wok.addActionListener(new ActionListener() {
		            	   public void actionPerformed(ActionEvent e) {
		            		    poruka.setText(" ");

		          	            if (ctrl_program()) {
		          	            	if (Kontrola_ispravka (w_program.getText().trim(),w_id.getText().trim())) {
			                            mje_slog();
		  		                    }   
		          	    	   }
		               }});
		               
					 

				          
		               wexit.addActionListener(new ActionListener() {
			            	public void actionPerformed(ActionEvent event) {


			            		// The help path is passed to Fun.run as a one-element array; any
			            		// exception is printed.
			            		String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf"  };  
    	                        try {
    	        	                 Fun.run(ppp);
    	                        } catch (Exception e) {
    		                         e.printStackTrace();

    	                        }		        
	                   		  
			            	 }
	               });

		           p.add(wok);	               		  
		           p.add(wexit);
		           p.add(wbrowse);	               		  
		           p.add(wbrowse2);	               		  
		          
				  // Lays the four buttons out in one horizontal row.
				  BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
                  p.setLayout(leftBox1);

           
		    // Create a form layout manager
            final JPanel textControlsPane = new JPanel();
            int w_x_koord = 30;
            int w_x_koord1= 150;
		    // Only the value field, the message panel and the button row are placed on the form.
		    // The value field is pinned near the top, the button row to the bottom, and the
		    // message panel 10 pixels above the buttons, both centred horizontally.
		    String[] constraints = {"w_sifra.top=form.top+20",  
		    		                "w_sifra.left=form.left+30","w_sifra.right=form.right-30",
		    		                "por.bottom=p.top-10","por.hcenter=form.hcenter",
		    		                "p.bottom=form.bottom-8","p.hcenter=form.hcenter"
		    		                
		                            };                      
		
		    XmFormLayout mfm = new XmFormLayout(constraints);
		    mfm.setDebug(false);
		    textControlsPane.setLayout(mfm);
		    textControlsPane.add("w_sifra",w_sifra);  
		    textControlsPane.add("por",por);
		    textControlsPane.add("p",p);
		    setContentPane(textControlsPane);

  	} 

    public void actionPerformed (ActionEvent e) {
   

  	 }

	 /**
	  * Resets every field to an empty value, moves focus to the program field and always returns
	  * true.
	  */
	 private boolean  clear_data() {
		 	
		 	w_poduzece.setValue(new Integer(0));
		    w_program.setValue(new String(""));
		    w_id.setValue(new String(""));
		   
		    w_sifra.setValue(new String("")); 
			w_naziv.setValue(new String("")); 
		   
		    w_program.requestFocus();
		    return true;
	           
 	   }
	 
		/**
		 * Always returns true, so the OK handler goes straight on to Kontrola_ispravka.
		 */
		private boolean  ctrl_program() {
	
      	return true;

		}
		
	/**
		 * Sprema novu vrijednost check-a ako zapis jos postoji.
	     * @return false ako je doslo do greske u radu s bazom
	     */
	    private boolean  mje_slog() {		 
		
		try {      
 	           
                // The update is prepared first but its parameters are bound and run only after the
                // re-read below finds the row.
                PreparedStatement stmt = con.prepareStatement ("update tcheck  set sifra    = ?"	                                                             
	             + "  where            poduzece  = "+p_poduzece 
                 + " and program   = ?"
                 + " and id        = ?");
                
               	            
	   	       // Ponovno citanje zapisa jer check u medjuvremenu moze nestati
	 	       String sql          = "select * from tcheck where  poduzece     = "+p_poduzece
	                                                        + " and program  = ?"
	                                                        + " and id      = ?";
	
	   	        
			 
                // The key comes from the key fields filled in the constructor, trimmed the same
                // way as when the row was first read.
                PreparedStatement stmt_read  = con.prepareStatement(sql);
                stmt_read.setString(1, w_program.getText().trim());
                stmt_read.setString(2, w_id.getText().trim());
	            ResultSet rs = stmt_read.executeQuery();
	            
                // The update runs only if the row still exists at save time; executeUpdate is
                // called before the success message is set, so if it throws, no success message
                // is shown and the method returns false.
                if (rs.next()) {
                	stmt.setString(1, w_sifra.getText().trim());
                	stmt.setString(2, w_program.getText().trim());
                	stmt.setString(3, w_id.getText().trim());
         	        stmt.executeUpdate(); 
                	poruka.setForeground(Color.green.darker());
                	poruka.setText("Podaci promijenjeni");
          	        
                } else {
                 	poruka.setForeground(Color.red);
                 	poruka.setText(Fun.Convert("Mijenjanje neuspje{no => ne postoji check sa tom {ifrom"));
                }
                
                rs.close();
		        stmt.close();
 		        stmt_read.close(); 
		        
		        // Returns true whenever no exception occurs, including when the row was missing;
		        // in that case the failure shows only in poruka.
		        return true;
	       } catch( Exception sqle ) {
	    	   sqle.printStackTrace();
	           System.out.println(sqle.getMessage());
	           poruka.setForeground(Color.red);
	           poruka.setText(Fun.Convert("Mijenjanje neuspje{no"));
		   
	           return false;		
	       }
	    	
	    }

        
	     // Dodaje tekst u log koji odgovara trenutnom status-u
	     // ===================================================
	     public boolean dodaj_log_tekst(String tekst) {
	    	 
	    	 
	    	 // Picks a log by the current status. A status of 99 (no row read yet) goes to Log_3,
	    	 // and a negative status is not logged at all.
	    	 if (status==0)  {
 	    		 Log_0 = Log_0 + tekst+" \n ";	 
	    	 }
	    	 if (status==1)  { 
	    		 Log_1 = Log_1 + tekst+" \n ";	 
	    	 }
	    	 
	    	 if (status==2)  {
	    		 Log_2 = Log_2 + tekst+" \n ";	
	    	 }
  	    	 
	    	 if (status>2)  {
	    		 Log_3 = Log_3 + tekst+" \n ";	
	    	 }
	    	 
 	    	 return true;
          }
	    

	    /**
	     * Decides whether the save may go ahead, from the row's current kontrola value. 0 allows
	     * it without asking, 1 and 2 ask through two different Mp20p01_10 dialogs and follow the
	     * answer, and above 2 refuses with a message. A missing row, a negative status or a
	     * database error returns false.
	     */
	    public boolean Kontrola_ispravka(String program,String id) {
	    	 

      	 
	      // Iscitana trenutna vrijednost
	 	   try { 
	   	       String sql          = "select * from tcheck where  poduzece     = "+p_poduzece
	   	       												  + " and program  = ?"
	   	          								              + " and id      = ?";
		 
		 
		       Fun.MyDebug(sql);
		       
               PreparedStatement stmt_read  = con.prepareStatement(sql);
               stmt_read.setString(1, program);
               stmt_read.setString(2, id);
	           ResultSet rs = stmt_read.executeQuery();
	            
	           // Reset before the read, so a missing row leaves status at 99 and not at the value
	           // from an earlier save.
	           status=99;
	           
	           if (!rs.next()) {
	            	Fun.MyDebug("Ovo se ne bi smijelo dogoditi - ne na\u0111e chek="+sql);
	            	return false;		            	 	        	  
	           }
                 	
               // Reads the kontrola column through Fun.myGetInt and stores it in the shared
               // status, which dodaj_log_tekst uses to pick the log just below.
               status = Fun.myGetInt (rs ,"kontrola");

	           String tekst = "Setiram "+program+" id ="+id+"  dosada\u0161nji status = "+status;
	         	 
	           dodaj_log_tekst(tekst);
	           
	           // Example: a status of 3 sets the red "Zabranjeno mjenjanje !!" message and returns
	           // false, so mje_slog is never called.
	           if (status>2)  {
		                     poruka.setText("Zabranjeno mjenjanje !!");
                             poruka.setForeground(Color.RED);
                             return false;	 
  	           }
  	    	   
	           if (status==0)  {
 	    		     return true;	 
	           }

              
	           // A 21-entry parameter array for Mp20p01_10. The first six entries copy the session
	           // values from the arguments, and entry 6 is filled with "Mp20p01_1".
	           String[] par    = {"","","","","","","","","","","","","","","","","","","","",""}; 
		       par[0] = p_poduzece;
		       par[1] = p_nivo;
		       par[2] = p_skladiste;
		       par[3] = p_trgovina;
		       par[4] = p_godina;
		       par[5] = p_status;
		       par[6] = "Mp20p01_1";
 
		       Mp20p01_10 ppp = new Mp20p01_10(par);
			  
		       // Status 1 uses DaNe_Kontrola_Dialog and status 2 uses DaNe_Kontrola_DialogS; the
		       // dialog's boolean result becomes the method's result.
		       if (status==1)  {
	      	                    if (ppp.DaNe_Kontrola_Dialog(null,"") ){
		                        return true;
		                        } else {
 				                  return false;
				     		     }
	           }
  	    	   
	           if (status==2)  {
		                         if (ppp.DaNe_Kontrola_DialogS(null,"")) {
                    	                 return true;
                                     } else {
                                     		return false;
                                     }
	           }

	          
	          // Reached only for a negative status, since every status of 0 and above has already
	          // returned.
	          rs.close();   
	          stmt_read.close();
		      return false;
 
	       } catch( Exception sqle ) {
			   sqle.printStackTrace();
	   	       System.out.println(sqle.getMessage());
	           return false;
	       } 
	       
	    }

 			 
	/**
	 * Entry point: the arguments go straight to the constructor, and any exception from building
	 * the frame is printed instead of showing the window.
	 */
	public static void main( String argv[] ) throws ParseException
	{
	    try {
	        Mp40p01_20 tf = new Mp40p01_20(argv);
	        tf.setVisible(true);
	    }
	    catch( Exception e ) {
	        e.printStackTrace();
	        System.out.println("Error in main");
	    }
	}
}
