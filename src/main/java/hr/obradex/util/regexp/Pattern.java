package hr.obradex.util.regexp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//! \class  Pattern
/**
 * A java.util.regex pattern that also knows the names of its capturing groups, written
 * (?&lt;name&gt;...), so its Matcher can hand them out as a list or a map (see MatchResult).
 */
public final class Pattern {

    private final java.util.regex.Pattern pattern;
    /** For capturing group i+1: its name, or null for an unnamed group. */
    private final List<String> groupNames;

    private Pattern(String regex) {
        pattern = java.util.regex.Pattern.compile(regex);
        // The regex is compiled first, so an invalid one throws PatternSyntaxException before any
        // names are parsed.
        groupNames = Collections.unmodifiableList(parseGroupNames(regex));
    }

    public static Pattern compile(String regex) {
        return new Pattern(regex);
    }

    public Matcher matcher(CharSequence input) {
        return new Matcher(this, pattern.matcher(input));
    }

    /** The names of the capturing groups in order (null for an unnamed group). */
    public List<String> groupNames() {
        return groupNames;
    }

    public String toString() {
        return pattern.pattern();
    }

    /**
     * Walks the expression and notes every capturing group: "(" alone or "(?<name>"; escapes,
     * \Q...\E quotes and character classes are skipped, and "(?:", "(?=", "(?<=", "(?<!"... do not
     * capture.
     */
    private static List<String> parseGroupNames(String regex) {
        List<String> names = new ArrayList<String>();
        int classDepth = 0;
        int n = regex.length();
        for (int i = 0; i < n; i++) {
            char c = regex.charAt(i);
            if (c == '\\') {
                // \Q...\E quotes everything between, including "(" and "[". An unclosed \Q quotes
                // the rest, so the scan ends. Otherwise i lands on the E and the loop steps past
                // it.
                if (i + 1 < n && regex.charAt(i + 1) == 'Q') {
                    int e = regex.indexOf("\\E", i + 2);
                    i = (e < 0) ? n : e + 1;
                } else {
                    // Skips the escaped character, so \( and \[ count as neither groups nor
                    // classes.
                    i++;
                }
            } else if (c == '[') {
                // classDepth counts the open [ ... ] classes; a "(" inside a class is a literal
                // and captures nothing.
                classDepth++;
            } else if (c == ']' && classDepth > 0) {
                classDepth--;
            } else if (c == '(' && classDepth == 0) {
                if (i + 1 < n && regex.charAt(i + 1) == '?') {
                    // "(?<name>" is told apart from "(?<=" and "(?<!" by the letter after "<";
                    // every other "(?" form adds no entry.
                    if (i + 3 < n && regex.charAt(i + 2) == '<'
                        && Character.isLetter(regex.charAt(i + 3))) {
                        int e = regex.indexOf('>', i + 3);
                        if (e > 0) {
                            names.add(regex.substring(i + 3, e));
                            // The scan continues after ">", so the characters of the name are not
                            // scanned again.
                            i = e;
                        }
                    }
                } else {
                    names.add(null);
                }
            }
        }
        return names;
    }
}
