/*
 * Builds a Swing form that collects a supplier number and a date range, and passes them to
 * Mp35p03_27 when the print button is pressed, together with the seven context values from the
 * arguments. main constructs one instance and then calls main_1 on it. main_1 loads the ini
 * settings, opens the JDBC connection on that instance and builds a second instance, which is the
 * window actually shown. The shown frame receives helpDirectory and the ini dateFormat from the
 * first, and closing it closes the connection held by the first instance.
 */
package hr.obradex.mpvp.mp35p03;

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
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class Mp35p03_17 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it and places it under
	 * helpDirectory.
	 */
	public String w_prghelp="Mp35p03_17";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened by main_1 on the instance it runs on, not on the shown frame, and closed by the shown
	 * frame's window listener.
	 */
	public Connection con;
	
	/**
	 * Placed between pdfDirectory and ".pdf" to form sNameOfPdf.
	 */
	public String naziv_cjenika="Rekapitulacija primki";
	/**
	 * SimpleDateFormat pattern for the two date fields; main_1 replaces it with the ini value,
	 * whose default is this same pattern.
	 */
	public String dateFormat="dd/MM/yyyy";
	
	/**
	 * The visible window; only main_1 assigns it.
	 */
	public JFrame frame;
	
	/**
	 * Context values copied from arguments 0 to 6 by both the constructor and main_1, and
	 * forwarded unchanged as the first slots of the print arguments.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String  werrmsg=" ";
	public JFormattedTextField w_sifpart, w_datumod, w_datumdo;
	public Tpartner_Combo Csifpart ;
	public JCheckBox b_sifart,b_nazart;
	public static JComponent p_artikal;
	/**
	 * Expects at least seven arguments; a shorter array makes a[6] throw
	 * ArrayIndexOutOfBoundsException before any component exists.
	 */
	public Mp35p03_17(String a[]) {
		super.setTitle("Rekapitulacija prometa po dobavljaču iz primke");
		
	    p_poduzece     = a[0];
	    p_nivo         = a[1];
	    p_skladiste    = a[2];
	    p_trgovina     = a[3];
	    p_godina       = a[4];
	    p_status       = a[5];
	    p_operater     = a[6];
		// The pattern has one required digit and no fraction, so the supplier field holds whole
		// numbers; it starts at 0.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart = new JFormattedTextField(f_sifpart);
	 	// The date fields are built with the field's initial dateFormat; main_1 reads dateFormat
	 	// from the ini only after this constructor has already run for the first instance, so
	 	// these parsers start with the built-in pattern and main_1 installs the ini pattern on the shown frame.
	 	w_datumod = new 	JFormattedTextField(	new SimpleDateFormat(dateFormat));
	 	w_datumdo = new 	JFormattedTextField(	new SimpleDateFormat(dateFormat));
	 	w_sifpart.setValue(new Integer(0));
	 	// Both dates start at the current moment, so an untouched form sends the same day as both
	 	// bounds.
	 	w_datumod.setValue(new Date());
	 	w_datumdo.setValue(new Date());
	 	// Tpartner_Combo receives the supplier field, 15 and the company value, and is placed in
	 	// the cell to the right of that field.
	 	Csifpart  = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		JLabel  w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
		JLabel  w_datumodLabel  = new JLabel(Fun.Convert("Od datuma"));
		JLabel  w_datumdoLabel  = new JLabel(Fun.Convert("Do "));
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpart.setToolTipText(Fun.Convert("[ifra dobavljača čiji promet listamo "));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		w_sifpart.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		poruka = new JLabel(
		"                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(
		0, 0,0, 0));
				  JPanel textControlsPane = new JPanel();
				 GridBagLayout gridbag = new GridBagLayout();
				 GridBagConstraints constraints = new GridBagConstraints();
				 // The left inset of 5 stays on the shared constraints, so it applies to every
				 // cell; setConstraints stores a copy, which lets one object be reused for all
				 // components.
				 constraints.insets.left = 5;
				 textControlsPane.setLayout(gridbag);
				 
				 constraints.anchor = GridBagConstraints.WEST;
				 constraints.fill = GridBagConstraints.NONE;
				 constraints.weightx = 0.0;
				 constraints.weighty = 0.0;
				 constraints.gridx = 0;
				 constraints.gridy = 0;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_sifpartLabel,constraints);
				 textControlsPane.add(w_sifpartLabel);
				
				 constraints.gridx = 1;
				 constraints.gridy = 0;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_sifpart,constraints);
				 textControlsPane.add(w_sifpart);
				 
				 constraints.gridx = 2;
				 constraints.gridy = 0;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(Csifpart,constraints);
				 textControlsPane.add(Csifpart);

				 constraints.gridx = 0;
				 constraints.gridy = 1;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_datumodLabel,constraints);
				 textControlsPane.add(w_datumodLabel);
				
				 constraints.gridx = 1;
				 constraints.gridy = 1;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_datumod,constraints);
				 textControlsPane.add(w_datumod);

				 constraints.gridx = 0;
				 constraints.gridy = 2;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_datumdoLabel,constraints);
				 textControlsPane.add(w_datumdoLabel);
				 
				 constraints.gridx = 1;
				 constraints.gridy = 2;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(w_datumdo,constraints);
				 textControlsPane.add(w_datumdo);

				 constraints.gridwidth = GridBagConstraints.REMAINDER ;
				 constraints.anchor = GridBagConstraints.CENTER;
				 constraints.gridx = 0;
				 // Rows 3 to 12 are empty and GridBagLayout gives empty rows no height, so the
				 // message label sits directly under the last date row; REMAINDER makes it span
				 // the full width.
				 constraints.gridy = 13;
				 gridbag.setConstraints(poruka,constraints);
				 textControlsPane.add(poruka);
			 
			     textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				 BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));
		
		
				JPanel leftPane = new JPanel();
				BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
				leftPane.setLayout(leftBox);
				leftPane.add(textControlsPane);
				
				
			
			JPanel buttonPane = new JPanel();
			JButton wcancel  = new JButton(Fun.Convert("Clear"));
			JButton whelp  = new JButton(Fun.Convert("Pomo}"));
			JButton wstampa1  = new JButton(Fun.Convert("Štampa"));
			whelp.setMnemonic(KeyEvent.VK_H);
			wstampa1.setMnemonic(KeyEvent.VK_P);
			
			// Print handler that builds an 18-slot argument array: slots 0 to 5 hold the context
			// values, slot 6 the operator, slot 7 the supplier text, and slots 8 and 9 the date
			// texts as the fields currently format them; slots 10 to 17 stay empty strings.
			wstampa1.addActionListener(new ActionListener (){
				public void actionPerformed(ActionEvent e) {
					String[] uru = {"",	"",	"",		"",		"",		"",		"",	"",		"",		"",		"",	 	"",		"",		"",		"",		"",		"",		""	};			
					uru[0] = Mp35p03_17.this.p_poduzece;
					uru[1] = Mp35p03_17.this.p_nivo;
					uru[2] = Mp35p03_17.this.p_skladiste;
					uru[3] = Mp35p03_17.this.p_trgovina;
					uru[4] = Mp35p03_17.this.p_godina;
					uru[5] = Mp35p03_17.this.p_status;
					// This literal is replaced by p_operater inside the try before the array is
					// passed on.
					uru[6] = "Mp35p03_27";
					try {
						uru[6]   = Mp35p03_17.this.p_operater;
	  		            // getText returns the displayed text, so the dates go out in the pattern
	  		            // of the active formatter.
	  		            uru[7]   = Mp35p03_17.this.w_sifpart.getText();
	  		            uru[8]   = Mp35p03_17.this.w_datumod.getText();
	  		            uru[9]   = Mp35p03_17.this.w_datumdo.getText();
					 	Mp35p03_27 myprg = new Mp35p03_27();
					 	myprg.main(uru);
						// Reached only when Mp35p03_27 returns normally; an exception skips the
						// message reset and is only printed.
						Mp35p03_17.this.poruka.setForeground(Color.red);
						Mp35p03_17.this.poruka.setText(Fun.Convert( "   ")); 
					 } catch (Exception ep) {
					     ep.printStackTrace();
					}
				 }
			  });
		
		wcancel.addActionListener(new ActionListener (){
			public void actionPerformed(ActionEvent e) {
		
			 }
		  });
		
		whelp.addActionListener (new ActionListener() {
		      public void actionPerformed(ActionEvent event){
		           // helpDirectory here is the field of the frame whose button was pressed, which
		           // is why main_1 copies it onto the shown frame; with helpDirectory "help" the
		           // path is "help/Mp35p03_17.pdf".
		           String pppp[] = {helpDirectory+"/"+w_prghelp+".pdf"} ;
		           try{
		           	    Fun.run(pppp);
		            } catch (Exception e) {
        	            e.printStackTrace();
                    }        	   
	 		  }
		});                                     	 
		 
//add the buttons
		buttonPane.add(whelp);
		buttonPane.add(wstampa1);
		BoxLayout leftBox1 = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		
		this.setContentPane(contentPane);
	}


	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Runs on the instance made by main: it stores the context, reads the settings, connects, then
	 * builds and shows the window.
	 */
	public void main_1(String a[]) { 
	    p_poduzece     = a[0];
	    p_nivo         = a[1];
	    p_skladiste    = a[2];
	    p_trgovina     = a[3];
	    p_godina       = a[4];
	    p_status       = a[5];
	    p_operater     = a[6];
        // Affects only frames created afterwards, so it applies to the shown frame built below but
        // not to the instance this runs on.
        JFrame.setDefaultLookAndFeelDecorated(true);
	    try{

		   	// A failure to load the settings is printed, and the method still goes on to the reads
		   	// below.
		   	IniXml.IniXml();

		}
		catch (Exception ep) {ep.printStackTrace();}
		helpDirectory= IniXml.opcije.get("helpDirectory"	,"N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
	 	pdfDirectory= IniXml.opcije.get("pdfDirectory", "N/A");
	 	acrobatpath= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword =IniXml.opcije.get("dbPassword", "N/A");
		dateFormat =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// No separator is inserted, so pdfDirectory must end with one; "out/" gives
		// "out/Rekapitulacija primki.pdf".
		sNameOfPdf=pdfDirectory+naziv_cjenika+".pdf";
		try {
              String databaseDriverName = dbDriver;
              // Loads the driver class named in the settings before connecting; if loading or
              // connecting fails, the exception is printed and con keeps its previous value, which
              // is null on the first call.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
          } catch(Exception sqle) {
          	          sqle.printStackTrace();
               		  System.out.println( sqle.getMessage() );
     	  }
		// create and initialize main window
		Mp35p03_17 shown = new Mp35p03_17(a);
		shown.helpDirectory = helpDirectory;
		shown.dateFormat = dateFormat;
		// Replaces the formatters built from the constructor's pattern, so both fields parse and
		// display with the ini pattern.
		shown.w_datumod.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		shown.w_datumdo.setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(dateFormat))));
		frame = shown;
		// close the database connection when the main window is closed
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
               		  // con is the enclosing instance's connection; if it was never opened, the
               		  // resulting exception is caught and printed.
               		  con.close();
              } catch(Exception sqle) {
              	          sqle.printStackTrace();
                   		  System.out.println( sqle.getMessage() );}
     			}
		});
		// The size is set before centering, so Fun.center receives the final dimensions.
		frame.setSize(500,200);
	    Fun.center(frame);
		//Display the window.
	    frame.setVisible(true);
	}
	/**
	 * The instance built here is never made visible; it holds the settings and the connection
	 * while main_1 shows a second one.
	 */
	public static void main( String a[] ) { 
		Mp35p03_17 app = new Mp35p03_17(a);
		app.main_1(a) ;
	}
}
