package hr.obradex.util;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Text area for forms: Tab and Shift+Tab move the focus to the next / previous field, as in a
 * text field, instead of inserting a tab character (Ctrl+Tab and Ctrl+Shift+Tab still move too).
 * Enter keeps starting a new line.
 */
public class JBTextArea extends JTextArea {

    public JBTextArea(String text) {
        super(text);
        tabTraversal();
    }

    public JBTextArea(int rows, int columns) {
        super(rows, columns);
        tabTraversal();
    }

    /**
     * This replaces the default traversal sets, which for a JTextArea hold only Ctrl+Tab and
     * Ctrl+Shift+Tab, so those two are added back. A keystroke in these sets goes to focus
     * traversal and never reaches the text.
     */
    private void tabTraversal() {
        Set<AWTKeyStroke> forward = new HashSet<AWTKeyStroke>();
        forward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        forward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, forward);
        Set<AWTKeyStroke> backward = new HashSet<AWTKeyStroke>();
        backward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK));
        backward.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK));
        setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, backward);
    }
}
