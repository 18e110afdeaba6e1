/*
 * Links one tag string to one work spec id; WorkTagDaoImpl binds the tag and then workSpecId as
 * the two columns of a row.
 */
package app.worktag;

public final class WorkTag {

    public final String tag;

    public final String workSpecId;

    public WorkTag(String tag, String workSpecId) {
        this.tag = tag;
        this.workSpecId = workSpecId;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getWorkSpecId() {
        return this.workSpecId;
    }
}
