/*
 * Exports the rows stored under one identifier (w_idob) for one company to a fixed-width text
 * file, then passes a SHA-1 digest of that file to Od12p01_1. The constructor reads the database
 * settings and nine command-line arguments, then calls Report0. Report0 queries the rows, checks
 * them, and writes records in this order: type 0, type 3, one type 5 per row, type 7, type 9. It
 * reads the result set twice: the first pass validates the rows and builds the totals for type 3,
 * and the second pass writes the detail records. Each record writer feeds its bytes to the shared
 * digest md just before writing them, so the digest covers exactly the file content.
 */
package hr.obradex.od.od12p05;

import hr.obradex.od.od12p01.Od12p01_1;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class Od12p05_1
{
  /**
   * Connection settings read from the IniXml options. A missing key becomes "N/A", which then
   * fails when Report0 loads the driver or connects.
   */
  String dbDriver       = "";
  String dbUrl          = "";
  String dbUser         = "";
  String dbPassword     = "";

  /**
   * Opened in Report0 and closed by the constructor after Report0 returns.
   */
  Connection con;
	
  /**
   * Copies of args[0]..args[8], in this order. They are also forwarded unchanged as par[0]..par[7]
   * to Od12p01_1.
   */
  String  w_poduzece = "0";
  String  w_nivo     = "0";
  String  w_skladiste ="0";
  String  w_trgovina  ="0";
  String  w_godina    ="0";
  String  w_status    ="0";
  String  w_operater  ="0";
  String  w_idob      ="0";
  String  w_outfile   ="";

  /**
   * Numeric form of w_idob. The constructor rejects zero, so a non-numeric identifier also stops
   * the run, provided Fun.Str2Int yields 0 for it.
   */
  int     i_idob     = 0;

  /**
   * rucno, o_oib and the w_datums..w_vrstobr group below are taken from the first result row only.
   * rucno equal to 1 makes Report0 reload month, year and kind from tparmobr.
   */
  int     rucno = 0;
  long    mbg   = 0;
  long    o_mbg = 0;

  String  prezime= "";
  String  ime    = "";
  String  sifrs  = "";
  String  osob   = "";
  String  dat1   = "";
  String  dat2   = "";

  String  oib    = "";
  String  o_oib  = "";

  /**
   * Company data from CitajPoduzece. w_sifpart selects the partner row that CitajPartnera reads,
   * and wtp_matbroj is the employer identifier written into records 0, 3, 7 and 9.
   */
  int     w_vobu   = 0;
  int     w_sifmba = 0;

  String  w_obrtnica = "";
  String  wtp_matbroj = "";
  long    w_sifpart  = 0;
  long    w_matbroj  = 0;
  String  w_nazpart1 = "";
  String  w_nazpart2 = "";
  String  w_ulpart   = "";
  int     w_sifmje   = 0;
  String  w_mjepart  = "";
  String  w_pdvbroj  = "";
  String  w_oib      = "";

  java.util.Date w_datums = null;
  long    w_brobrad = 0;
  int     w_mjeobr  = 0;
  int     w_godobr  = 0;
  int     w_vrstobr = 0;
  int     w_radnik  = 0;
  int     w_sumrad  = 0;

  /**
   * Amounts of the row currently being read. Report0 fills them in the first pass and PisiTip5
   * overwrites them in the second.
   */
  double  bruto  = 0;
  double  bruto1 = 0;
  double  mio1   = 0;
  double  mio2   = 0;
  double  zdrav  = 0;
  double  zapos  = 0;
  double  porez  = 0;
  double  prirez = 0;
  double  placan = 0;

  /**
   * Running totals over all rows. The first pass builds the values that PisiTip3 writes, and
   * Report0 zeroes them before the second pass adds them up again.
   */
  double  wu_bruto  = 0;
  double  wu_bruto1 = 0;
  double  wu_mio1   = 0;
  double  wu_mio2   = 0;
  double  wu_zdrav  = 0;
  double  wu_zapos  = 0;
  double  wu_porez  = 0;
  double  wu_prirez = 0;
  double  wu_placan = 0;

  final static String R_CRLF = "\r\n";
  /**
   * Shared SHA-1 state: every Pisi* method updates it, and the constructor finishes it with
   * digest() after Report0. Writing records in a different order changes the digest.
   */
  MessageDigest       md = null;

  public Od12p05_1(String[] args) throws BMException
  {
    try
    {								
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }
    dbDriver   =IniXml.opcije.get("dbDriver"         , "N/A");
    dbUrl      =IniXml.opcije.get("dbUrl"            , "N/A"); 
    dbUser     =IniXml.opcije.get("dbUser"           , "N/A");
    dbPassword =IniXml.opcije.get("dbPassword"       , "N/A");

    w_poduzece = args[0]; 
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
    w_idob     = args[7];
    w_outfile  = args[8];

    i_idob     = Fun.Str2Int(w_idob);

    if(i_idob == 0)
    {
      // Raised before any database work, so no connection or file is opened for a zero identifier.
      throw new BMException(Fun.Convert("Unesi identifikator obrasca"));
    }

    try
    {
      md = MessageDigest.getInstance("SHA1");

      Report0();
			
      try
      {
        // Closed here rather than in Report0. If Report0 throws, this line is skipped because the
        // outer catch takes over.
        con.close();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // SHA1 sazetak zapisane datoteke kao heks niz
      StringBuffer strBuffer = new StringBuffer();
      // The digest must be taken only after Report0 has written the last record. A second call
      // would start a fresh, empty digest.
      byte[] hash = md.digest();
      for(int i = 0; i < hash.length; i++)
      {
        // Integer.toHexString sign-extends negative bytes, e.g. byte -1 gives "ffffffff".
        // Prefixing "00" and keeping two characters through StrRight turns each byte into exactly
        // two upper-case digits, e.g. 10 gives "0A".
        strBuffer.append(RFormat.StrRight("00" + Integer.toHexString(hash[i]).toUpperCase(), 2));
      }

      String[] par = {"0","0","0","0","0","0","0","","",""};
      par[0]       = w_poduzece;
      par[1]       = w_nivo;
      par[2]       = w_skladiste;
      par[3]       = w_trgovina;
      par[4]       = w_godina;
      par[5]       = w_status;
      par[6]       = w_operater;
      par[7]       = w_idob;
      // par[9] stays empty; the uppercase hex digest of the written file goes in par[8].
      par[8]       = strBuffer.toString();

      Od12p01_1 myprg = new Od12p01_1(par);
      try
      {
        myprg.wait(1);
      }
      catch ( Exception e )
      {
      }
    }
    catch (BMException ep)
    {
      throw new BMException(ep.getMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  //*************************************************
  // pisi jedan obrazac
  //*************************************************

  private void Report0() throws BMException
  {
    try 
    {					
      String strsql = "";
      // Rows are sorted by sifrad, then osob, so all rows of one worker are adjacent. Both passes
      // rely on this when they count workers by a change of oib. The left joins keep rows with no
      // matching worker, which then arrive with an empty oib and are rejected below.
      strsql ="select t2.oib    "+
              ",        t2.prezime"+
              ",        t2.ime    "+
              ",        t3.sifrs  "+       
              ",        t1.datums "+       
              ",        t1.brobrad"+
              ",        t1.mjeobr "+
              ",        t1.godobr "+
              ",        t1.vrstobr"+
              ",        t1.rucno"+
              ",        t1.osob   "+
              ",        t1.dat1   "+
              ",        t1.dat2   "+
              ",        t1.bruto  "+
              ",        t1.bruto1 "+
              ",        t1.mio1   "+
              ",        t1.mio2   "+
              ",        t1.zdrav  "+
              ",        t1.zapos  "+
              ",        t1.porez  "+
              ",        t1.prirez "+
              ",        t1.placan "+
              "   from tregos t1 " +
              "left join tradniko t2 on       t2.poduzece=t1.poduzece "+
              "and       t2.sifrad=t1.sifrad "+
              "   left join topcine t3 on        t3.sifopc=t2.opcinar  "+
              "where        t1.poduzece = ?" +
              "  and t1.idob     = ?" +
              " order by t1.sifrad, t1.osob";

			
      try {
        String databaseDriverName = dbDriver;
        // Loading the driver class registers it with DriverManager before getConnection. A failure
        // here is only printed, and con then stays unset for the next statement.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // The result set must be scrollable because it is rewound with beforeFirst for the second
      // pass.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_idob);
      ResultSet rs = stmt.executeQuery();
			
      // An identifier with no rows stops the run before any file is created.
      if(rs.next() == false)
      {
        throw new BMException(Fun.Convert("Ne postoje podaci za zadani identifikator."));
      }

      rucno =      Fun.myGetInt(rs, "rucno");
      // o_oib is seeded with the first worker's oib so that worker does not bump w_radnik. The
      // count therefore starts at 1.
      o_oib =      Fun.myGetString(rs, "oib").trim();
      w_datums=    Fun.myGetDate(rs, "datums");
      w_brobrad=   Fun.myGetLong(rs, "brobrad");
      w_mjeobr =   Fun.myGetInt(rs, "mjeobr");
      w_godobr =   Fun.myGetInt(rs, "godobr");
      w_vrstobr=   Fun.myGetInt(rs, "vrstobr");

      boolean neof = true;
      w_radnik = 1;
      w_sumrad = 0;

      // The first pass writes nothing. It stops on the first empty or invalid worker OIB, counts
      // distinct workers in w_radnik and rows in w_sumrad, and sums the amounts. Example: oibs A,
      // A, B give w_radnik 2 and w_sumrad 3.
      while(neof)
      {
        oib   =  Fun.myGetString(rs, "oib").trim();

        if(oib.compareTo("") == 0)
        {
          throw new BMException(Fun.myGetString(rs, "prezime").trim()+ " "+
                                Fun.myGetString(rs, "ime").trim()+ " " + 
                                " nema prijavljen OIB!!!" );
        }

        if(!Fun.KontrolaOIB(oib))
        {
          throw new BMException("Neispravan OIB za radnika "+
                                Fun.myGetString(rs, "prezime").trim()+ " "+
                                Fun.myGetString(rs, "ime").trim()+ " " + 
                                " (" + oib + ") !!!" );
        }

        if(o_oib.compareTo(oib) != 0)
        {
          o_oib    = oib;
          w_radnik++;
        }

        bruto    =  Fun.myGetDouble(rs, "bruto"); 
        bruto1   =  Fun.myGetDouble(rs, "bruto1"); 
        mio1     =  Fun.myGetDouble(rs, "mio1"); 
        mio2     =  Fun.myGetDouble(rs, "mio2"); 
        zdrav    =  Fun.myGetDouble(rs, "zdrav"); 
        zapos    =  Fun.myGetDouble(rs, "zapos"); 
        porez    =  Fun.myGetDouble(rs, "porez"); 
        prirez   =  Fun.myGetDouble(rs, "prirez"); 
        placan   =  Fun.myGetDouble(rs, "placan"); 

        wu_bruto  = wu_bruto  + bruto; 
        wu_bruto1 = wu_bruto1 + bruto1; 
        wu_mio1   = wu_mio1   + mio1; 
        wu_mio2   = wu_mio2   + mio2; 
        wu_zdrav  = wu_zdrav  + zdrav; 
        wu_zapos  = wu_zapos  + zapos; 
        wu_porez  = wu_porez  + porez; 
        wu_prirez = wu_prirez + prirez; 
        wu_placan = wu_placan + placan; 

        w_sumrad++;

        neof = rs.next();
      }
      // Rewinds the cursor so the second loop's rs.next() lands on the first row again.
      rs.beforeFirst();

      // CitajPartnera must run after CitajPoduzece because it looks up the partner by w_sifpart.
      CitajPoduzece();
      CitajPartnera();
      if (rucno == 1)
      {
        CitajParametre();
      }

      // Pads the company identifier with leading zeros to 11 characters and checks it with the
      // same rule as the worker OIBs. This happens before the output file is opened.
      String voib = RFormat.RFormat("00000000000" + wtp_matbroj, 0, 11);
      if(!Fun.KontrolaOIB(voib))
      {
        throw new BMException("Neispravan OIB za poslodavca " + " (" + voib + ") !!!" );
      }

      // The file is created only after every check has passed, so a validation error leaves no new
      // file behind.
      DataOutputStream outstream = new DataOutputStream(new FileOutputStream(w_outfile));
			
      PisiTip0(outstream);
      // Type 3 is written before the detail rows because it carries the first-pass worker count
      // and totals. Those values are reset right after it.
      PisiTip3(outstream);

      // The second pass starts from an empty o_oib, so the first row always differs and w_radnik
      // becomes 1. With A, A, B the type 5 records get worker numbers 1, 1, 2.
      o_mbg    = 0;
      o_oib    = "";
      w_radnik = 0;
      w_sumrad = 0;
      wu_bruto  = 0;
      wu_bruto1 = 0;
      wu_mio1   = 0;
      wu_mio2   = 0;
      wu_zdrav  = 0;
      wu_zapos  = 0;
      wu_porez  = 0;
      wu_prirez = 0;
      wu_placan = 0;

      while(rs.next())
      {
        oib   =  Fun.myGetString(rs, "oib").trim();
        if(o_oib.compareTo(oib) != 0)
        {
          o_oib    = oib;
          w_radnik = w_radnik + 1;
        }

        PisiTip5(rs, outstream);
      }
      // Type 7 uses the row count that the second pass rebuilt in w_sumrad through PisiTip5.
      PisiTip7(outstream);
      PisiTip9(outstream);

      rs.close();
      stmt.close();
      outstream.close();
    }
    catch (BMException ep)
    {
      throw new BMException(ep.getMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }

  //*****************************************
  // Pisi TIP 0
  //*****************************************
  private void PisiTip0(DataOutputStream outStream) throws Exception
  {
    String red = "";

    // Header record. It holds the employer identifier, name, street plus place, the name again,
    // blank fields, today's date as ddMMyyyy and a fixed code, and ends with record type 0.
    red = red + "            "; 
    red = red + "  " +  RFormat.RFormat( "00000000000" + wtp_matbroj, 0, 11) ;  
    red = red + RFormat.RFormat( w_nazpart1.trim()+ " " + w_nazpart2.trim(), 1, 50);  
    red = red + RFormat.RFormat( w_ulpart.trim()+ " " + w_mjepart.trim(), 1, 50);  
    red = red + RFormat.RFormat( w_nazpart1.trim()+ " " + w_nazpart2.trim(), 1, 50);  
    red = red +  RFormat.Repeat( " ", 10 ); 
    red = red +  RFormat.Repeat( " ", 30 ); 

    java.util.Date datm = new java.util.Date();

    red = red + Fun.FormatDate(datm, "dd");
    red = red + Fun.FormatDate(datm, "MM");
    red = red + Fun.FormatDate(datm, "yyyy");
    red = red  + "RM500";
    red = red +  RFormat.Repeat( " ", 21 ); 
    red = red  + "0";
    red = red + R_CRLF;

    // Each record is encoded as ISO-8859-2 and passed through Fun.ToCZS. Those converted bytes go
    // both into the digest and into the file.
    byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
    md.update(res);
    outStream.write(res);
  }


  //*****************************************
  // Pisi TIP 5
  //*****************************************
  private void PisiTip5(ResultSet rs, DataOutputStream outStream) throws Exception
  {
    String red = "";

    // w_radnik is maintained by Report0's second loop. Rows of the same worker share one number.
    red = red + RFormat.RFormat( "00000" + w_radnik, 0, 5) ; 
    red = red + "  "; 
    red = red + RFormat.RFormat( "00000000000" + Fun.myGetString(rs, "oib").trim(), 0, 11) ; 
    red = red + RFormat.RFormat( Fun.myGetString(rs, "prezime").trim()+ " " + Fun.myGetString(rs, "ime").trim(), 1, 30) ; 
    red = red + RFormat.RFormat( Fun.myGetString(rs, "sifrs").trim(), 1, 4) ; 
    red = red + RFormat.RFormat( Fun.myGetString(rs, "osob").trim(), 1, 3) ; 
		
    // Counts every detail row written. PisiTip7 writes this count.
    w_sumrad++;

    red = red + RFormat.RFormat( Fun.myGetString(rs, "dat1"), 1, 2) ; 
    red = red + RFormat.RFormat( Fun.myGetString(rs, "dat2"), 1, 2) ; 

    bruto    =  Fun.myGetDouble(rs, "bruto"); 
    bruto1   =  Fun.myGetDouble(rs, "bruto1"); 
    mio1     =  Fun.myGetDouble(rs, "mio1"); 
    mio2     =  Fun.myGetDouble(rs, "mio2"); 
    zdrav    =  Fun.myGetDouble(rs, "zdrav"); 
    zapos    =  Fun.myGetDouble(rs, "zapos"); 
    porez    =  Fun.myGetDouble(rs, "porez"); 
    prirez   =  Fun.myGetDouble(rs, "prirez"); 
    placan   =  Fun.myGetDouble(rs, "placan"); 

    // Amounts are written as whole hundredths in 15-digit zero-filled fields, e.g. 1234.56 becomes
    // 123456, shown as "000000000123456". zdrav, zapos, porez and prirez are added to the totals
    // but not written in this record.
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(bruto*100),"000000000000000"), 0, 15); 
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(bruto1*100),"000000000000000"), 0, 15); 
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(mio1*100),"000000000000000"), 0, 15); 
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(mio2*100),"000000000000000"), 0, 15); 
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(placan*100),"000000000000000"), 0, 15); 

    wu_bruto  = wu_bruto  + bruto; 
    wu_bruto1 = wu_bruto1 + bruto1; 
    wu_mio1   = wu_mio1   + mio1; 
    wu_mio2   = wu_mio2   + mio2; 
    wu_zdrav  = wu_zdrav  + zdrav; 
    wu_zapos  = wu_zapos  + zapos; 
    wu_porez  = wu_porez  + porez; 
    wu_prirez = wu_prirez + prirez; 
    wu_placan = wu_placan + placan; 

    // Blank filler, then the record type 5.
    red = red +  RFormat.Repeat( " ", 115 ); 
    red = red + "5";
    red = red + R_CRLF;

    byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
    md.update(res);
    outStream.write(res);
  }

  //*****************************************
  // Pisi TIP 3
  //*****************************************
  private void PisiTip3(DataOutputStream outStream) throws Exception
  {
    String red = "";

    red = red + "            "; 
    red = red + "  " + RFormat.RFormat( "00000000000" + wtp_matbroj, 0, 11);  
    // The identifier is written zero-padded to four digits, e.g. 7 gives "0007".
    red = red + RFormat.RFormat( "0000" + i_idob, 0, 4);  
    red = red + RFormat.RFormat( w_nazpart1.trim()+ " " + w_nazpart2.trim(), 1, 50);  
    red = red + RFormat.RFormat( w_ulpart.trim()+ " " + w_mjepart.trim(), 1, 50);  

		
    red = red + RFormat.RFormat( "00" + w_vobu, 0, 2);  
    // For kinds 3 and 99 the month is written as 00. This also changes w_mjeobr itself, and
    // nothing later reads it.
    if (w_vrstobr == 3 || w_vrstobr ==99)  w_mjeobr = 0;
    red = red + RFormat.RFormat( "00" + w_mjeobr, 0, 2)  +  RFormat.RFormat( "0000" + w_godobr, 0, 4);  
    red = red + RFormat.RFormat( "00" + w_vrstobr, 0, 2);  
    // Number of distinct workers found in the first pass, followed by the first-pass totals in
    // hundredths.
    red = red + RFormat.RFormat( "00000" + w_radnik, 0, 5) ; 

    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(wu_bruto*100),"000000000000000"), 0, 15); 
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(wu_bruto1*100),"000000000000000"), 0, 15); 
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(wu_mio1*100),"000000000000000"), 0, 15); 
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(wu_mio2*100),"000000000000000"), 0, 15); 
    red = red +  RFormat.RFormat(RFormat.FormatDouble(new Double(wu_placan*100),"000000000000000"), 0, 15); 

    java.util.Date datm = new java.util.Date();

    // Today's year and month, as yyyyMM, then filler and record type 3.
    red = red + Fun.FormatDate(datm, "yyyy");
    red = red + Fun.FormatDate(datm, "MM");
    red = red + RFormat.Repeat( " ", 24 );  
    red = red + "3";
    red = red + R_CRLF;

    byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
    md.update(res);
    outStream.write(res);
  }

  //*****************************************
  // Pisi TIP 7 
  //*****************************************
  private void PisiTip7(DataOutputStream outStream) throws Exception
  {
    String red = "";

    red = red + "            "; 
    red = red + "  " + RFormat.RFormat( "00000000000" + wtp_matbroj, 0, 11);  
    red = red + RFormat.RFormat( "0000" + i_idob, 0, 4);  
    // The second-pass row count, then the date from the first row's datums column as ddMMyyyy.
    red = red + RFormat.RFormat( "00000" + w_sumrad, 0, 5);  
    red = red + Fun.FormatDate(w_datums, "dd");
    red = red + Fun.FormatDate(w_datums, "MM");
    red = red + Fun.FormatDate(w_datums, "yyyy");
    red = red + RFormat.Repeat( " ", 207 ); 
    red = red + "7";
    red = red + R_CRLF;

    byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
    md.update(res);
    outStream.write(res);
  }


  //*****************************************
  // Pisi TIP 9
  //*****************************************
  private void PisiTip9(DataOutputStream outStream) throws Exception
  {
    String red = "";

    red = red + "            "; 
    red = red + "  " + RFormat.RFormat( "00000000000" + wtp_matbroj, 0, 11);  

    java.util.Date datm = new java.util.Date();
    red = red + Fun.FormatDate(datm, "dd");
    red = red + Fun.FormatDate(datm, "MM");
    red = red + Fun.FormatDate(datm, "yyyy");
    // Fixed field value written as is, followed by blank filler and the closing record type 9.
    red = red + "000001"; 
    red = red + RFormat.Repeat(" ", 82); 
    red = red + RFormat.Repeat(" ", 128); 
    red = red + "9";
    red = red + R_CRLF;

    byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
    md.update(res);
    outStream.write(res);
  }
  
  /**
   * Loads the company settings for w_poduzece. With no matching row it leaves zeros and empty
   * strings, so the employer check in Report0 decides whether the run goes on.
   */
  private void CitajPoduzece() throws BMException
  {
    try
    {
      String sql = "select vobu    "+
                   ",        matbroj "+
                   ",        sifmba  "+
                   ",        sifpart "+
                   ",        obrtnica   "+
                   " from tpoduzec_od  " +
                   "where        poduzece = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        w_vobu       = Fun.myGetInt(rs, "vobu");
        w_sifmba     = Fun.myGetInt(rs, "sifmba");
        wtp_matbroj  = Fun.myGetString(rs, "matbroj").trim();
        w_obrtnica   = Fun.myGetString(rs, "obrtnica").trim();
        w_sifpart  = Fun.myGetLong(rs, "sifpart");
      }
      else
      {
        w_vobu     = 0;
        w_sifmba   = 0;
        w_obrtnica = "";
        wtp_matbroj = "";
        w_sifpart = 0;
      }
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

  /**
   * Loads the company's partner data by (w_poduzece, w_sifpart). Its names and address fill
   * records 0 and 3, and its nazmje comes from tmjesto through the left join. w_matbroj is parsed
   * from pdvbroj, and a null partner oib is read as '0'.
   */
  private void CitajPartnera() throws BMException
  {
    try
    {
      String sql = "select t1.nazpart1 "+
                   ",        t1.nazpart2 "+
                   ",        t1.pdvbroj  "+
                   ",        t1.ulpart   "+
                   ",        t1.sifmje   "+
                   ",        t2.nazmje   "+
                   ",  (coalesce(t1.oib,'0')) as oib  " +
                   "  from tpartner t1 "+
                   "left join tmjesto t2 on " +
                   "                t2.sifmje = t1.sifmje " +
                   "      where        t1.poduzece = ?" + 
                   "   and t1.sifpart  = ?";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setLong(2, w_sifpart);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
        w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
        w_ulpart   = Fun.myGetString(rs, "ulpart").trim();
        w_mjepart  = Fun.myGetString(rs, "nazmje").trim();
        w_sifmje    = Fun.myGetInt(rs, "sifmje");
        w_pdvbroj   = Fun.myGetString(rs, "pdvbroj").trim();
        w_matbroj   = Fun.Str2Long(w_pdvbroj);
        w_oib       = Fun.myGetString(rs,"oib").trim();
      }
      else
      {
        w_matbroj  = 0;
        w_nazpart1 = "";
        w_nazpart2 = "";
        w_ulpart   = "";
        w_sifmje   = 0;
        w_mjepart  = "";
        w_pdvbroj  = "";
        w_oib      = "";
      }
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

  /**
   * Runs only when the first row has rucno equal to 1. It replaces month, year and kind with the
   * tparmobr row for w_brobrad, or with zeros if there is none. Kinds 0 and 99 then clear both
   * month and year, e.g. vrstobr 99 with mjeobr 5 and godobr 2023 ends as 0, 0, 99.
   */
  private void CitajParametre() throws BMException
  {
    try
    {
      String sql = "select mjeobr  "+
                   ",        godobr  "+
                   ",        vrstobr "+
                   "    from tparmobr  " +
                   "where        poduzece = ?" +
                   "   and brobrad  = ?";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, w_poduzece);
      stmt_read.setLong(2, w_brobrad);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        w_mjeobr   = Fun.myGetInt(rs, "mjeobr");
        w_godobr   = Fun.myGetInt(rs, "godobr");
        w_vrstobr  = Fun.myGetInt(rs, "vrstobr");
      }
      else
      {
        w_mjeobr     = 0;
        w_godobr     = 0;
        w_vrstobr    = 0;
      }
      if (w_vrstobr == 0 || w_vrstobr == 99)
      {
        w_mjeobr  = 0;
        w_godobr  = 0;
      }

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

  /**
  * main metoda, pokrece obradu
  *
  * @param args komandna linija
  */
  public static void main(String[] args)
  {
    try
    {
      // All the work happens inside the constructor. A BMException from it is printed and shown in
      // an error dialog.
      Od12p05_1 m = new Od12p05_1(args);
      try
      {
        m.wait(1);
      }
      catch ( Exception e )
      {
      }
    }
    catch (BMException e)
    {
      e.printStackTrace();
      Fun.ErrDialog(null, e.getLocalizedMessage());
    }
  }
}
