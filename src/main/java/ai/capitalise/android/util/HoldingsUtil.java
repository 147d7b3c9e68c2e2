/*
 * Sorts a name-to-value map by value and returns that order in a LinkedHashMap, which keeps
 * insertion order. Each key is first passed through
 * ExecutionProviderUtil.getExecutionProviderName.
 */
package ai.capitalise.android.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HoldingsUtil {

    public static Map<String, Double> sortByComparator(Map<String, Double> unsortedMap, final boolean ascending) {

        // Convert Map to List
        List<Map.Entry<String, Double>> list = new LinkedList<>(unsortedMap.entrySet());

        // Sort list with comparator, to compare the Map values
        Collections.sort(list, new Comparator<Map.Entry<String, Double>>() {
            public int compare(Map.Entry<String, Double> o1,
                               Map.Entry<String, Double> o2) {
                // Descending order just swaps the operands. Collections.sort is stable, so equal
                // values keep their entrySet order, and a null value makes compareTo throw.
                if (ascending) {
                    return o1.getValue().compareTo(o2.getValue());
                } else {
                    return o2.getValue().compareTo(o1.getValue());

                }
            }
        });

        // Convert sorted map back to a Map
        Map<String, Double> sortedMap = new LinkedHashMap<>();
        for (Iterator<Map.Entry<String, Double>> it = list.iterator(); it.hasNext(); ) {
            Map.Entry<String, Double> entry = it.next();
            // If two keys map to the same provider name, the later value overwrites the earlier
            // one but keeps the earlier entry's position.
            sortedMap.put(ExecutionProviderUtil.getExecutionProviderName(entry.getKey()), entry.getValue());
        }
        return sortedMap;
    }


}
