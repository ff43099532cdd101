/*
 * Shows a small Swing window where the user sets a range of processing numbers for one company and
 * runs the Od20p30_1 report, either directly or after choosing a CSV file to write. Settings come
 * from IniXml.opcije, and a JDBC connection is opened from them. Both range fields start at the
 * highest brobrad that tparmobr holds for the company in args[0]. Ok packs the seven start-up
 * arguments, the range and the output path into a 20-slot array for Od20p30_1.main. Export fills
 * outFile, clicks Ok itself and shows success only when Ok left werrmsg empty.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

public class Od20p30 extends  MyJFrame implements ActionListener   {

	   String w_prghelp = "Od20p30";
	   String helpDirectory = "";
	   String databaseDirectory = "";
	   String sNameOfPdf = "";
	   String acrobatpath = "";
	   String pdfDirectory = "";
	   String dbDriver = "";
	   String dbUrl = "";
	   String dbUser = "";
	   String dbPassword = "";
	   /**
	    * Used by GetBroj; it stays null when loading the driver or connecting fails, and GetBroj
	    * then returns 0.
	    */
	   Connection con ;
	   String naziv_liste ="Rek. odrađenih sati po OJ" ;
	   JFrame frame ;
		
		String p_poduzece = "0";
		String p_nivo = "0";
		String p_skladiste = "0";
		String p_trgovina = "0";
		String p_godina = "0";
		String p_status = "0";
		String p_operater = "";
		String w_filter = "";
		/**
		 * Set by Ok's exception handler and read by Export right after its doClick, to decide
		 * whether the success text is shown.
		 */
		String werrmsg = "";
	 
		
 	    protected JLabel poruka;
		private JRadioButton button4;
		private JRadioButton button5;
		private JCheckBox b_rsati ;
		private JFormattedTextField w_brobradod;
		private JFormattedTextField w_brobraddo;
 	 
		/**
		 * Empty until Export picks a file; passed as par[10] on every Ok click.
		 */
		String outFile = "";

	    boolean bcsv = false;

	   
	 /**
	  * args must hold at least seven entries, else an ArrayIndexOutOfBoundsException is thrown
	  * before any component is built.
	  */
	 public Od20p30(String[]args) {
		   
		 
		    super.setTitle("Rek. odrađenih sati po OJ za nivo 50");
 
			p_poduzece      = args[0] ;
			p_nivo          = args[1] ;
			p_skladiste     = args[2] ;
			p_trgovina      = args[3] ;
			p_godina        = args[4] ;
			p_status        = args[5] ;
			p_operater      = args[6] ;
			 
		
			
		   try {
			   // A config loading failure is only printed; construction goes on with whatever
			   // IniXml.opcije then holds.
			   IniXml.IniXml();
		        } catch (Exception ep) {ep.printStackTrace();}
			
		   
			helpDirectory  = IniXml.opcije.get("helpDirectory"  , "N/A");
			databaseDirectory  = IniXml.opcije.get("databaseDirectory"  , "N/A");
			pdfDirectory  = IniXml.opcije.get("pdfDirectory"  , "N/A");
			acrobatpath  = IniXml.opcije.get("acrobatpath"  , "N/A");
			dbDriver = IniXml.opcije.get("dbDriver"  , "N/A");
			dbUrl = IniXml.opcije.get("dbUrl"  , "N/A");
			dbUser = IniXml.opcije.get("dbUser"  , "N/A");
			dbPassword = IniXml.opcije.get("dbPassword"  , "N/A");
			
			try {
					String databaseDriverName = this.dbDriver;

			        // Class.forName registers the driver with DriverManager before getConnection;
			        // any failure is printed and leaves con null.
			        Class.forName(databaseDriverName).newInstance();
			        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			} 
 	        
  	      // Only digit placeholders, so no grouping separator and no decimals are shown: 1234
  	      // displays as 1234.
  	      DecimalFormat f_brobrad    = new DecimalFormat("######");

 	      w_brobradod = new JFormattedTextField(f_brobrad);
	      w_brobraddo = new JFormattedTextField(f_brobrad);
	      // Both ends start at the latest processing number; if max(brobrad) is 42, an untouched
	      // Ok sends "42" as both par[8] and par[9].
	      w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
	      w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
  
	      b_rsati = new JCheckBox();
	       			
		    new JCheckBox();
			button4 = new JRadioButton("Šifri",true);
			button5 = new JRadioButton("Prezimenu",false);
			

		   	 
		      JLabel w_brobradodLabel  = new JLabel("Od obrade");
		      JLabel w_brobraddoLabel  = new JLabel("Do obrade");
		        
			  w_brobradodLabel.setLabelFor(w_brobradod);
		      w_brobraddoLabel.setLabelFor(w_brobraddo);
  
		     ButtonGroup group2  = new ButtonGroup();
	
				group2.add(button4);
				group2.add(button5);

		     Calendar calendar = Calendar.getInstance();
		       calendar.add(Calendar.DATE, -5 );
  		        
 			  w_brobradod.setToolTipText(Fun.Convert("Broj obrade")) ;
    		  w_brobraddo.setToolTipText(Fun.Convert("Broj obrade")) ;
  
    		  b_rsati.setToolTipText("Radnike pokazati po vrstama sati") ;
	
 			  b_rsati.setSelected(true);
  			  
  			  w_brobradod.setColumns(6);
			  w_brobraddo.setColumns(6);
 
  			  poruka = new JLabel("                                      ");
		      poruka.setHorizontalAlignment(SwingConstants.CENTER);
		      poruka.setForeground(Color.red);
		      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
				 
			  JPanel textControlsPane = new JPanel();
		      GridBagLayout gridbag = new GridBagLayout();
		      GridBagConstraints constraints = new GridBagConstraints();
		      constraints.insets.left =5; // add some spaces between columns
				
				textControlsPane.setLayout(gridbag);
		  
			     // One GridBagConstraints object is reused for every cell, so each setting here
			     // carries over to later cells unless it is set again; row 2 holds the label and
			     // field pairs in columns 0 to 3.
			     constraints.anchor = GridBagConstraints.WEST;
				 constraints.fill = GridBagConstraints.NONE;      //reset to default
				 constraints.weightx = 0.0;                       //reset to default
				 constraints.weighty = 0.0;                       //reset to default
				 constraints.gridx = 0;
				 constraints.gridy = 2;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_brobradodLabel, constraints);
				 textControlsPane.add(w_brobradodLabel);
			
				 constraints.gridx = 1;
				 constraints.gridy = 2;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_brobradod, constraints);
				 textControlsPane.add(w_brobradod);
			
				 constraints.gridx = 2;
				 constraints.gridy = 2;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_brobraddoLabel, constraints);
				 textControlsPane.add(w_brobraddoLabel);
			
				 constraints.gridx = 3;
				 constraints.gridy = 2;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_brobraddo, constraints);
				 textControlsPane.add(w_brobraddo);
			
   				
					// REMAINDER with CENTER lets the message label take the whole row below the
					// inputs; empty rows 3 and 4 take no space.
					constraints.gridwidth = GridBagConstraints.REMAINDER;//end row
					constraints.anchor = GridBagConstraints.CENTER;
					constraints.gridx = 0;
					constraints.gridy = 5;
					gridbag.setConstraints(poruka, constraints);
					textControlsPane.add(poruka);
  	        
				 textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
		                                                     BorderFactory.createEmptyBorder(5,5,5,5)));
	
		    JPanel leftPane = new JPanel();
		    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		    leftPane.setLayout(leftBox);
		  
		    leftPane.add(textControlsPane);
 
    		JPanel buttonPane = new JPanel();
            
     		// Final so the Export listener can call wok.doClick().
     		final JButton wok = new JButton("Ok");
            JButton wexport = new JButton(Fun.Convert("Export u CSV"));
     		final JButton wcancel = new JButton("Clear");
    	    JButton whelp = new JButton("Pomoć");
    		wok.setMnemonic(KeyEvent.VK_O);
    		wcancel.setMnemonic(KeyEvent.VK_O);
    		whelp.setMnemonic(KeyEvent.VK_H);
     
    		wok.addActionListener(new ActionListener(){
   				public void actionPerformed(ActionEvent e) {
				
  					// Slots used here: 0 to 5 hold the start-up arguments, 6 the operator, 7 the
  					// fixed "1", 8 and 9 the range text, 10 the CSV path or empty; the rest stay
  					// empty strings.
  					String [] par = { "","","","","","","","","","","","","","","","","","","","" };
   
  					par[0] = p_poduzece;
 					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Od20p30_1";
  					
				try {
					
						par[6] = p_operater;
					
  						par[7] = "1";
						
						// getText returns the text as currently shown, so a value typed but not
						// yet committed by the formatter is passed as it stands.
						par[8] = w_brobradod.getText();
						par[9] = w_brobraddo.getText();
						par[10] = outFile; 
 						
						Od20p30_1 myprg = new Od20p30_1 ();
					 
						// Runs the report synchronously on the event thread; the window does not
						// repaint until it returns.
						myprg.main(par) ;
						
   					 	 
 						// Clearing the message here also removes the "Proces u toku" text that
 						// Export sets before it clicks Ok.
 						poruka.setForeground(Color.red);
						poruka.setText("");
					 
					  } catch (Exception ep) { ep.printStackTrace(); werrmsg = String.valueOf(ep); poruka.setForeground(Color.red); poruka.setText(werrmsg); }

				}
   		    });

    		 wexport.addActionListener(new ActionListener(){
    				public void actionPerformed(ActionEvent e) {
      					
    					FileDialog saveFile = new FileDialog(frame
    							,Fun.Convert("Rek. odrađenih sati po OJ za nivo 50 - nakon pritiska tipke \"Snimi\" sačekajte malo")
    							,FileDialog.SAVE);
    					saveFile.setDirectory(System.getProperty("user.home", "c:\\"));
    					saveFile.setDirectory(System.getProperty("c:\\", "c:\\"));
    					// The suggested name ends with today's date stamped as yyyyMMdd.
    					saveFile.setFile("Rek_sati_po_OJ_nivo_50__"+Fun.FormatDate(new Date(),"yyyyMMdd")+".csv");
    					// FileDialog is modal, so setVisible(true) blocks until the user saves or
    					// cancels.
    					saveFile.setVisible(true);
    					saveFile.setVisible(false);
    					// A null file name means the dialog was cancelled; the report does not run
    					// and outFile keeps its previous value.
    					if(saveFile.getFile() == null)
    					{
    						return;
    					}
    					outFile = saveFile.getDirectory() + saveFile.getFile() ;
  						poruka.setText(Fun.Convert("Proces u toku"));
   						bcsv = true;
   						// The report runs synchronously on the event thread, so the success text
   						// below shows only after it returns; an exception inside Ok leaves its
   						// message in werrmsg and the success text is not shown.
   						werrmsg = "";
   						wok.doClick() ;
   						if (!werrmsg.equals("")) {
   							return;
   						}
   						// The darker green sets success apart from the red used for progress and
   						// error texts.
   						poruka.setForeground(Color.green.darker());
   						poruka.setText(Fun.Convert("Podaci uspje{no snimljeni"));
  					    
 					 }
       		});
    		 
    		 wcancel.addActionListener(new ActionListener(){
    				public void actionPerformed(ActionEvent e) {
     				 }
       		});

    		 whelp.addActionListener(new ActionListener() {
         		public void actionPerformed(ActionEvent event) {
         			
         			
         	    	String  [] ppp = new String[1];
         			// The help file is helpDirectory/Od20p30.pdf; when the option is absent, get
         			// returns its default and the path becomes N/A/Od20p30.pdf.
         			ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
         			try {
         				Fun.run(ppp) ;
         				} catch (Exception e) {e.printStackTrace();} 
         		}
           	});
    	
 

				buttonPane.add(wok);
				buttonPane.add(wexport);
  				buttonPane.add(whelp);
    		 
				// BoxLayout arranges whatever children the panel holds when it lays out, so
				// setting it after adding the buttons still places them left to right.
				BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
				buttonPane.setLayout(leftBox1);

 					
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
 			contentPane.add(buttonPane);
			this.setContentPane(contentPane);	 
         
	  }
	 
 
	 /**
	  * Returns the largest brobrad in tparmobr for the given company, or 0 when the query yields
	  * no row or throws, including the case where con is null.
	  */
	 private  int GetBroj (String w_poduzece) {
  		int res=0;
  	    try {
  			
   				String sql=" select max(brobrad) "
   				+"   from  tparmobr "
    			+" where poduzece = ?"
   				;

    			PreparedStatement stmt_read =  con.prepareStatement(sql) ;
    			stmt_read.setString(1, w_poduzece);
  			    ResultSet rs =  stmt_read.executeQuery() ; 
  	  
  	  			if (rs.next()) {
  	  				res = Fun.myGetInt(rs,1);
  				}
  				rs.close();
  				stmt_read.close();
   			} catch (Exception sqle) {
  			sqle.printStackTrace();
  			System.out.println(sqle.getMessage());
  		} 
   	  	  return res;
  	}


	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners
	 * instead.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}
	
	
	/**
	 * Repeats the constructor's argument and config reading on this object, swaps its connection
	 * for a new one, then builds and shows a second instance as the visible window.
	 */
	public  void main_1 (String[]args) {

		p_poduzece      = args[0] ;
		p_nivo          = args[1] ;
		p_skladiste     = args[2] ;
		p_trgovina      = args[3] ;
		p_godina        = args[4] ;
		p_status        = args[5] ;
		p_operater      = args[6] ;
       
   		//Make sure we have nice window decorations.
   	    JFrame.setDefaultLookAndFeelDecorated(true);
   	    
   	    try {
   			 IniXml.IniXml() ;
 	        } catch (Exception ep) {ep.printStackTrace();}
   	   		
   		
   		helpDirectory  = IniXml.opcije.get("helpDirectory"  , "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory"  , "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory"  , "N/A");
		acrobatpath  = IniXml.opcije.get("acrobatpath"  , "N/A");
 		dbDriver = IniXml.opcije.get("dbDriver"  , "N/A");
		dbUrl = IniXml.opcije.get("dbUrl"  , "N/A");
		dbUser = IniXml.opcije.get("dbUser"  , "N/A");
		dbPassword = IniXml.opcije.get("dbPassword"  , "N/A");
		
		
		// pdfDirectory is joined without a separator, so it must end in one for the file to land
		// inside that directory.
		sNameOfPdf =  pdfDirectory+naziv_liste+".pdf";
   		 
 		  try {
			    String databaseDriverName = this.dbDriver;
		        Class.forName(databaseDriverName).newInstance();
		        // Closes the connection opened by this object's constructor before replacing it.
		        if (con != null) con.close();
		        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		         
 		   
		   } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		// This second instance gets its own connection from its constructor; the window listener
		// below closes it and the connection opened by main_1 on this object.
		frame = new Od20p30(args);

  	    // close the database connection when the frame is closed
 	    frame.addWindowListener(new WindowAdapter()
			  {public void windowClosing(WindowEvent e)
			   {
 			    	// Closes the shown window's connection first, then this object's; if the first
 			    	// close throws, the second is skipped.
 			    	try {
							  ((Od20p30) frame).con.close() ;
							  con.close() ;
					 } catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage());
					}
 			   }
			  } );  
 		   
 		  
   		   
   	    // The size is set before Fun.center and setVisible, so the window appears at its final
   	    // size.
   	    frame.setSize(550,220);
 		Fun.center(frame) ; 
  		frame.setVisible(true);
            
       }
	 
 /**
  * Two frames are built: the constructor here opens a connection and builds a window that is never
  * shown, then main_1 replaces that connection with another and builds the visible frame.
  */
 public static void main(String[]args) {
	 
	    Od20p30 m = new Od20p30(args) ;
	    // main_1 runs on the calling thread, not on the Swing event thread.
	    m.main_1(args);
	 
 }
 
}
