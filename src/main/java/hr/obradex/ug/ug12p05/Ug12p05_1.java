/*
 * Builds a fixed-width text file for one form identifier, signs it with a SHA-1 digest and passes
 * that digest on to Ug12p01_1. The constructor reads the database settings and nine positional
 * arguments, then calls Report0, which opens the connection, scans the form's rows once to total
 * them and count payees, and loads company, partner and optional calculation parameters. Report0
 * then rewinds the rows and writes a header, a summary, one detail line per row, a closing line
 * and a trailer. Each Pisi method feeds its exact output bytes into the shared digest `md`, so the
 * digest is only final after Report0 returns.
 */
package hr.obradex.ug.ug12p05;

import hr.obradex.ug.ug12p01.Ug12p01_1;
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

public class Ug12p05_1 {
	// konekcija na bazu
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	/**
	 * Opened inside Report0 and shared by the Citaj methods; the constructor closes it after
	 * Report0 returns.
	 */
	Connection con;
	// Ulazni parametri
	String w_poduzece     = "0";
	String w_nivo         = "0";
	String w_skladiste    = "0";
	String w_trgovina     = "0";
	String w_godina       = "0";
	String w_status       = "0";
	String w_operater     = "0";
	String w_idob         = "0";
	String w_outfile      = "";
	/**
	 * Numeric form identifier parsed from w_idob; zero stops the constructor before any database
	 * work.
	 */
	int    i_idob         = 0;
	int      rucno   = 0;
	long     mbg   = 0;
	/**
	 * Previous-row tax number; Report0 compares it with each row's `oib` to detect where one
	 * payee's rows end.
	 */
	long     o_mbg = 0;
	String   prezime      = "";
	String   ime          = "";
	String   sifrs        = "";
	String   osob         = "";
	String   dat1         = "";
	String   dat2         = "";
	String   oib          = "";
	String   o_oib        = "";
	// Parametri poduzeca
	int      w_vobu         = 0;                // 1-ispl.osob
	int      w_sifmba       = 0;
	String   w_obrtnica     = "";
	String   wtp_matbroj    = "";
	long     w_sifpart   = 0;
	long     w_matbroj   = 0;
	String   w_nazpart1     = "";
	String   w_nazpart2     = "";
	String   w_ulpart       = "";
	int      w_sifmje       = 0;
	String   w_mjepart      = "";
	String   w_pdvbroj      = "";
	
	Date     w_datums       = null;
	long     w_brobrad      = 0;
	int      w_mjeobr       = 0;
	int      w_godobr       = 0;
	int      w_vrstobr      = 0;
	/**
	 * Payee sequence number: it rises by one each time `oib` changes between consecutive rows, so
	 * rows A, A, B give 1 then 2.
	 */
	int      w_radnik       = 0;
	/**
	 * Row counter: counted in the first pass of Report0, reset, then counted again by PisiTip5, so
	 * PisiTip7 writes the number of detail lines.
	 */
	int      w_sumrad       = 0;
	double   bruto          = 0;
	double   bruto1         = 0;
	double   mio1           = 0;
	double   mio2           = 0;
	double   zdrav          = 0;
	double   zapos          = 0;
	double   porez          = 0;
	double   prirez         = 0;
	double   placan         = 0;
	/**
	 * Running sums over all rows; the first pass fills them for PisiTip3, then Report0 zeroes them
	 * and PisiTip5 adds them up again.
	 */
	double   wu_bruto       = 0;
	double   wu_bruto1      = 0;
	double   wu_mio1        = 0;
	double   wu_mio2        = 0;
	double   wu_zdrav       = 0;
	double   wu_zapos       = 0;
	double   wu_porez       = 0;
	double   wu_prirez      = 0;
	double   wu_placan      = 0;
	static final String R_CRLF       = "\r\n";

	/**
	 * Accumulates every record written to the output file, in write order; its hex digest becomes
	 * par[8] for Ug12p01_1.
	 */
	MessageDigest md = null;
	
	/**
	 * Expects at least nine arguments in a fixed order, with args[8] the output file path; missing
	 * ones cause an index exception before any work is done.
	 */
	public Ug12p05_1(String[] args) throws BMException{
		// Var. konfiguracije
		try { 
			IniXml.IniXml();
		}
		catch  (Exception ep)  {ep.printStackTrace();}
		// Each unset option falls back to "N/A", which is then used as the driver, URL or
		// credential.
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		// citam parametre
		w_poduzece   = args[0];
		w_nivo       = args[1];
		w_skladiste  = args[2];
		w_trgovina   = args[3];
		w_godina     = args[4];
		w_status     = args[5];
		w_operater   = args[6];
		w_idob       = args[7];
		w_outfile    = args[8];
		i_idob       = Fun.Str2Int(w_idob);
		if (i_idob == 0) {
			throw new BMException(Fun.Convert("Unesi identifikator obrasca"));  
		}
		try {
			// The digest must exist before Report0, because every Pisi method calls md.update.
			md = MessageDigest.getInstance("SHA1");
			// procitaj podatke
			Report0();
			try {
				con.close();
			} catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());	
			}             
			// Potpis od dokumenta
			StringBuffer strBuffer = new StringBuffer();
			// Hex encoding: a byte of -1 gives "ffffffff", which becomes "FFFFFFFF", is prefixed
			// with "00" and cut to its right two characters "FF"; byte 10 gives "00A", cut to
			// "0A".
			byte[] hash = md.digest();
			for (int i=0; i < hash.length; i++)  {
				strBuffer.append(RFormat.StrRight("00" + Integer.toHexString(hash[i]).toUpperCase(),2));
			}
			// Positions 0 to 7 repeat the caller's own arguments and position 8 carries the file
			// signature for the next program.
			String[] par =  {"0","0","0","0","0","0","0","","",""};
			par[0] = w_poduzece;
			par[1] = w_nivo; 
			par[2] = w_skladiste;
			par[3] = w_trgovina;
			par[4] = w_godina;
			par[5] = w_status;
			par[6] = w_operater;
			par[7] = w_idob;
			par[8] = strBuffer.toString(); 
			Ug12p01_1 myprg = new Ug12p01_1(par);
			try {
				myprg.wait(1);
			} catch (Exception e) {};
		} 
		catch (BMException ep) {
			throw new BMException(ep.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} 
	}

	/**
	 * - procitaj podatke potrebne za title
	 * - procitaj detalje
	 * - procitaj potpis
	 * @throws BMException 
	 */
	private void Report0() throws BMException {
		DataOutputStream outstream;
		PreparedStatement stmt;
		ResultSet rs;
		try {
			// CURSOR Citaj0 citaj po id_ob
			String strsql = "";
			// Rows are ordered by sifrad, and the payee's `oib` is joined by sifrad, so all rows
			// of one payee come together, which the payee counter relies on.
			strsql  = "select t2.oib    ,"
					+ "        t2.prezime,"
					+ "        t2.ime    ,"
					+ "        t3.sifrs  ,"
					+ "        t1.datums ,"
					+ "        t1.brobrad,"
					+ "        t1.mjeobr ,"
					+ "        t1.godobr ,"
					+ "        t1.vrstobr,"
					+ "        t1.osob   ,"
					+ "        t1.dat1   ,"
					+ "        t1.dat2   ,"
					+ "        t1.bruto  ,"
					+ "        t1.bruto1 ,"
					+ "        t1.mio1   ,"
					+ "        t1.mio2   ,"
					+ "        t1.zdrav  ,"
					+ "        t1.zapos  ,"
					+ "        t1.porez  ,"
					+ "        t1.prirez ,"
					+ "        t1.placan" 
					+ "    from tregos_ug t1" 
					+ " left join tradniko_ug t2 on" 
					+ "       t2.poduzece=t1.poduzece" 
					+ " and       t2.sifrad=t1.sifrad" 
					+ "    left join topcine t3 on"
					+ "        t3.sifopc=t2.opcinar"
					+ "  where" 
					+ "        t1.poduzece = ?" 
					+ "  and t1.idob     = ?"
					+ " order by t1.sifrad, t1.osob";
			try{
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch(Exception sqle){
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}    	

			// A scroll-insensitive result set is required because rs.beforeFirst() later rewinds
			// it for the second pass.
			stmt    = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, w_poduzece);
			stmt.setString(2, w_idob);
			rs      = stmt.executeQuery();
			// Citaj prvi
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Ne postoje podaci za zadani identifikator."));  
			}
			rucno      = Fun.myGetInt(rs, "rucno");
			// Seeding o_oib with the first row's tax number means the first row does not bump
			// w_radnik, which starts at 1.
			o_oib      = Fun.myGetString(rs, "oib").trim();   // ispl.osob
			w_datums   = Fun.myGetDate(rs, "datums");
			w_brobrad  = Fun.myGetLong(rs,"brobrad");
			w_mjeobr   = Fun.myGetInt(rs, "mjeobr");
			w_godobr   = Fun.myGetInt(rs, "godobr");
			w_vrstobr  = Fun.myGetInt(rs, "vrstobr");
			boolean neof = true;
			w_radnik = 1;  // inicijalizacija!!!
			w_sumrad = 0;
			while (neof) {
				oib  = Fun.myGetString(rs, "oib").trim();
				// An empty tax number aborts the whole run, naming the person, so the output file
				// is not created.
				if (oib.compareTo("") == 0) throw new BMException(Fun.myGetString(rs, "prezime").trim()
						+ " " + Fun.myGetString(rs, "ime").trim() + " " + " nema prijavljen OIB!!!");
				// Ukupno = suma ispl.osoba
				if (o_oib.compareTo(oib) != 0) {
					o_oib  = oib;
					w_radnik++;
				}
				bruto  = Fun.myGetDouble(rs,"bruto");
				bruto1 = Fun.myGetDouble(rs,"bruto1");
				mio1   = Fun.myGetDouble(rs,"mio1");
				mio2   = Fun.myGetDouble(rs,"mio2");
				zdrav  = Fun.myGetDouble(rs,"zdrav");
				zapos  = Fun.myGetDouble(rs,"zapos");
				porez  = Fun.myGetDouble(rs,"porez");
				prirez = Fun.myGetDouble(rs,"prirez");
				placan = Fun.myGetDouble(rs,"placan");
				// UKUPNO ZA POREZNA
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
			// Rewinds so the while(rs.next()) loop below starts again from the first row.
			rs.beforeFirst();
			// CitajPoduzece must run before CitajPartnera, which looks up the partner by the
			// w_sifpart it sets.
			CitajPoduzece();
			CitajPartnera();
			// Only when rucno is 1 do month, year and calculation type come from tparmobr_ug
			// instead of from the first query row.
			if (rucno == 1) CitajParametre();
			
			outstream = new DataOutputStream(new FileOutputStream(w_outfile));
			// T0
			PisiTip0(outstream);
			// T3
			PisiTip3(outstream);
			// Osvjezi zaglavlje
			o_mbg        = 0;
			o_oib        = "";
			w_radnik     = 0;
			w_sumrad     = 0;
			wu_bruto     = 0;
			wu_bruto1    = 0;
			wu_mio1      = 0;
			wu_mio2      = 0;
			wu_zdrav     = 0;
			wu_zapos     = 0;
			wu_porez     = 0;
			wu_prirez    = 0;
			wu_placan    = 0;
			// T5
			while(rs.next()) {
				oib     = Fun.myGetString(rs, "oib").trim();
				// Because o_oib was reset to "" and every tax number was checked non-empty in the
				// first pass, the first row always starts payee 1.
				if (o_oib.compareTo(oib) != 0) {
					o_oib = oib;
					w_radnik++;
				}
				PisiTip5(rs,outstream);
			}
			// T7
			PisiTip7(outstream);
			// T9
			PisiTip9(outstream);
			// zatvaranje podataka u obradi
			rs.close();
			// zatvaranje statementa u obradi
			stmt.close();
			outstream.close();
		}
		catch (BMException ep) {
			throw new BMException(ep.getMessage());
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * 0 opis datoteke
	 * @param outStream
	 * @throws Exception
	 */
	private void PisiTip0(DataOutputStream outStream) throws Exception {
		String red = "";
		red = red + "            ";
		red = red + "  ";
		// The zero prefix supplies leading zeros for the 11-digit company number field.
		red = red + RFormat.RFormat("00000000000"+wtp_matbroj, 0, 11);
		red = red + RFormat.RFormat(w_nazpart1.trim()+" "+w_nazpart2.trim(),1,50);
		red = red + RFormat.RFormat(w_ulpart.trim()+" "+w_mjepart.trim(),1,50);
		red = red + RFormat.RFormat(w_nazpart1.trim()+" "+w_nazpart2.trim(),1,50);
		red = red + RFormat.Repeat(" ", 10);
		red = red + RFormat.Repeat(" ", 30);
		Date datm = new Date();
		// Uses today's date as day, month and four-digit year, eight characters in all.
		red = red + Fun.FormatDate(datm, "dd");
		red = red + Fun.FormatDate(datm, "MM");
		red = red + Fun.FormatDate(datm, "yyyy");
		red = red + "RM500";
		red = red + RFormat.Repeat(" ", 21);
		red = red + "0";
		red = red + R_CRLF;
		// Bytes are taken in ISO-8859-2, passed through Fun.ToCZS, then the same bytes are both
		// hashed and written, so the signature covers exactly the file contents.
		byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
		md.update(res);// potpis
		outStream.write(res);
	}

	/**
	 * Pojedinacni podaci gradjana
	 * @param rs
	 * @param outStream
	 * @throws Exception
	 */
	private void PisiTip5(ResultSet rs, DataOutputStream outStream) throws Exception {
		String red = "";
		// The payee number set by Report0's loop, so several rows of one payee share the same
		// number.
		red = red + RFormat.RFormat("00000"+w_radnik, 0, 5);
		red = red + "  ";                           // Tip dokumenta
		red = red + RFormat.RFormat("00000000000"+Fun.myGetString(rs, "oib").trim(),0, 11);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "prezime").trim()+" "+Fun.myGetString(rs, "ime").trim(),1, 30);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "sifrs").trim(), 1, 4);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "osob").trim(),  1, 3);
		w_sumrad++;
		red = red + RFormat.RFormat(Fun.myGetString(rs, "dat1"), 1, 2);
		red = red + RFormat.RFormat(Fun.myGetString(rs, "dat2"), 1, 2);
		bruto  = Fun.myGetDouble(rs,"bruto");
		bruto1 = Fun.myGetDouble(rs,"bruto1");
		mio1   = Fun.myGetDouble(rs,"mio1");
		mio2   = Fun.myGetDouble(rs,"mio2");
		zdrav  = Fun.myGetDouble(rs,"zdrav");
		zapos  = Fun.myGetDouble(rs,"zapos");
		porez  = Fun.myGetDouble(rs,"porez");
		prirez = Fun.myGetDouble(rs,"prirez");
		placan = Fun.myGetDouble(rs,"placan");
		// Amounts are written in hundredths: 1234.56 becomes 123456 and is formatted with the
		// fifteen-digit zero pattern.
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(bruto*100),"000000000000000"), 0, 15);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(bruto1*100),"000000000000000"), 0, 15);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(mio1*100),"000000000000000"), 0, 15);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(mio2*100),"000000000000000"), 0, 15);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(placan*100),"000000000000000"), 0, 15);
		// UKUPNO ZA POREZNA
		wu_bruto  = wu_bruto  + bruto;
		wu_bruto1 = wu_bruto1 + bruto1;
		wu_mio1   = wu_mio1   + mio1;
		wu_mio2   = wu_mio2   + mio2;
		wu_zdrav  = wu_zdrav  + zdrav;
		wu_zapos  = wu_zapos  + zapos;
		wu_porez  = wu_porez  + porez;
		wu_prirez = wu_prirez + prirez;
		wu_placan = wu_placan + placan;
		red = red + RFormat.Repeat(" ", 115);
		red = red + "5";
		red = red + R_CRLF;
		byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
		md.update(res);// potpis
		outStream.write(res);
	}

	/**
	 * Ukupno primljeni podaci preostali u obh zaglavljima
	 * @param outStream
	 * @throws Exception
	 */
	private void PisiTip3(DataOutputStream outStream) throws Exception {
		String red = "";
		red = red + "            ";
		red = red + "  ";  
		red = red + RFormat.RFormat("00000000000"+wtp_matbroj, 0, 11);
		red = red + RFormat.RFormat("0000"+i_idob,0,4);
		red = red + RFormat.RFormat(w_nazpart1.trim()+" "+w_nazpart2.trim(),1,50);
		red = red + RFormat.RFormat(w_ulpart.trim()+" "+w_mjepart.trim(),1,50);
		red = red + RFormat.RFormat("00" + w_vobu,0,2);
		// For calculation type 3 the month is written as 0; this also changes the field itself.
		if (w_vrstobr == 3) w_mjeobr = 0;
		red = red + RFormat.RFormat("00" + w_mjeobr,0,2);
		red = red + RFormat.RFormat("0000" + w_godobr,0,4);
		red = red + RFormat.RFormat("00" + w_vrstobr,0,2);
		// w_radnik here is the number of payees found in the first pass of Report0.
		red = red + RFormat.RFormat("00000"+ w_radnik,0,5);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(wu_bruto*100),"000000000000000"), 0, 15);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(wu_bruto1*100),"000000000000000"), 0, 15);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(wu_mio1*100),"000000000000000"), 0, 15);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(wu_mio2*100),"000000000000000"), 0, 15);
		red = red + RFormat.RFormat(RFormat.FormatDouble(new Double(wu_placan*100),"000000000000000"), 0, 15);
		// Year and month of the current date, six characters.
		Date datm = new Date();
		red = red + Fun.FormatDate(datm, "yyyy");
		red = red + Fun.FormatDate(datm, "MM");
		red = red + RFormat.Repeat(" ", 24);
		red = red + "3";
		red = red + R_CRLF;
		byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
		md.update(res);// potpis
		outStream.write(res);
	}

	/**
	 * Ukupno primljeni podaci preostali u obh zaglavljima
	 * @param outStream
	 * @throws Exception
	 */
	private void PisiTip7(DataOutputStream outStream) throws Exception {
		String red = "";
		red = red + "            ";
		red = red + "  ";  
		red = red + RFormat.RFormat("00000000000"+wtp_matbroj, 0, 11);
		red = red + RFormat.RFormat("0000"+i_idob,0,4);
		// w_sumrad now holds the count made by PisiTip5, one per detail line written.
		red = red + RFormat.RFormat("00000" + w_sumrad,0,5);
		// w_datums comes from the first query row, so a form with mixed dates reports only that
		// first one.
		red = red + Fun.FormatDate(w_datums,"dd");
		red = red + Fun.FormatDate(w_datums,"MM");
		red = red + Fun.FormatDate(w_datums,"yyyy");
		red = red + RFormat.Repeat(" ", 207);
		red = red + "7";
		red = red + R_CRLF;
		byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
		md.update(res);// potpis
		outStream.write(res);
	}

	/**
	 * Ukupno primljeni podaci preostali u obh zaglavljima
	 * @param outStream
	 * @throws Exception
	 */
	private void PisiTip9(DataOutputStream outStream) throws Exception {
		String red = "";
		red = red + "            ";
		red = red + "  ";  
		red = red + RFormat.RFormat("00000000000"+wtp_matbroj, 0, 11);
		Date datm = new Date();
		red = red + Fun.FormatDate(datm, "dd");
		red = red + Fun.FormatDate(datm, "MM");
		red = red + Fun.FormatDate(datm, "yyyy");
		red = red + "000001";
		// The 82 and 128 blanks fill the line out to 250 characters before the type digit.
		red = red + RFormat.Repeat(" ", 82);
		red = red + RFormat.Repeat(" ", 128);
		red = red + "9";
		red = red + R_CRLF;
		byte[] res = Fun.ToCZS(red.getBytes("ISO-8859-2"));
		md.update(res);// potpis
		outStream.write(res);
	}

	/**
	 * Procitaj podatke o poduzecu potrebne za obrazce
	 * @throws BMException
	 */
	private void CitajPoduzece() throws BMException {
		ResultSet rs;
		try {
			String sql="";
			sql     = "select vobu    ,"
					+ "        matbroj ,"
					+ "        sifmba  ,"
					+ "        sifpart ,"
					+ "        obrtnica"
					+ "    from tpoduzec_ug" 
					+ "  where" 
					+ "        poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			rs = stmt_read.executeQuery();

			// Citaj prvi
			if (rs.next()) {
				w_vobu      = Fun.myGetInt(rs, "vobu");
				w_sifmba    = Fun.myGetInt(rs, "sifmba");
				wtp_matbroj = Fun.myGetString(rs, "matbroj").trim();
				w_obrtnica  = Fun.myGetString(rs,"obrtnica").trim();
				// sifpart is the key CitajPartnera uses to find the company's own partner record.
				w_sifpart   = Fun.myGetLong(rs,"sifpart");
			} 
			else {
				w_vobu = 0;
				w_sifmba   = 0;
				w_obrtnica = "";
				wtp_matbroj = "";
				w_sifpart  = 0;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception e)	{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	/**
	 * Procitaj podatke o partneru poduzeca potrebne za obrazce
	 * @throws BMException
	 */
	private void CitajPartnera() throws BMException {
		ResultSet rs;
		try {
			String sql="";
			sql     = "select t1.nazpart1 ,"
					+ "        t1.nazpart2 ,"
					+ "        t1.pdvbroj  ,"
					+ "        t1.ulpart   ,"
					+ "        t1.sifmje   ,"
					+ "        t2.nazmje   "
					+ "    from tpartner t1" 
					+ " left join tmjesto t2 on "
					+ "                t2.sifmje = t1.sifmje"
					+ "       where" 
					+ "        t1.poduzece = ?"
					+ "   and t1.sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);
			rs = stmt_read.executeQuery();

			// Citaj prvi
			if (rs.next()) {
				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart   = Fun.myGetString(rs, "ulpart").trim();
				w_mjepart  = Fun.myGetString(rs, "nazmje").trim();
				w_sifmje   = Fun.myGetInt(rs, "sifmje");
				w_pdvbroj  = Fun.myGetString(rs, "pdvbroj").trim();
				// The VAT number is also parsed as a number into w_matbroj.
				w_matbroj  = Fun.Str2Long(w_pdvbroj);
			} 
			else {
				w_matbroj  = 0;
				w_nazpart1 = "";
				w_nazpart2 = "";
				w_ulpart   = "";
				w_sifmje   = 0;
				w_mjepart  = "";
				w_pdvbroj  = "";
			}
			rs.close();
			stmt_read.close();
		} catch(Exception e)	{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}		
	}

	/**
	 * Procitaj parametre obracuna
	 * @throws BMException
	 */
	private void CitajParametre() throws BMException {
		ResultSet rs;
		try {
			String sql="";
			sql     = "select mjeobr  ,"
					+ "        godobr  ,"
					+ "        vrstobr"
					+ "     from tparmobr_ug" 
					+ "  where" 
					+ "        poduzece = ?"
					+ "   and brobrad  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_brobrad);
			rs = stmt_read.executeQuery();

			// Citaj prvi
			if (rs.next()) {
				w_mjeobr  = Fun.myGetInt(rs, "mjeobr");
				w_godobr  = Fun.myGetInt(rs, "godobr");
				w_vrstobr = Fun.myGetInt(rs, "vrstobr");
			} 
			else {
				w_mjeobr  = 0;
				w_godobr  = 0;
				w_vrstobr = 0;
			}
			// Korekcija
			if (w_vrstobr == 0) {
				w_mjeobr = 0;
				w_godobr = 0;
			}
			rs.close();
			stmt_read.close();
		} catch(Exception e)	{
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}		
	}

	/**
	 * All work runs inside the constructor; any BMException from it is printed and shown to the
	 * user through Fun.ErrDialog.
	 */
	public static void main(String[] args) {
		Ug12p05_1 m;
		try {
			m = new Ug12p05_1(args);
			// Pricekaj da se ispise poruka od dokumenta
			try {
				m.wait(1);
			} catch (Exception e) {};
		} catch (BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
}
