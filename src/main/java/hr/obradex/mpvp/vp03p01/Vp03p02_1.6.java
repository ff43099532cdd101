package hr.obradex.mpvp.vp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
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
public Connection con;
 
 protected JLabel poruka;

 public String w_poduzece = "0";   
 public String w_godina   = "0";
 public String w_operater     = "";  
 public String          w_tipizda  = "0";
 
 private JTable jt;
 public   int w_y=0;

 public ResultSet rr1;
 
 public JFormattedTextField w_brojizd;
 public JFormattedTextField w_datizd;
 public JFormattedTextField w_sifpart;
 public JFormattedTextField w_sifskla;
 public JFormattedTextField w_sifprom;
 public JFormattedTextField w_siftrg;
 public double tporstop_stopa1;
 
 public double old_kolicina =0.00;
 public double old_kolicina_mp =0.00;
 public double old_mpcije_mp =0.00;
 public double new_kolicina =0.00;
 public double new_mpcije = 0.00;
 public double tzalihe_kolzal =0.00;
 public double tzalihe_vrizal =0.00;
 public double tzalihe_kolizl =0.00;
 public double tzalihe_kolula =0.00;
 public double tzalihe_vriula =0.00;
 
 public   int  insert_bropri      =   0;
 public   int  insert_brojizd      =  0; 
 public   int  insert_mp_bropri      =  0;

 public   int  kk_formula  = 1;    
 public  double kk_fakcije  = 0;   
 public  double kk_fakrab  =  0;   
 public  String kk_ozrab  =  "";   
 public  double kk_zavtro1  = 0;   
 public  String kk_oztros1  = "";  
 public  double kk_zavtro2  = 0;   
 public  String kk_oztros2  = "";  
 public  double kk_zavtro3  = 0;   
 public  String kk_oztros3  = "";  
 public  double kk_mpmarza  = 0;   
 public  String kk_ozmpmar  = "";  
 public  int    kk_sifpor = 0;     
 public  double  kk_jporez=0;      
 public  double kk_vporez  = 0;
 public  double kk_jfakvrije  = 0;   
 public  double kk_jnabvrije  = 0; 
 public  double kk_jrabat  = 0;      
 public  double kk_jtros1  = 0;      
 public  double kk_jtros2  = 0;      
 public  double kk_jtros3  = 0;      
 public  double kk_jmpmarza  = 0;  
 public  double kk_mpcije = 0;   


//tartikli poljaddd
 double w_pocetna_vpcije = 0;
 public String	  tartikli_ambalaza ="";
 public int 	  tartikli_sifpor = 0;
 public double    tartikli_pet = 0;


//tobracpp poljaddd
 public int    tobracpp_dalipdv = 1;
 
 public double temp_rabsta = 0.00;
 public double temp_marza = 0.00;


 public String ddd;	
 public String dday;
 public String dmonth;
 public String dyear;
 public String novi_datum;

 public String error_dodavanje = ""; 

 
/**
 * Adds table row w_y as one issue item. It writes tizdsta_vp, then tprista_vp, then tprista_mp,
 * then updates tprigla_mp and tzalihe_mp, in that order. It returns false at the first step that
 * throws. This method issues no commit or rollback, so statements already executed stay as they
 * are when a later step fails.
 */
private boolean dodaj_stavku_izdatnice()
 {
   try
     {
           error_dodavanje = "";
           // Reads the article first so that tartikli_ambalaza, tartikli_sifpor and tartikli_pet
           // are filled before any row is written. If that read fails, nothing is inserted.
           if (!read_art_za_insert( jt.getValueAt(w_y,2).toString().trim() ) )//citad artikl za insert
           {
		   	    return false;
           } 
         int w_bropri   = 0 ;
         int w_brstapri = 0 ;
         String w_datpri   = "" ;
         double w_calc_rabat = 0;
         
            
         try
         {
         String sql = "select bropri   ,    "+
                      "brstapri ,    "+
                      "cijena2  ,    "+
                      "datpri     "+
                      "from tcijene   "+
                      "where          "+
                      "sifart    = ? and     "+
                      "poduzece  = ? and     "+
                      "siftrg    = ?" ;
    	 PreparedStatement stmt_read = con.prepareStatement(sql); 
         stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,2).toString().trim()));
         stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));
         stmt_read.setInt(3, Integer.parseInt(w_siftrg.getText().trim()));
         ResultSet rs = stmt_read.executeQuery ();
         // With no price row, bropri and brstapri are 0 and w_datpri stays "". w_pocetna_vpcije is
         // a field and is not reset here, so it keeps the value from the previous call.
         if (!rs.next())
         {
         	    w_bropri = 0;
         	    w_brstapri = 0;
         }
         else
         {
    	 w_bropri   = Integer.parseInt(rs.getString("bropri")) ;
     	 w_brstapri = Integer.parseInt(rs.getString("brstapri")) ;
     	 w_datpri   = rs.getString("datpri") ;
         w_pocetna_vpcije =  rs.getDouble("cijena2");  
         }  
         stmt_read.close(); 
         w_calc_rabat = 0; 
		 }
		 catch (Exception sqle)
    	 {  
      	sqle.printStackTrace();
   	    System.out.println (sqle.getMessage ());
        return false;
         }
         
 
          
         try
         {
         String sql = 
         "select *    "+    
         "from tprista_mp   " +         
         "where        " + 
         "poduzece    = ? and     " +
         "siftrg    = ? and     " +
         "bropri    = ? and     " +
         "brstapri  = ? and     " +                   
         "datpri    = ?" ;
         System.out.println(sql); 
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
         stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
         stmt_read.setInt(3, w_bropri);
         stmt_read.setInt(4, w_brstapri);
         stmt_read.setString(5, w_datpri);
         ResultSet rs = stmt_read.executeQuery ();
         // rr1 keeps the result set for puni_kk, and rs.next() has already moved it onto the first
         // row when one exists.
         rr1 = rs;      
         // puni_kk runs on both branches, so the kk_ fields are refilled whether or not a matching
         // tprista_mp row was found.
         if (!rs.next())
         {
        	  puni_kk();
        	  System.out.println("Ne postojiiiii");
         }
         
         else
         {
        	 puni_kk();
         }
      	
		 }
		 catch (Exception sqle)
    	 {  
      	sqle.printStackTrace();
   	    System.out.println (sqle.getMessage ());
        return false;
         }

          
        
         double pom=0;       
         
         // These are reset per item and filled only after the tizdsta_vp insert succeeds.
         new_kolicina = 0;
         new_mpcije = 0;
        
         
         // The statement has 26 positional parameters. Every index from 1 to 26 must be bound
         // before executeUpdate, but the order of the set calls does not matter; index 14 is bound
         // further down.
         PreparedStatement stmt = con.prepareStatement("insert into tizdsta_vp values ( "+
         "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"+
         " ?,?,?,?,?,?,?,?,?,?,? "+
         ")"); 

	     int cs11=0;
     	 stmt.setInt(cs11+1, Integer.parseInt(w_poduzece) ); 
     	 
    	 stmt.setInt(cs11+2, insert_brojizd ); 
     	 
     	 stmt.setInt(cs11+3, Integer.parseInt(w_godina) ); 
	     stmt.setInt(cs11+4, Integer.parseInt(jt.getValueAt(w_y,0).toString()) ); 
	     stmt.setInt(cs11+5, Integer.parseInt(jt.getValueAt(w_y,2).toString()) ); 
	    try
	    {
	     // The date is cut by position from the "dd?mm?yyyy" layout and rebuilt as "yyyy-mm-dd"
	     // for Date.valueOf. If parsing fails, only the message is printed and parameter 6 stays
	     // unbound, so executeUpdate throws and the method returns false.
	     ddd = w_datizd.getText();
	 	 dday =  ddd.substring(0,2);
		 dmonth =  ddd.substring(3,5);
	  	 dyear =  ddd.substring(6);
	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
            stmt.setDate (6, java.sql.Date.valueOf(novi_datum));
	    }
 	 	catch  (Exception sqlf)
	    {
 	   	System.out.println(sqlf);                       
	    }
 	     stmt.setInt(cs11+7, Integer.parseInt(w_sifpart.getText()) ); 
         stmt.setInt(cs11+8, Integer.parseInt(w_sifprom.getText()) ); 
    	 stmt.setInt(cs11+9, Integer.parseInt(w_sifskla.getText()) ); 
         stmt.setDouble(cs11+10,Double.parseDouble(jt.getValueAt(w_y,5).toString()) );
         
         pom = 0;
         double ccc01 = 0;
         try
         {
         // Margin in percent over the starting price, and then its amount for the whole quantity.
         // For example, price 12.50, start 10.00 and quantity 4 give 25 %, and 25/100 * 4 * 10.00
         // = 10.00.
         temp_marza = (Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) - w_pocetna_vpcije ) / w_pocetna_vpcije * 100  ;
         pom = temp_marza / 100 * Double.parseDouble(jt.getValueAt(w_y,5).toString()) * w_pocetna_vpcije ;
         System.out.println( "--temp marza----->" + temp_marza + "-" + Double.parseDouble(jt.getValueAt(w_y,5).toString()) + "-" + w_pocetna_vpcije + "-"   );
         ccc01 = round(pom,2); 
         }
         catch  (Exception sqlf)
	     {
 	   	 // When parsing fails, the margin amount is written as 0 instead of aborting the item.
 	   	 ccc01 = 0;                       
	     }
         stmt.setDouble(cs11+11,ccc01);   
         stmt.setDouble(cs11+12,Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) );
         stmt.setDouble(cs11+13,0);
         stmt.setDouble(cs11+15,0);
         stmt.setDouble(cs11+16,0);
         // The tax rate is stored only when tobracpp_dalipdv is 1; otherwise 0 is stored.
         if (tobracpp_dalipdv == 1)
         {         
           stmt.setDouble(cs11+17,tporstop_stopa1);
         }
         else
         {
           stmt.setDouble(cs11+17,0);
         }
         stmt.setDouble(cs11+18,0);
         stmt.setInt(cs11+19,tartikli_sifpor);


         pom = 0;
         // Discount amount is rabsta percent of price times quantity. For example, 10 % of 12.50 *
         // 4 = 5.00.
         pom=((temp_rabsta*Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2))/100)*Double.parseDouble(jt.getValueAt(w_y,5).toString());
         double ccc0 = round(pom,2); 
         double vrabat = ccc0;
         

         
         stmt.setDouble(cs11+20,ccc0);
         w_calc_rabat = ccc0 ;

         pom = 0;
         // Tax is charged on the net after discount and rounded HALF_UP to two decimals. For
         // example, (12.50 * 4 - 5.00) * 25 / 100 = 11.25.
         pom=((Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2)* Double.parseDouble(jt.getValueAt(w_y,5).toString()) ) - w_calc_rabat  ) * tporstop_stopa1 / 100;
         BigDecimal b = new BigDecimal(0);
         BigDecimal a = new BigDecimal(pom);
         b = a.setScale(2,BigDecimal.ROUND_HALF_UP);
         pom = b.doubleValue();
         if (tobracpp_dalipdv == 1)
         {         
            stmt.setDouble(cs11+14,b.doubleValue());
         }
         else
         {
            stmt.setDouble(cs11+14,0);
         }         

         stmt.setDouble(cs11+21,temp_rabsta); 
         System.out.println( "rabsta ="+temp_rabsta   );
         stmt.setString(cs11+22, jt.getValueAt(w_y,3).toString().trim() ) ;
         // Only the first three characters of column 4 are stored.
         stmt.setString(cs11+23, (jt.getValueAt(w_y,4).toString().trim()+"    ").substring(0, 3 ) ) ; // padded so that three characters are always available
		

         stmt.setInt(cs11+24, 0 ) ; 
         stmt.setInt(cs11+25, Integer.parseInt(w_tipizda));
         stmt.setDouble(cs11+26, tartikli_pet );
         // The message is shown before executeUpdate runs, so it is already set even when the
         // insert then throws.
         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani");
         System.out.println();
         stmt.executeUpdate();
         stmt.close();
        
        new_kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString()) ;
     
         pom = 0;
         pom = Fun.round(Double.parseDouble(jt.getValueAt(w_y,6).toString()),2) * Double.parseDouble(jt.getValueAt(w_y,5).toString())    ;          
         double ccc1 = round(pom,2);      
         new_mpcije = ccc1;
         double kolicina = Double.parseDouble(jt.getValueAt(w_y,5).toString());
         double vpcije = Double.parseDouble(jt.getValueAt(w_y,6).toString());
         // The row total in column 8 is quantity * price minus discount, rounded to two decimals.
         // For example, 4 * 12.50 - 5.00 = 45.00.
         double ukupno = Fun.round((kolicina * vpcije) - vrabat,2);    
         jt.setValueAt(new Double(ukupno),w_y,8);                          
         
         
         // Shows the issue number that was used for the insert.
         w_brojizd.setValue(new Integer(insert_brojizd)) ;
      }
	 catch (Exception sqle)
   	 {  
     	sqle.printStackTrace();
  	    System.out.println (sqle.getMessage ());
       return false;
        }
     
	// tprista_vp  
	try 
    {                
        PreparedStatement stmt = con.prepareStatement("insert into tprista_vp values ( "+
         "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
         " )"); 
        
        
	    int cs45 = 1;
         stmt.setInt(cs45+0, Integer.parseInt(w_poduzece) ); 
         stmt.setInt(cs45+1, Integer.parseInt(w_sifskla.getText()) );
         stmt.setInt(cs45+2, Integer.parseInt(w_godina) );  
	    try
	    {
	     ddd = w_datizd.getText();
	 	 dday =  ddd.substring(0,2);
		 dmonth =  ddd.substring(3,5);
	  	 dyear =  ddd.substring(6);
	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
            stmt.setDate (cs45+3, java.sql.Date.valueOf(novi_datum));
        //use valueOf() to obtain SQL Date,Time and Timestamp values from strings
	    }
 	 	catch  (Exception sqlf)
	    {
 	   	System.out.println(sqlf);                       
	    }
	    
	    
	    
         // Receipt numbers come from insert_bropri here and from insert_mp_bropri for the retail
         // tables. Both must be set before this method is called.
         stmt.setInt(cs45+4, insert_bropri );  
         stmt.setInt(cs45+5, Integer.parseInt(jt.getValueAt(w_y,0).toString()) );                
         stmt.setInt(cs45+6, Integer.parseInt(jt.getValueAt(w_y,2).toString()) );   
         stmt.setInt(cs45+7, Integer.parseInt(w_sifpart.getText() ) );    
         stmt.setDouble(cs45+8, Double.parseDouble( jt.getValueAt(w_y,5).toString() ) ); 
         stmt.setInt(cs45+9, 3 );
         stmt.setDouble(cs45+10, kk_fakcije   );
         stmt.setDouble(cs45+11, kk_fakrab    );
         stmt.setString(cs45+12, kk_ozrab     );
         stmt.setDouble(cs45+13, kk_zavtro1   );
         stmt.setString(cs45+14, kk_oztros1   );
         stmt.setDouble(cs45+15, kk_zavtro2   );
         stmt.setString(cs45+16, kk_oztros2   );
         stmt.setDouble(cs45+17, kk_zavtro3   );
         stmt.setString(cs45+18, kk_oztros3   );
         stmt.setDouble(cs45+19, kk_mpmarza   );
         stmt.setString(cs45+20, kk_ozmpmar   );
         stmt.setInt(cs45+21, tartikli_sifpor   );
         stmt.setDouble(cs45+22, 0   );
         stmt.setDouble(cs45+23, 0   );
         // Parameters 25 and 35 both hold the retail price minus margin and tax. For example,
         // 12.50 - 2.00 - 2.50 = 8.00.
         stmt.setDouble(cs45+24, kk_mpcije - kk_mpmarza - kk_vporez  );
         stmt.setString(cs45+25, w_operater  );
         stmt.setDouble(cs45+26, kk_jfakvrije);
         stmt.setDouble(cs45+27, kk_jnabvrije);
         stmt.setDouble(cs45+28, kk_jrabat   );
         stmt.setDouble(cs45+29, kk_jtros1   );
         stmt.setDouble(cs45+30, kk_jtros2   );
         stmt.setDouble(cs45+31, kk_jtros3   );
         stmt.setDouble(cs45+32, kk_jmpmarza );
         stmt.setDouble(cs45+33, 0           );
         stmt.setDouble(cs45+34,kk_mpcije - kk_mpmarza - kk_vporez     );
         stmt.setDouble(cs45+35,0    );
         stmt.setString(cs45+36,""    );
         stmt.setDouble(cs45+37, 0    );
         // Retail price without tax only.
         stmt.setDouble(cs45+38, kk_mpcije  - kk_vporez  );
         
         double pom_kol=0;
         pom_kol = Double.parseDouble(jt.getValueAt(w_y,5).toString());        
         stmt.setDouble(cs45+39, tartikli_pet );
         // Per-unit value times quantity. For example, 0.50 * 4 = 2.00.
         stmt.setDouble(cs45+40, tartikli_pet * pom_kol  );
        

         poruka.setForeground(Color.green.darker());
         poruka.setText("Podaci dodani"); 
         System.out.println("Ambalazaaaaa=" + tartikli_ambalaza + "-"  + tartikli_pet + "-" + pom_kol);
         // matches needs the whole string to equal "U", so values such as " U" or "UU" are still
         // written. When it is exactly "U", the statement is prepared and bound but never
         // executed.
         if (! tartikli_ambalaza.matches("U") )
         {
           stmt.executeUpdate();	
	     }
         stmt.close();
			    
    }
	catch (Exception sqle)
    {  
   	sqle.printStackTrace();
	    System.out.println (sqle.getMessage ());
    return false;
    }


    // tprista_mp 
    try
    {                
    PreparedStatement stmt = con.prepareStatement("insert into tprista_mp values ( "+
    "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? "+
    ")" );	


	 int cs47                  = 1; 
     
     stmt.setInt(cs47+0, Integer.parseInt(w_poduzece) );
     stmt.setInt(cs47+1, Integer.parseInt(w_siftrg.getText() ) );    
     stmt.setInt(cs47+2, Integer.parseInt(w_godina) );	
		    
     try
	    {
	     ddd = w_datizd.getText();
	 	 dday =  ddd.substring(0,2);
		 dmonth =  ddd.substring(3,5);
	  	 dyear =  ddd.substring(6);
	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
         stmt.setDate (cs47+3, java.sql.Date.valueOf(novi_datum));
	    }
 	 	catch  (Exception sqlf)
	    {
 	   	System.out.println(sqlf);                       
	    }

     stmt.setInt(cs47+4, insert_mp_bropri  );
     stmt.setInt(cs47+5, Integer.parseInt(jt.getValueAt(w_y,0).toString()) );
     stmt.setInt(cs47+6, Integer.parseInt(jt.getValueAt(w_y,2).toString()) );    
     stmt.setInt(cs47+7, Integer.parseInt(w_sifpart.getText() ) );    
     // The quantity is stored as negative because this row takes goods out of the retail record.
     // The value in parameter 37 is negated the same way.
     stmt.setDouble(cs47+8, Double.parseDouble( jt.getValueAt(w_y,5).toString() ) * -1);  
     stmt.setInt(cs47+9, kk_formula   );
     stmt.setDouble(cs47+10, kk_fakcije   );
     stmt.setDouble(cs47+11, kk_fakrab    );
     stmt.setString(cs47+12, kk_ozrab     );
     stmt.setDouble(cs47+13, kk_zavtro1   );
     stmt.setString(cs47+14, kk_oztros1   );
     stmt.setDouble(cs47+15, kk_zavtro2   );
     stmt.setString(cs47+16, kk_oztros2   );
     stmt.setDouble(cs47+17, kk_zavtro3   );
     stmt.setString(cs47+18, kk_oztros3   );
     stmt.setDouble(cs47+19, kk_mpmarza   );
     stmt.setString(cs47+20, kk_ozmpmar   );
     stmt.setInt(cs47+21, kk_sifpor   );
     stmt.setDouble(cs47+22, kk_jporez    );
     stmt.setDouble(cs47+23, kk_vporez    );
     stmt.setDouble(cs47+24, kk_mpcije    );
     stmt.setString(cs47+25, w_operater  );
     stmt.setDouble(cs47+26, kk_jfakvrije);
     stmt.setDouble(cs47+27, kk_jnabvrije);
     stmt.setDouble(cs47+28, kk_jrabat   );
     stmt.setDouble(cs47+29, kk_jtros1   );
     stmt.setDouble(cs47+30, kk_jtros2   );
     stmt.setDouble(cs47+31, kk_jtros3   );
     stmt.setDouble(cs47+32, kk_jmpmarza );
     stmt.setDouble(cs47+33, tporstop_stopa1  );
     stmt.setDouble(cs47+34, kk_mpcije       );

     double pom_kol=0;
     pom_kol = Double.parseDouble(jt.getValueAt(w_y,5).toString());        
     stmt.setDouble(cs47+35, tartikli_pet );
     stmt.setDouble(cs47+36, tartikli_pet * pom_kol * -1 );

     
     System.out.println(stmt.toString()); 
     poruka.setForeground(Color.green.darker());
     poruka.setText("Podaci dodani");
     // Same "U" rule as for tprista_vp. This keeps both receipt tables and the stock update
     // consistent for such articles.
     if (!tartikli_ambalaza.matches("U") )
     {
        stmt.executeUpdate() ;    
     }
     stmt.close ();     
    }
	catch (Exception sqle)
    {  
   	sqle.printStackTrace();
	    System.out.println (sqle.getMessage ());
    return false;
    }   
    
	// tprigla_mp
	try 
    {                
    	    
    	 // This date is only used as a string parameter. If parsing fails, novi_datum keeps the
    	 // value built in an earlier block.
    	 try
   	    {
   	     ddd = w_datizd.getText();
   	 	 dday =  ddd.substring(0,2);
   		 dmonth =  ddd.substring(3,5);
   	  	 dyear =  ddd.substring(6);
   	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
   	    }
    	 	catch  (Exception sqlf)
   	    {
    	   	System.out.println(sqlf);                       
   	    }
        
        // Sets status back to 0 on the retail receipt header that this item was just written into.
        // It matches on insert_mp_bropri and the document date.
        PreparedStatement stmt = con.prepareStatement("update tprigla_mp " +
                                                   "   set status = 0 " +                        
                                                   " where poduzece  = ? and " +
                                                   "    siftrg    = ? and " +
                                                   "    bropri    = ? and " +
                                                   "    datpri    = ?" );
        stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
        stmt.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
        stmt.setInt(3, insert_mp_bropri);
        stmt.setString(4, novi_datum);

        stmt.executeUpdate();
        stmt.close();         
    }
	catch (Exception sqle)
    {  
   	sqle.printStackTrace();
  	System.out.println (sqle.getMessage ());
    return false;
     }
    
    
    try
    {
           //read stanje prije azuriranja   
           String sql = "select kolzal ,             "+        
                        "vrizal ,             "+       
                        "kolula ,             "+     
                        "vriula          " + 
                        "from tzalihe_mp     "+               
                        "where poduzece  = ?   and "+
                        "siftrg    = ?   and "+
                        "godzal    = ?   and "+
                        "sifart    = ?" ;
           
           
           System.out.println("----tzalihe-mp-citam----"  + sql );                                                                                     
           
           PreparedStatement stmt_read = con.prepareStatement(sql);               
           stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
           stmt_read.setInt(2, Integer.parseInt(w_siftrg.getText().trim()));
           stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
           stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y ,2).toString().trim()));
           ResultSet rs = stmt_read.executeQuery ();
           // Reset before reading, so a missing stock row counts as zero stock and zero value.
           tzalihe_kolzal = 0;       
           tzalihe_vrizal = 0;               

           tzalihe_kolula = 0;       
           tzalihe_vriula = 0;               
           
           
           // Values are parsed from strings, so a null column throws and the method returns false.
           if (rs.next())
           {
               tzalihe_kolzal = Double.parseDouble(rs.getString (1 ));       
               tzalihe_vrizal = Double.parseDouble(rs.getString (2));          
               tzalihe_kolula = Double.parseDouble(rs.getString (3 ));
               tzalihe_vriula = Double.parseDouble(rs.getString (4));          
                           
           }
           rs.close ();                     
        
        
           stmt_read.close();     
         }
      catch (Exception sqle)
   	  {  
        sqle.printStackTrace();
   	  System.out.println (sqle.getMessage ());
      return false;
      }



        
      //azuriraj zalihe na kartici artikla izdatnice VP - radi i MP 
      try
      {
                 
          PreparedStatement stmt = con.prepareStatement("update tzalihe_mp " +
                        "   set kolzal = ?,      "+             
                        "vrizal = ?,      "+    
                        "kolula = ?,      "+            
                        "vriula = ?,      "+      
        		  			    "zadulaz = ?   " +
                        "where poduzece  = ?   and "+
                        "siftrg    = ?   and "+
                        "godzal    = ?   and "+
                        "sifart    = ?"); 

         int pomoc = 0;
         stmt.setInt(pomoc +6, Integer.parseInt(w_poduzece.trim()));
         stmt.setInt(pomoc +7, Integer.parseInt(w_siftrg.getText().trim()));
         stmt.setInt(pomoc +8, Integer.parseInt(w_godina.trim()));
         stmt.setInt(pomoc +9, Integer.parseInt(jt.getValueAt(w_y ,2).toString().trim()));
         
        System.out.println("-mp-------tzalihe_kolzal="+tzalihe_kolzal); 
        System.out.println("-mp-------tzalihe_kolizl="+tzalihe_kolizl); 
        System.out.println("-mp-------tzalihe_kolula="+tzalihe_kolula); 
        System.out.println("--------old_kolicina="+old_kolicina); 
        System.out.println("--------old_kolicina_mp="+old_kolicina_mp); 
        System.out.println("--------new_kolicina="+new_kolicina); 
        	
        // New stock = current stock, minus the earlier quantity old_kolicina_mp being reversed,
        // minus the new quantity. For example, 20 + (0 * -1) - 4 = 16. The value columns follow
        // the same rule with prices: 200 - 4 * 12.50 = 150.00.
        stmt.setDouble(pomoc +1, tzalihe_kolzal +(old_kolicina_mp * -1) - Double.parseDouble(jt.getValueAt(w_y ,5).toString()));       
        stmt.setDouble(pomoc +2, tzalihe_vrizal +(old_kolicina_mp * old_mpcije_mp * -1) - (Double.parseDouble(jt.getValueAt(w_y ,5).toString()) * kk_mpcije)   );                 
        // The kolula and vriula columns are reduced exactly like kolzal and vrizal.
        stmt.setDouble(pomoc +3, tzalihe_kolula+(old_kolicina_mp * -1) - Double.parseDouble(jt.getValueAt(w_y ,5).toString())   );       
        stmt.setDouble(pomoc +4, tzalihe_vriula+(old_kolicina_mp * old_mpcije_mp * -1)  - (Double.parseDouble(jt.getValueAt(w_y ,5).toString()) * kk_mpcije)  );               

        System.out.println("----tzalihe-mp----"  + stmt.toString() );                                                                                       
                

	    try
	    {
	     ddd = w_datizd.getText();
   	 	 dday =  ddd.substring(0,2);
   		 dmonth =  ddd.substring(3,5);
   	  	 dyear =  ddd.substring(6);
   	     novi_datum = (new StringBuilder()).append(dyear).append("-").append(dmonth).append("-").append(dday).toString(); 
         // If the date cannot be parsed, parameter 5 stays unbound, so executeUpdate throws and
         // the method returns false.
         stmt.setDate (pomoc +5, java.sql.Date.valueOf(novi_datum));
	    }
 	 	catch  (Exception sqlf)
	    {
 	   	System.out.println(sqlf);                       
	    }      
        
                                       
        // This update is also skipped for articles marked "U", matching the two skipped inserts.
        if (!tartikli_ambalaza.matches("U") )
        {
           stmt.executeUpdate() ;    
      	}
        
       stmt.close ();
          
       }       
		catch (Exception sqle)
		{  
		sqle.printStackTrace();
		System.out.println (sqle.getMessage ());
		return false;
		}        
	    // Totals are refreshed only after every step has succeeded.
	    refresh_sume();               
		return true;  
 }
	
}
