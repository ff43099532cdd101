/*
 * Runs a one-time check of asset amortization status. main builds the frame from seven positional
 * arguments, reads directory and connection settings through IniXml, and opens a JDBC connection
 * with auto-commit off. It then asks a yes/no question, and on a yes it runs UskladiObradu. For
 * each asset of one company and unit whose iznosna equals the sum of its tstavka_os iznosam
 * values, UskladiObradu sets the asset status to 2 and sets inamo to 1 on its highest-brobrad
 * rows. All updates share the one connection and are committed together at the end, or rolled back
 * on an exception.
 */
package hr.obradex.os.os90p01;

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

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Os90p01 extends MyJFrame implements ActionListener {

	public String w_prghelp = "Os90p01";
	public String helpDirectory = ""; 
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "";  
	public String acrobatpath =""; 
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String naziv_liste = ""; 

	public JFrame Os90p01;


	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0"; 
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";
	public String w_filter = "";
	
	public String werrmsg = "";
	
	protected JLabel poruka = new JLabel(" ");


	/**
	 * args must hold at least seven elements, read by position as company, level, warehouse,
	 * store, year, status and operator. w_trgovina later serves as the oj value, and fewer
	 * arguments throw ArrayIndexOutOfBoundsException.
	 */
	public Os90p01(String[] args) {
		super.setTitle("Kontrola statusa amortizacije");
		Os90p01 = this;


		w_poduzece=args[0];
		w_nivo=args[1];
		w_skladiste=args[2];
		w_trgovina=args[3];
		w_godina=args[4];
		w_status=args[5];
		w_operater=args[6];


		JFrame.setDefaultLookAndFeelDecorated(true); 
		
		// trazi inicijalne opcije
		try {IniXml.IniXml();} catch (Exception ep) {ep.printStackTrace();}
		
		// Each missing setting falls back to the literal "N/A", which then reaches the driver
		// lookup and connection calls unchanged.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath =IniXml.opcije.get("acrobatpath", "N/A"); 
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A"); 
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		


		
		
		// If loading the driver or connecting fails, the exception is only printed. con stays
		// null, so later use of the connection throws.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con=DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// Turning auto-commit off keeps every update in UskladiObradu in one transaction until
			// its commit or rollback.
			con.setAutoCommit(false); 
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
	 		System.out.println(sqle.getMessage());
		}
	    

		// Closing the window closes the shared connection before disposing the frame, and a failed
		// close is only printed.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {con.close();} catch (Exception  sqle) {
					sqle.printStackTrace();
			 		System.out.println(sqle.getMessage());
				}
				Os90p01.dispose();
			}
		});

		setLocation(270, 210);
		setSize(600, 250);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		setContentPane(contentPane);

	}
	
	public void actionPerformed(ActionEvent e){
		return;
	}
	
	
	
	/**
	 * Only builds the confirmation question text through Fun.Convert, and rethrows any failure as
	 * BMException for main to show.
	 */
	private String GetObrada() throws BMException {

		String sta="";

		try {

			sta=Fun.Convert("Želite li stvarno propustiti kontrolu statusa amortizacije ");
			
			return sta; 

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
	 		System.out.println(sqle.getMessage());
	 		throw new BMException( sqle.getMessage() );
		}
		

	}

	
	
	private void UskladiObradu() throws BMException {
		
		try {
	 		PreparedStatement stmt=null;
	 		PreparedStatement stmtr = null;
	 		PreparedStatement stmtr1 = null;
	 		int w_sifosa=0;
	 		double w_iznosna=0.0;
	 		double w_iznosam=0.0;
	 		int w_brobrad=0;


	 		// Only assets with sifosa from 1 to 999999999, vrpro below 2 and status 0 qualify.
	 		// Because the statsav filter on t2 sits in WHERE, an asset with no matching tstavka_os
	 		// row gives no result row and is skipped.
	 		String sql = "select t1.sifosa " 
	 				   +"," 
	 				   +" t1.iznosna"
	 				   +"," 
	 				   +" sum(t2.iznosam) as izamo "
	 				   +" from tosa t1 left join tstavka_os t2 on "
	 				   +"                   t1.poduzece = t2.poduzece "
	 				   +"         and t1.oj = t2.oj "
	 				   +"         and t1.sifosa = t2.sifosa"
		
	 				   +" where t1.poduzece  = ?"
	 				   +"       and  t1.oj = ?"
	 				   +"       and t2.statsav <>9"
	 				   +"       and t1.sifosa between 1 and  999999999"
	 				   +"       and t1.vrpro < 2 "
	 				   +"       and t1.status = 0"
	 				   
	 				   +"       group by t1.sifosa "   
	 				   +",t1.iznosna "     
	 				   	
	 				   +"  order by t1.sifosa";
	            stmtr = con.prepareStatement(sql);
	            stmtr.setString(1, w_poduzece);
	            // The store argument is bound to the oj column.
	            stmtr.setString(2, w_trgovina);
	            ResultSet rs = stmtr.executeQuery();
	            while(rs.next()) {

     			   w_sifosa =  Fun.myGetInt(rs, "sifosa");
     			   w_iznosna =  Fun.myGetDouble(rs, "iznosna");
     			   w_iznosam=  Fun.myGetDouble(rs, "izamo");
	 			   
     			   // The comparison is exact. For example, iznosna 1000.00 with summed iznosam
     			   // 1000.00 is processed, while a sum of 999.99 leaves the asset unchanged.
     			   if (w_iznosna == w_iznosam) {
     				  // The update filters by poduzece, oj and sifosa, so only that asset row in
     				  // the unit gets status 2.
     				  sql = "update tosa  "        
    		 				   +"       set status =  2 "     
    		 				   	
    		 				   +"   where poduzece  = ?"
    		 				   +"  and oj = ?"
    		 				   +"  and sifosa = ?"; 
    								
   							   stmt = con.prepareStatement(sql);
   							   stmt.setString(1, w_poduzece);
   							   stmt.setString(2, w_trgovina);
   							   stmt.setInt(3, w_sifosa);
   							   stmt.executeUpdate();
   							   stmt.close();
     				  
     				  // Grouping by brobrad yields one row per brobrad, ordered ascending, so the
     				  // loop keeps the largest; with no rows w_brobrad keeps the previous asset's
     				  // value (0 for the first).
     				  sql = " select max(brobrad) as brobrad "     
 		 				   +"  from  tstavka_os   "     
 		 				   	
 		 				   +" where poduzece = ?"
 		 				   +"   and sifosa = ?"
 		 				   +"   group by  brobrad"
 		 				   +"   order by  brobrad" ;
     				  stmtr1 = con.prepareStatement(sql);
     				  stmtr1.setString(1, w_poduzece);
     				  stmtr1.setInt(2, w_sifosa);
     				  ResultSet rs1 = stmtr1.executeQuery();
     				  while (rs1.next()){
     					  w_brobrad = Fun.myGetInt(rs1, "brobrad");
     				  }
     				rs1.close(); 
     				stmtr1.close();
     				 
    				  // The update is keyed by company, asset and brobrad, so every row with that
    				  // brobrad for the asset is marked.
    				  sql = "update tstavka_os  "        
     		 				   +"       set inamo =  1 "     
     		 				   	
     		 				   +"   where poduzece  = ?"
     		 				   +"  and sifosa = ?"
     		 				  +"  and brobrad = ?"; 
    								
    							   stmt = con.prepareStatement(sql);
    							   stmt.setString(1, w_poduzece);
    							   stmt.setInt(2, w_sifosa);
    							   stmt.setInt(3, w_brobrad);
    							   stmt.executeUpdate();
    							   stmt.close();
     				 
     				  
     			   }
 			              

 	            }  // petlja

 	            rs.close();
	            stmtr.close();
	    
			    
				// A single commit after the loop applies all status and inamo changes together.
				// Auto-commit is then restored for any later use of the connection.
				con.commit();
				con.setAutoCommit(true); 

				return;

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
	 		System.out.println(sqle.getMessage());
	 		// Errors from the rollback are discarded, so the caller receives the original failure
	 		// message as a BMException.
	 		try {con.rollback();} catch (Exception  r) {;}
	 		throw new BMException( sqle.getMessage() );
		}
		

	}
	

	

	
	
	public static void main (String[] args) {

		Os90p01 tf = new Os90p01(args);

		try { 

			tf.setVisible(true);

			String upit= tf.GetObrada();
			// Processing runs only when the dialog returns true. Otherwise the frame stays open
			// without changes.
			if  (Fun.DaNeDialog(tf,upit)) {
				
				// Any exception from the status bar calls is ignored, so they never stop the
				// processing.
				try {GlavniMenu.statusBar.progOn(); } catch (Exception ex){}
				
                tf.UskladiObradu();
				
				try {GlavniMenu.statusBar.progOff(); } catch (Exception ex){}
				
				Fun.MsgDialog(tf,Fun.Convert("Kontrola statusa amortizacije"));

			}



		} catch(BMException ep) {
			// Failures from GetObrada and UskladiObradu arrive here as BMException and are shown
			// in an error dialog over the frame.
			Fun.ErrDialog(tf, ep.getMessage());
		}
		catch (Exception e) {

			e.printStackTrace();

			Fun.ErrDialog(tf, e.getMessage()); 

		}
		

	}



	

}
