/*
 * Posts every balanced journal voucher for one company and year from `tnalog` into the day book
 * `tdnev`. `main` builds the window and asks for confirmation before calling `Proknjizi`.
 * `Proknjizi` finds the vouchers whose debit total equals their credit total and hands each one to
 * `ProknjiziTem`. `ProknjiziTem` copies that voucher's detail rows into `tdnev` and then deletes
 * them from `tnalog`. All steps share the one connection `con`, opened with auto-commit off, and
 * the company, year and unit values taken from `args`. Closing the window, which `main` always
 * triggers at the end, closes that connection.
 */
package hr.obradex.gk.gk04p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Gk04p01_2 extends MyJFrame implements ActionListener {

	String w_prghelp = "Sk05p02";
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	Connection con;

	String w_poduzece = "0";
	String w_nivo = "0";
	String w_skladiste = "0";
	String w_trgovina = "0";
	String w_godina = "0";
	String w_status = "0";
	String w_operater = "";

	Gk04p01 parent;
	Gk04p01_2 f1;
	WindowEvent windowClosingEvent;

	public Gk04p01_2(String[] args, Gk04p01 prnt) {
		super.setTitle(Fun.Convert("Knji`enje temeljnica GK"));		
		f1 = this;
		parent = prnt;
		// `args` must hold at least seven entries in this fixed order: company, level, warehouse,
		// shop, year, status, operator; the numeric ones are later passed to `Integer.parseInt`.
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
	
		/* Oblik prozora */
		JFrame.setDefaultLookAndFeelDecorated(true);

		/* citanje INI datoteke */
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each setting falls back to "N/A" when the key is absent, so a missing `dbDriver` makes
		// `Class.forName` fail and leaves `con` null.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		/* DB connection */
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      // Turning auto-commit off lets `Proknjizi` decide where each transaction ends, so one
      // voucher's inserts and its delete land together.
      con.setAutoCommit(false);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		/*
		 * Zatvori bazu brisi formu
		 */
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// Runs both on a user close and on the synthetic closing event that `main`
					// dispatches in its `finally` block.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				dispose();
			}
		});

		setLocation(270, 210);
		setSize(600, 250);
		Fun.center(this);

		/*
		 * Panel
		 */
 	  JPanel contentPane = new JPanel(); 		

		// Setiraj layout containera
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);
	
		setContentPane(contentPane);

	} // END FORMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM

	public void actionPerformed(ActionEvent e) {
	} 
	
	/**
	 * Proknjizi
	 * @throws BMException 
	 */
	private int Proknjizi() throws BMException {
		int ntem = 0;
		try {
		   String strsql = "";
				
		   strsql = "select t1.nalog,        " +
		            "       t1.si     ,        " +
	              "       t1.dknjiz ,        " +
		            "       sum(case when t1.oznaka=1 then t1.iznos                                    " +
		            "                else 0.0 end) as dug,                                             " +   
	              "       sum(case when t1.oznaka!=1 then t1.iznos                                    " +
	              "                else 0.0 end) as pot                                               " +   
		            "  from tnalog t1                                                                   " +   	            				   	    	  
				 		"  where t1.poduzece = ?                                                    " +
						"    and t1.godina   = ?" + 
		        " group by t1.nalog, t1.si, t1.dknjiz" +
            " having sum(case when t1.oznaka=1 then t1.iznos else 0.0 end) " +   
            "      = sum(case when t1.oznaka!=1 then t1.iznos else 0.0 end)";  
		
			// The result set must be scrollable because the emptiness check below reads the first
			// row and then rewinds with `beforeFirst`.
			PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			ResultSet rs = stmt.executeQuery();
			
			// Throwing here when no balanced voucher exists sends control into the catch below,
			// which rolls back and rethrows the message as a new `BMException`.
			if (!rs.next()) {
				 throw new BMException(Fun.Convert("Nema podataka za knji`enje."));
			}
			else {
				rs.beforeFirst();
				
				// Each group row identifies one voucher by number, symbol and posting date; for
				// example, debit 100.0 against credit 100.0 passes the HAVING clause, while 100.0
				// against 90.0 is left in `tnalog`.
				while (rs.next()) {
					ProknjiziTem(rs);
					// Committing after every voucher keeps already posted vouchers when a later
					// one fails, because the rollback in the catch only undoes the current,
					// uncommitted voucher.
					con.commit();
					ntem++;
				}
			}
		
			rs.close();
			stmt.close();
			con.commit();
			// Restores auto-commit only on success; on failure the connection stays in manual mode
			// until it is closed.
			con.setAutoCommit(true);
		
			if (parent != null) {
				// `parent` is null when the window is started without a caller, so the refresh is
				// skipped.
				parent.pomrefresh();
			}
		
      return ntem;
      
		} catch (Exception sqle) {
			try {
		  	// A failed rollback is ignored so that the original error message still reaches the
		  	// caller.
		  	con.rollback();
		  } catch (Exception e) {			
		  }
		  sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}

	/**
	 * Proknjizi jednu
	 */
	private void ProknjiziTem(ResultSet rsp) throws BMException {
		
		int temelj = 0;
		int si = 0;
		String konto = "";
		int rj = 0;		
		int sifra_vt = 0;
		int redni = 0;
		int simbol = 0;
		int nalog = 0;
		Date dknjiz = null;
		int oznaka = 0;
		double iznos = 0.0;
		String opis = "";
		int mjesec = 0;
		int pogonsko = 0;
		int podbil = 0; 
		int sifra1 = 0;
		int sifizvor = 0;
		
		try {	
						
			String strsql = "";
		  	  
			/* iscitaj strukturu temeljnica */			  			
			temelj = Fun.myGetInt(rsp, "nalog");
			// The raw date object is kept so that the detail select and the final delete bind
			// exactly the same value that came out of the grouping query.
			Object dgrupa = rsp.getObject("dknjiz");
			si = Fun.myGetInt(rsp, "si");
			konto = Fun.myGetString(rsp, "konto");	
			
			/* Datum knjizenja */
			String ddd = "";
			String dmonth = "";
			try {
				ddd = rsp.getString("dknjiz");
				// Assumes the date text has the form yyyy-MM-dd, where characters 5 and 6 are the
				// month, for example "04". If reading or cutting the text fails, `dmonth` stays
				// empty and the `parseInt` in the loop throws.
				dmonth = ddd.substring(5,7);
			}
			catch (Exception sqlf) {
				System.out.println(sqlf);
			}			
			
			/* Select DEtaila */
			strsql = "select  t1.poduzece,         " + 
				       "        t1.godina  ,         " +   				  	    	  
				       "        t1.konto   ,         " + 
				       "        t1.rj      ,         " + 
				    	 "        t1.redni   ,         " + 
				       "        t1.si      ,         " +  
				       "        t1.nalog   ,         " +  
				       "        t1.dknjiz  ,         " +
				    	 "        t1.oznaka  ,         " +
				       "        t1.iznos   ,         " +  
				       "        t1.opis    ,         " +  
				       "        t1.oper    ,         " + 
				       "        t1.sifra_vt,         " + 
				       "        t1.sifra1  ,         " +
				       "        t1.sif_nab , t1.sifizvor, " +
				       "        t3.pogonsko,         " + 
				       "        t3.podbil            " +
				       " from tnalog t1                  " +
				       " left join tkontpl t3 on        " +
				       "           t3.poduzece = t1.poduzece and " +
				       "           t3.godina   = t1.godina   and " +
				       "           t3.konto  = t1.konto and      " +
				       "           t3.oznaka   =  2         " +   				    	  		   					       				  				 				 				       				  					
				       " where t1.poduzece = ?   " +
				       "   and t1.godina   = ?     " +
				       "   and t1.si       = ?           " +
				       "   and t1.nalog    = ?       " +
				       "   and t1.dknjiz   = ?       " +
				       " order by t1.redni";
			
			// The left join fills `pogonsko` and `podbil` from the account plan row with `oznaka`
			// 2; a detail row with no such account still comes back, with those columns null.
			PreparedStatement stmt = con.prepareStatement(strsql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, si);
			stmt.setInt(4, temelj);
			stmt.setObject(5, dgrupa);
			ResultSet rs = stmt.executeQuery();	
			
			PreparedStatement stmtins = con.prepareStatement("insert into tdnev (" +
													 "  poduzece     ,"+
													 "  godina       ,"+
													 "  oj           ,"+
													 "  konto        ,"+
													 "  rj           ,"+										  	 										
													 "  redni        ,"+
													 "  simbol       ,"+
													 "  nalog        ,"+
													 "  dknjiz       ,"+
													 "  oznaka       ,"+
													 "  iznos        ,"+
													 "  opis         ,"+   				  
													 "  oper         ,"+
													 "  mjesec       ,"+
													 "  pogonsko     ,"+
													 "  podbil       ,"+
													 "  sifra_vt     ,"+ 
					                 "  sifra1       ,"+
					                 "  sif_nab      ,"+
					                 "  sifizvor     "+
													 " ) "+
													 " values ( "+
													 " ?,?,?,?,?,?,?,?,?,?,"+
													 " ?,?,?,?,?,?,?,?,?,? "+
													 ")");
						
			/* 
			 * Inserti po detailima
			 */
			while(rs.next()) {	
				/*
				 * iscitaj strukturu temeljnica
				 */
				temelj = Fun.myGetInt(rs, "nalog");
				si = Fun.myGetInt(rs, "si");
				konto = Fun.myGetString(rs, "konto");
				rj = Fun.myGetInt(rs, "rj");
				sifra_vt = Fun.myGetInt(rs, "sifra_vt");
				redni = Fun.myGetInt(rs, "redni");
				// The symbol column is filled from `si`, so `simbol` and `si` always carry the
				// same value.
				simbol = Fun.myGetInt(rs, "si");
				nalog = Fun.myGetInt(rs, "nalog");
				dknjiz = Fun.myGetDate(rs, "dknjiz");
				oznaka = Fun.myGetInt(rs, "oznaka");
				iznos = Fun.myGetDouble(rs, "iznos");
				opis = Fun.myGetString(rs, "opis");
				// Every detail row gets the month from the group's posting date, not from its own
				// row.
				mjesec = Integer.parseInt(dmonth);				
				pogonsko = Fun.myGetInt(rs, "pogonsko");
				podbil = Fun.myGetInt(rs, "podbil");
				sifra1 = Fun.myGetInt(rs, "sifra1");
				sifizvor = Fun.myGetInt(rs, "sifizvor");
				
				/**
				 * Insert u knjigu dnevnika
				 */
				stmtins.setInt(1, Integer.parseInt(w_poduzece));
				stmtins.setInt(2, Integer.parseInt(w_godina));
				// The `oj` column receives the shop value from the startup arguments.
				stmtins.setInt(3, Integer.parseInt(w_trgovina));
				stmtins.setString(4, konto);
				stmtins.setInt(5, rj);				
				stmtins.setInt(6, redni);
				stmtins.setInt(7, simbol);
				stmtins.setInt(8, nalog);
				stmtins.setDate(9, new java.sql.Date(dknjiz.getTime()));
				stmtins.setInt(10, oznaka);
				stmtins.setDouble(11, iznos);
				// The description and the operator are passed with limits of 250 and 20 characters
				// respectively.
				Fun.safeSetString(stmtins, 12, opis, 250);
				Fun.safeSetString(stmtins, 13, w_operater, 20);
				stmtins.setInt(14, mjesec);
				stmtins.setInt(15, pogonsko);
				stmtins.setInt(16, podbil);
				stmtins.setInt(17, sifra_vt);
				stmtins.setInt(18, sifra1);
				stmtins.setInt(19, Fun.myGetInt(rs, "sif_nab"));
				stmtins.setInt(20, sifizvor);
				
				stmtins.executeUpdate();		
			}
			
		  rs.close();
			stmt.close();
			
			/*
			 * Obrisi tek. temeljnicu
			 */
			String sql = "delete from tnalog  " +
					         " where poduzece = ?" +
					         "   and godina   = ?" +
					         "   and si       = ?" +
					         "   and nalog    = ?" +
					         "   and dknjiz   = ?";
			
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(w_godina));
			stmt.setInt(3, si);
			stmt.setInt(4, temelj);
			stmt.setObject(5, dgrupa);
			stmt.executeUpdate();
			stmt.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} 
		 
	}

	
	/**
	 * main
	 **/
	public static void main(String[] args, Gk04p01 prnt) {	
				
		Gk04p01_2 tf = null;
		try {
			tf = new Gk04p01_2(args, prnt);			
			// The closing event is prepared in advance so that the `finally` block can close the
			// connection and dispose the window on every outcome.
			tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
			tf.setVisible(true); 
			// Posting runs only if the user answers yes; answering no goes straight to the
			// `finally` block.
			if (Fun.DaNeDialog(tf,Fun.Convert("@elite li stvarno proknji`iti sve to~ne temeljnice?"))) {
				int ntem = tf.Proknjizi();
				Fun.MsgDialog(tf, Fun.Convert("Proknji`eno "+ntem+" temeljnica."));	
			}
		}
		catch(BMException ep) {
			Fun.ErrDialog(tf, ep.getMessage());
		}
		catch(Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(tf, e.getMessage());
		}
		finally {
			tf.dispatchEvent(tf.windowClosingEvent);	
		}
		
	}
	
}
