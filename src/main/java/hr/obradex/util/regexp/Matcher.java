package hr.obradex.util.regexp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//! \class  Matcher
/**
 * A java.util.regex matcher for a Pattern of this package; besides the usual calls it gives the
 * captured groups as a list (orderedGroups) or by name (namedGroups, group(name)). Asking for a
 * name the pattern does not have throws IllegalArgumentException.
 */
public final class Matcher implements MatchResult {

    private final Pattern parent;
    private final java.util.regex.Matcher matcher;

    Matcher(Pattern parent, java.util.regex.Matcher matcher) {
        this.parent = parent;
        this.matcher = matcher;
    }

    public boolean matches() {
        return matcher.matches();
    }

    public int start() {
        return matcher.start();
    }

    public int start(int group) {
        return matcher.start(group);
    }

    public int start(String name) {
        return matcher.start(name);
    }

    public int end() {
        return matcher.end();
    }

    public int end(int group) {
        return matcher.end(group);
    }

    public int end(String name) {
        return matcher.end(name);
    }

    public String group() {
        return matcher.group();
    }

    public String group(int group) {
        return matcher.group(group);
    }

    public String group(String name) {
        return matcher.group(name);
    }

    public int groupCount() {
        return matcher.groupCount();
    }

    public List<String> orderedGroups() {
        List<String> groups = new ArrayList<String>();
        // Groups run from 1 to groupCount; group 0, the whole match, is left out. A group that
        // took no part in the match gives null. A match must have been made first, or
        // matcher.group throws IllegalStateException.
        for (int i = 1; i <= matcher.groupCount(); i++) {
            groups.add(matcher.group(i));
        }
        return groups;
    }

    public Map<String, String> namedGroups() {
        Map<String, String> groups = new LinkedHashMap<String, String>();
        List<String> names = parent.groupNames();
        // Entry i of groupNames belongs to group i+1. The bound on groupCount keeps a longer name
        // list from asking past the last group. Unnamed groups are skipped, and LinkedHashMap
        // keeps the names in pattern order.
        for (int i = 0; i < names.size() && i < matcher.groupCount(); i++) {
            if (names.get(i) != null) {
                groups.put(names.get(i), matcher.group(i + 1));
            }
        }
        return groups;
    }

    public String toString() {
        return matcher.toString();
    }
}
