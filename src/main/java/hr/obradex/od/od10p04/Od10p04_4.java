/*
 * Asks for one search text and turns it into an SQL filter fragment, which it writes to the
 * calling Od10p04 form's sql_where. The fragment depends on the text: "0" clears the filter, a
 * whole number filters by processing number, and anything else becomes a case-insensitive LIKE on
 * the processing name together with the org-unit name. The form then hides itself, has the parent
 * refresh with the new filter, disposes itself and closes its own connection. Izlaz only closes
 * the connection and leaves the parent's filter unchanged.
 */
package hr.obradex.od.od10p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Pronala`enje stimulacija.
 */
public class Od10p04_4 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public  String w_prghelp  = "Od10p04_4";
	public  String helpDirectory  = "";
	public  String databaseDirectory   = "";
	public  String sNameOfPdf     = "";
	public  String acrobatpath    = "";
	public  String pdfDirectory    = "";

	public  String dbDriver        = "";
	public  String dbUrl           = "";
	public  String dbUser          = "";
	public  String dbPassword      = "";
	public  Connection con;

	// Ulazni parametri:
	public String p_poduzece  = "0";
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";

	JLabel  poruka;
	public  String  werrmsg = "";
	/**
	 * The only input: a processing number, "0", or part of a name.
	 */
	public JFormattedTextField w_opis;

	Od10p04_4 frame;
	Od10p04 parent;

	/**
	 * Instancira komponente ove forme.
	 *
	 * @param args               Lista argumenata:
	 *                           <ol>
	 *                             <li>poduzece</li>
	 *                             <li>nivo</li>
	 *                             <li>skladiste</li>
	 *                             <li>trgovina</li>
	 *                             <li>godina</li>
	 *                             <li>status</li>
	 *                             <li>operater</li>
	 *                           </ol>
	 *
	 * @param prnt               Poziva formu <b>Od10p04</b>:
	 *                           Stimulacija po obradama.
	 */
	public Od10p04_4(final String[] args, final Od10p04 prnt)
	throws java.text.ParseException {
		super.setTitle(Fun.Convert("Tra`enje stimulacija"));

		// A. Inic. komponenti forme i drugih objekata
		//    Velièina prozora
		setSize(450, 150);

		frame = this;
		parent = prnt;

		//    Pozicioniraj ovu formu u sredinu ekrana
		Fun.center(this);

		// args needs at least seven entries, otherwise this throws ArrayIndexOutOfBoundsException.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

		//    Napuni polja za konekciju na bazu
		try {
			// A load failure is only printed; the get calls below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		//    Connect na bazu
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//    Definiraj WindowListener koji pri izlazu zatvara
		//    konekciju na bazu
		addWindowListener(new WindowAdapter() {
			// Runs for the title-bar close and for Izlaz; unlike the OK path it does not touch
			// parent.sql_where or refresh the parent.
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		//  B. Definicija i inicijalizacija komponenti
	 	MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		w_opis = new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));


		JLabel  l_opis = new JLabel(Fun.Convert("Naziv"  ));

		l_opis.setLabelFor(w_opis);

		w_opis.setToolTipText(Fun.Convert("Naziv RJ ili opis obrade"));

		w_opis.setColumns(20);

		// Asked before the window is shown.
		w_opis.requestFocus();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		//  C. Layout form-e
		//     Prvo napravi control panele
		JPanel textControlsPane = new JPanel();
		JButton wok          = new JButton("OK");
		JButton wcancel      = new JButton(Fun.Convert("Izlaz"));
		JButton whelp        = new JButton(Fun.Convert("Pomo}"));

		// akceleratorske tipke na dugmadima
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		//    Dodjeli button listenere za gumbove
		//    ACTION - OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				poruka.setText(" ");
				// An entry of exactly "0" sets an empty filter, so the parent shows everything.
				if (w_opis.getText().trim().compareTo("0") == 0) {
					parent.sql_where = " ";
				} else {
					int brobr = 0;
					try {
						// Text that is not a number leaves brobr at 0 and falls through to the
						// name search.
						brobr = Integer.parseInt(w_opis.getText().trim());
					} catch (Exception e1) {
						// nije broj obrade, trazi po nazivu
					}
					// "00" does not equal "0" as text but parses to 0, so it is searched as a
					// name, LIKE '%00%'; "-5" gives the filter t1.brobrad = -5.
					if (brobr != 0) {
						parent.sql_where = " and t1.brobrad = " + brobr;
					} else {
						// Single quotes are doubled before the text is inserted, e.g. ab'c gives
						// like '%AB''C%'; the fragment uses aliases t1, t2 and t3, so it only fits
						// a parent query that defines them.
						parent.sql_where = 	" and UPPER(t2.nazobr) || ' ' ||      " +
											"UPPER(t3.nazorgj)  like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%'";
					}
				}

				// The window is hidden at once; the refresh then runs later, reads the new
				// sql_where, and only after that is the window disposed and con closed.
				frame.setVisible(false);
				SwingUtilities.invokeLater(new Runnable() { 
					public void run() {
					    parent.pomrefresh();
						frame.dispose();
						try {
							con.close();
						} catch (Exception sqle) {
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				} );
			}
		});


        //    ACTION - Izlaz button
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Sends WINDOW_CLOSING so the listener closes the connection.
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});

        //    Akcija za dugme 'HELP'
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
		    	// For example, a helpDirectory of "/h" gives "/h/Od10p04_4.pdf".
		    	String []  ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
		  	    try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		 //    Panel za poruke
		 JPanel por = new JPanel();
  		 por.setLayout(new GridLayout());
		 por.add(poruka);
		 por.setPreferredSize(new Dimension(590, 20));

		 //    Definiraj sve pravokutnike koji ogranièavaju komponente
		 String []  constraints =
		  {
			"l_opis.top=form.top+20"    ,   // l_opis
     		"l_opis.left=form.left+60" ,

			"w_opis.top=l_opis.top" ,   // w_opis
			"w_opis.left=l_opis.right+20" ,
			"w_opis.right=form.right-20"   ,

			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",

			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",

			"wcancel.bottom=wok.bottom",
	    	"wcancel.top=wok.top",
	    	"wcancel.left=wok.right+4",

	    	"whelp.bottom=wcancel.bottom",
	    	"whelp.top=wcancel.top",
	    	"whelp.left=wcancel.right+4"
 	   };

 	   // Kreiraj XmFormLayout objekt (Form manager) i attachaj ga
 	   // na text control panele ...
 	   XmFormLayout mfm = new XmFormLayout(constraints);
 	   // Components are placed by the constraint strings above, which refer to each one by the
 	   // name it gets in add below.
 	   mfm.setDebug(false);

 	   textControlsPane.setLayout(mfm);
 	   textControlsPane.setPreferredSize(new Dimension(300, 300));

	   // Sada dodaj komponente - vizualizacija na formi
	   textControlsPane.add("l_opis", l_opis);
	   textControlsPane.add("w_opis", w_opis);
	   textControlsPane.add("por"    , por);
	   textControlsPane.add("wcancel", wcancel);
	   textControlsPane.add("whelp"  , whelp);
	   textControlsPane.add("wok"    , wok);

	   setContentPane(textControlsPane);

	}

	/**
	 * Not a JVM entry point, because of the Od10p04 parameter; it passes on the ParseException
	 * that the MaskFormatter can throw.
	 */
	public static void main(final String[] args, final Od10p04 prnt) throws java.text.ParseException {
		 Od10p04_4 fr = new Od10p04_4(args, prnt);
	     fr.setVisible(true);
	}

}
