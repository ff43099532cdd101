/*
 * Builds a small date-range print dialog and launches the report program Vp06p01_23 with the
 * chosen range. The static main builds one instance only to call main_1. main_1 loads settings
 * through IniXml and opens a JDBC connection that it keeps in its own con field. It then builds
 * and shows a second instance, and closing that window closes the connection. In the shown frame,
 * the print button packs the seven context arguments, both date texts and an ordering clause into
 * one array for Vp06p01_23.main. The help button opens a PDF under helpDirectory with Fun.run.
 */
package hr.obradex.mpvp.vp06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import javax.swing.SwingConstants;

public class Vp06p01_11 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF, so the help button opens helpDirectory + "/Vp06p01_11.pdf".
	 */
	public String w_prghelp = "Vp06p01_11";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";	
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static, so the pattern that main_1 reads from settings reaches every frame built after it,
	 * including the one main_1 shows; the instance that main builds first parses with this
	 * default.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	
	public JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";	                  
	public String p_operater = "";
	public String w_filter = "";
	
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_datumod, w_datumdo;

	/**
	 * args must hold at least seven entries (indices 0 to 6), or an ArrayIndexOutOfBoundsException
	 * is thrown before any component exists. The constructor only builds the form; settings and
	 * the connection come from main_1.
	 */
	public Vp06p01_11(String[] args) {
		super.setTitle(Fun.Convert("[tampa cijenika Od-do datuma cijene VP"));
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
	    // Each field gets its own SimpleDateFormat built from dateFormat as it is at construction
	    // time; later changes to dateFormat do not reach existing fields.
	    w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
	    w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		// set defaults
	    w_datumod.setValue(new Date());
	    w_datumdo.setValue(new Date());

	    // start date defaults to January 1st of the current year
	    GregorianCalendar dod = new GregorianCalendar();
	    // Moves the end date back to the first day of its year while keeping the time of day: day
	    // 15 of month 5 becomes day 1 of month 0, in the same year.
	    dod.setTime( (Date) w_datumdo.getValue());
	    dod.set(Calendar.DATE, 1); 
	    dod.set(Calendar.MONTH, 0);
	    Date odset = new Date();
	    odset.setTime(dod.getTimeInMillis());
	    w_datumod.setValue(odset);

	    
	    JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
	    JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
	    w_datumodLabel.setLabelFor(w_datumod);
	    w_datumdoLabel.setLabelFor(w_datumdo);
	    
	    w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
	    w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
	    
	    w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
	    
		// The blank text gives the message label a starting width; the print handler later resets
		// it to a short blank text.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);

		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default		

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		
		

		// Row 13 only puts the message below the date row, because empty grid rows take no height;
		// REMAINDER lets it span all four columns.
		c.gridwidth = GridBagConstraints.REMAINDER;   	//end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		
		
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
	
		

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
	
		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
        // Runs in the shown frame, so p_ values come from the args passed to its constructor and
        // not from main_1.
        wstampa1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
         	  
        		w_filter = "order by barcode";
              	  
          	  // Eighteen slots: 0 to 5 hold the context values, 6 the operator, 7 and 8 the dates,
          	  // 9 the ordering clause, and 10 to 17 stay empty.
          	  String[] par = {"","","","","","","","","","","","","","","","","",""};
              par[0] = p_poduzece;
            	par[1] = p_nivo;
            	par[2] = p_skladiste;
            	par[3] = p_trgovina;
            	par[4] = p_godina;
            	par[5] = p_status;
            	par[6] = "Vp06p01_23";

              try {
              
               
         	  par[6] = p_operater;
         	  
          // getText passes the dates as typed in the dateFormat pattern, not the parsed Date
          // values, so text that cannot be parsed still reaches the report.
          par[7] =  w_datumod.getText();
          par[8] =  w_datumdo.getText();   
         	  par[9] =  w_filter;
         	  par[10] = "";
         	  par[11] = "";
         	  par[12] = "";
         	  par[13] = "";
                // The report runs in the same JVM; if it throws, the exception is only printed and
                // the message label keeps its old text.
                Vp06p01_23 myprg = new Vp06p01_23();
         	  myprg.main(par);
	         	     
	           poruka.setForeground(Color.red);
	 		   poruka.setText(Fun.Convert("   "));
                
         	  
              }
                            
        	  catch (Exception ep) {
        			ep.printStackTrace();
        		}
	         	     
           }
        });
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// helpDirectory is copied to this frame by main_1 from the instance that read the
				// settings.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		p.add(whelp);
		p.add(wstampa1);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

    // event handling
    public void actionPerformed(ActionEvent e) {
    }	

	/**
	 * Overwrites the context fields from args again, so this instance needs the same seven-entry
	 * array as the constructor.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];	
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			// A settings load failure is only printed; every lookup below then falls back to its
			// default, mostly "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();			
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");	    
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");	    
		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
	    
		// Read before the shown frame is built, so that frame's date fields use the configured
		// pattern.
		dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");	    
	    
		// The name is plain concatenation, so pdfDirectory must end with a path separator for this
		// to be a path inside that directory.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try	{
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class named in settings. If loading or connecting fails, the
			// error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection( dbUrl,dbUser, dbPassword);
	    }
		catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	    }
		
					    
	    // Only helpDirectory is copied to the new frame; its con and other settings fields stay
	    // empty, and this instance holds the connection.
	    Vp06p01_11 shown = new Vp06p01_11(args);
	    shown.helpDirectory = helpDirectory;
	    frame = shown;  

	    // con belongs to the instance running main_1. If the connection failed it is null, and the
	    // resulting exception is caught and printed.
	    frame.addWindowListener(new WindowAdapter() {
	         public void windowClosing(WindowEvent e) {
	                   try {
	                        con.close();
	                   } catch (Exception sqle) {
	                          sqle.printStackTrace();
	                          System.out.println(sqle.getMessage());
	                   }
	         }	         
	    });
	    
	    frame.setSize(500, 150);
	    Fun.center(frame);
		frame.setVisible(true);
		

	}		    
	/**
	 * m is never shown; it only carries main_1, which builds the visible frame.
	 */
	public static void main(String[] args) {
		Vp06p01_11 m = new Vp06p01_11(args);
		m.main_1(args);
	}


}
