/*
 * Shows a small Swing window for choosing the date range of a trial tax calculation, then passes
 * that range and the caller's context to Li05p39_1 for printing. The constructor reads seven
 * context arguments and the XML options, and opens a JDBC connection. It reads the last processed
 * period from tobrada_li to preset the start date, then builds the date fields, a red message
 * label and the print and help buttons. main builds one instance and calls main_1 on it. main_1
 * reconnects, creates a second instance as the visible frame, and closes its own connection when
 * that window closes.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.BMException;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Li05p39 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Li05p39";
    public String helpDirectory = "";
    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
	public Connection con=null;
	Statement stmt=null;
	ResultSet rs=null;
	/**
	 * Never assigned in this class, so sNameOfPdf always ends up as pdfDirectory followed by
	 * ".pdf".
	 */
	public String naziv_liste = "";
	public JFrame frame;
	/**
	 * Context values copied from args[0] to args[6] in this order; the "0" and "" defaults are
	 * replaced in the constructor and again in main_1.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	
	
		/* trgovina */
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater   = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg               = " ";
	public JFormattedTextField w_sifpart   = null;
	public JFormattedTextField w_sifsklaod = null;
	public JFormattedTextField w_sifsklado = null;
	/**
	 * Both date fields parse and display dd.MM.yyyy, so their getText() is passed on in that form
	 * when printing.
	 */
	public JFormattedTextField w_datumod   = null;
	public JFormattedTextField w_datumdo   = null;

    @SuppressWarnings("deprecation")
	public Li05p39(String[] args){
		super.setTitle("Probni obračun poreza za obrtnike - prema Zakonu o PDV-u (NN 73/2013 - djelomične uplate");
        // args must hold at least seven entries or this indexing throws before any window exists.
        p_poduzece = args[0];
    	p_nivo = args[1];
    	p_skladiste = args[2];
    	/* trgovina */
    	p_trgovina = args [3];
    	p_godina   = args [4];
    	p_status   = args [5];
    	p_operater = args [6];
    	@SuppressWarnings("unused")
		Calendar calendar=null;
		@SuppressWarnings("unused")
		String ddd="", dday="",dmonth="",dyear="";
	    w_datumod   = new JFormattedTextField( new SimpleDateFormat("dd.MM.yyyy"));
	    w_datumdo   = new JFormattedTextField( new SimpleDateFormat("dd.MM.yyyy"));
		/*
		 * read configuration
		 */
	     try {
	            IniXml.IniXml();
	        } catch (Exception ep) {
	            ep.printStackTrace();
	        }
	        // Each lookup names "N/A" as the default for a missing key, so a missing dbDriver ends
	        // in a failed class load below rather than a null.
	        helpDirectory			   = IniXml.opcije.get("helpDirectory", "N/A");
	        databaseDirectory	       = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory   			   = IniXml.opcije.get("pdfDirectory", "N/A");
	        acrobatpath         	   = IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver                   = IniXml.opcije.get("dbDriver", "N/A");
	        dbUrl                      = IniXml.opcije.get("dbUrl", "N/A");
	        dbUser                     = IniXml.opcije.get("dbUser", "N/A");
	        dbPassword                 = IniXml.opcije.get("dbPassword", "N/A");
	        sNameOfPdf			       = pdfDirectory + naziv_liste + ".pdf";
		 try {
	    	    String databaseDriverName = dbDriver;
	    	    // Any failure while loading the driver or connecting is only printed, leaving con
	    	    // null and stmt unset.
	    	    Class.forName(databaseDriverName).newInstance();
	    	    con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			    stmt = con.createStatement();

		    }catch(Exception sqle)    {
		      sqle.printStackTrace();
		      System.out.println(sqle.getMessage());
		    }
			 // Sorting by broobr descending makes the first row the most recent run for this
			 // company, year and unit (oj is bound to p_trgovina).
			 String strsql 	= " select datumdo     "+
		   	 		        	 "       	 , 	 broobr "+
		     	                 " from tobrada_li "+ 
		     	                 " where poduzece  = ? and " +
		     	                 "       godina    = ? and " +
		     	                 "       oj        = ? " +
                                 " order by broobr desc ";
		    
		    // start the day after the last processed period, or on January 1st if none exists
		    try {
					PreparedStatement pstmt = con.prepareStatement(strsql);
					pstmt.setString(1, p_poduzece);
					pstmt.setString(2, p_godina);
					pstmt.setString(3, p_trgovina);
					rs=pstmt.executeQuery(); 
					if (rs.next()) {
						ddd          = rs.getString("datumdo");
						// Expects datumdo as yyyy-mm-dd; for "2013-06-30" this gives day "30"
						// (from index 8), month "06" and year "2013".
						dday         = ddd.substring(8);
						dmonth       = ddd.substring(5, 7);
						dyear        = ddd.substring(0, 4);
						calendar = Calendar.getInstance();
						// Calendar months are zero-based, hence the minus one; set() leaves the
						// current time of day in place.
						calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth) - 1, Integer.parseInt(dday));
						// Adding one day rolls over month and year, so 2013-06-30 becomes
						// 2013-07-01 and 2013-12-31 becomes 2014-01-01.
						calendar.add(Calendar.DAY_OF_MONTH,+1);
						
					}
					else {
			              // With no earlier run the start is January 1 of p_godina: "2014" becomes
			              // "2014/01/01", which splits into 2014, 01 and 01.
			              ddd          = p_godina + "/01/01";
			    		  dday         = ddd.substring(8);
			    		  dmonth       = ddd.substring(5, 7);
			    		  dyear        = ddd.substring(0, 4);
			    		  calendar = Calendar.getInstance();
			    		  calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));
					}

			 } catch (Exception e1) {
				e1.printStackTrace();
				calendar = Calendar.getInstance();
				
			}
		 // If the query throws or the connection was never opened, calendar falls back to the
		 // current date.
		 w_datumod.setValue(new java.util.Date((calendar.getTimeInMillis())));
		 // The start is fixed by the previous run, so only the end date can be changed by the
		 // user.
		 w_datumod.setEditable(false);
		 // end date defaults to the last day of the start month
		 Calendar calendardo = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		 w_datumdo.setValue(new java.util.Date((calendardo.getTimeInMillis())));
		 
			JLabel w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
			JLabel w_datumdoLabel  = new JLabel(Fun.Convert("Do datuma"));
			w_datumodLabel.setLabelFor(w_datumod);
			w_datumdoLabel.setLabelFor(w_datumdo);
		    w_datumod.setToolTipText(Fun.Convert("od datuma"));
		    w_datumdo.setToolTipText(Fun.Convert("do datuma"));
		    w_datumod.setColumns(6);
		    w_datumdo.setColumns(6);
		    poruka = new JLabel("                                       ");
		    poruka.setHorizontalAlignment(JLabel.CENTER);
		    poruka.setForeground(Color.red);
		    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		    JPanel textControlsPane = new JPanel();
		    GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.insets.left=5;
			textControlsPane.setLayout(gridbag);
			c.anchor = GridBagConstraints.WEST;
		    c.fill = GridBagConstraints.NONE;     //reset to default
			 c.weightx = 0.0;                       //reset to default
		    c.weighty = 0.0;                       //reset to default
		    c.gridx = 0;	
		    // Both labels and both fields share row 3, in columns 0 to 3.
		    c.gridy = 3;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_datumodLabel, c);
		    textControlsPane.add(w_datumodLabel);

		    c.gridx = 1;
		    c.gridy = 3;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_datumod, c);
		    textControlsPane.add(w_datumod);
		    c.gridx = 2;
		    c.gridy = 3;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_datumdoLabel, c);
		    textControlsPane.add(w_datumdoLabel);		    
		    c.gridx = 3;
		    c.gridy = 3;
		    c.gridwidth = 1;
		    c.gridheight = 1;
		    gridbag.setConstraints(w_datumdo, c);
		    textControlsPane.add(w_datumdo);
		    // The message label takes a row of its own and spans every remaining column, centred
		    // under the fields.
		    c.gridwidth = GridBagConstraints.REMAINDER; //end row
		    c.anchor = GridBagConstraints.CENTER;
		    c.gridx = 0;
		    c.gridy = 5;
		    gridbag.setConstraints(poruka, c);
		    textControlsPane.add(poruka);			
		    textControlsPane.setBorder(BorderFactory.createCompoundBorder(
		    		BorderFactory.createTitledBorder(""),
		    		 		BorderFactory.createEmptyBorder(5,5,5,5)));
		 JPanel  leftPane = new JPanel();
		 BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
		 leftPane.setLayout(leftBox);
		 leftPane.add(textControlsPane);
		  JPanel p = new JPanel();
		  JButton whelp    = new JButton(Fun.Convert("Pomoć"));
		  JButton wstampa1  = new JButton(Fun.Convert("Štampa"));
		  whelp.setMnemonic(KeyEvent.VK_H);
		  wstampa1.setMnemonic(KeyEvent.VK_P);
          wstampa1.addActionListener(new java.awt.event.ActionListener() {
		  public void actionPerformed(java.awt.event.ActionEvent e) {
			 // Twenty slots, of which only indexes 0 to 8 are filled; the rest stay empty strings.
			 String [] par = {"","","","","","","","","","","","","","","","","","","",""};
			 par[0] = p_poduzece;
			 par[1] = p_nivo;
			 par[2] = p_skladiste;
		 	/* trgovina */
			 par[3]=p_trgovina;
			 par[4]=p_godina;
			 par[5]=p_status;
			 par[6]="Li05p39_1";
			 try{
 			  // Overwrites the "Li05p39_1" set just above, so index 6 carries the operator.
 			  par[6] = p_operater;
 			  par[7] = w_datumod.getText();
 			  par[8] = w_datumdo.getText();
				Li05p39_1 myprg = new Li05p39_1();

				// The message is cleared only when this call returns normally.
				myprg.main(par);  
		        poruka.setForeground(Color.red);
		        poruka.setText(Fun.Convert(" "));
			 } catch ( BMException em){
		      		poruka.setForeground(Color.red);
		      		poruka.setText(Fun.Convert(em.getMessage()));

					
			 }
			 catch (Exception ep) {
	               ep.printStackTrace();
	         }
		 }
	   }); 
		  whelp.addActionListener(new ActionListener(){
			  public void actionPerformed(ActionEvent event)
			  {
				 // The help document is Li05p39.pdf in the configured help directory, opened
				 // through Fun.run.
				 String [] ppp={helpDirectory + "/" +w_prghelp + ".pdf"};

			     try{
				    Fun.run(ppp);
					
		      	 } catch (Exception e) {
		               e.printStackTrace();
		         }
				
		      }
		    }
		  );
		p.add(wstampa1);
		p.add(whelp);		
		// The layout is set after the buttons are added and places them side by side: print first,
		// then help.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(leftBox1);	
        JPanel  contentPane = new JPanel();
		BoxLayout box         = new BoxLayout(contentPane,BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
        contentPane.add(p);
		setContentPane(contentPane);
		
	}

	/**
	 * Empty: both buttons have their own listeners, and this frame is never registered as a
	 * listener here.
	 */
	public void actionPerformed( ActionEvent event)
		  {
	  }
	 
	/**
	 * Repeats the argument and config reading of the constructor on this instance, then creates
	 * and shows a separate frame.
	 */
	public void main_1(String[] args)
	 {

		 p_poduzece = args[0];
		 p_nivo     = args[1];
		 p_skladiste= args[2];
		 /* trgovina */
		 p_trgovina = args[3];
		 p_godina   = args[4];
		 p_status   = args[5];
		 p_operater=args[6];
         JFrame.setDefaultLookAndFeelDecorated(true);
    /*
	 * read configuration
	 */
     try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
	        helpDirectory			   = IniXml.opcije.get("helpDirectory", "N/A");
	        databaseDirectory	       = IniXml.opcije.get("databaseDirectory", "N/A");
	        pdfDirectory   			   = IniXml.opcije.get("pdfDirectory", "N/A");
	        acrobatpath         	   = IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver                   = IniXml.opcije.get("dbDriver", "N/A");
	        dbUrl                      = IniXml.opcije.get("dbUrl", "N/A");
	        dbUser                     = IniXml.opcije.get("dbUser", "N/A");
	        dbPassword                 = IniXml.opcije.get("dbPassword", "N/A");
	        sNameOfPdf			       = pdfDirectory + naziv_liste + ".pdf";
	/*
	 * connect with SQL tools 
	 */
		 try {
    	      String databaseDriverName = dbDriver;
    	      Class.forName(databaseDriverName).newInstance();
		      // Stored on this instance, not on the frame built below, which opens its own
		      // connection in its constructor.
		      con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	
	    }catch(Exception sqle)    {
	     sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	/*
	 * frame
	 */
		frame = new Li05p39(args);
    	frame.addWindowListener(new WindowAdapter(){
                public void windowClosing(WindowEvent e){
               			try {
               			   // con is the field of the instance running main_1, so closing the
               			   // window closes that connection and not the one the frame opened.
               			   con.close();
					    }catch(Exception sqle)    {
					      sqle.printStackTrace();
					      System.out.println(sqle.getMessage());
					  }
                }
                });
		// Fixed 700 by 250 size, centred with Fun.center before being made visible.
		frame.setSize(700, 250);
    	Fun.center(frame);
		frame.setVisible(true);
	 }

    public static void main(String[] args) {
    	 // This first instance already connects and builds its panels, but is only used to call
    	 // main_1 and is never shown.
    	 Li05p39 m = new Li05p39(args);
		 m.main_1(args);
       }
}
