/*
 * Collects two date ranges, a DVO date, a purpose text, a processing number and a processing date,
 * then starts processing by constructing Fd01p03 with them. The constructor reads seven context
 * values from args, loads settings including the date pattern, opens a JDBC connection, and builds
 * the fields. PostaviDatume prefills the fields from today's date. It then lays out the form with
 * XmFormLayout and shows itself. Obradi packs the context and the field texts into a
 * fifteen-element array for Fd01p03. Izlaz disposes the frame, which closes the connection through
 * windowClosed. Help opens this window's PDF.
 */
package hr.obradex.fd.fd01p01;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

/**
 * ActionListener is implemented only nominally; the buttons use anonymous listeners and
 * actionPerformed below is empty.
 */
@SuppressWarnings("serial")
public class Fd01p02 extends MyJFrame implements  ActionListener
{
	    String w_prghelp = "Fd01p02";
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
		 * Pattern for every date field's SimpleDateFormat; unlike the other settings it defaults
		 * to dd/MM/yyyy rather than "N/A".
		 */
		String dateFormat = "";

		Connection con; 
		JFrame frame; 
		String p_poduzece = "0";
		String p_nivo = "0";
		String p_skladiste = "0";
		String p_trgovina = "0";
		String p_godina = "0";
		String p_status = "0";
		String p_operater = ""; 
		String w_filter = ""; 

		WindowEvent windowClosingEvent; 

		protected JLabel poruka; 

		String werrmsg = " ";

	    /**
	     * Prefilled by PostaviDatume; Obradi reads them back with getText, so the text in
	     * dateFormat is what gets passed on.
	     */
	    JFormattedTextField w_datumod;
	    JFormattedTextField w_datumdo;
	    JFormattedTextField w_pod;
	    JFormattedTextField w_pdo;
	    JFormattedTextField w_dvo;
	    JTextArea w_svrha;

	    /**
	     * Three-character field; Obradi sends a blank entry as "0".
	     */
	    JFormattedTextField w_brojkam;
	    JFormattedTextField w_datumobr;
			
	       /**
	        * Needs at least seven elements in args and calls setVisible(true) itself at the end.
	        */
	       public Fd01p02(String[] args)
	       {

	    	  super.setTitle("Automatska obrada");
	          frame = this;  
		     
		     // ----------------------------------------------------
		     // parametri se prosljeduju iz Frame aplikacije
		     // ----------------------------------------------------

				// dohvat parametara
				p_poduzece = args[0];
				p_nivo = args[1];
				p_skladiste = args[2];
				p_trgovina = args[3];
				p_godina = args[4];
				p_status = args[5];
				p_operater = args[6];
		      JFrame.setDefaultLookAndFeelDecorated(true);
		     
			// citanje parametara
	        try{IniXml.IniXml();}
 	  	    catch(Exception ep)
		     {ep.printStackTrace();	}
	        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	         			
			// Closing only disposes the frame. Once the frame is closed, con is closed.
			addWindowListener(new WindowAdapter() 
	        {
	              public void windowClosing(WindowEvent e)
	              {
					frame.dispose();

	              } 

	              public void windowClosed(WindowEvent e)
	              {
					try { if (con != null) con.close(); }
					catch (Exception ce) { ce.printStackTrace(); }
	              }
	        });
		   	setSize(750,350);
			Fun.center(this);
	   		
	        // otvaranje baze
			    try 
		        { 
		           String databaseDriverName = dbDriver;
				   Class.forName(databaseDriverName).newInstance(); 
		           // If the driver or connection fails, con stays null; windowClosed checks for
		           // null before closing it.
		           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
		           
		        } catch (Exception sqle) 
		        { 
		            // got an exception 
		            sqle.printStackTrace(); 
		            System.out.println(sqle.getMessage());
		        } 		
			    
			 // Od sada u radu sa tipovima SWING treba sve brojeve promatrati String-om
			 // For Example: “6789” is NOT 6789 BUT “6789" i.e. it is a sequence of characters with the first “6”, 
			 //  then “7”, then “8”, then “9” - not the numeric value 6789.

		     MaskFormatter f_tipcije = null; 
		     try 
		     {
			     // '*' in a MaskFormatter mask accepts any character, so this field takes exactly
			     // three characters of any kind.
			     f_tipcije = new MaskFormatter("***"); 
		     }
		     catch(ParseException pe)
		     {}
		     w_svrha = new JTextArea ();		     
		     w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
			 w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
			 w_pod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
			 w_pdo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		     w_brojkam = new JFormattedTextField(f_tipcije); 
			 w_dvo = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
			 w_datumobr = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 

			 // Sets each date field's value as a Date, which the field then displays using
			 // dateFormat.
			 PostaviDatume(w_datumod,	w_datumdo,	 w_dvo, w_pod,	w_pdo, w_datumobr);
						 			 
			 w_brojkam.setValue(new String("0"));
		
	 		 JLabel l_datumod = new JLabel(Fun.Convert("Redovne usluge od datuma"));
	 		 JLabel l_datumdo = new JLabel(Fun.Convert("do datuma"));
	 		 JLabel l_pod = new JLabel(Fun.Convert("Povremene usluge od datuma"));
	 		 JLabel l_pdo = new JLabel(Fun.Convert("do datuma"));
	 		 JLabel l_dvo = new JLabel("DVO");
	 		 JLabel l_svrha = new JLabel("Svrha");
	 		 JLabel l_brojkam = new JLabel("Broj obrade kamata");
	 		 JLabel l_datumobr = new JLabel("Datum obrade");

		     l_datumod.setLabelFor(w_datumod);
		     l_datumdo.setLabelFor(w_datumdo);
		     l_pod.setLabelFor(w_pod);
		     l_pdo.setLabelFor(w_pdo);
		     l_dvo.setLabelFor(w_dvo);
		     l_svrha.setLabelFor(w_svrha);
		     l_brojkam.setLabelFor(w_brojkam);
		     l_datumobr.setLabelFor(w_datumobr);

		     w_datumod.setToolTipText(Fun.Convert("Početni datum "));
		     w_datumdo.setToolTipText(Fun.Convert("Krajnji datum")); 
		     w_dvo.setToolTipText(Fun.Convert("DVO")); 
		     w_svrha.setToolTipText(Fun.Convert("Svrha obrade"));  
		     w_brojkam.setToolTipText("Broj obrade kamata"); 
		     w_datumobr.setToolTipText(Fun.Convert("Datum obrade")); 
		     
		     w_datumod.setColumns(6);
		     w_datumdo.setColumns(6);
		     w_pod.setColumns(6);
		     w_pdo.setColumns(6);
		     w_dvo.setColumns(6);
		     w_svrha.setColumns(45);
		     w_brojkam.setColumns(3);
		     w_datumobr.setColumns(6);
		     
		     // The blank text gives the status label width before any message is shown.
		     poruka = new JLabel("                                       "); 
		     poruka.setHorizontalAlignment(poruka.CENTER); 
		     poruka.setForeground(Color.green.darker()); 
		     poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
  		     		 
		     //---------------------------------------------------/
	         // buttoni							   				
	         //--------------------------------------------------/
		     
			 JPanel por = new JPanel(); 
			 por.setLayout(new GridLayout()); 
			 por.add(poruka);
			 por.setPreferredSize(new Dimension(360,20));
				
			 JButton wobradi = new JButton(Fun.Convert("Obradi"));
			 JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
	         JButton whelp   = new JButton(Fun.Convert("Pomoć"));
	         whelp.setMnemonic(KeyEvent.VK_P);
	         wizlaz.setMnemonic(KeyEvent.VK_I);
	         wobradi.setMnemonic(KeyEvent.VK_T);
	         JPanel textControlsPane = new JPanel();		

	         // Rows are stacked 30 pixels apart by vcenter; Izlaz is centred at the bottom, with
	         // Obradi to its left and Pomoć to its right.
	         String[] constraints = new String[] 
	           {  "l_datumod.top=form.top+40","l_datumod.left=form.left+40",
	              "w_datumod.vcenter=l_datumod.vcenter","w_datumod.left=l_datumod.right+30",
	              "l_datumdo.vcenter=l_datumod.vcenter","l_datumdo.left=w_datumod.right+20",
	              "w_datumdo.vcenter=l_datumdo.vcenter","w_datumdo.left=l_datumdo.right+8",
	              
	              "l_pod.top=l_datumod.top+30","l_pod.left=form.left+40",
	              "w_pod.vcenter=l_pod.vcenter","w_pod.left=l_datumod.right+30",
	              "l_pdo.vcenter=l_pod.vcenter","l_pdo.left=w_datumod.right+20",
	              "w_pdo.vcenter=l_pdo.vcenter","w_pdo.left=l_pdo.right+8",
	              
	              "l_dvo.vcenter=l_pod.vcenter+30","l_dvo.left=l_pod.left",
	              "w_dvo.vcenter=l_dvo.vcenter","w_dvo.left=w_datumod.left",
	              
	              "l_svrha.vcenter=l_dvo.vcenter+30","l_svrha.left=l_datumod.left",
	              "w_svrha.vcenter=l_svrha.vcenter","w_svrha.left=w_datumod.left",
	              
	              "l_brojkam.left=l_svrha.left","l_brojkam.vcenter=l_svrha.vcenter+30",
	              "w_brojkam.left=w_svrha.left",
	              "w_brojkam.vcenter=l_brojkam.vcenter",

	              "l_datumobr.vcenter=l_brojkam.vcenter+30","l_datumobr.left=l_brojkam.left",
	              "w_datumobr.vcenter=l_datumobr.vcenter","w_datumobr.left=w_datumod.left",

	              "por.bottom=wizlaz.top-4",  "por.hcenter=form.hcenter",
	              "wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",  
	              "wobradi.bottom=wizlaz.bottom", "wobradi.top=wizlaz.top", "wobradi.right=wizlaz.left-4",
	              
	              "whelp.bottom=wizlaz.bottom", "whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4"
	              
	             };
	         XmFormLayout mfm = new XmFormLayout(constraints);
	         
	         textControlsPane.setLayout(mfm);
				
			textControlsPane.add("l_datumod",l_datumod);
			textControlsPane.add("w_datumod",w_datumod);
			textControlsPane.add("l_datumdo",l_datumdo);
			textControlsPane.add("w_datumdo",w_datumdo);
			textControlsPane.add("l_pod",l_pod);
			textControlsPane.add("w_pod",w_pod);
			textControlsPane.add("l_pdo",l_pdo);
			textControlsPane.add("w_pdo",w_pdo);
			textControlsPane.add("l_dvo",l_dvo);
			textControlsPane.add("w_dvo",w_dvo);
			textControlsPane.add("l_svrha",l_svrha);
			textControlsPane.add("w_svrha",w_svrha);
			textControlsPane.add("l_brojkam",l_brojkam);
			textControlsPane.add("w_brojkam",w_brojkam);
			textControlsPane.add("l_datumobr",l_datumobr);
			textControlsPane.add("w_datumobr",w_datumobr);
			
		
			textControlsPane.add("por",por);
			textControlsPane.add("wobradi",wobradi);
			textControlsPane.add("wizlaz",wizlaz);
			textControlsPane.add("whelp",whelp);

//--------------------------------------------------------------------------------
// ActionListeneri
//--------------------------------------------------------------------------------	       
	   wobradi.addActionListener(new ActionListener() 
		{

	        public void actionPerformed( ActionEvent e) 
	        { 
	           // Fifteen slots: 0 to 5 carry the context values, 6 a fixed program code, 7 the
	           // operator, and 8 to 14 the form values in the order set below.
	           String [] par = new String[] { "","","","","","",
			    		                      "","","","","",
			    		                      "", "", "", ""};

	           par[0] = p_poduzece;
	           par[1] = p_nivo;
	           par[2] = p_skladiste;
	           par[3] = p_trgovina; 
		       par[4] = p_godina;
		       par[5] = p_status;
		    
		       par[6] = "Ok03p01"; 
			   
		       try 
		       {

		           par[7] = p_operater;
		    	   
		    	   // Dates go as displayed text, not Date objects; DVO sits at index 10, ahead of
		    	   // the second range at 11 and 12, unlike the on-screen order.
		    	   par[8] = w_datumod.getText();		    	     
		    	   par[9] = w_datumdo.getText();
		    	   par[10] = w_dvo.getText();
		    	   par[11] = w_pod.getText();
		    	   par[12] = w_pdo.getText();  	
                   // Example: an empty or all-space entry trims to "" and becomes "0"; " 12"
                   // becomes "12".
                   if (w_brojkam.getText().trim().compareTo("") != 0)
		              par[13] = w_brojkam.getText().trim();
                   else
                      par[13] = "0";
 		    	   par[14] = w_datumobr.getText();
				
		    	   // The purpose is passed as the JTextArea itself rather than its text.
		    	   Fd01p03 myprg = new Fd01p03(par, w_svrha);
		    	   
				   try { myprg.wait(100); } catch(Exception ie) {};
		    	   

				   // Reached only when the steps above do not throw; the message is then shown and
				   // Obradi disabled, so each window starts at most one run, while an exception
				   // leaves the button enabled.
				   poruka.setForeground(Color.green.darker()); 
		           poruka.setText("Obrada završena"); 				   
  		           wobradi.setEnabled (false);
	
		       }
		       catch(Exception ex)
		       {
		    	  ex.printStackTrace();
		    
		       }
		    	   
			} // ActionPerformed Button 
		
		});
	   wizlaz.addActionListener(new ActionListener() 
		{

	        public void actionPerformed( ActionEvent e) 
	        { 
                // dispose fires windowClosed, which closes the connection.
                setVisible(false);
	            dispose();

			} // ActionPerformed Button 
		
		});
	   
	   whelp.addActionListener(new ActionListener() 
		{

	        public void actionPerformed( ActionEvent e) 
	        { 
	      	   // Example: with helpDirectory /h this opens /h/Fd01p02.pdf through Fun.run.
	      	   String[] ppp = new String[] { helpDirectory  + 
                          				 "/"+w_prghelp+".pdf" };
    	  try 
          {
			   hr.obradex.util.Fun.run(ppp);
          }
     	   catch (Exception ex)
     	   {
     		   ex.printStackTrace();
           }				        
	        } 
		
		});

	     setContentPane(textControlsPane);
		 // Centres again once the content pane is in place, then shows the frame.
		 Fun.center(this);
  		 setVisible(true);
	     
	    } // constructor
		
		public void actionPerformed(ActionEvent e) 
	    { 
  
	    }

		/**
		 * Derives every default from the current moment, keeping its time of day. Regular services
		 * run from the 1st to the last day of this month. DVO falls 8 days after the 1st.
		 * Occasional services cover the whole previous month. The processing date is today.
		 * Example: on 15 March the values are 1 March, 31 March, 9 March, 1 February, the last day
		 * of February (28 or 29) and 15 March.
		 */
		private void PostaviDatume( JFormattedTextField dod,
                                    JFormattedTextField ddo,
                                    JFormattedTextField ddvo,
                                    JFormattedTextField pod,
                                    JFormattedTextField pdo, 
                                    JFormattedTextField ddatumobr)

		{
	       Date o_od = new Date();
	       Date o_do = new Date();
	       Date o_dvo = new Date();
	       Date p_od = new Date();
           Date p_do = new Date();
           Date p_obr = new Date();


		   // One calendar is reused, but each block first calls setTime with its own Date, so
		   // changes from earlier blocks do not carry over.
		   GregorianCalendar gc = new GregorianCalendar();
		   
   		    try
 	  	    { 

   	   			gc.setTime(o_od);
	   		    gc.set(Calendar.DATE, 1);
 	   	   		o_od.setTime(gc.getTimeInMillis());

	   	   		// Eight days in milliseconds is 691,200,000, small enough to compute as an int
	   	   		// before it is widened to long.
	   	   		long osam_dana = 1000*60*60*24*8; 
		   	   	// gc still holds the 1st of the month here, so DVO lands on the 9th.
		   	   	o_dvo.setTime(gc.getTimeInMillis()+osam_dana);

 	   	   		gc.setTime(o_do);
	   		    // getActualMaximum gives the current month's length, 28 to 31.
	   		    gc.set(Calendar.DATE,gc.getActualMaximum(Calendar.DAY_OF_MONTH));
 	   	   		o_do.setTime(gc.getTimeInMillis());
			   	
 	   	   		gc.setTime(p_od);
	   		    // The day is set to 1 before the month is stepped back, so a day such as 31 cannot
	   		    // spill into the following month. In January the month becomes -1, which the
	   		    // lenient calendar turns into December of the previous year.
	   		    gc.set(Calendar.DATE, 1);
	   		    gc.set(Calendar.MONTH, gc.get(Calendar.MONTH)-1);
 	   	   		p_od.setTime(gc.getTimeInMillis());
			   	
				gc.setTime(p_do);
				gc.set(Calendar.DATE, 1);
			    gc.set(Calendar.MONTH, gc.get(Calendar.MONTH)-1);
				// Taken after moving to the 1st of the previous month, so the maximum is that
				// month's length.
				gc.set(Calendar.DATE,gc.getActualMaximum(Calendar.DAY_OF_MONTH));
 	   	   		p_do.setTime(gc.getTimeInMillis());


				// Each field gets a new Date built from the millisecond value, not the local
				// objects.
				dod.setValue(new Date (o_od.getTime()));
				ddo.setValue(new Date (o_do.getTime()));
				ddvo.setValue(new Date (o_dvo.getTime()));
				pod.setValue(new Date (p_od.getTime()));
				pdo.setValue(new Date (p_do.getTime()));
				// p_obr is never changed, so the processing date is today.
				ddatumobr.setValue(new Date (p_obr.getTime()));

	        } catch (Exception sqle) 
	        { 
	            // got an exception 
	            sqle.printStackTrace(); 
	            System.out.println(sqle.getMessage());
	        } 		
  		   

			 
	    }
		
		
		/**
		 * The constructor already shows the frame. main also stores a WINDOW_CLOSING event for the
		 * frame in windowClosingEvent. Any exception from construction is printed along with
		 * "Error in main".
		 */
		public static void main(String[] args) 
          {
        	try 
            {
        		Fd01p02 tf = new Fd01p02(args);
          	  	tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
          	  	tf.setVisible(true);
   	    	  
            } // of main try  			
            catch (Exception e) 
            {
                e.printStackTrace();
                System.out.println("Error in main");
            }
        }
	

}
