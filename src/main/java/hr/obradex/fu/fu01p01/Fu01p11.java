/*
 * Fills in the missing municipality code (sifopc) on customer ledger rows in tkupci, and creates a
 * PDF document alongside. The constructor reads settings from IniXml, reserves a temporary PDF,
 * opens an A4 iText document and calls Report0, which keeps the connection in con and prepares the
 * field statements. Report0 reads each candidate row with the year and month of its datumd and
 * passes them to citaj_fakturu. That method looks for the invoice in that year, and in January
 * also in the year before, then takes the code from tlokacija or tobjekt. update_tkupci writes
 * non-zero codes, and any failure rolls everything back and reaches main as a BMException.
 */
package hr.obradex.fu.fu01p01;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Fu01p11 
{
 	 Document document = null;
	 PdfWriter writer;

	 String databaseDirectory	="";	 
   String sNameOfPdf      ="";
 	 String acrobatpath     ="";
	 String pdfDirectory    ="";
	 String dbDriver        ="";
	 String dbUrl           ="";
	 String dbUser			    ="";
	 String dbPassword      ="";
	 String logoFile        ="";
	 String logoX           ="";
	 String logoY           ="";
	 String logoposX        ="";
	 String logoposY        ="";
   String logoposXr       ="";
   String logoposYr       ="";
	 String logoOfset       ="";
   String fontpath    	  ="";
   String fontpathb       ="";
   float  F_logoOfset     =0f;
   
   Connection con;

   

  String naziv_liste     = "Pom_";
  String w_poduzece      ="0";
  String w_nivo          ="0";
  String w_skladiste     ="0";
  String w_trgovina      ="0";
  String w_godina        ="0";
  String w_status        ="0";
  String w_operater      ="0";
  String w_konta         ="";
  
  String dateFormat      ="dd/MM/yyyy";
  
  /**
   * Rows updated in the current run; Report0 resets it and update_tkupci increments it, so the
   * processed count minus iu gives the rows left unchanged.
   */
  int iu         =0;

  
  PreparedStatement pstm    =null;
  /**
   * The invoice lookup, the tkupci update and the two municipality lookups are prepared once in
   * Report0 and reused for every row, rebinding only their parameters.
   */
  PreparedStatement pstm1    =null;
  PreparedStatement pstm2    =null;
  PreparedStatement stmtopc =null;
  PreparedStatement stmtopclok =null;

  public Fu01p11(String[] args) throws BMException
  {



	try
	{
      // Loads the settings into IniXml.opcije; a failure is only printed and construction
      // continues with the N/A defaults below.
      IniXml.IniXml();
    }
    catch (Exception ep)
    {
      ep.printStackTrace();
    }

   databaseDirectory =IniXml.opcije.get("databaseDirectory" ,"N/A");
   pdfDirectory      =IniXml.opcije.get("pdfDirectory","N/A"); 


   acrobatpath       =IniXml.opcije.get("acrobatpath" ,"N/A");
   dbDriver          =IniXml.opcije.get("dbDriver" ,"N/A");
   dbUrl             =IniXml.opcije.get("dbUrl" ,"N/A");
   dbUser            =IniXml.opcije.get("dbUser" ,"N/A");
   dbPassword        =IniXml.opcije.get("dbPassword" ,"N/A");


   dateFormat        =IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy");

// kreiram privremenu datoteku
  sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

  // The fallback name is pdfDirectory followed by Pom_.pdf. createTempFile replaces it with a
  // unique Pom_ name ending in .pdf inside pdfDirectory; if that call fails, the fallback name
  // stays.
  File pdffile3=new File(pdfDirectory);
  File pdffile1=new File(naziv_liste);
  
 	try
  	{
		pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
		sNameOfPdf=pdffile1.getCanonicalPath();
	}
 	catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
    }  	

   logoFile          =IniXml.opcije.get("logoFile" ,"N/A");
   logoX             =IniXml.opcije.get("logoX" ,"N/A");
   logoY             =IniXml.opcije.get("logoY" ,"N/A");
   logoposX          =IniXml.opcije.get("logoposX" ,"N/A");
   logoposY          =IniXml.opcije.get("logoposY" ,"N/A");
   logoposXr         =IniXml.opcije.get("logoposXr","N/A");
   logoposYr         =IniXml.opcije.get("logoposYr","N/A");
   logoOfset         =IniXml.opcije.get("logoOfset" ,"N/A");
   fontpath          =IniXml.opcije.get("fontpath" ,"N/A");
   fontpathb         =IniXml.opcije.get("fontpathb" ,"N/A");


	// A missing logoOfset leaves the default N/A, and any non-numeric value makes parseFloat throw
	// NumberFormatException outside every try block, which ends the constructor.
	F_logoOfset=Float.parseFloat(logoOfset);	



		try
		{
 // inicijalizacija dokumenta - velicina papira
		  document = new Document( PageSize.A4, 26, 26, 25, 25);
		  
		  // The writer has to be attached before open(), and iText calls the page-event handler as
		  // pages are produced.
		  writer=PdfWriter.getInstance(document,
				  new FileOutputStream(sNameOfPdf));
	
		  Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
		  writer.setPageEvent(events);
	// definicija naslova
		  document.addAuthor("Acme Software Ltd.");
  		  document.addCreator("Fu.java ver. 1.00");
  		  document.addSubject(Fun.Convert("Spisak uplata kupaca po općinama"));
		  document.open();
		  
	  	  // Report0 rethrows failures as BMException, so in that case the close calls below are
	  	  // skipped and the error goes to the handler at the end.
	  	  Report0();
          document.close();          
          
          try
          {
        	  con.close();
          }
		  catch(Exception sqle)
		  {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		   }
     	  	
		}
		catch (BMException ep)
		{
			throw new BMException(ep.getMessage());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Other exceptions are wrapped as BMException too, so main shows every failure in a
			// dialog.
			throw new BMException(e.getMessage());
		}  	
	  }
	
	  
			  
  // Prijesnika fakturi za uplate  
  
	private void Report0() throws BMException {

		try {

			try {
				String databaseDriverName = dbDriver;
				Class.forName(databaseDriverName).newInstance();

				con = DriverManager
						.getConnection(dbUrl, dbUser, dbPassword);
			} 
			catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

//		      PRIPREMI SE ZA SQL 
			pstm1 = con
					.prepareStatement("select tippart,               "
							+ "brojobj           from tracun           where poduzece =    "     + 1 + "    "
							+ "and godina   =    ?    and redbr    =    " + 1 + "    and brodok   =    ? "
							+ "   and sifpart  =    ? "
							+ "   and broobr   <>   0 ");



			// Like pstm1 just above, which binds the invoice year, brodok (the ledger veza) and
			// partner, this update fixes company, mark and year as literals and binds only the new
			// code and the row keys oj, veza, sifpart and konto.
			pstm2 = con
					.prepareStatement("UPDATE TKUPCI          SET SIFOPC  =     ?  WHERE PODUZECE =    "     + 1 + "    "
							+ "AND OZNAKA   =    "     + 1 + "    AND GODINA   = " + 2011 + "   AND OJ       =    ?    AND VEZA     =    ? "
							+ "   AND SIFPART  =    ?    AND KONTO    =    ?");


                                        
			// The year and month come from datumd rather than from the godina column filtered
			// here; citaj_fakturu uses them to choose which invoice year to search. Candidate rows
			// have one of three konto values, si and temelj of 1, and sifopc still 0.
			String              strsql ="select oj, veza, sifpart, konto, extract(year from datumd) as godina, extract(month from datumd) as mjesec  from tkupci t1  " +
            		                    "where t1.poduzece =    "     + 1 + "    " +
                                        "and t1.oznaka   =    "     + 1 + "    " +
                                        "and t1.godina   = " + 2011 + "    " +
                                        "and t1.konto    in ('120000','120510','120210')    " +
            		                    "and t1.si       = "        + 1 + "       "+
                                        "and t1.temelj   = "        + 1 + "       "+  
                                        "and t1.sifopc   = 0    ";
            
            
			Statement   stmt  = con.createStatement(); 
            ResultSet rs;

     		
			rs = stmt.executeQuery(strsql);

			int woj=0;
			int wveza=0;
			int wsifpart=0;
			String wkonto="";
			int wgodina=0;
			int wmjesec=0;
			
			int i=0;
			iu=0;
			int sifopc=0;
		
			String sqlopc ="select sifopc   " +
			" from tobjekt " +
			" where poduzece = "   + 1 + "  " +
			" and sifpart  = ?  " +
			" and brojobj  = ?";

			stmtopc = con.prepareStatement(sqlopc);	
		
			String sqlopclok ="select sifopc    " +
							  "    from tlokacija " +
							  "   where poduzece = "     + 1 + "   "+
							  "and sifpart  = ?";
			stmtopclok = con.prepareStatement(sqlopclok);	
		
		
			// The loop's updates form one transaction: setAutoCommit(true) after the loop commits
			// them, and the catch block rolls them back.
			con.setAutoCommit(false);
			
        while (rs.next()  ) 
        { 	
        		woj = Fun.myGetInt(rs,"OJ"); 		
				wveza = Fun.myGetInt(rs,"VEZA"); 
				wsifpart = Fun.myGetInt(rs,"SIFPART");
				wkonto = Fun.myGetString(rs,"KONTO");
				wgodina = Fun.myGetInt(rs,"GODINA");
				wmjesec = Fun.myGetInt(rs,"MJESEC");
             
				i = i + 1;
             
				// The progress line is printed before this row's update: after five rows with
				// three updates, the sixth row prints Obradjenih 6 odbacenih 3 azuriranih 3.
				System.out.println(wveza + " Obradjenih " + i + " odbacenih " + (i-iu) + " azuriranih " + iu );
             
				sifopc = citaj_fakturu(woj,wveza,wsifpart,wkonto,wgodina,wmjesec);
                
				// A zero code means no invoice was found in the searched years, so the row keeps
				// sifopc 0.
				if (sifopc != 0) update_tkupci(sifopc,woj,wveza,wsifpart,wkonto);
              
			} // kraj while	

    rs.close(); 	
	stmt.close();	
	con.setAutoCommit(true);

		}
		catch (Exception e) {

			// Any failure, such as a partner with no municipality row, undoes all updates of the
			// run and is rethrown as BMException.
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
			throw new BMException(e.getMessage());

		}
	}
	
	/**
	 * Looks up the first tracun row for the year, ledger veza and partner; a blank tippart takes
	 * the code from the partner's location, otherwise from object brojobj. Returns 0 when no
	 * invoice matches; oj and konto are not used.
	 */
	private int citaj_fakturu(int oj, int veza, int sifpart, String konto, int godina, int mjesec) throws BMException	
	{
		String wtippart ="";
		int wsifopc =0;
		int wbrojobj=0;

		ResultSet rs = null;
		try
		{
		       pstm1.setInt(1,godina);
		       pstm1.setInt(2,veza);
		       pstm1.setInt(3,sifpart);
		       
		       rs=pstm1.executeQuery();
		      
		      if (rs.next())
		      {
					wtippart = Fun.myGetString(rs,"TIPPART").trim(); 		
					wbrojobj = Fun.myGetInt(rs,"BROJOBJ"); 
					
					if (wtippart.compareTo("") == 0 )
					{
						wsifopc = citaj_opcinu_prema_lokaciji(sifpart);
					}
					else
					{
						wsifopc = citaj_opcinu(sifpart,wbrojobj);
					}
					
		      }
		      else
		      {
		    	  // za sijecanj trazi racun i u prethodnoj godini
		    	  if (mjesec == 1 )
		    	  {
		    		 // The January retry reuses pstm1 with the previous year: for example, a row
		    		 // dated January of year Y with no invoice in Y is looked up again in Y - 1.
		    		 // In other months a miss returns 0 at once.
		    		 rs.close(); 
		    		 pstm1.setInt(1,godina - 1);
				     pstm1.setInt(2,veza);
				     pstm1.setInt(3,sifpart);
				         
				     rs=pstm1.executeQuery();
				         
				     if (rs.next())
				     {
					   wtippart = Fun.myGetString(rs,"TIPPART").trim(); 		
					   wbrojobj = Fun.myGetInt(rs,"BROJOBJ"); 
					
					   if (wtippart.compareTo("") == 0 )
					   {
						  wsifopc = citaj_opcinu_prema_lokaciji(sifpart);
					   }
					   else
					   {
						  wsifopc = citaj_opcinu(sifpart,wbrojobj);
					   }
				     }
		    		  
		    	  }
		      }
			  // Closes whichever result set was used last; the first one was already closed before
			  // the retry.
			  rs.close(); 
 		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Throwing BMException ends the loop in Report0, which rolls back and rethrows.
			throw new BMException(sqle.getMessage());
		}
		
		return wsifopc;
	}	  

	/**
	 * Reads sifopc from tlokacija for the partner. When no row exists it throws a plain Exception,
	 * which the SQLException handler does not catch, so it propagates and aborts the run; SQL
	 * errors are only printed and the method returns 0.
	 */
	private int citaj_opcinu_prema_lokaciji(int sifpart) throws Exception	
	{
		int wresult = 0;
		
		try
		{
			stmtopclok.setInt(1,sifpart);
		
			ResultSet rs = stmtopclok.executeQuery();

			if (rs.next() == false)
			{
				throw new Exception(
						"Nema lokacije opcine za partnera " + sifpart); 
			}
			
			wresult = Fun.myGetInt(rs,"sifopc"); 

  		    rs.close(); 
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wresult;
		
	}
	
	/**
	 * Works like the location lookup, keyed by partner and object number in tobjekt, with the same
	 * handling of a missing row and of SQL errors.
	 */
	private int citaj_opcinu(int sifpart, int brojobj) throws Exception	
	{
		int wresult = 0;
		
		try
		{
			stmtopc.setInt(1,sifpart);
			stmtopc.setInt(2,brojobj);
			
			ResultSet rs = stmtopc.executeQuery();
			
			if (rs.next() == false)
			{
				throw new Exception(
						"Nema lokacije opcine za partnera " + sifpart + " i redni broj objekta " + brojobj); 
			}
			
			wresult = Fun.myGetInt(rs,"sifopc"); 
			
  		    rs.close(); 
		}
		catch(SQLException sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wresult;
		
	}	
	private void update_tkupci(int sifopc, int oj,int veza,int sifpart, String konto) throws BMException	
	{
		try
		{
			// The count goes up before executeUpdate runs, so a row whose keys match nothing in
			// tkupci still counts as updated.
			iu += 1;					           
			pstm2.setInt(1,sifopc);   
			pstm2.setInt(2,oj);
			pstm2.setInt(3,veza); 
			pstm2.setInt(4,sifpart);
			pstm2.setString(5,konto);
			pstm2.executeUpdate();    
			
		}
		catch(Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			throw new BMException(sqle.getMessage());
		}
	}	  
	  
	     
  /**
   *  The main program for the Fu class
   *
   * @param  args  The command line arguments
   */
  public static void main(String[] args)
  {
	  	try
	  	{
	  		// All of the work, the database update included, runs inside the constructor.
	  		Fu01p11 m = new Fu01p11(args);
		  
	  		try
	  		{
	  			m.wait();
	  		}
	  		catch (Exception e)
	  		{
	  		}
	  	} 
	  	catch (BMException e)
	  	{
	  		e.printStackTrace();
	  		// Shows the error text, including a missing municipality message, in a dialog with no
	  		// parent window.
	  		Fun.ErrDialog(null,e.getLocalizedMessage());
	  	}
	  
  }


}
