/*
 * Shows a Swing form for entering a contract (customer code, contract date, discount, DVO) and
 * stores it as a row in the tugovori table. main builds an instance only to call main_1, which
 * loads settings through IniXml, opens the shared static JDBC connection and then builds and shows
 * a second window. The constructor only creates the fields, layout and button listeners. The Ok
 * button validates the four fields in order and calls ins_data, which refuses a row whose company,
 * customer and date already exist, otherwise inserts it, and then resets the fields through
 * clear_data. main_1 must set con before Ok is pressed.
 */
package hr.obradex.mpvp.vp01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;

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
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The frame is registered as an ActionListener nowhere; each button has its own anonymous
 * listener.
 */
public class Vp01p03_1 extends MyJFrame implements ActionListener {

	 /**
	  * Base name of the help PDF that the help button opens from helpDirectory.
	  */
	 public String w_prghelp       ="Vp01p03_1";

	/**
	 * Empty after construction; main_1 copies the configured value into the shown window, and the
	 * help listener reads this field at click time, so it sees that later value.
	 */
	public String helpDirectory    = "";
	public String databaseDirectory= "";
	public String sNameOfPdf       = "";
	public String acrobatpath      = "";
	public String pdfDirectory     = "";

	/**
	 * Filled from settings in main_1 and used there only to load the driver and open con.
	 */
	public String dbDriver         = "";
	public String dbUrl            = "";
	public String dbUser           = "";
	public String dbPassword       = "";

	/**
	 * Static, so the connection opened in main_1 also serves the window main_1 creates afterwards;
	 * while it is null, ins_data fails at prepareStatement and returns false.
	 */
	public static Connection con;

	public String naziv_cjenika    = "";

	public JFrame frame;


	/**
	 * Taken from args[0] to args[6] in this order; p_poduzece must hold an integer because
	 * ins_data binds it with Integer.parseInt.
	 */
	public String p_poduzece       = "0";
	public String p_nivo           = "0";
	public String p_skladiste      = "0";
	public String p_trgovina       = "0";
	public String p_godina         = "0";
	public String p_status         = "0";
	public String p_operater       = "";

	public String w_filter      ="";
	
	/**
	 * Shared message line: red for validation errors and duplicates, dark green after an insert.
	 */
	protected JLabel poruka;
	public String werrmsg =" ";

	/**
	 * ins_data reads these fields' text, not their values, so their formats decide what gets
	 * parsed.
	 */
	public JFormattedTextField w_sifpart;
 	public JFormattedTextField w_datvaz;
 	public JFormattedTextField w_rabat;
	 public JFormattedTextField w_dvo;
  	public JFormattedTextField w_datumdo;


    JLabel w_sifpartLabel = null;
	JLabel w_datvazLabel = null;
 	JLabel w_rabatLabel = null;
	JLabel w_dvoLabel = null;


	public Tpartner_Combo   Csifpart;
	public static JComponent p_artikal ;


	/**
	 * args needs at least seven elements, otherwise an ArrayIndexOutOfBoundsException is thrown
	 * before any component exists.
	 */
	public Vp01p03_1(String [] args) {

		super.setTitle("Unos ugovora");

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		// Neither pattern has a comma, so no grouping separator is shown: 12345 displays as
		// "12345", which Integer.parseInt in ins_data accepts.
		DecimalFormat f_sifpart  = new DecimalFormat("#####0");
		DecimalFormat f_dvo  = new DecimalFormat("##0");
		// US symbols make the decimal separator a dot, so a value like 7.5 shows as "7.50" and
		// Double.parseDouble accepts it; a comma separator would throw NumberFormatException
		// there.
		DecimalFormat f_rabat  = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));

		//Create the fields and set them up.
		w_sifpart  = new JFormattedTextField (f_sifpart);
		// The pattern always writes a two-digit day and month, which ins_data relies on when it
		// cuts the text at fixed positions.
		w_datvaz  = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_rabat  = new JFormattedTextField(f_rabat);
 		w_dvo  = new JFormattedTextField(f_dvo);

		// The same defaults clear_data restores: customer 0, today, discount 0.0, DVO 1.
		w_sifpart.setValue(new Integer(0));
		w_datvaz.setValue(new Date());
		w_rabat.setValue(new Double(0.0));
		w_dvo.setValue(new Integer(1));

	Csifpart    = new Tpartner_Combo(w_sifpart,15,p_poduzece);


        //Labels to identify the fields
		w_sifpartLabel = new JLabel( Fun.Convert("Šifra kupca "));
		w_datvazLabel = new JLabel( Fun.Convert("Datum ugovora"));
		w_rabatLabel = new JLabel( Fun.Convert("Rabat "));
		w_dvoLabel = new JLabel( Fun.Convert("DVO"));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_datvazLabel.setLabelFor(w_datvaz);
		w_rabatLabel.setLabelFor(w_rabat);
		w_dvoLabel.setLabelFor(w_dvo);
 
		w_sifpart     .setToolTipText(Fun.Convert("Šifra kupca "));
		w_datvaz      .setToolTipText(Fun.Convert("Datum ugovora"));
		w_rabat       .setToolTipText(Fun.Convert("Rabat "));
		w_dvo         .setToolTipText(Fun.Convert("DVO "));


		w_sifpart .setColumns(4);
		w_datvaz .setColumns(6);
		w_rabat .setColumns(3);
  		w_dvo .setColumns(2);


 		poruka = new JLabel("                                       ");
		
 		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(
				BorderFactory.createEmptyBorder(0, 0, 0, 0));
 


	    //Create a panel that uses GridBagLayout.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
 
		// One constraints object is reused for every component; anchor, fill and weights carry
		// over between adds, while grid position and span are set again each time.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);


		//Lay out the labels and fields.
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		// Labels go in column 0, fields in column 1, and the customer combo in column 2 of row 0;
		// rows 0 to 3 hold the four inputs.
		c.gridx = 0;

		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);


		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datvazLabel, c);
		textControlsPane.add(w_datvazLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datvaz, c);
		textControlsPane.add(w_datvaz);


		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabatLabel, c);
		textControlsPane.add(w_rabatLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_rabat, c);
		textControlsPane.add(w_rabat);


 

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvoLabel, c);
		textControlsPane.add(w_dvoLabel);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_dvo, c);
		textControlsPane.add(w_dvo);
  

 






		// Row 13 only puts the message below row 3, because GridBagLayout gives empty rows no
		// height; REMAINDER lets it span every column.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);



		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok   = new JButton("Ok");
		JButton wcancel   = new JButton( Fun.Convert("Clear"));

		JButton whelp   = new JButton( Fun.Convert("Pomoć"));
 		whelp.setMnemonic(KeyEvent.VK_H);
 		wok.setMnemonic(KeyEvent.VK_O);

 		wok    .addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" "); 
				// The checks short-circuit: the first failing field stops the rest, and ins_data
				// runs only when all four pass.
				if (Fun.ctrl_Unos_Ob(poruka,w_sifpart , w_sifpartLabel)&&
						Fun.ctrl_Unos_Ob(poruka,w_datvaz , w_datvazLabel)&&
						Fun.ctrl_Unos_Ob(poruka,w_rabat , w_rabatLabel)&&
						Fun.ctrl_Unos_Ob(poruka,w_dvo , w_dvoLabel , 3) ) {

					ins_data();

				}
			}
		});

		wcancel     .addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String [] ppp = new String[1]  ;
		   		// For example helpDirectory "/help" gives "/help/Vp01p03_1.pdf"; an exception from
		   		// Fun.run is only printed.
		   		ppp[0] = helpDirectory + "/" + w_prghelp   +".pdf"  ;
		   		try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

 

		 p.add(wok);
 		 p.add(whelp);

 		    BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
			p.setLayout(leftBox1);
			

     // Put everything together.
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}



	/**
	 * Required by ActionListener; unused because no component registers this frame.
	 */
	public void actionPerformed(ActionEvent e ) {
	}
 

	/**
	 * Always returns true; ins_data calls it after both the duplicate and the insert branch.
	 */
	private boolean clear_data()  {
 
		w_sifpart.setValue(new Integer(0));
		w_datvaz.setValue(new Date());
		w_rabat.setValue(new Double(0.0));
		w_dvo.setValue(new Integer(1));


		return true;
	}




	/**
	 * Returns true once the lookup has run, whether a duplicate was found or a row inserted; any
	 * exception returns false and leaves the fields as typed.
	 */
	private boolean ins_data()  {
		try {

			// Prepared before the lookup, but its parameters are bound and executed only when no
			// matching row exists.
			String theCreateSQLcommand      = "insert into tugovori (poduzece,sifpart,datvaz,rabat,dvo) values (?,?,?,?,?)";

			PreparedStatement stmt;
			stmt = con.prepareStatement(theCreateSQLcommand);

			String sql = "select *          from tugovori  " +
			" where poduzece = ?" +
			" and "+
			"       sifpart  = ?" + 
			" and "+
			"       datvaz   = to_date(?,'dd-MM-yyyy')";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Customer and date are bound as the raw field text rather than parsed values.
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_sifpart.getText());
			stmt_read.setString(3, w_datvaz.getText());

			
			
			ResultSet rs = stmt_read.executeQuery();

			// Any row means a contract for the same company, customer and date exists, so nothing
			// is inserted.
			if( rs.next() ) {
			poruka.setForeground(Color.red);
			    poruka.setText(Fun.Convert( "Ugovor za taj datum već postoji"));
			    stmt_read.close();
			    rs.close ( );
       } else {
			
			// dd.MM.yyyy -> yyyy-MM-dd for java.sql.Date.valueOf
			String ddd = w_datvaz.getText() ;
			// substring(6) takes everything after the second dot as the year; if the parts do not
			// form a valid date, java.sql.Date.valueOf throws IllegalArgumentException, which the
			// catch below handles.
			String dday   = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear  = ddd.substring(6);
			String novi_datum1 = dyear + "-" + dmonth + "-" + dday;
			// Empty or non-numeric text throws NumberFormatException before executeUpdate, so
			// nothing is inserted.
			stmt.setInt(1, Integer.parseInt(p_poduzece) ) ;
			stmt.setInt(2, Integer.parseInt(w_sifpart.getText()) ) ;
			stmt.setDate(3, java.sql.Date.valueOf(novi_datum1));
			stmt.setDouble(4, Double.parseDouble(w_rabat.getText().trim()) ) ;
			stmt.setInt(5, Integer.parseInt(w_dvo.getText()) ) ;

			stmt.executeUpdate();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci dodani");

			}
			stmt_read.close();
			rs.close ( );

			// Runs after both branches, so the form also resets after a duplicate message.
			clear_data();
			return true;

 		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

	}





	 







	/**
	 * Order matters: settings are read first, then the connection is opened with them, and only
	 * then is the window built.
	 */
	public void main_1(String[] args ) {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {                       //questo è un metodo statico
			// A failure is printed and execution continues; each get below passes "N/A" as its
			// default.
			IniXml.IniXml();
		}
		catch (Exception ep) {
                    ep.printStackTrace();
		}

		helpDirectory 	= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory 	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath     =  IniXml.opcije.get("acrobatpath","N/A")  ;

		dbDriver  		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl  			= IniXml.opcije.get("dbUrl","N/A");
		dbUser  		= IniXml.opcije.get("dbUser","N/A");
		dbPassword  	= IniXml.opcije.get("dbPassword","N/A");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class makes it available to DriverManager; on any failure
			// con keeps its previous value and the window is still shown.
			Class.forName(databaseDriverName).newInstance ()    ;
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword) ;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
//Create and set up the window.
		Vp01p03_1 okvir = new Vp01p03_1(args);
		okvir.helpDirectory = helpDirectory;
		frame = okvir;
		frame.addWindowListener(new WindowAdapter() {
			@Override
            public void windowClosing(WindowEvent windowEvent) {
			}
		});
   		// Fixed screen position and a 500 by 200 size.
   		frame.setLocation(270,210);
   		frame.setSize(500,200);
		frame.setVisible(true);

	}



	public static void main(String [] args) {
		// m is never made visible; the window the user sees is the one main_1 creates.
		Vp01p03_1 m = new Vp01p03_1(args);
		m.main_1(args);
	}



}
