/*
 * Shows a small Swing form that starts a batch job copying fiscal receipt numbers from IR data
 * into SK. The constructor takes seven start-up arguments, reads paths and database settings from
 * IniXml.opcije, opens one JDBC Connection and builds the form. Closing the window closes that
 * connection. The Ok handler packs the arguments and form values into an 18-slot string array,
 * asks for confirmation through FunDialog with the connection, then passes the same array to
 * Sk90p03_1.main. The help button opens a PDF through Fun.run.
 */
package hr.obradex.sk.sk90p03;

import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The class also implements ActionListener, but its own actionPerformed is empty; every button is
 * wired to its own anonymous listener in the constructor.
 */
public class Sk90p03 extends MyJFrame  implements ActionListener{

	//INICIJALIZACIJA
	public String w_prghelp ="Sk90p02";

	/**
	 * Loaded from IniXml in the constructor; a key that is not configured leaves the literal "N/A"
	 * here.
	 */
	public String helpDirectory ="";
	public String databaseDirectory ="";
    public String sNameOfPdf="";
    public String acrobatpath="";

	private String pdfDirectory ="";
    private String dbDriver     ="";
	private String dbUrl        = "";
	private String dbUser       = "";
	private String dbPassword   = "";
	private String dateFormat   ="dd/MM/yyyy";

	/**
	 * This connection is shared by the Ok handler and the close handler. It stays null if loading
	 * the driver or connecting fails, because that exception is only printed.
	 */
	private Connection con;
	private String naziv_liste =   "Kontrolna lista računa IR-a - SK";

	//parametri servera
	private String p_poduzece  =   "0";
	/**
	 * These are filled from args[0..6] and passed on unchanged as par[0..6] of the job array.
	 */
	private String p_nivo      =   "0";
	private String p_skladiste =   "0";
	private String p_trgovina  =   "0";
	private String p_godina    =   "0";
	private String p_status    =   "0";
	private String p_operater  =   "";

	//parametri
	private String w_filter = "";

	//polja za unos
	protected JLabel poruka;
	/**
	 * Both date fields parse and format with the configured dateFormat pattern, "dd/MM/yyyy" by
	 * default.
	 */
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JFormattedTextField w_razlika;
	private JCheckBox b_skok;
	private JRadioButton button1, button2;
	private JCheckBox b_godina;


	public Sk90p03(String[] args)
	{
		super.setTitle("Ažuriranje brojeva fiskalnih računa  iz IR-a u  SK");
		setSize(600, 300);
		//centriranje forme
		Fun.center(this);

		//dohvacam parametre
		p_poduzece  = args[0];
		// The caller must pass at least seven arguments. With fewer, an
		// ArrayIndexOutOfBoundsException leaves the constructor and is caught in main.
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];


		//dohvacam mapu iniXml
		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}


		//dohvacam putanju do podataka ....
		helpDirectory  	  = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		//dohvacam sve podatke iz mape
		dbDriver    = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl       = IniXml.opcije.get("dbUrl", "N/A");
		dbUser      = IniXml.opcije.get("dbUser", "N/A");
		dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
		// A dateFormat value that is not a valid SimpleDateFormat pattern makes the
		// SimpleDateFormat constructor below throw, which aborts building the form.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		//ime izlaznog file-a
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		// DataBase Connection
		try
		{
			String databaseDriverName = dbDriver;
			// Creating an instance of the driver class loads it, so it registers with
			// DriverManager before getConnection looks up a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// If con is null, close() throws a NullPointerException that the empty catch swallows, so
		// closing the window still works.
		addWindowListener( new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				try {
				con.close();
				}
				catch (Exception ex){}
			}
		});


		// formatiranje podataka
		DecimalFormat iznos 		= new DecimalFormat("#0.00");
		DecimalFormat integer 		= new DecimalFormat("#0");
	    SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);

		w_datumod 	= new JFormattedTextField(f_datum);
		w_datumdo 	= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// With pattern "#0.00", the preset 0.0 shows as "0.00" and 1.5 would show as "1.50";
		// par[12] later takes this displayed text.
		w_razlika = new JFormattedTextField(iznos);
		w_razlika.setHorizontalAlignment(JTextField.RIGHT);
		b_godina = new JCheckBox();
		b_skok    = new JCheckBox();
		button1 = new JRadioButton("datumu fakture", true);
		button2 = new JRadioButton("broju IR-a", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		w_razlika.setValue(new Double(0.00) );
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		//po defaultu: od pocetka godine prijave do danas (ili do kraja te godine)
		GregorianCalendar danas  = new GregorianCalendar();
		GregorianCalendar ddo  = new GregorianCalendar();
		  // p_godina must be numeric, otherwise parseInt throws NumberFormatException out of the
		  // constructor. When it is the current year, the end date is now; otherwise it is 31
		  // December of that year.
		  if (danas.get(Calendar.YEAR) ==   Integer.parseInt(p_godina)) {
			  w_datumdo.setValue(new Date());
		  }
		  else {
			  // Calendar resolves its fields only when getTimeInMillis is called, so setting day
			  // 31 before month 11 (December) still gives the last day of the year. The time of
			  // day keeps the current clock time.
			  ddo.set(Calendar.DATE,31);
			  ddo.set(Calendar.MONTH,11);
			  ddo.set(Calendar.YEAR,Integer.parseInt(p_godina));
			  Date doset = new Date();
			  doset.setTime(ddo.getTimeInMillis());
		      w_datumdo.setValue(doset);
		  }



		GregorianCalendar dod  = new GregorianCalendar();
		  // The start date is 1 January of p_godina in every case, also with the current clock
		  // time.
		  dod.set(Calendar.DATE,1);
		  dod.set(Calendar.MONTH,0);
		  dod.set(Calendar.YEAR,Integer.parseInt(p_godina));
		  Date  odset = new Date();
		  odset.setTime(dod.getTimeInMillis());
		  w_datumod.setValue(odset);



		// labele polja


		JLabel w_datumodLabel   = new JLabel("Od datuma");
		JLabel w_datumdoLabel   = new JLabel("Do datuma");
		JLabel    l_razlika = new JLabel(Fun.Convert(   "Kontrola sa razlikom +/-")  );
		JLabel    l_year= new JLabel("Podaci samo iz godine prijave");
		JLabel    l_sort = new JLabel("Podatke sortirati po");

		// labele set
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		l_razlika.setLabelFor(w_razlika);

		//tootip info
		w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
		b_godina.setToolTipText("Da li prikazati sve podatke ili samo one iz godine za koju smo se prijavili?");

        //vrijednosti polja po defaultu
		b_godina.setSelected(true);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_razlika.setColumns(3);
		b_skok.setSelected(false);
		//poruke
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


		JPanel textControlsPane = new JPanel();

	    GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();

	    // This left inset stays in effect for every component added with this constraints object,
	    // because c is reused for each of them.
	    c.insets.left = 5;

	    textControlsPane.setLayout(gridbag);



	    // GridBagLayout copies the constraints in setConstraints, so c can be changed and reused
	    // for the next cell.
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;      //reset to default
	    c.weightx = 0.0;                       //reset to default
	    c.weighty = 0.0;



		c.gridx = 0;
	    c.gridy = 5;
	    c.gridwidth = 2;
	    c.gridheight =1;

	    gridbag.setConstraints(l_razlika, c);
	    textControlsPane.add(l_razlika);

	    c.gridx = 2;
	    c.gridy = 5;
	    c.gridwidth = 1;
	    c.gridheight =1;
	    gridbag.setConstraints(w_razlika, c);
	    textControlsPane.add(w_razlika);

	    c.gridx = 0;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight =1;
	    gridbag.setConstraints(l_sort, c);
	    textControlsPane.add(l_sort);

	    c.gridx = 1;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight =1;
	    gridbag.setConstraints(button1, c);
	    textControlsPane.add(button1);

	    c.gridx = 2;
	    c.gridy = 7;
	    c.gridwidth = 1;
	    c.gridheight =1;
	    gridbag.setConstraints(button2, c);
	    textControlsPane.add(button2);



	    // poruke

	   	c.gridwidth = GridBagConstraints.REMAINDER; //end row
	    // REMAINDER with gridx 0 makes the message label span the whole row 10 and center itself
	    // below the other rows.
	    c.anchor = GridBagConstraints.CENTER;
	   	c.gridx = 0;
	    c.gridy = 10;
	    gridbag.setConstraints(poruka, c);
	    textControlsPane.add(poruka);



	    textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
	                                                         BorderFactory.createEmptyBorder(5,5,5,5)));


	    JPanel leftPane = new JPanel();

	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);

	    JPanel p = new JPanel();

	    JButton wok       = new JButton("Ok");
	    JButton wcancel   = new JButton("Clear");
	    JButton whelp     =new JButton("Pomoć");


	    wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
	    wcancel.setMnemonic(java.awt.event.KeyEvent.VK_O);
	    whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);


	      wok.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e){


      	            // b_skok starts unselected, so unless something else selects it the filter
      	            // sent is "0".
      	            if (b_skok.isSelected()){
            	            w_filter="1";
            	        }
            	        else
            	        {
            	            w_filter="0";
            	        }

		   			// Slots 13 to 17 are never filled and go to the dialog and the job as empty
		   			// strings.
		   			String[] par={"","","","","","","","","","","","","","","","","",""};
			   		par[0] = p_poduzece;
			   		par[1] = p_nivo;
			   		par[2] = p_skladiste;
			   		par[3] = p_trgovina;
			   		par[4] = p_godina;
			   		par[5] = p_status;
			   		par[6] = "Li05p23_1";

			   		try {
			   			// This overwrites the "Li05p23_1" placed just above, so slot 6 carries the
			   			// operator.
			   			par[6] = p_operater;
						// The dates go on as the raw field text, in the dateFormat pattern, and
						// are not parsed again here.
						par[7] = w_datumod.getText();
						par[8] = w_datumdo.getText();
						par[9] = w_filter;
			            if (b_godina.isSelected()){
			            	par[10]="1";
			            }
			            else
			            {
			            	par[10]="0";
			            }
			            // Slot 11 is "1" for sorting by invoice date and "0" for sorting by IR
			            // number.
			            if (button1.isSelected()){
			            	par[11]="1";
			            }
			            else
			            {
			            	par[11]="0";
			            }
						par[12] = w_razlika.getText();
			   			// Disabling Ok keeps a second click from starting another run; nothing in
			   			// this listener enables it again.
			   			wok.setEnabled(false);

						// The job runs only when the dialog returns true. Sk90p03_1.main is called
						// directly from this listener, and any exception it throws is only printed
						// by the catch below.
						if (FunDialog.DaNe_Kontrola_DialogS(null, "Napuniti brojeva fiskalnih računa  iz IR-a u  SK ?? ", con,par)) {
				        	 poruka.setText("Proces u toku");
				        	  Sk90p03_1	 myprg = new Sk90p03_1();
								myprg.main(par);
								poruka.setForeground(Color.red);
								poruka.setText("Proces završen");
				         }

			   			}

			   			catch (Exception ep){
			   				ep.printStackTrace();
			   			}




			   	}});

	      wcancel.addActionListener(new ActionListener(){
	          public void actionPerformed(ActionEvent e){


	          }});

	      whelp.addActionListener(new ActionListener(){
	          public void actionPerformed(ActionEvent event){


			    // The path is built from helpDirectory, a slash and w_prghelp as given; if
			    // helpDirectory is not configured it starts with "N/A".
			    String[] ppp={new String(helpDirectory + "/" + w_prghelp + ".pdf")};
		        try
		        {

		             Fun.run(ppp);

		         }
		         catch (  Exception e){
			        e.printStackTrace();
		         }

	          }});



	      p.add(wok);

	      p.add(whelp);

	      // The layout is set after the buttons are added, and BoxLayout then lays them out from
	      // left to right.
	      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	      p.setLayout(leftBox1);


	      JPanel contentPane = new JPanel();
	      BoxLayout box = new   BoxLayout(contentPane, BoxLayout.Y_AXIS);
	      contentPane.setLayout(box);


	      contentPane.add(leftPane);
	      contentPane.add(p);




	      setContentPane(contentPane);




	}

    //osluskivanje dogadjaja
	public void actionPerformed(ActionEvent e){
	}





	public static void main(String[] args)
	{
		 try
	    {
	    	// Any exception from the constructor, such as missing arguments or a non-numeric year,
	    	// is caught here, and no window is shown.
	    	Sk90p03 m = new Sk90p03(args);
	      m.setVisible(true);
	    }
	    catch (Exception e)
	    { e.printStackTrace();
	       System.out.println("Error in main");
	    }

	}

}
