/*
 * Shows a small Swing window that copies 2014 receipt data from store 5000 into a fixed list of
 * other stores. The constructor reads connection settings through IniXml, opens a JDBC connection
 * in con, reads the w_skracena flag and builds the form. The Ok button is disabled unless the
 * session is in store 5000 and year 2014. On Ok, after a confirmation dialog, it reads the target
 * store codes from ttrgovin and calls obradi_all once per code. obradi_all runs four INSERT …
 * SELECT statements and then starts Mp36p01_25 for that store, reporting its outcome through the
 * shared poruka label.
 */
package hr.obradex.mpvp.diona.di02p01;

import hr.obradex.mpvp.mp36p01.Mp36p01_25;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Ttrgovine_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class's own actionPerformed does nothing; every button gets its own anonymous listener
 * instead.
 */
public class Di02p02 extends MyJFrame implements ActionListener {
	public String w_prghelp = "Di02p02";
	public String helpDirectory = "";

	/**
	 * Set from IniXml options, each defaulting to "N/A" when the key is absent; dbDriver, dbUrl,
	 * dbUser and dbPassword feed the JDBC connection.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Stays null if loading the driver or connecting fails, since that exception is only printed;
	 * read_chk and the Ok handler then fail inside their own catch blocks.
	 */
	public Connection con; // connection to database
	public String naziv_cjenika = "Porezne_stope";
	// pomocne varijable
	public JFrame frame;
	/**
	 * Session parameters taken from args[0] to args[6] in this order; p_trgovina and p_godina
	 * decide whether the form is usable, and p_poduzece must parse as an int.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";
	// label za poruke (error messages)
	protected JLabel poruka;
	/**
	 * Always holds the empty string in the code shown; error text is written to poruka instead.
	 */
	public String werrmsg = "";
	// ****************************
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_predznak;
	/**
	 * Its value starts at 0; its text goes to the confirmation dialog as par[8] and to Mp36p01_25
	 * as par[7], and it must parse as an int before anything runs.
	 */
	public JFormattedTextField w_siftrg;
	public Ttrgovine_Combo Csiftrg ;
	/**
	 * Remains 0 unless read_chk finds a fourth matching tchk row, in which case it takes that
	 * row's fifth column.
	 */
	public int w_skracena = 0;


	public Di02p02(String args[]) {
		// Expects at least seven args; fewer throws ArrayIndexOutOfBoundsException before any
		// window exists.
		super.setTitle(Fun.Convert("OPASNO !!! - reszerva ne diraj više99"));

		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];

		// get required parameters from inifile
		try {
			// Loads the ini options; a failure is only printed, so every lookup below falls back
			// to "N/A".
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// identifikacija sa izvorom podataka
		try {

			String databaseDriverName = this.dbDriver;

			// Instantiating the driver class registers it with DriverManager before getConnection
			// looks up a driver for dbUrl.
			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		// Needs con, so it must run after the connection attempt above.
		read_chk();  //javi dali je skraceni unos

		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		DecimalFormat f_predznak = new DecimalFormat("0");

		this.w_bropriod = new JFormattedTextField(f_bropri);
		this.w_predznak = new JFormattedTextField(f_predznak);
		this.w_siftrg = new JFormattedTextField(f_sifra);

		this.w_siftrg.setValue(new Integer(0));
    	this.w_siftrg.setToolTipText(Fun.Convert("Broj primke koju punimo u trgovine 5000-5999"));
		this.w_siftrg.setColumns(4);
		JLabel l_siftrg = new JLabel(Fun.Convert("Primka broj"));
		l_siftrg.setLabelFor(this.w_siftrg);

		
		this.w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));
		this.w_predznak.setToolTipText(Fun.Convert("Koli?inu mno\u017eiti s -1 ( 0-ne 1 -da)"));
		// Integer.parseInt on p_poduzece is not guarded here, so a non-numeric company code aborts
		// the constructor with NumberFormatException.
		this.Csiftrg = new Ttrgovine_Combo(this.w_siftrg,15,Integer.parseInt(this.p_poduzece));
		this.Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));
		
		this.w_bropriod.setColumns(5);
		this.w_predznak.setColumns(1);
		this.poruka = new JLabel("                                      ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0.0;
		c.gridx = 0;
		// Only l_siftrg, w_siftrg and poruka are placed in the grid: row 2 holds the label and
		// field, row 4 the message across all columns.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);
		
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_siftrg, c);
		textControlsPane.add(this.w_siftrg);


		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// The exact trimmed text "5000" is required; for example "05000" still disables the form.
		if (p_trgovina.trim().compareTo("5000") != 0 ) {
			wok.setEnabled(false);
			this.w_siftrg.setEnabled(false);
			this.poruka.setText("MORAŠ BITI U TRGOVINI 5000 !!");
		}
			// This check runs independently of the store check; when both fail, this year message
			// is written second and replaces the store message.
			if (p_godina.trim().compareTo("2014")!=0) {
				wok.setEnabled(false);
				this.w_siftrg.setEnabled(false);
				this.poruka.setText("MORAŠ BITI U 2014. GODINI !!");
			}

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					// Builds the eighteen-slot parameter array for the confirmation dialog; par[6]
					// ends up holding the operator, and par[7] to par[9] hold the three input
					// fields.
					Di02p02.this.w_filter = "";
					String[] par = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = Di02p02.this.p_poduzece;
					par[1] = Di02p02.this.p_nivo;
					par[2] = Di02p02.this.p_skladiste;
					par[3] = Di02p02.this.p_trgovina;
					par[4] = Di02p02.this.p_godina;
					par[5] = Di02p02.this.p_status;
					par[6] = "Mp25p04_1";
					try {
						par[6] = Di02p02.this.p_operater;
						par[7] = Di02p02.this.w_bropriod.getText();
						par[8] = Di02p02.this.w_siftrg.getText();
						par[9] = Di02p02.this.w_predznak.getText().trim();
						
						// provjera da su uneseni brojevi
						Integer.parseInt (Di02p02.this.w_siftrg.getText().trim());
						Integer.parseInt (Di02p02.this.p_trgovina.trim() );
						
						// Nothing shown re-enables the button, so each window performs at most one
						// copy run.
						wok.setEnabled(false);
	
					  	// The button is only enabled in store 5000, so this branch is always taken
					  	// when the handler gets this far.
					  	if ( Integer.parseInt(Di02p02.this.p_trgovina) > 4999)   {

					  		String por = "Prihvatiti primku "+ Di02p02.this.w_siftrg.getText().trim() + " u "
					  		+ " SVE trgovine od 5000 do 5999 " + "\n ";
					  		
					        if ( FunDialog.DaNe_Kontrola_DialogS(null, por, con,par)) {
					  			// Target stores are the eight listed codes that exist in ttrgovin
					  			// for this company, processed in ascending order.
					  			String sql = "select t1.siftrg "
					  					+ "   from ttrgovin t1 "
					  					+ "  where t1.poduzece = ?"
					  					+ "   and siftrg in (5923, 5925, 5937, 5945, 5946, 5947, 5951, 5952)  "
					  					+ " order by siftrg asc";
					  			  Fun.MyDebug("--upit-->"+sql);
					  			  PreparedStatement stmt_read = Di02p02.this.con.prepareStatement(sql);
					  			  stmt_read.setInt(1, Integer.parseInt(Di02p02.this.p_poduzece));
					  			  ResultSet rs = stmt_read.executeQuery();
					  			  
					  			  String greska = null;
					  			  while (rs.next() ) {
					  				  Fun.MyDebug("----punim------>"+Fun.myGetInt(rs, "siftrg"));
					  				  if (!obradi_all(5000,Fun.myGetInt(rs, "siftrg")) && greska == null) {
					  					  greska = Di02p02.this.poruka.getText();
					  				  }
					  			  }
					  			  if (greska != null) {
					  				  Di02p02.this.poruka.setText(greska);
					  			  }
					  			  
					        }
					        else {
								Di02p02.this.poruka.setText( "Operacija prekinuta !! !!");
					        }
					  	}
					  else {
					  	Di02p02.this.poruka.setText( "OVO SE MOŽE RADITI SAMO IZ TRGOVINA DIONE !!");
					  		
					  	}
					} // try

					catch (Exception ep) {
						ep.printStackTrace();
					} // catch
				}
		});

	
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Builds helpDirectory/Di02p02.pdf and passes that path to Fun.run.
				String[] ppp = { Di02p02.this.helpDirectory + "/" + Di02p02.this.w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		buttonPane.add(wok);
		buttonPane.add(whelp);
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		

		contentPane.add(leftPane);

		contentPane.add(buttonPane);
		setContentPane(contentPane);
	}

	/**
	 * Required by ActionListener, but the class never registers itself as a listener in the shown
	 * code.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	// kopira primke 2014. godine iz trgovine trgovina_iz u trgovinu trgovina_u
	private boolean  obradi_all(int trgovina_iz, int trgovina_u  ) {
		try {
			// The source filter is fixed to company 20, the given source store, year 2014 and
			// bropri below 500000. Each selected row is reinserted with siftrg replaced by
			// trgovina_u and the year written as 2014; every other column, poduzece included, is
			// copied unchanged.
			PreparedStatement stmt = this.con.prepareStatement("insert into tprigla_mp select poduzece ,"
					+ trgovina_u + "," + " 2014 ," + "bropri ,"
					+ "brstapri ," + "brtrgok ," + "datpri ,"
					+ "sifpart ," + "komentar ," + "sifprom ,"
					+ "brdost ," + "datdost ," + "brrac ,"
					+ "datrac ," + "transdoc ," + "dattrans ,"
					+ "doprsa ," + "sysdat ," + "status ,"
					+ "kor_ime ," + "ctrl_nabavna ,"
					+ "ctrl_rabat ," + "ctrl_status ,"
					+ "ctrl_pet ," + "ctrl_oper ,"
					+ "status_gk "
					+ "  from tprigla_mp where " 
					+ " poduzece = 20 and " 
					+ " siftrg =   " + trgovina_iz + " and "
					+ " bropri <500000 and  " 
					+" godpri = 2014");
			Fun.MyDebug(stmt.toString());

			// The four statements run in sequence and each executes on its own. With JDBC's
			// default auto-commit, rows already inserted stay in place if a later statement fails.
			stmt.executeUpdate();
			
			// The same copy is applied to the c_ header table, using the same column list and
			// filter.
			stmt = this.con.prepareStatement("insert into c_tprigla_mp select poduzece ,"
					+ trgovina_u + "," + " 2014 ," + "bropri ,"
					+ "brstapri ," + "brtrgok ," + "datpri ,"
					+ "sifpart ," + "komentar ," + "sifprom ,"
					+ "brdost ," + "datdost ," + "brrac ,"
					+ "datrac ," + "transdoc ," + "dattrans ,"
					+ "doprsa ," + "sysdat ," + "status ,"
					+ "kor_ime ," + "ctrl_nabavna ,"
					+ "ctrl_rabat ," + "ctrl_status ,"
					+ "ctrl_pet ," + "ctrl_oper ,"
					+ "status_gk "
					+ "  from c_tprigla_mp where " 
					+ " poduzece = 20 and " 
					+ " siftrg =   " + trgovina_iz + " and "
					+ " bropri <500000 and  " 
					+" godpri = 2014");
			Fun.MyDebug(stmt.toString());

			stmt.executeUpdate();
			
			// Item rows are copied from tprista_mp with the same source filter and the same
			// substitution of store and year.
			stmt = this.con.prepareStatement("insert into tprista_mp select poduzece ," + trgovina_u + "," + " 2014 ,"
					+ " datpri ," + " bropri ," + " brstapri ,"
					+ " sifart ," + " sifpart ," + " kolicina ,"
					+ " formula ," + " fakcije ," + " fakrab ,"
					+ " ozrab ," + " zavtro1 ," + " oztros1 ," 
					+ " zavtro2 ," + " oztros2 ," + " zavtro3 ,"
					+ " oztros3 ," + " mpmarza ," + " ozmpmar ,"
					+ " sifpor ," + " jporez ," 
					+ " vporez ," + " mpcije ," 
					+ " sifoper ," + " jfakvrije ,"
					+ " jnabvrije ," + " jrabat ," + " jtros1 ,"
					+ " jtros2 ," + " jtros3 ," + " jmpmarza ,"
					+ " stopapor ," + " jmpvrije ," + " pet ,"
					+ " vpet ," + " zapisnik "
					+ "  from tprista_mp where "  
					+ " poduzece = 20 and "
					+ " siftrg =   " + trgovina_iz + " and "
					+ " bropri <500000 and  " 
					+" godpri = 2014"
					);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			
			// The item copy is repeated for c_tprista_mp.
			stmt = this.con.prepareStatement("insert into c_tprista_mp select poduzece ,"
					+ trgovina_u + "," + " 2014 ,"
					+ " datpri ," + " bropri ," + " brstapri ,"
					+ " sifart ," + " sifpart ," + " kolicina ,"
					+ " formula ," + " fakcije ," + " fakrab ,"
					+ " ozrab ," + " zavtro1 ," + " oztros1 ,"
					+ " zavtro2 ," + " oztros2 ," + " zavtro3 ,"
					+ " oztros3 ," + " mpmarza ," + " ozmpmar ,"
					+ " sifpor ," + " jporez ," + " vporez ,"
					+ " mpcije ," + " sifoper ," + " jfakvrije ,"
					+ " jnabvrije ," + " jrabat ," + " jtros1 ,"
					+ " jtros2 ," + " jtros3 ," + " jmpmarza ,"
					+ " stopapor ," + " jmpvrije ," + " pet ,"
					+ " vpet ," + " zapisnik "
					+ "  from c_tprista_mp where " 
					+ " poduzece = 20 and " 
					+ " siftrg =   " 
					+ trgovina_iz + " and "
					+ " bropri < 500000  and " 
					+ " godpri = 2014"
					);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate(); 
			
// Parameters for Mp36p01_25: par[3] is the target store rather than the session store, par[6] is a
// fixed program tag, and par[7] is the receipt number field.
String[] par = new String[] {"", "", "", "", "", "", "", "", "", "", "", ""  };

par[0] = this.p_poduzece;
par[1] = this.p_nivo;
par[2] = this.p_skladiste;
par[3] = trgovina_u+"";	
par[4] = this.p_godina;
par[5] = this.p_status;
par[6] = "Di02p01_1";
par[7] = this.w_siftrg.getText();

									// Failures inside Mp36p01_25 are caught here and only printed,
									// so the method still reports success once the four inserts
									// have gone through.
									try
									{
										Mp36p01_25 myprg = new Mp36p01_25();
										myprg.main(par);
								  			
									}
									catch(Exception ep) {
											ep.printStackTrace();
									}
		
		
		
			this.poruka.setText( "Primke napunjene  !!");
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// The exception message goes to the label, and the false return lets the Ok handler
			// keep the first such message.
			this.poruka.setText( "exeption -  " + sqle.getMessage());
			return (false);
		}
		return (true);
	}

	/**
	 * Reads one setting from tchk for this company and the program code 'Mp25p01'. The rows are
	 * ordered by the first three columns, so the setting is identified purely by its position.
	 */
	private boolean read_chk() {
  	try {
			String sql = "select * from tchk where "
				+ "  poduzece     = ?"
				+ " and program  = 'Mp25p01' "
		    + " order by 1,2,3 ";
		      PreparedStatement stmt_read = this.con.prepareStatement(sql);
		      stmt_read.setInt(1, Integer.parseInt(this.p_poduzece));
		      ResultSet rs = stmt_read.executeQuery();
		      
		      // peti stupac cetvrtog zapisa odreduje skraceni unos
		      rs.next();
		      rs.next();
		      rs.next();
		      if  ( rs.next() ) {
		      	// A non-numeric fifth column throws NumberFormatException, which the catch below
		      	// absorbs, leaving w_skracena at 0.
		      	this.w_skracena = Integer.parseInt(rs.getString(5));
		      }

						rs.close();
		        stmt_read.close();
			}
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
	// Always returns true, even after an error.
	return (true);
}
	// *************************************************************
	// *************************************************************
	public void main_1(String args[]) {
		this.p_poduzece = args[0];
		this.p_nivo = args[1];
		this.p_skladiste = args[2];
		this.p_trgovina = args[3];
		this.p_godina = args[4];
		this.p_status = args[5];
		this.p_operater = args[6];
		
		// Set before the frame is created, because it only affects frames constructed afterwards.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// get required parameters from inifile
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// Combines pdfDirectory with the fixed cjenik name; nothing in the shown code reads
		// sNameOfPdf afterwards.
		this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";
		
		// identifikacija sa izvorom podataka
		try {

			String databaseDriverName = this.dbDriver;

			Class.forName(databaseDriverName).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		this.frame = new Di02p02(args);
		this.frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
			try {
				// Di02p02.this is the instance running main_1, so closing the window closes the
				// connection that main_1 opened, not the one held by the new frame.
				Di02p02.this.con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			};
			}
		});
		frame.setSize(600, 230);
		Fun.center(this.frame);
		frame.setVisible(true);
	}

	/**
	 * The instance created here is never shown; it only serves to call main_1, which creates the
	 * visible window.
	 */
	public static void main(String args[]) {
		Di02p02 m = new Di02p02(args);
		m.main_1(args);
	}
}
