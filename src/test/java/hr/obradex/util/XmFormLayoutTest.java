package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class XmFormLayoutTest {

    /**
     * A component whose preferred size fixes the width and height that the layout gives it when no
     * two opposite sides are attached.
     */
    static JComponent box(int w, int h) {
        JPanel p = new JPanel();
        p.setPreferredSize(new Dimension(w, h));
        return p;
    }

    /**
     * Names and components alternate, and each name must match the prefix the constraints use,
     * because the name is passed as the add constraint.
     */
    static JPanel form(String[] constraints, Object... nameAndComp) {
        JPanel pane = new JPanel();
        pane.setLayout(new XmFormLayout(constraints));
        for (int i = 0; i < nameAndComp.length; i += 2)
            pane.add((String) nameAndComp[i], (JComponent) nameAndComp[i + 1]);
        return pane;
    }

    @Test
    void placesEdgesCentersAndOffsetsAsACallerWritesThem() {
        JComponent l = box(50, 20), w = box(100, 30), wok = box(80, 26), wcancel = box(70, 20), por = box(200, 10);
        JPanel pane = form(new String[] {
                "l_opis.top=form.top+20", "l_opis.left=form.left+60",
                "w_opis.vcenter=l_opis.vcenter", "w_opis.left=l_opis.right+ 20 ",
                "wok.bottom=form.bottom-8", "wok.right=form.hcenter-2",
                "wcancel.top=wok.top", "wcancel.bottom=wok.bottom", "wcancel.left=wok.right+" + -4,
                "por.bottom=wok.top-4", "por.hcenter=form.hcenter" },
                "l_opis", l, "w_opis", w, "wok", wok, "wcancel", wcancel, "por", por);
        pane.setSize(400, 300);
        pane.doLayout();

        // l is at left 60 and top 20, with its preferred 50 by 20.
        assertEquals(new Rectangle(60, 20, 50, 20), l.getBounds());
        // Vertical centre of l = 20+10 = 30, so the 30-high w has top 15; left = 110+20 = 130, so
        // the blanks around 20 are allowed.
        assertEquals(new Rectangle(130, 15, 100, 30), w.getBounds());
        // bottom = 300-8 = 292, so top = 266; right = 200-2 = 198, so left = 118.
        assertEquals(new Rectangle(118, 266, 80, 26), wok.getBounds());
        // "+-4" as written gives left 198-4 = 194.
        assertEquals(new Rectangle(194, 266, 70, 26), wcancel.getBounds()); // stretched to wok's height
        // bottom = 266-4 = 262, so top = 252; centred on 200, its left is 100.
        assertEquals(new Rectangle(100, 252, 200, 10), por.getBounds());
    }

    @Test
    void stretchesBetweenTwoAttachedSidesIncludingItsOwnEdge() {
        JComponent tabs = box(10, 10), status = box(10, 18), field = box(30, 20), placeno = box(30, 20);
        JPanel pane = form(new String[] {
                "tabbedpane.top=form.top", "tabbedpane.left=form.left", "tabbedpane.right=form.right",
                "tabbedpane.bottom=statusBar.top",
                "statusBar.top=form.bottom-18", "statusBar.left=form.left", "statusBar.right=form.right",
                "w_file.left=form.left+50", "w_file.right=w_file.left+500",
                "w_placeno.left=form.right/3", "w_placeno.right=form.right*2/3-10" },
                "tabbedpane", tabs, "statusBar", status, "w_file", field, "w_placeno", placeno);
        pane.setSize(600, 400);
        pane.doLayout();

        // The bottom is taken from statusBar's top, 400-18 = 382, before or after statusBar itself
        // is placed.
        assertEquals(new Rectangle(0, 0, 600, 382), tabs.getBounds());
        assertEquals(new Rectangle(0, 382, 600, 18), status.getBounds());
        assertEquals(new Rectangle(50, 0, 500, 20), field.getBounds());
        // Left 600/3 = 200 and right 600*2/3-10 = 390, so the width is 190.
        assertEquals(new Rectangle(200, 0, 190, 20), placeno.getBounds());
    }

    @Test
    void constraintOnAComponentNotAddedIsIgnored() {
        JComponent a = box(40, 20);
        JPanel pane = form(new String[] { "a.left=missing.right+10", "a.top=form.top+5" }, "a", a);
        pane.setSize(200, 100);
        pane.doLayout();

        // The left constraint is skipped, so left stays 0, but the top is still applied.
        assertEquals(new Rectangle(0, 5, 40, 20), a.getBounds());
    }

    @Test
    void preferredSizeKeepsTopAndBottomGroupsApartAndStretchedAtPreferredSize() {
        JComponent top = box(120, 40), list = box(300, 50), ok = box(80, 26);
        JPanel pane = form(new String[] {
                "l.top=form.top+20", "l.left=form.left+20",
                "list.top=l.bottom+10", "list.left=form.left+10", "list.right=form.right-10",
                "wok.bottom=form.bottom-8", "wok.hcenter=form.hcenter" },
                "l", top, "list", list, "wok", ok);
        Dimension d = pane.getPreferredSize();
        pane.setSize(d);
        pane.doLayout();

        // The list is stretched between left+10 and right-10, so the preferred width must be at
        // least 300+20.
        assertEquals(300, list.getWidth());
        assertTrue(ok.getY() >= list.getY() + list.getHeight(), "buttons below the list: " + d);
    }
}
