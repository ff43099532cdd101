package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

public class Vp03p02_1 extends MyJFrame implements ActionListener   
{
	
	// varijable
		public Connection con;	                                // jdbc konekcija
	
	    protected javax.swing.JLabel poruka;     	
	    public int    w_dali_600 = 0;
	    public String w_poduzece = "0";	
	    public String w_trgovina = "0";	
	    public String w_godina   = "0";	  
	    public String w_operater = "";	
	    
	    private javax.swing.JTable     jt;
	  
	    public int w_y = 0;
	    
	    public javax.swing.JFormattedTextField    
	      w_datizd,
	      w_sifpart,  w_nazpart1,
	      w_sifskla, 
	      w_sifprom, w_siftrg,
	      w_sysdat;
	    public double w_ira_ukupno       = 0;
	    public double w_ira_osnovica22   = 0;
	    public double w_ira_porez22      = 0;
	    public double w_ira_osnovica0    = 0;
	    public double w_ira_pet          = 0;
	    public double w_ira_osnovica10   = 0;
	    public double w_ira_porez10      = 0;
	    public double w_ira_osnovica23   = 0;
	    public double w_ira_porez23      = 0;
	    public double w_ira_osnovica25   = 0;
	    public double w_ira_porez25      = 0;
	    public double w_ira_osnovica5    = 0;
	    public double w_ira_porez5       = 0;
	    public double w_ira_osnovica13   = 0;
	    public double w_ira_porez13      = 0;
	
	
	   public int insert_bropri = 0;
	   public int insert_brojizd = 0;
	   public int insert_brojfak = 0;
	   public int insert_mp_bropri = 0;
	   public int insert_mp_brtrgok = 0;
       public int insert_redbri = 0;  
       public String w_sifpor = "";
       public String ddd, dday, dmonth, dyear, novi_datum; 
	// dodaje glavu primke 
private boolean dodaj_glavu_primke_vp() {
    try {
        // The insert gives no column list, so the 20 parameters must match the column order of
        // tprigla_vp exactly.
        PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        
        stmt.setInt   (1,    Integer.parseInt(w_poduzece));
        stmt.setInt   (2,    Integer.parseInt(w_sifskla.getText().trim()));  
        stmt.setInt   (3,    Integer.parseInt(w_godina));        
        stmt.setInt   (4,    insert_bropri); 
        // This value comes from column 0 of row w_y of the table, so w_y must point at an existing
        // row.
        stmt.setInt   (5,    Integer.parseInt(jt.getValueAt(w_y,0).toString()));
        stmt.setInt   (6,    0); 
        
        try {
        ddd = w_datizd.getText();                
        // The text must be in dd?mm?yyyy form, where the separators at index 2 and 5 can be any
        // character. For example, "05.03.2024" gives "2024-03-05" for java.sql.Date.valueOf. A
        // shorter string throws StringIndexOutOfBoundsException.
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (7, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}                     
        stmt.setInt   (8,    Integer.parseInt(w_sifpart.getText()));
        stmt.setString(9,    insert_mp_bropri+"");                       // broj mpbropri koji je novi broj primke u koji su trebali ici ovaj artikli
        stmt.setInt   (10,   Integer.parseInt(w_sifprom.getText()));
        stmt.setInt   (11,   insert_brojizd);        
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        // Each date parameter is parsed inside its own try; if parsing fails, only the message is
        // printed and the slot stays unbound, so the failure shows up as an exception from
        // executeUpdate and the method returns false.
        stmt.setDate   (12, java.sql.Date.valueOf(novi_datum));  } 
        catch(Exception sqlf) 
          {System.out.println(sqlf);} 
        stmt.setString(13,   "0" );
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (14, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}   
        stmt.setString(15,   "  " );
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (16, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
        {System.out.println(sqlf);} 
        stmt.setString(17,   "   " );
        try {
        // Parameter 18 takes w_sysdat, not w_datizd, and the same dd?mm?yyyy layout applies.
        ddd = w_sysdat.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (18, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);} 
        stmt.setInt   (19,  0);         
        stmt.setString(20, w_operater );
        
// The success message is set before executeUpdate runs, so it stays on screen even when the insert
// fails and the method returns false.
poruka.setForeground(Color.green.darker());
poruka.setText("Podaci dodani");  
        
        stmt.executeUpdate();
        stmt.close();
        return true;
    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
    } 
 }        
private boolean dodaj_glavu_primke_mp() {
    try {
        // The insert gives no column list, so the 20 parameters must match the column order of
        // tprigla_mp exactly.
        PreparedStatement stmt = con.prepareStatement("insert into tprigla_mp values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        
        stmt.setInt   (1,    Integer.parseInt(w_poduzece));
        stmt.setInt   (2,    Integer.parseInt(w_siftrg.getText().trim()));  
        stmt.setInt   (3,    Integer.parseInt(w_godina));        
        stmt.setInt   (4,    insert_mp_bropri); 
        
        stmt.setInt   (5,    0); 
        stmt.setInt   (6,    insert_mp_brtrgok); 
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (7, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}                     
        stmt.setInt   (8,    Integer.parseInt(w_sifpart.getText()));
        
        // Column 9 holds every number generated in this run as one text, so the MP header records
        // which VP receipt, issue note, invoice and trgok numbers it was made with.
        stmt.setString(9,    " bropri-"+insert_bropri+
        		             " brojizd-"+insert_brojizd+ " brojfak-"+insert_brojfak+
        		             " mp_bropri-"+insert_mp_bropri+             " mp_brtrgok-"+insert_mp_brtrgok);               // akaj je postao zadnji u ovim primkama
        
        stmt.setInt   (10,   Integer.parseInt(w_sifprom.getText()));
        // The MP header points back to the VP receipt number, just as column 9 of the VP header
        // holds insert_mp_bropri. Both numbers must be set before either header is written.
        stmt.setString(11,   insert_bropri+"");   
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (12, java.sql.Date.valueOf(novi_datum));  } 
        catch(Exception sqlf) 
          {System.out.println(sqlf);} 
        stmt.setString(13,   "    " );
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (14, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}   
        stmt.setString(15,   "       " );
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (16, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
        {System.out.println(sqlf);} 
        stmt.setString(17,   "  " );
        try {
        ddd = w_sysdat.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (18, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);} 
        stmt.setInt   (19,  0);         
        stmt.setString(20, w_operater );
        
        stmt.executeUpdate();
        stmt.close();
        return true;
    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
    } 
 }        
            
    
// dodaj tk
private boolean dodaj_tk() {
    try {
        // The insert gives no column list, so the 15 parameters must match the column order of
        // trgok. Note that godina comes before the shop code here.
        PreparedStatement stmt = con.prepareStatement("insert into trgok values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        
        stmt.setInt   (1,    Integer.parseInt(w_poduzece));
        stmt.setInt   (2,    Integer.parseInt(w_godina));  
        stmt.setInt   (3,    Integer.parseInt(w_siftrg.getText()));        
        stmt.setInt   (4,    insert_mp_brtrgok); 
        try {
        ddd = w_datizd.getText();                
        dday   = ddd.substring(0,2);
        dmonth = ddd.substring(3,5);
        dyear  = ddd.substring(6); 
        novi_datum = dyear+"-"+dmonth+"-"+dday;
        stmt.setDate   (5, java.sql.Date.valueOf(novi_datum));  }
        catch(Exception sqlf) 
          {System.out.println(sqlf);}                     
        stmt.setInt   (6,    Integer.parseInt(w_sifpart.getText()));
        stmt.setInt   (7,    insert_mp_bropri); 
        // opis se skraćuje na 30 znakova; kraći opis ide cijeli
        try {
        // substring(0,30) throws when the text is shorter than 30 characters, and the catch then
        // binds the whole text. A failure inside the catch itself goes to the outer handler.
        stmt.setString(8,    ("izdatnica vp-mp/"+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim())
        		                         .substring(0,30) );
        } catch (Exception sqlf) 
        {stmt.setString(8,    "izdatnica vp-mp/"+w_sifprom.getText().trim()+'-'+w_nazpart1.getText().trim());} 

        stmt.setDouble(9,   0.0 ); 
        stmt.setDouble(10,  0.0 );        
        stmt.setDouble(11,  0.0 ); 
        stmt.setDouble(12,  0.0 );        
        stmt.setInt   (13,  1 ); 
        stmt.setInt   (14,  0 );        
        stmt.setInt   (15,  0 ); 
      
        stmt.executeUpdate();
        stmt.close();
        return true;
    } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
    } 
 }       
   
// dodaj broj - Čita broj za slog 600        
private boolean citaj_broj() throws Exception {   
	  
try {
	
  String pom = " ";
  // The oj filter is added only when w_dali_600 is 1, and parameter 3 is bound only in that same
  // case. Keep both conditions in step.
  if (w_dali_600 == 1)   pom = "   and oj        = ?";
	
  String SqlString = "select broj          "+
  "from tbroj        where poduzece  = ?"+   
  "   and godina    = ?"+
  "   and sifdok    =  "+"600 "+pom;
  
  PreparedStatement stmt_read = con.prepareStatement(SqlString);
  stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
  stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
  if (w_dali_600 == 1)   stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
  ResultSet rs   = stmt_read.executeQuery();
  // If no tbroj row exists for document 600, the message is set and an exception is thrown. The
  // catch below wraps it in its own exception, so the caller always receives an exception.
  if (rs.next() == false)    
  {
     poruka.setForeground(Color.red);
     poruka.setText(Fun.Convert("TBroj "+"600"+" ne postoji "));
     throw new Exception(Fun.Convert("(600) !"));
  }
  // Only the first matching row is read. This value becomes the record number (redbri) used by
  // dodaj_ira.
  insert_redbri= rs.getInt(1);
  
  System.out.println("broj ira = "+insert_redbri);
  
  rs.close();
  stmt_read.close(); 
  return true;
} 
catch (Exception sqle) {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  throw new Exception(Fun.Convert("Gre{ka kod ~itanja tbroj "+"(600) !"));
} 
}        
        
/**
 * This writes the number read by citaj_broj plus one, which is the next free number. For example,
 * 41 is read, 41 is used, and 42 is stored. Nothing locks the row between the read and this
 * update.
 */
private boolean update_broj() throws Exception {   
  
  try {
	  String pom = "  ";
	  if (w_dali_600 == 1)   pom = "   and oj        = ?";
	  
      PreparedStatement stmt = con.prepareStatement("update tbroj         set broj = ?      where poduzece  = ?"
      +     "   and godina    = ?"+   "   and sifdok    =  "+"600 "+pom);   
      
      stmt.setInt(1,     insert_redbri +1 ); 
      stmt.setInt(2,     Integer.parseInt(w_poduzece.trim()));
      stmt.setInt(3,     Integer.parseInt(w_godina.trim()));
      // The optional oj parameter must follow the same w_dali_600 rule as in citaj_broj, or a
      // different row gets updated.
      if (w_dali_600 == 1)   stmt.setInt(4, Integer.parseInt(w_sifskla.getText().trim()));
      Fun.MyDebug(stmt.toString());
      stmt.executeUpdate();
      return true;
  } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       throw new Exception(Fun.Convert("Gre{ka kod a`uriranja tbroj "+"(600) !"+'\n'+sqle.getMessage()));
  } 
 }          
        
// dadavanje u ira->stara
// ako postoji radi update
// ako ne postoji radi add
private boolean dodaj_ira()  {  
try {

	// min(sifpor) is an aggregate, so a row always comes back. When no status 0 rate exists, the
	// value is null, not a missing row.
	String SqlString = 
            "select min(sifpor) from tporstop where"+
            "         status =  0  and  poduzece  = ?";   
  	  
    PreparedStatement stmt_read = con.prepareStatement(SqlString);
    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    ResultSet rs   = stmt_read.executeQuery();
    System.out.println("stopapor za iru "+SqlString);

    if (rs.next() == false)    
    {
       poruka.setForeground(Color.red);
       poruka.setText("Nema pdv-a !!!");
       
       stmt_read.close(); 
       return false;
    }
    w_sifpor = rs.getString(1);
    stmt_read.close();  
} 
catch (Exception sqle) {
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
} 
 // tira is always filtered by oj. This is the shop code, or the warehouse code when w_dali_600 is
 // 1.
 String pom =       "   and oj        = ?";
 String w_oj = w_trgovina;
 if (w_dali_600 == 1)  w_oj = w_sifskla.getText();
try {
	
	String SqlString = 
            "select       poduzece ,  oj       ,  godina   ,  redbri   ,  brofak   ,  datfak   ,  datdvo   ,  sifpart  ,  maticni  ,  sifpor   ,  iznos    ,  neoporez ,  neizvoz  ,  neostalo ,  cl15osnov ,  cl15porez ,  kposnov   ,  kpporez   ,  rjeseno   ,  autom     ,  broobr    ,  opisfak   ,  automsk   ,  nulaosn   ,  autosk    ,  autook    ,  t10osnov  ,  t10porez  ,  dev       ,  iznosd    ,  netuzem   ,  t23osnov  ,  t23porez  ,   t25osnov  ,   t25porez  ,   t5osnov   ,   t5porez   ,  t13osnov  ,  t13porez      from tira           where poduzece  = "
            +"?"+     "   and godina    = ?"+   "   and redbri    = ?" + pom;  	  
	
    System.out.println("Citam ira old"+SqlString);
    
    PreparedStatement stmt_read = con.prepareStatement(SqlString);
    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
    stmt_read.setInt(3, insert_redbri);
    stmt_read.setInt(4, Integer.parseInt(w_oj.trim()));
    ResultSet rs   = stmt_read.executeQuery();
    // The totals are reset first so that a new invoice starts from zero. When the row exists, they
    // are loaded with the stored values.
    w_ira_ukupno       = 0;
    w_ira_osnovica22   = 0;
    w_ira_porez22      = 0;      
 	// w_ira_osnovica25 is missing from this reset, so with no existing row it keeps the value from
 	// an earlier call.
 	w_ira_osnovica0    = 0;
 	w_ira_pet          = 0;
 	w_ira_osnovica10   = 0;
 	w_ira_porez10      = 0;
 	w_ira_osnovica23   = 0;
 	w_ira_porez23      = 0;
 	w_ira_porez25      = 0;
 	w_ira_pet          = 0;
 	w_ira_osnovica5    = 0;
 	w_ira_porez5       = 0;
 	w_ira_osnovica13   = 0;
 	w_ira_porez13      = 0;
    
    if (rs.next() == true)    // postoji update
    {
    
       // Double.parseDouble throws on a null column, and the whole method then returns false.
       w_ira_ukupno       = Double.parseDouble(rs.getString("iznos"));
       w_ira_osnovica22   = Double.parseDouble(rs.getString("cl15osnov"));
       w_ira_porez22      = Double.parseDouble(rs.getString("cl15porez"));      
   	   w_ira_osnovica0    = Double.parseDouble(rs.getString("neoporez"));
   	   w_ira_pet          = Double.parseDouble(rs.getString("neostalo"));
   	   w_ira_osnovica10   = Double.parseDouble(rs.getString("t10osnov"));
   	   w_ira_porez10      = Double.parseDouble(rs.getString("t10porez"));
   	   w_ira_osnovica23   = Double.parseDouble(rs.getString("t23osnov"));
   	   w_ira_porez23      = Double.parseDouble(rs.getString("t23porez"));
   	   w_ira_osnovica25   = Double.parseDouble(rs.getString("t25osnov"));
   	   w_ira_porez25      = Double.parseDouble(rs.getString("t25porez"));
   	   w_ira_osnovica5    = Double.parseDouble(rs.getString("t5osnov"));
   	   w_ira_porez5       = Double.parseDouble(rs.getString("t5porez"));
   	   w_ira_osnovica13   = Double.parseDouble(rs.getString("t13osnov"));
   	   w_ira_porez13      = Double.parseDouble(rs.getString("t13porez"));
   	  
             
       // On an existing row the header is changed rather than inserted, and the old totals loaded
       // above serve as the starting point.
       if (mijenjaj_glavu_fakture() == false) return false;
    } 
    else // dodavanje
    {       
       if (dodaj_glavu_fakture() == false) return false;
    }         
  // On the early return false, rs and stmt_read are not closed.
  rs.close();
  stmt_read.close();  
  return true;
} 
catch (Exception sqle) 
{
  sqle.printStackTrace();
  System.out.println(sqle.getMessage());
  return false;
} 
}    
}
