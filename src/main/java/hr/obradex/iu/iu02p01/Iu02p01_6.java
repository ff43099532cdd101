/*
 * Shows a small contract-filter window. Its OK button turns the typed partner code and contract
 * code into an SQL condition fragment, stores it in the parent Iu02p01's sql_where and calls
 * pomrefresh. The static main builds one instance and calls main_1 on it; main_1 builds and shows
 * a second instance, and the first is then disposed. The constructor and main_1 both read
 * connection settings through IniXml and open a JDBC connection. The OK button and the window
 * listener added in main_1 close these connections.
 */
package hr.obradex.iu.iu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Its own actionPerformed is empty, so all button behaviour lives in the anonymous listeners
 * created in the constructor.
 */
public class Iu02p01_6  extends MyJFrame implements ActionListener{

	/**
	 * Base name of the help PDF; the help button opens helpDirectory/Iu02p01_6.pdf.
	 */
	public String w_prghelp =  "Iu02p01_6";
	/**
	 * Static, so every instance shares the value read last; the constructor and main_1 both
	 * overwrite it.
	 */
	public static String helpDirectory = "";
	public String       databaseDirectory = "" ;
	public String       sNameOfPdf      = ""  ;
	public String       acrobatpath     = ""  ;
	public String       pdfDirectory    = ""  ;
	public String	    dbDriver       = "";
	public String	    dbUrl          = "";
	public String	    dbUser         = "";
	public String	    dbPassword     = "";

	/**
	 * Opened in the constructor and reopened in main_1; closed by the OK button and by the window
	 * listener added in main_1.
	 */
	public Connection con;
	public JFrame frame;
	/**
	 * Filled from positions 0 to 6 of the argument array in the constructor and in main_1, so
	 * callers must pass at least seven elements.
	 */
	public String  p_poduzece    =  "0";
	public String  p_nivo        =  "0";
	public String  p_skladiste   =  "0";
	public String  p_trgovina    =  "0";
	public String  p_godina      =  "0";
	public String  p_status      =  "0";
	public String  p_operater    =  "";
	public String  w_filter 	 = "";

	protected JLabel poruka;
	public   String	 werrmsg = "";

	/**
	 * Holds an Integer that starts at 0; the OK button treats 0 as no partner filter.
	 */
	public JFormattedTextField	w_sifpart ;
	/**
	 * Ten-character mask field; empty trimmed text means no contract filter.
	 */
	public JFormattedTextField  w_sifugo ;
	
	Tpartner_Combo Csifpart;


	Iu02p01_6 thisFrame;
	/**
	 * Receives the condition built here through its sql_where field and its pomrefresh method.
	 */
	Iu02p01 parent;

	/**
	 * Reads settings and opens a connection before building any widget. par needs at least seven
	 * entries, or the assignments below throw. ParseException can come from the mask pattern.
	 */
	public Iu02p01_6 (String par[], Iu02p01 prnt) throws ParseException{

		super.setTitle( Fun.Convert("Filtriranje ugovora"));

		thisFrame = this;
		parent = prnt;

		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		helpDirectory    = IniXml.opcije.get("helpDirectory",    "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory",    "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath",     "N/A");
		dbDriver        = IniXml.opcije.get("dbDriver",       "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl",          "N/A");
		dbUser          = IniXml.opcije.get("dbUser",         "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword",     "N/A");

		// Loading the driver class by name lets DriverManager find it. A failure is only printed,
		// which leaves con null while the window is still built.
		try{
		    String  databaseDriverName = dbDriver;
		    Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		p_poduzece = par[0];
		p_nivo     = par[1];
		p_skladiste= par[2];
		p_trgovina = par[3];
		p_godina   = par[4];
		p_status   = par[5];
		p_operater = par[6];

		// This pattern has no grouping, so 1234 is shown as "1234", text the OK handler can pass
		// straight to Integer.parseInt.
		DecimalFormat f_sifra =   new DecimalFormat  ( "#####0");
		// Each * accepts any character, so up to ten characters of any kind fit.
		MaskFormatter f_sifugo = new MaskFormatter ( "**********");

		w_sifpart                    = new JFormattedTextField( f_sifra);
		w_sifugo                     = new JFormattedTextField( f_sifugo);

		w_sifpart.setHorizontalAlignment(JFormattedTextField.RIGHT);
		w_sifpart.setValue(new Integer( 0));
		w_sifugo.setValue(new String( ""));
		
		
		
		Csifpart = new Tpartner_Combo ( w_sifpart, 15, p_poduzece);

		JLabel l_sifpart             = new JLabel ( Fun.Convert("Partner "));
		JLabel l_sifugo              = new JLabel ( Fun.Convert("Šifra ugovora "));


		l_sifpart.setLabelFor(w_sifpart);
		l_sifugo.setLabelFor(w_sifugo);

		w_sifpart.setToolTipText   (Fun.Convert("Šifra partnera"));
		w_sifugo.setToolTipText    (Fun.Convert("Šifra ugovora"));

		w_sifpart.setColumns   ( 7);
		w_sifugo.setColumns    ( 7);

	    // The blank padding gives the message label a starting width before any message is set.
	    poruka  =       new JLabel  ( "                                    ");
		poruka.setHorizontalAlignment ( SwingConstants.CENTER);
		poruka.setForeground          ( Color.red);
		poruka.setBorder              ( BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel por = new JPanel();

		por.setLayout      ( new GridLayout());
		por.add            ( poruka);
		por.setPreferredSize ( new Dimension( 500, 20));

		JButton wok    = new JButton("Ok");
		JButton wcancel= new JButton (Fun.Convert("Clear"));
		JButton whelp  = new JButton (Fun.Convert("Pomo}"));

		wok.setMnemonic       (KeyEvent.VK_O);
		whelp.setMnemonic     (KeyEvent.VK_H);

		wcancel.addActionListener (new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			}
		 });

		whelp.addActionListener(new ActionListener() {

		    public void actionPerformed(ActionEvent event){

		        // Builds the single argument handed to Fun.run: the help directory, a slash and
		        // w_prghelp with .pdf.
		        String []ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

		        try{
		        	Fun.run(ppp);
		        }catch(Exception e){
		        	e.printStackTrace();
		        }
		     }
		});

		wok.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent e) {

				// Filter condition handed over to the parent's query
				String where = "";
				// parseInt throws on text that is not a whole number, such as empty text. A
				// non-zero partner adds a condition; for example, 15 gives " and t1.sifpart = 15".
				if(   Integer.parseInt(w_sifpart.getText().trim()) != 0){
					where = where + " and t1.sifpart = " + Integer.parseInt(w_sifpart.getText());
				}

				// The contract code is matched as a case-insensitive substring. For example, text
				// ab'c becomes like '%AB''C%', with the quote doubled so it stays inside the SQL
				// literal.
				if( w_sifugo.getText().trim().length() != 0){
					where = where + " and (    upper(cast(sifugo as text))   like '%" + w_sifugo.getText().trim().toUpperCase().replace("'", "''") + "%') ";
				}

				poruka.setText(" ");

			    // The condition is stored on the parent and pomrefresh re-runs its query only when
			    // this reference comparison sees a different string object.
			    if(parent.sql_where != where){
			    	parent.sql_where = where;
			    	parent.pomrefresh();
			   	}

			    // Closing here ends this dialog's own connection; the window listener in main_1
			    // closes the connection that main_1 opened once this dialog is disposed.
			    try{
					   con.close();
			    }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}

			    thisFrame.setVisible(false);
			    thisFrame.dispose();
			}
		});

		JPanel textControlsPane = new JPanel();

		// Each constraint ties an edge or centre of a named component to another one or to the
		// form. For example, w_sifugo sits 80 pixels right of its label and shares its vertical
		// centre. The names must match those passed to add below.
		String []constraints = { 	
			"l_sifugo.top=form.top+20",
			"l_sifugo.left=form.left+20",
			
			"w_sifugo.left=l_sifugo.right+80",
			"w_sifugo.vcenter=l_sifugo.vcenter",
									
			"por.bottom=wok.top-4",
			"por.hcenter=form.hcenter",

			"wok.bottom=form.bottom-8",
			"wok.left=form.left+200",

			"whelp.bottom=wok.bottom",
			"whelp.top=wok.top",
			"whelp.left=wok.right+10"
		};

		XmFormLayout mfm = new XmFormLayout ( constraints);

		mfm.setDebug( false);
		textControlsPane.setLayout( mfm);

		textControlsPane.setPreferredSize ( new Dimension ( 300, 300));

		textControlsPane.add        ( "l_sifugo",  l_sifugo);
		textControlsPane.add        ( "w_sifugo",  w_sifugo);

		textControlsPane.add        ( "por",     por);

		textControlsPane.add        ( "whelp",   whelp);
		textControlsPane.add        ( "wok",     wok);

		setContentPane(textControlsPane);

	}

	public void actionPerformed(java.awt.event.ActionEvent e) {

	}

	/**
	 * Reloads settings and replaces this instance's connection with a fresh one. It then builds
	 * and shows a second Iu02p01_6 whose window listener closes both this connection and the new
	 * window's own.
	 */
	public void main_1(String args[], Iu02p01 prnt){

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated( true);

		try{
			IniXml.IniXml();
		}catch(Exception ep){
			ep.printStackTrace();
		}
		helpDirectory    = IniXml.opcije.get("helpDirectory",  "N/A");
		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory     = IniXml.opcije.get("pdfDirectory",   "N/A");
		acrobatpath      = IniXml.opcije.get("acrobatpath",    "N/A");
		dbDriver        = IniXml.opcije.get("dbDriver",       "N/A");
		dbUrl           = IniXml.opcije.get("dbUrl",          "N/A");
		dbUser          = IniXml.opcije.get("dbUser",         "N/A");
		dbPassword      = IniXml.opcije.get("dbPassword",     "N/A");

		// Closes the connection the constructor opened before reopening it, so this instance keeps
		// only one open connection.
		if (con != null){
			try{
				con.close();
			}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
		}

		try{
      	    String  databaseDriverName = dbDriver;
      	    Class.forName(databaseDriverName).newInstance();
	        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}

		try{
			frame = new Iu02p01_6(args, prnt);

			// windowClosing closes both connections. windowClosed also fires after the dispose in
			// the OK button, and it closes main_1's connection again.
			frame.addWindowListener( new WindowAdapter() {
				public void windowClosing ( WindowEvent e) {
					try{
						con.close();
				    }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
					try{
						((Iu02p01_6) frame).con.close();
				    }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
				}
				public void windowClosed ( WindowEvent e) {
					try{
						con.close();
				    }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
				}
			});

			// Size and centring are set before setVisible, so the window appears already in place.
			frame.setSize ( 510 , 170);
			Fun.center(frame);
			frame.setVisible ( true);
		} catch ( Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	}

	/**
	 * Builds m only to call main_1, which shows a separate window. m itself is never shown and is
	 * disposed right after main_1 returns.
	 */
	public static void main(String []args, Iu02p01 prnt){
		try{
			Iu02p01_6 m = new Iu02p01_6(args, prnt);
			m.main_1( args, prnt);
			m.dispose();
		}catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());}
	}
}
