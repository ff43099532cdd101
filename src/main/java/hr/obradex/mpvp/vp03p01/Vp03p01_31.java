/*
 * Renders each result-set row as one twelve-column line of a PDF table with the com.lowagie
 * (iText) API, and writes the matching column header. For each row, Pisi_red fills cells from rs,
 * checks whether the row fits the page, and calls PageHead for a new page when it does not. It can
 * add a barcode line read by GetBarcode, then adds the row's amounts to running k1_ totals and to
 * porezi, grouped by tax rate. Row state is kept in inherited k_ and w_ fields, which are reset
 * after every row that is printed.
 */
package hr.obradex.mpvp.vp03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;

import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp03p01_31 extends Vp03p01_31a  {

  float[] hw = {4f,6f,30f,10f,5f,8f,8f,8f,10f,8f,8f,8f};
  /**
   * Hides the superclass field of the same name, so main writes super.broj_elemanata explicitly.
   */
  int broj_elemanata=12;

  String kolona_vauc=" ";
  /////////////////////////////////////////////////////////////////////////////
  @Override
  public void main(String[] args) {
    // Set before super.main runs, so the superclass sees 12 columns during its own processing.
    super.broj_elemanata = 12;
    super.main(args);
    int w_broj_stavke = 0;
    Fun.MyDebug("-----------------maiiiinnn-------------------");
  } 

  //////////////////////////////////////////////////////////////////////////////
  //  TABLICA ZA STAMPANJE
  //////////////////////////////////////////////////////////////////////////////
  @Override
  public Table getTable() throws BadElementException, DocumentException  {
    Table datatable = new Table(12);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    // Relative widths, scaled to the 100% table width; the first width of 1 holds only the "N"
    // marker column.
    float[] headerwidths = { 1,7,7,25,7,10,10,10,10,10,10,10}; 
	 
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  @Override
  public Table getTable1() throws BadElementException, DocumentException  {
    Table datatable = new Table(8);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    // One wide leading column followed by seven columns of equal width.
    float[] headerwidths = {46,10,10,10,10,10,10,10}; 
	 
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }


  @Override
  public Table getTableZaglavlje1() throws BadElementException, DocumentException  {
    Table datatable = new Table(11);
    datatable.setPadding(2);
    datatable.setSpacing(0);
    // Same widths as getTable without its narrow first column.
    float[] headerwidths = { 7,7,25,7,10,10,10,10,10,10,10}; 
	 
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

  
  @Override
  public void Pisi_red(String[] args, ResultSet rs, ResultSet rs1)
  {
    try
    { 
      DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
      DecimalFormat f_porez    = new DecimalFormat("#0.00");
      DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
      DecimalFormat f_rabat    = new DecimalFormat("####0.00");
      DecimalFormat f_rabatposto    = new DecimalFormat("##0.00");
		
      // Builds a Cp1250-encoded embedded font from fontpath, which renders the Croatian letters
      // used in the texts.
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true); 

      Font cour8  = new Font(wtimes,  8, Font.BOLD );  
      Font cour7  = new Font(wtimes,  7, Font.BOLD );  
      Font cour6  = new Font(wtimes,  6, Font.BOLD );  
      Font cour10 = new Font(wtimes, 10, Font.NORMAL);
      Font cour12 = new Font(wtimes, 12, Font.BOLD );  
		
      Table datatable = getTable();     
      Cell cell = new Cell(new Phrase(" ",cour10));

      iosi_sifpart = Fun.myGetString(rs,"sifpart");
      iosi_datum = Fun.FormatDate(Fun.myGetDate(rs1,"datfak"),"dd/MM/yyyy");
      // Numbers the row before any filtering; the zero-quantity skip below takes the number back.
      w_broj_stavke ++ ;
		
      datatable = getTable(); 
		
      double pom_pet = rs.getDouble("pet");

      // A positive pet value marks the row with "N" in the first column.
      if (pom_pet > 0)
        cell = new Cell(new Phrase("N",cour8));
      else
        cell = new Cell(new Phrase(" ",cour8));

      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     

		
      try { cell = new Cell(new Phrase(w_broj_stavke+"",cour8));}
      catch (Exception sqle) { cell = new Cell(new Phrase(" ",cour8));}    
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     

		
      // dali_sifartc == 1 selects the sifartc code instead of sifart; a null value fails at trim()
      // and falls into the catch, which prints a placeholder.
      try { if (dali_sifartc == 1) {
        cell = new Cell(new Phrase(rs.getString("sifartc").trim(),cour8));
      } else  
        cell = new Cell(new Phrase(rs.getString("sifart").trim(),cour8));
      }
      catch (Exception sqle) { cell = new Cell(new Phrase("Nema artiklaaaa!!",cour8)); }
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     

		
      try { cell = new Cell(new Phrase(rs.getString("nazart").trim(),cour8));}
      catch (Exception sqle) { cell = new Cell(new Phrase("Nema jm !!",cour8)); }
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      datatable.addCell(cell);     
		
      try { cell = new Cell(new Phrase(rs.getString("jm").trim(),cour8));}
      catch (Exception sqle) { cell = new Cell(new Phrase("Nema jm !!",cour8));}
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     

		
      try { 
        w_kolicina =new Double(rs.getDouble("kolizl"));
        k_kolicina =rs.getDouble("kolizl");
        cell = new Cell(new Phrase(f_kolicina.format(w_kolicina),cour8)); 
      }
      catch (Exception sqle) { w_kolicina = new Double(0);
      cell = new Cell(new Phrase(" ",cour8));
      }
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     
		
      // stavke s kolicinom 0 se ne ispisuju osim ako je to ukljuceno
      if ( dali_kolicina_0 == 0 && k_kolicina == 0) { w_broj_stavke-- ; return; }
	
      try { 
        w_vpcije = new Double(rs.getDouble("vpcije"));
        k_vpcije = rs.getDouble("vpcije");
        cell = new Cell(new Phrase(f_iznos.format(w_vpcije),cour8)); 
      }
      catch (Exception sqle) {cell = new Cell(new Phrase("??????",cour10)); } 
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     

      double pom = 0;	

      // For example, kolizl 2.5 and vpcije 4.00 give 10.0, passed to Fun.round with 2 places; this
      // product, not a stored column, becomes the row amount.
      pom  = k_kolicina * k_vpcije;
      k_vpvrije = Fun.round(pom,2);
      w_vpvrije =new Double( Fun.round(pom,2));
		
      try { cell = new Cell(new Phrase(f_iznos.format(w_vpvrije),cour8)); }
      catch (Exception sqle) { w_kolicina = new Double(0);
      cell = new Cell(new Phrase(" ",cour8));
      }
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     

		
      try { 
        Double w_rabposto = new Double(rs.getDouble("rabsta"));
        w_rabvrije = new Double(rs.getDouble("vrabat"));
        k_rabvrije = rs.getDouble("vrabat");
        // Rates of 10 and over use the 7-point font so the longer text fits. For example, 12.5 and
        // 15 print "12.50% 15.00" in 7 point, while 5 and 3 print "5.00% 3.00" in 8 point.
        if (w_rabposto  > 9.999) { 
          cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije),cour7)); 
        } else {
          cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije),cour8));
        }
      }
      catch (Exception sqle) { w_rabvrije = new Double(0);
      k_rabvrije = 0;
      cell = new Cell(new Phrase(" ",cour8));
      }     
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     

      try { 
        w_porez = new Double(rs.getDouble("stopapos"));
        k_porez = rs.getDouble("stopapos");
        cell = new Cell(new Phrase(f_porez.format(w_porez),cour8));
      }
      catch (Exception sqle) { w_porez = new Double(0);
      k_porez = 0;
      cell = new Cell(new Phrase(" ",cour8));
      }
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);     


      try { 
      w_porvrije = new Double(rs.getDouble("vporez1"));
      k_porvrije = rs.getDouble("vporez1");
      cell = new Cell(new Phrase(f_iznos.format(w_porvrije),cour8));
    } catch (Exception sqle) { w_porvrije = new Double(0);
    k_porvrije = 0;
    cell = new Cell(new Phrase(" ",cour10));
    }
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);     

    // The amount to pay is derived here rather than read. For example, 100.00 − 10.00 + 22.50
    // gives 112.50, shown with f_iznos grouping, as in 1,234.50 under the default locale.
    k_zanaplatu = k_vpvrije - k_rabvrije + k_porvrije ;
    w_zanaplatu = new Double(k_zanaplatu);
    cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu),cour8));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);     
	
    // ako red ne stane na stranicu, nova stranica sa zaglavljem
    if (!writer.fitsPage(datatable,pomak_strane))  
    {
      document.newPage();
      PageHead(args,rs1);
    } 	
    // The negative offset pulls each row table up against the previous one, so rows stack without
    // gaps.
    datatable.setOffset(-10);
    document.add(datatable);

    if (w_dali_barcod == 1)
    {
      datatable = getTable();

      cell = new Cell(new Phrase(" ",cour8 )) ;
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      datatable.addCell(cell);     

		
      // The barcode is looked up by the numeric sifart even when the code column shows sifartc.
      String bar = GetBarcode(rs.getInt("sifart")).trim();
      cell = new Cell(new Phrase(bar,cour8)) ;
		
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(9);

      datatable.addCell(cell);
		
      // A barcode of six characters or fewer, including the empty string GetBarcode returns when
      // none is found, adds no line.
      if (bar.trim().length()>6) 
      {
        datatable.setOffset(-10);
        document.add(datatable);
      }
    }

    // u zbrojeve ulaze samo stavke s ambalazom R, r ili U
    String ambalaza = rs.getString("ambalaza");
    // Rows with any other ambalaza value, or none, are still printed but stay out of every total.
    if (ambalaza != null && (ambalaza.trim().compareTo("R") == 0 || 
          ambalaza.trim().compareTo("r") == 0 || ambalaza.trim().compareTo("U") == 0 ))
    {
      k1_kolicina          += k_kolicina;
      k1_vpcije            += k_vpcije;
		 
      k1_vpvrije           += k_vpvrije;
      k1_rabvrije          += k_rabvrije;
      k1_porez             += k_porez;
      k1_porvrije          += k_porvrije;
      k1_zanaplatu         += (k_zanaplatu );
      // pet is weighted by quantity. For example, pet 0.5 on 4 units adds 2.
      k1_pet               += (rs.getDouble("pet") * k_kolicina);
		
      // The rate value is used as a row index, so porezi needs a row for every rate that occurs.
      // For example, rate 25 updates porezi[25]. A missing row throws, and the catch below turns
      // it into a RuntimeException.
      int index_porez = Fun.myGetInt(rs,"stopapos");
		
      Fun.MyDebug(index_porez+"-"+porezi[index_porez][2]);
		
      // Column 2 of the rate's row collects the net amount after discount, and column 3 collects
      // the tax.
      pom_calc = (Double)porezi[index_porez][2] + (k_vpvrije - k_rabvrije);
      porezi[index_porez][2] = new Double(pom_calc);
		 
      pom_calc = (Double)porezi[index_porez][3] + k_porvrije;
      porezi[index_porez][3] = new Double(pom_calc);
    }
		
    // Clears the per-row values so the next row starts from zero. Without this, an earlier
    // quantity could carry into the zero-quantity check.
    k_kolicina          = 0; 
    k_vpcije            = 0;
    k_vpvrije           = 0;
    k_rabvrije          = 0;
    k_porez             = 0;
    k_porvrije          = 0;
    k_zanaplatu         = 0;
	
    } catch(Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }




  @Override
  public void PageHead_zag()
  {
    try {
      BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250",true); 
      Font cour8 = new Font(wtimes,   8, Font.NORMAL);  

      Table zagtable1 = getTableZaglavlje1();     
      zagtable1.setOffset(-8);
      Cell cellz;


      // Labels are written in the same order as the data cells after the marker column, and are
      // aligned to match them.
      cellz = new Cell(new Phrase(Fun.Convert("RB")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
		
      cellz = new Cell(new Phrase(Fun.Convert("[ifra")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("JM")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
		
      cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Cijena")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Iznos")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

 	 
      cellz = new Cell(new Phrase(Fun.Convert("Rabat")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Stopa")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("P D V")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Za napl.")   ,cour8 ));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      // Added without a fit check, and a failure is only printed, so the report continues without
      // a header.
      document.add(zagtable1);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private String GetBarcode(int w_sifart)
  {
    String barcode = "";

    try {
      // Sorting by oid descending makes the first row read the most recently inserted barcode for
      // the article.
      String sql  =  "select barcode from tbarcod where      poduzece  = "+w_poduzece +
        " and sifart    = "+w_sifart+" order by oid desc ";

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery(sql);
      if (rs.next()) { 
        barcode =  Fun.myGetString(rs,"barcode");
      } else barcode="";
      rs.close();
      stmt_read.close();
    } catch(Exception sqle) 
    { 
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());} 
    // Returns "" both when no row matches and when the query fails, so callers cannot tell the two
    // apart.
    return(barcode);
  }
}
