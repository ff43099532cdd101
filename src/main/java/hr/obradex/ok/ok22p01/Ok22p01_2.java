/*
 * Shows a Swing window for editing one tax group: its name and four tax codes, stored as one row
 * of the tporgru table. The constructor reads settings through IniXml, opens a JDBC connection and
 * loads the row picked by the caller's arguments into formatted fields. It then lays the fields
 * out and wires the buttons. Pressing OK runs ctrl_por, which checks each nonzero code against
 * tporez through con_por. Only if that passes does upd_porstop write the row, after which the
 * parent window is told to refresh. The connection is opened once in the constructor, shared by
 * every query and closed when the window closes.
 */
package hr.obradex.ok.ok22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Ok22p01_2 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off. The code field's text goes straight into SQL
	 * parameters and length checks, so it must not carry separators.
	 */
	private  java.text.NumberFormat cijeli_brojevi ;
	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it.
	 */
	public  String	  w_prghelp 			= "Ok22p01_2"    ;
	public  String	  helpDirectory 		= ""             ;
	public  String	  databaseDirectory 	= ""             ;
	public  String    sNameOfPdf 			= ""             ;
	public  String	  acrobatpath 			= ""             ;
	public  String pdfDirectory 		= ""             ;
	public  String    dbDriver 	  			= ""             ;
	public  String    dbUrl   				= ""             ; 
	public  String    dbUser  				= ""             ; 
	public  String    dbPassword    		= ""             ;
	public  String		dateFormat        	= ""             ;  

	/**
	 * Single connection used by the load query, by con_por and by upd_porstop. The window listener
	 * closes it.
	 */
	public  Connection con                                 ;
	/**
	 * Caller window; after a successful save its pomrefresh() is called so it can show the new
	 * values.
	 */
	public  Ok22p01	parent                            ;

	/**
	 * Status line for validation, lookup and save messages. Text is red for failures and dark
	 * green after a save.
	 */
	protected    JLabel poruka                      ;

	public String werrmsg                   			= ""   ;
	/**
	 * Company key; the load, lookup and update queries all filter on it.
	 */
	public  String    w_poduzece                     	= "0"  ;
	public  String    w_nivo                         	= "0"  ;
	public  String    w_skladiste                    	= "0"  ;
	public  String    w_trgovina                     	= "0"  ;
	public  String    w_godina                       	= "0"  ;
	public  String    w_status                       	= "0"  ;
	public  String    w_operater                     	= ""  ;

	/**
	 * Key of the edited row, set from args[7] and made read-only. Its text is used as the key in
	 * both the load and the update.
	 */
	public   JFormattedTextField 		w_sifpor          	; 
	public   JFormattedTextField 		w_nazpor          	; 
	public   JFormattedTextField 		w_stopa1          	; 
	public   JFormattedTextField 		w_stopa2          	; 
	public   JFormattedTextField 		w_stopa3          	; 
	public   JFormattedTextField 		w_stopa4          	; 
	/**
	 * Kept as a field so upd_porstop can disable it after a save, which allows only one save per
	 * window.
	 */
	JButton  wok = null                                                    	;


	/**
	 * Builds the whole window and needs the caller's argument array and parent. The work runs in a
	 * fixed order: settings, then connection, then formats and fields, then the row load, then
	 * layout, then buttons. If the row load throws, the constructor returns early and the layout
	 * and buttons are never built.
	 */
	public  Ok22p01_2					( String[] args, Ok22p01 prnt               ) {//------------  --------------------  -----------

		super.setTitle("Mijenjanje poreznih stopa");   

		setSize(600,300);

		///> parent

		parent						= prnt                            ;

		///> argumenti
		w_poduzece                 	= args[0]; 
		// Positions 0 to 6 of args are copied as context. Position 7 is read later as the tax
		// group code, so args needs at least eight entries or an ArrayIndexOutOfBoundsException is
		// thrown here.
		w_nivo                     	= args[1]; 
		w_skladiste                	= args[2]; 
		w_trgovina                 	= args[3]; 
		w_godina                   	= args[4]; 
		w_status                   	= args[5]; 
		w_operater                 	= args[6];
		
		// Closes the shared connection when the user closes the window. If the connection was
		// never opened, the resulting exception is only printed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try { con.close(); } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
			}
		});
		
		///> ini
		try { IniXml.IniXml()        ; } catch (Exception ep ) { ep.printStackTrace() ; }
		// Each setting falls back to the literal "N/A" when its key is absent. A failed IniXml
		// load is only printed, so the lookups below still run.
		helpDirectory              = IniXml.opcije.get("helpDirectory"       , "N/A")  ;
		databaseDirectory          = IniXml.opcije.get("databaseDirectory"   , "N/A")  ;
		pdfDirectory               = IniXml.opcije.get("pdfDirectory"        , "N/A")  ;
		acrobatpath                = IniXml.opcije.get("acrobatpath"         , "N/A")  ;
		dbDriver                   = IniXml.opcije.get("dbDriver"            , "N/A")  ;
		dbUrl                      = IniXml.opcije.get("dbUrl"               , "N/A")  ;
		dbUser                     = IniXml.opcije.get("dbUser"              , "N/A")  ;
		dbPassword                 = IniXml.opcije.get("dbPassword"          , "N/A")  ;
		dateFormat                 = IniXml.opcije.get("dateFormat"          , "N/A")  ;

		///> database
		try               { String databaseDriverName  = dbDriver  ; 
		// Loads the driver class named in the settings before asking DriverManager for a
		// connection. On failure the error is printed and con stays null, so the later queries
		// fail inside their own try blocks.
		Class.forName(databaseDriverName).newInstance(); 
		con = DriverManager.getConnection(dbUrl,dbUser,dbPassword) ; 
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); }

		cijeli_brojevi 				= java.text.NumberFormat.getIntegerInstance() ;

		// Without this, a value such as 1234 would show as "1,234" in locales that group digits.
		// The three-character check and the SQL key would then see the separators.
		cijeli_brojevi.setGroupingUsed(false)                                  ;
		//------------  --------------------  -----------

		java.text.DecimalFormat stopa                   				= new java.text.DecimalFormat("##0")   ;   

		// The code field parses and shows whole numbers. The name field has no formatter and takes
		// free text.
		w_sifpor             				= new JFormattedTextField(cijeli_brojevi)          	; 
		w_nazpor          				= new JFormattedTextField()          	; 

		// The "##0" pattern shows rates as plain integers with at least one digit, so 0 renders as
		// "0" and 25 as "25".
		w_stopa1              				= new JFormattedTextField(stopa)          	; 
		w_stopa2              				= new JFormattedTextField(stopa)          	; 
		w_stopa3              				= new JFormattedTextField(stopa)          	; 
		w_stopa4              				= new JFormattedTextField(stopa)          	; 

		// Every rate starts at 0, so the fields hold parseable text even when no row is found for
		// the code.
		w_stopa1.setValue(new Integer(0))    ; 
		w_stopa2.setValue(new Integer(0))    ; 
		w_stopa3.setValue(new Integer(0))    ; 
		w_stopa4.setValue(new Integer(0))    ; 

		// Each combo gets one rate field, the number 25 and the company key. The combo sits in the
		// same grid cell as its field.
		Tporez_Combo Csifpor1 = new Tporez_Combo(w_stopa1 , 25, w_poduzece);
		Tporez_Combo Csifpor2 = new Tporez_Combo(w_stopa2 , 25, w_poduzece);
		Tporez_Combo Csifpor3 = new Tporez_Combo(w_stopa3 , 25, w_poduzece);
		Tporez_Combo Csifpor4 = new Tporez_Combo(w_stopa4 , 25, w_poduzece);

		//------------  --------------------  -----------

		JLabel l_sifpor = new JLabel(Fun.Convert("[ifra poreza : "             ));
		JLabel l_nazpor = new JLabel(Fun.Convert("Naziv poreza : "             ));
		JLabel l_stopa1 = new JLabel(Fun.Convert("Stopa  1 : "             ));
		JLabel l_stopa2 = new JLabel(Fun.Convert("Stopa  2 : "             ));
		JLabel l_stopa3 = new JLabel(Fun.Convert("Stopa  3 : "             ));
		JLabel l_stopa4 = new JLabel(Fun.Convert("Stopa  4 : "             ));


		///> set labels for

		l_sifpor.setLabelFor(w_sifpor)             ;
		l_nazpor.setLabelFor(w_nazpor)             ;
		l_stopa1.setLabelFor(w_stopa1)             ;
		l_stopa2.setLabelFor(w_stopa2)             ;
		l_stopa3.setLabelFor(w_stopa3)             ;
		l_stopa4.setLabelFor(w_stopa4)             ;

		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
		w_stopa1.setToolTipText(Fun.Convert("Šifra poreza 1 "         ));
		w_stopa2.setToolTipText(Fun.Convert("Šifra poreza 1 "         ));
		w_stopa3.setToolTipText(Fun.Convert("Šifra poreza 1 "         ));
		w_stopa4.setToolTipText(Fun.Convert("Šifra poreza 1 "         ));

		//------------  --------------------  -----------
		w_sifpor.setValue(new Integer(Integer.parseInt(args[7]))) ; 
		//------------  --------------------  -----------
		try {
			// Loads the existing row for this code and company. The code parameter is the field's
			// formatted text, so args[7] of "007" is parsed to 7 and the query compares sifpor
			// with "7".
			String sql = "select t1.sifpor," +
					"       t1.porez1," +
					"       t1.porez2," +
					"       t1.porez3," +
					"       t1.porez4," +
					"       t1.nazpor " +
					" from tporgru t1 " +
					"where  t1.sifpor        = ? " +
					" and " +
					" t1.poduzece      = ? " ;
			PreparedStatement stmt_read 				= con.prepareStatement(sql)               ;  
			stmt_read.setString(1, w_sifpor.getText())                       ;
			stmt_read.setString(2, w_poduzece)                               ;
			ResultSet rs          			= stmt_read.executeQuery()         ;
			// Only the first matching row is read. Each tax column is read as a string and
			// converted with new Integer, so a non-numeric or null value throws and ends the
			// constructor through the catch below.
			if (rs.next()) {
				w_stopa1.setValue(new Integer(rs.getString("porez1")))     ;
				w_stopa2.setValue(new Integer(rs.getString("porez2")))     ;
				w_stopa3.setValue(new Integer(rs.getString("porez3")))     ;
				w_stopa4.setValue(new Integer(rs.getString("porez4")))     ;
				// Trimmed, so padding stored in the column does not go back into the field.
				w_nazpor.setValue(rs.getString("nazpor").trim())     ;
			} else { 
				poruka.setForeground(Color.red)           ;
				poruka.setText(Fun.Convert("Podaci misteriozno nestali za odabrani porez !! "))                 ;
			}
			rs.close()       ;
			stmt_read.close();
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return;}
		//------------  --------------------  -----------

		w_sifpor.setColumns(5)                         ;
		w_nazpor.setColumns(35)                         ;


		w_stopa1.setColumns(5)                         ;
		w_stopa2.setColumns(5)                         ;
		w_stopa3.setColumns(5)                         ;
		w_stopa4.setColumns(5)                         ;

		// Read-only, so the code used in the update stays the one that was loaded.
		w_sifpor.setEditable(false)                    ; 



		///> message later used in procedures
		poruka   							= new JLabel(" ")      ;
		// Starts as a single blank so the label keeps its height in the grid before any message is
		// shown.
		poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER)  ;
		poruka.setForeground(java.awt.Color.red)                     ;
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0))   ;


		///> LEFT PANE
		///> grid bag layout for entire parn

		JPanel textControlsPane 	= new JPanel()                                 ;
		GridBagLayout gridbag        	= new GridBagLayout()                           ;
		GridBagConstraints c          = new GridBagConstraints()                      ;
		textControlsPane.setLayout(gridbag)                          ;

		///> labels and combos






		c.anchor     				= GridBagConstraints.EAST                    ;
		c.fill       				= GridBagConstraints.NONE                    ;      
		c.weightx    				= 0.0                                        ;
		c.weighty    				= 0.0                                        ;
		c.gridx                   = 0                                          ;
		c.gridy                   = 1                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		// The same constraints object is reused for every component. setConstraints stores a copy,
		// so changing c afterwards does not move components that were already added.
		gridbag.setConstraints(l_nazpor, c)                             ;
		textControlsPane.add(l_nazpor)                                          ;


		///--------------   --------------------    ----------------
		c.gridx                   = 0                                          ;
		c.gridy                   = 2                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(l_stopa1                    , c)                  ;
		textControlsPane.add(l_stopa1)                                          ;

		c.gridx                   = 1                                          ;
		c.gridy                   = 2                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		// Places each combo in column 1 of its tax row, the same cell its rate field takes later.
		gridbag.setConstraints(Csifpor1           , c)                  ;
		textControlsPane.add(Csifpor1)                                          ;
		///--------------   --------------------    ----------------

		///> stopa2
		c.gridx                   = 0                                          ;
		c.gridy                   = 3                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(l_stopa2                    , c)                  ;
		textControlsPane.add(l_stopa2)                                          ;

		c.gridx                   = 1                                          ;
		c.gridy                   = 3                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(Csifpor2           , c)                  ;
		textControlsPane.add(Csifpor2)                                          ;
		///--------------   --------------------    ----------------
		///> stopa3
		c.gridx                   = 0                                          ;
		c.gridy                   = 4                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(l_stopa3                    , c)                  ;
		textControlsPane.add(l_stopa3)                                          ;

		c.gridx                   = 1                                          ;
		c.gridy                   = 4                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(Csifpor3           , c)                  ;
		textControlsPane.add(Csifpor3)                                          ;
		///--------------   --------------------    ----------------
		///> stopa4
		c.gridx                   = 0                                          ;
		c.gridy                   = 5                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(l_stopa4                    , c)                  ;
		textControlsPane.add(l_stopa4)                                          ;

		c.gridx                   = 1                                          ;
		c.gridy                   = 5                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(Csifpor4           , c)                  ;
		textControlsPane.add(Csifpor4)                                          ;

		///--------------   --------------------    ----------------

		///--------------   --------------------    ----------------
		/// Widgets

		c.anchor     				  = GridBagConstraints.WEST                    ;
		c.gridx                   = 1                                          ;
		c.gridy                   = 0                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(w_sifpor, c)                             ;
		textControlsPane.add(w_sifpor)                                          ;
		///--------------                        ----------------
		c.gridx                   = 1                                          ;
		c.gridy                   = 1                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(w_nazpor, c)                             ;
		textControlsPane.add(w_nazpor)                                          ;
		///--------------                        ----------------
		///--------------                        ----------------
		c.gridx                   = 1                                          ;
		c.gridy                   = 2                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(w_stopa1, c)                             ;
		textControlsPane.add(w_stopa1)                                          ;
		///--------------                        ----------------
		///--------------                        ----------------
		c.gridx                   = 1                                          ;
		c.gridy                   = 3                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(w_stopa2, c)                             ;
		textControlsPane.add(w_stopa2)                                          ;
		///--------------                        ----------------

		///--------------                        ----------------
		c.gridx                   = 1                                          ;
		c.gridy                   = 4                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(w_stopa3, c)                             ;
		textControlsPane.add(w_stopa3)                                          ;
		///--------------                        ----------------

		///--------------                        ----------------
		c.gridx                   = 1                                          ;
		c.gridy                   = 5                                          ;
		c.gridwidth               = 1                                          ;
		c.gridheight              = 1                                          ;
		gridbag.setConstraints(w_stopa4, c)                             ;
		textControlsPane.add(w_stopa4)                                          ;
		///--------------                        ----------------


		///> poruka
		c.gridwidth               = GridBagConstraints.REMAINDER               ;
		c.anchor                  = GridBagConstraints.CENTER     ;
		c.gridx                   = 0                                          ;
		c.gridy                   = 14                                         ;
		gridbag.setConstraints(poruka  , c)   ;
		textControlsPane.add(poruka)                                            ;

		///> left top 
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));


		// Vertical box holding the bordered field panel; it is stacked above the button row in the
		// content pane.
		JPanel leftPane = new JPanel()                            ;
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox)                               ;

		leftPane.add(textControlsPane)                            ;

		/// button panel
		JPanel p = new JPanel()                                        ;
		// Only OK and help are added to the button panel below. The Clear button's listener has an
		// empty body.
		wok                        = new JButton("OK")                 ;
		JButton wcancel            = new JButton(Fun.Convert("Clear"))        ; 
		JButton whelp              = new JButton(Fun.Convert("Pomo}"))        ; 
		wok.setMnemonic(KeyEvent.VK_O)             ;
		wcancel.setMnemonic(KeyEvent.VK_C)         ;
		whelp.setMnemonic(KeyEvent.VK_H)           ;

		// The save flow: clear the message, validate, update, then refresh the parent. The refresh
		// and the green message happen only after upd_porstop returns true.
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ")                   ;

				// A false result from ctrl_por leaves the message ctrl_por or con_por wrote. A
				// rate field whose text does not parse as an integer makes ctrl_por throw, and
				// that exception leaves this listener.
				if ( ctrl_por()    ) {
					if ( ! upd_porstop()    ) {
						poruka.setForeground(Color.red)           ;
						poruka.setText(Fun.Convert("Podaci nisu promijenjeni !"))        ;
						return                         ;
					}
					// Refresh runs only after a successful update, so the parent never reloads
					// values that were not written.
					parent.pomrefresh()            ;
					poruka.setForeground(java.awt.Color.green.darker())    ;
					poruka.setText(Fun.Convert("Podaci promijenjeni !"))        ;
				}

			}

		});


		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

			}
		});


		///> help button akcija

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event ) {

				// The help path is helpDirectory, a slash and w_prghelp with ".pdf". With
				// helpDirectory "/docs" that gives "/docs/Ok22p01_2.pdf"; a missing setting gives
				// "N/A/Ok22p01_2.pdf". Failures from Fun.run are only printed.
				String[] ppp 		= { helpDirectory   + "/" + w_prghelp+ ".pdf" }     ;
				try {
					Fun.run(ppp)    ;
				} catch (Exception e) { e.printStackTrace(); }

			}
		});

		p.add(wok)                  ;
		p.add(whelp)                ;
		// The layout is set after the buttons are added. BoxLayout lays them out left to right
		// when the panel is validated.
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS)  ;
		p.setLayout(leftBox1)                                 ;

		//> main Content Pane

		JPanel contentPane = new JPanel()                             ;
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS)   ;
		contentPane.setLayout(box)                                    ;
		contentPane.add(leftPane)                                     ;
		contentPane.add(p)                                            ;

		//> set pane

		setContentPane(contentPane)                                   ;

		//> center og frame on screen

		Fun.center(this)                                                  ;

	}  //+++++++++++++ end of constructor +++++++++++++++++++++++

	/**
	 * Empty body. The frame is registered as a listener nowhere in the shown code, and each button
	 * uses its own anonymous listener.
	 */
	public  void actionPerformed			( ActionEvent e) {//------------  --------------------  -----------


	}

	//------------  --------------------  -----------
	private  boolean ctrl_por				( ) {//------------  --------------------  -----------
		
		// Checks the code field and then every nonzero rate. It returns false at the first
		// failure, after moving focus to the failing field. The code must be nonblank, not "0" and
		// at most three characters long, so "1000" is rejected.
		if ( w_sifpor.getText().trim().length() == 0 ) {
			w_sifpor.requestFocus() 	;
			poruka.setText(Fun.Convert("Unos {ifre poreza je obavezan")) ;
			return false;
		}
		
		// Compares the trimmed text with "0" exactly, so only the single character "0" is caught
		// here.
		if ( w_sifpor.getText().trim().compareTo("0") == 0 ) {
			w_sifpor.requestFocus() 	;
			poruka.setText(Fun.Convert("[ifra poreza ne mo`e biti 0 !")) ;
			return false;
		}

		
		if ( w_sifpor.getText().trim().length() > 3     ) {
			w_sifpor.requestFocus() 	;
			poruka.setText(Fun.Convert("[ifra poreza smije imati najvi{e 3 znamenki")) ;
			return false		;
		}

		//------------  --------------------  -----------
		if ( Integer.parseInt(w_stopa1.getText()) > 0 ) {
			if (! con_por(Integer.parseInt(w_stopa1.getText())) ) {
				w_stopa1.requestFocus()		;   
				return false                ; 
			}
		}
		
		//------------  --------------------  -----------
		if ( Integer.parseInt(w_stopa2.getText()) > 0 ) {
			if (! con_por(Integer.parseInt(w_stopa2.getText())) ) {
				w_stopa2.requestFocus()		;   
				return false                ; 
			}
		}
		
		//------------  --------------------  -----------
		if ( Integer.parseInt(w_stopa3.getText()) > 0 ) {
			if (! con_por(Integer.parseInt(w_stopa3.getText())) ) {
				w_stopa3.requestFocus()		;   
				return false                ; 
			}
		}
		
		//------------  --------------------  -----------
		if ( Integer.parseInt(w_stopa4.getText()) > 0 ) {
			if (! con_por(Integer.parseInt(w_stopa4.getText())) ) {
				w_stopa4.requestFocus()		;   
				return false                ; 
			}
		}
		//------------  --------------------  -----------

		return true                                ;
	}
	//------------  --------------------  -----------
	private  boolean con_por				(  int sifpor ) {//------------  --------------------  -----------
		// Returns true when at least one tporez row matches the company and the given code. No
		// match sets a red message naming the code and returns false. A database exception also
		// returns false but leaves the message unchanged.
		try {
			String sql = "select * from tporez " +
					"where       poduzece = ? " +
					" and  sifpor     = ? " ;
			PreparedStatement stmt_read 				= con.prepareStatement(sql)               ;  
			stmt_read.setString(1, w_poduzece)                               ;
			stmt_read.setInt(2, sifpor)                                      ;
			ResultSet rs          			= stmt_read.executeQuery()         ;
			// Only the existence of a row matters; no column of it is read.
			if ( rs.next()     ) {
				// ok
			} else    {
				poruka.setForeground(Color.red)           ;
				poruka.setText(Fun.Convert("Porez " + sifpor + " nije prijavljen u porezima."))   ;
				rs.close()       ;
				stmt_read.close();
				return false     ;
			}
			rs.close()       ;
			stmt_read.close();
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}
		return true                                ;
	}
	//------------  --------------------  -----------
	private  boolean upd_porstop    ( ) {//------------  --------------------  -----------
		//------------  --------------------  -----------
		///> update tporgru
		try {
			// Writes the name and the four rates onto the tporgru row keyed by company and code.
			// It returns true whenever executeUpdate does not throw, even if no row matched.
			PreparedStatement stmt = con.prepareStatement("update tporgru  " +
					"set    nazpor         =  ? , " +
					" porez1         =  ? , " +
					" porez2         =  ? , " +
					" porez3         =  ? , " +
					" porez4         =  ?    " +
					"where           poduzece      = ? " +
					" and      sifpor      = ? " );

			// The name is sent as the field's raw text and the rates as ints parsed from their
			// fields. The code goes back as text, in the same form the load query used.
			stmt.setString(1, w_nazpor.getText())          ;
			stmt.setInt(2, Integer.parseInt(w_stopa1.getText()))           ;
			stmt.setInt(3, Integer.parseInt(w_stopa2.getText()))           ;
			stmt.setInt(4, Integer.parseInt(w_stopa3.getText()))           ;
			stmt.setInt(5, Integer.parseInt(w_stopa4.getText()))           ;
			stmt.setString(6, w_poduzece)                                  ;
			stmt.setString(7, w_sifpor.getText())                          ;
			stmt.executeUpdate();
			///> locenje postojecih rezultata
			w_stopa1.setEnabled(false)                     ;
			w_stopa2.setEnabled(false)                     ;
			w_stopa3.setEnabled(false)                     ;
			w_stopa4.setEnabled(false)                     ;
			wok.setEnabled(false)                             ;
			stmt.close();
			return true     ;
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}
	}   
	//------------  --------------------  -----------
	///> Main
	public static void main( String[] args, Ok22p01 prnt ) {
		// Takes the argument array and the parent window, so this is not the JVM entry point. The
		// caller must pass the same eight or more arguments the constructor reads.
		final Ok22p01_2 frm = new Ok22p01_2(args, prnt);
		frm.setVisible(true);
	}
}//+++++++++++++ end of main window program+++++++++++++++++++++++++
