/*
 * Collects a date range and an OSA code range in a small Swing form, then starts the report class
 * Oa11p01_20 with those values. The constructor reads settings from IniXml, gets a database
 * connection, builds the fields and their lookup combos, and places every component through
 * XmFormLayout constraints keyed by name. On Štampa, the seven startup arguments are copied into a
 * string array and checked by Autorizacija. Only if that check passes are the range values written
 * into the same array and passed to the report's main. Izlaz hides the window and posts a closing
 * event, and Pomo} opens a PDF named after w_prghelp.
 */
package hr.obradex.oa.oa11p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.O_Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Keeps the startup parameters, the settings read from IniXml and the form fields as instance
 * state, so the button listeners can read them after the constructor returns.
 */
public class Oa11p01_2 extends MyJFrame {
     
	public  String w_prghelp = "Oa11p01_2";
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver ="";
	public  String dbUrl = "";
	public  String dbUser = "";
	public  String dbPassword = "";
	public  String dateFormat = ""; 
	public  Connection         con;
	
	/**
	 * Positions 0 to 6 of the constructor's args overwrite these "0" and "" defaults.
	 */
	public  String p_poduzece = "0";
	public  String p_nivo = "0";
    public  String p_skladiste = "0";
    public  String p_trgovina = "0";
    public  String p_godina = "0";
    public  String p_status="0";
    public  String p_operater = "";
    public  String p_naslov= "";
    public  String p_grupa = "";
    public  int    p_sifpart= 0;
    public  int    p_sifsp   = 0;
    public  int    p_usluga  = 0;
    public  int    p_param = 0;

    public  JFormattedTextField w_datumod;
    public  JFormattedTextField w_datumdo;
    JFormattedTextField w_sifosa;
    O_Tosa_Combo Csifosa;
    JLabel     l_sifosa;
    JFormattedTextField w_sifosado;
    O_Tosa_Combo Csifosado;
    JLabel     l_sifosado;
    public JCheckBox b_pogresni;
    JLabel     poruka;
    Oa11p01_2 frame;
    
    String werrmsg ="";
	
    
	/**
	 * Needs at least seven args, because indexes 0 to 6 are read without a length check; fewer
	 * throw ArrayIndexOutOfBoundsException before any window is built.
	 */
	public Oa11p01_2( String[] args ) { 
		super.setTitle(" Kartica za sva OSA");

		frame = this;
		this.setSize(600, 250);
		Fun.center( this );
		
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater = args[6];
		
		try {
			
			// A failure here is only printed, so the option reads below still run.
			IniXml.IniXml();
		
		} catch (Exception ep ){ep.printStackTrace(); }
		helpDirectory = IniXml.opcije.get("helpDirectory","nema");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
		acrobatpath = IniXml.opcije.get("acrobatpath","nema");
		dateFormat= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		dbDriver= IniXml.opcije.get("dbDriver", "N/A" );
		dbUrl=    IniXml.opcije.get("dbUrl","N/A" );
		dbUser= IniXml.opcije.get("dbUser","N/A");
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
		
		
		
		try {
			String databaseDriverName = this.dbDriver;

			Class.forName(databaseDriverName).newInstance();       
			this.con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Replaces whatever the DriverManager block above stored, so con ends up as the connection
		// IniXml supplies.
		con = IniXml.getConnection();

		// The listener body is empty, so closing behaviour comes from the frame's default close
		// operation.
		this.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ) {
			}
		}); // Add Window Listener..
		  
	

		// The date pattern comes from the dateFormat option and falls back to dd/MM/yyyy. The same
		// pattern both parses and displays both date fields.
		w_datumod = new JFormattedTextField( new SimpleDateFormat( dateFormat ));
		w_datumod.setValue( new java.util.Date());		
		w_datumod.setToolTipText("Od datuma za koji listamo");
		w_datumod.setColumns(7 );
	
		JLabel l_datumdo 	= new JLabel("Do ");
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo.setValue(new java.util.Date());		
		w_datumdo.setToolTipText("Do datuma za koji listamo");
		w_datumdo.setColumns(7);
		
		JLabel l_datumod 	= new JLabel("Od datuma");
		
		// default start date is 1.1.1900
		GregorianCalendar dod = new GregorianCalendar();
		// Starts from the field's current value, so only the date changes and the current time of
		// day is kept. For example, today at 14:05 becomes 1 January 1900 at 14:05. MONTH is
		// zero-based, so 0 is January.
		dod.setTime((java.util.Date)this.w_datumod.getValue());
		dod.set( GregorianCalendar.DATE,1);
		dod.set( GregorianCalendar.MONTH,0);
		dod.set( GregorianCalendar.YEAR,1900);
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());	
		w_datumod.setValue(odset );	
		
		// The pattern gives plain integers with no grouping separators, so 0 shows as "0".
		DecimalFormat f_sifosa = new DecimalFormat("########0"); 
		w_sifosa = new JFormattedTextField(f_sifosa);
		w_sifosa.setHorizontalAlignment( JTextField.RIGHT );		
		w_sifosa.setValue( new Integer(0));
		l_sifosa = new JLabel("Od OSA");
		w_sifosa.setToolTipText("Šifra osnovnog sredstva");
		w_sifosa.setColumns(6);
		// The combo is bound to the text field and the company code, so choosing an entry fills
		// w_sifosa.
		Csifosa = new O_Tosa_Combo(w_sifosa, p_poduzece);
		
		DecimalFormat f_sifosado = new DecimalFormat("########0"); 
        w_sifosado = new JFormattedTextField(f_sifosado);
        w_sifosado.setHorizontalAlignment( JTextField.RIGHT );        
        // Nine nines. Together with the lower default of 0, the starting range covers every code
        // up to 999999999.
        w_sifosado.setValue( new Integer(999999999));
        l_sifosado = new JLabel("Do OSA");
        w_sifosado.setToolTipText("Šifra osnovnog sredstva");
        w_sifosado.setColumns(6);		
		Csifosado = new O_Tosa_Combo(w_sifosado, p_poduzece);
		
		
		
	    this.b_pogresni   = new JCheckBox();
	    this.b_pogresni.setSelected(false);
	    JLabel l_pogresni = new JLabel(Fun.Convert("Štampaj samo pogrešne."));

	    b_pogresni.setToolTipText(Fun.Convert("Štampati samo partnere koji imaju pogrešan datum"));
    	
	    poruka = new JLabel(" ");
		poruka.setHorizontalAlignment( JTextField.CENTER );

		
		// The message starts dark green, and the print handler later switches it to red.
		poruka.setForeground(Color.green.darker());
		
		JPanel textControlsPane = new JPanel();
		// ==================================================
		// Create Buttons and standard tip/tool texts
		// ==================================================
		JButton wok = new JButton("Štampa");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic('O');
		wcancel.setMnemonic('C');
		wizlaz.setMnemonic('I');
		whelp.setMnemonic('H');

		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	poruka.setText(" ");
			    // Every slot starts as an empty string. Slots the handler never sets are still
			    // passed on as "".
			    String[] par={"","","","","","","","","","","","","","","","","","","","","","",""
			    		,"","","","",""}; 
			    
			    par[0]=p_poduzece; 	par[1]=p_nivo; 	par[2]=p_skladiste; par[3]=p_trgovina; par[4]=p_godina; par[5]=p_status;
			   	// For the authorization call, index 6 holds the program code and index 10 holds
			   	// the operator. These two slots are reused for other meanings only after the check
			   	// passes.
			   	par[6]="Oa11p01_20"; par[10]=p_operater;

			    // Fetches the connection again on each click, not only once at startup.
			    Oa11p01_2.this.con = IniXml.getConnection();
		        
				if(Autorizacija.K_Autorizacija(  par ))
				{	

					try { 
						par[6]=p_operater;
						// getText passes the text as it is shown, in the dateFormat pattern, not
						// the parsed Date value.
						par[7]=w_datumod.getText();
						par[8]=w_datumdo.getText();
						par[9]=w_sifosa.getText();
						// Index 10 now holds the upper OSA code instead of the operator, which
						// moved to index 6.
						par[10]=w_sifosado.getText(); 
										
						// The report is started on the event dispatch thread inside this click.
						// Any exception it throws is printed and the form stays open.
						Oa11p01_20 myprg = new Oa11p01_20();
						myprg.main( par );
						
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));
						
					} catch ( Exception ep ){ep.printStackTrace(); }
				} else {

					// When authorization is refused, Fun.Greska gets the frame and the report is
					// not started.
					Fun.Greska(frame); 
					return; 
									
				}
				

		    	
		    }
		  });
		
	    
	    wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		      clear_data();
        }
	      });

	      wizlaz.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			      SwingUtilities.invokeLater(new Runnable() {
				        public void run() {
				        	
							// Runs after the current event has finished. Hiding the frame first
							// and then posting WINDOW_CLOSING lets the window listeners and the
							// default close operation handle the shutdown.
							frame.setVisible(false); 
							frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				        }
				      });
		            
		    }
	      });

		whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
		        // If helpDirectory is missing it falls back to "nema", giving the path
		        // "nema/Oa11p01_2.pdf". Exceptions from Fun.run are only printed.
		        String[] ppp={(helpDirectory+"/"+w_prghelp+".pdf")};
			        try {
			        Fun.run(ppp);
		        } catch ( Exception e ) { e.printStackTrace(); }
		    	
		    }
		  });


	      addWindowFocusListener(new WindowFocusListener() {
			  
	    	  public void windowLostFocus(WindowEvent ev){
	          }	
			  // Each time the window gains focus, keyboard focus moves to the upper date field.
			  public void windowGainedFocus( WindowEvent e) {
				  Fun.MyDebug("dobio fokusss main window-");
				  w_datumdo.requestFocus();
				}
	      });
	    	  

	      	
	      JPanel por = new JPanel();
	      por.setLayout(new GridLayout());
		  por.add(poruka);
		  
		  por.setPreferredSize( new Dimension(590,20));
  		
  	
		  
		  
		  
		  
		  
		    
		  
		  // Each name on the left must match the string passed to textControlsPane.add below. Both
		  // code fields line up their right edge with w_datumod. The message panel sits 4 pixels
		  // above the buttons, and the buttons sit 8 pixels above the form's bottom edge.
		  String[] constraints = {
					"l_datumod.top=form.top+30",  "l_datumod.left=form.left+50",
					"w_datumod.top=l_datumod.top", "w_datumod.left=l_datumod.right+20",
					"l_datumdo.top=l_datumod.top", "l_datumdo.left=w_datumod.right+20",
					"w_datumdo.top=l_datumdo.top", "w_datumdo.left=l_datumdo.right+40",
					
					"l_sifosa.top=l_datumod.bottom+20", "l_sifosa.left=form.left+50",
					"w_sifosa.top=l_sifosa.top", "w_sifosa.right=w_datumod.right",
					"Csifosa.top=l_sifosa.top",    "Csifosa.left=w_sifosa.right+20",
			 		"Csifosa.right=form.right-20",
			 		
			 		"l_sifosado.top=l_sifosa.bottom+20", "l_sifosado.left=form.left+50",
					"w_sifosado.top=l_sifosado.top", "w_sifosado.right=w_datumod.right",
					"Csifosado.top=l_sifosado.top",    "Csifosado.left=w_sifosado.right+20",
			 		"Csifosado.right=form.right-20",
			 		
			 		
			 
			 		"por.bottom=wcancel.top-4",  "por.hcenter=form.hcenter",
					"wok.bottom=form.bottom-8",  "wok.left=form.left+150",
					"wcancel.bottom=wok.bottom", "wcancel.top=wok.top",  "wcancel.left=wok.right+20",
					"wizlaz.bottom=wok.bottom",  "wizlaz.top=wok.top",   "wizlaz.left=wcancel.right+20",
					"whelp.bottom=wok.bottom",   "whelp.top=wok.top",    "whelp.left=wizlaz.right+20"
					};
		  
	         
		  
		  
		  // The layout receives its constraints when it is created. Components are then attached
		  // by name in the add calls that follow.
		  XmFormLayout mfm = new XmFormLayout(constraints);
		  mfm.setDebug(false);
		  textControlsPane.setLayout(mfm);
		  textControlsPane.setPreferredSize( new Dimension(300,300));
		  
			textControlsPane.add("l_datumod",l_datumod );
			textControlsPane.add("w_datumod", w_datumod);
			

			textControlsPane.add("l_datumdo", l_datumdo);
			textControlsPane.add("w_datumdo", w_datumdo);

			textControlsPane.add("l_sifosa", l_sifosa);
			textControlsPane.add("w_sifosa",w_sifosa);
			textControlsPane.add("Csifosa",Csifosa);

			textControlsPane.add("l_sifosado", l_sifosado);
			textControlsPane.add("w_sifosado",w_sifosado);
			textControlsPane.add("Csifosado",Csifosado);
			

			textControlsPane.add("por",por);
			
			textControlsPane.add("wcancel",wcancel);
			textControlsPane.add("wizlaz",wizlaz);
			textControlsPane.add("whelp",whelp);
			textControlsPane.add("wok",  wok);
			// The form panel becomes the whole content pane, replacing the one MyJFrame provides.
			this.setContentPane(textControlsPane);

	 // end constructor
	     
	}
		
	

		  
	
	private boolean clear_data(){

		return true;
	}

	/**
	 * Checks only the lower code field, passing the message label, its caption label and the
	 * number 9 to Fun.ctrl_Unos_Ob. It returns false as soon as that check fails.
	 */
	private boolean ctrl_flds()
	{
		
		if ( !Fun.ctrl_Unos_Ob( poruka, w_sifosa, l_sifosa, 9 )) return( false );
		
		return true;	
		
	}
	/**
	 * Builds the frame from the command-line arguments, which need at least seven entries, and
	 * shows it.
	 */
	public static void main(String[] args) {
		Oa11p01_2 frm = new  Oa11p01_2 (args);
		frm.setVisible(true);	

	}

}
