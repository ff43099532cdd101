package hr.obradex.util.regexp;

import java.util.List;
import java.util.Map;

/**
 * Represents the result of a match with named capturing groups.
 */
public interface MatchResult extends java.util.regex.MatchResult {

    /**
     * Return the matched capturing groups as a list of strings.
     *
     * @return groups list
     */
    List<String> orderedGroups();

    /**
     * Return the matched capturing groups as a map of strings.
     *
     * @return named groups map
     */
    Map<String, String> namedGroups();

    /**
     * Return the group with the given name.
     *
     * @param name group name
     * @return group as string
     */
    String group(String name);

    /**
     * Return the start offset of the group with the given name.
     *
     * @param name group name
     * @return group start offset
     */
    int start(String name);

    /**
     * Return the end offset of the group with the given name.
     *
     * @param name group name
     * @return group end offset
     */
    int end(String name);
}
