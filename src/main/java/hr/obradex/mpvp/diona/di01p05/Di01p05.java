/*
 * Runs a one-off Swing window that copies the 2014 receipt headers, receipt lines and price rows
 * of store 5000 into each store numbered 5001 to 5999 of the operator's company. The constructor
 * loads settings through IniXml, opens the JDBC connection con, reads a tchk setting and builds
 * the form. The Ok handler checks that the caller's store is above 4999 and asks for confirmation.
 * It then lists the target stores and calls obradi_all once per store, each store in its own
 * transaction. main builds one instance and uses its main_1 to create and show a second frame; con
 * and the poruka status label are shared by all steps.
 */
package hr.obradex.mpvp.diona.di01p05;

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
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Startup arguments are held as strings in the p_ fields, and con is the single connection used by
 * read_chk, the Ok handler and obradi_all.
 */
public class Di01p05 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public String w_prghelp = "Di01p05";
	public  String helpDirectory = "";
	public  String databaseDirectory = "";
	public  String sNameOfPdf = "";
	public  String acrobatpath = "";
	public  String pdfDirectory = "";
	public  String dbDriver = "";
	public  String dbUrl = ""; 
	public  String dbUser = "";
	public String dbPassword = "";
	/**
	 * Stays null if the driver or connection fails; later prepareStatement calls then throw and
	 * are caught by their handlers.
	 */
	public Connection con; 
	public String naziv_cjenika = "Porezne_stope";
	public JFrame frame ;

	/**
	 * Filled from args[0] to args[6]; p_poduzece is bound as a string in SQL and parsed to int for
	 * the store combo.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater ="";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_predznak;
	public JFormattedTextField w_siftrg;
	public Ttrgovine_Combo Csiftrg;
	/**
	 * Set by read_chk from the fourth tchk row, and left at 0 when that row is missing or
	 * unreadable.
	 */
	public int w_skracena = 0;
	/**
	 * args must have at least seven entries, or the assignments below throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Di01p05(String[] args) {

		super.setTitle(Fun.Convert("OPASNO NE DIRAJ !!! - PUNJENJE CIJENA U SVE TRGOVINE IZ 5000"));
		p_poduzece	  = args[0];
		p_nivo		  = args[1];
		p_skladiste   = args[2];
		p_trgovina 	  = args[3];
		p_godina 	  = args[4];
		p_status 	  = args[5];
		p_operater 	  = args[6];
		try {
			// A load failure is only printed; each lookup below falls back to "N/A" for a missing
			// key.
			IniXml.IniXml();	
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory	=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath		= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl			= IniXml.opcije.get("dbUrl","N/A");
		dbUser			= IniXml.opcije.get("dbUser","N/A");
		dbPassword		= IniXml.opcije.get("dbPassword","N/A");

		try {
			String databaseDriverName	= dbDriver;
			// The driver class name comes from configuration; any failure here is printed and
			// leaves con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		

		// Must run after the connection is opened because it queries through con.
		read_chk();


		DecimalFormat f_bropri = new DecimalFormat("#####0");
		DecimalFormat f_sifra = new DecimalFormat("###0");
		DecimalFormat f_predznak = new DecimalFormat("0");
		w_bropriod = new JFormattedTextField(f_bropri);
		w_predznak = new JFormattedTextField(f_predznak);
		w_siftrg = new JFormattedTextField(f_sifra);

		// The source store is fixed at 5000 and cannot take focus, matching the literal 5000 that
		// the Ok handler passes to obradi_all.
		w_siftrg.setValue(new Integer(5000));
		w_siftrg.setFocusable(false);
		w_bropriod.setValue(new Integer(0));
		w_predznak.setValue(new Integer(1));
		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Prihvatiti primku "));
		JLabel l_predznak = new JLabel(Fun.Convert("Koli\u010dinu mno\u017eiti s -1 "));
		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		w_bropriodLabel.setLabelFor(w_bropriod);
		l_predznak.setLabelFor(w_predznak);
		l_siftrg.setLabelFor(w_siftrg);
		// ToolTip
		w_bropriod.setToolTipText(Fun.Convert("Primka koju prihva?amo"));
		w_predznak.setToolTipText(Fun.Convert("Koli?inu mno\u017eiti s -1 ( 0-ne 1 -da)"));
		w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine iz koje dolazi primka"));
		Csiftrg = new Ttrgovine_Combo(w_siftrg,15, Integer.parseInt(p_poduzece));
		Csiftrg.setToolTipText(Fun.Convert("Izaberi {ifru trgovine"));

		w_bropriod.setColumns(5);
		w_predznak.setColumns(1);
		w_siftrg.setColumns(4);

		// Padded with spaces to reserve width; the handler and obradi_all write status and error
		// text here.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;		


		// Sifra trgovine

		c.gridx = 0;
		// Only the relative row order matters, because GridBagLayout gives empty rows 0, 1 and 3
		// zero height.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		// REMAINDER lets the status label span the full row under the store field.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 4;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String por="";
				w_filter = "";
				// The 18 slots are all non-null; only indices 0 to 9 get values, and the array
				// goes to the confirmation dialog together with con.
				String par [] = {"","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]= "Mp25p04_1";
				try {
					// Reassigns par[6], so the dialog receives the operator name rather than the
					// program name set just above.
					par[6] = p_operater;       
					par[7] =w_bropriod.getText();       
					par[8] =w_siftrg.getText();              
					par[9] =w_predznak.getText().trim();
					// Both parses only validate: a non-numeric value such as "50x0" throws before
					// the button is disabled, and the catch below just prints it.
					Integer.parseInt(w_siftrg.getText().trim());
					Integer.parseInt(p_trgovina.trim());
					String sql = "";
					// Nothing in this window re-enables the button, so it allows one attempt even
					// if the store check fails or the dialog is declined.
					wok.setEnabled(false); 
					// For example, p_trgovina "5000" or "5012" proceeds, while "4999" only shows
					// the warning message.
					if  (Integer.parseInt(p_trgovina) > 4999 )  {
						por = "Prihvatiti cijene u  SVE trgovine iz trgovine 5000\n ";
						if (FunDialog.DaNe_Kontrola_DialogS(null, por, con , par)) {
							   // Stores strictly between 5000 and 6000 are selected, so 5000
							   // itself is never a target and never copies onto itself. Results
							   // come in ascending order; the loop goes on past a store that fails,
							   // and the first failure's error stays in poruka.
							   sql = "select t1.siftrg    from ttrgovin t1 " +
							   		 "  where t1.poduzece = ? "+
							   		 "   and siftrg > 5000 and siftrg<6000  "+
							   		 " order by siftrg asc";
							Fun.MyDebug("--upit-->"+sql); 
							// The company number is bound as a string parameter, unlike the
							// numbers concatenated into obradi_all's SQL.
							PreparedStatement stmt_read = con.prepareStatement(sql);
							stmt_read.setString(1, p_poduzece);
							ResultSet rs = stmt_read.executeQuery();							
							String greska = null;
							while (rs.next()) {
								Fun.MyDebug("----punim------>"+	 Fun.myGetInt(rs, "siftrg"));
								
								// obradi_all overwrites poruka on every call, so the first failure
								// text is copied at once. For targets 5001, 5002 and 5003 with
								// 5002 failing, 5003's success text is replaced by 5002's error
								// afterwards.
								if (!obradi_all(   5000      ,  Fun.myGetInt(rs, "siftrg")  ) && greska == null) greska = poruka.getText();
							}
							if (greska != null) poruka.setText(greska);
							return;
						}
					}
					else		{
						poruka.setText("OVO SE MO\u017dE RADITI SAMO IZ TRGOVINA DIONE !!");
					}
				} catch (Exception ep){
					// Parse and enumeration errors are only printed, and poruka keeps whatever it
					// showed before.
					ep.printStackTrace();							}

			}
		});


		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {	
			}
		});

		//		help button
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed( ActionEvent event ) {   
				// Builds the help path such as helpDirectory/Di01p05.pdf and passes it to Fun.run.
				String[] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
				try {
					Fun.run(ppp);
				} catch (Exception e){
					e.printStackTrace();			}

			}
		});

		// Only Ok and help are placed in the button row.
		p.add(wok);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}
	/**
	 * Required by the implemented ActionListener interface; each button has its own anonymous
	 * listener.
	 */
	public void actionPerformed(ActionEvent e) {

	}


	// obavljamo uzrnu primku

	private boolean obradi_all(int trgovina_iz, int trgovina_u) {
		// Turning autocommit off makes the five inserts one transaction per target store. Stores
		// already committed in earlier calls stay committed if a later store fails.
		try {
			con.setAutoCommit(false);
			String sql1 = "";
			PreparedStatement stmt;
			//  TPRIGLA_MP 
			sql1 = "insert into tprigla_mp select poduzece ," + trgovina_u + ","+
			" 2014 ," +
			"bropri ," +
			"brstapri ," +
			"brtrgok ," +
			"datpri ," +
			"sifpart ," +
			"komentar ," +
			"sifprom ," +
			"brdost ," +
			"datdost ," +
			"brrac ," +
			"datrac ," +
			"transdoc ," +
			"dattrans ," +
			"doprsa ," +
			"sysdat ," +
			"status ," +
			"kor_ime ," +
			"ctrl_nabavna ," +
			"ctrl_rabat ," +
			"ctrl_status ," +
			"ctrl_pet ," +
			"ctrl_oper ," +
			"status_gk " +
			" " +
			" from tprigla_mp where " +
			" poduzece = 20 and " +
			" siftrg =   " + trgovina_iz + " and " +
			" godpri = 2014";								
			// Each INSERT ... SELECT has no column list, so the selected order must match the
			// target table. The target store and the literal year 2014 replace siftrg and godpri,
			// and source rows are filtered by company literal 20, the source store and year 2014.
			stmt = con.prepareStatement(sql1);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();	
			//     c_TPRIGLA_MP   
			sql1 = "insert into c_tprigla_mp select poduzece ,"+ trgovina_u + "," +
			" 2014 ," +
			"bropri ," +
			"brstapri ," +
			"brtrgok ," +
			"datpri ," +
			"sifpart ," +
			"komentar ," +
			"sifprom ," +
			"brdost ," +
			"datdost ," +
			"brrac ," +
			"datrac ," +
			"transdoc ," +
			"dattrans ," +
			"doprsa ," +
			"sysdat ," +
			"status ," +
			"kor_ime ," +
			"ctrl_nabavna ," +
			"ctrl_rabat ," +
			"ctrl_status ," +
			"ctrl_pet ," +
			"ctrl_oper ," +
			"status_gk " +

			" " +
			" from c_tprigla_mp where " +
			" poduzece = 20 and " +
			" siftrg =   " + trgovina_iz + " and " +
			" godpri = 2014";								
			// Same copy for the c_ header table, with the same filters and substitutions.
			stmt = con.prepareStatement(sql1);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();	
			//     TPRISTA_MP
			sql1 = "insert into tprista_mp select poduzece ," + trgovina_u + ","+
			" 2014 ," +						
			" datpri ," +
			" bropri ," +
			" brstapri ," +
			" sifart ," +
			" sifpart ," +
			" kolicina ," +
			" formula ," +
			" fakcije ," +
			" fakrab ," +
			" ozrab ," +
			" zavtro1 ," +
			" oztros1 ," +
			" zavtro2 ," +
			" oztros2 ," +
			" zavtro3 ," +
			" oztros3 ," +
			" mpmarza ," + 
			" ozmpmar ," +
			" sifpor ," +
			" jporez ," +
			" vporez ," +
			" mpcije ," +
			" sifoper ," +
			" jfakvrije ," +
			" jnabvrije ," +
			" jrabat ," +
			" jtros1 ," +
			" jtros2 ," +
			" jtros3 ," +
			" jmpmarza ," +
			" stopapor ," +
			" jmpvrije ," +
			" pet ," +
			" vpet ," +
			" zapisnik " +
			" " +
			" from tprista_mp where " +
			" poduzece = 20 and " +
			" siftrg =   " + trgovina_iz + " and " +
			" godpri = 2014";								
			// Copies receipt lines; with trgovina_u 5003, every 2014 line of store 5000 in company
			// 20 is duplicated under store 5003.
			stmt = con.prepareStatement(sql1);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();	
			//    C_TPRISTA_MP
			sql1 = "insert into c_tprista_mp select poduzece ,"+ trgovina_u +"," +
			" 2014 ," +
			" datpri ," +
			" bropri ," +
			" brstapri ," +
			" sifart ," +
			" sifpart ," +
			" kolicina ," +
			" formula ," +
			" fakcije ," +
			" fakrab ," +
			" ozrab ," +
			" zavtro1 ," +
			" oztros1 ," +
			" zavtro2 ," +
			" oztros2 ," +
			" zavtro3 ," +
			" oztros3 ," +
			" mpmarza ," + 
			" ozmpmar ," +
			" sifpor ," +
			" jporez ," +
			" vporez ," +
			" mpcije ," +
			" sifoper ," +
			" jfakvrije ," +
			" jnabvrije ," +
			" jrabat ," +
			" jtros1 ," +
			" jtros2 ," +
			" jtros3 ," +
			" jmpmarza ," +
			" stopapor ," +
			" jmpvrije ," +
			" pet ," +
			" vpet ," +
			" zapisnik " +
			" " +
			" from c_tprista_mp where " +
			" poduzece = 20 and " +
			" siftrg =   " + trgovina_iz + " and " +
			" godpri = 2014";								
			// Same line copy for the c_ line table.
			stmt = con.prepareStatement(sql1);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();
			//   tcijene
			sql1 = "insert into tcijene select  poduzece ," + trgovina_u +","+
			" sifart ," +
			" bropri ," +
			" brstapri ," +
			" datpri ," +
			" cijena1 ," +
			" cijena2 ," +
			" cijena3 ," +
			" flag ," +
			" prenos ," +
			" fc  ," +
			" sifpart " +								
			" " +
			" from tcijene where " +
			" poduzece = 20 and " +
			" siftrg =   " + trgovina_iz ;								
			// Unlike the receipt copies, the price copy has no year filter, so every tcijene row
			// of the source store is copied.
			stmt = con.prepareStatement(sql1);
			Fun.MyDebug(stmt.toString());
			stmt.executeUpdate();

			// Reached only when all five inserts succeed; any exception skips to the rollback, so
			// a store gets either all five copies or none.
			con.commit();
			poruka.setText("Primke napunjene -  propusti sre\u0111ivanje cijena !!");
			return true;
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			try {
				// A rollback failure is only printed, and the method still reports failure.
				con.rollback();
			} catch(Exception re) {
				re.printStackTrace();
			}
			// The caller reads this text right away to keep the first error.
			poruka.setText("exeption -  " + sqle.getMessage());
			return false;
		} finally {
			try {
				// Restores autocommit on the shared connection whether the copy succeeded or not,
				// so later statements run autocommit.
				con.setAutoCommit(true);
			} catch(Exception ae) {
				ae.printStackTrace();
			}
		}

	}

	/**
	 * Repeats the constructor's argument and configuration setup on this instance. The decorated
	 * look is set first because it applies only to frames created afterwards.
	 */
	public  void main_1(String[] args) {

		p_poduzece	  = args[0];
		p_nivo		  = args[1];
		p_skladiste   = args[2];
		p_trgovina 	  = args[3];
		p_godina 	  = args[4];
		p_status 	  = args[5];
		p_operater 	  = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			IniXml.IniXml();	
		}catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory	=IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory =IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory	= IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath		= IniXml.opcije.get("acrobatpath","N/A");
		dbDriver		= IniXml.opcije.get("dbDriver","N/A");
		dbUrl			= IniXml.opcije.get("dbUrl","N/A");
		dbUser			= IniXml.opcije.get("dbUser","N/A");
		dbPassword		= IniXml.opcije.get("dbPassword","N/A");
		// Joins pdfDirectory and the file name directly, with no separator added.
		sNameOfPdf	    = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			String databaseDriverName	= dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}		
		// The new frame opens its own connection in its constructor, separate from this instance's
		// con.
		frame = new Di01p05(args);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// con here is the field of the instance running main_1, not the connection
					// held by the new frame.
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setSize(600, 230);			
		Fun.center(frame);
		frame.setVisible(true);
	}

	private boolean read_chk() {
		try {			
			String sql = "select * from tchk "+
			"where  poduzece     = ? " +
			" and program  = 'Mp25p01' "+
			" order by 1,2,3 ";	
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();							
			// Skips the first three rows in column 1, 2, 3 order; with fewer than four rows the
			// check below fails and w_skracena keeps 0.
			rs.next();
			rs.next();
			rs.next();
			// peti stupac cetvrtog reda
			if (rs.next()) {
				// A non-numeric fifth column throws NumberFormatException, which the catch below
				// only prints.
				w_skracena   =  Integer.parseInt(rs.getString(5)); 
			}	
			rs.close();
			stmt_read.close(); 
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}	

		// Returns true whether or not the setting was read.
		return true;
	}

	/**
	 * m opens a connection and builds its own form; main_1 then creates, sizes, centers and shows
	 * a separate frame.
	 */
	public static void main(String[] args) {
		Di01p05 m = new Di01p05(args);
		m.main_1(args);
	}
}
