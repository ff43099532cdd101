/*
 * Lets the user pick an incoming invoice by number and year, checks it against table tufa and then
 * opens Iu03p01_2 with the selection. The constructor copies the seven context arguments and the
 * configuration. It then lays out the fields and a red message label above a row of OK, Izlaz and
 * Pomoć buttons. OK fills an argument array and calls ctrl_all, which validates the fields in
 * order and ends with ctrl_ufa's database lookup. Iu03p01_2.main runs only when every check
 * passes. main builds the window and sets windowClosingEvent, which the Izlaz button needs.
 */
package hr.obradex.iu.iu03p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class Iu03p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Iu03p01.pdf.
	 */
	String w_prghelp   = "Iu03p01";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver                   = "" ;
	String dbUrl                      = "";
	String dbUser                     = "";
	String dbPassword                 ="";
	String dateFormat                 ="";

	/**
	 * The constructor does not open this connection; each invoice check replaces it with
	 * IniXml.getConnection().
	 */
	Connection con ;
	JFrame frame;
	String  p_poduzece    =  "0";
	String  p_nivo        =  "0";
	String  p_skladiste   =  "0";
	String  p_trgovina    =  "0";
	String  p_godina      =  "0";
	String  p_status      =  "0";
	String  p_operater    =  "";

	/**
	 * A WINDOW_CLOSING event built in main. Izlaz dispatches it so the same path as the window's
	 * close box runs.
	 */
	WindowEvent windowClosingEvent;

	protected JLabel poruka;
	String werrmsg = " ";
	JFormattedTextField	wbroufa;
	JFormattedTextField	wgodina;
	
	Iu03p01_1 thisFrame;



	/**
	 * par must hold at least seven entries, which are copied to p_poduzece through p_operater;
	 * fewer entries throw ArrayIndexOutOfBoundsException.
	 */
	public Iu03p01_1(String par[]) {

		super.setTitle( "Odabir ulazne fakture");
		
		frame = this;

		p_poduzece = par[0];
		p_nivo     = par[1];
		p_skladiste= par[2];
		p_trgovina = par[3];
		p_godina   = par[4];
		p_status   = par[5];
		p_operater = par[6];

		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}

		thisFrame = this;
		
		helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory",     "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath",      "N/A");
		dbDriver        = IniXml.opcije.get("dbDriver",       "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl",          "N/A");
		dbUser          = IniXml.opcije.get("dbUser",         "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword",     "N/A");
		dateFormat       = IniXml.opcije.get("dateFormat",     "dd/MM/yyyy");

//		Closes the window
//
		addWindowListener( new WindowAdapter(){
			// Closing only disposes the frame; no connection is closed here.
			public void windowClosing ( WindowEvent e) {
				frame.dispose();
			}
		});

//		Sets the size of window
//
		setSize( 500, 200);
		Fun.center(this);

		// Neither pattern groups digits, so 1234 and 2024 appear as plain digit strings, which
		// ctrl_all can measure and parse.
		DecimalFormat f_broj =       new DecimalFormat  ( "#####0");
		DecimalFormat f_godina =       new DecimalFormat  ( "####");


		wbroufa =                       new JFormattedTextField( f_broj);
		wgodina =                       new JFormattedTextField( f_godina);

		JLabel l_broufa = 				new JLabel  (Fun.Convert("Broj UF-a"));
		JLabel l_godina = 				new JLabel  (Fun.Convert("Godina"));

		l_broufa.setLabelFor(wbroufa);
		l_godina.setLabelFor(wgodina);

		wbroufa.setToolTipText(Fun.Convert("Broj UF-a"));
		wgodina.setToolTipText(Fun.Convert("Godina"));

		wbroufa.setColumns( 5);
		wgodina.setColumns( 4);

		// Defaults the year to the context year. A non-numeric p_godina leaves 0, which later
		// fails the four-digit check.
		try{
			wgodina.setValue(new Integer( Integer.parseInt( p_godina)));
		}catch(Exception e){
			wgodina.setValue(new Integer( 0));
		}
//
//		napravim panel sa svim dijelova stranice i
//		okvir
//
		JPanel textControlsPane = new JPanel ( );

		GridBagLayout gridbag = new GridBagLayout ( );
		GridBagConstraints c =  new GridBagConstraints ( );
		// The left inset stays set on c, so it applies to every component added below.
		c.insets.left = 5;

		textControlsPane.setLayout( gridbag );

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints( l_broufa, c);
		textControlsPane.add( l_broufa);

		c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints( wbroufa, c);
		textControlsPane.add( wbroufa);

		// Rows 1 and 3 stay empty, and GridBagLayout gives empty rows no height, so the components
		// sit directly below each other.
		c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints( l_godina, c);
		textControlsPane.add( l_godina);

		c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
		gridbag.setConstraints( wgodina, c);
		textControlsPane.add( wgodina);

		poruka              =   new JLabel  ( "                                       ");
		poruka.setHorizontalAlignment       ( SwingConstants.CENTER);
		poruka.setForeground                ( Color.red);
		poruka.setBorder                    ( BorderFactory.createEmptyBorder(0,0,0,0));

		// REMAINDER makes the message label the last cell of its row, centred across it.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0; c.gridy = 4;
		gridbag.setConstraints( poruka, c);
		textControlsPane.add( poruka);

		textControlsPane.setBorder(
			BorderFactory.createCompoundBorder(
	        BorderFactory.createTitledBorder(""),
	        BorderFactory.createEmptyBorder(5,5,5,5)));
//
//		napravim jo{ prazan panel i leftBox
//		moji field-ovi su lijevo
//
		JPanel leftPane = new JPanel ( );
		BoxLayout leftBox  = new BoxLayout ( leftPane, BoxLayout.X_AXIS);
		leftPane.setLayout  ( leftBox);
		leftPane.add        ( textControlsPane);

		JPanel p = new JPanel();

		JButton wok 	=  new JButton ( Fun.Convert("OK"));
		JButton wcancel =  new JButton ( Fun.Convert("Izlaz"));
		JButton whelp 	=  new JButton ( Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wok.setMnemonic(KeyEvent.VK_O);

		wok.addActionListener ( new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Eleven slots: slots 0 to 9 are filled below and slot 10 stays an empty string.
				String[] par = {
					"","","","","","","","","","",""
				};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Iu03p01_2";

				try{

					// The operator replaces the program name written to slot 6 above, so Iu03p01_2
					// receives the operator there; slots 7 and 8 carry the raw field text.
					par[6] = p_operater;
					par[7] = wbroufa.getText() ;
					par[8] = wgodina.getText();
					par[9] = "0";

					// The next window opens only after every check passes; the message is blanked
					// first.
					if(ctrl_all()){
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("          "));

						Iu03p01_2.main(par);
					}

				}catch(Exception ex){ex.printStackTrace();}
			}
		});

		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// windowClosingEvent is assigned in main after construction; if the frame is built
				// any other way, the field is still null here.
				frame.dispatchEvent(windowClosingEvent);
			}
		});

		whelp.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent event) {

				String []ppp = { helpDirectory + "/" + w_prghelp + ".pdf"};

				try {
					Fun.run(ppp);
				} 
				catch(Exception e) {
					e.printStackTrace();
				}
			}
		} );

		p.add                       ( wok);
		p.add                       ( wcancel);
		p.add                       ( whelp);

		BoxLayout leftBox1        = new BoxLayout ( p, BoxLayout.X_AXIS);
		p.setLayout( leftBox1);
//
//		napravim content pane i vertikalni box
//		tj lijevo bo{
//
		JPanel contentPane = new JPanel ( );
		BoxLayout box        = new BoxLayout ( contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout     ( box);
		contentPane.add           ( leftPane);
		contentPane.add           ( p);

		setContentPane( contentPane);
	}

	/**
	 * The checks run in order and stop at the first failure, which gets focus and a red message.
	 * First an empty number fails, then a year whose text is not exactly four characters (2024
	 * passes, 24 fails), then the database check. The number is parsed only after the empty check,
	 * so blank text never reaches parseInt.
	 */
	private boolean ctrl_all(){

		if( wbroufa.getText().trim().length() == 0){
			wbroufa.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos broja UF-a je obavezan !!"));
			return false;
		}
		
		if( wgodina.getText().trim().length() !=4){
			wgodina.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina mora imati 4 znamenke"));
			return false;
		}

		if(!ctrl_ufa( wgodina.getText().trim(), Integer.parseInt( wbroufa.getText().trim())) ) return false;

		poruka.setForeground(Color.green);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	// Checks that the invoice exists and is not yet assigned to an investment
	private boolean ctrl_ufa(String wgodina, int redbru){

		String	sql	= "";
		PreparedStatement stmt_read ;

		ResultSet    rs = null;
		boolean result = false;

		try{
			// The connection is stored in the field, replacing any earlier one.
			con = IniXml.getConnection();

    		sql  = " select  investicija "
    			+  "   from  tufa "
    			+  "   where  poduzece =  ?"
    			+  "   and  godina   =  ?"
    			+  "   and  redbru   =  ?";

  		    stmt_read = con.prepareStatement ( sql);
  		    // Company and year are parsed from text, so a non-numeric value ends in the catch
  		    // branch, which shows its message.
  		    stmt_read.setInt ( 1, Integer.parseInt( p_poduzece.trim()));
  		    stmt_read.setInt ( 2, Integer.parseInt( wgodina.trim()));
  		    stmt_read.setInt ( 3, redbru);

  		    rs = stmt_read.executeQuery();

		   // Only the first row is examined.
		   if (rs.next()){
			   if( Fun.myGetInt(rs,"investicija") == 0){
				   result = true;
			   } else {
					poruka.setForeground	(Color.red);
					poruka.setText	(Fun.Convert("UF-a je već pridodijeljena nekoj investiciji."));
			   }
		   } else {
				poruka.setForeground	(Color.red);
				poruka.setText	(Fun.Convert("UF-a pod tim rednim brojem ne postoji."));
		   }

		  // These closes run only when nothing before them threw.
		  rs.close();
		  stmt_read.close();

		}catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			poruka.setForeground(Color.red);
			poruka.setText        ( sqle.getMessage());
		}

		return result;
	}

	protected static void main(String par[], Iu03p01_1 parentFrame) {
	}

	public void actionPerformed(ActionEvent e) {}

		/**
		 * @param args the command line arguments
		 */
	public static void main(String[] args) {
		// The event must exist before the window is used, because Izlaz dispatches it. tf is its
		// source, so the event reaches this frame's own closing listener, which disposes it.
		try{
			Iu03p01_1 tf;
			tf = new Iu03p01_1(args);
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible( true);
		}
		catch(Exception e){
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
