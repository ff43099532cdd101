/*
 * Shows a confirmation window that deletes every tpdv_2014 row for one company and date range, but
 * only after the user retypes a random code shown in a read-only text area. The constructor reads
 * the positional arguments, turns the two dates into year-month-day strings, loads settings from
 * IniXml, opens its own JDBC connection and lays out the form. The OK handler checks the typed
 * code, calls brisi for the delete and then asks the parent window to refresh. The static main
 * builds one instance and calls main_1 on it, which builds and shows a second instance with the
 * help directory filled in.
 */
package hr.obradex.mpvp.pd51p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.MaskFormatter;

public class Pd52p01_5 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help file; the help button opens helpDirectory + "/" + this name + ".pdf".
	 */
	public String w_prghelp = "Pd52p01_5";

	/**
	 * Stays empty after the constructor; main_1 copies its own value into the frame it shows.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con; 
	public String         naziv_cjenika = " ";
	/**
	 * Static, so main_1 reading it from the settings changes it for every instance.
	 */
	public static String dateFormat = "dd/MM/yyyy";



	public JFrame frame;


	public String p_poduzece = "0"; 
	public String p_nivo = "0"; 
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";


	protected JLabel poruka, poruka1;
	public String   werrmsg = "";
	public JFormattedTextField w_potvrda;	
	JTextArea         w_komentar;	
	/**
	 * Code from 0 to 9999 that is printed in w_komentar and must be typed back before the delete
	 * runs.
	 */
	int               w_rnd_broj = 0;
	public String ddd; 
	public String dday;
	public String dmonth;
	public String dyear;
	/**
	 * Year-month-day form of args[7], bound as datumod in brisi.
	 */
	public String novi_datum; 
	public String ddd1 ; 
	public String dday1 ;
	public String dmonth1 ;
	public String dyear1 ;
	/**
	 * Year-month-day form of args[8], bound as datumdo in brisi.
	 */
	public String novi_datum1 ;

	public Pd52p01_5 f1;
	public Pd52p01  parent;

	public Pd52p01_5(final String[] args, Pd52p01 prnt ) throws ParseException{

		super.setTitle("2014 - Brisanje stavke prijave PDV-a" );
		f1 = this;
		parent = prnt;


		// Indexes 0 to 8 are read, and args[7] is read again outside any try block, so fewer than
		// eight entries make the constructor throw.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
        p_operater = args[6];


		try { 
			ddd =  args[7] ;
			// Expects day, month and year at fixed positions, so "05/03/2014" gives "05", "03" and
			// "2014"; a shorter string is printed as an exception and leaves the later parts null.
			dday = ddd.substring(0, 2);
			dmonth = ddd.substring(3, 5);
			dyear =  ddd.substring(6);

			ddd1 =  args[8] ;
			dday1 = ddd1.substring(0, 2);
			dmonth1 = ddd1.substring(3, 5);
			dyear1 =  ddd1.substring(6);

		} catch( Exception sqlf ){ System.out.println(sqlf); }

		// For "05/03/2014" this gives "2014-03-05"; parts left null by a failed parse become the
		// text "null".
		novi_datum = dyear+"-"+dmonth+"-"+dday;
		novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;




		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}


		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// With pdfDirectory "/pdf/" and args[7] "05/03/2014" this gives "/pdf/ -05/03/2014.pdf",
		// because naziv_cjenika is one space.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim()+".pdf";


		try {
              String databaseDriverName = dbDriver;
			// Loads the driver class named in the settings before asking DriverManager for the
			// connection; on any failure con stays null and brisi later returns false.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());   
		}


		// Closes the connection this instance opened when its window closes; any error, including
		// a null con, is ignored.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {  
					con.close();
				} catch(Exception e1) {}  
			}
		});

		// Each asterisk accepts any character, so up to ten characters can be typed, and the field
		// can hold padding, which is why the OK handler trims the text.
		MaskFormatter f_potvrda = new MaskFormatter("**********");
		w_potvrda  = new JFormattedTextField(f_potvrda);
		w_potvrda.setValue(new String(""));
		JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);

		// confirmation code the user has to retype before deleting
		w_rnd_broj  = (int) (Math.random() * 10000);

		w_komentar = new JTextArea(6,50);
		w_komentar.setLineWrap(true);
		String tekst  = "OVO JE AGRESIVNA OPERACIJA !!!\n";
		tekst = tekst + "PRIJE NEGO ŠTO NASTAVITE NAPRAVITE I PROVIJERITE ARHIVU !!!\n";
		tekst = tekst + "\n";
		// A code of 4821 appears as "LOZINKA =4821".
		tekst = tekst + "LOZINKA =" + w_rnd_broj + " \n";
		tekst = tekst + "\n";
		w_komentar.setText(tekst );
		JScrollPane komentar_pane = new JScrollPane(w_komentar);        
		w_komentar.setEditable(false);      


		poruka1 = new JLabel("  ");
		poruka1.setHorizontalAlignment(JLabel.CENTER); 
		poruka1.setForeground(Color.red);                                      

		poruka  = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER); 
		poruka.setForeground(Color.red);         
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));           

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));


		// Sends focus from the read-only text on to the confirmation field, so typing always goes
		// where the code is expected.
		w_komentar.addFocusListener(new FocusAdapter() {
			public void focusGained (FocusEvent e){
				w_potvrda.requestFocus(); 
			}
		});

		final JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);     

		final JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);


		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed( ActionEvent e )
			{
				String[] par = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Pd52p01_5";
				try {

					par[6] = p_operater;

					int pom = 0;
					// Empty or non-numeric input leaves pom at 0.
					try {pom = Integer.parseInt(w_potvrda.getText().trim());}catch(Exception f) {};

					// On a mismatch the OK button stays enabled so the user can try again.
					if (pom != w_rnd_broj){
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! ")); 
						w_potvrda.requestFocus();
					}
					else if (brisi()) {
						if (parent != null){
							// Lets the opening window reload its data; skipped when the frame was
							// opened without a parent.
							parent.pomrefresh();
						}

						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("PODACI OBRISANI !! "));  
						// The button is disabled after one delete attempt, successful or not, so
						// the same window cannot run the delete twice.
						wok.setEnabled(false);
					}
					else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Greška kod brisanja !! "));
						wok.setEnabled(false);
					}

				}
				catch(Exception ep) {

					ep.printStackTrace();

				}
			}
		});    

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event)
			{
				// helpDirectory is filled in by main_1 after construction.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try
				{
					Fun.run(ppp);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		JPanel textControlsPane = new JPanel();


		int w_x_koord = 30,  w_x_koord1 = 150;

		// Each constraint names components by the keys passed to add below; renaming a key on only
		// one side breaks the layout.
		String[] constraints = {
				"komentar_pane.top=form.top+50", "komentar_pane.left=form.left+50","komentar_pane.right=form.right-50", "komentar_pane.bottom=komentar_pane.top+100",
				"l_potvrda.top=komentar_pane.bottom+20", "l_potvrda.left=komentar_pane.left",
				"w_potvrda.top=l_potvrda.top", "w_potvrda.left=l_potvrda.right+30",

				"por.bottom=wok.top-10", "por.hcenter=form.hcenter",       
				"wok.bottom=form.bottom-8", "wok.right=whelp.left-10", 
				"whelp.bottom=form.bottom-8", "whelp.left=form.hcenter+5"};

		XmFormLayout xlm = new XmFormLayout(constraints);
		XmFormLayout mfm = xlm;
		mfm.setDebug(false); 
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(800,570)); 
		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("l_potvrda", l_potvrda);       
		textControlsPane.add("w_potvrda", w_potvrda);       
		textControlsPane.add("por", por);       
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);


		setContentPane(textControlsPane);

	}


	public void actionPerformed(ActionEvent e)
	{
	}


	/**
	 * Deletes all tpdv_2014 rows that match the company and both dates in one transaction. Returns
	 * true once the statement and commit succeed, even when no row matched. On any error it rolls
	 * back, restores auto-commit, shows the message in an error dialog and returns false.
	 */
	private boolean brisi()
	{
		PreparedStatement stmt; 
		String            q;
		boolean	       ima = false;

		try
		{
			con.setAutoCommit(false);

			q = "    delete from tpdv_2014  where poduzece  = ?" +
			"   and datumod   = ?" +
			"   and datumdo   = ?" 
			;


			stmt  = con.prepareStatement(q);
			stmt.setString(1, p_poduzece);
			// Dates are bound as year-month-day strings built in the constructor.
			stmt.setString(2, novi_datum);
			stmt.setString(3, novi_datum1);
			stmt.executeUpdate();
			con.commit();
			con.setAutoCommit(false);
		}
		catch(Exception sqle)
		{
			try {
				con.rollback();
				con.setAutoCommit(true);

				System.out.println("rollback");
				Fun.ErrDialog ( null, sqle.getLocalizedMessage());
			}
			catch(Exception e) {}

			try {con.setAutoCommit(true);} catch(Exception e) {}
			return ima;    
		}
		return true;
	}


	/**
	 * Reloads the arguments and settings into this instance and replaces its connection with one
	 * from IniXml.getConnection. It then builds a new frame from the same arguments, gives it the
	 * help directory and shows it centred at 600 by 350. The new frame opens and closes its own
	 * connection, separate from this one.
	 */
	public  void main_1( final String[] args, Pd52p01 prnt )
	{
		try { 
			p_poduzece = args[0];
			p_nivo = args[1];
			p_skladiste = args[2];
			p_trgovina = args[3];
			p_godina = args[4];
			p_status = args[5];
			p_operater = args[6];
			
			JFrame.setDefaultLookAndFeelDecorated(true);

			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			helpDirectory = IniXml.opcije.get("helpDirectory", "nema");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "nema");
			acrobatpath = IniXml.opcije.get("acrobatpath", "nema");
			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

			sNameOfPdf = pdfDirectory + naziv_cjenika +  ".pdf";
			
			// Closes the connection opened by this instance's constructor before replacing it.
			try { if (con != null) con.close(); } catch(Exception e1) {}
			con  = IniXml.getConnection();
			frame = new Pd52p01_5(args, prnt);
			((Pd52p01_5) frame).helpDirectory = helpDirectory;

			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});

			frame.setSize(600,350);
			Fun.center(frame);
			frame.setVisible(true);
		}
		catch(Exception ep){
			ep.printStackTrace();
		}
	}


	public static void main (String[] args, Pd52p01 prnt) 
	{
		try {
			
			// This instance is only used to call main_1; the frame that main_1 builds is the one
			// made visible.
			Pd52p01_5 m   = new Pd52p01_5 (args, prnt);
			m.main_1(args, prnt);
		}catch(Exception ep){
			ep.printStackTrace();
		}
	}
}
