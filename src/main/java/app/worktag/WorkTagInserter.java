package app.worktag;

import java.util.Iterator;
import java.util.Set;

public abstract class WorkTagInserter {
    /**
     * Each insert commits in its own transaction. An empty set writes nothing.
     */
    public static void insertTags(WorkTagDao workTagDao, String str, Set<String> set) {
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            workTagDao.insert(new WorkTag(it.next(), str));
        }
    }
}
