/*
 * Runs as a batch job that copies the latest receipt cost onto each matching issue line, taking
 * seven context values from the command line and its settings from IniXml. main reads the
 * settings, opens the shared static connection, turns auto-commit off and calls Report0_1.
 * Report0_1 works only on that connection. main then commits if Report0_1 returns true, and
 * otherwise throws so that the catch rolls back. Both methods read and write the static w_ fields,
 * so Report0_1 needs main to have set con first.
 */
package hr.obradex.mpvp.pr02p01;

public class Pr02p99_2 {
	static com.lowagie.text.Document document = null;
	static com.lowagie.text.pdf.PdfWriter writer;
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static String dateFormat = "dd/MM/yyyy";
	public static java.sql.Connection con;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "0";
	public static String w_skladisteiz = "0";	
	public static javax.swing.JFormattedTextField w_sysdat;
	public static String w_greska = "";  
	
	public static void main(String[] args) 
	{
		
		// args must hold at least seven entries, or this throws ArrayIndexOutOfBoundsException
		// before any setting is read.
		w_poduzece = args[0];
		w_nivo     = args[1];
		w_skladiste = args[2];
		w_trgovina  = args[3];
		w_godina    = args[4];
		w_status    = args[5];
		w_operater  = args[6];
		try {
		  hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep) 
		{
		   ep.printStackTrace();
		}
		// Each setting falls back to the text "N/A" when its key is missing, so a missing dbUrl
		// reaches getConnection as "N/A".
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		try {
                String databaseDriverName = dbDriver;
                System.out.println(databaseDriverName);
                // Loading the driver class by name lets DriverManager find it for the URL on the
                // next line.
                Class.forName(databaseDriverName).newInstance();
                // If anything in this block fails, the exception is only printed, and con stays
                // null for the steps below.
                con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                
            } catch (Exception sqle) 
            {   
				sqle.printStackTrace();
                System.out.println(sqle.getMessage());
			}	   		   
			// w_sysdat holds today's date, formatted with the dd/MM/yyyy pattern in dateFormat.
			w_sysdat =new javax.swing.JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));	    
			w_sysdat.setValue(new java.util.Date());
	
           try {
               try {	                
		            // With auto-commit off, every update made by Report0_1 stays pending until the
		            // commit or rollback below, so they take effect together.
		            con.setAutoCommit(false);
		    		//glavni upit u report -In Port-
		    		if (!Report0_1(args))
		    		{
		    		  // w_greska carries the reason Report0_1 set when a row failed, so the dialog
		    		  // below shows it.
		    		  throw  new Exception( " Greska kod Report0_1  !!"+w_greska); 
		    		} else 
		    			con.commit();
					// This line is reached only after the commit, because a false result throws
					// before it.
					System.out.println("----Proces završen");   	 
               } catch(Exception sqle)
               {   
				try {
					// Undoes every update from the run, then restores auto-commit. Any failure
					// here, including a null con, is absorbed by the empty catch.
					con.rollback();
					con.setAutoCommit(true);
		   			System.out.println("rollback"); 
					hr.obradex.util.Fun.ErrDialog(null, sqle.getLocalizedMessage());
				} catch (Exception ep){;}
		   			 System.out.println("-------izlazima");
               }
		       
			  try {
		              // Auto-commit is turned back on for both outcomes before the connection is
		              // closed.
		              con.setAutoCommit(true);
			  } catch (Exception ep){;}    		  
               try {
                    con.close();
                } catch (Exception sqle)
                {   
                    sqle.printStackTrace();
                    System.out.println(sqle.getMessage());
                }
            } catch (Exception e) 
            {   
                e.printStackTrace();
            }	
			

	}
	/**
	 * For every tizdsta_vp row of the company in args[0], store 11 and year 2007, this finds the latest
	 * tprista_vp row for the same article on or before the issue date. When one is found, its
	 * troizvo, rounded to 4 places, is written into that row's vporez3. Returns false on the first
	 * failing row and leaves the rollback to the caller.
	 */
	private static boolean Report0_1(String [] args) 
	{
	   try {
        // These fields are reassigned from args here, so the method works the same when it is
        // called on its own.
        w_poduzece = args[0];
	    w_nivo     = args[1];
	    w_skladiste = args[2];
	    w_trgovina  = args[3];
	    w_godina    = args[4];
	    w_status    = args[5];
	    w_operater  = args[6];
    
		String strsql = "";
		strsql = "select   *"  ;
		strsql = strsql + "   from tizdsta_vp" ;
		strsql = strsql + "  where poduzece  = ?" ;
		strsql = strsql + "   and  sifskla   = 11" ;
		strsql = strsql + "   and  godizd    = 2007" ;
		strsql = strsql + "  order by brojizd,brstaiz  " ;
        System.out.println(strsql);		
		java.sql.PreparedStatement stmt = con.prepareStatement(strsql);
		stmt.setString(1, w_poduzece);
		java.sql.ResultSet rs = stmt.executeQuery();
        String ddd = "";
		while (rs.next()) 
		{
			try {
			// If datizl cannot be read, ddd keeps the previous row's date, or "" for the first
			// row.
			ddd = rs.getString("datizl");
			} catch (Exception ep1) {;}
			System.out.println("---->" + rs.getInt("brojizd") + "-" +  rs.getInt("brstaiz") + "//" + ddd);
			try {
						String sql = "select * from tprista_vp";
						sql = sql + "  where poduzece  = ?" ;
						sql = sql + "   and sifskla   = 11 ";
						sql = sql + "   and godpri    = 2007 ";
						sql = sql + "   and sifpart   = 11 ";
						sql = sql + "   and sifart   = ?" ;
						sql = sql + "   and datpri   <= ?";
						sql = sql + " order by datpri desc" ;	    
						System.out.println(sql);
						java.sql.PreparedStatement  stmt_read = con.prepareStatement(sql);
						stmt_read.setString(1, w_poduzece);
						stmt_read.setInt(2, rs.getInt("sifart"));
						// The date is bound as a string, so the <= comparison uses whatever
						// conversion the database applies to that text.
						stmt_read.setString(3, ddd);
						java.sql.ResultSet  rs1 = stmt_read.executeQuery();
						// Only the first row is used. Because the rows are sorted by datpri
						// descending, that is the latest receipt on or before the issue date.
						if (rs1.next())
						{
							//UPDATE
							//R prista_vp.troizvo
							double w_nabcije = rs1. getDouble("troizvo");
							// The rounded cost is placed into the SQL text itself, while the key
							// columns are bound below. For example, 12.345678 becomes 12.3457.
							java.sql.PreparedStatement  stmt_update = 
							con.prepareStatement("update tizdsta_vp set vporez3  = " + hr.obradex.util.Fun.round(w_nabcije,4)
							+ " where poduzece  = ?"
							+ "   and sifskla   = ?"
							+ "   and godizd    = ?"
							+ "   and brojizd   = ?"
							+ "   and brstaiz   = ?"
							);
							stmt_update.setString(1, w_poduzece);
							// Binding the keys from the current outer row means the update touches
							// only that one issue line.
							stmt_update.setInt(2, rs.getInt("sifskla"));
							stmt_update.setInt(3, rs.getInt("godizd"));
							stmt_update.setInt(4, rs.getInt("brojizd"));
							stmt_update.setInt(5, rs.getInt("brstaiz"));

							System.out.println("final="+stmt_update.toString());
							stmt_update.executeUpdate();
							stmt_update.close();
						}
						stmt_read.close();
						rs1.close();
					 } 
						catch (Exception sqle)
						{   
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
							w_greska=" Greska kod citanja primke  ";
							// Any failure in the lookup or update for one row stops the whole loop
							// at once.
							return false;
						}	
	    	} 
	    	rs.close();
	    	stmt.close();
        return true;
	} catch (Exception e) {
        e.printStackTrace();
        return false;
    }  
}
}
