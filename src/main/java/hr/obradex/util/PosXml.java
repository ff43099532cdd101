/*
 * Loads the user preferences for this package from PosXml.xml in the working directory. If that
 * file does not exist, it is first created from the current preferences. Problems are reported in
 * error dialogs, not thrown.
 */
package hr.obradex.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

/**
 *  Program xml parametara
 */
public class PosXml {

    /**
	 *  U\u010dita parametre iz PosXml.xml.
	 */
	public static Preferences opcije;

   public static void PosXml() throws ParseException { 

	   // Callers read their settings through this node after the method returns.
	   opcije = Preferences.userNodeForPackage(PosXml.class);
	   
	   InputStream is = null;  // Where to import prefs from
       try {
           is = new BufferedInputStream(new FileInputStream("PosXml.xml"));
       } catch (FileNotFoundException ex) {
    	    // no file yet: write the current preferences out to it
            try {
    	    opcije.exportNode(new FileOutputStream("PosXml.xml"));
    	    } catch(IOException be) {
    	    	Fun.ErrDialog(null,"Export IOException\n"+be.getMessage());
    	    } catch(BackingStoreException be) {
    	    	Fun.ErrDialog(null,"Export BackingStoreException\n"+be.getMessage());
    	    }
       } finally {
    	    // The finally block reopens the file on both paths, so after a successful export the
    	    // import still gets a stream.
    	    try {
    	        is = new BufferedInputStream(new FileInputStream("PosXml.xml"));
    	    } catch (FileNotFoundException e) {
    	        Fun.ErrDialog(null,"Finally FileNotFoundException\n"+e.getMessage());
    	    }
       }
       try {
	   // Import sets the preference values stored in the file.
	   Preferences.importPreferences(is);
       } catch (InvalidPreferencesFormatException e) {
       	Fun.ErrDialog(null,"Import InvalidPreferencesFormatException\n"+e.getMessage());
       } catch (IOException e) {
    	   Fun.ErrDialog(null,"Import IOException\n"+e.getMessage());
       }
   } 
	 
}
