/*
 * Undoes the most recent processing run for one company, unit and year, after asking the user to
 * confirm. main builds the frame from seven positional arguments; the constructor reads settings
 * through IniXml and opens one JDBC connection with auto-commit off. GetObrada finds the highest
 * run number and its date range and stores them in fields, and PonistiObradu then uses them to
 * clear and delete the run's rows and reset the tax form. PonistiObradu commits only at its end,
 * so GetObrada must run first, and every statement in the undo commits or rolls back together.
 */
package hr.obradex.mpvp.vp07p04;

import hr.obradex.test.GlavniMenu;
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

public class Vp07p04 extends MyJFrame implements ActionListener{
	
	 

	 /* Naziv programa i subdirektorija za HELP           */
	 public String w_prghelp = "Vp07p02";

	 /**
	  * Settings copied from IniXml in the constructor; any key that is absent keeps the "N/A"
	  * default passed to get.
	  */
	 public String   helpDirectory                 = "";
	 public String   databaseDirectory             = "";
  	 public String   sNameOfPdf                    = "";
	 public String   acrobatpath                   = "";
	 public String   pdfDirectory                  = "";
	 public String   dbDriver                      = "";
	 public String   dbUrl                         = "";
	 public String   dbUser                        = "";
	 public String   dbPassword                    = "";

	 /**
	  * Shared by every query method; auto-commit is switched off in the constructor so
	  * PonistiObradu controls the commit.
	  */
	 public Connection con;

 	 public JFrame frame;

 	 /**
 	  * Start as "0" and are replaced by args[0] to args[6] in that order; p_trgovina is passed as
 	  * the unit (oj) to the queries.
 	  */
 	 public String   p_poduzece = "0",
 	                 p_nivo     = "0",
  	                 p_skladiste= "0",
  	                 p_trgovina = "0",
                     p_godina   = "0",
                     p_status   = "0",
                     p_operater = "";
 	 /**
 	  * Set by GetObrada from the newest run and read later by main and AzurirajPdvObrazac, so they
 	  * hold valid values only after GetObrada returns normally.
 	  */
 	 public int w_broobr;
 	 public Date w_datumod, w_datumdo;

	 /**
	  * Built in main and dispatched in its finally block, so the closing handler runs on success,
	  * on refusal and on error.
	  */
	 public WindowEvent windowClosingEvent;

	 /**
	  * Expects at least seven arguments: company, level, warehouse, shop, year, status and
	  * operator.
	  */
	 public Vp07p04(String[] args) {
			 super.setTitle(Fun.Convert("Poni{tavanje zadnje obrade"));

             frame = this;

		         p_poduzece = args[0];
		         p_nivo     = args[1];
		         p_skladiste= args[2];
		         p_trgovina = args[3];
		         p_godina   = args[4];
		         p_status   = args[5];
		         p_operater = args[6];

	         /***  Lay & Feel ***/
		         JFrame.setDefaultLookAndFeelDecorated(true);

				// dohvat inicijalizacijskih parametara
				try {
					// A failed load is only printed; the constructor goes on and reads the options
					// regardless.
					IniXml.IniXml();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
				pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
				acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
				
				dbDriver = IniXml.opcije.get("dbDriver", "N/A");
				dbUrl = IniXml.opcije.get("dbUrl", "N/A");
				dbUser = IniXml.opcije.get("dbUser", "N/A");
				dbPassword = IniXml.opcije.get("dbPassword", "N/A");
			 
			 try {
			 	// ****** otvaranje konekcije na bazu
				String databaseDriverName = dbDriver;
				// Loads and instantiates the configured driver class before DriverManager is asked
				// for a connection.
				Class.forName(databaseDriverName).newInstance();
			 	   
					con = DriverManager.getConnection(dbUrl, dbUser,
							dbPassword);
			 	
				// With auto-commit off, the updates and deletes in PonistiObradu stay pending
				// until its commit or rollback.
				con.setAutoCommit(false);
			 } catch (Exception sqle) {
				 // A failure here is printed only, and con remains unset for the later calls.
				 sqle.printStackTrace();
			   System.out.println(sqle.getMessage());
			 }
			 
			 // Closes the database connection before disposing the frame; main triggers this
			 // through windowClosingEvent.
			 addWindowListener(new WindowAdapter() {
				 public void windowClosing(WindowEvent e) {
					 try{
					 con.close();
					 }catch (Exception sqle){
						 sqle.printStackTrace();
	                       System.out.println(sqle.getMessage());
						}
 					 frame.dispose();
				}
			 });

	    setSize(600, 250);
	    Fun.center(this);

	    JPanel contentPane = new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
	    contentPane.setLayout(box);

	    setContentPane(contentPane);

}
	 public void actionPerformed(ActionEvent e) {
    }


	 /**
	  * Sorting by broobr descending and reading only the first row picks the newest run. The join
	  * requires a tbroj row with godina 0 and sifdok 610 for the same company and unit; without
	  * one, or without any run, a BMException asks nothing and reports that there is nothing to
	  * undo. On success the run number and dates are stored in fields and a confirmation question
	  * is returned.
	  */
	 public String GetObrada(String poduzece, String oj, String godina)  throws BMException {
  		String sta = "";
 		try {
 			String sql = new StringBuilder(
	 						"select broobr, datumod, datumdo ").
	 				append(" from tobrada t1, tbroj t2").
 					append(" where t1.poduzece = ?").
	 				append(" and   t1.oj       = ?").
 					append(" and   t1.godina   = ?").
		            append(" and   t2.poduzece = t1.poduzece").
					append(" and   t2.oj       = t1.oj").
					append(" and   t2.godina   = 0   ").
	 				append(" and   t2.sifdok   = 610 ").
	 				append(" order by broobr desc").toString();   

		         PreparedStatement stmt_read =  con.prepareStatement(sql); 
		         stmt_read.setString(1, poduzece);
		         stmt_read.setString(2, oj);
		         stmt_read.setString(3, godina);
		         ResultSet rs = stmt_read.executeQuery();
		         
		         if(rs.next()){
		        	w_broobr = Fun.myGetInt(rs, "broobr"); 
		        	w_datumod = Fun.myGetDate(rs, "datumod");
		        	w_datumdo = Fun.myGetDate(rs, "datumdo");
		        	
		        	sta = Fun.Convert(new StringBuilder(
		        			"@elite li stvarno poni{titi\nobradu broj ").
		        			append(w_broobr).
		        			append(" za interval ").
		        			append(Fun.FormatDate(w_datumod)).
		        			append(" do ").
		        			append(Fun.FormatDate(w_datumdo)).
		        			append("?").toString());
		         
		        	rs.close();
			        stmt_read.close();
			         
			        return sta;
		         }else{
			         throw new BMException(Fun.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"));
		         }
	 				
			 }catch (BMException e) {
		         // Passes its own "no run" message through unchanged; other failures are printed
		         // and wrapped in a BMException below.
		         throw new BMException(e.getMessage());
		     }catch (Exception sqle) {
		         sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
                 throw new BMException(sqle.getMessage());
	         }
	 }

     /**
      * Runs four steps in order, each must succeed or the whole transaction is rolled back. For
      * run 15, tira rows pointing at 15 get broobr 0, the tobrada row for 15 is deleted, the
      * tstrana row with oznaka 0 starting on d_od is deleted, and the tbroj counter goes from 15
      * to 14.
      */
     public void PonistiObradu(String poduzece, String oj,   String godina,
    		      int broobr, Date d_od) throws BMException {
   	      int uc;
  		 try {
//	 update broobr
 			String sql = new StringBuilder(
	 						"update tira ").
	 				append(" set broobr = 0 ").
 					append(" where tira.poduzece = ?").
	 				append(" and   tira.oj       = ?").
 					append(" and   tira.broobr   = ").append(broobr).toString();   
	    	PreparedStatement stmt = con.prepareStatement(sql);
	    	stmt.setString(1, poduzece);
	    	stmt.setString(2, oj);
		    // The row count is not checked here, so a run with no linked tira rows still proceeds;
		    // this update is not limited by year.
		    stmt.executeUpdate();
	    	stmt.close();
	    	
 			sql = new StringBuilder(
	 						"delete from tobrada ").
	 				append(" where poduzece = ?").
	 				append(" and   oj       = ?").
 					append(" and   godina   = ?").
 					append(" and   broobr   = ").append(broobr).toString();
	    	stmt = con.prepareStatement(sql);
	    	stmt.setString(1, poduzece);
	    	stmt.setString(2, oj);
	    	stmt.setString(3, godina);
		    uc = stmt.executeUpdate();
	    	stmt.close();
	    	// Throwing inside the try sends control to the catch below, which rolls back the
	    	// earlier tira update.
	    	if(uc==0){
		         throw new BMException(Fun.Convert("Ne postoji stavka u TOBRADA!?"));
	    	}
	    	
 			sql = new StringBuilder(
 					"delete from tstrana ").
 				append(" where poduzece = ?").
 				append(" and   oj       = ?").
 				append(" and   godina   = ?").
 				append(" and   oznaka   = 0").
				append(" and   datumod   = ?").toString();
    	stmt = con.prepareStatement(sql);
    	stmt.setString(1, poduzece);
    	stmt.setString(2, oj);
    	stmt.setString(3, godina);
    	stmt.setDate(4, new java.sql.Date(d_od.getTime()));
    	uc = stmt.executeUpdate();
    	stmt.close();
    	if(uc==0){
	         throw new BMException(Fun.Convert("Ne postoji stavka u TSTRANA!?"));
    	}
    	
	    sql = new StringBuilder(
				"update tbroj ").
			append(" set broj = broj-1 ").
			append(" where poduzece = ?").
	 		append(" and   oj       = ?").
 			append(" and   broj     = ").append(broobr).			
 			append(" and   sifdok   = 610").toString();
    	stmt = con.prepareStatement(sql);
    	stmt.setString(1, poduzece);
    	stmt.setString(2, oj);
	    uc = stmt.executeUpdate();
    	stmt.close();
    	if(uc==0){
	         throw new BMException(Fun.Convert(new StringBuilder(
			         "Ne postoji stavka u TBROJ!?\nBroobr=").
			         append(broobr+1).toString()));
    	}
    	
    	
    	
    	// Resets the tax form inside the same transaction, before the single commit that follows.
    	AzurirajPdvObrazac(poduzece, broobr);
			      con.commit();
			      con.setAutoCommit(true);
	   }catch (Exception sqle) {
   	    	     sqle.printStackTrace();
   	    	     System.out.println(sqle.getMessage());
   	    	     // A failed rollback is ignored so that the original error message is the one
   	    	     // rethrown.
   	    	     try{con.rollback();}catch(Exception sqle2){;}
   	    	     throw new BMException(sqle.getMessage());
	   }
    }

     /**
      * Not committed here; it relies on the caller's transaction. It reads w_datumod, w_datumdo
      * and p_trgovina from fields, so it needs a prior GetObrada call. The update count is not
      * checked, so when no form row matches, nothing changes and no error is raised.
      */
     public void AzurirajPdvObrazac(String poduzece, int broobr)  throws BMException {
	    try {
	    	PreparedStatement stmt = null;
	    	// Records the current date and time and the cancelled run number in the form's comment
	    	// column.
	    	String komentar = new StringBuilder(
	    			"Dana ").append(Fun.FormatDate(new Date(), "dd.MM.yyyy")).
	    			append(" u ").append(Fun.FormatDate(new Date(), "HH:mm:ss")).
		    		append(" poni\u0161tena obrada broj ").
		    		append(broobr).toString();

	    	{
			stmt = con.prepareStatement("update tpdvsta_eu set "+
 					" komentar = ?,"+
 					" p_00_00_l= ?,"+
 					" p_01_00_l= ?,"+
 					" p_01_01_l= ?,"+
 					" p_01_02_l= ?,"+
 					" p_01_03_l= ?,"+
 					" p_01_04_l= ?,"+
 					" p_01_05_l= ?,"+
 					" p_01_06_l= ?,"+
 					" p_01_07_l= ?,"+
 					" p_01_08_l= ?,"+
 					" p_01_09_l= ?,"+
 					" p_01_10_l= ?,"+
 					" p_02_00_l= ?,"+
 					" p_02_01_l= ?,"+
 					" p_02_02_l= ?,"+
 					" p_02_03_l= ?,"+
 					" p_02_04_l= ?,"+
 					" p_02_05_l= ?,"+
 					" p_02_06_l= ?,"+
 					" p_02_07_l= ?,"+
 					" p_02_08_l= ?,"+
 					" p_02_09_l= ?,"+
 					" p_02_10_l= ?,"+
 					" p_02_11_l= ?,"+
 					" p_02_12_l= ?,"+
 					" p_02_13_l= ?,"+
 					" p_02_14_l= ?,"+
 					" p_02_00_r= ?,"+
 					" p_02_01_r= ?,"+
 					" p_02_02_r= ?,"+
 					" p_02_03_r= ?,"+
 					" p_02_04_r= ?,"+
 					" p_02_05_r= ?,"+
 					" p_02_06_r= ?,"+
 					" p_02_07_r= ?,"+
 					" p_02_08_r= ?,"+
 					" p_02_09_r= ?,"+
 					" p_02_10_r= ?,"+
 					" p_02_11_r= ?,"+
 					" p_02_12_r= ?,"+
 					" p_02_13_r= ?,"+
 					" p_02_14_r= ?,"+
 					" p_04_00_r= ?  "+
 					" where        poduzece = ? "+
                    "   and datumod  = ? "+
                    "   and datumdo  = ? "+
                    "   and broobrira= ? "+
 					"   and oj       = ? ");
			// Parameter 1 is the comment, passed with a length limit of 250.
			Fun.safeSetString(stmt, 1, komentar, 250);
 			// Parameters 2 to 44 zero the 43 listed amount columns, in the same order as the SET
 			// clause.
 			stmt.setDouble  ( 2,0 );
 			stmt.setDouble  ( 3,0 );
 			stmt.setDouble  ( 4,0 );
 			stmt.setDouble  ( 5,0 );
 			stmt.setDouble  ( 6,0 );
 			stmt.setDouble  ( 7,0 );
 			stmt.setDouble  ( 8,0 );
 			stmt.setDouble  ( 9,0 );
 			stmt.setDouble  (10,0 );
 			stmt.setDouble  (11,0 );
 			stmt.setDouble  (12,0 );
 			stmt.setDouble  (13,0 );
 			stmt.setDouble  (14,0 );
 			stmt.setDouble  (15,0 );
 			stmt.setDouble  (16,0 );
 			stmt.setDouble  (17,0 );
 			stmt.setDouble  (18,0 );
 			stmt.setDouble  (19,0 );
 			stmt.setDouble  (20,0 );
 			stmt.setDouble  (21,0 );
 			stmt.setDouble  (22,0 );
 			stmt.setDouble  (23,0 );
 			stmt.setDouble  (24,0 );
 			stmt.setDouble  (25,0 );
 			stmt.setDouble  (26,0 );
 			stmt.setDouble  (27,0 );
 			stmt.setDouble  (28,0 );
 			stmt.setDouble  (29,0 );
 			stmt.setDouble  (30,0 );
 			stmt.setDouble  (31,0 );
 			stmt.setDouble  (32,0 );
 			stmt.setDouble  (33,0 );
 			stmt.setDouble  (34,0 );
 			stmt.setDouble  (35,0 );
 			stmt.setDouble  (36,0 );
 			stmt.setDouble  (37,0 );
 			stmt.setDouble  (38,0 );
 			stmt.setDouble  (39,0 );
 			stmt.setDouble  (40,0 );
 			stmt.setDouble  (41,0 );
 			stmt.setDouble  (42,0 );
 			stmt.setDouble  (43,0 );
 			stmt.setDouble  (44,0 );
			// Parameters 45 to 49 fill the WHERE clause: company as an integer, the run's start
			// and end dates, the run number and the shop as unit.
			stmt.setInt  (45,Fun.Str2Int(poduzece));
 			stmt.setDate (46,new java.sql.Date(w_datumod.getTime()));
 			stmt.setDate (47,new java.sql.Date(w_datumdo.getTime()));
 			stmt.setInt  (48,broobr);
 			stmt.setInt  (49,Fun.Str2Int(p_trgovina));
			stmt.executeUpdate();
			stmt.close();
	    	}

		} catch (Exception sqle) {
	       sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
        }
    }



	 /**
	  * Flow: build the frame, read the newest run, ask the user, and only on a yes undo it and
	  * report success.
	  */
	 public static void main(String[] args) {
		Vp07p04 tf = null;
	    try {
	      tf = new Vp07p04(args);
	      tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);

	      tf.setVisible(true);
	      // A BMException here, for example no run to undo, skips the question and goes straight
	      // to the error dialog.
	      String upit = tf.GetObrada (tf.p_poduzece, tf.p_trgovina, tf.p_godina);
	      
	      // pitanje zelite li ponistiti obradu
		  if (Fun.DaNeDialog(tf.frame,  upit)) {
			  // The progress indicator brackets the undo; both catch blocks switch it off again so
			  // it does not stay on after a failure.
			  GlavniMenu.statusBar.progOn();
			  tf.PonistiObradu(tf.p_poduzece, tf.p_trgovina, tf.p_godina, tf.w_broobr, tf.w_datumod);
			  GlavniMenu.statusBar.progOff();
			  Fun.MsgDialog(tf.frame, Fun.Convert("Obrada uspje{no poni{tena."));
		  }
	      
      } catch (BMException ep){
		   GlavniMenu.statusBar.progOff();
	       Fun.ErrDialog(tf.frame, ep.getMessage());
      } catch (Exception e) {
		   GlavniMenu.statusBar.progOff();
	       e.printStackTrace();
	       Fun.ErrDialog(tf.frame, e.getMessage());
      } finally {
    	  // Always closes the window through the listener, which also closes the connection,
    	  // whether the run was undone, refused or failed.
    	  tf.frame.dispatchEvent(tf.windowClosingEvent);
      }
    }
  }
