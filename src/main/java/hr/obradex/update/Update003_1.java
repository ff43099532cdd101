package hr.obradex.update;

/**
 * The work behind Update003: fetches the support program from its address into its file, as
 * Update002 does for a new version of the program (reports "records", "value", "inserted",
 * "greska").
 */
public class Update003_1 extends Update002 {

	/**
	 * This adds nothing to Update002: the fetch, the events and the cancel are all Update002's.
	 */
	public Update003_1(String[] args) {
		super(args);
	}
}
