/*
 * Collects the selection criteria for printing article prices in a small Swing window: an article
 * code range, a receipt number range and a date range. These are handed back to Mp42p04. main
 * builds one instance and calls main_1 on it, which reads the INI options, opens the JDBC
 * connection held by that instance, then builds and shows a second instance that the user works
 * with. The Ok button hides that window, sets pritisnut_ok and passes the six field texts from
 * Mp42p04_13_ret to Mp42p04.pomrefresh. The Artikli button opens Mp25p01_art with the context
 * parameters and whichever article field last lost focus, kept in the static p_artikal.
 */
package hr.obradex.mpvp.mp42p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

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
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Mp42p04_13 extends MyJFrame implements ActionListener {
	
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "Mp42p02_13";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened by main_1 only on the instance it runs on; stays null if loading the driver or
	 * connecting fails, and is closed when the shown window closes.
	 */
	public Connection con;
	public String dateFormat = "";
	/**
	 * Middle part of sNameOfPdf, between pdfDirectory and the ".pdf" suffix.
	 */
	public String naziv_cjenika = "select artikala";//Dati naziv izlaznog PDF cjenika
	/**
	 * The constructor points this at the instance itself, so the Ok handler hides the window whose
	 * constructor registered it; main_1 replaces it with the newly shown frame.
	 */
	public Mp42p04_13 frame;
	/**
	 * The p_ fields hold args[0] to args[6] in this order and are copied into the parameters
	 * passed to Mp25p01_art.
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
	public String werrmsg = " ";
	public javax.swing.JFormattedTextField w_sifartod;//šifra artikla
	public javax.swing.JFormattedTextField w_sifartdo;//šifra artikla
	public javax.swing.JFormattedTextField w_primkaod;//broj primke
	public javax.swing.JFormattedTextField w_primkado;//broj primke
	public javax.swing.JFormattedTextField w_datumod;//od datuma promjene
	public javax.swing.JFormattedTextField w_datumdo;//do datuma promjene
	public final javax.swing.JButton wartikli;
	PreparedStatement stmt1;
	public Tporez_Combo Csifporod;
	public Tporez_Combo Csifpordo;
	public javax.swing.JCheckBox b_sifart;
	public javax.swing.JCheckBox b_barcode;
	public javax.swing.JCheckBox b_select;
	/**
	 * Set to 1 by the Ok handler before Mp42p04_13_ret runs; while it is 0, that method returns
	 * only empty strings.
	 */
	public int pritisnut_ok=0;
	/**
	 * Static, so shared by every instance: the last of the two article code fields to lose focus,
	 * passed to Mp25p01_art, and null until either field loses focus.
	 */
	public static JComponent p_artikal;		


	//======================================================
	public Mp42p04_13(String [] args) { // konstruktor programa
	//======================================================
		super.setTitle("Selektiranje artikle za štampu cijena - 10 x 4, 13 x 5");
		frame=this;
		// args needs at least seven elements, otherwise an ArrayIndexOutOfBoundsException is
		// thrown here before any component is built.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		
		// Neither pattern has grouping characters, so values display as plain digits and getText
		// later returns them that way, e.g. "999999999".
		DecimalFormat f_sifart = new DecimalFormat("########0");	
		DecimalFormat f_sifrogr = new DecimalFormat("###0");
		// The date pattern comes from the INI option dateFormat, default dd/MM/yyyy; both date
		// fields parse and display with it, so the texts returned by Mp42p04_13_ret follow it.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 
//===================================================================================
		w_sifartod = new JFormattedTextField (f_sifart);
		w_sifartdo = new JFormattedTextField (f_sifart);
		w_primkaod = new JFormattedTextField (f_sifrogr);
		w_primkado = new JFormattedTextField (f_sifrogr);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		b_sifart = new javax.swing.JCheckBox ();
		b_barcode = new javax.swing.JCheckBox ();
		b_select = new javax.swing.JCheckBox ();

			// Defaults span the widest ranges: article codes 0 to 999999999, receipts 0 to 999999;
			// both dates start at the current date.
			w_sifartod.setValue(new Integer (0));
			w_sifartdo.setValue(new Integer (999999999));
			w_primkaod.setValue(new Integer (0));
			w_primkado.setValue(new Integer (999999));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
		//===================================================================================
		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
		JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
		JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
		JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
		JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);
		b_selectLabel.setLabelFor(b_select);
		//===================================================================================		
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));
		w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
		w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));
		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));
		//=======================================================
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);
		// The blank-padded text gives the message label a width before any message is shown;
		// messages appear in red.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			// Remembering the field on focus loss lets the Artikli button, which takes focus when
			// clicked, know which article field the user came from.
			w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartod;
				}
		});		
			w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartdo;
				}
		});			
		//===================================================================================
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell, so the WEST anchor, NONE fill and
		// 5-pixel left inset set for the first cell carry over to all later cells.
		c.insets.left=5;		
		textControlsPane.setLayout(gridbag);
		//================================================ 1.redak 
			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE; 
			c.weightx = 0.0;
			c.weighty = 0.0;
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
			c.gridx = 1;
			c.gridy = 0;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
			c.gridx = 2;
			c.gridy = 0;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
			c.gridx = 3;
			c.gridy = 0;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		//================================================ 2.redak 
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_primkaodLabel, c);
		textControlsPane.add(w_primkaodLabel);
			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_primkaod, c);
		textControlsPane.add(w_primkaod);
			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_primkadoLabel, c);
		textControlsPane.add(w_primkadoLabel);
			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_primkado, c);
		textControlsPane.add(w_primkado);
		//================================================ 3.redak 
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
			c.gridx = 1;
			c.gridy = 2;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
			c.gridx = 2;
			c.gridy = 2;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
			c.gridx = 3;
			c.gridy = 2;
			c.gridwidth = 1;   		
	    	c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		//================================================ 9.redak 
		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		//=======================================================
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
		BorderFactory.createEmptyBorder(5,5,5,5)));
			JPanel leftPane = new JPanel();
			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);		
			JPanel p = new JPanel();
			final JButton wok = new JButton("Ok");
			wartikli = new JButton("Artikli"); 
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));
			whelp.setMnemonic(KeyEvent.VK_H); //bind to Alt-H
			wartikli.setMnemonic(KeyEvent.VK_A); //bind to Alt-A
			wok.setMnemonic(KeyEvent.VK_O); //bind to Alt-O
			//==============
			wartikli.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent e) {
					// Nine entries: the six context values, the operator, and two codes fixed at
					// "0" at indexes 7 and 8.
					String [] par = {"", "", "", "", "", "", "", "", ""};
					//------------------------------------------
					par[0]=p_poduzece; //poduzece
					par[1]=p_nivo; //nivo
					par[2]=p_skladiste; //skladiste
					par[3]=p_trgovina; //trgovina
					par[4]=p_godina; //godina
					par[5]=p_status; //status
					par[6]="Mp30p01_1"; //operater
					//------------------------------------------
					try{
						par[6]=p_operater;
						par[7]="0"; //Vrsta osnovnog cjenika
						par[8]="0"; //Tip primanja, 0 - tekuće, 1 - statusno 
						// Constructs Mp25p01_art, then calls main on it, both with the same
						// parameters and the remembered article field.
						Mp25p01_art m1 = new Mp25p01_art(par,p_artikal);
						m1.main(par,p_artikal);											
						// Clears the message after the article window has been opened.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}catch(Exception ep){ep.printStackTrace();}
				}
			});
			//==============
			wok.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent e) {
					try{
						frame.setVisible(false);
						// Must be set before Mp42p04_13_ret is called, or that method returns ten
						// empty strings.
						pritisnut_ok=1;
						String [] res = {"","","","","","","","","",""};
						// The placeholder array above is replaced by the returned one, which is
						// then handed to Mp42p04.
						res=Mp42p04_13_ret(); // vraća parametre
						Mp42p04.pomrefresh(res); // refresh programa Mp42p04
					}catch(Exception ep){ep.printStackTrace();}
				}
			});
			//==============
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed (ActionEvent e) {
				}
			});
			//==============
			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					// helpDirectory is copied in by main_1; e.g. "/help" gives
					// "/help/Mp42p02_13.pdf", passed to Fun.run as a one-element array.
					String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					try{ Fun.run(ppp);
					}catch(Exception ep){ep.printStackTrace();}
				}
			});
			//====
			p.add(wok);
			p.add(wartikli);
			p.add(whelp);
			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);
			//====
			JPanel contentPane = new JPanel();
			BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
			contentPane.setLayout(box);
			contentPane.add(leftPane);
			contentPane.add(p);
			setContentPane(contentPane);
	}
	//====
	public void actionPerformed(ActionEvent e) {
	}	
	//--------------------------------------------------------
	String [] Mp42p04_13_ret () { // vraća parametre mp42p04_13 u mp42p04
	//------------------------------------------------------ 
		String [] par = {"","","","","","","","","",""};
		// Example: Ok pressed on defaults gives par[0]="0", par[1]="999999999", par[2]="0",
		// par[3]="999999" and both date texts in the configured pattern; indexes 6 to 9 stay
		// empty.
		if (pritisnut_ok==1){
			par[0]=w_sifartod.getText(); //<- w_sifartod.
			par[1]=w_sifartdo.getText(); //<- w_sifartdo.
			par[2]=w_primkaod.getText(); //<- w_primkaod.
			par[3]=w_primkado.getText(); //<- w_primkado.
			par[4]=w_datumod.getText(); //<- w_datumod.
			par[5]=w_datumdo.getText(); //<- w_datumdo.
			poruka.setText(new String("     "));
		}
		return par;
	}
	//--------------------------------------------------------
	public void main_1(String [] args) { 
	//--------------------------------------------------------
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		// Must come before the frame is created, because the decoration setting only affects
		// frames created afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);
		//Inicijalizacija config file.INI 
		try{IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();}
		//DAJ PUTANJU DO HELP DIR
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		//DAJ PUTNJU DO DATABAZE
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		//DAJ PUTANJU DO PDF DIR
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
     	//DAJ PUTANJU NA ACROBAT READER.EXE
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		//DAJ VRIJEDNOSTI ZA KONEKTIRANJE NA BAZU
		dbDriver = IniXml.opcije.get("dbDriver", "N/A"); 
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 
		//KONKATENACIJA (spajanje je string) DIRECTORIJA
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
					
		//--------------------------------------------------------
		// Spajanje na bazu
		//--------------------------------------------------------
		try {
			String databaseDriverName = dbDriver;
		    // The driver class is loaded by the name read from the options; on any failure the
		    // stack trace and message are printed, con stays null and the window is still shown.
		    Class.forName( databaseDriverName ).newInstance();
		    con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		}catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		//--------------------------------------------------------
		frame=new Mp42p04_13(args);
		frame.helpDirectory=helpDirectory;
		frame.addWindowListener( new WindowAdapter() {
			public void windowClosing( WindowEvent e ){
				// con belongs to the instance running main_1; if connecting failed it is null, and
				// the resulting exception is caught and printed here.
				try {con.close();
				}catch( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
			}
		} );
		// 400 by 250 pixels, passed to Fun.center before it becomes visible.
		frame.setSize(400, 250); 			
		Fun.center(frame);
		frame.setVisible(true);
		//--------------------------------------------------------
	}
		//======
		public static void main(String [] args) {
		//=================================================
			Mp42p04_13 m= new Mp42p04_13(args);	
			m.main_1(args);
	}
}
