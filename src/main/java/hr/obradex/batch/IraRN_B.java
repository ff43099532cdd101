/*
 * Runs the batch job behind IraRN: it fills invoice numbers on rows of table tira by parsing each
 * row's opisfak text. The constructor reads the options and opens one JDBC connection. start runs
 * AzurirajRN in a single transaction and then closes that connection. AzurirajRN selects rows that
 * still have brrac 0, an empty prostor and napl_ur 0, and hands each opisfak to PrebaciOpis. When
 * a pattern matches, PrebaciOpis leaves the parsed values in the r_brrac, r_prostor and r_napl_ur
 * fields, which AzurirajRN then writes back. Progress and results go to the one registered
 * listener as property change events.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.RFormat;
import hr.obradex.util.regexp.Matcher;
import hr.obradex.util.regexp.Pattern;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JLabel;

public class IraRN_B implements ProgressBean {
    
    /**
     * Holds one listener only; a second call to addPropertyChangeListener replaces the first.
     */
    private PropertyChangeListener listener;
    private boolean cancelled=false;
    /**
     * Holds the count of updated rows so far, read through getStatus.
     */
    private double status=0;
    
	String w_prghelp      = "IraRN_B";           // sifra za help
	String helpDirectory  =  "";                 // direktorij za help
	String databaseDirectory  = "";
	String sNameOfPdf     = "";
	String acrobatpath    = "";
    String pdfDirectory   = "";
	String dbDriver       = "";
	String dbUrl          = "";
	String dbUser         = "";
	String dbPassword     = ""; 
	String dateFormat     = "";
    String tprepPath      = "";
	Connection con;
	String p_poduzece     = "0";
	String p_nivo         = "0";
	String p_skladiste    = "0";
	String p_trgovina     = "0";
	String p_godina       = "0";
	String p_status       = "0";
	String p_operater     = "";
	String infilename     = null;                // default name of input file
	JLabel poruka;
	String w_poduzece     = "0";
	/**
	 * The r_ fields are set by AzurirajRN for the current row and by PrebaciOpis for the parsed
	 * values. PrebaciOpis also reads r_godina to build two of its patterns, so that field must be
	 * set before it is called.
	 */
	int i_poduzece = 0;
	int r_poduzece=0;
	int r_oj=0;
	int r_godina=0;
	int r_redbri=0;
	int r_brrac=0;
	String r_prostor="";
	int r_napl_ur=0;

	String username = "";
	/**
	 * Needs at least five entries in args. Any connection or driver failure is turned into a
	 * BMException carrying the original message.
	 */
	public IraRN_B (String[] args) throws BMException {
		
		p_poduzece     = args[0];
		p_nivo         = args[1];
		p_skladiste    = args[2];
		p_trgovina     = args[3];
		p_godina       = args[4];
		
		try
		{
			IniXml.IniXml ();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
    	helpDirectory  =  IniXml.opcije.get ("helpDirectory", "undef");
    	databaseDirectory  = IniXml.opcije.get ("databaseDirectory", "undef");
    	pdfDirectory   = IniXml.opcije.get ("pdfDirectory", "undef");
    	acrobatpath    = IniXml.opcije.get ("acrobatpath", "undef");
        dbDriver       = IniXml.opcije.get("dbDriver", "undef");
    	dbUrl          = IniXml.opcije.get("dbUrl", "undef");
        dbUser         = IniXml.opcije.get("dbUser", "undef");
        dbPassword     = IniXml.opcije.get("dbPassword", "undef"); 
        dateFormat     = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  
        tprepPath      = IniXml.opcije.get("tprepPath", ".");

        try
        {
           String databaseDriverName = dbDriver; 
           System.out.println(databaseDriverName);
           // Loads and instantiates the driver class named in the options, which registers it with
           // DriverManager.
           Class.forName(databaseDriverName).newInstance();
        
           con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);
        }
        
        catch (Exception sqle)
        {
        	sqle.printStackTrace();
        	System.out.println(sqle.getMessage());
        	throw new BMException(sqle.getMessage());
       }
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		Assert.isNotEDT ();
		this.listener = listener;
	}

	/**
	 * Runs on a worker thread, as Assert.isNotEDT checks. The connection opened in the constructor
	 * is closed at the end, so each instance supports a single run.
	 */
	public void start(String params[]) {
		Assert.isNotEDT ();
		cancelled = false;

		username = System.getProperty("user.name").trim();
		
		status = 0d;
		try {
			// Every update of the run belongs to one transaction: either all updated rows are
			// committed, or any exception (cancel included) rolls them all back.
			con.setAutoCommit(false);
			AzurirajRN(params);

			con.commit();
			try {
				con.setAutoCommit(true);
			} catch (Exception ex) { }

		} catch (Exception ex) {
			// The rollback's own failure is ignored so that the original error message still
			// reaches the listener as "greska".
			try {
				con.rollback();
			} catch (Exception ex1) { }
			if (listener != null)
				listener.propertyChange(new PropertyChangeEvent(this,
										"greska", "", ex.getMessage()));
		}

		// Auto-commit is restored before closing, and any failure while closing is ignored.
		try {
			try {
				con.setAutoCommit(true);
			} catch (Exception ex) { }
			con.close();
		} catch (SQLException ex) {}
	}

	/**
	 * Only sets a flag; AzurirajRN checks it before reading each next row.
	 */
	public void cancel() {
		Assert.isNotEDT ();
		cancelled = true;
	}
	public double getStatus() {
		Assert.isNotEDT ();
		return status;
	}
	
	/**
	 * Filters by company only when args[0] parses to a non-zero value. For example, "7" adds "AND
	 * t1.poduzece=7", while "0" selects rows of every company.
	 */
	private void AzurirajRN (String args[]) throws BMException { 

		long recnum =0;
		long inserted =0;
		String area = "";

		
		w_poduzece	   = args[0];
		i_poduzece     = Fun.Str2Int(w_poduzece);

		try
		{
			
			area = " ";

			String sql = " "+
			   "SELECT "+
			   "    t1.poduzece,"+
			   "    t1.godina,  "+
			   "    t1.oj,      "+
			   "    t1.redbri,  "+
			   "    t1.opisfak   "+
			   "  FROM  tira t1 "+
			   " WHERE        t1.brrac  = 0 "+
			   "   AND trim(coalesce(t1.prostor,''))=''"+
			   "   AND t1.napl_ur= 0 "
				+ (i_poduzece == 0 ? "" :          
			   "   AND t1.poduzece="+i_poduzece+" ")+
			   "ORDER BY  "+
			   "   t1.poduzece,"+
			   "   t1.godina,  "+
			   "   t1.oj,      "+
			   "   t1.redbri   ";
			
			PreparedStatement stmtp = null;
			ResultSet rsp = null;
            try {
                // A scroll-insensitive cursor is requested because the row count is taken below by
                // moving to the last row and back.
                stmtp = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                rsp = stmtp.executeQuery(); 
			}
			catch (Exception e)
			{		                
				// If the query fails, the message is sent as a "list" line and the method returns
				// normally. start then commits an empty transaction, and no "inserted" event is
				// sent.
				area = e.getMessage()+"\n";
				if (listener!=null)
					listener.propertyChange (new PropertyChangeEvent (this, "list", "", area));
				System.out.println(e.getMessage());
				e.printStackTrace();
				return;
			}   
			
			// The row is located by its four key columns, taken from the current result row; the
			// first three parameters carry the values PrebaciOpis parsed.
			String strsql=
				"update tira set "+
				"  brrac  = ?, "+
				"  prostor= ?, "+
				"  napl_ur= ? "+
				" where      "+ 
				"       poduzece = ?  "+
				"   and oj       = ?  "+
				"   and godina   = ?  "+
				"   and redbri   = ? "  ;
			PreparedStatement stmt=con.prepareStatement(strsql);
			

			// getRow on the last row gives the total count; beforeFirst resets the cursor so the
			// loop sees every row.
			rsp.last(); 
			recnum = rsp.getRow(); 	 
			rsp.beforeFirst();
			
			if (listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(0), new Long(0)));
			if (listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this, "records", new Long(0), new Long(recnum)));
			
			// recnum is reused as the running count of rows read, so "value" events run from 1 up
			// to the total sent in "records".
			inserted=0;
			recnum=0;

			String opisfak= "";
			while (!cancelled && rsp.next())
			{
					
		  		recnum++;
		  		if (listener!=null)
		  			listener.propertyChange(new PropertyChangeEvent(this, "value", new Long(recnum-1), new Long(recnum)));
		  		r_poduzece= Fun.myGetInt(rsp,"poduzece");
		  		r_oj=     Fun.myGetInt(rsp,"oj");
		  		r_godina= Fun.myGetInt(rsp,"godina");
		  		r_redbri= Fun.myGetInt(rsp,"redbri");
		  		opisfak = Fun.myGetString(rsp,"opisfak").trim();
		  		
		  		// Rows whose text does not parse to a non-zero invoice number are skipped without
		  		// an update or a "list" line.
		  		if(PrebaciOpis(opisfak)) {
		  		
		  			stmt.setInt(1, r_brrac);
		  			Fun.safeSetString(stmt, 2, r_prostor, 20);
		  			stmt.setInt(3, r_napl_ur);  
		  			stmt.setInt(4, r_poduzece);
		  			stmt.setInt(5, r_oj);
		  			stmt.setInt(6, r_godina);
		  			stmt.setInt(7, r_redbri);
				          
		  			stmt.executeUpdate();
		  			inserted++;
		  			
		  			// For example, company 1, unit 2, year 2023, sequence 15, invoice 45, prostor
		  			// "P1" and napl_ur 3 produce a line made of the padded numbers joined by "-",
		  			// then " : " and the invoice, prostor and napl_ur joined by "/".
		  			area =  RFormat.RFormat(r_poduzece,0,4) +"-"+
		  			RFormat.RFormat(r_oj,0,4) +"-"+
		  			RFormat.RFormat(r_godina,0,4) +"-"+
		  			RFormat.RFormat(r_redbri,0,4)+" : "+
		  			RFormat.RFormat(r_brrac, 0, 6)+"/"+
		  			r_prostor+"/"+
		  			RFormat.RFormat(r_napl_ur, 0, 4)+"\n"
		  			;

		  			if (listener!=null)
		  				listener.propertyChange(new PropertyChangeEvent(this, "list", "", area));
		  		} // if(Prebaciopis)
		  		
				status=inserted;
			
			}
			rsp.close();
			stmtp.close();

			// A cancel becomes an exception, so start rolls back the updates made so far and
			// reports this text as "greska".
			if (cancelled)
				throw new BMException ("Operacija poništena");

			if (listener!=null)
				listener.propertyChange(new PropertyChangeEvent(this, "inserted", new Long(0), new Long(inserted)));

		}
		catch (Exception e)
		{
			throw new BMException(e.getMessage());
		}	
				
	} 
	/**
	 * Tries the patterns in order against the whole text. The first pattern that matches and gives
	 * a non-zero brrac wins; a match with brrac 0 moves on to the next pattern. For example, "RN
	 * 123/P1/2" becomes "123/P1/2" and matches the first pattern, giving brrac 123, prostor "P1"
	 * and napl_ur 2.
	 */
	private boolean PrebaciOpis(String opisfak) {
		
		// The array is rebuilt on every call because the third and eighth patterns embed the
		// current row's r_godina.
		String pats[] = { 
				"(?<brrac>\\d+)[-|/](?<prostor>[\\p{L}0-9]+)[-|/](?<napl>\\d+)",
				"(?<brrac>\\d+)[-|/](?<prostor>[\\p{L}0-9]+)[-|/](?<napl>\\d+)[-|/](?<godina>\\d{4})",
				"(?<brrac>\\d+)[-|/]"+r_godina+"[-|/](?<napl>\\d+)[-|/](?<prostor>[\\p{L}0-9]+)",
				"(?<brrac>\\d+)[-|/](?<prostor>[\\p{L}0-9]+)[-|/](?<napl>\\d+)\\s(?<ime>[\\p{L}\\s\\.,0-9]+)",
				"(?<brrac>\\d+)[-|/](?<godina>\\d{4})",
				"(?<godina>\\d{4})[-|/](?<brrac>\\d+)[-|/](?<prostor>[\\p{L}0-9]+)[-|/](?<napl>\\d+)[\\s|-](?<ime>[\\p{L}\\s\\.,]+)",
				"(?<godina>\\d{4})[-|/](?<brrac>\\d+)[-|/](?<prostor>[\\p{L}0-9]+)[-|/](?<napl>\\d+)",
				r_godina+"-"+"(?<brrac>\\d+)",
				"(?<brrac>\\d+)",
				"(?<brrac>\\d+)/[RVM]"
		};
		
		try {
			
			if (opisfak.length() == 0)
				return false;
			
			// The prefix check ignores case, and at most one space or dot after it is removed. If
			// the text is only "RN", the charAt below throws, and the catch returns false.
			if (opisfak.toUpperCase().startsWith("RN")) {
				
				opisfak = opisfak.substring(2);
				if (opisfak.startsWith(" ") || opisfak.startsWith("."))
					opisfak = opisfak.substring(1);
			}
			
			// Text not starting with a digit is rejected before any pattern is tried.
			if (!Character.isDigit(opisfak.charAt(0)))
				return false;

			for (int i=0;i<pats.length;i++) {
			
			  Pattern pat = Pattern.compile(pats[i]);
			  Matcher m = pat.matcher(opisfak);
				if (m.matches()) {
					
					String s_nap = "";
					String s_pro = "";
					String s_bro = "";
			          
			        // Each group is read on its own, so a pattern that lacks prostor or napl
			        // leaves that value as an empty string.
			        try {
			        	s_bro = m.group("brrac"); // ako nema brrac greška
			        } catch (Exception e) {		}
			        
			        try { s_pro = m.group("prostor");
			        } catch (Exception e) {		}
			        
			        try { s_nap = m.group("napl");
			        } catch (Exception e) {		}
			        

			        // zamjena prostora sa naplombom
			        if (s_nap.length() > 0 && s_pro.length() > 0 ) {
			        	
			        	// Swaps the two values when napl starts with a non-digit and prostor
			        	// starts with a digit.
			        	if (!Character.isDigit(s_nap.charAt(0)) && Character.isDigit(s_pro.charAt(0))) {
			        		String s_ext = s_nap;
			        		s_nap = s_pro;
			        		s_pro = s_ext;
			        	}
			        }
			        
			        r_brrac = Fun.Str2Int(s_bro);
			        r_prostor = s_pro;
			        r_napl_ur = Fun.Str2Int(s_nap);
			        // Values above 99 are stored as 0; for example, "45/PP/150" gives napl_ur 0
			        // but still brrac 45.
			        if (r_napl_ur > 99)
			        	r_napl_ur = 0;
			        
			        if (r_brrac != 0) // naći u bazi i updejtati račun....
			      
			    	return true; // pronašao, izađi
					
				} // matches
			}; // for (int i=0;i<pats.length;i++)
			
			
			return false;
		} catch (Exception e) {
			
			// Any exception during parsing is printed along with the text, and the row counts as
			// not matched.
			e.printStackTrace();
			System.out.println(e.getMessage());
			System.out.println("opis: "+opisfak);
		}
		return false;
	}	
}
