/*
 * Raises retail prices by a given percentage by writing new goods-receipt documents into the
 * database, one receipt header per supplier. start opens a connection, loads two company settings
 * and hands the run arguments to PrihvatiPodatke. PrihvatiPodatke selects the most recent receipt
 * line for each article in the chosen ranges and walks those lines grouped by supplier. When the
 * supplier changes it reserves a document number (citaj_broj, dodaj_glavu_primke, update_broj, in
 * that order). For each accepted article it adds a receipt item priced through Mp25p16_Kalk and
 * then inserts or updates the article's row in c_tcijene. All writes share one connection in one
 * transaction, and progress goes to a single PropertyChangeListener under the event names listed
 * below.
 */
package hr.obradex.mpvp.mp25p16;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.ProgressBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Automatsko povecanje maloprodajnih cijena za zadani postotak
 * kroz nove primke po dobavljacima.
 */
public class Mp25p16_1 implements ProgressBean
{
	/* propertychangeevent->propertyname's:
	 * 	records:long s ukupno slogova
	 * 	inserted:long s brojem obradjenih slogova
	 *	list:String s porukom
	 *	cancelled:long s brojem obradjenih slogova kod prekida
	 *	kraj:long s brojem obradjenih slogova na kraju
	 *	greska:String s porukom greske
	 */
	private PropertyChangeListener listener;
	/**
	 * Set by cancel() and tested before each result row in PrihvatiPodatke; start() clears it at
	 * the beginning of every run.
	 */
	private boolean cancelled;
	private double status;
	
	String w_prghelp="Mp25p16";

	String helpDirectory = "";
	String databaseDirectory ="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	String tprepPath = "";
	
	Connection con;
	
	/**
	 * Run context taken from args[0] to args[6]; most of these are parsed with Integer.parseInt
	 * when bound into SQL, so a non-numeric value aborts the run with an exception.
	 */
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
	String p_operater = "";

	JLabel poruka;

	/**
	 * Run inputs filled by PrihvatiPodatke from args[7] and args[9] to args[16]: receipt date,
	 * movement code, supplier, goods-group and article ranges, and the percentage.
	 */
	String  w_nazpart= "";
	String  i_datpri = " ";
	String  i_sifprom= " ";
	int     i_sifpartod=0;
	int     i_sifpartdo=0;
	int     i_sifartod=0;
	int     i_sifartdo=0;
	int     i_robod=0;
	int     i_robdo=0;
	double  i_posto =0.0;
  		

	int      w_sifpart=0;
	String i_error = "";
    
    Date   wd_datum;
    
	String   w_formula = " ";
	double   w_fakcije = 0.0;
	double   w_rabat   = 0.0;
	double   w_mpcje   = 0.0;
	String   w_nazart  = " ";
 	HashMap	 sume;
    
	String[] formula = {"","","","","","","","","","",""};
	
	int w_sifart=0;
	
	String sep="----------------------------------------------------------------------\n";
	
	/**
	 * Document number of the receipt currently being built; it is static, so every instance shares
	 * it. citaj_broj sets it and the header, item and price inserts all reuse it until the
	 * supplier changes.
	 */
	public static int insert_bropri=0;
	
	/**
	 * Holds the current date formatted with dateFormat; dodaj_glavu_primke reads its text back
	 * with fixed substring positions to fill the sysdat column.
	 */
	public JFormattedTextField w_sysdat;
		
	//kalkulacija_  pseudovarijable 
	public static Double s_kalkulacija_0=new Double(0);
	public static Double s_kalkulacija_1=new Double(0);
	public static Double s_kalkulacija_2=new Double(0);
	public static Double s_kalkulacija_3=new Double(0);
	public static Double s_kalkulacija_4=new Double(0);
	public static Double s_kalkulacija_5=new Double(0);
	public static Double s_kalkulacija_6=new Double(0);
	public static Double s_kalkulacija_7=new Double(0);
	public static Double s_kalkulacija_8=new Double(0);
	public static Double s_kalkulacija_9=new Double(0);
	public static Double s_kalkulacija_10=new Double(0);
	public static Double s_kalkulacija_11=new Double(0);
	public static Double s_kalkulacija_12=new Double(0);
	public static Double s_kalkulacija_13=new Double(0);
	public static Double s_kalkulacija_14=new Double(0);
	public static Double s_kalkulacija_15=new Double(0);
	public static String s_kalkulacija_16=new String("");
	public static String s_kalkulacija_17=new String("");
	public static String s_kalkulacija_18=new String("");
	public static String s_kalkulacija_19=new String("");
	public static String s_kalkulacija_20=new String("");
	public static int s_kalkulacija_21=0;
	public static Double s_kalkulacija_22=new Double(0);
	public static Double s_kalkulacija_23=new Double(0);
	
	/**
	 * Item quantity written by dodaj_stavku_primke; it is the only one of these static calculation
	 * fields that PrihvatiPodatke resets to 0 before each row.
	 */
	public static double s_kolicina=0.0;

	public static Double s_jfakvrije=new Double(0);
	public static Double s_jnabvrije=new Double(0);
	public static Double s_jrabat=new Double(0);
	public static Double s_jtros1=new Double(0);
	public static Double s_jtros2=new Double(0);
	public static Double s_jtros3=new Double(0);
	public static Double s_jmpmarza=new Double(0);
	public static Double s_stopapor=new Double(0);
	public static Double s_jmpvrije=new Double(0);
	
	/**
	 * Article data cached by ctrl_art_1 for the current row; tartikli_sifpor is later written as
	 * column 22 of the receipt item.
	 */
	public String tartikli_ambalaza;
	public int tartikli_sifrogr;
	public int tartikli_sifpor;
	public double tartikli_kolicina;

	public static double tcijene_cijena1=0;
	public static int tcijene_flag=0;
	
	// iz parametara
	public static int w_dali_kontrola_robgrup=0;
	/**
	 * Value of sifrogr1 that ctrl_art_1 rejects. If the setting is missing or not numeric it falls
	 * back to 0, and articles whose sifrogr1 is 0 are then rejected.
	 */
	public static int w_ne_prihvatiti=0;
	
	static final Logger      logger = Logger.getLogger("hr.obradex.gk.gk13p01_1");


	
	/**
	 * Konstruktor
	 * @param args
	 * @throws BMException
	 */
	public Mp25p16_1( String[] args ) throws BMException
	{
		// args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException
		// before any connection is made.
		p_poduzece= args[0];
		p_nivo	= args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status	 = args[5];
		p_operater	 = args[6];

		formula[1] = "";
		formula[2] = "";
		formula[3] = "";
		formula[4] = "";
		formula[5] = "";
		formula[6] = "";
		formula[7] = "";
		formula[8] = "";
		formula[9] = "";
		formula[10] = "";

		try
		{
			// A failure to load the configuration is only logged and printed; the settings below
			// then use their defaults.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			logger.throwing("Gk13p01", "IniXml()", ep);
			ep.printStackTrace();
		}
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		// The default pattern puts the day, month and year at the character positions that the
		// later substring(0,2), substring(3,5) and substring(6) conversions expect.
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		tprepPath = IniXml.opcije.get("tprepPath", null);

		
		try 
		{
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver by name and connects. Any failure, including a missing driver,
			// is turned into a BMException, so no instance exists without a connection attempt.
			Class.forName(databaseDriverName).newInstance();
			
			con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			
		}    
		catch (Exception sqle) 
		{    
			logger.throwing("Mp25p01", "getConnection()", sqle);
			sqle.printStackTrace();    
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}	 
	}


	public void addPropertyChangeListener( PropertyChangeListener listener )
	{
		Assert.isNotEDT();
		// Only one listener is kept; a second call replaces the first.
		this.listener = listener;
	}


	public  void start( String[] params)
	{
		Assert.isNotEDT();
		// start takes the same first seven entries as the constructor. The same array is then
		// passed to PrihvatiPodatke, which needs entries up to index 16.
		p_poduzece= params[0];
		p_nivo	= params[1];
		p_skladiste  = params[2];
		p_trgovina   = params[3];
		p_godina     = params[4];
		p_status	 = params[5];
		p_operater	 = params[6];
				
		cancelled = false;
		status = 0.0;
		
		try
		{			
			try 
			{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				// Each run opens a fresh connection and replaces the one made in the constructor,
				// so start can be called again after a previous run closed its connection.
				con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				
			}    
			catch (Exception sqle) 
			{    
				logger.throwing("Mp25p01", "getConnection()", sqle);
				sqle.printStackTrace();    
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}


			//  Uzima postavke-parametre
				
				w_dali_kontrola_robgrup = Fun.GetChk( con,  p_poduzece, "Mp25p01", 17 );

				/* Robna grupa artikala koji se ne prihvacaju */
				try {
					// Reads the rejected goods-group code as text; any exception here, including a
					// null or non-numeric value, leaves 0.
					w_ne_prihvatiti  = Integer.parseInt( Fun.GetCheck(con, p_poduzece , "Mp25p13" , "NE_PRIHVATITI").trim()  );
				}	 
				catch ( Exception e1 ){
					w_ne_prihvatiti = 0;
				}
			// The whole price run happens here. A BMException from it skips the close on the next
			// line and is reported as a "greska" event instead of being rethrown.
			PrihvatiPodatke(params);

			try{con.close();}catch(SQLException sqle){}					
			
		}
		catch(BMException e)
		{
			// Errors reach the caller only through this event. Without a listener a failed run
			// leaves no trace beyond the log.
			if(listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this,"greska","",e.getMessage()));
		}
		finally
		{
			// Runs after the close above on success as well, so the connection may be closed
			// twice; the exception from the second close is ignored.
			try{con.close();}catch(Exception sqle){}
		}
	}


	public void cancel()
	{
		Assert.isNotEDT();
		// Only raises the flag; the loop in PrihvatiPodatke stops at the next row, and the run is
		// then rolled back.
		cancelled=true;
	}


	public double getStatus()
	{
		Assert.isNotEDT();
		// Returns the value that start resets to 0.0.
		return this.status;
	}
	
	
	
	
	
	private void PrihvatiPodatke( String[] args )  throws BMException
	{
		long recnum=0;
		String w_polje="";
		String area="";
		String username="";
		int greska=0;

  		// Index 8 is not read. Indices 10 to 16 must be numeric (after trim) or parseInt throws
  		// before the transaction starts.
  		i_datpri  	= args[7];
  		i_sifprom  	= args[9];
  		i_sifpartod = Integer.parseInt(args[10].trim());
  		i_sifpartdo = Integer.parseInt(args[11].trim());
  		i_robod     = Integer.parseInt(args[12].trim());
  		i_robdo     = Integer.parseInt(args[13].trim());
  		i_posto     = MyDouble.parseDouble(args[14].trim());
  		i_sifartod = Integer.parseInt(args[15].trim());
  		i_sifartdo = Integer.parseInt(args[16].trim());

        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        
        try
            {
               	// Parsing only checks that the date matches dateFormat. Every later date column is
               	// built by cutting i_datpri at fixed positions instead.
               	wd_datum = df.parse(i_datpri);
            }
        catch(Exception ep)
			{
            	throw new BMException(Fun.Convert("Unesi po~etni datum"));
			}
        
		// Captures today's date as text in the same format, for the header's sysdat column.
		w_sysdat = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());

		
		try
		{ 
			// From here on every insert and update belongs to one transaction. The commit happens
			// only when auto-commit is switched back on after the loop, and any exception rolls
			// everything back.
			con.setAutoCommit(false);
						
			long pocetak=0,kraj=0;
				
			GregorianCalendar gc=new GregorianCalendar();
			
			pocetak=gc.getTimeInMillis();

			
			// DISTINCT ON (sifart), together with ordering by sifart, datpri desc and bropri desc,
			// keeps only the newest receipt line for each article in the chosen store and ranges.
			// Suppliers with a code of 99 or less are excluded.
			String sql=
				" select "+
		       "               distinct on ( t1.sifart )  "+
		   		"   t1.datpri     "+
		   		" , t1.bropri     "+
		   		" , t1.brstapri   "+
		   		" , t1.sifart     "+
		   		" , t1.sifpart    "+
		   		" , t1.formula    "+
		   		" , t1.jfakvrije  "+
		   		" , t1.fakcije    "+
		   		" , t1.fakrab     "+
		   		" , t1.jrabat     "+
		   		" , t1.jnabvrije  "+
		   		" , t1.jtros1     "+
		   		" , t1.jtros2     "+
		   		" , t1.jtros3     "+
		   		" , t1.mpmarza    "+
		   		" , t1.jmpmarza   "+
		   		" , t1.jmpvrije   "+
		   		" , t1.mpcije     "+
		   		" , t2.nazpart1   "+
		   		" , t3.nazart     "+
		   		" , t3.jmjere       "+
		   		" from v_tprista_mp t1, "+
		      	"      tpartner   t2, "+
		      	"      tartikli   t3, "+
		        "      c_tprigla_mp t4  "+
		   		" where t1.poduzece   = "+Integer.parseInt(p_poduzece.trim())+" "+
		 		"   and   t1.sifpart  = t2.sifpart   "+ 
		   		"   and   t1.siftrg   = "+Integer.parseInt(p_trgovina.trim())+" "+
		   		"   and   t1.sifpart  > 99   "+
		   		"   and   t1.poduzece = t2.poduzece  "+
		   		"   and   t1.poduzece = t3.poduzece  "+	 
		   		"   and   t1.sifart   = t3.sifart    "+ 	 
		   		"   and   t1.poduzece = t4.poduzece "+
		   		"   and   t1.siftrg   = t4.siftrg     "+
		   		"   and   t1.godpri   = t4.godpri     "+
		   		"   and   t1.bropri   = t4.bropri     "+
		   		" and t1.sifpart between "+i_sifpartod+" and "+i_sifpartdo+" "+
		   		" and t1.sifart between "+i_sifartod+" and "+i_sifartdo+" " +
		   		" and t3.sifrogr between "+i_robod+" and "+i_robdo+"  order by t1.sifart , t1.datpri desc,  t1.bropri desc "+
		   		" ";
			
			// Re-sorts the one-line-per-article set by supplier, so that all lines of a supplier
			// are adjacent. The loop opens a new header only when sifpart differs from the
			// previous accepted row, so this order determines how many receipts are created.
			sql=" select * from ( "+sql+" ) t9 "+
		   		" order by "+
		   		"   sifpart "+
		   		" , sifart "+   
		   		" , datpri desc ";
			
				Fun.MyDebug("----->"+sql);
				
				Statement stmt=con.createStatement();
				ResultSet rs=stmt.executeQuery(sql);
				
				// Runs the same query again wrapped in count(*). A count error yields 0, which is
				// then reported as "no data".
				recnum=duzina_taska(sql);
				
				if(listener!=null)
					listener.propertyChange(new PropertyChangeEvent(this,"records",new Long(0),new Long(recnum)));
				
				// With no rows nothing has been written yet, and the exception ends the run
				// through the rollback handler.
				if (recnum == 0)
				  throw new BMException(Fun.Convert("Nema podataka za obradu !!!"));
				
				area="=================================================================== \n";
			   		area= area+"Trgovina u obradi : "+args[3]+"\n";
				if(listener!=null)
					listener.propertyChange(new PropertyChangeEvent(this,"list","",area));

				area="UKUPNO SLOGOVA ZA OBRADITI : "+recnum; 
				area= area+"\n";
				if(listener!=null)
					listener.propertyChange(new PropertyChangeEvent(this,"list","",area));


				
				long inserted=0;
				int redni=0;
				boolean prvi_prolaz=true;
				w_sifpart=0;
				int w_pocetna_primka=0;
				
				// Per-row working fields are reset first, so a value from the previous article
				// cannot leak into the next one through these fields.
				while (!cancelled && rs.next())
				{
					w_formula 	= " ";
					w_fakcije 	= 0.0;
					w_rabat   	= 0.0;
					w_mpcje   	= 0.0;

					i_error		="";
					
					s_kolicina = 0.0;

					w_sifart 	= Fun.myGetInt(rs,"sifart"); 
					
					w_formula	   =""+Fun.myGetInt	(rs,"formula"  );
					w_fakcije      = Fun.myGetDouble(rs,"fakcije"   );
			    	w_rabat        = Fun.myGetDouble(rs,"fakrab"  );
			    	double stara_mpcije = Fun.myGetDouble(rs,"mpcije");
					// The new price is the last known retail price times (1 + percentage/100),
					// rounded to 2 decimals; for example 12.50 with i_posto 8 gives 13.50.
					double nova_mpcije = Fun.round(stara_mpcije*(1.0+i_posto/100.0),2);
					w_mpcje        = nova_mpcije;
					
			    	// Only the text left in i_error is used to decide the branch: ctrl_all clears
			    	// it on success and ctrl_art_1 appends a message on rejection.
			    	ctrl_all();
			    	
			    	// Rejected articles are reported and counted in greska and inserted but do not
			    	// create an item, do not advance redni and never trigger a new header.
			    	if(i_error.trim().length()>1)
				 	{
			    		area=i_error.trim()+"\n";
			    		
						if(listener!=null)
							listener.propertyChange(new PropertyChangeEvent(this,"list","",area));
						greska++;
						 
						// Progress events carry inserted-1, that is, one less than the number of
						// rows handled so far.
						if(listener!=null)
							listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted-1)));
						inserted++;
	                    
				 	}
			    	else
			    	{
			 			// A header is created on the first accepted row and whenever the supplier
			 			// changes. Because rows are sorted by supplier, each supplier gets one
			 			// receipt in a run.
			 			if( (prvi_prolaz) || (w_sifpart != Fun.myGetInt(rs,"sifpart"))  )
			 			{

			 				// The order matters: the number must be read before the header uses
			 				// it, and the counter is advanced only after the header insert. Any
			 				// false return aborts and rolls back the whole run.
			 				if( ! citaj_broj() )
			 					throw new Exception(" Greska citaj_broj !!");
			    		
							w_sifpart = Fun.myGetInt(rs,"sifpart");
			    		
							if( ! dodaj_glavu_primke() )
								throw new Exception(" Greska dodaj_glavu_primke !!");
	
							if( ! update_broj() )
								throw new Exception(" Greska update_broj !!");

							if(prvi_prolaz)
							{
								// Remembers the first receipt number so the summary can show the
								// range start to insert_bropri.
								w_pocetna_primka=insert_bropri;
							}
							prvi_prolaz=false;
			 			}
                    
						// redni is never reset when the supplier changes, so item numbers keep
						// counting across receipts; for example a second supplier after three
						// items starts at item 4.
						inserted++;
						redni++;

			 			// Adds the receipt item first, because dodaj_cijenu reads the
			 			// s_kalkulacija_ values that the item step produces.
			 			if( ! dodaj_stavku( redni ) )
							throw new Exception(" Greska kod dodavanja stavke primke !!");	                 

			 			if( ! dodaj_cijenu( redni ) )
                   			throw new Exception(" Greska  kod ažuriranja cijena !!");

						if(listener!=null)
							listener.propertyChange(new PropertyChangeEvent(this,"inserted",new Long(0),new Long(inserted-1)));
						
		    		}
				}; // while rs.next

			gc=new GregorianCalendar();
			kraj=gc.getTimeInMillis();
				            
			area=sep;
			
			// insert_bropri now holds the last receipt number used; the counter table already
			// stores the next one.
			area+="Cjenik dobavljača  = "+w_pocetna_primka+" do "+insert_bropri+"\n";
			 		
		  	area+="Pogrešnih          = "+greska+"\n";
		   	area+="Dodano stavaka     = "+redni+"\n";
		   	area+="Trajanje (ms)       = "+((kraj-pocetak)/1000)+"\n\n\n";

		   	if(listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this,"list","",area));

			// A cancelled run is announced and then thrown into the catch below, so every receipt
			// and price written so far is rolled back.
			if(cancelled)
			{ 
				if(listener!=null)
					listener.propertyChange(new PropertyChangeEvent(this,"cancelled",new Long(0),new Long(inserted-1)));
				throw new BMException("Operacija poništena");
			}

			

			if(listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this,"kraj",new Long(0),new Long(inserted-1)));

			stmt.close(); 
			rs.close();
			// Switching auto-commit back on commits the open transaction under JDBC rules, so this
			// line is what makes the run permanent.
			con.setAutoCommit(true);

			try
			{
				// Logs the run summary after the commit; a logging failure is only printed and
				// does not affect the saved data.
				Fun.progLog(con,p_poduzece,p_nivo,p_skladiste,p_trgovina,p_godina,p_status,p_operater,w_prghelp, System.getProperty("user.name")+"\n"+area);
			}
			catch(Exception sqle)
			{
			    System.out.println(sqle.getMessage());
			}
			
			
			}
			
			
		catch (Exception e) 
			{
				// Rolls back every header, item, counter and price change of this run and restores
				// auto-commit before reporting the error as a BMException.
				try{con.rollback();con.setAutoCommit(true);}catch(Exception ee){} 
				logger.throwing("Gk13p01", "Prihvati "+w_polje+"\n"+ "recno: ["+recnum+"]\n", e );
				throw new BMException(w_polje+" "+e.getMessage());
			}
		
	};     
	

	
	public int duzina_taska( String sql_upit)
	{
		// Returns the number of rows the given query would produce, or 0 if the count query fails
		// or returns nothing.
		int recnum=0;
		
		try{
			
			String sql="select count(*) as ukupno from ( "+sql_upit+" ) t6 ";
			
			Statement stmt_read=con.createStatement();
			ResultSet rs	   =stmt_read.executeQuery(sql);

			if( rs.next() )
		  		recnum=Fun.myGetInt(rs,"ukupno");

			stmt_read.close();		 	
		   	rs.close();
		   
			}catch(Exception e)
				{
					e.printStackTrace();
				}
    	
		return recnum;
	}

	
	/**
	 * Wraps the article check. On success it clears i_error, and on failure it leaves the messages
	 * that ctrl_art_1 appended.
	 */
	private boolean ctrl_all()
	{
		
		
		if( ! ctrl_art_1( ""+w_sifart ) )
			return false;

		i_error="";
		return true;
	};	

	
	/*
	**  Kontrola artikla: vraca false i dopunjuje i_error ako artikl ne postoji
	**  ili pripada robnoj grupi koja se ne prihvaca.
	*/    

	private boolean ctrl_art_1( String s )
	{
	    
	    // If the code is not a number the method returns false without adding to i_error, so the
	    // caller sees no error text for that case.
	    long n_uneseno=0;
		
		try{
			n_uneseno	 = Long.parseLong(s);
		}catch(Exception e)
			{
				return false;
			}
			
			try
				{
	            
					String sql="select "+
							"      sifart "+
							"    , nazart "+
							"    , ambalaza"+
							"    , jmjere  "+
							"    , pet     "+
							"    , sifpor  "+
							"    , sifrogr1"+
							"  	 , sifrogr "+
							" from tartikli "+
							" where sifart   = "+s.trim()+" "+
							"   and poduzece = ? ";
	                
					PreparedStatement stmt_read=con.prepareStatement(sql);
					stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
					ResultSet rs	   =stmt_read.executeQuery();
					
					if( rs.next())
		    		{

						// Articles in the rejected group are refused with a "permanently low
						// prices" message before any of their data is cached.
						if(   Fun.myGetInt(rs,"sifrogr1") ==  w_ne_prihvatiti   ){
							i_error += " Artikal "+s.trim()+" TRAJNO NISKE CIJENE ! "+"\n";
					    	return false;
						}
						
						
						// Caches packaging, goods group and tax code for the item insert. A null
						// value in these columns throws, and the article is then refused through
						// the catch below.
						tartikli_ambalaza=rs.getString("ambalaza").trim();
						tartikli_sifrogr=Integer.parseInt(rs.getString("sifrogr"));
						tartikli_sifpor=Integer.parseInt(rs.getString("sifpor"));

						stmt_read.close();					
		    			return true;
					}
					else
					{
		    		// A missing article adds a message, so PrihvatiPodatke counts the row as an
		    		// error and skips it.
		    		i_error += " Artikal "+s.trim()+" ne postoji u artiklima ! "+"\n";
			    	return false;
					}
				}
				catch(Exception sqle) {sqle.printStackTrace();  System.out.println(sqle.getMessage());
					// Any database error while reading the article also becomes a row error rather
					// than aborting the run.
					i_error += " Artikal "+s.trim()+" greska kod citanja artikla ! "+"\n";
					return false;}

	}


	

		/**
		 * Reads the current receipt counter for the company, year and store (oj is bound to the
		 * store code) for document type 502 into insert_bropri. A missing row returns false, which
		 * aborts the run.
		 */
		private boolean citaj_broj()
		{
			try
				{
					String sql="select broj "
                      		 +"         from tbroj "
                      		 +"        where poduzece  = ?"
                      		 +"   and godina    = ?"
                       		 +"   and oj        = ?"
                       		 +"   and sifdok    =  502 ";

					PreparedStatement stmt_read=con.prepareStatement(sql);
					stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2,Integer.parseInt(p_godina.trim()));
					stmt_read.setInt(3,Integer.parseInt(p_trgovina.trim()));
					ResultSet rs=stmt_read.executeQuery();
					Fun.MyDebug(sql);					
					
					if( rs.next())
		    		{  
			        // The counter value becomes the number of the header about to be inserted.
			        insert_bropri = Integer.parseInt(rs.getString(1));

					
					rs.close();
					stmt_read.close();
		    			return true;
					}
					else
					{
				
					rs.close();
					stmt_read.close();
	                return false;
					}
				}
				catch(Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false;}
	
		};

	
		/**
		 * Stores insert_bropri+1 as the next free number. For example, reading 120 gives this
		 * header 120 and leaves 121 in tbroj, and a rollback restores 120.
		 */
		private boolean update_broj()
		{
			try
			{
				PreparedStatement stmt= con.prepareStatement(
							    "update tbroj "
                          		   +"   set broj = ? "
                          		   +"      where poduzece  = ?"
                          		   +"   and godina    = ?"
                          		   +"   and oj        = ?"
                          		   +"   and sifdok    =  502 ");

				stmt.setInt(1,insert_bropri+1);
				stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
				stmt.setInt(3,Integer.parseInt(p_godina.trim()));
				stmt.setInt(4,Integer.parseInt(p_trgovina.trim()));
			   	
			   	stmt.executeUpdate();
			   	
		  		return true;	
			}
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}

		};



		/**
		 * Inserts one receipt header for w_sifpart under insert_bropri, with 24 positional values
		 * matching the column list. It returns false on any SQL error.
		 */
		private boolean dodaj_glavu_primke()
		{
			try
			{			
				   PreparedStatement stmt= con.prepareStatement("insert "+
				   		"into c_tprigla_mp (  "+
				   		"  poduzece     "+
				   		" ,siftrg       "+
				   		" ,godpri       "+
				   		" ,bropri       "+
				   		" ,brstapri     "+
				   		" ,brtrgok      "+
				   		" ,datpri       "+
				   		" ,sifpart      "+
				   		" ,komentar     "+
				   		" ,sifprom      "+
				   		" ,brdost       "+
				   		" ,datdost      "+
				   		" ,brrac        "+
				   		" ,datrac       "+
				   		" ,transdoc     "+
				   		" ,dattrans     "+
				   		" ,doprsa       "+
				   		" ,sysdat       "+
				   		" ,status       "+
				   		" ,kor_ime      "+
				   		" ,ctrl_nabavna "+
				   		" ,ctrl_rabat   "+
				   		" ,ctrl_status  "+
				   		" ,ctrl_pet        "+
				   		" ) values ("+
				   		"  ?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		" ,?"+
				   		")");	
					stmt.setInt(1,Integer.parseInt(p_poduzece));
					stmt.setInt(2,Integer.parseInt(p_trgovina ));
					stmt.setInt(3,Integer.parseInt(p_godina));
					// brstapri and brtrgok are written as 0, and the document date columns (7, 12,
					// 14, 16) all take the input date.
					stmt.setInt(4,insert_bropri);
					
					stmt.setInt(5,0);
					stmt.setInt(6,0);
					
			    	// Converts a dd?MM?yyyy string into yyyy-MM-dd for java.sql.Date.valueOf. A
			    	// conversion error is only printed and that parameter is left unbound.
			    	try { String ddd = i_datpri; String dday = ddd.substring( 0, 2 );  String dmonth = ddd.substring( 3, 5 );  String dyear = ddd.substring( 6 );	
			    		String novi_datum = dyear+"-"+dmonth+"-"+ dday;
			    		stmt.setDate(7 , java.sql.Date.valueOf(novi_datum) );
			    			} catch (Exception sqlf){ System.out.println(sqlf);}
			    	
			    	stmt.setInt(8,w_sifpart );
			    	// The comment records the percentage as Java prints a double; for example
			    	// i_posto 8 is written as "8.0%".
			    	stmt.setString(9 , "Automatsko povećanje cijena za "+i_posto+"% ");
			    	stmt.setInt(10,Integer.parseInt(i_sifprom.trim()));
					stmt.setString(11,"6666");
							  				
			    	try{ String ddd = i_datpri; String dday = ddd.substring( 0, 2 );  String dmonth = ddd.substring( 3, 5 );  String dyear = ddd.substring( 6 );	
  			    		String novi_datum = dyear+"-"+dmonth+"-"+ dday; 	stmt.setDate(12 , java.sql.Date.valueOf(novi_datum) );
  			    		}	catch (Exception sqlf){ System.out.println(sqlf);}
			    	
			    	stmt.setString(13,"0");

					try{String ddd = i_datpri; String dday = ddd.substring( 0, 2 );  String dmonth = ddd.substring( 3, 5 );  String dyear = ddd.substring( 6 );	
				  		String novi_datum = dyear+"-"+dmonth+"-"+ dday; 	stmt.setDate(14 , java.sql.Date.valueOf(novi_datum) );
						} catch (Exception sqlf){ System.out.println(sqlf);  }
					stmt.setString(15," ");
				
					try { String ddd = i_datpri; String dday = ddd.substring( 0, 2 );  String dmonth = ddd.substring( 3, 5 );  String dyear = ddd.substring( 6 );	
			    		String novi_datum = dyear+"-"+dmonth+"-"+ dday; 	stmt.setDate(16 , java.sql.Date.valueOf(novi_datum) );
			    			} catch (Exception sqlf){ System.out.println(sqlf);}

					stmt.setString(17," ");
					
				
					// sysdat is cut from the formatted current date with the same fixed positions,
					// so it is correct only when dateFormat keeps day, month and year in that
					// layout.
					try{String ddd = w_sysdat.getText(); { String dday = ddd.substring( 0, 2 );  String dmonth = ddd.substring( 3, 5 );  String dyear = ddd.substring( 6 );
					String novi_datum = dyear+"-"+dmonth+"-"+ dday; 	
					stmt.setDate(18 , java.sql.Date.valueOf(novi_datum) );}
				  			} catch (Exception sqlf){ System.out.println(sqlf);}

					stmt.setInt(19,0);
					stmt.setString(20,p_operater);
					stmt.setDouble(21,0.00);
					stmt.setDouble(22,0.00);
					stmt.setInt(23,0);
					stmt.setDouble(24,0.00);
					
					stmt.executeUpdate();
					stmt.close();
					
				   return true;
				}
				catch (Exception sqle) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
	    
		};


		
		/**
		 * Adds an item only if no item with this receipt number and line number already exists. An
		 * existing one returns false, which aborts the whole run.
		 */
		private boolean dodaj_stavku(long brstapri)
		{
				try
					{
																
						String ddd = i_datpri; String dday = ddd.substring( 0, 2 );  String dmonth = ddd.substring( 3, 5 );  String dyear = ddd.substring( 6 );
						
						} catch (Exception sqlf){ System.out.println(sqlf);}
							
							
					try
					{
			            
						// Looks up an existing item by company, store, year, receipt number and
						// line number.
						String sql="select kolicina"
								+",mpcije "
								+"    from v_tprista_mp "
                               +" where poduzece  = ?"
                               +"   and siftrg    = ?"
                               +"   and godpri    = ?"
                               +"   and bropri    = ?"
                               +"   and brstapri  = ?";
                           
						PreparedStatement stmt_read =con.prepareStatement(sql);
						stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
						stmt_read.setInt(2,Integer.parseInt(p_trgovina.trim()));
						stmt_read.setInt(3,Integer.parseInt(p_godina.trim()));
						stmt_read.setInt(4,insert_bropri);
						stmt_read.setLong(5,brstapri);
						ResultSet rs		=stmt_read.executeQuery();
						
						if( rs.next() )
			    		{
							return false;
						}

						else
						{
						
						if( ! dodaj_stavku_primke(brstapri) )
							return false;
						
						rs.close();
						stmt_read.close();
			    			return true;
						}

					}
						catch (Exception sqle) 
						{
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							return false;
						}
		
		};		
		

		/**
		 * Runs the price calculation for the current article and then inserts the receipt item
		 * from the static fields that the calculation step uses.
		 */
		private boolean dodaj_stavku_primke(long brstapri)
		{
			// Of the 22 entries only 0 to 15 are filled. Entries 0 to 5 pass the run context,
			// entry 6 names the calling program, and entries 7 to 15 describe the article,
			// receipt, line number, date, supplier, invoice price, discount, formula and new
			// retail price.
			String par[]={"","","","","","","","","","","","","","","","","","","","","",""};

			try
		    {

			 	par[0]=p_poduzece;
			 	par[1]=p_nivo;
			 	par[2]=p_skladiste;
			 	par[3]=p_trgovina;
			 	par[4]=p_godina;
			 	par[5]=p_status;
			 	par[6]="Mp25p01_2";

			 	par[7]=""+w_sifart;
			 	par[8]=""+insert_bropri;
			 	par[9]=""+brstapri;
			 	par[10]=i_datpri;
			 	par[11]=""+w_sifpart;
			 	par[12]=""+w_fakcije;
			 	par[13]=""+w_rabat;
			 	par[14]=""+w_formula;
			 	par[15]=""+w_mpcje;
			 	
			 	// Exceptions from the calculation are only printed and the insert still runs.
			 	// Apart from s_kolicina, any static field the call leaves unchanged keeps the
			 	// previous article's value.
			 	Mp25p16_Kalk.main( par , con);
	
		    	}	
		    	 catch (Exception ex) 
		    { 
		    	ex.printStackTrace(); 
		    }
						
			try
				{
					// Insert without a column list, so the 37 positional values must follow the
					// column order of v_tprista_mp exactly.
					PreparedStatement stmt=con.prepareStatement("insert into v_tprista_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");				
					
					stmt.setInt(1,Integer.parseInt(p_poduzece));
					stmt.setInt(2,Integer.parseInt(p_trgovina));
					stmt.setInt(3,Integer.parseInt(p_godina));
					try { String ddd = i_datpri; String dday = ddd.substring( 0, 2 );  String dmonth = ddd.substring( 3, 5 );  String dyear = ddd.substring( 6 );
						String novi_datum = dyear+"-"+dmonth+"-"+ dday;
						stmt.setDate(4 , java.sql.Date.valueOf(novi_datum) );
						} catch (Exception sqlf){ System.out.println(sqlf);}
					stmt.setInt(5,insert_bropri);
					stmt.setInt(6,(int)brstapri);
					stmt.setInt(7,w_sifart);
					stmt.setInt(8,w_sifpart);
					
					stmt.setDouble(9,s_kolicina);
					stmt.setInt(10,s_kalkulacija_21);
					
					stmt.setDouble(11,s_kalkulacija_0);
					stmt.setDouble(12,s_kalkulacija_1);
					stmt.setString(13,s_kalkulacija_16);

					stmt.setDouble(14,s_kalkulacija_4);
					stmt.setString(15,s_kalkulacija_17);
					stmt.setDouble(16,s_kalkulacija_5);
					stmt.setString(17,s_kalkulacija_18);
					stmt.setDouble(18,s_kalkulacija_6);
					stmt.setString(19,s_kalkulacija_19);
					
					// An infinite value is replaced by 0 before binding. A null value throws
					// inside the try and is also replaced by 0.
					try{ if (s_kalkulacija_7.isInfinite()) s_kalkulacija_7 = 0.00;	} catch (Exception sqlf) {s_kalkulacija_7 = 0.00;}
					stmt.setDouble(20,s_kalkulacija_7);
					stmt.setString(21,s_kalkulacija_20);
					stmt.setInt(22,tartikli_sifpor);

					stmt.setDouble(23,s_kalkulacija_14);
					stmt.setDouble(24,s_kalkulacija_15);
					stmt.setDouble(25,s_kalkulacija_8);
					stmt.setString(26,p_operater);

					stmt.setDouble(27,s_jfakvrije);
					stmt.setDouble(28,s_jnabvrije);
					stmt.setDouble(29,s_jrabat);
					stmt.setDouble(30,s_jtros1);
					stmt.setDouble(31,s_jtros2);
					stmt.setDouble(32,s_jtros3);
					stmt.setDouble(33,s_jmpmarza);
					stmt.setDouble(34,s_stopapor);
					stmt.setDouble(35,s_jmpvrije);				

					// Columns 36 and 37 both receive s_kalkulacija_22.
					stmt.setDouble(36,s_kalkulacija_22);				

					stmt.setDouble(37,s_kalkulacija_22);				
					
				    Fun.MyDebug("insert stavke="+stmt.toString() ); 
				
					stmt.executeUpdate();
					stmt.close();

				   return true;
				}
				catch (Exception sqle) 
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
					return false;
				}
	    
		};

		
		
		/**
		 * Keeps one price row per article and store in c_tcijene: it inserts a row when none
		 * exists, and it updates the row only when the existing price date is not later than the
		 * new receipt date.
		 */
		private boolean dodaj_cijenu(long brstapri)
		{
			String ddd="";
			String dday="";
			String dmonth="";
			String dyear="";
			String novi_datum="";
			try
			{			
			    	
					String sql="select datpri,cijena1 "+
				 	",flag"+
				 	",bropri"+
				 	",brstapri"+
				 	",prenos "+
				 	"  from c_tcijene "+
                    "   where poduzece  = ?"+
                    "   and siftrg    = ?"+
                    "   and sifart    = ?";
								
					PreparedStatement stmt_read=con.prepareStatement(sql);
					stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
					stmt_read.setInt(2,Integer.parseInt(p_trgovina.trim()));
					stmt_read.setInt(3,w_sifart);
					ResultSet rs		   =stmt_read.executeQuery();
			
				

					try { 
						ddd=i_datpri;
						dday = ddd.substring( 0, 2 ); 
						dmonth = ddd.substring( 3, 5 ); 
						dyear = ddd.substring( 6 );
			} catch (Exception sqlf){System.out.println(sqlf);}
			
					int datum_nove=0;
					int datum_postojece=0;
					// Turns the input date into a yyyymmdd number for comparison; for example day
					// 5, month 3 and year Y give Y*10000+305. A malformed date leaves empty parts,
					// and parseInt then throws, so the method returns false.
					datum_nove=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
					
					
					
					// Only the first matching price row is examined.
					if( rs.next())
		    		{  
						try { 
							// The stored date is read as text in yyyy-MM-dd layout. If it cannot
							// be parsed, datum_postojece stays 0, so the update below runs.
							novi_datum=rs.getString("datpri");
							dyear = novi_datum.substring( 0, 4 );  
							dmonth = novi_datum.substring( 5, 7 );  
							dday = novi_datum.substring( 8 );
						datum_postojece=Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100+Integer.parseInt(dday);
						
				} catch (Exception e){}
						
						tcijene_cijena1 = rs.getDouble("cijena1");
						tcijene_flag = rs.getInt("flag");

						String c_novi_datum=" ";
						String c_dyear="0";
						String c_dmonth="0";
						String c_dday="0";
				try { 
				c_novi_datum=rs.getString("prenos");
				c_dyear = c_novi_datum.substring( 0, 4 );  
				c_dmonth = c_novi_datum.substring( 5, 7 );  
				c_dday = c_novi_datum.substring( 8 );
			} catch (Exception e){}
				
						
						
						if ( Integer.parseInt( c_dyear ) < Integer.parseInt(p_godina) ) tcijene_flag = 0;  
						
						// A later existing price wins: the row is left untouched and the method
						// still returns true.
						if (datum_postojece<=datum_nove)
								{
								if( ! upd_cije(brstapri)   )
									return false;
								}


					    	 }else 
					    	 {
							// No price row yet for this article in this store, so a new one is
							// created from the current receipt line.
							if( ! ins_cije(brstapri)  )
								return false;
					    	 }
		
					rs.close();
					stmt_read.close();
					return true;
			}
			catch (Exception sqle) 
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
			}
		};



/**
 * Inserts a new c_tcijene row with 12 positional values tied to the current receipt number and
 * line. Both date columns take the input date.
 */
private boolean ins_cije(long brstapri)
{
	String ddd="";
	String dday="";
	String dmonth="";
	String dyear="";
	String novi_datum="";
	try
	{
		PreparedStatement stmt=con.prepareStatement("insert into c_tcijene values ( ?,?,?,?,?,?,?,?,?,?,?,? )");

		{
			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Integer.parseInt(p_trgovina));
			stmt.setInt(3,w_sifart);
			stmt.setInt(4,insert_bropri);
			stmt.setInt(5,(int)brstapri);

			try { 
				ddd=i_datpri; 
				dday = ddd.substring( 0, 2 ); 
				dmonth = ddd.substring( 3, 5 ); 
				dyear = ddd.substring( 6 );
	            novi_datum = dyear+"-"+dmonth+"-"+ dday;
				stmt.setDate(6 , java.sql.Date.valueOf(novi_datum) );
			} catch (Exception sqlf){System.out.println(sqlf);}

			// The second price column is s_kalkulacija_8 minus s_kalkulacija_15 minus
			// s_kalkulacija_22, rounded to 2 decimals; for example 13.50 - 2.70 - 0.00 gives
			// 10.80.
			double pom = s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;

			stmt.setDouble(7,s_kalkulacija_8);
			stmt.setDouble(8,Fun.round(pom,2));
			stmt.setDouble(9,0.00);
			stmt.setInt(10,0);

			try { 
				ddd=i_datpri; 
				dday = ddd.substring( 0, 2 ); 
				dmonth = ddd.substring( 3, 5 ); 
				dyear = ddd.substring( 6 );
	            novi_datum = dyear+"-"+dmonth+"-"+ dday;
				stmt.setDate(11 , java.sql.Date.valueOf(novi_datum) );
			} catch (Exception sqlf){System.out.println(sqlf);}


			stmt.setInt(12,0);

			stmt.executeUpdate();
			stmt.close();
			return true;
		}
	}
	catch (Exception sqle) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
	}
}


/**
 * Overwrites the article's price row for this store with the current receipt, date and prices. It
 * computes its values the same way as ins_cije and sets the third price and the flag to 0.
 */
private boolean upd_cije(long brstapri)
{
	String ddd="";
	String dday="";
	String dmonth="";
	String dyear="";
	String novi_datum="";
	try
	{
		PreparedStatement stmt=con.prepareStatement(" update c_tcijene  "+
                       "       set bropri   = ?  ,  "+
                       "     brstapri = ?  ,   "+                     
                       "     datpri   = ?  ,   "+
                       "     cijena1  = ?  ,   "+
                       "     cijena2  = ?  ,   "+
                       "     cijena3  = ?  ,   "+
                       "     flag     = ?      "+
                       " where poduzece  = ?"+
                       "   and siftrg    = ?"+
                       "   and sifart    = ?");

		{
			// Parameters are bound by index out of textual order: 8 to 10 are the WHERE keys, and
			// 1 to 7 are the SET values.
			stmt.setInt(8,Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(9,Integer.parseInt(p_trgovina.trim()));
			stmt.setInt(10,w_sifart);
			stmt.setInt(1,insert_bropri);
			stmt.setInt(2,(int)brstapri);

			try { 
				ddd=i_datpri; 
				dday = ddd.substring( 0, 2 ); 
				dmonth = ddd.substring( 3, 5 ); 
				dyear = ddd.substring( 6 );
	            novi_datum = dyear+"-"+dmonth+"-"+ dday;
				stmt.setDate(3 , java.sql.Date.valueOf(novi_datum) );
			} catch (Exception sqlf){System.out.println(sqlf);}

			double pom = s_kalkulacija_8-s_kalkulacija_15-s_kalkulacija_22;

			stmt.setDouble(4,s_kalkulacija_8);
			stmt.setDouble(5,Fun.round(pom,2));
			stmt.setDouble(6,0.00);

			stmt.setInt(7,0);
			stmt.executeUpdate();
			return true;
		}
	}
	catch (Exception sqle) 
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;

	}

}
	
    
 }//razred
