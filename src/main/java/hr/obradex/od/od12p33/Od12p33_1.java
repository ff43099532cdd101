/*
 * Builds an IP form XML file from a company's payroll data. The constructor takes run parameters
 * from the argument array, reads database settings through IniXml and calls KreirajXML. KreirajXML
 * opens the shared connection, loads the employer OIB through CitajPoduzece and walks a query of
 * per-worker, per-month sums. Rows become one form per worker: PopuniMjesec fills each month, and
 * SpremiUkupno writes the worker's totals when the worker changes and after the last row. December
 * rows also pull a yearly deduction through GetPorez, and the constructor finally closes the
 * connection and marshals the JAXB tree to the output file.
 */
package hr.obradex.od.od12p33;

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
import java.sql.Statement;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

public class Od12p33_1
{
	/**
	 * Settings filled from IniXml options in the constructor, each defaulting to "N/A" when its
	 * key is missing; the four db values are what KreirajXML passes to DriverManager.
	 */
	String databaseDirectory= "";
	String sNameOfPdf       = "";
	String acrobatpath      = "";
	String pdfDirectory     = "";
	String dbDriver         = "";
	String dbUrl            = "";
	String dbUser           = "";
	String dbPassword       = "";
	String logoFile         = "";
	String logoX            = "";
	String logoY            = "";
	String logoposX         = "";
	String logoposY         = "";
	String logoposXr        = "";
	String logoposYr        = "";
	String logoOfset        = "";
	String fontpath         = "";
	
	/**
	 * Opened by KreirajXML, used by CitajPoduzece and GetPorez, and closed by the constructor on
	 * both the success and failure paths.
	 */
	Connection con;
	
	/**
	 * Run parameters copied positionally from args[0..17]; w_godobr is both the payout year and
	 * the year bound into every query.
	 */
	String w_poduzece = "0";
	String w_nivo     = "0";
	String w_skladiste= "0";
	String w_trgovina = "0";
	String w_godina   = "0";
	String w_status   = "0";
	String w_operater = "0";
	String w_outfile  = "";
	String w_godobr   = "";
	String w_odobr    = "";
	String w_doobr    = "";
	String w_storno   = "";
	String w_ime      = "";  
	String w_prezime  = "";  
	String w_telefon1 = "";  
	String w_telefon2 = "";  
	String w_email    = "";  
	String w_nule     = "0";
	
	/**
	 * Employer OIB, set by CitajPoduzece from matbroj and left-padded with zeros to 11 characters.
	 */
	String w_vloib    = "";
	long w_sifpart = 0;

	/**
	 * True only when args[17] is "1"; it drops the fondsat and non-zero-amount filters from the
	 * main query, so rows with all-zero sums are kept.
	 */
	boolean b_nule = false;
	
	/**
	 * Needs at least 18 arguments; a shorter array fails before the try block, so it is not
	 * wrapped in BMException.
	 */
	public Od12p33_1(String[] args) throws BMException
	{
		this.w_poduzece = args[0];
		this.w_nivo     = args[1];
		this.w_skladiste= args[2];
		this.w_trgovina = args[3];
		this.w_godina   = args[4];
		this.w_status   = args[5];
		this.w_operater = args[6];
		this.w_outfile  = args[7];
		this.w_godobr   = args[8];
		this.w_odobr    = args[9];
		this.w_doobr    = args[10];
		this.w_storno   = args[11];
		this.w_ime      = args[12];
		this.w_prezime  = args[13];
		// Spaces are stripped so that an empty phone entered as "+ ( )" becomes exactly "+()",
		// which KreirajXML checks for.
		this.w_telefon1 = args[14].replaceAll(" ", "");
		this.w_telefon2 = args[15].replaceAll(" ", "");
		this.w_email    = args[16];
		this.w_nule     = args[17];

		if (w_nule.compareTo("1") == 0)
			this.b_nule = true;
		
		try
		{
			try
			{
				// A failure here is only printed, and the option reads below still run.
				IniXml.IniXml();
			}
			catch(Exception ep){ep.printStackTrace();}

			this.databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
			this.pdfDirectory     = IniXml.opcije.get("pdfDirectory","N/A");
			this.acrobatpath      = IniXml.opcije.get("acrobatpath","N/A");

			this.dbDriver       = IniXml.opcije.get("dbDriver","N/A");
			this.dbUrl          = IniXml.opcije.get("dbUrl","N/A");
			this.dbUser         = IniXml.opcije.get("dbUser","N/A");
			this.dbPassword     = IniXml.opcije.get("dbPassword","N/A");

			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.ipobrazac");

			ObjectFactory objFactory = new ObjectFactory();

			Ip ip = objFactory.createIp();
			
			// KreirajXML both opens the connection and fills the tree, so the connection can only
			// be closed after it returns.
			KreirajXML(ip, objFactory);

			try {con.close();}  catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}

			Marshaller m;
			m = jc.createMarshaller();
			// Output is written unformatted, without indentation.
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, false);

			m.marshal (ip, new FileOutputStream(w_outfile));

			return;
		}
		catch (ValidationException e)
		{
			// If the connection was never opened, the failing close is swallowed so the original
			// error is the one reported.
			try {con.close();}  catch(Exception ex){}
			e.printStackTrace();
			// The message is prefixed with the source file of the serializeBody frame in the
			// linked exception, which identifies the generated type that failed validation.
			throw new BMException("[" + GetCause(e.getLinkedException(),"serializeBody") + "]\n" + e.getLinkedException().getMessage());
		}
		catch (Exception e)
		{
			try {con.close();}  catch(Exception ex){}
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}
	/**
	 * Returns the file name of the first stack frame whose method name equals what, or an empty
	 * string when no frame matches.
	 */
	private String GetCause(Throwable ex,String what)
	{
		String res = "";
		StackTraceElement[] stk;
		stk = ex.getStackTrace();
		for (int i=0;i < stk.length;i++)
		{
			if (stk[i].getMethodName().compareTo(what) == 0)
			{
				res = stk[i].getFileName();
				break;
			}
		}
		return res;
	}
	private void KreirajXML(Ip ip, ObjectFactory objFactory) throws Exception
	{
		String strsql = "";
		ResultSet rs;
		
		try
		{
			// Loading and instantiating the driver class registers it so that DriverManager can
			// resolve dbUrl.
			Class.forName(dbDriver).newInstance();
			con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());throw new BMException(sqle.getMessage());}
		
		// Sums each worker's payroll amounts per month of datobr, for runs brobrad between w_odobr
		// and w_doobr whose datobr falls in year w_godobr; a missing amount counts as 0.
		strsql = "select "
			+ "    t1.sifrad,"
			+ "    t2.oib,"
			+ "    t2.kodbi,"
			+ "    extract(month from t1.datobr) as mjesec,"
			+ "    max(t1.opcina) as opcina,"
			+ "    sum(coalesce(t1.bruiz,    0)) as bruiz,"
			+ "    sum(coalesce(t1.iznosdop, 0)) as iznosdop,"
			+ "    sum(coalesce(t1.iznosol1, 0)) as iznosol1,"
			+ "    sum(coalesce(t1.poreosno, 0)) as poreosno,"
			+ "    sum(coalesce(t1.poreizno, 0)) as poreizno,"
			+ "    sum(coalesce(t1.sporeizno,0)) as sporeizno,"
			+ "    sum(coalesce(t1.pririzno, 0)) as pririzno,"
			+ "    sum(coalesce(t3.racodbitak,0) - coalesce(t3.sumiznosol,0) ) as godolak"
			+ "  from trapl t1 left join tradniko t2 on "
			+ "                 t2.poduzece=t1.poduzece and"
			+ "                 t2.sifrad  =t1.sifrad"
			+ "               left join tgodobrpor_od t3 on "
			+ "                 t3.poduzece=t1.poduzece and"
			+ "                 t3.godina  = ? and "
			+ "                 t3.sifrad  =t1.sifrad "
			+ " where "
			+ "         t1.poduzece = ?"
			+ "   and t1.brobrad between ?"
			+ "                      and ?"
			+ "   and coalesce(extract(year from t1.datobr),0) = ?";
		
		// Unless b_nule is set, rows with zero or null fondsat are left out of the sums.
		if (!b_nule)
		{
			strsql += "   and coalesce(t1.fondsat,0) <> 0";
		}
		strsql += " group by "
			+ "        t1.sifrad, "
			+ "        t2.oib, "
			+ "        t2.kodbi, "
			+ "        extract(month from t1.datobr)";

		// Unless b_nule is set, a worker-month is kept only if at least one summed amount reaches
		// 0.01 in absolute value, so refunds that sum negative still pass.
		if (!b_nule)
		{
			strsql += " having (abs(sum(coalesce(t1.bruiz,0))) >= 0.01 or " 
			        + "           abs(sum(coalesce(t1.iznosna,0))) >= 0.01 or " 
			        + "           abs(sum(coalesce(t1.iznosdop,0))) >= 0.01 or " 
			        + "           abs(sum(coalesce(t1.iznosol1,0))) >= 0.01 or " 
				    + "           abs(sum(coalesce(t1.poreosno,0))) >= 0.01 or "
				    + "           abs(sum(coalesce(t1.poreizno,0))) >= 0.01 or "
				    + "           abs(sum(coalesce(t1.sporeizno,0))) >= 0.01 or "
				    + "           abs(sum(coalesce(t1.pririzno,0))) >= 0.01 )";
		}
		// Sorting by sifrad and then month is what lets the loop below treat a change of sifrad as
		// the start of a new worker's form.
		strsql += " order by 1,4";

		// A scrollable result set is required because the emptiness probe below rewinds with
		// beforeFirst.
		PreparedStatement stmt = con.prepareStatement
				(strsql,
				 ResultSet.TYPE_SCROLL_INSENSITIVE,
				 ResultSet.CONCUR_READ_ONLY);
		// Placeholder order follows the SQL text: the join year comes first, then company, run
		// range and the year filter, so w_godobr is bound twice.
		stmt.setString(1, w_godobr);
		stmt.setString(2, w_poduzece);
		stmt.setString(3, w_odobr);
		stmt.setString(4, w_doobr);
		stmt.setString(5, w_godobr);
		
		rs=stmt.executeQuery();
		
		// Failing here when there are no rows also guarantees that ipo is set before the final
		// SpremiUkupno call.
		if (!rs.next())
		{
			throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
		}
		rs.beforeFirst();
		
		// A value of 0 means no form has been started yet, so no totals are written on the first
		// row.
		int old_sifrad = 0;
		int w_sifrad;
		String w_oib;
		int w_mjesec;
		int w_opcina;
		double w_kodbi,w_bruiz,w_iznosdop,w_iznosol,w_poreosno,w_poreizno,w_sporeizno,w_pririzno;
		
		//definicija ukupnih varijabli
		double g_olakv        = 0;
		double razlika        = 0;
		double wu_bruiz       = 0;
		double wu_iznosdop    = 0;
		double wu_iznosol     = 0;
		double wu_poreosno    = 0;
		double wu_poreizno    = 0;
		double wu_sporeizno   = 0;
		double wu_pririzno    = 0;
		double g_poreosno     = 0;
		
		String w_indikator;
		
		// Must run after the connection is opened, since it reads through con and sets w_vloib,
		// which is checked on the next line.
		CitajPoduzece();
		
		if (!Fun.KontrolaOIB(w_vloib))
		{
			throw new BMException("Neispravan OIB za poslodavca " + " " + "("  +  w_vloib  +  ") !!!");
		}
		ip.setIsplataUGodini(Fun.Str2Int(w_godobr));
		ip.setStorno(w_storno.compareTo("1") == 0);
		
		PoslodavacTip poslodavac = objFactory.createPoslodavacTip();
		poslodavac.setOib(w_vloib);
		KontaktOsobaTip kontakt = objFactory.createKontaktOsobaTip();
		kontakt.setEmail(w_email);
		kontakt.setIme(w_ime);
		kontakt.setPrezime(w_prezime);

		TelefoniTip telefoni = objFactory.createTelefoniTip();
		telefoni.getTelefons().add(w_telefon1);
		// "+()" is the spaceless form of an empty second phone, which is then left out; the first
		// phone is always added.
		if (w_telefon2.compareTo("+()") != 0)
		{
			telefoni.getTelefons().add(w_telefon2); 
		}
		kontakt.setTelefoni(telefoni);
		poslodavac.setKontaktOsoba(kontakt);
		
		ip.setPoslodavac(poslodavac);
		
		IpObrasciTip ipobrasci = objFactory.createIpObrasciTip();
		ip.setIpObrasci(ipobrasci);
		List obrasci = ipobrasci.getIpObrazacs();
		//punjenje pojedinacno
		IpObrazacTip ipo = null;
		MjeseciTip   mjeseci = null;
				
		while (rs.next())
		{
			w_sifrad = Fun.myGetInt(rs,"sifrad");
			w_oib = Fun.myGetString(rs,"oib").trim();
			w_mjesec = Fun.myGetInt(rs,"mjesec");
			w_opcina = Fun.myGetInt(rs,"opcina");
			w_kodbi = Fun.myGetDouble(rs,"kodbi");
			w_bruiz = Fun.myGetDouble(rs,"bruiz");
			w_iznosdop = Fun.myGetDouble(rs,"iznosdop");
			w_iznosol = Fun.myGetDouble(rs,"iznosol1");
			w_poreosno = Fun.myGetDouble(rs,"poreosno");
			w_poreizno = Fun.myGetDouble(rs,"poreizno");
			w_sporeizno = Fun.myGetDouble(rs,"sporeizno");
			w_pririzno = Fun.myGetDouble(rs,"pririzno");
			
			// For months other than December, the tax base comes straight from the query sum;
			// December recomputes it below.
			g_poreosno = w_poreosno;
			
			// Any worker without an OIB or with an invalid one aborts the whole file rather than
			// being skipped.
			if (w_oib.compareTo("") == 0)
			{
				throw new BMException(Fun.Convert("Radnik sa {ifrom " + w_sifrad + " nema prijavljen OIB!"));
			}
			else if (!Fun.KontrolaOIB(w_oib))
			{
				throw new BMException("Neispravan OIB za radnika " + w_sifrad + "\n" + "("  +  w_oib  +  ") !!!");
			}

			// Control break on sifrad: the finished worker's totals are stored on its form, then
			// the accumulators restart for the new worker.
			if (old_sifrad != w_sifrad)
			{
				if (old_sifrad != 0)
				{
					SpremiUkupno(ipo, objFactory, wu_bruiz, wu_iznosdop, wu_iznosol, wu_poreosno, wu_poreizno, wu_sporeizno, wu_pririzno);
				}
				//resetirati ukupne iznose
				old_sifrad = w_sifrad;
				wu_bruiz       = 0;
				wu_iznosdop    = 0;
				wu_iznosol     = 0;
				wu_poreosno    = 0;
				wu_poreizno    = 0;
				wu_sporeizno   = 0;
				wu_pririzno    = 0;
				
				//add novog obrasca!!!
				ipo = objFactory.createIpObrazacTip();
				obrasci.add(ipo);
			
				// A non-zero kodbi marks the form with identifier "1", otherwise "2".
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
				
				// za oibcek = 111
				// za oibcek = 00000000111
				radnik.setOib(RFormat.StrRight("0000000000000"+w_oib,11));
				radnik.setVrPrimanja(VrPrimanjaRadnikTip.fromValue("PL"));
				
				obveznik.setRadnik(radnik);
				
				ipo.setObveznik(obveznik);
				
				mjeseci = objFactory.createMjeseciTip();
				
				ipo.setMjeseci(mjeseci);
			}

			MjesecniIznosiTip mjeizn;
			// Reset on every row so that only December carries the extra deduction.
			g_olakv  = 0;
			razlika  = 0;
        
			// In December the yearly deduction from GetPorez is capped so that year-to-date income
			// less contributions and deductions does not go negative. Example: year-to-date bruiz
			// 10000, iznosdop 2000, iznosol 7000 and g_olakv 1500 give razlika -500, so g_olakv
			// becomes 1000.
			if (w_mjesec == 12)
			{
				g_olakv = GetPorez(w_sifrad);
				// The wu_ totals do not include the current row yet, so this month's values are
				// added explicitly.
				razlika = (wu_bruiz + w_bruiz) - (wu_iznosdop + w_iznosdop) - (wu_iznosol + w_iznosol + g_olakv);
				if (razlika < 0)
				{
					g_olakv += razlika;
				}
				g_poreosno = w_bruiz - w_iznosdop - (w_iznosol + g_olakv);
			}
			mjeizn = objFactory.createMjesecniIznosiTip();
			// The month's personal deduction is sent as iznosol plus any December deduction, and
			// the same sum is added to the totals below.
			PopuniMjesec(mjeizn,w_mjesec,w_opcina,w_bruiz,w_iznosdop,w_iznosol + g_olakv,g_poreosno,w_poreizno,w_sporeizno,w_pririzno);
			mjeseci.getMjesecs().add(mjeizn);

			// Totals accumulate after the December calculation, keeping them at previous months
			// only while razlika is computed.
			wu_bruiz     += w_bruiz;
			wu_iznosdop  += w_iznosdop;           
			wu_iznosol   += w_iznosol + g_olakv;
			wu_poreosno  += g_poreosno;
			wu_poreizno  += w_poreizno;
			wu_sporeizno += w_sporeizno;
			wu_pririzno  += w_pririzno; 
		}

		// Stores the totals of the last worker, which no later change of sifrad would trigger.
		SpremiUkupno(ipo, objFactory, wu_bruiz, wu_iznosdop, wu_iznosol, wu_poreosno, wu_poreizno, wu_sporeizno, wu_pririzno);
		rs.close();
		stmt.close();
	}
	/**
	 * Fills one month of a form. Every amount is rounded to 2 decimals with HALF_UP from the exact
	 * binary value of the double. Example: bruiz 1000, iznosdop 200, poreizno 100, pririzno 10 and
	 * sporeizno 5 give Dohodak 800, UplPorPrir 110 and NetoIspl 685.
	 */
	private void PopuniMjesec(MjesecniIznosiTip mje,int mjesec, int opcina,double bruiz,double iznosdop,double iznosol,double poreosno,double poreizno,double sporeizno,double pririzno)
	{
		// Reduces opcina to three characters. 133 becomes "0133" and then "133", 5 becomes "005",
		// and 1334 keeps four digits, so it is cut to its first three, "133".
		String sopcina = RFormat.StrRight("0000"+opcina,4);
		if (sopcina.startsWith("0"))
		{
			sopcina = RFormat.StrRight(sopcina,3);
		}
		if (sopcina.length() > 3)
		{
			sopcina = sopcina.substring(0,3);
		}
		mje.setMjIspl(mjesec);
		mje.setSifGrOp(sopcina);
		mje.setIsplPlMir(new BigDecimal(bruiz).setScale(2,BigDecimal.ROUND_HALF_UP));
		mje.setUplDopr(new BigDecimal(iznosdop).setScale(2,BigDecimal.ROUND_HALF_UP));
		// Always zero, with scale 0 rather than 2.
		mje.setUplPremOsig(new BigDecimal(0));
		mje.setDohodak(new BigDecimal(bruiz-iznosdop).setScale(2,BigDecimal.ROUND_HALF_UP));
		mje.setOsobOdb(new BigDecimal(iznosol).setScale(2,BigDecimal.ROUND_HALF_UP));
		mje.setPorOsn(new BigDecimal(poreosno).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		//dva stupca na obrascu
		mje.setUplPorPrir(new BigDecimal(pririzno+poreizno).setScale(2,BigDecimal.ROUND_HALF_UP));
		mje.setPosPorez(new BigDecimal(sporeizno).setScale(2,BigDecimal.ROUND_HALF_UP));
		mje.setNetoIspl(new BigDecimal(bruiz-iznosdop-(pririzno+poreizno)-sporeizno).setScale(2,BigDecimal.ROUND_HALF_UP));
	}
	/**
	 * Applies the same formulas as PopuniMjesec to a worker's summed doubles, so totals can differ
	 * by a cent from the sum of the rounded monthly figures.
	 */
	private void SpremiUkupno(IpObrazacTip ipo,ObjectFactory objFactory, double bruiz, double iznosdop, double iznosol, double poreosno, double poreizno,double sporeizno, double pririzno) throws JAXBException
	{
		IznosiTip iznosi = objFactory.createIznosiTip();
		iznosi.setIsplPlMir(new BigDecimal(bruiz).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setUplDopr(new BigDecimal(iznosdop).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setUplPremOsig(new BigDecimal(0));
		iznosi.setDohodak(new BigDecimal(bruiz-iznosdop).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setOsobOdb(new BigDecimal(iznosol).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setPorOsn(new BigDecimal(poreosno).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		//dva stupca na obrascu
		iznosi.setUplPorPrir(new BigDecimal(pririzno+poreizno).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setPosPorez(new BigDecimal(sporeizno).setScale(2,BigDecimal.ROUND_HALF_UP));
		iznosi.setNetoIspl(new BigDecimal(bruiz-iznosdop-(pririzno+poreizno)-sporeizno).setScale(2,BigDecimal.ROUND_HALF_UP));
		
		ipo.setUkupno(iznosi);
	}
    private void CitajPoduzece() throws BMException
    {
        try
        {
        	String sql = "select "
        	           + "matbroj, "
        	           + "sifpart "
        	           + " from tpoduzec_od "
        	           + " where "
        	           + "       poduzece = ?";
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setString(1, w_poduzece);
        	
        	ResultSet rs;
			rs = stmt_read.executeQuery();
        	if (rs.next())
        	{
        		w_vloib   = Fun.myGetString(rs,"matbroj");
        		w_sifpart = Fun.myGetLong(  rs,"sifpart");
    		
        		// Zero-padding then keeping the right 11 characters turns a short matbroj such as
        		// 111 into 00000000111.
        		w_vloib = "0000000000000" + w_vloib.trim();
        		w_vloib = RFormat.StrRight(w_vloib,11);
        	}
        	else
        	{
        		// This BMException is caught below and rethrown with the same message.
        		throw new BMException("Ne postoji poduze\u0107e!");
        	}
        	
        	rs.close();
        	stmt_read.close();
    	}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
    }
	/**
	 * Returns racodbitak minus sumiznosol for the worker in year w_godobr, or 0 when there is no
	 * row. The main query joins the same table by w_godobr as well.
	 */
	public double GetPorez(int sifrad) throws BMException
	{
		String sql = "";
		double g_olak = 0;

		try
        {
        	sql = "select * "
        	    + "  from tgodobrpor_od "
        	    + " where "
        	    + "        poduzece = ?"
        	    + "   and godina = ?"
        	    + "   and sifrad = ?";
        	
        	PreparedStatement stmt_read = con.prepareStatement(sql);
        	stmt_read.setString(1, w_poduzece);
        	stmt_read.setString(2, w_godobr);
        	// The worker code is bound as an int, while the company and year are bound as strings,
        	// as in the main query.
        	stmt_read.setInt(3, sifrad);

        	ResultSet rs;

			rs = stmt_read.executeQuery();
        	if (rs.next())
        	{
        		g_olak = Fun.myGetDouble(rs,"racodbitak") - Fun.myGetDouble(rs,"sumiznosol");
        	}
        	else
        	{
        		g_olak = 0;
        	}

        	rs.close();
        	stmt_read.close();

        	return g_olak;
    	}
		catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());throw new BMException(sqle.getMessage());}
	}
}
