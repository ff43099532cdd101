/*
 * A Swing window that asks for confirmation and then deletes every tinv_mp row matching the
 * company, shop and year passed at launch, plus a date the user types. main builds one instance
 * and calls main_1, which reads settings through IniXml, opens a JDBC connection and then shows a
 * second, freshly built instance. Pressing Ok in that window runs sredi_inv, which reloads the
 * settings, opens its own connection with auto-commit off and calls sredi_01 to check for rows and
 * delete them. sredi_inv commits on success and rolls back when sredi_01 reports false or anything
 * throws, and the result goes to the red status label or an error dialog.
 */
package hr.obradex.mpvp.mp30p01;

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
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * The class is registered as an ActionListener, but its own actionPerformed is empty; each button
 * gets its own anonymous listener in the constructor.
 */
public class Mp30p01_21 extends MyJFrame implements ActionListener {


	public String  w_prghelp      = "Mp30p01_21";
    public String  helpDirectory  = "";
	public String  databaseDirectory = "";
	public String  sNameOfPdf     = "";
	public String  acrobatpath    = "";
	public String  pdfDirectory   = "";
	/**
	 * These settings start empty and are filled from IniXml options, with "N/A" for a missing key,
	 * by main_1 or sredi_inv on whichever instance runs them.
	 */
	public String  dbDriver       = "";
	public String  dbUrl          = "";
	public String  dbUser         = "";
	public String  dbPassword     = "";
	
	
	
	/**
	 * Shared by sredi_inv and sredi_01; sredi_01 relies on sredi_inv having opened it and turned
	 * auto-commit off, so its delete belongs to the transaction that sredi_inv commits or rolls
	 * back.
	 */
	public Connection con;
	public String   naziv_cjenika = " ";              
	/**
	 * The constructor reads this field before main_1 can replace it from the settings, so the date
	 * field is always built with dd/MM/yyyy, the pattern the fixed substring positions in sredi_01
	 * depend on.
	 */
	public String   dateFormat    = "dd/MM/yyyy";

	public JFrame   frame;

	/**
	 * These fields take launch arguments 0 to 6 in order; p_poduzece, p_trgovina and p_godina
	 * become the poduzece, siftrg and godina query parameters in sredi_01, trimmed.
	 */
	public String   p_poduzece    = "0";
	public String   p_nivo        = "0";
	public String   p_skladiste   = "0";
	public String   p_trgovina    = "0";
	public String   p_godina      = "0";
	public String   p_status      = "0";
	public String   p_operater    = "";
	
	public  String  w_filter     = "";
	
	/**
	 * Label used to display a message.
	 */
	protected JLabel poruka;
	/**
	 * poruka1 is a fixed red warning line; poruka starts as blank spaces so the layout reserves
	 * room for it, and it later receives the outcome text.
	 */
	protected JLabel poruka1;
	
	public String    werrmsg      = "";
	public JFormattedTextField w_datumod ;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public JFormattedTextField w_godina  ;
	public static JComponent p_artikal;

	
	/**
	 * args must hold at least seven elements, or the indexing below throws
	 * ArrayIndexOutOfBoundsException before any UI is built.
	 */
	public Mp30p01_21(String args[]) {

		
		super.setTitle("Brisanje invenure");

		p_poduzece  = args[0];
    	p_nivo      = args[1];
	    p_skladiste = args[2];
	    p_trgovina  = args[3];
        p_godina    = args[4];
	    p_status    = args[5];
	    p_operater  = args[6];

	    DecimalFormat f_godina   = new DecimalFormat("###0");
		w_datumod                = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_godina                 = new JFormattedTextField(f_godina  );
        // The date field starts at today's date, formatted with dateFormat, so the user edits that
        // default.
        w_datumod.setValue(new Date());
        w_godina.setValue(new Integer(0));
		JLabel w_datumodLabel   = new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_godinaLabel    = new JLabel(Fun.Convert("Godina inventure"));
		w_datumodLabel.setLabelFor(w_datumod  );
		w_godinaLabel.setLabelFor(w_godina  );
		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_godina.setToolTipText(Fun.Convert("Godina inventure"));
		w_datumod.setColumns(6);
		w_godina.setColumns(3);
        poruka1 =  new JLabel("OVO JE AGRESIVNA OPERACIJA OREZ !!!!! !!");
        poruka1.setHorizontalAlignment(SwingConstants.CENTER);
        poruka1.setForeground(Color.red);
		poruka =  new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		
		
		
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 0;
		// The grid uses rows 0, 2 and 5, and GridBagLayout gives empty rows no height, so the gaps
		// only fix the order: label and date field, then the warning across two columns, then the
		// centred status label.
		c.gridy   = 0;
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
		
	
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(poruka1, c);
		textControlsPane.add(poruka1);

		
		// REMAINDER lets the status label span to the last column of its row.
		c.gridwidth = GridBagConstraints.REMAINDER; //newline
       	c.anchor = GridBagConstraints.CENTER;


		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);



		//This part of code makes nice border
   		Border innerBorder = BorderFactory.createTitledBorder("");
   		Border outerBorder = BorderFactory.createEmptyBorder(5,5,5,5);

   		textControlsPane.setBorder(
       	   	    BorderFactory.createCompoundBorder(
               	    innerBorder,outerBorder)
          		);

    	//Put everything together, using a BoxLayout.
		JPanel Pane = new JPanel();
    	BoxLayout Box = new BoxLayout(Pane, BoxLayout.Y_AXIS);

    	Pane.setLayout(Box);
    	Pane.add(textControlsPane);

    	// Creating button pane

    	JPanel p = new JPanel();

		JButton wcancel  = new JButton(Fun.Convert("Clear" ));
		JButton whelp    = new JButton(Fun.Convert("Pomo}"  ));
		JButton wstampa1 = new JButton(Fun.Convert("Ok" )); 
		


		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_O);
		

    	wstampa1.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        			String[]    par                = {"","","","","","","","","","","","","","","","","","",};
        			par[0]                         = p_poduzece;
        			par[1]                         = p_nivo;
        			par[2]                         = p_skladiste;
        			par[3]                         = p_trgovina;
        			par[4]                         = p_godina;
        			par[5]                         = p_status;
        			par[6]        					   = "Mp30p01_21";
        	     try {
        	    	 
        	    	 par[6]=p_operater;
        	    
        	    	 
					// sredi_inv runs only when the yes/no dialog returns true; an exception from
					// it is printed, not shown.
					if (Fun.DaNeDialog(null, "\u017delite stvarno obrisati inventuru ??")) {
					sredi_inv();
					}
					
        	     }
        	     catch (Exception ep) {
        	    		ep.printStackTrace();
        	     }
        	};});
    	
    	
 
    	wcancel.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
			};});
	

   
        whelp.addActionListener(new ActionListener()     {
            public void actionPerformed(ActionEvent A)   {

               // helpDirectory is filled only when sredi_inv or main_1 runs on this same instance,
               // so in the shown window it is empty until Ok has been pressed once, and the path
               // then starts with "/".
               String[] ppp  = {helpDirectory + "/" + w_prghelp + ".pdf"};

               try {
                  Fun.run(ppp);
               }
               catch (Exception e)   {
            	   e.printStackTrace();
               }
            }
         }
    );

		p.add(wstampa1);
		p.add(whelp);
 
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
    	p.setLayout(leftBox1);

    	JPanel contentPane = new JPanel();
    	BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    	contentPane.setLayout(box);
    	contentPane.add(Pane);
     	contentPane.add(p);
    	setContentPane(contentPane);
    }

	public void actionPerformed(ActionEvent e) {
  
	}

	
	
	

    /**
     * Always returns true; the user learns the outcome only through poruka or the error dialog.
     * The check and the delete run in one transaction: auto-commit is switched off here, the
     * commit follows a successful sredi_01, and any exception, including the one raised when
     * sredi_01 returns false, leads to the rollback below.
     */
    private boolean sredi_inv() {

    	try {

    		try {
    			IniXml.IniXml();
    		}

    		catch (Exception ep) { 
    	   		ep.printStackTrace();
			}

			helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");

			pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
			dbUser            = IniXml.opcije.get("dbUser", "N/A");
			dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

			sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";

    		try	{
    			String    databaseDriverName = dbDriver;  

    			// Loading the driver class by name lets JDBC drivers register with DriverManager
    			// before getConnection; a failure here is only printed and leaves con as it was.
    			Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    		}

    		catch(Exception sqle) {
    			sqle.printStackTrace();
    			System.out.println(sqle.getMessage());

			}
    		
    		// If no connection could be opened, con is still null here, and the resulting
    		// NullPointerException goes to the catch below.
    		con.setAutoCommit(false);
    		
    		
    		if (!sredi_01()) {
    		   // Turning a false result into an exception sends it through the rollback path; the
    		   // dialog then shows this message, while poruka may already hold the more specific
    		   // text that sredi_01 set.
    		   throw new Exception    (" Greska u prebacivanju !!");
    		}
  
  		
    		poruka.setForeground(Color.red);
    		poruka.setText(Fun.Convert(" Obrada završena ! "));
    		con.commit();
    	}

    	catch (Exception sqle) {

    		// The rollback undoes any delete made in this transaction, and auto-commit is restored
    		// before the exception message is shown.
    		try {
  				System.out.println("-------izlazima-rollback-"+con);
    			con.rollback();
        		con.setAutoCommit(true);
    			System.out.println("rollback");
	    		Fun.ErrDialog(null, sqle.getLocalizedMessage());
    		} catch (Exception e) {}

    		System.out.println("-------izlazima");

    	}
    	
		try {
    		// This runs on both the success and failure paths, so the connection is always left in
    		// auto-commit mode.
    		con.setAutoCommit(true);
    	}  catch (Exception e) {}
		

    	return true;
    }
    
    /**
     * Returns false without deleting when no row matches or when any step throws, including
     * parsing the date text; it returns true after the delete and leaves the commit to the caller.
     */
    private boolean sredi_01() {
    	
         try {
        	
      		 // The date text is cut at fixed positions: characters 0-1 for the day, 3-4 for the
      		 // month and 6 onward for the year, then rebuilt as year-month-day for
      		 // java.sql.Date.valueOf, so DD/MM/YYYY becomes YYYY-MM-DD. Text shorter than six
      		 // characters makes substring throw, and malformed parts make valueOf throw
      		 // IllegalArgumentException, both ending in false.
      		 String       ddd  = w_datumod.getText();

 		     String       dday = ddd.substring(0,2);
		     String       dmonth = ddd.substring(3,5);
		     String       dyear  = ddd.substring(6);
		     java.sql.Date datinv = java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday);
		     String sql =  "select *          "+ 
                 "from  tinv_mp t1    "+ 
                "where t1.poduzece = ?"+
                " and   t1.siftrg   = ?"+
                " and  t1.godina    = ?"+
                " and  t1.datinv  = ?"+
                " order by  t1.sifart";
                 PreparedStatement stmt = con.prepareStatement(sql);
                 stmt.setString(1, p_poduzece.trim());
                 stmt.setString(2, p_trgovina.trim());
                 stmt.setString(3, p_godina.trim());
                 stmt.setDate(4, datinv);
 		         // The select only tests whether rows exist: a single rs.next() decides the
 		         // outcome, and the ordering by sifart does not affect it.
 		         ResultSet rs   = stmt.executeQuery();
 		
 		         //ispitati ima li st. - prazna
 		         if (rs.next() == false) {
		        	 poruka.setForeground(Color.red);
		        	 poruka.setText(Fun.Convert(" Ne postoji inventura za zadani datum !!! "));
		        	 return (false);
		         }
               
		         rs.close();
		         stmt.close();   		
		         // delete  tinv_mp
        		 PreparedStatement stmt1 = con.prepareStatement
                 (
 	                "delete from tinv_mp   "+ 
 	                " where poduzece = ?"+
 	                " and  siftrg   = ?"+
 	                " and  godina    = ?"+
 	                " and  datinv  = ?"
 	                
                 );
        		 stmt1.setString(1, p_poduzece.trim());
        		 stmt1.setString(2, p_trgovina.trim());
        		 stmt1.setString(3, p_godina.trim());
        		 stmt1.setDate(4, datinv);

        	    // The delete uses the same four conditions as the check, so it removes the rows
        	    // the select matched, inside the transaction opened by sredi_inv.
        	    stmt1.executeUpdate();
		    	stmt1.close();
        	    	    
          
	        }
        	catch(Exception sqle) {
      		   sqle.printStackTrace();
    		   System.out.println(sqle.getMessage());
    		   return false;
    		 }
        
        return true;
         	 
    }


    /**
     * Repeats the argument and settings loading on the instance that main created, including
     * dateFormat, then builds and shows a separate instance; the connection opened here belongs to
     * this instance, while the displayed window opens its own in sredi_inv.
     */
    public void main_1(String[] args) {

		p_poduzece  = args[0];
    	p_nivo      = args[1];
	    p_skladiste = args[2];
	    p_trgovina  = args[3];
	    p_godina    = args[4];
	    p_status    = args[5];
	    p_operater  = args[6];
	    
	    JFrame.setDefaultLookAndFeelDecorated(true);

    
    	// inicijalizacija baze ...
    
 		try {
 			IniXml.IniXml();
 		}
 		    catch (Exception ep) { 
 			    ep.printStackTrace();
 		    }
  		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
      	databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");

       	pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
      	acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

       	dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
       	dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
       	dbUser            = IniXml.opcije.get("dbUser", "N/A");
       	dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
       	dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");



       	sNameOfPdf        = pdfDirectory + naziv_cjenika + ".pdf";

        try	{
           String    databaseDriverName = dbDriver;
	
           Class.forName(databaseDriverName).newInstance();

	       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch(Exception sqle) {
   			sqle.printStackTrace();
   			System.out.println(sqle.getMessage());
        }
    	frame = new Mp30p01_21(args);
    	// On closing, the listener closes con of the instance that ran main_1, which is the
    	// connection opened above.
    	frame.addWindowListener(new WindowAdapter() {
        	                    @Override
        	                    public void windowClosing( WindowEvent e) {
                                    try {
	                                    con.close();
                                    }
        		                    catch(Exception sqle) {
        			                    sqle.printStackTrace();
        			                    System.out.println(sqle.getMessage());
        		                    }
	                            }
    	                       });
   
    	// The window gets a fixed 500 by 180 size before Fun.center positions it.
    	frame.setSize(500, 180);
    	Fun.center(frame);
     	frame.setVisible(true);
	}
  
	/**
	 * Create the GUI and show it.
	 */
  
	public static void main(String[] args) {
	   // main builds one instance only so it can call main_1 on it; that instance is never made
	   // visible.
	   System.out.println("Eto mainnnnnnnn");
	   Mp30p01_21 m = new Mp30p01_21(args);
	   m.main_1(args);
	 }
}
