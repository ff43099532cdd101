/*
 * Builds a Swing window for listing the IRA book, and each button runs one listing variant for a
 * date range. The constructor reads settings through IniXml, opens the shared JDBC connection con,
 * and calls PostaviDatume to fill the two date fields from table tobrada before the layout is
 * built. Each listing button packs the company context from the command line, a report class name,
 * the operator and the raw date-field texts into a ten-element array. It passes that array to the
 * instance main of a new Vp07p02_1 to Vp07p02_6 object. Closing the window, or pressing Izlaz,
 * closes con and disposes the frame.
 */
package hr.obradex.mpvp.vp07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The frame itself is the window; every button gets its own anonymous listener registered in the
 * constructor.
 */
public class Vp07p02 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
	 */
	public String             w_prghelp           = "Vp07p02";
	public String             helpDirectory 	  = "";
	public String             databaseDirectory   = "";
	public String             sNameOfPdf  = "";
	public String             acrobatpath         = "";
	public String             pdfDirectory        = "";
	/**
	 * Connection settings filled from IniXml in the constructor; "N/A" stays here when a key is
	 * absent, and the connect attempt then fails.
	 */
	public String             dbDriver            = "";
	public String             dbUrl               = "";
	public String             dbUser              = "";
	public String             dbPassword          = "";
	public String             dateFormat     	  = "";
	    
    /**
     * Opened once in the constructor and used by PostaviDatume; closed only by the windowClosing
     * handler.
     */
    public Connection         con;
	public JFrame             frame;
	
	/**
	 * Context values copied from args[0] to args[6] and passed on unchanged as the first elements
	 * of every report parameter array.
	 */
	public String p_poduzece 				= "0";
	public String p_nivo     				= "0";
	public String p_skladiste				= "0";
	public String p_trgovina 				= "0";
	public String p_godina   				= "0";
	public String p_status   				= "0";
	public String p_operater   				= "";
	public String w_filter   				= "";
	
	/**
	 * Static so the Izlaz button can dispatch it; it is set only in main after construction, so
	 * Izlaz depends on the frame having been started through main.
	 */
	private static WindowEvent windowClosingEvent;
	/**
	 * Message label that each listing handler resets to blank text after a report call returns
	 * without an exception.
	 */
	protected JLabel           poruka;
    public  String              werrmsg             = " ";
	public  JFormattedTextField w_datumod;
	public  JFormattedTextField w_datumdo;

    /**
     * args must hold at least seven elements, otherwise the array reads below throw and main
     * reports the failure.
     */
    public Vp07p02(String args[]) {

    	super.setTitle("Listanje knjige IRA");
    	
    	frame = this;

    	p_poduzece = args[0];
    	p_nivo     = args[1];
    	p_skladiste= args[2];
    	p_trgovina = args[3];
    	p_godina   = args[4];
    	p_status   = args[5];
    	p_operater = args[6];
    	     	
    	// Loads the settings that IniXml.opcije serves; a load failure is only printed, so every
    	// get below falls back to its default.
    	try {IniXml.IniXml();} catch (Exception ep){ep.printStackTrace();}
    	
    	helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
    	databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    	pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
    	acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    	dbDriver  = IniXml.opcije.get("dbDriver","N/A");
    	dbUrl  = IniXml.opcije.get("dbUrl","N/A");
    	dbUser  = IniXml.opcije.get("dbUser","N/A");
    	dbPassword  = IniXml.opcije.get("dbPassword","N/A");
    	// Pattern used both to display and to parse the date fields; it falls back to dd/MM/yyyy
    	// when the setting is missing.
    	dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


    	// A failed driver load or connect is only printed, leaving con null; PostaviDatume then
    	// fails inside its own catch and the date fields stay empty.
    	try {

             String databaseDriverName = dbDriver;
             Class.forName(databaseDriverName).newInstance();                        
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

       // Closing the window closes the shared connection first, then disposes the frame.
       addWindowListener(new WindowAdapter () {
             public void windowClosing (WindowEvent e) {
         	try {
         		con.close();
             } catch (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
             }

              frame.dispose ();
             }
          }
            );        
        
        setSize(600, 250);
        Fun.center(this);
        
		// Each field gets its own SimpleDateFormat, so setValue with a Date shows the text in
		// dateFormat and getText returns it in that form.
		w_datumod          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo          = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		
		// Must run after con is opened and after both fields exist, because it queries the
		// database and writes into the fields.
		PostaviDatume(w_datumod,w_datumdo);

		//------------------------------------------------------------------
		//== Ispis - labele
		//------------------------------------------------------------------
		
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
	    w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
	 		
	    w_datumod.setColumns(8);
	    w_datumdo.setColumns(8);
		
		// The blank text gives the label a width before any message is shown.
		poruka     = new JLabel("                                       ");
		
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	 
		//------------------------------------------------------------------
	    // Ispis na grid
	    //------------------------------------------------------------------	
		JPanel textControlsPane  = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One GridBagConstraints object is reused for every cell, so each add sets gridx and gridy
		// again before setConstraints copies the values.
		c.insets.left=5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0; 
	    c.gridy = 0; 
		c.gridwidth = 1;
		c.gridheight= 1;	
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);				
		
		c.gridx = 1; 
	    c.gridy = 0; 
		c.gridwidth = 1;
		c.gridheight= 1;									
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);						
		
		c.gridx = 0; 
	    c.gridy = 1; 
		c.gridwidth = 1;
		c.gridheight= 1;	
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);				
		
		c.gridx = 1; 
	    c.gridy = 1; 
		c.gridwidth = 1;
		c.gridheight= 1;									
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);						
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0; 
	    // Rows 2 to 12 are empty and GridBagLayout gives empty rows no height, so the message sits
	    // directly under the two date rows across both columns.
	    c.gridy = 13; 
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);			
				
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5,5,5,5)));
		
		JPanel leftPane   = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);

		//------------------------------------------------------------------
	    // Gumbi 
	    //------------------------------------------------------------------	
	    JPanel pnlBtn     = new JPanel();
	    // Eight rows, one for each of the six listing buttons plus Izlaz and help.
	    pnlBtn.setLayout(new GridLayout(8, 1, 0, 0));

		JPanel btnPane   = new JPanel();
		
     JButton wstam_pr1  = new JButton(Fun.Convert("Probno listanje knjige IRA-a (R1)"));
	 JButton wstam_r1   = new JButton(Fun.Convert("Listanje knjige IRA (R1)"));
	 JButton wstam_pob  = new JButton(Fun.Convert("Probno listanje za obrtnike"));
	 JButton wstam_ob   = new JButton(Fun.Convert("Listanje knj. IRA za obrtnike"));
	 JButton wstam_pon  = new JButton(Fun.Convert("Ponovljeno listanje knjige IRA"));
	 JButton wstam_god  = new JButton(Fun.Convert("Godi{nje listanje knjige IRA"));

     JButton wcancel    = new JButton(Fun.Convert("Izlaz"));     
     JButton whelp      = new JButton(Fun.Convert("Pomo\u0107"));
     
     whelp.setMnemonic(KeyEvent.VK_H);
   
	 wstam_pr1.setMnemonic(KeyEvent.VK_P);
     wstam_r1.setMnemonic(KeyEvent.VK_1);
     wstam_pob.setMnemonic(KeyEvent.VK_T);
     wstam_ob.setMnemonic(KeyEvent.VK_O);
     wstam_pon.setMnemonic(KeyEvent.VK_K);
     wstam_god.setMnemonic(KeyEvent.VK_G);
     
     // The six listing handlers differ only in the name in par[6] and the class they instantiate.
     wstam_pr1.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
				
			    // Layout: 0 to 5 context, 6 report class name, 7 operator, 8 and 9 the date-field
			    // text exactly as typed, which the report has to parse in dateFormat.
			    String par[] = {"","","","","","","","","",""};
			   
			    	par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
				    par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp07p02_1";
					
			    try {
			    	par[7] = p_operater;
			    	par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
				    
					// A fresh report object per click, so no state carries over between runs; its
					// instance main runs on the event thread and blocks the window until it
					// returns.
					Vp07p02_1 myprg = new Vp07p02_1();
					myprg.main(par);
					// Reached only when the report returned normally; a BMException shows its
					// message in an error dialog and other exceptions are only printed.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("           "));
					
				} catch (BMException ep) {Fun.ErrDialog(frame, ep.getMessage());}
				  catch (Exception ex) {ex.printStackTrace();}				
		}});     

     // Runs Vp07p02_2, which gives the matching invoices a new processing number and records it.
     wstam_r1.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			
    	    String par[] = {"","","","","","","","","",""};
    	   
			    	par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
				    par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp07p02_2";
				    try {
				    	par[7] = p_operater;
				    	par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText();
					    
						Vp07p02_2 myprg = new Vp07p02_2();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("           "));
				    	
					} catch (BMException ep) {Fun.ErrDialog(frame, ep.getMessage());}
					  catch (Exception ex) {ex.printStackTrace();}				
			}});              
     
     wstam_pob.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {			    
			    String par[] = {"","","","","","","","","",""};
			   
			    	par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
				    par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp07p02_3";
					
			    try {
			    	par[7] = p_operater;
			    	par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();
				    
					Vp07p02_3 myprg = new Vp07p02_3();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("           "));
					
				} catch (BMException ep) {Fun.ErrDialog(frame, ep.getMessage());}
				  catch (Exception ex) {ex.printStackTrace();}				
		}});     

     wstam_ob.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			    	    	
			    String par[] = {"","","","","","","","","",""};
			   
			    	par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
				    par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp07p02_4";
				    try {
				    	par[7] = p_operater;
				    	par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText();
					    
						Vp07p02_4 myprg = new Vp07p02_4();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("           "));
				    	
					} catch (BMException ep) {Fun.ErrDialog(frame, ep.getMessage());}
					  catch (Exception ex) {ex.printStackTrace();}				
			}});              
     
     wstam_pon.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
			    	    	
			    String par[] = {"","","","","","","","","",""};
			   
			    	par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
				    par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp07p02_5";
				    try {
				    	par[7] = p_operater;
				    	par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText();
					    
						Vp07p02_5 myprg = new Vp07p02_5();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("           "));
				    	
					} catch (BMException ep) {Fun.ErrDialog(frame, ep.getMessage());}
					  catch (Exception ex) {ex.printStackTrace();}				
			}});              				
		  
     wstam_god.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
	    	
			    String par[] = {"","","","","","","","","",""};
			   
			    	par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
				    par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp07p02_6";
				    try {
				    	par[7] = p_operater;
				    	par[8] = w_datumod.getText();
						par[9] = w_datumdo.getText();
					    
						Vp07p02_6 myprg = new Vp07p02_6();
						myprg.main(par);
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("           "));
				    	
					} catch (BMException ep) {Fun.ErrDialog(frame, ep.getMessage());}
					  catch (Exception ex) {ex.printStackTrace();}				
			}});              				

        // Sends the stored WINDOW_CLOSING event to this frame, so Izlaz follows the same path as
        // the window close box and closes con.
        wcancel.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {
     	   frame.dispatchEvent(windowClosingEvent);
        }});

        whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event) {
        	String[] ppp = new String[1];
            // For example, with helpDirectory "h" the help path becomes "h/Vp07p02.pdf", which is
            // passed to Fun.run as a one-element array.
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";	
            try {
            	Fun.run(ppp);
            }catch (Exception e) {e.printStackTrace();}
            }
         });

        pnlBtn.add(wstam_pr1);
        pnlBtn.add(wstam_r1);
        pnlBtn.add(wstam_pob);
        pnlBtn.add(wstam_ob);
        pnlBtn.add(wstam_pon);
        pnlBtn.add(wstam_god);
        pnlBtn.add(wcancel);
        pnlBtn.add(whelp);
        
	    BoxLayout btnBox = new BoxLayout(btnPane, BoxLayout.Y_AXIS);
	    btnPane.setLayout(btnBox);

	    btnPane.add(pnlBtn);	 	 	    

	    JPanel contentPane   = new JPanel();
		// X axis puts the button column on the left and the date panel on the right.
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(contentBox);	
		contentPane.add(btnPane);
		contentPane.add(leftPane);
		
		setContentPane(contentPane);
		
	}
    
    public void actionPerformed(ActionEvent e) {

    	
    }
    
	// Predlaze interval: od dana nakon zadnje obrade (ili od 1.1.) do mjesec dana kasnije
	public void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo){
		
		// Starts as the current time, which the else branch uses when no processing exists yet.
		Date o_do           = new Date();
		GregorianCalendar gc = new GregorianCalendar();

		try {

			// Sorting by broobr descending makes the first row the most recent processing, so only
			// rs.next() is read.
			String sql = "select datumdo "
				+ " from tobrada       "
                + " where poduzece    = ?"
				+ " and   oj          = ?"
                + " and   godina      = ?"
                + " order by broobr desc";

           System.out.println(sql); 

           PreparedStatement  stmt_read = con.prepareStatement(sql);
           // The trimmed p_trgovina is matched against column oj; p_godina is passed without
           // trimming.
           stmt_read.setString(1, p_poduzece.trim());
           stmt_read.setString(2, p_trgovina.trim());
           stmt_read.setString(3, p_godina);
           ResultSet  rs = stmt_read.executeQuery();
                      
			if (rs.next()) {

				try {
				    o_do   = rs.getDate(1);
				    gc.setTime(o_do);
				    // Day after the last processed end date: for example, day 31 of month 3
				    // becomes day 1 of month 4.
				    gc.add(Calendar.DAY_OF_MONTH, 1); 
				    o_do.setTime(gc.getTimeInMillis());
				} catch (Exception ex){}

			} else {
				// No earlier processing: day 1 of month 0, that is 1 January of the year of the
				// current clock, not of p_godina.
				gc.setTime(o_do);
				gc.set(Calendar.DAY_OF_MONTH, 1);
				gc.set(Calendar.MONTH, 0);
				o_do.setTime(gc.getTimeInMillis());
			}
			// A new Date is passed because o_do is changed again below and must not alter the
			// value already shown.
			dod.setValue(new Date(o_do.getTime()));
			// End date is the start plus one month minus one day: day 1 of month 4 gives day 30 of
			// month 4, and 1 January gives 31 January.
			gc.add(Calendar.MONTH,1);
			gc.add(Calendar.DAY_OF_MONTH, -1);
			o_do.setTime(gc.getTimeInMillis());
			ddo.setValue(new Date(o_do.getTime()));
            rs.close();
            stmt_read.close();
            
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	
	}
    
    /**
     * Builds and shows the window, then creates the closing event that the Izlaz button needs.
     */
    public static void main(String[] args)  {
    	
       try {
    		
           Vp07p02 tf = new Vp07p02(args);
           // The event carries this frame as its source, matching the frame that Izlaz dispatches
           // it to.
           windowClosingEvent = new WindowEvent(tf, 
        		                WindowEvent.WINDOW_CLOSING);
           tf.setVisible (true);
       }
       catch (Exception e) { 
          e.printStackTrace();
          System.out.println("Error in main");
       }
    }
	
}

//  >>>> Kraj <<<<
