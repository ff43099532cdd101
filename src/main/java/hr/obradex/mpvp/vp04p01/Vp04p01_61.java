/*
 * Builds a search dialog that collects ranges for partner code, transaction type code, issue date
 * and document number, plus a free-text term, and turns them into an SQL condition string for a
 * parent Vp04p02 window. The constructor reads settings through IniXml, opens a JDBC connection,
 * creates formatted fields with wide default ranges, lays them out in a GridBagLayout and wires
 * the buttons. Pressing Ok assembles the condition, stores it in parent.sql_filter, calls
 * parent.pomrefresh(), then closes the connection and disposes the frame. Closing the window also
 * closes the connection.
 */
package hr.obradex.mpvp.vp04p01;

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
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener, but each button gets its own anonymous listener in the constructor,
 * so the class-level actionPerformed receives nothing from these buttons.
 */
public class Vp04p01_61 extends MyJFrame implements ActionListener {
	/**
	 * Forms the help file name, giving helpDirectory + "/" + "Vp04p01_61" + ".pdf" when Pomoć is
	 * pressed.
	 */
	public String w_prghelp = "Vp04p01_61";
	public String helpDirectory="";
	public String databaseDirectory="";
	public String sNameOfPdf ="";
	public String acrobatpath="";
	public String pdfDirectory="";
	/**
	 * Connection settings are read from IniXml options in the constructor, with "N/A" as the
	 * fallback for any missing key.
	 */
	public String dbDriver="";   // Properties
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String dateFormat="";
//connect

	public Connection con;

	/**
	 * Joined directly after pdfDirectory with no separator, so sNameOfPdf is a proper path only if
	 * pdfDirectory already ends in one.
	 */
	public String naziv_cjenika = "Porezne_stope";  

	public Vp04p01_61 f1;  //this

	/**
	 * Receives the finished filter in sql_filter and is told to refresh when Ok is pressed.
	 */
	public  Vp04p02 parent;

	/**
	 * Session values copied from args positions 0 to 6 in this order; p_godina must parse as an
	 * integer because it sets the year of the default start date.
	 */
	public String p_poduzece="0";
	public String p_nivo="0";
	public String p_skladiste="0";
	public String p_trgovina="0";
	public String p_godina="0";
	public String p_status="0";
	public String p_operater="";

	protected JLabel  poruka;   //prikaz teksta

	public String werrmsg="";

	/**
	 * Paired lower and upper bounds; broj() reads the numeric ones as Number, and the date pair is
	 * read back as text.
	 */
	public JFormattedTextField 
	w_sifpartod ,
	w_sifpartdo ,
	w_sifpromod ,
	w_sifpromdo , 
	w_datumod ,
	w_datumdo ,
	w_bropriod ,
	w_broprido ,
	w_uvjet ;

	public Tpartner_Combo Csifpartod;  // Combo za partnera
	public Tpartner_Combo Csifpartdo;  // Combo za partnera
	public TvrpromVp_Combo Csifpromod ,Csifpromdo;     //combo za vrstu prometa

	/**
	 * args must have at least seven entries, or the copies below throw
	 * ArrayIndexOutOfBoundsException before the frame is built.
	 */
	public Vp04p01_61 (String[] args, Vp04p02 prnt) throws ParseException {


		super.setTitle(Fun.Convert("Tra`enje"));
		f1=this;
		parent=prnt;
		setSize(750,200);
		Fun.center(this);

		p_poduzece= args[0];
		p_nivo= args[1];
		p_skladiste= args[2];
		p_trgovina= args[3];
		p_godina= args[4];
		p_status= args[5];
		p_operater= args[6];

		try {
			// A load failure is only printed, and the get calls below then return their defaults.
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath= IniXml.opcije.get("acrobatpath","N/A");	 
		dbDriver= IniXml.opcije.get("dbDriver","N/A");
		dbUrl= IniXml.opcije.get("dbUrl","N/A");
		dbUser= IniXml.opcije.get("dbUser","N/A");
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
		dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");

		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

		//connect
		try {
			String databaseDriverName = dbDriver;   
			// On any failure con stays null and the dialog still opens, because the exception is
			// printed and not rethrown.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);  
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The empty catch also absorbs the NullPointerException raised when the connection was
		// never opened.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { try {
				con.close();} catch (Exception ex){}
			}
		});	

		//definicije formata mora biti prije layouta
		DecimalFormat f_bropri    = new DecimalFormat("#####0");
		DecimalFormat f_sifpart   = new DecimalFormat("#######0"); 
		DecimalFormat f_sifprom   = new DecimalFormat("###0");
		SimpleDateFormat f_datum = new SimpleDateFormat(dateFormat);
		// Each '*' accepts any character, so the text field holds up to 30 characters and is
		// padded with spaces, which is why its text is trimmed before use.
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifpartod  = new JFormattedTextField(f_sifpart);
		w_sifpartdo  = new JFormattedTextField(f_sifpart);
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);
		w_datumod     = new JFormattedTextField(f_datum);
		w_datumdo     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_bropriod     = new JFormattedTextField(f_bropri);
		w_broprido     = new JFormattedTextField(f_bropri);
		w_uvjet     = new JFormattedTextField(f_naziv);

		Calendar  calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE,-5);

		// Defaults span the full width of each format: 8 digits for partners, 4 for transaction
		// types and 6 for document numbers, so an untouched field filters nothing out.
		w_sifpartod.setValue(new Integer(      0));
		w_sifpartdo.setValue(new Integer(99999999));
		w_sifpromod.setValue(new Integer(     0));
		w_sifpromdo.setValue(new Integer(  9999));
		w_datumod.setValue(calendar.getTime());
		w_datumdo.setValue(new Date());
		w_bropriod.setValue(new Integer(     0));
		w_broprido.setValue(new Integer(999999));
		w_uvjet.setValue(new String (" "));

		// izracunaj početni datum na ulazu u program
		// prvi dan u godini
		GregorianCalendar dod = new GregorianCalendar();
		// Takes today from w_datumdo, moves it to the 1st of January and sets the year to
		// p_godina, keeping the current time of day. This replaces the five-days-back value set
		// above, so the dialog opens covering the whole business year up to today.
		dod.setTime((Date)w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH,        0);
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		// postavi početni datum
		w_datumod.setValue(odset);

		// Each combo is given the field it works with, the number 15 and the company code.
		Csifpartod      = new Tpartner_Combo(w_sifpartod, 15, p_poduzece);
		Csifpartdo      = new Tpartner_Combo(w_sifpartdo, 15, p_poduzece);
		Csifpromod     = new TvrpromVp_Combo(w_sifpromod,15, p_poduzece);
		Csifpromdo     = new TvrpromVp_Combo(w_sifpromdo,15, p_poduzece);

		JLabel   w_sifpartodLabel    = new JLabel(Fun.Convert("Od partnera "));
		JLabel   w_sifpartdoLabel    = new JLabel(Fun.Convert("do "));
		JLabel   w_sifpromodLabel   = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel   w_sifpromdoLabel   = new JLabel(Fun.Convert("do "));
		JLabel   w_datumodLabel    = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel   w_datumdoLabel    = new JLabel(Fun.Convert("do "));
		JLabel   w_bropriodLabel    = new JLabel(Fun.Convert("Od izdatnice "));
		JLabel   w_bropridoLabel    = new JLabel(Fun.Convert("do "));
		JLabel   w_uvjetLabel    = new JLabel(Fun.Convert("Tekst : "));

		w_sifpartodLabel.setLabelFor(    w_sifpartod); 
		w_sifpartdoLabel.setLabelFor(    w_sifpartdo); 
		w_sifpromodLabel.setLabelFor(    w_sifpromod); 
		w_sifpromdoLabel.setLabelFor(    w_sifpromdo); 
		w_datumodLabel.setLabelFor(    w_datumod);  
		w_datumdoLabel.setLabelFor(    w_datumdo);  
		w_bropriodLabel.setLabelFor(    w_bropriod);  
		w_bropridoLabel.setLabelFor(    w_broprido);  
		w_uvjetLabel.setLabelFor(    w_uvjet);  

		w_sifpartod.setToolTipText(  Fun.Convert("[ifra partnera od koje se prikazuju podaci"));
		w_sifpartdo.setToolTipText(  Fun.Convert("[ifra partnera do koje se prikazuju podaci"));
		w_sifpromod.setToolTipText( Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText( Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_datumod.setToolTipText (  Fun.Convert("Datum od kojeg se listaju podaci"));
		w_datumdo.setToolTipText(   Fun.Convert("Datum do kojeg se listaju podaci"));
		w_bropriod.setToolTipText(  Fun.Convert("Izdatnica od koje se listaju podaci"));
		w_broprido.setToolTipText(   Fun.Convert("Izdatnica do kojeg se listaju podaci"));
		w_uvjet.setToolTipText(   Fun.Convert("Bilo koji tekst iz polja komentar,ra\u010dun ili dostavnica"));

		w_sifpartod.setColumns( 5);
		w_sifpartdo.setColumns( 5);
		w_sifpromod.setColumns( 3);
		w_sifpromdo.setColumns( 3);
		w_datumod.setColumns( 6);
		w_datumdo.setColumns( 6);
		w_bropriod.setColumns( 5);		   		   
		w_broprido.setColumns( 5);
		w_uvjet.setColumns( 15);


		//-------------------------------------------------------------------
		//grid bag
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);  
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel   textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every component; GridBagLayout.setConstraints
		// stores a copy, so changing c after each call does not affect components already placed.
		c.insets.left = 5 ;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;     //reset to default
		c.weightx = 0.0;                      //reset to default
		c.weighty = 0.0;                      //reset to default
		 
		// Row 1 holds the date range in columns 0, 1, 3 and 4; column 2 is left empty because the
		// rows below place their combos there.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_datumodLabel, c);
		textControlsPane.add( w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_datumod, c);
		textControlsPane.add( w_datumod);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_datumdoLabel, c);
		textControlsPane.add( w_datumdoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_datumdo, c);
		textControlsPane.add( w_datumdo);

		//------------------------------------------
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpartodLabel, c);
		textControlsPane.add( w_sifpartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpartod, c);
		textControlsPane.add( w_sifpartod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( Csifpartod, c);
		textControlsPane.add( Csifpartod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpartdoLabel, c);
		textControlsPane.add( w_sifpartdoLabel);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpartdo, c);
		textControlsPane.add( w_sifpartdo);

		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( Csifpartdo, c);
		textControlsPane.add( Csifpartdo);

		//--------------------------------------------------------
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpromodLabel, c);
		textControlsPane.add( w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpromod, c);
		textControlsPane.add( w_sifpromod);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( Csifpromod, c);
		textControlsPane.add( Csifpromod);

		c.gridx = 3;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpromdoLabel, c);
		textControlsPane.add( w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifpromdo, c);
		textControlsPane.add( w_sifpromdo);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( Csifpromdo, c);
		textControlsPane.add( Csifpromdo);

		//------------------------------------------------------------------------


		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_bropriodLabel, c);
		textControlsPane.add( w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_bropriod, c);
		textControlsPane.add( w_bropriod);

		c.gridx = 3;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_bropridoLabel, c);
		textControlsPane.add( w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_broprido, c);
		textControlsPane.add( w_broprido);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_uvjetLabel, c);
		textControlsPane.add( w_uvjetLabel);

		c.gridx = 1;
		c.gridy = 5;
		// The text field spans columns 1 and 2, the width used elsewhere by a code field and its
		// combo.
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints( w_uvjet, c);
		textControlsPane.add( w_uvjet);

		// REMAINDER with gridx 0 makes the status label reach to the end of row 2, centred.
		c. gridwidth = GridBagConstraints.REMAINDER;     //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 2;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox= new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane );

		JPanel   p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic( KeyEvent.VK_O);	
		wcancel.setMnemonic( KeyEvent.VK_O);	
		whelp.setMnemonic( KeyEvent.VK_H);		

		/////////////////////////////////////////////////////////////////////// wok
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every piece starts with " and", so the result is a chain of conjuncts on alias
				// t1 with no WHERE keyword of its own.
				String where = "";
				// PARTNER
				where += " and t1.sifpart between " +broj(w_sifpartod) +
						" and " +broj(w_sifpartdo);

				// PROMET
				where += " and t1.sifprom between " +broj(w_sifpromod) +
						" and " +broj(w_sifpromdo);

				// DATUM IZDATNICE
				String ddd1 = w_datumod.getText().trim();	
				// Fixed positions expect a two-digit day at 0–1, month at 3–4 and year from 6, as
				// in the default dd/MM/yyyy. They are rebuilt as yyyy-MM-dd for
				// java.sql.Date.valueOf, whose text form goes into the quotes. A dateFormat with
				// another layout does not fit these positions, and valueOf throws
				// IllegalArgumentException on a malformed result.
				String dday = ddd1.substring(0,2);
				String dmonth= ddd1.substring(3,5);
				String dyear = ddd1.substring(6);
				where += " and t1.datizd between '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";
				// The upper date goes through the same positional parse; SQL BETWEEN includes both
				// ends of the range.
				ddd1 = w_datumdo.getText().trim();	
				dday = ddd1.substring(0,2);
				dmonth= ddd1.substring(3,5);
				dyear = ddd1.substring(6);
				where += " and '"+ java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' ";

				// BROJ IZDATNICE
				where += " and t1.brojizd between " +broj(w_bropriod) +
						" and " +broj(w_broprido);

				// UVJET   realizacija
				if (w_uvjet.getText().trim().compareTo("") == 0) {
					where += ""  ;
				} 
				else {

					// navodnici se udvostručuju da tekst ostane unutar SQL literala
					where += " and (    upper(t1.komentar)   like '%"
							+w_uvjet.getText().trim().toUpperCase().replace("'", "''")+"%')"   ;
				}		

				// The filter is assigned before pomrefresh so the refresh reads the new condition.
				parent.sql_filter = where;
				poruka.setText( " ");

				parent.pomrefresh();

				// After the parent has refreshed, the frame is hidden, its connection closed and
				// the frame disposed, so a new dialog must be built for the next search.
				setVisible(false); //you can't see me!
				try { con.close(); } catch (Exception ex) {}
				dispose(); //Destroy the JFrame object		   	
			}
		});

		/////////////////////////////////////////////////////////////////////// wcancel
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{ // stavi prazno

			}
		});

		////////////////////////////////////////////////////////////////////// whelp
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String [] ppp=new String[1]; 
				// A one-element array is passed to Fun.run with the help PDF path built from
				// helpDirectory and w_prghelp.
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// The buttons are placed left to right by the BoxLayout set on p just after they are
		// added.
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1= new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		//MAIN   FRAME

		//  Dva dijela, 
		//   1. textControlsPane
		//   2. p  gumbi
		//   contentPane je iznad toga

		JPanel  contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);

		contentPane.add(leftPane );
		contentPane.add(p );

		setContentPane(contentPane);

	}     //init

	/**
	 * Empty body that satisfies the ActionListener interface.
	 */
	public void actionPerformed(ActionEvent e) { }

	/**
	 * commitEdit parses the typed text into the field's value. If parsing fails, the last valid
	 * value stays, so typing "abc" over the default 99999999 still yields "99999999". The value is
	 * read as a Number and printed as a long, so a typed "42" gives "42".
	 */
	private static String broj(JFormattedTextField polje) {
		try {
			polje.commitEdit();
		} catch (ParseException pe) {
			// ostaje zadnja ispravna vrijednost
		}
		return String.valueOf(((Number) polje.getValue()).longValue());
	}

	///////////////////////////////////////////////////////////////////////////////////////MAIN
	public static void main(String[] args, Vp04p02 prnt) {

		try {
			Vp04p01_61 frm = new Vp04p01_61(args, prnt);

			frm.setVisible(true);
		}
		catch (Exception ep) {
			ep.printStackTrace();
			System.out.println("Error in main");
		}
	}//main

}  //class
