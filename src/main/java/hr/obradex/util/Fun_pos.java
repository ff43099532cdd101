/*
 * Formats and writes POS receipt text through a FileWriter, one CR LF-terminated line at a time
 * via Pisi_red, which every header and footer writer here uses. Some header writers take their
 * values as arguments. The fiscal ones read the closing record (funkcija 28) of an invoice from
 * k_tpluret or k_tz2, together with FIS settings, and print a 40-column block with ZKI and JIR.
 * Other static helpers send raw control codes to a printer port, count records with no JIR, look
 * up an operator's OIB, compute the tax share of a gross amount and build an exit button. Each
 * database helper obtains its connection from IniXml.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * This class is responsible for pos terminal printing.
 */
public class Fun_pos {
	
	static final Logger logger = Logger.getLogger("hr.obradex.util");
	
	//Ispis glave na racunu
	//z_centar = 1 centriraj
	public static void GlavaRacuna(String[] z_glava, FileWriter out, int z_centar) {
		// Prints the first ten entries of z_glava and skips blank ones. The array needs at least
		// ten non-null entries, and any exception stops printing at that entry. With z_centar 1
		// each entry is trimmed and rewritten in place with leading spaces, so the caller's array
		// is changed.
		try {
    		int i = 0;
     		for (i = 0; i < 10; i++) {
     	     	if (z_centar==1) {
        	       	int pom = z_glava[i].trim().length();
             		z_glava[i] =  z_glava[i].trim();
             		// Centres text in a 40-column line. The half difference is integer-divided
             		// before Fun.round sees it: a 31-character text gets (40-31)/2 = 4 spaces, and
             		// text of 40 or more characters gets none.
             		double pom1 = Fun.round((40-pom)/2,0);
             		int j = 0;
             		for (j = 0; j < pom1; j++) {
                   	 	z_glava[i] = " " + z_glava[i];
            	 	}
        	 	}	
     	     	// The check runs after centring, so an entry of only spaces still trims to empty
     	     	// and is not printed.
     	     	if (z_glava[i].trim().compareTo("") != 0)  { 
                	Pisi_red(z_glava[i], out);
             	}
     		}
     	} catch(Exception e) {
     		e.printStackTrace();
     		System.out.println("Greška kod štampe glave");
     	}
   }
	
	public static void RepRacuna(String[] z_rep, FileWriter out) {
		// The same ten-entry rule as the header applies: blanks are skipped, and a shorter array
		// or a null entry ends printing through the caught exception.
		try {
    		int i = 0;
    		for (i = 0; i < 10; i++) {
        		if (z_rep[i].trim().compareTo("") != 0)  {
           			Pisi_red(z_rep[i], out);
          		}
     		}
     	} catch(Exception e) {
     		e.printStackTrace();
     		System.out.println("Greška kod štampe repa");
     	}
   }
   
	public static void Pisi_red(String red, FileWriter out) {
		try {
     		out.write(red);
     		// Each line ends with CR (13) then LF (10), whatever the platform line separator is. A
     		// write error is only printed, so callers carry on with the next line.
     		out.write((char) 13);
     	    out.write((char) 10);
     	} catch(Exception e) {
     		e.printStackTrace();
     		System.out.println("Error in main");
     	}
   }
	
   public static void ZaglavljeRacuna(String brrac, FileWriter out, String oper, String datum) {
		try {
			String w_red = "";
			// The invoice number is left-padded to six characters, so 42 becomes four spaces then
			// 42. Longer numbers are left as they are.
			String pom1 = brrac.trim();
			int pp = pom1.length();
			int j = 0;
			for (j=pp;j < 6;j++) {
	            pom1 = " "+ pom1;
			}
			// Appending 40 spaces and then cutting to 20 gives a fixed 20-column operator field.
			// Oper ANA gives OPER: ANA plus 11 spaces, and a longer name is cut.
			w_red = "OPER: "+oper.trim()+"                                        ";
			w_red = w_red.substring(0,20);
			w_red = w_red+"RACUN BROJ :  "+pom1;;
     		Pisi_red(w_red, out);
     		
     		w_red = "BLAGAJNA: 1                   ";
			// datum is read as year at characters 0-3, month at 5-6 and day from 8 to the end,
			// then printed as day.month.year. A string shorter than eight characters throws, and
			// the line is lost.
			w_red = w_red+datum.substring(8)+"."+datum.substring(5,7)+"."+datum.substring(0,4);
     		Pisi_red(w_red, out);
     		
     	} catch(Exception e) {
     		e.printStackTrace();
     		System.out.println("Greška kod štampe glave");
     	}
   }
   
   public static void ZaglavljeRacunaFis(String brrac, FileWriter out,String[] args,int w_dali_czs,int w_dali_croascii) {
	   	String w_crta = "----------------------------------------";
	   	// args must hold at least eight entries. Indices 0-5 and 7 are parsed as integers outside
	   	// the try, so a missing or non-numeric one throws to the caller. Only company (0), store
	   	// (3) and invoice number (7) reach the query.
	   	int w_poduzece = Integer.parseInt(args[0]);
	   	@SuppressWarnings("unused")
		int w_godina = Integer.parseInt(args[1]);
	   	@SuppressWarnings("unused")
		int w_sifkasa = Integer.parseInt(args[2]);
	   	int w_trgovina = Integer.parseInt(args[3]);
	   	@SuppressWarnings("unused")
		int w_kupac = Integer.parseInt(args[4]);
	   	@SuppressWarnings("unused")
		int w_nacin_placanja = Integer.parseInt(args[5]);
	   	@SuppressWarnings("unused")
		String w_operater = args[6];
	   	int w_brrac = Integer.parseInt(args[7]);
	    try {
 			Connection con = IniXml.getConnection();
 			// Reads the invoice's closing record (funkcija 28) from k_tpluret. The first row
 			// returned supplies the date, time, operator, ZKI and JIR.
 			String sql = "select " + 
 			"   t1.poduzece   " + ", "+
 			" t1.siftrg     " + ", "+
 			" t1.godina     " + ", "+
 			" t1.sifkasa    " + ", "+
 			" t1.brrac      " + ", "+
 			" t1.redbr      " + ", "+
 			" t1.funkcija   " + ", "+
 			" t1.plu        " + ", "+
 			" t1.sifart     " + ", "+
 			" t1.kolicina   " + ", "+
 			" t1.cijena1    " + ", "+
 			" t1.cijena2    " + ", "+
 			" t1.popust     " + ", "+
 			" t1.vrijednost " + ", "+
 			" t1.datz       " + ", "+
 			" t1.z          " + ", "+
 			" t1.oper       " + ", "+
 			" t1.sifplac    " + ", "+
 			" t1.sysdat     " + ", "+
 			" t1.status     " + ", "+
 			" t1.trgok      " + ", "+
 			" t1.sifpart    " + ", "+
 			" t1.pet        " + ", "+
 			" t1.vrijeme    " + ", "+
 			" t1.zki        " + ", "+
 			" t1.jir        " + ", "+
 			" t1.retry_num  " + ", "+
 			" t1.greska     " + ", "+
 			" t1.paragon    " + ", "+
 			" t1.zahtjev    " + ", "+
 			" t1.odgovor    " + ", "+
 			" t1.fistime      " + 			
 			"from k_tpluret t1 " +
 			"   where t1.poduzece    = "+w_poduzece+
 			" and   t1.siftrg      = "+w_trgovina+
 			" and   t1.brrac       = "+w_brrac+ 
 			" and   t1.funkcija    = 28 "+
 			" order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";
 			
 			System.out.println("zaglavlje="+sql);
 			Statement stmt = con.createStatement();
 			try {
         		ResultSet rs = stmt.executeQuery(sql);
 			if (!rs.next()) {
 				Fun.MyDebug("Nema zaključnog sloga računa - recovery progres !!!");
 			}
 			
 			        con = IniXml.getConnection();
 			        // The premises and register values come from the company's FIS settings and
 			        // build the fiscal number as number/premises/register.
 			        String p_prostor = Fun.GetCheck(con, ""+w_poduzece ,"FIS","FISPROSTOR");
 			        String p_blagajna = Fun.GetCheck(con, ""+w_poduzece ,"FIS","FISBROJBLAGAJNE");
 					String red = "";
 					
 					red = red + "RAČUN BR.: ";
 					// With w_dali_czs 1, the label's ISO-8859-2 bytes go through Fun.ToCROASCI;
 					// with w_dali_croascii 1, they go through Fun.ToCZS. With both set, both run
 					// in turn, and each result is rebuilt with the default charset.
 					if (w_dali_czs==1) red = new String(Fun.ToCROASCI(red.trim().getBytes("ISO-8859-2")));
 					if (w_dali_croascii==1) red = new String(Fun.ToCZS(red.getBytes("ISO-8859-2")));
 		 			String s_brrac    = RFormat.StrRight(w_brrac+"",7)+"/"+p_prostor+"/"+p_blagajna;
 		 			s_brrac  = s_brrac.trim();
 		 			// The fiscal number is right-aligned in 29 columns after the label, filling
 		 			// the 40-column line.
 		 			red = red + RFormat.Repeat(" ",29-s_brrac.length())+s_brrac;
 		 			Pisi_red(red, out);
 		 			// sysdat is split at the same fixed positions as datum in ZaglavljeRacuna and
 		 			// printed as day.month.year.
 		 			String pom_datum = rs.getString("sysdat");
 		 			String pom_dyear = pom_datum.substring(0,4);
 		 			String pom_dmonth = pom_datum.substring(5,7);;
 		 			String pom_dday = pom_datum.substring(8);
 		 			String racun_datum = pom_dday+"."+pom_dmonth+"."+pom_dyear;
 		 			String p_time = Fun.myGetString(rs,"vrijeme").trim();
 				    // vrijeme is left-padded with zeros to six digits and split as HH:MM:SS, so
 				    // 93015 becomes 093015 and then 09:30:15.
 				    if (p_time.length()==1) p_time = "00000"+p_time;
 				    if (p_time.length()==2) p_time = "0000"+p_time;
 				    if (p_time.length()==3) p_time = "000"+p_time;
 				    if (p_time.length()==4) p_time = "00"+p_time;
 				    if (p_time.length()==5) p_time = "0"+p_time;
 				    p_time = p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
 				    String racun_sat = p_time;
 				    String oper = Fun.myGetString(rs,"oper").trim();;
 					String pom_oib = "";
 				    // The operator is left-aligned in four columns and followed by the date and
 				    // time.
 				    red = "OPER: "+oper+RFormat.Repeat(" ",4-oper.length());
 				    red = red + "           "+racun_datum+" "+racun_sat;
 				    Pisi_red(red, out);
 				    Pisi_red(w_crta, out);
 				    
 				    red = "ZKI: "+Fun.myGetString(rs,"zki");
 		 			Pisi_red(red, out);
 		 			red = "JIR:"+Fun.myGetString(rs,"jir");
 		 			Pisi_red(red, out);
 		 			Pisi_red(w_crta, out);
 		 			} finally {
 		 				// Closing the statement also closes its result set under JDBC rules.
 		 				stmt.close();
 		 			}
 		 			} catch(Exception e) {
		     		e.printStackTrace();
		     		System.out.println("Greška kod štampe glave");
		     	}
  }
   
   //drugi zaglavlje racuna, cita iz tabele k_tz2
   public static void ZaglavljeRacunaFis1(String brrac, FileWriter out,String[] args,int w_dali_czs,int w_dali_croascii) {
	   	String w_crta = "----------------------------------------";
	   	int w_poduzece = Integer.parseInt(args[0]);
	   	@SuppressWarnings("unused")
		int w_godina = Integer.parseInt(args[1]);
	   	@SuppressWarnings("unused")
		int w_sifkasa = Integer.parseInt(args[2]);
	   	int w_trgovina = Integer.parseInt(args[3]);
	   	@SuppressWarnings("unused")
		int w_kupac = Integer.parseInt(args[4]);
	   	@SuppressWarnings("unused")
		int w_nacin_placanja = Integer.parseInt(args[5]);
	   	@SuppressWarnings("unused")
		String w_operater = args[6];
	   	int w_brrac = Integer.parseInt(args[7]);
	    try {
 			Connection con = IniXml.getConnection();
 			// Same query as ZaglavljeRacunaFis but against k_tz2. All formatting matches except
 			// the operator column.
 			String sql = "select " + 
 			"   t1.poduzece   " + ", "+
 			" t1.siftrg     " + ", "+
 			" t1.godina     " + ", "+
 			" t1.sifkasa    " + ", "+
 			" t1.brrac      " + ", "+
 			" t1.redbr      " + ", "+
 			" t1.funkcija   " + ", "+
 			" t1.plu        " + ", "+
 			" t1.sifart     " + ", "+
 			" t1.kolicina   " + ", "+
 			" t1.cijena1    " + ", "+
 			" t1.cijena2    " + ", "+
 			" t1.popust     " + ", "+
 			" t1.vrijednost " + ", "+
 			" t1.datz       " + ", "+
 			" t1.z          " + ", "+
 			" t1.oper       " + ", "+
 			" t1.sifplac    " + ", "+
 			" t1.sysdat     " + ", "+
 			" t1.status     " + ", "+
 			" t1.trgok      " + ", "+
 			" t1.sifpart    " + ", "+
 			" t1.pet        " + ", "+
 			" t1.vrijeme    " + ", "+
 			" t1.zki        " + ", "+
 			" t1.jir        " + ", "+
 			" t1.retry_num  " + ", "+
 			" t1.greska     " + ", "+
 			" t1.paragon    " + ", "+
 			" t1.zahtjev    " + ", "+
 			" t1.odgovor    " + ", "+
 			" t1.fistime      " + 			
 			"from k_tz2 t1 " +
 			"   where t1.poduzece    = "+w_poduzece+
 			" and   t1.siftrg      = "+w_trgovina+
 			" and   t1.brrac       = "+w_brrac+ 
 			" and   t1.funkcija    = 28 "+
 			" order by  poduzece,siftrg,sifkasa,godina,brrac,redbr";
 			
 			System.out.println(sql);
 			Statement stmt = con.createStatement();
 			try {
         		ResultSet rs = stmt.executeQuery(sql);
 			if (!rs.next()) {
 				Fun.MyDebug("Nema zaključnog sloga računa - recovery progres !!!");
 		    }
 			
 			        con = IniXml.getConnection();
 			        String p_prostor = Fun.GetCheck(con, ""+w_poduzece,"FIS","FISPROSTOR");
 			        String p_blagajna = Fun.GetCheck(con, ""+w_poduzece ,"FIS","FISBROJBLAGAJNE");
 					String red = "";
 					
 					red = red + "RAČUN BR.: ";
 					if (w_dali_czs==1) red = new String(Fun.ToCROASCI(red.trim().getBytes("ISO-8859-2")));
 					if (w_dali_croascii==1) red = new String(Fun.ToCZS(red.getBytes("ISO-8859-2")));
 		 			String s_brrac    = RFormat.StrRight(w_brrac+"",7)+"/"+p_prostor+"/"+p_blagajna;
 		 			s_brrac  = s_brrac.trim();
 		 			red = red + RFormat.Repeat(" ",29-s_brrac.length())+s_brrac;
 		 			Pisi_red(red, out);
 		 			String pom_datum = rs.getString("sysdat");
 		 			String pom_dyear = pom_datum.substring(0,4);
 		 			String pom_dmonth = pom_datum.substring(5,7);;
 		 			String pom_dday = pom_datum.substring(8);
 		 			String racun_datum = pom_dday+"."+pom_dmonth+"."+pom_dyear;
 		 			String p_time = Fun.myGetString(rs,"vrijeme").trim();
 				    if (p_time.length()==1) p_time = "00000"+p_time;
 				    if (p_time.length()==2) p_time = "0000"+p_time;
 				    if (p_time.length()==3) p_time = "000"+p_time;
 				    if (p_time.length()==4) p_time = "00"+p_time;
 				    if (p_time.length()==5) p_time = "0"+p_time;
 				    p_time = p_time.substring(0,2)+":"+p_time.substring(2,4)+":"+p_time.substring(4);
 				    String racun_sat = p_time;
 					String pom_oib = "";
 				    
 				    // The operator is read as an integer and right-aligned in four columns, so 7
 				    // prints as three spaces then 7.
 				    red = "OPER: "+RFormat.Repeat(" ",4-(Fun.myGetInt(rs,"oper")+"").length())+Fun.myGetInt(rs,"oper");
 				    red = red + "           "+racun_datum+" "+racun_sat;
 				    Pisi_red(red, out);
 				    Pisi_red(w_crta, out);
 				    
 				    red = "ZKI: "+Fun.myGetString(rs,"zki");
 		 			Pisi_red(red, out);
 		 			red = "JIR:"+Fun.myGetString(rs,"jir");
 		 			Pisi_red(red, out);
 		 			Pisi_red(w_crta, out);
 		 			} finally {
 		 				stmt.close();
 		 			}
 		 			} catch(Exception e) {
		     		e.printStackTrace();
		     		System.out.println("Greška kod štampe glave");
		     	}
  }
   
   
   //salje kontrolne znakove zadane kao troznamenkasti kodovi odvojeni jednim znakom
     public static void KontrolniToPrt(String text, FileWriter out) {
	    String pom1 = "";
     	try {
     		int j = 0;
     		//najvise 10 kodova
     		for (j = 0; j < 10; j++) {
     			try {
                	// Code j starts at offset 4j: three digits, then one separator. For 027,112
                	// this yields 27 and 112. The third slice runs past the end, and the exception
                	// sets j to 10, ending the loop. A non-numeric slice stops it the same way,
                	// and at most ten codes are sent.
                	pom1 = text.substring((j)*3+j, (j)*3+3+j);
                	int w_code = Integer.parseInt(pom1);
                	// Each code is written as one char through the FileWriter, so its charset
                	// decides the bytes for values above 127.
                	out.write((char) w_code);
        		} catch (Exception e) {
        			j = 10;
        		}
     		}
     	} catch(Exception e) {
     		e.printStackTrace();
     		System.out.println("Greška kod string to char");
     	}
     	
   }
  
  //udio poreza sadrzan u iznosu s uracunatim pdv-om
  public static double Preracunata_stopa(double w_pdv) {
	  double result = 0;  
	  // Gives the tax share of a tax-inclusive amount as a percentage: rate 25 gives 100*25/125 =
	  // 20.
	  result = 100*w_pdv / (100+w_pdv);
	  return result;
  }     
	
  public static JButton B_Izlaz() {
	  JButton tipka = new JButton();
	  int w_font_size = 30;
	  Font labelFont = new Font( "Helvetica", Font.BOLD, w_font_size ); 
	  JLabel label1, label2, label3;
	  tipka.setLayout(new BorderLayout());
	  label1 = new JLabel("IZLAZ");
	  label1.setFont(labelFont);
	  label1.setHorizontalAlignment( SwingConstants.CENTER );
	  label2 = new JLabel("");
	  label2.setFont(labelFont);
	  label2.setHorizontalAlignment( SwingConstants.CENTER );
	  label3 = new JLabel("");
	  label3.setFont(labelFont);
	  label3.setHorizontalAlignment( SwingConstants.CENTER );
	  tipka.add(BorderLayout.NORTH, label1);
	  tipka.setMnemonic('I');
	  tipka.setBackground(new Color(255,89,8));
	  return tipka;
  }   
  
  //procitaj konobara
  public static String citaj_oib_konobara(int poduzece,String konobar) {
	    try {
		// Returns the OIB of the matching user, ne postoji when no row matches, and an empty
		// string on any error, so callers can tell the three cases apart. Both sides are trimmed,
		// so padded user names still match, and only the first row is used.
		Connection con = IniXml.getConnection();
		String rezult = "ne postoji";
		String sql = "select            "
		+ "ime , oib  " + " from tauthor  "
		+ "where        poduzece  = " + poduzece		
		+ " and trim(' ' from kor_ime)  = ? ";
		Fun.MyDebug("Citamo OIB operater-"+sql);
		PreparedStatement stmt_read = con.prepareStatement(sql);
		stmt_read.setString(1, konobar.trim());
		ResultSet rs = stmt_read.executeQuery();
		if (rs.next()) {
			rezult = Fun.myGetString(rs,"oib");
		}
		rs.close();
		stmt_read.close();
		return rezult;
	    } catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return "";
		}
  }   
  
  //vraca broj postojecih nefiskaliziranih racuna
  public static int pisi_nefiskalizirano(String poduzece, String w_sifkasa) {
	  int ukupno_nefis = 0;
	  try {
			// Adds the counts of closing records (funkcija 28) with a null or blank JIR for the
			// company and register from k_tpluret and then k_tz2. Any exception returns 0 and
			// discards a count already taken.
			Connection con = IniXml.getConnection();
			String sql = " select count(*) as ukupno  "+
			  " from k_tpluret  t1 " +
			  "where       t1.poduzece = ? " + 
			  " and  t1.sifkasa  = ? "+
			  " and  t1.funkcija  = 28"+
			  " and  ( ( trim(t1.jir) = '') or (t1.jir is null)  )";
			Fun.MyDebug("Funpos-nefis-"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, w_sifkasa);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				ukupno_nefis += Fun.myGetInt(rs,"ukupno");
			}
			rs.close();
			stmt_read.close();
			//jos protiv drugu tabelu 
			con = IniXml.getConnection();
			sql = " select count(*) as ukupno  "+
			  " from k_tz2  t1 " +
			  "where       t1.poduzece = ? " + 
			  " and  t1.sifkasa  = ? "+
			  " and  t1.funkcija  = 28"+
			  " and  ( ( trim(t1.jir) = '') or (t1.jir is null)  )";
			Fun.MyDebug("Funpos-nefis-"+sql);
			stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, poduzece);
			stmt_read.setString(2, w_sifkasa);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				ukupno_nefis += Fun.myGetInt(rs,"ukupno");
			}
			rs.close();
			stmt_read.close();
			return ukupno_nefis;
		    } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println("nefiskalizirani="+sqle.getMessage());
			return 0;
			}
  }
  
  //zaglavlje izdatnice ..
  public static void ZaglavljeIzdatnice(String brrac, FileWriter out, String oper, String datum) {
		try {
			String w_red = "";
			String pom1 = brrac.trim();
			int pp = pom1.length();
			int j = 0;
			for (j=pp;j < 6;j++) {
	            pom1 = " "+ pom1;
			}
			// Unlike ZaglavljeRacuna, the first line holds only the 20-column operator field, with
			// no document number.
			w_red = "OPER: "+oper.trim()+"                                        ";
			w_red = w_red.substring(0,20);
  			Pisi_red(w_red, out);
 		     		
  			w_red = "BLAGAJNA: 1                   ";
  			w_red =w_red+datum.substring(8)+"."+datum.substring(5,7)+"."+datum.substring(0,4);
  			Pisi_red(w_red, out);
 		     		
 		     	} catch(Exception e) {
 		     		e.printStackTrace();
 		     		System.out.println("Greška kod štampe glave");
 		     	}
 }
   
  //otvori ladicu
  public static void Otvori_ladicu() {
      try {
          // PosXml.PosXml() is called before PosXml.opcije is read. The port name defaults to lpt1
          // and is opened by FileWriter as a file path.
          PosXml.PosXml();
          String z_port = PosXml.opcije.get("z_port", "lpt1");
          String z_open_string = PosXml.opcije.get("z_open_string", "undef");
          FileWriter out = new FileWriter(z_port);
          // With the default undef, the first slice und is not a number, so no code is sent.
          Fun_pos.KontrolniToPrt(z_open_string,out);
          out.close();
      }  catch (Exception e) {
    	  e.printStackTrace();
    	  System.out.println("Error in main");
      }
  }
  
 }
