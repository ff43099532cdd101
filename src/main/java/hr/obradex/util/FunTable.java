/*
 * Sorts a table's rows into descending order by one numeric column. It works on a row-by-row copy,
 * so the caller's outer and row arrays keep their contents. Each row's first column must hold an
 * integer tag. Rows already picked are tagged with the marker value so later scans skip them.
 */
package hr.obradex.util;

public class FunTable {
  
public static Object[][] Sort_table (Object[][] p_table, int column) {
	// The scan overwrites cells of picked rows, so it works on a copy. The input needs at least
	// one row, since its first row sizes the result, so an empty table throws before the try is
	// entered.
	Object[][] t_table = Clone_table(p_table) ; 
	Object[][] result = new Object[p_table.length][p_table[0].length];
	try{ 
	      int i= 0,j=0,w_column = 0 ; 
	      double najveci    = Double.NEGATIVE_INFINITY    ;
	      for (j=0; j< t_table.length; j++) {
	   	  for (i=0; i< t_table.length; i++) {   
	   		   double   za_sortirati  = Double.parseDouble(t_table[i][column].toString()) ;
	  		   int     redni_broj     = Integer.parseInt (t_table[i][0     ].toString()) ;
	               // Using >= makes the last of equal values win: column values 5, 2, 5 give
	               // result rows 3, 1, 2. A value that fails to parse jumps to the catch, which
	               // returns the rows filled so far, with the remaining rows holding nulls.
	               if ((za_sortirati >= najveci) && for_all != redni_broj) {
	            	   w_column = i ;
	                   najveci  = za_sortirati ; 
	               }
	   	  }
	   	  // w_column now holds the remaining row with the largest value, negative or not.
	   	  int c = 0 ;
	   	  for (c=0; c < t_table[0].length; c++) {
	   		  result[j][c] =  t_table[w_column][c] ;
	   	  }
	   	  t_table[w_column][column] = new Double(0)               ;
	   	  t_table[w_column][0]      = new Integer(for_all)        ;
   	      w_column = 0 ; najveci   = Double.NEGATIVE_INFINITY          ; 
	      }
	    return result ;
	} catch(Exception sqle) { 
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   }
	return result ;
	}

/**
 * Builds new outer and row arrays but shares the cell objects. Each row copies as many cells as
 * the first row has, so a shorter later row throws and the partial copy is returned.
 */
public static Object[][] Clone_table (Object[][] t_table) {
	Object[][] result = new Object[t_table.length][t_table[0].length];
	try{ 
	      int i= 0,j=0,w_column = 0 ; 
	      double najveci    = 0    ; 
	      for (j=0; j< t_table.length   ; j++) {
		   	  int c = 0 ;
		   	  for (c=0; c < t_table[0].length; c++) {
		   		  result[j][c] =  t_table[j][c] ;
		   	  }
  	      }
	      return result ;
	} catch(Exception sqle) { 
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	   }
	return result ;
	}
	// marks a row in the first column as already taken by the sort
	private static final int for_all = 9999               ; 
}
