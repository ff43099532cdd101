package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunTable;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Vp70p01_41 
{

   static Document document = null;
   static PdfWriter writer; 

   public String databaseDirectory  = "";
   public String sNameOfPdf         = "";
   public String acrobatpath        = "";
   public String pdfDirectory       = "";
   public String dbDriver           = "";
   public String dbUrl              = "";
   public String dbUser             = "";
   public String dbPassword         = "";
   public String logoFile           = "";
   public String logoX              = "";
   public String logoY              = "";
   public String logoposX           = "";
   public String logoposY           = "";
   public String logoOfset          = "";
   public String fontpath           = "";
   public String potpisfontpath     = "";
   String resourcePath   = ""; 
   
   public float F_logoOfset; 
   
   public  Connection con;

   
   public String naziv_cjenika ="StatistikaVP_";
   
   public String w_poduzece = "0";
   public String w_nivo             = "0";
   public String w_skladiste        = "0";
   public String w_trgovina         = "0";
   public String w_godina           = "0";
   public String w_status           = "0";
   public String w_operater         = "0";
   public int    w_siftrgod         = 0;
   public int    w_siftrgdo         = 0;


   public int    w_sifpart        = 0; 

   public String ddd        = "";
   public String dday       = "";
   public String dmonth     = "";
   public String dyear      = "";
   

   public String w_nazmje   = "";
   public String w_nazpart  = "";

   public String w_naziv_kase    = "";
 
   public int    w_sifart       = 0; 
   public int    w_siftrg       = 0; 
   public int    w_siftrgs      = 0; 
   
   public String w_nazart   = "";
   public String w_naztrg   = "";

   public double w_kolicina        = 0;
   public double w_vrijednost      = 0;
   public double w_vrabat          = 0;
   public double w_procije         = 0; 

   public String w_datumod = "";
   public String w_datumdo = "";

   public int    w_trgod = 0;
   public int    w_trgdo = 0; 
   
   public int    w_sifartod = 0;
   public int    w_sifartdo = 0; 
   
   public int    w_robod    = 0;
   public int    w_robdo    = 0; 
   public int    w_sort     = 0; 

   int     w_ofset        = 5;
   public int w_R_zelena  = 28 ;
   public int w_G_zelena  = 139 ;
   public int w_B_zelena  = 17 ;

   public Vp70p01_41(String[] args , Object[][] t_trgovine, Document document, PdfWriter writer, int p_sort )
   {

   /***********************************************************************************
	* read arguments
	***********************************************************************************/
     
        w_poduzece = args[0];
        w_nivo             = args[1];
        w_skladiste        = args[2];
        w_trgovina         = args[3];        
        w_godina           = args[4];        
        w_status          = args[5];
        w_operater         = args[6];
        w_sort             = p_sort;
       
        
        try
       {
          IniXml.IniXml() ;
       }
        catch (Exception ep)
       {
          ep.printStackTrace() ;
       }
       
        databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A"); 
        dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl              = IniXml.opcije.get("dbUrl", "N/A"); 
        dbUser             = IniXml.opcije.get("dbUser", "N/A");
        dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
        fontpath           = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath     = IniXml.opcije.get("potpisfontpath", "N/A");
        resourcePath       = IniXml.opcije.get("resourcePath", "") ;
        
        
      /*************************************************
       * database connection
       *************************************************/
    
        try
       {
           // Register jdbc driver
           String databaseDriverName = dbDriver;
          
           Class.forName(databaseDriverName).newInstance();
          
          /*-------------------------------------------
           * Get a Connection
           *-------------------------------------------*/
          con = DriverManager. getConnection(dbUrl,dbUser, dbPassword);   
       }
       catch(Exception sqle)
       {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
      
       logoFile    = IniXml.opcije.get("logoFile", "N/A");
       logoX       = IniXml.opcije.get("logoX", "N/A"); 
       logoY       = IniXml.opcije.get("logoY", "N/A");
       logoposX    = IniXml.opcije.get("logoposX", "N/A");
       logoposY    = IniXml.opcije.get("logoposY", "N/A");
       logoOfset   = IniXml.opcije.get("logoOfset", "N/A");
       
       F_logoOfset =     Float.parseFloat(logoOfset);
       
         float w_ofset  = 5f;
      /*************************************************
       * PDF
       *************************************************/
       try
       {
    	    
        	BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", true);

            Font cour10    = new Font(wtimes, 10, Font.NORMAL);
            Font cour10b   = new Font(wtimes, 12, Font.BOLD);
           
          DecimalFormat f_cijena  = new DecimalFormat("###,###,##0.00");
          DecimalFormat f_marza   = new DecimalFormat("##0.00");
         
          PageHead(args, document, writer);
         /*
          * sortiranje
          */
          Object [][] sort_tab = t_trgovine;
          if ( w_sort == 2 )
          {
          //--->               sort po nabavnoj vrijednosti
          sort_tab = FunTable.Sort_table( t_trgovine, 5 );
          }
          if ( w_sort == 3 )
          {
          //--->               sort po marzi  
          sort_tab = FunTable.Sort_table( t_trgovine, 6 );
          }
          
         if ( w_sort == 4 )
         {
         //--->          sort po % marzi   
          sort_tab = FunTable.Sort_table( t_trgovine, 9);        
         }
   
          int w_siftrg; 
         double w_ulaz_nab     = 0;
         double w_ulaz_marza   = 0;
         double w_ulaz_mpcje   = 0;
         double w_posto_marza  = 0;
         double w_troskovi     = 0;
         double w_rabat        = 0;         
         double w_pet          = 0;
         double w_ulaz_por     = 0;   
         
         double w_suma_nab        = 0;
         double w_suma_mar        = 0;
         double w_suma_mpcje      = 0;
         double w_suma_troskovi   = 0;
         double w_suma_rabat      = 0;         
         double w_suma_pet        = 0;
         double w_suma_por        = 0;
         
         int i = 0;              
          for(i = 0; i < t_trgovine.length ; i++)
          {
          //-------------------------------------------
          // punjenje table podacima 
          //------------------------------------------- 	                    
                                    
           w_siftrg     =  Integer.parseInt(  sort_tab[i][1].toString());          
           w_ulaz_nab   =  Double.parseDouble(sort_tab[i][5].toString());
           w_ulaz_marza =  Double.parseDouble(sort_tab[i][6].toString());
           w_ulaz_mpcje =  Double.parseDouble(sort_tab[i][7].toString());
           w_posto_marza=  Double.parseDouble(sort_tab[i][9].toString());  
           w_troskovi   =  Double.parseDouble(sort_tab[i][14].toString());  
           w_rabat      =  Double.parseDouble(sort_tab[i][15].toString());
           w_pet        =  Double.parseDouble(sort_tab[i][16].toString());
           w_ulaz_por   =  Double.parseDouble(sort_tab[i][12].toString());
          // dohvati naziv skladista

            citaj_trgovinu(w_siftrg);
           //	        
	        w_suma_nab      += w_ulaz_nab;
	        w_suma_mar      += w_ulaz_marza;
	        w_suma_mpcje    += w_ulaz_mpcje;
	        w_suma_troskovi += w_troskovi;
	        w_suma_rabat    += w_rabat;
	        w_suma_pet      += w_pet; 
	        w_suma_por      += w_ulaz_por;
	        
           Table datatable = getTable();
           datatable.setOffset( w_ofset );  
           
           
           Cell cell = new Cell( new Phrase( w_siftrg + "", cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_LEFT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);       
           
           cell = new Cell( new Phrase( Fun.Convert(w_naztrg.trim()), cour10 )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_LEFT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);
           
           cell = new Cell( new Phrase( f_cijena.format(w_ulaz_nab) , cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);
           
           cell = new Cell( new Phrase( f_cijena.format(w_rabat) , cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);           
           
           cell = new Cell( new Phrase( f_cijena.format(w_troskovi) , cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);           
           
           cell = new Cell( new Phrase( f_cijena.format(w_ulaz_marza) , cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);
           
           cell = new Cell( new Phrase( f_cijena.format(w_ulaz_por) , cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);           
           
           
           cell = new Cell( new Phrase( f_cijena.format(w_ulaz_mpcje) , cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);           
           
           cell = new Cell( new Phrase( f_cijena.format(w_pet) , cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);
           
           cell = new Cell( new Phrase( f_marza.format(w_posto_marza)  , cour10b )   ); 
           cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
           cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
           datatable.addCell(cell);
	        
           w_ofset    = 0f;		         	       	       
	       if ( !writer.fitsPage(datatable) )
	       { 
	    	   document.newPage();
	    	   PageHead(args, document, writer);
	           datatable.setOffset( 5f );
	       }
	       document.add(datatable);
           
	       
          } 
         // ----------------------------------------------------
         // ispis ukupnih suma
         // ----------------------------------------------------

	      Table datatable = getTable();
	      datatable.setOffset( w_ofset );
	      datatable.setDefaultCellBorder( Table.TOP );
         
           
         Cell cell = new Cell( new Phrase( "", cour10b) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_LEFT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);       
         
         cell = new Cell( new Phrase( Fun.Convert("U K U P N O : "), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_LEFT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);
         
         cell = new Cell( new Phrase( f_cijena.format(w_suma_nab), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);

         cell = new Cell( new Phrase( f_cijena.format(w_suma_rabat), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);
         
         
         cell = new Cell( new Phrase( f_cijena.format(w_suma_troskovi), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);

         cell = new Cell( new Phrase( f_cijena.format(w_suma_mar), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);

         cell = new Cell( new Phrase( f_cijena.format(w_suma_por), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);
         
         
         cell = new Cell( new Phrase( f_cijena.format(w_suma_mpcje), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);

         cell = new Cell( new Phrase( f_cijena.format(w_suma_pet), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);
         
         
         
         double marza = 0;
         try {
         marza        = Fun.round( w_suma_mar / w_suma_nab * 100, 2);
         }
         catch (Exception ep)
        {
        	marza = 0;
        }
         cell = new Cell( new Phrase( f_cijena.format(marza), cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         datatable.addCell(cell);
         
         //-----------------------------------------------
         
         
           w_ofset    = 0f;		         	       	       
	       if ( !writer.fitsPage(datatable) )
	       { 
	    	   document.newPage();
	    	   PageHead(args, document, writer);
	           datatable.setOffset( 5f );
	       }
	       document.add(datatable);


          // prazan red na kraju
          datatable = getTable();
         
           
         cell = new Cell( new Phrase( " ", cour10b ) ); 
         cell.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
         cell.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
         cell.setColspan(6);
         datatable.addCell(cell);
         //--------------------------------------------------------------------------------------------------
                 	      
	 
         
	       
           if ( !writer.fitsPage(datatable) )
	       { 
	    	   document.newPage();
	    	   PageHead(args, document, writer);
	           datatable.setOffset( 5f );
	       }
	       document.add(datatable);
	       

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
          catch(Exception e)
         {
             e.printStackTrace();
         }
       
   }

   private Table getTable() throws BadElementException, DocumentException
   {
 	   Table datatable = new Table(10);
       datatable.setPadding(0f); 
       float[] headerwidths = {5f, 25f, 12f, 12f, 12f, 12f, 12f, 12f, 12f, 12f};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100f);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth( 0f );
       datatable.setDefaultCellBorder( Table.NO_BORDER );
       datatable.setDefaultRowspan(1);
     return datatable; 
   }
   
   private Table getTableNaslov() throws BadElementException, DocumentException
   {
 	   
 	   Table datatable = new Table(1);
 	   
 	   
       datatable.setPadding(1f);
       
       datatable.setSpacing( 0f );
       
       datatable.setOffset( F_logoOfset );
       
       float[] headerwidths = {100f};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100f);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth( 0f );
       datatable.setDefaultCellBorder( Table.NO_BORDER );
       datatable.setDefaultRowspan(1);
     return datatable; 
   }
   
   
   private void PageHead(String[] args, Document document, PdfWriter writer)
   {
    
       try
       {
           
	         BaseFont  wtimes = BaseFont.createFont( fontpath, "Cp1250", true);
             Font cour10b    = new Font(wtimes, 10, Font.BOLD);
             Font cour_naslov_b    = new Font(wtimes, 14, Font.BOLD);
             String w_sortirano = "( sort po \u0161ifri skladi\u0161ta )";
             if ( w_sort == 2 ) { w_sortirano = "( sort po nabavnoj vrijednosti )"; }
        	 if ( w_sort == 3 ) { w_sortirano = "( sort po iznosu marže )"; }
        	 if ( w_sort == 4 ) { w_sortirano = "( sort po % marže )"; }
       
       
        	  
             Table tablenaslov = getTableNaslov(); 
             
             Cell cellnaslov = new Cell( new Phrase( Fun.Convert(new StringBuilder(" U L A Z   P O    S K L A D I Š T I M A    S A    M A R Ž O M ").append(w_sortirano).toString() ), cour_naslov_b) );
            
                       
             cellnaslov.setHorizontalAlignment( Cell.ALIGN_LEFT );
             
             tablenaslov.setOffset(-10);
             
             tablenaslov.addCell(cellnaslov); 
             
             document.add(tablenaslov); 
             
             
              // zaglavlje
             Table zagtable1 = getTable(); 
 	         zagtable1 = getTable();
 	         
 	         zagtable1.setOffset( 0f );
           

             
             tablenaslov = getTableNaslov();
 	         tablenaslov.setOffset(0);
 	         
 	         
 	         document.add(tablenaslov); 
 	             	     
        	 zagtable1 = getTable();             
             Cell cellz = new Cell( new Phrase( " ", cour10b) ); 
             zagtable1.setDefaultCellBorder( Table.TOP | Table.BOTTOM );
             zagtable1.setPadding(5f); 
             cellz = new Cell( new Phrase( Fun.Convert("Skladište"), cour10b) );
             cellz.setHorizontalAlignment( Cell.ALIGN_LEFT ); 
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);
             cellz = new Cell( new Phrase( Fun.Convert("Naziv skladišta") , cour10b) );
             cellz.setHorizontalAlignment( Cell.ALIGN_LEFT );
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);

             cellz = new Cell( new Phrase( Fun.Convert("Nabava \n(- PDV)") , cour10b) );
             cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);
             
             cellz = new Cell( new Phrase( Fun.Convert("Rabat") , cour10b)    );
             cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);
             
             cellz = new Cell( new Phrase( Fun.Convert("Troskovi") , cour10b)    );
             cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT );
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);
           
             
             cellz = new Cell( new Phrase( Fun.Convert("Marža\n(+ rabat)") , cour10b) );
             cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);
             
             cellz = new Cell( new Phrase( Fun.Convert("Porez") , cour10b) );
             cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);
             
             cellz = new Cell( new Phrase( Fun.Convert("Ukupno ulaz\n(+PDV+PET)") , cour10b) );
             cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);
             
             
             cellz = new Cell( new Phrase( Fun.Convert("PET")  , cour10b) );
             cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);
             
             
             cellz = new Cell( new Phrase( Fun.Convert("% Marže\n(+ rabat)") , cour10b) );
             cellz.setHorizontalAlignment( Cell.ALIGN_RIGHT ); 
             cellz.setVerticalAlignment( Cell.ALIGN_MIDDLE ); 
             zagtable1.addCell(cellz);

             
             
             
  	         zagtable1.setOffset(0);
             
             
             
  	         document.add(zagtable1);  	         
        
        } catch (Exception e) { e.printStackTrace(); }
       
   }

   
   
   
   private boolean citaj_trgovinu(int w_siftrg)
  {
  try
  {
     String sql = new StringBuilder(" select t1.nazskla ")
                  .append(" from tskladis t1")
                  .append(" where t1.poduzece = ?")
                  .append(" and   t1.sifskla  = ?")
                  .toString();    
     
      PreparedStatement    stmt_read   =   con.prepareStatement( sql );
      stmt_read.setString(1, w_poduzece.trim());
      stmt_read.setInt(2, w_siftrg);
      ResultSet      rs = stmt_read.executeQuery();

      if(rs.next() ) 
      {
       // naziv se skraćuje na 35 znakova, kraći ostaje cijeli
       try
       {
        w_naztrg    =        rs.getString("nazskla").substring(0,35) ;
       }
       catch (Exception sqle)
       {
        w_naztrg    =        rs.getString("nazskla") ;
       }
      }
      else
          { 
           w_naztrg = "Skladiste misteriozno nestalo!"; 
          }
      rs.close();
      stmt_read.close();
     }
  catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
     return true;
   }

}
