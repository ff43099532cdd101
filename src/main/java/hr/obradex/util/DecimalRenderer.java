package hr.obradex.util;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows numbers right-aligned through a DecimalFormat. A null value is an
 * empty cell; a value that is not a number is shown as it is, or formatted when it reads as one.
 */
public class DecimalRenderer extends DefaultTableCellRenderer {

    DecimalFormat formatter;

    public DecimalRenderer(DecimalFormat formatter) {
        this.formatter = formatter;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public void setValue(Object value) {
        if (value == null) {
            setText("");
        } else if (value instanceof Number) {
            // Any Number, including BigDecimal and Long, is formatted directly without parsing.
            setText(formatter.format(value));
        } else {
            String s = value.toString().trim();
            try {
                // Text must use a dot as its decimal mark. "12.5" is formatted as a number, while
                // "12,5" throws and is shown as typed. Blank text gives an empty cell.
                setText(s.length() == 0 ? "" : formatter.format(new java.math.BigDecimal(s)));
            } catch (NumberFormatException e) {
                setText(s);
            }
        }
    }
}
