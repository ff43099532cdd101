/*
 * Builds a Swing form for a partner card report that collects a partner-code range, a date range
 * and two options, then passes them with the caller's session values to Li04p05_1.main as one
 * string array. The constructor takes seven positional arguments and loads settings from IniXml.
 * It then opens a JDBC connection, which a window listener closes on exit, seeds the date fields
 * from the session year and lays out the form. The OK handler reads the field texts at click time,
 * while the help button opens a PDF through Fun.run.
 */
package hr.obradex.li.li04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A report parameter window whose own actionPerformed does nothing; each button gets its own
 * anonymous listener inside the constructor.
 */
public class Li04p05 extends MyJFrame implements ActionListener {
	   /**
	    * Base name of the help PDF; the help handler builds helpDirectory + "/" + w_prghelp +
	    * ".pdf".
	    */
	   public  String w_prghelp = "Li04p05";
	   public  String helpDirectory  = "";
	   public  String databaseDirectory  = "";
	   public  String sNameOfPdf  = "";
	   public  String acrobatpath  = "";
	   public  String pdfDirectory  = "";
	   public  String dbDriver  = "";
	   public  String dbUrl  = "";
	   public  String dbUser  = "";
	   public  String dbPassword = "";
	   /**
	    * Replaced by the configured value and used to build the date fields' formatter, so the
	    * dates passed on to the report follow this pattern.
	    */
	   public  String dateFormat = "dd/MM/yyyy";
	   /**
	    * Opened in the constructor and closed by the window listener; stays null if the driver
	    * load or connect fails.
	    */
	   public  Connection con ;
	   public String naziv_liste="Kartica_partnera_";  
	   /**
	    * Session values copied from args[0] to args[6] and forwarded unchanged in par[0] to
	    * par[6].
	    */
	   public String p_poduzece = "0";
	   public String p_nivo = "0";
	   public String p_skladiste = "0";
	   public String p_trgovina = "0";
	   public String p_godina = "0";
	   public String p_status = "0";
	   public String p_operater = "";
	   /**
	    * Set to "1" when the page-break checkbox is ticked, otherwise "0", just before the report
	    * is started.
	    */
	   public String w_filter = "";
	   public String werrmsg = "";	   
	   protected JLabel poruka;
	   public JFormattedTextField w_sifpartod;
	   public JFormattedTextField w_sifpartdo;
	   public JFormattedTextField w_datumod;
	   public JFormattedTextField w_datumdo;
	   public Tpartner_Combo Csifpartod;
	   public Tpartner_Combo Csifpartdo;
	   
	   
	   private JCheckBox b_skok;
	   private JCheckBox b_godina;
	   
       /**
        * Needs at least seven arguments and a numeric args[4]; otherwise the constructor throws,
        * and main only prints the exception.
        */
       public Li04p05(String[] args) {
	          super.setTitle("Kartica partnera");    		
	          setSize(600, 300);
	          Fun.center(this);

	    		p_poduzece  = args[0];
	    		p_nivo      = args[1];
	    		p_skladiste = args[2];
	    		p_trgovina  = args[3];
	    		p_godina    = args[4];
	    		p_status    = args[5];
	    		p_operater  = args[6];
	    		
	    		// A failure here is only printed, and the setting reads below still run.
	    		try{
	    			IniXml.IniXml();
	    			}
	    		catch (Exception ep) { ep.printStackTrace();}
	    			helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	    			databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	    			pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    			acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    			dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    			dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    			dbUser = IniXml.opcije.get("dbUser","N/A");
	    			dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	    			 
	    			// No separator is inserted, so a pdfDirectory of "/tmp/" gives
	    			// "/tmp/Kartica_partnera_.pdf"; the directory value must end with one.
	    			sNameOfPdf = pdfDirectory + naziv_liste +".pdf";
	    			
	 	       // A failed driver load or connection is only printed, and the form still opens with
	 	       // con left null.
	 	       try {
		    		   String  databaseDriverName = dbDriver;
		    		   Class.forName(databaseDriverName).newInstance();
		    	       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                      } catch(Exception sqle) {
		    	                                     sqle.printStackTrace();
		    	                                     System.out.println(sqle.getMessage());
                                             }
           
	 	       // Closing the window closes the connection; any exception there, including one from
	 	       // a null con, is swallowed.
	 	       addWindowListener(new WindowAdapter() {
	 	    	   public void windowClosing(WindowEvent e) {
	 	       						try{
	 	       							con.close();
	 	       					   		}
	 	       					   		catch (Exception ep1) {}
	 	       					   }
	 	       					   });

               // No grouping and at least one digit, so 42 shows as "42" and 0 as "0".
               DecimalFormat      f_sifpart = new DecimalFormat("#######0");
	       SimpleDateFormat   f_datum = new SimpleDateFormat(dateFormat);
	       

	         w_sifpartod = new JFormattedTextField(f_sifpart);
		    w_sifpartdo = new JFormattedTextField(f_sifpart);
		    w_datumod = new JFormattedTextField(f_datum);
		    w_datumdo = new JFormattedTextField(f_datum);

	 		b_godina = new JCheckBox();
	 		b_skok = new JCheckBox();


	 			Calendar calendar = Calendar.getInstance();
	 			calendar.add(Calendar.DATE,-5);
	 			
	 		    // Defaults span partner codes 0 to 999999, so an untouched form covers every code
	 		    // in that range.
	 		    w_sifpartod.setValue(new Integer(0));
	 		    w_sifpartdo.setValue(new Integer(999999)); 
	 		    
	 		  

	        GregorianCalendar danas = new GregorianCalendar();
	        GregorianCalendar ddo = new GregorianCalendar();
	        
	        // for the current year the range ends today, otherwise on 31 December of the chosen year
	        if(danas.get(Calendar.YEAR)==Integer.parseInt(p_godina)){
		        w_datumdo.setValue(new Date());
	        }else{
	        	// ddo starts at the current moment, so only day, month and year change and the
	        	// current time of day is kept in the end date.
	        	ddo.set(Calendar.DATE, 31);
	        	ddo.set(Calendar.MONTH, Calendar.DECEMBER);
	        	ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
	        	Date doset = new Date();
	         	doset.setTime(ddo.getTimeInMillis()); 
		        w_datumdo.setValue(doset);	
	        }

	       // The start date is always 1 January of the session year, with the current time of day
	       // kept.
	       GregorianCalendar dod = new GregorianCalendar();
	       dod.set(Calendar.DATE, 1);
	       dod.set(Calendar.MONTH, Calendar.JANUARY);
	       dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
	       Date odset = new Date();
           odset.setTime(dod.getTimeInMillis());
		   w_datumod.setValue(odset);


		   	// Each combo is bound to its matching code field and given the company code from
		   	// args[0].
		   	Csifpartod = new Tpartner_Combo(w_sifpartod, 15, args[0]);
            Csifpartdo = new Tpartner_Combo(w_sifpartdo, 15, args[0]);


	        JLabel w_sifpartodLabel = new JLabel("Od partnera");
	        JLabel w_sifpartdoLabel = new JLabel("Do partnera");
	        JLabel w_datumodLabel = new JLabel("Od datuma");
	        JLabel w_datumdoLabel = new JLabel("Do datuma");
		    JLabel bl_skok = new JLabel("Svaki partner na svojoj stranici");
		    JLabel bl_godina = new JLabel("Podaci samo iz godine prijave");;
	        
	        w_sifpartodLabel.setLabelFor(w_sifpartod);
	        w_sifpartdoLabel.setLabelFor(w_sifpartdo);
	        w_datumodLabel.setLabelFor(w_datumod);
	        w_datumdoLabel.setLabelFor(w_datumdo);
	 		bl_skok.setLabelFor(b_skok);

	        w_sifpartod.setToolTipText(Fun.Convert("[ifra partnera od kojega se listaju podaci"));
		    w_sifpartdo.setToolTipText(Fun.Convert("[ifra partnera do kojgae se listaju podaci"));
			w_datumod.setToolTipText("Datum od kojega se listaju podaci");
			w_datumdo.setToolTipText("Datum do kojega se listaju podaci");
			b_skok.setToolTipText("Da li napraviti skok na novu stranicu kod promijene partnera?");
			b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

			b_skok.setSelected(false);
			b_godina.setSelected(true);
			
	        w_sifpartod.setColumns(5);
		    w_sifpartdo.setColumns(5); 
		    w_datumod.setColumns(6); 
		    w_datumdo.setColumns(6);
		    
	 		// The run of spaces reserves width for the red message label, which the OK handler
	 		// blanks after a successful run.
	 		poruka = new JLabel("                                      ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		    // The dates go in row 0, the partner ranges in rows 2 and 3, the checkboxes in rows 6
		    // and 7 and the message in row 10. Unused row numbers take no height. A single
		    // constraints object is reused, so every field is set again before each add.
		    JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
		    GridBagConstraints c = new GridBagConstraints();
		    c.insets.left = 5;
		    textControlsPane.setLayout(gridbag);
       
			  c.anchor = GridBagConstraints.WEST;
		      c.fill = GridBagConstraints.NONE;
		      c.weightx = 0.0;
		      c.weighty = 0.0;
		    
	    	  c.gridx       = 0;
	     	  c.gridy       = 0;
	   		  c.gridwidth   = 1; 
	   		  c.gridheight  = 1;
		      gridbag.setConstraints(w_datumodLabel,c);
		      textControlsPane.add(w_datumodLabel);
		      
			  c.gridx      = 1;
			  c.gridy      = 0; 
			  c.gridwidth  = 1;
			  c.gridheight = 1;
		      gridbag.setConstraints(w_datumod,c);
		      textControlsPane.add(w_datumod);

		      c.gridx      = 2;
		      c.gridy      = 0; 
		      c.gridwidth  = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_datumdoLabel,c);
			  textControlsPane.add(w_datumdoLabel);
			  
			  c.gridx      = 3;
			  c.gridy      = 0; 
			  c.gridwidth  = 1;
			  c.gridheight = 1;
		      gridbag.setConstraints(w_datumdo,c);
		      textControlsPane.add(w_datumdo);

		      
		      c.gridx      = 0;
		      c.gridy      = 2; 
		      c.gridwidth  = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpartodLabel,c);
			  textControlsPane.add(w_sifpartodLabel);
			  
			  c.gridx      = 1;
			  c.gridy      = 2; 
			  c.gridwidth  = 1;
			  c.gridheight = 1;
		      gridbag.setConstraints(w_sifpartod,c);
		      textControlsPane.add(w_sifpartod);

		      c.gridx      = 2;
			  c.gridy      = 2; 
			  c.gridwidth  = 2;
			  c.gridheight = 1;
		      gridbag.setConstraints(Csifpartod,c);
		      textControlsPane.add(Csifpartod);
		      
		      c.gridx      = 0;
		      c.gridy      = 3; 
		      c.gridwidth  = 1;
		      c.gridheight = 1;
		      gridbag.setConstraints(w_sifpartdoLabel,c);
			  textControlsPane.add(w_sifpartdoLabel);
			  
			  c.gridx      = 1;
			  c.gridy      = 3; 
			  c.gridwidth  = 1;
			  c.gridheight = 1;
		      gridbag.setConstraints(w_sifpartdo,c);
		      textControlsPane.add(w_sifpartdo);

		      c.gridx      = 2;
			  c.gridy      = 3; 
			  c.gridwidth  = 2;
			  c.gridheight = 1;
		      gridbag.setConstraints(Csifpartdo,c);
		      textControlsPane.add(Csifpartdo);
		      

		      c.gridx      = 0;
		      c.gridy      = 6; 
		      c.gridwidth  = 2;
		      c.gridheight = 1;
			  gridbag.setConstraints(bl_skok,c);
			  textControlsPane.add(bl_skok);
			  
			  c.gridx      = 2;
			  c.gridy      = 6; 
			  c.gridwidth  = 1;
			  c.gridheight = 1;
			  gridbag.setConstraints(b_skok,c);
			  textControlsPane.add(b_skok);
			  
		      c.gridx      = 0;
		      c.gridy      = 7; 
		      c.gridwidth  = 3;
		      c.gridheight = 1;
			  gridbag.setConstraints(bl_godina,c);
			  textControlsPane.add(bl_godina);
			  
			  c.gridx      = 2;
			  c.gridy      = 7; 
			  c.gridwidth  = 1;
			  c.gridheight = 1;
			  gridbag.setConstraints(b_godina,c);
			  textControlsPane.add(b_godina);
			  
			  // REMAINDER stretches the message across all remaining columns, and the anchor is
			  // switched to CENTER only for this last component.
			  c.gridwidth = GridBagConstraints.REMAINDER;
			  c.anchor = GridBagConstraints.CENTER;
			  c.gridx = 0;
			  c.gridy = 10;
			  gridbag.setConstraints(poruka,c);
			  textControlsPane.add(poruka);

				textControlsPane.setBorder(
						BorderFactory.createCompoundBorder(
								BorderFactory.createTitledBorder(""),
								BorderFactory.createEmptyBorder(5, 5, 5, 5)));

			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);
			

			JPanel p = new JPanel();
			JButton wok = new JButton("Ok");
			JButton wcancel = new JButton("Clear");
			JButton whelp = new JButton("Pomoć");

			wok.setMnemonic(KeyEvent.VK_O);
			wcancel.setMnemonic(KeyEvent.VK_O);
			whelp.setMnemonic(KeyEvent.VK_H);
			
			// Builds an 18-element array in which indexes 13 to 17 stay empty strings.
			// Li04p05_1.main runs synchronously on the event thread. If it throws, the trace is
			// printed and the message label is left as it was.
			wok.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){

					if (b_skok.isSelected()) {w_filter = "1";} else { w_filter = "0";}
					
					String[] par = {"","","","","","","","","","","","","","","","","",""};
					par[0]  = p_poduzece;
					par[1]  = p_nivo;
					par[2]  = p_skladiste;
					par[3]  = p_trgovina;
					par[4]  = p_godina;
					par[5]  = p_status;
					par[6]  = "Li04p05_1";
					
					try{
						// par[6] receives the operator code, replacing the value set just above.
						par[6]  = p_operater;
						// getText returns what is displayed, so a typed but uncommitted value is
						// passed as typed rather than the field's last valid value.
						par[7]  = w_sifpartod.getText();
						par[8]  = w_sifpartdo.getText();
						par[9]  = w_datumod.getText();
						par[10] = w_datumdo.getText();
						par[11] = w_filter;
						// par[12] is "1" when data should be limited to the session year, which is
						// the checkbox default.
						if(b_godina.isSelected()) {par[12] = "1";} else { par[12] = "0";}
						

		        		Li04p05_1 myprg = new Li04p05_1();
		        		myprg.main(par);
			               
			               poruka.setForeground(Color.red);
			               poruka.setText("");

						}
						catch (Exception ep){
							ep.printStackTrace();
						} 	

				} 
			});
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					};
			});
			
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
				// Fun.run receives a one-element array holding the help PDF path, and any failure
				// is only printed.
				String[] ppp = {helpDirectory +"/"+ w_prghelp +".pdf"};        
				try{Fun.run(ppp);}
				catch (Exception e) { e.printStackTrace(); }
				  }});

			// Only OK and help are placed in the button row.
			p.add(wok);
			p.add(whelp);
			// The horizontal BoxLayout is set after the buttons are added, and it lays out the
			// children the panel already holds.
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);

			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
				contentPane.add(leftPane);
				contentPane.add(p);
		   	
		 	
			setContentPane(contentPane);	
			
    }
	
	
    public void actionPerformed(ActionEvent e) { }
    
    /**
     * Creates and shows the form from the given arguments; any construction failure prints a trace
     * and "Error in main" instead of showing a window.
     */
    public static void main(String[] args) {

    	    try{
    			Li04p05 m = new Li04p05(args);
    			m.setVisible(true);
    		}
    	    catch (Exception e) {
    		  e.printStackTrace();
    		  System.out.println("Error in main");
    		}
    }
}
