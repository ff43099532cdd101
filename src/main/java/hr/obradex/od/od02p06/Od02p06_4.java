/*
 * Shows a small Swing dialog for typing part of a worker's name and turns that text into an SQL
 * filter fragment for the parent Od02p06 window. The constructor copies the parameter array, loads
 * options through IniXml, opens its own JDBC connection and builds a form-laid-out panel with a
 * text field and OK, Clear and help buttons. OK writes parent.sql_where, calls
 * parent.pomrefresh(), then hides the frame, closes the connection and disposes it. Closing the
 * window by hand also closes the connection. main only constructs and shows the frame.
 */
package hr.obradex.od.od02p06;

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
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 ********************************************************************
 *								*
 *		Programska podrska okruznom sustavu OD			*
 *		Odabir radnika iz tradniko		*
 *								*
 ********************************************************************
 */

public class Od02p06_4 extends MyJFrame implements ActionListener {

	// Resources
	public String w_prghelp		= "Od02p06_4";

	/**
	 * Filled from IniXml.opcije in the constructor; each falls back to "N/A" when its key is
	 * absent.
	 */
	public String helpDirectory 	= "";
	public String databaseDirectory = "";
	public String sNameOfPdf 	= "";
	public String acrobatpath 	= "";
	public String pdfDirectory 	= "";
	public String dbDriver 		= "";
	public String dbUrl 			= "";
	public String dbUser 		= "";
	public String dbPassword 	= "";
	/**
	 * Opened in the constructor and closed either by the OK handler or by the window-closing
	 * handler.
	 */
	public Connection con;

	/**
	 * Copied from parm[0] to parm[6] in the constructor, so the caller must pass at least seven
	 * elements or construction fails with ArrayIndexOutOfBoundsException.
	 */
	public String p_poduzece	= "0";
	public String p_nivo    = "0";
	public String p_skladiste	= "0";
	public String p_trgovina	= "0";
	public String p_godina    = "0";
	public String p_status	= "0";
	public String p_operater	= "";

	JLabel poruka;
	public String werrmsg		= "";

	// definicije
	public JFormattedTextField w_opis;
	Od02p06_4 frame;
        Od02p06 parent;

	/**
	 ********************************************************************
	 *                                                                  *
	 *                  Definiranje sucelja                             *
	 *                                                                  *
	 ********************************************************************
	 */
	public Od02p06_4(String parm[], Od02p06 prnt) throws ParseException{
		super.setTitle("Izbor radnika");
		setSize(450,150); 
		frame = this;
		parent = prnt;
		Fun.center(this);
		p_poduzece = parm[0];
		p_nivo	   = parm[1];
		p_skladiste= parm[2];
		p_trgovina = parm[3];
		p_godina   = parm[4];
		p_status   = parm[5];
		p_operater = parm[6];

		/*******************************************************************/
		/**  ucitavanje opcija rada i prihvat parametara                  **/
		/*******************************************************************/
		try {
			// A failure while loading options is only printed; the lookups below still run and
			// yield their defaults.
			IniXml.IniXml();
		}
		catch(Exception ep) { ep.printStackTrace(); }

		helpDirectory 	= IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath		= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl		= IniXml.opcije.get("dbUrl","N/A");
		dbUser		= IniXml.opcije.get("dbUser","N/A");
		dbPassword		= IniXml.opcije.get("dbPassword","N/A");


		/***********************************/
		/**  spajanje na bazu  podataka   **/
		/***********************************/
		try {
			String databaseDriverName = dbDriver;
			// The instance is discarded; loading the configured driver class by name is what
			// matters before DriverManager is asked for a connection.
			Class.forName(databaseDriverName).newInstance();
			con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle){ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		/************************************************/
		/**  Zatvaranje baze kod zatvaranja prozora    **/
		/************************************************/
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try{
					// Releases the connection when the user closes the window instead of pressing
					// OK.
					con.close();
				} 
				catch (Exception sqle) { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});


		/**************************************************************************/
		/**  Definicija polja na ekranu: labela, hot polja, maske... dijaloga    **/
		/**************************************************************************/
		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		w_opis= new JFormattedTextField(f_naziv);
		w_opis.setValue(new String(""));
		JLabel l_opis = new JLabel(Fun.Convert("Radnik "));
		l_opis.setLabelFor(w_opis);
		w_opis.setToolTipText(Fun.Convert("Prezime ili ime radnika"));
		w_opis.setColumns(20);
		w_opis.requestFocus();

		poruka = new JLabel(" "); 
		poruka.setHorizontalAlignment(SwingConstants.CENTER); 
		poruka.setForeground(Color.green.darker());

		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");  		   
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);   
		whelp.setMnemonic(KeyEvent.VK_H);   

		/**  pridruzivanje metoda dugmadima - slusaci dogadjaja */  
		wok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				poruka.setText(" ");
				// Empty or blank input sets sql_where to a single space, so the parent refreshes
				// without any name filter.
				if(w_opis.getText().trim().compareTo("")==0)
				{
					parent.sql_where = " ";
				}
				else
				{
					// apostrofi se udvostrucuju da unos ostane unutar SQL literala
					parent.sql_where = " and upper(t2.prezime || ' ' ||  t2.ime) like '%"
					+w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ";
				}
				// sql_where must be set before this call, because the refresh reads it. Example:
				// typing " o'neil " gives " and upper(t2.prezime || ' ' ||  t2.ime) like
				// '%O''NEIL%' ", after uppercasing, trimming and doubling the apostrophe.
				parent.pomrefresh();

				frame.setVisible(false); //you can't see me!
				try{
					// dispose() does not raise windowClosing, so this close is the only one on the
					// OK path.
					con.close();
				} 
				catch (Exception sqle) { 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				frame.dispose();         //Destroy the JFrame object
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		/**  pomoc  */
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				String [] ppp = new String[1];
				// Builds helpDirectory/Od02p06_4.pdf from w_prghelp. When the option is missing,
				// the path starts with "N/A".
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try {
					Fun.run(ppp);
				}
				catch(Exception e) { e.printStackTrace(); }
			}
		});

		JPanel por = new JPanel();  		   
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));


		// Each name on the left must match a key passed to textControlsPane.add below, since
		// XmFormLayout places components by those names. OK is anchored to the form's bottom and
		// horizontal centre, and Clear and help chain to its right.
		String[] constraints = {
				"l_opis.top=form.top+20",
				"l_opis.left=form.left+60",
				"w_opis.top=l_opis.top",
				"w_opis.left=l_opis.right+20",
				"w_opis.right=form.right-20",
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
		XmFormLayout mfm = new XmFormLayout( constraints );       
		mfm.setDebug( false );                                    
		textControlsPane.setLayout(mfm);                          
		textControlsPane.setPreferredSize(new Dimension(300,300));

		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);  
		textControlsPane.add("por", por);  		   
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Required by the ActionListener interface; every button uses its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e) { }

	/**
	 * Its second parameter means the JVM cannot start it as an entry point; it is called with the
	 * parent window so OK can refresh that window.
	 */
	public static void main(String parm[],Od02p06 prnt) throws ParseException{
		/**
		 ********************************************************************
		 *                                                                  *
		 *                     Dizanje sucelja  - main                      *
		 *                                                                  *
		 ********************************************************************
		 */
		Od02p06_4 fr =new Od02p06_4(parm,prnt);
		fr.setVisible(true);
	}
}
