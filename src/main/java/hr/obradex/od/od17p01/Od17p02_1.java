/*
 * Computes the annual-leave entitlement for each active, non-seasonal worker of one company and
 * year. It writes one go_tradnik_dani row per entitlement component and, when the processed year
 * is the current calendar year, stores the capped total in tradniko.danago. start runs obrada_GO,
 * which loads the base days and the seniority divisor from go_tparams_t and then reads the worker
 * list. obrada_GO then calls unesi_GO_za_radnika once per worker inside a single transaction,
 * setting a savepoint before each worker. The components come from workplace complexity,
 * seniority, disability level and, for women or single parents, the number of family members under
 * 18, and progress goes to the one registered listener as property change events.
 */
package hr.obradex.od.od17p01;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Obrada GO: punjenje tabele go_tradnik_dani i tradniko.danago za radnike poduzeca.
 */                           

public class Od17p02_1 implements ProgressBean { 
	/**
	 * Only one listener is kept; a later addPropertyChangeListener call replaces the earlier one.
	 */
	private PropertyChangeListener listener;
    private double status;		
    
	String w_prghelp                = "Od17p02_1";
	String tprepPath                = "";
	Connection con;
	                                     
	String p_poduzece        = "0";               
	String p_nivo            = "0";               
	String p_skladiste       = "0";    
	String p_trgovina        = "0";    
	String p_godina          = "0";    
	String p_status          = "0";
	String p_operater        = "";
		
    JLabel poruka;
    Od17p02 tf;

    /**
     * Set to the current calendar year in the constructor; danago is updated only when the
     * processed year equals it. Being static, it is shared by all instances.
     */
    public static int year;
    /**
     * Base days read from go_tparams_t code 101 at the start of each run and added for every
     * worker.
     */
    public static int w_osnovnica = 0;
    
    /**
     * Years of seniority per extra leave day, read from code 301; used as an integer divisor.
     */
    public static int w_podijeliRS = 0; 
	public List<Integer> radnici = new ArrayList<Integer>();
	/**
	 * Worker count plus one, the extra step being the loading of the worker list; sent as the
	 * total in the "records" event.
	 */
	long recnum = 0L;
	
    static final Logger logger = Logger.getLogger("hr.obradex.od.Od17p02_1");    
    
	/**
	 * args must hold at least seven entries in this order: company, level, warehouse, shop, year,
	 * status, operator. Company and year are later passed to Integer.parseInt, so they must be
	 * numeric.
	 */
	public Od17p02_1(String[] args){

		p_poduzece           = args[0];
		p_nivo               = args[1];
		p_skladiste          = args[2];
		p_trgovina           = args[3];
		p_godina             = args[4];
		p_status             = args[5];
		p_operater           = args[6];
       		
		// The connection is taken before IniXml.IniXml() runs; a failure there is only logged and
		// printed, and construction goes on.
		con = IniXml.getConnection() ;
		
		try { 
        	IniXml.IniXml(); 	
    	} 
		catch( Exception  ep) {
			logger.throwing("Od17p02_1","IniXml()",ep);
			ep.printStackTrace();
    	} 
		
		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR); 
		 
	}
	
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        Assert.isNotEDT();
        this.listener = listener;
    }

    /**
     * Resets status and runs the whole processing synchronously on the calling thread; the work
     * reads the fields set by the constructor.
     */
    public void start(String[] params){
        Assert.isNotEDT();
        status = 0;
        obrada_GO(params);
    }

    public void cancel(){
        Assert.isNotEDT();
    }
    
	public double getStatus() {
        Assert.isNotEDT();
		return status;
	}
	
	/**
	 * OBRADA 
     * punjenje tabele go_tradnik_dani   	 
	 */
	private boolean obrada_GO(String[] args) {
		int current = 0;
       
        // Both parameters are read before autocommit is switched off, and a missing row yields 0.
        w_osnovnica = osnovno_pravo();
        
		try { 
			w_podijeliRS = daj_daneIzParam(301); 
		} catch(SQLException e){  e.printStackTrace(); }

        current = 0;
			try {
				// With autocommit off, every insert and update of the run stays uncommitted until
				// the commit after the loop.
				con.setAutoCommit(false);
				
				radnici = citaj_radnike();
		 		
				recnum = radnici.size() + 1;
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
				}
				
				// An empty list, which is also what a failed read returns, sends 001ERROR and
				// throws a plain Exception; the generic catch below then rolls back and prints it.
				if ( radnici.size() == 0) {
					if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "001ERROR", new Long(0), new Long(recnum)));
					}
					throw new Exception(" Ne mogu pronaći radnike !!");
				}
				current++;
				if (listener != null) {
					listener.propertyChange(new PropertyChangeEvent(this, "001", new Long(0), new Long(recnum)));
					listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
				}
 
				Iterator<Integer> radniciIterator = radnici.iterator();
				while ( radniciIterator.hasNext() ) {
						// A savepoint per worker means a worker whose processing returns false
						// loses only its own rows, and the loop moves on to the next worker.
						Savepoint sp = con.setSavepoint();
						if ( !unesi_GO_za_radnika(radniciIterator.next()) ) {
							con.rollback(sp);
							if (listener != null) {
								listener.propertyChange(new PropertyChangeEvent(this, "002ERROR", new Long(0), new Long(recnum)));
							}
							continue;
						}
						current++;
						if (listener != null) {
							listener.propertyChange(new PropertyChangeEvent(this, "002", new Long(0), new Long(current)));
							listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
						}
				}

				// The connection is closed after the commit on this path, so a second start on the
				// same instance would find it closed.
				Thread.sleep(1000L);
				con.commit();
				con.setAutoCommit(true);
				con.close();
				return true;
			} catch(msgException msg) { 
				if (listener != null) {
						listener.propertyChange(new PropertyChangeEvent(this, "003ERROR", new Long(0), new Long(recnum)));
						listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(current - 1), new Long(current)));
				}
				try {
					con.rollback();
					con.setAutoCommit(true);
				} catch(Exception e) {}
				System.out.println( msg.getMessage() );
				Fun.ErrDialog(tf,msg.getMessage()); 
			} catch(Exception sqle){  
				try {
					con.rollback();
					con.setAutoCommit(true);
				} catch(Exception e) {}
				  sqle.printStackTrace();
			}//processing
 		
		// Every path returns true, so the result does not tell success from failure.
		return true;
	}
	
	/**
	 * Ucitaj listu radnika za obradu
	 * @return listu
	 * @throws SQLException 
	 */
	private ArrayList<Integer>  citaj_radnike() throws SQLException {
		List<Integer> radnici_list = new ArrayList<Integer>();
	    Statement stmt_read 	= null;
	    ResultSet rs 			= null;

	    try {
			// Selects only workers with statusr = 1 and sezonac = 0, distinct and in ascending
			// order. On an SQL or number-parse error it prints the error and returns what was read
			// so far, possibly nothing.
			String sql = "select  distinct(sifrad) "+ 
					            "  from tradniko "+
					            " where poduzece  = " + Integer.parseInt(p_poduzece) +
					            " and statusr  = 1 " +
					            " and sezonac = 0 " +
					            " order by sifrad ";
			stmt_read  = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			
			while ( rs.next() ) {
				radnici_list.add(rs.getInt("sifrad"));
			}			
		}//try
		catch(SQLException | NumberFormatException sqle){  
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			System.out.println( Fun.Convert("Greška kod čitanja radnika !!!)) "));
		   }
		finally{
			if ( rs != null ) {
				rs.close();	
			 }
			if ( stmt_read != null ) {
				stmt_read.close();	
			 }
		}				
				
		return (ArrayList<Integer>) radnici_list;
	}
	
	/**
	 * Upisi razloge za radnika
	 * @return true ako je radnik obraden, false kod greske
	 * @throws msgException 
	 * @throws SQLException 
	 */
	private boolean unesi_GO_za_radnika(int radnik) throws msgException, SQLException {  

		int w_RMsifra 		= 0; 		int w_RMbrdana 		= 0;          int 		 w_STAZbrdana = 0;		int[] 		w_STAZrazlika  = new int[3];
		// Seniority counts through 31 December of the processed year; the date difference leaves
		// out its end day, so the cut-off is the day after it, 1 January of the next year.
		Date		 w_STAZdatumpr = null;	Calendar	 w_STAZsadacal 			= new GregorianCalendar(Integer.parseInt(p_godina) + 1, Calendar.JANUARY, 1); Date 		w_STAZsada = new java.util.Date();
		int stdogg = 0;	 int stdomm = 0; int stdodd = 0;
		int w_invalid 		= 0;	String w_spol		= ""; int w_samohra		    = 0;	 int br_djece =  0;	 
		Statement stmt_read 	= null;
		ResultSet rs 			= null;	
	    
		Fun.MyDebug( "---->punim go_tradnik_dani za radnika "+radnik+" <<<<<<-------");
 		
		try{
			int w_danago = 0;

			// The base row is written first, so it exists for every worker unless a rollback
			// removes it.
			arhiviraj_podatke(radnik, 101, w_osnovnica);
			w_danago += w_osnovnica;
	
			String sql = "select        "+
					     "t3.sifra as sifraRM,    "+
						 "t3.br_dana as br_danaRM,    "+ 
						 "t1.datpr,    "+	
						 "t1.stgg,    "+	
						 "t1.stmm,    "+	
						 "t1.stdd,    "+
						 "t1.invalid,    "+
						 "t1.samohra,    "+					
						 "UPPER(t1.spol) as spol "+
						 " from tradniko t1 "+
						 " left join tradmje t2 "+
						 "   on t1.sifram  = t2.sifram "+
						 "   and t1.poduzece=t2.poduzece "+
						 " left join go_tparams_t t3 "+
						 "   on t2.slozenost  = t3.sifra "+
						 " where "+ 
			             "                   t1.poduzece  = "+Integer.parseInt(p_poduzece)+
			             " and t1.sifrad = "+radnik;
							
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			
			// If no worker row matches, every field keeps its default; the start date stays null,
			// which leads to the msgException below.
			if (rs.next()) {
				w_RMsifra  	= Fun.myGetInt(rs,"sifraRM"); 		
				w_RMbrdana	= Fun.myGetInt(rs,"br_danaRM"); 	
				w_STAZdatumpr= Fun.myGetDate(rs,"datpr");
				stdogg = Fun.myGetInt(rs,"stgg");	 stdomm = Fun.myGetInt(rs,"stmm"); stdodd = Fun.myGetInt(rs,"stdd");
				w_invalid 	= Fun.myGetInt(rs,"invalid");
				w_samohra 	= Fun.myGetInt(rs,"samohra"); // 0 =ne; 1= jeste
				w_spol	 	= Fun.myGetString(rs,"spol");
			}
			
			// Closing again in the finally block is harmless, because JDBC treats closing an
			// already closed object as having no effect.
			rs.close();
			stmt_read.close();
			
			// The complexity component is written only when a nonzero complexity code was read
			// through the left joins.
			if (w_RMsifra != 0) {
				arhiviraj_podatke(radnik, w_RMsifra, w_RMbrdana);
				w_danago +=  w_RMbrdana;
			}
			
			// Prior seniority is added to the cut-off date in the order days, months, years. For
			// example, 2 years and 3 months of prior service move the cut-off from 1 January of
			// the next year to 1 April two years later, so the difference covers both periods.
			w_STAZsadacal.add(GregorianCalendar.DAY_OF_MONTH, stdodd);
	    	w_STAZsadacal.add(GregorianCalendar.MONTH, stdomm);
	    	w_STAZsadacal.add(GregorianCalendar.YEAR, stdogg);
	    	w_STAZsada  = w_STAZsadacal.getTime();
			
			if (w_STAZdatumpr == null ) {
				throw (  new msgException(" Datum početka rada je čudan ili nije unešen za radnika "+radnik+"." + "\n"+"Provjerite!!"));
			}
			
	    	// The third element of the difference, which this code treats as whole years, is
	    	// archived under 301 and then integer-divided. For example, 17 years with divisor 4
	    	// add 4 days; a divisor of 0 throws ArithmeticException, which the generic catch turns
	    	// into false.
	    	w_STAZrazlika = Fun.getDateDifferenceInDDMMYYYY( w_STAZsada,  w_STAZdatumpr);
	    	w_STAZbrdana = w_STAZrazlika[2];  
	    	arhiviraj_podatke(radnik, 301, w_STAZbrdana); /** 1RS za svakih w_podijeliRS godina staza */
	    	w_danago +=  w_STAZbrdana/w_podijeliRS;	   
	    	// Invalid code 1 or 2 adds parameter 401, code 3 adds 601, and any other value adds
	    	// nothing. Each parameter is read twice, once for the row and once for the sum.
	    	switch (w_invalid) {
	    		case 0 :
	    			break;
	    		case 1 :
	    		case 2 :
	    			arhiviraj_podatke(radnik, 401, daj_daneIzParam(401));
	    			w_danago += daj_daneIzParam(401);
	    			break;
	    		case 3 :
	    			arhiviraj_podatke(radnik, 601, daj_daneIzParam(601));
	    			w_danago += daj_daneIzParam(601);
	    			break;
	    			
	    	}
	    	/******************ZENE ILI SAMOHRANI RODITELJI***********************/
	    	if (w_spol.compareTo("Ž") == 0 || w_samohra == 1 ) { 
		    	br_djece =  izracunaj_pravoDJECA(radnik); /** vraca broj clanova obitelji mladjih od 18 godina */
		    	if (br_djece == 1) {
		    		arhiviraj_podatke(radnik, 501, daj_daneIzParam(501));
		    		w_danago += daj_daneIzParam(501);
		    	} else if (br_djece == 2) {
		    		arhiviraj_podatke(radnik, 502, daj_daneIzParam(502));
		    		w_danago += daj_daneIzParam(502);
		    	} else if (br_djece > 2) {
		    		arhiviraj_podatke(radnik, 503, daj_daneIzParam(503));
		    		w_danago += daj_daneIzParam(503);
		    	}
	    	}
	    	
	    	/***************tek sad update tradniko_danago************************/
	    	if (Integer.parseInt(p_godina) == year) { 
	    		promijeni_danago_za_radnika(radnik, w_danago);  
	    	}
	    	
		}//try 
		catch (msgException ex) {
			throw (ex);
		}
		catch(Exception sqle){  
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		finally {
			try {
				if ( rs != null ) {
					rs.close();	
				 }
				if ( stmt_read != null ) {
					stmt_read.close();	
				 }
			} catch (SQLException se) {
				se.printStackTrace();
			}
		}//finally

		return true;
	}
	
	/**
	 * Vraca osnovno pravo (br_dana za sifru 101)
	 */
	private  int  osnovno_pravo() {
		int w_brdanaStje	= 0;
		Statement stmt_read = null;
		ResultSet rs 		= null;
		try {
			String sql = "select        br_dana  from go_tparams_t  where sifra = 101 ";
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			
			if(rs.next())  w_brdanaStje	= Fun.myGetInt(rs,"br_dana"); 
		}
		catch(Exception sqle){  
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		finally {
			try {
				if ( rs != null ) {
					rs.close();	
				 }
				if ( stmt_read != null ) {
					stmt_read.close();	
				 }
			} catch (SQLException se) {
				se.printStackTrace();
			}
		}//finally			
			
		return  w_brdanaStje;
	}
	
	/**
	 * Vraca br_dana iz tparams ZA DANO SIFRU
	 * @throws SQLException 
	 */
	private  int  daj_daneIzParam(int sifraStje) throws SQLException {
		
		int w_brdanaStje		= 0;

		Statement stmt_read = null;
		ResultSet rs 		= null;
		
		try {
			String sql = "select        br_dana  from go_tparams_t  where sifra = "+sifraStje;
			stmt_read = con.createStatement();
			rs = stmt_read.executeQuery(sql);
			
			if(rs.next())  w_brdanaStje	= Fun.myGetInt(rs,"br_dana");
		}
		catch(SQLException sqle){  
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		finally {
			try {
				if ( rs != null ) {
					rs.close();	
				 }
				if ( stmt_read != null ) {
					stmt_read.close();	
				 }
			} catch (SQLException se) {
				se.printStackTrace();
			}
		}//finally			
			
		return  w_brdanaStje;
	}
	
	/**
	 * Broji clanove obitelji radnika (tclob) mladje od 18 godina.
	 */
	private int  izracunaj_pravoDJECA(int sifrad) throws msgException, SQLException {
		int w_brdanaStje	= 0;
		
	    int[] w_dob = new int[3];
	    Date w_datumrod = null;
		Date w_sada = new java.util.Date();
		
		Statement stmt		= null;
		ResultSet rs 		= null;
		
		try {
			String sql = "select        datrod     "+
					     " from tclob "+
			             " where "+ 
			             "poduzece  = "+Integer.parseInt(p_poduzece)+
	 			  		 " and sifrad = "+sifrad;
			stmt = con.createStatement();
			rs = stmt.executeQuery(sql);
	        
			while (rs.next())  {
				w_datumrod = Fun.myGetDate(rs,"datrod");
				if (w_datumrod == null ) {
					rs.close();
					stmt.close();
					throw (  new msgException(" Datum rođenja člana obitelji je čudan ili nije unešen za radnika "+sifrad+"." + "\n"+"Provjerite!!"));
				}
	            w_dob = Fun.getDateDifferenceInDDMMYYYY(w_sada, w_datumrod );
	            // Only whole years count here: a member aged 17 years and 11 months is still
	            // counted.
	            if (w_dob[2] < 18) w_brdanaStje +=1;
	         }
		}// try
		catch(SQLException sqle){  
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}// catch
		finally {
			try {
				if ( rs != null ) {
					rs.close();	
				 }
				if ( stmt != null ) {
					stmt.close();	
				 }
			} catch (SQLException se) {
				se.printStackTrace();
			}
		}//finally			
			
		return  w_brdanaStje;
	}
	
	/**
	 * Upisi u go_tradnik_dani za radnika po PARAMETRU (sifra_stje)
	 */
	private  boolean arhiviraj_podatke(int radnik, int sifra_stje, int br_dana) {

 		  try {  
			         PreparedStatement stmt = con.prepareStatement(
			        		  "INSERT INTO go_tradnik_dani"
			        		 +"    ("
			        		 +"poduzece   "   
			        		 +",     godina     "
			        		 +",     sifrad     "
			        		 +",     sifra_stje\t"
			        		 +",     br_dana\t"
			        		 +",     obrada\t\t"
			        		 +") "
				        	 +"VALUES " 
			        		 +"            ( ?        " 
			        		 +",       ?        "
			        		 +",       ?        "
			        		 +",       ?        "
			        		 +",       ?        "
			        		 +",       ?         ) " 
	 		        	);

		     stmt.setInt( 1, Integer.parseInt( p_poduzece ));         /* poduzece */
		     stmt.setInt( 2, Integer.parseInt( p_godina    ));        /* godina */
		     stmt.setInt( 3, radnik );         /* sifrad */
		     stmt.setInt( 4, sifra_stje );   /* sifra_stje */
		     stmt.setInt( 5, br_dana );   /* br_dana */
		     stmt.setInt( 6, 1 );   /* obrada */		    
		     stmt.executeUpdate();			
			 stmt.close();
        } catch(SQLException sqle){  sqle.printStackTrace(); System.out.println( sqle.getMessage() ); return false; }
    
     return true;
	}
	
	/**
	 * Update na TRADNIKO.danago
	 */
	private  boolean promijeni_danago_za_radnika(int radnik, int danago) {
		
		// The total is capped at 30. For example, 20 base days plus 5 for complexity plus 4 for
		// seniority plus 3 for two children make 32, which is stored as 30.
		if (danago > 30) danago = 30;
		String sqlstr;

 		  try {  
			 // The values are concatenated into the SQL text, and the prepared statement is run
			 // without bound parameters.
			 sqlstr  =   "UPDATE tradniko "
	 		    +" SET danago = "+danago
	 		    +" WHERE poduzece = "+Integer.parseInt(p_poduzece) 		 
	 		    +" AND sifrad = "+ radnik ;
			 
			 PreparedStatement stmt = con.prepareStatement(sqlstr);
		     stmt.executeUpdate();
		     stmt.close();
        } catch(SQLException sqle){  
        		   sqle.printStackTrace();
        		   System.out.println( sqle.getMessage() );
        		   return false;
        }
     return true;
	}
	
	/**
	 * Ova klasa sadrži poruke o eventualnim greskama
	 */
class msgException extends Exception{
   public msgException(String message) {
       super(message);
   	}
}

}
