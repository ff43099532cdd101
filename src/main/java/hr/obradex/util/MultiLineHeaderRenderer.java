package hr.obradex.util;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Table header renderer that shows the column title on several lines: the title is split at each
 * "\n", and every line is centred. The header grows to the height of the tallest title.
 */
public class MultiLineHeaderRenderer extends JList<String> implements TableCellRenderer {

    public MultiLineHeaderRenderer() {
        setOpaque(true);
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        ListCellRenderer<? super String> renderer = getCellRenderer();
        // A JList's default renderer is a JLabel, so centring it centres every line. Any other
        // renderer keeps its own alignment.
        if (renderer instanceof JLabel)
            ((JLabel) renderer).setHorizontalAlignment(JLabel.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // table may be null. The look-and-feel header colours and font are used then.
        JTableHeader header = table == null ? null : table.getTableHeader();
        if (header != null) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        } else {
            setForeground(UIManager.getColor("TableHeader.foreground"));
            setBackground(UIManager.getColor("TableHeader.background"));
            setFont(UIManager.getFont("TableHeader.font"));
        }
        String text = (value == null) ? "" : value.toString();
        // The -1 limit keeps trailing empty pieces, so "A\n" gives two lines, the second one
        // blank. "\r\n" splits the same way as "\n".
        setListData(text.split("\r?\n", -1));
        return this;
    }
}
