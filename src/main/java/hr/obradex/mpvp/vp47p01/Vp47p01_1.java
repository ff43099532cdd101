/*
 * Builds a Swing form that collects a date, an article code range and a stock flag, then passes
 * them as a string array to Vp47p01_10 when the print button is pressed. The static main
 * constructs an instance and calls main_1. main_1 stores the seven context arguments, loads
 * options through IniXml, opens a JDBC connection into con, then builds and shows a second frame.
 * Button listeners read the form fields at click time and forward the context values p_poduzece
 * through p_operater. The static p_artikal records which article field lost focus last and is
 * handed to the Mp25p01_art lookup.
 */
package hr.obradex.mpvp.vp47p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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

public class Vp47p01_1 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Vp47p01_1";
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
	/**
	 * Used only to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Odjava konsignacije";
	/**
	 * Static and read by the constructor when it builds the date field, so a value loaded in
	 * main_1 applies only to frames constructed after that load.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	 
	public JFrame frame;
	   
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String w_filter   = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	
	public final JButton wartikli;
    public JCheckBox b_marza;
	/**
	 * Static, so every instance shares it; it stays null until one of the two article fields has
	 * lost focus once.
	 */
	public static JComponent p_artikal;
	/**
	 * Needs at least seven arguments (indexes 0 to 6); fewer throws ArrayIndexOutOfBoundsException
	 * before any component exists. These values become the context that every button forwards.
	 */
	public Vp47p01_1( String[] args) { //constructor
 		super.setTitle("Pregled stanja robe komisije");
//------------------------------
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
//------------------------------
		java.text.DecimalFormat f_sifart = new DecimalFormat("########0");  
		java.text.DecimalFormat f_novac = new DecimalFormat("###0");  
  //--------------
		w_datumod   = new JFormattedTextField(  new SimpleDateFormat( dateFormat));
		w_sifartod  = new JFormattedTextField(f_sifart);
		w_sifartdo  = new JFormattedTextField(f_sifart);
		b_marza = new JCheckBox();

		// Defaults are today's date and the range 0 to 999999999, which spans every code of up to
		// nine digits.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));

	    JLabel w_datumodLabel   = new JLabel(Fun.Convert("Datum "));
		JLabel w_sifartodLabel  = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel  = new JLabel(Fun.Convert("Do artikla"));
		JLabel b_marzaLabel     = new JLabel(Fun.Convert("Štampati sa zalihama "));

		w_datumodLabel.setLabelFor(w_datumod);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		b_marzaLabel.setLabelFor(b_marza);
		 
		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
		b_marza.setToolTipText(Fun.Convert("Da li stampati listu sa zalihama "));

		// Widths are counted in characters, not pixels.
		w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);

        // Stock is included by default, so index 9 of the print parameters is "1" unless the box
        // is cleared.
        b_marza.setSelected(true);

		// The spaces give the message label a nonzero starting width.
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
//
// Pamti zadnje polje artikla za šifarnik artikala
//
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost( FocusEvent e) {
			   p_artikal=w_sifartod;

			}} );   
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost( FocusEvent e ) {
					   p_artikal=w_sifartdo;
					   
			}  	} );   


		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;
		c.insets.top=5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;  
		c.weighty = 0.0;  
// Prva linija kontrola 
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

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;  
		gridbag.setConstraints( w_sifartodLabel, c);
		textControlsPane.add( w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;  
		gridbag.setConstraints( w_sifartod, c);
		textControlsPane.add( w_sifartod);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;  
		gridbag.setConstraints( w_sifartdoLabel, c);
		textControlsPane.add( w_sifartdoLabel);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;  
		gridbag.setConstraints( w_sifartdo, c);
		textControlsPane.add( w_sifartdo);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;  
		gridbag.setConstraints(b_marzaLabel, c);
		textControlsPane.add(b_marzaLabel);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;  
		gridbag.setConstraints(b_marza, c);
		textControlsPane.add(b_marza);
 
		// REMAINDER stretches the message to the end of row 5; the CENTER anchor stays set for any
		// later constraints.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
	    
		textControlsPane.setBorder(
		  BorderFactory.createCompoundBorder(
		                   BorderFactory.createTitledBorder(""),
		                   BorderFactory.createEmptyBorder(5,5,5,5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();

		JButton wok =  new JButton("Ok");
		wartikli = new JButton ("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
	    wstampa1.setMnemonic(KeyEvent.VK_P);
	    wstampa1.addActionListener(new ActionListener() {

			public void actionPerformed( ActionEvent e) {
				Vp47p01_10 myprg;
				// Eighteen slots, with indexes 11 to 17 left as empty strings. Indexes 0 to 5
				// carry context, 6 ends as the operator, 7 and 8 hold the raw field text ("0" and
				// "999999999" by default), 9 is "1" or "0" from the checkbox, and 10 is the date
				// text in dateFormat.
				String[] par= {"","","","","","","","","","","","","","","","","","" };  
				par[0]=p_poduzece;
				par[1]=p_nivo;
				par[2]=p_skladiste;
				par[3]=p_trgovina;
				par[4]=p_godina;
				par[5]=p_status;
				par[6]="Vp47p01_1";
                try {
        		  par[6]=p_operater;
        		  // getText returns the text currently displayed, not the parsed value.
        		  par[7]=w_sifartod.getText(); //Od šifre artikla
        		  par[8]=w_sifartdo.getText(); //Do šifre artikla
        		  if (b_marza.isSelected()){   // Sa zalihama
        			  par[9]="1";
        		  } else {
        			  par[9]="0";
        		  } ;
        		  par[10]= w_datumod.getText();    //datum u listi
        		  // If Vp47p01_10.main throws, the trace is printed and the two message-label
        		  // lines below are skipped.
        		  myprg =new Vp47p01_10();
        		  myprg.main(par);
        		  poruka.setForeground(Color.red);
              	  poruka.setText(Fun.Convert(" "));
				} catch ( Exception ep) {
					ep.printStackTrace();
				}
	    		}
	    		}
	    		);
	
	    
	
	
// Pristup šifarniku artikala

    wartikli.addActionListener(new ActionListener() {
                 public void actionPerformed( ActionEvent e ) {       
                    // Nine slots; indexes 7 and 8 are both passed as "0".
                    String[] par={"","","","","","","","",""} ;
                	par[0]=p_poduzece;
                	par[1]=p_nivo;
                	par[2]=p_skladiste;
                	par[3]=p_trgovina;
                	par[4]=p_godina;
                	par[5]=p_status;
                	par[6]="Mp30p02_1";
         			
         			  try {
         				  par[6]=p_operater;
         				  par[7]="0";
         				  par[8]="0";

         				  // p_artikal goes to both the constructor and main; it is null if no
         				  // article field has lost focus yet.
         				  Mp25p01_art m2=new Mp25p01_art(par,p_artikal);
         				  m2.main(par,p_artikal);
         	    		  poruka.setForeground(Color.red);
         	              poruka.setText(Fun.Convert(" "));
                             
         			  } catch ( Exception ep) { 
         	        	  ep.printStackTrace();

          			  }

                 }
         		 }
         		 );
	
	
	
		wcancel.addActionListener(new ActionListener() {
		       public void actionPerformed( ActionEvent e ) {       
  	                   

		           }
		       }
		               );
				       
	/************************** Poziv pomoći **************************/
		whelp.addActionListener(new ActionListener() {
             public void actionPerformed( final ActionEvent event){
                 // For example, helpDirectory "help" gives "help/Vp47p01_1.pdf"; with the empty
                 // starting value the path becomes "/Vp47p01_1.pdf", which is why main_1 copies
                 // helpDirectory into the frame it shows.
                 String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
                 try {
						Fun.run(ppp);
					} catch (Exception ep) {
						ep.printStackTrace();
					}
             } 
          }  
          );


		buttonPane.add(wartikli);
		buttonPane.add(whelp);
		buttonPane.add(wstampa1);

		// The buttons appear left to right in the order they were added.
		BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(buttonPane);
		this.setContentPane(contentPane);
	}

		  public void actionPerformed ( ActionEvent e) {
			  
		  }

		  
		  /**
		   * Needs the same seven arguments as the constructor and overwrites this instance's
		   * context fields with them.
		   */
		  public void main_1(String[] args) {


			  p_poduzece = args[0];
			  p_nivo     = args[1];
			  p_skladiste= args[2];
			  p_trgovina = args[3];
			  p_godina   = args[4];
			  p_status   = args[5];
			  p_operater = args[6];

			  // Affects only frames created after this call, which includes the frame built below.
			  JFrame.setDefaultLookAndFeelDecorated(true);
			  
		// Read from IniFile
			  try {
				  // A failure here is only printed; execution continues to the reads below, whose
				  // second argument is used when a key is absent.
				  IniXml.IniXml();
			  } catch (Exception ep) {
				  ep.printStackTrace();
			  };

				helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
				dbDriver = IniXml.opcije.get("dbDriver","N/A");
				dbUrl = IniXml.opcije.get("dbUrl","N/A");
				dbUser = IniXml.opcije.get("dbUser","N/A");
				dbPassword = IniXml.opcije.get("dbPassword","N/A");

				// Read before the frame is constructed below, so that frame's date field uses this
				// format.
				dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		  // No separator is inserted, so a pdfDirectory of "pdf/" gives "pdf/Odjava
		  // konsignacije.pdf".
		  sNameOfPdf  = pdfDirectory+naziv_cjenika+".pdf";

		  try {
// Učitavanje JDBC drivera
			  String databaseDriverName=dbDriver;
			  // Loads and instantiates the driver class named in the configuration. On any failure
			  // the message is printed and con keeps its previous value, which is null on the
			  // first run.
			  Class.forName(databaseDriverName).newInstance();
			  con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  } catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		  };

		  // The frame shown to the user. helpDirectory is copied into it because its own field
		  // starts empty and its help button reads that field.
		  Vp47p01_1 shown = new Vp47p01_1(args);
		  shown.helpDirectory = helpDirectory;
		  frame = shown;
		  // Closing the window closes the con of the instance that ran main_1; if no connection
		  // was opened, the resulting exception is caught and printed.
		  frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					  try {
					  con.close();  //  Zatvaranje veze
					  } catch (Exception sqle){
							  sqle.printStackTrace();
							  System.out.println(sqle.getMessage());
						  }
				}
			});
			 
	 // The frame is sized to 500 by 250 pixels and centred before it becomes visible.
	 frame.setSize(500, 250);

	  Fun.center(frame);

	  frame.setVisible(true);
 
	  }
		  
		  
		/**
		 * Builds an instance from args and leaves configuration and display to main_1; only the
		 * frame created inside main_1 is made visible.
		 */
		public static void main(String[] args) {
			Vp47p01_1 m;
			
			
			m=new Vp47p01_1(args);  // kreiraj objekt
			m.main_1(args);

		}
}
