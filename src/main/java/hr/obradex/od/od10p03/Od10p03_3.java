/*
 * Deletes rows from table tobusta for one company, one sifrad/sifpart/partija_k combination and
 * either brobrad 0 or the newest open brobrad, then reports the outcome in the parent window. The
 * constructor takes the parameters from args, reads the ini settings and opens a JDBC connection.
 * main then runs del_data and dispatches a closing event. The close handler closes the connection
 * and writes the result into the parent's poruka label. Because that handler closes con, del_data
 * must finish before the event is sent.
 */
package hr.obradex.od.od10p03;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class Od10p03_3 extends MyJFrame {

	//  funkcija za brisanje privremene tabele obustava
	// 
	public String w_prghelp = "Od10p03_3";
	public String helpDirectory = "";
	public String databaseDirectory ="";
	public String sNameOfPdf ="";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con ;   // database connection

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String p_sifrad = "";
	public String p_sifpart = "";
	public String p_partija_k = "";

	JLabel poruka;
	Od10p03 parent;
	Od10p03_3 frame ;
	int obrisano = 0;
	boolean greska = false;
	int w_brobrad = 0;
	/**
	 * args must hold at least ten entries, read in fixed order from index 0 to 9.
	 */
	public Od10p03_3(String[] args, Od10p03 prnt)
	{
		super.setTitle("Brisanje obustava") ;                     
		frame = this;
		parent = prnt;

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		p_sifrad   = args[7];
		p_sifpart  = args[8];
		p_partija_k = args[9];

		// citanje ini.xml datoteke 
		try {
			// A failed read is only printed, and each lookup below then falls back to "N/A".
			IniXml.IniXml();
		}
		catch(Exception ep) { ep.printStackTrace(); }

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		try
		{
			String databaseDriverName = dbDriver;

			Class.forName(databaseDriverName).newInstance();        // ucitaj drajver
			// If loading or connecting fails, con stays null. del_data then fails inside its own
			// try and returns false, so greska becomes true.
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); // povezi se na bazu

		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage()) ;
		}

		// zatvaranje prozora
		addWindowListener(new WindowAdapter() 
				{
					public void windowClosing(WindowEvent e) 
					{ 
						// Close errors are swallowed, including a null con.
						try  { con.close(); }
						catch(Exception e1) {}

						// The parent label update is queued on the Swing event thread rather than
						// run inside the window event.
						SwingUtilities.invokeLater(new Runnable()
						{ 
							public void run()
							{
								try {
									parent.poruka.setForeground(greska ? Color.red : Color.green.darker());
									// greska shows the error text in red. Otherwise the
									// Padez(obrisano) count message appears in green.
									parent.poruka.setText(greska ? Fun.Convert("Gre{ka kod brisanja stavaka.") : Padez(obrisano));
									parent.pomrefresh() ;
								}
								catch(Exception e){}
								
							}
						}
								   );
						}
				}
				);      
	} // kraj konstruktora


	// funkcija za brisanje stavaka iz TOBUSTA
	//__ ___________________________________
	boolean del_data()
	{

		try
		{
			// w_brobrad is concatenated into the SQL text, so it must be refreshed first. With no
			// open row it is 0, and the condition reduces to brobrad = 0.
			CitajParametre();

			PreparedStatement stmt= null ;
			stmt = con.prepareStatement("delete from tobusta " +
																" where  poduzece = ? and "+
																" (brobrad = 0 or brobrad = " + w_brobrad + ") and " +
																" sifrad   = ? and "+
																" sifpart  = ? and "+
																" partija_k= ?")  ;   
			stmt.setInt(1,  Fun.Str2Int(p_poduzece)) ;
			stmt.setInt(2, Fun.Str2Int(p_sifrad.trim())) ;
			stmt.setLong(3, Fun.Str2Long(p_sifpart.trim())) ;
			Fun.safeSetString(stmt, 4,p_partija_k.trim(), 22);   

			// The returned row count is kept in obrisano for the message built by Padez.
			obrisano  = stmt.executeUpdate();

			stmt.close();
			return true;
		}

		catch(Exception sqle)
		{ sqle.printStackTrace(); System.out.println(sqle.getMessage()) ; return false;}       

	}

	// procedura za čitanje zadnjeg otvorenog obračuna (statobr = 0)
	// ______________________________________
	private void  CitajParametre()  throws  BMException 
	{
		try
		{

			String sql= "select brobrad   from tparmobr "
									+ " where        poduzece = ?"
									+ "   and statobr  = 0"
									+ "  order by brobrad desc limit 1"     ;


			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Fun.Str2Int(p_poduzece));
			ResultSet rs   = stmt_read.executeQuery();

			// Ordering by brobrad descending with limit 1 picks the highest brobrad whose statobr
			// is 0.
			if (rs.next()) w_brobrad =  Fun.myGetInt(rs,"brobrad");
			else w_brobrad = 0 ;


			rs.close();
			stmt_read.close();
		}

		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage()) ;
			// The wrapped exception is caught by del_data's catch, which turns it into a false
			// result.
			throw new BMException(e.getMessage()) ;
		}

	}


	// pluralizacije poruke 
	public String Padez(int sta)
	{
		String res =  "";
		// The count picks the noun form. For example, 3 gives "Obrisane 3 stavke.", 13 gives
		// "Obrisano 13 stavaka." through the 12–14 exclusion, 21 gives "Obrisana 21 stavka." and 0
		// gives "Obrisano 0 stavaka.".
		int mod = sta % 10;
		if ((mod == 2 ||  mod == 3 || mod == 4) && ! (sta >= 12 && sta <= 14) ) 
			res = "Obrisane " + sta + " stavke.";
		else if (mod == 1 && sta != 11 ) 
			res = "Obrisana " + sta + " stavka.";
		else            
			res = "Obrisano " + sta + " stavaka.";
		return res;
	}

	// ------------ ----------------- main dio programa ---------------
	// ------------ ----------------- ---------------- ---------------
	public static void main(String[] args, Od10p03 prnt)
	{
		Od10p03_3 frm = new Od10p03_3(args, prnt);

		// The delete runs synchronously here, and greska holds the inverse of its success flag.
		frm.greska = !frm.del_data();
		// The frame is never shown. The dispatched event only drives the close handler, which
		// closes the connection and reports to the parent.
		frm.dispatchEvent(new WindowEvent(frm, WindowEvent.WINDOW_CLOSING));


	}

}  // kraj glavne klase
