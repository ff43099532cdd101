/*
 * A Swing form that gathers report parameters (a date range, an optional warehouse range, a
 * supplier code and a range of transaction-type codes) and, when Štampa is pressed, hands them to
 * Vp02p06_1.main as a 20-slot String array. The static main builds one instance and calls main_1
 * on it. main_1 reads settings through IniXml, opens the JDBC connection and calls read_chk. It
 * then builds and shows a second instance. read_chk's tchk lookup decides through args[8] whether
 * the second frame lays out the warehouse fields. Closing the shown frame closes the connection
 * held by the instance that ran main_1.
 */
package hr.obradex.mpvp.vp02p06;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Vp02p06 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Vp02p06";

	public String helpDirectory = ""; 
	public String databaseDirectory = ""; 
	public String sNameOfPdf= "";
	public String acrobatpath= "";
	public String pdfDirectory= "";
	public String dbDriver= "";
	public String dbUrl= "";
	public String dbUser= "";
	public String dbPassword= "";
	public Connection con; 
	public String naziv_cjenika =""; 
	public JFrame frame;
	/**
	 * Points at this instance so the anonymous listeners can hide it and send it a closing event.
	 */
	public Vp02p06 f1 ; 

	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	public String dateFormat="dd/MM/yyyy";
	public String w_filter = "";

	protected JLabel poruka;
	public String werrmsg=" ";
	public JFormattedTextField w_sifpart ; 
	public JFormattedTextField w_sifsklaod ; 
	public JFormattedTextField w_sifsklado ; 
	public JFormattedTextField w_datumod ; 
	public JFormattedTextField w_datumdo ; 
	public JFormattedTextField w_sifpromod ; 
	public JFormattedTextField w_sifpromdo ; 
	public TvrpromVp_Combo Csifpromod ;
	public TvrpromVp_Combo Csifpromdo ;
	public Tpartner_Combo Csifpart;
	public static JComponent p_artikal;
	/**
	 * When 1, the constructor lays out the warehouse range row; any other value leaves it out. It
	 * is filled from args[8] in the constructor and from tchk in read_chk.
	 */
	public int w_dali_skladiste=0;


	//-------------------------------------------------------------

	public Vp02p06(String [] args) {
		super.setTitle("Rekapitulacija deviznih primki VP");
		f1 = this; 
		// Slots 0 to 6 are read with no guard, so a shorter args array throws here. Slot 8 is
		// parsed inside a try, so a missing or non-numeric value there just gives 0.
		p_poduzece  =args[0];
		p_nivo      =args[1];
		p_skladiste =args[2];
		p_trgovina  =args[3];
		p_godina    =args[4];
		p_status    =args[5];
		p_operater  =args[6];
		try  {w_dali_skladiste = Integer.parseInt(args[8]);}
		catch (Exception sqle){w_dali_skladiste = 0;}
		// -----------------------------------------------------------------------------
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		w_sifpart   = new JFormattedTextField(f_sifpart);   
		w_sifsklaod = new JFormattedTextField(f_sifskla);   
		w_sifsklado = new JFormattedTextField(f_sifskla);  
		// Both date fields use this instance's dateFormat. During construction that field still
		// holds its initializer value, because main_1 assigns the configured value only to the
		// instance that runs it.
		w_datumod   = new JFormattedTextField(new SimpleDateFormat( dateFormat)) ;
		w_datumdo   = new JFormattedTextField(new SimpleDateFormat( dateFormat)) ;
		w_sifpromod = new JFormattedTextField(f_sifprom);   
		w_sifpromdo = new JFormattedTextField(f_sifprom);   
		w_sifpart.setValue(   new Integer(0));
		// The warehouse range starts at the caller's warehouse at both ends. parseInt throws if
		// p_skladiste is not numeric.
		w_sifsklaod.setValue( new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue( new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(   new java.util.Date());
		w_datumdo.setValue(   new java.util.Date());
		w_sifpromod.setValue( new Integer(0));
		// Defaults of 0 to 9999 span every code the four-digit pattern of f_sifprom can show.
		w_sifpromdo.setValue( new Integer(9999));
		w_datumdo.setValue(   new java.util.Date());	
		//-------------- datumod = prvi dan tekuce godine
		GregorianCalendar dod = new GregorianCalendar(); 

		// Starts from the current date just stored in w_datumdo. Changing the day to 1 and the
		// month to January keeps the year and the time of day, so a date in the middle of the year
		// becomes the first of January of that same year.
		dod.setTime((java.util.Date) w_datumdo.getValue());  
		dod.set(Calendar.DAY_OF_MONTH, 1);                      //ide na prvi dan u mjesecu
		dod.set(Calendar.MONTH, GregorianCalendar.JANUARY);       //ide na sijecanj
		Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);	

		// -----------------------------------------------------------------------------     

		Csifpart   = new Tpartner_Combo (w_sifpart,15,p_poduzece);              
		Csifpromod = new TvrpromVp_Combo (w_sifpromod,15,p_poduzece);              
		Csifpromdo = new TvrpromVp_Combo (w_sifpromdo,15,p_poduzece);              

		JLabel w_sifpartLabel   = new JLabel(Fun.Convert("Za dobavljača ") );                   
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta ") );                
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta") );                
		JLabel w_datumodLabel   = new JLabel(Fun.Convert("Od datuma")    );                
		JLabel w_datumdoLabel   = new JLabel(Fun.Convert("Do datuma")    );                
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  ") );                
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do ") );                

		w_sifpartLabel.  setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.  setLabelFor(w_datumod);
		w_datumdoLabel.  setLabelFor(w_datumdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);

		w_sifpart.  setToolTipText(Fun.Convert("Šifra dobavljača "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		w_datumod.  setToolTipText(Fun.Convert("Datum od kojeg se lista ")  );
		w_datumdo.  setToolTipText(Fun.Convert("Datum do kojeg se lista ")  );
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));

		w_sifpart  .setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod  .setColumns(6);
		w_datumdo  .setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);

		//------------------------------------------------------------------------------
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//		------------------- POLJA PODATAKA  ------------------
		JPanel textControlsPane = new JPanel(); 
		GridBagLayout gridbag = new GridBagLayout() ; 
		GridBagConstraints c = new GridBagConstraints() ;   
		// GridBagLayout.setConstraints copies the constraints, so the single c object can be
		// changed and reused for every component below.
		c.insets.left = 5; 
		textControlsPane.setLayout(gridbag);

		// ------------------------ interval skladista od -do --------------------------------------
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE ; 
		c.weightx = 0.0 ;c.weighty = 0.0 ; 
		// When this row is skipped, the warehouse fields are never shown but keep their
		// p_skladiste defaults. The print action still sends those defaults in slots 9 and 10.
		if (w_dali_skladiste==1) //-------------- za vise od 1 skladista
		{	
			c.gridx = 0;c.gridy = 1 ;c.gridwidth = 1;c.gridheight= 1;
			gridbag.setConstraints(w_sifsklaodLabel, c);
			textControlsPane.add(  w_sifsklaodLabel);

			c.gridx = 1;c.gridy = 1 ;c.gridwidth = 1;c.gridheight= 1;
			gridbag.setConstraints(w_sifsklaod, c);
			textControlsPane.add(  w_sifsklaod);

			//			------------- interval skladista od -do --------------------------------	     
			c.gridx = 2;c.gridy = 1 ;c.gridwidth = 1;c.gridheight= 1;
			gridbag.setConstraints(w_sifskladoLabel, c);
			textControlsPane.add(  w_sifskladoLabel);

			c.gridx = 3;c.gridy = 1 ;c.gridwidth = 1;c.gridheight= 1;
			gridbag.setConstraints(w_sifsklado, c);
			textControlsPane.add(  w_sifsklado);
		}

		//			------------- interval datuma od -do --------------------------------	     
		c.gridx = 0;c.gridy = 3 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(  w_datumodLabel);

		c.gridx = 1;c.gridy = 3 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(  w_datumod);

		//			------------- interval datuma od -do --------------------------------	     
		c.gridx = 2;c.gridy = 3 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(  w_datumdoLabel);

		c.gridx = 3;c.gridy = 3 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(  w_datumdo);

		//			---------- odabir dobavljaca  ------------------------------------------
		c.gridx = 0;c.gridy = 5 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(  w_sifpartLabel);

		c.gridx = 1;c.gridy = 5 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(  w_sifpart);

		c.gridx = 2;c.gridy = 5 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(  Csifpart);

		//			------------- interval vrste prometa  ------------------------------------------
		c.gridx = 0;c.gridy = 7 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(  w_sifpromodLabel);
		c.gridx = 1;c.gridy = 7 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(  w_sifpromod);
		c.gridx = 2;c.gridy = 7 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(  Csifpromod);

		c.gridx = 3;c.gridy = 7 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(  w_sifpromdoLabel);
		c.gridx = 4;c.gridy = 7 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(  w_sifpromdo);
		c.gridx = 5;c.gridy = 7 ;c.gridwidth = 1;c.gridheight= 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(  Csifpromdo);


		//------------------------ PORUKA ZA ERROR------------------------
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER; 
		c.gridx = 0;c.gridy = 13 ; 
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(  poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		//			----------------------------- BUTTON PANEL --------------------------------------------

		JPanel buttonPane = new JPanel();
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"))      ;
		JButton whelp = new JButton(Fun.Convert("Pomoć"))   ;
		JButton wstampa1 = new JButton(Fun.Convert("Štampa")) ;
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		//Listen button 
		wstampa1.addActionListener(new ActionListener()

		{

			public void actionPerformed(ActionEvent e) 
			{
				// Slots 0 to 5 repeat the caller's context and slot 6 ends up holding the
				// operator. Slots 7 to 14 hold the form values, and slots 15 to 19 stay empty
				// strings.
				java.lang.String [] par = {"","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece; 
				par[1] = p_nivo; 
				par[2] = p_skladiste; 
				par[3] = p_trgovina; 
				par[4] = p_godina;  
				par[5] = p_status;  
				par[6] = "Vp01p04_1";

				try { 
					par[6] =  p_operater;  
					// getText returns the text as shown, including edits the field has not yet
					// committed as its value. The dates therefore go out in the field's display
					// format.
					par[7] =  w_datumod.getText();  
					par[8] =  w_datumdo.getText();  
					par[9] =  w_sifsklaod.getText();  
					par[10]=  w_sifsklado.getText();  
					// The supplier code is sent twice, in slots 11 and 12, as both ends of a range
					// of one code.
					par[11]=  w_sifpart.getText();  
					par[12]=  w_sifpart.getText();  
					par[13]=  w_sifpromod.getText();  
					par[14]=  w_sifpromdo.getText();  
					Vp02p06_1 myprg = new  Vp02p06_1();
					myprg.main (par);

					// Any earlier message is cleared after the report call returns. If that call
					// throws, the catch only prints the stack trace, so the message stays as it
					// was.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}

				catch (Exception ep) {
					ep.printStackTrace();
				} 
			}  } );


		wizlaz.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e) {

				// The frame is hidden first, and then a WINDOW_CLOSING event is sent. That event
				// runs the window listeners, including the one added in main_1 that closes the
				// database connection.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						f1.setVisible(false);
						f1.dispatchEvent(new WindowEvent(f1, 
								WindowEvent.WINDOW_CLOSING));
					}
				});}}
				);

		// Fun.run gets a one-element array with the help file path.
		whelp.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				// The help file path is helpDirectory/Vp02p06.pdf. In the frame built by main_1,
				// helpDirectory is copied from the instance that ran main_1 and read the
				// config.
				String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} } ); 

		buttonPane.add(wstampa1);
		buttonPane.add(wizlaz) ; 
		buttonPane.add(whelp) ; 
		BoxLayout leftBox1 = new BoxLayout(buttonPane,BoxLayout.X_AXIS);
		buttonPane.setLayout(leftBox1);

		// ------------------------------CONTENT PANE 

		JPanel contentPane  =  new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane)  ; 
		contentPane.add(buttonPane) ; 
		setContentPane(contentPane);
	}

	//-------------------------------------------------------------
	public void actionPerformed(final ActionEvent e) {
	}
	//-------------------------------------------------------------

	public  void main_1(final String[] args) 
	{
		// The same seven context values are stored on this instance. It needs them because
		// read_chk uses p_poduzece before the visible frame exists.
		p_poduzece  =args[0];
		p_nivo      =args[1];
		p_skladiste =args[2];
		p_trgovina  =args[3];
		p_godina    =args[4];
		p_status    =args[5];
		p_operater  =args[6];

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// If IniXml fails, the stack trace is printed and the lookups below still run, so a
		// missing setting falls back to the default given in each get call.
		try {IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace();}

		// These values go only into this instance. Of them, the constructed frame receives only
		// helpDirectory, which is copied across after construction.
		helpDirectory         = IniXml.opcije.get("helpDirectory"          , "N/A");
		databaseDirectory     = IniXml.opcije.get("databaseDirectory"      , "N/A");
		pdfDirectory          = IniXml.opcije.get("pdfDirectory"           , "N/A");
		acrobatpath           = IniXml.opcije.get("acrobatpath"            , "N/A");
		dbDriver              = IniXml.opcije.get("dbDriver"               , "N/A");
		dbUrl                 = IniXml.opcije.get("dbUrl"                  , "N/A");
		dbUser                = IniXml.opcije.get("dbUser"                 , "N/A");
		dbPassword            = IniXml.opcije.get("dbPassword"             , "N/A");
		dateFormat            = IniXml.opcije.get("dateFormat"             ,"dd/MM/yyyy");
		sNameOfPdf            = pdfDirectory+naziv_cjenika+".pdf";

		// ----------------------- PRIJAVA_U_BAZU ----------------------------------------
		try {
			String databaseDriverName = dbDriver;
			// The driver class named in the settings is loaded and instantiated before
			// DriverManager is asked for a connection. On failure con stays null. read_chk and the
			// closing listener then fail inside their own catch blocks.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// ----------------------- FRAME  ----------------------------------------
		read_chk(); //  za dali je ukljucena opcija vise skladista 
		// This writes into the caller's array, so args must have at least nine slots or this line
		// throws.
		args[8] = w_dali_skladiste+"";    // za dali je ukljucena opcija vise skladista 
		frame = new Vp02p06(args);
		((Vp02p06) frame).helpDirectory = helpDirectory;
		// The listener belongs to the instance running main_1, so con is that instance's
		// connection and not the new frame's field. A null or already closed connection only
		// prints an error.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {con.close();}
				catch (Exception sqle) {                                                      
					sqle.printStackTrace();   
					System.out.println(sqle.getMessage());            
				}
			}
		}); 
		// The fixed size of 800 by 200 is set before Fun.center so that the centring uses the
		// final size.
		frame.setSize(800, 200);
		Fun.center(frame);
		frame.setVisible(true);

	} // main_1 ---------------------------------------------------------

	//----- PROCITO KEY CHK  ------------------------------------------

	private boolean read_chk() {	
		try{
			String sql = " select status from tchk "
					+ " where  poduzece     = ?"
					+ " and program  = 'Vp01p04_1'  "
					+ " order by redni";
			PreparedStatement stmt_read = null;
			stmt_read = con.prepareStatement (sql);
			// p_poduzece must be numeric. A parse error or a null connection lands in the catch
			// below and leaves w_dali_skladiste as it was.
			stmt_read.setInt(1, Integer.parseInt(p_poduzece));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() )  {
				w_dali_skladiste = Fun.myGetInt(rs, "status");
			} 

			rs.close();
			stmt_read.close();
		}

		catch (Exception sqle) { 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// It returns true on every path, failures included, and main_1 ignores the result.
		return true;
	} //  kraj read_chk();

	//-------------------------------------------------------------
	public static void main (String [] args) {
		// This first instance is built from args as given, and its own constructor parses args[8].
		// Only the frame built inside main_1 is made visible.
		Vp02p06 m= new Vp02p06(args);
		m.main_1(args);
	}
}
//========================= kraj klase Vp02p06 ==========================================
