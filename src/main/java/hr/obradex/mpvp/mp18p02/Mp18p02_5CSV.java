/*
 * Exports the same trobgrup_ctrl margin rows as the PDF report to a semicolon-separated text file
 * named by args[16], one line per row with the store code first. main returns at once when that
 * name is blank. Otherwise it loads INI settings, connects, writes a heading line, lets Report0
 * append the rows and then closes the stream and the connection. Report0 writes through the
 * outstream field, which main opens before calling it.
 */
package hr.obradex.mpvp.mp18p02;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

public class Mp18p02_5CSV
{
	static Document document = null;
	static PdfWriter writer;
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
	public String logoOfset = "";
	public String fontpath = "";
	public String potpisfontpath = "";
	public float F_logoOfset;
	public Connection con;
	/**
	 * main uses this as the prefix of an empty temp .pdf it creates in pdfDirectory, and keeps
	 * that file's path in sNameOfPdf.
	 */
	public String naziv_cjenika = "Marža_po_robgr_"; // naziv pdf fajla
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";
	public Date w_ddd = null;
	public String w_nazmje = "";
	public String w_naztrg = "";
	public double w_mpcije = 0.0;
	public int wbrojac = 0; // brojac rekorda
	public int ppppp = 0; // redni broj stavke
	public int i = 0; // redni broj stavke
	public double pom_calc = 0.0;
	public String w_sql_upit = "";

	// CSV =============
	String CRLF = System.getProperty("line.separator");
	/**
	 * Set only when args[16] is non-blank; guards opening, writing and closing outstream.
	 */
	boolean boutfile = false;
	String w_outFile = "";
	DataOutputStream outstream;

	/**
	 * Needs at least 17 arguments, because args[16] is read before any check; indices 8 to 15 are
	 * not read.
	 */
	public void main(String[] args)
	{
		// 0-7 parametri za sql
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];
		w_sql_upit = args[7];
		w_outFile = args[16].trim(); // izlazni CSV fajl
		Fun.MyDebug("exportiram-" + w_outFile);
		// Bez izlaznog fajla nema CSV exporta
		if (w_outFile.compareTo("") == 0)
			return;
		if (w_outFile.compareTo("") != 0)
			boutfile = true;
		// Ucitaj INI file i odredi DB drajver ---------------------
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		fontpath = IniXml.opcije.get("fontpath", "N/A");
		potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
		sNameOfPdf = pdfDirectory + naziv_cjenika + "-" + args[7].trim() + ".pdf";
		// Uspostavi konekciju --------------------------------------
		try
		{
			String databaseDriverName = dbDriver;
			System.out.println(databaseDriverName);
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Open Temporary PDF file
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_cjenika);
		try
		{
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		//Kolonama daj naslove ----------
		try
		{
			if (boutfile)
				outstream = new DataOutputStream(new FileOutputStream(w_outFile));
			if (boutfile)
			{
				String rec = "";
				// The heading ends with a semicolon, as each data line does, and lines end with
				// the platform's line separator; getBytes uses the platform default charset, so
				// names may be encoded differently on other systems.
				rec = "1  Trgovina ;2  Rob.Gr.;3  Naziv robne grupe;4  min.;5  max;6  pros.;" + CRLF;
				outstream.write(rec.getBytes());
			}
			// Report ----------------------------
			Report0(args);
			//CSV
			if (boutfile)
				outstream.close();
			// Close the Database
			try
			{
				con.close();
			}
			catch (Exception sqle)
			{
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	} // end main

	/**
	 * Writes one line per row in siftrg, sifrogr order: store code, group code, group name and the
	 * three margins with two decimals, each followed by a semicolon. An exception is printed and
	 * stops the export, leaving the lines already written.
	 */
	private void Report0(String args[])
	{
		try
		{
			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_sql_upit = args[7];
			String sql = "select " + "  t1.poduzece" + " , t1.siftrg" + " , t1.sifrogr" + " , t1.mar_min"
			      + " , t1.mar_max" + " , t1.mar_pro" + " , t2.nazrogr"
			      + "   from trobgrup_ctrl t1 left join  trobgrup t2" + "  on t1.poduzece =  t2.poduzece"
			      + "   and t1.sifrogr =  t2.sifrogr" + "   where         t1.poduzece =  ?"
			      + " order by t1.poduzece, t1.siftrg, t1.sifrogr " + "";
			Fun.MyDebug("stampa=" + sql);
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, w_poduzece.trim());
			ResultSet rs = stmt.executeQuery();
			// Create Format to display decimal points
			DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
			boolean prvi_prolaz = true;
			int w_ofset = 0;
			while (rs.next())
			{
				String rec = "";
				rec += Fun.myGetString(rs, "siftrg").trim() + ";";
				rec += Fun.myGetString(rs, "sifrogr").trim() + ";";
				rec += Fun.myGetString(rs, "nazrogr").trim() + ";";
				// Numbers use the default locale's separators; for example, 1234.5 gives 1,234.50
				// in an English locale.
				rec += f_cijena.format(Fun.myGetDouble(rs, "mar_min")) + ";";
				rec += f_cijena.format(Fun.myGetDouble(rs, "mar_max")) + ";";
				rec += f_cijena.format(Fun.myGetDouble(rs, "mar_pro")) + ";";
				rec += CRLF;
				outstream.write(rec.getBytes());
			}
			rs.close();
			stmt.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// ----------------------------------------------------------------------------
	private boolean citaj_trgovinu()
	{
		try
		{
			String sql = "select nazpart1 " + //
			      "       from tpartner " + //
			      "       where poduzece = ?" + //
			      "        and sifpart  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_trgovina.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				try
				{
					w_naztrg = rs.getString("nazpart1").substring(0, 35);
				}
				catch (Exception sqle)
				{
					w_naztrg = rs.getString("nazpart1");
				}
			}
			else
				w_naztrg = "Trgovina ne postoji u partnerima!";
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return (true);
	} // citaj trgovinu
	// -------------------------------------------------------------------------------------------
} // end public class
