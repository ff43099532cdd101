/*
 * Shows a small Swing window that takes two dates and starts the Li06p03_1 listing with them. The
 * constructor reads seven positional arguments and the IniXml options, opens a JDBC connection
 * with autocommit off, and then builds the form. Components are placed by XmFormLayout through the
 * names given to each add call, and these must match the names in the constraint strings. The
 * listing button forwards the arguments and the two date texts. The exit button and the window's
 * close box share one closing handler, which closes the connection and disposes the frame.
 */
package hr.obradex.li.li06p01;

import hr.obradex.util.BMException;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Li06p03 extends MyJFrame {
	 /**
	  * The help button builds its PDF path from this value; with helpDirectory "/h" it opens
	  * "/h/Li06p03.pdf".
	  */
	 String w_prghelp = "Li06p03";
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
      * This is only a default; the constructor replaces it with the configured pattern before both
      * date fields are built.
      */
     String dateFormat = "dd/MM/yyyy"; 
     /**
      * Stays null if loading the driver or connecting fails, because that failure is only printed
      * and the window is still built.
      */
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
     
     private static WindowEvent windowClosingEvent;
     
     static final Logger logger = Logger.getLogger("hr.obradex.li.li06p01");
     
     protected JLabel poruka;
    
	 
	 JFormattedTextField w_datumod;
	 JFormattedTextField w_datumdo;
	
	
	 
	 /**
	  * args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException before
	  * any window exists, and main only prints it.
	  */
	 public Li06p03(String[] args) {
		 super.setTitle(Fun.Convert("Rekapitulacija proknji`enih uplata"));
		 frame = this;
		 p_poduzece = args[0];
	     p_nivo = args[1];
	     p_skladiste = args[2];
	     p_trgovina  = args[3];
	     p_godina = args[4];
	     p_status = args[5];
	     p_operater = args[6];
	    
	    // +++ Inicijalizacija putanja
		 try {
			  // A failure here is only printed, and the option reads below still run.
			  IniXml.IniXml();
		 } catch (Exception ep) {
			     ep.printStackTrace();
		 }
	     helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	     databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	     pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	     acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	     dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	     dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	     dbUser = IniXml.opcije.get("dbUser", "N/A");
	     dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	     dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
	     //--- Kraj inicijalizacije
	    
	     // Otvori bazu
			try {
				// Try to load the driver class to instantiate the driver object.
				String databaseDriverName = dbDriver;
				// Instantiating the class named in dbDriver loads the driver before DriverManager
				// is asked for a connection.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

				// Set the database connection to require manual commit mode
				con.setAutoCommit(false);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	    
			// Every close path runs through this handler, including the exit button, which
			// dispatches a WINDOW_CLOSING event to it.
			this.addWindowListener(new WindowAdapter() {
				/**
				 * Methode - Destructor wird bei schlie√üendem Fenster aufgerufen.
				 *
				 * @param e - Ereignis
				 */
				@Override
				public void windowClosing(WindowEvent e) {
					// The empty catch also absorbs the NullPointerException from a connection that
					// never opened, so dispose is still reached.
					try {
						con.close();
					} catch (Exception ie) {
					}
					frame.dispose();
				}
			});
		
		 // Each field gets its own formatter from the configured pattern, and an invalid pattern
		 // throws IllegalArgumentException out of the constructor.
		 w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat)); 
		 w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
   		
   		
   		// Both fields start at the current date, shown with the pattern; with dd/MM/yyyy that is
   		// day/month/four-digit year.
   		w_datumod.setValue(new Date());
   		w_datumdo.setValue(new Date());
   		
		
		
		JLabel w_datumodLabel;  
		JLabel w_datumdoLabel; 
		
		w_datumodLabel = new JLabel(Fun.Convert("Prenos od datuma"));
		w_datumdoLabel = new JLabel(Fun.Convert("Prenos do datuma"));
		
	    w_datumodLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	    w_datumdoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
	    
	    w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		 
		w_datumod.setToolTipText(Fun.Convert("Datum izvoda od kojeg se prebacuje "));
		w_datumdo.setToolTipText(Fun.Convert("Datum izvoda do kojeg se prebacuje "));
   
		w_datumod.setColumns(6);
	    w_datumdo.setColumns(6);
   		 
		// A single space keeps the label's height while there is no message, and a successful
		// listing resets it to that value.
		poruka = new JLabel(" ");
   	    poruka.setHorizontalAlignment(JLabel.CENTER);
   	    poruka.setForeground(Color.green.darker());
   	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		
		JPanel textControlsPane = new JPanel();
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// The message row has a fixed 440x25 size, so the constraints centre it between the date
		// row and the buttons.
		por.setPreferredSize(new Dimension(440, 25));
		     
		//Create buttons
		JButton wstampa = new JButton(Fun.Convert("Listanje"));
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo\u0107"));
		
		
		// Bitno je da se postave mnemonici (kombinacija tipke ALT i slova koje odgovara buttonu)
		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wstampa.setMnemonic(KeyEvent.VK_L);
		
		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eleven slots are created; indices 0 to 9 are filled below and index 10 stays "".
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// The listing's own name goes into slot 6, so the operator moves to slot 7 and the
				// dates to slots 8 and 9.
				par[6] = "Li06p03_1";
				
				try {
					par[7] = p_operater;
					// getText passes the text exactly as displayed, so a typed but uncommitted
					// date is forwarded unparsed.
					par[8] = w_datumod.getText();
					par[9] = w_datumdo.getText();

					Li06p03_1 repo;
					// A BMException from the listing is shown only as a dialog; any other
					// exception is also printed.
					repo = new Li06p03_1(par);
					
					try {
						repo.wait(100);
					} catch (Exception e1) {
					}

					poruka.setForeground(Color.green.darker());
					poruka.setText(Fun.Convert(" "));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
					ex.printStackTrace();
					Fun.ErrDialog(frame, ex.getMessage());
				}

			}
		});

		// Add an event listener for Cancel button.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Dispatching a closing event runs the windowClosing handler, which closes the
				// connection and disposes the frame.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		
		//Add an event listener for Help button. 
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// The path is joined with "/" regardless of what helpDirectory ends with.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		        
				
		// Edges are set relative to the form or to other named components. For example, the left
		// date field ends 8 pixels left of the horizontal centre and the right block starts 8
		// pixels right of it. The exit button is centred, with the listing button 2 pixels to its
		// left and help 2 pixels to its right.
		String[] constraints = {
		    "w_datumodLabel.top=form.top+20",
		    "w_datumodLabel.left=form.left+20",
		    "w_datumodLabel.right=w_datumod.left-10",
		    "w_datumod.top=w_datumodLabel.top",
		    "w_datumod.right=form.hcenter-8",
		    "w_datumdoLabel.top=w_datumodLabel.top",
		    "w_datumdoLabel.left=form.hcenter+8",
		    "w_datumdoLabel.right=w_datumdo.left-10",		   
		    "w_datumdo.top=w_datumodLabel.top",		    
		    "w_datumdo.right=form.right-20",
		    "por.top=w_datumod.bottom+10",
		    "por.bottom=wstampa.top-4",
		    "por.hcenter=form.hcenter",
		    "wstampa.bottom=form.bottom-8",
		    "wstampa.right=wcancel.left-2",	
		    "wcancel.bottom=wstampa.bottom",
		    "wcancel.top=wstampa.top",
		    "wcancel.hcenter=form.hcenter",
		    "whelp.bottom=wstampa.bottom",
		    "whelp.top=wstampa.top",
		    "whelp.left=wcancel.right+2",
		};
		
		XmFormLayout mfm=new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(440, 135));
		
		textControlsPane.add("w_datumodLabel",w_datumodLabel);
		textControlsPane.add("w_datumod",w_datumod);
		textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
		textControlsPane.add("w_datumdo",w_datumdo);
		
		textControlsPane.add("por",por);
		
		textControlsPane.add("wstampa",wstampa);
		textControlsPane.add("wcancel",wcancel);
		textControlsPane.add("whelp",whelp);

		
		this.setContentPane(textControlsPane);
		// The frame is 450x150, slightly larger than the 440x135 preferred size of the pane.
		this.setSize(new Dimension(450, 150));
		// The window is centred before it is shown, so it does not appear at a default position
		// first.
		Fun.center(this);
		this.setVisible(true);
		
	}
	 
	 public static void main(String[] args) {
	        try {
	        	
	        	Li06p03 tf= new Li06p03(args);
	        	// Closing event for this frame; the cancel button creates its own.
	        	windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
	            tf.setVisible(true);
	        } catch (Exception e){
	        	// Any constructor failure, such as too few arguments, ends here with only a
	        	// printed trace.
	        	e.printStackTrace();
	            System.out.println("Error in main");
	        }
	    }

}
