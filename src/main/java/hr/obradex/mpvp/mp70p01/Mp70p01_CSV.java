/*
 * Exports per-store figures from a caller-supplied table to a semicolon-separated text file, all
 * inside the constructor. The constructor reads filter values and the output path from args, loads
 * settings through IniXml and opens a JDBC connection. It then writes a header row, one row per
 * table entry and a totals row. For each row it calls citaj_trgovinu, which leaves the store name
 * in the shared field w_naztrg for the constructor to read. Every number passes through
 * FormatDouble.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Mp70p01_CSV {
	
	// parametri cija je vrijednost ucitana iz ini/xml datoteke
	static Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf        = "";
	public String acrobatpath       = "";
	public String pdfDirectory      = "";
	public String dbDriver      = "";
	public String dbUrl         = "";
	public String dbUser        = "";
	public String dbPassword    = "";
	public String logoFile      = "";      
	public String logoX         = "";         
	public String logoY         = "";    
	public String logoposX      = "";      
	public String logoposY      = "";   
	public String logoOfset     = "";  
	public String fontpath      = "";  
	public String potpisfontpath= "";  
	public float F_logoOfset;
	public Connection con;
	public String   naziv_cjenika   = "Statistika_";
	//selection parameteri
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "0";
	public int   w_siftrgod   = 0;
	public int   w_siftrgdo   = 0;
	public int   w_sifpart    = 0;
	public String ddd = "";
    public String dday = "";
    public String dmonth = "";
    public String dyear = "";
    public String w_nazmje = "";
    public String w_nazpart = "";
    public String w_naziv_kase = "";
    
	public int w_sifart=0;
	public int w_siftrg=0;
	public int w_siftrgs=0;
	public String w_nazart="";
	public String w_naztrg="";
	public double w_kolicina=0;
	public double w_vrijednost=0;
	public double w_vrabat=0;
	public double w_procije=0;
	public String w_datumod = "";
	public String w_datumdo = "";
	public int w_trgod=0;
	public int w_trgdo=0;
	public int w_sifartod=0;
	public int w_sifartdo=0;
	public int w_robod=0;
	public int w_robdo=0;
	int w_ofset=5;
	public int w_R_zelena = 28;
    public int w_G_zelena = 139;
    public int w_B_zelena = 17;

	String CRLF =  System.getProperty("line.separator");
	boolean boutfile=false;
	String w_outFile="";
    DataOutputStream outstream;

	/**
	 * args needs at least 18 entries because index 17 holds the output path. Each t_trgovine row
	 * needs at least 18 cells, read through toString. The document and writer parameters shadow
	 * the static fields and are not read.
	 */
	public Mp70p01_CSV(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {
    	w_poduzece    = args[0];
    	w_nivo        = args[1];
    	w_skladiste   = args[2];
    	w_trgovina    = args[3];
		w_godina	  = args[4];	
	    w_status	  = args[5];	
		w_operater	  = args[6];
		w_outFile	  = args[17].trim();
		
		Fun.MyDebug("exportiram-"+w_outFile);
		// With an empty path the constructor returns here, before settings load or a connection
		// opens, and nothing is written. Past this point boutfile is always true, so the later
		// unguarded writes have an open stream.
		if ( w_outFile.compareTo("")==0 ) {
			return;  
		};
     	if ( w_outFile.compareTo("") != 0 ) {
			boutfile = true;
		};

     	try {
		    // ucitaj parametre iz ini/xml datoteke
		    IniXml.IniXml();
		} catch (Exception ep) {
		    ep.printStackTrace();
		};
		
		this.databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
	    this.acrobatpath		= IniXml.opcije.get("acrobatpath", "N/A");
	    this.dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
	    this.dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
	    this.dbUser				= IniXml.opcije.get("dbUser", "N/A");
	    this.dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
	    this.fontpath			= IniXml.opcije.get("fontpath", "N/A");
	    this.potpisfontpath		= IniXml.opcije.get("potpisfontpath", "N/A");
	    try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets DriverManager find it. If this fails, con
			// stays null and each later lookup fails inside citaj_trgovinu's own catch. The row is
			// then written with whatever w_naztrg still holds, which starts empty.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		};
		
		// Any exception here, such as a non-numeric cell or a write error, ends the export at that
		// point and is only printed. The remaining rows, the totals row and the close calls are
		// then skipped.
		try{	
			if ( boutfile ){ 
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			};
		 	// zaglavlje
			if ( boutfile ) {
		        // The header has 19 fields, each ending in a semicolon, and every data row is
		        // built the same way so the columns line up. getBytes uses the platform default
		        // charset.
		        String rec = "Trgovina;Naziv trgovine;1. Nabavna vrijednost ;2. Marza;% Marza na nabavnu (1);3. Porezna osnovica (1+2) ;% Marza na osnovicu (3);4. Porez;5. Pet ;6. Ukupno (3+4+5);     ;1-1. Nabavna vrijednost ;1-2. Rabat ;1-3. Troskovi ;1-4. Marza ;1-5. Porezna osnovica ;1-6. Porez ;1-7. Pet ;1-8. Ukupan ulaz (5+6+7) ;"+CRLF;
			    outstream.write(rec.getBytes());
		    }
		 	
			// prolazim po tabeli trgovina i zapocinjem ispis
			double t_tr_pom1  = 0;
			double t_tr_pom2  = 0;	   
			double t_tr_pom3  = 0;	   
			double t_tr_pom4  = 0;	   
			double t_tr_pom5  = 0;	  
			double t_tr_pom6  = 0;	   
			double t_rob_pom1 = 0;
			double t_rob_pom2 = 0;
			double t_rob_pom3 = 0;
			double t_rob_pom4 = 0;
			double t_rob_pom5 = 0;
			double t_rob_pom6 = 0;
			double t_rob_pom7 = 0;
			double t_rob_pom8 = 0;
	
			// sort_tab is the same array as t_trgovine, so rows are written in the order the
			// caller gave.
			Object[][] sort_tab = t_trgovine;
			int i = 0;
			for (i=0; i < t_trgovine.length;i++)
		 	{
				int w_siftrg=Integer.parseInt(sort_tab[i][1].toString());
			
				// citaj_trgovinu sets w_naztrg, which the next lines read. The local w_siftrg
				// shadows the field of the same name.
				citaj_trgovinu(w_siftrg);
				String rec="";
				rec = rec + (w_siftrg)+";";
				rec = rec + (w_naztrg.trim())+";";
	
				double pom1 = Double.parseDouble(sort_tab[i][3].toString());
				double pom2 = Double.parseDouble(sort_tab[i][4].toString());
				double pom3 = Double.parseDouble(sort_tab[i][13].toString());
				double pom4 = Double.parseDouble(sort_tab[i][17].toString());
				// Per the header, pom1 is the total (6), pom3 the tax (4) and pom4 column 5. That
				// makes pom5 the tax base (3) and pom6 the purchase value (1). Example: pom1 1250,
				// pom4 50, pom3 200 and pom2 150 give pom5 1000 and pom6 850.
				double pom5 = pom1-pom4-pom3;
				double pom6 = pom1-pom4-pom3-pom2;
				double w_nab_marza=0;
				try { 
					// Margin on purchase value in percent, rounded to two decimals. With the
					// numbers above, 150/850*100 = 17.647 becomes 17.65, and the margin on the
					// base, 150/1000*100, becomes 15.0.
					w_nab_marza = Fun.round((pom2/pom6)*100,2);
				} catch ( Exception e ) { };
				double w_osn_marza=0;
				try { 
					w_osn_marza = Fun.round((pom2/pom5)*100,2);
				} catch ( Exception e ) { };
				// Columns follow the header order, not the pom numbering.
				rec = rec + FormatDouble(pom6)+";";
				rec = rec + FormatDouble(pom2)+";";
				rec = rec + FormatDouble(w_nab_marza)+";";
				rec = rec + FormatDouble(pom5)+";";
				rec = rec + FormatDouble(w_osn_marza)+";";
				rec = rec + FormatDouble(pom3)+";";
				rec = rec + FormatDouble(pom4)+";";
				rec = rec + FormatDouble(pom1)+";";
	
				rec = rec + " "+";";
				double upom1 = Double.parseDouble(sort_tab[i][5].toString());
				double upom2 = Double.parseDouble(sort_tab[i][15].toString());
				double upom3 = Double.parseDouble(sort_tab[i][14].toString());
				double upom4 = Double.parseDouble(sort_tab[i][6].toString());
				double upom5 = Double.parseDouble(sort_tab[i][12].toString());
				double upom6 = Double.parseDouble(sort_tab[i][16].toString());
				double upom7 = Double.parseDouble(sort_tab[i][7].toString());
				// upom8 is the inbound tax base (1-5): total inbound value minus tax (1-6) and
				// column 1-7. For example, upom7 1200, upom6 40 and upom5 160 give 1000.
				double upom8 = upom7-upom6-upom5;
	
				// Header order 1-1 to 1-8 puts upom8 before upom5.
				rec = rec + FormatDouble(upom1)+";";
				rec = rec + FormatDouble(upom2)+";";
				rec = rec + FormatDouble(upom3)+";";
				rec = rec + FormatDouble(upom4)+";";
				rec = rec + FormatDouble(upom8)+";";
				rec = rec + FormatDouble(upom5)+";";
				rec = rec + FormatDouble(upom6)+";";
				rec = rec + FormatDouble(upom7)+";";
	
				rec = rec + CRLF;
				outstream.write(rec.getBytes());
	
				t_tr_pom1 = t_tr_pom1 + pom1;
				t_tr_pom2 = t_tr_pom2 + pom2;
				t_tr_pom3 = t_tr_pom3 + pom3;
				t_tr_pom4 = t_tr_pom4 + pom4;
				t_tr_pom5 = t_tr_pom5 +	pom5;
				t_tr_pom6 = t_tr_pom6 + pom6;
				t_rob_pom1= t_rob_pom1+upom1;
			    t_rob_pom2= t_rob_pom2+upom2;
			    t_rob_pom3= t_rob_pom3+upom3;
			    t_rob_pom4= t_rob_pom4+upom4;
			    t_rob_pom5= t_rob_pom5+upom5;
			    t_rob_pom6= t_rob_pom6+upom6;
			    t_rob_pom7= t_rob_pom7+upom7;
			    t_rob_pom8= t_rob_pom8+upom8;
			};
	
			//UKUPNO
			double w_nab_marza=0;
			try {
				w_nab_marza = Fun.round((t_tr_pom2/t_tr_pom6)*100,2);
			} catch ( Exception e ) { };
			double w_osn_marza=0;
			try { 
				w_osn_marza = Fun.round((t_tr_pom2/t_tr_pom5)*100,2);
			} catch ( Exception e ) { };
			String rec="";
			rec = rec + " "+";";
			rec = rec + "UKUPNO :"+";";
			rec = rec + FormatDouble(t_tr_pom6)+";";
			rec = rec + FormatDouble(t_tr_pom2)+";";
			rec = rec + FormatDouble(w_nab_marza)+";";
			rec = rec + FormatDouble(t_tr_pom5)+";";
			rec = rec + FormatDouble(w_osn_marza)+";";
			rec = rec + FormatDouble(t_tr_pom3)+";";
			rec = rec + FormatDouble(t_tr_pom4)+";";
			rec = rec + FormatDouble(t_tr_pom1)+";";
	
			rec = rec + " "+";";
		    rec = rec + FormatDouble(t_rob_pom1)+";";
		    rec = rec + FormatDouble(t_rob_pom2)+";";
		    rec = rec + FormatDouble(t_rob_pom3)+";";
		    rec = rec + FormatDouble(t_rob_pom4)+";";
		    rec = rec + FormatDouble(t_rob_pom8)+";";
		    rec = rec + FormatDouble(t_rob_pom5)+";";
		    rec = rec + FormatDouble(t_rob_pom6)+";";
		    rec = rec + FormatDouble(t_rob_pom7)+";";
			outstream.write(rec.getBytes());
		    if ( boutfile ) {
		    	outstream.close();
		    };
			try {
			  con.close();
			} catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
			};
		} catch (Exception e) {
	    	e.printStackTrace();
		}
	};
    
    /**
     * Returns the RFormat text of val, trimmed, with every period removed. The pattern is escaped
     * because an unescaped period in replaceAll matches any character and would empty the string.
     */
    String FormatDouble( double val ) {
   	
	   String siz="";
	   siz = RFormat.RFormat(val,0,18).trim();
	   siz = siz.replaceAll("\\.", "");
       return siz;
	};

	/**
	 * Looks up one store's partner name by store code within the company in w_poduzece and leaves
	 * it in w_naztrg. The same company number filters both tables, which are joined on sifpart. It
	 * always returns true. On any exception w_naztrg keeps its previous value, so a failed lookup
	 * repeats the prior store's name.
	 */
	private boolean citaj_trgovinu(int w_siftrg) {
	   try {
   	        String sql = "select t1.poduzece, "+
   	                     "       t1.siftrg  , "+
   	                     "       t1.sifpart , "+
   	                     "       t2.nazpart1 "+
   	                     "   from ttrgovin t1 ,tpartner t2 "+
         		         "where t1.poduzece = ?" +  
                         " and   t2.poduzece = ?" +
     		             " and   t1.siftrg   = ?" +
     		             " and   t1.sifpart = t2.sifpart "+
	       
   		                 " order by 1,2";
   	    PreparedStatement stmt_read = con.prepareStatement(sql);
   	    int poduzece = Integer.parseInt(w_poduzece.trim());
   	    stmt_read.setInt(1, poduzece);
   	    stmt_read.setInt(2, poduzece);
   	    stmt_read.setInt(3, w_siftrg);
   	 			  	
        ResultSet rs = stmt_read.executeQuery();

        // Only the first returned row is read.
        if ( rs.next() ) {
            // naziv skracen na 35 znakova, kraci ostaje cijeli
            try{
               // The substring throws for names shorter than 35 characters, and the catch keeps
               // the whole name. A null name is kept as an empty string.
               w_naztrg = rs.getString(4).substring(0,35);
            } catch ( Exception sqle ) {
               w_naztrg = rs.getString(4);
               if ( w_naztrg == null ) {
                  w_naztrg = "";
               };
            };    
        } else {
        	// A store that is not found still gets a row, with this fixed text as its name.
        	w_naztrg = "Trgovina misteriozno nestala!";
        };
  	
        rs.close();
        stmt_read.close();	  	
	   } catch ( Exception sqle ) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
	   };
	   return true;
	};
}
