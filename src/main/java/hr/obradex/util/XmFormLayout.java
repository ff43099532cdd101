package hr.obradex.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Form-attachment layout. Each constraint attaches one edge of a named component to an edge of
 * another named component or of the container ("form"), with an optional offset:
 * <pre>
 *   "w_opis.left=l_opis.right+20"   "wok.bottom=form.bottom-8"   "por.hcenter=form.hcenter"
 * </pre>
 * The edge may be scaled, "w_iznos.right=form.right/3" or "form.right*2/3".
 * Edges are left, right, hcenter, top, bottom and vcenter. A component gets its name from the
 * string it is added under ({@code panel.add("w_opis", w_opis)}), or else from its getName().
 * <p>
 * On each axis: with both sides attached the component is stretched between them; a side and the
 * center fix the other side symmetrically; one side or the center alone places the component at
 * its preferred size; with nothing attached it sits at the form's left/top edge. A constraint that
 * names a component not added to the container is ignored (reported when debug is on).
 */
public class XmFormLayout implements LayoutManager2 {

    static final String FORM = "form";

    /**
     * Vertical edges are the horizontal ones plus TOP: top 3, bottom 4, vcenter 5, which edgeValue
     * relies on.
     */
    static final int LEFT = 0, RIGHT = 1, HCENTER = 2, TOP = 3, BOTTOM = 4;
    static final String[] EDGES = { "left", "right", "hcenter", "top", "bottom", "vcenter" };

    /** One "name.edge=target.edge*scale+offset" rule. */
    static class Attachment {
        String target;
        int edge;
        /**
         * The edge value is target edge times scale plus offset, rounded to a whole pixel.
         */
        double scale;
        double offset;
    }

    /** Rules per component name, indexed by edge. */
    private final Map<String, Attachment[]> rules = new HashMap<String, Attachment[]>();
    /**
     * Insertion order; a component has one name, and a name reused by another component replaces
     * the earlier one.
     */
    private final Map<String, Component> components = new LinkedHashMap<String, Component>();
    private boolean debug = false;
    /** Constraints skipped while parsing; reported by the first layout with debug on. */
    private final List<String> skipped = new ArrayList<String>();

    // state of one layout pass
    private Map<String, Dimension> prefs;
    /**
     * Keyed "name.edge"; each edge is worked out at most once per pass.
     */
    private Map<String, Integer> values;
    private Set<String> inProgress;
    private int formLeft, formRight, formTop, formBottom;

    /**
     * A null array gives a layout with no rules, where every component sits at the top-left at its
     * preferred size.
     */
    public XmFormLayout(String[] constraints) {
        if (constraints == null)
            return;
        for (int i = 0; i < constraints.length; i++)
            addConstraint(constraints[i]);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private void debug(String msg) {
        if (debug)
            System.out.println("XmFormLayout: " + msg);
    }

    private static int edgeIndex(String s) {
        for (int i = 0; i < EDGES.length; i++)
            if (EDGES[i].equalsIgnoreCase(s))
                return i;
        return -1;
    }

    /** Parses one constraint; a malformed one is skipped. */
    private void addConstraint(String c) {
        if (c == null)
            return;
        // All whitespace is dropped, so "a.left = b.right + 5" parses the same.
        String s = c.replaceAll("\\s", "");
        if (s.length() == 0)
            return;
        int eq = s.indexOf('=');
        if (eq < 0) {
            skipped.add(c);
            return;
        }
        String lhs = s.substring(0, eq);
        String rhs = s.substring(eq + 1);
        // The last dot splits the left side, so a component name may contain dots; the target name
        // on the right may not.
        int dot = lhs.lastIndexOf('.');
        int edge = dot < 0 ? -1 : edgeIndex(lhs.substring(dot + 1));
        if (dot <= 0 || edge < 0) {
            skipped.add(c);
            return;
        }
        // rhs: target.edge, e.g. "form.left+20", "a.right+-5", "form.right*2/3"
        int rdot = rhs.indexOf('.');
        if (rdot <= 0) {
            skipped.add(c);
            return;
        }
        int k = rdot + 1;
        // The edge name ends at the first non-letter, where the number terms begin.
        while (k < rhs.length() && Character.isLetter(rhs.charAt(k)))
            k++;
        int tedge = edgeIndex(rhs.substring(rdot + 1, k));
        if (tedge < 0) {
            skipped.add(c);
            return;
        }
        // then signed number terms, each maybe scaled: "+20", "+-5", "*2/3" (scales the edge)
        double scale = 1, offset = 0, term = 1;
        boolean edgeTerm = true;
        String rest = rhs.substring(k);
        try {
            int j = 0;
            while (j < rest.length()) {
                char op = rest.charAt(j);
                if (op != '*' && op != '/' && op != '+' && op != '-')
                    throw new NumberFormatException(rest);
                int sign = 1;
                j++;
                if (op == '+' || op == '-') {
                    sign = op == '-' ? -1 : 1;
                    // Runs of signs fold: "+-5" is -5 and "--5" is +5.
                    while (j < rest.length() && (rest.charAt(j) == '+' || rest.charAt(j) == '-')) {
                        if (rest.charAt(j) == '-')
                            sign = -sign;
                        j++;
                    }
                }
                int st = j;
                while (j < rest.length() && (Character.isDigit(rest.charAt(j)) || rest.charAt(j) == '.'))
                    j++;
                // An operator with no digits after it leaves an empty string that fails to parse,
                // and the constraint is skipped.
                double num = Double.parseDouble(rest.substring(st, j));
                if (op == '*') {
                    term *= num;
                } else if (op == '/') {
                    term /= num;
                } else {
                    if (edgeTerm)
                        scale = term;
                    else
                        offset += term;
                    edgeTerm = false;
                    // A later * or / scales this term, so "+20*2" adds 40 to the offset.
                    term = sign * num;
                }
            }
        } catch (NumberFormatException e) {
            skipped.add(c);
            return;
        }
        // A right side with no + or - keeps the whole product as scale: "form.right*2/3" is scale
        // 2/3, offset 0; "form.right*2/3+10" adds offset 10.
        if (edgeTerm)
            scale = term;
        else
            offset += term;
        Attachment a = new Attachment();
        a.target = rhs.substring(0, rdot);
        a.edge = tedge;
        a.scale = scale;
        a.offset = offset;
        String name = lhs.substring(0, dot);
        Attachment[] r = rules.get(name);
        if (r == null) {
            r = new Attachment[EDGES.length];
            rules.put(name, r);
        }
        // A later constraint for the same edge replaces the earlier one.
        r[edge] = a;
    }

    public void addLayoutComponent(String name, Component comp) {
        if (name == null || name.trim().length() == 0)
            name = comp.getName();
        if (name == null) {
            debug("component without a name is not attached: " + comp);
            return;
        }
        name = name.trim();
        components.values().remove(comp);
        components.put(name, comp);
        if (!rules.containsKey(name))
            debug("no constraints for " + name);
    }

    public void addLayoutComponent(Component comp, Object constraints) {
        addLayoutComponent(constraints instanceof String ? (String) constraints : null, comp);
    }

    public void removeLayoutComponent(Component comp) {
        components.values().remove(comp);
    }

    /** The components of the parent this layout knows by name, in the order they were added. */
    private Map<String, Component> named(Container parent) {
        Map<String, Component> m = new LinkedHashMap<String, Component>();
        for (Map.Entry<String, Component> e : components.entrySet())
            if (e.getValue().getParent() == parent)
                m.put(e.getKey(), e.getValue());
        // added before this layout was set: take them by getName()
        Component[] cs = parent.getComponents();
        for (int i = 0; i < cs.length; i++)
            if (!m.containsValue(cs[i]) && cs[i].getName() != null && !m.containsKey(cs[i].getName()))
                m.put(cs[i].getName(), cs[i]);
        return m;
    }

    /** Computes all edges with the form of the given size; returns name -> {left,right,top,bottom}. */
    private Map<String, int[]> compute(Container parent, int width, int height, Map<String, Component> named) {
        Insets in = parent.getInsets();
        formLeft = in.left;
        formRight = width - in.right;
        formTop = in.top;
        formBottom = height - in.bottom;
        prefs = new HashMap<String, Dimension>();
        for (Map.Entry<String, Component> e : named.entrySet())
            prefs.put(e.getKey(), e.getValue().getPreferredSize());
        values = new HashMap<String, Integer>();
        inProgress = new HashSet<String>();
        Map<String, int[]> res = new LinkedHashMap<String, int[]>();
        // Edges are resolved on demand through value(), so rules may refer to components added
        // later.
        for (String name : named.keySet())
            res.put(name, new int[] { value(name, LEFT), value(name, RIGHT), value(name, TOP), value(name, BOTTOM) });
        // The pass state is dropped, so rule() and value() only work inside compute.
        prefs = null;
        values = null;
        inProgress = null;
        return res;
    }

    /** The rule for an edge, or null when there is none or its target is unknown. */
    private Attachment rule(String name, int edge) {
        Attachment[] r = rules.get(name);
        if (r == null || r[edge] == null)
            return null;
        Attachment a = r[edge];
        // A target counts as known only if it is one of this pass's named components.
        if (!FORM.equals(a.target) && !prefs.containsKey(a.target)) {
            debug(name + "." + EDGES[edge] + " is attached to unknown component " + a.target);
            return null;
        }
        return a;
    }

    private int eval(Attachment a) {
        // e.g. form.right 600 with scale 2/3 and offset 10 gives 410.
        return (int) Math.round(value(a.target, a.edge) * a.scale + a.offset);
    }

    private int value(String name, int edge) {
        if (FORM.equals(name)) {
            switch (edge) {
            case LEFT: return formLeft;
            case RIGHT: return formRight;
            case HCENTER: return (formLeft + formRight) / 2;
            case TOP: return formTop;
            case BOTTOM: return formBottom;
            default: return (formTop + formBottom) / 2;
            }
        }
        String key = name + "." + edge;
        Integer v = values.get(key);
        if (v != null)
            return v.intValue();
        if (!inProgress.add(key)) {
            debug("circular attachment at " + name + "." + EDGES[edge]);
            // On a loop such as a.left=b.right with b.right=a.left, the inner request gets the
            // form's left or top edge.
            return edge < TOP ? formLeft : formTop;
        }
        int result = edgeValue(name, edge);
        inProgress.remove(key);
        values.put(key, Integer.valueOf(result));
        return result;
    }

    private int edgeValue(String name, int edge) {
        // axis is 0 horizontally and 3 vertically, so lo, hi and mid index left/right/hcenter or
        // top/bottom/vcenter.
        int axis = edge < TOP ? 0 : TOP;
        int lo = axis + LEFT, hi = axis + RIGHT, mid = axis + HCENTER;
        Dimension d = prefs.get(name);
        int size = axis == 0 ? d.width : d.height;
        Attachment a = rule(name, edge);
        if (edge == lo) {
            if (a != null)
                return eval(a);
            Attachment h = rule(name, hi), c = rule(name, mid);
            // The left side mirrors the right about the center: center 100 and right 140 give left
            // 60.
            if (h != null && c != null)
                return 2 * eval(c) - eval(h);
            if (h != null)
                return eval(h) - size;
            if (c != null)
                return eval(c) - size / 2;
            return axis == 0 ? formLeft : formTop;
        }
        if (edge == hi) {
            if (a != null)
                return eval(a);
            Attachment l = rule(name, lo), c = rule(name, mid);
            if (l != null && c != null)
                return 2 * eval(c) - eval(l);
            // The near side may itself come from a center rule, so this also covers a centered
            // component.
            return value(name, lo) + size;
        }
        // center
        if (a != null && (rule(name, lo) == null || rule(name, hi) == null))
            return eval(a);
        return (value(name, lo) + value(name, hi)) / 2;
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            // Skipped constraints are reported, then cleared, by the first pass with debug on;
            // without debug they wait.
            for (String c : skipped)
                debug("constraint skipped: " + c);
            if (debug)
                skipped.clear();
            Map<String, Component> named = named(parent);
            Map<String, int[]> b = compute(parent, parent.getWidth(), parent.getHeight(), named);
            for (Map.Entry<String, int[]> e : b.entrySet()) {
                int[] r = e.getValue();
                // Crossed edges give a zero width or height, not a negative one.
                named.get(e.getKey()).setBounds(r[0], r[2], Math.max(0, r[1] - r[0]), Math.max(0, r[3] - r[2]));
                debug(e.getKey() + " -> x=" + r[0] + " y=" + r[2] + " w=" + (r[1] - r[0]) + " h=" + (r[3] - r[2]));
            }
        }
    }

    /**
     * The smallest size at which every component lies inside the form, stretched components get at
     * least their preferred size, and what hangs from the top does not run into what hangs from the
     * bottom. Positions are linear in the form size, so two trial layouts give them.
     */
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            Map<String, Component> named = named(parent);
            // Each edge is close to r0 + s * size, its slope s being (r1 - r0) / 1000 taken from
            // layouts at 0 and 1000.
            final int n = 1000;
            Map<String, int[]> b0 = compute(parent, 0, 0, named);
            Map<String, int[]> b1 = compute(parent, n, n, named);
            double w = in.left + in.right, h = in.top + in.bottom;
            double topReach = in.top, bottomReach = in.bottom, leftReach = in.left, rightReach = in.right;
            for (String name : named.keySet()) {
                Dimension d = named.get(name).getPreferredSize();
                int[] r0 = b0.get(name), r1 = b1.get(name);
                for (int axis = 0; axis < 2; axis++) {
                    int lo = axis * 2, hi = lo + 1;
                    double slo = (r1[lo] - r0[lo]) / (double) n, shi = (r1[hi] - r0[hi]) / (double) n;
                    int insLo = axis == 0 ? in.left : in.top, insHi = axis == 0 ? in.right : in.bottom;
                    double need = 0;
                    // A side that moves with the form must not start before the inset: r0 + slo *
                    // W >= insLo.
                    if (slo > 0.001)
                        need = Math.max(need, (insLo - r0[lo]) / slo);
                    // The far side must stay inside: r0 + shi * W <= W - insHi; a right edge
                    // staying at 200 with a right inset of 5 needs 205.
                    if (shi < 0.999)
                        need = Math.max(need, (r0[hi] + insHi) / (1 - shi));
                    double grow = shi - slo;
                    int pref = axis == 0 ? d.width : d.height;
                    // A stretched component must reach its preferred size: left form.left+10,
                    // right form.right-10 and preferred 80 need 100.
                    if (grow > 0.001)
                        need = Math.max(need, (pref - (r0[hi] - r0[lo])) / grow);
                    // Fixed to the near side: its far edge is how much room it takes from that
                    // side.
                    if (Math.abs(shi) <= 0.001 && Math.abs(slo) <= 0.001) {
                        if (axis == 0) leftReach = Math.max(leftReach, r0[hi]);
                        else topReach = Math.max(topReach, r0[hi]);
                    }
                    // Moving with the far side: -r0[lo] is its distance from there;
                    // "bottom=form.bottom-8" with height 25 takes 33.
                    if (Math.abs(shi - 1) <= 0.001 && Math.abs(slo - 1) <= 0.001) {
                        if (axis == 0) rightReach = Math.max(rightReach, -r0[lo]);
                        else bottomReach = Math.max(bottomReach, -r0[lo]);
                    }
                    if (axis == 0) w = Math.max(w, need);
                    else h = Math.max(h, need);
                }
            }
            // What hangs from each side must fit together without overlapping.
            w = Math.max(w, leftReach + rightReach);
            h = Math.max(h, topReach + bottomReach);
            return new Dimension((int) Math.ceil(w), (int) Math.ceil(h));
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    /**
     * Nothing is cached between passes, so there is nothing to drop.
     */
    public void invalidateLayout(Container target) {
    }
}
