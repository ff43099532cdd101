/*
 * Shows a confirmation window that deletes every promotion row from a store's master cash-register
 * database. The window shows a random code of up to four digits, and the OK handler compares the
 * typed value with it. Only on a match does it call sredi_inv, which runs sredi_01 and reports the
 * outcome, and then it refreshes the parent screen. sredi_01 reads the master register's
 * connection details from the tkase table over the configured main connection, opens a second JDBC
 * connection to that register and issues the delete. main builds an instance and calls main_1,
 * which reads configuration and then builds and displays a fresh window.
 */
package hr.obradex.mpvp.mp61p02;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

public class Mp61p02_5 extends MyJFrame implements ActionListener {
	
	
	public String  w_prghelp       = "Mp61p02_5";
	public String  helpDirectory   = "";
	public String  databaseDirectory = "";
	public String  sNameOfPdf  = "";
	public String  acrobatpath  = "" ;
	public String  pdfDirectory  = "" ;
	public String  dbDriver  = "" ;
	public String  dbUrl  = "" ;
	public String  dbUser  = "" ;
	public String  dbPassword  = "" ;
	public Connection con;
	/**
	 * Static, and set back to null at the start of every sredi_01 run, so a failed lookup cannot
	 * reach a connection opened by an earlier run.
	 */
	public static Connection conM;
	
	public String naziv_cjenika=" ";
	public static String dateFormat = "dd/MM/yyyy";
	
	Mp61p02_5 frame;
	
	/**
	 * Session parameters copied from args[0] to args[6] by both the constructor and main_1;
	 * p_poduzece and p_trgovina select the tkase row, the rest are only stored.
	 */
	public String p_poduzece   = "0"; 
	public String p_nivo       = "0";
	public String p_skladiste  = "0";
	public String p_trgovina   = "0"; 
	public String p_godina     = "0"; 
	public String p_status     = "0";
	public String p_operater   = "";
	public int  p_broj_liste =0;

	protected JLabel poruka;
	protected JLabel poruka1;
	public       String werrmsg = "";

	public JFormattedTextField  w_strana;
	public JFormattedTextField  w_potvrda;

    JTextArea w_komentar;
    
    // random code shown to the user, who must type it back to confirm the deletion
    int w_rnd_broj = 0;
    
    Statement stmt_read = null;
	

	/**
	 * Any exception from construction or from main_1, including a too-short args array, is printed
	 * here and no window appears.
	 */
	public static void main(String[] args, Mp61p02_2 parent     ) {
		try {
			Mp61p02_5 m = new Mp61p02_5(args, parent);
			m.main_1(args, parent);
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}// main ()
 
	public Mp61p02_5(String[] args,  Mp61p02_2 parent)
			 throws ParseException
    {

		super.setTitle("Brisanje SVIH akcija sa master kase!!");



		// args must hold at least seven entries, otherwise ArrayIndexOutOfBoundsException leaves
		// the constructor before any component is built.
		p_poduzece    = args[0];
		p_nivo        = args[1];
		p_skladiste   = args[2];
		p_trgovina    = args[3];
		p_godina      = args[4];
		p_status      = args[5];
		p_operater    = args[6];

		frame = this;
		
		try {
			// A configuration load failure is only printed; the lookup below then falls back to
			// its default "nema".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		
	    helpDirectory  = IniXml.opcije.get("helpDirectory","nema");
	    


		// Ten asterisks accept any ten characters, and unfilled positions hold the formatter's
		// placeholder (a space by default), which trim removes before parsing.
		MaskFormatter f_potvrda = new MaskFormatter("**********");
		w_potvrda = new JFormattedTextField(f_potvrda);

		w_potvrda.setValue(new String(""));

		JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));

		w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
		w_potvrda.setColumns(8);

		// Math.random() is in [0,1), so the code is 0 to 9999, e.g. 0.48213 * 10000 = 4821.3
		// truncates to 4821, which the warning text below prints.
		w_rnd_broj = (int) (Math.random() * 10000);

		w_komentar = new JTextArea(8, 50);
		w_komentar.setLineWrap(true);

		String tekst = "";

		tekst = tekst + "PROGRAM BRIŠE SVEAKCIJE SA MASTER KASE !!  " + "\n";
		tekst = tekst + "(PAZI ŠTA RADIŠ !!)!!" + "\n";
		tekst = tekst + "  " + "\n";
		tekst = tekst + "" + "\n";
		tekst = tekst + "LOZINKA =" + w_rnd_broj + " " + "\n";
		tekst = tekst + "" + "\n";

		w_komentar.setText(tekst);

		JScrollPane komentar_pane = new JScrollPane(w_komentar);
		w_komentar.setEditable(false);
		w_komentar.setForeground(Color.red);

		poruka1 = new JLabel("  ");
		poruka1.setHorizontalAlignment(SwingConstants.CENTER);
		poruka1.setForeground(Color.red);

		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

		// The read-only message area hands focus straight to the confirmation field, so typing
		// always lands where the code is checked.
		w_komentar.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				w_potvrda.requestFocus();
			}
		});

		JButton wizlaz = new nazad_button();
		wizlaz.setBorderPainted(false);
		wizlaz.setMnemonic(KeyEvent.VK_I);


		final JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);

		JButton whelp = new help_button();
		whelp.setBorderPainted(false);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String par[] = { "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Po99p01_1";

				try {
					par[6] = p_operater;

					int pom = 0;

					try {
						// For code 4821, typing 4821 gives "4821" plus six placeholder spaces, and
						// trim leaves "4821", which parses to 4821; text that does not parse
						// leaves pom at 0.
						pom = Integer.parseInt(w_potvrda.getText().trim());
					} catch (Exception e1) {
					}

					if (pom != w_rnd_broj) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun
								.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));

						w_potvrda.requestFocus();

					} else {

						// sredi_inv returns true on every path and shows its own error dialog, so
						// the green message and the disabled button follow its call whether or not
						// the delete ran.
						sredi_inv();

						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("AKCIJE OBRISANE  !! "));

						wok.setEnabled(false);
						
						// Runs only after a matching code, letting the calling screen reload its
						// data.
						parent.pomrefresh();

					}


				} catch (Exception ep) {
					ep.printStackTrace();
				}

			} // actionPerformed
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Hiding and disposing are queued on the event thread after the current click
				// handling finishes.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispose();
					}
				});

			}
		});

        whelp.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent A)  {
		        // With helpDirectory "/h" this opens "/h/Mp61p02_5.pdf"; with no configured value
		        // it becomes "nema/Mp61p02_5.pdf".
		        String ppp[] = {
		                helpDirectory + "/" + w_prghelp + ".pdf",
		            };
		            try
		            {

		              Fun.run(ppp);
		            }
		            catch (Exception e)
		            {

		            	e.printStackTrace();
		            }
		      }
		});


		JPanel textControlsPane = new JPanel();


		// Each entry ties one edge of a named component to an edge of another component or of the
		// form, plus an offset; the names passed to add below are the ones these strings refer to.
		String constraints[] = {
		"komentar_pane.top=form.top+20",
				"komentar_pane.left=form.left+20",
				"komentar_pane.right=form.right-20",
				"l_potvrda.top=komentar_pane.bottom+15",
				"l_potvrda.left=komentar_pane.left",
				"w_potvrda.top=l_potvrda.top",
				"w_potvrda.left=l_potvrda.right+20",
				"por.bottom=wok.top-10",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.left=form.left+140",
				"wizlaz.bottom=wok.bottom", 
				"wizlaz.top=wok.top",
				"wizlaz.left=wok.right+30", 
				"whelp.bottom=wok.bottom", 
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+30",
				 };

		XmFormLayout mfm = new XmFormLayout(constraints);

		textControlsPane.setLayout(mfm);
		textControlsPane.add("komentar_pane", komentar_pane);
		textControlsPane.add("l_potvrda", l_potvrda);
		textControlsPane.add("w_potvrda", w_potvrda);

		textControlsPane.add("por", por);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

	}

	public void actionPerformed(ActionEvent e) {
	}
 
	/**
	 * Converts a false result from sredi_01 into an exception so that both failure kinds reach the
	 * same error dialog; the return value is always true.
	 */
	private boolean sredi_inv() {

		try {

			if (!sredi_01()) {
				throw new Exception(" Greska kod obrade !!");

			} else {

				poruka.setForeground(Color.red);
				poruka.setText(Fun
						.Convert(" Obrada završena ! "));

			}

		} catch (Exception sqle) {
			try {
				
			System.out.println("ERROR KOD BRISANJA AKCIJA");

				// Any failure while showing the dialog is swallowed so the click handler
				// continues.
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception e) {
			}
		}

		return true;

	}

	// connects to the store's master cash register and deletes all its promotions
	private boolean sredi_01() {
		ResultSet rs;
		conM = null;
		
try {
	
	con = IniXml.getConnection();

			// Selects the store's registers flagged master = 1 for the session's company and store
			// codes, inserted as raw text into the SQL.
			String sql = "select t1.poduzece   ,        t1.siftrg     ,        t1.sifkasa    ,        t1.naziv_kase ,        t1.path       ,        t1.username   ,        t1.pass "
					+ "    from tkase t1 " + " where t1.poduzece = " + p_poduzece
					+ "   and t1.siftrg   = " + p_trgovina
					+ "   and t1.master   = 1 "
					+ " order by 1,2,3";

			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);

			// Only the first row in the order of company, store and register is used; with no row
			// the connection is never opened.
			if (rs.next() == true) {
						
			// Overwrites the values read at startup, using "N/A" instead of "nema" as the default.
			helpDirectory  = IniXml.opcije.get("helpDirectory","N/A");
    		databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
    		pdfDirectory  = IniXml.opcije.get("pdfDirectory","N/A");
    		acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");


			dbDriver =  IniXml.opcije.get("dbDriver","N/A");
    		// The URL, user and password come from the tkase row itself and are trimmed of
    		// padding; only the driver class name comes from configuration.
    		dbUrl = Fun.myGetString(rs, "path").trim();
    		dbUser = Fun.myGetString(rs, "username").trim();
    		dbPassword = Fun.myGetString(rs, "pass").trim();

				try {

					String databaseDriverName = dbDriver;

					// Loads the configured driver class so DriverManager can find a driver for the
					// register's URL.
					Class.forName(databaseDriverName).newInstance();

					conM = DriverManager.getConnection (dbUrl,dbUser,dbPassword);

				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					Fun.MyDebug("greska kod connection");
				}

			}
  
			// conM is only assigned when the tkase query returns a master row and the driver
			// connects; otherwise it stays null, and a null makes
			// this line throw, which lands in the outer catch and returns false.
			PreparedStatement stmt = conM
					.prepareStatement("delete from k_akcija where  poduzece > 0 ");

			// The condition poduzece > 0 removes rows of every positive company code, not only
			// p_poduzece's; the returned row count is not used.
			stmt.executeUpdate();

			stmt.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());

			// Query, connection and delete errors all end here, and sredi_inv then shows the error
			// dialog.
			return false;
		}
		return true;
	}

	/**
	 * Repeats the argument and configuration setup on this instance, then builds and displays a
	 * separate new frame.
	 */
	public void main_1(String[] args, Mp61p02_2 parent) {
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
			
			
		    helpDirectory = IniXml.opcije.get("helpDirectory","nema");
    		databaseDirectory = IniXml.opcije.get("databaseDirectory","nema");
    		pdfDirectory = IniXml.opcije.get("pdfDirectory","nema");
    		acrobatpath= IniXml.opcije.get("acrobatpath","nema");
  			// dateFormat is static, so the value read here is shared by every instance.
  			dateFormat= IniXml.opcije.get("dateFormat","dd/MM/yyyy");
  			
  			// naziv_cjenika is a single space, so a pdfDirectory of "/pdf/" gives "/pdf/ .pdf".
  			sNameOfPdf=pdfDirectory + naziv_cjenika + ".pdf";
  			
			con = IniXml.getConnection();
			
			
			// The frame shown is this new instance, whose constructor repeats the argument copying
			// and draws its own random code.
			frame = new Mp61p02_5(args, parent);
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
				}
			});

			// The fixed 600 by 350 size gives the form layout its bounds; Fun.center is called
			// after sizing.
			frame.setSize(600, 350);
			Fun.center(frame);
			frame.setVisible(true);
			
		} catch (Exception ep) {
			ep.printStackTrace();
		}
	}
}// Class end
