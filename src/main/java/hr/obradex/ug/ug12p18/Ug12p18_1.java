/*
 * Builds an ID-1 XML form from payroll rows in a database and writes it to a file, with all the
 * work started from the constructor. The constructor takes filter, output-file and contact values
 * from a positional argument array, loads database settings through IniXml and calls KreirajXML.
 * KreirajXML opens the shared connection, reads the company identifier through CitajPoduzece, then
 * walks the selected rows grouped by worker code. Each change of worker produces one ObveznikTip
 * filled by SpremiObveznika, and the running grand totals go to SpremiUkupno; both hand their
 * account lines to PopuniRacun. After KreirajXML returns, the constructor closes the connection
 * and marshals the Id1 tree to the output file, wrapping failures in BMException.
 */
package hr.obradex.ug.ug12p18;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.xml.id1obrazac.Id1;
import hr.obradex.xml.id1obrazac.IsplatiteljTip;
import hr.obradex.xml.id1obrazac.KontaktOsobaTip;
import hr.obradex.xml.id1obrazac.ObjectFactory;
import hr.obradex.xml.id1obrazac.ObvezniciTip;
import hr.obradex.xml.id1obrazac.ObveznikTip;
import hr.obradex.xml.id1obrazac.PorezPrirezTip;
import hr.obradex.xml.id1obrazac.RacunTip;
import hr.obradex.xml.id1obrazac.RacuniTip;
import hr.obradex.xml.id1obrazac.TelefoniTip;
import hr.obradex.xml.id1obrazac.UkupnoTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

/*
 <h3>Kreiranje ID-1 obrasca</h3><br> 
 Ulazni parametri:<br>
 	1 - filter: poduzece
 	2 - filter: nivo
 	3 - filter: skladiste
 	4 - filter: trgovina
 	5 - filter: godina obracuna
 	6 - filter: status dokumenta
 	7 - filter: operater
 	8 - choose: datoteka za spremanje XML obrasca
 	9 - choose: za godinu (za sve radnike za koje su isplate obavljene u jednoj godini)
    10- choose: na obracune (brojevi obracuna od - do)
 	11- choose: storno obracunom
 	12- choose: ime i prezime, telefoni, email za komunikaciju vezano uz podneseni obrazac	
 */
public class Ug12p18_1 {
    // =====================================================================
    String databaseDirectory	= "";
	String sNameOfPdf			= "";
	String acrobatpath			= "";
	String pdfDirectory			= "";
	/**
	 * dbDriver, dbUrl, dbUser and dbPassword are filled from IniXml in the constructor and drive
	 * the connection that KreirajXML opens into the con field.
	 */
	String dbDriver				= "";
	String dbUrl				= "";
	String dbUser				= "";
	String dbPassword			= "";
	String logoFile				= "";
	String logoX				= "";
	String logoY				= "";
	String logoposX				= "";
	String logoposY				= "";
	String logoposXr			= "";
	String logoposYr			= "";
	String logoOfset			= "";
	String fontpath				= "";

	// =====================================================================
	Connection con; 
	// =====================================================================
	String w_poduzece	= "0";
	/**
	 * Filter values copied from the argument array; they keep these "0" defaults only until the
	 * constructor overwrites them.
	 */
	String w_nivo		= "0";
	String w_skladiste	= "0"; 
	String w_trgovina	= "0";
	String w_godina		= "0";
	String w_status		= "0";
	String w_operater	= "0";
	String w_outfile	= "";
	/**
	 * w_godobr, w_odobr and w_doobr are bound as strings to the year check and the brobrad range
	 * of the main query, and w_godobr also becomes the payment year on the form.
	 */
	String w_godobr		= "";
	String w_odobr      = "";
	String w_doobr      = "";
	String w_storno     = "";
	String w_ime        = "";
	String w_prezime    = "";
	String w_telefon1   = "";
	String w_telefon2   = "";
	String w_email      = "";
	
	/**
	 * Set by CitajPoduzece to the company number padded to 11 characters; it becomes the issuer
	 * OIB, so CitajPoduzece must run before the IsplatiteljTip is filled.
	 */
	String w_fullmb     = "";
	long   w_sifpart    = 0;
	
	// =====================================================================
	public Ug12p18_1(String[] args) throws BMException {
	    // =====================================================================
        w_poduzece 	= args[0];
        // Arguments are read purely by position, so the array needs at least 17 entries in the
        // order listed in the header comment; a shorter array throws
        // ArrayIndexOutOfBoundsException here, outside the try block, so it is not wrapped in
        // BMException.
        w_nivo 		= args[1];
        w_skladiste = args[2];
        w_trgovina 	= args[3];
        w_godina 	= args[4];
        w_status 	= args[5];
        w_operater 	= args[6];
        w_outfile 	= args[7];
        w_godobr 	= args[8]; 
        w_odobr 	= args[9];
        w_doobr 	= args[10];
        w_storno 	= args[11];
        w_ime 	    = args[12];
        w_prezime 	= args[13];
        // Spaces are stripped from both phone numbers, so an empty second number typed as "+ ( )"
        // becomes "+()" and is later left out of the form.
        w_telefon1 	= args[14].replaceAll(" ", ""); 
        w_telefon2 	= args[15].replaceAll(" ", "");
        w_email 	= args[16];
       
		// Everything from configuration loading to marshalling sits in one try so that any failure
		// closes the connection before it is rethrown as BMException.
		try {
		    // =================================================================
			try {
				// A failure to load the configuration is only printed, so the option lookups below
				// still run.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			// =================================================================
			databaseDirectory	= IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory		= IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath			= IniXml.opcije.get("acrobatpath", "N/A");
			// Missing options come back as "N/A", which then reaches Class.forName or
			// getConnection and fails there rather than here.
			dbDriver			= IniXml.opcije.get("dbDriver", "N/A");
			dbUrl				= IniXml.opcije.get("dbUrl", "N/A");
			dbUser				= IniXml.opcije.get("dbUser", "N/A");
			dbPassword			= IniXml.opcije.get("dbPassword", "N/A");
			// =================================================================

			 JAXBContext jc = JAXBContext.newInstance( "hr.obradex.xml.id1obrazac" );
             ObjectFactory objFactory = new ObjectFactory();
             
             // The root Id1 is created empty; KreirajXML fills every child element before anything
             // is marshalled.
             Id1 id1=objFactory.createId1();

             // Opens con as a side effect and throws BMException when the query returns no rows or
             // a worker has no OIB, which skips the marshalling below.
             KreirajXML(id1, objFactory);
             
			 // The connection is closed before marshalling because the whole form is already built
			 // in memory; a failed close is only logged.
			 try {con.close();} 	catch (Exception sqle){
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
			 }	

             Marshaller m = jc.createMarshaller();   // mashaller ili serializer kaze uzmi id1 objekt i pretvori ga u xml
             // FALSE writes the XML without indentation or line breaks.
             m.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE );
             // Writes to the path given as the eighth argument, replacing any existing file with
             // that name.
             m.marshal( id1, new FileOutputStream(w_outfile) );
		} 
	    catch (ValidationException e) {
	        // A validation failure closes the connection quietly and reports the file name of the
	        // frame that ran serializeBody, plus the linked exception's message, so the user sees
	        // which element failed.
	        try {con.close();}		   					catch (Exception e1){
	        }
	        e.printStackTrace();
	        throw new BMException("["+GetCause(e.getLinkedException(),"serializeBody")+"]"+"\n"+e.getLinkedException().getMessage());
	    }
		catch (Exception e) {
            // Any other failure, including BMExceptions thrown by KreirajXML, is rethrown as a new
            // BMException carrying only the message.
            try {con.close();}                          catch (Exception e1){
            }
	        e.printStackTrace();
            throw new BMException(e.getMessage());
		}
		
	}
	// =====================================================================
    private String GetCause(Throwable ex,String what){
        // Scans the stack trace from the innermost frame and returns the file name of the first
        // frame whose method name equals what, or "" when no frame matches.
        String res="";
        StackTraceElement[] stk = ex.getStackTrace();
        for (int i=0;i<stk.length;i++){
            if (stk[i].getMethodName().compareTo(what)==0){
                res=stk[i].getFileName();
                break;
            }
        }
        return res;
    }
	// =====================================================================
	private void KreirajXML(Id1 id1, ObjectFactory objFactory) throws Exception{
        // ===================================================================== 
        String strsql = "";
        ResultSet rs;

        // The driver is loaded by reflection from the configured class name, and the resulting
        // connection is kept in the field so the constructor can close it.
        try {
            // =================================================================
            Class.forName(dbDriver).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            // =================================================================            

        } catch (Exception sqle) {
            // =================================================================
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // Connection errors are reduced to their message; the stack trace is printed first so
            // the detail is not lost.
            throw new BMException(sqle.getMessage());
            // =================================================================
        }
        // ===================================================================== 
        strsql = "select "
            + "    t1.sifrad "                                     
            + "   ,t2.oib "
            + "   ,t2.prezime "
            + "   ,t2.ime "
            + "   ,t2.ulica "
            + "   ,t2.mjestan "
            + "   ,t2.opcinas "    
            + "   ,t1.idd "
            + "   ,coalesce(t1.bruto,   0) as bruto "
            + "   ,coalesce(t1.miroiz,  0) as miroiz "
            + "   ,coalesce(t1.miro2,   0) as miro2 "
            + "   ,coalesce(t1.porez,   0) as porez "
            + "   ,coalesce(t1.prirez,  0) as prirez "
            + "   ,coalesce(t1.osnov,   0) as osnov "
            + "   ,coalesce(t1.izdapn,  0) as izdapn "
            + "from tidde t1 left join tradniko_ug t2 on"
            + "      t2.poduzece=t1.poduzece and"
            + "      t2.sifrad=t1.sifrad " 
            + "  where "
            + "      t1.poduzece= ? "
            + "  and   t1.brobrad between ? "
            + "                   and     ? "
            + " and extract(year from t1.datobr) = ? "
            + " order by t1.sifrad";

        // A scroll-insensitive result set is needed because the first row is read and then the
        // cursor is rewound with beforeFirst.
        PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        // All four parameters are bound as strings; the ordering by sifrad is what lets the loop
        // below treat each run of equal codes as one worker.
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_odobr);
        stmt.setString(3, w_doobr);
        stmt.setString(4, w_godobr);
        rs = stmt.executeQuery();

        int 	old_sifrad  = 0;
        String  w_oib       = "";
        int     w_opcina    = 0  ;
        String  prezime     = "";
        String  ime         = "";
        
        // An empty selection stops the run before any XML is built, so no output file is written.
        if (rs.next() == false) {
            throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
        }

        // The first row seeds the current worker's code and identity, and the cursor is then
        // rewound so the loop processes that row's amounts too; because old_sifrad already
        // matches, the first pass adds to the totals instead of emitting an empty worker.
        old_sifrad = Fun.myGetInt(rs,"sifrad");
        w_oib       = Fun.myGetString(rs,"oib").trim()      ;
        prezime     = Fun.myGetString(rs,"prezime").trim()  ;
        ime         = Fun.myGetString(rs,"ime").trim()      ;
        w_opcina    = Fun.myGetInt(rs,"opcinas"  );
        rs.beforeFirst();

        int 	w_sifrad    = 0;
        int     idd       	= 0;
        // Amounts of the current row only.
        double  bruiz = 0; double iznosdop = 0; double poreizno = 0; double pririzno = 0;  double izdapn = 0;

        // Per-worker totals, zeroed each time the worker code changes.
        double w_bruiz 		= 0; double w_iznosdop = 0; double w_poreizno = 0; double w_pririzno = 0; double w_izdatak = 0;
        double w_p1457 		= 0;
        double w_p1465 		= 0;
        double w_p1473 		= 0;
        double w_p1813 		= 0;
        double w_p1821 		= 0;

        // Grand totals over every row, passed to SpremiUkupno at the end.
        double wu_bruiz 	= 0; double wu_iznosdop = 0; double wu_poreizno= 0; double wu_pririzno = 0; double wu_izdatak = 0;
        double wu_p1457 	= 0;
        double wu_p1465 	= 0;
        double wu_p1473 	= 0;
        double wu_p1813 	= 0;
        double wu_p1821 	= 0;

        // Must come after the connection is open; it sets w_fullmb used just below.
        CitajPoduzece(); 

        id1.setIsplataUGodini(Fun.Str2Int(w_godobr)); 
        // Only the exact string "1" marks the form as a cancellation; any other value, including
        // "01", gives false.
        id1.setStorno(w_storno.compareTo("1")==0);
        id1.setIdentifikator(1);
        // ========================================================================================================
        IsplatiteljTip isplatitelj 	= objFactory.createIsplatiteljTip();
        isplatitelj.setOib(w_fullmb);
        // ========================================================================================================
        KontaktOsobaTip kontakt    	= objFactory.createKontaktOsobaTip();
        kontakt.setEmail	(w_email);
        kontakt.setIme		(w_ime); 
        kontakt.setPrezime	(w_prezime);
        // ========================================================================================================

        TelefoniTip telefoni= objFactory.createTelefoniTip();
        telefoni.getTelefons().add(w_telefon1);
        // The second number is added only when it is not the empty "+()" pattern; the first is
        // always added, even if empty.
        if (w_telefon2.compareTo("+()")!=0) {
            telefoni.getTelefons().add(w_telefon2);
        }
        
        kontakt.setTelefoni(telefoni); 
        
        isplatitelj.setKontaktOsoba(kontakt);
        // ========================================================================================================
        id1.setIsplatitelj(isplatitelj); 
        // ========================================================================================================
        ObvezniciTip obveznici	= objFactory.createObvezniciTip();
        // The ObvezniciTip is attached before it is filled; entries are added through the live
        // list returned by getObvezniks.
        id1.setObveznici(obveznici); // kolekcija obveznika.
        // ========================================================================================================
        List<ObveznikTip> oblist=obveznici.getObvezniks();

        ObveznikTip id1o = null; 
        
        // For each row, a change of worker code first flushes the previous worker, then the row's
        // amounts go into the fresh totals. For example, codes 5, 5 and 7 give one entry for 5
        // when the 7 row is reached and one for 7 after the loop.
        while (rs.next()) { 
            
            w_sifrad    = Fun.myGetInt(rs,"sifrad");
            idd     	= Fun.myGetInt(rs,"idd");
            bruiz     	= Fun.myGetDouble(rs,"bruto");
            bruiz     	= Fun.myGetDouble(rs,"bruto");
            // Contributions are the sum of the miroiz and miro2 columns; nulls were already turned
            // into 0 by coalesce in the query.
            iznosdop    = Fun.myGetDouble(rs,"miroiz") + Fun.myGetDouble(rs,"miro2");
            poreizno  	= Fun.myGetDouble(rs,"porez");
            pririzno  	= Fun.myGetDouble(rs,"prirez");
            izdapn    	= Fun.myGetDouble(rs,"izdapn");
            
            // The new ObveznikTip is added to the list before it is filled, so list order follows
            // worker code order.
            if ( old_sifrad != w_sifrad ) {   
                // promjena radnika: spremi prethodnog obveznika i kreni iznova
                // ========================================================================================================
                id1o = objFactory.createObveznikTip();
                // ========================================================================================================
                oblist.add(id1o);
                // ========================================================================================================
                SpremiObveznika(id1o, objFactory, ime, prezime, w_oib, w_opcina, w_bruiz, 
                        w_iznosdop, w_poreizno, w_pririzno, w_izdatak, w_p1457, w_p1465, w_p1473, w_p1813, w_p1821);
    
                // Identity fields are taken from the current row, the first row of the new worker,
                // before its amounts are added below.
                old_sifrad  = w_sifrad;
                w_oib       = Fun.myGetString(rs,"oib").trim() ;
                w_opcina    = Fun.myGetInt(rs,"opcinas");
                prezime     = Fun.myGetString(rs,"prezime").trim();
                ime         = Fun.myGetString(rs,"ime").trim();
                // ================================================================================================    		        
                w_bruiz         = 0; w_iznosdop = 0; w_poreizno  = 0; w_pririzno  = 0; w_izdatak = 0;
                w_p1457         = 0; 
                w_p1465         = 0; 
                w_p1473         = 0; 
                w_p1813         = 0; 
                w_p1821         = 0; 
            }
    
            // porez i prirez se razvrstavaju po racunima prema vrsti primitka (idd)
            switch (idd)  {
                case 1:
                    // Tax plus surtax goes to one account per income kind: idd 1 to 1457, 3 to
                    // 1465, 6 to 1821 and any other value to 1813, each both per worker and in the
                    // grand total.
                    w_p1457     = w_p1457   + (poreizno  + pririzno);
                    wu_p1457    = wu_p1457  + (poreizno  + pririzno);
                    break;
                case 3:
                    w_p1465     = w_p1465   + (poreizno  + pririzno);
                    wu_p1465    = wu_p1465  + (poreizno  + pririzno);
                    break;                
                case 6:
                    w_p1821     = w_p1821   + (poreizno  + pririzno);
                    wu_p1821    = wu_p1821  + (poreizno  + pririzno);
                    break;                
                default:
                    w_p1813     = w_p1813   + (poreizno  + pririzno);
                    wu_p1813    = wu_p1813  + (poreizno  + pririzno);
                    break;    
            }
            
            // Adding after the flush check means the current row always counts toward the worker
            // it belongs to, never the previous one.
            w_bruiz     = w_bruiz       + bruiz;
            w_iznosdop  = w_iznosdop    + iznosdop;
            w_poreizno  = w_poreizno    + poreizno  ;
            w_pririzno  = w_pririzno    + pririzno ;
            w_izdatak   = w_izdatak     + izdapn;

            wu_bruiz    = wu_bruiz      + bruiz;
            wu_iznosdop = wu_iznosdop   + iznosdop;
            wu_poreizno = wu_poreizno   + poreizno;
            wu_pririzno = wu_pririzno   + pririzno;
            wu_izdatak  = wu_izdatak    + izdapn;
        }
        
        // ========================================================================================================
        id1o = objFactory.createObveznikTip();
        // ========================================================================================================
        oblist.add(id1o);
        // ========================================================================================================
        SpremiObveznika(id1o, objFactory, ime, prezime, w_oib, w_opcina, w_bruiz, w_iznosdop, w_poreizno, w_pririzno, w_izdatak, 
            w_p1457, w_p1465, w_p1473, w_p1813, w_p1821);
        // ========================================================================================================
        UkupnoTip ukupno= objFactory.createUkupnoTip();
        // ========================================================================================================
        id1.setUkupno(ukupno); 
        // ========================================================================================================
        SpremiUkupno(ukupno, objFactory, wu_bruiz, wu_iznosdop, wu_poreizno, wu_pririzno, wu_izdatak, wu_p1457, wu_p1465, wu_p1473, wu_p1813, wu_p1821);
        // ========================================================================================================
        rs.close();
        // The statement and result set are closed only on success; on an exception they are left
        // to the connection close in the constructor.
        stmt.close();

        // ========================================================================================================
    }    
    
    // ========================================================================================================
    private void SpremiObveznika(ObveznikTip id1o, ObjectFactory objFactory, String ime, String prezime, String oib, int opcina, 
        double bruiz, double iznosdop, double poreizno, double pririzno, double izdatak, double p1457, double p1465, double p1473, double p1813, double p1821)               
        throws Exception   
    {
        // ========================================================================================================
        PorezPrirezTip ppt = objFactory.createPorezPrirezTip();
        // ========================================================================================================
        RacuniTip racuni= objFactory.createRacuniTip(); // svejedno da li je u pitanju obveznik ili ukupni podatci
        // ========================================================================================================
        List<RacunTip> raclist=racuni.getRacuns();
        // ========================================================================================================
        if (p1457>=0.01) {
            // Accounts with less than 0.01 are left out, so zero and negative totals produce no
            // RacunTip; those present always appear in the order 1457, 1465, 1473, 1813, 1821.
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1457", p1457);
            raclist.add(racun);
        }
        if (p1465>=0.01) {
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1465", p1465);
            raclist.add(racun);
        }
        if (p1473>=0.01) {
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1473", p1473);
            raclist.add(racun);
        }
        if (p1813>=0.01) {
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1813", p1813);
            raclist.add(racun);
        }
        if (p1821>=0.01) {
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1821", p1821);
            raclist.add(racun);
        }
        // ========================================================================================================
        ppt.setRacuni(racuni);
        // ========================================================================================================
        ppt.setUkupno(new BigDecimal(poreizno + pririzno).setScale(2, BigDecimal.ROUND_HALF_UP));
        // ========================================================================================================
        id1o.setIme(ime);
        // The total on PorezPrirezTip is tax plus surtax; new BigDecimal(double) takes the exact
        // binary value and rounds it half-up to two decimals, for example 80.005 may round to
        // 80.00 if its binary form is just below.
        id1o.setPrezime(prezime);
        // ========================================================================================================
        String sOib=RFormat.StrRight("00000000000"+oib,11);
        // The OIB is left-padded with zeros and cut to its last 11 characters; an empty OIB
        // therefore gives all zeros and stops the whole form with an error naming the worker.
        if (sOib.compareTo("00000000000")==0) {
            throw new BMException(Fun.Convert("Radnik "+ime+" "+prezime+" nema prijavljen OIB!"));
        }
        id1o.setOib(sOib);
        // ========================================================================================================
        String sopcina=RFormat.StrRight("0000"+opcina,4);
        // The municipality code is padded to 4 digits and reduced to 3: 133 gives "0133" then
        // "133", 12 gives "012", and 1234 keeps its first three digits, "123".
        if (sopcina.startsWith("0")) sopcina=RFormat.StrRight(sopcina,3);
        if (sopcina.length()>3) sopcina=sopcina.substring(0,3);
        id1o.setOznGrOp(sopcina); 
        // ========================================================================================================
        id1o.setPrimitak       				(new BigDecimal(bruiz).setScale(2, BigDecimal.ROUND_HALF_UP)); 
        // Each amount is rounded separately from the double total, so rounded parts need not add
        // up exactly to the rounded paid amount.
        id1o.setIzdatak           			(new BigDecimal(izdatak).setScale(2, BigDecimal.ROUND_HALF_UP)); 
        id1o.setIzdatakDoprinosa           	(new BigDecimal(iznosdop).setScale(2, BigDecimal.ROUND_HALF_UP)); 
        // Paid amount is gross minus contributions, tax and surtax, for example 1000 − 200 − 80 −
        // 12 = 708.00.
        id1o.setIsplaceniPrimitak           (new BigDecimal(bruiz-iznosdop-poreizno-pririzno).setScale(2, BigDecimal.ROUND_HALF_UP)); 
        id1o.setPorezPrirez     			(ppt);
    }
    // ========================================================================================================
    private void PopuniRacun(RacunTip racun, String sifra, double iznos) {
        // ========================================================================================================
        racun.setBrojRacuna(sifra);
        // The amount is rounded half-up to two decimals the same way as the other totals.
        racun.setIznos(new BigDecimal(iznos).setScale(2, BigDecimal.ROUND_HALF_UP));
    }
    // ========================================================================================================
    private void SpremiUkupno(UkupnoTip ukupno, ObjectFactory objFactory, double bruiz, double iznosdop, double poreizno, 
            double pririzno, double izdatak, double p1457, double p1465, double p1473, double p1813, double p1821) throws JAXBException
    {
        // ========================================================================================================
        PorezPrirezTip ppt = objFactory.createPorezPrirezTip();
        // ========================================================================================================
        RacuniTip racuni= objFactory.createRacuniTip(); // svejedno da li je u pitanju obveznik ili ukupni podatci
        // ========================================================================================================
        List<RacunTip> raclist=racuni.getRacuns();
        // ========================================================================================================
        if (p1457>=0.01) {
            // Same account rules as in SpremiObveznika, applied to the grand totals, so the
            // summary lists only accounts with at least 0.01.
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1457", p1457);
            raclist.add(racun);
        }
        if (p1465>=0.01) {
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1465", p1465);
            raclist.add(racun);
        }
        if (p1473>=0.01) {
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1473", p1473);
            raclist.add(racun);
        }
        if (p1813>=0.01) {
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1813", p1813);
            raclist.add(racun);
        }
        if (p1821>=0.01) {
            RacunTip racun	= objFactory.createRacunTip();
            PopuniRacun(racun, "1821", p1821);
            raclist.add(racun);
        }
        // ========================================================================================================
        ppt.setRacuni(racuni);
        // ========================================================================================================
        ppt.setUkupno(new BigDecimal(poreizno + pririzno).setScale(2, BigDecimal.ROUND_HALF_UP));
        // ========================================================================================================
        ukupno.setPrimitak       			(new BigDecimal(bruiz).setScale(2, BigDecimal.ROUND_HALF_UP)); 
        // The summary carries amounts only, with no name, OIB or municipality.
        ukupno.setIzdatak           		(new BigDecimal(izdatak).setScale(2, BigDecimal.ROUND_HALF_UP)); 
        ukupno.setIzdatakDoprinosa          (new BigDecimal(iznosdop).setScale(2, BigDecimal.ROUND_HALF_UP)); 
        // Computed from the grand totals, not by summing the workers' rounded paid amounts, so the
        // two can differ by cents.
        ukupno.setIsplaceniPrimitak         (new BigDecimal(bruiz-iznosdop-poreizno-pririzno).setScale(2, BigDecimal.ROUND_HALF_UP)); 
        ukupno.setPorezPrirez     			(ppt);
    }
    // =====================================================================
    private void CitajPoduzece() throws BMException {
        // Reads the company's registration number and partner code from the already open
        // connection; any failure, including a missing company, is rethrown as BMException with
        // only the message.
        try {
            String sql = "select "
                + "      matbroj "
                + "     ,sifpart "
                + " from tpoduzec_ug "
                + " where "
                + "        poduzece = ? ";
            // The statement is closed only on success; on error it is left to the connection close
            // in the constructor.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            // A company code with no row stops the form, because the issuer identifier cannot be
            // filled.
            if (rs.next() == false) {
                throw new BMException("Ne postoji poduzeće!");
            }
            w_fullmb = Fun.myGetString(rs, "matbroj");
            w_sifpart = Fun.myGetLong(rs, "sifpart");
            // =================================================================
            w_fullmb = "0000000000000" + w_fullmb.trim();
            // The trimmed number is left-padded with zeros and its last 11 characters kept, so
            // "123" becomes "00000000123" and a longer value keeps only its rightmost 11 digits.
            w_fullmb = RFormat.StrRight(w_fullmb, 11);
            // =================================================================
            rs.close();
            stmt_read.close();

        } catch (Exception e) {
            // The trace is printed before wrapping, since the rethrown BMException keeps only the
            // message.
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }
    }


}
//=====================================================================
