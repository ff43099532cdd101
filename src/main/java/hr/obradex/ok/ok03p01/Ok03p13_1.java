/*
 * Shows a small Swing form for a date range and passes it, along with the caller's context, to
 * Ok03p13_2 for printing. The constructor takes seven positional arguments, loads its settings
 * through IniXml and opens one JDBC connection, held in con. It then lays out the form with
 * XmFormLayout and gives each button its own listener. The print listener uses that connection to
 * read a partner name and tax number, fills a fourteen-slot parameter array and calls
 * Ok03p13_2.main. Disposing the frame closes the connection.
 */
package hr.obradex.ok.ok03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame registers itself as an ActionListener, but every button is wired to its own anonymous
 * listener in the constructor.
 */
public class Ok03p13_1 extends MyJFrame implements ActionListener
{  String w_prghelp     = "Ok03p13_1";

   String helpDirectory       = "";
   String databaseDirectory   = "";
   String sNameOfPdf          = "";
   String acrobatpath         = "";
   String pdfDirectory        = "";
   String dbDriver            = "";
   String dbUrl               = "";
   String dbUser              = "";
   String dbPassword          = "";
   String dateFormat          = "";
   
   /**
    * Opened once in the constructor and read by the print listener. It stays null if the driver or
    * the connection fails.
    */
   Connection con;
   JFrame     frame;

   /**
    * These "0" and empty defaults are replaced in the constructor by args[0] to args[6].
    */
   String p_poduzece = "0";
   String p_nivo     = "0";
   String p_skladiste = "0";
   String p_trgovina = "0"; 
   String p_godina   = "0";
   String p_status   = "0";
   String p_operater = "";
   String w_filter   = "";

   WindowEvent      windowClosingEvent;

   protected JLabel poruka;
   String           werrmsg = " ";

	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;
	JFormattedTextField w_sifpart;

	Tpartner_Combo Csifpart;

	private JCheckBox b_godina;

	public Ok03p13_1(String[] args)
	{  // initialize variables
		super.setTitle(Fun.Convert("Listanje obračuna poreza"));
	  	this.frame = this; 
	  	
        // args must have at least seven entries or the constructor throws
        // ArrayIndexOutOfBoundsException before any window appears. The entries map in order to
        // p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status and p_operater.
        p_poduzece = args[0];
        p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3]; 
		p_godina   = args[4];
        p_status   = args[5];
		p_operater = args[6];
		
		JFrame.setDefaultLookAndFeelDecorated(true);
		
        // A failed settings load is only printed, and the lookups below still run. Each get passes
        // a fallback, "N/A" for paths and database settings and "dd/MM/yyyy" for the date pattern.
        try {   IniXml.IniXml();
        } catch (Exception ep) { ep.printStackTrace(); }

        helpDirectory     = IniXml.opcije.get("helpDirectory"    ,"N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");

        dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");

        dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");

        dateFormat        = IniXml.opcije.get("dateFormat"   ,"dd/MM/yyyy");

		// adding listener for handling closing window
		this.addWindowListener
		(
			new WindowAdapter()
			{
				// Closing the window disposes the frame; the database connection is closed
				// once it is disposed.
				@Override
				public void windowClosing(WindowEvent e)
				{   frame.dispose();
				}
				// dispose fires this handler. It runs both after windowClosing and after the Izlaz
				// button calls dispose, so the connection is released on either exit path.
				@Override
				public void windowClosed(WindowEvent e)
				{   try { if (con != null) con.close(); }
				    catch (Exception ex) { ex.printStackTrace(); }
				}
			}
		);
        // size of window
	    this.setSize(400,150);
		// locate window in center of screen
		Fun.center(this);

        // A missing driver class or a refused connection is only printed, and the form is still
        // built.
        try {   String databaseDriverName  = (dbDriver);
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		} catch (Exception sqle)
		  { sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  }

		// Fields input mask
		DecimalFormat f_sifpart = new DecimalFormat("#####0");

		// Fields
		w_sifpart    = new JFormattedTextField(f_sifpart);
		// Both date fields format and parse with the configured pattern. Their getText values,
		// passed on unchanged when printing, follow that pattern.
		w_datumod    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_godina = new JCheckBox();
		
		// Must run after the fields exist. It fills them with the default range before they are
		// added to the form.
		PostaviDatume(w_datumod,w_datumdo);

		// Labels
		JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
		JLabel l_datumdo = new JLabel(Fun.Convert("Do datuma"));

		// connect fields and labels
		l_datumod.setLabelFor(w_datumod);
		l_datumdo.setLabelFor(w_datumdo);

		// tooltips
		w_datumod.setToolTipText(Fun.Convert("Datum DVO od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum DVO do kojeg se lista "));

        b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");	
		// define length of fields
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// Starts selected, so par[11] is "1" unless the box is cleared.
		b_godina.setSelected(true);

		// poruka
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // Normal messages are green. The print handler switches the label to red after launching
        // the report.
        poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// A fixed 360x20 box keeps the message row from resizing as its text changes.
		por.setPreferredSize(new Dimension(360,20));

		// buttons
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));

		// shortcut keys
		whelp.setMnemonic(KeyEvent.VK_P);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_T);

		// panel for inserting text components
		JPanel textControlsPane = new JPanel();
	
		// anchoring and distance between panel edges and components
		String constraints[] =
		{ "l_datumod.top=form.top+40",   "l_datumod.left=form.left+40",   "w_datumod.vcenter=l_datumod.vcenter",  "w_datumod.left=l_datumod.right+8",
		  "l_datumdo.vcenter=l_datumod.vcenter",   "l_datumdo.left=form.hcenter+20", "w_datumdo.vcenter=l_datumdo.vcenter",  "w_datumdo.left=l_datumdo.right+8",
		  "por.bottom=wizlaz.top-4",    "por.hcenter=form.hcenter",
		  "wizlaz.bottom=form.bottom-8",     "wizlaz.hcenter=form.hcenter",
		  "wstampa.bottom=wizlaz.bottom",  "wstampa.top=wizlaz.top",  "wstampa.right=wizlaz.left-4",
		  "whelp.bottom=wizlaz.bottom",  "whelp.top=wizlaz.top",  "whelp.left=wizlaz.right+4"
		};
		// text control layout
		XmFormLayout mfm = new XmFormLayout(constraints);
		// panel for text components
		textControlsPane.setLayout(mfm);

		// add components under their layout names
		textControlsPane.add("l_datumod",l_datumod);   textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("l_datumdo",l_datumdo);   textControlsPane.add("w_datumdo",w_datumdo);

		// Each name given to add must match a name used in the constraint strings, or XmFormLayout
		// cannot place that component.
		textControlsPane.add("por",por);
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wizlaz",wizlaz);
		textControlsPane.add("whelp",whelp);

		// register buttons
		wstampa.addActionListener(new ActionListener()
		{  // start procedure for handling button click
		// Fills par in a fixed order. Slots 0 to 5 hold the context values, 6 the program name, 7
		// the operator, 8 and 9 the date texts, 11 the year flag, and 12 and 13 the partner name
		// and tax number. Slot 10 stays an empty string.
		public void actionPerformed(ActionEvent e)
		      { String[] par = { "",   "",  "",  "",  "",  "",  "", "", "", "", "",  "",  "",  "" };      

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Ok03p13_1";
				
		     	  try { par[7]= p_operater;
		     	        par[8]= w_datumod.getText();
		     	        par[9]= w_datumdo.getText();
		     	        if ( b_godina.isSelected())  par[11]="1"; else par[11]="0";
		     	        
		     	        
		     	   // get naziv partnera i porezni broj
                    String sql = "SELECT NAZPART1, PDVBROJ "
                               + "    FROM TPARTNER T1, TRADNJA T2 WHERE T2.PODUZECE = " + p_poduzece
                               + "   AND T1.PODUZECE = T2.PODUZECE "
                               + "   AND T1.SIFPART  = T2.SIFPART";
                    // If the connection failed in the constructor, con is still null here. The
                    // resulting exception is caught by the generic handler below and shown in an
                    // error dialog, so no report opens.
                    Statement stmt  = con.createStatement();
                    // Joins TPARTNER and TRADNJA on PODUZECE and SIFPART for the current
                    // p_poduzece, which is pasted into the SQL text. Only the first returned row
                    // is read.
                    ResultSet rs    = stmt.executeQuery(sql);
                    
                    // These placeholder texts are kept when the query returns no row.
                    par[12] = "Nema naziva partnera"; par[13] = "Nema poreznog broja";
                    if (rs.next() ) 
                    { par[12] = Fun.myGetString(rs,"NAZPART1");
                      par[13] = Fun.myGetString(rs,"PDVBROJ");
                    }
                    // Closed before the report starts, so nothing from this query stays open while
                    // Ok03p13_2 runs.
                    rs.close(); stmt.close();
		     	        
	             // pass parameters to other class
                   Ok03p13_2  myprg = new Ok03p13_2();  
                   // Calls the report's main directly on the event thread, so this frame stays
                   // open and waits until main returns.
                   myprg.main(par); 
                   
		     	   // Reached only when the report's main returns without an exception. The label
		     	   // then turns red and is blanked.
		     	   poruka.setForeground(Color.red);
                   poruka.setText(Fun.Convert("          "));
                     
		     	}
		     	catch (BMException ep)
		     	 { Fun.ErrDialog(frame,ep.getMessage());
		     	 }
		     	catch (Exception ex)
		     	  {   ex.printStackTrace();
		     	      // Any other failure, including a null con, is printed and then shown to the
		     	      // user through its toString text.
		     	      Fun.ErrDialog(frame, ex.toString());
		     	  }
		    }				

		});

		// following button closes the window
		// start procedure for handling button click
		wizlaz.addActionListener(
		  new ActionListener()
		  { public void actionPerformed(ActionEvent e) { setVisible(false); dispose(); } }
		);
		
		
        whelp.addActionListener(
		  new ActionListener()
		  { public void actionPerformed(ActionEvent A)
			{ String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };			
                // Opens helpDirectory/Ok03p13_1.pdf through Fun.run. If the setting is missing,
                // the path becomes "N/A/Ok03p13_1.pdf". Failures are only printed.
                try {   Fun.run(ppp);
		        }
		         catch (Exception e) { e.printStackTrace(); }
			}
		  }
		);

		// set layout of container
		setContentPane(textControlsPane);
		// Replaces the earlier 400x150 size. The frame is centred again because the centring
		// depends on the size.
		setSize(400,200);
		Fun.center(this);
		setVisible(true);

	}  // end of constructor

	public void actionPerformed(ActionEvent e)
	{
	}

    /**
     * Sets the from-field to January 1 of the current year and the to-field to now. The from-date
     * keeps the current time of day, because only the day and month fields are changed.
     */
    private  void PostaviDatume(JFormattedTextField dod, JFormattedTextField ddo)
    { // setting default dates to: from first day of this year to today
        Date     o_od  = new Date();
        Date     o_do  = new Date();

        GregorianCalendar gc = new GregorianCalendar();
        try {
        gc.setTime(o_od);
        // months are counted from 0, so 0 is January
        gc.set(Calendar.DAY_OF_MONTH,1);
        // Day and month are set on a calendar that already holds today. For any day in the year,
        // the result is January 1 of the same year.
        gc.set(Calendar.MONTH,0);
        o_od.setTime(gc.getTimeInMillis());

        // Each field gets a fresh Date built from the millisecond value, so it shares no Date
        // object with o_od or o_do.
        dod.setValue(new Date(o_od.getTime()));
        ddo.setValue(new Date(o_do.getTime()));
        
      } catch (Exception sqle)
		  { sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		  }
    }
    
	/**
	 * Entry point. The args are passed unchanged to the constructor, and any exception thrown
	 * while building the frame is printed together with "Error in main".
	 */
	public static void main(String[] args)
	{  try 
	   {	
		 // create instance of this frame and prepare a window closing event for it
		 Ok03p13_1 tf = new Ok03p13_1(args);
		 tf.windowClosingEvent = new java.awt.event.WindowEvent(tf,java.awt.event.WindowEvent.WINDOW_CLOSING);
		 tf.setVisible(true);      
      } catch(Exception e) { e.printStackTrace(); System.out.println("Error in main"); }
	} // end of main method

}
