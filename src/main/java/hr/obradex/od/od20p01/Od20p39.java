/*
 * Collects parameters for printing pay slips and hands them to one of two report programs. The
 * constructor reads settings through IniXml, opens a JDBC connection into con, and builds a form
 * laid out by XmFormLayout. GetBroj uses that connection while the form is built, so the
 * connection must already be open at that point. Each Ok button packs the company context and the
 * form values into a string array and passes it to the main method of Od20p39_1 or Od20p39_2.
 * main_1 reloads the settings, reconnects, and shows a new Od20p39 frame whose connections are
 * closed when its window closes.
 */
package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The frame registers as an ActionListener, but its own actionPerformed is empty; every button
 * works through its own anonymous listener instead.
 */
public class Od20p39 extends MyJFrame implements ActionListener {
	/**
	 * The help button joins this with helpDirectory to build the path, so Od20p39 opens
	 * helpDirectory/Od20p39.pdf.
	 */
	public String        w_prghelp    = "Od20p39";			// sifra opcije za help
	public String        helpDirectory = "";
	public String        databaseDirectory = "";
	public String        sNameOfPdf = "";
	public String        acrobatpath = "";
	public String        pdfDirectory = "";


	/**
	 * All four values fall back to "N/A" when a key is absent. Loading a driver named "N/A" fails,
	 * con then stays null, and GetBroj's call on it is caught, so the range fields start at 0.
	 */
	public  String        dbDriver    = "";
	public  String        dbUrl       = "";
	public  String        dbUser      = "";
	public  String        dbPassword  = "";
	public  Connection    con;

	/**
	 * main_1 joins this directly to pdfDirectory with no separator between them, which gives
	 * pdfDirectory + "Platna lista .pdf".
	 */
	public  String    naziv_liste = "Platna lista ";
	public  JFrame frame;          		
	// ----------------------------------------------------------------
	public String p_poduzece = "0";    // poduzece
	public String p_nivo     = "0";   
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";         // Sifra operatera
	public String w_filter    = "";
	public String werrmsg     = "";		// error poruka
	protected JLabel    poruka =  new JLabel(" ");
	public  Torgjed_Combo     Csifojod;
	public  Torgjed_Combo     Csifojdo;
	private JCheckBox  b_oj;
	private JCheckBox  b_go;
	private JFormattedTextField    w_brobradod;
	private JFormattedTextField    w_brobraddo;
	Tparmobr_Combo     odCparmobr;
	Tparmobr_Combo     doCparmobr;
	private JFormattedTextField    w_sifojod;
	private JFormattedTextField    w_sifojdo;
	JTextArea    w_napomena;

    public Od20p39(String[] args) {
		super.setTitle("Platne liste za kuvertiranje III");
		
		// args must hold at least seven entries in this order; fewer throws
		// ArrayIndexOutOfBoundsException before any window exists.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
    	try {
			String databaseDriverName = dbDriver;
			// Loading the class registers the JDBC driver, so getConnection on the next line can
			// find a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        
		// One integer-only format with no grouping is shared by all four numeric fields.
		// Processing numbers and unit codes are therefore shown as plain digits.
		DecimalFormat f_brobrad = new DecimalFormat("######");
		w_brobradod = new JFormattedTextField (f_brobrad);
		w_brobraddo = new JFormattedTextField (f_brobrad);
		// GetBroj runs once for each field, and each call is a separate query. Both fields start
		// at the latest processing number, so if the highest brobrad is 42 the default range is 42
		// to 42, a single run.
		w_brobradod.setValue(new Integer(GetBroj(p_poduzece)));
		w_brobraddo.setValue(new Integer(GetBroj(p_poduzece)));
		w_sifojod = new JFormattedTextField (f_brobrad);
		w_sifojdo = new JFormattedTextField (f_brobrad);
		// The unit range defaults to 1..9999, which covers every code of up to four digits, so all
		// units are selected until the user narrows it.
		w_sifojod.setValue(new Integer( 1));
		w_sifojdo.setValue(new Integer(9999));
		// Each combo is bound to its text field. Presumably picking an entry fills that field,
		// which is the value the Ok listeners read.
		Csifojod = new Torgjed_Combo (w_sifojod, 15, p_poduzece, 40);
		Csifojdo = new Torgjed_Combo (w_sifojdo, 15, p_poduzece, 40);
		odCparmobr = new Tparmobr_Combo(w_brobradod, 15,p_poduzece, p_godina);
		doCparmobr = new Tparmobr_Combo(w_brobraddo, 15,p_poduzece, p_godina);

		b_oj = new JCheckBox();
		b_go = new JCheckBox();
		w_napomena = new javax.swing.JTextArea(5, 50);
		w_napomena.setLineWrap(true);
		w_napomena.setWrapStyleWord(true);
		w_napomena.setText  ("");



		JLabel w_brobradodLabel = new JLabel ("Od obrade");
		JLabel w_brobraddoLabel = new JLabel ("Do obrade");
		JLabel w_sifojodLabel   = new JLabel ("Od OJ");
		JLabel w_sifojdoLabel   = new JLabel ("Do OJ");
		JLabel bl_go       = new JLabel ("Ispisivati stanje GO?");
		JLabel l_napomena  = new JLabel ("Napomena");

		l_napomena.setLabelFor(w_napomena);
		w_brobradodLabel.setLabelFor (w_brobradod);
		w_brobraddoLabel.setLabelFor (w_brobraddo);
		w_sifojodLabel.setLabelFor   (w_sifojod);
		w_sifojdoLabel.setLabelFor   (w_sifojdo);

		Calendar calendar = Calendar.getInstance();
		calendar.add(calendar.DATE, -5);
		w_brobradod.setToolTipText (Fun.Convert ("Broj obrade"));
		w_brobraddo.setToolTipText (Fun.Convert ("Broj obrade"));
		w_sifojod.setToolTipText   (Fun.Convert ("/u0160ifra org. jedinice"));
		w_sifojdo.setToolTipText   (Fun.Convert ("/u0160ifra org. jedinice"));
		b_oj.setToolTipText        ("Radnike pokazati po OJ?");
		// Grouping by unit starts selected, but neither Ok listener reads b_oj, and the checkbox
		// is never added to the panel.
		b_oj.setSelected(true);
		b_go.setToolTipText        ("Ispisivati stanje godi\u0161njeg odmora?");
		b_go.setSelected(false);


		w_brobradod.setColumns (6); 
		w_brobraddo.setColumns (6); 
		w_sifojod.setColumns   (6); 
		w_sifojdo.setColumns   (6); 


		//Create some buttons
		JPanel   textControlsPane = new JPanel ();
		JButton  wokL  = new JButton ("Ok L");
		JButton  wokR  = new JButton ("Ok R");
		JButton  wcancel   = new JButton ("Clear");
		JButton  whelp     = new JButton ("Pomoć");        


        // postavim mnemonics za alt+ keys
        wokL.setMnemonic    (KeyEvent.VK_O);
        wokR.setMnemonic    (KeyEvent.VK_R);
        wcancel.setMnemonic (KeyEvent.VK_O);
        whelp.setMnemonic   (KeyEvent.VK_H);
		JPanel  por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));

		// Each entry ties one edge of a named component to another component or to the form. The
		// rows are chained top to bottom with gaps of 16, and every combo copies odCparmobr's left
		// and right edges so the column lines up. The buttons are chained left to right from wokL,
		// which ends 70 pixels left of the form's centre.
		String[] constraints = {"w_brobradodLabel.top=form.top+20",
				"w_brobradodLabel.left=form.left+20",
				"w_brobradod.top=w_brobradodLabel.top",
				"w_brobradod.left=w_brobradodLabel.right+25",
				"odCparmobr.vcenter=w_brobradod.vcenter",
				"odCparmobr.left=w_brobradod.right+8",
				"odCparmobr.right=form.right-20",

				"w_brobraddoLabel.top=w_brobradodLabel.bottom+16",
				"w_brobraddoLabel.left=form.left+20",
				"w_brobraddo.top=w_brobraddoLabel.top",
				"w_brobraddo.left=w_brobradod.left",
				"doCparmobr.vcenter=w_brobraddo.vcenter",
				"doCparmobr.left=odCparmobr.left",
				"doCparmobr.right=odCparmobr.right",

				"w_sifojodLabel.top=w_brobraddoLabel.bottom+16",
				"w_sifojodLabel.left=form.left+20",
				"w_sifojod.top=w_sifojodLabel.top",
				"w_sifojod.left=w_brobradod.left",
				"Csifojod.vcenter=w_sifojodLabel.vcenter",
				"Csifojod.left=odCparmobr.left",
				"Csifojod.right=odCparmobr.right",

				"w_sifojdoLabel.top=w_sifojodLabel.bottom+16",
				"w_sifojdoLabel.left=form.left+20",
				"w_sifojdo.top=w_sifojdoLabel.top",
				"w_sifojdo.left=w_sifojod.left",
				"Csifojdo.vcenter=w_sifojdoLabel.vcenter",
				"Csifojdo.left=Csifojod.left",
				"Csifojdo.right=odCparmobr.right",

				"bl_go.top=w_sifojdoLabel.bottom+16",
				"bl_go.left=w_sifojodLabel.left",
				"b_go.top=bl_go.top",
				"b_go.right=w_sifojdo.right",

				"l_napomena.top=bl_go.bottom+18",
				"l_napomena.left=bl_go.left",
				"w_napomena.top=l_napomena.top",
				"w_napomena.left=l_napomena.right+8",
				"w_napomena.right=form.right-20",

				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",	

				"wokL.bottom=form.bottom-8",
				"wokL.right=form.hcenter-70",	
				"wokR.bottom=wokL.bottom",
				"wokR.top=wokL.top",
				"wokR.left=wokL.right+4",	
				"wcancel.bottom=wokR.bottom",
				"wcancel.top=wokR.top",
				"wcancel.left=wokR.right+4",	
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4",	
		};      



		// Postavke FormLayout-ane

		XmFormLayout mfm = new XmFormLayout ( constraints ) ;
		mfm.setDebug(false);      
		textControlsPane.setLayout (mfm);          
		textControlsPane.setPreferredSize (new Dimension (300, 300));  
		// The string given to add is the name XmFormLayout matches against the constraint strings.
		// Renaming a component therefore means changing both the add call and every constraint
		// that mentions it.
		textControlsPane.add ("w_brobradodLabel", w_brobradodLabel);
		textControlsPane.add ("w_brobradod",      w_brobradod);
		textControlsPane.add ("odCparmobr",      odCparmobr);
		textControlsPane.add ("w_brobraddoLabel", w_brobraddoLabel);
		textControlsPane.add ("w_brobraddo",      w_brobraddo);
		textControlsPane.add ("doCparmobr",      doCparmobr);
		textControlsPane.add ("w_sifojodLabel", w_sifojodLabel);
		textControlsPane.add ("w_sifojod",      w_sifojod);
		textControlsPane.add ("Csifojod",      Csifojod);
		textControlsPane.add ("w_sifojdoLabel", w_sifojdoLabel);
		textControlsPane.add ("w_sifojdo",      w_sifojdo);
		textControlsPane.add ("Csifojdo",      Csifojdo);
		textControlsPane.add ("bl_go",        bl_go);
		textControlsPane.add ("b_go",        b_go);
		textControlsPane.add ("l_napomena",   l_napomena);
		textControlsPane.add ("w_napomena",   w_napomena);
		textControlsPane.add ("por", por);
		textControlsPane.add ("wcancel", wcancel);
		textControlsPane.add ("whelp", whelp);
		textControlsPane.add ("wokL", wokL);
		textControlsPane.add ("wokR", wokR);
		setContentPane (textControlsPane);



		// Ok L action listener
		wokL.addActionListener(new ActionListener()  { 
			public void actionPerformed(ActionEvent e) {
				// There are twenty slots, but only 0 to 12 are filled and the rest stay empty
				// strings. The layout is: 0-5 company context, 6 operator, 7 annual-leave flag "1"
				// or "0", 8-11 processing and unit ranges, and 12 the trimmed note.
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;          
				par[1] = p_nivo;             // nivo na kojem je opcija  
				par[2] = p_skladiste;              
				par[3] = p_trgovina;              
				par[4] = p_godina;              
				par[5] = p_status;            // cl.ad.operater='A' ili obicni
				par[6] = "Od20p39_1";
				try {
					// informacije vezane na operatera
					par[6]  = p_operater ;
					if(b_go.isSelected() ) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					// getText returns the text as currently shown, so the ranges are passed as raw
					// strings. Any parsing is left to the receiving program.
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText();
					par[10] = w_sifojod.getText();
					par[11] = w_sifojdo.getText();
					par[12] = w_napomena.getText().trim();
					// The two Ok listeners differ only in which program receives the array,
					// Od20p39_1 here and Od20p39_2 in the other one.
					Od20p39_1 myprg = new Od20p39_1 ();
					myprg.main (par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch(Exception ep) {
					ep.printStackTrace();
				}		
			}
		});
		// This copies the Ok L listener exactly, apart from its target. A change to the parameter
		// layout must be made in both listeners.
		wokR.addActionListener(new ActionListener()     { 
			public void actionPerformed(ActionEvent e) {
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;          
				par[1] = p_nivo;             // nivo na kojem je opcija  
				par[2] = p_skladiste;              
				par[3] = p_trgovina;              
				par[4] = p_godina;              
				par[5] = p_status;            // cl.ad.operater='A' ili obicni
				par[6] = "Od20p39_2";
				try {
					// informacije vezane na operatera
					par[6]  = p_operater ;
					if(b_go.isSelected() ) {
						par[7] = "1";
					} else {
						par[7] = "0";
					}
					par[8] = w_brobradod.getText();
					par[9] = w_brobraddo.getText();
					par[10] = w_sifojod.getText();
					par[11] = w_sifojdo.getText();
					par[12] = w_napomena.getText().trim();
					Od20p39_2 myprg = new Od20p39_2 ();
					myprg.main (par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch(Exception ep) {
					ep.printStackTrace();
				}		
			}
		});


		wcancel.addActionListener(new ActionListener()   { 
			public void actionPerformed(ActionEvent e) {  
			}
		});

		whelp.addActionListener(new ActionListener()   { 
			public void actionPerformed(ActionEvent A) {
				// Fun.run receives a single-element array holding the help PDF path built from
				// helpDirectory and w_prghelp.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}                
			}
		});



	}
	//------------------------------------------------
	private int GetBroj(String w_poduzece) {
		String   sql;
		int res = 0;
		PreparedStatement stmt_read;
		ResultSet rs ;                   

		try {       
			// An aggregate without GROUP BY always returns one row, even when the company has no
			// rows in tparmobr. In that case the column is NULL, and the result depends on how
			// Fun.myGetInt reads it. If the query throws, res stays 0.
			sql = " select max(brobrad)    "+
			"from  tparmobr "+
			" where poduzece = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			rs  = stmt_read.executeQuery ();        
			if (rs.next()){                                           
				res  = Fun.myGetInt(rs,1);  
			}
			rs.close();        
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}        
		return res;              
	}    

	//------------------------------------------------
	public void actionPerformed(java.awt.event.ActionEvent e) {
	}	
	//------------------------------------------------
	public void main_1(String[] args) 
	{             
		// This overwrites the same fields the constructor already set on this instance, using the
		// same seven arguments.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		
		//Make sure we have nice window decorations.
	    JFrame.setDefaultLookAndFeelDecorated(true);        
		try {
			IniXml.IniXml();
		} catch(Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
		dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
		dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
		dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
		dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
      
		// sNameOfPdf is set only here and not in the constructor, so the frame created below keeps
		// its own empty value.
		sNameOfPdf      = pdfDirectory+naziv_liste+".pdf";
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			// Closing the connection the constructor opened before replacing it avoids leaving
			// that first connection open on this instance.
			if (con != null) con.close();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//Create and set up the window.
		frame = new Od20p39(args);
		frame.addWindowListener(new WindowAdapter()   {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// This closes the displayed frame's connection and the one opened in main_1;
					// con is an instance field, so it refers to this object's connection.
					((Od20p39) frame).con.close();
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		//Display the window.
		frame.setSize (500, 360);
		Fun.center    (frame);
		frame.setVisible(true);
	}
	/**
	 * Entry point; args must carry the seven context values the constructor reads.
	 */
	public static void main(String[] args)  {
		Od20p39 m = new Od20p39(args);
		// The constructor above already connects and builds a full window; main_1 then reads the
		// settings and connects again and builds a second Od20p39 frame, so m itself is never
		// shown and its first connection is closed there.
		m.main_1(args);
	}
}
