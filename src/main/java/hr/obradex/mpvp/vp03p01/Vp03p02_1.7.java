package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p02_1 extends MyJFrame implements ActionListener 
{

	public  String   	dateFormat  	= "";
	public  Connection  con;
    public int wbrojac=0;
	protected JLabel poruka;
	public  String w_poduzece = "0"; 
	public  String w_godina   = "0"; 
	private JTable    jt;	
	public  int     w_dali_smije_update=0; 
	public  int     w_y=0;
	public  JFormattedTextField w_brojizd;
	public  JFormattedTextField w_datizd;
	public  JFormattedTextField w_sifpart;
	public  JFormattedTextField w_sifskla;
	public  JFormattedTextField w_rabgla;
	public  JFormattedTextField w_sifprom;	
	public  JFormattedTextField w_siftrg;
    public  JFormattedTextField w_primka;
	public  JFormattedTextField w_obracpp;
	public  JFormattedTextField w_dvo;
    public  JFormattedTextField w_nacin_otp;
	public  JTextArea  w_komentar;
	public  JFormattedTextField w_zirorac;
	
	public  double tporstop_stopa1;
	public  double old_kolicina = 0;
	public  double old_mpcije   = 0;
	public  double new_kolicina = 0;
	public  double new_mpcije   = 0;
	
	//////////////////////////////// zalihe
	 
	public  double    tzalihe_kolzal   	= 0;
	public  double    tzalihe_vrizal   	= 0;
	public  double    tzalihe_kolizl      	= 0;
	public  double    tzalihe_vriizl      	= 0;
	public  double    tzalihe_kolula      	= 0;
	public  double    tzalihe_vriula      	= 0;
	 
	//////////////////////////////// primka_mp
	 
	public  int       insert_bropri  = 0; 	 
	                     
	//////////////////////////////// tizdgla_vp
	 
	public  int       insert_brojizd        = 0; 	 
	 
	public  int       insert_brojfak        = 0; 	
	public  int       insert_mp_bropri        = 0; 	 
    
    ///////////// document veze   
     
	public int 		insert_redbri   = 0;
     
	public  int   	 kk_formula = 1;
	public  double   kk_fakcije = 0;
	public  double   kk_fakrab  = 0;
	public  String   kk_ozrab   = "";	
	public  double   kk_zavtro1 = 0;
	public  String   kk_oztros1 = "";
	public  double   kk_zavtro2 = 0;
	public  String   kk_oztros2 = "";
	public  double   kk_zavtro3 = 0;
	public  String   kk_oztros3 = "";
	public  double   kk_mpmarza = 0;
	public  String   kk_ozmpmar = "";
	public  int      kk_sifpor  = 0;   

	public  double   kk_jporez   = 0;
	public  double   kk_vporez   = 0; 
	public  double   kk_jfakvrije= 0;    
	public  double   kk_jnabvrije= 0;   
	public  double   kk_jrabat   = 0;
	public  double   kk_jtros1   = 0;
	public  double   kk_jtros2   = 0;    
	public  double   kk_jtros3   = 0;
	public  double   kk_jmpmarza = 0;
	public  double   kk_mpcije   = 0;
	public  double   kk_pet      = 0; 
	public  double   kk_vpet     = 0;  

 	double   w_vpcije      	   = 0; 
 	double   w_marza           = 0; 
 	double   w_pocetna_vpcije  = 0; 
 	
 	public  int      tartikli_sifpor   = 0;
 	public  int      w_dali_ira        = 0;
 	
	// Fills the calculation fields from the starting price and the tax rate
	private boolean puni_kk()
	{
		// Every calculation field is cleared first, so values from an earlier row never carry over
		// into the fields that are not set again below.
		kk_formula = 1;
		kk_fakcije = 0; kk_fakrab  =	0;
		kk_ozrab   = "";
		kk_zavtro1 = 0; kk_oztros1 = "";
		kk_zavtro2 = 0; kk_oztros2 = "";
		kk_zavtro3 = 0; kk_oztros3 = "";
		kk_mpmarza = 0; kk_ozmpmar = "";	
		kk_sifpor  = 0; 
		kk_jporez      = 0; kk_vporez   =  0;
		kk_jfakvrije   = 0; kk_jnabvrije = 0;        
		kk_jrabat      = 0; 
		kk_jtros1      = 0; kk_jtros2 =  0;
		kk_jtros3      = 0; 
		kk_jmpmarza    = 0; kk_mpcije  =  0;
		kk_pet         = 0; kk_vpet    =  0;
		
		
		w_vpcije     = 0; 
		w_marza      = 0; 
		
		
			// w_vpcije is read from column 6 of row w_y and rounded to 2 decimals, but the
			// calculation below uses w_pocetna_vpcije rather than this value.
			w_vpcije     = Fun.round(Double.parseDouble(jt.getValueAt(w_y ,6).toString()),2);
			w_marza      = 0;
	
			kk_formula = 1;
			kk_fakcije = w_pocetna_vpcije; 
			kk_fakrab  = 0;
			kk_ozrab   = "";
			kk_zavtro1 = 0; kk_oztros1 = "";
			kk_zavtro2 = 0; kk_oztros2 = "";
			kk_zavtro3 = 0; kk_oztros3 = "";
			kk_mpmarza = 0; kk_ozmpmar = "";	
			// The tax code comes from tartikli_sifpor, which must already hold the value for the
			// current article.
			kk_sifpor  = tartikli_sifpor; 
	    
	
	
	double pom=0;
	pom = 0;
	// Tax amount on the starting price. Example: starting price 100.00 at rate 25 gives 25.00, and
	// kk_mpcije becomes 125.00. Nothing here is rounded.
	pom = w_pocetna_vpcije * tporstop_stopa1 / 100;
	      kk_jporez      = tporstop_stopa1;
	      kk_vporez      = pom;
	      kk_jfakvrije   = kk_fakcije;       
	      kk_jnabvrije   = kk_fakcije;             
	      kk_jrabat      = 0;      
	      kk_jtros1      = 0; 
	      kk_jtros2      = 0;       
	      kk_jtros3      = 0;     
	      kk_jmpmarza    = 0;     
	      kk_mpcije      = pom + kk_fakcije;
		  kk_pet         = 0;    
		  kk_vpet        = 0;       
			
		
	      System.out.println("--------kkkkkkkk-pom="+ pom);
	      System.out.println("--------kkkkkkkk-pocetna="+ w_pocetna_vpcije);
	
		
		return true;
	}

	
	/////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////
	private boolean dodaj_zalihe()
	{
	
		// ---------------------------------------------------------------
	    try
	    {
  	       // Looks up the stock row for the article in table row w_y; the store key comes from
  	       // w_sifskla, although the column is named siftrg.
  	       String sql	= "select kolzal ," +
		              "             vrizal ," +
		              "             kolizl ," +
		              "             vriizl ," +
		              "             kolula ," +
		              "             vriula " +
		              "          from tzalihe_mp "	+
                      "     where poduzece  = ?"	+
                      "   and siftrg    = ?"	+
                      "   and godzal    = ?"	+
                      "   and sifart    = ?";
           
	         
 	        // The statement and result set are closed only on the normal path; after an exception
 	        // they stay open.
 	        PreparedStatement stmt_read  = con.prepareStatement(sql);
 	        stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
 	        stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
 	        stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
 	        stmt_read.setInt(4, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
	        ResultSet        rs         = stmt_read.executeQuery(); 
 

		    // The totals are reset before the lookup so an insert for a new article starts from
		    // zero and no amounts remain from the previous row.
		    tzalihe_kolzal   	= 0;
		    tzalihe_vrizal   	= 0;
		    tzalihe_kolizl   	= 0;
		    tzalihe_vriizl      = 0;
	   	    tzalihe_kolula      = 0;
		    tzalihe_vriula      = 0;                  
	 

		    
		    
			// One stock row per company, store, year and article. When it exists it is updated
			// with the changed quantity; when it is absent a new row is inserted using the zeroed
			// totals.
			if  (rs.next())
	        { 	
			    tzalihe_kolzal   	= Double.parseDouble(rs.getString(1));
			    tzalihe_vrizal   	= Double.parseDouble(rs.getString(2));
				tzalihe_kolizl      = Double.parseDouble(rs.getString(3));
			    tzalihe_vriizl   	= Double.parseDouble(rs.getString(4));
		 	    tzalihe_kolula      = Double.parseDouble(rs.getString(5));
			    tzalihe_vriula      = Double.parseDouble(rs.getString(6)); 
		 	    
		 	     
				if (!upd_zalihe())
			   		return false;

				
		    }
	        else
	        {     
	    			 System.out.println("--------tzalihe_ins="+sql);
			  		if (!ins_zalihe())
			  			return false;
			  		
	        }
			rs.close();
		    stmt_read.close();
	
	    }
		catch  (Exception  sqle) 
		{

		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
		}
	    return true;
	}	
	/////////////////////////////////////////////////////////
	private boolean ins_zalihe()
	{
 	 try
	 {
			// ---------------------------------------------------------------
			PreparedStatement stmt = con.prepareStatement
			(	"insert into tzalihe_mp values "+
				  "( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
	
					
			// ---------------------------------------------------------------
			stmt.setInt(1, Integer.parseInt(w_poduzece));
			stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));
			stmt.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(4, Integer.parseInt(w_godina));
					
					
					
					
			try
			{			 
				 // Expects w_datizd text as dd.MM.yyyy. A shorter text throws from substring, is
				 // printed, and leaves parameter 5 unset.
				 ddd     = w_datizd.getText();
				 dday    = ddd.substring(0,2);
				 dmonth  = ddd.substring(3,5);
				 dyear   = ddd.substring(6);
				 novi_datum= dyear+"-"+dmonth+"-"+dday;
	  			 stmt.setDate(5, null );
			}
	 	    catch (Exception sqlf)  {System.out.println(sqlf);}
	
			stmt.setInt(6,0);
			stmt.setInt(7,0);

			
			System.out.println("-i-------tzalihe_kolzal="+tzalihe_kolzal);
			System.out.println("-i-------tzalihe_kolizl="+tzalihe_kolizl);
			System.out.println("-i-------tzalihe_kolula="+tzalihe_kolula);

			System.out.println("-i-------old_kolicina="+old_kolicina);
			System.out.println("-i-------new_kolicina="+new_kolicina);


			
			// Unit stock computed as (kolula - old + new) - (kolizl - old + new), so the old and
			// new line quantities cancel and the value equals kolula - kolizl. Example: kolula 50,
			// kolizl 20, old 3, new 5 gives 52 - 22 = 30.
			stmt.setDouble(8,tzalihe_kolula -old_kolicina+new_kolicina-(tzalihe_kolizl -old_kolicina+new_kolicina));
			stmt.setDouble(9,tzalihe_vriula -old_mpcije  +new_mpcije  -(tzalihe_vriizl -old_mpcije+new_mpcije));
					

			// Positions 10 and 11 take kolula and its value, and 12 and 13 take kolizl and its
			// value; the insert lists no column names, so these positions must match the table's
			// column order.
			stmt.setDouble(10,tzalihe_kolula -old_kolicina+new_kolicina);
			stmt.setDouble(11,tzalihe_vriula -old_mpcije+new_mpcije  );
			
			stmt.setDouble(12,tzalihe_kolizl -old_kolicina+new_kolicina);
			stmt.setDouble(13,tzalihe_vriizl -old_mpcije+new_mpcije  );
			
			stmt.setInt(14,0);
		  
			try
			{			 
			      ddd     = w_datizd.getText();
				  dday    = ddd.substring(0,2);
			 	  dmonth  = ddd.substring(3,5);
				  dyear   = ddd.substring(6);
				  novi_datum	= dyear+"-"+dmonth+"-"+dday;
	  		      stmt.setDate(15,null );
			 
			}
		    catch (Exception sqlf)  {System.out.println(sqlf);}
			try
			{			 
			      // dd.MM.yyyy -> yyyy-MM-dd
			      ddd     = w_datizd.getText();
				  dday    = ddd.substring(0,2);
			 	  dmonth  = ddd.substring(3,5);
				  dyear   = ddd.substring(6);
				  novi_datum	= dyear+"-"+dmonth+"-"+dday;
	   			 // Only parameter 16 receives the parsed document date; parameters 5 and 15 are
	   			 // always set to null, and the parsing in their try blocks only fills the shared
	   			 // date fields.
	   			 stmt.setDate(16,java.sql.Date.valueOf(novi_datum));
			} 				    
			
			catch (Exception sqlf)  {System.out.println(sqlf);}

			
			stmt.executeUpdate();
			stmt.close();
	 }
		catch  (Exception  sqle) 
		{
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
		}
	    return true;
	}
	/////////////////////////////////////////////////////////
	private boolean upd_zalihe()
	{
		
		// ---------------------------------------------------------------
		try 
		{
	        //-------------------------------------------------------------
			PreparedStatement stmt = con.prepareStatement
		    (   
										    "update tzalihe_mp " +
										    "   set kolzal = ?,    " +
										    "    vrizal = ?,       " +
										    "    kolizl = ?,       " +
										    "    vriizl = ?,       " +
										    "    kolula = ?,       " +
										    "    vriula = ?,       " +
										    "    zadizlaz = ?   " +
										    " where poduzece  = ?" +
										    "   and siftrg    = ?" +
										    "   and godzal    = ?" +
										    "   and sifart    = ?" );  
			stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(9, Integer.parseInt(w_sifskla.getText().trim()));
			stmt.setInt(10, Integer.parseInt(w_godina.trim()));
			stmt.setInt(11, Integer.parseInt(jt.getValueAt(w_y, 2).toString().trim()));


			System.out.println("-i-------tzalihe_kolzal="+tzalihe_kolzal);
			System.out.println("-i-------tzalihe_kolizl="+tzalihe_kolizl);
			System.out.println("-i-------tzalihe_kolula="+tzalihe_kolula);
			System.out.println("--------old_kolicina="+old_kolicina);
			System.out.println("--------new_kolicina="+new_kolicina);

			
			
			// Same balance as on insert: the line change cancels, so kolzal is kolula - kolizl
			// from the values just read. Only kolizl and kolula below actually move by
			// new_kolicina - old_kolicina.
			stmt.setDouble(1,tzalihe_kolula -old_kolicina+new_kolicina-(tzalihe_kolizl -old_kolicina+new_kolicina));
			// Value balance follows the same rule: vriula - vriizl, with old_mpcije and new_mpcije
			// cancelling out.
			stmt.setDouble(2,tzalihe_vriula -old_mpcije  +new_mpcije -(tzalihe_vriizl -old_mpcije +new_mpcije));
			
			// Parameter order here is kolizl before kolula, matching the SET list, which differs
			// from the insert's column order of kolula then kolizl.
			stmt.setDouble(3,tzalihe_kolizl -old_kolicina+new_kolicina);
			stmt.setDouble(4,tzalihe_vriizl -old_mpcije +new_mpcije);
			
			stmt.setDouble(5,tzalihe_kolula -old_kolicina+new_kolicina);
			stmt.setDouble(6,tzalihe_vriula -old_mpcije +new_mpcije);
			
			System.out.println("--------update tzalihe_mp="+stmt.toString());
			
			try
				{			 
				      ddd     = w_datizd.getText();
					  dday    = ddd.substring(0,2);
				 	  dmonth  = ddd.substring(3,5);
					  dyear   = ddd.substring(6);
					  novi_datum	= dyear+"-"+dmonth+"-"+dday;
		   			 stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
				} 				
		    catch (Exception sqlf)  
		    { 
		    	// This fallback string is not a yyyy-MM-dd date, so Date.valueOf throws here; the
		    	// exception leaves this method through the outer catch and it returns false.
		    	stmt.setDate(7,java.sql.Date.valueOf("    -  -  "));
		    	System.out.println(sqlf);
		    }
		    
			stmt.executeUpdate();
  		    stmt.close();
	        //-------------------------------------------------------------
		}
		catch  (Exception  sqle) 
		{
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());
		        return false;
		}
	    return true;
	}

	
	///////////////////////////////////////
	
	private boolean citaj_izdatnicu()
	{
		int test_ira=0;
   		
	    // ---------------------------------------------------------------
		try 
		{

			String   sql  ="select                        " +
									"t1.datizd 	," +
									"       t1.sifpart   ," +
									"       t1.sifprom   ," +
									"       t1.siftrg    ," +
									"       t1.sifskla   ," +
									"       t1.obracpp   ," +
									"       t1.brojfak   ," +
									"       t1.rabgla    ," +
									"       t1.komentar  ," +
									"       t1.nacotp    ," +
									"       t1.obracpp   ," +
									"       t1.bropri    ," +
									"       t1.rokdvo    ," +
									"       t1.izdat     ," +
									"       t1.zirorac   ," +
									
									"       t2.nazprom   ," +
									"       t3.brstaiz   ," +
									"       t3.sifart    ," +
									"       t3.kolizl    ," +
									"       t3.vpcije    ," +
									"       t3.rabsta    ," +
									"       t3.vrabat    ," +
									"       t3.nazart    ," +
									"       t3.jm           from tizdgla_vp t1,tvrprom t2 , tizdsta_vp t3 " +
			 "   where   t1.poduzece = ?"+
			 "   and   t1.godizd   = ?"+
			 "   and   t1.sifskla  = ?"+
			 "   and   t1.brojizd  = ?"+
			 "   and   t1.sifprom  = t2.sifprom "+
			 "   and   t1.poduzece = t2.poduzece "+
			 "   and   t3.poduzece = t1.poduzece "+
			 "   and   t3.godizd   = t1.godizd"+
			 "   and   t3.sifskla  = t1.sifskla  "+
			 "   and   t3.brojizd  = t1.brojizd"+
			 " order by t3.brstaiz ";
			
			      System.out.println("citammmmmmm"+ sql);

	          PreparedStatement stmt_read  = con.prepareStatement(sql);
	          stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	          stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
	          stmt_read.setInt(3, Integer.parseInt(w_sifskla.getText().trim()));
	          stmt_read.setInt(4, insert_brojizd);
	          ResultSet        rs         = stmt_read.executeQuery(); 
 			  
	          
	          
	           wbrojac=999;
	  int i=0;
 	  	      SimpleDateFormat datpom  = new SimpleDateFormat ("yyyy-MM-dd");			       
 	  	      // Reads at most wbrojac rows (999) into the table, in the order of brstaiz. The
 	  	      // header fields are filled only from the first row, because every row repeats the
 	  	      // same header columns.
 	  	      for (i=0;i<wbrojac && rs.next();i++)
		      {
	     		         if (i==0)
		     		     {
	     		        	 
	     		        //-------

			                  w_brojizd.setValue(new Integer(insert_brojizd));	  
							try
							{
							    w_datizd.setValue(datpom.parse(rs.getString("datizd")));
							}
							      
								  
							catch (Exception sqlf)  {w_datizd  = new JFormattedTextField(new SimpleDateFormat(dateFormat));}
							
							w_sifpart.setValue(new Integer(rs.getString("sifpart")));
							w_sifskla.setValue(new Integer(rs.getString("sifskla")));
							w_rabgla.setValue (new Double (rs.getString("rabgla") ));
						
							w_sifprom.setValue(new Integer(rs.getString("sifprom")));
							w_siftrg.setValue( new Integer(rs.getString("siftrg")));		
							w_primka.setValue( new Integer(rs.getString("bropri")));
	     		            insert_bropri  = Integer.parseInt(rs.getString("bropri") );
                            insert_brojfak = Integer.parseInt(rs.getString("brojfak"));
							w_obracpp.setValue(new Integer(rs.getString("obracpp")));							
							w_dvo.setValue( new Integer(rs.getString("rokdvo")));														
							w_nacin_otp.setValue( rs.getString("nacotp"));														
							w_komentar.setText( rs.getString("komentar"));														
							w_zirorac.setText( rs.getString("zirorac"));			
						
						}
	     		        
	     		        	 
	       		        jt.setValueAt(new Integer(rs.getString("brstaiz")),i,0);						
						jt.setValueAt(          rs.getString("sifart"),    i,1);
						// Column 1 holds sifart as text and column 2 holds it as an Integer; the
						// stock methods read the article key from column 2.
						jt.setValueAt(new Integer(rs.getString("sifart")),i,2);
						jt.setValueAt(          rs.getString("nazart"),    i,3);
						jt.setValueAt(          rs.getString("jm"),        i,4);
						jt.setValueAt(new Double (rs.getString("kolizl")),i,5);						
						jt.setValueAt(new Double (rs.getString("vpcije")),i,6);
						jt.setValueAt(new Double (rs.getString("rabsta")),i,7);
						double kolicina =  (Fun.myGetDouble(rs, "kolizl"));
	    				double vpcije   =  (Fun.myGetDouble(rs, "vpcije" ));
	    				double vrabat   =  (Fun.myGetDouble(rs, "vrabat" ));
	    				
	    				
				        // Line total is quantity times price minus the discount amount, rounded to
				        // 2 decimals. Example: 3 × 10.50 - 1.50 = 30.00.
				        double ukupno= Fun.round(kolicina * vpcije - vrabat,2);
						jt.setValueAt(new Double (ukupno),i,8);
						
					
					try
					{
						// izdat sets both the ira row number and the key used below. If izdat does
						// not parse, insert_redbri becomes 0, but test_ira keeps its earlier
						// value, 0 if no earlier row parsed.
						insert_redbri = Integer.parseInt(rs.getString("izdat").trim()); 
						test_ira      = Integer.parseInt(rs.getString("izdat").trim()); 																		
					}
				    catch (Exception eee)  {
				    	insert_redbri = 0;
				    	w_dali_ira    = 0;
				    }
				  
		      }
	     	     
	  	  	    rs.close();
	            stmt_read.close();
	  	     
			  refresh_sume();
		      
		}
		    
	    catch  (Exception  sqle) 
    	{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	    }
	    

	    // The lock flag is cleared before the ira check, so only a row that has already gone
	    // through tax processing sets it again.
	    w_dali_smije_update=0;

	    // ---------------------------------------------------------------
		try 
		{
			 
			System.out.println("-citaj broj ira aaaaa---");
			     String  sql ="select *          from tira "+
	             "   where          poduzece  = ?" +
	             " and     oj        = ?" +
	             " and     godina    = ?" +
	             " and     redbri    = ?" ;
	           
	 /////////////////////	    	    			    			    			
	            PreparedStatement stmt_read   = con.prepareStatement(sql);
	            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	            stmt_read.setInt(4, test_ira);
	            ResultSet    rs          = stmt_read.executeQuery(); 
	  		    System.out.println(sql);
		        if  (rs.next())
		        {
    	             int  pom          =  Integer.parseInt(rs.getString("broobr").trim());  
    	             // A non-zero broobr marks the ira row as tax-processed; the document is then
    	             // flagged read-only through w_dali_smije_update = 1, while loading still
    	             // continues.
    	             if  (pom !=0)
   	            	 {
   	            		  Greska("Prošla je obrada poreza - dokument se ne moze mijenjati");
	      		          w_dali_smije_update=1;
	      		      }
    	 	
		        }
	            stmt_read.close();
	          ////////////////////////////////////////////////////////////
	         
		}
	    catch  (Exception  sqle) 
    	{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage() );
	        return false;
	    }
		
	    // ---------------------------------------------------------------
		try 
		{

			 
			System.out.println("-citaj broj primke mp---");
			     String       sql        =   "select *          from tprigla_vp "+
	             "   where          poduzece  = ?" +
	             " and     sifskla   = ?" +
	             " and     godpri    = ?" +
	             " and     bropri    = ?"   ;
	           
	 /////////////////////	    	    			    			    			
	            PreparedStatement stmt_read   = con.prepareStatement(sql);
	            stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	            stmt_read.setInt(2, Integer.parseInt(w_sifskla.getText().trim()));
	            stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
	            stmt_read.setInt(4, insert_bropri);
	            ResultSet    rs          = stmt_read.executeQuery(); 
	  		    System.out.println(sql);
		        if  (rs.next())
		        {
			        // The retail receipt number is taken from the komentar column of the wholesale
			        // receipt header, so that column must hold an integer or the method returns
			        // false.
			        insert_mp_bropri   =  Integer.parseInt(rs.getString("komentar").trim());  	   			        	
				     
		        }
		        else
		        {
			        // With no matching wholesale receipt header, the user is shown a message and
			        // the load fails, even though the lines are already on screen.
			        poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("Nema glave primke u vp !! " ));
			        stmt_read.close();
					return false;	
		        }
	            stmt_read.close();
	          ////////////////////////////////////////////////////////////
	         
		}
	    catch  (Exception  sqle) 
    	{
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        return false;
	    }
  		
   		return true;
   		
	}		
	
	/////////////////////////////////////
	// DATUM
	//////////////////////////
	public String ddd;
	public String dday;
	public String dmonth;      
	public String dyear;
	public String novi_datum;
	
}
