package hr.obradex.mpvp.mp41p01f;
import hr.obradex.fi.FisTrg001;
import hr.obradex.util.Fun;
import hr.obradex.util.FunDialog;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Mp41p01f_1 extends  MyJFrame implements ActionListener {  

    // database
    public Connection con;    // database
    public int wbrojac = 0;
    protected JLabel poruka;    
    protected JLabel total1;    
    public static int f_fiskalizacija = 0 ;
    public String w_poduzece = "0";   		// initialized to zero 
    public String w_nivo = "0";   			// initialized to zero 
    public String w_skladiste = "0"; 		// initialized to zero 
    public String w_trgovina = "0"; 		// initialized to zero 
    public String w_godina = "0";       	// initialized to zero 
    public String w_status = "0"; 			// initialized to zero        
    public String w_operater  = "" ;
    public String w_tipizda  = "2" ; 		// tip izdatnice
    private JTable jt;
    public JFormattedTextField w_brojizd;
    public JFormattedTextField w_datizd;
    public JFormattedTextField w_sifpart;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_rabgla;
    public JFormattedTextField w_sifprom;
    public JFormattedTextField w_siftrg;
    public JFormattedTextField w_obracpp;
    public JFormattedTextField w_dvo;
    public JFormattedTextField w_nacin_otp;
    public JTextArea w_komentar;  
    public JFormattedTextField w_paragon;
    public JFormattedTextField w_sysdat;
    public JFormattedTextField w_sifval;
     public JFormattedTextField w_redbr;
	public JFormattedTextField w_artikal;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_jm;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_rabat;
	   public static JLabel w_zki;
	   public static JLabel w_jir;
	 public double Total = 0;
	 public int insert_brojizd = 0;
	 public String tvrplac_oznfis = "";
 
    public String w_vlapart;
    public String ddd; // datumski formati
    public String dday ;
    public String dmonth;
    public String dyear ;
    public String novi_datum;
    public JButton wfiskal = null;
    
    public JButton wok = null;
    public JButton wispravak = null;
    public JButton wbrisanje = null;
    public JButton JB_clear = null;
    public JButton JB_kalk = null;
    public JButton otvori_glavu = null;
    public JButton ispravi_glavu = null;
    public JButton wpartner = null;
    public static int w_robgrup_fito = 999999 ;
    public static int w_fiskal_trans = 0 ;
    public static int w_broj_stavke = 0 ;
    public static int w_ispravak = 0 ;
    
    // *******************************************************
    // * clear table 
    // *******************************************************
    private boolean clear_table() 
    {
    int i = 0;
        //*****************
        // brise tabelu 
        //*****************
        w_broj_stavke = 0;
        w_ispravak = 0;


        // Rows 0 to wbrojac - 1 must exist in the table model, otherwise setValueAt fails on the
        // first missing row.
        for (i = 0; i  < wbrojac; i++) 
        {

            jt.setValueAt( ( Integer.toString(i + 1)),     i, 0);
            jt.setValueAt(( ""),     i, 1);
            jt.setValueAt( ( new Integer(0)),   i, 2);
            jt.setValueAt(( ""),     i, 3);
            jt.setValueAt( ( ""),     i, 4);
            jt.setValueAt( ( new Double(0)),   i, 5);
            jt.setValueAt( (new Double(0)),   i, 6);
            jt.setValueAt(( new Double(0)),   i, 7);
            jt.setValueAt( (new Double(0)),   i, 8);
        }
        return true;
    }
    
   
    
    // *******************************************************
    // * check if invoice fiskaliziran
    // *******************************************************
    private boolean racun_fiskaliziran() 
    {
    	String s_jir = "";
    	String s_oznfis = "";
    	String s_zki = "";
    	// With fiscalisation switched off every invoice counts as printable and no database read
    	// is made.
    	if (f_fiskalizacija == 0 )
		{
    		return true;
		}
        try 
        {
        	// header
        	// cita invoice header
            String sql = "select " 
            	 + "                       t1.jir     "  
             + "    ,       t1.zki     " 
             + "    ,       t1.obracpp " 
             + "    ,       t2.oznfis  " 
                     + " from tizdgla_mp T1, tvrplac t2 " 
                + "   where   t1.poduzece = " + Integer.parseInt(w_poduzece.trim())
                + "   and   t1.godizd   = " + Integer.parseInt(w_godina.trim())
                + "   and   t1.sifskla  = " + Integer.parseInt(w_sifskla.getText().trim())
                + "   and   t1.brojizd  = " + Integer.parseInt(w_brojizd.getText().trim())
                + "   and   t1.poduzece = t2.poduzece   " 
                + "   and   t1.obracpp  = t2.sifplac  " ;
        	
        	System.out.println("da li je fiskalizirano" + sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
           
   		  // When no header is found, the getters below throw, the catches leave the ZKI and JIR
   		  // labels empty, and the method ends with false.
   		  if (rs.next())
   		   {
   		  }
   		  else
   		  {
			  poruka.setForeground(Color.red);
			  poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
   		  }
   		  try	
   		  {
   			  w_jir.setForeground(Color.red);
              w_jir.setText(Fun.myGetString(rs,"jir"));
          	s_jir = Fun.myGetString(rs,"jir").trim();
          } catch (Exception sqlf)   {
          	w_jir.setText("");
          }
    		try
    		{
              s_oznfis = Fun.myGetString(rs,"oznfis");
           } catch (Exception sqlf)   {
           	s_oznfis = "";
           }

      	Fun.MyDebug("---1------" + w_jir.getText() + "/");

        try
         { 
           w_zki.setForeground(Color.red);
          w_zki.setText(Fun.myGetString(rs,"zki"));
           } catch (Exception sqlf)   {
           	w_zki.setText("");
           }
      	Fun.MyDebug("---1------" + w_zki.getText() + "/");
           
       try
        { 
        	s_zki = Fun.myGetString(rs,"zki").trim();
         } catch (Exception sqlf)   {
        	 s_zki = "";
        }

        
         rs.close();
         stmt_read.close();
         
         // ako je transakcija smije is neregistrivranim uredjajima        
         try
         {
        	 // A payment type marked "T" counts as fiscalised without a JIR while w_fiskal_trans
        	 // is 0.
        	 if (s_oznfis.compareTo("T") == 0 && w_fiskal_trans == 0)
        	 {
            	 return true;
        	 }
         }
  		catch (Exception e)   
  		{
  		  	
  		}
  		// ne fiskalizira ako je fiskalizirano sa web servisom 
        try 
	    { 
	      // "NO_FIS" in the ZKI column means the invoice went through the web service, so it
	      // counts as fiscalised here.
	      if (s_zki.trim().compareTo("NO_FIS") == 0)
	      {
	    	 return true;  
	      }
	    } 
	    catch (Exception e)
	    {
	    }          
        

           // With no ZKI the invoice was never sent, so printing is refused and the user is told
           // to fiscalise first.
           if (s_zki.compareTo("") == 0)
           {
				w_zki.setText("------------------------   Nije kreiran ZKI  ------------------------");
				w_jir.setText("------------------------ Nije dodijeljen JIR ------------------------");
				
      			poruka.setForeground(Color.red); 
				poruka.setText("DA BI ŠTAMPALI RAČUN MORATE GA FISKALIZIRATI !!!");
       			return false;
           }
           
         }  
         catch (Exception sqle) 
         {
       	 sqle.printStackTrace();
            System.out.println(sqle.getMessage());
  			poruka.setForeground(Color.red); 
			poruka.setText(Fun.Convert(sqle.getMessage()));
   		     return false;
         }      

        // ako je fiskalizirano sa webservisom
     if (s_zki.compareTo("NO_FIS") == 0)
     {
    	 wfiskal.setEnabled(false);
		 return false;  
     }
     // A ZKI with no JIR means the request was made but not confirmed, so fiscalising stays
     // enabled while the invoice still counts as fiscalised.
     if (s_zki.compareTo("")  != 0 && s_jir.compareTo("") == 0)
     {
    	 wfiskal.setEnabled(true);
		 return true;  
     }
     // Only a JIR disables the fiscalise button and marks the invoice as final.
     if(s_jir.compareTo("") == 0)
     {
    	 wfiskal.setEnabled(true);
    	 return false;
     }
     else
     {
    	 wfiskal.setEnabled(false);
		 return true;  
     }
    }    
    
    
    // *******************************************************
    // * ispravi glavu racuna 
    // *******************************************************
    private boolean ispravi_glavu() 
    {
        try 
        {
            // check if partner exist 
	        if (!citaj_sifpart())
	            return false;
            PreparedStatement stmt = con.prepareStatement( 
            " update tizdgla_mp "
            + "          set datizd  = ? " 
            + "      ,      sifpart  = ? " 
            + "     ,      vlapart  = ? " 
            + "     ,      sifprom  = ? " 
            + "     ,      obracpp  = ? " 
            + "     ,      tippart  = ? " 
            + "     ,      siftipk  = ? " 
            + "      ,       rabgla  = ? " 
            + "     ,      tipizda  = ? " 
            + "      ,       sysdat  = ? " 
            + "      ,       kamion  = ? " 
            + "      ,        autom  = ? " 
            + "      ,       rokdvo  = ? " 
            + "      ,       nacotp  = ? " 
            + "      ,        izdat  = ? " 
            + "      ,     komentar  = ? " 
            + "      ,       sifval  = ? " 
            + "      ,       siftrg  = ? " 
            + "      ,       datfak  = ? " 
            + "      ,       paragon  = ? " 
            + "   where poduzece   = " + Integer.parseInt(w_poduzece.trim())
            + "  and sifskla   = " + Integer.parseInt(w_sifskla.getText().trim())
            + "  and godizd    = " + Integer.parseInt(w_godina.trim())
            + "  and brojizd   = " + Integer.parseInt(w_brojizd.getText().trim()) );



      	  try
      	  {	
                       //***    Pretvara string u Datum   ***********
                       ddd = w_datizd.getText();
                       dday = ddd.substring(0,2);
                       dmonth = ddd.substring(3,5);
                       dyear = ddd.substring(6); 
                       novi_datum = dyear + "-" + dmonth + "-" + dday;
                       stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
                       // The invoice date also fills datfak, parameter 19, so both always hold the
                       // same day.
                       stmt.setDate(19,java.sql.Date.valueOf(novi_datum));
      	  } catch (Exception sqlf)   {
  	        System.out.println(sqlf);
      	  }
            stmt.setInt(2, Integer.parseInt(w_sifpart.getText()));
            stmt.setInt(3, Integer.parseInt(w_vlapart));
                   stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
                   stmt.setInt(5, Integer.parseInt(w_obracpp.getText()));
                   stmt.setString(6, " ");
            stmt.setInt(7, 0);
                   stmt.setDouble(8, MyDouble.parseDouble(w_rabgla.getText()));
                   stmt.setInt(9, Integer.parseInt(w_tipizda));
      	  try
      	  {	
                       //***    Pretvara string u Datum   ***********
                       ddd = w_sysdat.getText();
                       dday = ddd.substring(0,2);
                       dmonth = ddd.substring(3,5);
                       dyear = ddd.substring(6); 
                       novi_datum = dyear + "-" + dmonth + "-" + dday;
                       stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
      	  } catch (Exception sqlf)   {
  	        System.out.println(sqlf);
      	  }
                   stmt.setString(11, " ");
            stmt.setInt(12, 0);
            stmt.setInt(13, Integer.parseInt(w_dvo.getText()));
                   stmt.setString(14, w_nacin_otp.getText());
                   stmt.setString(15, "  ");
                   stmt.setString(16, w_komentar.getText());
                   stmt.setInt(17, Integer.parseInt(w_sifval.getText()));
                   stmt.setInt(18, Integer.parseInt(w_siftrg.getText()));
                   stmt.setString(20, w_paragon.getText().trim());
	                // The success message is shown before the update runs; if the update fails the
	                // catch returns false without changing the message.
	                poruka.setForeground(Color.green.darker()); 
					poruka.setText("Podaci dodani");

            stmt.executeUpdate();
            stmt.close();
    	      // The header fields are locked only after the update has succeeded.
    	      protect_glava();
 			  return true;
         }
         catch (Exception sqle) 
         {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;

         }
    }    
    
    
    // *******************************************************
    // * fiskaliziraj racun 
    // *******************************************************
    private boolean fiskaliziraj_racun() 
    {  
    	if (f_fiskalizacija == 1)
    	{
    		// The last two arguments are passed as 0 and false; the invoice number is taken from
    		// the header field.
    		FisTrg001.do_fiskalizacija_prep(Integer.parseInt(w_poduzece),Integer.parseInt(w_godina),w_operater, Integer.parseInt(w_trgovina),Integer.parseInt(w_brojizd.getText().trim()),0,false);
    		// The form is locked only when the invoice is confirmed as fiscalised and its payment
    		// type is not "T", so "T" invoices stay editable.
    		if (racun_fiskaliziran() && tvrplac_oznfis.compareTo("T") != 0)
			{ 	       
    			wpartner.setEnabled(false);
    			wok.setEnabled(false);
    			wispravak.setEnabled(false);
    			wbrisanje.setEnabled(false);
    			JB_clear.setEnabled(false);
    			JB_kalk.setEnabled(false);
    			wpartner.setEnabled(false);
    			otvori_glavu.setEnabled(false);
    			ispravi_glavu.setEnabled(false);
    			// stavka
    			w_redbr.setEnabled(false);
    			w_artikal.setEnabled(false);
    			w_sifart.setEnabled(false);
    			w_nazart.setEnabled(false);
    			w_jm.setEnabled(false);
    			w_kolicina.setEnabled(false);
    			w_cijena.setEnabled(false);
    			w_rabat.setEnabled(false);
			}
    	}
                    				// This message is shown even when fiscalisation is switched
                    				// off or the check above fails.
                    				poruka.setForeground(Color.green.darker()); 
                    				poruka.setText("Račun fiskaliziran");
 			  return true;
    }    
    
    
    // *******************************************************
   //  * citaj total izdatnice
    // *******************************************************
    private boolean citaj_total_izdatnice(int insert_brojizd) 
    {
     	Total = 0;
       try {
            // upit na bazu 
            String sql = "select " 
                 + "                        t1.datizd  "  
                 + "    ,       t1.sifpart   " 
                 + "    ,       t1.sifprom   " 
                 + "    ,       t1.siftrg    " 
                 + "    ,       t1.sifskla   " 
                 + "    ,       t1.obracpp   " 
                 + "    ,       t1.rabgla    " 
                 + "    ,       t1.komentar  " 
                 + "    ,       t1.nacotp    " 
                 + "    ,       t1.obracpp   " 
                 + "    ,       t1.bropri    " 
                 + "    ,       t1.tecaj     " 
                 + "    ,       t1.sifval    " 
                 + "    ,       t1.rokdvo    " 
                 + "    ,       t2.nazprom   " 
                 + "    ,       t3.brstaiz   " 
                 + "    ,       t3.sifart    " 
                 + "    ,       t3.kolizl    " 
                 + "    ,       t3.vpcije as vpcije191 " 
                 + "    ,      ( select  t4.vpcije from " 
                 + "                        tizdstad_mp t4 " 
                 + "                   where " 
                 + "                        t4.poduzece = t1.poduzece " 
                 + "                    and   t4.godizd   = t1.godizd   " 
                 + "                    and   t4.sifskla  = t1.sifskla  " 
                 + "                    and   t4.brojizd  = t1.brojizd  " 
                 + "                   and   t4.brstaiz  = t3.brstaiz ) as vpcije  " 
                 + "    ,       t3.rabsta    " 
                 + "    ,       t3.vrabat    " 
                 + "    ,       t3.nazart    " 
                 + "    ,       t3.jm        " 
                     + "  from tizdgla_mp t1,tvrprom t2 , tizdsta_mp t3 " 
                + "   where   t1.poduzece = " + Integer.parseInt(w_poduzece.trim())
                + "   and   t1.godizd   = " + Integer.parseInt(w_godina.trim())
                + "   and   t1.sifskla  = " + Integer.parseInt(w_sifskla.getText().trim())
                + "   and   t1.brojizd  = " +  (insert_brojizd )
                + "   and   t1.sifprom  = t2.sifprom " 
                + "   and   t1.poduzece = t2.poduzece " 
                     + "   and   t3.poduzece = t1.poduzece " 
                 + "   and   t3.godizd   = t1.godizd" 
                 + "   and   t3.sifskla  = t1.sifskla  " 
                     + "   and   t3.brojizd  = t1.brojizd" 
                     + " order by t3.brstaiz ";
             System.out.println("citammmmmmm sumu" +sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            // wbrojac is set to 999 whatever the number of rows read, so clear_table afterwards
            // resets 999 table rows.
            wbrojac = 999 ; 
            int i = 0; 
            double d_vpcije = 0;

 			 String datum = "yyyy-MM-dd";
 			  SimpleDateFormat sdf = new SimpleDateFormat(datum);

            while (rs.next()) 
            {
	           Fun.MyDebug("rsnexttttt---" + Fun.myGetInt(rs,"brstaiz"));
	           d_vpcije = 0; 
	          // Currency code 191 takes the price stored on the item row itself; any other
	          // currency takes the matching price from tizdstad_mp for the same item number.
	          if (Fun.myGetInt(rs,"sifval") == 191)
	          {
	        	  d_vpcije = rs.getDouble("vpcije191");
	          }
	          else
	          {
	        	  d_vpcije = rs.getDouble("vpcije");
	          }
	          double pom_mpvrije = 0;
	          double pom_rab = 0;
	          Fun.myGetDouble(rs,"kolizl");
	          pom_mpvrije = d_vpcije *  Fun.myGetDouble(rs,"kolizl");
	          // The rounded values are discarded and pom_mpvrije and pom_rab are never read, so
	          // Total comes only from the sum below.
	          Fun.round(pom_mpvrije,2);
	          pom_rab = (Fun.myGetDouble(rs,"rabsta") * d_vpcije / 100) * Fun.myGetDouble(rs,"kolizl");
	          Fun.round(pom_rab,2);
            // Each row adds quantity times price minus the stored discount, unrounded, for example
            // 3 x 12.50 - 2.00 = 35.50.
            Total = Total + ((rs.getDouble("kolizl") * d_vpcije) - (rs.getDouble("vrabat")) );
            } // while 

             rs.close();
            stmt_read.close();
              DecimalFormat kune = new DecimalFormat("##,###,##0.00");
             // The pattern groups thousands and keeps two decimals, so 1234.5 shows as 1,234.50 in
             // the default locale's separators.
             total1.setText(new String(kune.format(Total)));
               return true;
        }
        catch (Exception sqle) 
        {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(sqle.getMessage()));
                return false;
        }
    }    
    
    private boolean ctrl_fito() 
    {
        int i = 0; 
 
        try 
        {
            // upit na bazu 
            String sql = "select " 
                 + "         t1.sifart    " 
                     + "  from tizdsta_mp t1 " 
                     +  "  left join  tartikli t2 on t1.poduzece=t2.poduzece and t1.sifart = t2.sifart " 
                + "   where   t1.poduzece = " + Integer.parseInt(w_poduzece.trim())
                + "   and   t1.godizd   = " + Integer.parseInt(w_godina.trim())
                + "   and   t1.sifskla  = " + Integer.parseInt(w_sifskla.getText().trim())
                + "   and   t1.brojizd  = " +  (insert_brojizd ) 
                + "  and t2.sifrogr3 = " +  (w_robgrup_fito ) ;
                // Wrapping the query in count(*) returns one row even when there are no matches,
                // so ukupno is 0 in that case.
                sql = "select count(*) as ukupno from ( " + sql + " ) t5 ";
             System.out.println("citammmmmmm fito" +sql);
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            wbrojac = 999 ; 
            i = 0; 
            int ukupno = 0;
			   if (rs.next()) 
			   {
				   ukupno = Fun.myGetInt(rs, "ukupno"); 
			   }
             rs.close();
            stmt_read.close();
             if (ukupno > 0)
             {
            	 // ispitaj komentar 
 	              if (w_komentar.getText().trim().length() < 1)
 	            	  {
 	            				// Only the first six slots are filled; the rest stay as empty
 	            				// strings for the dialog.
 	            				String par[] = {"", "", "", "", "", "", "", "", "", "", ""}; 
 	            				par[0] = w_poduzece; 
 	            				par[1] = w_nivo; 
 	            				par[2] = w_skladiste; 
 	            				par[3] = w_trgovina; 	            				
 	            				par[4] = w_godina; 
 	            				par[5] = w_status; 

 	            				poruka.setForeground(Color.red);
 	            				poruka.setText(Fun.Convert("UNESI BROJ ISKAZNICE OVLAŠTENOG PROFESIONALNOG KORISNIK-A !!! "));

 	            				 String por = 
 	            					 "UNESI BROJ ISKAZNICE OVLAŠTENOG PROFESIONALNOG KORISNIK-A !!! \n"
 	            				+ " jer imaš " + ukupno + " stavaka koje to zahtijevaju !!! \n "
 	            				+ "(otključaj lokot , unesi broj u komentar, zaključaj lokot ) \n ";

 	            				 FunDialog.DaNe_Poruka_Dialog(new JFrame(),por,con,par);

 	            		return false;
 	            	  }
             }
             
             return true;
        }
         catch (Exception sqle) 
         {

           sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(sqle.getMessage()));
          	  return false;
         }
        
    }
    
    /**
     * Started from the parent screen, so the form receives prnt.
     */
    public static void main(String args[],Mp41p01f prnt) 
    {
        try {
        	Mp41p01f_1  tf = new Mp41p01f_1(args,prnt);
               tf.setVisible(true);
                
           } catch (Exception e) { 
        	e.printStackTrace();
            System.out.println("Error in main");
           } 
       }	

    public static void main(String args[]) 
    {
        try {
            // The first argument is required; with no arguments args[0] throws, and the catch
            // prints only "Error in main".
            System.setProperty("blueiis.poduzece", args[0]);
               Fun.MyDebug("-------sp--->" +System.getProperty("blueiis.poduzece") );
               Mp41p01f_1  tf = new Mp41p01f_1(args , null);
               tf.setVisible(true);
                
           } catch (Exception e) { 
        	e.printStackTrace();
            System.out.println("Error in main");
           } 
       }	
   
    
}
