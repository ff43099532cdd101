/*
 * A search dialog that builds an SQL filter for its parent window from up to three optional
 * criteria: part of a name, a calculation basis code and a cost-centre number. Each criterion has
 * its own checkbox. The constructor reads settings from IniXml.opcije, opens a JDBC connection and
 * lays out the form. Pressing Ok turns the checked criteria into a WHERE fragment and stores it in
 * parent.sql_where. It then calls parent.pomrefresh(), closes the connection and hides the dialog.
 */
package hr.obradex.ug.ug12p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Ug12p02_3 extends  MyJFrame implements ActionListener {


	private NumberFormat     cijeli_brojevi;
	public String w_prghelp     = "Ug12p02_3";
	public String helpDirectory     = "" ;
	public String databaseDirectory = "" ;
	public String sNameOfPdf     = "";
	public String acrobatpath     = "";
	public String pdfDirectory     = "";
	public String dbDriver 	  = "";
	public String dbUrl 		  = "";
	public String dbUser 		  = "";
	public String dbPassword 		  = "";
	String dateFormat = "";
	public Connection con ;
	/**
	 * Window that receives the built filter in its sql_where field and is refreshed after Ok.
	 */
	Ug12p02_1 parent  ; 
	public String  p_poduzece   = "0";  
	public String  p_nivo       = "0" ; 
	public String  p_skladiste  = "0" ; 
	public String  p_trgovina   = "0" ; 
	public String  p_godina     = "0" ; 
	public String  p_status     = "0" ; 
	public String  p_operater   = "" ;
	protected JLabel     poruka;
	public  String werrmsg = "";
	public JFormattedTextField w_ime ;
	public JFormattedTextField w_osob ;
	public JFormattedTextField w_mjezad ;
	public JCheckBox  b_ime ;
	public JCheckBox  b_osob ;
	public JCheckBox  b_mjezad ;


	/**
	 * Konstruktor
	 */
	public Ug12p02_3 (String [] args , Ug12p02_1 prnt ) throws java.text.ParseException {
		super();

		super.setTitle(Fun.Convert("Tra`enje"));

		// Postavi velicinu programa
		setLocation(110, 130);

		setSize(500,250);
		parent = prnt ;
		// args must hold at least seven elements, indexes 0 to 6; fewer throws
		// ArrayIndexOutOfBoundsException before any component is built.
		p_poduzece  = args[0];
		p_nivo      = args[1] ;
		p_skladiste = args[2];
		p_trgovina  = args[3] ;
		p_godina    = args[4] ;
		p_status    = args[5] ;
		p_operater  = args[6] ;

		/* 
		 * Zatvaranje okvira
		 */
		addWindowListener (new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// con stays null when opening the database failed; the empty catch absorbs
					// whatever close throws.
					con.close();
				} catch(Exception e1) {
				}
			}
		});

		/*
		 * Na pocetku ucitaj iz ini file  parametre programa 
		 */
		try {
			// A load failure is only printed, so construction continues with whatever the option
			// lookups below return.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// The second argument to get is the fallback, so a missing key yields "N/A" (or
		// "dd/MM/yyyy" for dateFormat).
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver   	   = IniXml.opcije.get("dbDriver","N/A");
		dbUrl 		   = IniXml.opcije.get("dbUrl","N/A");
		dbUser 		   = IniXml.opcije.get("dbUser","N/A");
		dbPassword   	   = IniXml.opcije.get("dbPassword","N/A");
		dateFormat    	   = IniXml.opcije.get("dateFormat","dd/MM/yyyy");


		/*
		 * Otvori bazu
		 */

		try {
			/*
			 * Odredi driver i url i otvori bazu 
			 */

			String databaseDriverName = dbDriver ;

			/* JDBC driver */
			Class.forName(databaseDriverName).newInstance();

			/* Connection */
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {

			// Driver or connection errors are printed only; the dialog still opens, with con left
			// null.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		/*
		 * ******************************************************
		 * formati 
		 */
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping, 1234 is shown and parsed as "1234" rather than "1,234".
		cijeli_brojevi.setGroupingUsed(false);
		// Each '*' accepts any character, so the name field takes up to twenty characters and the
		// osob field five.
		MaskFormatter f_naziv = new MaskFormatter("********************");
		MaskFormatter f_osob = new MaskFormatter("*****");
		
		w_ime = new JFormattedTextField(f_naziv);
		w_osob = new JFormattedTextField(f_osob);
		w_mjezad = new JFormattedTextField(cijeli_brojevi);
   

        b_ime = new JCheckBox();
        // The name filter starts enabled; the other two start unchecked.
        b_ime.setSelected(true);
        b_osob = new JCheckBox();
        b_mjezad = new JCheckBox();
        
		/**
		 * ucitaj labele 
		 */
		w_ime.setValue(new String(""));
		w_osob.setValue(new String(""));
		// The cost-centre field starts at 0, so checking its box without typing filters on mjezad
		// = 0.
		w_mjezad.setValue(new Integer(0));
               
		JLabel l_ime      = new JLabel(Fun.Convert("Ime ili prezime : "));
		JLabel l_osob     = new JLabel(Fun.Convert("Osnova obra~una : "));
		JLabel l_mjezad   = new JLabel(Fun.Convert("Mjesto tro{ka   : "));



		/*
		 * namjesti labele 
		 */
		l_ime.setLabelFor(w_ime);
		l_osob.setLabelFor(w_osob);
		l_mjezad.setLabelFor(w_mjezad);
             

		/*
		 * Postavi ToolTipove za komponente
		 */
		w_ime.setToolTipText(Fun.Convert("Dio imena ili prezimena"));
		w_osob.setToolTipText(Fun.Convert("Osnova obra~una"));
		w_mjezad.setToolTipText(Fun.Convert("Mjesto tro{ka (OJ)"));

		
		l_ime.setDisplayedMnemonic('I');
		l_osob.setDisplayedMnemonic('S');
		l_mjezad.setDisplayedMnemonic('M');

		w_ime.setColumns(14);
		w_osob.setColumns(4);
		w_mjezad.setColumns(4);

		// The blank text gives the red message label width before any error text is set.
		poruka  = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0)); 

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;		
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ime, c);
		textControlsPane.add(l_ime);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ime, c);
		textControlsPane.add(w_ime);
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_ime, c);
        textControlsPane.add(b_ime);
		
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_osob, c);
		textControlsPane.add(l_osob);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_osob, c);
		textControlsPane.add(w_osob);
        c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_osob, c);
        textControlsPane.add(b_osob);
		
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_mjezad, c);
		textControlsPane.add(l_mjezad);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_mjezad, c);
		textControlsPane.add(w_mjezad);
        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_mjezad, c);
        textControlsPane.add(b_mjezad);
               
		
		//  poruka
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

		// create a panel that uses BoxLayout
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		// Postavi odabrane gumbe akcija
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Postavi shortcuts za akcijske gumbe
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_P);

		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

				// Each enabled criterion appends text starting with " and ", so the result is
				// either empty or ready to follow an existing condition.
				String where = "" ;
				
				// Skipped when the text is blank, even if the box is checked. For "ana" it appends
				// "( UPPER(t2.prezime) || ' ' || UPPER(t2.ime) like '%ANA%' )", matching anywhere
				// in "surname name". Quotes are doubled, so O'Neil becomes O''Neil inside the
				// literal.
				if(  b_ime.isSelected() && w_ime.getText().trim().compareTo("" ) != 0 ) {
					where = where + " and ( " +
							"UPPER(t2.prezime) "  +  " || " + "' '"   + " ||"  +
					" UPPER(t2.ime) " + " like "  + "'%" +
					(w_ime.getText()).toUpperCase().trim().replace("'", "''") + "%'" + " ) " ;
				}
				// There is no blank check here, so checked with empty text it filters on t1.osob =
				// ''.
				if(  b_osob.isSelected() ) {
					where = where + " and t1.osob" +  " = "  + "'" +
					w_osob.getText().trim().replace("'", "''") + "'" + " " ;
				}
				if(  b_mjezad.isSelected() ) {
					long mjezad ;
					try {
						// NumberFormat.parse reads a leading number and ignores the rest, so
						// "12ab" gives 12. Text with no leading digits, including empty text,
						// throws ParseException.
						mjezad = cijeli_brojevi.parse(w_mjezad.getText().trim()).longValue() ;
					} catch (ParseException pe) {
						// On a bad number the dialog stays open and parent.sql_where keeps its
						// previous value.
						poruka.setText(Fun.Convert("Neispravno mjesto tro{ka"));
						return ;
					}
					where = where + " and t2.mjezad" +  " = "   +
					mjezad ;
				}

				// The filter must be stored before pomrefresh runs so the refresh uses it.
				parent.sql_where = where ;
				poruka.setText(" ");
				
				parent.pomrefresh() ;

				try {
					// The connection is closed on every successful Ok, before the frame is hidden.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

				setVisible(false);
			} 
		} );

		wcancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {

			}
		}
		);

		whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Opens the dialog's help PDF, helpDirectory + "/Ug12p02_3.pdf", by passing it to
				// Fun.run as a one-element array.
				String[]ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};

				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only the Ok and help buttons are placed; they are laid out left to right.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// create a panel that uses BoxLayout
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// The content pane stacks the criteria panel above the button row.
		setContentPane(contentPane);

		/*
		 * Smjesti formu na sredinu ekrana
		 */
		Fun.center(this);
	}

	/**
	 * Required by the ActionListener interface; the buttons use their own anonymous listeners.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Because of the second parameter this is not a JVM entry point; other code calls it with the
	 * argument array and the parent window to create and show the dialog.
	 */
	public static void main  ( String[] args , Ug12p02_1 prnt ) throws java.text.ParseException  {
		Ug12p02_3 frm1 = new Ug12p02_3(args , prnt ) ;
		//Show frame
		frm1.setVisible(true);
	}//main 


} //class
