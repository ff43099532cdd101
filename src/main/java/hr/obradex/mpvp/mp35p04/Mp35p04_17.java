/*
 * Builds a Swing form for a supplier number, a date range and a checkbox. On print it passes
 * these, with the seven context values from the arguments, to Mp35p04_28 when the box is ticked
 * and to Mp35p04_27 otherwise. main constructs one instance and calls main_1 on it, which loads
 * the ini settings, opens the JDBC connection on that instance and constructs a second instance as
 * the visible window. Only helpDirectory is copied onto the shown frame; its date fields take the
 * ini pattern in its own constructor, and closing it closes the connection of the first instance.
 */
package hr.obradex.mpvp.mp35p04;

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

public class Mp35p04_17 extends MyJFrame implements ActionListener {

	/**
	 * Help file base name; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String       w_prghelp="Mp35p04_17";
	public String       helpDirectory="";
	public String       databaseDirectory="";
	public String       sNameOfPdf="";
	public String       acrobatpath="";
	public String       pdfDirectory="";
	public String       dbDriver="";
	public String       dbUrl="";
	public String       dbUser="";
	public String       dbPassword="";
	/**
	 * Opened by main_1 on the instance it runs on and closed from the shown window's closing
	 * handler; the shown frame's own field stays unset.
	 */
	public Connection   con;
	
	/**
	 * Placed between pdfDirectory and ".pdf" in sNameOfPdf.
	 */
	public String       naziv_cjenika="Rekapitulacija primki";
	/**
	 * Pattern for both date fields; the constructor and main_1 each overwrite it from the
	 * settings.
	 */
	public String       dateFormat="dd/MM/yyyy";
	
	public JFrame       frame;
	
	/**
	 * Context values taken from arguments 0 to 6 and forwarded as the first slots of the print
	 * arguments.
	 */
	public String       p_poduzece = "0";
	public String       p_nivo = "0";
	public String       p_skladiste = "0";
	public String       p_trgovina = "0";
	public String       p_godina = "0";
	public String       p_status = "0";
	public String       p_operater = "";
	public String       w_filter = "";
	protected JLabel    poruka;
	public String       werrmsg=" ";
	public JFormattedTextField w_sifpart, w_datumod, w_datumdo;
	public Tpartner_Combo Csifpart ;
	/**
	 * Chooses which class the print handler calls; it starts selected.
	 */
	public JCheckBox b_nabavna;

	public static JComponent p_artikal;
	
	/**
	 * Needs at least seven arguments; a shorter array fails at a[6] with
	 * ArrayIndexOutOfBoundsException.
	 */
	public Mp35p04_17 (String a[]) {
		
		super.setTitle("* Rekapitulacija prometa *");
		
	  p_poduzece  = a[0];
    p_nivo      = a[1];
    p_skladiste = a[2];
    p_trgovina  = a[3];
    p_godina    = a[4];
    p_status    = a[5];
    p_operater  = a[6];
    // One required digit and no fraction, so the supplier field holds whole numbers, starting at
    // 0.
    DecimalFormat f_sifpart = new DecimalFormat("#####0");
		w_sifpart               = new JFormattedTextField(f_sifpart);
		// Built with the dateFormat of the settings, as main_1 reads it.
		dateFormat              = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		w_datumod               = new 	JFormattedTextField(	new SimpleDateFormat(dateFormat));
	 	w_datumdo               = new 	JFormattedTextField(	new SimpleDateFormat(dateFormat));
	 	w_sifpart.setValue(new Integer(0));
	 	// Both bounds start at the current moment, so an untouched form sends the same day twice.
	 	w_datumod.setValue(new Date());
	 	w_datumdo.setValue(new Date());
	 	Csifpart                = new Tpartner_Combo(w_sifpart,15,p_poduzece);
		JLabel  w_sifpartLabel  = new JLabel(Fun.Convert("Za dobavljača "));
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
		
		b_nabavna          = new JCheckBox();
		JLabel l_nabavna  = new JLabel(Fun.Convert("Nabavna vrijednost "));
		b_nabavna.setToolTipText(Fun.Convert("\u0160stampaj nabavnu umjesto prodajne vrijednosti"));
		// Preselected, so a print without touching the box goes to Mp35p04_28.
		b_nabavna.setSelected(true);  
		  
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(
		    0, 0,0, 0));
				  JPanel textControlsPane = new JPanel();
				 GridBagLayout gridbag = new GridBagLayout();
				 GridBagConstraints constraints = new GridBagConstraints();
				 // The shared constraints keep this left inset for every cell; setConstraints
				 // stores a copy, so one object serves all components.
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

				 constraints.gridx = 0;
				 // Row 3 holds the checkbox and its label, below the two date rows.
				 constraints.gridy = 3;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(l_nabavna,constraints);
				 textControlsPane.add(l_nabavna);

				 constraints.gridx = 1;
				 constraints.gridy = 3;
				 constraints.gridwidth = 1;
				 constraints.gridheight = 1;
				 gridbag.setConstraints(b_nabavna,constraints);
				 textControlsPane.add(b_nabavna);
				 

				 constraints.gridwidth = GridBagConstraints.REMAINDER ;
				 constraints.anchor = GridBagConstraints.CENTER;
				 constraints.gridx = 0;
				 // Rows 4 to 12 are empty and get no height in GridBagLayout, so the message label
				 // sits right under the checkbox row and spans all columns through REMAINDER.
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
			JButton wcancel   = new JButton(Fun.Convert("Clear"));
      JButton whelp     = new JButton(Fun.Convert("Pomo}"));
      JButton wstampa1  = new JButton(Fun.Convert("Štampa"));
			whelp.setMnemonic(KeyEvent.VK_H);
			wstampa1.setMnemonic(KeyEvent.VK_P);
			
			// Print handler: slots 0 to 5 carry the context, slot 6 the operator, slot 7 the
			// supplier text, and slots 8 and 9 the date texts in the fields' current pattern;
			// slots 10 to 17 remain empty strings.
			wstampa1.addActionListener(new ActionListener (){
				public void actionPerformed(ActionEvent e) {
					String[] uru = {"",	"",	"",		"",		"",		"",		"",	"",		"",		"",		"",	 	"",		"",		"",		"",		"",		"",		""	};			
					uru[0] = p_poduzece;
					uru[1] = p_nivo;
					uru[2] = p_skladiste;
					uru[3] = p_trgovina;
					uru[4] = p_godina;
					uru[5] = p_status;
					// Overwritten by p_operater inside the try before the array is used.
					uru[6] = "Mp35p04_27";					
					try {
					  uru[6]   = p_operater;
	  	          uru[7]   = w_sifpart.getText();
	  	          uru[8]   = w_datumod.getText();
	  	          uru[9]   = w_datumdo.getText();
					  
					  // The box is read at click time, so toggling it between prints switches the
					  // target class.
					  if (b_nabavna.isSelected() ) {
					  	Mp35p04_28 myprg = new Mp35p04_28();  
					  	myprg.main(uru);      
					  } else {
	  				  Mp35p04_27 myprg = new Mp35p04_27();  
	  				  myprg.main(uru);    
					  }          
	  				// Reached only if the chosen main returns normally; an exception skips this
	  				// step and is only printed.
	  				poruka.setForeground(Color.red);
	  				poruka.setText(Fun.Convert( "   "));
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
		           // Uses this frame's helpDirectory, which main_1 sets on the shown frame; with
		           // "help" the path is "help/Mp35p04_17.pdf".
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
	 * Runs on the instance made by main: it stores the context, loads the settings, connects, then
	 * builds and shows the window.
	 */
	public void main_1 (String[] a) { 
		  p_poduzece  = a[0];
	    p_nivo      = a[1];
	    p_skladiste = a[2];
	    p_trgovina  = a[3];
	    p_godina    = a[4];
	    p_status    = a[5];
	    p_operater  = a[6];
	   
      // Applies only to frames created afterwards, so the shown frame is decorated while the
      // instance running this, built before the call, is not.
      JFrame.setDefaultLookAndFeelDecorated(true);
	    
	    try{
		   	// A failure is printed, and the method still reads every key below.
		   	IniXml.IniXml();
		  }
		  catch (Exception ep) {ep.printStackTrace();}
		   
		   helpDirectory    = IniXml.opcije.get("helpDirectory"	 ,"N/A");
	     databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
	 	   pdfDirectory     = IniXml.opcije.get("pdfDirectory",      "N/A");
	 	   acrobatpath      = IniXml.opcije.get("acrobatpath",       "N/A");
	     dbDriver         = IniXml.opcije.get("dbDriver",          "N/A");
	     dbUrl            = IniXml.opcije.get("dbUrl",             "N/A");
	     dbUser           = IniXml.opcije.get("dbUser",            "N/A");
	     dbPassword       = IniXml.opcije.get("dbPassword",        "N/A");
	     dateFormat       = IniXml.opcije.get("dateFormat",        "dd/MM/yyyy");
		   // No separator is added, so pdfDirectory needs a trailing one; "out/" yields
		   // "out/Rekapitulacija primki.pdf".
		   sNameOfPdf       = pdfDirectory+naziv_cjenika+".pdf";
		   
		   try {
           String databaseDriverName = dbDriver;
           // The driver named in the settings is loaded before connecting; any failure is printed
           // and con is left unassigned, which is null on the first call.
           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
       }
       catch(Exception sqle) {
          sqle.printStackTrace(); 
          System.out.println( sqle.getMessage() );
       }
		   
		   // create and initialize main window  
		   frame = new Mp35p04_17(a);
		   ((Mp35p04_17) frame).helpDirectory = helpDirectory;
		   // close the database connection when the main window is closed
		   frame.addWindowListener(new WindowAdapter() {
			   public void windowClosing(WindowEvent e) {
				try {
               	    // con belongs to the enclosing instance; if it was never opened the close
               	    // fails, and the exception is caught and printed.
               	    con.close();
               } catch(Exception sqle) {
                   sqle.printStackTrace();
              	   System.out.println( sqle.getMessage() );
               }
     	     }
		   });
		   // Sized before centering, so Fun.center gets the final dimensions.
		   frame.setSize(500,200);
	     Fun.center(frame);
	     //Display the window.
	     frame.setVisible(true);
	     
   }
	 
	 /**
	  * The instance built here is never made visible; it holds the settings and the connection
	  * while main_1 shows a second one.
	  */
	 public static void main( String[] a ) { 
		  Mp35p04_17 app = new Mp35p04_17(a);
		  app.main_1(a) ;
	 }
}
