/*
 * Swing table model over a two-dimensional object array that can hide columns. The view sees only
 * columns whose flag in columnsVisible is true, and each visible index is mapped to a data index
 * before a cell is read, written or named. The arrays are held by reference, so setValueAt changes
 * the caller's array.
 */
package hr.obradex.util;

import javax.swing.table.AbstractTableModel;

public class HcTableModel extends AbstractTableModel {
    Object[][] datas;
    boolean[] columnsVisible;
    String[] columnsName;

    public HcTableModel(Object[][] dt, String[] co, boolean[] vis ) {
       datas= dt;
       columnsName= co;
       columnsVisible= vis;
   }

    /**
     * Counts visible columns until the count reaches col and returns that data index, so flags
     * true,false,true with col 1 give 2. A col beyond the visible count throws
     * ArrayIndexOutOfBoundsException.
     */
    protected int getNumber(int col) {
		int i = 0;
		int n = -1;
		for(i = 0; i < columnsVisible.length; i++) {
			if(columnsVisible[i]) {
				n++;
             }

			if(n == col) {
				break;
             }
        }

		if(n != col) {
			throw new ArrayIndexOutOfBoundsException("Kolona ne postoji");
         }

		return i;
    }

    public int getColumnCount() {
		int n = 0;
		for(int i = 0; i < columnsVisible.length; i++) {
			if(columnsVisible[i]) {
				n++;
             }
         }

		return n;
    }

    public int getRowCount() {
		return datas.length;
    }

    public Object getValueAt(int row, int col) {
		Object[] array = datas[row];
		return array[getNumber(col)];
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
		datas[row][getNumber(col)] = value;
        fireTableCellUpdated(row, col);
    }

    @Override
    public String getColumnName(int col) {
		try {
			// The visible index is mapped to its data index, so the names line up with the data
			// even after a hidden column.
			return columnsName[getNumber(col)];

		} catch(Exception e) {
			System.out.println("getColumnName("+col+")");
			return "";
        }
    }
}
