/*
 * Table cell renderer that shows dates as day.month.year, right-aligned, and leaves null cells
 * empty.
 */
package hr.obradex.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableCellRenderer;

//! \function  DateRenderer DefaultTableCellRenderer
public class DateRenderer extends DefaultTableCellRenderer {

    DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * The locale's default date format is used only when formatter has been set to null.
     */
    public void setValue(Object value) {
        if(formatter == null) {
           formatter = DateFormat.getDateInstance();
           this.setHorizontalAlignment(JLabel.RIGHT);
        }
        setText((value == null) ? "" : formatter.format(value));
        this.setHorizontalAlignment(JLabel.RIGHT);
    }
    //! << DateRenderer
}
