/*
 * Prints the item lines of a 12-column PDF document table with the com.lowagie (iText) API.
 * Pisi_red is called once per result-set row. It formats the item's fields into cells and derives
 * the line value, the amount to pay and a final price column. It starts a new page with PageHead
 * when the row will not fit, and can add a barcode row. For rows whose ambalaza is R, r or U it
 * adds the row into the k1_ running totals and into per-tax-rate sums in porezi. PageHead_zag
 * writes the matching column headings.
 */
package hr.obradex.mpvp.vp03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;

import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Vp03p01_33 extends Vp03p01_31a  {


	/**
	 * Relative column widths for the 12 item columns, shared by getTable; getTableZaglavlje1
	 * repeats the same values, so both must change together or headings and data will no longer
	 * line up.
	 */
	float hw[] = {7, 7, 25, 7, 8, 8, 10, 10, 8,8,10,8};		
	int broj_elemanata = 12;
	String kolona_vauc=" ";
	public double k_mpc = 0.0;

	
	@Override
	public void main(String[] args){		        
		// The broj_elemanata declared in this class is a separate field that hides the inherited
		// one, so the superclass field is set explicitly before super.main runs.
		super.broj_elemanata = 12;

		super.main(args);
		int w_broj_stavke=0;
		Fun.MyDebug("-----------------maiiiinnn-------------------");	    

	}

	@Override
	public void Pisi_red (String [] args, ResultSet  rs, ResultSet rs1){
		try {

	    DecimalFormat f_kolicina = new DecimalFormat("##,##0.000");
	    DecimalFormat f_porez    = new DecimalFormat("#0.00");
	    DecimalFormat f_iznos    = new DecimalFormat("######,##0.00");
	    DecimalFormat f_rabat    = new DecimalFormat("####0.00");
	    DecimalFormat f_rabatposto    = new DecimalFormat("##0.00");
	    BaseFont   wtimes        = BaseFont.createFont(fontpath, "Cp1250",true);
	    Font       cour8         = new Font(wtimes,8,Font.BOLD);
	    Font       cour8b        = new Font(wtimes,7,Font.BOLD);
	    Font       cour6d        = new Font(wtimes,6,Font.BOLD);
	    Font       cour10        = new Font(wtimes,10,Font.NORMAL);
	    Font       cour12b       = new Font(wtimes,12,Font.BOLD);
	    Table datatable = getTable();
	    Cell cell = new Cell(new Phrase(" ",cour10));
        // The row counter is a field rather than a local, so numbering continues from one call to
        // the next; it is incremented before the number is printed, so the first row shows 1.
        w_broj_stavke++;
	    datatable = getTable();
	    try{
				cell = new  Cell (new Phrase(String.valueOf(w_broj_stavke),cour8));
	    }catch (Exception sqle){
	    	cell = new Cell(new Phrase(" ",cour8));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    try{
	    	// dali_sifartc selects which item code is printed: 1 shows sifartc, any other value
	    	// shows sifart.
	    	if (dali_sifartc ==1){
	    		cell = new Cell(new Phrase(rs.getString("sifartc").trim(),cour8));
	    	}else{
	    		cell = new Cell(new Phrase(rs.getString("sifart").trim(),cour8));
	    	}
	    }catch (Exception sqle){
	    	cell = new Cell(new Phrase("Nema artiklaaaa!!",cour8));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    
	    try{	
	    	cell = new Cell(new Phrase(rs.getString("nazart").trim(),cour8));
		    
	    }catch (Exception sqle){
	    	cell = new Cell(new Phrase("Nema jm !!",cour8));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    datatable.addCell(cell);

	    try{	
	    	cell = new Cell(new Phrase(rs.getString("jm").trim(),cour8));
		    
	    }catch (Exception sqle){
	    	cell = new Cell(new Phrase("Nema jm !!",cour8));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    try{		    	
	    	// On a read failure the quantity cell is left blank and w_kolicina is zeroed, so the
	    	// row is still printed with all 12 cells.
	    	w_kolicina   = new Double(rs.getDouble("kolizl"));
	    	k_kolicina   = rs.getDouble("kolizl");
		    cell= new Cell(new Phrase(f_kolicina.format(w_kolicina),cour8));
		}catch (Exception sqle){
			w_kolicina      = new Double(0.0);
		    cell = new Cell(new Phrase(" ",cour8));
		}
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    
	    try{
	    	w_vpcije = new Double(rs.getDouble("vpcije"));
	    	k_vpcije = rs.getDouble("vpcije");
			// k_mpc starts as the plain price here; the tax block below adds tax to it or replaces
			// it, depending on tvrprom_vpcije.
			k_mpc = k_vpcije;
		    cell = new Cell(new Phrase(f_iznos.format(w_vpcije),cour8));
		
	    }catch (Exception sqle){
	    	cell = new Cell(new Phrase("??????",cour10));
		}
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    double pom = 0.0;
	    // The line value is quantity times price, rounded to two decimals by Fun.round; for
	    // example, 3 × 2.50 gives 7.50.
	    pom = k_kolicina * k_vpcije;
	    k_vpvrije = Fun.round(pom,2);
	    w_vpvrije = new Double (Fun.round(pom,2));
	    try{
	    	cell = new Cell(new Phrase(f_iznos.format(w_vpvrije),cour8));
	    }catch (Exception sqle){
	    	w_kolicina = new Double(0.0);
	    	cell = new Cell(new Phrase(" ",cour8));
	    }
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    try{
	    	
	    	Double w_rabposto    = new Double(rs.getDouble("rabsta"));
	    	w_rabvrije    = new Double(rs.getDouble("vrabat"));
	    	k_rabvrije    = rs.getDouble("vrabat");
		    
		    // Discount percent and amount share one cell in the smaller 6-point font, for example
		    // "10.00% 0.75".
		    cell = new Cell(new Phrase(f_rabatposto.format(w_rabposto)+"% "+f_rabat.format(w_rabvrije),cour6d));
		    cell.setLeading (12);

	    }catch (Exception sqle){
	    	w_rabvrije = new Double(0);
	    	k_rabvrije = 0;
	    	cell = new Cell(new Phrase(" ",cour6d));
		}	    
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    try{
	    	
	    	w_porez = new Double(rs.getDouble("stopapos"));
	    	k_porez = rs.getDouble("stopapos");
	    	// With tvrprom_vpcije 0 the last column shows price plus tax per unit; for example,
	    	// price 10.00 at rate 25 gives 10.00 + 2.50 = 12.50.
	    	k_mpc  += Fun.round(k_vpcije * k_porez/100,2);
	    	cell = new Cell(new Phrase(f_porez.format(w_porez) ,cour8));

	    	if (tvrprom_vpcije == 1) k_mpc = k_vpcije;
	    	// This step depends on k_rabvrije, which the discount block above has already set.
	    	// With price 10.00, total discount 3.00 and quantity 2, the value is 10.00 − 1.50 =
	    	// 8.50.
	    	if (tvrprom_vpcije == 2) k_mpc = k_vpcije - k_rabvrije/k_kolicina; 
	    }catch (Exception sqle){
	    	w_porez = new Double(0.0);
	    	k_porez = 0.0;
		    cell = new Cell(new Phrase(" ",cour8));
		}
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    try{	    	
	    	w_porvrije = new Double(rs.getDouble("vporez1"));
	    	k_porvrije = rs.getDouble("vporez1");
		    cell = new Cell(new Phrase(f_iznos.format(w_porvrije),cour8));
	    }catch (Exception sqle){
	    	w_porvrije = new Double(0.0);
	    	k_porvrije = 0.0;
		    cell = new Cell(new Phrase(" ",cour10));
		}
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);

	    
	    // Amount to pay is the line value minus the discount plus tax; for example, 20.00 − 2.00 +
	    // 4.50 = 22.50.
	    k_zanaplatu = k_vpvrije  - k_rabvrije + k_porvrije;
	    w_zanaplatu = new Double(k_zanaplatu); 
	    cell = new Cell(new Phrase(f_iznos.format(k_zanaplatu),cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	    cell = new Cell(new Phrase(f_iznos.format(k_mpc),cour8));
	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    datatable.addCell(cell);
	   	
	    // The fit check runs before the row is added, so a row that would overflow goes onto a
	    // fresh page below a newly printed page header.
	    if(!writer.fitsPage(datatable,pomak_strane)){
	    	document.newPage();
	    	PageHead(args,rs1);
	    }
	    

	    // The negative offset pulls each one-row table up against the previous one, so the
	    // separate tables read as one continuous list.
	    datatable.setOffset(-10);
	    document.add(datatable);
        if(w_dali_barcod==1){
        	datatable = getTable();
        	cell = new Cell(new Phrase(" ",cour8));
        	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        	cell.setColspan(2);
        	datatable.addCell(cell); 
        	// The barcode row leaves the first two columns blank and spans the remaining ten, for
        	// a total of 12.
        	String bar = GetBarcode(rs.getInt("sifart")).trim();
        	cell = new Cell(new Phrase(bar, cour8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(10);        	
        	datatable.addCell(cell);
        	
        	// The barcode row is only added when the barcode is longer than 6 characters;
        	// otherwise the table that was built is dropped.
        	if(bar.trim().length() > 6){
	        	datatable.setOffset(-10);
	        	document.add(datatable);
        	}
        }
	    
	    String ambalaza = Fun.myGetString(rs,"ambalaza").trim();
	    // Only rows with these ambalaza codes are added into the totals; other rows are printed
	    // but not summed.
	    if((ambalaza.compareTo("R")==0)||
		   (ambalaza.compareTo("r")==0)||
		   (ambalaza.compareTo("U")==0)){
			    k1_kolicina  +=  k_kolicina ;
			    k1_vpcije    +=  k_vpcije ;
			    k1_vpvrije   +=  k_vpvrije ;
			    k1_rabvrije  +=  k_rabvrije ;
			    k1_porez     +=  k_porez ;
			    k1_porvrije  +=  k_porvrije ;
			    k1_zanaplatu +=  k_zanaplatu ;
			    k1_pet       +=  rs.getDouble("pet") * k_kolicina;		    
			    
			    // porezi is indexed by the tax rate read as an int, so it needs a row for every
			    // rate that can appear. Column 2 collects the net amount, value minus discount,
			    // and column 3 collects the tax.
			    int index_porez = Fun.myGetInt(rs,"stopapos");
			    Fun.MyDebug(""+index_porez+"-"+porezi[index_porez][2]);
			    pom_calc = (Double)(porezi[index_porez][2]) + (k_vpvrije-k_rabvrije) ; 
			    porezi[index_porez][2] = new Double(pom_calc);
			    pom_calc = (Double)(porezi[index_porez][3]) + k_porvrije ; 
			    porezi[index_porez][3] = new Double(pom_calc);
		    }
	    
	    // resetiramo vrijednosti 
	    k_kolicina  = 0.0;
	    // These k_ fields are shared with the superclass and hold only the current row. k_mpc is
	    // not cleared here because it is reassigned from the price at each row.
	    k_vpcije    = 0.0;
	    k_vpvrije   = 0.0;
	    k_rabvrije  = 0.0;
	    k_porez     = 0.0;
	    k_porvrije  = 0.0;
	    k_zanaplatu = 0.0;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is rethrown rather than swallowed, so one bad row stops the whole report
			// instead of leaving it with a missing line.
			throw new RuntimeException(e);
		}
	}

	@Override
	public Table getTable() throws BadElementException,
			DocumentException {
		// Auto-filling empty cells lets a row with fewer cells than 12 still complete; the width
		// is a percentage of the page.
		Table datatable = new Table(12);
	    datatable.setPadding(2);
	    datatable.setSpacing(0);
	    float headerwidths[];
	    headerwidths = hw;
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);      //percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
		return datatable;
	}

	@Override
	public Table getTable1() throws BadElementException,
			DocumentException {
		Table datatable = new Table(9);
	    datatable.setPadding(2);
	    datatable.setSpacing(0);
	    float headerwidths[];
	    // The first width, 46, equals 7+7+25+7, the first four item columns combined, and the rest
	    // repeat the item widths. A 9-cell row therefore lines up under the item columns from
	    // quantity onward.
	    headerwidths = new float[]{46,8,8,10,10,8,8,10,8};	
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);      //percentage
	    datatable.setAutoFillEmptyCells(true);
	    datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
		return datatable;
	}

	@Override
	public Table getTableZaglavlje1() throws BadElementException,
	DocumentException {
		Table datatable = new Table(12);
		datatable.setPadding(2);
		datatable.setSpacing(0);
		float headerwidths[] = {7, 7, 25, 7, 8, 8, 10, 10, 8,8,10,8};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);      //percentage
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

		return datatable;
	}


	@Override
	public void PageHead_zag(){
		try{
			BaseFont   wtimes        = BaseFont.createFont(fontpath, "Cp1250",true);
			Font       cour8         = new Font(wtimes,8,Font.NORMAL);

			Table zagtable1 = getTableZaglavlje1();
			zagtable1.setOffset(-8);
			Cell cellz    = new Cell (new Phrase(Fun.Convert("RB"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("[ifra"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Naziv robe - usluge"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("JM"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Koli\u010dina"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Cijena"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Rabat"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Stopa"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
			
			cellz = new Cell(new Phrase(Fun.Convert("P D V"),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("Za napl."),cour8));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			zagtable1.addCell(cellz);
		
			// The last heading follows the same tvrprom_vpcije choice used in Pisi_red for the
			// final price column: 0 is MPC, 1 is VPC and 2 is VPC-RAB.
			if (tvrprom_vpcije == 0){
                cellz = new Cell(new Phrase(Fun.Convert("MPC"),cour8));			
			}
			if (tvrprom_vpcije == 1){
				cellz = new Cell(new Phrase(Fun.Convert("VPC"),cour8));
			}
			if(tvrprom_vpcije == 2){
				cellz = new Cell(new Phrase(Fun.Convert("VPC-RAB"),cour8));
			}
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
		    zagtable1.addCell(cellz);

		    document.add(zagtable1);
		 } catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Returns the barcode from the newest row for the current company and item, ordered by oid
	 * descending. It returns an empty string when no row exists or the query fails, so the length
	 * check in Pisi_red skips the barcode row.
	 */
	private String GetBarcode(int w_sifart){
		String barcode="";

		try{
			String sql = "select barcode from tbarcod where      poduzece  = " + w_poduzece +
															" and sifart    = " + w_sifart +
									   	   " order by oid desc ";

		    Statement stmt_read=con.createStatement();
			
		    ResultSet rs = stmt_read.executeQuery(sql);
		    if (rs.next()){
		    	barcode = Fun.myGetString(rs , "barcode");
		    }else{
		    	barcode = "";
		    }

			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
		return barcode;
	}
}
