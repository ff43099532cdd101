/*
 * Shows one operator record from the tauthor table, picked by company code and user name passed in
 * the argument array, so its details can be edited and saved back. The constructor reads settings
 * through IniXml, opens a JDBC connection kept in con, reads the row into the form fields, lays
 * out the form and wires the buttons. OK runs ctrl_poduzece, then ctrl_nivo, then upd_prg; only if
 * all three succeed are the fields locked, OK disabled and the parent list refreshed. The password
 * is shown and written only when the edited user is the same as p_operater, the operator running
 * the program; con stays open until the window closes.
 */
package hr.obradex.mpvp.mp02p01;

import hr.obradex.button.trazi.trazi2_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.FileDialog;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp02p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Shared integer format for the company, level, warehouse, shop and new-login fields, so all
	 * of them parse and display whole numbers the same way.
	 */
	private NumberFormat cijeli_brojevi; 
	// naziv datoteke pomoci
	public String w_prghelp = "Mp02p01_2";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * Connection settings, each filled from IniXml with "N/A" when the key is absent.
	 */
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	/**
	 * Opened once in the constructor and used both by the initial read and by upd_prg; it is
	 * closed only when the window is closed, and stays null if opening failed.
	 */
	public Connection con;

	// oznaka pogre{nosti
	protected JLabel poruka;
	/**
	 * Set when no row matches; it is copied into poruka when that label is created, so it must be
	 * set before that point.
	 */
	public  String werrmsg="";

	// Struktura hr.obradex.db_mpin.tauthor =================
	public JFormattedTextField w_poduzece;    
	public JFormattedTextField w_kor_ime;    
	public JFormattedTextField w_pass;    
	public JFormattedTextField w_ime;    
	public JFormattedTextField w_nivo;    
	public JFormattedTextField w_skladiste;    
	public JFormattedTextField w_trgovina;    
	public JFormattedTextField w_oib;    
	public JFormattedTextField w_filepotpis;    
	public JFormattedTextField w_novi;
	// =========================================================

	//	parametri ---------------------------------------------
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";
	//---------------------------------------------------------
	Mp02p01_2 f1;
	/**
	 * May be null; when set, it is refreshed after a successful update.
	 */
	Mp02p01 parent=null;     
	// *************************************************************************************
	// konstruktor s parametrima
	public Mp02p01_2(String[] args,Mp02p01 prnt) 
	{
		super.setTitle("Mijenjanje operatera");
		parent = prnt; 

		f1 = this;
		f1.setSize(550,400);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try 
		{
			// A failure while loading settings is only printed and construction goes on.
			IniXml.IniXml();
		} 
		catch (Exception ep) 
		{
			ep.printStackTrace();
		}		
		helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");

		try 
		{
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before asking DriverManager for a
			// connection; any failure is printed and con remains null.
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl,dbUser,dbPassword);
		} 
		catch( java.sql.SQLException sqle ) 
		{
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
		}   
		catch( java.lang.Exception e ) 
		{
			e.printStackTrace(); System.out.println(e.getMessage());
		}   

		// na zatvaranje prozora zatvoriti konekciju
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { 

				// ako je konekcija jo{ otvorena obavezno je iskljuci

				try {con.close();}catch(Exception e1) {};

			}
		}
		);
		// Grouping is turned off so a value such as 1234 is shown and read back without a
		// separator, which keeps the length checks in ctrl_poduzece counting digits only.
		cijeli_brojevi=NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// polja unosa
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_kor_ime = new JFormattedTextField();
		w_pass = new JFormattedTextField();
		w_ime = new JFormattedTextField();
		w_nivo = new JFormattedTextField(cijeli_brojevi);
		w_skladiste =new JFormattedTextField(cijeli_brojevi);
		w_trgovina =new JFormattedTextField(cijeli_brojevi);
		w_novi =new JFormattedTextField(cijeli_brojevi);

		// labele
		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel w_kor_imeLabel = new JLabel(Fun.Convert("Korisni\u010dko ime : "));
		JLabel w_passLabel = new JLabel("Lozinka : ");
		JLabel w_imeLabel = new JLabel("Ime korisnika : ");
		JLabel w_nivoLabel = new JLabel("Nivo operatera: ");
		JLabel w_skladisteLabel = new JLabel(Fun.Convert("Skladi{te : "));
		JLabel w_trgovinaLabel = new JLabel("OJ / Trgovina  : ");
		JLabel l_novi = new JLabel("Nova prijava : ");

		w_poduzeceLabel.setLabelFor(w_poduzece);
		w_kor_imeLabel.setLabelFor(w_kor_ime);
		w_passLabel.setLabelFor(w_pass);
		w_imeLabel.setLabelFor(w_ime);
		w_nivoLabel.setLabelFor(w_nivo);
		w_skladisteLabel.setLabelFor(w_skladiste);
		w_trgovinaLabel.setLabelFor(w_trgovina);

		// tool tipovi
		w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
		w_kor_ime.setToolTipText(Fun.Convert("Korisni~ko ime"));
		w_pass.setToolTipText("Lozinka ");
		w_ime.setToolTipText("Ime operatera");
		w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
		w_skladiste.setToolTipText(Fun.Convert("Skladi{te s kojim radi operater"));
		w_trgovina.setToolTipText(Fun.Convert("Trgovina ili OJ(ako je knjigovodstvo) s kojim radi operater"));
		w_novi.setToolTipText(Fun.Convert("Operater unosi oj za koji radi kod prijave !"));

		// The company code comes from args[7]; a non-numeric value throws NumberFormatException
		// here and stops construction.
		w_poduzece.setValue(new Integer(Integer.parseInt(args[7])));		
		w_kor_ime.setValue(args[8]);

		// Thirty '*' placeholders, each of which accepts any character, so the OIB field holds up
		// to 30 characters; if the mask fails to parse, the formatter stays null.
		MaskFormatter f_oib=null;
		try {
			f_oib = new MaskFormatter("******************************");
		} catch (ParseException e1) {}
		w_oib =new JFormattedTextField(f_oib );
		JLabel l_oib = new JLabel("OIB : ");
		w_oib.setToolTipText("Lozinka");
		w_oib.setColumns(10);

		JLabel l_filepotpis = new JLabel("Potpis : ");
		w_filepotpis = new JFormattedTextField();
		w_filepotpis.setColumns(25);
		w_filepotpis.setToolTipText("Skenirani potpis");
		l_filepotpis.setLabelFor(w_filepotpis);

		JButton wfileb = new trazi2_button();
		wfileb.setBorderPainted(false);
		wfileb.setFocusPainted(true);
		wfileb.setToolTipText("Odaberi potpis");


		try
		{
			// The company code is read back from the field and parsed as an int before it goes
			// into the WHERE text, while the user name is bound as the only parameter.
			int wpom = Integer.parseInt(w_poduzece.getText());
			String   sql = 
				" select  poduzece  ,  kor_ime   ,  pass      ,  ime       ,  nivo      ,  skladiste ,  trgovina  ,  oib       ,  filepotpis ,  novi ";
			sql = sql +
			" from tauthor " +
			" where poduzece = " +
			wpom +

			" and kor_ime = ?" ; 
			PreparedStatement stmt_read = con.prepareStatement(  sql ); 
			stmt_read.setString(1, w_kor_ime.getText());
			ResultSet rs = stmt_read.executeQuery();
			System.out.println(sql);

			// Only the first matching row is used; with no match the message is set and every
			// field except company and user name stays empty.
			if ( rs.next() ) 
			{		
				// The password is read in its own try so that a failure there leaves it blank
				// while the other columns still load.
				try 
				{
					w_pass.setValue(Fun.myGetString(rs,"pass").trim());
				} 
				catch(Exception sqle) {
					w_pass.setValue("");
				}
				w_ime.setValue(Fun.myGetString(rs,"ime").trim());
				w_nivo.setValue(new Integer(Fun.myGetInt(rs,"nivo")));
				w_skladiste.setValue(new Integer(Fun.myGetInt(rs,"skladiste")));
				w_trgovina.setValue(new Integer(Fun.myGetInt(rs,"trgovina")));
				w_oib.setValue(Fun.myGetString(rs,"oib").trim());
				w_filepotpis.setValue(Fun.myGetString(rs,"filepotpis").trim());
				w_novi.setValue(new Integer(Fun.myGetInt(rs,"novi")));

			} 
			else 
			{
				//	nema podataka u bazi za ovaj a kojem se nalazimo
				werrmsg = Fun.Convert("Podaci misteriozno nestali operater "+w_kor_ime.getText().trim()+" ne postoji !");
			}
			rs.close();
			stmt_read.close();
		} 
		catch(Exception sqle) 
		{
			sqle.printStackTrace(); System.out.println(sqle.getMessage());
			// Any failure in the read returns before the form is built, so the frame has no
			// content pane and is not centred, although main still shows it.
			return;
		}

		w_poduzeceLabel.setDisplayedMnemonic('P');

		w_poduzece.setColumns(5);
		w_kor_ime.setColumns(25);
		w_pass.setColumns(25);
		w_ime.setColumns(25);
		w_nivo.setColumns(2);
		w_skladiste.setColumns(5);
		w_trgovina.setColumns(5);
		w_novi.setColumns(2);

		// Company and user name identify the row in the UPDATE's WHERE clause, so they are
		// read-only.
		w_poduzece.setEditable(false);
		w_kor_ime.setEditable(false);


		// compareTo is non-zero when the trimmed names differ, for example when operator "ana"
		// edits "marko"; the password field is then hidden.
		if (w_kor_ime.getText().trim().compareTo(p_operater.trim())!=0)
		{
			// lozinku vidi samo operater koji poziva program
			// a ne operater za kojeg se mijenjaju podaci
			w_pass.setEditable(false);
			w_pass.setVisible(false);
		}
		// The level cannot be typed here, so ctrl_nivo checks the value loaded from the database.
		w_nivo.setEditable(false);



		// poruka
		poruka = new JLabel(werrmsg.length() > 0 ? werrmsg : " ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));


		// kontrolni panel
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// Labels go in column 0 aligned right, and their fields in column 1 aligned left, one row
		// each from 0 to 9.
		c.anchor = GridBagConstraints.EAST ;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets.top = 5;	

		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);

		c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_kor_imeLabel, c);
		textControlsPane.add(w_kor_imeLabel);

		c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_passLabel, c);
		textControlsPane.add(w_passLabel);

		c.gridx = 0; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_imeLabel, c);
		textControlsPane.add(w_imeLabel);

		c.gridx = 0; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_nivoLabel, c);
		textControlsPane.add(w_nivoLabel);

		c.gridx = 0; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_skladisteLabel, c);
		textControlsPane.add(w_skladisteLabel);

		c.gridx = 0; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_trgovinaLabel, c);
		textControlsPane.add(w_trgovinaLabel);

		c.gridx = 0; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(l_oib, c);
		textControlsPane.add(l_oib);

		c.gridx = 0; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(l_filepotpis, c);
		textControlsPane.add(l_filepotpis);

		c.gridx = 0; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(l_novi, c);
		textControlsPane.add(l_novi);



		// From here the same constraint object is reused with a left anchor for the input column.
		c.anchor = GridBagConstraints.WEST ;
		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece); 

		c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(w_kor_ime, c);
		textControlsPane.add(w_kor_ime); 

		c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_pass, c);
		textControlsPane.add(w_pass);

		c.gridx = 1; c.gridy = 3; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(w_ime, c);
		textControlsPane.add(w_ime);                                

		c.gridx = 1; c.gridy = 4; c.gridwidth = 1; c.gridheight = 1; 
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);

		c.gridx = 1; c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(w_skladiste, c);
		textControlsPane.add(w_skladiste);                                

		c.gridx = 1; c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(w_trgovina, c);
		textControlsPane.add(w_trgovina);

		c.gridx = 1; c.gridy = 7; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(w_oib, c);
		textControlsPane.add(w_oib);

		c.gridx = 1; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(w_filepotpis, c);
		textControlsPane.add(w_filepotpis);

		// The browse button sits in column 2 next to the signature field.
		c.gridx = 2; c.gridy = 8; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(wfileb, c);
		textControlsPane.add(wfileb);

		c.gridx = 1; c.gridy = 9; c.gridwidth = 1; c.gridheight = 1;  
		gridbag.setConstraints(w_novi, c);
		textControlsPane.add(w_novi);

		// The message spans every column at row 14; rows 10 to 13 hold nothing, so GridBagLayout
		// gives them no height.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor=GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder
		(BorderFactory.createCompoundBorder
				( BorderFactory.createTitledBorder("")
						, BorderFactory.createEmptyBorder(5,5,5,5))
		);

		// detalji 
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Handles OK in three steps: clear the message, validate, then write to the database.
		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// POCETAK AKCIJE KOJA SLIJEDI NAKON PRITISKA NA BUTON
                // ----------------------------------------------------------

				// inicijalno prikazi praznu poruku
				poruka.setText(" ");

				// Each check sets its own message and focus, and the first failure ends the action
				// before anything is written.
				if (!ctrl_poduzece()) return;
				if (!ctrl_nivo()) return;
                // ----------------------------------------------------------   
                // KRAJ AKCIJE KOJA SLIJEDI NAKON PRITISKA NA BUTON  


					if (!upd_prg()) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"));
						return;
					}
					// After a save, the main fields are locked and OK is disabled so the same
					// change cannot be sent again; OIB, signature and new-login fields stay
					// editable but can no longer be saved.
					w_pass.setEditable(false);
					w_ime.setEditable(false);
					w_nivo.setEditable(false);
					w_skladiste.setEditable(false);
					w_trgovina.setEditable(false);
					wok.setEnabled(false);
					// Lets the calling list reload so the edited operator appears with the new
					// values.
					if (parent!=null)
						parent.mp02p01_refres();
					poruka.setForeground(Color.green.darker());				
					poruka.setText(Fun.Convert("Podaci pormijenjeni !"));
			}
		}
		);

		wcancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
			}
		}
		);

		// otvara datoteku pomoci
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Fun.run is given the PDF path as a single-item array; with no help setting the
				// path becomes "N/A/Mp02p01_2.pdf".
				String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return; 
			}
		}
		);		
		wfileb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog is modal, so setVisible(true) blocks until the user picks a file or
				// cancels.
				FileDialog potpisFile = new FileDialog(f1, "Odaberi potpis", FileDialog.LOAD); 

				// Starts browsing in the resourcePath setting, or in the working directory when
				// that setting is missing.
				potpisFile.setDirectory(IniXml.opcije.get("resourcePath", "."));
				potpisFile.setFile("*.jpg;*.gif");
				potpisFile.setVisible(true); 
				potpisFile.setVisible(false);
				// getFile is null when the dialog is cancelled, and the field is then left
				// unchanged.
				if (potpisFile.getFile()!=null){
					// Keeps only the part after "resources" and one separator, skipping 9 letters
					// plus 1 character: for "C:\app\resources\sig\a.jpg" the index is 7, the
					// substring starts at 17 and gives "sig\a.jpg", which becomes "sig/a.jpg"
					// after backslashes are replaced; a match at index 0 is not stripped.
					String relpath=potpisFile.getDirectory()+potpisFile.getFile();
					int irel=relpath.indexOf("resources");
					if (irel>0) relpath=relpath.substring(irel+10);
					w_filepotpis.setText(relpath.replaceAll("\\\\", "/"));
				}
			}
		}
		);		
		// Only OK and help are placed in the button row.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		this.setContentPane(contentPane);

		// centrirati ekran
		Fun.center(this);
	}

	public void actionPerformed (ActionEvent e) 
    {
    }
    // --------------------------------------------------------------------------------------------------
    // kontrola sifre poduzece
    private boolean ctrl_poduzece() 
	{
		// polje ne smije biti prazno i moze imati najvise 4 cifre
		if (w_poduzece.getText().trim().length() == 0) 
		{
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("Unos poduzece obavezan"));
			return false; // stop
		} else if (w_poduzece.getText().trim().length() > 4) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
			return false; // stop
		} 
		return true;
	}
    // --------------------------------------------------------------------------------------------------
    // kontrola nivoa operatera
    private boolean ctrl_nivo() 
	{
		// polje ne smije biti prazno
		if (w_nivo.getText().trim().length() == 0) 
		{
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false; // stop
		}

		if (w_nivo.getText().trim().length() > 1) 
		{
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false; // stop
		}
		// Both values are parsed here; a non-numeric p_nivo throws NumberFormatException, which
		// this method does not catch.
		if (Integer.parseInt(p_nivo) > Integer.parseInt(w_nivo.getText().trim()) ) {
			// nivo ne smije biti manji od nivoa operatera koji mijenja
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Smijete mijenjati samo nivoe ve\u0107e ili jednake va\u0161em !!"));
			return false; // stop
		} 
		return true;
	}


    // -------------------------------------------------------------------------------------------------
    // upisi u bazu update
    private boolean upd_prg() 
    {
    	//---------------------
    	try 
    	{
    		// The full statement includes the password as parameter 1, so the remaining eight
    		// parameters run from 2 to 9, with the user name last for the WHERE clause.
    		PreparedStatement	stmt = con.prepareStatement
    		( 
    				"update tauthor " + " " +                                                  
    				"  set pass =  ? , " + " " +     
    				"      ime          =  ? , " + " " +                                 
    				"      nivo         =  ? , " + " " +                                  
    				"      skladiste    =  ? , " + " " +                                     
    				"      trgovina     =  ? , " + " " +                                                                            
    				"      oib          =  ? , " + " " +                                                                                             
    				"      filepotpis   =  ? , " + " " +                                                                                                                                                                 
    				"      novi         =  ?   " + " " +    
    				"  where poduzece = " + w_poduzece.getText() + " and kor_ime   = ?"  // ovo je PK
    		);   
    		stmt.setString(1, w_pass.getText());  
    		stmt.setString(2, w_ime.getText()); 
    		stmt.setInt(3, Integer.parseInt(w_nivo.getText())); 
    		stmt.setInt(4, Integer.parseInt(w_skladiste.getText())); 
    		stmt.setInt(5, Integer.parseInt(w_trgovina.getText())); 
    		stmt.setString(6, w_oib.getText().trim());  
    		stmt.setString(7, w_filepotpis.getText().trim());  
    		stmt.setInt(8, Integer.parseInt(w_novi.getText().trim())); 			
    		stmt.setString(9, w_kor_ime.getText().trim());
    		// Uses the same check as the constructor: when another operator's record is being
    		// edited, the statement is rebuilt without the pass column and the parameters are
    		// bound again from 1 to 8, so a hidden password is never overwritten.
    		if (w_kor_ime.getText().trim().compareTo(p_operater.trim())!=0)
    		{
    			// lozinku mijenja samo operater koji poziva program
    			// a ne operater za kojeg se mijenjaju podaci
    			stmt = con.prepareStatement
    			( 
    					"update tauthor " + " " +                                                  
    					"  set ime          =  ? , " + " " +                                 
    					"      nivo         =  ? , " + " " +                                  
    					"      skladiste    =  ? , " + " " +                                     
    					"      trgovina     =  ? , " + " " +                                                                            
    					"      oib          =  ? , " + " " +                                                                                             
    					"      filepotpis   =  ? , " + " " +                                                                                                                                                                 
    					"      novi         =  ?   " + " " +    
    					"  where poduzece = " + w_poduzece.getText() + " and kor_ime   = ?"  // ovo je PK
    			);   
    			stmt.setString(1, w_ime.getText()); 
    			stmt.setInt(2, Integer.parseInt(w_nivo.getText())); 
    			stmt.setInt(3, Integer.parseInt(w_skladiste.getText())); 
    			stmt.setInt(4, Integer.parseInt(w_trgovina.getText())); 
    			stmt.setString(5, w_oib.getText().trim());  
    			stmt.setString(6, w_filepotpis.getText().trim());  
    			stmt.setInt(7, Integer.parseInt(w_novi.getText().trim())); 			
    			stmt.setString(8, w_kor_ime.getText().trim());
    		}

    		stmt.executeUpdate();
    		stmt.close();
    		return true;
    	} 
    	catch(Exception sqle) {
    		sqle.printStackTrace(); System.out.println(sqle.getMessage());
    		return false;
    	}	
    }


    
	/**
	 * Its two parameters mean this is not a JVM entry point; a caller passes the nine arguments
	 * and the parent list, and the frame is built and then shown.
	 */
	public static void main( String[] args, Mp02p01 prnt) 
	{
		Mp02p01_2 tf = new Mp02p01_2(args,prnt);
		tf.setVisible(true); 

		return;
	}  
}
