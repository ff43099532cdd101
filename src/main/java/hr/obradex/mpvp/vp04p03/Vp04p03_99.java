/*
 * Copies each work order's issue date for one company and year onto the matching issue header and
 * issue line records, then ends the program. The constructor does all the work. It takes nine
 * string arguments, loads settings through IniXml and opens a JDBC connection. In one transaction
 * it reads every tnalgla_vp row and turns that row's datizd, via a formatted field, into a
 * java.sql.Date. It writes that date to tizdgla_vp (datfak and datizd) and tizdsta_vp (datizl),
 * matched on the row's sifskla and brojfak. On success it commits and calls System.exit(0); on
 * failure it rolls back, shows an error dialog and returns, so main then shows the small frame.
 */
package hr.obradex.mpvp.vp04p03;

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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Frame whose constructor runs the whole batch; its own actionPerformed is empty, so being an
 * ActionListener adds no behaviour.
 */
public class Vp04p03_99 extends MyJFrame implements ActionListener
{
	// Program specific  
	public String w_prghelp    = "Vp04p03_99" ;
	/**
	 * These settings, up to dbPassword, are filled from IniXml.opcije in the constructor and fall
	 * back to "N/A" when a key is absent.
	 */
	public String helpDirectory   = ""; 
	public String databaseDirectory   = ""; 
	public String sNameOfPdf 	  	  = "";	
	public String acrobatpath 	  = "";
	public String pdfDirectory 	  = "";	
	public String dbDriver   		  = ""; 
	public String dbUrl   			  = ""; 
	public String dbUser   			  = "";
	public String dbPassword   		  = "";
	/**
	 * Defaults to dd/MM/yyyy; the date split in the constructor relies on a two-digit day, then a
	 * two-digit month, each followed by one separator character.
	 */
	public  String dateFormat      = ""; 
	/**
	 * Opened in the constructor and used for the select and all updates; closed when the window is
	 * closing.
	 */
	public Connection con       ;	
	public Connection con1  ;	
	/**
	 * Only used to build sNameOfPdf.
	 */
	public   String naziv_cjenika = "Rekapitulacija primki";
    public String url_dbf                   = "";
    public ResultSet rs1 = null;		
    public ResultSet rs2 = null;		
    public ResultSet rs3 = null;		
    public ResultSet rs4 = null;		
    public Statement stmt_read=null ;
    public Statement stmt_read_plu=null ;
    public Statement stmt_read_barcode=null ;

    public String  databaseDriverName_dbf  =    "";       // driver za dbf

     public int     wbrojac 		    = 		0 ;
     public int     wbrojac_por 		= 		0 ;
     protected JLabel poruka1;
     protected JLabel poruka2;
     protected JLabel poruka3;

     public String	sql_where = "";	
     public 	int   w_dali_300 = 0 ;
     public 	int   w_dali_310 = 0 ;
     public 	int   w_dali_600 = 0 ;
      public int   w_dali_datdoc  = 0 ;
      /**
       * Set to this in the constructor and used as the parent of the error dialog in Greska.
       */
      public Vp04p03_99 f1;  
      public int   w_error  = 0 ;
	public JFormattedTextField w_datum;	
	
	public JFormattedTextField w_brojizd;	
	/**
	 * Used as a date converter: each work order date is set as its value, then read back as text
	 * in dateFormat.
	 */
	public JFormattedTextField w_datizd;	
	public JFormattedTextField w_datdvo;	
	public JFormattedTextField  w_sifpart; 
	public JFormattedTextField  w_nazpart1;                       
	public JFormattedTextField  w_sifskla;             
	public JFormattedTextField  w_rabgla;  
	public JFormattedTextField  w_nazskla; 
	public JFormattedTextField  w_sifprom;  
	public JFormattedTextField  w_nazprom; 
	public JFormattedTextField  w_siftrg; 
	public JFormattedTextField  w_naztrg; 
	public JFormattedTextField  w_primka; 
	public JFormattedTextField  w_obracpp; 
	public JFormattedTextField  w_nazobracpp; 
	public JFormattedTextField  w_dvo; 
	public JFormattedTextField  w_nacin_otp; 
	public JTextArea  w_komentar; 
	public JFormattedTextField  w_sysdat; 
	 
	/************  za prijenos programa za izradu vp-a  **************************************************/        
	 public String p_poduzece  = "0";                                  
	 public String p_nivo 	   = "0";                            
	 public String p_skladiste = "0";                            
	 public String p_trgovina  = "0";                            
	 public String p_godina    = "0";                            	                                            
	 public String p_status    = "0";  
	 public String p_operater  = "";
	
   /**
    * The w_ fields get the same first seven arguments as the p_ fields; the select binds
    * w_poduzece and w_godina while the updates bind p_poduzece and p_godina, so each pair must
    * hold equal values.
    */
   public String w_poduzece  = "0";                                  
	 public String w_nivo 	   = "0";                                
	 public String w_skladiste = "0";                                
	 public String w_trgovina  = "0";                                
	 public String w_godina    = "0";                            	                                            
	 public String w_status    = "0";  
	 public String w_operater  = "";
	 public String w_tipizda   = "0"; 
	 public String w_bropri_param  = "";
	 public String w_nalog     = "0";  
	 public Object porezi [][];
	 public int w_mijenjanje  = 0 ;	
	 public int w_y       = 0 ;	
	 public int w_editor =  0 ;
	 public int w_editor1 =  0 ;
  public String w_filter="";

 protected JLabel poruka;
 protected JLabel dummy;
 
 public String werrmsg =  " ";
 
 public 		JFormattedTextField      	w_sifartod ; 
  public      JComponent     p_artikal;
  // dodatni parametri
  public      int          tvrprom_oznaka ;
  public      int          tvrprom_dalicije;
  public      int          tvrprom_zalumin;
  public      int          tvrprom_vpcije;
  public      double       tporstop_stopa1 ;
  public      String       tporstop_oznaka1 ;
  public      double       tporstop_stopa2 ;
  public      String       tporstop_oznaka2 ;
   public      double       tporstop_stopa3 ;
  public      String       tporstop_oznaka3 ;
   public      double       tporstop_stopa4 ;
  public      String       tporstop_oznaka4 ;
  public double old_kolicina=0 ;
  public double old_mpcije=0 ;
  public double new_kolicina=0 ;
  public double new_mpcije=0 ;
  public double tzalihe_kolzal=0 ;
  public double tzalihe_vrizal=0 ;
  public double tzalihe_kolizl=0 ;
  public double tzalihe_vriizl=0 ;
   public double tzalihe_razlcije=0 ;
  public  double w_kolicna=0 ;  
  public  double w_stcije=0 ;    
  public  double w_mpcije=0 ;  
  public  double w_pstp=0 ;  
  public double   c_pom=0 ;
  public double   c_pom1=0 ;
  public double w_ukupno=0 ;
  public double w_ukupno_por=0 ;
  public int insert_bropri=0 ;
  public int insert_brojizd=0 ;
  public int insert_brojfak=0 ;
  public int insert_mp_bropri=0 ;
  public int insert_mp_brtrgok=0 ;
  public  int  insert_redbri=0 ;
  public  int  insert_brstaiz=0 ;
  public  String tartikli_ambalaza ;
  public int  tartikli_sifrogr ;
  public int tartikli_sifpor;
  public double  tartikli_kolicina ;
  public   double  temp_rabsta=0 ;
	public String  w_vlapart  ;
   public String	ddd;		
   public String	dday;		
    public String	dmonth;		
    public String	dyear;		
    public String	novi_datum;
                        		     
public String temp_art         = "";
public  int    temp_calc        = 0;
public int win_calc =0;
public  int   w_dali_ira  = 0;
 public String w_sifpor         = "";
    String[] titles = {     
            "Red.\nbr",
            "Barcod",
            "Artikal",
            " Naziv artikla ",
            "JM",
            Fun.Convert("Koli~ina"),
            "Cijena",
            "Rabat"} ;
 public int tobracpp_dalipdv            =1 ;
 public String w_pdvbroj         =  "" ;
 public double w_ira_ukupno = 0;
  public double w_ira_osnovica22 = 0;
  public double w_ira_porez22 = 0;
  public double w_ira_osnovica0 = 0;
  public double w_ira_osnovica10 = 0;
  public double w_ira_porez10 = 0;
  public double w_ira_osnovica23 = 0;
  public double w_ira_porez23 = 0;
 

  /************************************************************************************************************/
	// Konstruktor ---------------------------------------------------------------------------------------------------------
	public Vp04p03_99(String[]  sifra) throws ParseException
	{
		// sifra must have at least nine elements (indices 0 to 8), or an
		// ArrayIndexOutOfBoundsException leaves the constructor and main prints it.
		super.setTitle("Pretvorba radnog naloga u fakturu");
		f1 = this;	
	setSize(500, 150);
	Fun.center(this);
	p_poduzece = sifra[0];	
  p_nivo = sifra[1];
  p_skladiste =  sifra[2];
  p_trgovina = sifra[3];
  p_godina = sifra[4];
  p_status = sifra[5];
  p_operater = sifra[6];
  w_poduzece = sifra[0];	
  w_nivo = sifra[1];
  w_skladiste =  sifra[2];
  w_trgovina = sifra[3];
  w_godina = sifra[4];
  w_status = sifra[5];
  w_operater = sifra[6];
  w_tipizda =  sifra[7];
  w_nalog =  sifra[8];
	try     {
		        		// A failure while loading settings is only printed and construction goes
		        		// on to the lookups below.
		        		IniXml.IniXml();
		    }
		    catch  (Exception ep)
		    {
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
		    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		    sNameOfPdf         = pdfDirectory + naziv_cjenika + ".pdf";
		 
		    try     {
		        		  String databaseDriverName = dbDriver ;
		        
		             
                        // The driver class is loaded by its configured name so it registers with
                        // DriverManager; any failure is printed and con stays null.
                        Class.forName(databaseDriverName).newInstance();
                        con  =    DriverManager.getConnection(dbUrl, dbUser,dbPassword)     ;     			
		        
		
		    }
		    catch (Exception sqle)
		       {
		       	  sqle.printStackTrace();
		            System.out.println(sqle.getMessage());
		       }
       
         // Closing the window closes the connection; any exception from close is ignored.
         this.addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent e) {
         try     {  
         	               con.close(); 
         	        }
         	        
         	       catch  (Exception qqq)
         	      { }
         }
      });	
	  // --------------------------------------------------------------------------------------------------------------------------------------------
      w_dali_datdoc    	     = Fun.GetChk(con,w_poduzece,"Vp04p03_99",1);  
           // w_dali_datdoc is only logged; the updates below use the work order dates whatever it
           // holds.
           Fun.MyDebug("datum dokumenta ="+w_dali_datdoc+"");
     // Formatter field built from the configured dateFormat; the current date set here is replaced
     // by each row's date in the loop.
     w_datizd = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_datizd.setValue(new Date()); 
     try     {
			    // With autocommit off, every update in the loop belongs to one transaction that is
			    // committed only after the last row.
			    con.setAutoCommit(false); 
   		                                                                      	   
                // Reads every work order of the company and year, whatever its status or
                // warehouse.
                String sql = "select   *   from tnalgla_vp  where   poduzece = ?   and   godizd   = ? order by poduzece,godizd,sifskla,brojizd ";
                System.out.println("citammmmmmm"+sql) ;
                PreparedStatement stmt_read =  con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece);
                stmt_read.setString(2, w_godina);
   		            ResultSet rs = stmt_read.executeQuery();
   		           while ( rs.next() )
		                  {   
		                  	  System.out.println("INSERTISEM="+rs.getString("datizd")+"") ; 
		                  	  // datizd is read as a string and parsed as yyyy-MM-dd; a
		                  	  // ParseException jumps to the catch and rolls back all rows already
		                  	  // updated.
		                  	  SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");                           
                            w_datizd.setValue(datpom.parse(rs.getString("datizd"))); 
   	                    String ddd   = w_datizd.getText().trim();		
         	             
            // For text in dd/MM/yyyy, characters 0–1 give the day, 3–4 the month and 6 onward the
            // year. They are re-joined as yyyy-MM-dd because java.sql.Date.valueOf accepts only
            // that form. Another dateFormat yields wrong pieces or an IllegalArgumentException,
            // which rolls everything back.
            String dday = ddd.substring(0,2);		
		    String dmonth = ddd.substring(3,5);		
		    String dyear = ddd.substring(6);		
   	               // Both the invoice date and the issue date of the header get the same work
   	               // order date.
   	               PreparedStatement stmt 
                               =	con.prepareStatement( "update tizdgla_vp set          "+
                                                               "datfak  = ?,       "+
			                                                       "datizd  = ?   "+
                                                         "where poduzece  = ?   "+
                                                            
                                                           "and godizd    = ?   "+
                                                          
                                                          "and   sifskla = ?   "+
                                                           
                                                           "and   brojizd = ?") ;
                          stmt.setString(3, p_poduzece);
                          stmt.setString(4, p_godina);
                          // The work order's sifskla and brojfak pick the issue; brojfak is
                          // matched against the brojizd column.
                          stmt.setObject(5, Fun.myGetInt(rs,"sifskla"));
                          stmt.setObject(6, Fun.myGetInt(rs,"brojfak"));
                          stmt.setDate(1, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));  
                        
                          stmt.setDate(2, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));              
                            

                           // An update that matches no rows is not treated as an error; the loop
                           // simply goes on.
                           stmt.executeUpdate()    ;   
                           
                           // Sets datizl on every line of the same issue, keyed exactly like the
                           // header update.
                           stmt =	con.prepareStatement( "update tizdsta_vp  set          "+
                               	                                                       "datizl  = ?   "+
                                                         "where poduzece  = ?   "+
                                                            
                                                           "and godizd    = ?   "+
                                                          
                                                          "and   sifskla = ?   "+
                                                           
                                                           "and   brojizd = ?") ;
                          stmt.setString(2, p_poduzece);
                          stmt.setString(3, p_godina);
                          stmt.setObject(4, Fun.myGetInt(rs,"sifskla"));
                          stmt.setObject(5, Fun.myGetInt(rs,"brojfak"));
                         
                        
                          stmt.setDate(1, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));              
                            
                           stmt.executeUpdate()    ;                 
 
 
  System.out.println("INSERTISEM="+Fun.myGetInt(rs,"brojfak")+"") ;                                                     
                                                     
		                  }
                                                              
		          
			// Commit comes after the loop, so either all rows of the run are updated or, on an
			// exception, none are.
			con.commit();
			
			} 
			catch (Exception sqle)
			{
				// Rollback undoes the whole run. If con is null, rollback throws, the inner catch
				// swallows it and no dialog appears. In either case return skips System.exit, so
				// main then shows the frame.
				sqle.printStackTrace();
				try	{
					con.rollback();con.setAutoCommit(true);
					System.out.println("rollback");
					    Greska(sqle.getLocalizedMessage()); 
					}
				catch (Exception ee) {}
				return;
			}	
		// On success autocommit is restored and System.exit(0) ends the JVM before main reaches
		// setVisible.
		try	{con.setAutoCommit(true);} catch (Exception ee) {}	
		System.out.println("zavrsio izlazimmm!!");
		System.exit(0);   
	}

	public void actionPerformed(ActionEvent e)
	{			
	}

	// greska  ---------------------------------------------------------------------
	
   private void Greska  (String    errmsg)
   {
   
   	 // Shows the message in an error dialog owned by this frame.
   	 Fun.ErrDialog(f1,errmsg);
   	  
   }
 
	// Main  -----------------------------------------------------------------------

	public static void main(String[] args)
	{
		try {
			
			        // Command-line arguments become sifra; any exception from the constructor is
			        // printed here.
			        Vp04p03_99 frm = new Vp04p03_99(args);
  
              frm.setVisible(true);
            }
	    catch   (Exception ep)
	        {
		        ep.printStackTrace();
			System.out.println("Error in main");
		}
	}
	 
}
