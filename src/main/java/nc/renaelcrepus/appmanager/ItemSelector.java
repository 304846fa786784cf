/*
 * Picks the rules that match an event and whose summary is among the requested field names, turns
 * each one into a JunkItem, and returns those items in the order the fields were requested.
 * Matching goes through RuleEvaluator.matchesRule with the rule's priority, and a priority of zero
 * never matches. A field name is removed from the caller's own list on its first match, so a later
 * rule with the same summary is skipped.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemSelector {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static ArrayList<JunkItem> selectMatchingItems(List<RuleConfig> rules, CleanupRules event, List<String> fields) {
        boolean b;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (rules == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (event == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        HashMap<String, JunkItem> totalsByField = new HashMap<>();
        // Copy taken before the loop starts removing matched names from fields, so the final pass
        // can still walk the full requested order. A null fields list fails here.
        ArrayList<String> extraFields = new ArrayList<>(fields);
        for (RuleConfig rule : rules) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            int pkg = rule.priority;
            if (pkg == 0) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                b = false;
            } else {
                b = RuleEvaluator.matchesRule(event, pkg);
            }
            if (b) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // If a name appears twice in fields, remove drops only one copy. A second matching
                // rule with that summary then gets in and replaces the first item in the map.
                if (fields.contains(String.valueOf(rule.summary))) {
                    fields.remove(String.valueOf(rule.summary));
                    JunkItem junk = new JunkItem();
                    junk.path = rule.title;
                    junk.expanded = true;
                    junk.title = rule.summary;
                    junk.priority = rule.count;
                    junk.position = rule.limit;
                    junk.children = rule.ids;
                    totalsByField.put(String.valueOf(junk.title), junk);
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            } else {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        // Keep the order of the requested fields.
        ArrayList<JunkItem> orderedItems = new ArrayList<>();
        // For fields ["b","a"], with matching rules whose summaries are a and then b, the map
        // holds both items and the result is [item b, item a]. A name listed twice yields its item
        // twice, and names with no matching rule are simply absent.
        for (String field : extraFields) {
            JunkItem junk = totalsByField.get(field);
            if (junk != null) {
                orderedItems.add(junk);
            }
        }
        return orderedItems;
    }
}
