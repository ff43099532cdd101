package hr.obradex.mpvp.mp41p01f;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

public class Mp41p01f_1 extends MyJFrame implements ActionListener {

    public Connection con;
    protected  JLabel poruka;
    public  String w_poduzece= "0";
    public  String w_trgovina= "0";
    public  String w_godina= "0";
    public  String w_status= "0";

    public JFormattedTextField w_datizd;
    public   JFormattedTextField w_obracpp;
    public   JFormattedTextField w_nazobracpp;
    public   JFormattedTextField w_redbr;      
    public  JFormattedTextField w_sifart;
    public  Mp41p01f_1 f1;
 
    public double tzalihe_kolzal=0;
    public double tzalihe_vrizal=0;
    public double tzalihe_kolizl=0;
    public double tzalihe_vriizl=0;
   
    public int insert_brojizd=0;
    
    public static int insert_zapisnik=0;
    
    public String tartikli_ambalaza="";
    public int tartikli_sifpor=0;
    public String tvrplac_oznfis="";
  
    public String ddd, dday, dmonth, dyear, novi_datum;
    public String temp_art="";
    public  static double zap_cijena1=0, zap1_cijena1=0, zap_kolicina=0; 
    public  static int zap_primka=0, zap_stavka=0, zap_redni=0, zap1_primka=0, zap1_stavka=0;
    public String w_ne_zapisnik="";


    /**
     * Checks the payment type w_obracpp against tvrplac and shows its name. The fiscal code oznfis
     * must be G, K, C, T or O; any other code only shows an error and clears the name while still
     * returning true. A payment type that is missing returns false and puts focus back on the
     * field.
     */
    private boolean citaj_obracpp() 
    { 
      
	 String sql;
	 try {
	      sql = "select sifplac,         nazplac,        oznfis   from tvrplac "+
	            " where poduzece = "+w_poduzece.trim()+
	            "   and sifplac = ?"+
              " order by 1,2";


	      PreparedStatement stmt_read = con.prepareStatement(sql);
	      // Fails with NumberFormatException, caught below, when the field is empty or not
	      // numeric.
	      stmt_read.setInt(1, Integer.parseInt(w_obracpp.getText().trim()));
	      ResultSet rs = stmt_read.executeQuery();
          System.out.println(sql);
	      if (rs.next()) {
	         w_nazobracpp.setValue(rs.getString("nazplac"));
             tvrplac_oznfis=  Fun.myGetString(rs, "oznfis").trim();
             if ( !(tvrplac_oznfis.trim().compareTo("G")==0 || tvrplac_oznfis.trim().compareTo("K")==0 ||
	    	        tvrplac_oznfis.trim().compareTo("C")==0 || tvrplac_oznfis.trim().compareTo("T")==0 ||
                    tvrplac_oznfis.trim().compareTo("O")==0)){  
                 poruka.setForeground(Color.red);		           
                 poruka.setText(Fun.Convert("Oznaka za fiskalizaciju vrste plaćanja mora bit G,K,C,T ili O !! "));
	    	     w_nazobracpp.setValue("   ");  
               
               } 
          }else{
                 poruka.setForeground(Color.red);		           
		         poruka.setText(Fun.Convert("Vrsta placanja misteriozno nestala !! "));
		         w_nazobracpp.setValue("Vrsta placanja misteriozno nestala !! ");  
			     w_obracpp.requestFocus(); 
                 rs.close();
                 stmt_read.close();
    	    	return false;		    		
			}	     
         
             rs.close();
        	 stmt_read.close();
    	     return true;

		 }catch(Exception  sqle) {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());    		
          poruka.setForeground(Color.red);		           
		  poruka.setText(Fun.Convert(sqle.getMessage()));	        
  	      return false;		    		
   	  }
    }
    private boolean citaj_ugovor() 
    { 
	      return true;
    }    	
	
    // true ako artikl nije medju artiklima bez zapisnika (w_ne_zapisnik)
    private boolean citaj_dali_zap() 
    { 
      
	   try {
	        String pom_art=w_sifart.getText();
      	    String sql = "select     sifart  from tartikli "+
     		             " where poduzece = "+w_poduzece.trim()+
     			         "   and sifart  = ?"+
     			         "   and sifart  not in ( "+w_ne_zapisnik+" )";
      	       PreparedStatement stmt_read = con.prepareStatement(sql);
      	       stmt_read.setInt(1, Integer.parseInt(pom_art.trim()));
      	       ResultSet rs = stmt_read.executeQuery();
      	       if (rs.next()){
                   rs.close();
        	       stmt_read.close();
                   return true;
      	       }else{
       	           rs.close();
        	       stmt_read.close();
                   return false;
   	           }
    	}catch(Exception  sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());    		
            poruka.setForeground(Color.red);		           
		    poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	    return false;		    		
		}
    }    	
    
    private  void Greska(String errmsg) {
	        Fun.ErrDialog(f1,errmsg);
    }    
        
    
   
   /**
    * Adds the zapisnik entry for the current receipt line (w_redbr) of receipt insert_brojizd; it
    * fails with a message when that line is not found in tizdsta_mp, so the line must be saved
    * before this runs.
    */
   private boolean  dodaj_zapisnik()
   {  
    try {
         String sql =  "select *   from tizdsta_mp   "+
                   "   where poduzece  = "+w_poduzece+
                   "   and sifskla    = "+w_trgovina+
                   "   and godizd    = "+w_godina+
                   "   and brojizd    = "+insert_brojizd+
                   "   and brstaiz  = ?";
           
            System.out.println("zapisnik stavku izdatnice-"+sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1, Integer.parseInt(w_redbr.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            this.temp_art=w_sifart.getText();
            if (rs.next()){
                int pom=this.zap_redni;
                System.out.println("menjam-"+pom);  
                // Sets insert_zapisnik to zap_redni, which may be 0; dodaj_stavku_zapisnika then
                // looks up the tpromc_prep row with that redni, and with 0 it normally finds
                // nothing and takes the first-entry branch.
                if (pom==0) this.insert_zapisnik=0; else this.insert_zapisnik=pom;          	    
                // On this early return the result set and statement stay open; only the normal
                // path closes them below.
                if (!dodaj_stavku_zapisnika()) return false;
            }else{  
        	    poruka.setForeground(Color.red);		           
                poruka.setText(Fun.Convert("Stavka izdatnice misteriozno nestala kod zapisnika !!!)) "));		         
                return false;		    		
             }  
            rs.close();
        	stmt_read.close();
            return true;
         }catch(Exception  sqle) {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());    		
           poruka.setForeground(Color.red);		           
	       poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	   return false;		    		
        }
      }
      
    /**
     * Writes the price-change entry for the article. Articles whose ambalaza flag is U or A are
     * skipped and count as success. Each new entry takes its number from tbroj (sifdok 505)
     * through citaj_broj_zap and then update_broj_zap, always in that order, so the counter moves
     * past the number just used.
     */
    private boolean  dodaj_stavku_zapisnika()
    {  
        if (this.tartikli_ambalaza.trim().compareTo("U")==0) return true;  // za ambalazu i useve ne treba
        if (this.tartikli_ambalaza.trim().compareTo("A")==0) return true;  // za ambalazu i useve ne treba
        System.out.println("ambalaza->"+this.tartikli_ambalaza);
        
        try {
            	 String sql = "select                 poduzece  ,          "+
 			                  "      siftrg    ,       godina    ,     "+
 				              "      redni     ,       status    ,     "+
 				              "      sifart    ,       datum     ,     "+
 				              "      sifpor    ,       bropri1   ,     "+
 				              "      brstapri1 ,       bropri2   ,     "+
				              "      brstapri2 ,       kolinv    ,     "+
 				              "      stcije    ,       novcije          "+
                              "  from tpromc_prep                       "+
				              " where poduzece  = "+w_poduzece+
                              "   and siftrg    = "+w_trgovina+
				              "   and godina    = "+w_godina+
 				              "   and redni     = "+this.insert_zapisnik;

            	System.out.println("dodaj stavku zapisnika->"+sql);

            	Statement stmt_read = con.createStatement();
                ResultSet rs = stmt_read.executeQuery(sql);
                if (rs.next()){      		  
                    int w_status=rs.getInt("status");
                    // A status above 0 means the existing entry is already processed, so it is not
                    // edited in place. A new entry with the new price goes in first, then the
                    // counter is read again and a second entry reverses the old quantity (kolinv
                    // times -1). Both inserts use the same rs, which must still be on the old row.
                    if (w_status>0) {
                            // nova cijena
                            if (!citaj_broj_zap())        return false;
                            if (!update_broj_zap())       return false;
                            if (!ins_stavku_zapisnika1(rs))  return false;
                            // This points the receipt line at the new-price entry. That has to
                            // happen before insert_zapisnik is replaced by the number for the
                            // reversal entry.
                            if (!update_stavka_primke_zap())  return false;
                            // ispravak postojece stavke
                            if (!citaj_broj_zap())        return false;
                            if (!update_broj_zap())       return false;
                            if (!ins_stavku_zapisnika_old(rs))  return false;
                    }
                    else    if (!upd_stavku_zapisnika())     return false;
                }else{
                    // prvi zapis primke na zapisniku
       	   	        if (zap_cijena1!=zap1_cijena1){
                           if (!citaj_broj_zap())        return false;
                           if (!update_broj_zap())       return false;
           	    	       if (!ins_stavku_zapisnika()) return false;
           	    	       if (!update_stavka_primke_zap()) return false;
                    }  
                }
                rs.close();
                stmt_read.close();
        	return true;
        }catch(Exception  sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());    		
            poruka.setForeground(Color.red);		           
	        poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	    return false;		    		
    	 }
      }
      
      
     /**
      * Copies the old entry's keys and receipt links into a new row with status 0. The quantity
      * and new price come from zap_kolicina and zap1_cijena1. komentar gets the form
      * "<brojizd>/racun MP", for example "125/racun MP".
      */
     private boolean  ins_stavku_zapisnika1(ResultSet rs)
 {
	  try {
   	 	        PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep "+
                                                       "(      poduzece  ,       siftrg    ,       godina    ,    "+
                                                        "     redni     ,       status    ,       sifart    ,  "+                                                                                                                              
                                                        "     datum     ,       sifpor    ,       bropri1   ,    "+                                                        
                                                        "     brstapri1 ,       bropri2   ,       brstapri2 ,    "+                                                        
                                                        "     kolinv    ,       stcije    ,       novcije   ,    "+
                                                        "     komentar    )   "+
                                                        " values    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");     	    

                                                        
                                                                    
                        stmt.setInt(1, rs.getInt("poduzece"));
                        stmt.setInt(2, rs.getInt("siftrg"));
                        stmt.setInt(3, rs.getInt("godina"));
                        stmt.setInt(4, this.insert_zapisnik);
                        stmt.setInt(5, 0);
                        stmt.setInt(6, rs.getInt("sifart"));    
                        try{
                           	// datum is read as text in the form yyyy-MM-dd, e.g. "2023-04-07", and
                           	// split into year 0-4, month 5-7 and day from 8. A null or shorter
                           	// value throws here; the exception is only printed, parameter 7 is
                           	// left unset, and the later executeUpdate fails.
                           	ddd=rs.getString("datum");
                           	dyear= ddd.substring(0,4);
                          	dmonth= ddd.substring(5,7);
                            dday= ddd.substring(8);
                            novi_datum=dyear+"-"+dmonth+"-"+dday;
                            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                        }catch(Exception sqlf){
                            System.out.println(sqlf);
                        }    
                        stmt.setInt(8, rs.getInt("sifpor"));    
                        stmt.setInt(9, rs.getInt("bropri1"));    
                        stmt.setInt(10, rs.getInt("brstapri1"));    
                        stmt.setInt(11, rs.getInt("bropri2"));    
                        stmt.setInt(12, rs.getInt("brstapri2"));    
                        stmt.setDouble(13, this.zap_kolicina);    
                        stmt.setDouble(14, rs.getDouble("stcije"));    
                        stmt.setDouble(15, this.zap1_cijena1);    
                        stmt.setString(16, this.insert_brojizd+"/"+"racun MP");    
                        stmt.executeUpdate();
                        stmt.close();
                        return true;
                    }catch(Exception  sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());    		
                        poruka.setForeground(Color.red);		           
	                    poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	                return false;		    		
    	             }
      }
	
	
     /**
      * Inserts a reversal of the processed entry under the new number. kolinv is negated, for
      * example 12.5 becomes -12.5, while stcije and novcije are copied unchanged, so the two
      * entries together cancel the old quantity.
      */
     private boolean  ins_stavku_zapisnika_old(ResultSet rs)
    {
   	  try {
   	 	        PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep "+
                                                       "(      poduzece  ,       siftrg    ,       godina    ,    "+
                                                       "     redni     ,       status    ,       sifart    ,    "+                                                                                                                              
                                                       "     datum     ,       sifpor    ,       bropri1   ,    "+                                                        
                                                       "     brstapri1 ,       bropri2   ,       brstapri2 ,    "+                                                        
                                                       "     kolinv    ,       stcije    ,       novcije   ,    "+
                                                       "     komentar     )   "+
                                                       " values    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");     	    

                                                        
                                                                    
                        stmt.setInt(1, rs.getInt("poduzece"));
                        stmt.setInt(2, rs.getInt("siftrg"));
                        stmt.setInt(3, rs.getInt("godina"));
                        stmt.setInt(4, this.insert_zapisnik);
                        stmt.setInt(5, 0);
                        stmt.setInt(6, rs.getInt("sifart"));    
                        try{
                           	ddd=rs.getString("datum");
                           	dyear= ddd.substring(0,4);
                          	dmonth= ddd.substring(5,7);
                            dday= ddd.substring(8);
                            novi_datum=dyear+"-"+dmonth+"-"+dday;
                            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                        }catch(Exception sqlf){
                            System.out.println(sqlf);
                        }    
                        stmt.setInt(8, rs.getInt("sifpor"));    
                        stmt.setInt(9, rs.getInt("bropri1"));    
                        stmt.setInt(10, rs.getInt("brstapri1"));    
                        stmt.setInt(11, rs.getInt("bropri2"));    
                        stmt.setInt(12, rs.getInt("brstapri2"));    
                        stmt.setDouble(13, rs.getDouble("kolinv")*-1);    
                        stmt.setDouble(14, rs.getDouble("stcije"));    
                        stmt.setDouble(15, rs.getDouble("novcije"));    
                        stmt.setString(16, this.insert_brojizd+"/"+"racun MP - ispravak");    
                        stmt.executeUpdate();
                        stmt.close();
                        return true;
                       }catch(Exception  sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());    		
                        poruka.setForeground(Color.red);		           
	                    poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	                return false;		    		
    	              }
      }
       	


     /**
      * Inserts the first entry for the receipt line from the form fields and the zap_* values,
      * which the caller must have filled beforehand. w_poduzece, w_trgovina, w_godina and temp_art
      * must parse as int, or the catch reports the NumberFormatException.
      */
     private boolean  ins_stavku_zapisnika()
    {
   	  try {
   	 	        PreparedStatement stmt = con.prepareStatement("insert into tpromc_prep "+
                                                       "(      poduzece  ,       siftrg    ,       godina    ,    "+
                                                        "     redni     ,       status    ,       sifart    ,    "+                                                                                                                              
                                                        "     datum     ,       sifpor    ,       bropri1   ,    "+                                                        
                                                        "     brstapri1 ,       bropri2   ,       brstapri2 ,    "+                                                        
                                                        "     kolinv    ,       stcije    ,       novcije   ,    "+
                                                        "    komentar    )   "+
                                                        " values    ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");     	    

                                                        
                                                                    
                        stmt.setInt(1, Integer.parseInt(this.w_poduzece));
                        stmt.setInt(2, Integer.parseInt(this.w_trgovina));
                        stmt.setInt(3, Integer.parseInt(this.w_godina));
                        stmt.setInt(4, this.insert_zapisnik);
                        stmt.setInt(5, 0);
                        stmt.setInt(6, Integer.parseInt(this.temp_art));    
                        try{
                            // w_datizd is shown as dd.MM.yyyy; for example "07.04.2023" becomes
                            // "2023-04-07" for Date.valueOf. Any other layout throws
                            // IllegalArgumentException, which is only printed, and the date
                            // parameter is left unset.
                            ddd=w_datizd.getText();
                            dday= ddd.substring(0,2);
                            dmonth= ddd.substring(3,5);
                            dyear= ddd.substring(6);
                            novi_datum=dyear+"-"+dmonth+"-"+dday;
                            stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                        }catch(Exception sqlf){
                           System.out.println(sqlf);
                        }    
                        // A tax code of 0 stops the insert before it runs. Because this return
                        // happens inside the try, the prepared statement is left open.
                        if (this.tartikli_sifpor==0){
        					poruka.setForeground(Color.red);		               
                            poruka.setText(Fun.Convert("Porez 0 PONOVI UNOS !! "));		         
                            return false;		    		
        				}   	           

        
                        stmt.setInt(8, this.tartikli_sifpor);    
                        stmt.setInt(9, this.zap_primka);    
                        stmt.setInt(10, this.zap_stavka);    
                        stmt.setInt(11, this.zap1_primka);    
                        stmt.setInt(12, this.zap1_stavka);    
                        stmt.setDouble(13, this.zap_kolicina);    
                        stmt.setDouble(14, this.zap_cijena1);    
                        stmt.setDouble(15, this.zap1_cijena1);    
                        stmt.setString(16, this.insert_brojizd+"/"+"racun MP");    
                        System.out.println(stmt.toString());
                        stmt.executeUpdate();
                        stmt.close();
                        return true;
                    }catch(Exception  sqle) {
                        sqle.printStackTrace();
                        System.out.println(sqle.getMessage());    		
                        poruka.setForeground(Color.red);		           
	                    poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	                return false;		    		
    	            }
      }
       
    /**
     * Overwrites quantity and new price on the existing unprocessed entry insert_zapisnik. It
     * changes every row with that redni for the company, store and year.
     */
    private boolean  upd_stavku_zapisnika()
    {	  
        try{
     	    PreparedStatement stmt = con.prepareStatement("update tpromc_prep set   "+
             "      kolinv = ?  ,        novcije = ? "+
             "   where poduzece  = "+w_poduzece+
             "   and siftrg    = "+w_trgovina+
             "   and godina    = "+w_godina+
             "   and redni     = "+this.insert_zapisnik);  
   	        stmt.setDouble(1, this.zap_kolicina);
   	        stmt.setDouble(2, this.zap1_cijena1);
            System.out.println(stmt.toString());
            stmt.executeUpdate();
            stmt.close();
            return true;
        }catch(Exception  sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());    		
              poruka.setForeground(Color.red);		           
	          poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	      return false;		    		
    	    }
      }
      

      // ************************************************************
      // zapisujem na stavci izdatnice broj zapisnika i to je to !!!
      // *************************************************************
      private boolean update_stavka_primke_zap()

      {  
           try {
		        PreparedStatement stmt = con.prepareStatement("update tizdsta_mp "+
  		                              " set zapisnik  = ?  "+
		                              " where poduzece  = "+w_poduzece+
		                              "   and sifskla   = "+w_trgovina+
		                              "   and godizd    = "+w_godina+
		                              "   and brojizd   = "+this.insert_brojizd+
		                              "   and brstaiz   = ?");  
		        
		       		                                  
		  	        stmt.setInt(1, this.insert_zapisnik);  
		  	        stmt.setInt(2, Integer.parseInt(w_redbr.getText().trim()));  
		            System.out.println("=======>>>"+stmt.toString());
		            stmt.executeUpdate();
		            stmt.close();
	  	            return true;
  	           }catch(Exception  sqle) {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());    		
	            poruka.setForeground(Color.red);		           
			    poruka.setText(Fun.Convert(sqle.getMessage()));	        
	  	        return false;		    		
	  	    }
      }      
                 
	    // ************************************************************
	    // uzimam prvi broj zapisnika sa brojeva
	    //*************************************************************
	    private boolean  citaj_broj_zap() 
     { 
	       try {
      	     String sql = "select broj  "+
    	                  " from tbroj "+
     	                  " where poduzece  = "+w_poduzece+
     			          "   and godina    = "+w_godina+
     			          "   and oj        = "+w_trgovina+
     			          "   and sifdok    =  505 ";       			                 
       	     Statement stmt_read = con.createStatement();
       	     ResultSet rs = stmt_read.executeQuery(sql);
       	     if (rs.next()){
       	    	// broj is read as a string and parsed, so a null or non-numeric value ends in the
       	    	// catch with false. This value is the number the next entry will use.
       	    	this.insert_zapisnik=Integer.parseInt(rs.getString(1));
            	System.out.println("broj zapisnika = "+this.insert_zapisnik);
                rs.close();
                stmt_read.close();
                return true;
       	      }else{
                 poruka.setForeground(Color.red);		           
                 poruka.setText(Fun.Convert("Broj 505 misteriozno nestao :)) "));		         
                 rs.close();
                 stmt_read.close();
                 return false;		    		
       	      }
      	 }catch(Exception  sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());    		
             poruka.setForeground(Color.red);		           
		     poruka.setText(Fun.Convert(sqle.getMessage()));	        
    	     return false;		    		
    	  }
    }
 
  // ************************************************************
  // updatam novi broj  zapisnika
  //*************************************************************
	private boolean  update_broj_zap() 
	 { 
	     try {
	             PreparedStatement stmt = con.prepareStatement("update tbroj "+
		                            " set broj = ? "+
		                            " where poduzece  = "+w_poduzece+
		                            "   and godina    = "+w_godina+
		                            "   and oj        = "+w_trgovina+
		                            "   and sifdok    =  505 " );        
	           
	                                                      			                 
	           stmt.setInt(1, this.insert_zapisnik+1);
	           stmt.executeUpdate();
	           return true;
	          }catch(Exception  sqle) {
        	  sqle.printStackTrace();
        	  System.out.println(sqle.getMessage());    		
        	  poruka.setForeground(Color.red);		           
        	  poruka.setText(Fun.Convert(sqle.getMessage()));	        
        	  return false;		    		
	      }
	  }      
      


	  /**
	   * Loads the stock row for the article; an existing row is updated through upd_zalihe and a
	   * missing one is created through ins_zalihe. The four tzalihe_* fields are reset to 0 first,
	   * so a missing row leaves them at 0 for ins_zalihe.
	   */
	  private boolean  dodaj_zalihe()
	  {  
		try {
    	    String sql = "select kolzal ,             vrizal ,           "+
    	                "       kolizl ,             vriizl              "+
		                " from tzalihe_mp     where poduzece  = "+w_poduzece+
		                "   and siftrg    = "+w_trgovina+
		                "   and godzal    = "+w_godina+
		                "   and sifart    = ?";            
    	    
    	    PreparedStatement stmt_read = con.prepareStatement(sql);
    	    stmt_read.setInt(1, Integer.parseInt(w_sifart.getText().trim()));
    	    ResultSet rs = stmt_read.executeQuery();
    	    
    	    tzalihe_kolzal=0;
    	    tzalihe_vrizal=0;
    	    tzalihe_kolizl=0;
    	    tzalihe_vriizl=0;
    	    
    	    if (rs.next()){
        	   // Double.parseDouble on getString throws on a null column, which lands in the catch
        	   // and returns false.
        	   tzalihe_kolzal=Double.parseDouble(rs.getString("kolzal"));
        	   tzalihe_vrizal=Double.parseDouble(rs.getString("vrizal"));
        	   tzalihe_kolizl=Double.parseDouble(rs.getString("kolizl"));
        	   tzalihe_vriizl=Double.parseDouble(rs.getString("vriizl"));        	       
        	   if (!upd_zalihe())        return false;
        	   
        	   
        	}else{
                if (!ins_zalihe())            return false;
        	    
        	}    
               
        	
        	rs.close();
        	stmt_read.close();
    	    return true;
    	        

        		 
        }catch(Exception  sqle) {
      	    sqle.printStackTrace();
      	    System.out.println(sqle.getMessage());    		
      	    poruka.setForeground(Color.red);		           
	      	poruka.setText(Fun.Convert(sqle.getMessage()));	        
   	        return false;		    		
	    }
	}
      

}
