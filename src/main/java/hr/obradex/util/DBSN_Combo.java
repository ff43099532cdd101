/*
 * Fills a combo box from an SQL query whose first column is a key and whose second is a
 * description, and keeps it in step with a formatted text field in both directions. reload runs
 * the stored query into a DBVector, which a DBComboBoxModel wraps, holding keys and trimmed
 * descriptions in parallel lists. When the field's value changes, the row with the matching key is
 * selected; when the user picks a row, its key is written into the field. Typed characters build a
 * prefix buffer that is binary-searched against the descriptions, so the rows must be sorted by
 * upper-cased description. The client property "trimto" shortens keys in both directions, and
 * "suffix" is appended to field values before lookup.
 */
package hr.obradex.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.MutableComboBoxModel;
import javax.swing.UIManager;

/**
 * <p>Kombo okvir koji se puni iz rezultata zadanog SQL statamenta</p>:
 * Iz zadanog SQL statamenta dohvate se samo prve dvije kolone, prva služi kao ključ dok
 * druga sadrži naznaku koja se pojavljuje u combobox listi.
 * Ove dvije kolone se tretiraju prema svojim tipovima odnosno samo prva ulazi kao
 * input string iz combobox liste, a druga služi za ispis u combobox listi.
 * Preko ActionListener-a se povezuje u kombo okviru odabrani item sa zadanim tekstualnim
 * poljem. Po defaultu je polje "ne-editable". (morade osigurati ne-editable i u konstruktoru)
 */

public class DBSN_Combo extends JComboBox {

   /**
    * Replaced on every reload by a connection from IniXml.getConnection.
    */
   Connection con = null;
   /**
    * Statement and result set of the latest reload, closed once the model is built; finalize
    * closes rs again.
    */
   PreparedStatement stmt = null;
   ResultSet rs = null;
   /**
    * Query that reload() runs: the constructor's query, plus an ORDER BY when it has none.
    */
   String pquery = "";
   DBSN_Combo self; // kopija sebe iz interne klase
   JFormattedTextField fld; // polje povezano sa komboom
   /**
    * Type-ahead buffer of the characters matched so far. Arrow keys and modified keys reset it,
    * and Delete or Backspace shortens it.
    */
   String ss = "";
   /**
    * Maximum number of description characters shown per row.
    */
   int cols;
   /**
    * When true, a failed key lookup triggers one reload and a retry.
    */
   boolean toreload = false;
   boolean bHeader = false;
   /**
    * A non-empty header adds a first row with this text and an empty key.
    */
   String sHeader = "";
   /**
    * Bound as strings to the query's ? placeholders, in order, on every reload().
    */
   String[] qparams = new String[0];

   /**
    * Same as the full constructor, with no header row and no query parameters.
    */
   public
   DBSN_Combo(
      Connection ocon,
      JFormattedTextField target,
      String query,
      int icols) throws BMException {
      this( ocon,
            target,
            query,
            icols,
            "");
   }

   /**
    * Same as the full constructor, with no query parameters.
    */
   public
   DBSN_Combo(
      Connection ocon,
      JFormattedTextField target,
      String query,
      int icols,
      String sheader) throws BMException
   {
      this( ocon,
            target,
            query,
            icols,
            sheader,
            new String[0]);
   }

   /**
    * Throws BMException for a null target or null query. A null params array is treated as empty.
    */
   public
   DBSN_Combo(
      Connection ocon,
      JFormattedTextField target,
      String query,
      int icols,
      String sheader,
      String[] params) throws BMException
   {
      if(target==null) {
         throw new BMException("DBSN_Combo: null target!");
      }
      if(query==null) throw new BMException("DBSN_Combo: null query!");
      qparams = (params == null) ? new String[0] : params;
      fld = target;
      self = this;
      cols = icols;
      sHeader = sheader;
      if(sHeader.compareTo("") != 0)
         bHeader = true;
      /**
       *  Property change events se cute uvijek kad se promijeni value
       *
      */
      fld.addPropertyChangeListener(
         "value",
         new PropertyChangeListener() {
            // Commits pending text first, with parse errors ignored, so the last valid value is
            // used. The value is then cut to trimto and given the suffix before lookup; for
            // example, trimto 3 and suffix "01" turn "12345" into "12301". Any exception, such as
            // one from a null value, is swallowed and leaves the selection unchanged.
            public void propertyChange(PropertyChangeEvent e) {
               Object tf = e.getSource();
               try { ( (JFormattedTextField) tf). commitEdit(); }
               catch (ParseException e1) {}
               try {
                  String tv = ( (JFormattedTextField) tf).getValue().toString();
                  Object suf = self.getClientProperty(new String("suffix"));
                  Object trimto = self.getClientProperty(new String("trimto"));
                  if (trimto != null) {
                     if (tv.length() > ( (Integer) trimto).intValue()) {
                        tv = tv.substring(0, ( (Integer) trimto).intValue());
                     }
                  }
                  if (suf != null) {
                     if (suf.toString().length() > 0)
                        tv = tv + suf.toString();
                  }
                  self.selectWithKeyValue(tv);
               }
               catch (Exception e1) {}
            }
         });

      try
      {
         con = ocon;
         // The second column's expression is the text between the first comma and the last FROM,
         // in any case. Taking the last FROM keeps a FROM inside the expression, such as trim(' '
         // from x), from ending it early; "select id, naz from t" becomes "select id, naz from t
         // order by upper( naz )". Nothing is appended when ORDER appears anywhere in the query.
         // lookupItem's binary search depends on this sort.
         int p2beg = query.indexOf(',')+1;
         int p2end = query.toUpperCase().lastIndexOf("FROM");
         int ordby = query.toUpperCase().indexOf("ORDER");
         pquery = query;
         if(ordby == -1)
            pquery = pquery+" order by upper("+query.substring(p2beg,p2end)+")";

         // toreload is set only when Fun.GetChk returns 1.
         int rel = Fun.GetChk(con, "", "DBSN_Combo", 1);
         toreload = (rel == 1);
         // Loads the model before the listeners are attached, so they always find a
         // DBComboBoxModel.
         reload();
         setEditable(false);
         setSelectedIndex( -1);

         // Picking a row copies its key into the field, cut to trimto. Nothing is written for
         // index -1 or when the field is disabled or not editable; getKeyAt(-1) returns "", so
         // computing keyv for no selection does not throw.
         addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               JComboBox cb = (JComboBox) e.getSource();
               int pp1 = cb.getSelectedIndex();
               String keyv = ( (DBSN_Combo.DBComboBoxModel) self.getModel()).getKeyAt(pp1).
                   toString();
               Object trimto = self.getClientProperty(new String("trimto"));
               if (trimto != null) {
                  if (keyv.length() > ((Integer) trimto).intValue())
                     keyv = keyv.substring(0, ((Integer) trimto).intValue());
               }
               if (fld.isEnabled() && fld.isEditable() && pp1 != -1) {
                  fld.setText(keyv);
               }
            }
         } );

         addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
               String lc = new StringBuilder().append( e.getKeyChar()).
                   toString();
               if (self.isEnabled()) {
                  // Arrow keys, and any key pressed with Alt, Ctrl or Meta, clear the buffer
                  // before the lookup.
                  if (isNavigationKey(e.getKeyCode()) || !isTypeAheadKey(e)) {
                     ss = "";
                  }
                  else if (e.getKeyCode() == KeyEvent.VK_DELETE || e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                     if (ss.length() > 0) {
                        ss = ss.substring(0, ss.length() - 1);
                        lc = "";
                     }
                     else {
                        e.consume();
                        UIManager.getLookAndFeel().provideErrorFeedback( self);
                        return;
                     }
                  }
                  // Consuming the key on a match keeps JComboBox's own key selection from acting
                  // as well. A miss gives error feedback and leaves the buffer as it was.
                  if (self.selectWithKeyChar(lc)) {
                     e.consume();
                  }
                  else
                     UIManager.getLookAndFeel().provideErrorFeedback( self);
               }
            }

            public void keyTyped(KeyEvent e) {}

            public void keyReleased(KeyEvent e) {}

            boolean isTypeAheadKey(KeyEvent e) {
               if ( !e.isAltDown() && !e.isControlDown() && !e.isMetaDown()) {
                  return true;
               }
               return false;
            }

            protected boolean isNavigationKey(int keyCode) {
               if (keyCode == KeyEvent.VK_UP ||
                   keyCode == KeyEvent.VK_DOWN ||
                   keyCode == KeyStroke.getKeyStroke("KP_UP").
                   getKeyCode() ||
                   keyCode == KeyStroke.getKeyStroke("KP_DOWN").
                   getKeyCode()) {
                  return true;
               }
               return false;
            }

         });
      }
      catch (Exception ep)
      {
         // Any exception during setup, for example from substring when the query has no FROM, is
         // printed and the remaining steps are skipped.
         ep.printStackTrace();
      }
   }

   /**
    * Looks up the buffer plus keyChar; for example, buffer "AB" and key "C" search "ABC". Only on
    * a match are the selection moved and the character kept, so a miss changes neither.
    */
   public boolean selectWithKeyChar(String keyChar) {
      DBComboBoxModel dCBM = ( (DBComboBoxModel) this.getModel());
      int index = dCBM.lookupItem(ss + keyChar);
      if (index != -1) {
         setSelectedIndex(index);
         ss = ss + keyChar;
         return true;
      }
      return false;
   }

   /**
    * Index -1 yields "".
    */
   public Object getKeyAt(int index) {
      return ( (DBComboBoxModel) this.getModel()).getKeyAt(index);
   }

   /**
    * Returns the selected row's description as displayed, cut to cols characters, or "" when
    * nothing is selected, because getElementAt(-1) throws and is caught.
    */
   public String getText()
   {
      String ret = null;
      try {
         ret = ( (DBComboBoxModel) this.getModel()).
             getElementAt(self.getSelectedIndex()).
             toString();
      }
      catch(Exception e) {
         ret = "";
      }
      return ret;
   }

   /**
    * A scroll-insensitive result set lets DBVector jump to the last row to count rows. The model
    * is replaced wholesale, so the previous selection is lost. Closing rs afterwards is possible
    * because DBVector has already copied every row. A failure is printed with the field's tooltip,
    * and the old model stays.
    */
   public void reload() {
      try {
         con = IniXml.getConnection();
         stmt = con.prepareStatement(pquery,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
         // JDBC parameter indexes start at 1.
         for (int i = 0; i < qparams.length; i++) {
            stmt.setString(i + 1, qparams[i]);
         }
         rs = stmt.executeQuery();
         setModel(new DBComboBoxModel(rs,cols,sHeader));
         rs.close();
         stmt.close();
      }
      catch (Exception ep)
      {
         ep.printStackTrace();
         System.out.println("DBSN_Combo ["+fld.getToolTipText()+"] reload failed.");
      }
   }

   /**
    * Runs the given query as it is: no parameters are bound, no ORDER BY is added, and the stored
    * pquery is left unchanged because the parameter shadows the field. A later reload() goes back
    * to the stored query.
    */
   public void reload(String pquery) {
      try {
         con = IniXml.getConnection();
         stmt = con.prepareStatement(pquery,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
         rs = stmt.executeQuery();
         setModel(new DBComboBoxModel(rs,cols,sHeader));
         rs.close();
         stmt.close();
      }
      catch (Exception ep)
      {
         ep.printStackTrace();
         System.out.println("DBSN_Combo ["+fld.getToolTipText()+"] reload failed.");
      }
   }

   public boolean selectWithKeyValue(String key) {
      return selectWithKeyValue(key,false);
   }

   /**
    * Index -1 clears the selection. After one reload, the retry passes reloaded=true, so recursion
    * is at most one level deep.
    */
   public boolean selectWithKeyValue(String key, boolean reloaded) {
      DBComboBoxModel dCBM = ( (DBComboBoxModel) this.getModel());
      int index = dCBM.lookupItemByValue(key);
      setSelectedIndex(index);
      if (index != -1)
         return true;
      if (!reloaded && toreload) {
         reload();
         return selectWithKeyValue(key,true);
      }
      UIManager.getLookAndFeel().provideErrorFeedback(
         self); // zvoni originalnim beep-om
      return false;
   }

   /**
    * Exceptions are ignored, including when rs was never set.
    */
   protected void finalize() {
      try {
         rs.close();
      }
      catch (Exception e) {}
   }


     /**
      * Read-only model whose mutating methods do nothing, so its contents change only when reload
      * installs a new model.
      */
     public class DBComboBoxModel
        extends AbstractListModel
        implements MutableComboBoxModel {

        private DBVector contents = null;
        private Object selectedObject = null;

        /**
         * Constructs the model from the given result set.
         */
        public DBComboBoxModel(ResultSet rs, int icols, String shead) {
            contents = new DBVector(rs,icols,shead);
        }


        public void addElement(Object anObj) {
        }

        public void addItems(Vector items) {
            System.out.println("DBComboBoxModel:addItems "+items.toString());
        }
        public boolean contains(Object anObj) {
            return contents.contains(anObj);
        }
        /**
         * Returns the list of combo box's items.
         *
         * @return  The combo box's list (a Vector object).
         */
        private Vector contents() {
            return contents;
        }

        public void fireContentsChanged() {
            fireContentsChanged(this,0,contents.size());
        }

        /**
         * Returns an item with a specified index
         *
         * @return  An Object.
         */
        public Object getElementAt(int position) {
            return contents().elementAt(position);
        }

        public Object getKeyAt(int position) {
            return ((DBVector) contents()).keyAt(position);
        }


        /**
         * Returns the selected item.
         *
         * @return  An Object.
         */
        public Object getSelectedItem() {
            return selectedObject();
        }
        /**
         * Returns the List's size.
         *
         * @return  The list's size.
         */
        public int getSize() {
            // Includes the header row when there is one.
            return contents().size();
        }

        public void insertElementAt(Object anObj, int position) {
        }

        public void removeElement(Object anObj) {
        }

        public void removeElementAt(int position) {
        }

        public void removellAllItems() {
        }

        public void replaceElements(Vector newContents) {
            System.out.println("DBComboBoxModel:newContents "+newContents.toString());
        }

        private Object selectedObject() {
            return selectedObject;
        }

        // binarno pretraživanje po prefiksu opisa (lista je sortirana)
        public int lookupItem(String pattern) {
            int plen = pattern.length();
            if(plen == 0) return 0;
            String upattern = pattern.toUpperCase();
            int ibof = contents.bheader ? 1 : 0;
            int ieof = contents.size() - 1;
            while(ibof<=ieof) {
                int icom = (ibof+ieof)/2;
                String sp = getElementAt(icom).toString()+
                    "                                                                                ";
                int ivm = sp.toUpperCase().substring(0,plen).compareTo(upattern);
                if(ivm < 0) {
                    ibof = icom+1;
                }
                else if(ivm > 0) {
                    ieof = icom-1;
                }
                else { // found
                    if(ibof==ieof)
                        return icom;
                    ieof = icom;
                }
            }
            return -1;
        }

        /**
         * Linear scan that compares trimmed keys with the trimmed pattern and returns the first
         * equal index. An empty pattern returns 0.
         */
        public int lookupItemByValue(String pattern) {
            int plen = pattern.length();
            if(plen == 0) return 0;
            String tpattern = pattern.trim();
            for(int i=0;i<contents.size();i++) {
                String sp = getKeyAt(i).toString().trim();
                if(sp.compareTo(tpattern) == 0)
                   return i;
            }
            return -1;
        }



       /**
        * Displays the specified object in the combo's box portion.
        *
        * @param  anObj  An Object.
        */
        public void setSelectedItem(Object anObj) {
            // Firing the change over the whole range makes the combo repaint its displayed item.
            setSelectedObject(anObj);
            fireContentsChanged(this,0,contents.size());
        }
        private void setSelectedObject(Object anObj) {
            selectedObject = anObj;
        }
   }

   /**
    * Stores rows as parallel key and description lists. Its row count is fixed when it is built,
    * and size and elementAt are overridden to read these lists rather than the inherited storage.
    */
   public class DBVector extends Vector {
      ResultSet oRs = null;
      Vector keys = new Vector();
      Vector desc = new Vector();
      int icols = 16;
      int rssize = 0;
      boolean bheader = false;
      String sheader = "";

      /**
       * The row count is the last row's number, plus one for a header, which needs a scrollable
       * result set. On SQLException the trace is printed and the lists keep the rows read so far.
       */
      public DBVector(ResultSet rs, int cols, String shead) {
            oRs = rs;
            icols = cols;
            sheader = shead;
            if(sheader.compareTo("") != 0)
               bheader = true;
            try {
               oRs.last();
               rssize = oRs.getRow();
               oRs.beforeFirst();
               if(bheader) {
                  rssize++;
                  keys.add(new String());
                  desc.add(sheader);
               }
               while (oRs.next()) {
                  // Only the first two columns are read, and both are trimmed.
                  String f1 = Fun.myGetString(oRs,1).trim();
                  String f2 = Fun.myGetString(oRs,2).trim();
                  keys.add(f1);
                  desc.add(f2);
               }
            }
            catch(SQLException e) {
               e.printStackTrace();
            }
      }

      public int size() {
         return rssize;
      }

      /**
       * Throws for indexes outside the row count. Descriptions longer than icols are cut; with
       * icols 50, a 60-character description shows its first 50 characters.
       */
      public Object elementAt(int index) {
         String val = null;
         if (index < 0 || index >= rssize) {
            throw new IndexOutOfBoundsException();
         }
         try {
            val = desc.elementAt(index).toString();
            if (val.length() > icols) {
               val = val.substring(0, icols);
            }
         }
         catch (Exception e) {
            e.printStackTrace();
         }
         return val;
      }

      /**
       * Index -1 is allowed and returns "", which stands for no selection.
       */
      public Object keyAt(int index) {
         Object val = null;
         if (index < -1 || index >= rssize) {
            throw new IndexOutOfBoundsException();
         }
         if(index == -1)
            return new String("");
         try {
            val = keys.elementAt(index).toString();
         }
         catch (Exception e) {
            e.printStackTrace();
         }
         return val;
      }
   }

   public static void main(String[] args) {
   }
}
