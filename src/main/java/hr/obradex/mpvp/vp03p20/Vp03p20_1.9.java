package hr.obradex.mpvp.vp03p20;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Calendar;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class Vp03p20_1 extends MyJFrame implements ActionListener {

	public Connection con;
	public String p_poduzece = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";

	/**
	 * Da li je 600
	 */
	int w_dali_600 = 0;

	public JFormattedTextField w_datizd;
	public JFormattedTextField w_datdvo;
	public final JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifskla;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_dvo;
	public JFormattedTextField w_sifval;
	public JFormattedTextField w_kolicina;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_cijenad;
	public JFormattedTextField w_rabat;

	public JFrame frame;
	Vp03p20 parent;
	private JTable jt;
	private JTable jsume;

	public int wbrojac=299;

	/**
	 * POMOCNE VARIJABLE
	 */

	String ddd;
	String dday;
	String dmonth;
	String dyear;
	int insert_redbri = 0;
	int tobracpp_dalipdv = 1;

	public double tartikli_pet = 0;

	double tporstop_stopa1;
	String tpartner_pdvbroj = "";
	double old_kolicina = 0;
	double old_mpcije = 0;
	double old_dmpcije = 0;
	double new_mpcije = 0;
    String w_sifpor = "";

	double w_ira_ukupno = 0;
	double w_ira_osnovica22 = 0;
	double w_ira_porez22 = 0;
	double w_ira_osnovica0 = 0;
	double w_ira_osnovica10 = 0;
	double w_ira_porez10 = 0;
	double w_ira_iznosd = 0;
	double w_ira_osnovica23 = 0;
	double w_ira_porez23 = 0;
	double w_ira_osnovica25 = 0;
	double w_ira_porez25 = 0;
	double w_ira_pet = 0;

	/**
	 * Rewrites the invoice header row in tira by swapping this line's old contribution for its new
	 * one. Each total is the stored w_ira_* value plus the new amount minus old_mpcije/old_por, so
	 * the old_* fields must hold the edited line's previous values before the call.
	 */
	private boolean mjenjaj_glavu_fakture() throws Exception{
		try {
			
			String pom_oj   = p_trgovina;
     	    // When w_dali_600 is 1 the row is matched by the warehouse field instead of the store,
     	    // so the oj in the where clause follows w_sifskla.
     	    if (w_dali_600 == 1) pom_oj   = w_sifskla.getText();
			PreparedStatement stmt;
	     
	        stmt = con.prepareStatement(  
	 		        "update tira set " +
		        	"             datfak    = ?, " +                                     // 1
		        	" datdvo    = ?, " +                                     // 2
		        	" sifpart   = ?, " +                                     // 3
		        	" maticni   = ?, " +                                     // 4
		        	" sifpor    = ?, " +                                     // 5
		        	" iznos     = ?, " +                                     // 6
		        	" neoporez  = ?, " +                                     // 7
		        	" neizvoz   = ?, " +                                     // 8
		        	" neostalo  = ?, " +                                     // 9
		        	" cl15osnov = ?, " +                                     // 10
		        	" cl15porez = ?, " +                                     // 11
		        	" kposnov   = ?, " +                                     // 12
		        	" kpporez   = ?, " +                                     // 13
		        	" nulaosn   = ?, " +                                     // 14
		        	" t10osnov  = ?, " +                                     // 15
		        	" t10porez  = ?, " +                                     // 16
		        	" dev       = ?, " +                                     // 17
		        	" iznosd    = ?, " +                                     // 18
		        	" t23osnov  = ?, " +                                     // 19
		        	" t23porez  = ?, " +                                     // 20
		        	" t25osnov  = ?, " +                                     // 21
		        	" t25porez  = ?, " +                                     // 22
		        	" sifras    = ? " +
		        	" where poduzece  = ? " +
    	        	"   and godina    = ? " +
		        	"   and redbri    = ? " +
		        	"   and oj        = ? "
	        );
	        
	        double pom_kol = 0;
	        // Quantity times tartikli_pet, rounded to 2 places. It is added both to the grand
	        // total (6) and to neostalo (9); for example 4 × 0.50 gives 2.00.
	        pom_kol = MyDouble.parseDouble(w_kolicina.getText().trim()) * tartikli_pet;
	        pom_kol = Fun.round(pom_kol,2);
	        
	        stmt.setDate  ( 1, new java.sql.Date(((java.util.Date) w_datizd.getValue()).getTime()));
	        ddd    = w_datizd.getText();
	        // Assumes the date text is laid out as dd?mm?yyyy with fixed positions; any other
	        // layout makes substring or parseInt throw, which ends in the wrapped exception.
	        dday   = ddd.substring(0,2);
        	dmonth = ddd.substring(3,5);
	        dyear  = ddd.substring(6);
	         
	        Calendar calendar = Calendar.getInstance();
	        // Calendar months are zero-based, hence the minus one. The time of day is kept from
	        // getInstance(), so only the date part is meaningful.
	        calendar.set(Integer.parseInt(dyear),Integer.parseInt(dmonth) - 1,Integer.parseInt(dday));
	        // The due date is the invoice date plus w_dvo days, for example 28.02 plus 3 gives
	        // 03.03. It is shown in w_datdvo and then bound from that field.
	        calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(w_dvo.getText()));
	        w_datdvo.setValue(calendar.getTime());
        	stmt.setDate  ( 2, new java.sql.Date(((java.util.Date) w_datdvo.getValue()).getTime()));
	        
	        stmt.setInt   ( 3, Integer.parseInt(w_sifpart.getText().trim()));
        	stmt.setString( 4, tpartner_pdvbroj );
        	stmt.setInt   ( 5, Integer.parseInt(w_sifpor) );
 
	        double pom = 0;
			double w_calc_rabat = 0;
			double w_calc_por = 0;
        	
			pom = MyDouble.parseDouble(w_cijena.getText().trim()) * MyDouble.parseDouble(w_kolicina.getText().trim());
			double ccc0 = Fun.round(pom,2);
			new_mpcije = ccc0;
			pom = 0;
			// The discount is a whole-number percent of price times quantity. For price 10.00,
			// quantity 3 and rabat 5 it is 1.50, so new_mpcije becomes 30.00 - 1.50 = 28.50.
			pom = (Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijena.getText().trim()) / 100) * MyDouble.parseDouble(w_kolicina.getText().trim());
			w_calc_rabat = Fun.round(pom,2);
			new_mpcije = Fun.round(new_mpcije - w_calc_rabat,2);
			
			pom = 0;
			// Tax is left unrounded here, unlike old_por, so the bound tax totals may carry more
			// than two decimals.
			pom = new_mpcije * tporstop_stopa1/100;	
			double ccc1 = pom;
			if (tobracpp_dalipdv == 1){  
				w_calc_por = ccc1;	
			}
			
			double old_por = 0;
			if (tobracpp_dalipdv == 1){
				old_por = old_mpcije * tporstop_stopa1 / 100;
			}else{
				old_por = 0;				
			}
			double ccc2 = Fun.round(old_por,2);
			old_por = ccc2;
			
	        // Net change to the grand total: new base plus new tax, minus the old tax and old
	        // base, plus the pom_kol amount.
	        stmt.setDouble( 6, w_ira_ukupno + new_mpcije + w_calc_por - old_por - old_mpcije + pom_kol );
        	stmt.setDouble( 7, MyDouble.parseDouble("0"));
	        stmt.setDouble( 8, MyDouble.parseDouble("0"));
 	        // The old line's pom_kol is rebuilt from old_kolicina × tartikli_pet without rounding,
 	        // while the new one is rounded.
 	        stmt.setDouble( 9, w_ira_pet - old_kolicina * tartikli_pet + pom_kol );
 	        if (tobracpp_dalipdv == 1){  
 	        	// Only the bracket matching the current rate takes the delta; every other bracket
 	        	// is rewritten with its stored total unchanged. Without VAT (tobracpp_dalipdv !=
 	        	// 1) the taxed brackets are zeroed.
 	        	if(tporstop_stopa1 == 22){
 	        		stmt.setDouble(10, w_ira_osnovica22 + new_mpcije - old_mpcije);
 	        	}else{
 	        		stmt.setDouble(10, w_ira_osnovica22);
 	        	}
  	        	if(tporstop_stopa1 == 22){ 	        		
  	        		stmt.setDouble(11, w_ira_porez22 + w_calc_por - old_por);
  	        	}else{
  	        		stmt.setDouble(11, w_ira_porez22);
  	        	}
 	        }else{  	        	
   	        	stmt.setDouble(10,0);
   	        	stmt.setDouble(11,0);
 	        }
 	        
	        stmt.setDouble( 12, MyDouble.parseDouble("0"));
	        stmt.setDouble( 13, MyDouble.parseDouble("0"));
 	        if (tobracpp_dalipdv == 1){  
 	        	// Parameter 7 was bound to zero above and is rebound here. The last set wins, so
 	        	// this block must stay after the first binding. Untaxed lines always go into the
 	        	// zero-rate base.
 	        	if(tporstop_stopa1== 0){
 	        		stmt.setDouble(14,0);
 	        		stmt.setDouble( 7, w_ira_osnovica0 + new_mpcije - old_mpcije);
 	        	}else{
 	        		stmt.setDouble(14,0);
 	        		stmt.setDouble( 7, w_ira_osnovica0 );
 	        	}
 	        }else{
 	        	stmt.setDouble(14,0);
 	        	stmt.setDouble( 7, w_ira_osnovica0 + new_mpcije - old_mpcije);
 	        }
 	        if (tobracpp_dalipdv == 1){
	        	
	        	// Rates 10 and 13 share the same t10 columns.
	        	if(tporstop_stopa1 == 10 || tporstop_stopa1 == 13){	        		
	        		stmt.setDouble(15, w_ira_osnovica10 + new_mpcije - old_mpcije);
	        	}else{
	        		stmt.setDouble(15, w_ira_osnovica10);
	        	}
	        	if(tporstop_stopa1 == 10 || tporstop_stopa1 == 13){	        		
	        		stmt.setDouble(16, w_ira_porez10 + w_calc_por - old_por);
	        	}else{
	        		stmt.setDouble(16, w_ira_porez10);
	        	}
 	        	
			}else{
	        	stmt.setDouble(15, 0);
	        	stmt.setDouble(16, 0);
	        }
 	        
	        stmt.setInt   ( 17, Integer.parseInt(w_sifval.getText().trim()));
	 
	        pom = 0;
			// The discount in the second currency is computed the same way as above, but from
			// w_cijenad and left unrounded.
			pom = (Integer.parseInt(w_rabat.getText().trim()) * MyDouble.parseDouble(w_cijenad.getText().trim()) / 100) * MyDouble.parseDouble(w_kolicina.getText().trim());
        	
 			double pom1 = 0;
 			// The second-currency total gets the new gross minus the discount, with old_dmpcije
 			// subtracted as the line's previous value.
 			pom1 = w_ira_iznosd + (MyDouble.parseDouble(w_cijenad.getText().trim()) * MyDouble.parseDouble(w_kolicina.getText().trim())) - pom - old_dmpcije;
 			
			stmt.setDouble( 18,pom1);
			if (tobracpp_dalipdv == 1){ 			
				if(tporstop_stopa1 == 23){
					stmt.setDouble(19, w_ira_osnovica23 + new_mpcije - old_mpcije);
				}else{
					stmt.setDouble(19, w_ira_osnovica23);
				}
				if(tporstop_stopa1 == 23){		 
					stmt.setDouble(20, w_ira_porez23 + w_calc_por - old_por);
				}else{
					stmt.setDouble(20, w_ira_porez23);
				}
			}else{
				stmt.setDouble(19,0);
				stmt.setDouble(20,0);
			}
			
			if (tobracpp_dalipdv == 1){ 			
				if(tporstop_stopa1 == 25){
					stmt.setDouble(21, w_ira_osnovica25 + new_mpcije - old_mpcije);
				}else{
					stmt.setDouble(21, w_ira_osnovica25);
				}
				if(tporstop_stopa1 == 25){		
					stmt.setDouble(22, w_ira_porez25 + w_calc_por - old_por);
				}else{
					stmt.setDouble(22, w_ira_porez25);
				}
			}else{
				stmt.setDouble(21,0);
				stmt.setDouble(22,0);
			} 
        	
			stmt.setInt( 23, Integer.parseInt( w_sifprom.getText().trim()));
			stmt.setInt( 24, Integer.parseInt( p_poduzece.trim()));
			stmt.setInt( 25, Integer.parseInt( p_godina.trim()));
			// The row key is the sequence number in insert_redbri, which must be set to the
			// invoice being edited.
			stmt.setInt( 26, insert_redbri);
			stmt.setInt( 27, Integer.parseInt( pom_oj.trim()));
			stmt.executeUpdate();	        
			stmt.close();	       
	       	            
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Every failure, whether parsing or SQL, is rethrown with one message. The statement
			// is not closed on that path.
			throw new Exception(Fun.Convert("Gre{ka kod dodavanja u IRA !\n\n" + sqle.getLocalizedMessage()));
		}
		return true;
	}

	// Custom rendering code for JTable.
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;

		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern));
		}

		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * A null cell shows as empty. A non-Double value throws ClassCastException.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double) value)
					.doubleValue()));
		}

	} // End of DecimalRenderer.
	
	
	/**
	 * Sums columns 11 and 10 of the rows into the single summary row, rounding each cell to 2
	 * places before adding. It stops at the first row whose column 1 is not a positive integer,
	 * and looks at no more than wbrojac (299) rows.
	 */
	private boolean refresh_sume(){
	    wbrojac=299;
	    int i = 0;
	    double suma = 0;
	    double suma1 = 0;
	    for(i = 0;i < wbrojac; i++){
	    	int pom = 0;
	    	double ukupno = 0;
	    	double ukupno1 = 0;
		    try{
		    	pom = Integer.parseInt(jt.getValueAt(i, 1).toString());
		    } catch (Exception ep){
		    	pom = 0;
		    }
	    	if(pom <= 0) break;
	    	try{
	    		// A cell that is missing or not numeric counts as 0 and does not stop the loop.
	    		ukupno = Double.parseDouble(jt.getValueAt(i, 11).toString());
	    	} catch (Exception ep){
	    		ukupno = 0.00;
	    	}
	    	try{
	    		ukupno1 = Double.parseDouble(jt.getValueAt(i, 10).toString());
	    	} catch (Exception ep){
	    		ukupno1 = 0.00;
	    	}
	    	suma = suma + (Fun.round(ukupno,2));
	    	suma1 = suma1 + (Fun.round(ukupno1,2));
	    }
	    
	    jsume.setValueAt(new Double(Fun.round(suma,2)), 0, 11);
	    jsume.setValueAt(new Double(Fun.round(suma1,2)), 0, 10);
		return true;
	}

    /**
     * Builds a second frame and shows that one, not this instance. The close handler refreshes the
     * parent if there is one and closes con.
     */
    public void main_1(String[] args, Vp03p20 prnt) throws ParseException{
        JFrame.setDefaultLookAndFeelDecorated(true);

        //Create and set up the window.
        frame = new Vp03p20_1(args,prnt);
        frame.addWindowListener(new WindowAdapter() { 
            public void windowClosing(WindowEvent e) {
                if(parent!=null) parent.pomrefresh();
                try{
                	con.close();
                } catch( Exception sqle ){
                	sqle.printStackTrace();
                	System.out.println(sqle.getMessage());
                }
            } 
        });
        frame.setVisible(true);
    }

    public static void main(String[] args,Vp03p20 prnt) throws ParseException{
    	Vp03p20_1 m = new Vp03p20_1(args,prnt);
    	m.main_1(args,prnt);
    }

}
