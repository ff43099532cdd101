/*
 * Builds a Swing window with up to three tabs of veterinary comment forms, each form produced by
 * Vp04p03_komentarV for a group code taken from args[8], args[9] and args[10]. The constructor
 * reads settings through IniXml, opens a JDBC connection, looks up each tab's title in table
 * trobgrup with ctrl_sifrogr, and lays out the tabs and the OK, Izlaz and Pomoć buttons with
 * XmFormLayout. On OK, get_knjige turns each form's filled label and field pairs into "label :
 * value" lines, stores them in the static fields Vp04p03_1.w_kom_1 to w_kom_3, and disposes the
 * window. The static main builds one instance and then calls main_1 on it, which reconnects and
 * builds, shows and listens to a second instance.
 */
package hr.obradex.mpvp.vp04p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

public class Vp04p03_50_vet extends MyJFrame implements ActionListener

{
	//............................................................................................
	public String w_prghelp  = "Vp04p03_50_vet";
	/**
	 * These settings are filled from IniXml.opcije. Any key that is absent gets the text "N/A".
	 */
	public String helpDirectory  = "";
	public String databaseDirectory  = "";
	public String sNameOfPdf  = "";
	public String acrobatpath  = "";
	public String pdfDirectory  = "";
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	/**
	 * Used by ctrl_sifrogr for the tab titles. It is opened in the constructor and opened again in
	 * main_1, after main_1 closes the one already held.
	 */
	public  Connection con;
	
	/**
	 * The constructor sets this to the newest instance, and main_1 sets it again. The OK handler
	 * hides and disposes whichever instance this refers to when it is clicked.
	 */
	public static Vp04p03_50_vet frame;
	JTabbedPane tabbedpane;

	/**
	 * Filled from args[0] to args[6]. These values are copied into the par arrays given to the
	 * forms, and p_poduzece is also the company key in the title query.
	 */
	public String		p_poduzece = "0";
	public String		p_nivo = "0";
	public String 		p_skladiste = "0";
	public String		p_trgovina = "0";
	public String		p_godina = "0";
	public String		p_status = "0";
	public String		p_operater = "";
	public String		w_filter = "";
	public String		werrmsg = "";
	protected JLabel poruka = new JLabel(" ");

	boolean bcsv = false;
//............................................................................................
	public JTextArea  		w_komentar1;		
	public JTextArea  		w_komentar2;		
	public JTextArea  		w_komentar3;		
	
	/**
	 * Group codes, one per tab. A code of zero or less hides its tab, but its form is still built
	 * and still read on OK.
	 */
	public int  			w_rogr1 = 0 ;
	public int  			w_rogr2 = 0 ;
	public int  			w_rogr3 = 0 ;
//............................................................................................

public Vp04p03_50_vet(String[] args, String w_kom_1, String w_kom_2, String w_kom_3) {
		
		   super.setTitle("Veterinarska evidencija ");
		   frame = this;
		   frame.setAlwaysOnTop(true);

			// args needs at least 11 entries. args[7] is never read. A non-numeric value in
			// args[8] to args[10] makes parseInt throw outside any try, so construction fails.
			p_poduzece = args[0];
			p_nivo = args[1];									
			p_skladiste = args[2];								
			p_trgovina = args[3];								
			p_godina = args[4];								
			p_status = args[5];								
			p_operater = args[6];								


//...........................................................................................

	        w_rogr1 = Integer.parseInt(args[8].trim());		
	        w_rogr2 = Integer.parseInt(args[9].trim());		
	        w_rogr3 = Integer.parseInt(args[10].trim());		


			// A failure here is only printed, and the reads below then fall back to "N/A".
			try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace(); }

			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver      = IniXml.opcije.get("dbDriver"      , "N/A");
			dbUrl     = IniXml.opcije.get("dbUrl"     , "N/A");

			dbUser        = IniXml.opcije.get("dbUser"        , "N/A");
			dbPassword    = IniXml.opcije.get("dbPassword"    , "N/A");


// veza na bazu
//...................................................................


  try{
		        // If the driver or the connection fails, con stays null. ctrl_sifrogr then catches
		        // the resulting exception and each tab title becomes "Error".
		        String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
			    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

			  }
			  catch( Exception sqle){ 
				  sqle.printStackTrace(); 
				  System.out.println(sqle.getMessage()); 
			  } 

  //.............................................................................

							w_komentar1 =  new JTextArea(2,50);  			
							// The three forms are built before any tab exists, and the OK handler
							// reads these same three objects later.
							w_komentar1.setText(w_kom_1);	
							w_komentar2 =  new JTextArea(2,50);  			
							w_komentar2.setText(w_kom_2);	
							w_komentar3 =  new JTextArea(2,50);  			
							w_komentar3.setText(w_kom_3);	
					

  //............................................................................

		  
	 		String[] par  =   {"","","","","","","","","" } ;
	 		// One nine-slot array is shared by all three forms. Slot 7 holds a placeholder for the
	 		// constructors and is overwritten before each kreiraj_ekran call, so each call must
	 		// come right after its own assignment.
	 		par[0] =  p_poduzece;
	 		par[1] =  p_nivo;
	 		par[2] =  p_skladiste;
	 		par[3] =  p_trgovina;
	 		par[4] =  p_godina;
	 		par[5] =  p_status;
	 		par[6] =  p_operater;
	 		par[7] =  "xxxxxxxxx";
	 		par[8] =  "0";			
			
		  	Vp04p03_komentarV  ttt1 =  new Vp04p03_komentarV(par,w_komentar1); 
		  	Vp04p03_komentarV  ttt2 =  new Vp04p03_komentarV(par,w_komentar2); 
		  	Vp04p03_komentarV  ttt3 =  new Vp04p03_komentarV(par,w_komentar3); 

		  	
			// Keys the form by group code. For example, w_rogr1 = 12 gives "VET-12".
			par[7] =  "VET-" + Integer.toString(w_rogr1);
		  	JScrollPane knjiga1 = ttt1.kreiraj_ekran(par,w_komentar1);

		  	
			par[7] =  "VET-" + Integer.toString(w_rogr2);
		  	JScrollPane knjiga2 = ttt2.kreiraj_ekran(par,w_komentar2);
		  	
			par[7] =  "VET-" + Integer.toString(w_rogr3);
		  	JScrollPane knjiga3 = ttt3.kreiraj_ekran(par,w_komentar3);	  
	   //.....................................................................................
		//....................................................................................	
		// definiranje tabbbedpan-a
			
			
			tabbedpane = new JTabbedPane();
			JPanel textControlsPane = new JPanel();

		//	...........................................................................
			String  name1 = ctrl_sifrogr(w_rogr1);
			String  name2 = ctrl_sifrogr(w_rogr2);
			String  name3 = ctrl_sifrogr(w_rogr3);
			
			
			// Tabs are added in the order 1, 2, 3, and only for positive codes. If all three codes
			// are zero, the pane is empty.
			if (w_rogr1  > 0 ) tabbedpane.add(name1, knjiga1);
			if (w_rogr2  > 0 ) tabbedpane.add(name2, knjiga2);
			if (w_rogr3  > 0 ) tabbedpane.add(name3, knjiga3);
			
//------------------------------------------------------------------------	

		//...........................................................................
			
			
			JButton wok = new JButton("OK");
			JButton wizlaz = new JButton("Izlaz");
			JButton whelp = new JButton("Pomoć");
			
			
			wok.setMnemonic(KeyEvent.VK_O);
			wizlaz.setMnemonic(KeyEvent.VK_I);
			whelp.setMnemonic(KeyEvent.VK_P);
			
			

			
			
	 
		
  	      // Empty 590x20 strip that the constraints place 40 px above the bottom, between the tabs
  	      // and the buttons.
  	      JPanel	 por = new  JPanel();
	      por.setLayout(new GridLayout());
	      por.setPreferredSize(new Dimension(590, 20));
		//...........................................................................
			

	      String [] constraints = {
	    		  
				"tabbedpane.top=form.top+10", 
				"tabbedpane.left=form.left", 
				"tabbedpane.right=form.right",
				"tabbedpane.bottom=form.bottom-60",
				"por.bottom=form.bottom-40",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8", 
				"wok.right=wizlaz.left-4",
				"wizlaz.bottom=wok.bottom", 
				"wizlaz.top=wok.top", 
				"wizlaz.left=form.hcenter-2", 
				"whelp.bottom=wizlaz.bottom",
				"whelp.top=wizlaz.top", 
				"whelp.left=wizlaz.right+4", 
				
				};

		// The component names in the constraints must match the names given to add below. The tabs
		// fill the form down to 60 px above the bottom. Izlaz starts 2 px left of the horizontal
		// centre, OK sits 4 px to its left, and Pomoć sits 4 px to its right.
		XmFormLayout mfm = new XmFormLayout(constraints); 
		mfm.setDebug(false);
		
			textControlsPane.setLayout(mfm);
			// Only a preferred size; main_1 later sets the frame to 800x600.
			textControlsPane.setPreferredSize(new Dimension(300, 250));

	    	  
	    	    textControlsPane.add("tabbedpane",  tabbedpane);
				textControlsPane.add("por",por);
				textControlsPane.add("wizlaz",wizlaz);
				textControlsPane.add("whelp",whelp);
				textControlsPane.add("wok",wok);

		  
		  // The panel holding the tabs and buttons becomes the whole window content.
		  setContentPane(textControlsPane);
		//.....................................................................................
		
		 //...........................................................................
			
		 
	 	  		    wok.addActionListener(new ActionListener() { 
				  	      public void actionPerformed(ActionEvent e) 
				  	      { 
							  	    		String[] par  = {"","","","","","","","","","","","","","","","","","","","" } ;
							  				par[0] =  p_poduzece;
							  				par[1] =  p_nivo;
							  				par[2] =  p_skladiste;
							  				par[3] =  p_trgovina;
							  				par[4] =  p_godina;
							  				par[5] =  p_status;
							  				par[6] =  "Vp04p03_50_vet_1";
							  				try
							  				{
							  				par[6] =  p_operater;
											par[7] =  "0"; 						  
											par[8] =  "0"; 						  
											par[9] =  "0";

											
			  					  			// All three forms are read, including forms whose tabs
			  					  			// are hidden. Each result goes into a static field of
			  					  			// Vp04p03_1. The dispose that follows fires
			  					  			// windowClosed on the listener that main_1 adds.
			  					  			Vp04p03_1.w_kom_1 = get_knjige(ttt1,w_rogr1);
			  					  			Vp04p03_1.w_kom_2 = get_knjige(ttt2,w_rogr2);
			  					  			Vp04p03_1.w_kom_3 = get_knjige(ttt3,w_rogr3);
	
							  				
								  		    	    	frame.setVisible(false);
								  		    	    	frame.dispose();
								  		    	    	// poruka is set to red and then cleared after the
								  		    	    	// window is already disposed.
								  		    	    	poruka.setForeground(Color.red);
								  		    	    	poruka.setText("");

									  				}
									  				catch(Exception ep){ ep.printStackTrace(); }
				  	      }
				  	    });

				 
				 //.................................................
				  wizlaz.addActionListener(new ActionListener() { 
					  	      public void actionPerformed(ActionEvent e) 
					  	      { 
					  	    	  // Closes the window without writing to Vp04p03_1, so the static
					  	    	  // fields keep their earlier values.
					  	    	  setVisible(false);
					  	    	  dispose();
					  	    	
					  	      } 
					  	    });    
				 //...........................................................................
				  
				  
				  whelp.addActionListener(new java.awt.event.ActionListener() {
					    public void actionPerformed (java.awt.event.ActionEvent evt)
					   {
				 
					    	// For example, a helpDirectory of "/help" gives
					    	// "/help/Vp04p03_50_vet.pdf". That path is passed to Fun.run as a
					    	// one-element argument array.
					    	String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
									try{
										Fun.run(ppp);
									   }catch(Exception e){e.printStackTrace();}
					    	
					    
					     	
					   }
					       
					  });
				  
				//.................................................
			  
	}
//............................................................................................
				
				public void actionPerformed(ActionEvent e) { 
					  	      
					  	    } 
//................................................................
	private  String  get_knjige(Vp04p03_komentarV ttt, int w_rogr1 ) {

		   			// The method walks the pairs lab1/w_polje1 through lab20/w_polje20 in order. A
		   			// pair is added only when its trimmed label is not blank, so field text under
		   			// a blank label is dropped. For example, a label of "Temp" with a field of "
		   			// 38.5 " adds "Temp : 38.5 \n". If no label is filled, the result is the empty
		   			// string.
		   			String	result  = "";
			  		try {

			  			  //clan 1 
								if (ttt.lab1.getText().trim().compareTo("") != 0) 
							  				result  =  result + ttt.lab1.getText().trim() + " : " + ttt.w_polje1.getText().trim() + " \n" ; 
							//............................
			  			  //clan 2  
								  if (ttt.lab2.getText().trim().compareTo("") != 0) 
							  				result  =  result + ttt.lab2.getText().trim() + " : " + ttt.w_polje2.getText().trim() + " \n" ; 
							//............................
				  		  //clan 3							  				  
								if (ttt.lab3.getText().trim().compareTo("") != 0) 
								  				result  =  result + ttt.lab3.getText().trim() + " : " + ttt.w_polje3.getText().trim() + " \n" ; 
								//............................
					  		  //clan 4							  				  
								 if (ttt.lab4.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab4.getText().trim() + " : " + ttt.w_polje4.getText().trim() + " \n" ; 
									//............................
						  		  //clan 5							  				  
								 if (ttt.lab5.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab5.getText().trim() + " : " + ttt.w_polje5.getText().trim() + " \n" ; 
									//............................
						  	     //clan 6							  				  
								   if (ttt.lab6.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab6.getText().trim() + " : " + ttt.w_polje6.getText().trim() + " \n" ; 
									//............................
				  			  //clan 7							  				  
								   if (ttt.lab7.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab7.getText().trim() + " : " + ttt.w_polje7.getText().trim() + " \n" ; 
									//............................					 
				  			   //clan 8							  				  
								   if (ttt.lab8.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab8.getText().trim() + " : " + ttt.w_polje8.getText().trim() + " \n" ; 
									//............................
				  		      //clan 9							  				  
								    if (ttt.lab9.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab9.getText().trim() + " : " + ttt.w_polje9.getText().trim() + " \n" ; 
									//............................
				  		     //clan 10							  				  
								    if (ttt.lab10.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab10.getText().trim() + " : " + ttt.w_polje10.getText().trim() + " \n" ; 
									//............................
				  			  //clan 11  
								   if (ttt.lab11.getText().trim().compareTo("") != 0) 
							  				result  =  result + ttt.lab11.getText().trim() + " : " + ttt.w_polje11.getText().trim() + " \n" ; 
							  //clan 12 
								   if (ttt.lab12.getText().trim().compareTo("") != 0) 
							  				result  =  result + ttt.lab12.getText().trim() + " : " + ttt.w_polje12.getText().trim() + " \n" ; 
							//............................
				  			  //clan 13  
								if (ttt.lab13.getText().trim().compareTo("") != 0) 
							  				result  =  result + ttt.lab13.getText().trim() + " : " + ttt.w_polje13.getText().trim() + " \n" ; 
							//............................
				 			  //clan 14  
								 if (ttt.lab14.getText().trim().compareTo("") != 0) 
							  				result  =  result + ttt.lab14.getText().trim() + " : " + ttt.w_polje14.getText().trim() + " \n" ; 
							//............................
				  			  //clan 15  
								  if (ttt.lab15.getText().trim().compareTo("") != 0) 
							  				result  =  result + ttt.lab15.getText().trim() + " : " + ttt.w_polje15.getText().trim() + " \n" ; 
							//............................
					 		 //clan 16  
								 if (ttt.lab16.getText().trim().compareTo("") != 0) 
								  				result  =  result + ttt.lab16.getText().trim() + " : " + ttt.w_polje16.getText().trim() + " \n" ; 
							 //............................
					 		  //clan 17  
						 		 if (ttt.lab17.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab17.getText().trim() + " : " + ttt.w_polje17.getText().trim() + " \n" ; 
							 //............................
							  //clan 18  
								 if (ttt.lab18.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab18.getText().trim() + " : " + ttt.w_polje18.getText().trim() + " \n" ; 
							 //............................
							  //clan 19  
								 if (ttt.lab19.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab19.getText().trim() + " : " + ttt.w_polje19.getText().trim() + " \n" ; 
							 //............................
				 
							  //clan 20  
								 if (ttt.lab20.getText().trim().compareTo("") != 0) 
									  				result  =  result + ttt.lab20.getText().trim() + " : " + ttt.w_polje20.getText().trim() + " \n" ; 
							 //............................

				  	} // try {

					catch( Exception sqle){ 
						  // Any exception, such as a label or field that does not exist, discards
						  // the text collected so far and returns "ERROR".
						  sqle.printStackTrace(); 
						  System.out.println(sqle.getMessage()); 
						  result  = "ERROR" ;
					  } 					

					return result; 
  }

  //***************************************************************************
					  
	private String ctrl_sifrogr(int sifrogr) {
		
		String sql;
		String nazrogr;
		PreparedStatement stmt_read;
		ResultSet rs;
		
		try {
			
		// The title row is matched on both the company (p_poduzece) and the group code.
		sql               = "select nazrogr from trobgrup where "
							+ "     poduzece  = ?"
							+ " and sifrogr   = ?"
										;

		stmt_read   = con.prepareStatement(sql);
		stmt_read.setString(1, p_poduzece);
		stmt_read.setInt(2, sifrogr);
		rs          = stmt_read.executeQuery();

		// When no row matches, the code is put into the text, for example 12 gives "12-Ne
		// postoji".
		if ( ! rs.next()  )
		{
			stmt_read.close();
			return  sifrogr + "-" +  "Ne postoji" ;
		}
		
		// When several rows match, only the first row read gives the title.
		nazrogr     = Fun.myGetString(rs,"nazrogr").trim();
		stmt_read.close();
		return nazrogr ;

		}
		catch( Exception sqle){ 
			  // Errors on the query, including a null con, give the title "Error".
			  sqle.printStackTrace(); 
			  System.out.println(sqle.getMessage()); 
			  return  "Error" ;
		  } 					
		
	}

	  					
  //***************************************************************************
	
	
	public void main_1(String[] args, String w_kom_1, String w_kom_2, String w_kom_3){
		
				  //...........................................................................................

						p_poduzece = args[0];
						p_nivo = args[1];									
						p_skladiste = args[2];								
						p_trgovina = args[3];								
						p_godina = args[4];								
						p_status = args[5];								
						p_operater = args[6];								


			  		    
			  		    // This affects only frames created after the call. The instance made in
			  		    // the static main already exists, so only the frame built below gets the
			  		    // decorated look.
			  		    JFrame.setDefaultLookAndFeelDecorated(true);

							try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace(); }

							helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
							databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
							pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
							acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
							dbDriver      = IniXml.opcije.get("dbDriver"      , "N/A");
							dbUrl     = IniXml.opcije.get("dbUrl"     , "N/A");

							dbUser        = IniXml.opcije.get("dbUser"        , "N/A");
							dbPassword    = IniXml.opcije.get("dbPassword"    , "N/A");


// veza na bazu
//...................................................................


			  try{
					        String databaseDriverName = dbDriver;
							Class.forName(databaseDriverName).newInstance();
							// Closes the connection the constructor opened on this same instance
							// before replacing it. The frame built below opens its own separate
							// connection in its constructor.
							if (con != null) con.close();
						    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

						  }
						  catch( Exception sqle){ 
							  sqle.printStackTrace(); 
							  System.out.println(sqle.getMessage()); 
						  } 

			//.............................................................................

  					
			   //...............................................................
				frame = new Vp04p03_50_vet(args,w_kom_1,w_kom_2,w_kom_3);
	    
				// The dialog has no other code that closes con. Closing through OK or Izlaz calls
				// dispose, which fires windowClosed, and that closes the connections as well.
				frame.addWindowListener(new WindowAdapter()
	     		{

				   // Sends the windowClosed event to the same code as windowClosing, so disposing
				   // through OK or Izlaz closes the connections just as the window's close button
				   // does.
				   public void windowClosed(WindowEvent e) { windowClosing(e); }
				   public void windowClosing(WindowEvent e)
		                {
		                  //.......................................
			                  try
		  					{
			                  ((Vp04p03_50_vet) e.getWindow()).con.close(); 
			                  // Unqualified con here is the field of the instance that main_1 runs
			                  // on, not the shown frame. Both connections are closed, and closing
			                  // an already closed JDBC connection does nothing.
			                  con.close(); 
	  	              	      }catch( Exception sqle){ 
	  							  sqle.printStackTrace(); 
	  							  System.out.println(sqle.getMessage()); 
	  						  }
		                    //.......................................  
		                  } 
	     		}); 
			   
	 
			   
			    // The window is given a fixed 800x600 size, centred with Fun.center, and only then
			    // made visible.
			    frame.setSize(800,600);
			    Fun.center(frame);
			    frame.setVisible(true);
			   //................................................................
		
	}//public void main_1(String[] args); 
//...............................................................................
														  
	public static void main(String args[],  String w_kom_1, String w_kom_2, String w_kom_3) {
		      
			           // m builds its own connection, forms and title queries but is never shown.
			           // Through main_1 it creates the visible window, whose listener closes m's
			           // connection when that window closes. With four parameters, this main is
			           // not a JVM entry point and is only called by other code.
			           Vp04p03_50_vet m =  new Vp04p03_50_vet(args,w_kom_1,w_kom_2,w_kom_3);
					   
			           m.main_1(args,w_kom_1,w_kom_2,w_kom_3);

	}	//public static void main(String args[]
//...............................................................................
}
