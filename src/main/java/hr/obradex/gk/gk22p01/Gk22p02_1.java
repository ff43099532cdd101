/*
 * Builds a Swing form that collects one new tizvor record (code, name, start date, optional end
 * date and group), checks it against the database and inserts it. The constructor reads settings
 * through IniXml, opens a single JDBC connection kept in con, and lays out labels and inputs in a
 * GridBag panel above a row of three buttons. OK runs ctrl_izv, which checks fields in turn and
 * calls con_izv (no record may already exist for that date) and con_grupa (the group must exist);
 * if all pass it calls ins_izv and then Gk22p02.pomrefresh. Clear resets the inputs through
 * clear_data, and the help button opens a PDF through Fun.run. The connection stays open for the
 * life of the frame and is closed when the window closes.
 */
package hr.obradex.gk.gk22p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tgrupagk_Combo;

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
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame's own actionPerformed does nothing; each button gets its own anonymous listener in the
 * constructor.
 */
public class Gk22p02_1 extends MyJFrame implements ActionListener
{

	/**
	 * Base name of the help PDF; the help button builds the path helpDirectory + "/" + this +
	 * ".pdf".
	 */
	String       			w_prghelp="Gk22p02_1";

	// i - initialize File
	String        helpDirectory = "";
	String        databaseDirectory = "";
	String        sNameOfPdf = "";
	String        acrobatpath = "";
	String        pdfDirectory = "";
	/**
	 * Connection settings are read from IniXml in the constructor and default to "N/A" when a key
	 * is missing.
	 */
	String        dbDriver = "";
	String        dbUrl = "";
	String        dbUser = "";
	String        dbPassword = "";
	/**
	 * Pattern for both date fields. ins_izv slices the field text by position, so this pattern
	 * must give day at 0-1, month at 3-4 and year from 6 on, as "dd/MM/yyyy" does.
	 */
	String        dateFormat = "";

	/**
	 * One connection is shared by every query method. If connecting fails it stays null, the
	 * queries throw, and their catch blocks return false.
	 */
	Connection con;
	int    wbrojac=0;

	/**
	 * Stored from the constructor argument; the OK handler calls Gk22p02.pomrefresh statically
	 * rather than through this reference.
	 */
	public  Gk22p02 parent;

	// podaci trenutne firme, nivoa
	public   String w_poduzece   = "0";
	public   String w_nivo       = "0";
	public   String w_skladiste  = "0";
	public   String w_trgovina   = "0";
	public   String w_godina     = "0";
	public   String w_status     = "0";
	public   String w_operater   = "";

	/**
	 * Status line shared by all methods: the checks write red messages, a successful insert writes
	 * green, and the OK handler blanks it before each attempt.
	 */
	protected JLabel poruka;
	public  String 	werrmsg=""; //error string



	public JFormattedTextField	w_sifizv;
	public JFormattedTextField	w_nazizv;
	public JFormattedTextField	w_datum_vazenja;
	public JFormattedTextField	w_datum_vazenja_kraj;
	public JFormattedTextField	w_grupa;

	/**
	 * Integer format with grouping turned off, so a code such as 12345 shows as "12345" rather
	 * than "12,345". This matters because ctrl_izv counts the characters of the text.
	 */
	private NumberFormat cijeli_brojevi;
	

	/**
	 * args must hold at least seven entries (company, level, warehouse, shop, year, status,
	 * operator) or the copies below throw ArrayIndexOutOfBoundsException.
	 */
	public Gk22p02_1 (String[] args,  Gk22p02  prnt) throws ParseException
	{

		super.setTitle("Dodavanje novog izvora");
		setSize(600, 400);

		parent= prnt;

		// id
		w_poduzece   =  args[ 0];
		w_nivo       =  args[ 1];
		w_skladiste  =  args[ 2];
		w_trgovina   =  args[ 3];
		w_godina     =  args[ 4];
		w_status     =  args[ 5];
		w_operater   =  args[ 6];

		// i - get Directory and Files
		try {
			// A failure to load settings is only printed; construction continues and the option
			// reads below still run.
			IniXml.IniXml();
		} catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");		
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");		
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");		
		acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
		
		// db values
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "N/A");

        // i - connect to database
		try {
			String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings; the connection is then opened with the
			// URL, user and password from the same source.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// win listener/closer
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				// close connection
				try {
					con.close();
				} catch (Exception e1){}

			}    
		}
		);

		// Trimmed so that Integer.parseInt in the queries accepts padded input, turning " 12 "
		// into "12".
		w_poduzece   =   (args[0]).trim();


		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		// Pattern "0" makes the group field accept and show plain whole numbers.
		DecimalFormat status  = new DecimalFormat("0");
		w_sifizv          =   new JFormattedTextField( cijeli_brojevi);
		w_nazizv          =   new JFormattedTextField( );

		// The start date is prefilled with today, while the end date starts empty because it is
		// optional.
		w_datum_vazenja   =   new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
		w_datum_vazenja.setValue(new java.util.Date());
		w_datum_vazenja_kraj = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );	
		w_grupa           =   new JFormattedTextField( status);

		// The combo is placed at column 1, row 4, the same cell as w_grupa further down.
		Tgrupagk_Combo Csifgru = new Tgrupagk_Combo(w_grupa, 25, w_poduzece);

		JLabel l_sifpor         = new JLabel(Fun.Convert("[ifra izvora : "));
		JLabel l_nazpor         = new JLabel(Fun.Convert("Naziv izvora : "));

		JLabel l_datum_vazenja = new JLabel(Fun.Convert("Pocetak va`enja : "));
		JLabel l_datum_vazenja_kraj = new JLabel(Fun.Convert("Kraj va`enja : "));
		JLabel l_status        = new JLabel(Fun.Convert("Grupa : "));

		l_sifpor.setLabelFor(w_sifizv);
		l_nazpor.setLabelFor(w_nazizv);

		l_datum_vazenja.setLabelFor(w_datum_vazenja);
		l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
		l_status.setLabelFor(w_grupa);

		w_sifizv.setToolTipText(Fun.Convert("[ifra izvora"));
		w_nazizv.setToolTipText(Fun.Convert("Naziv izvora"));
		w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
		w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));

		w_sifizv.setColumns(5);
		w_nazizv.setColumns(35);
		w_datum_vazenja.setColumns(8);
		w_datum_vazenja_kraj.setColumns(8);
		w_grupa.setColumns(4);

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		// constants regarding GridBag layout
		int start_column = 0;
		// Every component takes one cell. Labels sit in column 0 anchored EAST, inputs in column 1
		// anchored WEST, and rows 0-4 run code, name, start date, end date, group.
		int enter_nextCol=1;
		int enter_nextRow=1;

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;     //reset to default
		c.weightx = 0.0;                      //reset to default
		c.weighty = 0.0;                      //reset to default

		// w_sifizv
		c.gridx = start_column;
		c.gridy = 0;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(l_sifpor, c);
		textControlsPane.add(l_sifpor);

		// grupa
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(Csifgru, c);
		textControlsPane.add(Csifgru);

		// naziv izvora 
		c.gridx = start_column;
		c.gridy = 1;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(l_nazpor, c);
		textControlsPane.add(l_nazpor);

		// datum_vazenja
		c.gridx = start_column;
		c.gridy = 2;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(l_datum_vazenja, c);
		textControlsPane.add(l_datum_vazenja);

		// datum_vazenja_kraj
		c.gridx = start_column;
		c.gridy = 3;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(l_datum_vazenja_kraj, c);
		textControlsPane.add(l_datum_vazenja_kraj);

		// grupa
		c.gridx = start_column;
		c.gridy = 4;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(l_status, c);
		textControlsPane.add(l_status);

		// vrijednosti 
		c.anchor = GridBagConstraints.WEST;

		// w_sifizv
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(w_sifizv, c);
		textControlsPane.add(w_sifizv);

		// naziv
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(w_nazizv, c);
		textControlsPane.add(w_nazizv);

		// datum_vazenja
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(w_datum_vazenja, c);
		textControlsPane.add(w_datum_vazenja);

		// datum_vazenja_kraj
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(w_datum_vazenja_kraj, c);
		textControlsPane.add(w_datum_vazenja_kraj);


		// w_grupa
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = enter_nextCol;
		c.gridheight = enter_nextRow;
		gridbag.setConstraints(w_grupa, c);
		textControlsPane.add(w_grupa);

		//Last row of contPanel
		c.gridwidth = GridBagConstraints.REMAINDER; //end of row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// gridy is still 4 from the group field, so the message goes to row 14. GridBag gives the
		// empty rows between no height, so it appears directly under the group row and spans the
		// full width.
		c.gridy += 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		//Add a border around the panel
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),    
				BorderFactory.createEmptyBorder(5,5,5,5)));

		//Put the text fields and labels into a column.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,
				BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);


		// Create a panel for the buttons
		JPanel p = new JPanel();

		// Create buttons
		final JButton wok     = new JButton("OK");
		final JButton wcancel = new JButton(Fun.Convert("Clear"));
		final JButton whelp   = new JButton(Fun.Convert("Pomo}"));


		// add mnemonics

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);


		// The insert runs only if every check passes. pomrefresh is then called whatever ins_izv
		// returns.
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				
				// kontrola unesenog 
				if( ctrl_izv()) {
					ins_izv();
					Gk22p02.pomrefresh();
				}


			}   

		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				clear_data();

			}   
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				String[]  ppp =  new String[1];
				// Help path, e.g. helpDirectory "/docs" gives "/docs/Gk22p02_1.pdf". Any error
				// from Fun.run is only printed.
				ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";

				try {
					Fun.run(ppp) ;
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p,
				BoxLayout.X_AXIS);
		p.setLayout(leftBox1);




		//Put everything together.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,
				BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);
		Fun.center(this); 


	}

	/**
	 * Present only to satisfy ActionListener.
	 */
	public void actionPerformed(ActionEvent e) {


	}

	
	// ciscenje polja
	private boolean clear_data() {

		// Resets the form for a new entry: code and group go to 0, the name is emptied, the start
		// date returns to now, and a null end date leaves that field empty so ins_izv binds NULL.
		// The boolean result is always true.
		w_sifizv.setValue(new Integer(0));
		w_nazizv.setValue(new String(""));
		w_datum_vazenja.setValue(new java.util.Date());
		w_datum_vazenja_kraj.setValue(null);
		w_grupa.setValue(new Integer(0));

		return true;
	}

	/**
	 * Runs the checks in order and stops at the first failure, moving focus to the offending field
	 * and, for the local checks, setting a message. The code is checked in full, including the
	 * database duplicate check, before the start date is checked at all.
	 */
	private boolean ctrl_izv() {

		// sifra izvora
		if(w_sifizv.getText().trim().length()==0)
		{
			w_sifizv.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre izvora je obavezan"));
			return false;
		}
		// Rejects only the exact text "0". The length check below caps the code at five
		// characters, so 99999 is the largest code that passes.
		if(w_sifizv.getText().trim().compareTo("0")== 0)
		{
			w_sifizv.requestFocus();
			poruka.setText(Fun.Convert("[ifra izvora ne mo`e biti 0 !"));
			return false;
		}
		if(w_sifizv.getText().trim().length()>5)
		{
			w_sifizv.requestFocus();
			poruka.setText(Fun.Convert("[ifra izvora smije imati najvi{e 5 znamenki"));
			return false;
		}
		// con_izv sets its own message when a duplicate is found. When it fails through an
		// exception, such as a non-numeric code, it returns false with the status line still
		// blank, so only the focus moves.
		if( !con_izv())
		{
			w_sifizv.requestFocus();
			return false;
		}


		// datum vazenja izvora - pocetak
		if(w_datum_vazenja.getText().trim().length()==0)
		{
			w_datum_vazenja.requestFocus();
			poruka.setText(Fun.Convert("Datum po\u010detka va\u017eenja izvora je obavezan"));
			return false;
		}

		// sifra grupe
		if(w_grupa.getText().trim().length()==0)
		{
			w_grupa.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre grupe je obavezan"));
			return false;
		}
		if(w_grupa.getText().trim().compareTo("0")== 0)
		{
			w_grupa.requestFocus();
			poruka.setText(Fun.Convert("[ifra grupe ne mo`e biti 0 !"));
			return false;
		}
		// Same checks as for the code, but with a four-character cap, so 9999 is the largest group
		// that passes.
		if(w_grupa.getText().trim().length()>4)
		{
			w_grupa.requestFocus();
			poruka.setText(Fun.Convert("[ifra grupe smije imati najvi{e 4 znamenke"));
			return false;
		}
		// con_grupa requires the group to exist in tgrupa for this company.
		if( !con_grupa())
		{
			w_grupa.requestFocus();
			return false;
		}
	
		return true;
	}

	// Kontrola sifre izvora
	private boolean con_izv() {

		//		 strings for sql
		String sql;

		try{

			// Compares the stored start date as text formatted 'dd/MM/yyyy' against the field's
			// text, so a match is found only when the field shows that same form. A row found
			// means a duplicate, and the method returns false.
			sql="select "
					+" poduzece "
					+"  "
					+"from "
					+" tizvor  "
					+"  "
					+"where "
					+" poduzece = "+Integer.parseInt(w_poduzece)
					+"   and  sifizvor = "+Integer.parseInt(w_sifizv.getText())
					+"   and  to_char(datumod,'dd/MM/yyyy') = ?";				

			// create a statement
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_datum_vazenja.getText());
			ResultSet rs = stmt_read.executeQuery();

			// ako vec postoji takav datum, stop
			if( rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ve\u0107 postoji izvor sa tim datumom va\u017eenja"));
				rs.close();
				stmt_read.close();
				return false;
			}
			else
			{
				rs.close();
				stmt_read.close();
				return true;
			}
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	// Kontrola sifre grupe
	private boolean con_grupa() {

		//		 strings for sql
		String sql;

		try{

			// Works the opposite way to con_izv: a matching row means the group exists and the
			// method returns true.
			sql="select "
					+"poduzece "
					+"  "
					+"from "
					+"tgrupa  "
					+"  "
					+"where "
					+"poduzece = "+Integer.parseInt(w_poduzece)
					+"   and sifgru   = "+Integer.parseInt(w_grupa.getText());				

			// create a statement
			PreparedStatement stmt_read = con.prepareStatement(sql);
			ResultSet rs = stmt_read.executeQuery();

			// ako ne postoji takva grupa, stop
			if(rs.next() ) {
				rs.close();
				stmt_read.close();	
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Ne postoji grupa sa tom {ifrom"));
				rs.close();
				stmt_read.close();	
				return false;
			}
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}

	
	// snimanje podataka
	private boolean ins_izv() {

		try {


			// Values are bound by position, so they must follow the tizvor column order: company,
			// code, name, start date, end date, group.
			PreparedStatement stmt = con.prepareStatement(
					"insert into tizvor values (?,?,?,?,?,?)");	
			
			String ddd1=w_datum_vazenja.getText();
			String dday1= ddd1.substring(0, 2);
			String dmonth1= ddd1.substring(3, 5);
			String dyear1=   ddd1.substring(6);
			// Turns field text in the form "dd/MM/yyyy" into "yyyy-MM-dd". Text shorter than six
			// characters throws, which the outer catch turns into false.
			String novi_datum1= dyear1+"-" + dmonth1 + "-" + dday1;									

			String		sql="select "
					+"poduzece "
					+"    "
					+"from "
					+"tizvor  "
					+"    "
					+"where "
					+"poduzece = "+Integer.parseInt(w_poduzece)
					+"   and sifizvor = "+Integer.parseInt(w_sifizv.getText())
					+"   and datumod  =?";				

			// create a statement
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();

			// ako vec postoji takav datum, stop
			if( rs.next() )
			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Postoji izvor za uneseni datum "));
				stmt_read.close();
				return false;
			}

			// snimi podatke
			stmt.setInt(1,Integer.parseInt(w_poduzece));
			stmt.setInt(2,Integer.parseInt(w_sifizv.getText()));
			stmt.setString(3,w_nazizv.getText());

			// If conversion fails here, the error is printed and binding goes on with column 5.
			try
			{
				String ddd=w_datum_vazenja.getText();
				String dday= ddd.substring(0, 2);
				String dmonth= ddd.substring(3, 5);
				String dyear=   ddd.substring(6);
				String novi_datum= dyear+"-" + dmonth + "-" + dday;

				stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

			}
			catch (Exception sqlf) {System.out.println(sqlf);}

			// datum_vazenja_kraj
			try
			{
				// neki nemaju datum prestanka
				if (w_datum_vazenja_kraj.getText().trim().compareTo("")== 0 )
					stmt.setDate(5, null);
					else {
						String ddd=w_datum_vazenja_kraj.getText();
						String dday= ddd.substring(0, 2);
						String dmonth= ddd.substring(3, 5);
						String dyear=   ddd.substring(6);
						String novi_datum= dyear+"-" + dmonth + "-" + dday;

						stmt.setDate(5, java.sql.Date.valueOf(novi_datum));
					}
			}
			catch  (Exception sqlf) {System.out.println(sqlf);}

			// Group code parsed from the field text, which the checks have already limited to
			// non-zero values of at most four characters.
			stmt.setInt(6,Integer.parseInt(w_grupa.getText()));	

			// execute the preparedstatement
			stmt.executeUpdate();


			// On success the status line turns green and clear_data empties the form for the next
			// record.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			stmt_read.close();
			clear_data();
			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}		 


	}




	//	Create the GUI and show it.
	public static void main(String[] args, Gk22p02  prnt) throws ParseException  {

		// The second parameter means this method cannot serve as the JVM launch entry point; it
		// builds the frame with the given arguments and parent and shows it.
		Gk22p02_1 frm= new Gk22p02_1(args,prnt) ;

		frm.setVisible(true);

	}


}
