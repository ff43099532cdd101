/*
 * Loads user preferences from an XML file in the working directory, and first creates that file
 * from the current preferences when it is missing. The three static methods run the same steps,
 * and only their file names differ: UpdateXml.xml, KUpdateXml.xml and UpdateXmlNew.xml. Each one
 * points the shared static opcije at this package's user node, opens or exports the file, then
 * imports it. Errors appear in dialogs with no parent window and do not stop the method.
 */
package hr.obradex.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

/**
 * Ucitavanje postavki iz XML datoteke; ako datoteka ne postoji,
 * najprije se u nju izvoze trenutne postavke.
 *
 *  
 */


public class UpdateXml {


  /**
   * Set on every call of any of the three methods, and null until one of them runs.
   */
  public static Preferences opcije;
  

  
  public  static void UpdateXml() throws ParseException
  {
  
     
     
     // The node is chosen by this class's package, so all three methods read and write the same
     // node.
     opcije = Preferences.userNodeForPackage(UpdateXml.class);
     
     
     BufferedInputStream r2 = null;
     try {
		r2 = new BufferedInputStream(new FileInputStream("UpdateXml.xml"));
	} catch (FileNotFoundException e) {
		try {
			// Writes the node's current preferences so that the file exists before it is opened
			// again below.
			opcije.exportNode(new FileOutputStream("UpdateXml.xml"));
		} catch (IOException e4) {
			Fun.ErrDialog(null, "Export IOException\n" + e4.getMessage());
		} catch (BackingStoreException e5) {
			Fun.ErrDialog(null, "Export BackingStoreException\n" + e5.getMessage());
		}		
	
	} finally {
		// The finally block runs both when the file existed and after the export, so r2 always
		// holds a stream opened here; it stays null only if this open fails too.
		try {
			r2 = new BufferedInputStream( new FileInputStream("UpdateXml.xml"));
		} catch (FileNotFoundException e1) {
			Fun.ErrDialog(null, "Finally FileNotFoundException\n" + e1.getMessage());
		}		
	}
		
    
   try {
		// Reads the file back into the preferences tree; malformed XML or read errors are reported
		// in a dialog.
		Preferences.importPreferences(r2);
	} catch (InvalidPreferencesFormatException e1) {
		Fun.ErrDialog(null, "Import InvalidPreferencesFormatException\n" + e1.getMessage());
	} catch (IOException e1) {
		Fun.ErrDialog(null, "Import IOException\n" + e1.getMessage());
	}    
    
    
    

  }
  

  public  static void KUpdateXml() throws ParseException
  {
  
     
     // Same steps as UpdateXml, using KUpdateXml.xml.
     opcije = Preferences.userNodeForPackage(UpdateXml.class);
	          
     BufferedInputStream r2 = null;
     try {
		r2 = new BufferedInputStream(new FileInputStream("KUpdateXml.xml"));
	} catch (FileNotFoundException e) {
		try {
			// Exports only when KUpdateXml.xml could not be opened.
			opcije.exportNode(new FileOutputStream("KUpdateXml.xml"));
		} catch (IOException e4) {
			Fun.ErrDialog(null, "Export IOException\n" + e4.getMessage());
		} catch (BackingStoreException e5) {
			Fun.ErrDialog(null, "Export BackingStoreException\n" + e5.getMessage());
		}		
	
	} finally {
		try {
			// Runs in every case and replaces r2 with a new stream.
			r2 = new BufferedInputStream( new FileInputStream("KUpdateXml.xml"));
		} catch (FileNotFoundException e1) {
			Fun.ErrDialog(null, "Finally FileNotFoundException\n" + e1.getMessage());
		}		
	}
		    
    
   try {
		Preferences.importPreferences(r2);
	} catch (InvalidPreferencesFormatException e1) {
		Fun.ErrDialog(null, "Import InvalidPreferencesFormatException\n" + e1.getMessage());
	} catch (IOException e1) {
		Fun.ErrDialog(null, "Import IOException\n" + e1.getMessage());
	}    
        

  }
  

  /**
   * Same steps as UpdateXml, using UpdateXmlNew.xml.
   */
  public  static void UpdateXmlNew() throws ParseException
  {
  
     
     
     opcije = Preferences.userNodeForPackage(UpdateXml.class);
     
     
     BufferedInputStream r2 = null;
     try {
		r2 = new BufferedInputStream(new FileInputStream("UpdateXmlNew.xml"));
	} catch (FileNotFoundException e) {
		try {
			opcije.exportNode(new FileOutputStream("UpdateXmlNew.xml"));
		} catch (IOException e4) {
			Fun.ErrDialog(null, "Export IOException\n" + e4.getMessage());
		} catch (BackingStoreException e5) {
			Fun.ErrDialog(null, "Export BackingStoreException\n" + e5.getMessage());
		}		
	
	} finally {
		try {
			// Runs in every case, after the export when the file was missing.
			r2 = new BufferedInputStream( new FileInputStream("UpdateXmlNew.xml"));
		} catch (FileNotFoundException e1) {
			Fun.ErrDialog(null, "Finally FileNotFoundException\n" + e1.getMessage());
		}		
	}
		
    
   try {
		Preferences.importPreferences(r2);
	} catch (InvalidPreferencesFormatException e1) {
		Fun.ErrDialog(null, "Import InvalidPreferencesFormatException\n" + e1.getMessage());
	} catch (IOException e1) {
		Fun.ErrDialog(null, "Import IOException\n" + e1.getMessage());
	}    
    
    
    

  }
  
  




} /* --- KLASA class UpdateXml --- */
