/*
 * Declares storage for work tags: insert one tag or a set for an id, list an id's tags, and delete
 * them.
 */
package app.worktag;

import java.util.List;
import java.util.Set;

public interface WorkTagDao {
    void deleteByWorkSpecId(String str);

    List<String> getTags(String str);

    void insert(WorkTag workTag);

    void insertTags(String str, Set<String> set);

}
