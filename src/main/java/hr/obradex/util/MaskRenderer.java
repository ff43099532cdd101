/*
 * A table cell renderer that shows values through a MaskFormatter, aligned to the left, and falls
 * back to plain toString when no formatter is available.
 */
package hr.obradex.util;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.text.MaskFormatter;

public class MaskRenderer extends DefaultTableCellRenderer
{
    MaskFormatter formatter;

    public MaskRenderer (String pattern)
    {
        try
        {
            formatter = new MaskFormatter(pattern);
        }
        catch (Exception e)
        {
            // An invalid pattern leaves no formatter, so setValue shows value.toString().
            formatter = null;
        }
        setHorizontalAlignment(LEFT);
    }

    public MaskRenderer (MaskFormatter formatter)
    {
        this.formatter = formatter;
        setHorizontalAlignment(LEFT);
    }

    public void setValue (Object value)
    {
        try
        {
            // A null value shows as empty text.
            setText	((value == null) ? ""
            		: ((formatter == null) ?value.toString() 
            	    : formatter.valueToString(value)));
        } catch (Exception e)
        {
            // When formatting fails, the cell shows the exception message instead of the value.
            setText(e.getMessage());
        }
    }
}
