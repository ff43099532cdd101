/*
 * Builds a semicolon-separated export with one line per receipt, split into osnovica, porez and
 * pet amounts for the 23, 22, 10 and 0 rates. main reads settings through IniXml and creates a
 * temporary .pdf file in pdfDirectory. It opens the output file when args[16] is non-empty, then
 * calls Report0 and afterwards closes the stream and the shared connection. Report0 opens the
 * connection held in con and runs one grouped query over the tprista_mp lines joined to the
 * tprigla_mp headers. It writes each result row and adds the row's amounts into the k2_ running
 * totals.
 */
package hr.obradex.mpvp.mp26p03;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

/**
 * All state lives in instance fields written by main and Report0, and none of them is reset
 * between runs, so calling main twice on one object keeps adding to the k2_ totals.
 */
public class Mp26p03_1 {
	static Document document = null;
	static PdfWriter writer;

	/**
	 * main fills these settings from IniXml.opcije, and any key missing there yields the text N/A.
	 */
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String logoFile = "";
	public String logoX = "";
	public String logoY = "";
	public String logoposX = "";
	public String logoposY = "";
	/**
	 * main turns this text into F_logoOfset with Float.parseFloat; N/A or other non-numeric text
	 * throws outside main's try blocks, so main ends before the report is run.
	 */
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;

	/**
	 * Report0 opens this connection and main closes it; if the connection attempt fails it stays
	 * null, and the later prepareStatement and close calls throw exceptions that are only printed.
	 */
	public Connection con;
	
	/**
	 * Used as the prefix of the temporary file name created in main and of the first sNameOfPdf
	 * value.
	 */
	public String naziv_cjenika = "Rek_Primki_";

	/**
	 * These are filled from args[0] to args[7] in both main and Report0; w_poduzece, w_trgovina
	 * and w_godina must parse as integers because they become query parameters 1 to 3.
	 */
	public String w_poduzece  = "0";
	public String w_nivo      = "0";
	public String w_skladiste = "0";
	public String w_trgovina  = "0";
	public String w_godina    = "0";
	public String w_status    = "0";
	public String w_operater  = "";
	public String w_bropri_param= "";
	public String w_nazpart1 = "";
	public String w_nazpart2 = "";
	public String w_ulpart = "";
	public String w_opcina = "";
	public String w_nazmje = "";
	public String w_naztrg = "";
	public String w_nazprom = "";

	/**
	 * Boxed copies of the k_ values of the current row, reassigned on every row.
	 */
	public Double w_kolicina = new Double(0);
	public Double w_fakcije = new Double(0);   //fak vrijednost
	public Double w_rabat = new Double(0);   //rabat
	public Double w_jrabat = new Double(0);   //jedinicni rabat
	public Double w_zav_tro = new Double(0);   //zav. trosak
	public Double w_marza = new Double(0);   //marza
	public Double w_mpcijebez = new Double(0);   //mpcijebez
	public Double w_porez = new Double(0);   //porez
	public Double w_mpcije = new Double(0);   //mp
	public Double w_rabvrije = new Double(0);   //rabat za formulu 3
	public Double w_fakvrije = new Double(0);   //fak vrijednost za formulu 3
	public Double w_marvrije = new Double(0);   //marza za formulu 3
	public Double w_mpvrijebez = new Double(0);   //mpcijebez za formulu 3
	public Double w_porvrije = new Double(0);   //porez za formulu 3
	public Double w_porstop = new Double(0);   //porez posebna stopa 
	public Double w_mpvrije = new Double(0);   //mp vrijednost
	public Double w_vpet = new Double(0);   //vrijednost pet
	public Double w_vpetkol = new Double(0);   //kolicina od vrijednosti pet
	public Double w_zavtro = new Double(0);   //zav. troskovi ukupno
	public Double w_zavtro1 = new Double(0);   //zav. trosak 1
	public Double w_zavtro2 = new Double(0);   //zav. trosak 2
	public Double w_zavtro3 = new Double(0);   //zav. trosak 3

	/**
	 * Values of the current result row only, overwritten each time the loop reads a row.
	 */
	public double k_kolicina = 0.0;
	public double k_fakcije = 0.0;
	public double k_rabat = 0.0;
	public double k_jrabat = 0.0;
	public double k_zav_tro = 0.0;
	public double k_marza = 0.0;
	public double k_mpcijebez = 0.0;
	public double k_porez = 0.0;
	public double k_mpcije = 0.0;
	public double k_rabvrije = 0.0;
	public double k_fakvrije = 0.0;
	public double k_marvrije = 0.0;
	public double k_mpvrijebez = 0.0;
	public double k_porvrije = 0.0;
	public double k_porstop = 0.0;
	public double k_mpvrije = 0.0;
	public double k_vpet = 0.0;
	public double k_vpetkol = 0.0;
	public double k_zavtro = 0.0;
	public double k_zavtro1 = 0.0;
	public double k_zavtro2 = 0.0;
	public double k_zavtro3 = 0.0;

	//Za totale
	public double k2_rabvrije = 0.0;
	/**
	 * Running sums over all rows; they start at zero only when the object is created.
	 */
	public double k2_fakvrije = 0.0;
	public double k2_marvrije = 0.0;
	public double k2_mpvrijebez = 0.0;
	public double k2_porvrije = 0.0;
	public double k2_mpvrije = 0.0;
	public double k2_zavtro = 0.0;
	public double k2_vpet = 0.0;
	public double k2_vpetkol = 0.0;

	public String k_ozrab = "";
	public String k_oztros1 = "";
	public String k_oztros2 = "";
	public String k_oztros3 = "";

	public int wbrojac = 0;
	public int ppppp = 0;
	public int i = 0;
	public double pom_calc = 0.0;

	/**
	 * The platform line separator, so each written line ends in \r\n on Windows and \n elsewhere.
	 */
	String CRLF = System.getProperty("line.separator");

	/**
	 * True only when args[16] is non-empty; it guards every outstream call, because outstream is
	 * created only in that case.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;

	//	 *****************************************************
	//		 Begin of main program
	//	 *****************************************************
	public void main (String[] args) {
		// args must hold at least 17 entries because args[16] is read, and a shorter array throws
		// before anything else runs.
		w_poduzece  = args[0];
		w_nivo      = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		w_bropri_param = args[7];
		w_outFile = args[16];

		// compareTo("") is non-zero exactly for a non-empty string.
		if (w_outFile.compareTo("") != 0) {
			boutfile = true;
		} 
		//Ucitaj INI fajl 
		try {
			// A failed load is only printed, and the option reads below still go ahead.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get ("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get ("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get ("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get ("dbDriver","N/A");
		dbUrl = IniXml.opcije.get ("dbUrl","N/A");
		dbUser = IniXml.opcije.get ("dbUser","N/A");
		dbPassword = IniXml.opcije.get ("dbPassword","N/A");
		fontpath = IniXml.opcije.get ("fontpath","N/A");
		potpisfontpath = IniXml.opcije.get ("potpisfontpath","N/A");
		// The directory and the prefix are joined with no separator, so pdfDirectory has to end
		// with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		File pdffile3 = new File (pdfDirectory);
		File pdffile1 = new File (naziv_cjenika);
		try {
			// createTempFile creates an empty file named prefix, a generated part and .pdf inside
			// pdfDirectory, and its canonical path replaces the name built above; if this fails,
			// the earlier name is kept.
			pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		logoFile = IniXml.opcije.get ("logoFile","N/A");
		logoX = IniXml.opcije.get ("logoX","N/A");
		logoY = IniXml.opcije.get ("logoY","N/A");
		logoposX = IniXml.opcije.get ("logoposX","N/A");
		logoposY = IniXml.opcije.get ("logoposY","N/A");
		logoOfset = IniXml.opcije.get ("logoOfset","N/A");
		F_logoOfset = Float.parseFloat(logoOfset);

		try {
			//Otvori izlaznu datoteku
			if (boutfile) {
				// FileOutputStream replaces any existing file at this path.
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			}

			// Report0 catches its own exceptions, so control always comes back here for the
			// closing steps.
			Report0(args);

			if (boutfile) {
				// If this close throws, the outer catch is reached and con.close below is skipped.
				outstream.close();
			} 
			//Disconnect from  sqlserver
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	} //END OF MAIN ********************************************************************


	//**********************************************************************
	//   Report 0
	//**********************************************************************
	private void Report0(String [] args) {
		// Any exception after the connection step, such as a non-numeric argument, a short date
		// string or an SQL error, reaches the catch at the end, which prints it and returns; lines
		// already written stay in the file.
		try {
			//INICIJALIZACIJA
			String rec = "";
			//general
			w_poduzece  = args[0];
			w_nivo      = args[1];
			w_skladiste = args[2];
			w_trgovina  = args[3];
			w_godina    = args[4];
			w_status    = args[5];
			w_operater  = args[6];
			w_bropri_param = args[7];

			try {
				String databaseDriverName = dbDriver;
				// A failed driver load or connection is only printed, and con keeps its previous
				// value.
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			if (boutfile) {
				// The header has fourteen column names, each followed by ';', in the same order as
				// the fields of every row written below.
				rec = "Primka" + ";"
				+ "Datum " + ";"
				+ "osnovica 23%" + ";"
				+ "porez 23%" + ";"
				+ "pet 23%" + ";"
				+ "osnovica 22%" + ";"
				+ "porez 22%" + ";"
				+ "pet 22%" + ";"
				+ "osnovica 10%" + ";"
				+ "porez 10%" + ";"
				+ "pet 10%" + ";"
				+ "osnovica 0%" + ";"
				+ "porez 0%" + ";"
				+ "pet 0%" + ";"
				+ CRLF;
				outstream.write(rec.getBytes());
			} 

			//odofknjiz 
			String ddd = args[11].trim();
			// args[11] is read as dd.mm.yyyy: the day is at positions 0 to 1, the month at 3 to 4
			// and the year from 6 on; the separators are not checked.
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);

			//dodofknjiz 
			String ddd_1 = args[12].trim();
			// args[12] uses the same layout and gives the upper bound of the datpri range.
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1 = ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);

			// For formula 8 lines, jmpvrije and vporez are summed as stored rather than multiplied
			// by kolicina. The per-rate osnovica is jmpvrije*kolicina minus vporez*kolicina minus
			// vpet; for example 12.5*10 - 2*10 - 5 = 100. Only lines with formula below 9 count,
			// and the text of args[15] is appended directly after the order by columns.
			String sql = "select t1.poduzece                    "
				+ ",        t1.siftrg                  "
				+ ",        t1.godpri                  "
				+ ",        t1.datpri                  "
				+ ",        t1.bropri                  "
				+ ",        t2.brdost                       "
				+ ",        t2.datdost                      "
				+ ",        t2.sifpart                      "
				+ ",        t2.sifprom                      "
				+ ",        sum(t1.jfakvrije * t1.kolicina) as vfakvrije"
				+ ",        sum(t1.jnabvrije * t1.kolicina) as vnabvrije"
				+ ",        sum(t1.jrabat    * t1.kolicina) as vrabat"
				+ ",        sum(t1.jtros1    * t1.kolicina) as vtros1"
				+ ",        sum(t1.jtros2    * t1.kolicina) as vtros2 "
				+ ",        sum(t1.jtros3    * t1.kolicina) as vtros3"
				+ ",        sum(t1.jmpmarza  * t1.kolicina) as vmpmarza"
				+ ",   sum(case when (t1.formula=8) then t1.jmpvrije" 
				+ "                              else (t1.jmpvrije * t1.kolicina) end) as vmpvrije"
				+ ",    sum(case when (t1.formula=8) then t1.vporez" 
				+ "                              else (t1.vporez * t1.kolicina) end) as vporez" 
				+ ",         sum(t1.vpet )   as vpet      "
				+ ",        sum(t1.kolicina )as vpetkol  "

				+ ",    sum(case when (t1.stopapor=23) then ((t1.jmpvrije * t1.kolicina)-(t1.vporez * t1.kolicina)-t1.vpet)" 
				+ "                              else 0 end ) as osn23 " 
				+ ",    sum(case when (t1.stopapor=23) then (t1.vporez * t1.kolicina)" 
				+ "                              else 0 end ) as por23 "
				+ ",    sum(case when (t1.stopapor=23) then t1.vpet else 0 end ) as pet23  "

				+ ",   sum(case when (t1.stopapor=22) then ((t1.jmpvrije * t1.kolicina)-(t1.vporez * t1.kolicina)-t1.vpet)" 
				+ "                              else 0 end ) as osn22 " 
				+ ",    sum(case when (t1.stopapor=22) then (t1.vporez * t1.kolicina)" 
				+ "                              else 0 end ) as por22 " 
				+ ",    sum(case when (t1.stopapor=22) then t1.vpet else 0 end ) as pet22  "

				+ ",   sum(case when (t1.stopapor=10) then ((t1.jmpvrije * t1.kolicina)-(t1.vporez * t1.kolicina)-t1.vpet)" 
				+ "                              else 0 end ) as osn10 " 
				+ ",    sum(case when (t1.stopapor=10) then (t1.vporez * t1.kolicina)" 
				+ "                              else 0 end ) as por10 "
				+ ",    sum(case when (t1.stopapor=10) then t1.vpet else 0 end ) as pet10 "

				+ ",    sum(case when (t1.stopapor=0) then ((t1.jmpvrije * t1.kolicina)-(t1.vporez * t1.kolicina)-t1.vpet)" 
				+ "                              else 0 end ) as osn0 " 
				+ ",    sum(case when (t1.stopapor=0) then (t1.vporez * t1.kolicina)" 
				+ "                              else 0 end ) as por0 "
				+ ",    sum(case when (t1.stopapor=0) then t1.vpet else 0 end ) as pet0"

				+ "    from tprista_mp t1 " + ",tprigla_mp t2" 
				+ "   where t1.poduzece    = ?"
				+ " and   t1.siftrg      = ?"
				+ " and   t1.godpri      = ?"
				+ " and   t1.poduzece    = t2.poduzece " 
				+ " and   t1.siftrg      = t2.siftrg " 
				+ " and   t1.godpri      = t2.godpri " 
				+ " and   t1.bropri      = t2.bropri " 
				+ " and   t1.formula     < 9 " 
				+ " and   t2.sifpart between ? and ?" 
				+ " and   t2.sifprom between ? and ?"
				+ " and   t1.bropri  between ? and ?"
				+ " and   t1.datpri  between ?" 
				+ " and ?"
				+ " group by  t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri," 
				+ " t2.brdost,t2.datdost,t2.sifpart,t2.sifprom " 
				+ " order by  t1.poduzece,t1.siftrg,t1.godpri"
				+ args[15].trim();

			Fun.MyDebug (sql);

			PreparedStatement stmt = con.prepareStatement(sql);
			// Parameters 4 and 5 are the sifpart range from args[7] and args[8], 6 and 7 the
			// sifprom range from args[9] and args[10], and 8 and 9 the bropri range from args[13]
			// and args[14].
			stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(w_trgovina.trim()));
			stmt.setInt(3, Integer.parseInt(w_godina.trim()));
			stmt.setInt(4, Integer.parseInt(args[7].trim()));
			stmt.setInt(5, Integer.parseInt(args[8].trim()));
			stmt.setInt(6, Integer.parseInt(args[9].trim()));
			stmt.setInt(7, Integer.parseInt(args[10].trim()));
			stmt.setInt(8, Integer.parseInt(args[13].trim()));
			stmt.setInt(9, Integer.parseInt(args[14].trim()));
			// Date.valueOf needs yyyy-mm-dd, so the dd.mm.yyyy parts are reordered; an impossible
			// value throws IllegalArgumentException.
			stmt.setDate(10, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			stmt.setDate(11, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
			ResultSet rs = stmt.executeQuery ();

			// This pattern gives at least one integer digit, exactly two decimals and no grouping,
			// so 1234.5 becomes 1234.50 and 0.004 becomes 0.00; the decimal separator comes from
			// the default locale.
			DecimalFormat f_cijena = 		new DecimalFormat("#######0.00");

			// Each row is one receipt, because the query groups by the receipt header columns.
			while (rs.next()) { //petlja po primkama

				//INICIJALIZACIJA
				rec = "";

				try {
					ddd = Fun.myGetString(rs,"datdost");
					dday = ddd.substring(8);
					dmonth = ddd.substring(5,7);
					dyear = ddd.substring(0,4);
				} catch (Exception sqle) {
					dday = "  ";
					dmonth =  "  ";
					dyear =   "    ";
				}

				// datpri is read as yyyy-mm-dd text: the year from 0 to 4, the month from 5 to 7
				// and the day from 8 on; a failure here is not caught locally and ends the whole
				// report.
				ddd = Fun.myGetString(rs,"datpri");
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear = ddd.substring(0,4);

				try {
					// Each amount is read into a primitive k_ field and a boxed w_ field.
					w_fakcije         = new Double(Fun.myGetDouble(rs,"vfakvrije"));   //fak vrijednost
					k_fakcije = Fun.myGetDouble(rs,"vfakvrije");

					w_jrabat          = new Double(Fun.myGetDouble(rs,"vrabat"));   //rabat
					k_rabat  = Fun.myGetDouble(rs,"vrabat");

					// The same vrabat sum is reused as k_rabvrije, which is then added into
					// k2_rabvrije below.
					k_rabvrije = k_rabat;      //rabat za formulu 3

					//zavtroskovi
					k_zavtro1 = Fun.myGetDouble(rs,"vtros1");
					k_zavtro2 = Fun.myGetDouble(rs,"vtros2");
					k_zavtro3 = Fun.myGetDouble(rs,"vtros3");
					w_zavtro1 = new Double(Fun.myGetDouble(rs,"vtros1"));
					w_zavtro2 = new Double(Fun.myGetDouble(rs,"vtros2"));
					w_zavtro3 = new Double(Fun.myGetDouble(rs,"vtros3"));

					//pet
					k_vpet = Fun.myGetDouble(rs,"vpet");
					k_vpetkol = Fun.myGetDouble(rs,"vpetkol");
					w_vpet = new Double(k_vpet);
					w_vpetkol = new Double(k_vpetkol);

					// Example: vtros1 3, vtros2 1.5 and vtros3 0 give k_zavtro 4.5.
					k_zavtro =  k_zavtro1 + k_zavtro2 + k_zavtro3;
					w_zavtro = new Double(k_zavtro);

					k_marvrije = Fun.myGetDouble(rs,"vmpmarza");    //marza za formulu 3
					w_marvrije = new Double(Fun.myGetDouble(rs,"vmpmarza"));  //marza za formulu 3
					k_mpvrije = Fun.myGetDouble(rs,"vmpvrije");            //mp vrijednost za formulu 8
					w_mpvrije = new Double(Fun.myGetDouble(rs,"vmpvrije"));     //mp vrijednost za formulu 8
					k_porvrije = Fun.myGetDouble(rs,"vporez");                //porez za formulu 8
					w_porvrije = new Double(Fun.myGetDouble(rs,"vporez"));      //porez za formulu 8
					// Example: vmpvrije 125, vpet 5 and vporez 20 give 125 - 5 - 20 = 100.
					k_mpvrijebez = k_mpvrije - k_vpet - k_porvrije;      //mpvrije bez poreza za formulu 8
					w_mpvrijebez = new Double(k_mpvrijebez);      //mpvrije bez poreza za formulu 8

				} catch (Exception sqle) {
					w_fakcije = new Double(0.0);
					k_fakcije = 0.0;
					w_jrabat = new Double(0.0);
					k_rabat = 0.0;
					k_rabvrije = 0.0; 
					k_zavtro1 = 0.0;
					k_zavtro2 = 0.0;
					k_zavtro3 = 0.0;
					w_zavtro1 = new Double(0.0);
					w_zavtro2 = new Double(0.0);
					w_zavtro3 = new Double(0.0);
					k_zavtro =  0.0;
					w_zavtro = new Double(0.0);
					k_marvrije = 0.0;
					w_marvrije = new Double(0.0);
					k_vpet = 0.0;
					k_vpetkol = 0.0;
					w_vpet = new Double(0.0);
					w_vpetkol = new Double(0.0);
					k_mpvrije = 0.0;
					w_mpvrije = new Double(0.0);
					k_porvrije = 0.0;
					w_porvrije = new Double(0.0);
				}


				//write rec
				//primka
				rec = rec + Fun.myGetInt(rs,"bropri") + ";";
				//datum
				rec = rec + dday + "." + dmonth + "." + dyear + ";";
				//osnovica 23%
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"osn23")) + ";";
				//por23
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"por23")) + ";";
				//pet23
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"pet23")) + ";";
				//osn22
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"osn22")) + ";";
				//por22
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"por22")) + ";";
				//pet22
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"pet22")) + ";";
				//osn10
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"osn10")) + ";";
				//por10
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"por10")) + ";";
				//pet10
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"pet10")) + ";";
				//osn0
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"osn0")) + ";";
				//por0
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"por0")) + ";";
				//pet0
				rec = rec + f_cijena.format(Fun.myGetDouble(rs,"pet0")) + ";";

				// The row holds bropri, the date and twelve amounts, each followed by ';', so a
				// ';' also comes before the line separator.
				rec = rec +  CRLF;	

				// getBytes uses the platform default charset.
				if (boutfile) { outstream.write(rec.getBytes()); }

				// The totals are added whether or not an output file is being written.
				k2_rabvrije = k2_rabvrije + k_rabat;
				k2_fakvrije = k2_fakvrije + k_fakcije;
				k2_marvrije = k2_marvrije + k_marvrije;
				k2_mpvrijebez = k2_mpvrijebez + k_mpvrijebez;
				k2_porvrije = k2_porvrije + k_porvrije;
				k2_mpvrije = k2_mpvrije + k_mpvrije;
				k2_zavtro = k2_zavtro + k_zavtro;
				k2_vpet   = k2_vpet  + k_vpet;
				k2_vpetkol   = k2_vpetkol  + k_vpetkol;


			} //KRAJ PETLJE ZA PRIMKE

			// Izadi iz SQL.
			rs.close();
			// rs and stmt are closed only when the loop finishes normally; con stays open for main
			// to close.
			stmt.close();

		} catch (Exception e) {
			// The exception is only printed and the method returns normally.
			e.printStackTrace();
		}
	}


}
