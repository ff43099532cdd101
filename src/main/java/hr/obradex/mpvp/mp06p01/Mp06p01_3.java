/*
 * Shows one stored tax-rate row as a read-only form so the user can confirm deleting it, and
 * deletes it when OK is pressed. The constructor reads connection settings through IniXml, opens a
 * JDBC connection and takes the company, tax code, start date and status from its argument array.
 * It then loads the matching tporstop row, with its name from tporez, into the fields and builds
 * the layout. OK runs del_porstop with the same key as the read, then asks the parent list to
 * refresh. The connection is shared by the read and the delete and is closed when the window
 * closes.
 */
package hr.obradex.mpvp.mp06p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Mp06p01_3 extends MyJFrame implements ActionListener {

/**
 * Integer format with grouping turned off, so a code such as 1234 shows as "1234" and not "1,234";
 * this matters because the field's text is bound directly as the tax-code parameter in both the
 * read and the delete.
 */
private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF; the help button appends ".pdf" to it and prefixes helpDirectory.
	 */
	public  String w_prghelp       = "Mp06p01_3"  ;
	/**
	 * These settings start empty and are filled from IniXml in the constructor; dateFormat drives
	 * both date fields and the parsing of the start date passed in.
	 */
	public  String helpDirectory   = "";
	public  String databaseDirectory   = "";
	public  String sNameOfPdf          = "";
	public  String acrobatpath         = "";
	public  String pdfDirectory        = "";
	public  String dbDriver            = "";
	public  String dbUrl               = "";
	public  String dbUser              = "";
	public  String dbPassword          = "";
	public  String dateFormat          = "";
	/**
	 * Opened once in the constructor and used by the initial read and by del_porstop; it stays
	 * null if the driver or login fails, and it is closed in windowClosing.
	 */
	public  Connection         con    ;
	/**
	 * Status line under the form: red for errors, darker green after a successful delete.
	 */
	protected JLabel           poruka ;
	public  String             werrmsg="";
	/**
	 * Owning list window; only its pomrefresh is called, after a successful delete.
	 */
	Mp06p01 parent	;

	/**
	 * Context values copied from args[0] to args[6]; of these only w_poduzece is used in the shown
	 * SQL, as the company filter.
	 */
	public String   w_poduzece = "0" ;
	public String   w_nivo     = "0" ;
	public String   w_skladiste= "0" ;
	public String   w_trgovina = "0" ;
	public String   w_godina   = "0" ;
	public String   w_status   = "0" ;
	public String   w_operater = ""  ;

	/**
	 * Every field is made non-editable further down, so the values bound in del_porstop are
	 * exactly the ones loaded here.
	 */
	public JFormattedTextField w_sifpor              ;
	public JFormattedTextField w_nazpor              ;
	public JFormattedTextField w_datum_vazenja       ;
	public JFormattedTextField w_datum_vazenja_kraj  ;
	public JFormattedTextField w_status_poreza       ;
	public JFormattedTextField w_stopa1              ;
	public JFormattedTextField w_oznaka1             ;
	public JFormattedTextField w_stopa2              ;
	public JFormattedTextField w_oznaka2             ;
	public JFormattedTextField w_stopa3              ;
	public JFormattedTextField w_oznaka3             ;
	public JFormattedTextField w_stopa4              ;
	public JFormattedTextField w_oznaka4             ;

	/**
	 * Expects at least ten arguments: seven context values, then the tax code (args[7]), the start
	 * date in dateFormat (args[8]) and a status label (args[9]); a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Mp06p01_3(String args[], Mp06p01 prnt) throws java.text.ParseException
	{
		super.setTitle("Brisanje poreznih stopa");
		parent     = prnt ;

		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste= args[2];
		w_trgovina = args[3];
		w_godina   = args[4];
		w_status   = args[5];
		w_operater = args[6];

		this.setSize(600, 400 );
		
		// A failure while loading the settings is only printed, so the lookups below still run.
		try 
		 { IniXml.IniXml();}
		catch (Exception ep) {ep.printStackTrace() ;}
	
		helpDirectory      = IniXml.opcije.get("helpDirectory"      ,"N/A") ;
		databaseDirectory  = IniXml.opcije.get("databaseDirectory"  ,"N/A") ;
		pdfDirectory       = IniXml.opcije.get("pdfDirectory"       ,"N/A") ;
		acrobatpath        = IniXml.opcije.get("acrobatpath"        ,"N/A") ;
		dbDriver           = IniXml.opcije.get("dbDriver"           ,"N/A") ;
		dbUrl              = IniXml.opcije.get("dbUrl"              ,"N/A") ;
		dbUser             = IniXml.opcije.get("dbUser"             ,"N/A") ;
		dbPassword         = IniXml.opcije.get("dbPassword"         ,"N/A") ;
		dateFormat         = IniXml.opcije.get("dateFormat"         ,"N/A") ;
		
		try {
			String databaseDriverName = dbDriver ;
			// Loading the driver class by name lets the driver register itself with DriverManager
			// before getConnection is called; any failure here is printed and leaves con null.
			Class.forName (databaseDriverName).newInstance() ;
			con               = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} catch (Exception sqle) {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Exceptions from close are ignored, including the NullPointerException thrown
				// when no connection was opened.
				try
				{con.close();}
				catch (Exception e1){}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// Rates display with two decimals, so 7.5 shows as "7.50"; the one-character "*" mask
		// limits each mark field to a single character, and status is a plain integer.
		DecimalFormat stopa = new DecimalFormat("##0.00");
		MaskFormatter oznaka = new MaskFormatter("*");
		DecimalFormat status = new DecimalFormat("0");

		w_sifpor= new JFormattedTextField(cijeli_brojevi);
		w_nazpor= new JFormattedTextField();
		// Set to today's date for now; it is replaced below by the start date taken from args[8].
		w_datum_vazenja      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum_vazenja.setValue(new java.util.Date());
		w_datum_vazenja_kraj = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_status_poreza = new JFormattedTextField(status);
		w_stopa1= new JFormattedTextField(stopa);
		w_oznaka1= new JFormattedTextField(oznaka);
		w_stopa2= new JFormattedTextField(stopa);
		w_oznaka2= new JFormattedTextField(oznaka);
		w_stopa3= new JFormattedTextField(stopa);
		w_oznaka3= new JFormattedTextField(oznaka);
		w_stopa4= new JFormattedTextField(stopa);
		w_oznaka4= new JFormattedTextField(oznaka);

		w_stopa1.setValue(new Double(0.00));
		w_stopa2.setValue(new Double(0.00));
		w_stopa3.setValue(new Double(0.00));
		w_stopa4.setValue(new Double(0.00));

		w_oznaka1.setValue(new String("p"));
		w_oznaka2.setValue(new String("p"));
		w_oznaka3.setValue(new String("p"));
		w_oznaka4.setValue(new String("p"));

		JLabel l_sifpor              = new JLabel(Fun.Convert("[ifra poreza : "));
		JLabel l_nazpor              = new JLabel(Fun.Convert("Naziv poreza : "));
		JLabel l_datum_vazenja       = new JLabel(Fun.Convert("Pocetak va`enja : "));
		JLabel l_datum_vazenja_kraj  = new JLabel(Fun.Convert("Kraj va`enja : "));
		JLabel l_status              = new JLabel(Fun.Convert("Status poreza : "));
		JLabel l_stopa1              = new JLabel(Fun.Convert("Stopa  1 : "));
		JLabel l_oznaka1             = new JLabel(Fun.Convert("Oznaka 1 : "));
		JLabel l_stopa2              = new JLabel(Fun.Convert("Stopa  2 : "));
		JLabel l_oznaka2             = new JLabel(Fun.Convert("Oznaka 2 : "));
		JLabel l_stopa3              = new JLabel(Fun.Convert("Stopa  3 : "));
		JLabel l_oznaka3             = new JLabel(Fun.Convert("Oznaka 3 : "));
		JLabel l_stopa4              = new JLabel(Fun.Convert("Stopa  4 : "));
		JLabel l_oznaka4             = new JLabel(Fun.Convert("Oznaka 4 : "));

		l_sifpor.setLabelFor(w_sifpor);
		l_nazpor.setLabelFor(w_nazpor);
		l_datum_vazenja.setLabelFor(w_datum_vazenja);
		l_datum_vazenja_kraj.setLabelFor(w_datum_vazenja_kraj);
		l_status.setLabelFor(w_status_poreza);
		l_stopa1.setLabelFor(w_stopa4);
		l_oznaka1.setLabelFor(w_oznaka4);
		l_stopa2.setLabelFor(w_stopa4);
		l_oznaka2.setLabelFor(w_oznaka4);
		l_stopa3.setLabelFor(w_stopa4);
		l_oznaka3.setLabelFor(w_oznaka4);
		l_stopa4.setLabelFor(w_stopa4);
		l_oznaka4.setLabelFor(w_oznaka4);

		//------------- tool tip za tekstualna polja 
		w_sifpor.setToolTipText(Fun.Convert("[ifra poreza"));
		w_nazpor.setToolTipText(Fun.Convert("Naziv poreza"));
		w_datum_vazenja.setToolTipText(Fun.Convert("Datum po~etka va`enja"));
		w_datum_vazenja_kraj.setToolTipText(Fun.Convert("Datum prestanka va`enja"));
		w_status_poreza.setToolTipText(Fun.Convert("Status poreza 0-Aktivan 0-Neaktivan"));
		w_stopa1.setToolTipText(Fun.Convert("Stopa poreza 1 "));
		w_oznaka1.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno "));
		w_stopa2.setToolTipText(Fun.Convert("Stopa poreza 1 "));
		w_oznaka2.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
		w_stopa3.setToolTipText(Fun.Convert("Stopa poreza 1 "));
		w_oznaka3.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));
		w_stopa4.setToolTipText(Fun.Convert("Stopa poreza 1 "));
		w_oznaka4.setToolTipText(Fun.Convert("Oznaka poreza p-posto ili f-fiksno"));


		w_stopa1.setValue(new Double(0));
		w_stopa2.setValue(new Double(0));
		w_stopa3.setValue(new Double(0));
		w_stopa4.setValue(new Double(0));

		w_oznaka1.setValue(new String("p"));
		w_oznaka2.setValue(new String("p"));
		w_oznaka3.setValue(new String("p"));
		w_oznaka4.setValue(new String("p"));


	// A non-numeric args[7] throws NumberFormatException, which is not caught here and leaves the
	// constructor.
	w_sifpor.setValue(new Integer(Integer.parseInt(args[7])));

	SimpleDateFormat fp = new SimpleDateFormat(dateFormat);

	// Parsing with a ParsePosition returns null instead of throwing when args[8] does not match
	// dateFormat, which leaves the start-date field empty.
	java.text.ParsePosition pos=new java.text.ParsePosition(0);						  
	java.util.Date prop = fp.parse(args[8],pos);
	w_datum_vazenja.setValue(prop);

	// Maps the label to the stored status code: a trimmed "Aktivan" gives 0, and any other text
	// gives 1.
	int wpom1 =0 ;
	if (args[9].trim().compareTo("Aktivan")==0)
	{wpom1=0 ;}
	else
	{wpom1=1 ;}

	w_status_poreza.setValue(new Integer(wpom1) );

		//------------- poruka za informaciju o greskama
		poruka = new JLabel( " ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red) ;
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	 try {
			
				// Rebuilds the displayed date as yyyy-MM-dd by position: characters 0–1 are the
				// day, 3–4 the month and everything from 6 the year, with the separators at 2 and
				// 5 dropped; this assumes dateFormat puts the day first and the year last.
				String ddd1        = w_datum_vazenja.getText() ;
				String dday1       = ddd1.substring(0,2) ;
				String dmonth1     = ddd1.substring(3,5) ;
				String dyear1      = ddd1.substring(6) ;
				String novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1 ;

				// Reads the rate row by tax code, start date, status and company, and joins tporez
				// on the same company and tax code to get the name.
				String sql = "select t1.sifpor,"+
					     "       t1.datum_vazenja,"+
					     "       t1.datum_vazenja_kraj,"+
					     "       t1.status,"+
					     "       t1.stopa1,"+
					     "       t1.oznaka1,"+
					     "       t1.stopa2,"+
					     "       t1.oznaka2,"+
					     "       t1.stopa3,"+
					     "       t1.oznaka3,"+
					     "       t1.stopa4,"+
					     "       t1.oznaka4,"+
					     "        t2.nazpor "+
					     " from tporstop t1,tporez t2 where"+
					     "  t1.sifpor        = ? and " +
					     " t1.datum_vazenja = ? and "+
					     " t1.status        = ? and  " +
					     " t1.poduzece      = ? and  " +							
					     " t2.poduzece      = ? and  " +							
					     " t2.sifpor        = t1.sifpor " ;						 



				PreparedStatement stmt_read = con.prepareStatement(sql) ;
				// The date goes in as the rebuilt yyyy-MM-dd string, and the company is bound
				// twice because both tables are filtered on it.
				stmt_read.setString(1, w_sifpor.getText());
				stmt_read.setString(2, novi_datum1);
				stmt_read.setInt(3, wpom1);
				stmt_read.setString(4, w_poduzece);
				stmt_read.setString(5, w_poduzece);
				ResultSet rs = stmt_read.executeQuery();

				// Only the first matching row is shown; further rows are ignored.
				if (rs.next())
				{

					try {
					// The end date is read as yyyy-MM-dd text; if the column is null or
					// unparsable, the exception lands in this catch instead of aborting the whole
					// read.
					java.text.SimpleDateFormat  datpom         = new java.text.SimpleDateFormat("yyyy-MM-dd");
					java.util.Date da = datpom.parse(rs.getString(3));
					w_datum_vazenja_kraj.setValue(da);
					} catch 
					(Exception sqlf){
							  w_datum_vazenja_kraj      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
					}


					// Marks are trimmed so that padded single-character values fit the
					// one-character mask.
					w_oznaka1.setValue (rs.getString(6).trim()) ;
					w_oznaka2.setValue (rs.getString(8).trim()) ;
					w_oznaka3.setValue (rs.getString(10).trim()) ;
					w_oznaka4.setValue (rs.getString(12).trim()) ;

					// Rate columns are read as strings and parsed, so a null rate throws and ends
					// the read through the outer catch.
					w_stopa1.setValue  (new Double(Double.parseDouble(rs.getString(5))));
					w_stopa2.setValue  (new Double(Double.parseDouble(rs.getString(7))));
					w_stopa3.setValue  (new Double(Double.parseDouble(rs.getString(9))));
					w_stopa4.setValue  (new Double(Double.parseDouble(rs.getString(11))));
					w_nazpor.setValue  (rs.getString(13).trim());
				}
				else
				{
					// Reached when no tporstop row matches the key passed in; the fields keep
					// their defaults of 0 rates and mark "p".
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Podaci misteriozno nestali za odabrani porez !! "));
				}
				rs.close();
				stmt_read.close();
				 } 
			 catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());

				// Any failure in the read returns from the constructor at this point, before the
				// columns, layout and buttons below are set up.
				return ;
			 }


		w_sifpor.setColumns(5);
		w_nazpor.setColumns(35);
		w_datum_vazenja.setColumns(8);
		w_datum_vazenja_kraj.setColumns(8);
		w_status_poreza.setColumns(2);
		w_stopa1.setColumns(5);
		w_oznaka1.setColumns(2);
		w_stopa2.setColumns(5);
		w_oznaka2.setColumns(2);
		w_stopa3.setColumns(5);
		w_oznaka3.setColumns(2);
		w_stopa4.setColumns(5);
		w_oznaka4.setColumns(2);

		// The form only confirms a delete, so no field may be changed; the delete key must match
		// what was read.
		w_sifpor.setEditable(false);
		w_nazpor.setEditable(false);
		w_datum_vazenja.setEditable(false);
		w_datum_vazenja_kraj.setEditable(false);
		w_status_poreza.setEditable(false);
		w_stopa1.setEditable(false);
		w_oznaka1.setEditable(false);
		w_stopa2.setEditable(false);
		w_oznaka2.setEditable(false);
		w_stopa3.setEditable(false);
		w_oznaka3.setEditable(false);
		w_stopa4.setEditable(false);
		w_oznaka4.setEditable(false);


		//------------- definiramo container
		JPanel textControlsPane = new JPanel();
		// One constraints object is reused for every component; setConstraints stores a copy, so
		// changing c afterwards does not affect components already added.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		// Column 0 holds the labels right-aligned, in rows 0 to 12.
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx         = 0;
		c.gridy         = 0;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_sifpor, c);
		textControlsPane.add(l_sifpor);

		c.gridx         = 0;
		c.gridy         = 1;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_nazpor, c);
		textControlsPane.add(l_nazpor);

		c.gridx         = 0;
		c.gridy         = 2;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_datum_vazenja, c);
		textControlsPane.add(l_datum_vazenja);
	
		c.gridx         = 0;
		c.gridy         = 3;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_datum_vazenja_kraj, c);
		textControlsPane.add(l_datum_vazenja_kraj);
	
		c.gridx         = 0;
		c.gridy         = 4;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_status, c);
		textControlsPane.add(l_status);
	
		c.gridx         = 0;
		c.gridy         = 5;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_stopa1, c);
		textControlsPane.add(l_stopa1);
	
		c.gridx         = 0;
		c.gridy         = 6;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_oznaka1, c);
		textControlsPane.add(l_oznaka1);
	
		c.gridx         = 0;
		c.gridy         = 7;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_stopa2, c);
		textControlsPane.add(l_stopa2);
	
		c.gridx         = 0;
		c.gridy         = 8;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_oznaka2, c);
		textControlsPane.add(l_oznaka2);
	
		c.gridx         = 0;
		c.gridy         = 9;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_stopa3, c);
		textControlsPane.add(l_stopa3);
	
		c.gridx         = 0;
		c.gridy         = 10;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_oznaka3, c);
		textControlsPane.add(l_oznaka3);
	
		c.gridx         = 0;
		c.gridy         = 11;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_stopa4, c);
		textControlsPane.add(l_stopa4);
	
		c.gridx         = 0;
		c.gridy         = 12;
		c.gridwidth     = 1;
		c.gridheight    =1;
		gridbag.setConstraints(l_oznaka4, c);
		textControlsPane.add(l_oznaka4);
	
		// Column 1 holds the fields left-aligned, on the same rows as their labels.
		c.anchor = GridBagConstraints.WEST;
		c.gridx         =         1;
		c.gridy         =         0;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_sifpor, c);
		textControlsPane.add(w_sifpor);

		c.gridx         =         1;
		c.gridy         =         1;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_nazpor, c);
		textControlsPane.add(w_nazpor);

		c.gridx         =         1;
		c.gridy         =         2;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_datum_vazenja, c);
		textControlsPane.add(w_datum_vazenja);

		c.gridx         =         1;
		c.gridy         =         3;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_datum_vazenja_kraj, c);
		textControlsPane.add(w_datum_vazenja_kraj);

		c.gridx         =         1;
		c.gridy         =         4;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_status_poreza, c);
		textControlsPane.add(w_status_poreza);

		c.gridx         =         1;
		c.gridy         =         5;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_stopa1, c);
		textControlsPane.add(w_stopa1);

		c.gridx         =         1;
		c.gridy         =         6;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_oznaka1, c);
		textControlsPane.add(w_oznaka1);

		c.gridx         =         1;
		c.gridy         =         7;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_stopa2, c);
		textControlsPane.add(w_stopa2);

		c.gridx         =         1;
		c.gridy         =         8;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_oznaka2, c);
		textControlsPane.add(w_oznaka2);

		c.gridx         =         1;
		c.gridy         =         9;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_stopa3, c);
		textControlsPane.add(w_stopa3);

		c.gridx         =         1;
		c.gridy         =         10;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_oznaka3, c);
		textControlsPane.add(w_oznaka3);

		c.gridx         =         1;
		c.gridy         =         11;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_stopa4, c);
		textControlsPane.add(w_stopa4);

		c.gridx         =         1;
		c.gridy         =         12;
		c.gridwidth     =         1;
		c.gridheight    =         1;
		gridbag.setConstraints(w_oznaka4, c);
		textControlsPane.add(w_oznaka4);

		//------------- dodamo labelu za poruku
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx         =         0;
		c.gridy         =         14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		//------------- sto treba oko okvira
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(""),
			BorderFactory.createEmptyBorder(5,5,5,5)));

		//------------- podlozimo sve mozemo dodati i ostale komponente!
		// dakle ovaj box layout dodaje kao horizontalne blokove
		JPanel leftPane = new JPanel();
		// The vertical box stacks the form panel above the button row added later to contentPane.
		BoxLayout leftBox = new BoxLayout(leftPane,
		BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		final JButton wok;
		final JButton wcancel ;
		final JButton whelp;

		// The mnemonics make Alt+O, Alt+C and Alt+H press the matching button.
		wok = new JButton("OK");
		wcancel = new JButton(Fun.Convert("Clear"));
		whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
				// The success message and the disabled button are shown only when del_porstop
				// succeeds, and the parent list is refreshed first so it reflects the delete.
				poruka.setText(" ");
				if (!del_porstop())
				{
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Brisanje nije uspjelo !"));
					return;
				}
				parent.pomrefresh();
				poruka.setForeground(Color.green.darker());
				poruka.setText(Fun.Convert("Podaci brisani !"));
				// Disabling OK stops a second click from running the same delete again.
				wok.setEnabled(false);
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) 
			{
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event){
			// Builds the help path from helpDirectory and w_prghelp and passes it to Fun.run; a
			// failure there is only printed.
			String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try {
			       Fun.run(ppp);
			     } catch (Exception  e)
			 {
				e.printStackTrace(); 
			 }
			}
		});

		// The button row is a horizontal box containing OK and the help button.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p,
		BoxLayout.X_AXIS);
		p.setLayout(leftBox1);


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
	 * Required by the ActionListener interface; no button registers this frame as its listener,
	 * since each uses its own anonymous listener.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Deletes the tporstop rows for the shown tax code, start date and status within the current
	 * company. Returns true when the statement ran and false on any exception; the caller shows
	 * success only on true.
	 */
	private boolean del_porstop()
	{
	// Stays empty if the date text below cannot be split, and is then bound as the date parameter
	// anyway.
	String novi_datum3="";

	 try {
		// Uses the same positional yyyy-MM-dd conversion as the constructor; text shorter than
		// seven characters makes substring throw, and that error is only printed.
		try
		{
		String ddd3        = w_datum_vazenja.getText() ;
		String dday3       = ddd3.substring(0,2) ;
		String dmonth3     = ddd3.substring(3,5) ;
		String dyear3      = ddd3.substring(6) ;
		novi_datum3 = dyear3+"-"+dmonth3+"-"+dday3 ;


		} catch
		(Exception sqlf){
		System.out.println(sqlf);
		}

		// Rows are matched on company, tax code, start date and status, the same key as the read,
		// so only the shown row is removed.
		PreparedStatement stmt =
		con.prepareStatement(
		    "delete from tporstop  where             poduzece  = ? and  "  +
		    "              sifpor  = ? and "+
		    "        datum_vazenja = ? and "+
		    "               status = ?"); 
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_sifpor.getText());
		stmt.setString(3, novi_datum3);
		// The cast holds because the status field is set from an Integer in the constructor and
		// cannot be edited.
		stmt.setInt(4, ((Integer) w_status_poreza.getValue()).intValue());



		 // The affected-row count is not checked, so a delete that matches no row still returns
		 // true.
		 stmt.executeUpdate();
		 stmt.close();
		 return true;
		}
		catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

	}


	/**
	 * Because of the second parameter this is not a JVM entry point; callers invoke it directly
	 * with the argument array and the parent window, and it builds and shows the frame.
	 */
	public static void main(String[] args ,Mp06p01 prnt) throws java.text.ParseException
	{
			Mp06p01_3 frm = new Mp06p01_3(args ,prnt );
			frm.setVisible(true);
	}

}
