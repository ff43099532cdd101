/*
 * Shows a small dialog where the user picks a work-unit code, then, after an authorization check,
 * hands the session values with that code to Od10p07.main. The constructor reads seven positional
 * arguments, puts the fourth into the code field, pairs the field with a Torgjed_Combo, and wires
 * the Ok and Izlaz buttons and the Enter and Escape keys. Enter is removed from the global forward
 * traversal keys during construction, and restorefwd adds it back; only the Izlaz listener calls
 * restorefwd, and Escape reaches that same listener. The Ok path does not close the dialog.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.Torgjed_Combo;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Od10p07_0 extends javax.swing.JDialog
{
  public String w_prghelp = "Od10p07_0";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  /**
   * These w_ fields receive args[0] to args[6] in the constructor, so the "0" and "" defaults
   * never survive construction.
   */
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "";
  protected JLabel poruka;
  public String werrmsg = "";
  JFormattedTextField w_siforgj;
  Torgjed_Combo Csiforgj;

  /**
   * args must have at least seven elements, or an ArrayIndexOutOfBoundsException is thrown.
   * args[3] must also be an integer string, or the field setup below throws NumberFormatException.
   */
  public Od10p07_0(String[] args)
  {
    super.setTitle("Odabir radne jedinice");
    this.w_poduzece = args[0];
    this.w_nivo = args[1];
    this.w_skladiste = args[2];
    this.w_trgovina = args[3];
    this.w_godina = args[4];
    this.w_status = args[5];
    this.w_operater = args[6];

    // Enter is removed from the forward focus traversal keys. This lets Enter
    // reach the code field's key listener instead of moving focus. The change applies to the whole
    // keyboard focus manager, not only this dialog.
    Set set = new HashSet(
      KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));set.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

    // With the "###0" pattern, integers show without grouping separators, so 1234 appears as
    // "1234" and not "1,234".
    DecimalFormat f_sifra4 = new DecimalFormat("###0");
    this.w_siforgj = new JFormattedTextField(f_sifra4);
    this.Csiforgj = new Torgjed_Combo(this.w_siforgj, 15, this.w_poduzece, 50);
    // The field starts on the work unit passed in args[3], so Ok with no edits forwards the same
    // unit.
    this.w_siforgj.setValue(new Integer(this.w_trgovina));
    JLabel l_siforgj = new JLabel("Radna jedinica ");
    this.w_siforgj.setToolTipText("Šifra radne jedinice");this.w_siforgj.setColumns(4);

    this.poruka = new JLabel(" ");
    this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
    this.poruka.setForeground(Color.red);
    this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JButton cancelButton = new JButton("Izlaz");
    JButton setButton = new JButton("Ok");

    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Enter traversal is restored before disposal because the focus-manager change is global
        // and would otherwise outlive the dialog.
        Od10p07_0.this.restorefwd();
        Od10p07_0.this.setVisible(false);
        Od10p07_0.this.dispose();
      }
    });
    setButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e){
        // Slot 6 first carries this program's name for the authorization check. After a successful
        // check it is overwritten with the operator.
        String[] par = { "", "", "", "", "", "", "", "", "", "" };
        par[0] = Od10p07_0.this.w_poduzece;
        par[1] = Od10p07_0.this.w_nivo;
        par[2] = Od10p07_0.this.w_skladiste;
        par[3] = Od10p07_0.this.w_trgovina;
        par[4] = Od10p07_0.this.w_godina;
        par[5] = Od10p07_0.this.w_status;
        par[6] = "Od10p07_0";
        if (hr.obradex.util.Autorizacija.Autorizacija(par))        {
          try {
            par[6] = Od10p07_0.this.w_operater;
            // par[3] takes the typed code, so Od10p07 gets the chosen unit instead of the one from
            // args[3].
            par[3] = Od10p07_0.this.w_siforgj.getText().trim();
            // Od10p07.main runs after this event finishes. The catch below covers only the
            // scheduling, not exceptions thrown inside run.
            SwingUtilities.invokeLater(new Runnable()
            {
              public void run() {
                hr.obradex.od.od10p07.Od10p07.main(par);
              }
            });
          }
          catch (Exception ep)
          {
            ep.printStackTrace();
          }
        } else {
          hr.obradex.util.Fun.ErrDialog(null, 
            hr.obradex.util.Fun.Convert("Niste autorizirani!"));
        }
      }
    });
    this.w_siforgj.addKeyListener(new KeyListener()
    {
      public void keyPressed(KeyEvent e)
      {
        // The condition passes only for Enter pressed without Alt, Ctrl or Meta, so modified Enter
        // keeps its normal handling.
        if ((!isNavigationKey(e.getKeyCode())) && 
          (isTypeAheadKey(e)) && (e.getKeyCode() == KeyEvent.VK_ENTER)) {
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run() {
              // doClick runs through invokeLater, so the click happens after the key event is
              // fully processed.
              setButton.doClick();
            }
          });
          // Key listeners run before key bindings. Consuming the event stops the root pane's
          // default-button binding from clicking Ok a second time.
          e.consume();
        }
      }

      public void keyTyped(KeyEvent e)
      {
      }

      public void keyReleased(KeyEvent e)
      {
      }

      // Shift is ignored here. Only Alt, Ctrl or Meta make the key count as modified.
      boolean isTypeAheadKey(KeyEvent e) {
        if ((!e.isAltDown()) && (!e.isControlDown()) && 
          (!e.isMetaDown()))
        {
          return true;
        }
        return false;
      }

      // The check returns true for the arrow and keypad Up and Down keys.
      protected boolean isNavigationKey(int keyCode) {
        if ((keyCode != KeyEvent.VK_UP) && (keyCode != KeyEvent.VK_DOWN) && 
          (keyCode != KeyStroke.getKeyStroke("KP_UP").getKeyCode()) && 
          (keyCode != KeyStroke.getKeyStroke("KP_DOWN")
          .getKeyCode()))
        {
          return false;
        }
        return true;
      }
    });
    // Escape is bound in the focused-window scope to the last cancel listener. Escape
    // therefore restores Enter traversal and closes the dialog, just like Izlaz.
    KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    ActionListener[] cancact = cancelButton.getActionListeners();if (cancact.length > 0) {
      getRootPane().registerKeyboardAction(cancact[(cancact.length - 1)], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    JPanel textControlsPane = new JPanel();
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    textControlsPane.setLayout(gridbag);
    // Each cell keeps its preferred size and sits right-aligned.
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0D;
    c.weighty = 0.0D;
    // Row 0 holds the label in column 0 and the code field in column 1. The combo starts at column
    // 2 and spans two columns.
    c.gridx = 0;c.gridy = 0;
    c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(l_siforgj, c);
    textControlsPane.add(l_siforgj);
    c.gridx = 1;c.gridy = 0;
    c.gridwidth = 1;c.gridheight = 1;
    gridbag.setConstraints(this.w_siforgj, c);
    textControlsPane.add(this.w_siforgj);
    c.gridx = 2;c.gridy = 0;
    c.gridwidth = 2;c.gridheight = 1;
    gridbag.setConstraints(this.Csiforgj, c);
    textControlsPane.add(this.Csiforgj);
    JPanel listPane = new JPanel();
    listPane.setLayout(new BoxLayout(listPane, BoxLayout.Y_AXIS));
    listPane.add(Box.createRigidArea(new Dimension(0, 5)));
    listPane.add(textControlsPane);
    listPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    JPanel buttonPane = new JPanel();
    buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.X_AXIS));
    buttonPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    // The glue takes the spare width, so Ok and Izlaz sit at the right edge, 10 px apart.
    buttonPane.add(Box.createHorizontalGlue());
    buttonPane.add(setButton);
    buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
    buttonPane.add(cancelButton);
    Container contentPane = getContentPane();
    contentPane.add(listPane, "Center");
    contentPane.add(buttonPane, "South");
    // Enter in any other component of the dialog clicks Ok through the default button. The code
    // field consumes Enter itself.
    getRootPane().setDefaultButton(setButton);
    // pack computes a size from the layouts, but main then replaces it with 600 by 120.
    pack();
  }

  private void restorefwd() {
    // The set returned by getDefaultFocusTraversalKeys is unmodifiable, so it is copied into a
    // HashSet before Enter is added.
    Set set = new HashSet(
      KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
    KeyboardFocusManager.getCurrentKeyboardFocusManager().setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
  }

  public static void main(String[] args) { JDialog frame = new Od10p07_0(args);
    frame.setSize(600, 120);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
