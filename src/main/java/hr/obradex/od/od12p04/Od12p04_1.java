/*
 * Builds a JAXB XML document of yearly payout forms from payroll rows and writes it to the output
 * file named in the arguments. The constructor stores the arguments and reads the INI options,
 * then calls KreirajXML. KreirajXML opens the shared connection, reads the employer through
 * CitajPoduzece, and turns the grouped query rows into one form per worker. Each form gets one
 * monthly entry per row from PopuniMjesec and a totals block from SpremiUkupno. The constructor
 * closes the connection before marshalling, so every database read has to finish inside
 * KreirajXML.
 */
package hr.obradex.od.od12p04;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.xml.ipobrazac.Ip;
import hr.obradex.xml.ipobrazac.IpObrasciTip;
import hr.obradex.xml.ipobrazac.IpObrazacTip;
import hr.obradex.xml.ipobrazac.IznosiTip;
import hr.obradex.xml.ipobrazac.KontaktOsobaTip;
import hr.obradex.xml.ipobrazac.MjeseciTip;
import hr.obradex.xml.ipobrazac.MjesecniIznosiTip;
import hr.obradex.xml.ipobrazac.ObjectFactory;
import hr.obradex.xml.ipobrazac.ObveznikTip;
import hr.obradex.xml.ipobrazac.PoslodavacTip;
import hr.obradex.xml.ipobrazac.RadnikTip;
import hr.obradex.xml.ipobrazac.TelefoniTip;
import hr.obradex.xml.ipobrazac.VrPrimanjaRadnikTip;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

public class Od12p04_1
{
	//parametri koji se dohvaćaju iz inicijalne datoteke
	//-------------------------------------
	String databaseDirectory = "";
	String sNameOfPdf = "";	
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Driver class, URL and credentials are filled from the INI options in the constructor, with
	 * "N/A" when a key is absent.
	 */
	String dbDriver    = "";
	String dbUrl       = "";
	String dbUser      = "";
	String dbPassword  = "";
	
	String logoFile    = "";
	String logoX       = "";
	String logoY       = "";

	String logoposX = "";
	String logoposY = "";
	String logoposXr = "";
	String logoposYr = "";
	String logoOfset = "";

	String fontpath = "";
	
	
	/**
	 * Shared connection: opened in KreirajXML, used there and by CitajPoduzece, and closed by the
	 * constructor on success and on both failure paths.
	 */
	Connection con;

	// ulazni parametri
	// -------------------------------------
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
  String w_godina   = "0";
  String w_status   = "0";
  String w_operater = "0";

	String w_outfile = "";
	
	/**
	 * Payroll year and the inclusive range of run numbers; KreirajXML parses all three as
	 * BigDecimal, so non-numeric text fails there.
	 */
	String w_godobr = "";
	String w_odobr  = "";
	String w_doobr  = "";
	String w_storno  = "";

	String w_ime    = "";
	String w_prezime= "";
	String w_telefon1 = "";
	String w_telefon2 = "";
	String w_email    = "";

	/**
	 * Employer OIB set by CitajPoduzece from matbroj, already prefixed with zeros and passed
	 * through StrRight to 11 characters.
	 */
	String  w_vloib = "";
	long    w_sifpart = 0;
	
	// <1>****************************************KONSTRUKTOR************************************************************
	/**
	 * <b>  konstruktor klase </b>
	 */
  
  public Od12p04_1(String[] progargumenti) throws BMException
  {
    // Needs at least 17 arguments; a shorter array throws ArrayIndexOutOfBoundsException before
    // any work starts.
    w_poduzece  = progargumenti[0];
    w_nivo      = progargumenti[1];
    w_skladiste = progargumenti[2];
    w_trgovina  = progargumenti[3];
    w_godina    = progargumenti[4];
    w_status    = progargumenti[5];
    w_operater  = progargumenti[6];
    w_outfile   = progargumenti[7];

    w_godobr = progargumenti[8];
    w_odobr  = progargumenti[9];
    w_doobr  = progargumenti[10];
    w_storno = progargumenti[11];

    w_ime     = progargumenti[12];
    w_prezime = progargumenti[13];
    // Spaces are stripped from the phone numbers, so the "+()" check in KreirajXML compares the
    // text without them.
    w_telefon1 = progargumenti[14].replaceAll(" ","");
    w_telefon2 = progargumenti[15].replaceAll(" ","");
    w_email    = progargumenti[16];
   
    try
    {
		//*******procitaj INI file 
		//--------------------------------------------------
		try { IniXml.IniXml();  } catch (Exception ep){ep.printStackTrace();}

		// *******definicija parametara iz INI datoteke
		// -----------------------------------
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A");
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

      JAXBContext jc = null;
	    jc = JAXBContext.newInstance("hr.obradex.xml.ipobrazac");

	  	ObjectFactory objFactory = new ObjectFactory();

	  	Ip ip = 	objFactory.createIp();
	  	// Must run before the close below, because it opens con and does every query.
	  	KreirajXML(ip, objFactory);

	  	try
 		    {
 		      // Closes the connection before marshalling; the XML is written only from the
 		      // in-memory tree.
 		      con.close();
 		    }
 		    catch (Exception sqle)
 		    {
 		      sqle.printStackTrace();
 		      System.out.println(sqle.getMessage());
 		    }

	  	Marshaller m = jc.createMarshaller();
	  	// FALSE writes the XML without indentation or line breaks.
	  	m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.FALSE);
	  	m.marshal(ip, new FileOutputStream(w_outfile));

    }
    catch (ValidationException e)
    {
 		  try
		    {
		      // If the failure happened before con was opened, close throws and the empty catch
		      // absorbs it, so the original error is the one reported.
		      con.close();
		    }
		    catch (Exception ev)
		    {
		    }
      e.printStackTrace();

      // The message starts with the file name of the first linked-exception frame whose method is
      // serializeBody, or with "[]" if there is no such frame.
      throw new BMException("[" + GetCause(e.getLinkedException(), "serializeBody") + "]\n" + e.getLinkedException().getMessage());
    }
    catch (Exception e)
    {
 		  // Same close-and-ignore step as above, after which any other exception is rethrown as a
 		  // BMException carrying only its message.
 		  try
		    {
		      con.close();
		    }
		    catch (Exception ev)
		    {
		    }
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }    
 } 
 
/**
 * Scans the stack from the top and returns the file name of the first frame whose method name
 * exactly equals what; returns "" when none matches.
 */
private String GetCause (Throwable ex, String what)
  {
    String res = "";
    StackTraceElement[] stk = ex.getStackTrace();
    for (int i = 0; i < stk.length; i++)
    {
      if (stk[i].getMethodName().compareTo(what) == 0)
      {
        res = stk[i].getFileName();
        break;
      }
    }
    return res;
}
  
// *<> ****************************** KreirajXML *****************************************************
private void KreirajXML(Ip ip, ObjectFactory objFactory) throws Exception 
{
  
  //konekcija na bazu
  //----------------------------------------------
  String strsql = "";
	// A failed driver load or connection is printed and then rethrown as a BMException with the
	// same message.
	try
	{
		Class.forName(dbDriver).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		throw new BMException(sqle.getMessage());
	}
  
  //Priprema glavnog sql-a
  //-------------------------------------------
  
  strsql = "";
  // One row per worker and month of the year: payroll sums for runs in the given range, skipping
  // rows with fondsat 0. HAVING drops groups whose sums are all below 0.01. The order by columns 1
  // and 4 (sifrad, month) keeps each worker's rows together, which the loop's change check needs.
  strsql = strsql + "select ";    
  strsql = strsql + "    t1.sifrad,";   
  strsql = strsql + "    t2.oib,";   
  strsql = strsql + "    t2.kodbi,";   
  strsql = strsql + "    extract(month from t1.datobr) as mjesec,";   
  strsql = strsql + "    max(t1.opcina) as opcina,";   
  strsql = strsql + "    sum(t1.bruiz)    as bruiz,";   
  strsql = strsql + "    sum(t1.iznosdop) as iznosdop,";   
  strsql = strsql + "    sum(t1.iznosol1) as iznosol1,";   
  strsql = strsql + "    sum(t1.poreosno) as poreosno,";   
  strsql = strsql + "    sum(t1.poreizno) as poreizno,";   
  // coalesce treats a missing sporeizno as 0, so one null row does not make the whole group's sum
  // null.
  strsql = strsql + "    sum(coalesce(t1.sporeizno,0)) as sporeizno,";   
  strsql = strsql + "    sum(t1.pririzno) as pririzno";   
  strsql = strsql + " from trapl t1";   
  strsql = strsql + " left join tradniko t2 on";   
  strsql = strsql + "                 t2.poduzece=t1.poduzece and";   
  strsql = strsql + "                 t2.sifrad  =t1.sifrad";   
  strsql = strsql + " where";   
  strsql = strsql + "          t1.poduzece = ?";   
  strsql = strsql + "   and t1.brobrad between ?";   
  strsql = strsql + "                      and ?";   
  strsql = strsql + "   and extract(year from t1.datobr) = ?";   
  strsql = strsql + "   and t1.fondsat <> 0";   
  strsql = strsql + " group by ";   
  strsql = strsql + "       t1.sifrad,";   
  strsql = strsql + "         t2.oib,";   
  strsql = strsql + "         t2.kodbi,";   
  strsql = strsql + "         extract(month from t1.datobr)";   
  strsql = strsql + " having (sum(t1.bruiz) >= 0.01 or";   
  strsql = strsql + "           sum(t1.iznosdop) >= 0.01 or";   
  strsql = strsql + "           sum(t1.iznosol1) >= 0.01 or";   
  strsql = strsql + "           sum(t1.poreosno) >= 0.01 or";   
  strsql = strsql + "           sum(t1.poreizno) >= 0.01 or";
  strsql = strsql + "           sum(coalesce(t1.sporeizno,0)) >= 0.01 or";   
  strsql = strsql + "           sum(t1.pririzno) >= 0.01 )";   
  strsql = strsql + " order by 1,4"; 
  
  // ulazni parametri se vezu kao vrijednosti, ne spajaju se u sql
  PreparedStatement stmt_sort = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
  stmt_sort.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
  stmt_sort.setBigDecimal(2, new BigDecimal(w_odobr.trim()));
  stmt_sort.setBigDecimal(3, new BigDecimal(w_doobr.trim()));
  stmt_sort.setBigDecimal(4, new BigDecimal(w_godobr.trim()));
	ResultSet rs = stmt_sort.executeQuery();
	// Probes the first row to fail early with a clear message; beforeFirst rewinds so the while
	// loop still sees that row.
	if (!rs.next())
	{
		throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
	}
	rs.beforeFirst();
	
	// varijable za petlju
  //--------------------------------------------
	int old_sifrad = 0;

	int w_sifrad  = 0;
	String w_oib  = "";
	int w_mjesec  = 0;
	int w_opcina  = 0;
	double w_kodbi = 0.0;
	double w_bruiz = 0.0;
	double w_iznosdop = 0.0;
	double w_iznosol  = 0.0;
  double w_poreosno = 0.0;
  double w_poreizno = 0.0;
  double w_sporeizno = 0.0;
  double w_pririzno = 0.0;
  
	
	double wu_bruiz = 0.0;
	double wu_iznosdop = 0.0;
	double wu_iznosol  = 0.0;
  double wu_poreosno = 0.0;
  double wu_poreizno = 0.0;
  double wu_sporeizno = 0.0;
  double wu_pririzno = 0.0;
  
  String w_indikator = "";
   
  IpObrasciTip ipobrasci;
  IpObrazacTip ipo = null;
  MjesecniIznosiTip mjeizn;
  MjeseciTip mjeseci = null;
	
  // Must run after the connection is opened, because it reads the employer through con and sets
  // w_vloib.
  CitajPoduzece();
  if (Fun.KontrolaOIB(w_vloib) == false)
  {
    throw new BMException("Neispravan OIB za poslodavca  (" + w_vloib + ") !!!");
  }
  
  ip.setIsplataUGodini(Fun.Str2Int(w_godobr));
  // Storno is true only when the argument is exactly "1".
  ip.setStorno(w_storno.compareTo("1") == 0);
  
  PoslodavacTip poslodavac = objFactory.createPoslodavacTip();
  poslodavac.setOib(w_vloib);
  KontaktOsobaTip kontakt = objFactory.createKontaktOsobaTip();
  kontakt.setEmail(w_email);
  kontakt.setIme(w_ime);
  kontakt.setPrezime(w_prezime);
  TelefoniTip telefoni = objFactory.createTelefoniTip();
  telefoni.getTelefons().add(w_telefon1);
  // A second phone that is exactly "+()" after spaces are removed is left out, so the list can
  // hold one or two numbers.
  if (w_telefon2.compareTo("+()") != 0)
  {
    telefoni.getTelefons().add(w_telefon2);
  }  
  kontakt.setTelefoni(telefoni);
  poslodavac.setKontaktOsoba(kontakt);
  ip.setPoslodavac(poslodavac);
  
  ipobrasci = objFactory.createIpObrasciTip();
  ip.setIpObrasci(ipobrasci);
  List obrasci = ipobrasci.getIpObrazacs();
     
// petlja za ispis 
//=============================================
	while (rs.next())
	{
	  w_sifrad = Fun.myGetInt(rs, "sifrad");
	  w_oib    = Fun.myGetString(rs, "oib").trim();
	  w_mjesec = Fun.myGetInt(rs, "mjesec");
	  w_opcina = Fun.myGetInt(rs, "opcina");
	  w_kodbi  = Fun.myGetDouble(rs, "kodbi");
	  w_bruiz  = Fun.myGetDouble(rs, "bruiz");
	  w_iznosdop = Fun.myGetDouble(rs, "iznosdop");
	  w_iznosol  = Fun.myGetDouble(rs, "iznosol1");
	  w_poreosno = Fun.myGetDouble(rs, "poreosno");
	  w_poreizno = Fun.myGetDouble(rs, "poreizno");
	  w_sporeizno = Fun.myGetDouble(rs, "sporeizno");
	  w_pririzno = Fun.myGetDouble(rs, "pririzno");
	  
	  // Empty and invalid worker OIBs stop the whole run with a BMException, so no partial file is
	  // written.
	  if (w_oib.compareTo("") == 0)
	  {
      throw new BMException(Fun.Convert("Radnik sa {ifrom " + w_sifrad + " nema prijavljen OIB!"));
	  }
	  if (Fun.KontrolaOIB(w_oib) == false)
	  {
      throw new BMException("Neispravan OIB za radnika " + w_sifrad + "\n" +
        "(" + w_oib + ") !!!");
	  }
	  
	  // Control break on worker code. When the code changes, the previous form gets its totals,
	  // the accumulators are reset, and a new form is started.
	  if (old_sifrad != w_sifrad)
	  {
	    if (old_sifrad != 0)
	    {
        SpremiUkupno(ipo, objFactory,
                     wu_bruiz,
                     wu_iznosdop,
                     wu_iznosol,
                     wu_poreosno,
                     wu_poreizno,
                     wu_sporeizno,
                     wu_pririzno);
	    }
	    old_sifrad = w_sifrad;
	    
	    wu_bruiz = 0.0;
	    wu_iznosdop = 0.0;
	    wu_iznosol  = 0.0;
	    wu_poreosno = 0.0;
	    wu_poreizno = 0.0;
	    wu_sporeizno = 0.0;
	    wu_pririzno = 0.0;
	    
      ipo = objFactory.createIpObrazacTip();
      obrasci.add(ipo);
      // A kodbi with magnitude of at least 0.01 gives identifier "1", otherwise "2". For example,
      // 0.004 gives "2" and -1.5 gives "1".
      if (Math.abs(w_kodbi) >= 0.01)
      {
        w_indikator = "1";
      }
      else
      {
        w_indikator = "2";
      }
      ipo.setIdentifikator(w_indikator);
      ipo.setIsplataZaGodinu(Fun.Str2Int(w_godobr));
      
      ObveznikTip obveznik = objFactory.createObveznikTip();
      RadnikTip radnik = objFactory.createRadnikTip();
      
      // The worker OIB is prefixed with thirteen zeros before StrRight(…, 11), the same handling
      // as the employer OIB.
      radnik.setOib(RFormat.StrRight("0000000000000" + w_oib, 11));
      radnik.setVrPrimanja(VrPrimanjaRadnikTip.fromValue("PL"));
      obveznik.setRadnik(radnik);
      ipo.setObveznik(obveznik);
      
      mjeseci = objFactory.createMjeseciTip();
      ipo.setMjeseci(mjeseci);
	  }
	    
 	  // Every row adds one monthly entry to the current form's mjeseci list, which is created when
 	  // the worker changes.
 	  mjeizn = objFactory.createMjesecniIznosiTip();
    PopuniMjesec(mjeizn, 
                 w_mjesec,       
                 w_opcina,       
                 w_bruiz,        
                 w_iznosdop,     
                 w_iznosol,      
                 w_poreosno,     
                 w_poreizno,      
                 w_sporeizno,      
                 w_pririzno);    
    mjeseci.getMjesecs().add(mjeizn);

    // Totals add up the unrounded doubles, so a total can differ by a cent from the sum of the
    // rounded monthly values.
    wu_bruiz += w_bruiz;
    wu_iznosdop += w_iznosdop;
    wu_iznosol  += w_iznosol;
    wu_poreosno += w_poreosno;
    wu_poreizno += w_poreizno;
    wu_sporeizno  += w_sporeizno;
    wu_pririzno += w_pririzno;
	} 

  
  // Closes the last worker's form; ipo is set here because the earlier check guarantees at least
  // one row.
  SpremiUkupno(ipo, objFactory,
               wu_bruiz,
               wu_iznosdop,
               wu_iznosol,
               wu_poreosno,
               wu_poreizno,
               wu_sporeizno,
               wu_pririzno);

  //zatvaranje glavnog rs-a
	rs.close();
	stmt_sort.close();
  
} 

/**
 * Fills one monthly entry from a row's sums, rounding each amount to 2 decimals with HALF_UP.
 * Derived amounts, for bruiz 1000, iznosdop 200, poreizno 100, pririzno 10 and sporeizno 5:
 * dohodak 800, tax plus surtax 110, net 685.
 */
private void PopuniMjesec(MjesecniIznosiTip mje,  
                          int  mjesec,
                          int  opcina, 
                          double bruiz,        
                          double iznosdop,     
                          double iznosol,      
                          double poreosno,     
                          double poreizno, 
                          double sporeizno,     
                          double pririzno) 
{
  // The municipality code comes from opcina with zeros in front; the two checks below ensure at
  // most 3 characters remain. For example, 1234 gives "1234", which the substring cuts to "123".
  String sopcina = RFormat.StrRight("0000" + opcina, 4);
  if (sopcina.startsWith("0"))
  {
    sopcina = RFormat.StrRight(sopcina, 3);
  }
  if (sopcina.length() > 3)
  {
    sopcina = sopcina.substring(0, 3);
  }
  
  
  mje.setMjIspl(mjesec);
  mje.setSifGrOp(sopcina);
  mje.setIsplPlMir(new BigDecimal(bruiz).setScale(2, BigDecimal.ROUND_HALF_UP));
  mje.setUplDopr(new BigDecimal(iznosdop).setScale(2, BigDecimal.ROUND_HALF_UP));
  // The insurance premium is always 0 and, unlike the other amounts, gets no scale set.
  mje.setUplPremOsig(new BigDecimal(0.0));
  mje.setDohodak(new BigDecimal(bruiz - iznosdop).setScale(2, BigDecimal.ROUND_HALF_UP));
  mje.setOsobOdb(new BigDecimal(iznosol).setScale(2, BigDecimal.ROUND_HALF_UP));
  mje.setPorOsn(new BigDecimal(poreosno).setScale(2, BigDecimal.ROUND_HALF_UP));
  mje.setUplPorPrir(new BigDecimal(pririzno + poreizno).setScale(2, BigDecimal.ROUND_HALF_UP));
  mje.setPosPorez(new BigDecimal(sporeizno).setScale(2, BigDecimal.ROUND_HALF_UP));
  mje.setNetoIspl(new BigDecimal(bruiz - iznosdop - (pririzno + poreizno) - sporeizno).setScale(2, BigDecimal.ROUND_HALF_UP));
}  

/**
 * Writes the worker's yearly totals with the same derivations as PopuniMjesec, applied to the
 * accumulated sums.
 */
private void SpremiUkupno(IpObrazacTip ipo,
                          ObjectFactory objFactory,
                          double bruiz,        
                          double iznosdop,     
                          double iznosol,      
                          double poreosno,     
                          double poreizno, 
                          double sporeizno,     
                          double pririzno) throws JAXBException 
{
  
  IznosiTip iznosi = objFactory.createIznosiTip();
  iznosi.setIsplPlMir(new BigDecimal(bruiz).setScale(2, BigDecimal.ROUND_HALF_UP));
  iznosi.setUplDopr(new BigDecimal(iznosdop).setScale(2, BigDecimal.ROUND_HALF_UP));
  iznosi.setUplPremOsig(new BigDecimal(0.0));
  iznosi.setDohodak(new BigDecimal(bruiz - iznosdop).setScale(2, BigDecimal.ROUND_HALF_UP));
  iznosi.setOsobOdb(new BigDecimal(iznosol).setScale(2, BigDecimal.ROUND_HALF_UP));
  iznosi.setPorOsn(new BigDecimal(poreosno).setScale(2, BigDecimal.ROUND_HALF_UP));
  iznosi.setUplPorPrir(new BigDecimal(pririzno + poreizno).setScale(2, BigDecimal.ROUND_HALF_UP));
  iznosi.setPosPorez(new BigDecimal(sporeizno).setScale(2, BigDecimal.ROUND_HALF_UP));
  iznosi.setNetoIspl(new BigDecimal(bruiz - iznosdop - (pririzno + poreizno) - sporeizno).setScale(2, BigDecimal.ROUND_HALF_UP));
  ipo.setUkupno(iznosi);
}

//*******************************************************************
private void CitajPoduzece() throws BMException 
{
  try
  {
    String sql = "select matbroj ," +
                 "        sifpart" +
                 "     from tpoduzec_od" +
                 "  where" +
                 "        poduzece = ?";
           
    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
    ResultSet rs = stmt_read.executeQuery();
    if (!rs.next())
    {
      throw new BMException("Ne postoji poduzeće!");
    }
    
    w_vloib = Fun.myGetString(rs, "matbroj");
    w_sifpart = Fun.myGetLong(rs, "sifpart");
    // Prefixing thirteen zeros before StrRight(…, 11) gives the employer OIB the same 11-character
    // form that Fun.KontrolaOIB checks in KreirajXML.
    w_vloib = "0000000000000" + w_vloib.trim();
    w_vloib = RFormat.StrRight(w_vloib, 11);
    
    //zatvaranje read rs-a
    rs.close();
    stmt_read.close();
  }
  catch (Exception e)
  {
    e.printStackTrace();
    System.out.println(e.getMessage());
    throw new BMException(e.getMessage());
  }
}


  
}
